/*
 * Obtains authorization for one of two microblog services, chosen by the m_type extra. Type 1 uses
 * the Weibo SDK's own authorize dialog. AuthDialogListener then stores the returned uid in the
 * application, keeps a valid token in the static accessToken and through AccessTokenKeeper, and
 * leaves with onBackPressed. Any other type reads a serialized OAuthV2 from m_auth and loads its
 * implicit-grant URL in the WebView. It watches each page start for an access_token parameter;
 * when one appears, it parses the token into that same OAuthV2 object and returns it to the
 * caller.
 */
package com.valbeno.mobile.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

public class WeiboAuthorizeActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener, HCLoadingView.HCLoadingViewListener
{
	private ValbeNoApplication app = null;
	private HCNavigationTitleView navigation_title = null;
	private HCLoadingView loadingv;
	private WebView webview;
	private String mLoadUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_authorize_activity);
		
		app = (ValbeNoApplication)this.getApplication();
		navigation_title = (HCNavigationTitleView)this.findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(this.getString(R.string.main_share_tencent_title));
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigator_cancel_t_bg, 66);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		loadingv = (HCLoadingView)this.findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
		webview = (WebView)this.findViewById(R.id.webView);
		
		init();
	}
	
	private void init()
	{
		Bundle bd = this.getIntent().getExtras();
		if(bd != null)
		{
			// getInt yields 0 when the key is missing, which takes the WebView branch.
			int mWeiboType = bd.getInt("m_type");
			if(mWeiboType == 1)
			{
				// The SDK dialog replaces the WebView flow, so the loading view is hidden at once.
				loadingv.hide();
				navigation_title.setTitle(this.getString(R.string.main_share_authorize_sina));
				mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
				mWeibo.authorize(this, new AuthDialogListener());
			}
			else
			{
				navigation_title.setTitle(this.getString(R.string.main_share_authorize_tencent));
				navigation_title.showProgress(true);
				// Required for every non-1 type; the parsed token is later written back into this
				// same instance.
				oAuth = (OAuthV2)bd.getSerializable("m_auth");
				mLoadUrl = OAuthV2Client.generateImplicitGrantUrl(oAuth);
				WebSettings webSettings = webview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true);
				webview.requestFocus();
				webview.loadUrl(mLoadUrl);
				Log.i(TAG2, "WebView Starting....");
				WebViewClient client = new WebViewClient()
				{
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon)  
					{
						Log.i(TAG, "WebView onPageStarted...");
						// For example, a redirect containing "#access_token=abc&expires_in=..."
						// gives a responseData that starts at "access_token=", which
						// parseAccessTokenAndOpenId then reads.
						if(url.indexOf("access_token=") != -1)
						{
							int start = url.indexOf("access_token=");
							String responseData = url.substring(start);
							OAuthV2Client.parseAccessTokenAndOpenId(responseData, oAuth);
							Intent intent = new Intent();
							intent.putExtra("oauth", oAuth);
							// The caller receives the filled OAuthV2 as the "oauth" extra with
							// result code 1.
							WeiboAuthorizeActivity.this.setResult(RESULT_CODE, intent);
							WeiboAuthorizeActivity.this.finish();
						}
						super.onPageStarted(view, url, favicon);
					}
					
					@Override
					public void onPageFinished(WebView view,String url)
					{
						// Both progress indicators are cleared once any page finishes loading.
						navigation_title.showProgress(false);
						loadingv.hide();
						super.onPageFinished(view,url);
					}
					
					@Override
				    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				    {
				        super.onReceivedError(view, errorCode, description, failingUrl);
				    }
					
					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
					{
						super.onReceivedSslError(view, handler, error);
					}
				};
				webview.setWebViewClient(client);
			}
		}
	}
	
	/**
	 * Static, so the token stays reachable from other classes after this activity finishes.
	 */
	public static StatusesAPI statusesAPI;
	public static Oauth2AccessToken accessToken = null;//授权令牌
	private OAuthV2 oAuth;
    private static final String REDIRECT_URL = "http://android.healthapp.example/client/app.apk";
    private static final String CONSUMER_KEY = "YOUR_SINA_APP_KEY";
    public static final String TAG = "sinasdk";
    private static final String TAG2 = "tencentsdk";
    public static final int RESULT_CODE = 1;
    
	private Weibo mWeibo;
	class AuthDialogListener implements WeiboAuthListener {
        
        @Override
        public void onComplete(Bundle values) {
        	// Saved before the token is checked, so the uid is stored even when the session turns
        	// out to be invalid.
        	app.setStringValue("sina_user_id", values.getString("uid"));
        	String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            accessToken = new Oauth2AccessToken(token, expires_in);
            // Only a valid session is persisted and closes the screen; otherwise the activity
            // stays open and shows no message.
            if (accessToken.isSessionValid()) {
                AccessTokenKeeper.keepAccessToken(WeiboAuthorizeActivity.this, accessToken);
                Toast.makeText(WeiboAuthorizeActivity.this,
                        WeiboAuthorizeActivity.this.getString(R.string.main_share_authorize_success), Toast.LENGTH_SHORT).show();
                WeiboAuthorizeActivity.this.onBackPressed();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Exceptions, errors and cancels only show a toast; the activity stays open.
            Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(WeiboDialogError e) {
            Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(getApplicationContext(), "Auth cancel", Toast.LENGTH_SHORT).show();
        }
    }
	
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

	@Override
	public void onReload() {
		navigation_title.showProgress(true);
		loadingv.showLoadingStatus();
	}
}
