/*
 * Holder of a Facebook post's message, link and picture text.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * Message, link and picture of the recommend-on-Facebook post.
 */
public class EnReferralsFacebook {
	private String message;
	private String link;
	private String picture;

	/**
	 * All three start as "", so a post built before data arrives carries no link or picture.
	 */
	public EnReferralsFacebook() {
		message = "";
		link = "";
		picture = "";
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
