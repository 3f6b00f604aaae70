/*
 * Stand-in support: starts the stand-in backend server before the tests run and stops it after,
 * outside the Robolectric sandbox (set as surefire's JUnit listener).
 */
package com.valbeno.stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class ServerRunListener extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		StubServer.start();
	}

	@Override
	public void testRunFinished(Result result) {
		StubServer.stop();
	}
}
