/*
 * Shared keys and codes: config keys, request and result codes, extras keys and the child IDs of
 * the tab groups. Callers look values up by these names, so changing a string changes which stored
 * entries or extras match.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

/**
 * 
 * Storing all variables used in app.
 */
public interface Constants
{
	/*
	 * --------------------------------------
	 * Global Configuration
	 * --------------------------------------
	 */
	public static final String DATA_FROM_SHARE_PREFER = "DATA_FROM_SHARE_PREFER";
	public static final String CURRENT_APP_VERSION = "CURRENT_APP_VERSION";
	public static final String APP_ID = "APP_ID";
	/**
	 * Config key for the instance ID that AcTabMenu generates and saves.
	 */
	public static final String INSTANCE_ID = "INSTANCE_ID";
	public static final String QR_CHECKIN_COUNT="QR_CHECKIN_COUNT";
	
	/*
	 * --------------------------------------
	 * Action
	 * --------------------------------------
	 */
	public static final int PICK_CONTACT = 1;
	/**
	 * The QR result codes reuse the numbers of the request codes (1 and 2), so a value tells which
	 * meaning it has only together with where it is read.
	 */
	public static final int QRCODE_VALID = 1;
	public static final int QRCODE_INVALID = 2;
	public static final int SCAN_QR_CODE = 2;

	/*
	 * --------------------------------------
	 * Key to save state
	 * --------------------------------------
	 */
	
	// Home Activity Key 
	public static final int INFO_TYPE1 = 0;
	/**
	 * Four consecutive values starting at 0, usable as indices.
	 */
	public static final int INFO_TYPE2 = 1;
	public static final int INFO_TYPE3 = 2;
	public static final int INFO_TYPE4 = 3;
		
	// Menu Activity Key
	public final static String BUNDLE_ITEM_NAME = "bundle_name";
	public final static String BUNDLE_ITEM_DETAIL_NAME = "bundle_detail";
	
	/**
	 * Config key for a boolean that callers read with a default of false and pass to
	 * BuSalonApp.getMasterData.
	 */
	public final static String GET_DATA_FROM_XML = "GET_DATA_FROM_XML";
	public final static String OFF = "off";
	public final static String ON = "on";
	
	// Remind Activity key
	public final static String BOOKING_ITEM = "BOOKING_ITEM";
	public final static String BOOKING_TEL = "BOOKING_TEL";
	public final static String BOOKING_EMAIL = "BOOKING_EMAIL";
	public final static String BOOKING_NUMBER = "BOOKING_NUMBER";
	public final static String BOOKING_PEOPLE_NUMBER = "BOOKING_PEOPLE_NUMBER";
	public final static String BOOKING_NAME = "BOOKING_NAME";
	public final static String BOOKING_ADDRESS = "BOOKING_ADDRESS";
	
	// TAB NAME
	public final static String HOME_TAB  = "HOME_TAB";
	/**
	 * Tab names serve as child IDs for startChildActivity in the group activities.
	 */
	public final static String SERVICE_TAB = "SERVICE_TAB";
	public final static String SPECIALTY_OFFER_TAB = "SPECIALTY_OFFER_TAB";
	public final static String BOOKING_TAB ="BOOKING_TAB";
	public final static String GALLERY_TAB ="GALLERY_TAB";
	/**
	 * AcTabMenu uses this as the default when it reads INSTANCE_ID.
	 */
	public final static String EMPTY_STRING ="";
	
	public final static String CHOOSED_LOCATION = "CHOOSED_LOCATION";	
	public final static String CHOOSED_LOCATION_FROM_INFO = "CHOOSED_LOCATION_FROM_INFO";
	public final static String REF_ID="REF_ID";
	/**
	 * Extras key that AcTabMenu reads to show a message dialog at start.
	 */
	public final static String NOTIFICATION_MESSAGE="NOTIFICATION_MESSAGE";

}
