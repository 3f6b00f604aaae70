/*
 * Stand-in for the Sina Weibo SDK (a sign-in service, not rebuilt; no registry serves it): the outcome of signing in.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();
}
