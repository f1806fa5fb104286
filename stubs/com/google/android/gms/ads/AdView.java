// Stand-in for Google Play services' banner view: it shows nothing and logs each request it is
// handed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View{

	public AdView(Context context){
		//
		super(context);
	}

	public void loadAd(AdRequest adRequest){
		//
		Log.i("AdView", "loadAd " + adRequest);
	}
}
