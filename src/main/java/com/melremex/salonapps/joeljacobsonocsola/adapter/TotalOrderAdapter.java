/*
 * Lists the orders held by the master data, showing each order's name and its option names in
 * parentheses. The constructor reads the GET_DATA_FROM_XML flag from GlobalConfigManager, false
 * when absent, passes it to BuSalonApp.getMasterData and takes that object's order list. The
 * adapter therefore shows the list the master data holds rather than one passed in. Rows are
 * recycled with a ViewHolder in the view tag, and the listener from setLayoutOnClick goes on each
 * row's clear image instead of the whole row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnOrder;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;

import java.util.List;

public class TotalOrderAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;

    private List<EnOrder> mListItem;
    private Activity mActivity;
    private OnClickListener layoutOnClick;
    private float moneyPer = 0;
    /**
     * This is read from the shared master-data instance when the field is initialised, before the
     * constructor body runs.
     */
    private String currency = MasterDataInstance.getMasterDataInstance().getCurrency();

    GlobalConfigManager config;
    MasterDataInstance objData;

    public TotalOrderAdapter(Activity ac)
    {
        config = new GlobalConfigManager(ac);

        objData = BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

        // getCount and getItem read this list directly on every call.
        mListItem = objData.getListOrder();

        mActivity = ac;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return mListItem.size();
    }

    @Override
    public EnOrder getItem(int pos) {
        return mListItem.get(pos);
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView txvOrderName;
        TextView txvOptionName;
        TextView txvOrderPrice;
        ImageView imgClear;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new ViewHolder();

            holder.layout = (RelativeLayout) convertView;
            holder.txvOrderName = (TextView) convertView.findViewById(R.id.txv_total_order_name);
            holder.txvOptionName = (TextView) convertView.findViewById(R.id.txv_option_name);
            holder.imgClear = (ImageView) convertView.findViewById(R.id.img_clear_order);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnOrder order = getItem(position);

        if (order != null) {
            holder.txvOrderName.setText(order.getName());

            // Builds " (option1, option2, ...)" from the selected options
            String strOptionName = "";
            // Options ["Wash", "Dry"] give " (Wash, Dry)" and ["Wash"] gives " (Wash)"; with no
            // options the loop never runs and the text is empty.
            for (int i = 0; i < order.getOptionName().size(); i++) {
                if (i == 0) {
                    strOptionName += " (" + order.getOptionName().get(i);
                } else {
                    strOptionName += ", " + order.getOptionName().get(i);
                }

                if (order.getOptionName().size() - 1 == i) {
                    strOptionName += ")";
                }
            }

            holder.txvOptionName.setText(strOptionName);

            // Only the clear image is wired to this listener, and the listener receives the image
            // view, not the row position.
            holder.imgClear.setOnClickListener(layoutOnClick);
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
