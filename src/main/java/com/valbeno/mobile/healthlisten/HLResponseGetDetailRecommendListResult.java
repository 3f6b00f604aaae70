/*
 * Turns a detail recommend-list reply into a result object holding the base code and resultMessage
 * plus a list of HLDetailRecommend entries. fromJSONObject parses the common fields through
 * HLResponseResult, reads the TalksData array and builds each entry with
 * HLDetailRecommend.fromJSONObject. toJSONObject writes the list under detailRecommendList, a
 * different key from the one it reads.
 */
package com.valbeno.mobile.healthlisten;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HLResponseGetDetailRecommendListResult extends HLResponseResult{
   public List<HLDetailRecommend> detailRecommendList;
	
   public HLResponseGetDetailRecommendListResult(){

	}
	
	@Override
	public JSONObject toJSONObject(){
		JSONObject tmp_object=super.toJSONObject();
		
		// A null or empty list adds no detailRecommendList key to the output.
		if (detailRecommendList!=null&&detailRecommendList.size()>0){
			JSONArray  j_array=new JSONArray();
			for (int idx=0;idx<detailRecommendList.size();idx++){
			HLDetailRecommend detailrecommend=detailRecommendList.get(idx);
				JSONObject s_obj=detailrecommend.toJSONObject();
				j_array.put(s_obj);
			}
			
			try {
				tmp_object.put("detailRecommendList", j_array);
			} catch (Exception e) {
			}
		}
		
		return tmp_object;
	}
	
	public static HLObject fromJSONObject(JSONObject jobject){
		HLResponseResult base_result=(HLResponseResult) HLResponseResult.fromJSONObject(jobject);			
		
		JSONArray j_array=null;
		try{
			// A missing or non-array TalksData leaves j_array null, and an empty array is treated
			// the same way; in both cases detailRecommendList stays null.
			j_array=jobject.getJSONArray("TalksData");			
		}
		catch (Exception e) {
		}
		
		List<HLDetailRecommend> tmp_list=null;
		
		if (j_array!=null && j_array.length()>0){
			
			tmp_list=new ArrayList<HLDetailRecommend>();
			
			for(int idx=0;idx<j_array.length();idx++){
				JSONObject j_obj=null;
				try {
					j_obj=j_array.getJSONObject(idx);
				} catch (Exception e) {
				}
				
				// Elements that fail getJSONObject are skipped, so an array of four with one
				// number in it gives three entries.
				if(j_obj!=null){
					HLDetailRecommend tmp_detailrecommend=(HLDetailRecommend) HLDetailRecommend.fromJSONObject(j_obj);
					tmp_list.add(tmp_detailrecommend);
				}
				
			}		
		}
		
		HLResponseGetDetailRecommendListResult final_result=new HLResponseGetDetailRecommendListResult();
		
		// Only code and resultMessage are copied from the base result into the returned instance.
		final_result.code=base_result.code;
		final_result.resultMessage=base_result.resultMessage;
		
		final_result.detailRecommendList=tmp_list;
		
		
		return final_result;		
	}

}
