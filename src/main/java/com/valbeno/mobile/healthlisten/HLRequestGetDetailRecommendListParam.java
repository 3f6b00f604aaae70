/*
 * Builds the paged request body for the detail recommend list. It adds device and user ids,
 * paging, type, class, order and TalksID to the base keys from HLRequestParam.
 */
package com.valbeno.mobile.healthlisten;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRequestGetDetailRecommendListParam extends HLRequestParam{
	public int mPageSize;
	public int mPageIndex;
	public int mFileType;
	public int mClassID;
	public int mOrderBy;
	public int mTalksID;
	public String mDeviceID=null;
	public String mUserID=null;
	
	public HLRequestGetDetailRecommendListParam(){
		}

		public JSONObject toJSONObject(){
			JSONObject tmp_obj=super.toJSONObject();

			    try {
			    	tmp_obj.put("ClientGuid", mDeviceID);
			    	tmp_obj.put("UserId", mUserID);
			    	tmp_obj.put("PageSize", mPageSize);
			    	// mPageIndex is sent under the key Page and mFileType under TalksType.
			    	tmp_obj.put("Page", mPageIndex);
			    	tmp_obj.put("TalksType", mFileType);
			    	tmp_obj.put("TalksClassID", mClassID);
			    	tmp_obj.put("OrderBy", mOrderBy);
			    	// Unlike in HLRequestGetDetailParam, TalksID is sent here as a JSON number.
			    	tmp_obj.put("TalksID", mTalksID);
			    	
				} catch (JSONException e) {
					e.printStackTrace();
				}

			
			return tmp_obj;
		}

}
