package com.valbeno.mobile.asynchttp;

/**
 * The app's asynchronous HTTP client: loopj's, under the project's package.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
