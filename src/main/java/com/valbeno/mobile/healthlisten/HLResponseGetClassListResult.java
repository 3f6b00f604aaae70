/*
 * Turns a class-list reply into a result object holding the base code and resultMessage plus a
 * list of HLClass entries. fromJSONObject parses the common fields through HLResponseResult, reads
 * the TalksClassData array and builds each entry with HLClass.fromJSONObject. toJSONObject writes
 * the list under classList instead.
 */
package com.valbeno.mobile.healthlisten;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HLResponseGetClassListResult extends HLResponseResult {
	public List<HLClass> classList;

	public HLResponseGetClassListResult(){

	}
	
	@Override
	public JSONObject toJSONObject(){
		JSONObject tmp_object=super.toJSONObject();
		
		// A null or empty classList adds no classList key at all.
		if (classList!=null &&classList.size()>0){
			JSONArray  j_array=new JSONArray();
			for (int idx=0;idx<classList.size();idx++){
				HLClass classinfo=classList.get(idx);
				JSONObject s_obj=classinfo.toJSONObject();
				
				j_array.put(s_obj);
			}
			
			try {
				tmp_object.put("classList", j_array);
			} catch (Exception e) {
			}
		}
		
		return tmp_object;
	}
	
	public static HLObject fromJSONObject(JSONObject jobject){
		HLResponseResult base_result=(HLResponseResult) HLResponseResult.fromJSONObject(jobject);			
		
		JSONArray j_array=null;
		try{
			// A missing or non-array TalksClassData leaves j_array null, so classList ends up
			// null, not an empty list.
			j_array=jobject.getJSONArray("TalksClassData");			
		}
		catch (Exception e) {
		}
		
		List<HLClass> tmp_list=null;
		
		if (j_array!=null && j_array.length()>0){
			
			tmp_list=new ArrayList<HLClass>();
			
			for(int idx=0;idx<j_array.length();idx++){
				JSONObject j_obj=null;
				try {
					j_obj=j_array.getJSONObject(idx);
				} catch (Exception e) {
				}
				
				// Elements that are not JSON objects are skipped, so an array of three with one
				// string in it gives two entries.
				if(j_obj!=null){
					HLClass tmp_class=(HLClass) HLClass.fromJSONObject(j_obj);
					tmp_list.add(tmp_class);
				}
				
			}	
			
		}
		
		HLResponseGetClassListResult final_result=new HLResponseGetClassListResult();
		
		// Only code and resultMessage are copied from the base result into the returned instance.
		final_result.code=base_result.code;
		final_result.resultMessage=base_result.resultMessage;
		
		final_result.classList=tmp_list;
		
		
		return final_result;	
	}

}
