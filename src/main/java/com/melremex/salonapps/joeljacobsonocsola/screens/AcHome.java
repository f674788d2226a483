/*
 * Home screen of a tab group: it chooses the salon master data, keeps the app's persistent ids in
 * config, and refreshes the data from the server in the background. onCreate loads either the
 * bundled data (through ApDataParams) or the server XML cached in config (parsed into
 * NetMasterDataInstance). BuSalonApp then returns objData based on the GET_DATA_FROM_XML flag, and
 * the screen's visibility is set from it. It then resolves mapId, makes sure an INSTANCE_ID
 * exists, and starts the referral-code, location-check and server-fetch steps in that order. The
 * fetch tasks parse into the shared NetMasterDataInstance singleton, cache the XML, and on the UI
 * thread call askUpdateIfHas, which replaces objData. The mapId field is shared between the
 * location picker, onResume and both fetch tasks, and is read only when a task's doInBackground
 * runs.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.ChooseLocationAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.ApDataParams;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMultiLocation;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.entities.NetMasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;
import com.melremex.salonapps.joeljacobsonocsola.utilities.UtilitySystem;

import java.util.List;
import java.util.UUID;

/**
 * Runs as a child inside a TabGroupActivity: onClick casts getParent() to it, and dialogs and the
 * call intent are built on the parent.
 */
public class AcHome extends Activity implements View.OnClickListener {
    /**
     * Wrapper over persistent key-value settings; keys such as APP_ID, INSTANCE_ID, REF_ID and the
     * location keys are read and written here and in the background tasks.
     */
    GlobalConfigManager config;
    /**
     * Master data currently shown; reassigned by askUpdateIfHas after an accepted server update.
     */
    MasterDataInstance objData;

    /**
     * Parent activity from getParent(); used as the context for dialogs, tasks and the call
     * intent.
     */
    Activity mParentActivity;

    // - views
    private FrameLayout layoutScanner;
    // = FLAG CHOOSE LOCATION
    private Dialog locationDlg;
    private ListView listviewLocation;
    // - data
    private ChooseLocationAdapter locationAdapter;
    // = FLAG CHOOSE LOCATION

