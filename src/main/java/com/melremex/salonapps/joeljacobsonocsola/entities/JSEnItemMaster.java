/*
 * Serializable wrapper that holds one service item, which is null until set.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;

public class JSEnItemMaster implements Serializable {
	private static final long serialVersionUID = 1L;
	private JSEnItemService item;

	public JSEnItemService getItem() {
		return item;
	}

	public void setItem(JSEnItemService item) {
		this.item = item;
	}

	
}
