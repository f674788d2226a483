package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the map renderer: it draws no map, its view lists the markers placed and the
 * camera as plain text.
 */
public class GoogleMap {
	private final TextView view;
	private final StringBuilder markers = new StringBuilder();
	private CameraUpdate camera;

	GoogleMap(TextView view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		markers.append(options).append('\n');
		show();
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	private void show() {
		view.setText(markers + (camera == null ? "" : camera.toString()));
	}
}
