package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Special Offers and Gallery tabs show a page of the salon's site. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest extends AppRun {

	private void loadsWithSpinnerOrAsksForNetwork(int tab, int webView, String url) {
		offline();
		startApp();
		Activity screen = screen(tab);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txv_check_connection).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.progress_loading_web).getVisibility());
		assertNull(shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl());

		online();
		screen(0);
		screen = screen(tab);
		assertEquals(url, shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_loading).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_loading_web).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.txv_check_connection).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_webview).getVisibility());
	}

	@Test
	public void specialOffersPage() {
		loadsWithSpinnerOrAsksForNetwork(2, R.id.webview_special_offers, "http://api.offers-host.example/offers.aspx?appid=1001");
	}

	@Test
	public void galleryPage() {
		loadsWithSpinnerOrAsksForNetwork(4, R.id.webview_gallery, "http://api.salonapp.example/gallery.aspx?appid=1001");
	}
}
