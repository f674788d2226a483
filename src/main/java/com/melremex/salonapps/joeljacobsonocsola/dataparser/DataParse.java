/*
 * Parses XML strings with a namespace-aware SAX reader, giving each call its own handler and then
 * returning what that handler collected. A null input gives null or does nothing. Parse and IO
 * errors are logged and not thrown, so a caller gets whatever the handler built before the
 * failure.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnAppointmentItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnBookingItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnVoucherInformation;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DataParse {

	public static final DataParse instance = new DataParse();

	/**
	 * A new factory and reader are built on each call, so no reader state carries over between
	 * parses.
	 */
	private XMLReader getXMLReader() throws ParserConfigurationException,
			SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// the handlers match on localName, which only a namespace-aware parser fills
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		// keep received XML from loading external entities
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException e) {
			Logger.error(e.getMessage());
		}
		try {
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			Logger.error(e.getMessage());
		}
		return xr;
	}

	private InputSource getInputStream(String data) {
		ByteArrayInputStream is = null;
		// Closing a ByteArrayInputStream has no effect, so the InputSource returned above can
		// still be read after the finally block closes it.
		try {
			is = new ByteArrayInputStream(data.getBytes("UTF-8"));
			return new InputSource(is);
		} catch (UnsupportedEncodingException e) {
			Logger.error(e.getMessage());
			// Every Java platform must support UTF-8, so this branch is not expected to be
			// reached.
			throw new AssertionError();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.error(e.getMessage());
				}
			}
		}

	}

	/**
	 * The content handler must be set before parse, or the parse events reach no handler. Because
	 * every exception is caught and logged, callers cannot tell a failed parse from an empty
	 * result.
	 */
	private void parser(String dataXml, BaseDataParser handler) {
		try {
			XMLReader xr = getXMLReader();
			InputSource is = getInputStream(dataXml);
			xr.setContentHandler(handler);
			xr.parse(is);
		} catch (ParserConfigurationException e) {
			Logger.error(e.getMessage());
		} catch (SAXException e) {
			Logger.error(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Logger.error(e.getMessage());
		} catch (IOException e) {
			Logger.error(e.getMessage());
		}
	}

	// member list parser
	public void getMemberList(String dataXml) throws Exception {
		// A null string skips parsing entirely.
		if (dataXml == null) {
			return;
		} else {
			NetMenuDataParser menudata = new NetMenuDataParser();
			parser(dataXml, menudata);
		}
	}

	// voucher Information
	public EnVoucherInformation getVoucher(String strXml) {
		if (strXml == null) {
			return null;
		} else {
			NetVoucherParser voucherHandler = new NetVoucherParser();
			parser(strXml, voucherHandler);
			return voucherHandler.getObjVoucher();
		}
	}

	/**
	 * Runs the same voucher parse as getVoucher but throws the handler away and returns nothing.
	 */
	public void getDataVoucher(String strXml) {
		if (strXml == null) {
			return;
		} else {
			NetVoucherParser voucherHandler = new NetVoucherParser();
			parser(strXml, voucherHandler);
		}
	}

	// parser for booking data
	public EnBookingItem parseBookingData(String bookingXml) {
		if (bookingXml == null) {
			return null;
		} else {
			NetBookingParser bookingParser = new NetBookingParser(); 
			parser(bookingXml, bookingParser);
			return bookingParser.getObjBooking();
		}
	}
	

	// parser for appointment list
	public List<EnAppointmentItem> parseListAppointment(String appointXml) {
		if(appointXml == null) {
			return null;
		} else {
			NetAppointmentParser appointParser = new NetAppointmentParser();
			parser(appointXml, appointParser);
			return appointParser.getListAppointment();
		}
	}
}
