/*
 * Callbacks through which FeedbackRemoteEngine reports whether a feedback request succeeded or
 * failed.
 */
package com.valbeno.mobile;

import com.valbeno.mobile.smartqa.SQAError;
import com.valbeno.mobile.smartqa.SQAResponseGetSymptomDetailResult;

public interface FeedbackRemoteEngineListener {
	void onFeedbackOK(SQAResponseGetSymptomDetailResult result);

	void onFeedbackFalied(SQAError error);
}
