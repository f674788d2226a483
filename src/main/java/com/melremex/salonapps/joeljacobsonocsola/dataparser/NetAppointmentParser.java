/*
 * Collects appointment entries from a SAX stream. startDocument prepares the buffer sb and an
 * empty list, each request element opens an EnAppointmentItem, and closing status, requestid, date
 * or time copies the trimmed buffer into it. Closing request appends the item to the list that
 * getListAppointment returns.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnAppointmentItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NetAppointmentParser extends BaseDataParser{

	private List<EnAppointmentItem> listAppointment;
	private EnAppointmentItem objAppointment;
	
    public NetAppointmentParser() {
        super();
        
    }
	
	/**
	 * Runs before any element, so each parse starts with a blank buffer and an empty list.
	 */
	public void startDocument() throws SAXException {
		sb = new StringBuilder();
		listAppointment = new ArrayList<EnAppointmentItem>();
	}
	public void endDocument() throws SAXException {
	
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("request")) {
		    objAppointment = new EnAppointmentItem();			
		}		
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// These fields have to close inside a request, because objAppointment is null outside one.
		if ( localName.equalsIgnoreCase("status")) {
			objAppointment.setStatus(sb.toString().trim());
		}
		if ( localName.equalsIgnoreCase("requestid")) {			
			objAppointment.setRequestId(sb.toString().trim());
		}
		if ( localName.equalsIgnoreCase("date")) {			
			objAppointment.setDate(sb.toString().trim());
		}
		if ( localName.equalsIgnoreCase("time")) {			
			objAppointment.setTime(sb.toString().trim());
		}
		if ( localName.equalsIgnoreCase("request")) {			
			listAppointment.add(objAppointment);
			objAppointment = null;
		}
		// Clearing after every close means each field reads only its own text, so date and time
		// are stored separately.
		sb.setLength(0);
	}
	/**
	 * Returns null until startDocument has run.
	 */
	public List<EnAppointmentItem> getListAppointment() {
		return listAppointment;
	}
	public void setListAppointment(List<EnAppointmentItem> listAppointment) {
		this.listAppointment = listAppointment;
	}
}
