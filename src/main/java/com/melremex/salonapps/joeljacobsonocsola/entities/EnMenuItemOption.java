/*
 * One option of a menu item with id, name, price and time as text and a checked flag.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

/**
 * An option of a menu item; checked marks it as chosen on the item screen.
 */
public class EnMenuItemOption {
	private String id;
	private String name;
	private String price;
	private String time;
	/**
	 * False at first, so a fresh option starts unchosen.
	 */
	private boolean checked;

	public EnMenuItemOption() {
		id = "";
		name = "";
		price = "";
		time = "";
		checked = false;
	}

	/**
	 * Every field is a string or a boolean, so the copy is fully independent: setChecked on the
	 * copy leaves obj unchanged.
	 */
	public EnMenuItemOption(EnMenuItemOption obj) {
		this.id = obj.id;
		this.name = obj.name;
		this.price = obj.price;
		this.time = obj.time;
		this.checked = obj.checked;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
