/*
 * Sends the app's remote requests and hands the parsed replies to a listener. Each get* method
 * turns its parameter object into JSON and records which request kind this is in mRequestType. It
 * then calls webserviceRequest, which builds a GET URL from a server function id and the
 * URL-encoded JSON and sends it with a new AsyncHttpClient. The response handler picks a parser by
 * request kind. It reports either a parsed result or a failure with a null error to the listener.
 */
package com.valbeno.mobile.healthlisten;

import android.util.Log;

import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRemoteEngine {
	/**
	 * Replaced by a new client on every request; a client is not reused between calls.
	 */
	private AsyncHttpClient mHttpClient;
	private enum REQ_TYPE{		
		REQ_TYPE_GET_RecommendList,
		REQ_TYPE_GET_ClassList,
		REQ_TYPE_GET_SubClassList,
		REQ_TYPE_GET_DetailRecommendList,
		REQ_TYPE_GET_TalksDetail
	}
	
	
	/**
	 * Set by each get* method just before it calls webserviceRequest, which reads it once to
	 * choose how the response is parsed.
	 */
	private REQ_TYPE mRequestType;
	/**
	 * Every callback checks this for null, so with no listener set, replies are dropped without
	 * notice.
	 */
	public HLRemoteEngineListener listener;
	
	/**
	 * funtion fills the first %s of in_reqst_format as the functionId, and the encoded action
	 * fills the second; the format string must have both slots in that order.
	 */
	private void webserviceRequest(String funtion, String action, String in_reqst_format) {
		
		Log.d("req", action);  
        String tmp_str = null;  
		try {
			// Makes the JSON text safe for a query string; for example {"a":1} becomes
			// %7B%22a%22%3A1%7D.
			tmp_str = URLEncoder.encode(action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} 
		 
        String str_url = String.format(in_reqst_format, funtion, tmp_str);  
        mHttpClient = new AsyncHttpClient();  
        // Copied into a final local so the callback uses this request's kind, even if another get*
        // call changes mRequestType before the reply arrives.
        final REQ_TYPE reqType = mRequestType;
        mHttpClient.get(str_url, new AsyncHttpResponseHandler(){  
  
            @Override
            public void onSuccess(String content) {  
                  
            }  
  
            @Override
            public void onFailure(Throwable error,  
                    String content) {  
            	// Any transport failure goes to the matching Falied callback with a null error,
            	// because no HLError is built here.
            	switch(reqType){            	
            	case REQ_TYPE_GET_RecommendList:
        			if (listener!=null){
        				listener.onGetRecommendListFalied(null);	
        			}
        			return;
            		
            	case REQ_TYPE_GET_ClassList:
            		if (listener!=null){
            			listener.onGetClassListFalied(null);
            		}
            	return;

            	case REQ_TYPE_GET_SubClassList:
            		if (listener!=null){
            			listener.onGetSubClassListFalied(null);
            		}
            			
            	return;
            	
            	case REQ_TYPE_GET_DetailRecommendList:
            		if (listener!=null){
            			listener.onGetDetailRecommendListFalied(null);
            		}
            			
            	return;
            	
            	case REQ_TYPE_GET_TalksDetail:
            		if (listener!=null){
            			listener.onGetTalksDetailFalied(null);
            		}
            			
            	return;
            	default:
            		return;
            	
            	}
            	
            }  
              
            @Override
            public void onSuccess(int statusCode, String content) {  
                  
            	Log.d("response:", content);
            	
            	// Each branch parses the body as a JSON object. Text that is not valid JSON leaves
            	// j_obj null and is reported as a failure with a null error, so nothing is thrown.
            	switch(reqType){            	
            	case REQ_TYPE_GET_RecommendList:{
            		JSONObject j_obj=null;
            		try {
						j_obj = new JSONObject(content);
						
					} catch (JSONException e) {						
						e.printStackTrace();						
					}
           			if (listener!=null){
           				if (j_obj!=null){           					
           					HLResponseGetRecommendListResult result = (HLResponseGetRecommendListResult) HLResponseGetRecommendListResult.fromJSONObject(j_obj);           					
           					listener.onGetRecommendListOK(result);
           					
           				}
           				else{
           					listener.onGetRecommendListFalied(null);
           				}
        			}
            	}
        		
            	return;
            		
            	case REQ_TYPE_GET_ClassList:{
            		JSONObject j_obj=null;
             		try {
 						j_obj = new JSONObject(content);
 						
 					} catch (JSONException e) {						
 						e.printStackTrace();						
 					}
            		 if(listener!=null){
            		 	if(j_obj!=null){
            		 		
            		 		// HLResponseGetClassListResult.fromJSONObject always builds that
            		 		// class, so the cast holds. A parsed result is passed on whatever its
            		 		// code says, so the listener must check code and resultMessage itself.
            		 		HLResponseGetClassListResult result = (HLResponseGetClassListResult) HLResponseGetClassListResult.fromJSONObject(j_obj);
            		 		listener.onGetClassListOK(result);
            		 	}else{
            		 		listener.onGetClassListFalied(null);
            		 	}
            		 }
            	}
            		
            	return;

            	case REQ_TYPE_GET_SubClassList:{
            		JSONObject j_obj=null;
             		try {
 						j_obj = new JSONObject(content);
 						
 					} catch (JSONException e) {						
 						e.printStackTrace();						
 					}
            		 if(listener!=null){
            		 	if(j_obj!=null){
            		 		
            		 		HLResponseGetSubClassListResult result = (HLResponseGetSubClassListResult) HLResponseGetSubClassListResult.fromJSONObject(j_obj);
            		 		listener.onGetSubClassListOK(result);
            		 	}else{
            		 		listener.onGetSubClassListFalied(null);
            		 	}
            		 }
            	}
            			
            	return;
            	
            	case REQ_TYPE_GET_DetailRecommendList:{
            		JSONObject j_obj=null;
             		try {
 						j_obj = new JSONObject(content);
 						
 					} catch (JSONException e) {						
 						e.printStackTrace();						
 					}
            		 if(listener!=null){
            		 	if(j_obj!=null){
            		 		
            		 		// The result's list is built from the TalksData array; if that array
            		 		// is missing or empty, the list is null.
            		 		HLResponseGetDetailRecommendListResult result = (HLResponseGetDetailRecommendListResult) HLResponseGetDetailRecommendListResult.fromJSONObject(j_obj);
            		 		listener.onGetDetailRecommendListOK(result);
            		 	}else{
            		 		listener.onGetDetailRecommendListFalied(null);
            		 	}
            		 }
            	}
            			
            	return;
            	
            	case REQ_TYPE_GET_TalksDetail:{
            		JSONObject j_obj=null;
             		try {
 						j_obj = new JSONObject(content);
 						
 					} catch (JSONException e) {						
 						e.printStackTrace();						
 					}
            		 if(listener!=null){
            		 	if(j_obj!=null){
            		 		
            		 		HLResponseGetTalksDetailResult result = (HLResponseGetTalksDetailResult) HLResponseGetTalksDetailResult.fromJSONObject(j_obj);
            		 		listener.onGetTalksDetailOK(result);
            		 	}else{
            		 		listener.onGetTalksDetailFalied(null);
            		 	}
            		 }
            	}
            			
            	return;
            	
            	default:
            		return;
            	
            	}
            }  
              
        });  
		
		
	}
	

    /**
     * Each get* method serializes its parameter, sets mRequestType and then sends. The type must
     * be set before webserviceRequest runs, because the handler reads it there.
     */
    void getRecommendList(HLRequestGetRecommendListParam param)
	{
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		
		mRequestType=REQ_TYPE.REQ_TYPE_GET_RecommendList;
		
		webserviceRequest("JKJZGetTalksHome", strJson,
		    	        "http://json.healthtalks.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s");
		
		}
    void getClassList(HLRequestGetClassListParam param)
	{
			
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		
		mRequestType=REQ_TYPE.REQ_TYPE_GET_ClassList;
		
		webserviceRequest("JKJZGetTalksClass", strJson,
		    	        "http://json.healthtalks.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s");
	}
    void getSubClassList(HLRequestGetSubClassListParam param)
	{
		
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		
		mRequestType=REQ_TYPE.REQ_TYPE_GET_SubClassList;
		
		// Uses the same server function as getDetailRecommendList. Only the request kind, which
		// picks the result parser, and the TalksID field of the parameter differ.
		webserviceRequest("JKJZGetTalksList", strJson,
		    	        "http://json.healthtalks.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s");
	}
    void getDetailRecommendList(HLRequestGetDetailRecommendListParam param)
	{
		
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		
		mRequestType=REQ_TYPE.REQ_TYPE_GET_DetailRecommendList;
		
		webserviceRequest("JKJZGetTalksList", strJson,
		    	        "http://json.healthtalks.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s");
	}
    void getTalksDetail(HLRequestGetDetailParam param)
	{
		
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		
		mRequestType=REQ_TYPE.REQ_TYPE_GET_TalksDetail;
		
		// Fetches one talk's content; the reply goes to onGetTalksDetailOK or
		// onGetTalksDetailFalied.
		webserviceRequest("JKJZGetTalksContent", strJson,
		    	        "http://json.healthtalks.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s");
	}
    
  
}
