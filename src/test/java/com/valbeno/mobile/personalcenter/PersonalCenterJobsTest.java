/*
 * Robolectric tests of the personal center. They cover reaching it from the main screen logged out
 * and with a stored login, its favourites and order groups, logging out, registering an email
 * account, opening membership by SMS, and adding an associate from settings. Login state lives in
 * the static ValbeNoApplication.mAccountInfo and in the app's string values "account", "passwd"
 * and "guid". Tests store those values before personalCenter opens the screen, and the helper then
 * waits for the state line to show the expected text. @Before clears the static account so every
 * test starts logged out.
 */
package com.valbeno.mobile.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.MainSetActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.StandIn;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.doctoronline.DocOnlineFavoriteListActivity;
import com.valbeno.mobile.healthmms.HealthMmsDbService;
import com.valbeno.mobile.yygh.LoginActivity;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal center: login state, membership, favourites, registering and associates. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest {
	@Before
	public void loggedOut() {
		ValbeNoApplication.mAccountInfo = null;
	}

	/**
	 * The running Robolectric application, cast so the tests can read and write its string values.
	 */
	private static ValbeNoApplication app() {
		return (ValbeNoApplication) RuntimeEnvironment.getApplication();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The personal center as the main screen's person button opens it, once its login is answered. */
	private static Activity personalCenter(final String state) throws Exception {
		// Builds a fresh MainActivity on every call and clicks its person button. The wait then
		// polls the state line until it equals state, so text that arrives after a server answer
		// still matches.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_personal_center_button).performClick();
		final Activity center = Screens.next();
		assertEquals(PersonalDefaultActivity.class, center.getClass());
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(center, R.id.txtstate).equals(state);
			}
		}));
		return center;
	}

	@Test
	public void theCenterShowsTheAccountItsFavouritesAndLogsOut() throws Exception {
		Activity center = personalCenter("您尚未登录，请登录！");
		// When logged out, the state button starts LoginActivity with the "flag" extra set to "0".
		center.findViewById(R.id.btnstate).performClick();
		Intent login = Screens.nextIntent();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("0", login.getStringExtra("flag"));

		// Before logging in, a favourite for user 1001 with FType 204 is added through
		// StandIn.call using a URL-encoded JSON action, and one article is stored on the phone.
		// The favourites group later counts both.
		StandIn.call("/App.ashx?functionId=GRZX_AddToFavorite&action="
				+ URLEncoder.encode("{\"UserId\":\"1001\",\"FType\":204,\"PrimaryKey\":\"5003\",\"Oper\":1}", "UTF-8"));
		new HealthMmsDbService(app()).add("3", "冬季如何预防感冒", "http://news.example/3");
		// These stored credentials make the center log in by itself. The guid is stored so the
		// logout can be seen clearing it.
		app().setStringValue("account", "18912345678");
		app().setStringValue("passwd", "123456");
		app().setStringValue("guid", "5e0c7a3e-1001");
		center = personalCenter("18912345678, 您尚未开通会员！");
		assertEquals("开通会员", text(center, R.id.btnstate));
		final ExpandableListView list = (ExpandableListView) center.findViewById(R.id.collectionlist);
		// The favourites group, index 0, is ready once its adapter reports five children.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter().getChildrenCount(0) == 5;
			}
		}));
		list.expandGroup(0);
		// After expandGroup, flat row 0 is the group header, so flat row 3 is child 2. Its count
		// shows the single server favourite, and clicking it starts DocOnlineFavoriteListActivity.
		Screens.clickRow(list, 3);
		assertEquals("名医在线", list.getExpandableListAdapter().getChild(0, 2));
		View row = list.getExpandableListAdapter().getChildView(0, 2, false, null, list);
		assertEquals("1", ((TextView) row.findViewById(R.id.txtcount)).getText().toString());
		assertEquals(DocOnlineFavoriteListActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
		View news = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("the article kept on the phone", "1", ((TextView) news.findViewById(R.id.txtcount)).getText().toString());
		// a failed, then a refused order fetch: the order rows stay
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter().getChildrenCount(1) == 2;
			}
		}));
		((PersonalDefaultActivity) center).OnGetOrderListFalied(null);
		((PersonalDefaultActivity) center).OnGetOrderListOK((PersonalCenterResponseGetOrderListResult)
				PersonalCenterResponseGetOrderListResult.fromJSONObject(new JSONObject("{\"Code\":1,\"Msg\":\"请先登录\"}")));
		// After a failed fetch and a reply with Code 1, the order group still has the same two
		// children.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

		// Confirming the logout dialog and idling the looper resets "account" and "guid" to empty
		// strings and puts the logged-out text back on the state line.
		center.findViewById(R.id.btnexit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", app().getStringValue("account"));
		assertEquals("", app().getStringValue("guid"));
		assertEquals("您尚未登录，请登录！", text(center, R.id.txtstate));

		// a stored login the server refuses: no account is kept, as when the login fails
		app().setStringValue("account", "18912345678");
		// The state line still shows the stored account, so only the wait for a null static
		// account proves the login was refused.
		app().setStringValue("passwd", "wrong1");
		personalCenter("18912345678, 您尚未开通会员！");
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ValbeNoApplication.mAccountInfo == null;
			}
		}));
	}

	@Test
	public void anEmailAccountIsRegisteredThenLoggedInAndATakenOneIsRefused() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Registration is reached from the login screen's right navigation button.
		login.findViewById(R.id.main_navigation_right_button).performClick();
		Activity register = Screens.next();
		assertEquals(PersonalCenterRegisterActivity.class, register.getClass());
		// nanoTime makes the address new on each run, so the first registration is never refused
		// as already taken.
		String email = "li" + System.nanoTime() + "@example.com";
		type(register, R.id.etEmail, email);
		type(register, R.id.etPwd, "li123456");
		register.findViewById(R.id.btnRegister).performClick();
		Activity center = Screens.next();
		assertEquals(PersonalDefaultActivity.class, center.getClass());
		final Activity shown = center;
		// The user ID becomes positive only after the server's answer arrives, so the test waits
		// for it before reading the account.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ValbeNoApplication.mAccountInfo != null && ValbeNoApplication.mAccountInfo.mUserID > 0;
			}
		}));
		assertEquals(email, ValbeNoApplication.mAccountInfo.mUserAccount);
		// An account registered by email is expected to carry account type 2.
		assertEquals(2, ValbeNoApplication.mAccountInfo.mAccountType);
		assertEquals(email + ", 您尚未开通会员！", text(shown, R.id.txtstate));

		// A second register screen with the same email must be refused, which shows up as the
		// latest toast.
		final Activity again = Robolectric.buildActivity(PersonalCenterRegisterActivity.class).setup().get();
		type(again, R.id.etEmail, email);
		type(again, R.id.etPwd, "other");
		again.findViewById(R.id.btnRegister).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "该账号已被注册".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	@Test
	public void openingMembershipBySmsIsAnsweredUnpaid() throws Exception {
		app().setStringValue("account", "18912345678");
		app().setStringValue("passwd", "123456");
		Activity center = personalCenter("18912345678, 您尚未开通会员！");
		center.findViewById(R.id.btnstate).performClick();
		Intent opening = Screens.nextIntent();
		final Activity member = Screens.start(opening);
		assertEquals(OpenMemberActivity.class, member.getClass());
		// The order button ends with the member screen finishing and a failure toast.
		member.findViewById(R.id.btndinggou).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return member.isFinishing();
			}
		}));
		assertEquals("订购失败，请拨打10086订购", ShadowToast.getTextOfLatestToast());
		// Handing RESULT_CANCELED back to the center with the intent that started the member
		// screen makes the center reload the account. The account is expected as user 1001 with
		// mIsVip 0, and the non-member text stays on the state line.
		shadowOf(center).receiveResult(opening, Activity.RESULT_CANCELED, null);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ValbeNoApplication.mAccountInfo.mUserID == 1001;
			}
		}));
		assertEquals(0, ValbeNoApplication.mAccountInfo.mIsVip);
		assertEquals("18912345678, 您尚未开通会员！", text(center, R.id.txtstate));
	}

	@Test
	public void anAssociateIsAddedAndSaved() throws Exception {
		// The associate screens are reached from the settings screen, not from the center.
		Robolectric.buildActivity(MainSetActivity.class).setup().get().findViewById(R.id.rlAssociate).performClick();
		Activity associates = Screens.next();
		associates.findViewById(R.id.btnadd).performClick();
		Activity add = Screens.next();
		assertEquals(PersonalAssociateAddActivity.class, add.getClass());
		type(add, R.id.editname, "王小红");
		type(add, R.id.editidnum, "11010519491231002x");
		type(add, R.id.editphonenum, "18912345678");
		add.findViewById(R.id.btnsex).performClick();
		// Picks item 1 of the sex dialog, which saves as the value asserted for "patient_gender".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.btnsave).performClick();
		assertEquals("王小红", app().getStringValue("patient_name"));
		// The ID was typed ending in a lower-case letter and is read back upper-cased, so the save
		// changes its case.
		assertEquals("11010519491231002X", app().getStringValue("patient_id"));
		assertEquals("女", app().getStringValue("patient_gender"));
	}
}
