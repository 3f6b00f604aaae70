/*
 * Base for JSON-backed model objects: subclasses supply toJSONObject and JSONRepresentation
 * serializes it. The static helpers read fields with fallback values instead of throwing.
 */
package com.valbeno.mobile.healthmms;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class HealthMmsObject 
{
	public static HealthMmsObject fromJSONObject(JSONObject jobject) 
	{
		return null;
	}
	
	abstract public JSONObject toJSONObject();
	
	public String JSONRepresentation() {
		
		JSONObject j_object = this.toJSONObject();
		return j_object.toString();
	} 

	
	
	/**
	 * Returns null for a null name, a missing or JSON-null key, or a failed lookup. Otherwise it
	 * logs the value and returns it.
	 */
	public static Object getFieldFormJSONObject(String name , JSONObject jobject) {
		Object o = null;
		if (name == null) {
			return null;
		}
		if (jobject.isNull(name)) {
			return null;
		}
		try {
			o = jobject.get(name);
			
		} catch (Exception e) {
		}
		if (o != null) {
			Log.d("dfff", o.toString());
			Log.d("dfff", o.getClass().toString());
			return o;
		}
		
		return null;
	}
	
	/**
	 * Returns -1 for a null name or a missing or non-numeric field, so that case can't be told
	 * apart from a stored -1.
	 */
	public static int getIntegerFromJSONObject(String name,JSONObject jobject){
		if(name == null)
			return -1;
	
		try
		{
			return jobject.getInt(name);
		}
		catch(Exception e)
		{
			
		}
		
		return -1;
	}

	public static boolean getBooleanFromJSONObject(String name,JSONObject jobject){
		if(name == null)
			return false;
	
		try
		{
			return jobject.getBoolean(name);
		}
		catch(Exception e)
		{
			
		}
		
		return false;
	}
	
	/**
	 * Skips null values, so this method never puts a null entry in the map.
	 */
	public static void putValueForMap(String name,Object value,Map<String,Object> map) {
		
		if(value != null)
			map.put(name,value);
		return;
	}

}
