/*
 * Starts the push library for the application and, when the user opens a push, launches the tab
 * menu carrying the push's alert text.
 */
package com.melremex.salonapps.joeljacobsonocsola.pushnotification;

import android.app.Application;
import android.content.Intent;

import com.melremex.salonapps.joeljacobsonocsola.screens.AcTabMenu;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;
import com.urbanairship.push.PushManager;

/**
 * Registers the app with the push service and opens the tabs with the text of a push that the
 * user opens.
 */
public class PushNotificationManagement {

	public static void startUAService(final Application application) {
		// takeOff must run before PushManager.shared() is used, so the listener below is set only
		// after the library is started.
		PushManager.takeOff(application);
		PushManager.shared().setNotificationListener(new PushManager.NotificationListener() {
			@Override
			public void onNotificationOpened(String alert) {
				Intent launch = new Intent(application, AcTabMenu.class);
				// The intent starts from the Application context, not an activity, so Android
				// requires FLAG_ACTIVITY_NEW_TASK.
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The alert text rides under Constants.NOTIFICATION_MESSAGE for the tab menu to
				// read.
				launch.putExtra(Constants.NOTIFICATION_MESSAGE, alert);
				application.startActivity(launch);
			}
		});
	}
}
