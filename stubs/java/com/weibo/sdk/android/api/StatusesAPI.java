/*
 * Stand-in for the Sina Weibo SDK (a sign-in service, not rebuilt; no registry serves it): posting a
 * status. The stand-in keeps what was posted in memory and answers with it.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatusesAPI {
	/** What has been posted, oldest first. */
	public static final List<String> posted = new ArrayList<String>();
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/**
	 * Calls back in this thread, where the SDK uses another.
	 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new WeiboException("expired_token"));
			return;
		}
		synchronized (posted) {
			posted.add(content);
			listener.onComplete("{\"id\":" + posted.size() + ",\"text\":" + JSONObject.quote(content) + "}");
		}
	}
}
