/*
 * Groups the referral settings: special offer text, SMS text, and the email and Facebook details.
 * No constructor sets them, so every field is null until its setter is called, and callers must
 * check before use.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

public class EnReferrals {
	private String specialoffer;	
	public String getSpecialoffer() {
		return specialoffer;
	}
	public void setSpecialoffer(String specialoffer) {
		this.specialoffer = specialoffer;
	}
	private String sms;
	public String getSms() {
		return sms;
	}
	public void setSms(String sms) {
		this.sms = sms;
	}
	private EnReferralsEmail email;
	public EnReferralsEmail getEmail() {
		return email;
	}
	public void setEmail(EnReferralsEmail email) {
		this.email = email;
	}
	private EnReferralsFacebook facebook;
	public EnReferralsFacebook getFacebook() {
		return facebook;
	}
	public void setFacebook(EnReferralsFacebook facebook) {
		this.facebook = facebook;
	}	
}
