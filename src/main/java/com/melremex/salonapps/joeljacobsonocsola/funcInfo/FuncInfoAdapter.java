/*
 * Supplies rows for an Android adapter view from a mixed list of info items, all drawn from one
 * row layout holding four sub-layouts. getView inflates or recycles a row, reads the item's
 * typeOfResult code and calls showHideLayout, so only the matching sub-layout shows: 0 general
 * info, 1 section heading, 2 opening day with sessions, 3 extra info. The owning screen provides
 * the contact and social click listeners through setters, and getView attaches them to
 * general-info rows. The LayoutInflater is static and shared, and each constructor call resets it
 * from that call's activity.
 */
package com.melremex.salonapps.joeljacobsonocsola.funcInfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnSession;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class FuncInfoAdapter extends BaseAdapter {
    private Activity mActivity;

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Items shown by the adapter. The constructor never leaves it null, and setmListItem swaps it
     * without notifying the view, so the owner triggers any refresh.
     */
    List<IObjectInfo> mListItem;

    public List<IObjectInfo> getmListItem() {
        return mListItem;
    }

    public void setmListItem(List<IObjectInfo> mListItem) {
        this.mListItem = mListItem;
    }

    public static LayoutInflater getInflater() {
        return inflater;
    }

    public static void setInflater(LayoutInflater inflater) {
        FuncInfoAdapter.inflater = inflater;
    }

    /**
     * Static, so every adapter instance shares one inflater. Each constructor overwrites it from
     * its own activity, and setInflater can replace it directly.
     */
    private static LayoutInflater inflater = null;
    /**
     * Handlers supplied by the owning screen for general-info rows. Any left unset is null, so the
     * matching row gets a null listener.
     */
    private View.OnClickListener onMapClick;
    private View.OnClickListener onTelephoneClick;
    private View.OnClickListener onTelephone2Click;
    private View.OnClickListener onWebsiteClick;
    private View.OnClickListener onFacebookClick;
    private View.OnClickListener onTwitterClick;
    private View.OnClickListener onEmailClick;
    private View.OnClickListener onGplusClick;

    public View.OnClickListener getOnMapClick() {
        return onMapClick;
    }

    public void setOnMapClick(View.OnClickListener onMapClick) {
        this.onMapClick = onMapClick;
    }

    public View.OnClickListener getOnTelephoneClick() {
        return onTelephoneClick;
    }

    public void setOnTelephoneClick(View.OnClickListener onTelephoneClick) {
        this.onTelephoneClick = onTelephoneClick;
    }

    public View.OnClickListener getOnTelephone2Click() {
        return onTelephone2Click;
    }

    public void setOnTelephone2Click(View.OnClickListener onTelephone2Click) {
        this.onTelephone2Click = onTelephone2Click;
    }

    public View.OnClickListener getOnWebsiteClick() {
        return onWebsiteClick;
    }

    public void setOnWebsiteClick(View.OnClickListener onWebsiteClick) {
        this.onWebsiteClick = onWebsiteClick;
    }

    public View.OnClickListener getOnFacebookClick() {
        return onFacebookClick;
    }

    public void setOnFacebookClick(View.OnClickListener onFacebookClick) {
        this.onFacebookClick = onFacebookClick;
    }

    public View.OnClickListener getOnTwitterClick() {
        return onTwitterClick;
    }

    public void setOnTwitterClick(View.OnClickListener onTwitterClick) {
        this.onTwitterClick = onTwitterClick;
    }

    public View.OnClickListener getOnEmailClick() {
        return onEmailClick;
    }

    public void setOnEmailClick(View.OnClickListener onEmailClick) {
        this.onEmailClick = onEmailClick;
    }

    public View.OnClickListener getOnGplusClick() {
        return onGplusClick;
    }

    public void setOnGplusClick(View.OnClickListener onGplusClick) {
        this.onGplusClick = onGplusClick;
    }

    /**
     * Uses the activity to fetch the system LayoutInflater. A null item list becomes an empty
     * ArrayList, so getCount returns 0. A non-null list is kept by reference, so later changes to
     * it reach the rows once the adapter is notified.
     */
    public FuncInfoAdapter(Activity _activity, List<IObjectInfo> _listItems) {
        mActivity = _activity;
        if (_listItems != null) {
            mListItem = _listItems;
        } else {
            mListItem = new ArrayList<>();
        }
        inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListItem.size();
    }

    /**
     * Indexes straight into the list, so a position outside it throws as List.get does.
     */
    @Override
    public IObjectInfo getItem(int position) {
        return mListItem.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * The first time, the row is inflated and each sub-view is looked up once, then cached in a
     * ViewHolder stored as the view's tag. A recycled row reads the holder back from its tag. A
     * recycled row may last have shown another item type, so each case calls showHideLayout before
     * filling its fields.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_info_layout, null);
            holder = new ViewHolder();
            holder.layoutGeneralInfo = (LinearLayout) view
                    .findViewById(R.id.layout_general_info);
            holder.txvInfoLeft = (TextView) view
                    .findViewById(R.id.txv_info_left);
            holder.imgInfo = (ImageView) view.findViewById(R.id.img_info);
            holder.layoutSection = (LinearLayout) view
                    .findViewById(R.id.layout_section);
            holder.txvSection = (TextView) view.findViewById(R.id.txv_section);
            holder.layoutSession = (LinearLayout) view
                    .findViewById(R.id.layout_session);
            holder.txvWeekday = (TextView) view.findViewById(R.id.txv_weekday);
            holder.txvSessionTime = (TextView) view
                    .findViewById(R.id.txv_session_time);
            holder.layoutExtraInfo = (LinearLayout) view
                    .findViewById(R.id.layout_extra_info);
            holder.txvExtraTitle = (TextView) view
                    .findViewById(R.id.txv_extra_title);
            holder.txvExtraDescription = (TextView) view
                    .findViewById(R.id.txv_extra_description);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry in the list leaves the row showing whatever it held before, and only logs
        // an error.
        IObjectInfo objInfo = null;
        if (mListItem != null) {
            objInfo = getItem(position);
        }
        if (objInfo != null) {
            // The item's code picks both the cast below and the visible sub-layout, so a class
            // must return the code whose case casts to its own type. Codes outside 0–3 hit default
            // and leave the row unchanged.
            switch (objInfo.typeOfResult()) {
                case 0:
                    // Code 0 is cast to EnGeneralInfo; its text and drawable fill the left label
                    // and the icon.
                    EnGeneralInfo generalInfo = (EnGeneralInfo) objInfo;
                    showHideLayout(holder, 0);

                    holder.txvInfoLeft.setText(generalInfo.getInfo());
                    holder.imgInfo.setImageDrawable(generalInfo.getDrawable());
                    if (generalInfo.getName() == "facebook") {
                        holder.imgInfo.setOnClickListener(onFacebookClick);
                        holder.layoutGeneralInfo
                                .setOnClickListener(onFacebookClick);
                    } else if (generalInfo.getName() == "website") {
                        holder.imgInfo.setOnClickListener(onWebsiteClick);
                        holder.layoutGeneralInfo
                                .setOnClickListener(onWebsiteClick);
                    } else if (generalInfo.getName() == "telephone") {
                        holder.imgInfo.setOnClickListener(onTelephoneClick);
                        holder.layoutGeneralInfo
                                .setOnClickListener(onTelephoneClick);
                    } else if (generalInfo.getName() == "telephone2") {
                        holder.imgInfo.setOnClickListener(onTelephone2Click);
                        holder.layoutGeneralInfo
                                .setOnClickListener(onTelephone2Click);
                    } else if (generalInfo.getName() == "twitter") {
                        holder.imgInfo.setOnClickListener(onTwitterClick);
                        holder.layoutGeneralInfo
                                .setOnClickListener(onTwitterClick);
                    } else if (generalInfo.getName() == "googleplus") {
                        holder.imgInfo.setOnClickListener(onGplusClick);
                        holder.layoutGeneralInfo
                                .setOnClickListener(onGplusClick);
                    } else if (generalInfo.getName() == "email") {
                        holder.layoutGeneralInfo
                                .setOnClickListener(onEmailClick);
                        holder.imgInfo.setOnClickListener(onEmailClick);
                    } else if (generalInfo.getName() == "address") {
                        holder.layoutGeneralInfo.setOnClickListener(onMapClick);
                        holder.imgInfo.setOnClickListener(onMapClick);
                    }
                    break;
                case 1:
                    EnSectionInfo sectionInfo = (EnSectionInfo) objInfo;
                    showHideLayout(holder, 1);
                    holder.txvSection.setText(sectionInfo.getSectionName());
                    break;
                case 2:
                    EnSessionInfo sessionInfo = (EnSessionInfo) objInfo;
                    showHideLayout(holder, 2);
                    holder.txvWeekday
                            .setText(sessionInfo.getmDay().getDayName().trim());
                    // Joins the day's sessions as open-close pairs separated by a comma and a
                    // space. For sessions 09:00 to 12:00 and 13:00 to 18:00 the text becomes
                    // "09:00-12:00, 13:00-18:00". A day with no sessions shows an empty string.
                    String sessionTime = "";
                    for (int i = 0; i < sessionInfo.getmDay().getListSession()
                            .size(); i++) {
                        sessionTime = "";
                        List<EnSession> temp = sessionInfo.getmDay()
                                .getListSession();
                        for (int j = 0; j < temp.size(); j++) {
                            // Every pair but the last gets the separator, so the text never ends
                            // with a trailing comma.
                            if (j < temp.size() - 1) {
                                sessionTime += temp.get(j).getOpen() + "-" + temp.get(j).getClose() + ", ";
                            } else {
                                sessionTime += temp.get(j).getOpen() + "-" + temp.get(j).getClose();
                            }
                        }
                    }
                    holder.txvSessionTime.setText(sessionTime);
                    break;
                case 3:
                    EnIExtraInfo extraInfoItem = (EnIExtraInfo) objInfo;
                    showHideLayout(holder, 3);
                    // Title and description are trimmed of surrounding whitespace before they are
                    // shown.
                    holder.txvExtraTitle.setText(extraInfoItem.getExtraInfo()
                            .getTitle().trim());
                    holder.txvExtraDescription.setText(extraInfoItem
                            .getExtraInfo().getDescription().trim());
                    break;
                default:
                    break;
            }
        } else {
            Logger.error("ADAPTER NULLLLLL");
        }
        return view;
    }

    /**
     * Shows exactly one of the four sub-layouts and sets the others to GONE, so hidden ones take
     * no space. showType uses the same 0–3 codes as typeOfResult; any other value changes nothing.
     */
    private void showHideLayout(ViewHolder holder, int showType) {
        if (showType == 0) {
            holder.layoutGeneralInfo.setVisibility(View.VISIBLE);
            holder.layoutSection.setVisibility(View.GONE);
            holder.layoutSession.setVisibility(View.GONE);
            holder.layoutExtraInfo.setVisibility(View.GONE);
        } else if (showType == 1) {
            holder.layoutGeneralInfo.setVisibility(View.GONE);
            holder.layoutSection.setVisibility(View.VISIBLE);
            holder.layoutSession.setVisibility(View.GONE);
            holder.layoutExtraInfo.setVisibility(View.GONE);
        } else if (showType == 2) {
            holder.layoutGeneralInfo.setVisibility(View.GONE);
            holder.layoutSection.setVisibility(View.GONE);
            holder.layoutSession.setVisibility(View.VISIBLE);
            holder.layoutExtraInfo.setVisibility(View.GONE);
        } else if (showType == 3) {
            holder.layoutGeneralInfo.setVisibility(View.GONE);
            holder.layoutSection.setVisibility(View.GONE);
            holder.layoutSession.setVisibility(View.GONE);
            holder.layoutExtraInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches one row's sub-views so recycled rows skip repeated findViewById lookups. Fields are
     * grouped by the sub-layout they belong to.
     */
    class ViewHolder {
        LinearLayout layoutGeneralInfo;
        TextView txvInfoLeft;
        ImageView imgInfo;

        LinearLayout layoutSection;
        TextView txvSection;

        LinearLayout layoutSession;
        TextView txvWeekday, txvSessionTime;

        LinearLayout layoutExtraInfo;
        TextView txvExtraTitle, txvExtraDescription;
    }

}
