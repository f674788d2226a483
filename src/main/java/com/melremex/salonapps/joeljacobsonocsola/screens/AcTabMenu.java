/*
 * Hosts five tabs, each backed by a group activity, and switches between them with a custom footer
 * instead of the TabWidget. Tab indices are fixed by the order of addTab: 0 Home, 1 Services, 2
 * Special Offers, 3 Bookings, 4 Gallery. onClick maps each footer area and icon to one of these
 * indices, and activeButton shows only that tab's label. onCreate also shows any notification
 * message passed in the extras and makes sure an instance ID is stored in the config. The static
 * fields expose the last created instance and its views to other classes.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.util.UUID;

/**
 * 
 * Contains top tabs such as Home, Service, Special Offers, Bookings, Gallery
 */
public class AcTabMenu extends TabActivity  implements View.OnClickListener
{
	/**
	 * Static fields are overwritten by each onCreate, so they always refer to the most recently
	 * created tab menu.
	 */
	public static Activity myActivity;
	public static TabHost tabHost;
	/**
	 * Indexed by tab position and filled in onCreate. activeButton dereferences these entries, so
	 * it must not run before onCreate.
	 */
	private static TextView[] txtTabArray = new TextView[5];
       
	public static Context myContext;
	
	public static Button buttonFilmAllCinema;
	public static Button buttonTrovaCinema;
	public static FrameLayout layoutBookings;
	public static FrameLayout layoutGallery;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_tab_menu);
		 myContext = this;
		 myActivity = this;
		 
		 Bundle bundle = getIntent().getExtras();
		 if(bundle != null)
		 {
			 String message = bundle.getString(Constants.NOTIFICATION_MESSAGE);
			 Logger.info("AcTabMenu message :::: "+message);
			 // A dialog appears only for a non-null, non-empty message. Its OK button has no
			 // listener and simply dismisses it.
			 if(message != null && message.length() > 0)
			 {
				 AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
		         builder.setMessage(message);
		         builder.setCancelable(true);
		         builder.setPositiveButton("OK",  null);
		         AlertDialog dialog = builder.create();
		         dialog.show();
			 }
		 }
		
        /** Retrieve reference of UI elements **/
		txtTabArray[0] = (TextView)findViewById(R.id.txv_footer_home);
		txtTabArray[1] = (TextView)findViewById(R.id.txv_footer_service);
		txtTabArray[2] = (TextView)findViewById(R.id.txv_footer_special_offer);
		txtTabArray[3] = (TextView)findViewById(R.id.txv_footer_booking);
		txtTabArray[4] = (TextView)findViewById(R.id.txv_footer_gallery);
        // Each tab has both a footer layout and an icon button, and both route to onClick so
        // either one switches the tab.
        findViewById(R.id.layout_home).setOnClickListener(this);
        findViewById(R.id.layout_services).setOnClickListener(this);
        findViewById(R.id.layout_special_offer).setOnClickListener(this);
        layoutBookings = (FrameLayout)findViewById(R.id.layout_bookings);
        layoutBookings.setOnClickListener(this);
        layoutGallery = (FrameLayout)findViewById(R.id.layout_gallery);
        layoutGallery.setOnClickListener(this);
        findViewById(R.id.btn_home_icon).setOnClickListener(this);
        findViewById(R.id.btn_services_icon).setOnClickListener(this);
        findViewById(R.id.btn_special_icon).setOnClickListener(this);

        findViewById(R.id.btn_booking_icon).setOnClickListener(this);
        findViewById(R.id.btn_gallery_icon).setOnClickListener(this);
         
        // The order of the addTab calls below fixes the indices that onClick and activeButton use.
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        Resources res = getResources();
        TabHost.TabSpec spec;
        // Tab for Home
        Intent intent = new Intent().setClass(this, HomeGroupActivity.class);
        
        spec = tabHost.newTabSpec("Home").setIndicator("Home",
        res.getDrawable(R.drawable.ic_launcher)).setContent(intent);
        
        tabHost.addTab(spec);
        
           // Tab for Services
        intent = new Intent().setClass(this, ServiceGroupActivity.class);
        
        spec = tabHost.newTabSpec("ServiceGroupActivity").setIndicator("ServiceGroupActivity",
        res.getDrawable(R.drawable.ic_launcher)).setContent(intent);
        
        tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, SpecialOfferGroupActivity.class);
        
        spec = tabHost.newTabSpec("SpecialOfferGroupActivity").setIndicator("SpecialOfferGroupActivity",
        res.getDrawable(R.drawable.ic_launcher)).setContent(intent);
        
        tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, BookingsGroupActivity.class);
        
        spec = tabHost.newTabSpec("BookingsGroupActivity").setIndicator("BookingsGroupActivity",
        res.getDrawable(R.drawable.ic_launcher)).setContent(intent);
        
        tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, GalleryGroupActivity.class);
        
        spec = tabHost.newTabSpec("GalleryGroupActivity").setIndicator("GalleryGroupActivity",
        res.getDrawable(R.drawable.ic_launcher)).setContent(intent);
        
        tabHost.addTab(spec);
        
        GlobalConfigManager config = new GlobalConfigManager(this);
        Logger.info("InstanceID: "+config.getString(Constants.INSTANCE_ID, Constants.EMPTY_STRING));
        if(Constants.EMPTY_STRING == config.getString(Constants.INSTANCE_ID, Constants.EMPTY_STRING))
        {
        	// The ID is a fresh 32-character upper-case value from generateUUID. The remove then
        	// save replaces whatever entry INSTANCE_ID held.
        	String instanceID=generateUUID();
        	config.remove(Constants.INSTANCE_ID);
    		config.saveString(Constants.INSTANCE_ID, instanceID);
        }
        
        TextView txv = (TextView)tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
        txv.setText("TEST");
     
	   // Selecting tab 0 here does not call activeButton, so the footer labels keep the visibility
	   // the layout gives them until the first click.
	   getTabHost().setCurrentTab(0);
	  
	}
	
	/*
     * function to generate unique 32-character id string
     * */
    public String generateUUID()
    {
    	// UUID.toString gives 36 characters with four hyphens. Removing the hyphens leaves 32 hex
    	// digits, which are then upper-cased.
    	UUID uuid= UUID.randomUUID();
    	String strRet = uuid.toString().replaceAll("[-]", "");
    	Logger.info("Random UUID String = " + strRet.toUpperCase());
    	return strRet.toUpperCase();
    }
	
	@Override
	public void onClick(View v)
	{
		// Two view IDs lead to each tab, and the label index and tab index always match.
		switch (v.getId())
		{
		case R.id.layout_home:
		case R.id.btn_home_icon:
			activeButton(0);
			tabHost.setCurrentTab(0);
		break;

		case R.id.layout_services:
		case R.id.btn_services_icon:
			activeButton(1);
			tabHost.setCurrentTab(1);

		break;
		
		case R.id.layout_special_offer:
		case R.id.btn_special_icon:
			activeButton(2);
			tabHost.setCurrentTab(2);
		break;
		
		case R.id.layout_gallery:
		case R.id.btn_gallery_icon:
			activeButton(4);
			tabHost.setCurrentTab(4);
		break;
		case R.id.layout_bookings:
		case R.id.btn_booking_icon:
			 // This case has no break and falls into default, which only breaks, so it ends the
			 // same way as the other cases.
			 activeButton(3);
			 tabHost.setCurrentTab(3);
		    	  
		default:
			break;
		}
	}

	/**
	 * Show the footer label of the selected tab and hide the others.
	 */
	public static void activeButton(int id)
	{
		// Exactly one label is made visible for 0–4. Any other id changes no label.
		switch (id)
		{
		case 0:
			txtTabArray[0].setVisibility(View.VISIBLE);
			txtTabArray[1].setVisibility(View.GONE);
			txtTabArray[2].setVisibility(View.GONE);
			txtTabArray[3].setVisibility(View.GONE);
			txtTabArray[4].setVisibility(View.GONE);
		break;
		case 1:
			txtTabArray[0].setVisibility(View.GONE);
			txtTabArray[1].setVisibility(View.VISIBLE);
			txtTabArray[2].setVisibility(View.GONE);
			txtTabArray[3].setVisibility(View.GONE);
			txtTabArray[4].setVisibility(View.GONE);
		break;
		case 2:
			txtTabArray[0].setVisibility(View.GONE);
			txtTabArray[1].setVisibility(View.GONE);
			txtTabArray[2].setVisibility(View.VISIBLE);
			txtTabArray[3].setVisibility(View.GONE);
			txtTabArray[4].setVisibility(View.GONE);
		break;
		case 3:
			txtTabArray[0].setVisibility(View.GONE);
			txtTabArray[1].setVisibility(View.GONE);
			txtTabArray[2].setVisibility(View.GONE);
			txtTabArray[3].setVisibility(View.VISIBLE);
			txtTabArray[4].setVisibility(View.GONE);
		break;
		
		case 4:
			txtTabArray[0].setVisibility(View.GONE);
			txtTabArray[1].setVisibility(View.GONE);
			txtTabArray[2].setVisibility(View.GONE);
			txtTabArray[3].setVisibility(View.GONE);
			txtTabArray[4].setVisibility(View.VISIBLE);
		break;
		default:
		break;
		}
	}
	
}
