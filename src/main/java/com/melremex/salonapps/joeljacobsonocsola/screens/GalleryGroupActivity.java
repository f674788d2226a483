/*
 * Tab container for the gallery: on creation it starts AcGallery as its first child, keyed by
 * GALLERY_TAB, through TabGroupActivity.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * Group activity contains Gallery activity.
 */
public class GalleryGroupActivity extends TabGroupActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity(Constants.GALLERY_TAB, new Intent(this, AcGallery.class));
	}
	
}
