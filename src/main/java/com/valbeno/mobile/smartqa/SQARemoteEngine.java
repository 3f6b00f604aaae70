/*
 * Builds an HTTP GET whose query carries a function id and the URL-encoded JSON of a request
 * parameter object, then parses the JSON reply into the result type for that request kind and
 * hands it to the listener. The entry methods record the request kind in mRequestType and then
 * call webserviceRequest, which captures it, so each reply is routed by the kind in force when it
 * was sent. A reply body that fails to parse as a JSON object, and a request failure, both go to
 * the matching failed callback with a null error. Nothing is delivered while listener is null.
 */
package com.valbeno.mobile.smartqa;

import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the smart-QA HTTP requests and routes each reply to the listener callback matching the
 * kind of the request that sent it.
 */
public class SQARemoteEngine {
    
    /**
     * Request kinds; both doctor-list entry methods use REQ_TYPE_GET_DOCTOR_LIST, so their replies
     * reach the same pair of callbacks.
     */
    private enum REQ_TYPE
    {
        REQ_TYPE_GET_SymptomList,
        REQ_TYPE_GET_Guide,
        REQ_TYPE_GET_DOCTOR_LIST,
    };
    
    /**
     * Kind of the request being started; each request keeps its own copy when sent, so a second
     * call before the first reply arrives does not change how the first reply is dispatched.
     */
    private REQ_TYPE mRequestType;
    /**
     * Read when a reply arrives, not when the request is sent, so replacing it in between changes
     * who receives that reply.
     */
    public SQARemoteEngineListener listener;
    /**
     * Replaced with a fresh client on every request; only the latest one stays referenced here.
     */
    private AsyncHttpClient mHttpClient;
    
