/*
 * Base for JSON-backed model objects: subclasses fill themselves from a JSONObject and convert
 * back to one, and JSONRepresentation serializes the result of toJSONObject. The static helpers
 * read and write JSON and maps while swallowing errors. They return null, 0 or false when a value
 * is missing, JSON null or of the wrong type.
 */
package com.valbeno.mobile;

import java.util.Map;

import org.json.JSONObject;

public abstract class HCObject {
	
	public HCObject()
	{
		
	}
	// 拼接JSONString
	public String JSONRepresentation() {
		// Depends on the subclass returning a non-null object from toJSONObject.
		JSONObject j_object = toJSONObject();
		return j_object.toString();
	}

	
	
	public abstract boolean initFromJSONObject(JSONObject json); // 从JSONObject填充
	public abstract JSONObject toJSONObject();// 转换成JSONObject

	// 所有HCObject用的函数，可以用map_set
	public static void map_setObjectOrNull(Map<String, Object> map, String key,
			Object value) {
		// Null keys and null values are dropped rather than stored, so the map holds only values
		// that are present.
		if (key != null && value != null) {
			map.put(key, value);
		}
	}
	
	//提取json中的对象
	public static Object json_getObjectOrNull(JSONObject js, String key) {
		Object obj;
		if (js == null) {
			obj = null;
		}
		else if (js.isNull(key)) {
			obj = null;
		} else {
			obj = null;
			try {
				obj = js.get(key);
			} catch (Exception e) {

			}
			if (obj == null) {
				obj = null;
			}
		}
		return obj;
	}
	
	//提取json中的int
	public static int json_getIntOr999(JSONObject js, String key) {

		// An absent key, a JSON null, a null object or a non-numeric value each yield 0.
		int i = 0;
		if (js != null) {
			if (!js.isNull(key)) {
				try {
					i=js.getInt(key);
				} catch (Exception e) {

				}
			}
		}
		return i;
	}

	//提取json中的布尔
	public static boolean json_getBooleanOrFalse(JSONObject js, String key) {
			
		// Yields false in the same cases where json_getIntOr999 yields 0.
		boolean b = false;
			if (js != null) {
				if (!js.isNull(key)) {
					try {
						b=js.getBoolean(key);
					} catch (Exception e) {

					}
				}
			}
			return b;
		}

	//给json赋值
	public static void json_pubObjectOrNull(JSONObject js, String key,
			Object value) {

		// A null value is skipped, so an existing entry under that key stays unchanged.
		if (js != null && value != null) {

			try {
				js.put(key, value);
			} catch (Exception e) {

			}

		}

	}
	
	
	//提取json中的特定float数据
	public static float json_getFloatOr999(JSONObject js, String key) {
		// Yields 0 when the value is missing or not numeric; the double is narrowed to float.
		float f = 0;
		if (js != null) {
			if (!js.isNull(key)) {
				try {
					f = (float) js.getDouble(key);
				} catch (Exception e) {

				}

			}
		}
		return f;
	}	

}
