/*
 * Keeps the app's master data in one lazily created shared instance: app details, opening days,
 * menu, current orders, info, referrals, booking and display flags, and locations.
 * getMasterDataInstance returns the current instance. getMasterDataInstanceToParse swaps in a
 * blank one. getMasterFromNetMaster fills the instance from a network copy. Every setter stores
 * the given list or object itself, so the shared instance and its source see each other's later
 * changes.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

public class MasterDataInstance {
	/**
	 * The one shared instance, null until first requested. Inside this class the name
	 * MasterDataInstance refers to this field, not the class, because a variable obscures a type
	 * of the same name. The calls in getMasterFromNetMaster are therefore instance calls on this
	 * object.
	 */
	private static MasterDataInstance MasterDataInstance = null;

	private String appName;
	private String appVersion;
	private String appDate;
	private String currency;
	private String appID;
	private List<EnDay> listDays;
	private List<EnMenuHeader> listMenu;
	private List<EnOrder> listOrder;
	private EnInfo objInfo;
	private EnReferrals objReferral;
	/**
	 * These settings are held as text and start as empty strings. The code here stores and returns
	 * them without interpreting them.
	 */
	private String multipersonbooking;
	private String allowitembooking;
	private String requireaddress;
	private String deliveryorcollection;
	private String alwaysshowlocation;
	private String overrideoffers;
	private String recommend;
	private String bookingdivert;
	private String checkintext;
	private List<EnMultiLocation> listMultiLocations;
	/**
	 * Display switches held as text. A fresh instance starts with the QR scanner and gallery at
	 * "off" and the booking tab at "on".
	 */
	private String qrScannerStatus;
	private String galleryTabStatus;
	private String bookingTabStatus;

	public String getQrScannerStatus() {
		return qrScannerStatus;
	}

	public void setQrScannerStatus(String qrScannerStatus) {
		this.qrScannerStatus = qrScannerStatus;
	}

	public String getGalleryTabStatus() {
		return galleryTabStatus;
	}

	public void setGalleryTabStatus(String galleryTabStatus) {
		this.galleryTabStatus = galleryTabStatus;
	}

	public String getBookingTabStatus() {
		return bookingTabStatus;
	}

	public void setBookingTabStatus(String bookingTabStatus) {
		this.bookingTabStatus = bookingTabStatus;
	}

	/**
	 * Starts every text field as an empty string and every list as an empty list, so a fresh
	 * instance returns non-null values. The exception is objReferral, which stays null until
	 * setObjReferral is called.
	 */
	private MasterDataInstance() {
		appName = "";
		appVersion = "";
		appDate = "";
		currency = "";
		appID = "";
		objInfo = new EnInfo();
		listDays = new ArrayList<EnDay>();
		listMenu = new ArrayList<EnMenuHeader>();
		setListOrder(new ArrayList<EnOrder>());
		multipersonbooking = "";
		allowitembooking = "";
		requireaddress = "";
		deliveryorcollection = "";
		alwaysshowlocation = "";
		overrideoffers = "";
		recommend = "";
		bookingdivert = "";
		checkintext = "";
		listMultiLocations = new ArrayList<EnMultiLocation>();
		qrScannerStatus = "off";
		galleryTabStatus = "off";
		bookingTabStatus = "on";
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards, until
	 * getMasterDataInstanceToParse replaces it.
	 */
	public static MasterDataInstance getMasterDataInstance() {
		if (MasterDataInstance == null) {
			MasterDataInstance = new MasterDataInstance();
		}
		return MasterDataInstance;
	}

	/**
	 * Always builds a new blank instance and makes it the shared one, dropping the earlier data.
	 * Callers that kept a reference to the old instance still hold the old data.
	 */
	public static MasterDataInstance getMasterDataInstanceToParse() {
		MasterDataInstance = new MasterDataInstance();
		return MasterDataInstance;
	}

	/**
	 * Creates the shared instance if needed, copies every field from obj into it, and returns it.
	 * Lists and nested objects are taken by reference, so obj and the shared instance share them.
	 * A null field in obj replaces the default here with null, including the three display flags.
	 */
	public static MasterDataInstance getMasterFromNetMaster(
			NetMasterDataInstance obj) {
		if (MasterDataInstance == null) {
			MasterDataInstance = getMasterDataInstance();
		}
		MasterDataInstance.setAppName(obj.getAppName());
		MasterDataInstance.setAppDate(obj.getAppDate());
		MasterDataInstance.setCurrency(obj.getCurrency());
		MasterDataInstance.setAppID(obj.getAppID());
		MasterDataInstance.setAppVersion(obj.getAppVersion());
		MasterDataInstance.setObjInfo(obj.getObjInfo());
		MasterDataInstance.setListDays(obj.getListDays());
		MasterDataInstance.setListMenu(obj.getListMenu());
		MasterDataInstance.setListOrder(obj.getListOrder());
		MasterDataInstance.setObjReferral(obj.getObjReferral());

		MasterDataInstance.setMultipersonbooking(obj.getMultipersonbooking());
		MasterDataInstance.setAllowitembooking(obj.getAllowitembooking());
		MasterDataInstance.setRequireaddress(obj.getRequireaddress());
		MasterDataInstance.setDeliveryorcollection(obj
				.getDeliveryorcollection());
		MasterDataInstance
				.setAlwaysshowlocation(obj.getAlwaysshowlocation());
		MasterDataInstance.setOverrideoffers(obj.getOverrideoffers());
		MasterDataInstance.setRecommend(obj.getRecommend());
		MasterDataInstance.setBookingdivert(obj.getBookingdivert());

		MasterDataInstance
				.setListMultiLocations(obj.getListMultiLocations());
		MasterDataInstance.setCheckInText(obj.getCheckInText());

		MasterDataInstance.setQrScannerStatus(obj.getQrScannerStatus());
		MasterDataInstance.setGalleryTabStatus(obj.getGalleryTabStatus());
		MasterDataInstance.setBookingTabStatus(obj.getBookingTabStatus());
		return MasterDataInstance;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public List<EnDay> getListDays() {
		return listDays;
	}

	/**
	 * Stores the given list itself, so edits made by whoever built it show in the shared data.
	 */
	public void setListDays(List<EnDay> listDays) {
		this.listDays = listDays;
	}

	public EnInfo getObjInfo() {
		return objInfo;
	}

	public void setObjInfo(EnInfo objInfo) {
		this.objInfo = objInfo;
	}

	public List<EnMenuHeader> getListMenu() {
		return listMenu;
	}

	public void setListMenu(List<EnMenuHeader> listMenu) {
		this.listMenu = listMenu;
	}

	/**
	 * Returns the live order list, so adding or removing orders through it changes the shared
	 * instance directly.
	 */
	public List<EnOrder> getListOrder() {
		return listOrder;
	}

	/**
	 * The constructor also calls this, so the initial empty order list is set the same way as any
	 * later replacement.
	 */
	public void setListOrder(List<EnOrder> listOrder) {
		this.listOrder = listOrder;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public EnReferrals getObjReferral() {
		return objReferral;
	}

	public void setObjReferral(EnReferrals objReferral) {
		this.objReferral = objReferral;
	}

	public String getMultipersonbooking() {
		return multipersonbooking;
	}

	public void setMultipersonbooking(String multipersonbooking) {
		this.multipersonbooking = multipersonbooking;
	}

	public String getAllowitembooking() {
		return allowitembooking;
	}

	public void setAllowitembooking(String allowitembooking) {
		this.allowitembooking = allowitembooking;
	}

	public String getRequireaddress() {
		return requireaddress;
	}

	public void setRequireaddress(String requireaddress) {
		this.requireaddress = requireaddress;
	}

	public void setCheckInText(String _checkintext) {
		this.checkintext = _checkintext;
	}

	public String getDeliveryorcollection() {
		return deliveryorcollection;
	}

	public void setDeliveryorcollection(String deliveryorcollection) {
		this.deliveryorcollection = deliveryorcollection;
	}

	public String getAlwaysshowlocation() {
		return alwaysshowlocation;
	}

	public String getCheckInText() {
		return checkintext;
	}

	public void setAlwaysshowlocation(String alwaysshowlocation) {
		this.alwaysshowlocation = alwaysshowlocation;
	}

	public String getOverrideoffers() {
		return overrideoffers;
	}

	public void setOverrideoffers(String overrideoffers) {
		this.overrideoffers = overrideoffers;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getBookingdivert() {
		return bookingdivert;
	}

	public void setBookingdivert(String bookingdivert) {
		this.bookingdivert = bookingdivert;
	}

	public List<EnMultiLocation> getListMultiLocations() {
		return listMultiLocations;
	}

	public void setListMultiLocations(List<EnMultiLocation> listMultiLocations) {
		this.listMultiLocations = listMultiLocations;
	}

}
