package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.entities.ListQRCode;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ApDataParams {

	/**
	 * Walks a compiled XML resource, passing each start tag, text and end tag to the handler in
	 * document order until END_DOCUMENT. Parse or IO errors end the walk quietly, so the handler
	 * keeps only what it got before the error. The parser is closed either way.
	 */
	static void parserData(Activity activity, int res, ISimpleXmlParser handler) {
		XmlResourceParser parser = activity.getResources().getXml(res);
		try {
			parser.next();

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					handler.startDoc();
					break;
				case XmlPullParser.START_TAG:
					handler.startTag(parser.getName());
					break;
				case XmlPullParser.TEXT:
					handler.tagText(parser.getText());
					break;
				case XmlPullParser.END_TAG:
					handler.endTag(parser.getName());
					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		} finally {
			parser.close();
		}
	}

	public void getDataForWholeApp(Activity activity) {
		MenuDataParser menudata = new MenuDataParser();
		// Parses the salonapp resource only while the shared master has no app name (null or
		// empty), so later calls reuse the loaded data.
		if (MasterDataInstance.getMasterDataInstance().getAppName() == null
				|| MasterDataInstance.getMasterDataInstance().getAppName()
						.length() == 0) {
			parserData(activity, R.xml.salonapp, menudata);
		}
		MasterDataInstance master = MasterDataInstance.getMasterDataInstance();
		Logger.error(master.getAppName());
		Logger.error(master.getCurrency());
		Logger.error(master.getAppDate());
		Logger.error("size = " + master.getListDays().size());
	}

	public void getQRCodes(Activity activity) {
		QRCodeDataParser qrcodeData = new QRCodeDataParser();
		// Parses QR codes only when there is no master list or it holds no codes.
		if (ListQRCode.getMasterList() == null || ListQRCode.getMasterList().getListQrCodes().size() < 1) {
			parserData(activity, R.xml.qrcodes, qrcodeData);
		}
	}
}
