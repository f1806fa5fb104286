// Stand-in for Google Play services' analytics Tracker: nothing goes over a network, each hit it is
// sent is written to android.util.Log under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker{

	private final String sTrackingId;
	private String sScreenName;


	Tracker(String sTrackingId){
		//
		this.sTrackingId = sTrackingId;
	}

	public void setScreenName(String sScreenName){
		//
		this.sScreenName = sScreenName;
	}

	public void send(Map<String, String> hit){
		//
		Log.i("Tracker", sTrackingId + " screen=" + sScreenName + " " + hit);
	}
}
