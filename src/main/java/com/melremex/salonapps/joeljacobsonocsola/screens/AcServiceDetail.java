/*
 * Lists the items under one menu header. It searches the master data for the header whose trimmed
 * name matches the "bundle_name" extra, ignoring case, and shows that header's name and items
 * through MenuDetailAdapter. When the screen starts without extras, an empty EnMenuHeader is used
 * instead. Tapping a row reads its name and opens AcItemDetail as a child of the TabGroupActivity
 * parent, passing both names.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.MenuDetailAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuHeader;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;

public class AcServiceDetail extends Activity {

	Activity mParentActivity;

	private ListView listView;
	private TextView header;

	private EnMenuHeader mMenuHeader = null;

	private ImageView btnBackToMenu;

	GlobalConfigManager config;
	MasterDataInstance objData;

	private String headerName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_detail_layout);

		mParentActivity = getParent();
		// Config is built from the parent activity, not from this one.
		config= new GlobalConfigManager(mParentActivity);
		objData = BuSalonApp.getMasterData(config.getBoolean(
				"GET_DATA_FROM_XML",false));

		listView = (ListView) findViewById(R.id.listView_menu);
		header = (TextView) findViewById(R.id.txv_header);
		btnBackToMenu = (ImageView) findViewById(R.id.btn_back);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			headerName = bundle.getString("bundle_name");

			int nSize = objData.getListMenu().size();

			// Linear search that stops at the first match, so the earliest header among duplicate
			// names wins.
			for (int i = 0; i < nSize; i++) {

				EnMenuHeader tempHeader = objData.getListMenu().get(i);

				if (tempHeader.getName().trim().equalsIgnoreCase(headerName)) {
					mMenuHeader = tempHeader;
					break;
				}
			}
		} else
			mMenuHeader = new EnMenuHeader();

		btnBackToMenu.setOnClickListener(onBtnBackClick);
		header.setText(mMenuHeader.getName());

		MenuDetailAdapter adapter = new MenuDetailAdapter(this,
				mMenuHeader.getListMenuItem());
		adapter.setLayoutOnClick(onItemClick);

		listView.setAdapter(adapter);
	}

	View.OnClickListener onBtnBackClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	View.OnClickListener onItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The item name is read back from the tapped row's own text view, so it is exactly the
			// text the adapter displayed.
			TextView txv = (TextView) v.findViewById(R.id.txv_header_name);
			String strName = txv.getText().toString();

			Intent intentDetail = new Intent(AcServiceDetail.this,
					AcItemDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("bundle_detail", strName);
			bundle.putString("bundle_name", headerName);

			// Started through the parent under the key "AcItemDetail", which requires getParent()
			// to be a TabGroupActivity for the cast to succeed.
			intentDetail.putExtras(bundle);
			((TabGroupActivity) getParent()).startChildActivity(
					"AcItemDetail", intentDetail);
		}
	};

}
