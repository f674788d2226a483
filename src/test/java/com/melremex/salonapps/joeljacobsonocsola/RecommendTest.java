/*
 * Drives the recommend-a-friend screen from the home tab and checks each way of sharing the
 * referral code: email through a chooser, SMS to a typed or picked number, and a Facebook post. It
 * also checks entering a friend's code, which goes to StandInServer. Most tests start offline with
 * REF_ID preset to 4321, so every share text can be checked against that code. Tests that talk to
 * the server look up its state maps by the app's INSTANCE_ID.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcRecommendFriend;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;
import com.melremex.salonapps.joeljacobsonocsola.screens.ShareOnFacebook;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends AppRun {

	/**
	 * After the click, screen(0) is expected to hold the recommend screen; callers get it typed as
	 * AcRecommendFriend.
	 */
	private AcRecommendFriend openRecommend() {
		click(screen(0).findViewById(R.id.btn_recomend));
		return screen(0);
	}

	/**
	 * REF_ID is saved before startApp so the screen is built with 4321. offline() comes first so
	 * the start does not reach the server.
	 */
	private AcRecommendFriend startWithCode() {
		offline();
		config.saveString(Constants.REF_ID, "4321");
		startApp();
		return openRecommend();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void screenShowsTheCodeAndTheOffer() {
		AcRecommendFriend screen = startWithCode();
		View view = screen.getWindow().getDecorView();
		assertEquals("4321", text(view, R.id.txv_unique_code));
		assertEquals("Recommend a friend and both get 10% off", text(view, R.id.txv_title));
	}

	@Test
	public void recommendOffHidesTheRowsAndNoReferralDataOnlyComplains() {
		offline();
		keptData("<salonapp><appid>1001</appid><recommend>off</recommend></salonapp>");
		startApp();
		AcRecommendFriend screen = openRecommend();
		// With recommend off, all four offer rows must be hidden.
		for (int row : new int[] { R.id.rec1, R.id.rec2, R.id.rec3, R.id.rec4 }) {
			assertEquals(View.GONE, screen.findViewById(row).getVisibility());
		}
		// This kept data has no referral details, so tapping email must only show the toast and
		// start nothing; nextStarted returns null.
		click(screen.findViewById(R.id.send_email));
		assertEquals("There was a problem!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted());
	}

	@Test
	public void emailSharesTheCodeThroughAChooser() {
		click(startWithCode().findViewById(R.id.send_email));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels as EXTRA_INTENT inside the chooser, so its subject and text are
		// read from there. The body embeds the preset code 4321.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Try Sample Salon", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Use my code 4321 for 10% off", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The phone's contacts: contact 7 has the number 5557777. */
	public static class PhoneContacts extends PhoneProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor's columns are the caller's projection, and each row holds a single value,
			// so only a one-column projection fits.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				if ("7".equals(args[0])) {
					cursor.addRow(new Object[] { "5557777" });
				}
			} else {
				cursor.addRow(new Object[] { uri.getLastPathSegment() });
			}
			return cursor;
		}
	}

	@Test
	public void smsGoesToThePickedContactOrTheTypedNumber() {
		// PhoneContacts is registered under the contacts authority before the app starts, so the
		// app's contact queries reach it.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		AcRecommendFriend screen = startWithCode();
		click(screen.findViewById(R.id.send_text));
		Dialog sms = latestDialog();
		assertEquals("Try Sample Salon with my code 4321", text(sms.getWindow().getDecorView(), R.id.edt_message_body));
		click(sms.findViewById(R.id.btn_get_from_contact));
		// The pick is answered with the contacts URI for id 7, which PhoneContacts turns into
		// 5557777. The pick intent that was started is returned and checked next.
		Intent pick = answerStartedForResult(0,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		assertEquals("5557777", text(sms.getWindow().getDecorView(), R.id.edt_phone_number));
		click(sms.findViewById(R.id.btn_send_text));
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5557777", sent.getDestinationAddress());
		assertEquals("Try Sample Salon with my code 4321", sent.getText());
		// A successful send closes the dialog.
		assertFalse(sms.isShowing());

		// Second round: a number typed by hand is used as it is.
		click(screen.findViewById(R.id.send_text));
		sms = latestDialog();
		((EditText) sms.findViewById(R.id.edt_phone_number)).setText("5550000");
		click(sms.findViewById(R.id.btn_send_text));
		assertEquals("5550000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		// Third round: sending straight away from a fresh dialog must end in the could-not-be-sent
		// toast instead of a message.
		click(screen.findViewById(R.id.send_text));
		click(latestDialog().findViewById(R.id.btn_send_text));
		assertEquals("The message could not be sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookSignsInPostsAndThanks() {
		click(startWithCode().findViewById(R.id.send_facebook));
		// ShareOnFacebook receives the message, image link, name and app name as string extras.
		// The same intent is reused below for both activities.
		Intent share = nextStarted();
		assertEquals(ShareOnFacebook.class.getName(), share.getComponent().getClassName());
		assertEquals("I love Sample Salon, use my code 4321", share.getStringExtra("facebookMessage"));
		assertEquals("http://www.salon.example/logo.png", share.getStringExtra("imageLink"));
		assertEquals("http://www.salon.example", share.getStringExtra("name"));
		assertEquals("Sample Salon", share.getStringExtra("appname"));

		Activity facebook = Robolectric.buildActivity(ShareOnFacebook.class, share).setup().get();
		assertEquals("I love Sample Salon, use my code 4321", text(facebook.getWindow().getDecorView(), R.id.message));
		// Facebook.posted records every post. Its size before the click locates this post and lets
		// the decline check below prove nothing new was posted.
		int before = Facebook.posted.size();
		click(facebook.findViewById(R.id.FacebookShareButton));
		// The activity finishing marks the end of the post; the toast and the posted entry are
		// checked only after that.
		waitFor("the post", facebook::isFinishing);
		assertEquals("You have recommended this app on Facebook, thank you.", ShadowToast.getTextOfLatestToast());
		assertEquals("I love Sample Salon, use my code 4321", Facebook.posted.get(before).getString("message"));

		Activity declined = Robolectric.buildActivity(ShareOnFacebook.class, share).setup().get();
		click(declined.findViewById(R.id.FacebookShareNotButton));
		assertTrue(declined.isFinishing());
		// Declining finishes at once and leaves the count at before + 1, the single post made
		// above.
		assertEquals(before + 1, Facebook.posted.size());
	}

	@Test
	public void friendsCodeIsSentOnceAndTheReplyKept() {
		AcRecommendFriend screen = startWithCode();
		click(screen.findViewById(R.id.btn_enter_referral));
		Dialog dialog = latestDialog();
		// Confirming with an empty code keeps the dialog open.
		click(dialog.findViewById(R.id.btn_yes_reff_code));
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.edt_refferal_code)).setText("1234");
		click(dialog.findViewById(R.id.btn_yes_reff_code));
		assertFalse(dialog.isShowing());
		// INSTANCE_ID identifies this install in StandInServer's maps.
		String instance = config.getString(Constants.INSTANCE_ID, "");
		// The condition holds once REF_ID equals the code the server issued for this instance,
		// showing the reply replaced 4321.
		waitFor("the server's code as REF_ID", () -> config.getString(Constants.REF_ID, "")
				.equals(StandInServer.referralCodes.get(instance)));
		assertEquals("1234", StandInServer.referredBy.get(instance));
		click(screen.findViewById(R.id.btn_back_from_recommend));
		// Once a friend's code has gone through, reopening the screen hides the enter button, so a
		// code is sent only once.
		assertEquals(View.GONE, openRecommend().findViewById(R.id.btn_enter_referral).getVisibility());
	}

	@Test
	public void friendsCodeThatCannotBeSentIsToldAndCanBeEnteredAgain() throws Exception {
		AcRecommendFriend screen = startWithCode();
		click(screen.findViewById(R.id.btn_enter_referral));
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.edt_refferal_code)).setText("1234");
		// Stopping the server makes the send fail. The finally block restarts it, so later tests
		// still have a server even if the wait times out.
		StandInServer.stop();
		try {
			click(dialog.findViewById(R.id.btn_yes_reff_code));
			waitFor("the problem", () -> "Your friend's code could not be sent. Please try again."
					.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StandInServer.start();
		}
		click(screen.findViewById(R.id.btn_back_from_recommend));
		// After a failure the enter button stays visible, so the code can be entered again.
		assertEquals(View.VISIBLE, openRecommend().findViewById(R.id.btn_enter_referral).getVisibility());
	}

	@Test
	public void vouchersComeFromTheSecureHost() throws Exception {
		AcRecommendFriend screen = startWithCode();
		String instance = config.getString(Constants.INSTANCE_ID, "");
		// A direct checkin call with checkincount=6 makes the server hold a voucher for this
		// instance before the voucher button is tapped.
		HttpNetServices.executeHttpGet("https://api.vendor.example/checkin.aspx?appid=1001&instanceid=" + instance + "&checkincount=6");
		click(screen.findViewById(R.id.btn_get_vouchers));
		ListView list = latestDialog().findViewById(R.id.listview_voucher);
		// The list fills only after a reply, so the wait requires it to be visible with exactly
		// one row.
		waitFor("the vouchers", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
		// The row shows the reward title for 6 check-ins and the second field of the server's
		// first voucher for this instance.
		assertEquals(List.of("Reward for 6 check-ins", StandInServer.vouchers.get(instance).get(0)[1]), texts(list));
	}
}
