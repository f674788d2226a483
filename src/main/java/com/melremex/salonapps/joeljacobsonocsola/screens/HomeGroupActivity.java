/*
 * Tab host for the home tab: on creation it opens AcHome as its first child activity under the key
 * HOME_TAB.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.content.Intent;
import android.os.Bundle;

public class HomeGroupActivity extends TabGroupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("HOME_TAB", new Intent(this, AcHome.class));
	}
}
