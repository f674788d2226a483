/*
 * Holds one shared copy of the app's master data: app identity strings, currency, menu headers,
 * opening days, info, locations, orders, referrals and a set of string switches. Callers reach it
 * through two static accessors. getMasterDataInstance creates the instance lazily and then keeps
 * returning it, while getMasterDataInstanceToParse always swaps in a fresh default one. Each field
 * is a plain property, and the getters hand back the very lists and objects stored here.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

public class NetMasterDataInstance {
    /**
     * The shared instance. It is null until a static accessor creates it, and it is replaced each
     * time getMasterDataInstanceToParse runs.
     */
    private static NetMasterDataInstance MasterDataInstance = null;
    /**
     * Private, so instances come only from the static accessors. Strings start empty and lists
     * start as new empty lists, so getters on a fresh instance do not return null. The exceptions
     * are objReferral and checkintext, which stay null until set.
     */
    private NetMasterDataInstance() {
        appName = "";
        appVersion = "";
        appDate = "";
        currency = "";
        appID = "";
        listMenu = new ArrayList<EnMenuHeader>();
        listDays = new ArrayList<EnDay>();
        objInfo = new EnInfo();
        multipersonbooking = "";
        allowitembooking = "";
        requireaddress = "";
        deliveryorcollection = "";
        alwaysshowlocation = "";
        overrideoffers = "";
        recommend = "";
        bookingdivert = "";
        listMultiLocations = new ArrayList<EnMultiLocation>();
        listOrder = new ArrayList<EnOrder>();
        // These three start with explicit values rather than empty strings: the QR scanner and
        // gallery tab are "off" and the booking tab is "on".
        qrScannerStatus = "off";
        galleryTabStatus = "off";
        bookingTabStatus = "on";
    }

    private String appName;
    private String appVersion;
    private String appDate;
    private String currency;
    private String appID;
    /**
     * Not assigned in the constructor, so getObjReferral returns null until setObjReferral is
     * called.
     */
    private EnReferrals objReferral;

    /**
     * Kept as raw strings that the constructor starts empty; nothing in this class reads or
     * interprets them.
     */
    private String multipersonbooking;
    private String allowitembooking;
    private String requireaddress;
    private String deliveryorcollection;
    private String alwaysshowlocation;
    private String overrideoffers;
    private String recommend;
    private String bookingdivert;
    private List<EnMultiLocation> listMultiLocations;
    /**
     * The constructor leaves this null, so getCheckInText returns null until setCheckInText stores
     * a value.
     */
    private String checkintext;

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

    public String getDeliveryorcollection() {
        return deliveryorcollection;
    }

    public void setDeliveryorcollection(String deliveryorcollection) {
        this.deliveryorcollection = deliveryorcollection;
    }

    public String getAlwaysshowlocation() {
        return alwaysshowlocation;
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
    public String getCheckInText() {
        return checkintext;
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

    public String getQrScannerStatus() {
        return qrScannerStatus;
    }

    public void setCheckInText(String checkInText){
        this.checkintext = checkInText;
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
     * These have no initialisers of their own, so their defaults come only from the constructor.
     */
    private String qrScannerStatus;
    private String galleryTabStatus;
    private String bookingTabStatus;

    /**
     * The first call builds a default instance. Later calls return that same object, along with
     * any values set on it since.
     */
    public static NetMasterDataInstance getMasterDataInstance() {
        if (MasterDataInstance == null) {
            MasterDataInstance = new NetMasterDataInstance();
        }
        return MasterDataInstance;
    }

    /**
     * Always replaces the shared instance with a fresh default one and returns it, so later
     * getMasterDataInstance calls no longer see data set earlier. Code still holding the previous
     * object keeps its old values.
     */
    public static NetMasterDataInstance getMasterDataInstanceToParse() {
        MasterDataInstance = new NetMasterDataInstance();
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

    /**
     * Starts empty; setListDays stores the passed list reference as is.
     */
    private List<EnDay> listDays;
    private EnInfo objInfo;

    public List<EnDay> getListDays() {
        return listDays;
    }

    public void setListDays(List<EnDay> listDays) {
        this.listDays = listDays;
    }

    public EnInfo getObjInfo() {
        return objInfo;
    }

    public void setObjInfo(EnInfo objInfo) {
        this.objInfo = objInfo;
    }

    /**
     * Both lists start empty, and their setters store whatever list is passed.
     */
    private List<EnMenuHeader> listMenu;
    private List<EnOrder> listOrder;

    public List<EnMenuHeader> getListMenu() {
        return listMenu;
    }

    public void setListMenu(List<EnMenuHeader> listMenu) {
        this.listMenu = listMenu;
    }

    public List<EnOrder> getListOrder() {
        return listOrder;
    }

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
}
