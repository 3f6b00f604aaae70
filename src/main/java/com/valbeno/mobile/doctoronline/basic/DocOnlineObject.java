/*
 * Base for objects that convert to and from org.json objects. Subclasses supply toJSONObject, and
 * JSONRepresentation turns that into text. The static helpers read typed fields with fallback
 * values and build maps that skip null entries.
 */
package com.valbeno.mobile.doctoronline.basic;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class DocOnlineObject 
{
	public abstract JSONObject toJSONObject();
	/**
	 * Returns null here; subclasses hide it with their own static parser.
	 */
	public static DocOnlineObject fromJSONObject(JSONObject jobject)
	{
		return null;
	}
	
	public String JSONRepresentation()
	{
		JSONObject j_object = toJSONObject();
		return j_object.toString();
	}
	
	/**
	 * A null key, a missing key or a JSON null all give null; otherwise the stored value is logged
	 * and returned.
	 */
	public static Object getFieldFormJSONObject(String key_str,JSONObject jobject)
	{
		if(key_str == null)
			return null;
		else if(jobject.isNull(key_str))
			return null;

		Object object = null;
		try
		{
			object = jobject.get(key_str);
		}
		catch (Exception e)
		{

		}
		
		if(object != null)
		{
			Log.d("dfff",object.toString());
			Log.d("dfff",object.getClass().toString());
		}
		else
		{
			object = null;
		}

		return object;
	}

	public static int getIntegerFromJSONObject(String key_str,JSONObject jobject)
	{
		// -1 stays when the key is null or when getInt throws, for example because the key is
		// missing.
		int i =  -1;
		try
		{
			if(key_str == null)
			{
				i = -1;				
			}
			else
			{
				i = jobject.getInt(key_str);		
			}
		
		}
		catch (Exception e)
		{
			
		}
		return i;
		
	}
	
	public static boolean getBooleanFromJSONObject(String key_str,JSONObject jobject)
	{
		// False likewise stays for a null key or a failed getBoolean.
		boolean b = false;
		try
		{
			if(key_str == null)
			{
				b = false;			
			}
			else
			{
				b = jobject.getBoolean(key_str);			
			}		
		}
		catch (Exception e)
		{
			
		}
		return b;
		
	}
	
	
	public static void putValueForMap(String key_str, Object value, Map<String, Object> tmp_map)
	{
		// Null values are skipped, so the JSON built from the map leaves that key out.
		if(value != null)
			tmp_map.put(key_str, value);
	}
	
}
