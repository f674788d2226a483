package com.google.android.maps;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the old maps library's map view; the app only declares a field of this type.
 */
public class MapView extends View {
	public MapView(Context context) {
		super(context);
	}
}
