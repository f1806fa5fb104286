package com.miberio.hiddencall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

/**
 * Static helpers shared by the screens. The CURRENT_* fields are process-wide state, set only by
 * setDateFormat and setTimeFormat.
 */
public class Global{

	// Request codes
	public static final int PICK_CONTACT_REQUEST = 1;

	// Constants
	public static int DELAY_KEYBOARD = 100;

	// Strings
	public static String URL_GOOGLE_PLAY_STORE = "market://details?id=";
	public static String PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE";

	// *************************************** //
	// [DATE AND TIME] *********************** //
	// *************************************** //

	public static String sDateFormatDDMMYYYY = "dd/MM/yyyy";
	public static String sDateFormatMMDDYYYY = "MM/dd/yyyy";
	public static String sDateFormatYYYYMMDD = "yyyy/MM/dd";
	public static String sDateFormatDDMMYY = "dd/MM/yy";
	public static String sDateFormatMMDDYY = "MM/dd/yy";
	public static String sDateFormatYYMMDD = "yy/MM/dd";
	public static String sDateFormatDDMM = "dd/MM";
	public static String sDateFormatMMDD = "MM/dd";

	public static String sTimeFormatHHMM = "HH:mm";
	public static String sTimeFormatHHMMSS = "HH:mm:ss";

	// Current date and time formats
	public static int CURRENT_DATE_FORMAT_ID = 0;
	/**
	 * These stay empty until setDateFormat and setTimeFormat run, so both must be called before
	 * any history row is formatted.
	 */
	public static String CURRENT_DATE_FORMAT = "";
	public static String CURRENT_DATE_FORMAT_DISPLAY = "";
	public static int CURRENT_TIME_FORMAT_ID = 0;
	public static String CURRENT_TIME_FORMAT = "";
	public static String CURRENT_TIME_FORMAT_DISPLAY = "";


	/**
	 * Shows a toast.
	 * @param context [Context]
	 * @param sMessage [String]
	 * @param iDuration [int] Duration (Toast.LENGTH_SHORT, Toast.LENGTH_LONG)
	 */
	public static void showToast(Context context, String sMessage, int iDuration){
		//
		Toast toast = Toast.makeText(context, sMessage, iDuration);
		toast.show();
	}

	/**
	 * Shows a snackbar.
	 * @param view [View]
	 * @param sMessage [String]
	 * @param sAction [String] Text of the "Action" button.
	 * @param iDuration [int] Duration (Snackbar.LENGTH_SHORT, Snackbar.LENGTH_LONG)
	 * @param bTextWhite [boolean] Text color (white = true, default color = false).
	 */
	public static void showSnackbar(View view, String sMessage, String sAction, int iDuration, boolean bTextWhite){
		//
		Snackbar snackbar = Snackbar.make(view, sMessage, iDuration);

		// This reaches the support library's own message view by its resource ID. Only the message
		// colour changes; the action button is left alone.
		if(bTextWhite){
			TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);
		}

