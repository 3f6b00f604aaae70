/*
 * Sends doctor-service calls as asynchronous HTTP GET requests and turns each JSON reply into a
 * typed result handed to a listener. Each request method records which call it is in mRequestType,
 * serialises its parameter object to JSON, and passes a service function name plus that JSON text
 * to webserviceRequest. webserviceRequest URL-encodes the JSON into a URL template and captures
 * the request type at send time, so the success or failure handler can pick the matching listener
 * callbacks even if another request starts later. A reply that parses as a JSON object is
 * converted by the matching result class and passed to an OK callback, while an unparseable reply
 * or a transport failure ends in a Falied callback with null. A separate static helper performs a
 * blocking GET and returns the body text.
 */
package com.valbeno.mobile.doctoronline;

import android.util.Log;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can have several requests in flight, each routed by its own captured type, but only
 * the newest client is kept in mHttpClient for cancel().
 */
public class DocOnlineRemoteEngine extends ValbeNoRemoteEngine {
    static final String tagDebug = "DocOnlineRemoteEngine";

    /**
     * Client of the most recent request: webserviceRequest replaces it on every call, so cancel()
     * reaches only the client created last. It is null before the first request and after
     * cancel().
     */
    private AsyncHttpClient mHttpClient;

    /**
     * Read when a reply arrives, not when the request is sent, so replacing it while a request is
     * in flight redirects that reply to the new listener. onFailure and the parsed-reply branches
     * check it for null before calling it.
     */
    public DocOnlineRemoteEngineListener listener;

    /**
     * Tags a reply with the service call it belongs to; both handlers in webserviceRequest switch
     * on it to choose the result class and the listener callbacks.
     */
    private enum REQ_TYPE {
        REQ_TYPE_GET_DOC_TopList,
        REQ_TYPE_GET_DOC_DETIAL,
        REQ_TYPE_SUBMIT_ORDER,
        REQ_TYPE_SEARCH_DOCTOR,
        REQ_TYPE_GET_HOSPITALLIST,
        REQ_TYPE_GET_SECTORLIST,
        REQ_TYPE_GET_STANDARD_SECTORLIST,
        REQ_TYPE_ADD_FAVORITE_DOC,
        REQ_TYPE_GET_FAVORITE_DOC,
        REQ_TYPE_GET_ORDER_LIST,
        REQ_TYPE_UPLOAD_PIC,
        REQ_TYPE_CANCEL_ORDER,
        REQ_TYPE_GET_DOCTOR_SCHEDULE,
    }

    /**
     * Shared state set by each request method just before it calls webserviceRequest, which copies
     * it into a final local; it only ever holds the type of the latest request.
     */
    private REQ_TYPE mRequestType;

