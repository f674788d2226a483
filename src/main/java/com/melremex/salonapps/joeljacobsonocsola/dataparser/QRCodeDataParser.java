package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnQRCode;
import com.melremex.salonapps.joeljacobsonocsola.entities.ListQRCode;

/**
 * Reads key and integer pairs into the QR master list. Each "integer" closes one pair.
 */
public class QRCodeDataParser extends DataBaseParser {
	
	// MasterList that will be updated
	public ListQRCode MasterList;
	
	// Temporary Qr Code
	private EnQRCode qrCodePair;
	
	public QRCodeDataParser() {
		
	}
	@Override
	public void startDoc() {
		MasterList = ListQRCode.getMasterList();
		qrCodePair = new EnQRCode();
	}
	
	@Override
	public void startTag(String tagName) {

		if(tagName.equalsIgnoreCase("key")){
			itemIndex++;
		}
		
		if(tagName.equalsIgnoreCase("integer")){
			itemIndex++;
		}
	}
	@Override
	public void endTag(String tagName) {

		if(tagName.equalsIgnoreCase("key")){
			qrCodePair.setKey(data);
		}
		
		// The key must come before its integer. The pair is copied into the list and then cleared.
		if(tagName.equalsIgnoreCase("integer")){
			// Now populate the other part of the object
			qrCodePair.setInteger(data);	
			
			// After you fill the feilds then store the data in the qr master listing 
			MasterList.getListQrCodes().add(new EnQRCode(qrCodePair.getKey(), qrCodePair.getInteger()));
			
			// Now you need to clear all the data in the qrCodePair i will just overwrite data when needed
			qrCodePair.clearData();	
		}
		// Reset after every closing tag so text does not carry into the next one.
		data = "";
	}
	
	
	
	
}
