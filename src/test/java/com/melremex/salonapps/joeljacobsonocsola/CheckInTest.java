/*
 * Exercises the check-in screen opened from home: typed codes, scanner results returned through
 * the tab group, the six boxes that show the count, the reward at the sixth check-in and the
 * voucher list fetched from the server. todaysKey computes the day's code the same way
 * CheckQrCodeTest seeds the list of codes. Tests read the shared QR_CHECKIN_COUNT to see what was
 * kept.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcCheckIn;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;
import com.melremex.salonapps.joeljacobsonocsola.utilities.CheckQrCode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends AppRun {
	/**
	 * The six stamp images; filledBoxes counts how many show the active drawable.
	 */
	private static final int[] BOXES = { R.id.img_checkIn1, R.id.img_checkIn2, R.id.img_checkIn3,
			R.id.img_checkIn4, R.id.img_checkIn5, R.id.img_checkIn6 };

	/** Today's key in qrcodes.xml. */
	static String todaysKey() {
		// For example, day 1 gives sin(1) ≈ 0.841, times 10 is 8.41, ceil gives 9, so the key is
		// "SALON09". Day 4 gives −7.57, ceil gives −7, abs gives 7, so "SALON07". Results always
		// fall between 0 and 10.
		int id = Math.abs((int) Math.ceil(10 * Math.sin(CheckQrCode.getDayOfYear())));
		return String.format("SALON%02d", id);
	}

	private AcCheckIn openCheckIn() {
		click(screen(0).findViewById(R.id.btn_scanner));
		return screen(0);
	}

	private static int filledBoxes(Activity checkIn) {
		int filled = 0;
		for (int box : BOXES) {
			ImageView image = checkIn.findViewById(box);
			// Robolectric's shadow records which resource built the drawable, so boxes are told
			// apart by resource id, not by pixels.
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.check_in_active) {
				filled++;
			}
		}
		return filled;
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void enterCode(AcCheckIn checkIn, String code) {
		// The code button opens a one-field dialog; OK submits the code, and the result shows as
		// an alert.
		click(checkIn.findViewById(R.id.btn_check_code));
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.edt_checkin_code)).setText(code);
		click(dialog.findViewById(R.id.btn_ok_check));
	}

	@Test
	public void titleIsTheCheckInTextOrCheckIn() {
		offline();
		startApp();
		// With no checkintext in the data, the title falls back to "Check-In".
		assertEquals("Check-In", ((TextView) openCheckIn().findViewById(R.id.txv_title)).getText().toString());
		keptData("<salonapp><appid>1001</appid><qr>on</qr>"
				+ "<checkintext>Collect six stamps</checkintext></salonapp>");
		// Cleared so the next start reads the kept data rather than what was loaded before.
		clearAppState();
		startApp();
		assertEquals("Collect six stamps", ((TextView) openCheckIn().findViewById(R.id.txv_title)).getText().toString());
	}

	@Test
	public void codeChecksInOncePerDayAndBoxesKeepTheCount() {
		offline();
		startApp();
		AcCheckIn checkIn = openCheckIn();
		enterCode(checkIn, "WRONG");
		assertEquals("This code is not valid!", lastMessage());
		enterCode(checkIn, todaysKey());
		assertEquals("You just checked in!", lastMessage());
		assertEquals(1, filledBoxes(checkIn));
		// A second valid code on the same day is refused, and the stored count stays at 1.
		enterCode(checkIn, todaysKey());
		assertEquals("Already checked in today", lastMessage());
		assertEquals(1, config.getInt(Constants.QR_CHECKIN_COUNT, 0));

		// A count of 9 must show 3 boxes, that is 9 − 6. The screen is left and reopened so it
		// reads the changed count.
		config.saveInt(Constants.QR_CHECKIN_COUNT, 9);
		click(checkIn.findViewById(R.id.btn_back_from_checkin));
		assertEquals(3, filledBoxes(openCheckIn()));
	}

	@Test
	public void scannerResultComesBackThroughTheTabGroup() {
		offline();
		startApp();
		AcCheckIn checkIn = openCheckIn();
		click(checkIn.findViewById(R.id.btn_scan));
		// The scan starts the zxing SCAN action for a result. The answer must reach the check-in
		// screen through its tab-group parent to be checked.
		Intent scan = answerStartedForResult(0, new Intent().putExtra("SCAN_RESULT", "somewhere else"));
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		assertEquals("This code is not valid!", lastMessage());
		click(checkIn.findViewById(R.id.btn_scan));
		// "10-01" matches the app id 1001 once dashes are dropped, by the rule CheckQrCodeTest
		// shows.
		answerStartedForResult(0, new Intent().putExtra("SCAN_RESULT", "10-01"));
		assertEquals("You just checked in!", lastMessage());
		assertEquals(1, filledBoxes(checkIn));

		// a phone without a scanner app
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(checkIn.findViewById(R.id.btn_scan));
		assertEquals("Please install a barcode scanner", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sixthCheckInGivesTheRewardVoucher() {
		// Five stored check-ins, so today's code is the sixth.
		config.saveInt(Constants.QR_CHECKIN_COUNT, 5);
		startApp();
		AcCheckIn checkIn = openCheckIn();
		assertEquals(5, filledBoxes(checkIn));
		enterCode(checkIn, todaysKey());
		assertEquals("Thank you!\n You have a reward. Please check your vouchers.", lastMessage());
		// After the reward the boxes start again from none.
		assertEquals(0, filledBoxes(checkIn));
		waitFor("the vouchers", () -> latestDialog().findViewById(R.id.listview_voucher) != null
				&& latestDialog().findViewById(R.id.listview_voucher).getVisibility() == View.VISIBLE);
		List<String> shown = texts(latestDialog().findViewById(R.id.listview_voucher));
		assertEquals("Reward for 6 check-ins", shown.get(0));
	}

	@Test
	public void rewardThatCannotBeSentIsTold() throws Exception {
		config.saveInt(Constants.QR_CHECKIN_COUNT, 5);
		offline();
		startApp();
		AcCheckIn checkIn = openCheckIn();
		// The server is stopped only after the screen opens, so only the reward request fails. The
		// finally block restarts it for the tests that follow.
		StandInServer.stop();
		try {
			enterCode(checkIn, todaysKey());
			waitFor("the problem", () -> lastMessage().startsWith("Your reward could not be sent"));
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void getVouchersListsThisInstancesVouchersOrAsksForNetwork() throws Exception {
		startApp();
		String instance = config.getString(Constants.INSTANCE_ID, "");
		// Asks the server for a check-in of 12 for this instance, so it holds one voucher before
		// the list is requested.
		HttpNetServices.executeHttpGet("http://api.salonapp.example/checkin.aspx?appid=1001&instanceid=" + instance + "&checkincount=12");
		AcCheckIn checkIn = openCheckIn();
		checkIn.findViewById(R.id.btn_get_vouchers).performClick();
		Dialog vouchers = latestDialog();
		// The progress bar must show right after the click, before the vouchers arrive, and be
		// gone once the list shows.
		assertEquals(View.VISIBLE, vouchers.findViewById(R.id.progress_loading_voucher).getVisibility());
		ListView list = vouchers.findViewById(R.id.listview_voucher);
		waitFor("the vouchers", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
		// The expected code is the second field of this instance's first voucher as the server
		// stored it.
		String code = StandInServer.vouchers.get(instance).get(0)[1];
		assertEquals(List.of("Reward for 12 check-ins", code), texts(list));
		assertEquals(View.GONE, vouchers.findViewById(R.id.progress_loading_voucher).getVisibility());

		click(vouchers.findViewById(R.id.img_close_vouchers));
		offline();
		// Reset so the toast checked is the one from this click.
		ShadowToast.reset();
		click(checkIn.findViewById(R.id.btn_get_vouchers));
		assertEquals("Please check Internet connection", ShadowToast.getTextOfLatestToast());
	}
}
