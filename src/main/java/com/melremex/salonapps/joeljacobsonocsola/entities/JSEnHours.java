/*
 * Adds one level of nesting, giving the chain hours, then day, then the list of day items.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;

public class JSEnHours implements Serializable {
	private static final long serialVersionUID = 1L;
	private JSEnDay day;

	public JSEnDay getDay() {
		return day;
	}

	public void setDay(JSEnDay day) {
		this.day = day;
	}

}
