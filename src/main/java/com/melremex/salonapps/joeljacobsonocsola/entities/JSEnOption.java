/*
 * Serializable holder for a list of option items. The list is stored by reference as given and is
 * null until set or filled by parsing.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnOption implements Serializable{
	private static final long serialVersionUID = -6994624276021628562L;
	private List<JSEnOptionItem> option;
	public List<JSEnOptionItem> getOption() {
		return option;
	}
	public void setOption(List<JSEnOptionItem> option) {
		this.option = option;
	}
	
}
