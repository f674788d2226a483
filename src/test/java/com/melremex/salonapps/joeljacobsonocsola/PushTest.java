/*
 * Checks the push path: opening a notification through PushManager must start the tab screen with
 * the message, and AcTabMenu then shows that message in an alert. A start without a message must
 * show no alert and carry no NOTIFICATION_MESSAGE extra.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melremex.salonapps.joeljacobsonocsola.screens.AcTabMenu;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppRun {

	@Test
	public void openedPushStartsTheTabsWithItsText() {
		// Requiring an APID first makes a missing registration fail here rather than at the later
		// intent check.
		assertNotNull(PushManager.shared().getAPID());
		PushManager.shared().notificationOpened("Half price on Tuesdays");
		Intent opened = nextStarted();
		assertEquals(AcTabMenu.class.getName(), opened.getComponent().getClassName());
		// The captured intent is handed to a newly built AcTabMenu, so its extras reach the screen
		// that shows the dialog.
		Robolectric.buildActivity(AcTabMenu.class, opened).setup();
		assertEquals("Half price on Tuesdays",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void startWithoutMessageShowsNoDialog() {
		offline();
		startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(tabs.getIntent().getStringExtra(Constants.NOTIFICATION_MESSAGE));
	}
}
