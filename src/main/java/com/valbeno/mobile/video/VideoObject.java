/*
 * Base for entries that turn into JSON, with static helpers that read fields from a JSONObject
 * leniently and leave null values out of maps. Subclasses build the JSONObject, and
 * JSONRepresentation turns it into a string.
 */
package com.valbeno.mobile.video;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class VideoObject {
	
	public String JSONRepresentation() {
		
	    JSONObject j_object = this.toJSONObject();
	    return j_object.toString();
	}

	public abstract JSONObject toJSONObject();
	
	/**
	 * Returns null for a null name or for a key that is missing or JSON null, and otherwise
	 * returns the raw value of whatever type it has.
	 */
	public static Object getFieldFormJSONObject(String name,JSONObject jobject){
		Object o = null;
		if (name == null)
			return o;
		
		if (jobject.isNull(name))
			return o;
		
		try {
		o = jobject.get(name);
		} catch(Exception e) {
		};
		
		if (o == null)
			return null;
		
		Log.d("dfff", o.toString());
		Class c = o.getClass();
		
		Log.d("dfff",c.toString());
		
		
		return o;
	}
	
	/**
	 * Returns -1 when name is null or when the key is missing or cannot be read as an int.
	 */
	public static int getIntegerFromJSONObject(String name,JSONObject jobject){
		int i = -1;
		
		try {
			i = (name==null) ? -1 : jobject.getInt(name);
		} catch(Exception e) {
			
		}
		
		return i;
	}
	
	public static boolean getBooleanFromJSONObject(String name,JSONObject jobject){
		boolean b = false;
		
		try {
			b = (name==null) ? false : jobject.getBoolean(name);
		} catch(Exception e) {
			
		}
		
		return b;
	}
	
	/**
	 * A null value is skipped, so its key is left out of the map and out of any JSON built from
	 * it.
	 */
	public static void putValueForMap(String name,Object value,Map<String,Object> map) {
        
        if (value == null) {
            return;
        }
		
        map.put(name, value);
	}
	
}
