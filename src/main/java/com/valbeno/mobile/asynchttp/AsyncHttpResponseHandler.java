package com.valbeno.mobile.asynchttp;

import android.os.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's response callbacks: loopj's, under the project's package. loopj's handler holds its
 * callbacks only weakly, so a callback whose caller keeps no reference could be collected before
 * its answer is handled; the callbacks with messages on the way are held here until they finish.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * Strong references to the handlers with messages in flight. The set is synchronized because
	 * loopj sends messages from its worker threads.
	 */
	private static final Set<AsyncHttpResponseHandler> ANSWERING = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

	@Override
	protected void sendMessage(Message msg) {
		// The handler is added before the message is posted, so it can't be collected between
		// sending and handling.
		ANSWERING.add(this);
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only the finish message releases it. loopj sends that last, after success or failure.
		if (msg.what == FINISH_MESSAGE) {
			ANSWERING.remove(this);
		}
	}
}
