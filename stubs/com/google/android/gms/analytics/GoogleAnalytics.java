// Stand-in for Google Play services' analytics entry point: it only hands out Trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics{

	private static GoogleAnalytics instance;


	public static synchronized GoogleAnalytics getInstance(Context context){
		//
		if(instance == null){
			instance = new GoogleAnalytics();
		}

		return instance;
	}

	public Tracker newTracker(String sTrackingId){
		//
		return new Tracker(sTrackingId);
	}
}
