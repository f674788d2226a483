package com.urbanairship.push;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the push service's client. takeOff registers this install and gives it an APID;
 * notificationOpened plays the user opening a push with the given text.
 */
public class PushManager {

	public interface NotificationListener {
		void onNotificationOpened(String alert);
	}

	private static PushManager shared;

	private String apid;
	private NotificationListener notificationListener;

	public static void takeOff(Context context) {
		shared = new PushManager();
		shared.apid = UUID.randomUUID().toString();
	}

	/**
	 * Throws until takeOff has run, as the service is not started before.
	 */
	public static PushManager shared() {
		if (shared == null) {
			throw new IllegalStateException("takeOff must be called first");
		}
		return shared;
	}

	public String getAPID() {
		return apid;
	}

	public void setNotificationListener(NotificationListener listener) {
		notificationListener = listener;
	}

	public void notificationOpened(String alert) {
		if (notificationListener != null) {
			notificationListener.onNotificationOpened(alert);
		}
	}
}
