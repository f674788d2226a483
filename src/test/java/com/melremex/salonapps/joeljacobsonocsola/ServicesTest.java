/*
 * Walks the services tab offline over the built-in menu: headers, items, item detail, search,
 * option picking and adding to bookings. Option checks are read straight from the
 * MasterDataInstance menu entries, because the detail screen toggles those shared objects. Orders
 * are read from getListOrder on the same singleton. The last test rebuilds the app from kept data
 * for each combination of booking flags.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItemOption;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnOrder;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcItemDetail;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcServiceDetail;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcServices;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppRun {

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void tapOption(AcItemDetail screen, String name) {
		click(row((ListView) screen.findViewById(R.id.listView_option), name));
	}

	/**
	 * Returns the checked flag of the option with this name. A missing name fails the test with
	 * the name as its message instead of returning false, so a renamed option cannot pass a
	 * not-checked assertion.
	 */
	private static boolean checked(List<EnMenuItemOption> options, String name) {
		for (EnMenuItemOption option : options) {
			if (option.getName().equals(name)) {
				return option.isChecked();
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void browseHeadersItemsAndDetailThenBack() {
		offline();
		startApp();
		// The services list lives on tab 1. Opening a header or item changes what screen(1)
		// returns, and the back checks rely on that.
		AcServices services = screen(1);
		assertEquals(List.of("Hair", "Nails"), texts(services.findViewById(R.id.listView_menu)));
		click(row((ListView) services.findViewById(R.id.listView_menu), "Hair"));
		AcServiceDetail detail = screen(1);
		assertEquals("Hair", text(detail.getWindow().getDecorView(), R.id.txv_header));
		assertEquals(List.of("Haircut", "Consultation"), texts(detail.findViewById(R.id.listView_menu)));
		click(row((ListView) detail.findViewById(R.id.listView_menu), "Haircut"));
		AcItemDetail item = screen(1);
		View view = item.getWindow().getDecorView();
		assertEquals("Hair", text(view, R.id.txv_header));
		assertEquals("Haircut", text(view, R.id.txv_item_name));
		assertEquals("Wash, cut and blow dry", text(view, R.id.txv_item_description));
		// The price line is "Price: $" followed by the item price, 25 for Haircut.
		assertEquals("Price: $25", text(view, R.id.txv_item_price));
		click(item.findViewById(R.id.btn_back));
		assertTrue(screen(1) instanceof AcServiceDetail);
		click(detail.findViewById(R.id.btn_back));
		assertTrue(screen(1) instanceof AcServices);
	}

	@Test
	public void searchMatchesNameDescriptionOrOptionInAnyCase() {
		offline();
		startApp();
		AcServices services = screen(1);
		EditText search = services.findViewById(R.id.txv_search_criteria);
		ListView list = services.findViewById(R.id.listView_menu);
		// Each pair is a query and the single item it must leave. Matching ignores case and may
		// hit a name, description or option: "STYLIST" leaves only Consultation, "long" finds
		// Haircut, and "manic" finds Manicure.
		String[][] cases = { { "STYLIST", "Consultation" }, { "long", "Haircut" }, { "manic", "Manicure" } };
		for (String[] c : cases) {
			search.setText(c[0]);
			// Each query is followed by an Enter key press and an idle before the list is read.
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			idle();
			assertEquals(List.of(c[1]), texts(list));
		}
		// "perm" matches nothing, so the no-result layout shows and the list is hidden. Cancel
		// restores the header list.
		search.setText("perm");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		assertEquals(View.VISIBLE, services.findViewById(R.id.layout_search_none_result).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		click(services.findViewById(R.id.btn_cancel_search));
		assertEquals(List.of("Hair", "Nails"), texts(list));

		search.setText("manicure");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		// An item opened from search results still shows its own header, Nails, and its price, 15.
		click(row(list, "Manicure"));
		AcItemDetail item = screen(1);
		assertEquals("Nails", text(item.getWindow().getDecorView(), R.id.txv_header));
		assertEquals("Price: $15", text(item.getWindow().getDecorView(), R.id.txv_item_price));
	}

	@Test
	public void pricedItemTakesSeveralOptionsAndAddGoesToBookings() {
		offline();
		startApp();
		AcItemDetail item = openItem("Hair", "Haircut");
		// Index 0 of header 0 is Haircut in the built-in menu, and its options are the same
		// objects the screen toggles.
		List<EnMenuItemOption> options = MasterDataInstance.getMasterDataInstance().getListMenu().get(0)
				.getListMenuItem().get(0).getListItemOption();
		tapOption(item, "Short hair");
		tapOption(item, "Long hair");
		// A priced item allows several options to be checked together.
		assertTrue(checked(options, "Short hair") && checked(options, "Long hair"));
		click(item.findViewById(R.id.btn_add));
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		EnOrder order = MasterDataInstance.getMasterDataInstance().getListOrder().get(0);
		assertEquals("Haircut", order.getName());
		// Option names are kept in the order tapped, and the price paid is the item's 25.
		assertEquals(List.of("Short hair", "Long hair"), order.getOptionName());
		assertEquals(25f, order.getPricePaid(), 0);
		// Adding clears the checks, then the app switches to tab 3, where the order's name is
		// listed.
		assertFalse(checked(options, "Short hair") || checked(options, "Long hair"));
		assertEquals(3, tabs.getTabHost().getCurrentTab());
		assertTrue(texts(tabs.getWindow().getDecorView()).contains("Haircut"));
	}

	@Test
	public void unpricedItemTakesOneOptionAndNeedsOne() {
		offline();
		startApp();
		AcItemDetail item = openItem("Hair", "Consultation");
		// With no price the price line is hidden. Adding with nothing chosen is refused with an
		// alert and leaves no order.
		assertEquals(View.GONE, item.findViewById(R.id.txv_item_price).getVisibility());
		click(item.findViewById(R.id.btn_add));
		assertEquals("Please select at least one option.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(MasterDataInstance.getMasterDataInstance().getListOrder().isEmpty());
		List<EnMenuItemOption> options = MasterDataInstance.getMasterDataInstance().getListMenu().get(0)
				.getListMenuItem().get(1).getListItemOption();
		tapOption(item, "Colour advice");
		tapOption(item, "Style advice");
		// An unpriced item takes only one option, so tapping Style advice unchecks Colour advice.
		assertFalse(checked(options, "Colour advice"));
		assertTrue(checked(options, "Style advice"));
		click(item.findViewById(R.id.btn_add));
		assertEquals(List.of("Style advice"), MasterDataInstance.getMasterDataInstance().getListOrder().get(0).getOptionName());
	}

	@Test
	public void optionsLeftWithoutAddingShowUncheckedOnReopen() {
		offline();
		startApp();
		tapOption(openItem("Hair", "Haircut"), "Short hair");
		// Leaving without adding resets the checks, so only Long hair, tapped after reopening,
		// ends up in the order.
		click(screen(1).findViewById(R.id.btn_back));
		click(row((ListView) screen(1).findViewById(R.id.listView_menu), "Haircut"));
		AcItemDetail item = screen(1);
		assertFalse(checked(MasterDataInstance.getMasterDataInstance().getListMenu().get(0).getListMenuItem().get(0)
				.getListItemOption(), "Short hair"));
		tapOption(item, "Long hair");
		click(item.findViewById(R.id.btn_add));
		assertEquals(List.of("Long hair"), MasterDataInstance.getMasterDataInstance().getListOrder().get(0).getOptionName());
	}

	/**
	 * Clears state, keeps a one-item menu with the given flags, starts the app and opens Fringe
	 * trim. The caller goes offline first so the kept data is what gets used.
	 */
	private AcItemDetail itemWithFlags(String flags) {
		clearAppState();
		keptData("<salonapp><appid>1001</appid>" + flags
				+ "<header><name>Hair</name><item><name>Fringe trim</name><price>5</price></item></header></salonapp>");
		startApp();
		return openItem("Hair", "Fringe trim");
	}

	@Test
	public void addFollowsTheBookingFlags() {
		offline();
		// Booking on with item booking off adds a generic "Customer Request" order instead of the
		// item, and shows tab 3.
		AcItemDetail item = itemWithFlags("<booking>on</booking><allowitembooking>off</allowitembooking><bookingdivert>off</bookingdivert>");
		click(item.findViewById(R.id.btn_add));
		assertEquals("Customer Request", MasterDataInstance.getMasterDataInstance().getListOrder().get(0).getName());
		assertEquals(3, tabs.getTabHost().getCurrentTab());

		// A bookingdivert address makes add ask about visiting the website. The positive button
		// opens that address with a view intent.
		item = itemWithFlags("<booking>on</booking><allowitembooking>on</allowitembooking><bookingdivert>http://book.example</bookingdivert>");
		click(item.findViewById(R.id.btn_add));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Visit website to book?", shadowOf(ask).getMessage().toString());
		click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://book.example", browser.getDataString());

		// With booking off, the add button is hidden whatever the other flags say.
		item = itemWithFlags("<booking>off</booking><allowitembooking>on</allowitembooking><bookingdivert>off</bookingdivert>");
		assertEquals(View.GONE, item.findViewById(R.id.btn_add).getVisibility());
	}
}
