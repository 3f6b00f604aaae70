/*
 * Abstract base for objects that serialise to JSON, plus static helpers used across the feature:
 * dip/pixel conversion, bitmap loading from resources, memory logging, and lenient reads of JSON
 * fields that return defaults instead of throwing.
 */
package com.valbeno.mobile.smartqa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public abstract class SQAObject {
	public abstract JSONObject toJSONObject();
	public static SQAObject fromJSONObject(JSONObject jobject) {
		// The base version always returns null; a concrete class has to supply its own static
		// parser.
		return null;
	}
	
	public static int convertDipOrPx(Context context, int dip) {  
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    
	    // Rounds half away from zero. For example, at density 1.5, dip 10 gives 15.5, which
	    // truncates to 15, and dip -3 gives -4.5 - 0.5 = -5.
	    int result = (int)( dip * scale + 0.5f * (dip >= 0 ? 1 : -1 ));  
	    return result;
	} 
	public static int convertPxOrDip(Context context, int px) {  
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    
	    // Same rounding in reverse: px 15 at density 1.5 gives 10 + 0.5, which truncates to 10.
	    return (int)(px / scale + 0.5f * (px >= 0 ? 1 : -1 ));  
	} 
	public static void debugMemoryInfo(String prefixInfo) {
		
		String str = String.format("%s--:%d", prefixInfo, SQAObject.getMemoryUsage());
		Log.d("memory_trace", str);
	}
	public static Bitmap readBitMap(Context context, int resId){
     	BitmapFactory.Options opt = new BitmapFactory.Options();
     	opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
     	opt.inPurgeable = true;
     	opt.inInputShareable = true;
     	//获取资源图片
     	InputStream is = context.getResources().openRawResource(resId);
     	// Yields null if decoding fails, and callers must handle that; the stream is closed either
     	// way, with close errors ignored.
     	Bitmap bm = BitmapFactory.decodeStream(is,null,opt);
     	try {
     		is.close();
     	} catch (Exception e) {
     		
     	}
     	return bm;
     }
	public static long getMemoryUsage() {
		// totalMemory is the heap the runtime currently holds, free space included, not the amount
		// actually in use.
		return Runtime.getRuntime().totalMemory();
	}
	public String JSONRepresentation() {
		JSONObject j_object = toJSONObject();
		
		return j_object.toString();
	}
	
	public static Object getFieldFormJSONObject(String name, 
			JSONObject jobject) {
		Object rc = null;
		if ( name == null ) 
			return rc;
		// Returns null for a null name, a missing key or a JSON null, so callers get a single
		// "absent" value.
		if ( !jobject.isNull(name) ) {
			try {
				rc = jobject.get(name);
			} catch(Exception e) {
				
			}
			if ( rc == null || rc == JSONObject.NULL ) {
				rc = null;
			}
		}
		return rc;
	}
	
	public static int getIntegerFromJSONObject(String name, 
			JSONObject jobject) {
		// -1 means missing or not convertible; it cannot be told apart from a stored -1.
		int rc = -1;
		try {			
			rc = name == null ? -1: jobject.getInt(name);
		} catch (Exception e) {
			
		}
		return rc;
	}
	
	public static boolean getBooleanFromJSONObject(String name, 
			JSONObject jobject) {
		boolean rc = false;
		try {			
			rc = name == null ? false: jobject.getBoolean(name);
		} catch (Exception e) {
			
		}
		return rc;
	}
	
	public static void putValueForMap(
			String name, Object value, Map<String, Object>map) {
		// Null values are skipped, so this never writes a null entry; an existing key is
		// overwritten.
		if ( value != null ) {
			map.put(name, value);
		}
	}
	
}
