/*
 * Each nested class is a Robolectric shadow chosen by its @Implements target. Group and Tabs
 * inherit ChildActivity's parent lookup and finish handling for ActivityGroup and TabActivity.
 * Host and Spec declare no methods, so no shadow behaviour is added for TabHost and TabSpec.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets the framework's own tab and activity-group code run under Robolectric (GUIDE.md): tab
 * intents really start, a group's children know their parent, and a child's finish() reaches the
 * parent's finishFromChild.
 */
public class HostShadows {

	@Implements(SdkSandboxActivityAuthority.class)
	public static class NoSdkSandbox {
		/**
		 * Always answers no, so no activity start is treated as a sandbox one.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Implements(Activity.class)
	public static class ChildActivity extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			// Reads the framework's mParent field directly, so an embedded child gets its group
			// and a top-level activity gets null.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}

		@Implementation
		protected void finish() {
			// A child's finish goes to the parent's finishFromChild, and an activity without a
			// parent uses the default shadow finish.
			Activity parent = getParent();
			if (parent != null) {
				parent.finishFromChild(realActivity);
			} else {
				super.finish();
			}
		}
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ChildActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ChildActivity {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
