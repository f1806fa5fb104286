package com.miberio.hiddencall;

import java.util.Locale;

public class GlobalApp{

	public static final boolean DEBUG_MODE = false;
	public static final boolean PURCHASED = true;
	// Request codes
	public static final int SETTINGS_ACTIVITY_REQUEST = 2;
	// Package names of the app versions:
	public static String PACKAGE_NAME_FREE_VERSION_OLD = "com.wayrasoft.llamadaoculta";
	public static String PACKAGE_NAME_FREE_VERSION = "com.miberio.hiddencallfree";
	public static String PACKAGE_NAME_PRO_VERSION = "com.miberio.hiddencallpro";
	// Google Analytics -> Events
	public static String ANALYTICS_EVENT_REMOVE_ADS = "Remove ads";
	public static String ANALYTICS_EVENT_RATE_US = "Rate us";
	public static String ANALYTICS_EVENT_MAKE_A_CALL = "Make a call";
	public static String ANALYTICS_EVENT_CONTACT_US = "Contact us";
	public static String ANALYTICS_EVENT_DOWNLOAD_THE_NEW_FREE_VERSION = "Download the new free version";
	static public String CURRENT_CODE = "#31#"; //= "#31#" (hidden)
	static public String HISTORY_FILTER = "";
	// Strings according to device language - See GlobalApp.getFieldsForCurrentLocale().
	public static String sCurrentLocaleDescriptionCode = "";


	/**
	 * Gets the correct data fields according to the locale of current device.
	 */
	static public void getFieldsForCurrentLocale(){
		//
		String sLocale = Locale.getDefault().getLanguage().toLowerCase();

		// Only the language part is matched, so regional variants share one code. Any unlisted
		// language falls through default to description_language_1.
		switch(sLocale) {
			default:
			case "en" :
				sCurrentLocaleDescriptionCode = "description_language_1";
				break;
			case "es" :
				sCurrentLocaleDescriptionCode = "description_language_2";
				break;
			case "de" :
				sCurrentLocaleDescriptionCode = "description_language_3";
				break;
			case "nl" :
				sCurrentLocaleDescriptionCode = "description_language_4";
				break;
			case "fr" :
				sCurrentLocaleDescriptionCode = "description_language_5";
				break;
			case "pt" :
				sCurrentLocaleDescriptionCode = "description_language_6";
				break;
			case "zh" :
				sCurrentLocaleDescriptionCode = "description_language_7";
				break;
			case "it" :
				sCurrentLocaleDescriptionCode = "description_language_8";
				break;
			case "ar" :
				sCurrentLocaleDescriptionCode = "description_language_9";
				break;											
		}
	}	

	/**
	 * Saves a phone number or a name with a "~" prefix.
	 * @param sText [String] Phone number or name.
	 * @return Phone number or name with a "~" character (e.g.: 5550100 --> ~5550100).
	 */
	static public String saveTrick(String sText){
		// Every stored phone number gets this prefix, and loadTrick removes it again when history
		// rows are read.
		return "~" + sText;
	}

	/**
	 * Leaves the phone number or the name like it originally was without the "~" prefix (e.g.: ~5550100 --> 5550100).
	 * @param sText [String] Phone number or name with the "~" prefix.
	 * @return Phone number or name without the "~" -> [5550100].
	 */
	static public String loadTrick(String sText){
		// replaceFirst takes a regex, but "~" has no special meaning in one. This removes the
		// first "~" wherever it is and returns the text unchanged when there is none. A null sText
		// throws.
		return sText.replaceFirst("~", "");
	}		
}
