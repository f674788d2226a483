/*
 * Shows the splash layout, then a background thread waits SLEEP_TIME seconds (3 × 1000 = 3000 ms),
 * opens AcTabMenu and finishes this screen. If the sleep is interrupted, the exception is ignored
 * and the launch check runs at once.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melremex.salonapps.joeljacobsonocsola.R;

/**
 * Splash screen appears for 3s and then user can open main screen
 * 
 */
public class AcSpashScreen extends Activity
{
	/*
	 * --------------------------------------
	 * Variable's declaration
	 * --------------------------------------
	 */
	private static long SLEEP_TIME = 3;

	/*
	 * --------------------------------------
	 * Function's process
	 * --------------------------------------
	 */
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_splash_screen);
		IntentLauncher launcher = new IntentLauncher();
		launcher.start();
	}

	/**
	 * Count down 3 second then go to Tab Menu view
	 */
	private class IntentLauncher extends Thread
	{
		/**
		 * Sleep 3 second then come to Tab Home screen
		 */
		@Override
		public void run()
		{
			try
			{
				// Sleeping
				Thread.sleep(SLEEP_TIME * 1000);
			}
			catch (Exception e)
			{
			}
			// A splash screen that was left or rebuilt meanwhile starts nothing.
			if (!isFinishing() && !isDestroyed())
			{
				// Starting the activity and finishing happen on the background thread, not the UI
				// thread.
				Intent intent = new Intent(AcSpashScreen.this, AcTabMenu.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
