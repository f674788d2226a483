/*
 * Keeps one shared, lazily created list of vouchers. getMasterList builds it with an empty list on
 * first use and returns the same object afterwards. getListVouchers hands out the live list, and
 * setListVouchers swaps in the caller's list itself.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

public class MasterManageDataVouchers {
	private static MasterManageDataVouchers MasterListVouchers = null;

	private List<EnVoucherInformation> listVouchers;

	private MasterManageDataVouchers() {
		listVouchers = new ArrayList<EnVoucherInformation>();
	}

	public static MasterManageDataVouchers getMasterList() {
		if (MasterListVouchers == null) {
			MasterListVouchers = new MasterManageDataVouchers();
		}
		return MasterListVouchers;
	}

	public List<EnVoucherInformation> getListVouchers() {
		return listVouchers;
	}

	public void setListVouchers(List<EnVoucherInformation> _listVoucher) {
		this.listVouchers = _listVoucher;
	}
}
