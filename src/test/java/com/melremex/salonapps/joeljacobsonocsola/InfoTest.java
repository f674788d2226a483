/*
 * Checks the info screen: the rows built from the salon's contacts, hours and extra info, the
 * intent each row starts, the map screen, and a location chosen here being taken up by home. tap
 * clicks a row's inner layout and returns the next intent started, so each call consumes one
 * started intent.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcHome;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcInfo;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcMapView;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppRun {

	private AcInfo openInfo() {
		click(screen(0).findViewById(R.id.btn_info));
		return screen(0);
	}

	private Intent tap(ListView rows, String text) {
		// The click goes to the row's inner layout, which handles taps, not to the list item
		// itself.
		click(row(rows, text).findViewById(R.id.layout_general_info));
		return nextStarted();
	}

	@Test
	public void infoListsContactsHoursAndExtraInfoAndEachRowActs() {
		offline();
		startApp();
		ListView rows = openInfo().findViewById(R.id.listview_info);
		List<String> shown = allRows(rows);
		// Order is address, labelled phones, website, Facebook, Twitter handle and email, then the
		// Hours header with each day and its ranges, then Extra Info.
		assertEquals(List.of("1 High Street, Springfield, IL, 62701", "5550100 (Reception)", "5550101 (Mobile)",
				"www.salon.example", "facebook.com/samplesalon", "@samplesalon", "info@salon.example", "Hours",
				"Monday", "09:00-12:00, 13:00-17:00", "Tuesday", "09:00-17:00", "Extra Info", "Parking",
				"Free parking behind the salon"), shown);

		// Email opens a chooser that wraps the send intent; the address is the first EXTRA_EMAIL
		// entry.
		Intent mail = tap(rows, "info@salon.example");
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@salon.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Intent call = tap(rows, "5550101 (Mobile)");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550101", call.getDataString());
		assertEquals("tel:5550100", tap(rows, "5550100 (Reception)").getDataString());
		assertEquals("http://www.salon.example", tap(rows, "www.salon.example").getDataString());
		assertEquals("http://facebook.com/samplesalon", tap(rows, "facebook.com/samplesalon").getDataString());
		assertEquals("https://twitter.com/samplesalon", tap(rows, "@samplesalon").getDataString());

		click(row(rows, "1 High Street, Springfield, IL, 62701").findViewById(R.id.layout_general_info));
		AcMapView map = screen(0);
		// The map screen's first text describes the marker, named after the salon, and the camera
		// at the salon's coordinates with zoom 15.
		assertEquals("Marker \"Sample Salon\" at 39.7817,-89.6501\nCamera at 39.7817,-89.6501 zoom 15.0",
				texts(map.getWindow().getDecorView()).get(0));
	}

	@Test
	public void secondPhoneRowOnlyWhenThereIsOne() {
		offline();
		// Data with a single telephone and a website that already has a scheme.
		keptData("<salonapp><appid>1001</appid><info><telephone>5550100</telephone>"
				+ "<website>https://salon.example</website></info></salonapp>");
		startApp();
		ListView rows = openInfo().findViewById(R.id.listview_info);
		assertTrue(allRows(rows).contains("5550100"));
		// A missing second phone must leave no row reading "null".
		assertFalse(allRows(rows).contains("null"));
		assertEquals("https://salon.example", tap(rows, "https://salon.example").getDataString());
	}

	@Test
	public void locationChosenInInfoIsTakenByHome() {
		// Starts with location 1002 chosen, and the test waits for the server's data so the
		// location list is available.
		config.saveString(Constants.CHOOSED_LOCATION, "1002");
		startApp();
		waitFor("the server's data", () -> config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		AcInfo info = openInfo();
		click(info.findViewById(R.id.btn_location));
		click(row((ListView) latestDialog().findViewById(R.id.listview_location), "Riverside"));
		assertTrue(screen(0) instanceof AcHome);
		// Picking Riverside stores 1003, and the from-info key is empty again once home has taken
		// the choice.
		assertEquals("1003", config.getString(Constants.CHOOSED_LOCATION, ""));
		assertEquals("", config.getString(Constants.CHOOSED_LOCATION_FROM_INFO, ""));
		// Home reloads the data for the new location, so the test waits until APP_ID follows
		// before checking the name and phone.
		waitFor("the location's data", () -> "1003".equals(config.getString(Constants.APP_ID, "")));
		assertEquals("Sample Salon Riverside", MasterDataInstance.getMasterDataInstance().getAppName());
		assertEquals("5550300", MasterDataInstance.getMasterDataInstance().getObjInfo().getTelephone());
	}
}
