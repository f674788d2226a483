/*
 * Wraps the service header holder, giving the chain services, then header, then the list of header
 * items.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;

public class JSEnServices implements Serializable {
	private static final long serialVersionUID = 1L;
	private JSEnServiceHeader services;

	public JSEnServiceHeader getServices() {
		return services;
	}

	public void setServices(JSEnServiceHeader services) {
		this.services = services;
	}

}
