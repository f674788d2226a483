/*
 * Serializable holder for the list of service header items. The list is kept by reference and is
 * null until set or parsed.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnServiceHeader  implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<JSEnServiceHeaderItem> header;

	public List<JSEnServiceHeaderItem> getHeader() {
		return header;
	}

	public void setHeader(List<JSEnServiceHeaderItem> header) {
		this.header = header;
	}

	
}
