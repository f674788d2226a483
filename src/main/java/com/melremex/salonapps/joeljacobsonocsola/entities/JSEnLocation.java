/*
 * Location read from JSON with latitude, longitude and an address. The coordinates stay as text,
 * so callers must parse them into numbers themselves.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnLocation implements Serializable {
	private static final long serialVersionUID = 8379724289603854753L;
	@SerializedName("lat")
	private String lat;
	/**
	 * "long" is a Java keyword and cannot name a field, so the JSON key "long" is mapped onto
	 * longStr.
	 */
	@SerializedName("long")
	private String longStr;

	private JSEnAddress address;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongStr() {
		return longStr;
	}

	public void setLongStr(String longStr) {
		this.longStr = longStr;
	}

	public JSEnAddress getAddress() {
		return address;
	}

	public void setAddress(JSEnAddress address) {
		this.address = address;
	}

}
