/*
 * Builds a shared master-data object from a tag-based document, one opening and one closing tag at
 * a time. startTag creates a fresh working object when a container element opens, such as
 * multilocation, day, session, info, referrals, location, extrainfo, header, item or option.
 * endTag then writes the text in data into whichever working object is open. When a container
 * closes, endTag adds a new object built from the working one to its parent's list and sets the
 * working field to null. Top-level values go into the MasterDataInstance fetched by startDoc.
 * Routing depends on state the two methods share: keyTagType picks the target of a name, onKeyTag
 * the target of a description, isIdItem and isPriceItem split id and price between item and
 * option, and the isOn flags separate info children from referral children.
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
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;

import java.util.ArrayList;
import java.util.List;

public class MenuDataParser extends DataBaseParser   {
		
	String item = null;
	
	/**
	 * Working objects: startTag creates each one when its element opens, and endTag fills it from
	 * element text. On close, endTag adds a copy to the parent and sets the field to null, so
	 * every child element has to close while its parent is still open.
	 */
	List<EnDay> mListDay = null;
	EnDay mEnDay = null;
	EnSession mEnSession = null;
	/**
	 * Set by startDoc and written to by many endTag branches, so startDoc has to run before the
	 * first closing tag reaches a MasterData call.
	 */
	public MasterDataInstance MasterData;
	EnInfo mEnInfo = null;
	EnLocation mEnLocation = null;
	EnExtraInfo mExtraInfo = null;
	EnMenuHeader mMenuHeader = null;
	EnMenuItem mMenuItem = null;
	EnMenuItemOption mMenuOptionItem = null;
	EnReferrals mReferral = null;
	EnReferralsEmail mRefEmail = null;
	EnReferralsFacebook mRefFacebook = null;
	EnMultiLocation enMultiLocation = null;
	/**
	 * Created when multilocations opens and handed to MasterData when it closes; every
	 * multilocation close appends to it, so a multilocation has to sit inside that wrapper.
	 */
	List<EnMultiLocation> listMultiLocations = null;
	
	public MenuDataParser() {
		super();
	}

	/**
	 * Copies the list into a new array in the same order, so [a, b] gives {a, b}. An empty list
	 * gives a zero-length array, and a null list throws NullPointerException at size().
	 */
	public static String[] getStringArrayTitle(ArrayList<String> arr)		
    { 
        // declaration and initialise String Array 
        int len = arr.size();
        String str[] = new String[len]; 
          
        // ArrayList to Array Conversion 
        for (int j =0; j < len; j++)     
            str[j] = arr.get(j); 
          
        return str; 
    } 
	
	/**
	 * Same element-by-element copy as getStringArrayTitle, with the same results for empty or null
	 * input.
	 */
	public static String[] getStringArraySubtitle(ArrayList<String> arr)		
    { 
        // declaration and initialise String Array 
        int len = arr.size();
        String str[] = new String[len]; 
          
        // ArrayList to Array Conversion 
        for (int j =0; j < len; j++)     
            str[j] = arr.get(j); 
          
        return str; 
    } 

    
    public void startDoc(){
    	// Everything endTag stores at top level goes into the instance this accessor returns.
    	MasterData = MasterDataInstance.getMasterDataInstanceToParse();
    	
    }

    /**
     * Compares the opening element's name without regard to case. Only container names, plus
     * facebook and email inside referrals, build objects or set routing state here; leaf values
     * are read later by endTag from data.
     */
    public void startTag(String localName)
    {
          		    if (localName.equalsIgnoreCase("appname")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("booking")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("qr")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("gallery")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("appversion")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("appdate")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("appid")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("currency")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("multipersonbooking")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("allowitembooking")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("requireaddress")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("deliveryorcollection")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("alwaysshowlocation")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("overrideoffers")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("recommend")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("bookingdivert")) 
                        itemIndex++;
                    // Starts a new list, so a second multilocations element replaces the entries
                    // gathered by the first.
                    if (localName.equalsIgnoreCase("multilocations")) {
                    	listMultiLocations = new ArrayList<EnMultiLocation>();
                        itemIndex = 0;    
                    }
                    if (localName.equalsIgnoreCase("multilocation")) {
                    	// keyTagType says which object the next closing name fills.
                    	keyTagType = TYPE_MULTILOCATION;
                    	enMultiLocation = new EnMultiLocation();
                        itemIndex = 0;
                    }                    
                    if (localName.equalsIgnoreCase("mlat")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("mlong")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("mappid")) 
                        itemIndex++;
                    // Days that close after this are appended to this list until hours closes and
                    // hands it to MasterData.
                    if (localName.equalsIgnoreCase("hours")) {
                        mListDay = new ArrayList<EnDay>();
                        itemIndex = 0;
                    }
                    if (localName.equalsIgnoreCase("day"))
                        {
                    		keyTagType = TYPE_DAY;
                        	mEnDay = new EnDay();
                            onKeyTag = true;
                            itemIndex = 0;
                        }
                    if (localName.equalsIgnoreCase("name")) 
                        itemIndex++;
                    // Only a session element creates an EnSession, so open and close have to sit
                    // inside one, because endTag writes them straight into mEnSession.
                    if (localName.equalsIgnoreCase("session")) {
                        mEnSession = new EnSession();
                        itemIndex = 0;
                    }
                    // open, info and referrals share one if/else chain; since the names differ, at
                    // most one of these branches runs.
                    if (localName.equalsIgnoreCase("open")) 
                        itemIndex++;
                    else if (localName.equalsIgnoreCase("info"))
                    {
                    	mEnInfo = new EnInfo();
                        itemIndex = 0;
                        // isOnInfo lets facebook and email, which also appear under referrals,
                        // store their plain text in EnInfo.
                        isOnInfo = true;
                    }
                    else if (localName.equalsIgnoreCase("referrals"))
                    {
                    	mReferral = new EnReferrals();
                        itemIndex = 0;
                        // While isOnReferral is true, facebook and email open their own
                        // sub-objects instead of acting only as info values.
                        isOnReferral = true;
                    }
                    
                    if (localName.equalsIgnoreCase("website")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("telephone")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("telephone_title")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("telephone2")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("telephone2_title")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("facebook")) 
                    {
                        itemIndex++;
                        // Under referrals, facebook becomes an object whose message, link and
                        // picture children endTag fills while isOnFacebookObj is true.
                        if (isOnReferral)
                        {
                        	mRefFacebook = new EnReferralsFacebook();
                            isOnFacebookObj = true;
                        }
                    }
                    if (localName.equalsIgnoreCase("twitter")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("googleplus")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("email"))
                    {
                        itemIndex++;
                        // Likewise, an email under referrals collects subject and message into an
                        // EnReferralsEmail.
                        if (isOnReferral)
                        {
                        	mRefEmail = new EnReferralsEmail();
                            isOnEmailObj = true;
                        }
                    }
                    // endTag attaches this object to mEnInfo when location closes, so an info
                    // element has to be open around it.
                    if (localName.equalsIgnoreCase("location")) {
                        mEnLocation = new EnLocation();
                        itemIndex = 0;
                    }
                    if (localName.equalsIgnoreCase("street")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("city")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("state")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("zip_code")) 
                        itemIndex++;
                    // lat and long fill the location object; a multilocation reads mlat and mlong
                    // instead, so the two sets of coordinates go to different objects.
                    if (localName.equalsIgnoreCase("lat")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("long")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("extrainfo"))
                    {
                        // Setting onKeyTag makes a description that closes inside this element go
                        // to the extra info; opening an item clears it again.
                        onKeyTag = true;
                        mExtraInfo = new EnExtraInfo();
                        itemIndex = 0;
                    }
                    if (localName.equalsIgnoreCase("title")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("description")) 
                        itemIndex++;
                    // header, item, option, day and multilocation each set keyTagType so that the
                    // next closing name goes to the object just opened.
                    if (localName.equalsIgnoreCase("header")) {
                        mMenuHeader = new EnMenuHeader();
                        keyTagType = TYPE_HEADER;
                        itemIndex = 0;
                    }
                    // keyTagType becomes UNTYPED after one name, so an item's name has to come
                    // before its options. With
                    // <item><option><name>A</name></option><name>B</name></item>, the option gets
                    // A and B is dropped, because keyTagType is UNTYPED by then.
                    if (localName.equalsIgnoreCase("item"))
                    {
                        itemIndex = 0;
                        onKeyTag = false;
                        mMenuItem = new EnMenuItem();
                        keyTagType = TYPE_ITEM;
                    }
                    if (localName.equalsIgnoreCase("id")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("price")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("time")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("option"))
                    {
                        itemIndex = 0;
                        // Clearing these sends the first id and price after an option opens to the
                        // option. endTag sets them true again, at the latest when the option
                        // closes, so later ones go to the item. With
                        // <option><id>3</id></option><id>7</id> the option gets 3 and the item
                        // gets 7.
                        isIdItem = false;
                        isPriceItem = false;
                        keyTagType = TYPE_OPTION;
                        mMenuOptionItem = new EnMenuItemOption();
                    }
                    if (localName.equalsIgnoreCase("specialoffer")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("sms")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("subject")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("message")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("link")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("picture")) 
                        itemIndex++;
                    if (localName.equalsIgnoreCase("")) 
                        itemIndex++;
                    else
                        itemIndex = 0;
          	
    }
    

	
	/**
	 * Writes the text in data to the field that matches the closing element, then clears data.
	 * Leaf names write into the object their parent opened; container names attach their finished
	 * object to the parent and release it.
	 */
	@Override
    public void endTag(String localName) {
    	
                    // Top-level settings go into MasterData as raw text, without trimming or
                    // parsing.
                    if (localName.equalsIgnoreCase("appname"))
                        MasterData.setAppName(data);
                    if (localName.equalsIgnoreCase("booking"))
                        MasterData.setBookingTabStatus(data);
                    if (localName.equalsIgnoreCase("qr"))
                        MasterData.setQrScannerStatus(data);
                    if (localName.equalsIgnoreCase("gallery"))
                        MasterData.setGalleryTabStatus(data);
                    if (localName.equalsIgnoreCase("appversion"))
                        MasterData.setAppVersion(data);
                    if (localName.equalsIgnoreCase("appdate"))
                        MasterData.setAppDate(data);
                    if (localName.equalsIgnoreCase("appid"))
                        MasterData.setAppID(data);
                    if (localName.equalsIgnoreCase("currency"))
                        MasterData.setCurrency(data);
                    if (localName.equalsIgnoreCase("multipersonbooking"))
                        MasterData.setMultipersonbooking(data);
                    if (localName.equalsIgnoreCase("allowitembooking"))
                        MasterData.setAllowitembooking(data);
                    if (localName.equalsIgnoreCase("requireaddress"))
                        MasterData.setRequireaddress(data);
                    if (localName.equalsIgnoreCase("deliveryorcollection"))
                        MasterData.setDeliveryorcollection(data);
                    if (localName.equalsIgnoreCase("alwaysshowlocation"))
                        MasterData.setAlwaysshowlocation(data);
                    if (localName.equalsIgnoreCase("overrideoffers"))
                        MasterData.setOverrideoffers(data);
                    if (localName.equalsIgnoreCase("recommend"))
                        MasterData.setRecommend(data);
                    if (localName.equalsIgnoreCase("bookingdivert"))
                        MasterData.setBookingdivert(data);
                    
                    if (localName.equalsIgnoreCase("multilocations")){
                    	MasterData.setListMultiLocations(listMultiLocations);
                    }
                    // A copy is appended and the working object is released, so mlat, mlong,
                    // mappid and name have to close before their multilocation does.
                    if (localName.equalsIgnoreCase("multilocation"))
                    {
                    	EnMultiLocation temp = new EnMultiLocation(enMultiLocation);
                    	listMultiLocations.add(temp);
                    	enMultiLocation = null;
                        keyTagType = UNTYPED;                        
                    }                       
                    if (localName.equalsIgnoreCase("mlat"))
                        enMultiLocation.setmLat(data);
                    if (localName.equalsIgnoreCase("mlong"))
                        enMultiLocation.setmLong(data);
                    if (localName.equalsIgnoreCase("mappid"))
                        enMultiLocation.setMappid(data);
                    
                    if (localName.equalsIgnoreCase("name"))
                    {
                        // A name is applied once, because keyTagType is reset to UNTYPED
                        // afterwards. A second name in the same element, or one with no routing
                        // element open, is ignored.
                        if (TYPE_DAY == keyTagType)
                        	mEnDay.setDayName(data);
                        else if (TYPE_HEADER == keyTagType)
                            mMenuHeader.setName(data);
                        else if (TYPE_ITEM == keyTagType)
                            mMenuItem.setName(data);
                        else if (TYPE_OPTION == keyTagType)
                            mMenuOptionItem.setName(data);
                        else if (TYPE_MULTILOCATION == keyTagType)
                        	enMultiLocation.setName(data);
                        keyTagType = UNTYPED;
                    }
                    if (localName.equalsIgnoreCase("hours"))
                    	MasterData.setListDays(mListDay);
                    // Session times are trimmed before they are stored; most other values here are
                    // kept as they are.
                    if (localName.equalsIgnoreCase("open"))                       
                    {
                    	mEnSession.setOpen(data.trim());
                    }
                    if (localName.equalsIgnoreCase("close"))
                    {
                    	mEnSession.setClose(data.trim());
                    }

                        
                    // If no day is open, a new EnDay is made so that the add has a list to use; a
                    // day element that opens afterwards replaces that object.
                    if (localName.equalsIgnoreCase("session"))
                    {
                    	 if (mEnDay == null)
                         	mEnDay = new EnDay();
                         EnSession tempSess = new EnSession(mEnSession);                          
                         mEnDay.getListSession().add(tempSess);                       
                         mEnSession = null;
                    }
                    // A copy goes into the hours list, so a day has to sit inside hours; onKeyTag
                    // and keyTagType are reset for whatever follows.
                    if (localName.equalsIgnoreCase("day"))
                       {
                       EnDay tempDay = new EnDay(mEnDay);      
                       mListDay.add(tempDay);
                       mEnDay = null;            
                       onKeyTag = false;
                       keyTagType = UNTYPED;
                       } 
                    else if (localName.equalsIgnoreCase("info"))
                    {
                    	MasterData.setObjInfo(mEnInfo);
                        itemIndex = 0;
                        isOnInfo = false;
                    }
                    else if (localName.equalsIgnoreCase("referrals"))
                    {
                    	// Once isOnReferral is cleared, later facebook and email elements no
                    	// longer build referral sub-objects.
                    	MasterData.setObjReferral(mReferral);
                        itemIndex = 0;
                        isOnReferral = false;
                    }
                        
                    if (localName.equalsIgnoreCase("website"))
                    	mEnInfo.setWebsite(data.trim());
                    if (localName.equalsIgnoreCase("telephone"))
                    	mEnInfo.setTelephone(data);
                    if (localName.equalsIgnoreCase("telephone_title"))
                    	mEnInfo.setTelehone1desc(data);
                    if (localName.equalsIgnoreCase("telephone2_title"))
                    	mEnInfo.setTelephone2desc(data);
                    if (localName.equalsIgnoreCase("telephone2"))
                    	mEnInfo.setTelephone2(data);
                    // Under info the text is stored; under referrals the object built since
                    // facebook opened is attached and message, link and picture stop going to it.
                    // If both flags are true, both happen.
                    if (localName.equalsIgnoreCase("facebook"))
                    {
                        if (isOnInfo)
                            mEnInfo.setFacebook(data);
                        if (isOnReferral)
                        {
                            mReferral.setFacebook(mRefFacebook);
                            isOnFacebookObj = false;
                        }
                    }
                    if (localName.equalsIgnoreCase("twitter"))
                    	mEnInfo.setTwitter(data);
                    if (localName.equalsIgnoreCase("googleplus"))
                    	mEnInfo.setGooglePlus(data);
                    if (localName.equalsIgnoreCase("email"))
                    {
                        if (isOnInfo)
                        	 mEnInfo.setEmail(data);
                        if (isOnReferral)
                        {
                            mReferral.setEmail(mRefEmail);
                            isOnEmailObj = false;
                        }
                    }
                    
                    // Only the reference is stored here; the location's fields were already set by
                    // the leaf tags that closed inside it.
                    if (localName.equalsIgnoreCase("location"))
                    	mEnInfo.setObjLocation(mEnLocation);
                    
                    if (localName.equalsIgnoreCase("street"))
                        mEnLocation.setStreet(data);
                    if (localName.equalsIgnoreCase("city"))
                        mEnLocation.setCity(data);
                    if (localName.equalsIgnoreCase("state"))
                        mEnLocation.setState(data);
                    if (localName.equalsIgnoreCase("zip_code"))
                        mEnLocation.setZipCode(data);
                    if (localName.equalsIgnoreCase("lat"))
                        mEnLocation.setLatitude(data);
                    if (localName.equalsIgnoreCase("long"))
                        mEnLocation.setLongtitude(data);
                    if (localName.equalsIgnoreCase("extrainfo"))
                    {                            
                        // With onKeyTag cleared, a description after this point goes to the
                        // current menu item.
                        onKeyTag = false;
                        EnExtraInfo temp = new EnExtraInfo(mExtraInfo);
                        mEnInfo.getListExtraInfo().add(temp);
                        mExtraInfo = null;
                    }
                    // title is stored only on the extra info, so it has to close inside an
                    // extrainfo element.
                    if (localName.equalsIgnoreCase("title"))
                        mExtraInfo.setTitle(data);
                    // Example: <extrainfo><title>T</title><description>D</description></extrainfo>
                    // sets D on the extra info because onKeyTag is true; inside an item, where
                    // onKeyTag is false, the same element sets the item's description.
                    if (localName.equalsIgnoreCase("description"))
                    {
                        if (onKeyTag)
                            mExtraInfo.setDescription(data);
                        else
                            mMenuItem.setDescription(data);
                    }
                    if (localName.equalsIgnoreCase("info"))
                    	MasterData.setObjInfo(mEnInfo);
                    // The item is added to the open header's list, so items have to sit inside a
                    // header.
                    if (localName.equalsIgnoreCase("item"))
                    {
                        onKeyTag = false;
                        keyTagType = UNTYPED;
                        EnMenuItem temp = new EnMenuItem(mMenuItem);
                        mMenuHeader.getListMenuItem().add(temp);
                        mMenuItem = null;
                    }
                    // The flag is set back to true here, so only the first id inside an option
                    // reaches the option. A second id in the same option goes to the item.
                    if (localName.equalsIgnoreCase("id"))
                    {
                        if (isIdItem)
                            mMenuItem.setId(data);
                        else
                            mMenuOptionItem.setId(data);
                        isIdItem = true;
                    }
                    // Works like id: only the first price inside an option belongs to the option,
                    // and any later one goes to the item.
                    if (localName.equalsIgnoreCase("price"))
                    {
                        if (isPriceItem)
                            mMenuItem.setPrice(data);
                        else
                            mMenuOptionItem.setPrice(data);
                        isPriceItem = true;
                    }
                    // time is stored only on options, so it has to close inside an option.
                    if (localName.equalsIgnoreCase("time"))
                    	mMenuOptionItem.setTime(data);
                    // Restoring both flags also covers an option with no id or price, so the
                    // item's next id and price still reach the item.
                    if (localName.equalsIgnoreCase("option"))
                    {
                        EnMenuItemOption optionTemp = new EnMenuItemOption(mMenuOptionItem);
                        mMenuItem.getListItemOption().add(optionTemp);
                        mMenuOptionItem = null;
                        isIdItem = true;
                        isPriceItem = true;
                    }
                    // Finished headers are appended, in document order, to the menu list that
                    // MasterData returns.
                    if (localName.equalsIgnoreCase("header"))
                    {
                        EnMenuHeader temp = new EnMenuHeader(mMenuHeader);
                        MasterData.getListMenu().add(temp);
                        mMenuHeader = null;
                    }
                    if (localName.equalsIgnoreCase("specialoffer"))
                    	mReferral.setSpecialoffer(data);
                    if (localName.equalsIgnoreCase("sms"))
                    	mReferral.setSms(data);
                    // subject is kept only inside an email under referrals; elsewhere it is
                    // dropped.
                    if (localName.equalsIgnoreCase("subject"))
                        if (isOnEmailObj)
                        	mRefEmail.setSubject(data);
                    // message goes to whichever referral sub-object is open, the email, the
                    // facebook or both.
                    if (localName.equalsIgnoreCase("message"))
                    {
                        if (isOnEmailObj)
                        	mRefEmail.setMessage(data);
                        if (isOnFacebookObj)
                        	mRefFacebook.setMessage(data);
                    }
                    // link and picture are kept only inside a referral facebook element.
                    if (localName.equalsIgnoreCase("link"))
                        if (isOnFacebookObj)
                        	mRefFacebook.setLink(data);
                    if (localName.equalsIgnoreCase("picture"))
                        if (isOnFacebookObj)
                        	mRefFacebook.setPicture(data);
                    // Clearing after every closing tag means the next setter does not receive the
                    // text just used, so a container's close does not reuse its last child's
                    // value.
                    data = "";              
    	
    }	

}
