/*
 * Shows one menu item with its price and options, and builds an order from the user's choices that
 * the add button appends to the shared order list. onCreate finds the header and item by the names
 * passed in the launching intent's extras and fills the views. It then calls resetOrderItem to
 * start an empty EnOrder at the item's base price. Tapping an option row toggles its checked flag
 * and adds it to or removes it from orderDetail; when the item has no price, the list acts as a
 * single choice. After a successful add, the order and checkmarks are reset and, if the tab host
 * exists, tab 3 is shown.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.ItemDetailAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuHeader;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItemOption;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnOrder;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.List;

public class AcItemDetail extends Activity {
	/**
	 * Holds getParent(), so the adapter, toasts and dialogs are tied to the enclosing activity;
	 * Android returns null here when the activity is not embedded in a parent.
	 */
	Activity context;
	Dialog dialog;
	ItemDetailAdapter adapter;
	private GlobalConfigManager config;
	private MasterDataInstance objData;
	private EnMenuHeader mMenuHeader;
	private EnMenuItem mItemMenu;
	private String itemName = "";
	private String headerName = "";
	private String strCurrency = "";
	private TextView txvHeader, txvItemName, txvItemDescription, txvItemPrice;
	private ListView listView_option;
	private LinearLayout layoutOption;
	private Button btnAdd;
	private ImageView btnBack;
	/**
	 * orderDetail collects the current option choices; resetOrderItem replaces it with a new
	 * instance after each add.
	 */
	private EnOrder orderDetail, orderDetailConst;
	private float nOptionTotal = 0;
	/**
	 * Holds the same list object as mItemMenu's options, so setting checked flags here changes the
	 * very EnMenuItemOption objects the adapter draws.
	 */
	List<EnMenuItemOption> listOption;
	/**
	 * Set in onCreate: true exactly when the item has no price.
	 */
	private boolean isSingleChoice = false;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_item_detail_layout);
		context = getParent();
		config = new GlobalConfigManager(this);
		objData = BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));
		
		txvHeader = (TextView)findViewById(R.id.txv_header);
		layoutOption = (LinearLayout)findViewById(R.id.layout_options);
		txvItemName = (TextView)findViewById(R.id.txv_item_name);
		txvItemDescription = (TextView)findViewById(R.id.txv_item_description);
		txvItemPrice = (TextView)findViewById(R.id.txv_item_price);
		listView_option = (ListView)findViewById(R.id.listView_option);
		btnAdd = (Button)findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(onBtnAdd);
		btnBack = (ImageView)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(onBtnBack); 
		strCurrency = objData.getCurrency();
		// Any casing of "off" hides the add button, so no order can be placed from this screen.
		if (objData.getBookingTabStatus().equalsIgnoreCase("off")) {
			btnAdd.setVisibility(View.GONE);
		}
		nOptionTotal = 0;
		
		// "bundle_name" carries the header name and "bundle_detail" the item name; both are
		// compared, ignoring case, with trimmed names from the master data.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.headerName = bundle.getString("bundle_name");
			this.itemName = bundle.getString("bundle_detail");
			int nSize = objData.getListMenu().size();
			// The first header whose name matches wins; later headers with the same name are never
			// reached.
			for (int i = 0; i < nSize; i++) {
				EnMenuHeader tempHeader = objData.getListMenu().get(i);
				if (tempHeader.getName().trim().equalsIgnoreCase(headerName)) {
					mMenuHeader = tempHeader;
					break;
				}
			}
			for (int i = 0; i < mMenuHeader.getListMenuItem().size(); i++) {
				EnMenuItem itemTemp = mMenuHeader.getListMenuItem().get(i);
				if (itemTemp.getName().trim().equalsIgnoreCase(itemName)) {
					mItemMenu = itemTemp;
					break;
				}
			}
		}else{
			// With no extras, an empty EnMenuItem is used so the view setup below still has an
			// item to read.
			mItemMenu = new EnMenuItem();
		}
		
		txvHeader.setText(headerName);
		txvItemName.setText(mItemMenu.getName());
		txvItemDescription.setText(mItemMenu.getDescription());
		// Copied into fields so resetOrderItem can rebuild orderDetail after each add without
		// going back to mItemMenu.
		strItemId = mItemMenu.getId();
		strItemName = mItemMenu.getName();
		
		// A non-empty price is parsed as a float: "25.50" gives fItemPrice 25.5 and the label
		// "Price: " + currency + "25.50". A non-numeric string makes parseFloat throw
		// NumberFormatException.
		if (mItemMenu.getPrice() != null && mItemMenu.getPrice().length() > 0){
			isHasPrice = true;
			fItemPrice = Float.parseFloat(mItemMenu.getPrice());
			txvItemPrice.setText("Price: " + strCurrency + mItemMenu.getPrice());
			isSingleChoice = false;
		}else{
			// Without a price the label is hidden and the options behave as a single-choice list.
			txvItemPrice.setVisibility(View.GONE);
			isSingleChoice = true;
		}
		
		// Must run after fItemPrice, strItemName and strItemId are set, because resetOrderItem
		// reads them.
		resetOrderItem();
		
		if (mItemMenu.getListItemOption().isEmpty() && (mItemMenu.getPrice() == null || mItemMenu.getPrice().length() == 0)) {
			if (objData.getBookingTabStatus().equalsIgnoreCase("on") &&
			    objData.getAllowitembooking().equalsIgnoreCase("off")) {
			}
		}
		
		// Itemoption list 
		if (mItemMenu.getListItemOption() != null && mItemMenu.getListItemOption().size() > 0 ){
			 
			// listOption is assigned only here, so for items without options it stays null; the
			// add handler and resetListOption both check for that.
			listOption = mItemMenu.getListItemOption();
			
			layoutOption.setVisibility(View.VISIBLE);	
			
			adapter = new ItemDetailAdapter(context, listOption);	
			
			adapter.setStrCurrency(strCurrency);
			// Row taps reach onItemOptionClick through the adapter, not through a ListView item
			// listener.
			adapter.setOnLayoutClick(onItemOptionClick);	
			listView_option.setAdapter(adapter);
			// the options start unchecked, as the new order is empty
			resetListOption();
		    
		}else{
			layoutOption.setVisibility(View.GONE);
		}	 
	}
  
	AdapterView.OnItemClickListener itemOptionClick = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
			Logger.error("yeah :: " + listView_option.getAdapter().getItem(pos).toString());
		}
		
		
	};

	View.OnClickListener onBtnAdd = new View.OnClickListener(){
		
		public void onClick(View v) {
			
			// Only the value "off" keeps booking inside the app; any other value is used as a web
			// address in the dialog below.
			if (objData.getBookingdivert().equalsIgnoreCase("off")) {
				// With the booking tab on but item booking off, a generic "Customer Request" order
				// is added instead of this item, and the bookings tab (index 3) is opened.
				if (objData.getBookingTabStatus().equalsIgnoreCase("on") && objData.getAllowitembooking().equalsIgnoreCase("off")) {
					EnOrder order = new EnOrder();
					order.setName("Customer Request");
					objData.getListOrder().add(order);
					AcBookings.enableButtonRequest();
				    
				    if (AcTabMenu.tabHost != null) {
				    	AcTabMenu.tabHost.setCurrentTab(3);
				    	AcTabMenu.activeButton(3);
				    }
				    
				} else {
					// An add is refused while orderDetail's price is 0, the item has options, and
					// none has been chosen.
					if (orderDetail.getPrice() == 0 && listOption != null && !listOption.isEmpty() && orderDetail.getListOption().isEmpty()) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setTitle("No Selected Options");
						dialog.setMessage("Please select at least one option.");
						dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});   
						dialog.show();
					} else {
						EnOrder addOrder = new EnOrder();
						
						// The list receives whatever newEnOrder returns; resetOrderItem then
						// points orderDetail at a new order, so later option taps no longer reach
						// the added one through this field.
						objData.getListOrder().add(addOrder.newEnOrder(orderDetail));
						Toast.makeText(context, "Added", Toast.LENGTH_SHORT).show();
						resetOrderItem();
						resetListOption();
						AcBookings.enableButtonRequest(); //turn on button order
					    
					    if (AcTabMenu.tabHost != null) { // jump to order page
					    	AcTabMenu.tabHost.setCurrentTab(3);
					    	AcTabMenu.activeButton(3);
					    }
					}
				}
			} else {
				
				// Yes opens the bookingdivert value with ACTION_VIEW; No switches the tab host to
				// tab 1.
				new AlertDialog.Builder(context)
							.setTitle("Booking")
							.setMessage("Visit website to book?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		                          public void onClick(DialogInterface dialog, int which) {
		                        	  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(objData.getBookingdivert()));
		                        	  startActivity(browserIntent);
		                          }
		                      })
		                      .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                          public void onClick(DialogInterface dialog, int which) {
		                        	  AcTabMenu.tabHost.setCurrentTab(1);
	  					    		  AcTabMenu.activeButton(1);
		                          }
		                      })
		                      .show();
			}
		}
	};
	
	View.OnClickListener onBtnBack = new View.OnClickListener(){
		
		public void onClick(View v) {
			// This button is the only way off the screen, because onKeyDown consumes the back key.
			AcItemDetail.this.finish();
		}
	};
 
	/**
	 * Case-insensitive match on name, first hit wins; when nothing matches, a new empty option is
	 * returned, so callers never receive null.
	 */
	private EnMenuItemOption getItemOption(String pOptionName){
		for (int i = 0; i < mItemMenu.getListItemOption().size(); i++) {
			if (mItemMenu.getListItemOption().get(i).getName().equalsIgnoreCase(pOptionName)){
				return mItemMenu.getListItemOption().get(i);
			}
		} 
		return new EnMenuItemOption();
	}
	
	/**
	 * Filled in onCreate; when the item has no price, fItemPrice stays 0, and orders start at a
	 * base price of 0.
	 */
	boolean isHasPrice = false;
	float fItemPrice = 0;
	String strItemName = "", strItemId = "";
	/**
	 * Starts a fresh order with the item's name and id and both base and paid price set to the
	 * item price; options picked before are dropped with the old object.
	 */
	private void resetOrderItem(){
		orderDetail = null;
		orderDetail = new EnOrder();
		orderDetail.setName(strItemName);
		orderDetail.setId(strItemId);
		orderDetail.setBasePrice(fItemPrice);
		orderDetail.setPricePaid(fItemPrice);
	}
	
	View.OnClickListener onItemOrder = new View.OnClickListener(){
		public void onClick(View v) {
			
				
				
				
		}
	};
	
	/**
	 * Finds the tapped option by the name shown in its row rather than by position.
	 */
	View.OnClickListener onItemOptionClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			 
			ImageView imgCheck = (ImageView)v.findViewById(R.id.img_check);
			TextView txvName = (TextView)v.findViewById(R.id.txv_option_name);
			
		    // Comes from mItemMenu's list, the same list as listOption, so it is the instance
		    // whose checked flag changes below.
		    EnMenuItemOption item = getItemOption(txvName.getText().toString());
		    
		    //change UI if it is a single check list.
		    if(isSingleChoice){
		    	resetListOption(txvName.getText().toString());
		    }
		    
			for (int i = 0; i < listOption.size(); i++) {
				Logger.info(listOption.get(i).getName());
				Logger.info(txvName.getText().toString());
				listOption.get(i).getName();
				txvName.getText().toString();
				Logger.info("" + (listOption.get(i).getName().trim() == txvName.getText().toString().trim()));
				// Matching ignores case, so options sharing a name toggle together.
				if(listOption.get(i).getName().equalsIgnoreCase(txvName.getText().toString())) {
					if (listOption.get(i).isChecked()) {
						
						//clear the order's options if it is a single check list.
					    if(isSingleChoice){
					    	// In single-choice mode the order is emptied first, so unchecking
					    	// leaves it with no options.
					    	orderDetail.getListOption().clear();
					        orderDetail.getOptionName().clear();
					    }
						
					    // Removes the option both by name and by object, mirroring the two lists
					    // the other branch fills.
					    orderDetail.clearOption(txvName.getText().toString());
					    orderDetail.removeOptionOnList(item);
						listOption.get(i).setChecked(false);
					} else {
						
						//clear the order's options if it is a single check list. 
					    if(isSingleChoice){
					    	orderDetail.getListOption().clear();
					    	orderDetail.getOptionName().clear();
					    }
						
						// The name and the option object are appended together, keeping both lists
						// aligned. Example in single choice: tap A, then B; the second tap
						// unchecks A, clears the order and adds B, so the order holds only B.
						orderDetail.getOptionName().add(txvName.getText().toString());
						orderDetail.getListOption().add(item);					
						listOption.get(i).setChecked(true);
					}
				} 	
			}
			
			// Redraws the rows so the new checked flags show.
			adapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Unchecks every option and redraws; does nothing when the item has no options.
	 */
	private void resetListOption() {
		// uncheck all options
		if (listOption != null){
			for (int i = 0; i < listOption.size(); i ++){
				listOption.get(i).setChecked(false);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Leaves the named option as it is and does not redraw; the click handler calls
	 * notifyDataSetChanged afterwards.
	 */
	private void resetListOption(String pOptionName) {
		// uncheck all options except the given one
		if (listOption != null){
			for (int i = 0; i < listOption.size(); i ++){
				if (!(listOption.get(i).getName().equalsIgnoreCase(pOptionName))){
					listOption.get(i).setChecked(false);
				}			
			}
		}
	}
	
	private void checkOptionByName(String pStrName) {
		// toggle check
		for (int i = 0; i < listOption.size(); i ++){
			if (listOption.get(i).getName().equalsIgnoreCase(pStrName)) {
				if (listOption.get(i).isChecked()) {
					listOption.get(i).setChecked(false);
				} else {
					listOption.get(i).setChecked(true);
				}
			}			
		}
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it never closes this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}	
}
