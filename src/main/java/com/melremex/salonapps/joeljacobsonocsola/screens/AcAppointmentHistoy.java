/*
 * Shows the status of the booking requests this phone has stored. onCreate sets up the list and
 * back button, then starts GetAppointments, which reads the stored request ids from settings,
 * sends them all in one GET, and parses the reply. onPostExecute then puts the parsed items into
 * the list's adapter on the main thread.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.AppointmentHistoryAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnAppointmentItem;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

/**
 * Lists the date, time and status of every booking request kept on this phone, as the server
 * reports them.
 */
public class AcAppointmentHistoy extends Activity {
	/**
	 * Set in onCreate before the task starts, so onPostExecute always finds it.
	 */
	private ListView listView;
	private GlobalConfigManager config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_appointment_history);
		config = new GlobalConfigManager(this);
		listView = (ListView) findViewById(R.id.listView_appointment);
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The fetch runs off the main thread; Android forbids network calls on it.
		new GetAppointments().execute();
	}

	/**
	 * Its result goes from doInBackground to onPostExecute; a null result means the fetch or parse
	 * failed.
	 */
	private class GetAppointments extends AsyncTask<Void, Void, List<EnAppointmentItem>> {
		@Override
		protected List<EnAppointmentItem> doInBackground(Void... arg0) {
			JSONArray requestIds = new JSONArray();
			// The count of stored ids; with 0 the array stays empty and the request is still sent.
			int number = config.getInt(Constants.BOOKING_NUMBER, 0);
			for (int i = 0; i < number; i++) {
				// Ids sit under BOOKING_ITEM plus an index: with a count of 2, keys BOOKING_ITEM0
				// and BOOKING_ITEM1 give an array like ["a","b"]; a missing key adds "".
				requestIds.put(config.getString(Constants.BOOKING_ITEM + i, ""));
			}
			try {
				// The whole JSON array becomes one URL-encoded requestid parameter, so its
				// brackets, quotes and commas survive in the query.
				String strRet = HttpNetServices
						.executeHttpGet("http://api.salonapp.example/apprequeststatus.aspx?requestid="
								+ URLEncoder.encode(requestIds.toString(), "UTF-8"));
				return DataParse.instance.parseListAppointment(strRet);
			} catch (Exception e) {
				Logger.error("Exception appointment history");
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<EnAppointmentItem> listAppointment) {
			// Runs on the main thread; after a failure the adapter is given null.
			listView.setAdapter(new AppointmentHistoryAdapter(AcAppointmentHistoy.this, listAppointment));
		}
	}
}
