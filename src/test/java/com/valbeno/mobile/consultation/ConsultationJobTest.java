/*
 * Drives the health Q&A screen with Robolectric and reads its question list through adapter views,
 * since answers come asynchronously and are awaited with Waits.until. The "guid" value stored in
 * the application picks whose questions the "mine" mode shows. An empty guid counts as logged out.
 * The title-bar button toggles between all questions and mine. The search box, a row click that
 * opens the answer screen, and the ask screen reached by the navigation right button are checked
 * along the way.
 */
package com.valbeno.mobile.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Health Q&A: everyone's questions, mine, search, a question's answer, asking one. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationJobTest {
	/**
	 * Skips adapter position 0 and the last position as the list's header and footer rows and
	 * reads each remaining row's title view. Example: an adapter count of 5 gives positions 1 to
	 * 3, so three titles; a count of 2 or less gives none.
	 */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.health_consultation_lv_item_title)).getText().toString());
		}
		return titles;
	}

	/**
	 * Requires exactly count titles, so a list that overshoots also fails once Waits.until gives
	 * up. The titles are read again after the wait ends.
	 */
	private static List<String> awaitTitles(final ListView list, final int count) throws Exception {
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && titles(list).size() == count;
			}
		}));
		return titles(list);
	}

	/** The button on the title bar that switches between all questions and mine. */
	private static Button modeButton(Activity screen) {
		// Assumes the mode button is the last child of the navigation bar's root layout; any view
		// added after it would be picked instead.
		RelativeLayout bar = ((HCNavigationTitleView) screen.findViewById(R.id.health_consultation_navigator_bar)).getRootView();
		return (Button) bar.getChildAt(bar.getChildCount() - 1);
	}

	@Test
	public void allMineSearchAndAnAnswer() throws Exception {
		((ValbeNoApplication) RuntimeEnvironment.getApplication()).setStringValue("guid", "5e0c7a3e-1001");
		// This fixed guid is the user whose own questions the server answers with the two-row
		// "mine" list asserted below.
		Activity qa = Robolectric.buildActivity(HealthConsultationActivity.class).setup().get();
		ListView list = (ListView) qa.findViewById(R.id.health_consultation_lv);
		assertEquals("体检转氨酶偏高", awaitTitles(list, 3).get(0));

		// One click switches to "mine" and changes the button's label; the second click further
		// down switches back to all three questions.
		modeButton(qa).performClick();
		assertEquals("我的咨询", modeButton(qa).getText().toString());
		List<String> mine = awaitTitles(list, 2);
		assertTrue(mine.contains("孩子发烧38度要去医院吗"));

		modeButton(qa).performClick();
		awaitTitles(list, 3);
		EditText keyword = (EditText) qa.findViewById(R.id.health_consultation_edit);
		// Gives the screen a current focus on the keyword box before the search click, as it would
		// have after typing.
		org.robolectric.Shadows.shadowOf(qa).setCurrentFocus(keyword);
		keyword.setText("血压");
		qa.findViewById(R.id.health_consultation_btn_search).performClick();
		assertEquals("高血压能喝咖啡吗", awaitTitles(list, 1).get(0));

		// Position 1 is the first question, because position 0 is the header.
		Screens.clickRow(list, 1);
		Activity answer = Screens.next();
		assertEquals(HealthConsultationDetailActivity.class, answer.getClass());
		assertTrue(((TextView) answer.findViewById(R.id.health_consultation_tv_answer)).getText().toString().contains("每天一杯"));

		// the last page stops loading more, and a refresh after it holds page 1 once
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		assertEquals(1, titles(list).size());
		Screens.pullDown(list);
		Waits.settle();
		assertEquals(1, titles(list).size());
	}

	@Test
	public void anAskedQuestionShowsInMineAndAnEmptyOneIsRefused() throws Exception {
		((ValbeNoApplication) RuntimeEnvironment.getApplication()).setStringValue("guid", "5e0c7a3e-" + System.nanoTime());
		// The nanoTime suffix gives a guid the server has never seen, so "mine" starts empty and
		// holds exactly the one question asked here.
		final Activity qa = Robolectric.buildActivity(HealthConsultationActivity.class).setup().get();
		ListView list = (ListView) qa.findViewById(R.id.health_consultation_lv);
		awaitTitles(list, 3);
		modeButton(qa).performClick();
		// The status notice must be visible with the no-data text while "mine" is empty; after the
		// ask it must be GONE.
		final View notice = qa.findViewById(R.id.health_consultation_loading_status);
		assertTrue("none of mine yet", Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return notice.getVisibility() == View.VISIBLE && Screens.texts(qa).contains("暂无数据");
			}
		}));
		qa.findViewById(R.id.sqa_navigation_right_button).performClick();
		Activity ask = Screens.next();
		// Submitting an empty box only shows a prompt toast, so the ask screen stays open.
		ask.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertEquals("请输入需要咨询的问题!", ShadowToast.getTextOfLatestToast());

		((EditText) ask.findViewById(R.id.health_consultation_ask_edit)).setText("最近总是失眠，需要吃安眠药吗？");
		ask.findViewById(R.id.sqa_navigation_right_button).performClick();
		final Activity asking = ask;
		// The ask screen finishing is the sign that the server accepted the question.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return asking.isFinishing();
			}
		}));

		Screens.pullDown(list);
		assertEquals("[最近总是失眠，需要吃安眠药吗？]", awaitTitles(list, 1).toString());
		assertEquals(View.GONE, notice.getVisibility());
	}

	@Test
	public void aQuestionAskedLoggedOutAsksToLogIn() throws Exception {
		((ValbeNoApplication) RuntimeEnvironment.getApplication()).setStringValue("guid", "");
		// With an empty guid, submitting a filled question shows the not-logged-in message on the
		// ask screen.
		Activity qa = Robolectric.buildActivity(HealthConsultationActivity.class).setup().get();
		qa.findViewById(R.id.sqa_navigation_right_button).performClick();
		Activity ask = Screens.next();
		((EditText) ask.findViewById(R.id.health_consultation_ask_edit)).setText("最近总是失眠，需要吃安眠药吗？");
		ask.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertTrue(Screens.texts(ask).contains("您尚未登录"));
	}
}
