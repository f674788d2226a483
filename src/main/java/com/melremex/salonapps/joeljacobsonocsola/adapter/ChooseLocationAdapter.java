/*
 * Adapts a list of EnMultiLocation objects for a ListView, showing each location's trimmed name in
 * an item_location row. A null list passed to the constructor becomes an empty list; otherwise the
 * caller's list is used as is. Rows are recycled through a ViewHolder stored as the view tag. One
 * click listener, set with setOnLayoutClick, is attached to the root of every row.
 */
package com.melremex.salonapps.joeljacobsonocsola.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMultiLocation;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by all instances of this adapter; each new adapter replaces it with
     * its own activity's inflater.
     */
    private static LayoutInflater inflater = null;

    private Activity mActivity;
    List<EnMultiLocation> mListItem;
    private OnClickListener onLayoutClick;

    public ChooseLocationAdapter(Activity ac, List<EnMultiLocation> items)
    {
        mActivity = ac;

        if (items != null) {
            mListItem = items;
        } else {
            mListItem = new ArrayList<EnMultiLocation>();
        }

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public EnMultiLocation getItem(int pos) {
        return mListItem.get(pos);
    }

    @Override
    public long getItemId(int arg0) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView headerName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_location, null);
            holder = new ViewHolder();

            // The inflated root itself is cast to RelativeLayout, so item_location must have a
            // RelativeLayout at its top.
            holder.layout = (RelativeLayout) convertView;
            holder.headerName = (TextView) convertView
                    .findViewById(R.id.txv_location);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnMultiLocation enLocation = null;

        if (mListItem != null) {
            enLocation = getItem(position);
        }

        if (enLocation != null) {

            // Only a name with non-space characters is written, and it is trimmed first, so " Bar
            // " shows as "Bar".
            if (enLocation.getName() != null
                    && enLocation.getName().trim().length() > 0) {
                holder.headerName.setText(enLocation.getName().trim());
            }

            holder.layout.setOnClickListener(onLayoutClick);

        } else {
            Logger.error("ADAPTER NULLLLLL");
        }

        return convertView;
    }

    public OnClickListener getOnLayoutClick() {
        return onLayoutClick;
    }

    public void setOnLayoutClick(OnClickListener onLayoutClick) {
        this.onLayoutClick = onLayoutClick;
    }

}
