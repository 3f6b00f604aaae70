package com.valbeno.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds; HTTP answers arrive there from loopj's threads. */
public class Waits {
	/** Fails unless the condition comes to hold. */
	public static void ensure(Callable<Boolean> condition) throws Exception {
		org.junit.Assert.assertTrue(until(condition));
	}

	public static boolean until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}
