/*
 * Robolectric tests of the video screens: the home carousel and category list, a category's paged
 * list, a video's detail with play, like and favourite, and the kept-videos list. The
 * package-private helpers category and video open a category list or a video detail and wait
 * through Waits.ensure for their content to load. Favouriting depends on the static account, which
 * @Before clears. Without an account a dialog leads to login; after ListenJobsTest.registered the
 * favourite succeeds.
 */
package com.valbeno.mobile.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.healthlisten.ListenJobsTest;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Video talks: the home screen, a category's list, a video and the kept videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
	@Before
	public void loggedOut() {
		ValbeNoApplication.mAccountInfo = null;
	}



	/**
	 * Starts the category list directly with a classid and a fixed title, then waits until
	 * ListenJobsTest.rows reports rows.
	 */
	static Activity category(String classId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoHealthMoreActivity.class);
		intent.putExtra("classid", classId);
		intent.putExtra("classtitle", "急救常识");
		final Activity list = Screens.start(intent);
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return ListenJobsTest.rows((ListView) list.findViewById(R.id.video_health_more_lv)) > 0;
			}
		});
		return list;
	}

	/**
	 * Clicks the row, checks that the detail screen opened, and waits until its content text is
	 * not empty.
	 */
	static Activity video(ListView list, int position) throws Exception {
		Screens.clickRow(list, position);
		final Activity video = Screens.next();
		assertEquals(VideoHealthDetailActivity.class, video.getClass());
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(video.getWindow().getDecorView(), R.id.video_detail_tvContent).length() > 0;
			}
		});
		return video;
	}

	@Test
	public void theHomeShowsThreeRecommendedVideosAndCategoriesWhoseListsPage() throws Exception {
		Activity home = Robolectric.buildActivity(VideoHealthActivity.class).setup().get();
		final ListView categories = (ListView) home.findViewById(R.id.video_listview);
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getAdapter() != null;
			}
		});
		ViewPager carousel = (ViewPager) home.findViewById(R.id.video_viewpager);
		// The home expects three carousel pages and two categories.
		assertEquals(3, carousel.getAdapter().getCount());
		assertEquals(2, categories.getAdapter().getCount());
		View category = categories.getAdapter().getView(0, null, categories);
		assertEquals("急救常识", Screens.text(category, R.id.video_subclass_lv_item_title));

		Screens.clickRow(categories, 0);
		Intent opened = Screens.nextIntent();
		// The first category opens its list with classid "21".
		assertEquals("21", opened.getStringExtra("classid"));
		Activity list = Screens.start(opened);
		final ListView videos = (ListView) list.findViewById(R.id.video_health_more_lv);
		ListenJobsTest.awaitRows(videos, 3);
		// The adapter's last entry is the paging footer. It is GONE after three videos, so no
		// further page is offered.
		View footer = videos.getAdapter().getView(videos.getAdapter().getCount() - 1, null, videos);
		assertEquals("one page holds all three", View.GONE, footer.getVisibility());
		assertEquals("心肺复苏怎么做", Screens.text(videos.getAdapter().getView(1, null, videos), R.id.video_more_lv_item_title));
		assertEquals("its length", "10:15", Screens.text(videos.getAdapter().getView(1, null, videos), R.id.video_more_lv_item_time));
	}

	@Test
	public void aVideoPlaysInAViewerIsLikedAndIsFavouritedOnlyAfterLogin() throws Exception {
		ListView videos = (ListView) category("21").findViewById(R.id.video_health_more_lv);
		Activity video = video(videos, 1);
		final ListView related = (ListView) video.findViewById(R.id.video_detail_lv);
		assertEquals(2, related.getAdapter().getCount());

		video.findViewById(R.id.video_detail_img_play).performClick();
		Intent viewer = Screens.nextIntent();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("video/*", viewer.getType());
		assertEquals("http://files.clinic-host.example/media/video201.mp4", viewer.getData().toString());

		video.findViewById(R.id.imgZan).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return "点赞成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// Logged out, favouriting shows a dialog. Its positive button, once the looper idles,
		// starts LoginActivity.
		video.findViewById(R.id.imgFavorite).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

		// After registering, a second detail screen of the same video is opened and kept as stale.
		// Favouriting then succeeds on the first screen.
		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("video");
		Activity stale = video(videos, 1);
		video.findViewById(R.id.imgFavorite).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// the second screen still shows the video as not kept: the stand-in refuses keeping it twice
		int toasts = ShadowToast.shownToastCount();
		stale.findViewById(R.id.imgFavorite).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final View progress = stale.findViewById(R.id.main_load_progressbar);
		assertEquals(View.VISIBLE, progress.getVisibility());
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return progress.getVisibility() != View.VISIBLE;
			}
		});
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void keptVideosAreListedAndOpen() throws Exception {
		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("keptvideo");
		// Category "22" is used so the kept video is not one this class favourites elsewhere.
		ListView videos = (ListView) category("22").findViewById(R.id.video_health_more_lv);
		Activity video = video(videos, 1);
		video.findViewById(R.id.imgFavorite).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The kept-videos screen lists the favourited video. Opening it passes talksId "204" and
		// the int extra "sc" as 1.
		Activity kept = Robolectric.buildActivity(VideoHealthSCActivity.class).setup().get();
		final ListView list = (ListView) kept.findViewById(R.id.video_health_more_lv);
		ListenJobsTest.awaitRows(list, 1);
		assertEquals("办公室拉伸操", Screens.text(list.getAdapter().getView(1, null, list), R.id.video_more_lv_item_title));
		Screens.clickRow(list, 1);
		Intent opened = Screens.nextIntent();
		assertEquals("204", opened.getStringExtra("talksId"));
		assertEquals(1, opened.getIntExtra("sc", 0));
	}
}
