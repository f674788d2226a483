package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the old maps library's activity base class: a plain Activity.
 */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
