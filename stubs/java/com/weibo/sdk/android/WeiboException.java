/*
 * Stand-in for the Sina Weibo SDK (a sign-in service, not rebuilt; no registry serves it): a failed call.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
