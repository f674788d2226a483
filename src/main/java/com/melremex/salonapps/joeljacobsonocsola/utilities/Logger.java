/*
 * Thin wrappers that write error, debug and info messages to the Android log under one shared tag.
 */
package com.melremex.salonapps.joeljacobsonocsola.utilities;

import android.util.Log;

public class Logger {
	private static final String TAG = "salonapp";

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
	public static void info(String msg){
		Log.i(TAG, msg);
	}
}
