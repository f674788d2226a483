/*
 * Shows the salon's contact details, weekly hours and extra info as one scrolling list, and lets
 * the user choose one of several locations. onCreate first builds the config store, then
 * prepareData loads the master data and flattens it into listInfo, and FuncInfoAdapter renders
 * that list with the click listeners defined here. The contact listeners read objMaste again when
 * clicked and hand off to the dialer, mail chooser, browser or a map screen. The location button
 * opens a dialog, and picking a row there saves that row's map id under
 * "CHOOSED_LOCATION_FROM_INFO" before the screen closes.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.ChooseLocationAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnExtraInfo;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnInfo;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMultiLocation;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.funcInfo.EnGeneralInfo;
import com.melremex.salonapps.joeljacobsonocsola.funcInfo.EnIExtraInfo;
import com.melremex.salonapps.joeljacobsonocsola.funcInfo.EnSectionInfo;
import com.melremex.salonapps.joeljacobsonocsola.funcInfo.EnSessionInfo;
import com.melremex.salonapps.joeljacobsonocsola.funcInfo.FuncInfoAdapter;
import com.melremex.salonapps.joeljacobsonocsola.funcInfo.IObjectInfo;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class AcInfo extends Activity {
    /**
     * Rows in display order, mixing general info entries, section headers, day sessions and extra
     * info items; rebuilt in place by prepareData.
     */
    private List<IObjectInfo> listInfo;
    /**
     * Master data assigned in prepareData; the click handlers and the location dialog read it at
     * click time, not at build time.
     */
    private MasterDataInstance objMaste;
    private EnGeneralInfo address;
    private EnGeneralInfo telephone;
    private EnGeneralInfo telephone2;
    private EnGeneralInfo facebook;
    private EnGeneralInfo twitter;
    private EnGeneralInfo googlePlus;
    private EnGeneralInfo website;
    private EnGeneralInfo email;
    private EnSectionInfo mSectionSession;
    private EnSectionInfo mSectionExtra;
    private ImageView btnBack;
    private ListView listView;
    private Activity mParentActivity;
    /**
     * Replaced by a new dialog on every showLocationPopup call; onItemClick cancels whichever one
     * was shown last.
     */
    private Dialog locationDlg;
    private Button btnLocation;
    private ChooseLocationAdapter locationAdapter;
    private ListView listviewLocation;
    private Context context;
    private GlobalConfigManager config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_layout);
        context = this;
        // Must be created before prepareData, which reads its GET_DATA_FROM_XML flag.
        config = new GlobalConfigManager(this);
        // The hosting activity, used as the dialog's owner.
        mParentActivity = this.getParent();
        // Must run before the adapter is built and before the button visibility check below, since
        // both use listInfo and objMaste.
        prepareData();
        listView = (ListView) findViewById(R.id.listview_info);
        FuncInfoAdapter adapter = new FuncInfoAdapter(this, listInfo);
        adapter.setOnEmailClick(onMailClick);
        adapter.setOnFacebookClick(onFacebookClick);
        adapter.setOnGplusClick(onGooglePlusClick);
        adapter.setOnMapClick(onMapClick);
        adapter.setOnTelephoneClick(onTelephoneClick);
        adapter.setOnTelephone2Click(onTelephone2Click);
        adapter.setOnTwitterClick(onTwitterClick);
        adapter.setOnWebsiteClick(onWebsiteClick);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(onBtnBack);
        btnLocation = (Button) findViewById(R.id.btn_location);
        // The location button is shown only when the master data has at least one extra location.
        if (objMaste.getListMultiLocations().size() > 0)
            btnLocation.setVisibility(View.VISIBLE);
        else
            btnLocation.setVisibility(View.GONE);
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationPopup();
            }
        });
        listView.setAdapter(adapter);
    }

    OnClickListener onBtnBack = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Handles a tap on a row in the location dialog: the row's txv_location text is matched back
     * to a location by name, and its map id is saved. If no name matches, an empty string is
     * saved.
     */
    OnClickListener onItemClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String mapID = "";
            TextView txv = (TextView) v.findViewById(R.id.txv_location);
            String strName = txv.getText().toString();
            mapID = getMapId(strName);
            Logger.error("AcInfo location: " + strName + " - mapId: " + mapID);
            config.saveString("CHOOSED_LOCATION_FROM_INFO", mapID);
            // Cancels the dialog before finishing the activity.
            locationDlg.cancel();
            finish();
        }
    };

    OnClickListener onMapClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Assumes this activity is hosted by a TabGroupActivity; the map screen is started as
            // a child under the tag "AcMapView" so it stays in the same tab.
            Intent intentDetail = new Intent(AcInfo.this, AcMapView.class);
            ((TabGroupActivity) getParent()).startChildActivity("AcMapView",
                    intentDetail);
        }
    };

    OnClickListener onMailClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // open email
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL takes an array, here holding the single salon address; the chooser lets
            // the user pick a mail app.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{objMaste.getObjInfo().getEmail()});
            context.startActivity(Intent.createChooser(emailIntent,
                    "Send mail..."));
        }
    };

    OnClickListener onTelephoneClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dials the raw number from the master data, not the displayed text, so any
            // description added in prepareData is not part of the URI.
            String temp = "tel:" + objMaste.getObjInfo().getTelephone();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(temp));
            context.startActivity(intent);
        }
    };

    OnClickListener onTelephone2Click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String temp = "tel:" + objMaste.getObjInfo().getTelephone2();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(temp));
            context.startActivity(intent);
        }
    };

    OnClickListener onWebsiteClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = objMaste.getObjInfo().getWebsite();
            if (!url.contains("http://") && !url.contains("https://"))
                url = "http://" + url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }
    };

    OnClickListener onFacebookClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = objMaste.getObjInfo().getFacebook();
            // Same scheme rule as the website link.
            if (!url.contains("http://") && !url.contains("https://"))
                url = "http://" + url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }
    };

    OnClickListener onTwitterClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = "https://twitter.com/"
                    + objMaste.getObjInfo().getTwitter().replace("@", "");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    };

    OnClickListener onGooglePlusClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = objMaste.getObjInfo().getGooglePlus();
            // Same scheme rule as the website link.
            if (!url.contains("http://") && !url.contains("https://"))
                url = "http://" + url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }
    };

    private void showLocationPopup() {
        locationDlg = new Dialog(mParentActivity);
        locationDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; it closes only through a row tap or the
        // usual back key handling.
        locationDlg.setCanceledOnTouchOutside(false);
        locationDlg.setContentView(R.layout.dialog_choose_location_layout);
        listviewLocation = (ListView) locationDlg
                .findViewById(R.id.listview_location);
        // Lists the same locations whose names getMapId later searches.
        locationAdapter = new ChooseLocationAdapter(mParentActivity,
                objMaste.getListMultiLocations());
        locationAdapter.setOnLayoutClick(onItemClick);
        listviewLocation.setAdapter(locationAdapter);
        locationDlg.show();
    }

    /**
     * Linear, case-insensitive search by name that returns the first match's map id. It returns ""
     * when the list is null, empty or has no match.
     */
    private String getMapId(String location) {
        String mapid = "";
        List<EnMultiLocation> listLocation = objMaste.getListMultiLocations();
        if (listLocation != null) {
            for (int i = 0; i < listLocation.size(); i++) {
                if (listLocation.get(i).getName().equalsIgnoreCase(location)) {
                    mapid = listLocation.get(i).getMappid();
                    break;
                }
            }
        }
        return mapid;
    }

    /**
     * Loads the master data and rebuilds listInfo. The order is address, telephone, the second
     * telephone (only when it is non-null), website, facebook, twitter and email, then an "Hours"
     * header with one session per day, then an "Extra Info" header with the extra items.
     */
    private void prepareData() {
        boolean isRawXML = config.getBoolean("GET_DATA_FROM_XML", false);
        // The boolean read from config chooses how BuSalonApp obtains the master data.
        objMaste = BuSalonApp.getMasterData(isRawXML);

        // Cleared rather than replaced when it already exists, so the list instance stays the
        // same.
        if (listInfo != null)
            listInfo.clear();
        else
            listInfo = new ArrayList<IObjectInfo>();
        // section
        // session
        mSectionSession = new EnSectionInfo();
        mSectionSession.setSectionName("Hours");
        // extra
        mSectionExtra = new EnSectionInfo();
        mSectionExtra.setSectionName("Extra Info");
        EnInfo infoObj = objMaste.getObjInfo();
        // website
        website = new EnGeneralInfo();
        website.setInfo(infoObj.getWebsite());
        website.setName("website");
        website.setDrawable(getResources().getDrawable(R.drawable.web_icon));
        // phone number
        telephone = new EnGeneralInfo();
        // When a description exists it is shown in brackets after the number, e.g. "123" with
        // "Front desk" gives "123 (Front desk)"; otherwise only the number is shown.
        if (infoObj.getTelehone1desc() != null)
            telephone.setInfo(infoObj.getTelephone() + " ("
                    + infoObj.getTelehone1desc() + ")");
        else
            telephone.setInfo(infoObj.getTelephone());
        telephone.setName("telephone");
        telephone.setDrawable(getResources().getDrawable(R.drawable.call_icon));

        // telephone 2
        telephone2 = new EnGeneralInfo();
        // Same bracketed-description rule as the first telephone.
        if (infoObj.getTelephone2desc() != null)
            telephone2.setInfo(infoObj.getTelephone2() + " ("
                    + infoObj.getTelephone2desc() + ")");
        else
            telephone2.setInfo(infoObj.getTelephone2());
        telephone2.setName("telephone2");
        telephone2
                .setDrawable(getResources().getDrawable(R.drawable.call_icon));

        // address

        address = new EnGeneralInfo();
        // Joins four location fields with ", ", giving "Street, City, State, Zip".
        address.setInfo(infoObj.getObjLocation().getStreet() + ", "
                + infoObj.getObjLocation().getCity() + ", "
                + infoObj.getObjLocation().getState() + ", "
                + infoObj.getObjLocation().getZipCode());
        address.setName("address");
        address.setDrawable(getResources()
                .getDrawable(R.drawable.find_us_icon));
        // facebook
        facebook = new EnGeneralInfo();
        facebook.setInfo(infoObj.getFacebook());
        facebook.setName("facebook");
        facebook.setDrawable(getResources()
                .getDrawable(R.drawable.facebook_icon));
        // twitter
        twitter = new EnGeneralInfo();
        twitter.setInfo(infoObj.getTwitter());
        twitter.setName("twitter");
        twitter.setDrawable(getResources().getDrawable(R.drawable.twitter_icon));
        // google Plus
        googlePlus = new EnGeneralInfo();
        googlePlus.setInfo(infoObj.getGooglePlus());
        googlePlus.setName("googleplus");
        googlePlus.setDrawable(getResources().getDrawable(R.drawable.gplus_icon));

        // email
        email = new EnGeneralInfo();
        email.setInfo(infoObj.getEmail());
        email.setName("email");
        email.setDrawable(getResources().getDrawable(R.drawable.email_icon));
        // list session

        List<EnSessionInfo> listSession = new ArrayList<EnSessionInfo>();

        // One session row per day, in the order the master data lists the days.
        int nListDaySize = objMaste.getListDays().size();

        for (int i = 0; i < nListDaySize; i++) {
            EnSessionInfo temp = new EnSessionInfo();
            temp.setmDay(objMaste.getListDays().get(i));
            listSession.add(temp);
        }
        // list extra
        List<EnIExtraInfo> listIExtra = new ArrayList<EnIExtraInfo>();
        // Each extra info entity is wrapped so that it can sit in the mixed row list.
        List<EnExtraInfo> listExtra = objMaste.getObjInfo().getListExtraInfo();
        for (int i = 0; i < listExtra.size(); i++) {
            EnIExtraInfo tempObj = new EnIExtraInfo();
            tempObj.setExtraInfo(listExtra.get(i));
            listIExtra.add(tempObj);
        }
        // add main list session with generalInfo
        listInfo.add(address);
        listInfo.add(telephone);
        if (infoObj.getTelephone2() != null) {
            listInfo.add(telephone2);
        }
        listInfo.add(website);
        listInfo.add(facebook);
        listInfo.add(twitter);
        listInfo.add(email);
        // A header is added only when it has at least one row under it, so an empty section leaves
        // neither a header nor a gap.
        if (listSession != null && listSession.size() > 0) {
            listInfo.add(mSectionSession);
            listInfo.addAll(listSession);
        }

        // Same rule for the extra info section: no header when there are no items.
        if (listIExtra != null && listIExtra.size() > 0) {
            listInfo.add(mSectionExtra);
            listInfo.addAll(listIExtra);
        }
    }

}
