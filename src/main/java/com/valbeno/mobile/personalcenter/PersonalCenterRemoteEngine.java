/*
 * Sends personal-center requests as HTTP GETs and turns the JSON replies into result objects for a
 * PersonalCenterRemoteEngineListener. Each public request method records its REQ_TYPE in
 * mRequestType, serialises its parameter object to JSON and calls webserviceRequest. That method
 * URL-encodes the JSON into the query string of a fixed endpoint and starts an AsyncHttpClient
 * request. The response handler switches on the request type captured at call time to pick the
 * result class that parses the body and the listener callback that receives it. When listener is
 * null the reply is dropped, and cancel works through the most recently created client.
 */
package com.valbeno.mobile.personalcenter;

import android.util.Log;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterRemoteEngine extends ValbeNoRemoteEngine {

    /**
     * Decides which result class parses a reply and which pair of listener callbacks receives it.
     */
    private enum REQ_TYPE {
        REQ_TYPE_LOGIN, REQ_TYPE_REGISTER, REQ_TYPE_GET_PASSWORD, REQ_TYPE_GETFAVORITELIST, REQ_TYPE_GET_ORDERLIST, REQ_TYPE_ISVIP,
    }

    /**
     * Replaced on every request, so cancel reaches only the client created last.
     */
    private AsyncHttpClient mHttpClient;
    /**
     * Read by the response handler when the reply arrives, not when the request starts, so the
     * listener set at that moment is the one called.
     */
    public PersonalCenterRemoteEngineListener listener;
    /**
     * Written by each public request method just before webserviceRequest reads it.
     */
    private REQ_TYPE mRequestType;

    /**
     * funtion becomes the functionId query value and action is the JSON text to encode;
     * in_reqst_format is a format string whose two %s slots take those values in that order.
     */
    private void webserviceRequest(final String funtion, String action, final String in_reqst_format) {

        final String ACTION = action;
        // Copying the field into a final local fixes the type for this request, so a later request
        // on the same engine that changes mRequestType does not reroute this reply.
        final REQ_TYPE requestType = mRequestType;

        Log.d("PersonalCenterHttpPostAction", "function:" + funtion);
        String tmp_str = null;
        try {
            // URL-encoding lets the JSON's braces, quotes and colons travel inside a query value;
            // for example {"a":1} becomes %7B%22a%22%3A1%7D. The catch is there because the encode
            // signature declares the checked exception.
            tmp_str = URLEncoder.encode(ACTION, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Fills functionId first and the encoded JSON second, so any format passed in must list
        // its placeholders in that order.
        String str_url = String.format(in_reqst_format, funtion, tmp_str);
        Log.d("PersonalCenterHttpPost", funtion);

        mHttpClient = new AsyncHttpClient();
        // The request runs asynchronously: webserviceRequest returns at once, and the handler
        // methods below are called later with the reply.
        mHttpClient.get(ValbeNoApplication.mContext, str_url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject j_obj = null;

                switch (requestType) {
                case REQ_TYPE_LOGIN:
                    try {
                        // A JSONException leaves j_obj null, which the check below turns into a
                        // failure callback instead of letting the exception escape the handler.
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseLoginResult result = (PersonalCenterResponseLoginResult) PersonalCenterResponseLoginResult.fromJSONObject(j_obj);
                            listener.OnLoginOK(result);
                        } else {
                            listener.OnLoginFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_REGISTER:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseRegisterResult result = (PersonalCenterResponseRegisterResult) PersonalCenterResponseRegisterResult.fromJSONObject(j_obj);
                            listener.OnRegisterOK(result);
                        } else {
                            listener.OnRegisterFalied(null);
                        }
                    }
                    break;

                case REQ_TYPE_GETFAVORITELIST:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseGetFavoriteListResult result = (PersonalCenterResponseGetFavoriteListResult) PersonalCenterResponseGetFavoriteListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetFavoriteListOK(result);
                        } else {
                            listener.OnGetFavoriteListFalied(null);
                        }
                    }
                    break;

                case REQ_TYPE_GET_ORDERLIST:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != listener) {
                        if (null != j_obj) {
                            PersonalCenterResponseGetOrderListResult result = (PersonalCenterResponseGetOrderListResult) PersonalCenterResponseGetOrderListResult.fromJSONObject(j_obj);
                            listener.OnGetOrderListOK(result);
                        } else {
                            listener.OnGetOrderListFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_ISVIP:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseIsVipResult result = (PersonalCenterResponseIsVipResult) PersonalCenterResponseIsVipResult.fromJSONObject(j_obj);
                            listener.OnIsVipOK(result);
                        } else {
                            listener.OnIsVipFalied(null);
                        }
                    }
                    break;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("Healthmms Http Result:success", content);

                JSONObject j_obj = null;

                switch (requestType) {
                case REQ_TYPE_LOGIN:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseLoginResult result = (PersonalCenterResponseLoginResult) PersonalCenterResponseLoginResult.fromJSONObject(j_obj);
                            listener.OnLoginOK(result);
                        } else {
                            listener.OnLoginFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_REGISTER:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseRegisterResult result = (PersonalCenterResponseRegisterResult) PersonalCenterResponseRegisterResult.fromJSONObject(j_obj);
                            listener.OnRegisterOK(result);
                        } else {
                            listener.OnRegisterFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GETFAVORITELIST:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseGetFavoriteListResult result = (PersonalCenterResponseGetFavoriteListResult) PersonalCenterResponseGetFavoriteListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetFavoriteListOK(result);
                        } else {
                            listener.OnGetFavoriteListFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GET_ORDERLIST:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseGetOrderListResult result = (PersonalCenterResponseGetOrderListResult) PersonalCenterResponseGetOrderListResult.fromJSONObject(j_obj);
                            listener.OnGetOrderListOK(result);
                        } else {
                            listener.OnGetOrderListFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_ISVIP:
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (null != j_obj) {
                            PersonalCenterResponseIsVipResult result = (PersonalCenterResponseIsVipResult) PersonalCenterResponseIsVipResult.fromJSONObject(j_obj);
                            listener.OnIsVipOK(result);
                        } else {
                            listener.OnIsVipFalied(null);
                        }
                    }
                    break;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("Healthmms Http Result:failure", "---");

                switch (requestType) {
                case REQ_TYPE_LOGIN:
                    if (listener != null) {
                        listener.OnLoginFalied(null);
                    }
                    break;
                case REQ_TYPE_REGISTER:
                    if (listener != null) {
                        listener.OnRegisterFalied(null);
                    }
                    break;
                case REQ_TYPE_GETFAVORITELIST:
                    if (listener != null) {
                        listener.OnGetFavoriteListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_ORDERLIST:
                    if (listener != null) {
                        listener.OnGetOrderListFalied(null);
                    }
                    break;
                case REQ_TYPE_ISVIP:
                    if (listener != null) {
                        listener.OnIsVipFalied(null);
                    }
                    break;
                }
            }

        });
    }

    /**
     * Cancels through the application context with the flag set to true; before the first request
     * mHttpClient is still null and nothing happens. The listener stays set.
     */
    public void cancel() {
        if (mHttpClient != null) {
            mHttpClient.cancelRequests(ValbeNoApplication.mContext, true);
        }
    }

    /**
     * Each request method follows the same steps: set the type, serialise the parameter, then send
     * with its own function id, here GRZX_Login.
     */
    public void personalCenterLogin(PersonalCenterRequestLoginParam param) {
        this.mRequestType = REQ_TYPE.REQ_TYPE_LOGIN;

        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("GRZX_Login", strJson, "http://service.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Called by PersonalCenterRegisterActivity.requestRegister; the reply arrives in OnRegisterOK
     * or OnRegisterFalied.
     */
    public void personalCenterRegister(PersonalCenterRequestRegisterParam param) {
        this.mRequestType = REQ_TYPE.REQ_TYPE_REGISTER;

        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("GRZX_Register", strJson, "http://service.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The favorite-list reply arrives in OnGetFavoriteListOK or OnGetFavoriteListFalied.
     */
    public void personalCenterGetFavoriteList(PersonalCenterRequestGetFavoriteListParam param) {
        this.mRequestType = REQ_TYPE.REQ_TYPE_GETFAVORITELIST;

        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("GRZX_GetMyFavoriteList", strJson, "http://service.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The order-list reply arrives in OnGetOrderListOK or OnGetOrderListFalied.
     */
    public void personalCenterGetOrderList(PersonalCenterRequestGetOrderListParam param) {
        this.mRequestType = REQ_TYPE.REQ_TYPE_GET_ORDERLIST;

        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("GRZX_GetMyOrderList", strJson, "http://service.example/App.ashx?functionId=%s&action=%s");
    }

}
