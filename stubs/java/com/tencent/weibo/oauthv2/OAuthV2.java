/*
 * Stand-in for the Tencent Weibo SDK (a sign-in service, not rebuilt; no registry serves it): the sign-in
 * parameters and the token that signing in gives.
 */
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

public class OAuthV2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String clientId;
	private final String redirectUri;
	String accessToken = "";

	public OAuthV2(String clientId, String redirectUri) {
		this.clientId = clientId;
		this.redirectUri = redirectUri;
	}

	public String getClientId() {
		return clientId;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
