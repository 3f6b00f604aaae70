/*
 * Robolectric tests of the health-record screens: one checks the prompt shown when there is no
 * account, and the other walks from the archive-type list through the type chooser and the class
 * and subclass lists to the composer form, then inspects the form's field rows. The static helpers
 * search a view tree recursively and are package-private. The static account field is shared by
 * every screen, so @Before clears it and a test assigns one only when it needs a logged-in path.
 */
package com.valbeno.mobile.healthrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.healthlisten.ListenJobsTest;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Health records: the overview of archive types and adding a medical-visit record. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordJobsTest {
	@Before
	public void loggedOut() {
		ValbeNoApplication.mAccountInfo = null;
	}

	/**
	 * Polls until the adapter is set and holds exactly rows entries, and fails the test if
	 * Waits.until gives false. A different count, for example 3 when 4 were asked for, keeps the
	 * wait going and does not pass.
	 */
	static ListView loaded(final Activity screen, final int id, final int rows) throws Exception {
		final ListView list = (ListView) screen.findViewById(id);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		}));
		return list;
	}

	/**
	 * Counts the view itself plus every matching descendant, depth first. A non-matching leaf
	 * gives 0, so a row with two RadioButtons inside nested layouts gives 2.
	 */
	static int count(View view, Class<?> type) {
		int found = type.isInstance(view) ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found += count(((ViewGroup) view).getChildAt(i), type);
		}
		return found;
	}

	/**
	 * Depth-first search that returns the view itself if it matches, otherwise the first matching
	 * child subtree. The loop condition stops descending as soon as view matches, and null means
	 * nothing in the tree matched.
	 */
	static View first(View view, Class<?> type) {
		for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(view) ? view : null;
	}

	/**
	 * Matches on a substring of any TextView's text. Buttons and CheckBoxes extend TextView, so
	 * their labels count as well.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void withoutLoginTheRecordsAskForIt() throws Exception {
		Activity records = Robolectric.buildActivity(HealthRecordMainActivity.class).setup().get();
		assertTrue(Screens.texts(records).contains("用户还没有登陆，请先进入到个人中心，进行用户登陆"));
	}

	@Test
	public void aMedicalVisitRecordIsComposedFromTypeClassAndSubclass() throws Exception {
		// A registered account makes the records screen load the archive list instead of showing
		// the login prompt.
		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("records");
		Activity records = Robolectric.buildActivity(HealthRecordMainActivity.class).setup().get();
		ListView types = loaded(records, R.id.hr_main_archive_class_list, 4);
		assertEquals("就医档案", ((TextView) types.getAdapter().getView(1, null, types).findViewById(R.id.text1)).getText().toString());
		// Running the main looper's pending work lays the list out, so getLastVisiblePosition has
		// a value; with all four rows on screen it is index 3.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("all four archive types show", 3, types.getLastVisiblePosition());

		// The plus button starts the type chooser. Picking row 1 and handing its result back to
		// records opens the medical-visit screen.
		records.findViewById(R.id.hr_plus_button).performClick();
		Intent choose = Screens.nextIntent();
		Activity kinds = Screens.start(choose);
		Screens.clickRow((ListView) kinds.findViewById(R.id.hr_class_list), 1);
		Screens.returnResult(kinds, records, choose);
		Activity visit = Screens.next();
		assertEquals(HealthRecordAddJiuYiRecordActivity.class, visit.getClass());

		// Main class row 0 fills the subclass list. Subclass row 1 opens a form whose row 1 must
		// show the expected label, and subclass row 0 then opens the composer.
		Screens.clickRow(loaded(visit, R.id.hr_class_list_main, 2), 0);
		Screens.clickRow(loaded(visit, R.id.hr_class_list_sub, 2), 1);
		Activity surgery = Screens.next();
		assertTrue("the fields of 外科", shows(loaded(surgery, R.id.hr_item_list, 3).getAdapter().getView(1, null,
				(ListView) surgery.findViewById(R.id.hr_item_list)), "手术名称"));
		Screens.clickRow(loaded(visit, R.id.hr_class_list_sub, 2), 0);
		Activity form = Screens.next();
		assertEquals(HealthRecordComposerActivity.class, form.getClass());
		// The composer has five rows: row 1 holds a text label, row 2 holds two radio buttons, and
		// row 3 holds three checkboxes.
		ListView fields = loaded(form, R.id.hr_item_list, 5);
		assertEquals("内科", Screens.texts(form).get(0));
		assertTrue(shows(fields.getAdapter().getView(1, null, fields), "体温"));
		assertEquals(2, count(fields.getAdapter().getView(2, null, fields), RadioButton.class));
		View symptoms = fields.getAdapter().getView(3, null, fields);
		assertEquals(3, count(symptoms, CheckBox.class));
		CheckBox fever = (CheckBox) first(symptoms, CheckBox.class);
		// Index 2 of getCompoundDrawables is the right-hand drawable. Reading the resource its
		// current state was created from, before and after the click, proves the mark follows the
		// checked state.
		android.graphics.drawable.Drawable mark = fever.getCompoundDrawables()[2];
		assertEquals(R.drawable.find_medicine_checkbox_nochecked, org.robolectric.Shadows.shadowOf(mark.getCurrent()).getCreatedFromResId());
		fever.performClick();
		assertEquals("a ticked box looks ticked", R.drawable.find_medicine_checkbox_checked,
				org.robolectric.Shadows.shadowOf(mark.getCurrent()).getCreatedFromResId());
	}
}
