/*
 * Drives the bookings tab end to end: building an order from the menu, filling the booking dialog,
 * sending the request to StandInServer and following the status the server replies with. The
 * private helpers form one path. openBookingDialog waits for the server's data, adds Dry cut and
 * opens the dialog. pickDateAndTime fills both pickers. placeBooking sends the request and waits
 * for BOOKING_NUMBER to reach 1. Tests share the inherited config store and the server's bookings
 * map, and each request id is read back from BOOKING_ITEM plus its index, so those lookups depend
 * on the order in which bookings were placed.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcAppointmentHistoy;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcBookings;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;
import com.urbanairship.push.PushManager;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BookingsTest extends AppRun {

	/**
	 * Callers pass a dialog's or activity's decor view, so ids inside dialog windows are found as
	 * well as those on screens.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the field's text directly, as typing would, with no focus or key events involved.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Stores the three detail keys the booking dialog reads, so tests that call this skip the
	 * details form and can request straight away.
	 */
	private void saveDetails() {
		config.saveString(Constants.BOOKING_NAME, "Ann");
		config.saveString(Constants.BOOKING_EMAIL, "ann@mail.example");
		config.saveString(Constants.BOOKING_TEL, "5551234");
	}

	/** Picks 15/1/2027 at 14:30 in the booking dialog's pickers. */
	private static void pickDateAndTime(Dialog booking) {
		// The date button opens a DatePickerDialog. Months in updateDate start at zero, so 0 is
		// January and the app shows the date as 15/1/2027.
		click(booking.findViewById(R.id.btn_appointment_date));
		DatePickerDialog date = (DatePickerDialog) latestDialog();
		date.updateDate(2027, 0, 15);
		click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		// The time dialog is opened only after the date dialog is confirmed, so latestDialog now
		// returns the TimePickerDialog and not the date one.
		click(booking.findViewById(R.id.btn_appointment_time));
		TimePickerDialog time = (TimePickerDialog) latestDialog();
		time.updateTime(14, 30);
		click(time.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Adds the server's Dry cut to the order and opens the booking dialog. */
	private Dialog openBookingDialog() {
		startApp();
		// Dry cut exists only in the server's menu, so the item can't be opened until the app has
		// switched from its bundled data.
		waitFor("the server's data", () -> config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		click(openItem("Cut and Style", "Dry cut").findViewById(R.id.btn_add));
		// screen(3) is the bookings tab here, as the AcBookings results elsewhere show; its
		// request button opens the dialog that latestDialog returns.
		click(screen(3).findViewById(R.id.btn_request_booking));
		return latestDialog();
	}

	/** Sends a booking for the Dry cut with the saved details. */
	private AcBookings placeBooking() {
		Dialog booking = openBookingDialog();
		pickDateAndTime(booking);
		click(booking.findViewById(R.id.btn_request_booking));
		// BOOKING_NUMBER counts the stored request ids, so 1 means the first reply carrying an id
		// arrived and was saved at BOOKING_ITEM + 0.
		waitFor("the request id", () -> config.getInt(Constants.BOOKING_NUMBER, 0) == 1);
		return screen(3);
	}

	@Test
	public void ordersShowAndEachRowOrAllCanBeCleared() {
		offline();
		startApp();
		AcBookings bookings = screen(3);
		// With an empty order the placeholder layout shows and the request row is gone; clearing
		// everything at the end must restore exactly this state.
		assertEquals(View.VISIBLE, bookings.findViewById(R.id.layout_none_order).getVisibility());
		assertEquals(View.GONE, bookings.findViewById(R.id.layout_request_booking).getVisibility());
		click(openItem("Nails", "Manicure").findViewById(R.id.btn_add));
		// Two back presses on screen(1) lead out of the Nails item, so the next openItem starts
		// from another category.
		click(screen(1).findViewById(R.id.btn_back));
		click(screen(1).findViewById(R.id.btn_back));
		click(openItem("Hair", "Haircut").findViewById(R.id.btn_add));
		bookings = screen(3);
		ListView orders = bookings.findViewById(R.id.listView_total_order);
		// Lets the list lay out its rows before their texts are read.
		idle();
		assertTrue(texts(orders).containsAll(List.of("Manicure", "Haircut")));
		// Each row has its own clear icon, and removing Manicure must leave Haircut alone.
		click(shownRow(orders, "Manicure").findViewById(R.id.img_clear_order));
		idle();
		assertEquals(List.of("Haircut"), texts(orders));

		// Clearing the whole order first asks for confirmation, and only the positive button
		// empties it.
		click(bookings.findViewById(R.id.btn_clear_order));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to clear your booking list?", shadowOf(ask).getMessage().toString());
		click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(View.VISIBLE, bookings.findViewById(R.id.layout_none_order).getVisibility());
		assertEquals(View.GONE, bookings.findViewById(R.id.layout_request_booking).getVisibility());
	}

	@Test
	public void bookingDialogTakesDetailsAndSendsTheRequest() throws Exception {
		// plainPaths collects the paths the server received over plain HTTP; emptying it keeps
		// earlier tests' requests out of the check near the end.
		StandInServer.plainPaths.clear();
		Dialog booking = openBookingDialog();
		AcBookings bookings = screen(3);
		// Saving with empty fields is refused with a toast and the form stays open.
		click(booking.findViewById(R.id.btn_save_info));
		assertEquals("Please fill the all fields correctly", ShadowToast.getTextOfLatestToast());
		type(booking, R.id.edt_name, "Ann");
		type(booking, R.id.edt_email, "ann@mail.example");
		type(booking, R.id.edt_telephone, "5551234");
		click(booking.findViewById(R.id.btn_save_info));
		// A valid save swaps the form for the read-only details layout. Edit swaps back with the
		// saved values refilled, and the second save stores them again before the request.
		assertEquals(View.VISIBLE, booking.findViewById(R.id.layout_display_apointment).getVisibility());
		assertEquals("Ann", text(booking.getWindow().getDecorView(), R.id.txv_name));
		click(booking.findViewById(R.id.btn_edit_info));
		assertEquals(View.VISIBLE, booking.findViewById(R.id.layout_enter_infomation).getVisibility());
		assertEquals("Ann", text(booking.getWindow().getDecorView(), R.id.edt_name));
		click(booking.findViewById(R.id.btn_save_info));

		// Requesting before a date and time are chosen shows an alert and sends nothing.
		click(booking.findViewById(R.id.btn_request_booking));
		assertEquals("Please set appointment date and time.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pickDateAndTime(booking);
		View picker = booking.findViewById(R.id.btn_appointment_people_number);
		// The test expects a click on the picker's child at index 2 to send numberofpeople as "2"
		// below, so the order of the picker's children decides the count.
		click(((android.view.ViewGroup) picker).getChildAt(2));
		click(booking.findViewById(R.id.btn_request_booking));
		waitFor("the request id", () -> config.getInt(Constants.BOOKING_NUMBER, 0) == 1);

		// The saved request id is also the key under which the server keeps the JSON it received.
		String id = config.getString(Constants.BOOKING_ITEM + 0, "");
		JSONObject sent = StandInServer.bookings.get(id);
		assertEquals("Ann", sent.getString("name"));
		assertEquals("2", sent.getString("numberofpeople"));
		// The date is sent as day/month/year without zero padding, built from the pickers' 15
		// January 2027 at 14:30.
		assertEquals("15/1/2027 14:30", sent.getString("appointmentDate"));
		assertEquals(PushManager.shared().getAPID(), sent.getString("APid"));
		assertEquals("Dry cut", sent.getJSONArray("order").getJSONObject(0).getString("name"));
		assertEquals(config.getString(Constants.INSTANCE_ID, ""), sent.getString("instanceid"));
		assertFalse("the details went over plain HTTP", StandInServer.plainPaths.contains("/apprequest.aspx"));
		// The status arrives after the request reply, so the test waits for it, leading separator
		// included.
		waitFor("the status", () -> text(bookings.getWindow().getDecorView(), R.id.txv_appoint_status).equals(" - Pending"));
		assertEquals("15/1/2027 14:30", text(bookings.getWindow().getDecorView(), R.id.txv_appoint_date_time));
		assertEquals(View.VISIBLE, bookings.findViewById(R.id.layout_apointment).getVisibility());
		// Once a booking is pending, the request button reads "Placed".
		assertEquals("Placed", text(bookings.getWindow().getDecorView(), R.id.btn_request_booking));
	}

	@Test
	public void collectIsSentAsTheCheckboxIsLeft() throws Exception {
		saveDetails();
		// The kept data switches booking and delivery-or-collection on, so the dialog has the
		// Collect checkbox. The app starts offline so this data is used, then goes online so the
		// requests can be sent.
		keptData("<salonapp><appid>1001</appid><booking>on</booking>"
				+ "<deliveryorcollection>on</deliveryorcollection>"
				+ "<header><name>Hair</name><item><name>Trim</name><price>5</price></item></header></salonapp>");
		offline();
		startApp();
		online();
		// Two bookings in one run, the first unchecked and the second checked. The second gets
		// BOOKING_NUMBER 2 and its id at BOOKING_ITEM + 1.
		for (boolean collect : new boolean[] { false, true }) {
			click(openItem("Hair", "Trim").findViewById(R.id.btn_add));
			click(screen(3).findViewById(R.id.btn_request_booking));
			Dialog booking = latestDialog();
			((CheckBox) booking.findViewById(R.id.checkBox_Collect)).setChecked(collect);
			pickDateAndTime(booking);
			click(booking.findViewById(R.id.btn_request_booking));
			// This is the count expected after the round: 1 for the unchecked round and 2 for the
			// checked one.
			int number = collect ? 2 : 1;
			waitFor("the request id", () -> config.getInt(Constants.BOOKING_NUMBER, 0) == number);
			JSONObject sent = StandInServer.bookings.get(config.getString(Constants.BOOKING_ITEM + (number - 1), ""));
			// The flag travels as the strings "on" and "off", not as a JSON boolean.
			assertEquals(collect ? "on" : "off", sent.getString("collect"));
			// Leaves the item through its category, so the next round opens Trim afresh.
			click(screen(1).findViewById(R.id.btn_back));
			click(screen(1).findViewById(R.id.btn_back));
		}
	}

	@Test
	public void replyWithoutRequestIdShowsTheProblem() {
		// With this kept data the server's reply carries no request id, so the app must show an
		// alert mentioning a problem and keep nothing.
		saveDetails();
		keptData("<salonapp><appid>9999</appid><booking>on</booking>"
				+ "<header><name>Hair</name><item><name>Trim</name><price>5</price></item></header></salonapp>");
		startApp();
		click(openItem("Hair", "Trim").findViewById(R.id.btn_add));
		click(screen(3).findViewById(R.id.btn_request_booking));
		Dialog booking = latestDialog();
		pickDateAndTime(booking);
		click(booking.findViewById(R.id.btn_request_booking));
		waitFor("the problem dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("problem"));
		assertEquals(0, config.getInt(Constants.BOOKING_NUMBER, 0));
	}

	@Test
	public void changedStatusShowsAndOffersTheCalendarOnce() throws Exception {
		saveDetails();
		AcBookings bookings = placeBooking();
		View screen = bookings.getWindow().getDecorView();
		waitFor("pending", () -> text(screen, R.id.txv_appoint_status).equals(" - Pending"));
		String id = config.getString(Constants.BOOKING_ITEM + 0, "");
		// Changes the status at the server. The app only learns of it on its next poll, which
		// advancing the main looper by ten seconds lets run.
		HttpNetServices.executeHttpGet("http://api.salonapp.example/operator/status?requestid=" + id + "&status=Confirmed");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor("the new status", () -> text(screen, R.id.txv_appoint_status).equals(" - Confirmed"));
		// A changed status opens a dialog that quotes the appointment date and offers to add it to
		// the phone's calendar.
		Dialog calendar = latestDialog();
		assertEquals("The last appointment status (15/1/2027 14:30) was changed to Confirmed",
				text(calendar.getWindow().getDecorView(), R.id.txv_message_appointment));
		click(calendar.findViewById(R.id.btn_yes_add));
		Intent event = nextStarted();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		Calendar when = Calendar.getInstance();
		when.set(2027, 0, 15, 14, 30);
		// Compared in whole minutes, because Calendar.getInstance keeps the current seconds and
		// milliseconds after set.
		assertEquals(when.getTimeInMillis() / 60000, event.getLongExtra("beginTime", 0) / 60000);

		// Leaving the tab and coming back reloads the status. An unchanged status must not offer
		// the calendar again, so the latest dialog is still the first one.
		screen(0);
		screen(3);
		// The real sleep and then idle give any background status fetch time to finish before the
		// check.
		Thread.sleep(500);
		idle();
		assertSame(calendar, latestDialog());
	}

	/** Books at the server, as an earlier run of the app did, and keeps the id as the app does. */
	private String bookedEarlier(int number, String date) throws Exception {
		// Sends the request through HttpNetServices and stores its id under the same keys the app
		// uses, with BOOKING_NUMBER set one past the index, so a later startApp loads it as a past
		// booking.
		JSONObject request = new JSONObject().put("instanceid", "X").put("name", "Ann").put("email", "a@b.example")
				.put("telephone", "1").put("appid", "1001").put("appointmentDate", date).put("order", "[]");
		String reply = HttpNetServices.executeHttpGet("https://api.salonapp.example/apprequest.aspx?requestdata="
				+ URLEncoder.encode(request.toString(), "UTF-8"));
		String id = DataParse.instance.parseBookingData(reply).getRequestId();
		config.saveString(Constants.BOOKING_ITEM + number, id);
		config.saveInt(Constants.BOOKING_NUMBER, number + 1);
		return id;
	}

	@Test
	public void calendarEventIsTheAppointmentsOwnHourAfterARestart() throws Exception {
		// The booking is stored before the app starts, so the tab reads it from config as it would
		// after a restart.
		String id = bookedEarlier(0, "2/3/2027 10:00");
		startApp();
		AcBookings bookings = screen(3);
		waitFor("pending", () -> text(bookings.getWindow().getDecorView(), R.id.txv_appoint_status).equals(" - Pending"));
		HttpNetServices.executeHttpGet("http://api.salonapp.example/operator/status?requestid=" + id + "&status=Confirmed");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor("the calendar offer", () -> latestDialog().findViewById(R.id.btn_yes_add) != null);
		click(latestDialog().findViewById(R.id.btn_yes_add));
		Intent event = nextStarted();
		Calendar when = Calendar.getInstance();
		// Month 2 is March, matching "2/3/2027 10:00" read day first.
		when.set(2027, 2, 2, 10, 0);
		assertEquals(when.getTimeInMillis() / 60000, event.getLongExtra("beginTime", 0) / 60000);
		// The event must be timed rather than all day, and must carry no repeat rule.
		assertFalse(event.getBooleanExtra("allDay", true));
		assertFalse(event.hasExtra("rule"));
	}

	@Test
	public void historyListsEveryBooking() throws Exception {
		offline();
		bookedEarlier(0, "2/3/2027 10:00");
		bookedEarlier(1, "9/3/2027 11:15");
		startApp();
		AcBookings bookings = screen(3);
		click(bookings.findViewById(R.id.btn_histoty_booking));
		// The history opens inside the same tab, so screen(3) now returns it.
		AcAppointmentHistoy history = screen(3);
		ListView list = history.findViewById(R.id.listView_appointment);
		waitFor("the history", () -> list.getChildCount() == 2);
		// Rows follow the BOOKING_ITEM indexes, each shown as a date followed by its status.
		assertEquals(List.of("2/3/2027 10:00", "Pending", "9/3/2027 11:15", "Pending"), texts(list));
	}

	@Test
	public void callButtonAsksThenCalls() {
		offline();
		startApp();
		click(screen(3).findViewById(R.id.btn_booking_call));
		Dialog dialog = latestDialog();
		assertEquals("Need to call us?", text(dialog.getWindow().getDecorView(), R.id.txv_phone_number));
		click(dialog.findViewById(R.id.btn_yes_call));
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is the bundled salon's reception telephone, the same one HomeTest checks.
		assertEquals("tel:5550100", call.getDataString());
	}

	/** The phone's calendar: keeps the rows inserted and gives them back. */
	public static class PhoneCalendar extends PhoneProvider {
		/**
		 * Every inserted row, in insert order. An id handed out is a 1-based position in this
		 * list, so events and reminders share one numbering.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Records which table was written, taken from the last path segment (for example
			// events or reminders).
			values.put("table", uri.getLastPathSegment());
			rows.add(values);
			// The new row's id is the list size after adding, so the first insert returns .../1
			// and the second .../2.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
			// The last path segment N selects rows[N-1]. A segment that isn't a number throws
			// NumberFormatException, and an id past the list throws IndexOutOfBoundsException.
			ContentValues row = rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// Columns never inserted come back as null.
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
			return cursor;
		}
	}

	@Test
	public void appointmentIsInsertedWithItsReminderIntoTheCalendar() {
		// Registers the provider under the calendar authority, so the app's inserts and this
		// test's query both reach it.
		PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
		offline();
		startApp();
		long id = AcBookings.pushAppointmentsToCalender(screen(3), "Dry cut", "At the salon", "1 High Street", 1,
				1800000000000L, true, false);
		Cursor event = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.android.calendar/events/" + id), new String[] { "title", "dtstart", "dtend" },
				null, null, null);
		event.moveToFirst();
		assertEquals("Dry cut", event.getString(0));
		// The event ends one hour after it starts: 1800000000000 + 3600000.
		assertEquals(1800000000000L + 3600000, event.getLong(2));
		// Row 0 is the event and row 1 the reminder that points back at it by event_id. A third
		// insert would fail the last check.
		assertEquals("reminders", calendar.rows.get(1).getAsString("table"));
		assertEquals(id, (long) calendar.rows.get(1).getAsLong("event_id"));
		assertFalse(calendar.rows.size() > 2);
	}
}