    /**
     * Builds the URL and starts an asynchronous GET, returning before any reply arrives; results
     * reach the caller only through listener. funtion fills the first %s of in_reqst_format and
     * the URL-encoded action fills the second. mRequestType must be set before this is called,
     * since it is read here once.
     */
    private void webserviceRequest(String funtion,String action,String in_reqst_format){
        String tmp_str = null;
        // Captured now so the anonymous handler keeps this request's type; reading mRequestType
        // inside onSuccess would see whatever a later request set, and the reply would go to the
        // wrong callbacks.
        final REQ_TYPE reqType = mRequestType;
        Log.d("DocOnlineHttpPostAction","function:"+funtion+":action:"+action);
        // Encoding lets the JSON text travel in a query parameter: quotes, braces and colons
        // become percent escapes and spaces become plus signs. UTF-8 is a charset every Java
        // platform must support, so the catch is not expected to run; if it did, tmp_str would
        // stay null and String.format would insert the text null.
        try {
            tmp_str = URLEncoder.encode(action, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String str_url = String.format(in_reqst_format, funtion, tmp_str);
        Log.d("DocOnlineHttpPost", str_url);
        // A fresh client per request; the previous client is dropped from the field without cancel
        // being called on it.
        mHttpClient = new AsyncHttpClient();
        // The same application context is later given to cancelRequests in cancel().
        mHttpClient.get(ValbeNoApplication.mContext,str_url,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(final String content) {
                // Each case follows one pattern: parse content as a JSONObject, build the typed
                // result through that result class's fromJSONObject, and pass it to the OK
                // callback; if parsing throws, j_obj stays null and the Falied callback receives
                // null instead of a result.
                switch(reqType){
                    case REQ_TYPE_GET_DOC_TopList:
                    {
                        JSONObject j_obj = null;
                        try {
                            // new JSONObject throws JSONException for any text that is not a JSON
                            // object, including an empty body or a top-level array, which sends
                            // control into the catch below.
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnGetTopDocListFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                // fromJSONObject builds the typed result from the parsed object;
                                // the cast matches the parameter type that OnGetTopDocListOK
                                // takes.
                                DocOnlineResponseTopListResult result = (DocOnlineResponseTopListResult) DocOnlineResponseTopListResult.fromJSONObject(j_obj);
                                listener.OnGetTopDocListOK(result);
                            }
                            else{
                                listener.OnGetTopDocListFalied(null);
                            }
                        }
                    }
                    break;

                    // Doctor detail reply, parsed into DocOnlineResponseDocDetialResult.
                    case REQ_TYPE_GET_DOC_DETIAL:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnGetDocDetialFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseDocDetialResult result = (DocOnlineResponseDocDetialResult) DocOnlineResponseDocDetialResult.fromJSONObject(j_obj);
                                listener.OnGetDocDetialOK(result);
                            }
                            else{
                                listener.OnGetDocDetialFalied(null);
                            }
                        }
                    }
                    break;

                    // Order submission reply, parsed into its own result class before reaching
                    // OnSubmitOrderOK.
                    case REQ_TYPE_SUBMIT_ORDER:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnSubmitOrderFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseSubmitOrderResult result = (DocOnlineResponseSubmitOrderResult) DocOnlineResponseSubmitOrderResult.fromJSONObject(j_obj);
                                listener.OnSubmitOrderOK(result);
                            }
                            else{
                                listener.OnSubmitOrderFalied(null);
                            }
                        }
                    }
                    break;

                    // A search reply is parsed with the same result class as the top list but
                    // reported through the SearchDoctor callbacks.
                    case REQ_TYPE_SEARCH_DOCTOR:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.SearchDoctorFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseTopListResult result = (DocOnlineResponseTopListResult) DocOnlineResponseTopListResult.fromJSONObject(j_obj);
                                listener.SearchDoctorOK(result);
                            }
                            else{
                                listener.SearchDoctorFalied(null);
                            }
                        }
                    }
                    break;

                    // Hospital list reply, parsed into DocOnlineResponseHospitalListResult.
                    case REQ_TYPE_GET_HOSPITALLIST:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnGetHospitalListFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseHospitalListResult result = (DocOnlineResponseHospitalListResult) DocOnlineResponseHospitalListResult.fromJSONObject(j_obj);
                                listener.OnGetHospitalListOK(result);
                            }
                            else{
                                listener.OnGetHospitalListFalied(null);
                            }
                        }
                    }
                    break;

                    // The per-hospital sector list and the standard sector list below share
                    // DocOnlineResponseSectorListResult but report through different callbacks.
                    case REQ_TYPE_GET_SECTORLIST:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnGetSecctorListByHospitalFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseSectorListResult result = (DocOnlineResponseSectorListResult) DocOnlineResponseSectorListResult.fromJSONObject(j_obj);
                                listener.OnGetSecctorListByHospitalOK(result);
                            }
                            else{
                                listener.OnGetSecctorListByHospitalFalied(null);
                            }
                        }
                    }
                    break;

                    case REQ_TYPE_GET_STANDARD_SECTORLIST:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnGetStandardSecctorListFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseSectorListResult result = (DocOnlineResponseSectorListResult) DocOnlineResponseSectorListResult.fromJSONObject(j_obj);
                                listener.OnGetStandardSecctorListOK(result);
                            }
                            else{
                                listener.OnGetStandardSecctorListFalied(null);
                            }
                        }
                    }
                    break;

                    // Adding a favourite is answered with the base DocOnlineResponseResult, the
                    // same class used for cancelling an order.
                    case REQ_TYPE_ADD_FAVORITE_DOC:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.AddFavoriteDoctorFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseResult result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(j_obj);
                                listener.AddFavoriteDoctorOK(result);
                            }
                            else{
                                listener.AddFavoriteDoctorFalied(null);
                            }
                        }
                    }
                    break;

                    // Favourite doctors reuse the top-list result class.
                    case REQ_TYPE_GET_FAVORITE_DOC:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.AddFavoriteDoctorFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseTopListResult result = (DocOnlineResponseTopListResult) DocOnlineResponseTopListResult.fromJSONObject(j_obj);
                                listener.GetFavoriteDoctorListOK(result);
                            }
                            else{
                                listener.GetFavoriteDoctorListFalied(null);
                            }
                        }
                    }
                    break;

                    // Order list reply, parsed into DocOnlineResponseOrderListResult.
                    case REQ_TYPE_GET_ORDER_LIST:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.GetOrderListFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseOrderListResult result = (DocOnlineResponseOrderListResult) DocOnlineResponseOrderListResult.fromJSONObject(j_obj);
                                listener.GetOrderListOK(result);
                            }
                            else{
                                listener.GetOrderListFalied(null);
                            }
                        }
                    }
                    break;


                    case REQ_TYPE_CANCEL_ORDER:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.CancelOrderFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseResult result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(j_obj);
                                listener.CancelOrderOK(result);
                            }
                            else{
                                listener.CancelOrderFalied(null);
                            }
                        }
                    }
                    break;

                    // The schedule reply is parsed with the doctor-detail result class and
                    // reported through the OnGetDocTime callbacks.
                    case REQ_TYPE_GET_DOCTOR_SCHEDULE:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        }
                        catch (JSONException e) {
                            listener.OnGetDocTimeFalied(null);
                        }

                        if(listener != null){
                            if(j_obj != null){
                                DocOnlineResponseDocDetialResult result = (DocOnlineResponseDocDetialResult) DocOnlineResponseDocDetialResult.fromJSONObject(j_obj);
                                listener.OnGetDocTimeOK(result);
                            }
                            else{
                                listener.OnGetDocTimeFalied(null);
                            }
                        }
                    }
                    break;
                }
            }

            @Override
            public void onFailure(final Throwable error, final String content) {
                // Runs for transport-level failures; error and content are not passed on, and each
                // case only reports null to the matching Falied callback when a listener is set.
                switch(reqType){
                    case REQ_TYPE_GET_DOC_TopList:
                        if(listener != null){
                            listener.OnGetTopDocListFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_DOC_DETIAL:
                        if(listener != null){
                            listener.OnGetDocDetialFalied(null);
                        }
                        break;

                    case REQ_TYPE_SUBMIT_ORDER:
                        if(listener != null){
                            listener.OnSubmitOrderFalied(null);
                        }
                        break;

                    case REQ_TYPE_SEARCH_DOCTOR:
                        if(listener != null){
                            listener.SearchDoctorFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_HOSPITALLIST:
                        if(listener != null){
                            listener.OnGetHospitalListFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_SECTORLIST:
                        if(listener != null){
                            listener.OnGetSecctorListByHospitalFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_STANDARD_SECTORLIST:
                        if(listener != null){
                            listener.OnGetStandardSecctorListFalied(null);
                        }
                        break;

                    case REQ_TYPE_ADD_FAVORITE_DOC:
                        if(listener != null){
                            listener.AddFavoriteDoctorFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_FAVORITE_DOC:
                        if(listener != null){
                            listener.GetFavoriteDoctorListFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_ORDER_LIST:
                        if(listener != null){
                            listener.GetOrderListFalied(null);
                        }
                        break;

                    case REQ_TYPE_UPLOAD_PIC:
                        if(listener != null){
                            listener.UploadpicFalied(null);
                        }
                        break;

                    case REQ_TYPE_CANCEL_ORDER:
                        if (listener != null) {
                            listener.CancelOrderFalied(null);
                        }
                        break;

                    case REQ_TYPE_GET_DOCTOR_SCHEDULE:
                        if (listener != null) {
                            listener.OnGetDocTimeFalied(null);
                        }
                        break;

                    // Every REQ_TYPE constant has a case above, so default matches none of them; a
                    // null reqType would throw NullPointerException at the switch before reaching
                    // it.
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Stops the newest request and clears the field, so a second call does nothing until another
     * request creates a client. cancelRequests is given the same application context used in
     * webserviceRequest.
     */
    public void cancel(){
        if (mHttpClient != null){
            mHttpClient.cancelRequests(ValbeNoApplication.mContext, true);
            mHttpClient=null;
        }

    }

     /**
      * Sets the type before building the request so the reply handler routes to the top-list
      * callbacks; the parameter's JSON text becomes the action query value, and the method returns
      * before the reply arrives.
      */
     void getTopDocList(DocOnlineRequestTopListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DOC_TopList;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetTopDrList", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Reuses the top-list parameter type; the reply goes to the standard sector list callbacks.
     */
    void getStandardSectorList(DocOnlineRequestTopListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_STANDARD_SECTORLIST;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetSectionList", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Reuses the top-list parameter type; the reply is parsed as an order list.
     */
    void getOrderList(DocOnlineRequestTopListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_ORDER_LIST;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetOrderList", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Reuses the top-list parameter type; the reply goes to the favourite-list callbacks.
     */
    void getFavoriteDocList(DocOnlineRequestTopListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_FAVORITE_DOC;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetFavDrList", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The detail parameter type here is also used by the schedule request at the end of the class.
     */
    void getDocDetial(DocOnlineRequestDocDetialParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DOC_DETIAL;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetDoctorDetail", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The favourite parameter adds FType, PrimaryKey and Oper to the base request fields.
     */
    void addFavoriteDoctor(DocOnlineRequestAddFavoriteParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_ADD_FAVORITE_DOC;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("GRZX_AddToFavorite", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    void submitOrder(DocOnlineRequestSubmitOrderParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_SUBMIT_ORDER;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_SubmitOrder", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The search parameter has its own type, but the reply is parsed as a doctor list like the top
     * list.
     */
    void searchDocList(DocOnlineRequestSearchDoctorParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_SEARCH_DOCTOR;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetSearchDrList", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Reuses the top-list parameter type; the reply is parsed as a hospital list.
     */
    void getHospitalList(DocOnlineRequestTopListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_HOSPITALLIST;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetHospitalList", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Uses a hospital-specific parameter type; the reply goes to the per-hospital sector
     * callbacks.
     */
    void getSectorListByHospitalID(DocOnlineRequestSectorListByHospitalParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_SECTORLIST;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetSectionListForHospital", strJson,"http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    void cancelOrder(DocOnlineRequestCancelOrderParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_CANCEL_ORDER;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_CannelOrder", strJson, "http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Asks for a doctor's schedule with the same parameter type as the detail request; the reply
     * comes back through OnGetDocTimeOK or OnGetDocTimeFalied.
     */
    void OnGetDocTime(DocOnlineRequestDocDetialParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DOCTOR_SCHEDULE;
        JSONObject jobj = param.toJSONObject();

        String strJson = jobj.toString();
        webserviceRequest("MYZX_GetDrSchedule", strJson, "http://api.docservice.example/App.ashx?functionId=%s&action=%s");
    }

    /*SOAP返回数据处理*/
    private static String getSoapString(String in_str){
        String str;
        // Maps the literal text anyType{} to an empty string and returns any other input
        // unchanged, so anyType{} gives an empty string and abc gives abc. A null input throws
        // NullPointerException at contentEquals.
        if(in_str.contentEquals("anyType{}")){
            str = "";
        }
        else{
            str = in_str;
        }
        return str;
    }

    /*工具类 HTTP GET请求，返回响应内容*/
    public static String connServerForResult(String strUrl) {
        /* 实例化HttpGet对像 */
        HttpGet httpRequest=new HttpGet(strUrl);
        // Blocks the calling thread for the whole round trip, so on Android it must run off the
        // main thread. It returns the body for status 200, and an empty string for any other
        // status or for a protocol or I/O failure, so an empty result does not tell these cases
        // apart.
        httpRequest.addHeader("charset", "UTF-8");
        String strResult="";
        /* 取得HttpResponse */
        try {
            // 取得默认的HttpClient
            HttpClient httpClient =new DefaultHttpClient();
            // 取得HttpResponse
            HttpResponse httpResponse = httpClient.execute(httpRequest);
			/* 若状态码为200 ok */
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // EntityUtils uses UTF-8 only when the response's Content-Type declares no
                // charset; a declared charset takes precedence.
                strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }
        }
        catch (ClientProtocolException e) {
			/* 输出错误信息 */
            e.printStackTrace();
        }
        catch (IOException e) {
			/* 输出错误信息 */
            e.printStackTrace();
        }
        return strResult;
    }

}
