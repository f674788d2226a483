/*
 * Holds a day name and its list of sessions. The copy constructor builds a fresh list with the
 * same session objects, so later adds or removals on one day do not affect the other.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

public class EnDay {

	private String dayName;
	private List<EnSession> listSession;

	public EnDay() {
		listSession = new ArrayList<EnSession>();
		dayName = "";
	}

	public EnDay(EnDay _day) {
		this.dayName = _day.dayName;
		this.listSession = new ArrayList<EnSession>();
		this.listSession.addAll(_day.getListSession());
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public String getDayName() {
		return dayName;
	}

	public List<EnSession> getListSession() {
		return listSession;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show here.
	 */
	public void setListSession(List<EnSession> listSession) {
		this.listSession = listSession;
	}
}
