package com.valbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: splash, the intro on the first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstRunShowsTheIntroThenTheMainScreenAndLaterRunsGoStraightThere() throws Exception {
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		Activity intro = Screens.next();
		assertEquals(MainIntroduceActivity.class, intro.getClass());
		intro.findViewById(R.id.imgGotoFeeling).performClick();
		Activity main = Screens.next();
		assertEquals(MainActivity.class, main.getClass());

		Robolectric.buildActivity(MainSplashActivity.class).setup();
		assertEquals(MainActivity.class, Screens.next().getClass());
	}
}
