package com.miberio.hiddencall;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one Tracker that the screens send their usage statistics through.
 */
public class Analytics extends Application{

	// Placeholder property ID: the Tracker in stubs/ sends nothing anywhere.
	private static final String TRACKING_ID = "UA-XXXX-Y";

	private Tracker tracker;


	/**
	 * Gets the default Tracker, created on the first call.
	 * @return [Tracker]
	 */
	synchronized public Tracker getDefaultTracker(){
		//
		if(tracker == null){
			tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}

		return tracker;
	}
}
