/*
 * Drives MapInfoActivity for one hospital. The screen shows an address for a simulated GPS fix,
 * then searches places by a typed keyword or by a category picked from an expandable list, lists
 * them with distances, and finds driving or bus routes to a chosen place. The places and await
 * helpers wait until a result list is filled and shown before its rows are read through
 * BookingJobsTest.rows. All steps share one activity, so each search replaces the list that the
 * next assertion reads.
 */
package com.valbeno.mobile.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.Waits;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The map around a hospital, on the map SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {
	/**
	 * Fails the test if the condition does not become true within Waits.until.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		assertTrue(Waits.until(condition));
	}

	private static List<String> places(Activity map) throws Exception {
		final ListView list = (ListView) map.findViewById(R.id.map_list_info);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// isShown is required too, since the list can hold rows while it is hidden.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.isShown();
			}
		});
		return BookingJobsTest.rows(list, R.id.data_title);
	}

	@Test
	public void theHospitalIsLocatedAndPlacesAndRoutesAroundItAreFound() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapInfoActivity.class);
		intent.putExtra("name", "南京市鼓楼中心医院");
		final Activity map = Screens.start(intent);
		map.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(32.0456);
		here.setLongitude(118.7926);
		here.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		// Pending main-looper work runs before the fix is simulated.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shadowOf(manager).simulateLocation(here);
		final TextView mine = (TextView) map.findViewById(R.id.text_mylocation);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The test polls for this exact address text, which the screen fills from the fix.
				return mine.getText().toString().equals("当前位置:江苏省南京市玄武区南京市第一人民医院");
			}
		});
		assertEquals(View.VISIBLE, map.findViewById(R.id.imgbtn_targetlocation).getVisibility());

		((EditText) map.findViewById(R.id.edit_content)).setText("药房");
		map.findViewById(R.id.imgbtn_submit).performClick();
		List<String> found = places(map);
		assertEquals(2, found.size());
		assertEquals("中山路百姓药房", found.get(0));
		String distance = ((TextView) ((ListView) map.findViewById(R.id.map_list_info)).getAdapter()
				.getView(0, null, null).findViewById(R.id.data_distance)).getText().toString();
		// The distance must be one digit after "0." followed by km, so the first pharmacy lies
		// within 1 km.
		assertTrue(distance, distance.matches("0\\.\\dkm"));

		// 餐饮 / 全部: what the category holds, and nothing else
		map.findViewById(R.id.imgbtn_searchtype).performClick();
		ExpandableListView categories = (ExpandableListView) map.findViewById(R.id.expandable_list_info);
		// Clicking group 0's header view at flat position 0 expands the group, so its child 0 can
		// be reached.
		categories.performItemClick(categories.getExpandableListAdapter().getGroupView(0, false, null, categories), 0, 0);
		View all = categories.getExpandableListAdapter().getChildView(0, 0, false, null, categories);
		categories.performItemClick(all, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		// This category search lists exactly one place.
		assertEquals("[长江路小吃店]", places(map).toString());

		map.findViewById(R.id.imgbtn_searchtype).performClick();
		// Group 0 is collapsed first so that its children do not shift the flat positions computed
		// for group 5.
		categories.collapseGroup(0);
		categories.expandGroup(5);
		View drugstore = categories.getExpandableListAdapter().getChildView(5, 1, false, null, categories);
		categories.performItemClick(drugstore, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 1)), 0);
		found = places(map);
		assertEquals("中山路百姓药房", found.get(0));
		assertTrue(found.contains("长江路大药房"));

		// Clicking the first place asks for routes to it, and the first route shown must be by
		// car.
		Screens.clickRow((ListView) map.findViewById(R.id.map_list_info), 0);
		final ListView routes = (ListView) map.findViewById(R.id.route_list_info);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return routes.getAdapter() != null && routes.getAdapter().getCount() > 0 && routes.isShown();
			}
		});
		assertTrue(BookingJobsTest.rows(routes, R.id.route_title).get(0).startsWith("驾车"));

		// the bus button routes from here to the hospital by bus
		map.findViewById(R.id.imgbtn_gongjiao).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The rows are re-read on each poll, because the bus result replaces the driving
				// rows in the same list.
				return routes.getAdapter().getCount() > 0 && BookingJobsTest.rows(routes, R.id.route_title).get(0).startsWith("公交");
			}
		});
		// a touch on a route's detail image opens one dialog of its steps
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The dialogs are counted before the touch, so the assertion expects exactly one new
		// dialog whatever was shown earlier.
		int shown = ShadowDialog.getShownDialogs().size();
		// A touch event at (1, 1) inside the detail image is sent, not a click.
		Screens.touch(routes.getChildAt(0).findViewById(R.id.img_detail), 1, 1);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

		// 生活 / 医院、诊所: the hospitals around, found by the keyword alone
		map.findViewById(R.id.imgbtn_searchtype).performClick();
		categories.collapseGroup(5);
		// With every group before it collapsed, group 5's header sits at flat position 5, and
		// clicking it expands the group again.
		categories.performItemClick(categories.getExpandableListAdapter().getGroupView(5, false, null, categories), 5, 5);
		View hospitals = categories.getExpandableListAdapter().getChildView(5, 2, false, null, categories);
		categories.performItemClick(hospitals, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 2)), 0);
		assertTrue(places(map).contains("南京市第一人民医院"));
	}
}