    private String mapId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);

        findViewById(R.id.btn_info).setOnClickListener(this);
        findViewById(R.id.btn_recomend).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_scanner).setOnClickListener(this);

        layoutScanner = (FrameLayout) findViewById(R.id.layout_scanner);

        config = new GlobalConfigManager(this);

        mParentActivity = getParent();

        // The flag is false until askUpdateIfHas accepts server data. Until then the bundled data
        // is loaded, and its version and app id are stored as the baseline that later server
        // versions are compared with.
        if (!config.getBoolean("GET_DATA_FROM_XML", false)) {
            new ApDataParams().getDataForWholeApp(this);
            config.remove("CURRENT_APP_VERSION");
            config.saveString("CURRENT_APP_VERSION",
                    MasterDataInstance.getMasterDataInstance().getAppVersion());

            config.remove("APP_ID");
            config.saveString("APP_ID", MasterDataInstance.getMasterDataInstance().getAppID());
        } else {// get from sharedpreferrence
            try {

                // Once server data has been accepted, the cached XML is parsed again, and the
                // version and app id are overwritten only when the parsed values are non-empty. A
                // parse exception is caught, so a bad cache leaves the earlier saved values in
                // place and onCreate goes on.
                String xmlFromSharedPrefer = config.getString("DATA_FROM_SHARE_PREFER", "");
                DataParse.instance.getMemberList(xmlFromSharedPrefer);
                if (NetMasterDataInstance.getMasterDataInstance().getAppVersion() != null
                        && NetMasterDataInstance.getMasterDataInstance().getAppVersion().length() > 0) {
                    config.remove("CURRENT_APP_VERSION");
                    config.saveString("CURRENT_APP_VERSION",
                            NetMasterDataInstance.getMasterDataInstance().getAppVersion());
                }

                if (NetMasterDataInstance.getMasterDataInstance().getAppID() != null
                        && NetMasterDataInstance.getMasterDataInstance().getAppID().length() > 0) {
                    config.remove("APP_ID");
                    config.saveString("APP_ID", NetMasterDataInstance.getMasterDataInstance().getAppID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // - init master data
        objData = BuSalonApp.instance.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

        // - update appearance acccord to master data
        updateAppearance();

        // mapId is the id sent with the app-XML request. With no saved location (CHOOSED_LOCATION
        // is "") it falls back to APP_ID. Otherwise the saved location's mappid is used, so a
        // chosen branch survives restarts.
        if (config.getString("CHOOSED_LOCATION", "").length() <= 0) {
            // no location chosen yet, use the app id
            mapId = config.getString("APP_ID", "");
            Logger.info("not select location yet " + mapId);
        } else {
            // already have mappid
            mapId = config.getString("CHOOSED_LOCATION", "");
            Logger.info("selected location " + mapId);
        }
        Logger.info("InstanceID: " + config.getString("INSTANCE_ID", ""));

        // The instance id is created only once and then persists across launches. It is saved
        // here, before ProcessRefId starts, so the referral request can send it.
        if ("".equals(config.getString("INSTANCE_ID", ""))) {
            String instanceID = generateUUID();
            config.remove("INSTANCE_ID");
            config.saveString("INSTANCE_ID", instanceID);

        }
        // for refereeral id
        new ProcessRefId(mParentActivity).execute();

        // = FLAG CHOOSE LOCATION
        checkForMultiLocation();
        // = FLAG CHOOSE LOCATION

        if (UtilitySystem.isConnectedNetwork(this)) {
            // - query data dynamic from server
            new ProcessData(this).execute();
        }

    }

    /**
     * Example: a random UUID of 36 characters, such as one with four hyphens, becomes 32
     * upper-case hex characters once the hyphens are removed.
     */
    public String generateUUID() {
        UUID uuid = UUID.randomUUID();
        String strRet = uuid.toString().replaceAll("[-]", "");
        Logger.info("Random UUID String = " + strRet.toUpperCase());
        return strRet.toUpperCase();
    }

    /**
     * Reports a phone call to the server on a separate thread so the UI thread never waits on the
     * request. It does nothing when offline, the response is only logged, and exceptions are
     * swallowed.
     */
    public void RegisterCall() {
        if (UtilitySystem.isConnectedNetwork(AcHome.this)) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // This local shadows the mapId field, so the report always carries the
                        // saved APP_ID, not the chosen location.
                        String mapId = config.getString("APP_ID", "");
                        String instanceID = config.getString("INSTANCE_ID", "");
                        Logger.info("REGISTER CALL instanceid:" + instanceID);
                        String strRet = HttpNetServices
                                .executeHttpGet("http://api.salon-service.example/register.aspx?action=call&appid="
                                        + mapId + "&instanceid=" + instanceID + "&device=android");
                        Logger.info("REGISTERED CALL: " + strRet);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            thread.start();
        }

    }

    /**
     * True only if the whole string parses as an int. For example, "4521" gives true, while "",
     * "12a", null and values beyond the int range give false because parseInt throws
     * NumberFormatException.
     */
    boolean tryParseInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Applies a location chosen on the info screen, which passes it through
     * CHOOSED_LOCATION_FROM_INFO.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger.error("onResume AcHome");
        // = FLAG CHOOSE LOCATION
        if (config != null && config.getString("CHOOSED_LOCATION_FROM_INFO", "").length() > 0) {
            Logger.error("onResume AcHome UpdateLocation");
            // mapId is set before UpdateLocation runs, because the task reads the field in the
            // background. Clearing the handoff key makes the refresh run once per choice, and
            // copying the value to CHOOSED_LOCATION keeps it for the next onCreate.
            mapId = config.getString("CHOOSED_LOCATION_FROM_INFO", "");
            new UpdateLocation(mParentActivity).execute();// to update data
            config.saveString("CHOOSED_LOCATION_FROM_INFO", "");
            config.saveString("CHOOSED_LOCATION", mapId);
        }

    }

    /**
     * The picker appears only with two or more locations; an empty list or a single location never
     * shows it. With alwaysshowlocation set to "on" (any case) it shows on every onCreate;
     * otherwise only while no location has been saved. The list is expected to be non-null here.
     */
    private void checkForMultiLocation() {
        if (!objData.getListMultiLocations().isEmpty() && !(objData.getListMultiLocations().size() == 1)) {
            // always show location

            if (objData.getAlwaysshowlocation().equalsIgnoreCase("on")) {
                showLocationPopup();
            } else {
                // - check to show location
                if (config.getString("CHOOSED_LOCATION", "").length() <= 0) {
                    // no location chosen yet, ask for one
                    showLocationPopup();
                }
            }
        }
    }

    /**
     * Builds a title-less dialog listing objData's locations. Outside touches do not close it, and
     * each row's click goes to onItemClick.
     */
    private void showLocationPopup() {
        locationDlg = new Dialog(mParentActivity);
        locationDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        locationDlg.setCanceledOnTouchOutside(false);
        locationDlg.setContentView(R.layout.dialog_choose_location_layout);

        listviewLocation = (ListView) locationDlg.findViewById(R.id.listview_location);

        locationAdapter = new ChooseLocationAdapter(mParentActivity, objData.getListMultiLocations());
        // Rows report clicks through this listener instead of the ListView item-click callback.
        locationAdapter.setOnLayoutClick(onItemClick);

        listviewLocation.setAdapter(locationAdapter);

        locationDlg.show();
    }

    /**
     * Click on item on choose location dialog
     */
    android.view.View.OnClickListener onItemClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked row's displayed name is mapped back to its mappid through getMapId. A
            // name with no match gives "", which is still saved. An empty CHOOSED_LOCATION makes
            // the picker show again on the next launch, and the empty id skips the update request.
            TextView txv = (TextView) v.findViewById(R.id.txv_location);
            String strName = txv.getText().toString();
            mapId = getMapId(strName);
            Logger.error("location: " + strName + " - mapId: " + mapId);

            // save for data update
            config.saveString("CHOOSED_LOCATION", mapId);
            if (UtilitySystem.isConnectedNetwork(mParentActivity) && mapId.length() > 0) {
                // - update master data

                new UpdateLocation(mParentActivity).execute();// get data for
                // new local
                // id
            }

            // The dialog closes even when offline or with no match; the choice is kept in config
            // either way.
            locationDlg.cancel();
        }

    };

    /**
     * Case-insensitive linear search by location name. The first match wins when names repeat, and
     * a null list or no match returns "".
     */
    private String getMapId(String locationName) {
        String mapid = "";
        List<EnMultiLocation> listLocation = objData.getListMultiLocations();
        if (listLocation != null) {
            for (int i = 0; i < listLocation.size(); i++) {
                if (listLocation.get(i).getName().equalsIgnoreCase(locationName)) {
                    mapid = listLocation.get(i).getMappid();
                    break;
                }
            }
        }
        return mapid;
    }

    /**
     * Shows or hides the scanner area and the AcTabMenu bookings and gallery layouts from
     * objData's status strings. Each layout is skipped while it is null.
     */
    private void updateAppearance() {
        if (objData != null) {
            // A substring test: "on" shows the view and "off" hides it, but "ON" also hides it
            // because contains is case-sensitive.
            final boolean bQROn = objData.getQrScannerStatus().contains("on") ? true : false;

            boolean bGalleryOn = objData.getGalleryTabStatus().contains("on") ? true : false;
            boolean bBookingOn = objData.getBookingTabStatus().contains("on") ? true : false;

            if (layoutScanner != null) {
                if (bQROn) {
                    layoutScanner.setVisibility(View.VISIBLE);

                } else {
                    layoutScanner.setVisibility(View.GONE);
                }
            }
            if (AcTabMenu.layoutBookings != null) {
                if (bBookingOn) {
                    AcTabMenu.layoutBookings.setVisibility(View.VISIBLE);
                } else {
                    AcTabMenu.layoutBookings.setVisibility(View.GONE);
                }
            }
            if (AcTabMenu.layoutGallery != null) {
                if (bGalleryOn) {
                    AcTabMenu.layoutGallery.setVisibility(View.VISIBLE);
                } else {
                    AcTabMenu.layoutGallery.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Child screens open inside the tab group through the parent's startChildActivity, under
        // the tag string passed with each intent.
        TabGroupActivity parentActivity = (TabGroupActivity) getParent();
        switch (v.getId()) {
        case R.id.btn_info:
            Intent intentInfo = new Intent(AcHome.this, AcInfo.class);
            parentActivity.startChildActivity("AcInfo", intentInfo);
            break;

        case R.id.btn_recomend:
            Intent intentRecommed = new Intent(AcHome.this, AcRecommendFriend.class);
            parentActivity.startChildActivity("AcInfo", intentRecommed);
            break;

        case R.id.btn_call:
            // The call is reported right after the dialog opens, whether or not the user then
            // confirms.
            callPhoneDialog();
            RegisterCall();
            break;

        case R.id.btn_scanner:
            Intent intendCheckIn = new Intent(AcHome.this, AcCheckIn.class);
            parentActivity.startChildActivity("AcCheckIn", intendCheckIn);

            break;

        default:
            break;
        }
    }

    /**
     * Confirmation dialog showing the app name and salon phone. "Yes" starts ACTION_CALL with a
     * tel: URI from the parent activity, which dials directly instead of opening the dialer; "No"
     * only dismisses.
     */
    private void callPhoneDialog() {
        // init dialog
        final Dialog confirmDialog = new Dialog(mParentActivity);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_call_phone_layout);

        final String telephone = objData.getObjInfo().getTelephone();
        String appName = objData.getAppName();

        TextView txvAppName = (TextView) confirmDialog.findViewById(R.id.txv_app_name);
        TextView txvCallNumber = (TextView) confirmDialog.findViewById(R.id.txv_phone_number);
        txvCallNumber.setText("Call: " + telephone);
        txvAppName.setText(appName);

        Button btnNo = (Button) confirmDialog.findViewById(R.id.btn_no_call);
        Button btnYes = (Button) confirmDialog.findViewById(R.id.btn_yes_call);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "tel:" + telephone;
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                mParentActivity.startActivity(intent);

                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    /**
     * Switches to the server data held in NetMasterDataInstance. It sets GET_DATA_FROM_XML, stores
     * the new version and app id, rebuilds objData and reapplies visibility. With onlyIfNewer
     * true, this happens only when the saved version is below the fetched one. Versions are
     * compared as floats: saved "1.2" against fetched "1.3" gives 1.2 < 1.3 and switches, while
     * equal values do nothing. With onlyIfNewer false, the switch happens whatever the versions
     * are.
     */
    private void askUpdateIfHas(boolean onlyIfNewer) {
        String savedCurrent = config.getString("CURRENT_APP_VERSION", "-1");
        float fCurrent = -1f;
        // An empty saved version leaves fCurrent at -1, so any fetched positive version counts as
        // newer. The "-1" default parses to the same value.
        if (savedCurrent.length() > 0)
            fCurrent = Float.parseFloat(savedCurrent);

        String newVersion = NetMasterDataInstance.getMasterDataInstance().getAppVersion();
        float fNewVersion = -1f;
        if (newVersion.length() > 0)
            fNewVersion = Float.parseFloat(newVersion);

        Logger.error(savedCurrent + " < CURRENT VERSION**NEW VERSION > " + newVersion);

        if (onlyIfNewer) {

            Logger.error("askUpdateIfHas : true");

            // Setting the flag makes later onCreate calls parse the cached XML instead of the
            // bundled data.
            if (fCurrent < fNewVersion) {
                // newer version on the server, switch to its data
                config.saveBoolean("GET_DATA_FROM_XML", true);
                config.remove("CURRENT_APP_VERSION");
                config.saveString("CURRENT_APP_VERSION", newVersion);

                config.remove("APP_ID");
                config.saveString("APP_ID", NetMasterDataInstance.getMasterDataInstance().getAppID());

                // - init master data
                objData = BuSalonApp.instance.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

                // - update appearance acccord to master data
                updateAppearance();
            }
        } else {

            Logger.error("askUpdateIfHas : false");

            // After a location change the fetched data is applied even when its version is not
            // higher, so the new branch's data replaces the old.
            config.saveBoolean("GET_DATA_FROM_XML", true);
            config.remove("CURRENT_APP_VERSION");
            config.saveString("CURRENT_APP_VERSION", newVersion);

            config.remove("APP_ID");
            config.saveString("APP_ID", NetMasterDataInstance.getMasterDataInstance().getAppID());
            // - init master data
            objData = BuSalonApp.instance.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

            // - update appearance acccord to master data
            updateAppearance();
        }
    }

    /**
     * Startup refresh, run only when onCreate finds a network. It fetches the XML for the current
     * mapId, and if the data is usable it lets askUpdateIfHas(true) adopt it only when it is a
     * newer version.
     */
    private class ProcessData {
        private final Context context;

        public ProcessData(Context c) {
            context = c;
        }

        private void execute() {
            ShowItems task = new ShowItems();
            // The AsyncTask must be executed once per instance, so each execute() builds a new
            // ShowItems.
            task.execute(new Void[] { null });
        }

        public class ShowItems extends AsyncTask<Void, Void, Message> {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Message doInBackground(Void... arg0) {
                // what starts at 0, so an empty or null response, a parse exception, or incomplete
                // data all return 0, and onPostExecute does nothing.
                Message msg = new Message();
                try {

                    String strRet = HttpNetServices.executeHttpGet("http://api.salon-service.example/appxml.aspx?appid="
                            + mapId);
                    if (strRet != null) {
                        try {
                            if (strRet.length() > 0) {
                                // Parsing fills the shared NetMasterDataInstance singleton, which
                                // askUpdateIfHas reads later on the UI thread.
                                DataParse.instance.getMemberList(strRet);
                                // Data counts as usable only with a non-empty app id and at least
                                // one day entry. Only then is the raw XML cached for the next
                                // launch's parse.
                                if (NetMasterDataInstance.getMasterDataInstance() != null
                                        && NetMasterDataInstance.getMasterDataInstance().getAppID() != null
                                        && NetMasterDataInstance.getMasterDataInstance().getAppID().length() > 0
                                        && NetMasterDataInstance.getMasterDataInstance().getListDays() != null
                                        && NetMasterDataInstance.getMasterDataInstance().getListDays().size() > 0) {
                                    config.remove("DATA_FROM_SHARE_PREFER");
                                    config.saveString("DATA_FROM_SHARE_PREFER", strRet);
                                    // only usable server data counts as an update
                                    msg.what = 1;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {

                }
                return msg;
            }

            @Override
            protected void onPostExecute(Message message) {
                // onPostExecute runs on the UI thread, so objData and the views can be updated
                // here.
                if (message.what == 1) {
                    askUpdateIfHas(true);
                }
            }
        }
    }

    /**
     * Fetch started after a location is picked, either in the dialog or on the info screen. It
     * uses the same request and validity check as ProcessData, but applies the result
     * unconditionally through askUpdateIfHas(false).
     */
    private class UpdateLocation {
        private final Context context;

        public UpdateLocation(Context c) {
            context = c;
        }

        private void execute() {
            ShowItems task = new ShowItems();
            task.execute(new Void[] { null });
        }

        public class ShowItems extends AsyncTask<Void, Void, Message> {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Message doInBackground(Void... arg0) {
                Message msg = new Message();
                try {
                    // mapId is read when this runs, so it holds the location assigned just before
                    // execute.
                    String strRet = HttpNetServices.executeHttpGet("http://api.salon-service.example/appxml.aspx?appid="
                            + mapId);
                    if (strRet != null) {
                        try {
                            if (strRet.length() > 0) {
                                DataParse.instance.getMemberList(strRet);
                                if (NetMasterDataInstance.getMasterDataInstance() != null
                                        && NetMasterDataInstance.getMasterDataInstance().getAppID() != null
                                        && NetMasterDataInstance.getMasterDataInstance().getAppID().length() > 0
                                        && NetMasterDataInstance.getMasterDataInstance().getListDays() != null
                                        && NetMasterDataInstance.getMasterDataInstance().getListDays().size() > 0) {
                                    config.remove("DATA_FROM_SHARE_PREFER");
                                    config.saveString("DATA_FROM_SHARE_PREFER", strRet);
                                    // only usable server data counts as an update
                                    msg.what = 1;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {

                }
                return msg;
            }

            @Override
            protected void onPostExecute(Message message) {
                // Only usable data, with what set to 1, replaces objData; otherwise the previous
                // data stays shown.
                if (message.what == 1) {
                    askUpdateIfHas(false);
                }
            }
        }
    }

    /**
     * Gets a numeric referral code for this install once and stores it as REF_ID. There is no
     * onPostExecute, so the returned message is not used.
     */
    public class ProcessRefId {
        private final Context context;

        public ProcessRefId(Context c) {
            context = c;
        }

        public void execute() {
            ShowItems task = new ShowItems();
            task.execute(new Void[] { null });
        }

        public class ShowItems extends AsyncTask<Void, Void, Message> {

            @Override
            protected Message doInBackground(Void... arg0) {
                Message msg = new Message();
                try {
                    // A REF_ID that already parses as an int skips the request. An empty or
                    // non-numeric value triggers a new fetch.
                    if (tryParseInt(config.getString("REF_ID", ""))) {
                        Logger.info("Ref code is present and valid");
                    } else {
                        Logger.info("Getting referral code..");
                        String urlRefId = "http://api.salon-service.example/getreferralcode.aspx?";

                        // objData was assigned in onCreate before this task was started, so the
                        // app id is already available.
                        urlRefId = urlRefId + "appid=" + objData.getAppID();

                        String strRet = HttpNetServices.executeHttpGet(urlRefId + "&instanceid="
                                + config.getString("INSTANCE_ID", ""));
                        Logger.info("Referral code obtained: " + strRet);
                        // Newlines are stripped before validation and saving. For example,
                        // "4521\n" becomes "4521" and is saved, while a non-numeric reply is only
                        // logged. A null reply throws here and ends in the catch below.
                        if (tryParseInt(strRet.replaceAll("\n", ""))) {
                            config.remove("REF_ID");
                            config.saveString("REF_ID", strRet.replaceAll("\n", ""));
                        } else {
                            Logger.info("Ref code invalid,not saved");
                        }
                    }

                    msg.what = 1;

                } catch (Exception e) {
                    Logger.error("Exception refId");
                }
                return msg;
            }

        }
    }

}
