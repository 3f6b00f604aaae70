/*
 * Holds a response whose payload is a list of HLSubClass topics and converts it to and from
 * org.json objects. fromJSONObject reads the code and message through
 * HLResponseResult.fromJSONObject and builds the topics from the "TalksData" array. toJSONObject
 * extends the base object with a "subClassList" array.
 */
package com.valbeno.mobile.healthlisten;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HLResponseGetSubClassListResult extends HLResponseResult {
	
	public List<HLSubClass> subClassList;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_object = super.toJSONObject();
		
		// A null or empty list writes no "subClassList" key, so readers must treat its absence as
		// "no topics".
		if (subClassList != null && subClassList.size() > 0)
		{
			JSONArray j_array = new JSONArray();
			for (int idx = 0; idx < subClassList.size(); ++idx )
			{
				HLSubClass subclass = subClassList.get(idx);
				JSONObject s_obj = subclass.toJSONObject();
				j_array.put(s_obj);
			}
			
			try{
				tmp_object.put("subClassList", j_array);
			}
			catch(Exception e)
			{
				// ignore
			}
		}
		
		return tmp_object;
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
		
		List<HLSubClass> tmp_list = null;
		
		// getJSONArray throws when "TalksData" is absent or not an array, which leaves j_array
		// null and subClassList null. A single non-object element is skipped, while its neighbours
		// are still parsed.
		if (j_array != null && j_array.length() > 0)
		{
			tmp_list = new ArrayList<HLSubClass>();
			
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
					HLSubClass tmp_subclass = (HLSubClass)HLSubClass.fromJSONObject(j_obj);
					tmp_list.add(tmp_subclass);
				}
			}
		}
		
		HLResponseGetSubClassListResult final_result = new HLResponseGetSubClassListResult();
		// 同时赋给基类对象的成员变量
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// 新增了子类成员变量
		final_result.subClassList = tmp_list;
		
		return final_result;
	}
}
