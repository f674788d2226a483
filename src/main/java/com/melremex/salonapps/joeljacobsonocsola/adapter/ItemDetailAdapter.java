/*
 * Backs a list of EnMenuItemOption rows, each with the option's name, a price prefixed by a
 * currency string and a check mark that follows the option's checked flag. The caller's list is
 * kept by reference, or an empty list if null. getView reads isChecked on each draw, so toggling
 * options and refreshing the list updates the check marks. Rows are recycled through a ViewHolder
 * in the view tag, and one click listener set via setOnLayoutClick goes on every row root.
 */
package com.melremex.salonapps.joeljacobsonocsola.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItemOption;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;

    private Activity mActivity;
    List<EnMenuItemOption> mListOption;
    private OnClickListener onLayoutClick;
    /**
     * Prefix for every price; getView reads it each time a row is drawn, so it should be set
     * before the list is drawn.
     */
    private String strCurrency;
    /**
     * Starts as true in the constructor; within this class it is only read and written through its
     * accessors.
     */
    private boolean isSingleChoice;

    public ItemDetailAdapter(Activity ac, List<EnMenuItemOption> items)
    {
        mActivity = ac;
        setSingleChoice(true);

        if (items != null) {
            mListOption = items;
        } else {
            mListOption = new ArrayList<EnMenuItemOption>();
        }

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListOption.size();
    }

    @Override
    public EnMenuItemOption getItem(int pos) {
        return mListOption.get(pos);
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView optionName;
        TextView optionPrice;
        ImageView imgCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_option, null);
            holder = new ViewHolder();

            holder.layout = (LinearLayout) convertView;
            holder.optionName = (TextView) convertView
                    .findViewById(R.id.txv_option_name);

            holder.optionPrice = (TextView) convertView
                    .findViewById(R.id.txv_option_price);

            holder.imgCheck = (ImageView) convertView
                    .findViewById(R.id.img_check);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnMenuItemOption enOption = null;

        if (mListOption != null) {
            enOption = getItem(position);
        }

        if (enOption != null) {

            if (enOption.getName() != null
                    && enOption.getName().trim().length() > 0) {
                holder.optionName.setText(enOption.getName().trim());
            }

            // The price text is the currency, a space and the trimmed price, so currency "EUR" and
            // price " 5 " give "EUR 5".
            if (enOption.getPrice() != null
                    && enOption.getPrice().trim().length() > 0) {
                holder.optionPrice.setText(strCurrency + " " + enOption.getPrice().trim());
            }

            // INVISIBLE rather than GONE keeps the check mark's space, so unchecked rows keep the
            // same layout as checked ones.
            if (enOption.isChecked()) {
                holder.imgCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imgCheck.setVisibility(View.INVISIBLE);
            }

            // Every row gets the same listener, which receives the clicked row view, not its
            // position.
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

    public String getStrCurrency() {
        return strCurrency;
    }

    public void setStrCurrency(String strCurrency) {
        this.strCurrency = strCurrency;
    }

    public boolean isSingleChoice() {
        return isSingleChoice;
    }

    public void setSingleChoice(boolean isSingleChoice) {
        this.isSingleChoice = isSingleChoice;
    }

}
