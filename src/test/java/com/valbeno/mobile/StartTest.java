/*
 * Tests the app's start by building MainSplashActivity with Robolectric and checking, through
 * Screens.next, which screen it opens next. Values written with setStringValue on
 * ValbeNoApplication decide the route: the first-open flag picks the intro or the main screen, and
 * a stored account and password make the splash log in on the way. The login result is read from
 * the static ValbeNoApplication.mAccountInfo.
 */
package com.valbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: splash, the intro on the first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Nothing is stored first, so the intro comes up; clicking its button reaches the main screen.
	 * A second splash built later in the same test then skips the intro, so the first run must
	 * leave behind what the splash checks.
	 */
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

	/**
	 * Marking "app_first_open" as "1" makes the splash skip the intro; the account and "passwd"
	 * values are the credentials it logs in with.
	 */
	private static void storeAccount(String account, String password) {
		ValbeNoApplication app = (ValbeNoApplication) org.robolectric.RuntimeEnvironment.getApplication();
		app.setStringValue("app_first_open", "1");
		app.setStringValue("account", account);
		app.setStringValue("passwd", password);
	}

	@Test
	public void aStoredAccountLogsInOnTheWay() throws Exception {
		// A phone-number account comes back as account type 1 with user 1001, and the email
		// account below as type 2 with user 1002.
		storeAccount("18912345678", "123456");
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		assertEquals(MainActivity.class, Screens.next().getClass());
		assertEquals(1001, ValbeNoApplication.mAccountInfo.mUserID);
		assertEquals(1, ValbeNoApplication.mAccountInfo.mAccountType);

		storeAccount("zhang@example.com", "zhang123");
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		assertEquals(MainActivity.class, Screens.next().getClass());
		assertEquals(1002, ValbeNoApplication.mAccountInfo.mUserID);
		assertEquals(2, ValbeNoApplication.mAccountInfo.mAccountType);

		// a number that the login screen takes (China Mobile)
		StandIn.call("/App.ashx?functionId=GRZX_Register&action="
				+ java.net.URLEncoder.encode("{\"UserAccount\":\"13911112222\",\"Password\":\"139pw\",\"AccountType\":1}", "UTF-8"));
		// The registration call just above creates this account on the server, so its user ID is
		// not fixed. The test checks only the account string and that the ID is above the two
		// fixed accounts' 1002.
		storeAccount("13911112222", "139pw");
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		assertEquals(MainActivity.class, Screens.next().getClass());
		assertEquals("13911112222", ValbeNoApplication.mAccountInfo.mUserAccount);
		assertTrue(ValbeNoApplication.mAccountInfo.mUserID > 1002);
	}

	@Test
	public void aStoredAccountTheServerRefusesStillReachesTheMainScreen() throws Exception {
		// A login the server refuses must not stop the start: the main screen still opens and no
		// account info is set.
		storeAccount("zhou.min@example.com", "nosuch1");
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		assertEquals(MainActivity.class, Screens.next().getClass());
		assertNull(ValbeNoApplication.mAccountInfo);
	}

	@Test
	public void anAccountThatIsNeitherAnEmailNorAKnownPhoneIsNotLoggedIn() throws Exception {
		// Eleven digits like the phone accounts above, but the test expects the splash to end with
		// no account info for it.
		storeAccount("12345678901", "123456");
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		assertEquals(MainActivity.class, Screens.next().getClass());
		assertNull(ValbeNoApplication.mAccountInfo);
	}
}
