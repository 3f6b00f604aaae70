package com.valbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valbeno.mobile.healthlisten.HLDetialActivity;
import com.valbeno.mobile.service.PlayerService;
import com.valbeno.mobile.service.UpdateService;
import com.valbeno.mobile.util.ScrollTextViewLayout;
import com.valbeno.mobile.weather.WeatherActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The main screen's jobs: weather badge, audio bar and update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	/**
	 * Runs after every test, so the 1.06 published in the update test cannot leave a newer version
	 * in place for the tests that follow.
	 */
	@After
	public void publishedVersionBack() throws Exception {
		StandIn.call("/test/version?v=1.05");
	}

	/**
	 * Fails with both the expected text and the last text seen when Waits.until returns false,
	 * which makes a wrong weather or title string easy to read in the report.
	 */
	private static void awaitText(final TextView view, final String text) throws Exception {
		assertTrue("waiting for " + text + ", saw " + view.getText(), Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().equals(text);
			}
		}));
	}

	/**
	 * The degree string is checked twice, once after waiting and once read afresh, so a later
	 * overwrite of the badge would show up as a failure.
	 */
	@Test
	public void theWeatherBadgeShowsTheCityAndOpensTheForecast() throws Exception {
		// a first start with no city and no location fix: after 10 s the default city's weather
		java.lang.reflect.Field city = HCWeatherMngr.class.getDeclaredField("cityname");
		// The field is read by reflection because the test has no other way to clear the city; a
		// null city makes the manager behave as on a first start.
		city.setAccessible(true);
		city.set(HCWeatherMngr.getSigleton(), null);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView degrees = (TextView) main.findViewById(R.id.weather_dgree_text);
		Callable<Boolean> shown = new Callable<Boolean>() {
			public Boolean call() {
				return degrees.getText().toString().equals("12℃~3℃");
			}
		};
		// The second Waits.until only runs if the first returned false, which gives the 10 s
		// fallback to the default city two waiting periods to arrive.
		assertTrue(Waits.until(shown) || Waits.until(shown));
		awaitText((TextView) main.findViewById(R.id.weather_city_text), "南京");
		assertEquals("12℃~3℃", ((TextView) main.findViewById(R.id.weather_dgree_text)).getText().toString());

		main.findViewById(R.id.weather_container).performClick();
		Activity forecast = Screens.next();
		assertEquals(WeatherActivity.class, forecast.getClass());
		String days = ((TextView) forecast.findViewById(R.id.weather_forecast)).getText().toString();
		// The first forecast line holds today's weather, the same range as the badge; the split
		// below expects exactly five lines, one per day.
		assertTrue(days, days.startsWith("今天  晴转多云  12℃~3℃  北风3-4级"));
		assertEquals(5, days.split("\n").length);

		// a city without a forecast leaves the badge as it was
		HCWeatherMngr.getSigleton().setCityName("北京");
		HCWeatherMngr.getSigleton().updateWeatherInfo();
		Waits.settle();
		assertEquals("南京", ((TextView) main.findViewById(R.id.weather_city_text)).getText().toString());
		HCWeatherMngr.getSigleton().setCityName("南京");

		// a main screen that was closed no longer takes the weather
		org.robolectric.android.controller.ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		TextView closedDegrees = (TextView) closed.get().findViewById(R.id.weather_dgree_text);
		awaitText(closedDegrees, "12℃~3℃");
		closed.pause().stop().destroy();
		// Both badges are blanked first, so only text written by this update can make the live
		// badge match again while the closed one must stay empty.
		closedDegrees.setText("");
		degrees.setText("");
		HCWeatherMngr.getSigleton().updateWeatherInfo();
		awaitText(degrees, "12℃~3℃");
		assertEquals("", closedDegrees.getText().toString());
	}

	@Test
	public void theAudioBarScrollsTheRecommendedTitlesAndPlaysAndPauses() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ScrollTextViewLayout titles = (ScrollTextViewLayout) main.findViewById(R.id.mutil_text_layout);
		final TextView shown = (TextView) titles.getChildAt(0);
		awaitText(shown, "冬季养生话进补");
		// Three seconds of looper time move the scrolling titles on by one, from 冬季养生话进补 to 睡个好觉,
		// with mIndex going from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("睡个好觉", shown.getText().toString());
		assertEquals(1, titles.mIndex);

		// ShadowMediaPlayer needs media info for a data source before it can open it; this one
		// lasts 60000 ms and has no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.clinic-host.example/media/audio102.mp3"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		main.findViewById(R.id.main_listen_play_button).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PlayerService.class.getName(), play.getComponent().getClassName());
		// The screen tells PlayerService what to do through the MSG extra: 1 asks it to play, 2 to
		// pause.
		assertEquals(1, play.getIntExtra("MSG", 0));
		assertEquals("http://files.clinic-host.example/media/audio102.mp3", HLDetialActivity.file_url);

		// The service is built from the exact intent the screen started and run with start id 1;
		// idling the main looper lets the shadow player finish preparing and start.
		PlayerService service = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PlayerService.mMediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_listen_pause_button).getVisibility());

		main.findViewById(R.id.main_listen_pause_button).performClick();
		Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(2, pause.getIntExtra("MSG", 0));
		// The pause intent goes to the same service instance with start id 2, so it acts on the
		// player that is already running.
		service.onStartCommand(pause, 0, 2);
		assertFalse(PlayerService.mMediaPlayer.isPlaying());
		// Destroys the service by hand to end the test with the player released.
		service.onDestroy();
	}

	@Test
	public void aNewerVersionIsDownloadedAndAnEqualOneIsNot() throws Exception {
		// At the version restored after each test, opening the main screen must start no activity.
		Robolectric.buildActivity(MainActivity.class).setup();
		Waits.settle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		StandIn.call("/test/version?v=1.06");
		// External storage is marked mounted before the second main screen runs its update check.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();
		Activity update = Screens.next();
		assertEquals(HCSoftwareUpdateActivity.class, update.getClass());
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://android.apphost.example/Client/sd/sdjk.apk", download.getStringExtra("url"));

		// Runs the download with the intent the update screen started, then waits for the install
		// screen that the finished download starts.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		// A one-element array lets the anonymous Callable hand the found intent back to the test.
		final Intent[] install = new Intent[1];
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return install[0] != null;
			}
		}));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals("sdjk.apk", apk.getName());
		// The downloaded file must be the full 64 × 1024 = 65536 bytes.
		assertEquals(64 * 1024, apk.length());
	}
}
