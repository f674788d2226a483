/*
 * Root of the venue data read from JSON: a name plus opening hours, info, services and referrals.
 * Hours nest as hours, day, the day items, and then each item's session and session items.
 * Services nest as services, header and header items. A nested object is null when its key is
 * absent from the input.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnVenue  implements Serializable{
	private static final long serialVersionUID = 1L;

	@SerializedName("name")
	private String name;
	private JSEnHours hours;
	private JSEnInfo info;
	private JSEnServices services;
	private JSEnReferrals referrals;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public JSEnHours getHours() {
		return hours;
	}

	public void setHours(JSEnHours hours) {
		this.hours = hours;
	}

	public JSEnInfo getInfo() {
		return info;
	}

	public void setInfo(JSEnInfo info) {
		this.info = info;
	}

	public JSEnServices getServices() {
		return services;
	}

	public void setServices(JSEnServices services) {
		this.services = services;
	}

	public JSEnReferrals getReferrals() {
		return referrals;
	}

	public void setReferrals(JSEnReferrals referrals) {
		this.referrals = referrals;
	}
}
