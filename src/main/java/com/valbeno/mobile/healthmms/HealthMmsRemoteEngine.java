/*
 * Fetches health article lists and sends Zan requests over HTTP, and also offers blocking SOAP and
 * plain GET helpers. Each of the three request methods records a request type, serializes its
 * parameter object to JSON and hands it to webserviceRequest, which issues an asynchronous GET.
 * The response handler switches on that recorded type to parse the JSON into a result object and
 * notify listener. The static helpers run on the calling thread, fill a caller-supplied list and
 * return a result code instead of using the listener.
 */
package com.valbeno.mobile.healthmms;

import android.util.Log;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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

public class HealthMmsRemoteEngine extends ValbeNoRemoteEngine {
	/**
	 * Receives the outcome of each asynchronous request; when it is null, replies still arrive and
	 * are parsed, but no callback runs.
	 */
	public HealthMmsRemoteEngineListener listener = null;
	static final String tagDebug = "HealthMmsRemoteEngine";

	static final String JKOM_NAME_SPACE = "http://soap.mmsnews.example";
	static final String webServiceHealthMmsRemotePath = "http://soap.mmsnews.example/InvoiceService.asmx";
	private static enum REQ_TYPE {
		REQ_TYPE_GET_MMS_TopList,
		REQ_TYPE_SET_ZAN,
		REQ_TYPE_GET_MMS_LIST
	}
	/**
	 * The response handler reads this when the reply arrives, not when the request is sent, so the
	 * most recent request method called decides which listener methods a reply is routed to.
	 */
	private REQ_TYPE mRequestType;

	/**
	 * Builds the URL by URL-encoding the JSON text in action as UTF-8 and putting funtion and the
	 * encoded text into the two %s slots of in_reqst_format, e.g. JKZXGetArticleList with
	 * {"pageSize":"10"} gives
	 * functionId=JKZXGetArticleList&action=%7B%22pageSize%22%3A%2210%22%7D.
	 */
	private void webserviceRequest(String funtion, String action,
			String in_reqst_format) {
		Log.d("HealthmmsHttpPostAction", "function:" + funtion + ":action:"
				+ action);

		String tmp_str = null;
		try {
			tmp_str = URLEncoder.encode(action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		String str_url = String.format(in_reqst_format, funtion, tmp_str);

		Log.d("HealthmmsHttpPost", str_url);
		// A new client is created for every request and kept so that cancel can reach it; starting
		// another request replaces the reference.
		mHttpClient = new AsyncHttpClient();
		mHttpClient.get(ValbeNoApplication.mContext, str_url, new AsyncHttpResponseHandler() {

			// In both success overloads, a body that is not valid JSON leaves j_obj null and is
			// reported through the matching failure callback with a null error.
			@Override
			public void onSuccess(String content) {
				switch (mRequestType) {
				case REQ_TYPE_GET_MMS_TopList:
					JSONObject j_obj  = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (listener != null) {
						if (j_obj != null) {
							HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult)HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
							listener.OnGetTopMmsListOK(result);
						} else {
							listener.OnGetTopMmsListFalied(null);
						}
					}

					break;
				case REQ_TYPE_SET_ZAN:
					j_obj  = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (listener != null) {
						if (j_obj != null) {
							HealthMmsResponseMmsZanResult result = (HealthMmsResponseMmsZanResult)HealthMmsResponseMmsZanResult.fromJSONObject(j_obj);
							// This overload treats a Zan reply as successful only when its code
							// equals 200, ignoring case; any other code goes to the failure
							// callback.
							if (result.code.equalsIgnoreCase("200")) {
								listener.OnSetMmsZanOK(result);
							} else {
								listener.OnSetMmsZanFalied(null);
							}
						} else {
							listener.OnSetMmsZanFalied(null);
						}
					}
					break;
				case REQ_TYPE_GET_MMS_LIST:
					j_obj  = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (listener != null) {
						if (j_obj != null) {
							HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult)HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
							listener.OnGetMmsListOK(result);
						} else {
							listener.OnGetMmsListFalied(null);
						}
					}
					break;

				default:
					break;
				}

			}

			// Routes replies the same way as the overload above and also logs the body; its Zan
			// branch accepts code 0 as success rather than 200.
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("Healthmms Http Result:success", content);
				switch (mRequestType) {
				case REQ_TYPE_GET_MMS_TopList:
					JSONObject j_obj  = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (listener != null) {
						if (j_obj != null) {
							HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult)HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
							listener.OnGetTopMmsListOK(result);
						} else {
							listener.OnGetTopMmsListFalied(null);
						}
					}

					break;
				case REQ_TYPE_SET_ZAN:
					j_obj  = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (listener != null) {
						if (j_obj != null) {
							HealthMmsResponseMmsZanResult result = (HealthMmsResponseMmsZanResult)HealthMmsResponseMmsZanResult.fromJSONObject(j_obj);
							if (result.code.equalsIgnoreCase("0")) {
								listener.OnSetMmsZanOK(result);
							} else {
								listener.OnSetMmsZanFalied(null);
							}
						} else {
							listener.OnSetMmsZanFalied(null);
						}
					}
					break;
				case REQ_TYPE_GET_MMS_LIST:
					j_obj  = null;
					try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (listener != null) {
						if (j_obj != null) {
							HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult)HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
							listener.OnGetMmsListOK(result);
						} else {
							listener.OnGetMmsListFalied(null);
						}
					}
					break;

				default:
					break;
				}

			}

