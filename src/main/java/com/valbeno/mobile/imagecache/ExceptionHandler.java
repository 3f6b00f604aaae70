/*
 * Turns an HTTP exception into a long toast on the given activity, chosen by the type of its
 * wrapped cause. Auth and server causes show a fixed text, and a refused cause shows the message
 * from its RefuseError.
 */
package com.valbeno.mobile.imagecache;

import android.app.Activity;
import android.widget.Toast;

import com.valbeno.mobile.http.HttpAuthException;
import com.valbeno.mobile.http.HttpRefusedException;
import com.valbeno.mobile.http.HttpServerException;
import com.valbeno.mobile.util.RefuseError;

import org.apache.http.HttpException;

public class ExceptionHandler {
	/**
	 * Used as the Toast context, so it must still be valid when handle runs.
	 */
	private Activity mActivity;

	public ExceptionHandler(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Only the cause is checked. A null cause, or a cause of any other type, shows nothing.
	 */
	public void handle(HttpException e) {
		Throwable cause = e.getCause();

		if (cause != null) {
			if (cause instanceof HttpAuthException) {
				Toast.makeText(mActivity, "http exception",
						Toast.LENGTH_LONG).show();
				return;
			} else if (cause instanceof HttpServerException) {
				Toast.makeText(mActivity, "http exception",
						Toast.LENGTH_LONG).show();
			} else if (cause instanceof HttpAuthException) {

			} else if (cause instanceof HttpRefusedException) {
				HttpRefusedException refuse = (HttpRefusedException) cause;
				RefuseError ree = refuse.getError();
				ree.getErrorCode();

				Toast.makeText(mActivity, ree.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	private void handleCause() {

	}

}
