/*
 * Holder of an email subject and message text.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * Subject and message of the recommend-by-email text.
 */
public class EnReferralsEmail {
	private String subject;
	private String message;

	/**
	 * Both start as "", so an email built before data arrives has an empty subject and body.
	 */
	public EnReferralsEmail() {
		subject = "";
		message = "";
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
