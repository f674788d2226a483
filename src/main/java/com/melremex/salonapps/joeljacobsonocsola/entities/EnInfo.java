/*
 * Bundles the salon's web, phone, social and email details with a location and a list of
 * extra-info entries.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's contact info. The phone titles and the second phone stay null when the data has none.
 */
public class EnInfo {
	private String website;
	private String telephone;
	/**
	 * Title of the first phone, under its name as it stands; null until set.
	 */
	private String telehone1desc;
	private String telephone2;
	private String telephone2desc;
	private String facebook;
	private String twitter;
	private String googlePlus;
	private String email;
	private EnLocation objLocation;
	private List<EnExtraInfo> listExtraInfo;

	/**
	 * Website, first phone, social links and email start as ""; telehone1desc, telephone2 and
	 * telephone2desc are not set here and stay null until their setters run.
	 */
	public EnInfo() {
		website = "";
		telephone = "";
		facebook = "";
		twitter = "";
		googlePlus = "";
		email = "";
		// A non-null empty location, so callers can read the address fields before any data is
		// set.
		objLocation = new EnLocation();
		// Starts as an empty list, never null, because there is no setter to replace it.
		listExtraInfo = new ArrayList<EnExtraInfo>();
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTelehone1desc() {
		return telehone1desc;
	}

	public void setTelehone1desc(String telehone1desc) {
		this.telehone1desc = telehone1desc;
	}

	public String getTelephone2() {
		return telephone2;
	}

	public void setTelephone2(String telephone2) {
		this.telephone2 = telephone2;
	}

	public String getTelephone2desc() {
		return telephone2desc;
	}

	public void setTelephone2desc(String telephone2desc) {
		this.telephone2desc = telephone2desc;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getGooglePlus() {
		return googlePlus;
	}

	public void setGooglePlus(String googlePlus) {
		this.googlePlus = googlePlus;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public EnLocation getObjLocation() {
		return objLocation;
	}

	public void setObjLocation(EnLocation objLocation) {
		this.objLocation = objLocation;
	}

	/**
	 * Returns the live list, so callers fill it by adding to it directly.
	 */
	public List<EnExtraInfo> getListExtraInfo() {
		return listExtraInfo;
	}
}
