/*
 * Base for the XML resource handlers. It holds the element-type codes and the flags that record
 * which kind of key tag or section the walk is in, plus the latest text seen.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import java.util.ArrayList;

public abstract class DataBaseParser implements ISimpleXmlParser {
	protected final int UNTYPED = -1;
	protected final int TYPE_DAY = 1;
	protected final int TYPE_HEADER = 2;
	protected final int TYPE_ITEM = 3;
	protected final int TYPE_OPTION = 4;
	protected final int TYPE_MULTILOCATION = 5;

	protected int itemIndex = 0;
	protected String data = "";
	protected String previousData = "";
	protected boolean onKeyTag = true;
	protected int keyTagType = UNTYPED;
	protected boolean isIdItem = true;
	protected boolean isPriceItem = true;
	protected boolean isOnReferral = false;
	protected boolean isOnInfo = false;
	protected boolean isOnEmailObj = false;
	protected boolean isOnFacebookObj = false;

	public static String[] getStringArray(ArrayList<String> arr) {
		String[] re = new String[arr.size()];
		for (int i = 0, len = re.length; i < len; i++) {
			re[i] = arr.get(i);
		}
		return re;
	}

	/**
	 * data always takes the newest text, but previousData changes only while onKeyTag is true. For
	 * example, "Mon" read under a key tag followed by "9am" read with onKeyTag false leaves data
	 * "9am" and previousData "Mon".
	 */
	public void tagText(String txt) {
		data = txt;
		if (onKeyTag) {
			previousData = txt;
		}
	}

}
