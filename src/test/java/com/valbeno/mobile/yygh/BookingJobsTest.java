/*
 * Drives the hospital booking screens under Robolectric: it starts activities, follows the intents
 * they fire through the Screens helper, and checks the rows their list adapters render. The other
 * test classes in the package also use the static helpers loaded and rows. loaded waits until a
 * list's adapter has at least a given number of rows, and rows builds each row's view to read one
 * text from it. Each test walks one chain of screens. The first goes from the hospital list
 * through the city picker and back, the second from a hospital's detail to its departments, and
 * the third from a department to a doctor's clinic times, with the favourite toggle kept in the
 * local database.
 */
package com.valbeno.mobile.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.Waits;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hospital booking from its entry screen. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
	/**
	 * Returns the list only once Waits.until reports the condition true, and the assert fails the
	 * test otherwise. The adapter is checked for null first because the list has no adapter until
	 * its data arrives; an atLeast of 1 waits for any row at all.
	 */
	static ListView loaded(Activity screen, int listId, final int atLeast) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= atLeast;
			}
		}));
		return list;
	}

	/** The text of each row's text view with that id. */
	static List<String> rows(ListView list, int textId) {
		// Each row is built afresh with getView and a null convertView, so texts are read even for
		// rows the list has not laid out. A row without a view of that id would throw a
		// NullPointerException here.
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	@Test
	public void theHospitalsOfTheCityAndOfAnotherChosenCity() throws Exception {
		// setup drives the activity through create, start and resume, so the list load is already
		// under way before the first assertion.
		Activity hospitals = Robolectric.buildActivity(HospitalActivity.class).setup().get();
		assertEquals("预约挂号-南京", ((TextView) hospitals.findViewById(R.id.tvcityname)).getText().toString());
		ListView list = loaded(hospitals, R.id.lvhospital, 1);
		// Once the list is loaded, the default city shows exactly two hospitals, and the first row
		// is checked by name.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("南京市第一人民医院", rows(list, R.id.TextView01).get(0));

		// The click only fires an intent. Screens.nextIntent takes that intent, and Screens.start
		// launches the city picker from it; the intent is kept so the result can be returned
		// against it later.
		hospitals.findViewById(R.id.city).performClick();
		Intent pickCity = Screens.nextIntent();
		Activity cities = Screens.start(pickCity);
		ExpandableListView groups = (ExpandableListView) cities.findViewById(android.R.id.list);
		// Group 3 is expanded so its children exist, and idling the main looper lets the expansion
		// settle before any child is read.
		groups.expandGroup(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// This stays -1 if the city is absent, and getChildView below then fails. If the name
		// repeats, the loop keeps the last match.
		int suzhou = -1;
		for (int i = 0; i < groups.getExpandableListAdapter().getChildrenCount(3); i++) {
			if ("苏州".equals(groups.getExpandableListAdapter().getChild(3, i))) {
				suzhou = i;
			}
		}
		View child = groups.getExpandableListAdapter().getChildView(3, suzhou, false, null, groups);
		// performItemClick takes a flat list position, which is derived here from the packed
		// position of child suzhou in group 3.
		groups.performItemClick(child, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, suzhou)), 0);
		// Hands the picker's result back to the hospital screen as if the picker had finished. The
		// screen then changes its title and reloads its list.
		Screens.returnResult(cities, hospitals, pickCity);
		assertEquals("预约挂号-苏州", ((TextView) hospitals.findViewById(R.id.tvcityname)).getText().toString());
		// The list is looked up again and polled for exactly one row, because until the reload
		// completes it can still hold the first city's two rows.
		final ListView again = (ListView) hospitals.findViewById(R.id.lvhospital);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return again.getAdapter().getCount() == 1;
			}
		}));
		assertEquals("苏州市立医院", rows(again, R.id.TextView01).get(0));
	}

	/**
	 * Waits for two rows because it opens the detail of the second hospital, through the button
	 * inside row 1's view.
	 */
	private static Activity hospitalDetail() throws Exception {
		Activity hospitals = Robolectric.buildActivity(HospitalActivity.class).setup().get();
		ListView list = loaded(hospitals, R.id.lvhospital, 2);
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnHospitalDetail).performClick();
		return Screens.next();
	}

	@Test
	public void aHospitalsDetailAndItsDepartments() throws Exception {
		Activity detail = hospitalDetail();
		assertEquals(HospitalDetailActivity.class, detail.getClass());
		assertEquals("南京市鼓楼中心医院", ((TextView) detail.findViewById(R.id.tvHospital)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.id003)).getText().toString().contains("以消化、骨科见长"));
		assertTrue(((TextView) detail.findViewById(R.id.tvAddress)).getText().toString().contains("南京市鼓楼区中山路321号"));
		assertTrue(((TextView) detail.findViewById(R.id.tvTel)).getText().toString().contains("025-84400002"));
		final ImageView photo = (ImageView) detail.findViewById(R.id.hospital_img);
		// The photo arrives asynchronously, so the test polls until the image view has a drawable.
		assertTrue("the photo arrives", Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return photo.getDrawable() != null;
			}
		}));

		detail.findViewById(R.id.btnChecksec).performClick();
		Activity sections = Screens.next();
		assertEquals(SectorActivity.class, sections.getClass());
		// The department list must show exactly these three names, in this order.
		assertEquals(java.util.Arrays.asList("消化内科", "骨科", "神经内科"), rows(loaded(sections, R.id.lvsector, 3), R.id.text1));
	}

	@Test
	public void aDepartmentsDoctorsAndADoctorsClinicTimesAndFavourite() throws Exception {
		// Starts the department screen directly with the extras it reads, skipping the hospital
		// screens.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SectorActivity.class);
		intent.putExtra("hospital_id", "101");
		intent.putExtra("hospital_name", "南京市第一人民医院");
		Activity sections = Screens.start(intent);
		// Clicking row 1 opens the doctor list for that department.
		Screens.clickRow(loaded(sections, R.id.lvsector, 3), 1);
		Activity doctors = Screens.next();
		assertEquals(DoctorActivity.class, doctors.getClass());
		// The doctor screen reuses the list id lvsector.
		ListView doctorList = loaded(doctors, R.id.lvsector, 1);
		assertTrue(rows(doctorList, R.id.text1).get(0).contains("李晓梅"));
		Screens.clickRow(doctorList, 0);
		Activity outcall = Screens.next();
		assertEquals(OutCallActivity.class, outcall.getClass());
		assertEquals("李晓梅", ((TextView) outcall.findViewById(R.id.doctor_name)).getText().toString());
		// Two clinic times are expected, and the first row's text holds the morning marker.
		ListView times = loaded(outcall, R.id.lvsector, 2);
		assertEquals(2, times.getAdapter().getCount());
		assertTrue(rows(times, R.id.text1).get(0).contains("上午"));
		final TextView intro = (TextView) outcall.findViewById(R.id.doctor_intro);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return intro.getText().toString().contains("擅长头痛");
			}
		}));

		// Favouriting shows the undo button and stores one row for doctor 5002. Reopening with the
		// same intent must show undo straight away, which proves the state is read back from the
		// database.
		outcall.findViewById(R.id.button_favorite).performClick();
		assertEquals(View.VISIBLE, outcall.findViewById(R.id.button_favoriteundo).getVisibility());
		ValbeNoDBAdapter db = new ValbeNoDBAdapter(outcall).open();
		Cursor saved = db.queryDoctorId("5002");
		assertEquals(1, saved.getCount());
		saved.close();
		Activity again = Screens.start(outcall.getIntent());
		assertEquals("a kept doctor reopens kept", View.VISIBLE, again.findViewById(R.id.button_favoriteundo).getVisibility());
		// Undo on the first screen removes the row, so the same query then counts zero. The same
		// adapter serves both queries and is closed last.
		outcall.findViewById(R.id.button_favoriteundo).performClick();
		saved = db.queryDoctorId("5002");
		assertEquals(0, saved.getCount());
		saved.close();
		db.close();
	}
}
