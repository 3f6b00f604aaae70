/*
 * Lets the user edit a prepared message and post it to Sina Weibo when the m_type extra is 1, or
 * to Tencent Weibo for any other value. Pressing send posts at once if a sign-in is already held.
 * Otherwise it starts WeiboAuthorizeActivity for a result and posts from onActivityResult once
 * that sign-in succeeds. The Sina token lives in static fields of WeiboAuthorizeActivity and
 * outlives this screen, while the Tencent sign-in is kept only in mTencentAuth.
 */
package com.valbeno.mobile.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.valbeno.mobile.R;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Shows the text to share (extra m_msg) for a last edit and posts it to Sina Weibo (m_type 1) or
 * Tencent Weibo (m_type 2), signing in through WeiboAuthorizeActivity first when needed.
 */
public class WeiboConfirmActivity extends Activity {
	private static final String TENCENT_CLIENT_ID = "YOUR_TENCENT_APP_KEY";
	private static final String TENCENT_REDIRECT_URL = "http://android.healthapp.example/client/app.apk";
	private static final int REQUEST_AUTHORIZE = 1;

	/**
	 * 1 selects Sina, and every other value is treated as Tencent, both for the title and for
	 * posting.
	 */
	private int mType;
	private EditText mText;
	/**
	 * Null until a Tencent sign-in returns; once set, later sends post without signing in again.
	 */
	private OAuthV2 mTencentAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_confirm_activity);
		Bundle bd = getIntent().getExtras();
		mType = bd.getInt("m_type");
		((TextView) findViewById(R.id.weibo_confirm_title)).setText(
				getString(mType == 1 ? R.string.main_share_authorize_sina : R.string.main_share_authorize_tencent));
		mText = (EditText) findViewById(R.id.weibo_confirm_text);
		mText.setText(bd.getString("m_msg"));
		findViewById(R.id.weibo_confirm_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		if (mType == 1) {
			// A missing or expired token falls through to the sign-in below.
			if (WeiboAuthorizeActivity.accessToken != null && WeiboAuthorizeActivity.accessToken.isSessionValid()) {
				postToSina();
				return;
			}
		} else if (mTencentAuth != null) {
			postToTencent();
			return;
		}
		Intent intent = new Intent(this, WeiboAuthorizeActivity.class);
		intent.putExtra("m_type", mType);
		if (mType != 1) {
			// Only the Tencent sign-in gets an OAuthV2 to fill in, built from the app key and
			// redirect URL.
			intent.putExtra("m_auth", new OAuthV2(TENCENT_CLIENT_ID, TENCENT_REDIRECT_URL));
		}
		startActivityForResult(intent, REQUEST_AUTHORIZE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_AUTHORIZE) {
			return;
		}
		if (mType == 1) {
			// Sina's sign-in keeps its token in WeiboAuthorizeActivity and closes without a result.
			if (WeiboAuthorizeActivity.accessToken != null && WeiboAuthorizeActivity.accessToken.isSessionValid()) {
				postToSina();
			}
		} else if (resultCode == WeiboAuthorizeActivity.RESULT_CODE && data != null) {
			mTencentAuth = (OAuthV2) data.getSerializableExtra("oauth");
			postToTencent();
		}
	}

	private void postToSina() {
		// A new StatusesAPI is built from the current token on each post and kept in
		// WeiboAuthorizeActivity's static field.
		WeiboAuthorizeActivity.statusesAPI = new StatusesAPI(WeiboAuthorizeActivity.accessToken);
		WeiboAuthorizeActivity.statusesAPI.update(mText.getText().toString(), null, null, new RequestListener() {
			public void onComplete(String response) {
				shared(true);
			}

			public void onError(WeiboException e) {
				shared(false);
			}
		});
	}

	private void postToTencent() {
		// TAPI.add returns whether the post succeeded, and it runs on the calling thread: the UI
		// thread, from a click or a result.
		shared(new TAPI().add(mTencentAuth, mText.getText().toString()));
	}

	private void shared(final boolean ok) {
		// The Sina listener may be called off the UI thread, so the toast and finish are posted to
		// it.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(WeiboConfirmActivity.this, ok ? "分享成功" : "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
				// Only success closes the screen; on failure the text stays for another try.
				if (ok) {
					finish();
				}
			}
		});
	}
}
