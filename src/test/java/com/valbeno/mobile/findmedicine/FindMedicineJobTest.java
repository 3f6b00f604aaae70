/*
 * Drives the find-medicine screen with Robolectric. `search` types a keyword into the edit box one
 * prefix at a time, clicks a tab button, touches the list and waits until row 1 of the list holds
 * the keyword. The main test runs the hospital, department, expert and drug searches one after
 * another on a single activity. For each it checks what clicking the first result opens: a detail
 * screen, or an intent carrying the department's or doctor's id. The other test checks the no-data
 * message. Row 0 and the last row are counted as pull header and footer, so results start at
 * position 1.
 */
package com.valbeno.mobile.findmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.yygh.DoctorActivity;
import com.valbeno.mobile.yygh.OutCallActivity;
import com.valbeno.mobile.yygh.SectorActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching hospitals, departments, doctors and drugs, and opening what is found. */
@RunWith(RobolectricTestRunner.class)
public class FindMedicineJobTest {
	/**
	 * Returns the list once its adapter holds more than two rows and row 1's text contains the
	 * keyword; if that never happens in time, the assertion fails.
	 */
	private static ListView search(Activity screen, int tab, final String keyword) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.find_medicine_lv);
		EditText edit = (EditText) screen.findViewById(R.id.find_medicine_edit);
		// The edit box is made the activity's current focus, as it is for a user typing, before
		// any of the text changes below.
		org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(edit);
		// For a two-character keyword this makes two setText calls: the first character alone,
		// then both.
		for (int typed = 1; typed <= keyword.length(); typed++) { // a search in the shown tab each character
			edit.setText(keyword.substring(0, typed));
		}
		// The tab is clicked after typing, so the keyword that ends up searched is the last one
		// set.
		screen.findViewById(tab).performClick();
		Screens.touch(list, list.getWidth() / 2f, 20); // the list touched while the tab's search is out
		Waits.settle(); // every search asked, answered
		assertTrue("results for " + keyword, Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				// Row 1's text is checked as well as the count, because the previous tab's results
				// can also hold more than two rows and would otherwise pass.
				return list.getAdapter() != null && list.getAdapter().getCount() > 2 && rowText(row(list, 1)).contains(keyword);
			}
		}));
		return list;
	}

	/**
	 * Joins the hospital, sector and intro texts of a row. A view the row lacks adds nothing, so
	 * one check fits rows of every search kind.
	 */
	private static String rowText(View row) {
		StringBuilder all = new StringBuilder();
		for (int id : new int[] { R.id.find_medicine_lv_item_tv_hospatil, R.id.find_medicine_lv_item_tv_sector,
				R.id.find_medicine_lv_item_tv_intro1 }) {
			TextView view = (TextView) row.findViewById(id);
			all.append(view == null ? "" : view.getText());
		}
		return all.toString();
	}

	/**
	 * Builds a new view from the adapter at that position, so a row can be read even if the list
	 * never laid it out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void eachKindOfSearchFindsAndOpensItsResult() throws Exception {
		// The same activity serves all four searches, so each search must replace the rows of the
		// one before.
		Activity find = Robolectric.buildActivity(FindMedicineActivity.class).setup().get();
		ListView list = search(find, R.id.find_medicine_btn_search_hospatil, "鼓楼");
		// 3 rows are the header, one hospital and the footer.
		assertEquals("one hospital between the pull header and the footer", 3, list.getAdapter().getCount());
		assertEquals("南京市鼓楼中心医院", Screens.text(row(list, 1), R.id.find_medicine_lv_item_tv_hospatil));
		Screens.clickRow(list, 1);
		Activity hospital = Screens.next();
		assertEquals(FindMedicineDetailActivity.class, hospital.getClass());
		assertTrue(((TextView) hospital.findViewById(R.id.find_medicine_tv_hospital_detail)).getText().toString().contains("中山路321号"));
		// The detail screen's right navigation button opens the department list for the hospital.
		hospital.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertEquals(SectorActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

		list = search(find, R.id.find_medicine_btn_search_sector, "骨科");
		assertEquals("骨科", Screens.text(row(list, 1), R.id.find_medicine_lv_item_tv_sector));
		Screens.clickRow(list, 1);
		Intent doctors = Screens.nextIntent();
		assertEquals(DoctorActivity.class.getName(), doctors.getComponent().getClassName());
		assertEquals("1005", doctors.getStringExtra("section_id"));

		list = search(find, R.id.find_medicine_btn_search_expert, "李晓梅");
		Screens.clickRow(list, 1);
		Intent outcall = Screens.nextIntent();
		assertEquals(OutCallActivity.class.getName(), outcall.getComponent().getClassName());
		assertEquals("5002", outcall.getStringExtra("doctor_id"));

		list = search(find, R.id.find_medicine_btn_search_medicine, "胶囊");
		// 4 rows are the header, two drugs and the footer.
		assertEquals("the two capsules between the pull header and the footer", 4, list.getAdapter().getCount());
		Screens.clickRow(list, 1);
		Activity drug = Screens.next();
		String detail = ((TextView) drug.findViewById(R.id.find_medicine_tv_hospital_detail)).getText().toString();
		assertTrue(detail, detail.contains("布洛芬"));
	}

	@Test
	public void aSearchWithNoMatchShowsNoData() throws Exception {
		final Activity find = Robolectric.buildActivity(FindMedicineActivity.class).setup().get();
		// Typing waits until the first load has finished, so its answer cannot arrive after the
		// search and replace the search's result.
		Waits.ensure(new Callable<Boolean>() { // the screen's first list, all hospitals, shown before the search
			public Boolean call() {
				return find.findViewById(R.id.find_medicine_loading_status).getVisibility() == View.GONE;
			}
		});
		EditText edit = (EditText) find.findViewById(R.id.find_medicine_edit);
		org.robolectric.Shadows.shadowOf(find).setCurrentFocus(edit);
		// The whole keyword is set in one step here, not prefix by prefix as in search.
		edit.setText("北京协和");
		find.findViewById(R.id.find_medicine_btn_search_hospatil).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				TextView message = (TextView) find.findViewById(R.id.txt_msg_tips);
				// The tips view must be shown as well as hold the text, since a hidden view with
				// that text would not count.
				return message.isShown() && message.getText().toString().equals("暂无数据");
			}
		}));
	}
}
