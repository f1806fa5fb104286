// Stand-in for Google Play services' analytics hit builders: each builds a plain map of the hit's
// fields for the Tracker stand-in.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders{

	public static class ScreenViewBuilder{
		//
		public Map<String, String> build(){
			Map<String, String> hit = new HashMap<>();
			hit.put("type", "screenview");
			return hit;
		}
	}

	public static class EventBuilder{
		//
		private final Map<String, String> hit = new HashMap<>();

		public EventBuilder(){
			hit.put("type", "event");
		}

		public EventBuilder setCategory(String sCategory){
			hit.put("category", sCategory);
			return this;
		}

		public EventBuilder setAction(String sAction){
			hit.put("action", sAction);
			return this;
		}

		public Map<String, String> build(){
			return new HashMap<>(hit);
		}
	}
}
