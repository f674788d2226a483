/*
 * Collects the character data of SAX elements into one shared buffer that subclasses read and
 * reset when elements close.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler base for the network parsers: the text of the elements goes into sb, which each
 * subclass reads and empties in its endElement.
 */
public class BaseDataParser extends DefaultHandler {
	/**
	 * SAX may call characters() several times for one element, so text is appended here and only a
	 * subclass's endElement decides when to empty it.
	 */
	protected StringBuilder sb = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Only the given slice of ch is valid, since the parser may reuse the array between calls.
		sb.append(ch, start, length);
	}
}
