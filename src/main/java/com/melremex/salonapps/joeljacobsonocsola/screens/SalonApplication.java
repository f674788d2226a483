/*
 * Starts the push notification service as the process is created, before the base onCreate runs;
 * any exception is logged so application startup still goes on.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Application;

import com.melremex.salonapps.joeljacobsonocsola.pushnotification.PushNotificationManagement;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

public class SalonApplication extends Application
{
	public void onCreate(){
		try
		{
			PushNotificationManagement.startUAService(this);
			
			Logger.error("SalonApplication oncreate");
		}
		catch (Exception ex) 
		{
			Logger.error(ex.getMessage());
		}
		super.onCreate();
	}
}
