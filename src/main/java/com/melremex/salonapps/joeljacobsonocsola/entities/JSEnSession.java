/*
 * Holds the list of session items for one day item. The list is stored as given and is null until
 * set or parsed.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnSession implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<JSEnSessionItem> session;
	
	public List<JSEnSessionItem> getSession() {
		return session;
	}

	public void setSession(List<JSEnSessionItem> session) {
		this.session = session;
	}

}
