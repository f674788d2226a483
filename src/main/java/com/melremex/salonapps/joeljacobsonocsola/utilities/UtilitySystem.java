/*
 * Static helpers that check network connectivity and force the soft keyboard open or closed
 * through system services.
 */
package com.melremex.salonapps.joeljacobsonocsola.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilitySystem
{
	public static boolean isConnectedNetwork(Context context)
	{
		boolean isConnected = false;
		ConnectivityManager connM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connM.getActiveNetworkInfo();
		
		// No active network gives null, so the result is true only when one exists and is both
		// available and connected.
		if (net != null && net.isAvailable() && net.isConnected())
		{
			isConnected = true;
		}
		
		return isConnected;
	}
	
	public static void forceShowKeyboard(Context context)
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard with the forced flag, without naming any view or window.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	public static void forceHideKeyboard(Context context, EditText edt)
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard attached to the given field's window.
		imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
	}
}
