/*
 * Tests the audio talk screens with Robolectric against the server's talk data. Before each test,
 * the static login is cleared, a sticky connectivity broadcast is sent so receivers that register
 * see a network state, and ShadowMediaPlayer gets media info for audio files 101 to 114 so the
 * player can open them. The helpers count list rows without header and footer views, open a
 * category's list and wait for its first rows, and register a fresh account through StandIn to log
 * in without the login screen. Playback is checked by handing the intents that the detail screen
 * starts to a PlayerService built by the test.
 */
package com.valbeno.mobile.healthlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.StandIn;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.mobile.service.PlayerService;
import com.valbeno.mobile.video.VideoHealthActivity;
import com.valbeno.mobile.yygh.LoginActivity;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Audio talks: the home screen, a category's list, a talk and the kept talks. */
@RunWith(RobolectricTestRunner.class)
public class ListenJobsTest {
	@Before
	public void online() {
		// mAccountInfo is static and the tests here assign it, so each test resets it to start
		// logged out.
		ValbeNoApplication.mAccountInfo = null;
		// the device's network state, which Android hands to each receiver that registers for it
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Fourteen URLs, 101 to 114 inclusive. Each MediaInfo gives a 60000 ms duration and a 0 ms
		// preparation delay, so prepare completes as soon as the looper runs.
		for (int id = 101; id <= 114; id++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.clinic-host.example/media/audio" + id + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}



	/**
	 * Example: an adapter count of 12 with one header and one footer gives 10 rows. A list without
	 * an adapter yet counts 0 instead of throwing.
	 */
	public static int rows(final ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits until the list shows that many rows. */
	public static void awaitRows(final ListView list, final int count) throws Exception {
		// Waits.ensure fails the test if the count is not reached within Waits.until's ten-second
		// bound; a count that overshoots also fails.
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == count;
			}
		});
	}

