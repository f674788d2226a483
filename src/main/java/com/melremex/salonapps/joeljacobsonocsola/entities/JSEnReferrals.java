/*
 * JSON form of the referral settings: special offer text, SMS text, and nested email and Facebook
 * objects. Every field is null until it is set or read from input.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnReferrals implements Serializable{
	private static final long serialVersionUID = 1L;
	@SerializedName("specialoffer")
	private String specialoffer;

	public String getSpecialoffer() {
		return specialoffer;
	}

	public void setSpecialoffer(String specialoffer) {
		this.specialoffer = specialoffer;
	}

	@SerializedName("sms")
	private String sms;
	
	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	private JSEnEmail email;
	private JSEnFacebook facebook;
	
	public JSEnEmail getEmail() {
		return email;
	}

	public void setEmail(JSEnEmail email) {
		this.email = email;
	}

	public JSEnFacebook getFacebook() {
		return facebook;
	}

	public void setFacebook(JSEnFacebook facebook) {
		this.facebook = facebook;
	}

}
