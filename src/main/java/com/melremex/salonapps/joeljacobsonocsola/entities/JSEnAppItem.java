/*
 * Serializable type with no fields but a fixed serial version id.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.io.Serializable;

/**
 * Field type of the JSON entities; nothing reads its members yet.
 */
public class JSEnAppItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
