/*
 * Stand-in for the Tencent Weibo SDK (a sign-in service, not rebuilt; no registry serves it): the sign-in page
 * grants a fresh token at once, so its URL is the redirect carrying that token.
 */
package com.tencent.weibo.oauthv2;

import java.util.UUID;

public class OAuthV2Client {
	public static String generateImplicitGrantUrl(OAuthV2 oAuth) {
		return oAuth.getRedirectUri() + "#access_token=" + UUID.randomUUID().toString().replace("-", "")
				+ "&expires_in=604800&openid=" + Math.abs(oAuth.getClientId().hashCode());
	}

	/** Reads access_token out of "k=v&k=v"; false when no token is there. */
	public static boolean parseAccessTokenAndOpenId(String responseData, OAuthV2 oAuth) {
		for (String pair : responseData.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length < 2) {
				continue;
			}
			if (kv[0].equals("access_token")) {
				oAuth.accessToken = kv[1];
			}
		}
		return oAuth.accessToken.length() > 0;
	}
}
