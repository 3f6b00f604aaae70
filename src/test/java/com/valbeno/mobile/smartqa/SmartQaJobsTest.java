/*
 * Robolectric tests of the symptom checker. Touching the avatar or choosing from the body-part
 * list opens a symptom list, and a symptom opens its question screen. The answers walk a guide to
 * a conclusion, an unknown guide shows the network notice, and the conclusion's chain of pickers
 * ends in a booking intent. Screens starts activities, clicks rows and hands results back; Waits
 * polls for loads that finish later. Symptom and guide JSON pass between screens as the string
 * extras "symptom" and "guid".
 */
package com.valbeno.mobile.smartqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.yygh.OutCallActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The symptom checker's jobs, from its entry screen. */
@RunWith(RobolectricTestRunner.class)
public class SmartQaJobsTest {
	/**
	 * Waits for any non-empty adapter and ignores what Waits.until returns. A list that never
	 * fills therefore reaches the caller's own assertions, which then fail.
	 */
	private static ListView loadedList(final Activity screen, int listId) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	private static String row(ListView list, int position) {
		// Builds the row's view from the adapter rather than from the laid-out list, so rows off
		// screen can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.sqa_sympto_txt_item)).getText().toString();
	}

	/** Touches the avatar at a point of its 271x494 frame. */
	private static void touchAvatar(Activity main, float x, float y) {
		View avatar = main.findViewById(R.id.sqa_avatar_layer2);
		// Scales frame coordinates to the view's real size. On a view 542 pixels wide, x=135
		// becomes 270.
		Screens.touch(avatar, x * avatar.getWidth() / 271f, y * avatar.getHeight() / 494f);
	}

	@Test
	public void aTouchedBodyPartOrAListedPartOpensItsSymptoms() throws Exception {
		Activity main = Robolectric.buildActivity(SQAMainActivity.class).setup().get();
		// Switches to the female front figure before the touch, so the point is looked up in the
		// female map.
		main.findViewById(R.id.sqa_main_activity_female_front_btn).performClick();
		touchAvatar(main, 135, 190);
		Activity list = Screens.next();
		assertEquals(SQASymptomListActivity.class, list.getClass());
		ListView symptoms = loadedList(list, R.id.sqa_symptom_list);
		assertEquals(2, symptoms.getAdapter().getCount());
		assertEquals("腹痛", row(symptoms, 0));
		assertEquals("痛经", row(symptoms, 1));

		// The right navigation button brings up the body-part list, and its row 4 leads to a
		// single symptom.
		main.findViewById(R.id.sqa_navigation_right_button).performClick();
		Screens.clickRow((ListView) main.findViewById(R.id.sqa_body_part_list), 4);
		symptoms = loadedList(Screens.next(), R.id.sqa_symptom_list);
		assertEquals(1, symptoms.getAdapter().getCount());
		assertEquals("腹痛", row(symptoms, 0));
	}

	@Test
	public void aSymptomShowsItsDescriptionAndOpensItsQuestions() throws Exception {
		Activity main = Robolectric.buildActivity(SQAMainActivity.class).setup().get();
		touchAvatar(main, 135, 30);
		Activity list = Screens.next();
		ListView symptoms = loadedList(list, R.id.sqa_symptom_list);
		// Clicking a symptom shows its name and description on the same screen. The action button
		// then starts the question screen with the symptom JSON carrying guideId 101.
		Screens.clickRow(symptoms, 0);
		assertEquals("头痛", ((TextView) list.findViewById(R.id.sqa_ill_name_view)).getText().toString());
		assertTrue(((TextView) list.findViewById(R.id.sqa_ill_desc_view)).getText().toString().contains("头部"));
		list.findViewById(R.id.sqa_action_button).performClick();
		Intent ask = Screens.nextIntent();
		assertEquals(SQASymptomAskActivity.class.getName(), ask.getComponent().getClassName());
		assertTrue(ask.getStringExtra("symptom").contains("\"guideId\":\"101\""));
	}

