/*
 * Holds a voucher's description and code. Both start as empty strings unless the two-argument
 * constructor is given other values. clearData resets both to empty strings so the same object can
 * be reused for another voucher.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * The discount code is kept as text exactly as given.
 */
public class EnVoucherInformation {
	private String description;
	private String code;

	public EnVoucherInformation() {
		description = "";
		code = "";
	}

	public EnVoucherInformation(String description, String code) {
		this.description = description;
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void clearData() {
		description = "";
		code = "";
	}
}
