/*
 * Exercises logging in, by phone with a code or by email with a password, and booking a clinic
 * time through OutCallActivity. The logged-in account lives in the static
 * ValbeNoApplication.mAccountInfo, and the saved account lives in the application's string values.
 * With no saved account, booking sends the user to login and then on to the confirmation form; a
 * saved account that is not a member gets a dialog leading to membership. The form checks the ID
 * number before it commits, and a committed booking opens the response screen and stores one order
 * in the local database.
 */
package com.valbeno.mobile.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.StandIn;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.personalcenter.OpenMemberActivity;
import com.valbeno.mobile.personalcenter.PersonalDefaultActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and booking a clinic time, which is for members only. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndAppointTest {
	@Before
	public void loggedOut() {
		// The account is static and would otherwise carry a login from one test into the next.
		ValbeNoApplication.mAccountInfo = null;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static Activity loginByEmail(Activity login, String email, String password) {
		((TabActivity) login).getTabHost().setCurrentTab(1);
		type(login, R.id.usr_account2, email);
		type(login, R.id.usr_passwd2, password);
		login.findViewById(R.id.btnLogin2).performClick();
		return login;
	}

	@Test
	public void phoneWithAnSmsCodeAndEmailWithAPassword() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.usr_account, "13912345678");
		// Requesting a code is asynchronous, so the test waits for its toast before typing the
		// code.
		login.findViewById(R.id.btn_getpwd).performClick();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "验证码已发送到手机".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// The code typed is the one fetched back through the /test/sms request for that same
		// phone.
		type(login, R.id.usr_passwd, StandIn.call("/test/sms?phone=13912345678"));
		login.findViewById(R.id.btnLogin).performClick();
		// A successful login starts the personal page and records the account twice: in memory and
		// in the stored value "account".
		assertEquals(PersonalDefaultActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
		assertEquals("13912345678", ValbeNoApplication.mAccountInfo.mUserAccount);
		assertEquals("13912345678", ((ValbeNoApplication) login.getApplication()).getStringValue("account"));

		login = loginByEmail(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhang@example.com", "zhang123");
		assertEquals(PersonalDefaultActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
		// Email login fills in the user id from the server's answer.
		assertEquals(1002, ValbeNoApplication.mAccountInfo.mUserID);
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		loginByEmail(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhang@example.com", "wrong");
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "用户与密码不正确,请重新输入".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// A refused login starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Builds the clinic-time screen directly, with every extra it reads, so each test can book
	 * without walking the hospital screens.
	 */
	private static Activity outcall() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutCallActivity.class);
		intent.putExtra("hospital_id", "101");
		intent.putExtra("hospital_name", "南京市第一人民医院");
		intent.putExtra("section_id", "1002");
		intent.putExtra("section_name", "神经内科");
		intent.putExtra("doctor_id", "5002");
		intent.putExtra("doctor_name", "李晓梅");
		intent.putExtra("doctor_title", "副主任医师");
		return Screens.start(intent);
	}

	private static void bookFirstTime(Activity outcall) throws Exception {
		// Clicks the reserve button inside the first time row's view. What opens next depends on
		// the saved account and on membership.
		ListView times = BookingJobsTest.loaded(outcall, R.id.lvsector, 1);
		times.getAdapter().getView(0, null, times).findViewById(R.id.btnreserve).performClick();
	}

	/** A valid 18-character ID number. */
	private static String idNumber() {
		// These are the first 17 characters; each digit is multiplied by its weight and the
		// products are summed to choose the check character.
		String body = "32010219800101123";
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * weights[i];
		}
		// The sum modulo 11 indexes the check string. For this body the sum is 147, and 147 mod 11
		// is 4, so the appended character is 8.
		return body + "10X98765432".charAt(sum % 11);
	}

	@Test
	public void aMemberBooksATimeAndSeesTheBooking() throws Exception {
		// The /test/vip request marks that email account as a member before booking.
		StandIn.call("/test/vip?account=zhang@example.com");
		((ValbeNoApplication) RuntimeEnvironment.getApplication()).setStringValue("account", "");
		bookFirstTime(outcall());
		Activity login = Screens.next();
		assertEquals(LoginActivity.class, login.getClass());
		// Logging in from that screen continues straight on to the confirmation form.
		loginByEmail(login, "zhang@example.com", "zhang123");
		Activity confirm = Screens.next();
		assertEquals(AppointConfirmActivity.class, confirm.getClass());
		assertEquals("李晓梅", ((TextView) confirm.findViewById(R.id.tvExpert)).getText().toString());

		type(confirm, R.id.et_patient_name, "王小明");
		type(confirm, R.id.et_patient_id, "320102198001011230");
		type(confirm, R.id.etTel, "18912345678");
		confirm.findViewById(R.id.btnCommit).performClick();
		// The number ending in 0 fails the check character (the valid one ends in 8), so the
		// commit is refused with a toast and no screen opens.
		assertEquals("请输入有效的身份证号码，这是取号时的重要凭证！", ShadowToast.getTextOfLatestToast());

		type(confirm, R.id.et_patient_id, idNumber());
		// The gender field opens a choice dialog, and item 1 is picked. The second booking later
		// expects that choice back.
		confirm.findViewById(R.id.patient_gender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirm.findViewById(R.id.btnCommit).performClick();
		Activity response = Screens.next();
		assertEquals(AppointResponseActivity.class, response.getClass());
		assertEquals("南京市第一人民医院", ((TextView) response.findViewById(R.id.tvHospital)).getText().toString());
		assertEquals("18912345678", ((TextView) response.findViewById(R.id.tvTel)).getText().toString());
		// Exactly one order is stored after the first booking.
		ValbeNoDBAdapter db = new ValbeNoDBAdapter(response).open();
		Cursor orders = db.getAllOrderTitles();
		assertEquals(1, orders.getCount());
		orders.close();
		db.close();

		// the same patient, doctor and day again: the stand-in refuses it
		bookFirstTime(outcall());
		// The user is now logged in, so the reserve click goes straight to the form, which is
		// prefilled with the gender saved from the first booking.
		confirm = Screens.next();
		assertEquals("the saved patient's gender", "女", ((TextView) confirm.findViewById(R.id.patient_gender)).getText().toString());
		type(confirm, R.id.et_patient_name, "王小明");
		type(confirm, R.id.et_patient_id, idNumber());
		type(confirm, R.id.etTel, "18912345678");
		confirm.findViewById(R.id.btnCommit).performClick();
		final Activity refused = confirm;
		// The refusal finishes the form asynchronously, so its toast is checked only after the
		// form is finishing.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return refused.isFinishing();
			}
		}));
		assertEquals("您已预约过该医生当天的号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aUserWhoIsNotAMemberIsSentToMembership() throws Exception {
		Activity outcall = outcall();
		((ValbeNoApplication) outcall.getApplication()).setStringValue("account", "18912345678");
		bookFirstTime(outcall);
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(OpenMemberActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
	}
}
