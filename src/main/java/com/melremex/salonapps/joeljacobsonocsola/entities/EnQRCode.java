/*
 * Holds a key and an integer text value as a pair. Both start empty, and clearData puts both back
 * to empty strings so the object can be reused.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

public class EnQRCode {
	private String key;
	private String integer;
	public EnQRCode(){
		key="";
		integer="";	
	}
	public EnQRCode(String _key, String _integer){
		this.key=_key;
		this.integer=_integer;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getInteger() {
		return integer;
	}
	public void setInteger(String integer) {
		this.integer = integer;
	}
	public void clearData(){		
		key="";
		integer="";		
	}
	
	
}
