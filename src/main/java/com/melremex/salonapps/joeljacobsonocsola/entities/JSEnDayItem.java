/*
 * One day entry: its name and a session holder, which in turn holds the list of session items.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnDayItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Gson reads this field from the JSON key "name". The session field has no annotation, so Gson
	 * uses its field name as the key.
	 */
	@SerializedName("name")
	private String name;
	private JSEnSession session;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public JSEnSession getSession() {
		return session;
	}

	public void setSession(JSEnSession session) {
		this.session = session;
	}
}
