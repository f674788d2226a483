/*
 * Hosts a tab's screens in one ActivityGroup, showing only the top one. startChildActivity starts
 * a screen under an id and records the id in mIdList, whose order is the back stack.
 * finishFromChild pops that stack and redisplays the screen below. onActivityResult receives
 * results for screens that started activities through this group, passing a QR scan to AcCheckIn
 * and a picked contact's phone number to AcRecommendFriend's static fields.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Window;

import java.util.ArrayList;

/**
 * Shows a tab's screens one at a time inside the tab. A child's finish() returns to the screen
 * that opened it; the first screen's finish() ends the group. Results of what the children start
 * through the group come back here.
 */
public class TabGroupActivity extends ActivityGroup {
	/**
	 * Ids of started screens, oldest first; the last one is the screen on view.
	 */
	private ArrayList<String> mIdList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIdList = new ArrayList<String>();
	}

	/**
	 * Starts the screen under the id and shows it in place of the current one.
	 */
	public void startChildActivity(String id, Intent intent) {
		// A window comes back only when the manager started or resumed the screen; if null,
		// neither the stack nor the view changes.
		Window window = getLocalActivityManager().startActivity(id, intent);
		if (window != null) {
			// Removing first moves a known id to the top instead of listing it twice: with [A, B],
			// starting A gives [B, A].
			mIdList.remove(id);
			mIdList.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size() - 1;
		// With one screen or none left there is nothing to go back to, so the whole group
		// finishes.
		if (index < 1) {
			finish();
			return;
		}
		// With [A, B, C], index is 2: C is destroyed and dropped, then B is shown again.
		manager.destroyActivity(mIdList.get(index), true);
		mIdList.remove(index);
		String lastId = mIdList.get(index - 1);
		// The previous screen is restarted with its own earlier intent, so its window can be shown
		// again.
		Intent lastIntent = manager.getActivity(lastId).getIntent();
		Window window = manager.startActivity(lastId, lastIntent);
		setContentView(window.getDecorView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == Constants.SCAN_QR_CODE) {
			// The scanner returns its text under the SCAN_RESULT extra.
			AcCheckIn.checkInWithQRCodeScan(data.getStringExtra("SCAN_RESULT"));
		} else if (requestCode == Constants.PICK_CONTACT) {
			String number = getPhoneNumber(data.getData());
			if (number != null) {
				// Stored in the static field even if the recommend screen's field is absent, so
				// the screen can pick it up later.
				AcRecommendFriend.meesageNumber = number;
				// The static field is null when no recommend screen has set it.
				if (AcRecommendFriend.edtContact != null) {
					AcRecommendFriend.edtContact.setText(number);
				}
			}
		}
	}

	/**
	 * The first phone number of the picked contact, or null when it has none.
	 */
	private String getPhoneNumber(Uri contactUri) {
		String number = null;
		// The picked contact URI yields only the contact id; the phone number comes from a second
		// query on the phone table keyed by that id.
		Cursor contact = getContentResolver().query(contactUri,
				new String[] { ContactsContract.Contacts._ID }, null, null, null);
		if (contact == null) {
			// A null cursor means the provider could not answer, so no number is returned.
			return null;
		}
		if (contact.moveToFirst()) {
			String contactId = contact.getString(0);
			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);
			if (phones != null) {
				if (phones.moveToFirst()) {
					number = phones.getString(0);
				}
				// Each cursor is closed once read, whether or not it had a row.
				phones.close();
			}
		}
		contact.close();
		return number;
	}
}
