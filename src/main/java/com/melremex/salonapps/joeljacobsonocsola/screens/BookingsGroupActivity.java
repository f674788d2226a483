/*
 * Tab container for bookings: on creation it starts AcBookings as its first child, keyed by
 * BOOKING_TAB, through TabGroupActivity.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * Group activity contains Bookings screen.
 */
public class BookingsGroupActivity extends TabGroupActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity(Constants.BOOKING_TAB, new Intent(this,
				AcBookings.class));
	}
}
