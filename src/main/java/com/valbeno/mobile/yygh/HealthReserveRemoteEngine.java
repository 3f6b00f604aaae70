/*
 * Fetches doctor lists from remote services in two ways. getDocList and getTopDocList serialise a
 * parameter object to JSON, put it URL-encoded into a query string and send an asynchronous GET,
 * whose handler parses the reply and reports to listener. The request type must be stored in
 * mRequestType before webserviceRequest builds the handler. The static methods block instead:
 * getHealthDocList makes a SOAP call and fills a caller's list, and getHealthDocInfo fetches a URL
 * through connServerForResult, with no instance state involved.
 */
package com.valbeno.mobile.yygh;

import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HealthReserveRemoteEngine extends ValbeNoRemoteEngine {
	static final String tagDebug="HealthReserveRemoteEngine";
	static final String JKOM_NAME_SPACE = "http://soapapi.example";
	static final String webServiceHealthReserveRemotePath="http://soapapi.example/InvoiceService.asmx";
	/**
	 * Receives results of the asynchronous requests; when null, replies are still parsed but
	 * nothing is reported.
	 */
	public HealthReserveRemoteEngineListener listener;
	
	private enum REQ_TYPE{
		REQ_TYPE_GET_DOC_TopList,
		REQ_TYPE_GET_DOC_LIST
	}
	/**
	 * Shared by every request on this engine. Each response handler keeps the value that was set
	 * when its own request started.
	 */
	private REQ_TYPE mRequestType;
	/**
	 * Replaced with a new client on every request.
	 */
	private AsyncHttpClient mHttpClient;

	/**
	 * Fills the two %s slots of in_req_format with function and the URL-encoded action, so an
	 * action of {"pageSize":"10"} is sent as action=%7B%22pageSize%22%3A%2210%22%7D.
	 */
	private void webserviceRequest(String function, String action, String in_req_format) {
		String tmp_str=null;
		try {
			tmp_str =URLEncoder.encode(action,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			// UTF-8 is always available in Java, so this branch is not expected to run.
			e1.printStackTrace();
		}
		String str_url = String.format(in_req_format, function, tmp_str);
		
		mHttpClient = new AsyncHttpClient();
		mHttpClient.get(str_url, new AsyncHttpResponseHandler(){
			private final REQ_TYPE mRequestType = HealthReserveRemoteEngine.this.mRequestType;
			// A body that is not valid JSON goes to the matching Falied callback with a null
			// error; otherwise the converted result goes to the OK callback for the stored request
			// type.
			@Override
	    	public void onSuccess(String content) {
				switch(mRequestType){
				case REQ_TYPE_GET_DOC_TopList:{
					JSONObject j_obj=null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener!=null){
						if(j_obj!=null){
							HealthReserveResponseDocListResult result =(HealthReserveResponseDocListResult) HealthReserveResponseDocListResult.fromJSONObject(j_obj);
							listener.OnGetTopDocListOK(result);
						}else{
							listener.OnGetTopDocListFalied(null);
						}
					}
				}break;
				case REQ_TYPE_GET_DOC_LIST:{
					JSONObject j_obj=null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener!=null){
						if(j_obj!=null){
							HealthReserveResponseDocListResult result =(HealthReserveResponseDocListResult) HealthReserveResponseDocListResult.fromJSONObject(j_obj);
							listener.OnGetDocListOK(result);
						}else{
							listener.OnGetDocListFalied(null);
						}
					}
				}break;
				}
			}
			// Handles the body exactly as the single-argument overload does; statusCode is not
			// checked.
			@Override
	    	public void onSuccess(int statusCode,String content) {
				switch(mRequestType){
				case REQ_TYPE_GET_DOC_TopList:{
					JSONObject j_obj=null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener!=null){
						if(j_obj!=null){
							HealthReserveResponseDocListResult result =(HealthReserveResponseDocListResult) HealthReserveResponseDocListResult.fromJSONObject(j_obj);
							listener.OnGetTopDocListOK(result);
						}else{
							listener.OnGetTopDocListFalied(null);
						}
					}
				}break;
				case REQ_TYPE_GET_DOC_LIST:{
					JSONObject j_obj=null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener!=null){
						if(j_obj!=null){
							HealthReserveResponseDocListResult result =(HealthReserveResponseDocListResult) HealthReserveResponseDocListResult.fromJSONObject(j_obj);
							listener.OnGetDocListOK(result);
						}else{
							listener.OnGetDocListFalied(null);
						}
					}
				}break;
				}
			}
			// Any failure reports a null error to the Falied callback of the stored request type;
			// error and content are not passed on.
			@Override
	    	public void onFailure(Throwable error, String content) {
				switch(mRequestType){
				case REQ_TYPE_GET_DOC_TopList:{
					if(listener!=null){
						listener.OnGetTopDocListFalied(null);
					}
				}break;
				case REQ_TYPE_GET_DOC_LIST:{
					if(listener!=null){
						listener.OnGetDocListFalied(null);
					}
				}break;
				}
	    	}
		});
	}	
	
	/**
	 * Sets the request type first because the handler created in webserviceRequest copies it. The
	 * JSON carries the base client fields plus pageSize and pageIndex.
	 */
	void getDocList(HealthReserveRequestDocListParam param){
		mRequestType = REQ_TYPE.REQ_TYPE_GET_DOC_LIST;
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		webserviceRequest("YYGHGetDoctorList", strJson, "http://appservice.example/services/app.ashx?functionId=%s&action=%s");
	}
	/**
	 * Same flow as getDocList with function YYGHGetTopDoctorList, so replies reach the top-list
	 * callbacks.
	 */
	void getTopDocList(HealthReserveRequestDocListParam param){
		mRequestType = REQ_TYPE.REQ_TYPE_GET_DOC_TopList;
		JSONObject jobj=param.toJSONObject();
		String strJson=jobj.toString();
		webserviceRequest("YYGHGetTopDoctorList", strJson, "http://appservice.example/services/app.ashx?functionId=%s&action=%s");
	}
	/**
	 * Turns the text "anyType{}" into an empty string and returns any other text unchanged.
	 */
	private static String getSoapString(String in_str)
	{
		String str = "";
		if (in_str.contentEquals("anyType{}"))
		{
			str ="";
		}
		else
		{
			str = in_str;
		}
		return str;
	}

	/**
	 * Blocks for a SOAP 1.1 call with the paging values sent as strings, and turns each child of
	 * the response into one DoctorBriefInfo. out_list is cleared first, and rows read before a
	 * failure stay in it.
	 */
	public static RESULT_CODE getHealthDocList(int in_page_size, int in_page_index, List<DoctorBriefInfo> out_list)
	{
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		out_list.clear();
		
		String method_name="getDocList";
		SoapObject request = new SoapObject(JKOM_NAME_SPACE, method_name);
		//调用其中的方法以及传递过去的值 
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("pageSize", String.valueOf(in_page_size));
		request.addProperty("pageIndex", String.valueOf(in_page_index));
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);   
		HttpTransportSE androidHttpTransport = new HttpTransportSE(webServiceHealthReserveRemotePath);
		androidHttpTransport.debug = true;
		try{
			androidHttpTransport.call(JKOM_NAME_SPACE+"/"+method_name, envelope);
			if(envelope.getResponse() != null){
				SoapObject result = (SoapObject)envelope.getResponse();
				int count = result.getPropertyCount();
				for (int idx=0; idx<count; idx++)
				{
					SoapObject area_result = (SoapObject)result.getProperty(idx);
					String doc_id = getSoapString(area_result.getProperty("docid").toString());
					String doc_name = getSoapString(area_result.getProperty("docname").toString());
					String doc_title = getSoapString(area_result.getProperty("doctitle").toString());
					String hos_id = getSoapString(area_result.getProperty("hosid").toString());
					String hos_name = getSoapString(area_result.getProperty("hosname").toString());
					String sec_id = getSoapString(area_result.getProperty("secid").toString());
					String sec_name = getSoapString(area_result.getProperty("secname").toString());
					// An empty or non-numeric itemLength throws here, which ends the loop with
					// RESULT_CODE_NETWORK_ERROR.
					int doc_length = Integer.valueOf(getSoapString(area_result.getProperty("itemLength").toString())).intValue();
					DoctorBriefInfo doc_tmp = new DoctorBriefInfo(doc_id, doc_name, doc_title, hos_id, hos_name, sec_id, sec_name, doc_length);
					out_list.add(doc_tmp);
				}
			}
		} catch (Exception e) {
			// Every exception, parsing and cast failures included, is reported as a network error.
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}

	/**
	 * Adds the whole response body to out_list as one string. An empty body, a non-200 status or
	 * an I/O error gives RESULT_CODE_NETWORK_ERROR and adds nothing.
	 */
	public static RESULT_CODE getHealthDocInfo(String in_url, List<String> out_list)
	{
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String strResult = connServerForResult(in_url);
				
		if(!strResult.equals("")){
			try {
				out_list.add(strResult);
			} catch(Exception e) {
				e.printStackTrace();
				ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
			}
		}
		else
		{
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	
	/**
	 * Blocking GET that returns the body decoded as UTF-8 for status 200. Any other status, a
	 * protocol error or an I/O error gives an empty string.
	 */
	public static String connServerForResult(String strUrl) { 
		HttpGet httpRequest = new HttpGet(strUrl); 
		httpRequest.addHeader("charset", HTTP.UTF_8);
		String strResult = ""; 
		try {
			HttpClient httpClient = new DefaultHttpClient(); 
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 
				strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8); 
			} 
		} catch (ClientProtocolException e) { 
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		}
		return strResult;
	}
}
