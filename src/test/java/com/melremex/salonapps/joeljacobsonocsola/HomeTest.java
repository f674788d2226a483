/*
 * Checks what the first start shows from the bundled data, and how kept data with features
 * switched off hides the scanner, bookings and gallery. The bundled values asserted here, such as
 * app id 1001 and telephone 5550100, are the ones other tests rely on.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcHome;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcTabMenu;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppRun {

	@Test
	public void firstStartShowsTheBundledSalon() {
		offline();
		startApp();
		AcHome home = screen(0);
		// Reads the shared singleton the app filled while starting.
		MasterDataInstance data = MasterDataInstance.getMasterDataInstance();
		assertEquals("Sample Salon", data.getAppName());
		assertEquals("$", data.getCurrency());
		assertEquals(2, data.getListDays().size());
		assertEquals("Nails", data.getListMenu().get(1).getName());
		assertEquals("5550100", data.getObjInfo().getTelephone());
		// A new GlobalConfigManager on the home activity reads the same stored values the app
		// wrote.
		GlobalConfigManager config = new GlobalConfigManager(home);
		assertEquals("1.0", config.getString(Constants.CURRENT_APP_VERSION, ""));
		assertEquals("1001", config.getString(Constants.APP_ID, ""));
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_scanner).getVisibility());
		// These are static fields on AcTabMenu, so they hold the tab layouts created by this
		// start.
		assertEquals(View.VISIBLE, AcTabMenu.layoutBookings.getVisibility());
		assertEquals(View.VISIBLE, AcTabMenu.layoutGallery.getVisibility());
	}

	@Test
	public void flagsOffHideScannerBookingsAndGallery() {
		// Kept data with qr, booking and gallery off. Its app name shows that it replaced the
		// bundled data.
		keptData("<salonapp><appname>Kept</appname>"
				+ "<appversion>2.0</appversion><appid>1001</appid><qr>off</qr><booking>off</booking>"
				+ "<gallery>off</gallery></salonapp>");
		startApp();
		AcHome home = screen(0);
		assertEquals(View.GONE, home.findViewById(R.id.layout_scanner).getVisibility());
		assertEquals(View.GONE, AcTabMenu.layoutBookings.getVisibility());
		assertEquals(View.GONE, AcTabMenu.layoutGallery.getVisibility());
		assertEquals("Kept", MasterDataInstance.getMasterDataInstance().getAppName());
	}
}
