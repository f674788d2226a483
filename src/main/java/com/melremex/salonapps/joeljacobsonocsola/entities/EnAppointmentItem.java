/*
 * Plain holder of one request's status, request id, date and time, all kept as text with setters
 * for each.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * Status of one booking request as the server reports it.
 */
public class EnAppointmentItem {
	private String status;
	private String requestId;
	private String date;
	private String time;

	/**
	 * Every field starts as "" rather than null, so a reply that lacks a field reads as empty
	 * text.
	 */
	public EnAppointmentItem() {
		status = "";
		requestId = "";
		date = "";
		time = "";
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
