/*
 * Shows a list of EnMenuHeader items as item_main_menu rows, each holding the header's trimmed
 * name. The constructor keeps the caller's list, substituting an empty list for null. getView
 * reuses recycled rows through a ViewHolder stored in the view tag. The single listener given to
 * setOnLayoutClick is attached to every row root, so clicks reach it with only the row view.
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
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuHeader;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by all instances of this adapter; each constructor call replaces it
     * with the newest activity's inflater.
     */
    private static LayoutInflater inflater = null;

    private Activity mActivity;
    List<EnMenuHeader> mListItem;
    private OnClickListener onLayoutClick;

    public MainMenuAdapter(Activity ac, List<EnMenuHeader> items)
    {
        mActivity = ac;

        if (items != null) {
            mListItem = items;
        } else {
            mListItem = new ArrayList<EnMenuHeader>();
        }

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public EnMenuHeader getItem(int pos) {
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

            convertView = inflater.inflate(R.layout.item_main_menu, null);
            holder = new ViewHolder();

            // The inflated root is cast to RelativeLayout, so item_main_menu must have a
            // RelativeLayout at its top.
            holder.layout = (RelativeLayout) convertView;
            holder.headerName = (TextView) convertView
                    .findViewById(R.id.txv_header_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnMenuHeader enHeader = null;

        if (mListItem != null) {
            enHeader = getItem(position);
        }

        if (enHeader != null) {

            // Only names with non-space characters are written, and they are trimmed first, so "
            // Hair  " is shown as "Hair".
            if (enHeader.getName() != null
                    && enHeader.getName().trim().length() > 0) {
                holder.headerName.setText(enHeader.getName().trim());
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
