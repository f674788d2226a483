package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook sign-in and posting service (not rebuilt). authorize signs in at once
 * with a new token valid for an hour; request answers a post with a new id and keeps what was
 * posted, so a run can read it back.
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;
	private static final long SESSION_MILLIS = 60 * 60 * 1000;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** What was posted through any instance, for a run to read back. */
	public static final List<Bundle> posted = new ArrayList<Bundle>();

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (!isSessionValid()) {
			return "{\"error_data\":\"no session for app " + appId + "\"}";
		}
		if ("POST".equals(httpMethod)) {
			synchronized (posted) {
				posted.add(parameters);
			}
		}
		return "{\"id\":\"" + UUID.randomUUID() + "\"}";
	}
}
