/*
 * Feeds a ListView with appointment rows, each showing a date-and-time line and a status line from
 * an EnAppointmentItem. The constructor keeps the caller's list by reference, or an empty list
 * when given null, and getCount and getView read it on every call. Recycled rows are reused
 * through a ViewHolder kept in the view's tag. Every row's root gets the single click listener set
 * through setLayoutOnClick, so that listener should be set before rows are drawn.
 */
package com.melremex.salonapps.joeljacobsonocsola.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnAppointmentItem;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistoryAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by all instances of this adapter; each constructor call replaces it
     * with the inflater of the newest activity.
     */
    private static LayoutInflater inflater = null;

    private Activity mActivity;
    List<EnAppointmentItem> mListItem;
    private OnClickListener layoutOnClick;

    public AppointmentHistoryAdapter(Activity ac, List<EnAppointmentItem> item) {
        mActivity = ac;

        if (item != null) {
            mListItem = item;
        } else {
            mListItem = new ArrayList<EnAppointmentItem>();
        }

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public EnAppointmentItem getItem(int pos) {
        return mListItem.get(pos);
    }

    @Override
    public long getItemId(int arg0) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView datetime;
        TextView status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // With no recycled view, item_appointment is inflated and its two text views are looked up
        // once, then stored in the tag so later reuse skips findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_appointment, null);
            holder = new ViewHolder();

            holder.layout = (LinearLayout) convertView;
            holder.datetime = (TextView) convertView
                    .findViewById(R.id.txv_appoint_date_time);

            holder.status = (TextView) convertView
                    .findViewById(R.id.txv_appoint_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnAppointmentItem enAppointment = null;

        if (mListItem != null) {
            enAppointment = getItem(position);
        }

        if (enAppointment != null) {

            // Both parts must be present; for example date "D" and time "T" are shown as "D T".
            if (enAppointment.getDate() != null
                    && enAppointment.getTime() != null
                    ) {
                holder.datetime.setText(enAppointment.getDate()
                        + " " + enAppointment.getTime());
            }

            if (enAppointment.getStatus() != null) {
                holder.status.setText(enAppointment.getStatus());
            }

            // All rows share one listener, which receives only the clicked root view, not the row
            // position.
            holder.layout.setOnClickListener(layoutOnClick);
        } else {
            Logger.error("ADAPTER NULLLLLL");
        }

        return convertView;
    }

    public OnClickListener getLayoutOnClick() {
        return layoutOnClick;
    }

    public void setLayoutOnClick(OnClickListener layoutOnClick) {
        this.layoutOnClick = layoutOnClick;
    }
}
