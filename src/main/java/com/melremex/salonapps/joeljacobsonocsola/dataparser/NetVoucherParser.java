package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnVoucherInformation;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterManageDataVouchers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that adds one voucher to the master list for each closing "discount" element.
 */
public class NetVoucherParser extends BaseDataParser {


	
	//*****************************************************************
	//		Global Variables
	//*****************************************************************
	// Temporary voucher that collects the values of the current element
	private EnVoucherInformation objVoucher;
	/**
	 * Fetched at the start of each document. Vouchers are appended to its list.
	 */
	public MasterManageDataVouchers DataVouchers; // Master data reference voucher object
	
	
	
	/*************************************************************************
	 * 		Constructor	
	 *************************************************************************/
	public NetVoucherParser() {
		
	}
	
	//*****************************************************************
	//		Implemented Methods
	//*****************************************************************
		
		@Override
		public void startDocument() throws SAXException {
			// Always clear the sb builder for the new element
			sb = new StringBuilder();
		
			// Assign your new objects
			objVoucher = new EnVoucherInformation();
			
			// and then you create the reference to the object for which your list will add too
			DataVouchers = MasterManageDataVouchers.getMasterList();
			
		}

		@Override
		public void endDocument() throws SAXException {
		}

		/**
		 * No work is done on opening tags. All values are taken at the closing tags.
		 */
		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {

			// Check to see if the local name is equal to an element that should be written 
			if (localName.equalsIgnoreCase("description")){
				
			}
			// end if
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			

			// Call super to stuff data into sb builder
			super.endElement(uri, localName, qName);
			// Check against the local name to assign correct variables
			if (localName.equalsIgnoreCase("description")){
				objVoucher.setDescription(sb.toString().trim());
			}
			
			// Handle the strings that are the discount codes
			if (localName.equalsIgnoreCase("code")){
				objVoucher.setCode(sb.toString().trim());
			}

			// If you meet the end element then its time to add the object
			if (localName.equalsIgnoreCase("discount")){
				// A new voucher built from the collected values is added. The working object is
				// then cleared so the next discount starts empty.
				DataVouchers.getListVouchers().add(new EnVoucherInformation(objVoucher.getDescription(), objVoucher.getCode()));
				objVoucher.clearData();
				
			}
			
			
			
			// Clear the sb
			sb.setLength(0);
		}


		//*****************************************************************
		//		Mutators / Accessors
		//*****************************************************************

		
		


		/**
		 * @return the objVoucher
		 */
		public EnVoucherInformation getObjVoucher() {
			return objVoucher;
		}


		/**
		 * @param objVoucher the objVoucher to set
		 */
		public void setObjVoucher(EnVoucherInformation objVoucher) {
			this.objVoucher = objVoucher;
		}
}
