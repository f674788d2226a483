/*
 * Calls CheckQrCode's rules directly, with no screen. A typed code must equal today's key exactly.
 * A scan must either match the app id loosely or be a URL on the expected domain that carries the
 * app id and today's key. The setup seeds every key todaysKey can produce, so the tests pass on
 * any day of the year.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnQRCode;
import com.melremex.salonapps.joeljacobsonocsola.entities.ListQRCode;
import com.melremex.salonapps.joeljacobsonocsola.utilities.CheckQrCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of a check-in code and of a scanned QR result (1 valid, 2 not). */
@RunWith(RobolectricTestRunner.class)
public class CheckQrCodeTest extends AppRun {
	private String key;

	@Before
	public void loadCodes() {
		// Computed with the same formula the app uses for the current day.
		key = CheckInTest.todaysKey();
		for (int id = 0; id <= 10; id++) {
			// Adds SALON00 to SALON10, the full 0–10 range of the key formula, so today's key is
			// always in the list.
			ListQRCode.getMasterList().getListQrCodes().add(new EnQRCode(String.format("SALON%02d", id), " " + id + " "));
		}
	}

	@Test
	public void codeMustBeTodaysKeyExactly() {
		assertEquals(1, CheckQrCode.checkInWithCode(key));
		assertEquals(2, CheckQrCode.checkInWithCode(key.toLowerCase()));
		// Picks any seeded key other than today's, which must be refused.
		String otherDay = key.equals("SALON00") ? "SALON01" : "SALON00";
		assertEquals(2, CheckQrCode.checkInWithCode(otherDay));
	}

	@Test
	public void scanOfTheAppIdMatchesIgnoringSpacesDashesAndCase() {
		// Spaces, dashes and case are ignored on both sides, so " ab 1-2" equals "Ab-12", while a
		// different digit is refused.
		assertEquals(1, CheckQrCode.checkInWithQRCodeResult("Ab-12", " ab 1-2"));
		assertEquals(2, CheckQrCode.checkInWithQRCodeResult("Ab-12", "ab13"));
	}

	@Test
	public void scannedUrlNeedsTheDomainTheAppIdAndTodaysKey() {
		// The parameter name and the app-id prefix ignore case, and https with www is accepted.
		// Another app id, another domain, trailing text after the key, a wrong key or a space in
		// the path are each refused.
		assertEquals(1, CheckQrCode.checkInWithQRCodeResult("AB-12", "http://qrcode.example/c?x=1&checkin=ab-" + key));
		assertEquals(1, CheckQrCode.checkInWithQRCodeResult("AB-12", "https://www.qrcode.example/?CHECKIN=AB-" + key));
		assertEquals(2, CheckQrCode.checkInWithQRCodeResult("AB-12", "http://qrcode.example/?checkin=CD-" + key));
		assertEquals(2, CheckQrCode.checkInWithQRCodeResult("AB-12", "http://other.example/?checkin=AB-" + key));
		assertEquals(2, CheckQrCode.checkInWithQRCodeResult("AB-12", "http://qrcode.example/?checkin=AB-" + key + "-1"));
		assertEquals(2, CheckQrCode.checkInWithQRCodeResult("AB-12", "http://qrcode.example/?checkin=AB-WRONG"));
		assertEquals(2, CheckQrCode.checkInWithQRCodeResult("AB-12", "http://qrcode.example/a b?checkin=AB-" + key));
	}
}
