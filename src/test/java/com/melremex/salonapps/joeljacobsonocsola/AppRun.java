/*
 * Base for Robolectric tests that run the app from its launcher activity. Before each test it
 * starts StandInServer and clears the app's static singletons so no data leaks between tests.
 * startApp follows the splash screen to the tabs, and the helpers then switch tabs, find rows by
 * their text, click, answer started-for-result intents and switch the network on or off, each
 * running the main looper so its effects are settled before the test checks them.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.entities.ListQRCode;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterManageDataVouchers;
import com.melremex.salonapps.joeljacobsonocsola.entities.NetMasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcBookings;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcSpashScreen;
import com.melremex.salonapps.joeljacobsonocsola.screens.AcTabMenu;
import com.melremex.salonapps.joeljacobsonocsola.screens.TabGroupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app as the phone does (launcher, splash, tabs) and drives its screens.
 */
public abstract class AppRun {
	/**
	 * Set by startApp; the tab helpers need it set first.
	 */
	protected AcTabMenu tabs;
	/** The app's settings, as the app keeps them. */
	protected final GlobalConfigManager config = new GlobalConfigManager(RuntimeEnvironment.getApplication());

	@Before
	public void startServer() throws Exception {
		// Runs before each test, so every test starts with the server ready.
		StandInServer.start();
	}

	@Before
	public void clearAppState() {
		// The app keeps its data in static singletons, which outlive one test in this JVM.
		ReflectionHelpers.setStaticField(MasterDataInstance.class, "MasterDataInstance", null);
		ReflectionHelpers.setStaticField(NetMasterDataInstance.class, "MasterDataInstance", null);
		ReflectionHelpers.setStaticField(ListQRCode.class, "MasterListQR", null);
		ReflectionHelpers.setStaticField(MasterManageDataVouchers.class, "MasterListVouchers", null);
		// A static flag on AcBookings is reset too, so each test starts with it false.
		ReflectionHelpers.setStaticField(AcBookings.class, "isStartHandler", false);
	}

	public static void idle() {
		// Runs all tasks already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// A 10000 ms limit, measured in wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check lets posted work, such as onPostExecute, run first.
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The short sleep gives background threads time to finish their work and post
				// results to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// fail() throws an AssertionError naming what never happened.
		fail("timed out waiting for " + what);
	}

	/** Launches the launcher activity and follows the intent it starts to the tabs. */
	protected AcTabMenu startApp() {
		// setup() takes the activity through create, start and resume, which lets the splash
		// screen begin its work.
		Activity splash = Robolectric.buildActivity(AcSpashScreen.class).setup().get();
		// A one-slot array, since the lambda may only capture effectively final variables yet must
		// hand out the intent.
		Intent[] next = new Intent[1];
		waitFor("the splash screen to start the tabs",
				() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		// The tabs are built from the exact intent the splash started, so its extras reach them.
		tabs = Robolectric.buildActivity(AcTabMenu.class, next[0]).setup().get();
		idle();
		return tabs;
	}

	/** The app starts from this XML, kept from an earlier fetch, instead of the bundled data. */
	protected void keptData(String xml) {
		// Both keys are written: the flag makes the app read the XML kept under
		// DATA_FROM_SHARE_PREFER.
		config.saveBoolean(Constants.GET_DATA_FROM_XML, true);
		config.saveString(Constants.DATA_FROM_SHARE_PREFER, xml);
	}

	/** The phone has no network from now on. */
	public static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how ConnectivityManager reports no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** The phone has its network back. */
	public static void online() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, marked available and connected.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
	}

	/** The next activity that the app asked the phone to start. */
	public static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next one,
		// or null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Answers what a tab's screen started for a result through its group, as the phone does: the
	 * tab activity dispatches the result to the group that asked. Returns the started intent.
	 */
	protected Intent answerStartedForResult(int tab, Intent data) {
		// Takes the tab activity's next started-for-result intent, so screens started through a
		// group are seen here; it must exist, or started is null.
		ShadowActivity.IntentForResult started = ((ShadowActivity) Shadow.extract(tabs)).getNextStartedActivityForResult();
		// Calls the private dispatchActivityResult with the group's mEmbeddedID, the request code
		// and RESULT_OK; the parameter types must match the platform method exactly, or reflection
		// finds no method.
		ReflectionHelpers.callInstanceMethod(Activity.class, tabs, "dispatchActivityResult",
				ClassParameter.from(String.class, ReflectionHelpers.getField(group(tab), "mEmbeddedID")),
				ClassParameter.from(int.class, started.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
				ClassParameter.from(Intent.class, data), ClassParameter.from(ComponentCaller.class, null),
				ClassParameter.from(String.class, "ACTIVITY_RESULT"));
		// Lets the result handling and what it posts run before returning.
		idle();
		return started.intent;
	}

	/** The group of a tab, after switching to it. */
	protected TabGroupActivity group(int tab) {
		// Switching tabs creates the tab's group if needed; idling lets that finish before it is
		// read.
		tabs.getTabHost().setCurrentTab(tab);
		idle();
		return (TabGroupActivity) tabs.getCurrentActivity();
	}

	/** The screen on top of a tab. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T screen(int tab) {
		// The unchecked cast is the caller's bet; a wrong type fails with ClassCastException where
		// the result is used.
		return (T) group(tab).getCurrentActivity();
	}

	public static void click(View view) {
		// A missing view fails here with a clear assertion rather than a NullPointerException.
		assertNotNull(view);
		view.performClick();
		// Runs whatever the click posted, so the test sees its effect.
		idle();
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Every text shown under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// Invisible and gone views, with all their children, are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only non-empty texts are kept, in depth-first order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The row that the list shows with the text. */
	public static View shownRow(ListView list, String text) {
		// Only rows the list has laid out are searched, so rows scrolled off are not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("the list shows no row with " + text);
	}

	/** Opens an item of a header from the Services tab. */
	protected <T extends Activity> T openItem(String header, String item) {
		// The list is read again before the second click, because the first click can change the
		// screen on tab 1.
		click(row((ListView) screen(1).findViewById(R.id.listView_menu), header));
		click(row((ListView) screen(1).findViewById(R.id.listView_menu), item));
		return screen(1);
	}

	/** The texts of every row of a list, shown or scrolled off. */
	public static List<String> allRows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Rows are built by the adapter with no recycled view, so rows scrolled off screen are
		// included too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The row of a list that shows the text, laid out as the list would. */
	public static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// This row is freshly built by the adapter, not a child of the list, so clicking it
			// reaches only listeners the adapter put on it.
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text + " in " + list);
	}
}
