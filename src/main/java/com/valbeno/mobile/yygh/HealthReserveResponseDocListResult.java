/*
 * Turns a server reply into a result holding the status code, message and a list of doctor
 * summaries. The status fields come from the parent parser and the list from the "DoctorList"
 * array, with each element parsed by DoctorBriefInfo.
 */
package com.valbeno.mobile.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseDocListResult extends HealthReserveResponseResult {
	public List<DoctorBriefInfo> docList = null;
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject){
		// The parent factory builds a plain HealthReserveResponseResult, so its code and message
		// are copied into the subclass object further down.
		HealthReserveResponseResult base_result = (HealthReserveResponseResult)HealthReserveResponseResult.fromJSONObject(jobject);
		JSONArray j_array = null;
		try{
			j_array = jobject.getJSONArray("DoctorList");
		}
		catch(Exception e){
		}
		ArrayList<DoctorBriefInfo> tmp_result_list = null;
		
		// A missing "DoctorList" leaves docList null, while an empty array gives an empty list. An
		// element that fails to parse is skipped, so an array of three with one bad entry yields
		// two doctors.
		if(j_array!=null){
			tmp_result_list = new ArrayList<DoctorBriefInfo>();
			
			for(int idx=0;idx<j_array.length();idx++){
				try{
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					DoctorBriefInfo doc_info = (DoctorBriefInfo)DoctorBriefInfo.fromJSONObject(tmp_j_obj);
					
					tmp_result_list.add(doc_info);
					

				}
				catch(Exception e)
				{
					
				}
					
			}
		}
		
		HealthReserveResponseDocListResult final_result = new HealthReserveResponseDocListResult();
		
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		
		final_result.docList = tmp_result_list;
		
		return final_result;
	}
}
