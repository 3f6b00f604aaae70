/*
 * Sends feedback to a web service as an HTTP GET. feedBack serialises the request to JSON and
 * records the request type, and webserviceRequest URL-encodes that JSON into the query string. The
 * async reply is parsed and turned into a success or failure call on listener.
 */
package com.valbeno.mobile;

import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAResponseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRemoteEngine extends ValbeNoRemoteEngine {

	private enum REQ_TYPE {
		feed_back
	}

	/**
	 * Set before each request and read in the callbacks to choose how the reply is handled; a
	 * second request started before the first one answers overwrites it.
	 */
	private REQ_TYPE mRequestType;

	public FeedbackRemoteEngineListener listener;

	private AsyncHttpClient mHttpClient;

	private void webserviceRequest(String funtion, String action,
			String in_reqst_format) {
		String str_url;

		String tmp_str = null;

		try {
			tmp_str = URLEncoder.encode(action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The format takes the function id first and then the encoded action, in that order.
		str_url = String.format(in_reqst_format, funtion, tmp_str);

		mHttpClient = new AsyncHttpClient();
		mHttpClient.get(str_url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				JSONObject j_obj = null;
				SQAResponseResult result = null;
				switch (mRequestType) {
				case feed_back:
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (listener != null) {
						if (j_obj != null) {
							result = (SQAResponseResult) SQAResponseResult
									.fromJSONObject(j_obj);
							// A reply counts as success only when its Code field is the string
							// "0". Unparsable JSON or any other code is a failure, and both
							// callbacks receive null.
							if (result.code != null
									&& "0".equals(result.code)) {
								listener.onFeedbackOK(null);

							} else {
								listener.onFeedbackFalied(null);
							}
						} else {
							listener.onFeedbackFalied(null);
						}
					}
					break;

				default:
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				switch (mRequestType) {
				case feed_back:
					if (listener != null) {
						listener.onFeedbackFalied(null);
					}
					break;

				default:
					break;
				}
			}

		});
	}

	void feedBack(final FeedbackRequestParam param) {

		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		mRequestType = REQ_TYPE.feed_back;
		webserviceRequest("GRZX_FeedBack", strJson,
				"http://feedback-host.example/App.ashx?functionId=%s&action=%s");
	}
}
