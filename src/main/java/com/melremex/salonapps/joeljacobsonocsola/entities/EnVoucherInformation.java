package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * The count is kept as text exactly as given; nothing here parses it.
 */
public class EnVoucherInformation {
	private String description;
	private String strCount;

	public EnVoucherInformation() {
		description = "";
		strCount = "";
	}

	public EnVoucherInformation(String des, String count) {
		this.description = des;
		this.strCount = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStrCount() {
		return strCount;
	}

	public void setStrCount(String strCount) {
		this.strCount = strCount;
	}

	/**
	 * Returns both fields to the empty strings set by the default constructor, so the instance can
	 * be refilled.
	 */
	public void clearData() {
		description = "";
		strCount = "";
	}
}
