/*
 * Parsed server reply. The Code and Msg keys become code and resultMessage, and every other
 * top-level key is kept unchanged in optKeyValues. toJSONObject writes all of them back into one
 * flat object.
 */
package com.valbeno.mobile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HCResponseInfo extends HCObject{
	public String code = null;
	public String resultMessage = null;
	
	public Map<String, Object> optKeyValues = new HashMap<String,Object>();
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		HCObject.map_setObjectOrNull(tmp_map, "Code", code);
		HCObject.map_setObjectOrNull(tmp_map, "Msg", resultMessage);
		
		for( String key : optKeyValues.keySet())
		{
			Object val = this.optKeyValues.get(key);
			HCObject.map_setObjectOrNull(tmp_map, key, val);
		}
		
		JSONObject j_obj = new JSONObject(tmp_map);
		return j_obj;
	}

	@Override
	public boolean initFromJSONObject(JSONObject in_json) {
		// A missing or non-numeric Code ends up as the string "0".
		int code_num = HCObject.json_getIntOr999(in_json, "Code");
		code = String.valueOf(code_num);
		resultMessage = (String) HCObject.json_getObjectOrNull(in_json, "Msg");
		
		Iterator<?> it = in_json.keys();
		while(it.hasNext())
		{
			String key = (String)it.next();
			// The comparison ignores case, so keys such as "code" or "MSG" are also left out of
			// the extras, although only the exact keys "Code" and "Msg" are read above.
			if(key.equalsIgnoreCase("Code")==false && key.equalsIgnoreCase("Msg")==false)
			{
				try{
					Object value = in_json.get(key);
					this.optKeyValues.put(key, value);
				}
				catch(Exception e)
				{
					
				}
			}
		}
		return true;
	}

}
