/*
 * Holds a response whose payload is a list of HLRecommend items and converts it to and from
 * org.json objects. fromJSONObject reads the code and message through
 * HLResponseResult.fromJSONObject and builds the items from the "TalksData" array. toJSONObject
 * starts from the base object and adds the items under "recommendList", a different key from the
 * one it reads.
 */
package com.valbeno.mobile.healthlisten;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HLResponseGetRecommendListResult extends HLResponseResult{
	
	public List<HLRecommend> recommendList;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_object = super.toJSONObject();
		
		// A null or empty list adds no key at all, so the output carries "recommendList" only when
		// there is at least one item.
		if (recommendList != null && recommendList.size() > 0)
		{
			JSONArray j_array = new JSONArray();
			for (int idx = 0; idx < recommendList.size(); ++idx )
			{
				HLRecommend recommend = recommendList.get(idx);
				JSONObject s_obj = recommend.toJSONObject();
				j_array.put(s_obj);
			}
			
			try{
				// JSONObject.put declares a checked JSONException, so the call is wrapped even
				// though the key is a fixed non-null string.
				tmp_object.put("recommendList", j_array);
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
		
		List<HLRecommend> tmp_list = null;
		
		// A missing or empty "TalksData" leaves recommendList null rather than empty. Elements
		// that are not objects throw in getJSONObject and are skipped, so [{...}, "x", {...}]
		// yields two items.
		if (j_array != null && j_array.length() > 0)
		{
			tmp_list = new ArrayList<HLRecommend>();
			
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
					HLRecommend tmp_recommend = (HLRecommend)HLRecommend.fromJSONObject(j_obj);
					tmp_list.add(tmp_recommend);
				}
			}
		}
		
		HLResponseGetRecommendListResult final_result = new HLResponseGetRecommendListResult();
		// 同时赋给基类对象的成员变量
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// 新增了子类成员变量
		final_result.recommendList = tmp_list;
		
		return final_result;
	}
	
}
