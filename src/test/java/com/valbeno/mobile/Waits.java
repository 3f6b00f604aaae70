package com.valbeno.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds; HTTP answers arrive there from loopj's threads. */
public class Waits {
	/** Fails unless the condition comes to hold. */
	public static void ensure(Callable<Boolean> condition) throws Exception {
		// Fails once until gives up after its ten seconds.
		org.junit.Assert.assertTrue(until(condition));
	}

	/**
	 * Lets the answers to what was just asked arrive and be handled: runs the main looper (which may
	 * start the asking), waits half a second, and runs it again.
	 */
	public static void settle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// A fixed half second, not a condition. An answer slower than that is handled only by a
		// later looper run.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean until(Callable<Boolean> condition) throws Exception {
		// The condition is checked once more after the deadline passes before false is returned.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// The pause gives loopj's threads time to deliver between looper runs.
			Thread.sleep(20);
		}
	}
}
