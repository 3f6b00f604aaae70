/*
 * Tests the health news screens with Robolectric: the article list with its carousel, paging and
 * pull-down refresh, the article screen's like, keep and share, and the kept-articles list. The
 * helpers read articles from the list's adapter and build rows with getView. They click a row and
 * capture the intent for HealthMmsContentActivity. They also start that screen and stand in for
 * the WebView finishing its page load. Likes go through the server and come back to the list
 * through the article screen's result. Kept articles are checked in HealthMmsDbService.
 */
package com.valbeno.mobile.healthmms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Health news: the list, an article and the kept articles. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
	/** The articles the list shows, once it shows at least that many. */
	static List<HealthMmsItemInfo> articles(final ListView list, final int atLeast) throws Exception {
		// The list is cleared on every poll, so it holds only what the last poll saw. Header,
		// footer and any other non-article adapter items are skipped.
		final List<HealthMmsItemInfo> shown = new ArrayList<HealthMmsItemInfo>();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				shown.clear();
				ListAdapter adapter = list.getAdapter();
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					if (adapter.getItem(i) instanceof HealthMmsItemInfo) {
						shown.add((HealthMmsItemInfo) adapter.getItem(i));
					}
				}
				return shown.size() >= atLeast;
			}
		}));
		return shown;
	}

	/**
	 * The footer is the adapter's last position; clicking it loads the next page.
	 */
	static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/**
	 * The first page holds 10 articles and the footer adds 2 to make 12, while the carousel keeps
	 * its 3 children. A pull-down returns the list to 10 articles without adding to the carousel.
	 */
	@Test
	public void theListShowsTopArticlesRefreshesAndLoadsTheNextPage() throws Exception {
		Activity news = Robolectric.buildActivity(HealthMmsMainListActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.lvMmsList);
		assertEquals(10, articles(list, 10).size());
		ViewGroup carousel = (ViewGroup) news.findViewById(R.id.myViewGroup);
		assertEquals(3, carousel.getChildCount());
		assertEquals("春季养生：早睡早起护阳气", ((TextView) news.findViewById(R.id.tv_hotnews_info)).getText().toString());

		footer(list).performClick();
		assertEquals(12, articles(list, 12).size());
		assertEquals(3, carousel.getChildCount());

		Screens.pullDown(list);
		// The inner call asks for at least 1 only so its own wait ends at once; the outer wait is
		// what requires exactly 10 again.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return articles(list, 1).size() == 10;
			}
		}));
		assertEquals(3, carousel.getChildCount());

		// Adapter position p holds article p - 2: position 2 is article 101, 3 is 102 and 4 is
		// 103.
		Intent opened = openIntent(list, 3);
		assertEquals("102", opened.getStringExtra("mms_id"));
		assertEquals("高血压患者的饮食要点", opened.getStringExtra("news_title"));
	}

	@Test
	public void anArticleIsLikedKeptAndShared() throws Exception {
		Activity news = Robolectric.buildActivity(HealthMmsMainListActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.lvMmsList);
		HealthMmsItemInfo first = articles(list, 10).get(0);
		int likes = Integer.parseInt(first.getMmsGoodNum());
		// Position 2 is the first article, whose like count was just read.
		Intent opened = openIntent(list, 2);
		Activity content = open(opened);

		content.findViewById(R.id.btn_detail_ding).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "点赞成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// A second like on the same article is refused with a toast, so the count rises by one
		// only.
		content.findViewById(R.id.btn_detail_ding).performClick();
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		content.onBackPressed();
		// Handing the article screen's result back to the list updates the row's count to likes +
		// 1 without a reload.
		Screens.returnResult(content, news, opened);
		assertEquals((likes + 1) + " 人觉得有用", Screens.text(row(list, 2), R.id.mms_good));
		Screens.pullDown(list);
		// After the refresh the row must show the server's count and the article must be marked
		// liked with "1"; the next assertion ties that count to likes + 1.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Screens.text(row(list, 2), R.id.mms_good).equals(Integer.parseInt(articles(list, 1).get(0).getMmsGoodNum()) + " 人觉得有用")
						&& articles(list, 1).get(0).getMmsGood().equals("1");
			}
		}));
		assertEquals(likes + 1, Integer.parseInt(articles(list, 1).get(0).getMmsGoodNum()));

		content = open(openIntent(list, 2));
		content.findViewById(R.id.btn_detail_favorite).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Keeping stores the article in HealthMmsDbService under its ID "101", and a second
		// favourite click below removes it again.
		assertTrue(new HealthMmsDbService(content).checkNewsId("101"));
		content.findViewById(R.id.btn_detail_share).performClick();
		Intent share = Screens.nextIntent();
		assertEquals(ValbeNoShareActivity.class.getName(), share.getComponent().getClassName());
		// The share screen gets the article's URL as its message.
		assertEquals("http://articles.example/article/101.html", share.getStringExtra("m_share_msg"));
		content.findViewById(R.id.btn_detail_favorite).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(!new HealthMmsDbService(content).checkNewsId("101"));
	}

	@Test
	public void keptArticlesAreListedAndOpen() throws Exception {
		Activity news = Robolectric.buildActivity(HealthMmsMainListActivity.class).setup().get();
		ListView list = (ListView) news.findViewById(R.id.lvMmsList);
		articles(list, 10);
		Activity content = open(openIntent(list, 4));
		content.findViewById(R.id.btn_detail_favorite).performClick();

		Activity kept = Robolectric.buildActivity(HealthMmsGetMyFavoriteListActivity.class).setup().get();
		ListView keptList = (ListView) kept.findViewById(R.id.lvMmsList);
		List<HealthMmsItemInfo> shown = articles(keptList, 1);
		assertEquals(1, shown.size());
		assertEquals("儿童近视如何预防", shown.get(0).getMmsTitle());
		// A kept row leaves its like-count text empty.
		assertEquals("a kept row has no like count", "", Screens.text(row(keptList, 1), R.id.mms_good));
		Screens.clickRow(keptList, 1);
		Intent opened = Screens.nextIntent();
		assertEquals("103", opened.getStringExtra("mms_id"));
		assertEquals("http://articles.example/article/103.html", opened.getStringExtra("mms_url"));
	}


	/**
	 * Builds the row view fresh, with no view to reuse.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static Intent openIntent(ListView list, int position) throws Exception {
		Screens.clickRow(list, position);
		Intent opened = Screens.nextIntent();
		assertEquals(HealthMmsContentActivity.class.getName(), opened.getComponent().getClassName());
		return opened;
	}

	/** The article screen for the intent, its page loaded. */
	static Activity open(Intent opened) throws Exception {
		// The WebView must have loaded the intent's "mms_url". Reporting 100% progress through its
		// chrome client is what makes the bottom action bar visible.
		Activity content = Screens.start(opened);
		WebView page = (WebView) content.findViewById(R.id.mms_detail_webview);
		assertEquals(opened.getStringExtra("mms_url"), shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.VISIBLE, content.findViewById(R.id.news_detail_bottom2).getVisibility());
		return content;
	}
}
