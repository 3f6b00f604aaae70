/*
 * Parses a response whose resultValue is a single JSON object describing an account. The common
 * code and message come from the base parser, and the object is turned into a
 * PersonalCenterAcountInfo.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCenterResponseIsVipResult extends
		PersonalCenterResponseResult {

	public PersonalCenterAcountInfo mPCAcountInfo;
	
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult)PersonalCenterResponseResult.fromJSONObject(jobject);
		
		JSONArray j_array = null;
		
		PersonalCenterAcountInfo tmpAccountInfo = null;
		JSONObject tmpObject = null;
		
		// If the lookup or the cast to JSONObject throws, the exception is swallowed and tmpObject
		// stays null.
		try{
			tmpObject = (JSONObject)PersonalCenterObject.getFieldFormJSONObject("resultValue",jobject);
			
		}catch(Exception e){}
		
		try{
			if(j_array != null){
				JSONObject tmp_j_obj = j_array.getJSONObject(0);
				
			}
			// Any exception from account parsing leaves mPCAcountInfo null, while code and message
			// are still set. Callers should check both.
			tmpAccountInfo = (PersonalCenterAcountInfo)PersonalCenterAcountInfo.fromJSONObject(tmpObject);
			
		}catch(Exception e){}
		
		PersonalCenterResponseIsVipResult final_result = new PersonalCenterResponseIsVipResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mPCAcountInfo = tmpAccountInfo;
		return final_result;
	}
}
