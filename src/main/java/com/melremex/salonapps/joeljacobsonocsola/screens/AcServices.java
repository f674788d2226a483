/*
 * Shows the salon's service menu as a list of headers and lets the user search every menu item in
 * it. onCreate and onResume load the master data from BuSalonApp, using the GET_DATA_FROM_XML flag
 * in the shared config, and put a header adapter on the list. A search puts a MenuDetailAdapter of
 * matching items on the same ListView, and cancel puts a header adapter back. Which adapter is set
 * decides which click listener answers a row tap. Both listeners open their detail screen as a
 * child of the parent TabGroupActivity.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.MainMenuAdapter;
import com.melremex.salonapps.joeljacobsonocsola.adapter.MenuDetailAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuHeader;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItemOption;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu listview
 * 
 */
public class AcServices extends Activity
{
	/*
	 * --------------------------------------
	 * Variable's declaration
	 * --------------------------------------
	 */
	MasterDataInstance objData;
	/**
	 * Built in onCreate and read again in onResume, so onResume depends on onCreate having run
	 * first.
	 */
	GlobalConfigManager config;
	private ListView listView;
	private MainMenuAdapter adapter;
	private EditText editTextSearch;
	private RelativeLayout layoutSearch;
	/**
	 * Rebuilt on every search that finds something. On a search with no result it is left as it
	 * was.
	 */
	private MenuDetailAdapter searchAdapter;
	private LinearLayout layoutNonResult;
	private Button btnCancel;

