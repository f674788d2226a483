/*
 * Tab host for the services tab: on creation it starts AcServices as its child activity under the
 * key SERVICE_TAB.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.content.Intent;
import android.os.Bundle;

public class ServiceGroupActivity extends TabGroupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("SERVICE_TAB", new Intent(this, AcServices.class));
	}
}
