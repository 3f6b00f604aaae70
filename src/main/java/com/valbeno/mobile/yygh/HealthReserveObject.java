/*
 * Base for the JSON-backed request and response types. Subclasses build a JSONObject, which
 * JSONRepresentation turns into text. The static readers return a fallback instead of throwing,
 * and the base fromJSONObject returns null.
 */
package com.valbeno.mobile.yygh;

import java.util.Map;

import org.json.JSONObject;

public abstract class HealthReserveObject {
	public abstract JSONObject toJSONObject();
	public String JSONRepresentation(){
		JSONObject j_object=toJSONObject();
		return j_object.toString();
	}
	public static HealthReserveObject fromJSONObject(JSONObject jobject){
		return null;
	}
	/**
	 * Gives null for a null name, a missing or JSON-null key, or any exception from get.
	 */
	static public Object getFieldFormJSONObject(String name, JSONObject jobject){
		Object obj;
		if(name == null)
		{
			obj = null;
		}
		else if(jobject.isNull(name)){
			obj=null;
		}
		else{
			obj=null;
			try {
				obj= jobject.get(name);
			} catch (Exception e) {
			}
			if(obj==null){
				obj=null;
			}
		}
		return obj;
	}
	/**
	 * Gives -1 for a null name or when getInt fails, for example on a missing key or the text
	 * "abc", so a stored -1 cannot be told apart from a failure.
	 */
	static public int getIntegerFromJSONObject(String name, JSONObject jobject){
		int i = -1;
		try {
			if(name == null)
			{
				i = -1;
			}
			else
			{
				i = jobject.getInt(name);
			}
		} catch (Exception e) {
		}
		return i;
	}
	static public boolean getBooleanFromJSONObject(String name, JSONObject jobject){
		boolean b = false;
		try {
			if(name == null)
			{
				b = false;
			}
			else
			{
				b = jobject.getBoolean(name);
			}
		} catch (Exception e) {
		}
		return b;
	}
	static public void putValueForMap(String name, Object value, Map<String, Object> map){
		if(value!=null){
			map.put(name, value);
		}
	}
}
