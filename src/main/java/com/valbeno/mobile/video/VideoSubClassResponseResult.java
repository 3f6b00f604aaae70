/*
 * Result of a talk-list request: the Code and Msg envelope plus a list of VideoSubClass entries
 * and the DataCount total. fromJSONObject parses the envelope through the base class, converts the
 * TalksData array element by element, and copies everything into a new instance.
 */
package com.valbeno.mobile.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSubClassResponseResult extends VideoResponseResult {
	public List<VideoSubClass> subClasses;

	public int DataCount;
	
	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_object = super.toJSONObject();
		
		// DataCount and the array are written only when the list has entries, and the array goes
		// under subClasses, not under the TalksData key that fromJSONObject reads.
		if (subClasses != null && subClasses.size() > 0){
			JSONArray j_array = new JSONArray();
			for (int idx = 0; idx < subClasses.size(); idx++){
				VideoSubClass class1 = subClasses.get(idx);
				JSONObject s_obj = class1.toJSONObject();
				j_array.put(s_obj);
			}
			
			try{
				tmp_object.put("DataCount", DataCount);
				tmp_object.put("subClasses", j_array);
			}catch(Exception ex){
				
			}
			
			return tmp_object;
		}else{
			return tmp_object;
		}
	}
	
	public static VideoObject fromJSONObject(JSONObject jobject){
		VideoResponseResult base_result = (VideoResponseResult) VideoResponseResult.fromJSONObject(jobject);
		
		JSONArray j_array = null;
		int dataCount = 0;
		try{
			// TalksData is read first, so when it is missing the exception skips the DataCount
			// read too, and DataCount stays 0 even if the reply has it.
			j_array = jobject.getJSONArray("TalksData");
			dataCount = jobject.getInt("DataCount");
		}catch(Exception ex){
			
		}
		
		List<VideoSubClass> tmp_list = null;
		// A missing or empty array leaves subClasses null rather than an empty list. Elements that
		// are not objects are skipped: an array of three with one number in it yields two entries.
		if (j_array != null && j_array.length() > 0){
			tmp_list = new ArrayList<VideoSubClass>();
			for (int idx = 0; idx < j_array.length(); idx++){
				JSONObject j_obj = null;
				try{
					j_obj = j_array.getJSONObject(idx);
				}catch(Exception ex){
					
				}
				
				if (j_obj != null){
					VideoSubClass tmp_subclass = (VideoSubClass)VideoSubClass.fromJSONObject(j_obj);
					tmp_list.add(tmp_subclass);
				}
			}
		}
		
		VideoSubClassResponseResult final_result = new VideoSubClassResponseResult();
		
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.subClasses = tmp_list;
		final_result.DataCount = dataCount;
		
		return final_result;
	}
}
