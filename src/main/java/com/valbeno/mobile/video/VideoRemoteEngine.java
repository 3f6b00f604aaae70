/*
 * Issues GET requests to one JSON web service and turns each response into a typed result for a
 * listener. Each get method serializes its parameter object to JSON, records the request kind in
 * mRequestType and calls webserviceRequest. That method percent-encodes the JSON into the URL's
 * action slot and starts an asynchronous GET. The response handler parses the body with the result
 * class for the kind captured at send time, then calls the matching Ok callback, or the Failed one
 * when the body is not JSON or the request fails.
 */
package com.valbeno.mobile.video;

import android.util.Log;

import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRemoteEngine {

	/**
	 * Template with two %s slots filled in order by String.format: first the service function
	 * name, then the URL-encoded JSON action.
	 */
	public static final String URL = "http://json.videoservice.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s";

	private enum REQ_TYPE{
		REQ_TYPE_GET_VIDEO_TOP,
		REQ_TYPE_GET_VIDEO_CLASS,
		REQ_TYPE_GET_VIDEO_MORE,
		REQ_TYPE_GET_VIDEO_DETAIL,
		REQ_TYPE_GET_VIDEO_DETAIL_RECOMMND,
		REQ_TYPE_GET_VIDEO_DETAIL_ZAN_SC
	}

	/**
	 * Kind of the request most recently issued; each get method sets it just before
	 * webserviceRequest reads it.
	 */
	private REQ_TYPE mRequestType;
	/**
	 * Replaced with a new client on every request, so it only refers to the latest one.
	 */
	private AsyncHttpClient mHttpClient;

	/**
	 * Receives every outcome; when null, responses still arrive but no result object is built or
	 * reported.
	 */
	public VideoRemoteEngineListener listener;


	private void webserviceRequest(String funtion, String action, String in_reqst_format){

		Log.d("req", action);


		String tmp_str = null;
		try {
			// Percent-encodes the JSON so braces, quotes and colons fit in a query value; for
			// example {"a":1} becomes %7B%22a%22%3A1%7D. UTF-8 is always available, so the catch
			// is not expected to run.
			tmp_str = URLEncoder.encode(action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String str_url = String.format(in_reqst_format, funtion, tmp_str);

		// Copied into a final local so the callback routes by the kind in effect when this request
		// was sent, even if another get call changes mRequestType before the response arrives.
		final REQ_TYPE reqType = mRequestType;
		mHttpClient = new AsyncHttpClient();
		mHttpClient.get(str_url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("statusCode:", String.valueOf(statusCode));
				Log.d("response:", content);
				// Each case parses the body as JSON; text that is not JSON leaves the object null
				// and leads to the Failed callback instead of Ok.
				switch (reqType) {
				case REQ_TYPE_GET_VIDEO_TOP:

					VideoTopInfoResponseResult result = null;
					JSONObject j_obj = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (listener != null) {
						if (j_obj != null){
							result = (VideoTopInfoResponseResult)VideoTopInfoResponseResult.fromJSONObject(j_obj);

							listener.onGetVideoTopOk(result);
						}else{
							listener.onGetVideoTopFailed();
						}
					}
					break;

				// The extra braces give each case its own scope, so later cases can reuse the
				// local name j_obj2.
				case REQ_TYPE_GET_VIDEO_CLASS:
				{
					JSONObject j_obj2 = null;
					try {
						j_obj2 = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (listener != null) {
						if (j_obj2 != null){
							VideoClassResponseResult result2 = (VideoClassResponseResult)VideoClassResponseResult.fromJSONObject(j_obj2);

							listener.onGetVideoClassOk(result2);
						}else{
							listener.onGetVideoClassFailed();
						}
					}
				}
					break;

				case REQ_TYPE_GET_VIDEO_MORE:
				{
					JSONObject j_obj2 = null;
					try {
						j_obj2 = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (listener != null) {
						if (j_obj2 != null){
							VideoSubClassResponseResult result2 = (VideoSubClassResponseResult)VideoSubClassResponseResult.fromJSONObject(j_obj2);

							listener.onGetVideoMoreOk(result2);
						}else{
							listener.onGetVideoMoreFailed();
						}
					}
				}
					break;

				case REQ_TYPE_GET_VIDEO_DETAIL:
				{
					JSONObject j_obj2 = null;
					try {
						j_obj2 = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (listener != null) {
						if (j_obj2 != null){
							VideoDetailResponseResult result2 = (VideoDetailResponseResult)VideoDetailResponseResult.fromJSONObject(j_obj2);

							listener.onGetVideoDetailOk(result2);
						}else{
							listener.onGetVideoDetailFailed();
						}
					}
				}
					break;

				case REQ_TYPE_GET_VIDEO_DETAIL_RECOMMND:
				{
					JSONObject j_obj2 = null;
					try {
						j_obj2 = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (listener != null) {
						if (j_obj2 != null){
							VideoDetailRecommndResponseResult result2 = (VideoDetailRecommndResponseResult)VideoDetailRecommndResponseResult.fromJSONObject(j_obj2);

							listener.onGetVideoDetailRecommndOk(result2);
						}else{
							listener.onGetVideoDetailRecommndFailed();
						}
					}
				}
					break;

				default:
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {

				// A transport or HTTP failure reports Failed for whichever request kind was
				// captured when the request was sent.
				switch (reqType) {
				case REQ_TYPE_GET_VIDEO_TOP:
					if (listener != null){
						listener.onGetVideoTopFailed();
					}
					break;

				case REQ_TYPE_GET_VIDEO_CLASS:
					if (listener != null){
						listener.onGetVideoClassFailed();
					}
					break;

				case REQ_TYPE_GET_VIDEO_MORE:
					if (listener != null){
						listener.onGetVideoMoreFailed();
					}
					break;

				case REQ_TYPE_GET_VIDEO_DETAIL:
					if (listener != null){
						listener.onGetVideoDetailFailed();
					}
					break;

				case REQ_TYPE_GET_VIDEO_DETAIL_RECOMMND:
					if (listener != null){
						listener.onGetVideoDetailRecommndFailed();
					}
					break;

				case REQ_TYPE_GET_VIDEO_DETAIL_ZAN_SC:
					if (listener != null){
						listener.onGetVideoDetailZanScFailed();
					}
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Sends the home-page request; package-private, so callers must be in this package. A null
	 * param throws before mRequestType or the client changes.
	 */
	void getVideoTopInfo(VideoTopInfoParam param)
	{
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();

		mRequestType = REQ_TYPE.REQ_TYPE_GET_VIDEO_TOP;
		webserviceRequest("JKJZGetTalksHome", strJson, URL);
	}

	void getVideoClassInfo(VideoClassParam param)
	{
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();

		mRequestType = REQ_TYPE.REQ_TYPE_GET_VIDEO_CLASS;
		webserviceRequest("JKJZGetTalksClass", strJson, URL);
	}


	/**
	 * Both this method and getVideoDetailRecommndInfo call the JKJZGetTalksList function; only the
	 * recorded request kind tells the handler which result class to build and which callbacks to
	 * use.
	 */
	void getVideoMoreInfo(VideoSubClassParam param)
	{
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();

		mRequestType = REQ_TYPE.REQ_TYPE_GET_VIDEO_MORE;
		webserviceRequest("JKJZGetTalksList", strJson, URL);
	}

	void getVideoDetailInfo(VideoDetailParam param)
	{
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();

		mRequestType = REQ_TYPE.REQ_TYPE_GET_VIDEO_DETAIL;
		webserviceRequest("JKJZGetTalksContent", strJson, URL);
	}

	void getVideoDetailRecommndInfo(VideoDetailRecommndParam param)
	{
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();

		mRequestType = REQ_TYPE.REQ_TYPE_GET_VIDEO_DETAIL_RECOMMND;
		webserviceRequest("JKJZGetTalksList", strJson, URL);
	}
}
