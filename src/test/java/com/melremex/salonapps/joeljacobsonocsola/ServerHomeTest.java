/*
 * Runs Home against StandInServer and checks what the app keeps in config: the server's newer data
 * and version, the chosen location, the referral code and the recorded call. Tests read flags such
 * as GET_DATA_FROM_XML and CURRENT_APP_VERSION to see whether a reply was accepted. Tests that
 * expect nothing to change have no flag to wait for, so they sleep a fixed time and then idle
 * before asserting.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcHome;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcServices;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Home's jobs that go through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerHomeTest extends AppRun {

	@Test
	public void newerServerDataIsShownAndKeptForTheNextStart() {
		startApp();
		// GET_DATA_FROM_XML turning true shows the server's data was taken; only then are the
		// version 2.0 and the saved data read.
		waitFor("the server's version", () -> config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		assertEquals("2.0", config.getString(Constants.CURRENT_APP_VERSION, ""));
		assertTrue(config.getString(Constants.DATA_FROM_SHARE_PREFER, "").contains("Cut and Style"));
		AcServices services = screen(1);
		assertTrue(texts(services.findViewById(R.id.listView_menu)).contains("Cut and Style"));

		// After clearAppState and going offline, the start has only what was saved. Cut and Style
		// at the head of the menu therefore proves the server's data was kept.
		clearAppState();
		offline();
		startApp();
		assertEquals("Cut and Style", MasterDataInstance.getMasterDataInstance().getListMenu().get(0).getName());
	}

	@Test
	public void unknownAppIdChangesNothing() throws Exception {
		// 9999 is an app id the server does not know, so the start must keep the built-in menu
		// headed by Hair.
		config.saveString(Constants.CHOOSED_LOCATION, "9999");
		startApp();
		// There is no condition to wait on when nothing should change, so a fixed 1.5 s sleep and
		// an idle give any reply time to be applied.
		Thread.sleep(1500);
		idle();
		assertFalse(config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		assertEquals("Hair", MasterDataInstance.getMasterDataInstance().getListMenu().get(0).getName());
	}

	@Test
	public void unusableLocationDataChangesNothing() throws Exception {
		// Writes stubs/data/1099.xml holding only an app name; the finally block deletes it so
		// other tests never see it.
		Path broken = Paths.get("stubs", "data", "1099.xml");
		Files.write(broken, "<salonapp><appname>Broken</appname></salonapp>".getBytes(StandardCharsets.UTF_8));
		try {
			// chosen on an earlier start
			config.saveString(Constants.CHOOSED_LOCATION, "1099");
			startApp();
			Thread.sleep(1500);
			idle();
			assertFalse(config.getBoolean(Constants.GET_DATA_FROM_XML, false));
			// The unusable reply is rejected, so APP_ID stays 1001.
			assertEquals("1001", config.getString(Constants.APP_ID, ""));

			// chosen now
			config.saveString(Constants.CHOOSED_LOCATION, "");
			// The kept data offers locations A (1099) and B (1003) with appversion 9, so the
			// chooser appears on the offline start.
			keptData("<salonapp><appid>1001</appid><appversion>9</appversion><multilocations>"
					+ "<multilocation><name>A</name><mappid>1099</mappid></multilocation>"
					+ "<multilocation><name>B</name><mappid>1003</mappid></multilocation></multilocations></salonapp>");
			clearAppState();
			offline();
			startApp();
			// Going online after the start means only the choice of A reaches the server.
			online();
			click(row(latestDialog().findViewById(R.id.listview_location), "A"));
			Thread.sleep(1500);
			idle();
			// Choosing A brings the unusable data again, which is ignored: the version stays 9
			// from the kept data and APP_ID stays 1001.
			assertEquals("9", config.getString(Constants.CURRENT_APP_VERSION, ""));
			assertEquals("1001", config.getString(Constants.APP_ID, ""));
		} finally {
			Files.delete(broken);
		}
	}

	@Test
	public void chosenLocationIsKeptAndItsDataShown() {
		startApp();
		waitFor("the server's version", () -> config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		Dialog chooser = latestDialog();
		ListView locations = chooser.findViewById(R.id.listview_location);
		// Picking Riverside stores 1003 as CHOOSED_LOCATION at once. The location's own data
		// arrives later, signalled by APP_ID becoming 1003.
		click(row(locations, "Riverside"));
		assertEquals("1003", config.getString(Constants.CHOOSED_LOCATION, ""));
		waitFor("the location's data", () -> "1003".equals(config.getString(Constants.APP_ID, "")));
		assertEquals("Sample Salon Riverside", MasterDataInstance.getMasterDataInstance().getAppName());
		assertFalse(chooser.isShowing());
	}

	@Test
	public void chooserShowsOnEveryStartWhenAlwaysShowLocationIsOn() {
		offline();
		config.saveString(Constants.CHOOSED_LOCATION, "1002");
		// alwaysshowlocation set to on makes the chooser appear even though 1002 was already
		// chosen.
		keptData("<salonapp><appid>1002</appid><alwaysshowlocation>on</alwaysshowlocation>"
				+ "<multilocations><multilocation><name>A</name><mappid>1</mappid></multilocation>"
				+ "<multilocation><name>B</name><mappid>2</mappid></multilocation></multilocations></salonapp>");
		startApp();
		screen(0);
		assertTrue(latestDialog().isShowing());
		assertTrue(texts(latestDialog().findViewById(R.id.listview_location)).contains("B"));
	}

	@Test
	public void referralCodeIsFetchedOnceAndTheSameForTheInstance() {
		// "none" stands for no code yet. The wait looks for an all-digit value, which only a
		// fetched code gives.
		config.saveString(Constants.REF_ID, "none");
		startApp();
		waitFor("a referral code", () -> config.getString(Constants.REF_ID, "").matches("\\d+"));
		String code = config.getString(Constants.REF_ID, "");
		// Resetting to none and starting again must bring back the same digits, because the code
		// belongs to the instance.
		config.saveString(Constants.REF_ID, "none");
		startApp();
		waitFor("the referral code again", () -> config.getString(Constants.REF_ID, "").matches("\\d+"));
		assertEquals(code, config.getString(Constants.REF_ID, ""));
	}

	@Test
	public void nonNumericReferralReplyIsNotKept() throws Exception {
		offline();
		keptData("<salonapp><appid>9999</appid></salonapp>");
		startApp();
		Thread.sleep(1500);
		// After the fixed wait REF_ID must still be empty; a non-numeric reply is never stored.
		assertEquals("", config.getString(Constants.REF_ID, ""));
	}

	@Test
	public void callButtonAsksThenCallsTheSalonAndTheCallIsRecorded() {
		startApp();
		AcHome home = screen(0);
		click(home.findViewById(R.id.btn_call));
		Dialog dialog = latestDialog();
		assertEquals("Sample Salon", ((TextView) dialog.findViewById(R.id.txv_app_name)).getText().toString());
		assertEquals("Call: 5550100", ((TextView) dialog.findViewById(R.id.txv_phone_number)).getText().toString());
		// Declining closes the dialog and starts nothing.
		click(dialog.findViewById(R.id.btn_no_call));
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());

		click(home.findViewById(R.id.btn_call));
		click(latestDialog().findViewById(R.id.btn_yes_call));
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent dials the same number the dialog showed.
		assertEquals("tel:5550100", call.getDataString());
		String instance = config.getString(Constants.INSTANCE_ID, "");
		// The server records calls as appid/instance/android, so this entry for 1001 and this
		// instance shows the call was logged.
		waitFor("the call to be recorded", () -> StandInServer.calls.contains("1001/" + instance + "/android"));
	}
}
