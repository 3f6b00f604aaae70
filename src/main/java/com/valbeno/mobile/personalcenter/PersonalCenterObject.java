/*
 * Base for personal-center data objects. Subclasses implement toJSONObject, and JSONRepresentation
 * turns that into text. The static helpers read typed fields from a JSONObject, returning
 * fallbacks instead of throwing, and build maps that skip null values.
 */
package com.valbeno.mobile.personalcenter;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class PersonalCenterObject {
	
	public abstract JSONObject toJSONObject();
	
	/**
	 * Always returns null; subclasses declare their own static version.
	 */
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		return null;
	}
	
	public String JSONRepresentation() {
		JSONObject j_object = this.toJSONObject();
		return j_object.toString();
	}
	
	public static Object getFieldFormJSONObject(String name, JSONObject jobject) {
		Object o = null;
		
		if (name == null) {
			o = null;
		}
		else {
			// isNull is true both for an absent key and for an explicit JSON null, so both yield
			// null.
			if (jobject.isNull(name) == true) {
				o = null;
			}
			else {
				try {
					o = jobject.get(name);
				}
				catch (Exception e) {
					
				}
			
				if (o != null) {
					// Logs each found value and its class at debug level under the tag "dfff".
					Log.d("dfff", o.toString());
					Log.d("dfff", o.getClass().toString());
				}
				else {
					o = null;
				}
			}
		}
		
		return o;
	}
	
	public static int getIntegerFromJSONObject(String name, JSONObject jobject) {
		// Returns -1 for a null name, a missing key, or a value getInt cannot convert; a numeric
		// string such as "7" converts to 7.
		int i = -1;
		try {
			i = ((name == null) ? -1 : jobject.getInt(name));
		}
		catch (Exception e) {
		}
		return i;
	}

	public static boolean getBooleanFromJSONObject(String name, JSONObject jobject) {
		// Same pattern, with false as the fallback.
		boolean b = false;
		try {
			b = ((name == null) ? false : jobject.getBoolean(name));
		}
		catch (Exception e) {
		}
		return b;
	}	
	
	public static void putValueForMap(String name, Object value, Map<String, Object> map) {
		// Null values are skipped, so the key is simply absent from the map.
		if (value != null) {
			map.put(name, value);
		}
	}
	
	
}
