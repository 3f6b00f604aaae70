/*
 * Parses a response whose resultValue is an array of favorite items. The code and message come
 * from the base response parser. Each array entry is handed to PersonalCenterFavoriteItemInfo, and
 * the results are copied into a new instance of this class.
 */
package com.valbeno.mobile.personalcenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCenterResponseGetFavoriteListResult extends PersonalCenterResponseResult {
	public List<PersonalCenterFavoriteItemInfo> favoriteList = null;
	
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult)PersonalCenterResponseResult.fromJSONObject(jobject);
		
		JSONArray j_array = null;
		// If resultValue is missing or is not an array, the exception is swallowed and the array
		// stays null. In that case favoriteList ends up null rather than an empty list.
		try{
			j_array = jobject.getJSONArray("resultValue");
		}catch(Exception e){}
		
		ArrayList<PersonalCenterFavoriteItemInfo> tmp_result_list = null;
		if(j_array != null){
			tmp_result_list = new ArrayList<PersonalCenterFavoriteItemInfo>();
			for(int idx=0;idx<j_array.length();idx++){
				// An entry that is not an object or fails to parse is skipped, so the list can be
				// shorter than the array. For example, 3 entries with one bad entry give 2 items.
				try{
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					PersonalCenterFavoriteItemInfo mms_info = (PersonalCenterFavoriteItemInfo)PersonalCenterFavoriteItemInfo.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(mms_info);
				}catch(Exception e){}
			}
		}
		
		// A new instance is built because the base parser returns a plain
		// PersonalCenterResponseResult that cannot hold the list.
		PersonalCenterResponseGetFavoriteListResult final_result = new PersonalCenterResponseGetFavoriteListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.favoriteList = tmp_result_list;
		return final_result;
	}
}
