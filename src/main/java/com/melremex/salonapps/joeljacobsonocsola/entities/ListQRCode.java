/*
 * Keeps one shared, lazily created list of QR code entries. The getter returns the live list, so
 * any caller's changes are seen by all, and setListQrCodes replaces the list outright.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

public class ListQRCode {
	private static ListQRCode MasterListQR = null;

	private List<EnQRCode> listQrCodes;

	private ListQRCode() {
		listQrCodes = new ArrayList<EnQRCode>();
	}

	public static ListQRCode getMasterList() {
		if (MasterListQR == null) {
			MasterListQR = new ListQRCode();
		}
		return MasterListQR;
	}

	public List<EnQRCode> getListQrCodes() {
		return listQrCodes;
	}

	public void setListQrCodes(List<EnQRCode> listQrCodes) {
		this.listQrCodes = listQrCodes;
	}
}
