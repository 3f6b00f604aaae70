/*
 * Holds a response carrying one HLDetail, taken from the "TalksData" array and written back under
 * "talksDetail". The code and message come from HLResponseResult.
 */
package com.valbeno.mobile.healthlisten;

import org.json.JSONArray;
import org.json.JSONObject;

public class HLResponseGetTalksDetailResult extends HLResponseResult {
	
	public HLDetail talksDetail;

	@Override
	public JSONObject toJSONObject() {
		JSONObject j_obj  = super.toJSONObject();
		// With no detail, only the base "Code" and "Msg" fields are written.
		if (talksDetail != null)
		{
			JSONObject tmp_obj = talksDetail.toJSONObject();
			try{
				j_obj.put("talksDetail", tmp_obj);
			}
			catch(Exception e)
			{
				
			}
		}
		return j_obj;
	}
	
	public static HLObject fromJSONObject(JSONObject jobject)
	{
		// 以基类构造子类对象
		HLResponseResult base_result = (HLResponseResult)HLResponseResult.fromJSONObject(jobject);

		// 解析TalksData
		JSONArray j_array = null;
		try{
			j_array = jobject.getJSONArray("TalksData");
		}
		catch( Exception e )
		{
			// ignore exception
		}
		
		HLDetail tmp_info = null;
		
		// Each object element replaces tmp_info, so with three objects only the last one is kept.
		// A missing or empty array leaves talksDetail null. An array with no object elements
		// leaves the blank HLDetail created here.
		if (j_array != null && j_array.length() > 0)
		{
			tmp_info = new HLDetail();
			
			for( int idx = 0; idx < j_array.length(); ++idx )
			{
				JSONObject j_obj = null;
				try{
					j_obj = j_array.getJSONObject(idx);
				}
				catch(Exception e)
				{
					// ignore
				}
				if (j_obj != null)
				{
					tmp_info = (HLDetail)HLDetail.fromJSONObject(j_obj);
				}
			}
		}
				
		HLResponseGetTalksDetailResult final_result = new HLResponseGetTalksDetailResult();
		// 同时赋给基类对象的成员变量
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// 新增了子类成员变量
		final_result.talksDetail = tmp_info;
		
		return final_result;
	}
}
