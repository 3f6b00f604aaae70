/*
 * Holds the code and message sent back by the remote service, converting them to and from JSON
 * under the keys Code and Msg.
 */
package com.valbeno.mobile.doctoronline.basic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DocOnlineResponseResult  extends DocOnlineObject
{
	public String code;
	public String resultMessage;
	public DocOnlineResponseResult()
	{
		super();
		code  = null;
		resultMessage = null;
	}
	public JSONObject toJSONObject()
	{
		Map<String,Object> tmp_map = new HashMap<String,Object>();
		

		DocOnlineObject.putValueForMap("Code",code,tmp_map);
		DocOnlineObject.putValueForMap("Msg",resultMessage,tmp_map);

		JSONObject tmp_obj = new JSONObject(tmp_map);		
		return tmp_obj;

	}
	public static DocOnlineObject fromJSONObject(JSONObject jobject)
	{
		DocOnlineResponseResult tmp_obj = new DocOnlineResponseResult();
		// Code is read as an int and stored as text, so a Code of 0 becomes "0" and a missing Code
		// becomes "-1".
		tmp_obj.code = Integer.toString(getIntegerFromJSONObject("Code",jobject));
		tmp_obj.resultMessage = (String)getFieldFormJSONObject("Msg",jobject);

		
		return tmp_obj;
	}
}
