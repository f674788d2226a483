/*
 * Receives document-start, start-tag, text and end-tag events in document order.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

public interface ISimpleXmlParser {
	void startDoc();
	void startTag(String tag);
	void tagText(String text);
	void endTag(String tag);
}
