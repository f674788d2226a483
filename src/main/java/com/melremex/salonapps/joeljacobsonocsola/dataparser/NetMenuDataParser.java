/*
 * Builds the app's shared master data from a SAX XML stream: global app settings, opening hours,
 * an info block with location and extra info, menu headers holding items and item options,
 * referrals, and multiple locations. startDocument fetches the master data instance. startElement
 * creates a fresh working entity when a record element opens, and it sets the routing flags.
 * endElement writes each element's trimmed text into whichever working object is open. When a
 * record closes, endElement adds an object built from that record to its parent or list and then
 * nulls the field. Several tag names (name, description, id, price, facebook, email, message)
 * occur in more than one record, so the flags set at start tags decide which object receives the
 * text.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnDay;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnExtraInfo;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnInfo;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnLocation;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuHeader;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItemOption;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMultiLocation;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnReferrals;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnReferralsEmail;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnReferralsFacebook;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnSession;
import com.melremex.salonapps.joeljacobsonocsola.entities.NetMasterDataInstance;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The working objects are fields so they survive across SAX callbacks. A child element expects its
 * parent's opening tag to have already created the object it writes into; for example, location
 * needs info open, and item needs header open.
 */
public class NetMenuDataParser extends BaseDataParser {
	// This is the master data ref that holds all the global data 
	public NetMasterDataInstance MasterData;
	
	// These are the various variables used to create a header since Menus have headers
	// or categories and under those categories there are Menu items
	
	String item = null;
	
	/**
	 * Filled with one day per closing day tag, then handed to the master data when hours closes.
	 */
	List<EnDay> mListDay = null;
	/**
	 * Day being built; its sessions are appended at each closing session tag.
	 */
	EnDay mEnDay = null;
	/**
	 * Session being built; open and close times are written into it until the session closes.
	 */
	EnSession mEnSession = null;
	
	// Info portion of the main xml
	EnInfo mEnInfo = null;	
	
	/**
	 * Created at a location start tag and attached to the current info object when location
	 * closes.
	 */
	EnLocation mEnLocation = null;
	/**
	 * Current extra-info record; it receives title and description while onKeyTag is true.
	 */
	EnExtraInfo mExtraInfo = null;
	
	// Menu portion of the main xml
	EnMenuHeader mMenuHeader = null;
	/**
	 * Current menu item; it collects name, id, price, description and options until item closes.
	 */
	EnMenuItem mMenuItem = null;
	/**
	 * Current option under the open menu item; it receives name, id and price while the option
	 * flags route them.
	 */
	EnMenuItemOption mMenuOptionItem = null;
	
	// Referral portion of the main xml
	EnReferrals mReferral = null;
	/**
	 * Created only when email opens inside referrals; subject and message go to it while
	 * isOnEmailObj is true.
	 */
	EnReferralsEmail mRefEmail = null;
	/**
	 * Created only when facebook opens inside referrals; message, link and picture go to it while
	 * isOnFacebookObj is true.
	 */
	EnReferralsFacebook mRefFacebook = null;
	
	// Multiplocations portion of the main xml
	EnMultiLocation enMultiLocation = null;
	/**
	 * Created when multilocations opens; each closing multilocation appends to it.
	 */
	List<EnMultiLocation> listMultiLocations = null;
	
	int itemIndex = 0;
	// These are the type of elements the reader goes through
	final protected int UNTYPED = -1;
	/**
	 * These tell endElement which working object a "name" element belongs to.
	 */
	final protected int TYPE_DAY = 1;
	final protected int TYPE_HEADER = 2;
	final protected int TYPE_ITEM = 3;
	final protected int TYPE_OPTION = 4;
	final protected int TYPE_MULTILOCATION = 5;
	
	protected String previousData = "";
	/**
	 * Picks the target for a closing description: true sends it to mExtraInfo, false sends it to
	 * mMenuItem. It is set true by day and extrainfo start tags and false by item start and by
	 * extrainfo, day and item end tags.
	 */
	protected boolean onKeyTag = true;
	/**
	 * Names which working object the next closing name belongs to. It is reset to UNTYPED after
	 * any name closes, so only the first name after a record opens is stored.
	 */
	protected int keyTagType = UNTYPED;
	/**
	 * False while an option is open so that id goes to the option. Any closing id sets it back to
	 * true, so a second id in the same option goes to the item.
	 */
	protected boolean isIdItem = true;
	/**
	 * Same routing as isIdItem, but for price.
	 */
	protected boolean isPriceItem = true;
	
