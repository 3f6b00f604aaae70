/*
 * Robolectric tests of the self-test flow. `anxietyTest` opens the intro screen of test 101
 * through an intent, waits for its description, clicks begin and returns the answer screen.
 * `answer` clicks the row with the given text, and `resultIntent` answers in order, then takes the
 * intent that opens the result screen. `resultOf` and `shownResult` start that screen and read its
 * text. All tests share the static ValbeNoApplication.mAccountInfo. It is cleared before each
 * test, so every test starts logged out, and a test that needs a user sets one from
 * ListenJobsTest.registered.
 */
package com.valbeno.mobile.jkzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.StandIn;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.healthlisten.ListenJobsTest;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;
import com.valbeno.mobile.yygh.LoginActivity;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Self-tests: categories, a category's tests, answering a test, its result and the kept results. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestJobsTest {
	/**
	 * The account lives in a static field, so without this a user set by one test would still be
	 * logged in during the next.
	 */
	@Before
	public void loggedOut() {
		ValbeNoApplication.mAccountInfo = null;
	}



	/** The answer screen of the anxiety test, as its intro screen opens it. */
	static Activity anxietyTest() throws Exception {
		// The extras match what the first test sees when it opens a category and a test: type "1"
		// and test "101".
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JkzcBeginTestActivity.class);
		intent.putExtra("typeID", "1");
		intent.putExtra("testID", "101");
		intent.putExtra("title", "焦虑自评");
		final Activity intro = Screens.start(intent);
		// Begin is clicked only after the test's description has filled in, which shows the intro
		// has loaded the test.
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(intro.getWindow().getDecorView(), R.id.testDESC_id).length() > 0;
			}
		});
		intro.findViewById(R.id.qwzc_begin_test).performClick();
		Activity answering = Screens.next();
		assertEquals(JkzcAnswerQuestionActivity.class, answering.getClass());
		return answering;
	}

	/** Ticks the answer with that text on the current question. */
	static void answer(Activity answering, String choice) {
		// Builds each answer row from the adapter and clicks the first one whose text equals
		// choice. If none match, for example because the question is not the one expected, it
		// throws an AssertionError.
		ListView answers = (ListView) answering.findViewById(R.id.answer_list_id);
		for (int i = 0; i < answers.getAdapter().getCount(); i++) {
			View row = answers.getAdapter().getView(i, null, answers);
			if (Screens.text(row, R.id.answer_id).equals(choice)) {
				row.findViewById(R.id.answer_id).performClick();
				return;
			}
		}
		throw new AssertionError("no answer " + choice);
	}

	static String question(Activity answering) {
		return Screens.text(answering.getWindow().getDecorView(), R.id.ques_desc_id);
	}

	/** The result screen the answers lead to. */
	static Intent resultIntent(Activity answering, String... choices) throws Exception {
		for (String choice : choices) {
			answer(answering, choice);
		}
		// Idling the main looper runs the work queued by the last click, so the result screen's
		// intent exists before nextIntent reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent result = Screens.nextIntent();
		assertEquals(JkzcResultActivity.class.getName(), result.getComponent().getClassName());
		return result;
	}

	/** The result the answers lead to, as the result screen shows it. */
	static String resultOf(Activity answering, String... choices) throws Exception {
		Activity result = Screens.start(resultIntent(answering, choices));
		return shownResult(result);
	}

	/** The result text, without the two wide spaces that indent it. */
	static String shownResult(Activity result) {
		// Every U+3000 wide space in the text is removed, not only the two at its start.
		return Screens.text(result.getWindow().getDecorView(), R.id.test_result_desc_id).replace("\u3000", "");
	}

	@Test
	public void aTestIsChosenAnsweredAndScored() throws Exception {
		Activity main = Robolectric.buildActivity(JkzcMainActivity.class).setup().get();
		final ListView categories = (ListView) main.findViewById(R.id.test_list_view);
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				// The categories count only once the adapter holds exactly three.
				return categories.getAdapter() != null && categories.getAdapter().getCount() == 3;
			}
		});
		// Clicking the first category must open its tests with typeID "1".
		categories.getAdapter().getView(0, null, categories).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = Screens.nextIntent();
		assertEquals("1", opened.getStringExtra("typeID"));
		Activity tests = Screens.start(opened);
		final ListView list = (ListView) tests.findViewById(R.id.lvQwzcList);
		// The first page shows ten tests.
		ListenJobsTest.awaitRows(list, 10);
		// The footer view is built once and clicked twice. The first click loads the eleventh
		// test; the second comes after that short page and must neither hide nothing nor add a
		// row.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		ListenJobsTest.awaitRows(list, 11);
		footer.performClick();
		assertEquals("after the short last page load-more turns off", View.GONE, footer.getVisibility());
		assertEquals(11, ListenJobsTest.rows(list));
		// Row 1 is the first test, because row 0 is the list's header.
		list.getAdapter().getView(1, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("101", Screens.nextIntent().getStringExtra("testID"));

		Activity answering = anxietyTest();
		// First question, then an answer that skips the second question, then "经常" on the third,
		// which gives the highest band.
		assertEquals("最近两周，您是否感到紧张或焦虑？", question(answering));
		answer(answering, "一半以上的时间");
		assertEquals("the answer jumps over the second question", "您是否因为担心而失眠？", question(answering));
		assertEquals("焦虑较明显，建议到医院心理科就诊。", resultOf(answering, "经常"));

		// The messages of these three cases name what each checks. Answers totalling 2 sit at the
		// top of the lowest band, and answers totalling 6 at the bottom of the highest.
		assertEquals("an answer with a result ends the test at once", "焦虑较明显，建议到医院心理科就诊。",
				resultOf(anxietyTest(), "几乎没有", "完全无法放松"));
		assertEquals("2 is the top of the first band", "心态轻松，继续保持。", resultOf(anxietyTest(), "有几天", "不会", "不会"));
		assertEquals("6 is the bottom of the last band", "焦虑较明显，建议到医院心理科就诊。", resultOf(anxietyTest(), "有几天", "有时会", "偶尔"));
	}

	@Test
	public void aResultIsKeptAfterLoginListedAndShared() throws Exception {
		// These answers give the middle band, and the same answers are used again once logged in.
		Activity result = Screens.start(resultIntent(anxietyTest(), "有几天", "有时会", "不会"));
		String shown = shownResult(result);
		assertEquals("有轻度焦虑，注意休息与放松。", shown);
		// Keeping a result while logged out brings up a dialog, and its positive button leads to
		// the login screen.
		result.findViewById(R.id.shoucang_id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("selftest");
		Intent again = resultIntent(anxietyTest(), "有几天", "有时会", "不会");
		result = Screens.start(again);
		// The result screen is started anew with the same answers, now with a user set.
		Waits.settle(); // the kept state the screen asks for on opening, answered before the tap
		result.findViewById(R.id.shoucang_id).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		result.findViewById(R.id.fenxiang_id).performClick();
		Intent share = Screens.nextIntent();
		assertEquals(ValbeNoShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("m_share_msg").startsWith(shown));

		// The controller is kept so the list screen can later be paused and resumed, as when the
		// user comes back to it.
		final org.robolectric.android.controller.ActivityController<JkzcShoucangActivity> kept = Robolectric
				.buildActivity(JkzcShoucangActivity.class).setup();
		final ListView list = (ListView) kept.get().findViewById(R.id.jkzc_health_more_lv);
		ListenJobsTest.awaitRows(list, 1);
		// Position 1 is the kept test, after the header.
		assertEquals("焦虑自评", Screens.text(list.getAdapter().getView(1, null, list), R.id.soucang_more_lv_item_title));
		kept.pause().resume(); // back to the list: it is fetched again, and holds the result once
		Waits.settle();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return kept.get().findViewById(R.id.jkzc_loading_status).getVisibility() == android.view.View.GONE;
			}
		});
		// Exactly one row shows that fetching again on resume replaces the rows rather than adding
		// to them.
		assertEquals(1, ListenJobsTest.rows(list));

		// The taken-back message is read from the app's string resources rather than written out
		// here.
		final String takenBack = result.getString(R.string.jkzc_quxiao_shoucang_success);
		result.findViewById(R.id.shoucang_id).performClick();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return takenBack.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		kept.pause().resume(); // back to the list once more: nothing kept
		ListenJobsTest.awaitRows(list, 0);
	}

	@Test
	public void keptTestsShowTheirNextPageOnAPullUp() throws Exception {
		// This test uses its own account, so favourites kept by other accounts do not add to the
		// eleven it sets up.
		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("eleven");
		// The tests are read from the server's JSON data file, and the first eleven are kept
		// through direct calls with Oper 1.
		JSONArray tests = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/selftests.json")), "UTF-8"))
				.getJSONArray("tests");
		for (int i = 0; i < 11; i++) {
			StandIn.call("/App.ashx?functionId=JKZC_AddFavorite&action=" + URLEncoder.encode("{\"UserID\":\"" + ValbeNoApplication.mAccountInfo.mUserID
					+ "\",\"TestID\":\"" + tests.getJSONObject(i).getString("TestID") + "\",\"Oper\":1}", "UTF-8"));
		}
		ListView list = (ListView) Robolectric.buildActivity(JkzcShoucangActivity.class).setup().get().findViewById(R.id.jkzc_health_more_lv);
		// Ten rows come first; clicking the footer must add the eleventh.
		ListenJobsTest.awaitRows(list, 10);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer: 查看更多
		ListenJobsTest.awaitRows(list, 11);
	}
}
