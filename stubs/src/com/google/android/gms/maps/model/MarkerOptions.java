package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's marker description: a position and a title.
 */
public class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	@Override
	public String toString() {
		return "Marker \"" + title + "\" at " + position;
	}
}
