/*
 * Binds EnVoucherInformation objects to item_voucher rows for a ListView. The constructor keeps
 * the caller's list, or an empty list when given null, and getView reads it on every draw. Rows
 * are recycled through a ViewHolder stored in the view tag. Every row root receives the one click
 * listener set through setLayoutOnClick, which should be set before rows are drawn.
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
import com.melremex.salonapps.joeljacobsonocsola.entities.EnVoucherInformation;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for vouchers, showing a description and the discount code on each row.
 */
public class VoucherInfoAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by all instances of this adapter; each constructor call replaces it
     * with the newest activity's inflater.
     */
    private static LayoutInflater inflater = null;

    private Activity mActivity;
    List<EnVoucherInformation> mListItem;
    private OnClickListener layoutOnClick;

    public VoucherInfoAdapter(Activity ac, List<EnVoucherInformation> item)
    {
        mActivity = ac;

        if (item != null) {
            mListItem = item;
        } else {
            mListItem = new ArrayList<EnVoucherInformation>();
        }

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public EnVoucherInformation getItem(int pos) {
        return mListItem.get(pos);
    }

    @Override
    public long getItemId(int arg0) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView description;
        TextView code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_voucher, null);
            holder = new ViewHolder();

            // The row root is cast to LinearLayout, so item_voucher must have a LinearLayout at
            // its top.
            holder.layout = (LinearLayout) convertView;
            holder.description = (TextView) convertView
                    .findViewById(R.id.txv_voucher_des);

            holder.code = (TextView) convertView
                    .findViewById(R.id.txv_voucher_code);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnVoucherInformation enVoucher = null;

        if (mListItem != null) {
            enVoucher = getItem(position);
        }

        // A null entry in the list skips binding and only logs an error, leaving the row view as
        // it was.
        if (enVoucher != null) {

            // A missing text shows empty, not a recycled row's previous voucher.
            if (enVoucher.getDescription() != null) {
                holder.description.setText(enVoucher.getDescription());
            } else {
                holder.description.setText("");
            }

            if (enVoucher.getCode() != null) {
                holder.code.setText(enVoucher.getCode());
            } else {
                holder.code.setText("");
            }

            // Every row shares this listener, which receives the clicked row view rather than its
            // position.
            holder.layout.setOnClickListener(layoutOnClick);

        } else {
            Logger.error("ADAPTER voucher NULLLLLL");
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