	/**
	 * Builds the intent the category list reads, with the class ID and a display name, and returns
	 * once at least one row has loaded.
	 */
	static Activity category(int classId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HLLanmuListActivity.class);
		intent.putExtra("m_class_id", classId);
		intent.putExtra("m_class_name", "养生保健");
		final Activity list = Screens.start(intent);
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return rows((ListView) list.findViewById(R.id.listview)) > 0;
			}
		});
		return list;
	}

	/**
	 * Checks that the carousel has three recommended talks and that imgNext moves the caption to
	 * the second one. The home lists two categories, and the first opens its list with class ID
	 * 11. That list shows 10 rows on the first page and 12 after the footer loads the next page.
	 * The right navigation button opens the video screen.
	 */
	@Test
	public void theHomeShowsThreeRecommendedTalksAndTheCategoriesWhoseListsPage() throws Exception {
		final Activity home = Robolectric.buildActivity(HLMainActivity.class).setup().get();
		final ListView categories = (ListView) home.findViewById(R.id.lvLanmu);
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getAdapter() != null;
			}
		});
		assertEquals(3, ((android.view.ViewGroup) home.findViewById(R.id.viewflow)).getChildCount());
		assertEquals("冬季养生话进补", Screens.text(home.getWindow().getDecorView(), R.id.tv_gallery_info));
		home.findViewById(R.id.imgNext).performClick();
		assertEquals("睡个好觉", Screens.text(home.getWindow().getDecorView(), R.id.tv_gallery_info));
		assertEquals(2, categories.getAdapter().getCount());
		assertEquals("养生保健", Screens.text(categories.getAdapter().getView(0, null, categories), R.id.tvLanmuTitle));

		Screens.clickRow(categories, 0);
		Intent opened = Screens.nextIntent();
		assertEquals(HLLanmuListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(11, opened.getIntExtra("m_class_id", 0));
		Activity list = Screens.start(opened);
		final ListView talks = (ListView) list.findViewById(R.id.listview);
		awaitRows(talks, 10);
		// The same footer object is checked after the load, so getView at the last position must
		// hand back the live footer view.
		View footer = talks.getAdapter().getView(talks.getAdapter().getCount() - 1, null, talks);
		footer.performClick();
		awaitRows(talks, 12);
		assertEquals("the last page turns load-more off", View.GONE, footer.getVisibility());

		home.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertEquals(VideoHealthActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
	}

	@Test
	public void aTalkPlaysPausesStepsOnAndIsLikedAndFavouritedOnlyAfterLogin() throws Exception {
		// Row position 1 is the first talk, after the header.
		ListView talks = (ListView) category(11).findViewById(R.id.listview);
		Screens.clickRow(talks, 1);
		final Activity talk = Screens.next();
		assertEquals(HLDetialActivity.class, talk.getClass());
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(talk.getWindow().getDecorView(), R.id.tvContent).length() > 0;
			}
		});
		assertEquals("冬季进补要因人而异，循序渐进。", Screens.text(talk.getWindow().getDecorView(), R.id.tvContent));
		final ListView related = (ListView) talk.findViewById(R.id.lvRecommend);
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return related.getAdapter() != null;
			}
		});
		assertEquals(3, related.getAdapter().getCount());


		// Robolectric only records startService calls, so the test takes the recorded intent (MSG
		// 1 for play) and runs it on a PlayerService it builds itself.
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(1, play.getIntExtra("MSG", 0));
		assertEquals("http://files.clinic-host.example/media/audio101.mp3", HLDetialActivity.file_url);
		PlayerService service = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1).get();
		// Running the main looper lets the zero-delay prepare complete so playback starts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PlayerService.mMediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, talk.findViewById(R.id.imgPause).getVisibility());
		// Advancing the looper clock by 3500 ms runs the screen's posted progress updates. The
		// time shows whole seconds, "0:03", and the seek bar holds the position in milliseconds,
		// between 3000 and 3500.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
		assertEquals("0:03", Screens.text(talk.getWindow().getDecorView(), R.id.tvTimeCur));
		int progress = ((android.widget.SeekBar) talk.findViewById(R.id.seekBar1)).getProgress();
		assertTrue("the seek bar at the position, " + progress, progress >= 3000 && progress < 3500);
		talk.findViewById(R.id.imgPause).performClick();
		Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(2, pause.getIntExtra("MSG", 0));
		// The pause intent (MSG 2) goes to the same service object with start ID 2; the next-track
		// intent below gets start ID 3.
		service.onStartCommand(pause, 0, 2);
		assertFalse(PlayerService.mMediaPlayer.isPlaying());

		talk.findViewById(R.id.imgNext).performClick();
		assertEquals("http://files.clinic-host.example/media/audio102.mp3", HLDetialActivity.file_url);
		service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PlayerService.mMediaPlayer.isPlaying());
		talk.findViewById(R.id.imgPrev).performClick();
		assertEquals("http://files.clinic-host.example/media/audio101.mp3", HLDetialActivity.file_url);
		service.onDestroy();

		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return talk.findViewById(R.id.imgZan).isEnabled();
			}
		});
		// The like is only clicked once the button is enabled, which the test waits for after the
		// talk loads.
		talk.findViewById(R.id.imgZan).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return "点赞成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// reopened while still logged out, the talk shows this phone's like
		final Activity again = Screens.start(talk.getIntent());
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				android.graphics.drawable.Drawable liked = again.findViewById(R.id.imgZan).getBackground();
				// getCreatedFromResId tells which drawable the background came from, so this
				// checks that the liked image is shown.
				return liked != null && shadowOf(liked).getCreatedFromResId() == R.drawable.hl_zan_y;
			}
		});
		talk.findViewById(R.id.imgFavorite).performClick();
		// Favouriting while logged out raises a dialog whose positive button leads to
		// LoginActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

		// Assigning the static account logs in directly, so the second favourite click succeeds.
		ValbeNoApplication.mAccountInfo = registered("listen");
		talk.findViewById(R.id.imgFavorite).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Going back sets the result intent, which carries the favourite and like states as "1"
		// strings and the like count the talk ended with, 13.
		talk.onBackPressed();
		Intent result = shadowOf(talk).getResultIntent();
		assertEquals("1", result.getStringExtra("m_favorite_status"));
		assertEquals("1", result.getStringExtra("m_zan_status"));
		assertEquals(13, result.getIntExtra("m_zan_num", 0));
	}

	/** A new account on the stand-in, logged in as the stand-in answers its login. */
	public static PersonalCenterAcountInfo registered(String name) throws Exception {
		// The nanoTime in the email makes each registration new, so repeated runs against the same
		// server don't collide. AccountType 2 is the email type seen in StartTest.
		String action = "{\"UserAccount\":\"" + name + System.nanoTime() + "@example.com\",\"Password\":\"pw\",\"AccountType\":2}";
		PersonalCenterAcountInfo account = new PersonalCenterAcountInfo();
		// The registration answer's "resultValue" is taken as the new user ID; no other account
		// field is filled.
		account.mUserID = new JSONObject(StandIn.call("/App.ashx?functionId=GRZX_Register&action=" + URLEncoder.encode(action, "UTF-8")))
				.getInt("resultValue");
		return account;
	}

	@Test
	public void keptTalksAreListedAndOpen() throws Exception {
		ValbeNoApplication.mAccountInfo = registered("kept");
		String action = "{\"UserId\":\"" + ValbeNoApplication.mAccountInfo.mUserID + "\",\"TalksID\":104,\"TalksComment\":2,\"TalksType\":1}";
		// Records talk 104 for the new user with the server's set-comment call, so the kept list
		// below shows exactly that one talk.
		StandIn.call("/App.ashx?functionId=JKJZSetTalksComment&action=" + URLEncoder.encode(action, "UTF-8"));
		Activity kept = Robolectric.buildActivity(HLMyFavoriteListActivity.class).setup().get();
		final ListView list = (ListView) kept.findViewById(R.id.listview);
		awaitRows(list, 1);
		assertEquals("高血压的饮食调理", Screens.text(list.getAdapter().getView(1, null, list), R.id.tvTitle));
		Screens.clickRow(list, 1);
		Intent opened = Screens.nextIntent();
		// Opening a kept talk passes m_type 3 and plays that talk's own file, audio104.
		assertEquals(3, opened.getIntExtra("m_type", 0));
		Screens.start(opened);
		assertEquals("http://files.clinic-host.example/media/audio104.mp3", HLDetialActivity.file_url);
	}
}
