/*
 * Builds an InfoPush for Android from a user id, a token and a language chosen from the default
 * locale's country.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoPush;

import java.util.Locale;

public class PushInfo extends InfoPush{
	
	InfoPush mInfoPush = null;
	public PushInfo(int userId, String token) {
		
		 mInfoPush = new InfoPush(userId, OSType_android, getLan(), token);
	}

	private int getLan()
	{
		Locale currentLocale = Locale.getDefault();
		String country = currentLocale.getCountry();
		// For example, country CN gives Simplified Chinese, HK gives Traditional Chinese, and an
		// empty country falls through to English.
		if(country.endsWith("CN"))
		{
			return LanguageType_SimplifiedChinese;
		}else if(country.endsWith("TW")||country.endsWith("HK"))
		{
			return LanguageType_TraditionalChinese;
		}else
		{
			return LanguageType_English;
		}
		
	}

}
