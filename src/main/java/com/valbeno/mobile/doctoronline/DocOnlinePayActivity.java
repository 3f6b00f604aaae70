/*
 * Shows a payment web page inside the activity. onCreate sets up the title bar and loading
 * indicator, reads the "wapPayUrl" extra, places a WebView in the layout's ScrollView and loads
 * that URL. The page's progress callback hides the indicator, and onReload, registered as the
 * loading view's listener, shows the loading state again and reloads the same URL.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.R;

public class DocOnlinePayActivity extends Activity implements HCLoadingView.HCLoadingViewListener {

	private ScrollView scrollView;
	WebView m_webView = null; // 显示网页
	private String wapPayUrl = "";
	private HCLoadingView loadingv = null;// 进度条
	// 导航栏标题
	private HCNavigationTitleView navigation_title = null;

	/** 顶部标题 */
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.title_activity_doc_online_pay));
		navigation_title.showLeftButton(false);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(false);

		//正在加载样式
		loadingv = ((HCLoadingView) findViewById(R.id.sqa_loading_status));
		// Registers this activity so the loading view can call onReload.
		loadingv.registerReloadListener(this);
		loadingv.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_pay);
		getTitleView();
		// The starting intent must carry extras holding "wapPayUrl"; with no extras getExtras()
		// returns null and this line throws.
		wapPayUrl = getIntent().getExtras().getString("wapPayUrl");
		
		scrollView = (ScrollView)findViewById(R.id.subscribe_webview);
		// The WebView is built in code from the application context and added to the ScrollView,
		// not declared in the layout.
		m_webView = new WebView(getApplicationContext());
		scrollView.addView(m_webView);
		
		m_webView.getSettings().setBuiltInZoomControls(true);//启用支持缩放
		m_webView.getSettings().setSaveFormData(true);
		m_webView.getSettings().setLoadsImagesAutomatically(true);
		m_webView.getSettings().setPluginsEnabled(true);
		m_webView.getSettings().setLoadsImagesAutomatically(true);
		m_webView.getSettings().setSupportMultipleWindows(true);
		m_webView.getSettings().setPluginsEnabled(true);
		m_webView.getSettings().setLightTouchEnabled(true);
		m_webView.getSettings().setAllowFileAccess(false);// 不允许访问本地文件
		m_webView.getSettings().setJavaScriptEnabled(true);// 设置支持Js
		m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		m_webView.getSettings().setSupportZoom(true);  //可以支持缩放
		m_webView.getSettings().setSavePassword(true);
		m_webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress runs from 0 to 100; only the final value hides the indicator.
				if(progress == 100 && loadingv!=null){
					loadingv.hide();
				}
			};
		});
		m_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of passing the URL to another app.
				m_webView.loadUrl(url);
				return true;
			}
		});
		m_webView.loadUrl(wapPayUrl);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_pay, menu);
		return true;
	}

	@Override
	public void onReload() {
		// Reuses the URL saved in onCreate.
		loadingv.showLoadingStatus();
		m_webView.loadUrl(wapPayUrl);
	}

}
