/*
 * Robolectric tests that press rows and buttons on the settings, feedback, share and Weibo confirm
 * screens, then check the toasts, files and started intents that follow. Screens.nextIntent takes
 * the next started activity's intent, and Screens.start builds that activity when a test must go
 * on inside it. Results are passed between screens by hand with Screens.returnResult, and posts
 * are read back from the static posted lists of StatusesAPI and TAPI.
 */
package com.valbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.weibo.api.TAPI;
import com.valbeno.mobile.personalcenter.PersonalAssociateSetActivity;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;
import com.valbeno.mobile.weibo.WeiboAuthorizeActivity;
import com.valbeno.mobile.weibo.WeiboConfirmActivity;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback and sharing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * Only the class name is checked; the screen itself is never built.
	 */
	private static String nextScreen() throws Exception {
		return Screens.nextIntent().getComponent().getClassName();
	}

	@Test
	public void theSettingsRowsDoWhatTheySay() throws Exception {
		Activity settings = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		assertEquals("当前版本 1.05", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());
		settings.findViewById(R.id.rlVersion).performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		// A file put in the cache directory must be gone after the clear-cache row runs.
		File cached = new File(settings.getCacheDir(), "picture.tmp");
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.rlCacheDel).performClick();
		assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		settings.findViewById(R.id.rlIntroduce).performClick();
		Activity intro = Screens.next();
		assertEquals(MainIntroduceActivity.class, intro.getClass());
		intro.findViewById(R.id.imgGotoFeeling).performClick();
		assertTrue(intro.isFinishing());
		// Closing the intro opened from settings starts no further screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		settings.findViewById(R.id.rlAboutus).performClick();
		assertEquals(AboutUsActivity.class.getName(), nextScreen());
		settings.findViewById(R.id.rlAssociate).performClick();
		assertEquals(PersonalAssociateSetActivity.class.getName(), nextScreen());
		settings.findViewById(R.id.rlShare).performClick();
		Intent share = Screens.nextIntent();
		assertEquals(ValbeNoShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("m_share_msg").contains("下载地址"));
	}

	@Test
	public void feedbackIsSentAndEmptyFeedbackIsRefused() throws Exception {
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.sqa_navigation_right_button).performClick();
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedBackarea)).setText("希望增加用药提醒");
		((EditText) feedback.findViewById(R.id.userContact)).setText("18912345678");
		feedback.findViewById(R.id.sqa_navigation_right_button).performClick();
		// The send completes asynchronously, so the test polls until the success toast appears.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	private static Activity share() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValbeNoShareActivity.class);
		intent.putExtra("m_share_msg", "冬季养生话进补");
		return Screens.start(intent);
	}

	@Test
	public void smsAndEmailHandTheTextToTheirApps() throws Exception {
		share().findViewById(R.id.rlMessage).performClick();
		Intent sms = Screens.nextIntent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The message gets a fixed prefix and suffix before it reaches the sms_body extra; the
		// email text below is built the same way.
		assertEquals("分享健康：冬季养生话进补 @健康服务", sms.getStringExtra("sms_body"));

		share().findViewById(R.id.rlEmail).performClick();
		Intent chooser = Screens.nextIntent();
		// The email goes through a chooser, and the ACTION_SEND intent is carried as the chooser's
		// EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("分享健康：冬季养生话进补 @健康服务", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sinaAndTencentSignInThenPostTheText() throws Exception {
		share().findViewById(R.id.rlSina).performClick();
		Activity confirm = Screens.next();
		assertEquals(WeiboConfirmActivity.class, confirm.getClass());
		confirm.findViewById(R.id.weibo_confirm_send).performClick();
		Intent signIn = Screens.nextIntent();
		Activity authorize = Screens.start(signIn);
		// The sign-in finishes as soon as it is built, so its result can be handed back at once.
		assertTrue(authorize.isFinishing());
		// onActivityResult then finds a valid token and posts; the Sina path does not look at the
		// result code.
		Screens.returnResult(authorize, confirm, signIn);
		assertEquals("分享健康：冬季养生话进补 @健康服务", StatusesAPI.posted.get(StatusesAPI.posted.size() - 1));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		share().findViewById(R.id.rlTencent).performClick();
		confirm = Screens.next();
		confirm.findViewById(R.id.weibo_confirm_send).performClick();
		signIn = Screens.nextIntent();
		authorize = Screens.start(signIn);
		assertEquals(WeiboAuthorizeActivity.class, authorize.getClass());
		WebView page = (WebView) authorize.findViewById(R.id.webView);
		// Robolectric's WebView loads no page, so the page-start callback is called by hand with
		// the last URL it was asked to load.
		shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
		Screens.returnResult(authorize, confirm, signIn);
		assertEquals("分享健康：冬季养生话进补 @健康服务", TAPI.posted.get(TAPI.posted.size() - 1));
		// The confirm screen closes only on success, so finishing shows the Tencent post went
		// through.
		assertTrue(confirm.isFinishing());
	}
}
