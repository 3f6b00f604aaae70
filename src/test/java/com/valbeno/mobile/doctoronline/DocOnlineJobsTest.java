package com.valbeno.mobile.doctoronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.StandIn;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.personalcenter.PersonalCenterRegisterActivity;
import com.valbeno.mobile.personalcenter.PersonalDefaultActivity;
import com.valbeno.mobile.yygh.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Doctors online: top doctors, search, a doctor's detail, favourites and consultation orders. */
@RunWith(RobolectricTestRunner.class)
public class DocOnlineJobsTest {
	@Before
	public void loggedOut() {
		// Clears the shared static account before every test, so a login made in one test cannot
		// make another start out logged in.
		ValbeNoApplication.mAccountInfo = null;
	}

	/** The phone's media store, which gives the camera a content address for the file it is to write. */
	public static class MediaStoreProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/" + new File(arg).getName()));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** The doctor names a list shows, once it shows doctors. */
	private static List<String> doctors(final AbsListView list) throws Exception {
		// names is filled inside the Callable and returned after the wait succeeds. Only items
		// that are DoctorInfoBean count, so header or other rows are skipped, and a null adapter
		// just means the list is not ready yet.
		final List<String> names = new ArrayList<String>();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					if (adapter.getItem(i) instanceof DoctorInfoBean) {
						names.add(((DoctorInfoBean) adapter.getItem(i)).DoctorName);
					}
				}
				return !names.isEmpty();
			}
		}));
		return names;
	}

	/** The count once the answer to a search just started has come and gone into the list. */
	private static int settled(final Callable<Integer> count) throws Exception {
		// First lets pending work run, then requires a positive count and returns it. The callers
		// compare this count with an earlier one, so a screen that appended a second copy of its
		// list would show as a doubled number.
		Waits.settle();
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return count.call() > 0;
			}
		});
		return count.call();
	}

	/** The row view of the list's adapter at that position, as the screen binds it. */
	private static View row(AbsListView list, int position) {
		// Passing null as convertView makes the adapter inflate and bind a fresh row. That works
		// for positions that are off screen, but the view is not the one attached to the list.
		// Positions are the adapter's own, so they include any header rows.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Opens the detail screen for a doctor id and returns it only once the doctor's name has been
	 * filled in, that is, after the detail has loaded.
	 */
	private static Activity detail(String doctorId) throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DocOnlineDocDetialActivity.class);
		intent.putExtra("doctorID", doctorId);
		final Activity detail = Screens.start(intent);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(detail.getWindow().getDecorView(), R.id.doctorname).length() > 0;
			}
		}));
		return detail;
	}

	/**
	 * Reads which drawable resource the schedule cell's mz_type_id view was given as background,
	 * or 0 when the cell has none, so a test can tell clinic, phone and empty slots apart.
	 */
	private static int cell(Activity detail, int id) {
		Object background = detail.findViewById(id).findViewById(R.id.mz_type_id).getBackground();
		return background == null ? 0 : shadowOf((android.graphics.drawable.Drawable) background).getCreatedFromResId();
	}

	@Test
	public void topDoctorsOpenTheirDetailWithTheClinicAndPhoneTimes() throws Exception {
		Activity main = Robolectric.buildActivity(DocOnlineMainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.doctor_list_view);
		List<String> top = doctors(list);
		// Eight top doctors come back, 王建国 first; adapter position 1 is bound below, and its click
		// must open doctor 5001 with a 98% rating.
		assertEquals(8, top.size());
		assertEquals("王建国", top.get(0));
		View first = row(list, 1);
		assertEquals("98%", Screens.text(first, R.id.user_rate_txt));
		first.performClick();
		Intent opened = Screens.nextIntent();
		assertEquals(DocOnlineDocDetialActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("5001", opened.getStringExtra("doctorID"));

		final Activity detail = Screens.start(opened);
		// The schedule fills in after the detail loads, so the test waits until the first clinic
		// cell has a background before checking cells.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return cell(detail, R.id.mz_s_1) != 0;
			}
		}));
		assertEquals("心内科", Screens.text(detail.getWindow().getDecorView(), R.id.sector_name));
		// Clinic slots (mz_*) use doconline_mz_zj and phone slots (ol_*) use doconline_ol_phone;
		// mz_x_1 and ol_w_4 must stay empty.
		assertEquals(R.drawable.doconline_mz_zj, cell(detail, R.id.mz_s_1));
		assertEquals(R.drawable.doconline_mz_zj, cell(detail, R.id.mz_x_3));
		assertEquals(0, cell(detail, R.id.mz_x_1));
		assertEquals(R.drawable.doconline_ol_phone, cell(detail, R.id.ol_w_2));
		assertEquals(R.drawable.doconline_ol_phone, cell(detail, R.id.ol_s_4));
		assertEquals(0, cell(detail, R.id.ol_w_4));
	}

	@Test
	public void doctorsAreFoundByHospitalByDepartmentAndByKeyword() throws Exception {
		final Activity search = Robolectric.buildActivity(DocOnlineSearchActivity.class).setup().get();
		search.findViewById(R.id.search_by_hospital).performClick();
		final ExpandableListView hospitals = (ExpandableListView) search.findViewById(R.id.doctor_list_view);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return hospitals.getExpandableListAdapter() != null && hospitals.getExpandableListAdapter().getGroupCount() == 3;
			}
		}));
		// Idling lays out the three group rows, so getChildAt(0) returns the first hospital's view
		// before it is clicked, which loads that hospital's three departments.
		shadowOf(Looper.getMainLooper()).idle();
		hospitals.performItemClick(hospitals.getChildAt(0), 0, 0);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return hospitals.getExpandableListAdapter().getChildrenCount(0) == 3;
			}
		}));
		hospitals.expandGroup(0);
		// clickRow counts flat positions, so the group row is position 0 and position 2 falls on a
		// child row of the expanded first hospital, which must carry hospital 101 and sector 1002.
		Screens.clickRow(hospitals, 2);
		Intent found = Screens.nextIntent();
		assertEquals("101", found.getStringExtra("hospitalID"));
		assertEquals("1002", found.getStringExtra("sectorID"));
		Activity result = Screens.start(found);
		assertEquals("[李晓梅]", doctors((ListView) result.findViewById(R.id.doctor_list_view)).toString());
		// Going back and choosing hospitals again must still show three groups, not six, once the
		// repeated request has finished.
		search.findViewById(R.id.sqa_navigation_left_button).performClick();
		search.findViewById(R.id.search_by_hospital).performClick();
		assertEquals("the same hospitals, once", 3, settled(new Callable<Integer>() {
			public Integer call() {
				return hospitals.getExpandableListAdapter().getGroupCount();
			}
		}));

		search.findViewById(R.id.sqa_navigation_left_button).performClick();
		search.findViewById(R.id.search_by_sector).performClick();
		final ListView sections = (ListView) search.findViewById(R.id.search_list_view);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) search.findViewById(R.id.search_list_view)).getAdapter() != null;
			}
		}));
		// The department count taken on the first open is what the second open must match.
		int departments = sections.getAdapter().getCount();
		search.findViewById(R.id.sqa_navigation_left_button).performClick();
		search.findViewById(R.id.search_by_sector).performClick();
		assertEquals("the same departments, once", departments, settled(new Callable<Integer>() {
			public Integer call() {
				return sections.getAdapter().getCount();
			}
		}));
		// Adapter position 2 is 神经内科; clicking the bound row must start a result screen listing
		// three doctors.
		View neurology = row(sections, 2);
		assertEquals("神经内科", Screens.text(neurology, R.id.test_title_txt));
		neurology.performClick();
		result = Screens.start(Screens.nextIntent());
		assertEquals("[周磊, 李晓梅, 赵敏]", doctors((ListView) result.findViewById(R.id.doctor_list_view)).toString());

		search.findViewById(R.id.sqa_navigation_left_button).performClick();
		search.findViewById(R.id.search_btn).performClick();
		// An empty keyword is refused with a toast, and no search is started.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_txt)).setText("头痛");
		search.findViewById(R.id.search_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The keyword results are shown in the same search_list_view that listed the departments,
		// so sections is read again.
		assertEquals("[周磊, 李晓梅, 赵敏]", doctors(sections).toString());
		row(sections, 1).findViewById(R.id.headImg).performClick();
		assertEquals("6001", Screens.nextIntent().getStringExtra("doctorID"));
	}

	private static int register(String email) throws Exception {
		String action = "{\"UserAccount\":\"" + email + "\",\"Password\":\"pw123456\",\"AccountType\":2}";
		return new JSONObject(StandIn.call("/App.ashx?functionId=GRZX_Register&action=" + URLEncoder.encode(action, "UTF-8")))
				.getInt("resultValue");
	}

	@Test
	public void aDoctorIsFavouritedAfterLoginAndRemoved() throws Exception {
		Activity detail = detail("5002");
		// Logged out, the favourite button asks first; confirming the dialog must lead to the
		// login screen.
		detail.findViewById(R.id.sqa_navigation_right_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity login = Screens.next();
		assertEquals(LoginActivity.class, login.getClass());
		String email = "fav" + System.nanoTime() + "@example.com";
		int id = register(email);
		((TabActivity) login).getTabHost().setCurrentTab(1);
		((EditText) login.findViewById(R.id.usr_account2)).setText(email);
		((EditText) login.findViewById(R.id.usr_passwd2)).setText("pw123456");
		login.findViewById(R.id.btnLogin2).performClick();
		// A login that succeeds starts a next screen; the intent is only awaited, then the stored
		// account must carry the id that register returned.
		Screens.nextIntent();
		assertEquals(id, ValbeNoApplication.mAccountInfo.mUserID);

		detail = detail("5002");
		detail.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "添加收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// A new favourites screen must list only the doctor just added.
		Activity favourites = Robolectric.buildActivity(DocOnlineFavoriteListActivity.class).setup().get();
		final ListView kept = (ListView) favourites.findViewById(R.id.doctor_list_view);
		assertEquals("[李晓梅]", doctors(kept).toString());

		detail = detail("5002");
		detail.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "取消收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// the list still open from before, refreshed: the removed doctor goes and the header closes
		Screens.pullDown(kept);
		final View header = kept.findViewById(R.id.xlistview_header_content);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return header.getVisibility() == View.GONE && kept.getAdapter().getCount() == 2;
			}
		}));
	}

	/** A new user, logged in by the personal center from the stored account in place of the one before. */
	private static int loggedIn(String email) throws Exception {
		// Clears the old account first, so the wait below can only pass on a login of the new
		// user. The email and password are saved where PersonalDefaultActivity reads them, and
		// opening that screen logs the user in.
		ValbeNoApplication.mAccountInfo = null;
		final int id = register(email);
		ValbeNoApplication app = (ValbeNoApplication) RuntimeEnvironment.getApplication();
		app.setStringValue("account", email);
		app.setStringValue("passwd", "pw123456");
		Robolectric.buildActivity(PersonalDefaultActivity.class).setup();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ValbeNoApplication.mAccountInfo != null && ValbeNoApplication.mAccountInfo.mUserID == id;
			}
		}));
		return id;
	}

	/** A finger put down and lifted at the middle of a view, scrolled into sight, as the screen shows it. */
	private static void tap(View view) {
		// Idles so layout is done, scrolls the view into sight, then touches the root view at the
		// view's centre in window coordinates. For example, a 100 × 60 view at (40, 300) is
		// touched at (90, 330). The last idle runs the click that the touch posted.
		shadowOf(Looper.getMainLooper()).idle();
		view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Screens.touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aConsultationIsOrderedWithARecordPhotoAndLeftUnpaid() throws Exception {
		final int id = loggedIn("order" + System.nanoTime() + "@example.com");
		Activity detail = detail("5001");
		detail.findViewById(R.id.button1).performClick();
		final Activity order = Screens.next();
		assertEquals(DocOnlineOrderActivity.class, order.getClass());
		final ListView services = (ListView) order.findViewById(R.id.serviceList);
		// The order screen loads the doctor's services; the test needs three adapter rows before
		// it binds rows 1 and 2.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return services.getAdapter() != null && services.getAdapter().getCount() == 3;
			}
		}));
		assertEquals("电话咨询30分钟", Screens.text(row(services, 1), R.id.service_name));
		((CheckBox) row(services, 1).findViewById(R.id.service_name)).performClick();
		((CheckBox) row(services, 2).findViewById(R.id.service_name)).performClick();

		// Submitting checks the phone number before the name: each empty field stops the order
		// with its own error toast.
		order.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertEquals(order.getString(R.string.error_doconline_edit_phone), ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.phone_txt)).setText("18912345678");
		order.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertEquals(order.getString(R.string.error_doconline_edit_name), ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.name_txt)).setText("王小明");
		((EditText) order.findViewById(R.id.sickinfo_txt)).setText("反复胸闷一周");

		// a photo taken and then cancelled uploads nothing
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider gives the camera a content address for the file it is to write. Item 1 of
		// the upload dialog starts the camera intent, which is answered with RESULT_CANCELED.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		order.findViewById(R.id.uploadBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(order).receiveResult(Screens.nextIntent(), Activity.RESULT_CANCELED, null);
		Waits.settle();
		// After the cancel, the latest toast is still the earlier name error, so no upload message
		// was shown.
		assertEquals(order.getString(R.string.error_doconline_edit_name), ShadowToast.getTextOfLatestToast());

		order.findViewById(R.id.uploadBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = Screens.nextIntent();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/1");
		// Item 0 asks for a picture with ACTION_GET_CONTENT. The picture bytes from
		// stubs/server/data are registered for the returned content address, so the screen can
		// read them and upload them.
		byte[] picture = Files.readAllBytes(Paths.get("stubs/server/data/picture.png"));
		shadowOf(order.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(picture));
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return order.getString(R.string.doc_online_order_upload_sick_pic_OK).equals(ShadowToast.getTextOfLatestToast());
			}
		});

		order.findViewById(R.id.sqa_navigation_right_button).performClick();
		Activity pay = Screens.next();
		assertEquals(DocOnlineOrderPayActivity.class, pay.getClass());
		String orderId = Screens.text(pay.getWindow().getDecorView(), R.id.order_id);
		// The ticked services total 70.00, and the new order is 待支付 on the pay screen.
		assertEquals("70.00", Screens.text(pay.getWindow().getDecorView(), R.id.must_pay_count));
		assertEquals("待支付", Screens.text(pay.getWindow().getDecorView(), R.id.order_status));
		pay.findViewById(R.id.net_pay_btn).performClick();
		Intent wap = Screens.nextIntent();
		assertEquals(DocOnlinePayActivity.class.getName(), wap.getComponent().getClassName());
		assertTrue(wap.getStringExtra("wapPayUrl").startsWith("http://wappay.bestpay.com.cn/payWap.do?"));
		// The payment URL must carry ORDERAMOUNT=70.00 and a MAC of 32 hex digits.
		assertTrue(wap.getStringExtra("wapPayUrl").matches(".*ORDERAMOUNT=70.00&.*&MAC=[0-9A-Fa-f]{32}&.*"));

		JSONArray orders = new JSONObject(StandIn.call("/App.ashx?functionId=MYZX_GetOrderList&action="
				+ URLEncoder.encode("{\"UserId\":\"" + id + "\",\"PageSize\":100,\"PageIndex\":1}", "UTF-8"))).getJSONArray("resultValue");
		JSONObject placed = null;
		for (int i = 0; i < orders.length(); i++) {
			// Keeps the last order whose OrderID matches the pay screen's; if none matches, placed
			// stays null and the asserts below fail.
			placed = orderId.equals(orders.getJSONObject(i).getString("OrderID")) ? orders.getJSONObject(i) : placed;
		}
		assertEquals("未支付", placed.getString("PayStatus"));
		// Each service name in SerItems is followed by a comma, the last one too.
		assertEquals("电话咨询30分钟,病历点评,", placed.getString("SerItems"));
		String photoUrl = placed.getString("BLImgUrl");
		assertTrue(photoUrl.startsWith("http://files.clinic-host.example/upload/"));

		StandIn.call("/App.ashx?functionId=MYZX_SubmitOrder&action=" + URLEncoder.encode("{\"FDoctorID\":5002,\"UserId\":" + id
				+ ",\"UserTel\":\"18912345678\",\"HZName\":\"王小明\",\"SerItems\":\"病历点评,\",\"PayMoney\":\"15.00\"}", "UTF-8"));

		// the user's orders in the personal center, opened from the main screen: 名医在线 counts both and opens them
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_personal_center_button).performClick();
		final ExpandableListView orderRows = (ExpandableListView) Screens.next().findViewById(R.id.collectionlist);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for group 1 of the personal center to hold two children; its child 1,
				// 名医在线, counts both orders.
				return orderRows.getExpandableListAdapter().getChildrenCount(1) == 2;
			}
		}));
		assertEquals("名医在线", orderRows.getExpandableListAdapter().getChild(1, 1));
		View row = orderRows.getExpandableListAdapter().getChildView(1, 1, false, null, orderRows);
		assertEquals("2", Screens.text(row, R.id.txtcount));
		// With group 0 collapsed and group 1 expanded, the flat rows run: group 0, group 1, its
		// first child, its second child. Position 3 is therefore 名医在线.
		orderRows.collapseGroup(0);
		orderRows.expandGroup(1);
		Screens.clickRow(orderRows, 3);
		Activity orderList = Screens.next();
		assertEquals(DocOnlineOrderListActivity.class, orderList.getClass());
		final ListView placedOrders = (ListView) orderList.findViewById(R.id.order_list_view);
		// The order list must reach four adapter rows; row 1 must be the order placed through the
		// screens, and row 2 must name 李晓梅.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return placedOrders.getAdapter() != null && placedOrders.getAdapter().getCount() == 4;
			}
		}));
		assertEquals(orderId, Screens.text(row(placedOrders, 1), R.id.order_id));
		assertEquals("[未支付, 李晓梅]", "[" + Screens.text(row(placedOrders, 1), R.id.order_status) + ", "
				+ Screens.text(row(placedOrders, 2), R.id.doctorname) + "]");

		// getChildAt(2) is an attached row, so the tap goes through the real layout; its head
		// image must open 李晓梅's detail.
		tap(placedOrders.getChildAt(2).findViewById(R.id.headImg));
		assertEquals("李晓梅", Screens.text(detail(Screens.nextIntent().getStringExtra("doctorID")).getWindow().getDecorView(), R.id.doctorname));

		row(placedOrders, 1).performClick();
		Activity first = Screens.next();
		// The order detail's left button opens the ordered doctor, 王建国. The right button opens a
		// dialog whose item 0 cancels the order.
		tap(first.findViewById(R.id.order_detial_left_button));
		assertEquals("王建国", Screens.text(detail(Screens.nextIntent().getStringExtra("doctorID")).getWindow().getDecorView(), R.id.doctorname));
		tap(first.findViewById(R.id.order_detial_right_button));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "取消成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// After cancelling, must_pay_info shows the cancel tip instead of the amount to pay.
		assertEquals(first.getString(R.string.doc_online_order_detial_cancel_order_tip), Screens.text(first.getWindow().getDecorView(), R.id.must_pay_info));
		// Pulling the list open from before reloads it, and row 1 must then read 订单已取消.
		Screens.pullDown(placedOrders);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "订单已取消".equals(Screens.text(row(placedOrders, 1), R.id.order_status));
			}
		}));

		row(placedOrders, 2).performClick();
		Activity second = Screens.next();
		// The unpaid second order offers 网上支付, which starts the payment screen.
		assertEquals("网上支付", Screens.text(second.getWindow().getDecorView(), R.id.pay_btn));
		tap(second.findViewById(R.id.pay_btn));
		assertEquals(DocOnlinePayActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

		// a user with no orders: each pull on the list ends with 暂无数据
		loggedIn("none" + System.nanoTime() + "@example.com");
		// A fresh user with no orders opens the order list. Waits.settle lets the first load
		// finish before the pulls start.
		final Activity none = Robolectric.buildActivity(DocOnlineOrderListActivity.class).setup().get();
		Waits.settle();
		for (int pull = 0; pull < 2; pull++) {
			// The toasts are reset before each pull, so the second pull's wait cannot pass on the
			// toast left by the first.
			ShadowToast.reset();
			Screens.pullDown(none.findViewById(R.id.order_list_view));
			assertTrue(Waits.until(new Callable<Boolean>() {
				public Boolean call() {
					return none.getString(R.string.err_no_data).equals(ShadowToast.getTextOfLatestToast());
				}
			}));
		}
	}
}
