package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcBookings;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcGallery;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcHome;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcServices;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcSpashScreen;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcSpecialOffer;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

	@Test
	public void launcherOpensTheFiveTabsEachWithItsFirstScreen() {
		startApp();
		assertTrue(screen(0) instanceof AcHome);
		assertTrue(screen(1) instanceof AcServices);
		assertTrue(screen(2) instanceof AcSpecialOffer);
		assertTrue(screen(3) instanceof AcBookings);
		assertTrue(screen(4) instanceof AcGallery);
	}

	@Test
	public void splashLeftWithBackStartsNothing() throws Exception {
		ActivityController<AcSpashScreen> splash = Robolectric.buildActivity(AcSpashScreen.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		Thread.sleep(3500);
		idle();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void footerButtonSwitchesTabAndShowsOnlyItsLabel() {
		startApp();
		click(tabs.findViewById(R.id.btn_services_icon));
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.txv_footer_service).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.txv_footer_home).getVisibility());
		click(tabs.findViewById(R.id.layout_gallery));
		assertEquals(4, tabs.getTabHost().getCurrentTab());
		assertEquals(View.GONE, tabs.findViewById(R.id.txv_footer_service).getVisibility());
	}

	@Test
	public void instanceIdIsMadeOnceAndKept() {
		startApp();
		String id = new GlobalConfigManager(tabs).getString(Constants.INSTANCE_ID, "");
		assertTrue(id, id.matches("[0-9A-F]{32}"));
		startApp();
		assertEquals(id, new GlobalConfigManager(tabs).getString(Constants.INSTANCE_ID, ""));
	}
}
