/*
 * Stand-in for the Sina Weibo SDK (a sign-in service, not rebuilt; no registry serves it): a failed sign-in page.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
	public WeiboDialogError(String message) {
		super(message);
	}
}
