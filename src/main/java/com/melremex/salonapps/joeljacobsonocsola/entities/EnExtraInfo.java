/*
 * Holder of a title and description, with a copy constructor.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * A titled extra-info entry of the salon's info.
 */
public class EnExtraInfo {
	private String title;
	private String description;

	public EnExtraInfo() {
		title = "";
		description = "";
	}

	/**
	 * Copies both strings from obj, so later setters on either object do not affect the other; obj
	 * must not be null.
	 */
	public EnExtraInfo(EnExtraInfo obj) {
		this.title = obj.title;
		this.description = obj.description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
