/*
 * Top-level wrapper for parsed app data holding one app item. Java serialization checks the fixed
 * serialVersionUID when reading it back.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;

public class JSEnApp implements Serializable{
	private static final long serialVersionUID = 1L;

	private JSEnAppItem app;

	public JSEnAppItem getApp() {
		return app;
	}

	public void setApp(JSEnAppItem app) {
		this.app = app;
	}

	
}
