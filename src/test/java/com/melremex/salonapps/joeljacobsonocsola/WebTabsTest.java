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

		// a link of the site's own opens in the tab, any other in the browser
		WebView web = screen.findViewById(webView);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&page=2");
		assertEquals(url + "&page=2", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
		assertEquals(url + "&page=2", shadowOf(web).getLastLoadedUrl());
		assertEquals("https://elsewhere.example/", nextStarted().getDataString());
	}

	@Test
	public void specialOffersPage() {
		loadsWithSpinnerOrAsksForNetwork(2, R.id.webview_special_offers, "https://api.offers-host.example/offers.aspx?appid=1001");
	}

	@Test
	public void galleryPage() {
		loadsWithSpinnerOrAsksForNetwork(4, R.id.webview_gallery, "https://api.salonapp.example/gallery.aspx?appid=1001");
	}
}
