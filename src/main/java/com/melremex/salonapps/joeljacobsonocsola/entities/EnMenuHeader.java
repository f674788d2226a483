/*
 * A named menu section holding its list of menu items.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu section and its items. Copies share the item list.
 */
public class EnMenuHeader {
	private String name;
	private List<EnMenuItem> listMenuItem;

	public EnMenuHeader() {
		name = "";
		listMenuItem = new ArrayList<EnMenuItem>();
	}

	/**
	 * Copies the name but shares the list object: adding an item through the copy also adds it to
	 * the original.
	 */
	public EnMenuHeader(EnMenuHeader obj) {
		this.name = obj.name;
		this.listMenuItem = obj.listMenuItem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<EnMenuItem> getListMenuItem() {
		return listMenuItem;
	}
}
