/*
 * Holder of the one request id that the booking reply parser fills.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * The server's reply to a booking request. The request id stays null when the reply holds none.
 */
public class EnBookingItem {
	/**
	 * Stays null until setRequestId is called; there is no constructor setting it.
	 */
	private String requestId;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
