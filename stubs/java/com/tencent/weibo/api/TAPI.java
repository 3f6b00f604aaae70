/*
 * Stand-in for the Tencent Weibo SDK (a sign-in service, not rebuilt; no registry serves it):
 * posting a status. The stand-in keeps what was posted in memory.
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.util.ArrayList;
import java.util.List;

public class TAPI {
	/** What has been posted, oldest first. */
	public static final List<String> posted = new ArrayList<String>();

	/** Posts the text for the signed-in user; false without a token. */
	public boolean add(OAuthV2 oAuth, String content) {
		if (oAuth.getAccessToken().length() == 0) {
			return false;
		}
		synchronized (posted) {
			posted.add(content);
		}
		return true;
	}
}
