package com.valbeno.mobile.asynchttp;

/**
 * The app's response callbacks: loopj's, under the project's package.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
