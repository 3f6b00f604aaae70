package com.valbeno.mobile;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainSplashActivity in Robolectric, with the stand-in server up, following the
 * screens it opens by itself and passing the intro as a first-time user does; prints each screen and
 * the texts it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		print(screen);
		try {
			// Screens.next throws AssertionError when no screen is started within its wait. That
			// is how the run normally ends.
			while (true) {
				screen = Screens.next();
				print(screen);
				if (screen instanceof MainIntroduceActivity) {
					passIntro(screen);
				}
			}
		} catch (AssertionError noMore) {
			System.out.println("== stays on " + screen.getClass().getSimpleName());
		}
	}

	/** Swipes right to left through the intro's pages, then taps 开始体验 on the last one. */
	private static void passIntro(Activity intro) {
		ViewFlipper pages = (ViewFlipper) intro.findViewById(R.id.viewFlipper);
		// A ViewFlipper of n pages needs n - 1 swipes to reach the last one.
		for (int page = 1; page < pages.getChildCount(); page++) {
			long now = SystemClock.uptimeMillis();
			// Each swipe moves 300 px leftward, from x 400 to 100 at a fixed y, with a move
			// halfway.
			intro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
			intro.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
			intro.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 300, 0));
		}
		System.out.println("== swiped to page " + (pages.getDisplayedChild() + 1) + " of " + pages.getChildCount()
				+ ", tapping 开始体验");
		// The screen this tap starts is picked up by the next Screens.next.
		intro.findViewById(R.id.imgGotoFeeling).performClick();
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + Screens.texts(screen));
	}
}