			// On a failed request each type goes to its failure callback with a null error;
			// content may be null, hence String.valueOf in the log.
			@Override
			public void onFailure(Throwable error, String content) {
				Log.d("Healthmms Http Result:failure", String.valueOf(content));
				switch (mRequestType) {
				case REQ_TYPE_GET_MMS_TopList:
					
					if (listener != null) {
						listener.OnGetTopMmsListFalied(null);
					}
					break;
				case REQ_TYPE_SET_ZAN:
					
					if (listener != null) {
						listener.OnSetMmsZanFalied(null);
					}
					break;
				case REQ_TYPE_GET_MMS_LIST:
					
					if (listener != null) {
						listener.OnGetMmsListFalied(null);
					}
					break;

				default:
					break;
				}
			}

		});
	}

	private AsyncHttpClient mHttpClient;

	public HealthMmsRemoteEngine() {

	}

	/**
	 * Cancels the requests the client started under the application context and drops the client,
	 * so a second call does nothing.
	 */
	public void cancel() {
		if (mHttpClient != null) {
			mHttpClient.cancelRequests(ValbeNoApplication.mContext, true);
			mHttpClient = null;
		}
	}

	/**
	 * The two list requests send the same parameter JSON to the same endpoint and differ only in
	 * function id and recorded type, which picks the OnGetMmsList or OnGetTopMmsList callbacks.
	 */
	void getMmsList(HealthMmsRequestMmsListParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_LIST;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		
		webserviceRequest("JKZXGetArticleList", strJson,
				"http://articles.example/services/app.ashx?functionId=%s&action=%s");
	}
	
	void getTopMmsList(HealthMmsRequestMmsListParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_TopList;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		
		webserviceRequest("JKZXGetTopArticleList", strJson,
				"http://articles.example/services/app.ashx?functionId=%s&action=%s");
	}
	
	/**
	 * Sends the base client fields plus ArticleId and routes the reply to the Zan callbacks.
	 */
	void setMmsZan(HealthMmsRequestMmsZanParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_SET_ZAN;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		
		webserviceRequest("JKZXDoHoldArticle", strJson,
				"http://articles.example/services/app.ashx?functionId=%s&action=%s");
	}
	
	/**
	 * Maps the literal anyType{}, which the SOAP layer yields for an empty element, to an empty
	 * string; any other text passes through unchanged.
	 */
	private static String getSoapString(String in_str) {
		final String EMPTY_SOAP_STRING = "anyType{}";
		String str = in_str;

		if (in_str.contentEquals(EMPTY_SOAP_STRING)) {
			str = "";
		}

		return str;
	}

	/**
	 * Clears out_list and refills it with one item per child of the SOAP response. A null response
	 * still returns OK with the list empty, and any exception returns NETWORK_ERROR, which can
	 * leave items added before the failure in the list.
	 */
	public static ValbeNoRemoteEngine.RESULT_CODE getHealthMmsList(

	String in_category_name, int in_page_size, int in_page_index,
			int in_search_type, List<HealthMmsItemInfo> out_list) {

		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

		out_list.clear();

		SoapObject request = new SoapObject(JKOM_NAME_SPACE, "getMmsList");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		request.addProperty("pageSize", String.valueOf(in_page_size));
		request.addProperty("pageIndex", String.valueOf(in_page_index));

		envelope.bodyOut = request;
		// Makes ksoap2 encode the call in the form that .NET .asmx services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				webServiceHealthMmsRemotePath);
		androidHttpTransport.debug = true;
		try {

			androidHttpTransport.call(JKOM_NAME_SPACE + "/getMmsList",
					envelope);

			Log.d("getSearchFoodList require", androidHttpTransport.requestDump);
			Log.d("getSearchFoodList Response",
					androidHttpTransport.responseDump);

			if (envelope.getResponse() != null) {

				SoapObject result = (SoapObject) envelope.getResponse();
				int count = result.getPropertyCount();

				for (int idx = 0; idx < count; ++idx) {

					SoapObject area_result = (SoapObject) result
							.getProperty(idx);

					String mms_id = getSoapString(area_result.getProperty("mmsid")
							.toString());
					String mms_title = getSoapString(area_result.getProperty(
							"title").toString());
					String strLength = getSoapString(area_result.getProperty(
							"itemLenth").toString());
					// A length field that is empty or not a number throws here, and the outer
					// catch turns that into NETWORK_ERROR.
					int mms_length = Integer.valueOf(strLength);
					
					SoapObject mms_result = (SoapObject) area_result.getProperty("items");
					List<HealthMmsContentInfo> mmsContentList = new ArrayList<HealthMmsContentInfo>();
					// Each content entry is read as a three-letter type followed by one more
					// character and then the value: jpg and gif both become type jpg with an image
					// URL, txt becomes a text URL, and any other type keeps only its index. An
					// entry shorter than three characters throws and ends the whole call as
					// NETWORK_ERROR.
					for (int j = 0; j < mms_length; ++j) {
						
						String mmsContent = getSoapString(mms_result.getProperty(j).toString());
						
						HealthMmsContentInfo mmsContentInfo = new HealthMmsContentInfo();
						mmsContentInfo.mmsContentIdx = j;
						String strType = mmsContent.substring(0, 3);
						if (strType.equalsIgnoreCase("jpg") || strType.equalsIgnoreCase("gif")) {
							mmsContentInfo.mmsContentType = "jpg";
							mmsContentInfo.mmsContent_img_url = mmsContent.substring(4);
						} else if (strType.equalsIgnoreCase("txt")){
							mmsContentInfo.mmsContentType = "txt";
							mmsContentInfo.mmsContent_text_url = mmsContent.substring(4);
						}
						
						mmsContentList.add(mmsContentInfo);
					}
					
					HealthMmsItemInfo mmsInfo = new HealthMmsItemInfo(mms_id,
							mms_title, mms_length, "");
					out_list.add(mmsInfo);

				}

				return ret;
			}

		} catch (Exception e) {

			Log.d("getSearchFoodList Error", String.valueOf(e.getMessage()));
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}

		return ret;
	}

	/**
	 * Performs a blocking GET of in_url and appends the body to out_list. An empty result, whether
	 * from a non-200 status, an I/O error or a truly empty reply, is reported as NETWORK_ERROR and
	 * adds nothing.
	 */
	public static ValbeNoRemoteEngine.RESULT_CODE getHealthMmsInformation(

	String in_url, List<String> out_list) {

		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

		String strResult = connServerForResult(in_url);

		if (!strResult.equals("")) {

			try {
				out_list.add(strResult);
			} catch (Exception e) {

				e.printStackTrace();
				ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
			}
		} else {

			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}

		return ret;
	}

	/**
	 * Returns the body decoded as UTF-8 only for status 200; any other status, or a protocol or
	 * I/O failure, returns the empty string, which callers treat as the error signal.
	 */
	public static String connServerForResult(String strUrl) {

		HttpGet httpRequest = new HttpGet(strUrl);

		httpRequest.addHeader("charset", HTTP.UTF_8);

		String strResult = "";

		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				strResult = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return strResult;
	}

}