	private static void awaitText(final TextView view, final String text) throws Exception {
		// The message reports the last text seen, which helps when a question never arrives.
		assertTrue("waiting for " + text + ", saw " + view.getText(), Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().equals(text);
			}
		}));
	}

	/**
	 * Builds the ask screen's extra directly, so tests can start there without going through the
	 * avatar and the list.
	 */
	private static Intent askIntent(String guideId) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SQASymptomAskActivity.class);
		intent.putExtra("symptom", "{\"symptomId\":\"1\",\"name\":\"头痛\",\"guideId\":\"" + guideId + "\"}");
		return intent;
	}

	@Test
	public void theAnswersWalkTheGuideToAConclusionAndRedoStartsAgain() throws Exception {
		Activity ask = Screens.start(askIntent("101"));
		TextView question = (TextView) ask.findViewById(R.id.sqa_symptom_intro_text);
		TextView number = (TextView) ask.findViewById(R.id.sqa_number_text);
		awaitText(question, "头痛是否伴有发热？");
		assertEquals("第1题", number.getText().toString());
		// The right button moves to question 2. The left button on question 2 starts the
		// conclusion screen.
		ask.findViewById(R.id.sqa_right_button).performClick();
		awaitText(question, "头痛是否在紧张或劳累后加重？");
		assertEquals("第2题", number.getText().toString());
		ask.findViewById(R.id.sqa_left_button).performClick();

		Intent toResult = Screens.nextIntent();
		Activity result = Screens.start(toResult);
		assertEquals("可能是紧张性头痛，注意放松和规律作息。",
				((TextView) result.findViewById(R.id.sqa_symptom_intro_text)).getText().toString());
		assertEquals("神经内科", ((TextView) result.findViewById(R.id.sqa_ill_mame_text)).getText().toString());
		result.findViewById(R.id.sqa_navigation_left_button).performClick();
		// Returning the conclusion's result after its left navigation button sends the ask screen
		// back to question 1.
		Screens.returnResult(result, ask, toResult);
		awaitText(question, "头痛是否伴有发热？");
		assertEquals("第1题", number.getText().toString());
	}

	@Test
	public void aGuideTheServerDoesNotKnowShowsTheNetworkNotice() throws Exception {
		Activity ask = Screens.start(askIntent("999"));
		final View error = ask.findViewById(R.id.network_error_info_container);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return error.getVisibility() == View.VISIBLE;
			}
		}));
		// The question container is INVISIBLE, not GONE, while the notice shows.
		assertEquals(View.INVISIBLE, ask.findViewById(R.id.sqa_question_container).getVisibility());
	}

	/** Picks the value in the picker the screen opens, and hands the choice back. */
	private static void pick(Activity from, String value) throws Exception {
		// Each call consumes the next started intent, so the pick calls must follow the order in
		// which the screens open the pickers. The chosen row is handed back to from as that
		// intent's result, and a value the picker doesn't offer fails the test.
		Intent started = Screens.nextIntent();
		Activity picker = Screens.start(started);
		ListView values = (ListView) picker.findViewById(R.id.sqa_common_list);
		for (int i = 0; i < values.getAdapter().getCount(); i++) {
			if (values.getAdapter().getItem(i).equals(value)) {
				Screens.clickRow(values, i);
				Screens.returnResult(picker, from, started);
				return;
			}
		}
		throw new AssertionError(value + " is not offered");
	}

	@Test
	public void theConclusionFindsADoctorThroughThePickers() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SQANavigationResultActivity.class);
		// The conclusion screen is started directly from guide JSON. Its navigation button opens
		// four pickers in turn, and the last one starts OutCallActivity carrying the chosen
		// doctor's, section's and hospital's IDs and the doctor's title.
		intent.putExtra("guid", "{\"guideId\":\"106\",\"content\":\"可能是紧张性头痛\",\"hasChild\":false,\"department\":\"神经内科\",\"illness\":\"紧张性头痛\"}");
		Activity result = Screens.start(intent);
		result.findViewById(R.id.sqa_symptom_navi_button).performClick();
		pick(result, "南京");
		pick(result, "南京市鼓楼中心医院");
		pick(result, "神经内科");
		pick(result, "赵敏");
		Intent outcall = Screens.nextIntent();
		assertEquals(OutCallActivity.class.getName(), outcall.getComponent().getClassName());
		assertEquals("5006", outcall.getStringExtra("doctor_id"));
		assertEquals("1006", outcall.getStringExtra("section_id"));
		assertEquals("102", outcall.getStringExtra("hospital_id"));
		assertEquals("主治医师", outcall.getStringExtra("doctor_title"));
	}

	@Test
	public void aPartWithoutSymptomsShowsAnEmptyList() throws Exception {
		Activity main = Robolectric.buildActivity(SQAMainActivity.class).setup().get();
		// Point 135,70 hits a part with no symptoms. The list becomes visible with no adapter set,
		// and the title names the part.
		touchAvatar(main, 135, 70);
		final Activity list = Screens.next();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.sqa_symptom_list).getVisibility() == View.VISIBLE;
			}
		}));
		assertEquals(null, ((ListView) list.findViewById(R.id.sqa_symptom_list)).getAdapter());
		assertEquals("颈部", ((TextView) list.findViewById(R.id.sqa_navigation_title)).getText().toString());
	}
}
