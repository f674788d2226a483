/*
 * Shows the booking basket held in the shared master data's order list, with its total, and lets
 * the user remove one item or clear them all. A booking dialog collects contact details, date,
 * time and options, and sends the whole booking as URL-encoded JSON in a single GET. Request ids
 * returned by the server are kept in config as BOOKING_NUMBER plus BOOKING_ITEM0..n-1, and the
 * newest one is polled for its status every INTERVAL while that status contains "pending". When
 * the status changes, the user is offered, once per request id, to add the appointment to the
 * calendar. The picker fields year, month, day, hour and nMinute are written by the picker
 * listeners and read by prepareJsonService, which must build webserviceBooking before ProcessData
 * runs.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.TotalOrderAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnAppointmentItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnBookingItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnOrder;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;
import com.melremex.salonapps.joeljacobsonocsola.utilities.NumberPicker;
import com.melremex.salonapps.joeljacobsonocsola.utilities.UtilitySystem;
import com.urbanairship.push.PushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcBookings extends Activity implements OnClickListener {
	/**
	 * Static flag telling whether the polling loop is active, so that a "pending" reply does not
	 * start a second self-rescheduling chain; being static, it is shared by every instance of this
	 * screen.
	 */
	private static boolean isStartHandler = false;
	/**
	 * Delay between status polls in milliseconds, so 10000 means one request every 10 seconds.
	 */
	private static final int INTERVAL = 10000;

	/**
	 * Shown both when no network is detected and when the booking request yields no parsable
	 * booking.
	 */
	private static final String MESSAGE_CHECK_INTERNET = "There was a problem, please check you are connected to the internet";
	private static final String TITLE_DIALOG_APPOINTMENT_UPDATE = "Appointment Status";

	private TextView layoutNoneOrder;
	private LinearLayout layoutHaveOrder;
	private LinearLayout layoutRequestRooking, layoutTotalPrice;
	private LinearLayout layoutAppointment;
	private ListView listView;
	private TotalOrderAdapter adapter;
	private TextView txvPrice, txvTotalPrice;
	private TextView txvAppointmentStatus;
	private TextView txvAppointDateTime;
	Button btnPeopleNumber, btnAppointDate, btnAppointTime, btnSaveInfor;
	EditText edtName, edtEmail, edtTeplephone, edtSpecialReq, edtAddress;
	NumberPicker numPeople;
	ImageView imgCancel;
	LinearLayout layoutEnterInfomation;
	LinearLayout peeps;
	private ImageView btnHistoryAppoint;
	/**
	 * The hosting parent activity; dialogs, toasts and the phone intent use it as their context,
	 * and onClick casts it to TabGroupActivity.
	 */
	private Activity mActivity;
	/**
	 * Currency prefix for the total, assigned in onResume from the master data.
	 */
	private String currency;
	private GlobalConfigManager config;
	/**
	 * Request ids in the order they were stored; the last element is the newest booking, whose
	 * status is displayed and polled.
	 */
	private List<String> listBookingRequestId;
	private int noPeople;
	private float totalPrice = 0f;
	private String webserviceBooking = "";
	/**
	 * Static so that enableButtonRequest can reset it without an instance; a successful booking
	 * disables it and labels it "Placed" until that reset.
	 */
	public static Button btnRequestBooking;
	private Button btnClearOrder;
	private MasterDataInstance objData;
	Dialog confirmDialog;
	private Boolean willCollect;
	CheckBox chkBoxCollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_booking);

		// getParent() returns the enclosing activity; this screen relies on being embedded in one.
		mActivity = getParent();
		config = new GlobalConfigManager(this);
		// The shared master data; the stored boolean flag is passed through to choose how
		// getMasterData obtains it.
		objData = BuSalonApp.getMasterData(config.getBoolean(
				"GET_DATA_FROM_XML", false));
		layoutHaveOrder = (LinearLayout) findViewById(R.id.layout_have_order);
		layoutNoneOrder = (TextView) findViewById(R.id.layout_none_order);
		btnClearOrder = (Button) findViewById(R.id.btn_clear_order);
		btnClearOrder.setOnClickListener(onBtnClearOrder);
		layoutRequestRooking = (LinearLayout) findViewById(R.id.layout_request_booking);
		layoutAppointment = (LinearLayout) findViewById(R.id.layout_apointment);
		btnHistoryAppoint = (ImageView) findViewById(R.id.btn_histoty_booking);
		btnHistoryAppoint.setOnClickListener(this);
		txvAppointDateTime = (TextView) findViewById(R.id.txv_appoint_date_time);
		txvAppointmentStatus = (TextView) findViewById(R.id.txv_appoint_status);
		btnRequestBooking = (Button) findViewById(R.id.btn_request_booking);
		// The basket and empty views are toggled as a set here and again in onResume, the remove
		// handler and the clear handler, so a layout change must be applied in all four places.
		if (objData.getListOrder() != null && objData.getListOrder().size() > 0) {
			setTotalPrice();
			layoutHaveOrder.setVisibility(View.VISIBLE);
			layoutNoneOrder.setVisibility(View.GONE);
			btnClearOrder.setVisibility(View.VISIBLE);
			layoutRequestRooking.setVisibility(View.VISIBLE);
		} else {
			layoutHaveOrder.setVisibility(View.GONE);
			layoutNoneOrder.setVisibility(View.VISIBLE);
			btnClearOrder.setVisibility(View.GONE);
			layoutRequestRooking.setVisibility(View.GONE);
		}

		// Must run after the appointment views are found, because it toggles them and starts a
		// status request whose result writes txvAppointDateTime.
		getDataOfBooking(); // get list all id booking

		// Set data for list total order
		listView = (ListView) findViewById(R.id.listView_total_order);
		adapter = new TotalOrderAdapter(this);
		// Row remove clicks are routed to onImgClearClick, which finds the order by the row's name
		// and price.
		adapter.setLayoutOnClick(onImgClearClick);
		listView.setAdapter(adapter);
		findViewById(R.id.btn_booking_call).setOnClickListener(this);
		findViewById(R.id.btn_request_booking).setOnClickListener(this);
	}

	/**
	 * Reads the count and then each id by index; for example, BOOKING_NUMBER 3 reads
	 * BOOKING_ITEM0, BOOKING_ITEM1 and BOOKING_ITEM2. A missing key yields "" and is still added.
	 * The appointment line appears when any id exists, the history button only when there are two
	 * or more, and the status of the last id is fetched at once.
	 */
	private void getDataOfBooking() {
		// check list apoinment
		int number = config.getInt("BOOKING_NUMBER", 0);
		listBookingRequestId = new ArrayList<String>();
		if (number > 0) {
			for (int i = 0; i < number; i++) {
				String temp = config.getString("BOOKING_ITEM" + i, "");
				Logger.error("Apoint item: " + temp);
				listBookingRequestId.add(temp);
			}
		}

		if (listBookingRequestId.size() <= 0) {
			layoutAppointment.setVisibility(View.GONE);
			btnHistoryAppoint.setVisibility(View.GONE);
		} else {
			layoutAppointment.setVisibility(View.VISIBLE);
			btnHistoryAppoint.setVisibility(View.VISIBLE);
			// With exactly one stored id, the appointment line is shown but there is no history to
			// open.
			if (listBookingRequestId.size() <= 1) {
				btnHistoryAppoint.setVisibility(View.GONE);
			}
			// Ids are only ever appended, so the last index is the most recent booking.
			updateNewAppointment(listBookingRequestId.get(listBookingRequestId
					.size() - 1));

		}
	}

	// check history of booking
	private void checkDataBooking() {
		// Only ever shows the history button, after a new id is appended; hiding is left to
		// getDataOfBooking and onResume.
		if (listBookingRequestId.size() > 1) {
			btnHistoryAppoint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Recomputes the total from zero by summing getPricePaid over every order; for example, 12.5
	 * and 7.5 give 20.00. %.2f formats with the default locale, so the decimal separator follows
	 * the device settings.
	 */
	private void setTotalPrice() {
		List<EnOrder> listOrder = objData.getListOrder();
		int nSize = listOrder.size();
		totalPrice = 0f;
		for (int i = 0; i < nSize; i++) {
			totalPrice += listOrder.get(i).getPricePaid();
		}
		if (txvPrice != null) {
			txvPrice.setText(currency + String.format("%.2f", totalPrice));
		}
	}

	/**
	 * Removes the tapped row's order from the shared list by building a probe EnOrder from the
	 * row's name and the adapter item's price, then deleting the first order that isOnOrderList
	 * matches. Emptying the list switches the screen to its empty layout; otherwise the list is
	 * refreshed and the request button is re-enabled.
	 */
	OnClickListener onImgClearClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Assumes the clicked view sits directly inside the row's RelativeLayout, which also
			// holds the name TextView.
			RelativeLayout parent = (RelativeLayout) v.getParent();
			TextView txvName = (TextView) parent
					.findViewById(R.id.txv_total_order_name);
			EnOrder order = new EnOrder();
			order.setName(txvName.getText().toString());
			// getPositionForView maps the row back to its adapter index, giving the price that
			// goes with the displayed name.
			order.setPricePaid(adapter.getItem(listView.getPositionForView(parent)).getPricePaid());
			int nSize = objData.getListOrder().size();
			for (int i = 0; i < nSize; i++) {
				// Stopping after the first match removes a single copy of a duplicate order and
				// avoids indexing past the shortened list, since nSize is not updated.
				if (objData.getListOrder().get(i).isOnOrderList(order)) {
					objData.getListOrder().remove(i);
					break;
				}
			}

			if (objData.getListOrder().size() > 0) {
				adapter.notifyDataSetChanged();
				enableButtonRequest();
			} else {
				layoutHaveOrder.setVisibility(View.GONE);
				layoutNoneOrder.setVisibility(View.VISIBLE);
				btnClearOrder.setVisibility(View.GONE);
				layoutRequestRooking.setVisibility(View.GONE);
			}
		}
	};

	// Clear order
	OnClickListener onBtnClearOrder = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Asks for confirmation first; Yes empties the shared order list, shows the empty
			// layout and re-enables the request button so that a new booking can follow a placed
			// one.
			final AlertDialog.Builder dialog = new AlertDialog.Builder(
					mActivity);
			dialog.setTitle("Clear Order");
			dialog.setMessage("Would you like to clear your booking list?");
			dialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							objData.getListOrder().clear();
							layoutHaveOrder.setVisibility(View.GONE);
							layoutNoneOrder.setVisibility(View.VISIBLE);
							btnClearOrder.setVisibility(View.GONE);
							layoutRequestRooking.setVisibility(View.GONE);
							enableButtonRequest();
							dialog.dismiss();
						}
					});
			dialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	};

	/**
	 * Restores the screen's request button after a booking has disabled it; the null check covers
	 * calls made before onCreate has run.
	 */
	public static void enableButtonRequest() {
		if (btnRequestBooking != null) {
			btnRequestBooking.setEnabled(true);
			btnRequestBooking.setText("Request Booking");
		}
	}

	/**
	 * Builds and shows the booking dialog. It resets year, month and day to today, while hour and
	 * nMinute keep their last values. It shows saved contact details read-only when name, email
	 * and telephone are all stored, and otherwise the entry form. The master-data flags with value
	 * "on" decide whether the people picker, the collect checkbox and the address fields appear.
	 */
	private void requestBookingDialog() {

		confirmDialog = new Dialog(mActivity);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_appointment_layout);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// This first lookup searches the activity layout; numPeople is reassigned from the dialog
		// below, and that dialog instance is the one prepareJsonService reads.
		numPeople = (NumberPicker) findViewById(R.id.btn_appointment_people_number);
		imgCancel = (ImageView) confirmDialog
				.findViewById(R.id.img_cancel_booking);

		layoutEnterInfomation = (LinearLayout) confirmDialog
				.findViewById(R.id.layout_enter_infomation);
		edtName = (EditText) confirmDialog.findViewById(R.id.edt_name);
		edtEmail = (EditText) confirmDialog.findViewById(R.id.edt_email);
		edtTeplephone = (EditText) confirmDialog.findViewById(R.id.edt_telephone);
		edtAddress = (EditText) confirmDialog.findViewById(R.id.edt_address);
		btnSaveInfor = (Button) confirmDialog.findViewById(R.id.btn_save_info);

		peeps = (LinearLayout) confirmDialog.findViewById(R.id.people_layout);
		final LinearLayout layoutDisplayInfo = (LinearLayout) confirmDialog
				.findViewById(R.id.layout_display_apointment);
		final TextView txvName = (TextView) confirmDialog
				.findViewById(R.id.txv_name);
		final TextView txvEmail = (TextView) confirmDialog
				.findViewById(R.id.txv_email);
		final TextView txvTelephone = (TextView) confirmDialog
				.findViewById(R.id.txv_telephone);
		final TextView txvAddress = (TextView) confirmDialog
				.findViewById(R.id.txv_address);
		Button btnEditInfo = (Button) confirmDialog
				.findViewById(R.id.btn_edit_info);

		btnAppointDate = (Button) confirmDialog
				.findViewById(R.id.btn_appointment_date);
		btnAppointTime = (Button) confirmDialog
				.findViewById(R.id.btn_appointment_time);

		chkBoxCollect = (CheckBox) confirmDialog
				.findViewById(R.id.checkBox_Collect);

		// equalsIgnoreCase means that any casing of "on" enables the feature.
		if (objData.getMultipersonbooking().equalsIgnoreCase("on")) {
			peeps.setVisibility(View.VISIBLE);
		} else {
			peeps.setVisibility(View.GONE);
		}

		if (objData.getDeliveryorcollection().equalsIgnoreCase("on")) {
			chkBoxCollect.setVisibility(View.VISIBLE);
		} else {
			chkBoxCollect.setVisibility(View.GONE);
		}

		if (objData.getRequireaddress().equalsIgnoreCase("on")) {
			txvAddress.setVisibility(View.VISIBLE);
			edtAddress.setVisibility(View.VISIBLE);
		} else {
			txvAddress.setVisibility(View.GONE);
			edtAddress.setVisibility(View.GONE);
		}
		// This local shadows the static field: it is the dialog's send button, while the field
		// stays the screen's button.
		Button btnRequestBooking = (Button) confirmDialog
				.findViewById(R.id.btn_request_booking);
		edtSpecialReq = (EditText) confirmDialog
				.findViewById(R.id.edt_special_request);
		numPeople = (NumberPicker) confirmDialog
				.findViewById(R.id.btn_appointment_people_number);

		// Only name, email and telephone decide whether saved details count as complete; the
		// address is not checked here even when it is required.
		if (config.getString("BOOKING_NAME", "").length() > 0
				&& config.getString("BOOKING_EMAIL", "").length() > 0
				&& config.getString("BOOKING_TEL", "").length() > 0) {
			layoutEnterInfomation.setVisibility(View.GONE);
			layoutDisplayInfo.setVisibility(View.VISIBLE);
			txvName.setText(config.getString("BOOKING_NAME", ""));
			txvEmail.setText(config.getString("BOOKING_EMAIL", ""));
			txvTelephone.setText(config.getString("BOOKING_TEL", ""));
			txvAddress.setText(config.getString("BOOKING_ADDRESS", ""));
		} else {
			layoutEnterInfomation.setVisibility(View.VISIBLE);
			layoutDisplayInfo.setVisibility(View.GONE);
		}

		btnRequestBooking.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// An unset date or time is detected by the button text still containing
					// "Appointment"; the picker listeners replace that text with digits, so the
					// check passes only after both pickers have been used.
					if (btnAppointDate.getText().toString()
							.contains("Appointment")
							|| btnAppointTime.getText().toString()
									.contains("Appointment")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								mActivity);
						dialog.setTitle("Request Booking");
						dialog.setMessage("Please set appointment date and time.");
						dialog.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						dialog.show();
					} else {
						// The URL is built before the connectivity check, and a JSONException
						// thrown while building it is caught below, so nothing is sent in that
						// case.
						prepareJsonService();
						if (UtilitySystem.isConnectedNetwork(mActivity)) {
							new ProcessData(mActivity).execute();
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mActivity);
							builder.setMessage(MESSAGE_CHECK_INTERNET);
							builder.setCancelable(true);
							builder.setPositiveButton("OK",
									new OkOnClickListener());
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		imgCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

		// Validates trimmed fields but saves the untrimmed text; the address is required only when
		// the address flag is on, yet it is always saved, possibly empty. Success swaps the form
		// for the read-only view.
		btnSaveInfor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String strName = edtName.getText().toString();
				String strEmail = edtEmail.getText().toString();
				String strTel = edtTeplephone.getText().toString();
				String strAdd = edtAddress.getText().toString();
				if (objData.getRequireaddress().equalsIgnoreCase("on")) {
					if (strName.trim().length() > 0
							&& strEmail.trim().length() > 0
							&& strTel.trim().length() > 0
							&& strAdd.trim().length() > 0) {
						config.saveString("BOOKING_NAME", strName);
						config.saveString("BOOKING_EMAIL", strEmail);
						config.saveString("BOOKING_TEL", strTel);
						config.saveString("BOOKING_ADDRESS", strAdd);
						layoutEnterInfomation.setVisibility(View.GONE);

						txvName.setText(strName);
						txvEmail.setText(strEmail);
						txvTelephone.setText(strTel);
						txvAddress.setText(strAdd);
						layoutDisplayInfo.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(mActivity,
								"Please fill the all fields correctly",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (strName.trim().length() > 0
							&& strEmail.trim().length() > 0
							&& strTel.trim().length() > 0) {
						config.saveString("BOOKING_NAME", strName);
						config.saveString("BOOKING_EMAIL", strEmail);
						config.saveString("BOOKING_TEL", strTel);
						config.saveString("BOOKING_ADDRESS", strAdd);
						layoutEnterInfomation.setVisibility(View.GONE);
						txvName.setText(strName);
						txvEmail.setText(strEmail);
						txvTelephone.setText(strTel);
						txvAddress.setText(strAdd);
						layoutDisplayInfo.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(mActivity,
								"Please fill the all fields correctly",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		// Refills name, email and telephone from config and reopens the form; the address field is
		// not refilled and keeps its current text.
		btnEditInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutDisplayInfo.setVisibility(View.GONE);
				edtName.setText(config.getString("BOOKING_NAME", ""));
				edtEmail.setText(config.getString("BOOKING_EMAIL", ""));
				edtTeplephone.setText(config.getString("BOOKING_TEL",
						""));
				layoutEnterInfomation.setVisibility(View.VISIBLE);
				if (objData.getRequireaddress().equalsIgnoreCase("on")) {
					txvAddress.setVisibility(View.VISIBLE);
				} else {
					txvAddress.setVisibility(View.GONE);
				}
			}
		});

		btnAppointDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog creates a managed dialog through onCreateDialog only the first time
				// for each id and reuses it afterwards, so the today values set in
				// requestBookingDialog seed the date picker only on its first display.
				showDialog(DATE_DIALOG_ID);
			}
		});

		btnAppointTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});

		confirmDialog.show();
	}

	/**
	 * Ids for the managed dialogs; onCreateDialog handles only the date and time ids and returns
	 * null for any other.
	 */
	static final int DATE_DIALOG_ID = 999;
	static final int TIME_DIALOG_ID = 998;
	static final int PERSON_DIALOG_ID = 922;

	/**
	 * Shared selection state; month is zero-based, as in Calendar, and every reader adds 1 when
	 * printing it.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int nMinute;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(mActivity, datePickerListener, year,
					month, day);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(mActivity, timePickerListener, 9, 00,
					true);
		}

		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// The picker reports months from 0, so month index 0 prints as 1; day and month are
			// not zero-padded here.
			String date = day + "-" + (month + 1) + "-" + year;
			btnAppointDate.setText(date);

		}
	};

	// the call back received when the user "sets" the Time in the dialog
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		// Hour and minute are zero-padded to two digits, so 9 and 5 become "09:05" while 14 and 30
		// stay "14:30".
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			hour = selectedHour;
			nMinute = selectedMinute;
			String strHour = hour + ""; // hr
			String strMinute = nMinute + ""; // minute
			if (hour < 10) {
				strHour = "0" + hour; // hour
			}
			if (nMinute < 10) {
				strMinute = "0" + nMinute; // minute
			}
			String time = strHour + ":" + strMinute;
			btnAppointTime.setText(time);

		}
	};

	/**
	 * Collects the contact details from config, the basket, the comment, the feature options and
	 * the picked date and time into one JSON object, then stores the request URL in
	 * webserviceBooking for ProcessData to use.
	 */
	private void prepareJsonService() throws JSONException {
		JSONObject jSonService = new JSONObject();
		jSonService.put("instanceid",
				config.getString("INSTANCE_ID", ""));

		try {
			jSonService.put("APid",
					PushManager.shared().getAPID());
		} catch (Exception e) {
			// Putting null into a JSONObject removes the key, so APid is left out of the request
			// when the push id cannot be read.
			jSonService.put("APid", null);
		}

		jSonService.put("name", config.getString("BOOKING_NAME", ""));
		JSONArray arrayOrder = new JSONArray();
		for (int i = 0; i < objData.getListOrder().size(); i++) {
			// Each order serializes itself through getJsonObject, so the array follows the basket
			// order.
			arrayOrder.put(objData.getListOrder().get(i).getJsonObject());
		}
		jSonService.put("order", arrayOrder);
		jSonService.put("comment", edtSpecialReq.getText().toString());
		jSonService.put("email", config.getString("BOOKING_EMAIL", ""));
		jSonService.put("address",
				config.getString("BOOKING_ADDRESS", ""));

		if (objData.getMultipersonbooking().equalsIgnoreCase("on")) {
			// numberofpeople is sent only when multi-person booking is on; otherwise the key is
			// absent, not zero.
			jSonService.put("numberofpeople", numPeople.value.toString());
		}

		// "on" requires both the feature flag and a ticked box; while the checkbox is hidden,
		// "off" is always sent.
		if (objData.getDeliveryorcollection().equalsIgnoreCase("on") && chkBoxCollect.isChecked()) {
			jSonService.put("collect", "on");
		} else {
			jSonService.put("collect", "off");
		}
		jSonService.put("appid", objData.getAppID());

		String strHour = hour + ""; // hr
		String strMinute = nMinute + ""; // minute
		if (hour < 10) {
			strHour = "0" + hour; // hour
		}
		if (nMinute < 10) {
			strMinute = "0" + nMinute; // minute
		}
		// Produces d/M/yyyy HH:mm, with day and month unpadded; day 5, month index 2, hour 9 and
		// minute 5 give "5/3/" followed by the year and "09:05". dialogAddToCalendar parses the
		// same pattern.
		String strAppointment = day + "/" + (month + 1) + "/" + year + " "
				+ strHour + ":" + strMinute; // date

		jSonService.put("appointmentDate", strAppointment);
		jSonService.put("telephone", config.getString("BOOKING_TEL", ""));

		Logger.error("JSON : " + jSonService.toString());
		Logger.error("JSON Encode: "
				+ URLEncoder.encode(jSonService.toString()));
		// The whole JSON travels URL-encoded as a single query parameter of a GET; the
		// one-argument encode uses the platform default charset.
		webserviceBooking = "https://api.salonapp.example/apprequest.aspx?requestdata="
				+ URLEncoder.encode(jSonService.toString());
	}

	/**
	 * Has an empty body because AlertDialog buttons already dismiss their dialog when clicked.
	 */
	private final class OkOnClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	/**
	 * Wraps the booking AsyncTask so that the progress dialog can be built on the given context.
	 */
	private class ProcessData {

		private final Context context;
		private ProgressDialog dialog;

		public ProcessData(Context c) {
			context = c;
		}

		private void execute() {
			new ShowItems().execute(new Void[] { null });
		}

		public class ShowItems extends AsyncTask<Void, Void, Message> {
			@Override
			protected Message doInBackground(Void... arg0) {
				Message msg = new Message();
				try {
					String strRet = HttpNetServices
							.executeHttpGet(webserviceBooking);
					Logger.error("ret string : " + strRet);

					try {
						if (strRet != null && strRet.length() > 0) {
							objBooking = DataParse.instance
									.parseBookingData(strRet);
						} else {
							objBooking = null;
						}
					} catch (java.lang.Exception e1) {
						e1.printStackTrace();
						objBooking = null;
					}

					msg.what = 1;

				} catch (Exception e) {
					// a failed request shows the same problem as a reply without a booking
					objBooking = null;
					msg.what = 1;
				} catch (Throwable t) {
				}
				return msg;
			}

			@Override
			protected void onPreExecute() {
				// The progress dialog can be cancelled by the user, but that does not stop the
				// request.
				dialog = new ProgressDialog(context);
				dialog.setCancelable(true);
				dialog.setMessage("Sending");
				dialog.show();
			}

			@Override
			protected void onPostExecute(Message message) {
				// Skips all view work if this screen is already finishing when the reply arrives.
				if (!isFinishing()) {
					if (message.what == 1) {
						if (objBooking != null) {
							// The id is appended, then saved under its new index, and then the
							// count is saved; for example, with two stored ids the new one becomes
							// BOOKING_ITEM2 and BOOKING_NUMBER becomes 3, which is exactly what
							// getDataOfBooking reads back.
							listBookingRequestId.add(objBooking.getRequestId());
							config.saveString(
									"BOOKING_ITEM"
											+ (listBookingRequestId.size() - 1),
									objBooking.getRequestId());
							config.saveInt("BOOKING_NUMBER",
									listBookingRequestId.size());
							// Fetches the new id's status; if that reply is pending, polling
							// starts from there.
							updateNewAppointment(objBooking.getRequestId());
							layoutAppointment.setVisibility(View.VISIBLE);
							checkDataBooking();
							Logger.error("BOOKING_ITEM"
									+ (listBookingRequestId.size() - 1)
									+ " ---- " + objBooking.getRequestId());
							confirmDialog.dismiss();
							// This refers to the static screen button, not the dialog's button, so
							// further booking is blocked until the basket is changed or cleared.
							btnRequestBooking.setText("Placed");
							btnRequestBooking.setEnabled(false);

						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mActivity);
							builder.setMessage(MESSAGE_CHECK_INTERNET);
							builder.setCancelable(true);
							builder.setPositiveButton("OK",
									new OkOnClickListener());
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					}
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		}

	}

	/**
	 * Result of the latest booking request; written on the background thread and read in
	 * onPostExecute.
	 */
	EnBookingItem objBooking = null;

	/**
	 * The local confirmDialog shadows the field, so opening this dialog does not replace the
	 * booking dialog reference. Yes dials the master data's telephone number with ACTION_CALL.
	 */
	private void callPhoneDialog() {
		final Dialog confirmDialog = new Dialog(mActivity);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_call_phone_layout);
		final String telephone = objData.getObjInfo().getTelephone();
		String appName = objData.getAppName();
		TextView txvAppName = (TextView) confirmDialog
				.findViewById(R.id.txv_app_name);
		TextView txvPhoneNumber = (TextView) confirmDialog
				.findViewById(R.id.txv_phone_number);
		txvPhoneNumber.setText("Need to call us?");
		txvAppName.setText(appName);
		Button btnNo = (Button) confirmDialog.findViewById(R.id.btn_no_call);
		Button btnYes = (Button) confirmDialog.findViewById(R.id.btn_yes_call);

		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "tel:" + telephone;
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				mActivity.startActivity(intent);
				confirmDialog.dismiss();
			}
		});

		confirmDialog.show();
	}

	@Override
	protected void onResume() {
		// The currency is refreshed before setTotalPrice uses it, and the basket views are
		// re-synced with the shared order list, which may have changed while this screen was
		// hidden.
		currency = objData.getCurrency();
		if (objData.getListOrder() != null && objData.getListOrder().size() > 0) {
			setTotalPrice();
			layoutHaveOrder.setVisibility(View.VISIBLE);
			layoutNoneOrder.setVisibility(View.GONE);
			btnClearOrder.setVisibility(View.VISIBLE);
			layoutRequestRooking.setVisibility(View.VISIBLE);
		} else {
			layoutHaveOrder.setVisibility(View.GONE);
			layoutNoneOrder.setVisibility(View.VISIBLE);
			btnClearOrder.setVisibility(View.GONE);
			layoutAppointment.setVisibility(View.GONE);
			layoutRequestRooking.setVisibility(View.GONE);
		}

		// This block has the final say on appointment visibility, so it overrides the hide in the
		// empty-basket branch above whenever ids exist.
		if (listBookingRequestId.size() <= 0) {
			layoutAppointment.setVisibility(View.GONE);
			btnHistoryAppoint.setVisibility(View.GONE);
		} else {
			layoutAppointment.setVisibility(View.VISIBLE);
			btnHistoryAppoint.setVisibility(View.VISIBLE);
			if (listBookingRequestId.size() <= 1) {
				btnHistoryAppoint.setVisibility(View.GONE);
			}
		}

		// A new adapter is bound on every resume, with the same remove handler as in onCreate.
		adapter = new TotalOrderAdapter(this);
		adapter.notifyDataSetChanged();
		adapter.setLayoutOnClick(onImgClearClick);
		listView.setAdapter(adapter);
		
		// Polling starts on every resume when any id exists, whatever the last status was; the
		// first reply that is not pending stops it again.
		if (listBookingRequestId != null && listBookingRequestId.size() > 0) {
			startRepeatingTask();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both onPause and onStop remove the queued poll; removeCallbacks does nothing if none is
		// queued.
		stopRepeatingTask();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopRepeatingTask();
	}

	/**
	 * Created during construction on the main thread, so the queued polls and their view updates
	 * run on the UI thread.
	 */
	Handler m_handler = new Handler();
	/**
	 * Fires one status request and queues itself again after INTERVAL; the chain ends only when
	 * stopRepeatingTask removes it.
	 */
	Runnable m_handlerTask = new Runnable() {
		@Override
		public void run() {
			new GetAppointmentFromReqId(mActivity).execute();
			m_handler.postDelayed(m_handlerTask, INTERVAL);
		}
	};

	@Override
	public void onClick(View v) {
		// The history button opens the history screen inside the parent tab group; the other two
		// buttons open the booking dialog and the call dialog.
		switch (v.getId()) {
		case R.id.btn_histoty_booking:
			Intent intentAppointment = new Intent(this,
					AcAppointmentHistoy.class);
			((TabGroupActivity) this.getParent()).startChildActivity(
					"AcAppointmentHistoy", intentAppointment);
			break;
		case R.id.btn_request_booking:
			requestBookingDialog();
			break;
		case R.id.btn_booking_call:
			callPhoneDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Offers to add the newest appointment to the calendar. Yes parses the appointment's date and
	 * time with the pattern used when the request was sent; if parsing fails, it falls back to the
	 * picker fields. It then opens a calendar edit screen for a one-hour event, 60*60*1000 =
	 * 3,600,000 ms, whose title is the app name followed directly by "Appointment Event".
	 */
	private void dialogAddToCalendar(String strMessage) {
		final Dialog dialogMessage = new Dialog(mActivity);
		dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMessage.setContentView(R.layout.dialog_add_appointment_calendar_layout);
		final String appName = objData.getAppName();
		TextView txvAppName = (TextView) dialogMessage
				.findViewById(R.id.txv_app_name);
		TextView txvMessage = (TextView) dialogMessage
				.findViewById(R.id.txv_message_appointment);
		Button btnNoAdd = (Button) dialogMessage.findViewById(R.id.btn_no_add);
		Button btnYesAdd = (Button) dialogMessage
				.findViewById(R.id.btn_yes_add);
		txvAppName.setText(appName);
		txvMessage.setText(strMessage);
		// Only called when newAppointment holds at least one item; the first item is the status of
		// the requested id.
		final EnAppointmentItem appointment = newAppointment.get(0);

		btnYesAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();

				try {
					// the appointment's date and time, in the form the request sent them
					cal.setTime(new SimpleDateFormat("d/M/yyyy HH:mm", Locale.US)
							.parse(appointment.getDate() + " " + appointment.getTime()));
				} catch (ParseException e) {
					cal.set(year, month, day, hour, nMinute);
				}

				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				intent.putExtra("beginTime", cal.getTimeInMillis());
				intent.putExtra("allDay", false);
				intent.putExtra("hasAlarm", 1);
				intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60
						* 1000);
				intent.putExtra("title", appName + "Appointment Event");

				startActivity(intent);
				dialogMessage.dismiss();
			}
		});

		btnNoAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogMessage.dismiss();
			}
		});
		dialogMessage.show();
	}

	/**
	 * Inserts an event for the given start time straight into the calendar provider, ending one
	 * hour later, and optionally adds a reminder for it. The new event's id is read from the last
	 * path segment of the returned URI and is both returned and used as the reminder's event_id.
	 */
	public static long pushAppointmentsToCalender(Activity curActivity,
			String title, String addInfo, String place, int status,
			long startDate, boolean needReminder, boolean needMailService) {

		String eventUriString = "content://com.android.calendar/events";
		ContentValues eventValues = new ContentValues();
		eventValues.put("calendar_id", 1); // id, We need to choose from our
											// mobile for primary its 1
		eventValues.put("title", title);
		eventValues.put("description", addInfo);
		eventValues.put("eventLocation", place);

		long endDate = startDate + 1000 * 60 * 60; // For next 1hr

		eventValues.put("dtstart", startDate);
		eventValues.put("dtend", endDate);

		eventValues.put("eventStatus", status); // This information is
												// sufficient for most
												// entries tentative (0),
												// confirmed (1) or canceled
												// (2):
		eventValues.put("visibility", 3); // visibility to default (0),
											// confidential (1), private
											// (2), or public (3):
		eventValues.put("transparency", 0); // You can control whether
											// an event consumes time
											// opaque (0) or transparent
											// (1).
		eventValues.put("hasAlarm", 1); // 0 for false, 1 for true

		Uri eventUri = curActivity.getApplicationContext().getContentResolver()
				.insert(Uri.parse(eventUriString), eventValues);
		// Later steps depend on this id, since the reminder row links to the event through it.
		long eventID = Long.parseLong(eventUri.getLastPathSegment());

		if (needReminder) {
			/*** Add reminder for the appontments. **/
			String reminderUriString = "content://com.android.calendar/reminders";

			ContentValues reminderValues = new ContentValues();

			reminderValues.put("event_id", eventID);
			reminderValues.put("minutes", 5); // Default value of the
												// system. Minutes is a
												// integer
			reminderValues.put("method", 1); // Alert Methods: Default(0),
												// Alert(1), Email(2),
												// SMS(3)

			Uri reminderUri = curActivity.getApplicationContext()
					.getContentResolver()
					.insert(Uri.parse(reminderUriString), reminderValues);
		}

		return (eventID);
	}

	// appointment history
	List<EnAppointmentItem> newAppointment = null;
	private String strWebserviceNewAppointment = "";

	/**
	 * Running the runnable directly sends one request at once and queues the next one, and the
	 * flag then marks the chain as live.
	 */
	void startRepeatingTask() {
		m_handlerTask.run();
		isStartHandler = true;
		Logger.error("startRepeatingTask");
	}

	void stopRepeatingTask() {
		m_handler.removeCallbacks(m_handlerTask);
		isStartHandler = false;
		Logger.error("stopRepeatingTask");
	}

	/**
	 * Clears newAppointment, then points the status URL at a one-element JSON array of ids; for
	 * example, id abc becomes ["abc"], UTF-8 encoded. If the reply is empty or fails to parse, the
	 * list stays empty and the displayed status is left unchanged.
	 */
	private void updateNewAppointment(String reqId) {
		newAppointment = new ArrayList<EnAppointmentItem>();

		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append("[\"").append(reqId).append("\"]");

		try {
			strWebserviceNewAppointment = "http://api.salonapp.example/apprequeststatus.aspx?requestid="
					+ URLEncoder.encode(strBuilder.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		new GetAppointmentFromReqId(mActivity).execute();
	}

	/**
	 * Status fetch for strWebserviceNewAppointment, run both once per new id and repeatedly by the
	 * polling loop; each run reads whichever URL is current when it starts.
	 */
	private class GetAppointmentFromReqId {

		private final Context context;

		public GetAppointmentFromReqId(Context c) {
			context = c;
		}

		private void execute() {
			new ShowItems().execute(new Void[] { null });
		}

		public class ShowItems extends AsyncTask<Void, Void, Message> {
			@Override
			protected Message doInBackground(Void... arg0) {
				Message msg = new Message();
				try {
					String strRet = HttpNetServices
							.executeHttpGet(strWebserviceNewAppointment);
					Logger.error("AcBookings Appointment: " + strRet);
					if (strRet != null) {
						try {
							if (strRet.length() > 0) {
								newAppointment = DataParse.instance
										.parseListAppointment(strRet);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					msg.what = 1;
				} catch (Exception e) {
					// ignore.
				} catch (Throwable t) {
				}
				return msg;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Message message) {
				// Shows the first item's date, time and status. A pending status keeps polling
				// alive; any other status stops it and offers the calendar once for that request
				// id.
				if (message.what == 1) {
					if (newAppointment != null && newAppointment.size() > 0) {
						txvAppointDateTime.setText(newAppointment.get(0)
								.getDate() + " "
								+ newAppointment.get(0).getTime());
						txvAppointmentStatus.setText(" - "
								+ newAppointment.get(0).getStatus());

						// Start Repeating Task if action is pending
						if (newAppointment.get(0).getStatus().toLowerCase().contains("pending")) {
							Logger.error("isStartHandler " + isStartHandler);
							// Without this check, every pending reply from the loop would call
							// startRepeatingTask and queue another self-rescheduling chain,
							// multiplying the requests.
							if (!isStartHandler) {
								startRepeatingTask();
								Logger.error("startHandler"
										+ newAppointment.get(0).getStatus());
							}
						} else {
							stopRepeatingTask();
							Logger.error("stopHandler"
									+ newAppointment.get(0).getStatus());
							// The shown flag is saved in config under the request id before the
							// dialog appears, so the calendar offer is made at most once per id,
							// even across restarts.
							if (!config.getBoolean(newAppointment.get(0)
									.getRequestId(), false)) {
								config.saveBoolean(newAppointment.get(0)
										.getRequestId(), true);

								dialogAddToCalendar("The last appointment status ("
										+ txvAppointDateTime.getText()
												.toString()
										+ ") was changed to "
										+ newAppointment.get(0).getStatus());
							}
						}
					}
				}
			}
		}
	}
}
