/*
 * Holder of one location's name, latitude, longitude and mappid, all as text.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * One salon location: its name, coordinates and the app id (mappid) that serves its data.
 */
public class EnMultiLocation {
	private String name;
	private String mLat;
	private String mLong;
	/**
	 * The app id whose data this location uses.
	 */
	private String mappid;

	public EnMultiLocation() {
		name = "";
		mLat = "";
		mLong = "";
		mappid = "";
	}

	/**
	 * Field-by-field copy; the copy's setters do not reach obj, and obj must not be null.
	 */
	public EnMultiLocation(EnMultiLocation obj) {
		this.name = obj.name;
		this.mLat = obj.mLat;
		this.mLong = obj.mLong;
		this.mappid = obj.mappid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setmLat(String mLat) {
		this.mLat = mLat;
	}

	public void setmLong(String mLong) {
		this.mLong = mLong;
	}

	public String getMappid() {
		return mappid;
	}

	public void setMappid(String mappid) {
		this.mappid = mappid;
	}
}
