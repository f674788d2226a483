/*
 * Validates a scanned QR code against the current app ID. checkInWithQRCodeResult first compares
 * the normalized scan text with the normalized app ID. Failing that, it accepts a web link on a
 * set domain whose checkin query value has the form appId-code, and hands the code to
 * checkInWithCode. That method derives a number from the day of the year and looks for a
 * master-list entry with that number and the given key.
 */
package com.melremex.salonapps.joeljacobsonocsola.utilities;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnQRCode;
import com.melremex.salonapps.joeljacobsonocsola.entities.ListQRCode;
import com.melremex.salonapps.joeljacobsonocsola.screens.Constants;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class CheckQrCode 
{
	private static final String QRCodeResultDomain = "qrcode.example";
	private static final String PARAMETER = "checkin";
	
	public static int getDayOfYear()
	{
		final Calendar cal = Calendar.getInstance();
		int daycount = cal.get(Calendar.DAY_OF_YEAR);
		
		Logger.error("day of year ::: " + daycount);
		return daycount;
	}

	public static int checkInWithQRCodeResult(String strCurrentAppId, String strResult)
	{
		int nStatus = Constants.QRCODE_INVALID;
		// compare both values without spaces, dashes and case
		String strNormalizedAppId = strCurrentAppId.replace(" ", "");
		strNormalizedAppId = strNormalizedAppId.toLowerCase().replace("-", "");
		strNormalizedAppId = strNormalizedAppId.trim();
		
		String strNormalizedResult = strResult.replace(" ", "");
		strNormalizedResult = strNormalizedResult.toLowerCase().replace("-", "");
		strNormalizedResult = strNormalizedResult.trim();
		
		if (strNormalizedAppId.equals(strNormalizedResult))
		{
			nStatus = Constants.QRCODE_VALID;
		}
		else
		{
			nStatus = Constants.QRCODE_INVALID;
			Logger.error(strCurrentAppId);
			
			// Only text with an http or https scheme that contains the expected domain is parsed;
			// any other mismatch stays invalid.
			if (strResult.length() > 0 && (strResult.toLowerCase().contains("http://") || strResult.toLowerCase().contains("https://")) && strResult.toLowerCase().contains(QRCodeResultDomain))
			{
				URI uri = null;
				List<NameValuePair> parameterList = null;
				try
				{
					uri = new URI(strResult);
					parameterList = URLEncodedUtils.parse(uri, "utf-8");
				}
				catch (URISyntaxException e1)
				{
					e1.printStackTrace();
				}
				
				// A malformed URI leaves parameterList null, so the value stays empty and the
				// status stays invalid.
				String strParameterValue ="";
				if(parameterList != null)
				{
					for (NameValuePair param : parameterList) 
					{
						Logger.error(param.getName() + " ::: " + param.getValue());
						if(param.getName().equalsIgnoreCase(PARAMETER))
						{
							strParameterValue = param.getValue();
							break;
						}
					}
				}
				
				// Example: checkin=abc-1234 splits into app part abc and code 1234; a value like
				// abc- splits into one part, because split drops trailing empty strings, and is
				// rejected.
				if(strParameterValue.length() > 0 && strParameterValue.contains("-"))
				{
					String[] splitString = strParameterValue.split("-");
					Logger.error("splitString size ::: " + splitString.length);
					String qrAppID, qrInCode = "";
					
					if (splitString.length == 2)
					{
						if(splitString[0] != null && splitString[1] != null){
							qrAppID = splitString[0];
							qrInCode = splitString[1];
							String[] surrentID = strCurrentAppId.split("-");
							
							// Only the part of the current app ID before its first dash is
							// compared, ignoring case.
							if(surrentID[0].equalsIgnoreCase(qrAppID))
								nStatus = checkInWithCode(qrInCode);
						}
					}
					
				}
			}
		}
		
		return nStatus;
	}
	
	/*
	 * Check code
	 * return status
	 * 1: found
	 * 2: not found 
	 * */
	public static int checkInWithCode(String strInputCode)
	{
		//initial status
		int nStatus = Constants.QRCODE_INVALID;
		
		//get master list qr code
		List<EnQRCode> listQrCode = ListQRCode.getMasterList().getListQrCodes();
		
		//get ID
		int dayOfTheMonth = getDayOfYear();
		// Math.sin takes radians, so the day number acts as an angle: day 1 gives 0.84 and
		// ceil(8.41) = 9; day 4 gives -0.76 and ceil(-7.57) = -7, which becomes 7 below. The ID
		// therefore lies between 0 and 10.
		double sinX = Math.sin(dayOfTheMonth);
		int nID = (int) Math.ceil(10 * sinX);
		nID = nID >= 0 ? nID : (nID * (-1));
		Logger.error("ID ::: " + nID);
		
		for (int i = 0; i < listQrCode.size(); i++)
		{
			// An entry matches only when its number text equals the day's ID and its trimmed key
			// equals the input exactly; the first match ends the search.
			if(listQrCode.get(i).getInteger().trim().equalsIgnoreCase(String.valueOf(nID)))
			{
				if (listQrCode.get(i).getKey().trim().equals(strInputCode))
				{
					nStatus = Constants.QRCODE_VALID;
					break;
				}
			}
		}
		
		return nStatus;
	}
}
