/*
 * A menu item with id, name, description, price text and its list of options.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu item with its options. Copies share the option list.
 */
public class EnMenuItem {
	private String id;
	private String name;
	private String description;
	private String price;
	private List<EnMenuItemOption> listItemOption;

	/**
	 * All strings start as "" and the option list starts empty, never null.
	 */
	public EnMenuItem() {
		id = "";
		name = "";
		description = "";
		price = "";
		listItemOption = new ArrayList<EnMenuItemOption>();
	}

	/**
	 * The strings are copied as references, which is harmless since strings cannot change; the
	 * option list is shared, so setChecked on an option reached through the copy also shows in the
	 * original.
	 */
	public EnMenuItem(EnMenuItem obj) {
		this.id = obj.id;
		this.name = obj.name;
		this.description = obj.description;
		this.price = obj.price;
		this.listItemOption = obj.listItemOption;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The live option list, which callers change in place.
	 */
	public List<EnMenuItemOption> getListItemOption() {
		return listItemOption;
	}
}