    /**
     * Sends one GET to in_reqst_format filled with funtion and the encoded action, and installs a
     * handler whose three methods all branch on the kind captured here rather than on
     * mRequestType.
     */
    private void webserviceRequest(String funtion, String action, String in_reqst_format)
    {
        String tmp_str = null;
        try {
            // Percent-encoding keeps the JSON's braces, quotes and colons inside one query value;
            // utf-8 is always supported by Java, so the catch is not expected to run.
            tmp_str = URLEncoder.encode(action, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        // The first %s takes the function id and the second the encoded JSON; for example,
        // function ZNWZ_GetGuide with action text {"guideId":"7"} gives
        // functionId=ZNWZ_GetGuide&action=%7B%22guideId%22%3A%227%22%7D after the query mark.
        String str_url = String.format(in_reqst_format, funtion, tmp_str);
        final REQ_TYPE reqType = mRequestType;
        mHttpClient = new AsyncHttpClient();
        
        mHttpClient.get(str_url, new AsyncHttpResponseHandler(){
            
            // Both onSuccess overloads hold the same dispatch, so a reply is handled alike
            // whichever one the handler base class invokes; statusCode is not consulted, so the
            // body alone decides between the OK and failed callbacks.
            public void onSuccess(int statusCode, String content)
            {
                JSONObject j_obj = null;
                switch (reqType) {
                case REQ_TYPE_GET_SymptomList:
                    try {
                        // A body that fails to parse leaves j_obj null, which turns this success
                        // into the failed callback below.
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if (listener != null)
                    {
                        if (j_obj != null)
                        {
                            // Any parsed JSON object yields a result object here, even when code
                            // or symptomList is absent; the result class leaves those fields null.
                            SQAResponseGetSymptomListResult result = (SQAResponseGetSymptomListResult)
                                    SQAResponseGetSymptomListResult.fromJSONObject(j_obj);
                            listener.onGetSymptomListOK(result);
                        }
                        else
                        {
                            listener.onGetSymptomListFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GET_Guide:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if (listener != null)
                    {
                        if (j_obj != null)
                        {
                            // Unlike the other kinds, this parse returns null when the reply has
                            // no guide object, so onGetGuideOK can receive null.
                            SQAResponseGetSymptomDetailResult result = (SQAResponseGetSymptomDetailResult)
                                    SQAResponseGetSymptomDetailResult.fromJSONObject(j_obj);
                            listener.onGetGuideOK(result);
                        }
                        else
                        {
                            listener.onGetGuideFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GET_DOCTOR_LIST:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if (listener != null)
                    {
                        if (j_obj != null)
                        {
                            // When the reply has a result array, parsing also clears and refills
                            // the shared doctor hierarchy singleton before the callback runs.
                            SQAResponseGetDoctorResult result = (SQAResponseGetDoctorResult)
                                                    SQAResponseGetDoctorResult.fromJSONObject(j_obj);
                            
                            listener.OnGetDoctorListOK(result);
                        }
                        else
                        {
                            listener.OnGetDoctorListFalied(null);
                        }
                    }
                default:
                    break;
                }
            };
            
            // Same routing as the two-argument overload above; a change to one has to be copied to
            // the other.
            public void onSuccess(String content)
            {
                JSONObject j_obj = null;
                switch (reqType) {
                case REQ_TYPE_GET_SymptomList:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if (listener != null)
                    {
                        if (j_obj != null)
                        {
                            SQAResponseGetSymptomListResult result = (SQAResponseGetSymptomListResult)
                                    SQAResponseGetSymptomListResult.fromJSONObject(j_obj);
                            listener.onGetSymptomListOK(result);
                        }
                        else
                        {
                            listener.onGetSymptomListFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GET_Guide:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if (listener != null)
                    {
                        if (j_obj != null)
                        {
                            SQAResponseGetSymptomDetailResult result = (SQAResponseGetSymptomDetailResult)
                                    SQAResponseGetSymptomDetailResult.fromJSONObject(j_obj);
                            listener.onGetGuideOK(result);
                        }
                        else
                        {
                            listener.onGetGuideFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GET_DOCTOR_LIST:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if (listener != null)
                    {
                        if (j_obj != null)
                        {
                            SQAResponseGetDoctorResult result = (SQAResponseGetDoctorResult)
                                    SQAResponseGetDoctorResult.fromJSONObject(j_obj);
                            listener.OnGetDoctorListOK(result);
                        }
                        else
                        {
                            listener.OnGetDoctorListFalied(null);
                        }
                    }
                default:
                    break;
                }
            };
            
            // The error and any body text are dropped; the failed callback for the captured kind
            // gets null, just as for a parse failure.
            public void onFailure(Throwable error, String content)
            {
                switch (reqType) {
                case REQ_TYPE_GET_SymptomList:
                    if (listener != null)
                    {
                        listener.onGetSymptomListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_Guide:
                    if (listener != null)
                    {
                        listener.onGetGuideFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_DOCTOR_LIST:
                    if (listener != null)
                    {
                        listener.OnGetDoctorListFalied(null);
                    }
                    break;
                default:
                    break;
                }
            };
        });
    }
    
    /**
     * mRequestType has to be set before webserviceRequest runs, since that is where the kind is
     * captured for this request's reply.
     */
    void getSymptomList(SQARequestGetSymptomListParam param)
    {
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        this.mRequestType = REQ_TYPE.REQ_TYPE_GET_SymptomList;
        webserviceRequest("ZNWZ_GetSymptomList", strJson, "http://smartqa.example/znwz/services/App.ashx?functionId=%s&action=%s");
    }
    
    void getGuide(SQARequestGetSymptomDetailParam param)
    {
        this.mRequestType = REQ_TYPE.REQ_TYPE_GET_Guide;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        webserviceRequest("ZNWZ_GetGuide", strJson, "http://smartqa.example/znwz/services/App.ashx?functionId=%s&action=%s");
    }
    
    /**
     * Both doctor-list queries go to a different host from the smart-QA ones and differ only in
     * the function id, Section here and Symptom below.
     */
    void getDoctorListBySection(SQARequestDoctorParam param)
    {
        this.mRequestType = REQ_TYPE.REQ_TYPE_GET_DOCTOR_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        webserviceRequest("Section", strJson, "http://doctors.example/guahao?functionId=%s&action=%s");
    }
    
    void getDoctorListBySymptom(SQARequestDoctorParam param)
    {
        this.mRequestType = REQ_TYPE.REQ_TYPE_GET_DOCTOR_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        webserviceRequest("Symptom", strJson, "http://doctors.example/guahao?functionId=%s&action=%s");
    }
}
