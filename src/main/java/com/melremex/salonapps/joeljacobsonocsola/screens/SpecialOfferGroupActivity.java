/*
 * Tab host for the special offer tab: on creation it starts AcSpecialOffer as its child activity
 * under SPECIALTY_OFFER_TAB.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.content.Intent;
import android.os.Bundle;

public class SpecialOfferGroupActivity extends TabGroupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("SPECIALTY_OFFER_TAB", new Intent(this, AcSpecialOffer.class));
	}
}
