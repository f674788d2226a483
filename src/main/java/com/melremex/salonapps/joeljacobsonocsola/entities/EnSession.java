/*
 * Holder of one opening and closing time, as text.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * One opening session of a day, as open and close times.
 */
public class EnSession {
	private String open;
	private String close;

	public EnSession() {
		open = "";
		close = "";
	}

	/**
	 * Copies both times; the copy's setters leave obj unchanged.
	 */
	public EnSession(EnSession obj) {
		this.open = obj.open;
		this.close = obj.close;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}
}
