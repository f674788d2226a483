/*
 * Lists EnMenuItem entries using the same item_main_menu row layout as the header list, showing
 * each item's trimmed name. A null list from the constructor becomes an empty list; otherwise the
 * caller's list is read directly on each count and draw. Rows are recycled via a ViewHolder kept
 * as the view tag. Every row root gets the one listener set with setLayoutOnClick.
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
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItem;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class MenuDetailAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by all instances of this adapter; each constructor call replaces it
     * with the newest activity's inflater.
     */
    private static LayoutInflater inflater = null;

    private Activity mActivity;
    List<EnMenuItem> mListItem;
    private OnClickListener layoutOnClick;

    public MenuDetailAdapter(Activity ac, List<EnMenuItem> item)
    {
        mActivity = ac;

        if (item != null) {
            mListItem = item;
        } else {
            mListItem = new ArrayList<EnMenuItem>();
        }

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public EnMenuItem getItem(int pos) {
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

            // This adapter uses the same layout and ids as MainMenuAdapter's rows, so changes to
            // item_main_menu affect both lists.
            convertView = inflater.inflate(R.layout.item_main_menu, null);
            holder = new ViewHolder();

            holder.layout = (RelativeLayout) convertView;
            holder.headerName = (TextView) convertView
                    .findViewById(R.id.txv_header_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnMenuItem enItem = null;

        if (mListItem != null) {
            enItem = getItem(position);
        }

        if (enItem != null) {

            // A blank name shows an empty row, not a recycled row's earlier text.
            if (enItem.getName() != null
                    && enItem.getName().trim().length() > 0) {
                // The name is trimmed before display, so "  Cut  " shows as "Cut".
                holder.headerName.setText(enItem.getName().trim());
            } else {
                holder.headerName.setText("");
            }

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
