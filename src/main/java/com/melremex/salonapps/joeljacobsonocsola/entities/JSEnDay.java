/*
 * Wraps the list of day items read from input. The list is stored as given and is null until set
 * or filled by parsing.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnDay implements Serializable {

	private static final long serialVersionUID = 5166973238183200898L;
	private List<JSEnDayItem> day;

	public List<JSEnDayItem> getDay() {
		return day;
	}

	public void setDay(List<JSEnDayItem> day) {
		this.day = day;
	}	
	
	
}