	/**
	 * True between referrals start and end, so facebook and email build referral objects instead
	 * of info strings.
	 */
	protected boolean isOnReferral = false;
	/**
	 * True between info start and end; it lets facebook and email closing tags write into mEnInfo.
	 */
	protected boolean isOnInfo = false;
	protected boolean isOnEmailObj = false;
	protected boolean isOnFacebookObj = false;
	
	
	
	

	// ----------------------------------------------------------------------
	//		COnstructor
	// ----------------------------------------------------------------------
	public NetMenuDataParser() {
		
	}
	
	// ----------------------------------------------------------------------
	//		Parser Method Overrides
	// ----------------------------------------------------------------------
	@Override
	public void startDocument() throws SAXException {
		// A new buffer per document, so text from an earlier parse does not leak into this one.
		sb = new StringBuilder();
		// endElement does nothing unless this returns a non-null instance.
		MasterData = NetMasterDataInstance.getMasterDataInstanceToParse();
	}

	/**
	 * Nothing is left to finish here, because each list is attached to the master data as soon as
	 * its closing tag is seen.
	 */
	@Override
	public void endDocument() throws SAXException {
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// These settings need no working object; their text is stored directly on the master data
		// when the element closes.
		if(localName.equalsIgnoreCase("appname")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("booking")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("qr")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("gallery")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("appversion")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("appdate")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("appid")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("currency")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("multipersonbooking")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("allowitembooking")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("requireaddress")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("deliveryorcollection")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("alwaysshowlocation")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("overrideoffers")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("recommend")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("bookingdivert")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("checkintext")){
			itemIndex++;
		}
		
		// Multi Locations
		
		if(localName.equalsIgnoreCase("multilocations")){
			// A new list each time multilocations opens; the master data gets this list reference
			// when it closes.
			listMultiLocations = new ArrayList<EnMultiLocation>();
			itemIndex = 0;
		}
		// TYPE_MULTILOCATION routes the next closing "name" to this location.
		if(localName.equalsIgnoreCase("multilocation")){
			// Set before the location's name arrives, so the name routing in endElement targets
			// enMultiLocation.
			keyTagType = TYPE_MULTILOCATION;
			enMultiLocation = new EnMultiLocation();
			itemIndex = 0;
		}
		if(localName.equalsIgnoreCase("mlat")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("mlong")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("mappid")){
			itemIndex++;
		}
		
		//*****************************************************
		//		Hours
		//**************************************************
		
		if(localName.equalsIgnoreCase("hours")){
			// A new day list per hours block; any earlier list is replaced, not merged.
			mListDay = new ArrayList<EnDay>();
			itemIndex = 0;
		}
		if(localName.equalsIgnoreCase("day")){
			keyTagType = TYPE_DAY;
			// Also sets onKeyTag true, so a description closing before any item opens goes to
			// mExtraInfo.
			mEnDay = new EnDay();
			onKeyTag = true;
			itemIndex = 0;
		}
		
		if(localName.equalsIgnoreCase("name")){
			itemIndex++;
		}
	
		if(localName.equalsIgnoreCase("session")){			
			// Sessions are not tied to keyTagType; session end attaches this one to mEnDay.
			mEnSession = new EnSession();
			itemIndex = 0;
		}
		// Because of the else chain below, info and referrals are checked only when the tag is not
		// open; the names differ, so every tag still reaches its branch.
		if(localName.equalsIgnoreCase("open")){			
				itemIndex++;
		}
		
		//*****************************************************
		//		Info Item
		//**************************************************
		else if(localName.equalsIgnoreCase("info")){
			mEnInfo = new EnInfo();
			itemIndex = 0;
			isOnInfo = true;
		}
		else if(localName.equalsIgnoreCase("referrals")){
			mReferral = new EnReferrals();
			itemIndex = 0;
			// Switches facebook, email and the message fields to referral objects until referrals
			// closes.
			isOnReferral = true;
		}
		
		if(localName.equalsIgnoreCase("website")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("telephone")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("facebook")){
			itemIndex++;
			// check to see which case you are dealing with
			if(isOnReferral) {
				// Only inside referrals; within info, a facebook element is plain text stored on
				// mEnInfo.
				mRefFacebook = new EnReferralsFacebook();
				isOnFacebookObj = true;
			}
		}
		if(localName.equalsIgnoreCase("twitter")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("googleplus")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("email")){
			itemIndex++;
			// check to see which case you are dealing with
			if(isOnReferral) {
				// Likewise, email gets an object only inside referrals.
				mRefEmail = new EnReferralsEmail();
				isOnEmailObj = true;
			}
		}
		//*****************************************************
		//		Location Item
		//**************************************************
		
		if(localName.equalsIgnoreCase("location")){
			// Replaces any earlier location; the previous one stays attached to info, since info
			// got it at its own closing tag.
			mEnLocation = new EnLocation();
			itemIndex = 0;
		}
		if(localName.equalsIgnoreCase("street")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("city")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("state")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("zip_code")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("lat")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("long")){
			itemIndex++;
		}
		
		//*****************************************************
		//		Extra Item
		//**************************************************		
		if(localName.equalsIgnoreCase("extrainfo")){
			onKeyTag = true;
			// Sets onKeyTag true so the closing description goes to this extra-info record rather
			// than to a menu item.
			mExtraInfo = new EnExtraInfo();
			itemIndex = 0;
		}
		if(localName.equalsIgnoreCase("title")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("description")){
			itemIndex++;
			
		}
		
		//*****************************************************
		//		Menu Item
		//**************************************************		
		if(localName.equalsIgnoreCase("header")){
			mMenuHeader = new EnMenuHeader();
			// Routes the header's own name; closing that name resets the type, so names of later
			// items are routed by their own start tags.
			keyTagType = TYPE_HEADER;
			itemIndex = 0;
		}
		if(localName.equalsIgnoreCase("item")){
			itemIndex = 0;
			// Switches description routing to the menu item.
			onKeyTag = false;
			mMenuItem = new EnMenuItem();
			keyTagType = TYPE_ITEM;
		}
		if(localName.equalsIgnoreCase("id")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("price")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("option")){
			itemIndex = 0;
			// Both flags go false so the option's id and price are stored on the option, not on
			// its parent item.
			isIdItem = false;
			isPriceItem = false;
			keyTagType = TYPE_OPTION;
			mMenuOptionItem = new EnMenuItemOption();
		}
		
		//*****************************************************
		//		Referral Tag
		//**************************************************
		if(localName.equalsIgnoreCase("specialoffer")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("sms")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("subject")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("message")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("link")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("picture")){
			itemIndex++;
		}
		if(localName.equalsIgnoreCase("")){
			itemIndex++;
		}
		
		else{
			itemIndex =0;
		}
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The base handler runs first, before sb is read by the branches below.
		super.endElement(uri, localName, qName);
		if(MasterData != null) { // If there is a master data instance
			
			// Each top-level setting is stored as the trimmed text buffered for that element.
			if(localName.equalsIgnoreCase("appname")){
				MasterData.setAppName(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("booking")){
				MasterData.setBookingTabStatus(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("qr")){
				MasterData.setQrScannerStatus(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("gallery")){
				MasterData.setGalleryTabStatus(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("appversion")){
				MasterData.setAppVersion(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("appdate")){
				MasterData.setAppDate(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("appid")){
				MasterData.setAppID(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("currency")){
				MasterData.setCurrency(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("multipersonbooking")){
				MasterData.setMultipersonbooking(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("allowitembooking")){
				MasterData.setAllowitembooking(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("requireaddress")){
				MasterData.setRequireaddress(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("deliveryorcollection")){
				MasterData.setDeliveryorcollection(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("alwaysshowlocation")){
				MasterData.setAlwaysshowlocation(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("overrideoffers")){
				MasterData.setOverrideoffers(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("recommend")){
				MasterData.setRecommend(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("bookingdivert")){
				MasterData.setBookingdivert(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("checkintext")){
				MasterData.setCheckInText(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("multilocations")){
				// The master data receives the list reference, not a snapshot, so later additions
				// to listMultiLocations would also be visible.
				MasterData.setListMultiLocations(listMultiLocations);
			}
			
			if(localName.equalsIgnoreCase("multilocation")){
				EnMultiLocation temp;
				// The list stores an object built from the working one with its copy constructor,
				// and the working field is then nulled for the next multilocation.
				temp = new EnMultiLocation(enMultiLocation);
				listMultiLocations.add(temp);
				enMultiLocation = null;
				keyTagType = UNTYPED;
			}
			
			if(localName.equalsIgnoreCase("mlat")){
				// Precondition: enMultiLocation must be non-null, which holds only inside a
				// multilocation element.
				enMultiLocation.setmLat(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("mlong")){
				enMultiLocation.setmLong(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("mappid")){
				enMultiLocation.setMappid(sb.toString().trim());
			}
			
			// Example: in an item whose name is Cut and which has an option named Short, item
			// start sets TYPE_ITEM, so Cut goes to mMenuItem. Option start then sets TYPE_OPTION,
			// so Short goes to the option. Each closing name resets the type to UNTYPED.
			if(localName.equalsIgnoreCase("name")){
				
				// Populate the correct data base of the correct name
				if(TYPE_DAY == keyTagType){
					mEnDay.setDayName(sb.toString().trim());
				}
				else if(TYPE_HEADER == keyTagType){
					mMenuHeader.setName(sb.toString().trim());
				}
				else if(TYPE_ITEM == keyTagType){
					mMenuItem.setName(sb.toString().trim());
				}
				// Name of Menu Item Option not Description where same nam in menu item object
				else if(TYPE_OPTION == keyTagType){
					mMenuOptionItem.setName(sb.toString().trim());
				}
				else if(TYPE_MULTILOCATION == keyTagType){
					enMultiLocation.setName(sb.toString().trim());
				}	
				
				// No more valid tags to this point
				keyTagType = UNTYPED;
			}						
			
			//******************************************************
			//		Hours Elements
			//******************************************************
			if(localName.equalsIgnoreCase("hours")){
				// Hands the master data the list built from this hours block.
				MasterData.setListDays(mListDay);
				
			}
			if(localName.equalsIgnoreCase("open")){
				mEnSession.setOpen(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("close")){
				mEnSession.setClose(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("session")){
				// A session outside any day still gets a day to hold it; that day is added to the
				// list only if a day end tag follows.
				if (null == mEnDay) mEnDay = new EnDay();
				// Stores an object built from the working session, then clears the working session
				// for the next one.
				EnSession tempSess = new EnSession(mEnSession);
				mEnDay.getListSession().add(tempSess);
				mEnSession = null;
			}
			
			if(localName.equalsIgnoreCase("day")){
				// Needs mListDay from an earlier hours start tag; the closed day is added in
				// document order.
				EnDay tempDay = new EnDay(mEnDay); // Create new day
				mListDay.add(tempDay);	// Add it to list
				mEnDay = null;
				onKeyTag = false;
				keyTagType = UNTYPED;
			}
			// Location Info
			else if(localName.equalsIgnoreCase("info")){
				// Closing info both publishes mEnInfo and ends info-mode routing for facebook and
				// email.
				MasterData.setObjInfo(mEnInfo);
				itemIndex = 0;
				isOnInfo = false;
			}
			else if(localName.equalsIgnoreCase("referrals")){
				// Closing referrals publishes the referral and stops routing facebook and email
				// into referral objects.
				MasterData.setObjReferral(mReferral);
				itemIndex = 0;
				isOnReferral = false;
			}
			
			if(localName.equalsIgnoreCase("website")){
				mEnInfo.setWebsite(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("telephone")){
				mEnInfo.setTelephone(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("facebook")){
				// Inside info, the facebook text is stored. Inside referrals, the object built
				// from message, link and picture is attached, and isOnFacebookObj is turned off.
				if(isOnInfo)mEnInfo.setFacebook(sb.toString().trim());
				if(isOnReferral) {
					mReferral.setFacebook(mRefFacebook);
					isOnFacebookObj = false;
				}
			}
			
			if(localName.equalsIgnoreCase("twitter")){
				mEnInfo.setTwitter(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("googleplus")){
				mEnInfo.setGooglePlus(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("email")){
				// Same split as facebook: text for info, a subject and message object for
				// referrals.
				if(isOnInfo)mEnInfo.setEmail(sb.toString().trim());
				if(isOnReferral) {
					mReferral.setEmail(mRefEmail);
					isOnEmailObj = false;
				}
			}	
			//******************************************************
			//		Location Elements
			//******************************************************
			if(localName.equalsIgnoreCase("location")){
				// Requires mEnInfo from an info start tag; the location is attached to whichever
				// info is current.
				mEnInfo.setObjLocation(mEnLocation);
			}
			
			if(localName.equalsIgnoreCase("street")){
				mEnLocation.setStreet(sb.toString().trim());
			}
			if(localName.equalsIgnoreCase("city")){
				mEnLocation.setCity(sb.toString().trim());
			}
			if(localName.equalsIgnoreCase("state")){
				mEnLocation.setState(sb.toString().trim());
			}
			if(localName.equalsIgnoreCase("zip_code")){
				mEnLocation.setZipCode(sb.toString().trim());
			}
			if(localName.equalsIgnoreCase("lat")){
				mEnLocation.setLatitude(sb.toString().trim());
			}
			if(localName.equalsIgnoreCase("long")){
				mEnLocation.setLongtitude(sb.toString().trim());
			}
			
			//******************************************************
			//		Extra Info
			//******************************************************
			
			if(localName.equalsIgnoreCase("extrainfo")){
				// Turns description routing back toward menu items before the record is added to
				// the info's extra-info list.
				onKeyTag = false;
				EnExtraInfo temp = new EnExtraInfo(mExtraInfo);
				mEnInfo.getListExtraInfo().add(temp);
				mExtraInfo = null;
			}
			
			if(localName.equalsIgnoreCase("title")){
				mExtraInfo.setTitle(sb.toString().trim());
			}
			if(localName.equalsIgnoreCase("description")){
				// Example: extrainfo then description leaves onKeyTag true, so the text goes to
				// mExtraInfo. After an item start tag it is false, so the text goes to mMenuItem.
				if(onKeyTag){
					mExtraInfo.setDescription(sb.toString().trim());
				}
				else {
					mMenuItem.setDescription(sb.toString().trim());
				}
				
			}
			if(localName.equalsIgnoreCase("info")){
				MasterData.setObjInfo(mEnInfo);
			}
			// ******************************************************
			//		Menu Elements
			// ******************************************************
			
			if(localName.equalsIgnoreCase("item")){
				// The item is added to the current header's list; mMenuHeader must be non-null, so
				// items must sit inside a header.
				onKeyTag = false;
				keyTagType = UNTYPED;
				EnMenuItem temp = new EnMenuItem(mMenuItem);
				mMenuHeader.getListMenuItem().add(temp);
				mMenuItem = null;
			}
			
			if(localName.equalsIgnoreCase("id")){
				// Inside an option, isIdItem is false, so the option gets the id. Afterwards the
				// flag returns to true, so the next id goes to the item.
				if(isIdItem) mMenuItem.setId(sb.toString().trim());
				else mMenuOptionItem.setId(sb.toString().trim());
				isIdItem = true;
			}
			
			if(localName.equalsIgnoreCase("price")){
				if(isPriceItem) mMenuItem.setPrice(sb.toString().trim());
				else mMenuOptionItem.setPrice(sb.toString().trim());
				isPriceItem = true;
			}
			
			if(localName.equalsIgnoreCase("option")){
				// The option is added to the item that is still open, and both routing flags are
				// set to true for the item's remaining id or price.
				EnMenuItemOption optionTemp = new EnMenuItemOption(mMenuOptionItem);
				mMenuItem.getListItemOption().add(optionTemp);
				mMenuOptionItem = null;
				isIdItem = true;
				isPriceItem = true;
			}
			
			if(localName.equalsIgnoreCase("header")){
				// Headers are appended to the master data's menu list in document order.
				EnMenuHeader tempHeader = new EnMenuHeader(mMenuHeader); // Create new header
				MasterData.getListMenu().add(tempHeader);	// Add it to list
				mMenuHeader = null;
			}
			
			// ******************************************************
			//		Referral Elements
			// ******************************************************
			
			if(localName.equalsIgnoreCase("specialoffer")){
				// Requires mReferral, created at the referrals start tag.
				mReferral.setSpecialoffer(sb.toString().trim());
				
			}
			
			if(localName.equalsIgnoreCase("sms")){
				mReferral.setSms(sb.toString().trim());
			}
			// Email Objects
			if(localName.equalsIgnoreCase("subject")){
				// Subject is kept only while an email object is open, and is otherwise ignored.
				if(isOnEmailObj) mRefEmail.setSubject(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("message")){
				if(isOnEmailObj) mRefEmail.setMessage(sb.toString().trim());
				// Message can reach both referral objects if both flags are on; normally only the
				// open one takes it.
				if(isOnFacebookObj) mRefFacebook.setMessage(sb.toString().trim());
			}
			
			// Facebook Objects
			if(localName.equalsIgnoreCase("link")){
				// Link and picture are ignored unless a referral facebook object is open.
				if(isOnFacebookObj) mRefFacebook.setLink(sb.toString().trim());
			}
			
			if(localName.equalsIgnoreCase("picture")){
				if(isOnFacebookObj) mRefFacebook.setPicture(sb.toString().trim());
			}
			
			
			// Empties the buffer after every handled end tag, so the next element starts reading
			// fresh text.
			sb.setLength(0);
		}		
	}
}