		// The action button appears only when it has a listener. Tapping it dismisses the
		// snackbar.
		snackbar.setAction(sAction, new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Does nothing; the snackbar is dismissed.
			}
		});

		snackbar.show();
	}

	/**
	 * Shows soft keyboard after a delay.
	 * @param context [Context]
	 * @param view [View] Data field.
	 */
	public static void showSoftKeyboard(final Context context, final View view){
		//
		new Handler().postDelayed(new Runnable(){
			// This runs DELAY_KEYBOARD ms (100) later on the Looper of the calling thread, so it
			// must be called from a thread with a Looper, such as the UI thread. Callers invoke it
			// right after showing the dialog that holds the view.
			@Override
			public void run(){
				InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Focus is requested first because showSoftInput acts on the focused view.
				view.requestFocus();
				inputMethodManager.showSoftInput(view, 0);
			}
		}, DELAY_KEYBOARD);
	}

	/**
	 * Hides soft keyboard immediately.
	 * @param activity [Activity] Does nothing if there is no focused view.
	 */
	public static void hideSoftKeyboard(Activity activity){
		//
		if(activity.getCurrentFocus() != null){
			// The window token of the focused view decides which window's keyboard is hidden.
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getBaseContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Checks a permission.
	 * @param context [Context]
	 * @param sPermision [String] Permission to check (Manifest.permission)
	 * @return [boolean] Current permission status (granted = true, denied = false).
	 */
	public static boolean checkPermission(Context context, String sPermision){
		//
		PackageManager packageManager = context.getPackageManager();
		// The check is made against this app's own package. Any result other than
		// PERMISSION_GRANTED counts as denied.
		return packageManager.checkPermission(sPermision, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}	
	
	/**
	 * Converts a Unix timestamp to a date and time string with a specified format.
	 * @param lTime [long]
	 * @param sFormat [String] (Date format, e.g.: yyyy-MM-dd HH:mm:ss).
	 * @return [String] Date and time, based on the specified format.
	 */
	public static String convertUnixTimestampToDate(long lTime, String sFormat){
		//
		Calendar calendar = Calendar.getInstance(); 
		// The input is in seconds, so 86400 becomes 86,400,000 ms. The calendar uses the device's
		// default time zone, so the same value can show a different date on another device.
		calendar.setTimeInMillis(lTime * 1000L);
		String sDate = DateFormat.format(sFormat, calendar).toString();
		return sDate; 
	}

	/**
	 * Saves current date format on global variables.
	 * @param context [Context]
	 * @param iFormatId [int] Date format ID (DDMMYYYY = 0, MMDDYYYY = 1, YYYYMMDD = 2, DDMMYY = 3, MMDDYY = 4, YYMMDD = 5, DDMM = 6, MMDD = 7).
	 */
	public static void setDateFormat(Context context, int iFormatId){
		//
		CURRENT_DATE_FORMAT_ID = iFormatId;

		// CURRENT_DATE_FORMAT_ID already holds iFormatId. An ID outside 0..7 falls through default
		// to DD/MM/YYYY, but the stored ID keeps the unknown value.
		switch(iFormatId){
			// [DD/MM/YYYY]
			default:
			case 0:
				CURRENT_DATE_FORMAT = sDateFormatDDMMYYYY;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_dd_mm_yyyy);
				break;
			// [MM/DD/YYYY]
			case 1:
				CURRENT_DATE_FORMAT = sDateFormatMMDDYYYY;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_mm_dd_yyyy);
				break;
			// [YYYY/MM/DD]
			case 2:
				CURRENT_DATE_FORMAT = sDateFormatYYYYMMDD;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_yyyy_mm_dd);
				break;
			// [DD/MM/YY]
			case 3:
				CURRENT_DATE_FORMAT = sDateFormatDDMMYY;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_dd_mm_yy);
				break;
			// [MM/DD/YY]
			case 4:
				CURRENT_DATE_FORMAT = sDateFormatMMDDYY;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_mm_dd_yy);
				break;
			// [YY/MM/DD]
			case 5:
				CURRENT_DATE_FORMAT = sDateFormatYYMMDD;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_yy_mm_dd);
				break;
			// [DD/MM]
			case 6:
				CURRENT_DATE_FORMAT = sDateFormatDDMM;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_dd_mm);
				break;
			// [MM/DD]
			case 7:
				CURRENT_DATE_FORMAT = sDateFormatMMDD;
				CURRENT_DATE_FORMAT_DISPLAY = context.getString(R.string.settings_date_format_mm_dd);
				break;				
		}
	}

	/**
	 * Saves current time format on global variables.
	 * @param context [Context]
	 * @param iFormatId [int] Time format ID (HHMM = 0, HHMMSS = 1).
	 */
	public static void setTimeFormat(Context context, int iFormatId){
		//
		CURRENT_TIME_FORMAT_ID = iFormatId;

		// As in setDateFormat, any ID other than 1 gives HH:mm, while CURRENT_TIME_FORMAT_ID keeps
		// the value passed in.
		switch(iFormatId){
			// [HH:MM]
			default:
			case 0:
				CURRENT_TIME_FORMAT = sTimeFormatHHMM;
				CURRENT_TIME_FORMAT_DISPLAY = context.getString(R.string.settings_time_format_hh_mm);
				break;
			// [HH:MM:SS]
			case 1:
				CURRENT_TIME_FORMAT = sTimeFormatHHMMSS;
				CURRENT_TIME_FORMAT_DISPLAY = context.getString(R.string.settings_time_format_hh_mm_ss);
				break;	
		}
	}

	// ******************************************************* //
	// [GOOGLE ADS] ************************************** //
	// ******************************************************* //

	/**
	 * Loads an ad and shows it on a view.
	 * @param context [Context]
	 * @param adView [AdView]
	 */
	public static void loadAd(Context context, AdView adView){
		//
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.loadAd(adRequest);
	}

	// *********************************** //
	// [MISC] ************************** //
	// *********************************** //

	/**
	 * Returns a MD5 hash text using an specified text.
	 * @param sText [String] String to convert.
	 * @return [String] MD5 hash.
	 */
	public static final String convertToMd5(String sText) {
		// Creating MD5 Hash
		String sHash = "NULL_ID_DEVICE";

		MessageDigest digest;

		try{
			digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text is hashed in that
			// encoding. A null sText throws here.
			digest.update(sText.getBytes());
			byte[] messageDigest = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for(int i = 0; i < messageDigest.length; i++){
				// Masking with 0xFF keeps a negative byte positive: -1 gives "ff" rather than
				// "ffffffff".
				String hex = Integer.toHexString(0xFF & messageDigest[i]);
				while (hex.length() < 2) hex = "0" + hex;
				// Bytes below 0x10 are left-padded above, so 0x0a gives "0a" and the result is
				// always 32 hex characters.
				hexString.append(hex);
			}
			sHash = hexString.toString();

		} catch(NoSuchAlgorithmException e){}

		// This is still "NULL_ID_DEVICE" only when MD5 is unavailable.
		return sHash;
	}

	/**
	 * Checks if a package is installed.
	 * @param context [Context]
	 * @param sPackagename [String] Package name.
	 * @return [boolean] Checks successfully (yes = true, no = false).
	 */
	public static boolean isPackageInstalled(Context context, String sPackagename){
		//
		PackageManager packageManager = context.getPackageManager();
		boolean bIsInstalled;

		try{
			packageManager.getPackageInfo(sPackagename, PackageManager.GET_ACTIVITIES);
			bIsInstalled = true;

		} catch(Exception e){
			// Any exception, including NameNotFoundException, is treated as not installed.
			bIsInstalled = false;
		}

		return bIsInstalled;
	}	

	/**
	 * Tracks analytics data at screen level.<br />Use it in onStart() method of a
	 * main activity (MainActivity) and fragments (Fragment).
	 * @param tracker [Tracker]
	 * @param sValue [String] Value (class name).
	 */
	public static void analyticsSendScreen(Tracker tracker, String sValue){
		// Uses the value of sValue as the screen view name:
		tracker.setScreenName(sValue);

		// Sends a screen view:
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Tracks analytics data at event level.
	 * @param tracker [Tracker]
	 * @param sValue [String] Value (event name).
	 */
	public static void analyticsSendEvent(Tracker tracker, String sValue){
		// Sends a click event:
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Action")
				.setAction(sValue)
				.build());
	}
}
