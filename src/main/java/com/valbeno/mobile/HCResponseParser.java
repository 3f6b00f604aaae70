package com.valbeno.mobile;

import org.json.JSONObject;

public class HCResponseParser {
	public HCResponseInfo parserResponseFromJson(final String str_json)
	{
		JSONObject j_obj = null;
		try {
			j_obj = new JSONObject(str_json);
		} catch (Exception e) {
			// HCRemoteEngine answers a reply that is not JSON with its format error.
			throw new IllegalArgumentException(e);
		}
		if(j_obj==null)
		{
			return null;
		}
		
		HCResponseInfo info = new HCResponseInfo();
		info.initFromJSONObject(j_obj);
		return info;
	}
}
