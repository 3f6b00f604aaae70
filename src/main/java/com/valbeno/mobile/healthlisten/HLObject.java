/*
 * Abstract base for objects that serialize to JSON, with shared static helpers. Subclasses supply
 * toJSONObject, which JSONRepresentation turns into text. The helpers read JSON fields with fixed
 * fallbacks (null, -1, false), convert between dip and pixels, decode bitmap resources and log
 * heap size.
 */
package com.valbeno.mobile.healthlisten;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public abstract class  HLObject{
	
	public HLObject(){	
		
	}
	
	public static HLObject fromJSONObject(JSONObject jobject){
		return null;
	}
	
	public static int convertDipOrPx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: at density 1.5, 11 dip gives 16.5 + 0.5 = 17 px and -3 dip
		// gives -4.5 - 0.5 = -5 px.
		return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
	}

	public static int convertPxOrDip(Context context, int px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 25 px gives 16.67 + 0.5 = 17.17, truncated to 17 dip.
		return (int) (px / scale + (px >= 0 ? 0.5f : -0.5f));
	}
	
    public static void debugMemoryInfo(String prefixInfo)    
    {    
        String message = String.format("%s--:%d", prefixInfo, getMemoryUsage());                                                  
        Log.d("memory_trace", message);                                                         
    }  
    
    //获取bitmap  
    public static Bitmap readBitMap(Context context, int resId){    
        BitmapFactory.Options opt = new BitmapFactory.Options();    
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;   
        opt.inPurgeable = true;    
        opt.inInputShareable = true;    
        //获取资源图片    
        InputStream is = context.getResources().openRawResource(resId);    
        // Returns null if the resource cannot be decoded; errors while closing the stream are
        // ignored.
        Bitmap bm = BitmapFactory.decodeStream(is,null,opt);    
        try {    
            is.close();  
        }  
        catch (Exception e) {    
        }    
        return bm;    
    }   
    
    public static long getMemoryUsage()    
    {    
        // Reports the heap the runtime has reserved so far, not the part that is in use.
        return Runtime.getRuntime().totalMemory();    
    }  
    
	public abstract JSONObject toJSONObject();
	
	public String JSONRepresentation(){
		JSONObject j_object	= this.toJSONObject();
		return j_object.toString();
	}
	
	
	public static Object getFieldFormJSONObject(String name, JSONObject jobject){
		Object obj = null;
		if(name == null) return null;
		// isNull is true both for a missing key and for an explicit JSON null, so both return
		// null.
		if(jobject.isNull(name)) return null;
		try{
			obj = jobject.get(name);
		}catch (Exception e){
			
		}
		if(obj == null) return null;
		return obj;
	}
	
	public static int getIntegerFromJSONObject(String name, JSONObject jobject){
		int int_value = -1;
		try{
			if(name == null) return -1;
			// Returns -1 for a null name, a missing key or a value that cannot be read as an int;
			// org.json also converts numeric strings, so "12" gives 12.
			int_value = jobject.getInt(name);
		}
		catch (Exception e){
			
		}
		return int_value;
	}
	
	public static boolean getBooleanFromJSONObject(String name, JSONObject jobject){
		boolean boolean_value = false;
		try{
			if(name == null) return false;
			// Returns false for a null name, a missing key or a non-boolean value; the strings
			// "true" and "false" are accepted too.
			boolean_value = jobject.getBoolean(name);
			}
		catch (Exception e){	
				
			}
			return boolean_value;
		}
		
	public static void putValueForMap(String in_key, Object in_value, Map<String, Object> inout_context){
		// Null values are skipped, so an existing entry under that key stays unchanged.
		if (in_value != null) {
			inout_context.put(in_key, in_value);
		}
	}
	
}
