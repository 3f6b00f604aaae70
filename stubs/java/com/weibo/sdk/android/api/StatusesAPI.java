/*
 * Stand-in for the Sina Weibo SDK (a sign-in service, not rebuilt; no registry serves it): posting a status.
 */
package com.weibo.sdk.android.api;

public class StatusesAPI {
}
