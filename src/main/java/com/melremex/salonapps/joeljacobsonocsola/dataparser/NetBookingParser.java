/*
 * Parses a booking reply by SAX, keeping the trimmed text of its requestid element in an
 * EnBookingItem. startDocument resets the state, endElement picks up the id, and getObjBooking
 * hands the booking back only if an id was found.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnBookingItem;

import org.xml.sax.SAXException;

/**
 * Reads the request id from the server's reply to a booking request.
 */
public class NetBookingParser extends BaseDataParser {

	private EnBookingItem objBooking;

	@Override
	public void startDocument() throws SAXException {
		// Fresh buffer and booking for each document, so a parser reused for a second reply keeps
		// no id or text from the first.
		sb = new StringBuilder();
		objBooking = new EnBookingItem();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// The match ignores case, so REQUESTID or RequestId count as well.
		if (localName.equalsIgnoreCase("requestid")) {
			objBooking.setRequestId(sb.toString().trim());
		}
		// Emptied after every closing tag, matched or not, so each element's text starts from
		// nothing.
		sb.setLength(0);
	}

	/**
	 * Null when the reply held no request id, so the booking counts as not placed.
	 */
	public EnBookingItem getObjBooking() {
		// Because the id was trimmed, a whitespace-only id becomes "" and also yields null;
		// objBooking is null before any document is parsed.
		if (objBooking == null || objBooking.getRequestId() == null
				|| objBooking.getRequestId().length() == 0) {
			return null;
		}
		return objBooking;
	}
}