	/*
	 * --------------------------------------
	 * Function's process
	 * --------------------------------------
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_service0);
		listView = (ListView) findViewById(R.id.listView_menu);
		layoutSearch = (RelativeLayout) findViewById(R.id.layout_search);
		editTextSearch = (EditText) findViewById(R.id.txv_search_criteria);
		layoutNonResult = (LinearLayout) findViewById(R.id.layout_search_none_result);
		btnCancel = (Button) findViewById(R.id.btn_cancel_search);
		btnCancel.setOnClickListener(onBtnCancelClick);
		editTextSearch.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only the key-down of Enter or Search runs a search, so the key-up of the same
				// press does not run it twice. Returning true consumes the key, so no newline
				// reaches the field. Every other key returns false and types as usual.
				if ((keyCode == KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					hidenKeybroad();
					// After trimming, an empty or all-space entry becomes "", and contains("") is
					// true for every name, so the search lists every item.
					performSearch(editTextSearch.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		// Tapping the search bar focuses the field and shows the cancel button, which is the only
		// way back to the header list.
		layoutSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{		
				editTextSearch.requestFocus();
				btnCancel.setVisibility(View.VISIBLE);
				showForcedKeyboard();
			}
		});
		config = new GlobalConfigManager(this);
		// The flag defaults to false when it has never been saved.
		objData = BuSalonApp.getMasterData( config.getBoolean(Constants.GET_DATA_FROM_XML, false) == true );
		adapter = new MainMenuAdapter(this, objData.getListMenu());
		adapter.setOnLayoutClick(onItemClick);
		listView.setAdapter(adapter);
	}

	/**
	 * Upper-cases the criteria and each field, so the match ignores case: "cut" finds "Haircut".
	 * An item is added when its name or description matches. Otherwise it is added on the first
	 * option name that matches, and the break stops further options from adding it again. An item
	 * listed under two headers is checked, and can be added, once per header.
	 */
	private void performSearch(String criteria)
	{
		String CRITERIA = criteria.toUpperCase();
		List<EnMenuItem> listItem = new ArrayList<EnMenuItem>();
		int nListMenuSize = objData.getListMenu().size(); 
		for(int i =0 ;i<nListMenuSize;i++)
		{
			List<EnMenuItem> listTemp = objData.getListMenu().get(i).getListMenuItem();
			for(int j=0;j<listTemp.size();j++)
			{
				EnMenuItem item = listTemp.get(j);
				if (item.getName().toUpperCase().contains(CRITERIA)||item.getDescription().toUpperCase().contains(CRITERIA))
				{
					listItem.add(item);
				}
				else
				{
					List<EnMenuItemOption> listOption = item.getListItemOption();
					for (int k = 0; k < listOption.size(); k++)
					{
						if (listOption.get(k).getName().toUpperCase().contains(CRITERIA))
						{
							listItem.add(item);
							break;
						}
					}
				}
			}
		}
		// With no match, the list is hidden and the no-result layout is shown, but the previous
		// adapter stays set on the hidden list.
		if (listItem.size() > 0)
		{
			listView.setVisibility(View.VISIBLE);
			layoutNonResult.setVisibility(View.GONE);
			searchAdapter = new MenuDetailAdapter(this, listItem);
			searchAdapter.setLayoutOnClick(onItemSearchClick);
			listView.setAdapter(searchAdapter);
		}
		else
		{
			listView.setVisibility(View.GONE);
			layoutNonResult.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Show keyboard
	 */
	void showForcedKeyboard()
	{
		InputMethodManager keyboard = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null, so the toggle only runs when a manager is present.
		if (keyboard != null) {
			keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * Hide keyboard
	 */
	public void hidenKeybroad()
	{
		InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
	}

	/**
	 * Resets everything a search changed: it clears the text, hides the button and keyboard,
	 * builds a fresh header adapter and makes the list visible again, whether or not a search
	 * found anything.
	 */
	View.OnClickListener onBtnCancelClick = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			editTextSearch.setText("");
			btnCancel.setVisibility(View.GONE);
			hidenKeybroad();
			adapter = new MainMenuAdapter(AcServices.this, objData.getListMenu());
			adapter.setOnLayoutClick(onItemClick);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			layoutNonResult.setVisibility(View.GONE);
		}
	};

	/**
	 * A search result row shows the item name in txv_header_name. The header is found again by
	 * comparing that name, ignoring case, with every item of every header. The break only ends the
	 * inner loop, so when two headers hold the same name the last one wins. If no item matches,
	 * headerName keeps its initial value.
	 */
	View.OnClickListener onItemSearchClick = new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			TextView txv = (TextView) v.findViewById(R.id.txv_header_name);
			String strName = txv.getText().toString();
			
			String headerName = "";
			
			for (int i = 0; i < objData.getListMenu().size(); i++)
			{
				EnMenuHeader header = objData.getListMenu().get(i);
				List<EnMenuItem> listItem = header.getListMenuItem();
				int nListSize = listItem.size();
				for (int j = 0; j < nListSize; j++)
				{
					if (listItem.get(j).getName().equalsIgnoreCase(strName))
					{
						headerName = header.getName();
						break;
					}
				}
			}
	
			// The cast of getParent() needs this activity to run inside a TabGroupActivity.
			// Started any other way, it throws ClassCastException.
			Intent intentDetail = new Intent(AcServices.this,
					AcItemDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString(Constants.BUNDLE_ITEM_DETAIL_NAME, strName);
			bundle.putString(Constants.BUNDLE_ITEM_NAME, headerName);
			intentDetail.putExtras(bundle);
			((TabGroupActivity) getParent()).startChildActivity("AcItemDetail",
					intentDetail);
		}
	};
	/**
	 * A header row's txv_header_name holds the header's name, and AcServiceDetail receives it
	 * under BUNDLE_ITEM_NAME.
	 */
	View.OnClickListener onItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView txv = (TextView)v.findViewById(R.id.txv_header_name);
			String strName = txv.getText().toString();
			
			Intent intentDetail = new Intent(AcServices.this, AcServiceDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString(Constants.BUNDLE_ITEM_NAME, strName);
			intentDetail.putExtras(bundle);
			((TabGroupActivity) getParent()).startChildActivity("AcServiceDetail",
					intentDetail);
		}
	};
	
	
	/**
	 * Reloads the data and resets the list to headers on every resume, so on first start the
	 * adapter is built twice. On return from a detail screen, search results give way to headers
	 * while the search text and cancel button stay as they were.
	 */
	@Override
	protected void onResume() {
		objData = BuSalonApp.getMasterData( config.getBoolean(Constants.GET_DATA_FROM_XML, false) == true );
		adapter = new MainMenuAdapter(this, objData.getListMenu());
		adapter.setOnLayoutClick(onItemClick);
		listView.setAdapter(adapter);
		super.onResume();
	}
}
