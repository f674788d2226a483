/*
 * Holder of street, city, state, zip code and coordinates, every value kept as a string.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * The salon's address and its coordinates, kept as text.
 */
public class EnLocation {
	private String street;
	private String city;
	private String state;
	private String zipCode;
	/**
	 * Latitude and longtitude stay strings; whoever needs numbers must parse them and handle "" or
	 * bad text.
	 */
	private String latitude;
	private String longtitude;

	/**
	 * Every field starts as "", so an address with no data shows empty rather than null.
	 */
	public EnLocation() {
		street = "";
		city = "";
		state = "";
		zipCode = "";
		latitude = "";
		longtitude = "";
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
}
