package com.valbeno.mobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainSplashActivity in Robolectric, with the stand-in server up, following the
 * screens it opens by itself; prints each screen and the texts it shows. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		print(screen);
		try {
			while (true) {
				screen = Screens.next();
				print(screen);
			}
		} catch (AssertionError noMore) {
			System.out.println("== stays on " + screen.getClass().getSimpleName());
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + Screens.texts(screen));
	}
}
