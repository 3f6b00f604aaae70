/*
 * Shows one health news item in a WebView, with buttons to favorite it in a local database, share
 * its URL and send a like through a remote engine. onCreate wires the views and the database, then
 * init reads the item's id, title, URL and like state from the intent extras. init sets both
 * button images and posts DATA_NEWS_DETIAL_GET to the handler, which calls loadNewsDetail to load
 * the URL. Web callbacks drive the loading view and the bottom bar, and a reload re-runs init. On
 * back, the like outcome is returned to the caller as the "mmszan" extra.
 */
package com.valbeno.mobile.healthmms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthMmsContentActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, HealthMmsRemoteEngineListener, HCNavigationTitleView.HCNavigationTitleViewListener
{

	private ListView lvMms;
	private ProgressBar pbMmsList;
	private ProgressBar pbDetail = null;
	private ProgressBar pbDetailBg = null;
	private RelativeLayout rlNewsDetailDefaultBg = null;
	private ImageView ibtnHome;
	private ImageView ibtnBack;
	private TextView tvTitle;
	
	HealthMmsMainListActivity.PaginationAdapter m_mmsItem_adapter = null;

	private WebView wvNewsDetail = null;
	/**
	 * Id, title and URL of the shown item are filled from the extras in init and used by the
	 * favorite, share and like actions.
	 */
	private String singleNewsId = "";
	private String singleNewsTitle = "";
	
	private String m_mms_url = "";
	/**
	 * Like state as text: "1" means already liked, and OnSetMmsZanOK sets it so that later taps
	 * only show a notice.
	 */
	private String m_mms_good = "";
	private String m_mms_goodnum = "";

	private HealthMmsDbService dbService;
	
	// flag of webview load error
	private boolean bWebLoadError = false;
	
	private Button btMmsFavorite = null;
	private Button btMmsShare = null;
	private Button btMmsDing = null;
	
	private String[] array_channel_newsid = null;
	private String[] array_channel_newstitle = null;
	
	private int current_channel_newsIndex = 0;
	
	private int viewNums = 0;
	private TextView tvCurrentTotalNum = null;
	List<HealthMmsContentInfo> mMmsContentList;
	
	final Activity context = this;
	
	private float xdpi;
	private float ydpi;
	private float density;
	private int densityDPI;
	private int screenWidth;
	
	/**
	 * isPush and isZt are read only in onDestroy, to decide whether to step the WebView back;
	 * isZan is what onBackPressed reports.
	 */
	private boolean isPush = false;
	private boolean isZt = false;
	private boolean isReLoad = false;
	private boolean isZan = false;
	
	private View root_container = null;
	private HCLoadingView loadingv = null;
	private HCNavigationTitleView title_bar = null;
	private HealthMmsRemoteEngine remote_engine = null;
	
	/**
	 * Message codes handled by HandleDataEvent; only DATA_NEWS_DETIAL_GET is posted here, from
	 * init.
	 */
	private final int DATA_NEWS_DETIAL_GET = 1;
	private final int DATA_NEWS_DETIAL_OK = 2;
	private final int DATA_NEWS_DETIAL_FAIL = 3;
	
	private final int DING_NEWS_OK = 4;
	private final int DING_NEWS_ERROR = 5;
	
	/**
	 * Created along with the activity on the UI thread, so each message it receives runs there
	 * after the current call returns.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	
	/**
	 * Routes the back and navigation buttons by view id: back goes through onBackPressed so a
	 * result is set, and the right navigation button goes home.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtnBack:
				onBackPressed();
				break;
			case R.id.main_navigation_left_button:
				onBackPressed();
				break;
			case R.id.main_navigation_right_button:
				homeAction();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on the UI thread for each handler message. The GET case shows the progress bar before
	 * loadNewsDetail starts the page load. The other cases hide the bar or show a short centered
	 * toast.
	 */
	void HandleDataEvent(Message in_msg)
	{
		Toast toast = null;
		
		switch (in_msg.what)
		{
		case DATA_NEWS_DETIAL_GET:
			pbDetail.setVisibility(View.VISIBLE);
			
			// start load single news detail info
			loadNewsDetail(in_msg.getData().getString("news_id"));
			break;
		case DATA_NEWS_DETIAL_OK:
			pbDetail.setVisibility(View.INVISIBLE);
			break;
		case DATA_NEWS_DETIAL_FAIL:
			pbDetail.setVisibility(View.INVISIBLE);
			// show tips
			toast = Toast.makeText(getApplicationContext(),"" , Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case DING_NEWS_OK:			
			
			// show tips
			toast = Toast.makeText(getApplicationContext(),"" , Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case DING_NEWS_ERROR:			
			
			// show tips
			toast = Toast.makeText(getApplicationContext(),"" , Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android requires window features to be
		// requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.healthmms_content);		

		root_container = (View)findViewById(R.id.healthmms_root_container);
		// A failure here is swallowed, so the screen still opens with the layout's own background.
		try{
			// 获取背景色图片
			Bitmap tmp = SQAObject.readBitMap(getApplicationContext(), R.drawable.jkzc_main_bg);
			
			// 设置主框架的背景色为统一的图片
			BitmapDrawable bd = new BitmapDrawable(tmp);
			root_container.setBackgroundDrawable(bd);
			
		}
		catch(Exception e)
		{
			
		}
		

		// navigation bar init
		title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);		
		title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		title_bar.setRightButtonParams(null, R.drawable.main_navigation_home_bg, 45);
		title_bar.showLeftButton(true);
		title_bar.setTitle("健康资讯");
		
		loadingv = (HCLoadingView)findViewById(R.id.healthmms_loading_status);
		// When the loading view asks for a reload, onReload runs and re-runs init.
		loadingv.registerReloadListener(this);
		
		pbDetail = (ProgressBar)findViewById(R.id.main_load_progressbar);
		
		// 初始化设置按钮
		btMmsFavorite = (Button)findViewById(R.id.btn_detail_favorite);
		btMmsShare = (Button)findViewById(R.id.btn_detail_share);
		btMmsDing = (Button)findViewById(R.id.btn_detail_ding);
		
		rlNewsDetailDefaultBg = (RelativeLayout)findViewById(R.id.news_detail_bottom2);
		// The bottom bar stays hidden until the page reaches 100% without a recorded error.
		rlNewsDetailDefaultBg.setVisibility(View.INVISIBLE);
		
		// 初始化webview
		wvNewsDetail = (WebView)findViewById(R.id.mms_detail_webview);
        // Color 0 is fully transparent, which lets the root background show through the page.
        wvNewsDetail.setBackgroundColor(0);
        
        // 获取数据库对象
		dbService = new HealthMmsDbService(this);
	
		init();
	}
	
	/**
	 * Can run more than once (from onCreate and again from onReload), so each call re-reads the
	 * extras and resets both button images. Expects the intent to carry extras, including the
	 * serialized "mms_content" list.
	 */
	private void init() {
			
			Intent intent = getIntent();
			mMmsContentList = (ArrayList<HealthMmsContentInfo>)intent.getExtras().getSerializable("mms_content");
			// This message from m_handler's pool later carries the extras bundle as its data.
			Message msg = m_handler.obtainMessage();
			Bundle bd = this.getIntent().getExtras();
			if (bd != null){
				singleNewsId = bd.getString("mms_id");
				singleNewsTitle = bd.getString("news_title");
				m_mms_url = bd.getString("mms_url");
				m_mms_good = bd.getString("mms_good");
				m_mms_goodnum = bd.getString("mms_goodnum");
				
				
			}
			// 检查news id存在性选择收藏按钮状态
			if(singleNewsId != null && singleNewsId.length() > 0 && dbService.checkNewsId(singleNewsId))
				btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favoriteok2);
			else
				btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favorite2);
			
			// 挺的状态设置
			if(m_mms_good != null && m_mms_good.equalsIgnoreCase("1"))
				btMmsDing.setBackgroundResource(R.drawable.healthmms_zanok2);
			else
				btMmsDing.setBackgroundResource(R.drawable.healthmms_zan2);
			
			// Posting the message instead of calling loadNewsDetail directly defers the page load
			// until after onCreate has returned.
			msg.setData(bd);
			msg.what = DATA_NEWS_DETIAL_GET;
			m_handler.sendMessage(msg);
		}
	/**
	 * Starts a fresh page load: it clears the error flag, shows the loading view, installs the web
	 * and chrome clients, applies the settings and loads m_mms_url. The two clients share
	 * bWebLoadError: an error sets it, and at progress 100 it decides whether the page counts as
	 * shown.
	 */
	public void loadNewsDetail(final String in_news_id)
	{		
		// web view loading
		Log.d("webview", "loading begin");
		
		// reset load error flag
		bWebLoadError = false;
		
		// 显示loading
		loadingv.show();
		// The loading status stays visible until onProgressChanged reaches 100 without a recorded
		// error.
		loadingv.showLoadingStatus();
		
		// Links tapped inside the page load in this same WebView and not in a browser, because the
		// method loads the URL itself and returns true.
		wvNewsDetail
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view, String url) {
                    		
                        WebSettings webSettings = view.getSettings();
                         
                        Log.d("webview", "loading");
                        
                        isReLoad = true;
                        
                        webSettings
                                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕

                         view.getSettings().setJavaScriptEnabled(true);
                         view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                         
                        view.loadUrl(url);

                        return true;

                    }

                    // Switches the loading view to its network message and sets bWebLoadError, so
                    // the 100% progress callback keeps that message instead of hiding it.
                    @Override
                    public void onReceivedError(WebView view,
                            int errorCode, String description,
                            String failingUrl)
                    {
                        Toast.makeText(HealthMmsContentActivity.this, "load error！", 1);
                        
						           // loading
                        loadingv.show();
		                    loadingv.showNetworkInfo();
						
                        Log.d("webview", "load error!!!");
                        
                        bWebLoadError = true;
                    }
                });
        wvNewsDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            		Log.d("webview", "load progress:" + Integer.toString(progress));
                // Activity.setProgress uses a range of 0 to 10000, so WebView progress 45 is sent
                // as 4500.
                context.setProgress(progress * 100);

                // At 100 the flag is consumed: after an error it is reset and the network message
                // stays; otherwise the bottom bar appears and the loading view hides.
                if (progress == 100)
                {
                	pbDetail.setVisibility(View.INVISIBLE);
                    if (bWebLoadError)
                    {
                        bWebLoadError = false;
                    } else
                    {
                    	rlNewsDetailDefaultBg.setVisibility(View.VISIBLE);
                    	loadingv.hide();
                    }

                }

            }

            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl)
            {
                Toast.makeText(HealthMmsContentActivity.this,
                        "load error！", 1);
               
                Log.d("webview", "load error 2");
                
                loadingv.showNetworkInfo();
                
            }
        });
		
        // The same single-column layout and JavaScript settings as in shouldOverrideUrlLoading,
        // applied here for the first page.
        WebSettings webSettings = wvNewsDetail.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕

         wvNewsDetail.getSettings().setJavaScriptEnabled(true);
         wvNewsDetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
         
         // m_mms_url comes from the "mms_url" extra read in init.
         wvNewsDetail.loadUrl(m_mms_url);
         
         // Records the x position on touch down. Returning false leaves every event to the
         // WebView, so scrolling and links still work.
         wvNewsDetail.setOnTouchListener(new View.OnTouchListener() {
             float x1 = 0;
             float x2 = 0;

             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 switch (event.getAction()) {
                 case MotionEvent.ACTION_DOWN:
                      x1 = event.getX();  //当手指按下的时候  
                      System.out.println("ACTION_DOWN  x1 : " + x1);  
                     break;
                 case MotionEvent.ACTION_UP:
                     break;
                 case MotionEvent.ACTION_MOVE:
                                                 
                     break;
                 default:
                     break;
                 }

                 return false;
             }
         });
	}
	
	/**
	 * Dispatches by the id of the tapped view. Favorite toggles the item's record in the local
	 * database and swaps the button image. Share opens ValbeNoShareActivity with the URL as
	 * "m_share_msg". Like sends a request unless m_mms_good is already "1".
	 */
	public void onNewsDetailClick(View target)
	{
		Toast toast = null;
		switch(target.getId()){
		case R.id.ibtnBack:
			onBackPressed();
			break;
		
		case R.id.btn_detail_favorite:
			// With a null id nothing is saved; otherwise checkNewsId decides whether this tap
			// removes or adds the record.
			if (singleNewsId != null)
			{
				if (dbService.checkNewsId(singleNewsId))
				{
					// 删除数据记录
					dbService.delete(singleNewsId);
					
					// 收藏按钮状态修改
					btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favorite2);
					
					toast = Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.healthmms_unfavorite) , Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
				}
				else
				{
					// 添加数据记录
					dbService.add(singleNewsId, singleNewsTitle, m_mms_url);
					
					// 收藏按钮状态修改
					btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favoriteok2);
					
					toast = Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.healthmms_favorite) , Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			break;
		case R.id.btn_detail_share:
			Intent intent = new Intent(HealthMmsContentActivity.this, ValbeNoShareActivity.class); 
			Bundle bd = new Bundle();
			bd.putString("m_share_msg", m_mms_url);
			intent.putExtras(bd);
	        startActivity(intent);
			break;
		case R.id.btn_detail_ding:

			// show tips
			if (m_mms_good != null && m_mms_good.equalsIgnoreCase("1")) // 已赞
			{
				toast = Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.healthmms_zanok) , Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// Returns instead of breaking, so no request is sent for an item that is already
				// liked.
				return;
			}
			
			HealthMmsRequestMmsZanParam param = new HealthMmsRequestMmsZanParam();
			
			param.mmsId = singleNewsId;
			// isZan is sent as the text "1".
			param.isZan = Integer.toString(1);
			// A new engine is created for each request and kept in the field so that onDestroy can
			// cancel it. The outcome arrives through OnSetMmsZanOK or OnSetMmsZanFalied.
			remote_engine = new HealthMmsRemoteEngine();
			remote_engine.listener = this;
			remote_engine.setMmsZan(param);
				
			break;
		default:
				break;
		}
	}


	/**
	 * Required by HealthMmsRemoteEngineListener; this screen issues only the like request.
	 */
	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
		
	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
		pbMmsList.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
		
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {
		
	}

	/**
	 * Storing "1" in m_mms_good sends later taps to the already-liked branch, and isZan makes
	 * onBackPressed report "mmszan" as "1".
	 */
	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {
		isZan = true;
		btMmsDing.setBackgroundResource(R.drawable.healthmms_zanok2);
		m_mms_good = "1";
		Toast toast = Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.healthmms_zan) , Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {
		// The button image is left unchanged, so the user can tap again, and the caller is told
		// "0" unless a later attempt succeeds.
		isZan = false;
		Toast toast = Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.healthmms_failed) , Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Steps the WebView back one page when it has history and isPush is false, or when isZt is
		// set.
		if(!isPush && wvNewsDetail.canGoBack()){
			wvNewsDetail.goBack();
		}else if(isZt && wvNewsDetail.canGoBack()){
			wvNewsDetail.goBack();
		}
		
		// MMS因为使用了remote engine对象，所以要判断如果不为空，需要手动关闭
		if (remote_engine != null)
		{
			// The field is set only once a like request is made, hence the null check.
			remote_engine.cancel();
			remote_engine = null;
		}
		
		// 清理资源
		HCResourceMngr.clearnResource(this);
	}

	@Override
	public void onReload() {
		// Re-runs init, which re-reads the extras and posts a new load message.
		onRefresh();
	}
	
	// 刷新内容
	public void onRefresh()
	{
		// 重新初始化数据
		init();
	}	
	
	
	private void homeAction()
	{
		// CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity in the task and
		// finishes the activities above it; finish() also closes this one.
		Intent it = new Intent(this, MainActivity.class);
		
		// 设置启动模式，退回首页
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		startActivity(it);
		
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		// The caller gets RESULT_OK with "mmszan" set to "1" only if a like succeeded during this
		// visit. An item that arrived already liked (m_mms_good "1" in the extras) reports "0".
		Intent intent = new Intent();
		if(isZan == true)
			intent.putExtra("mmszan", "1");
		else
			intent.putExtra("mmszan", "0");
        this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		homeAction();
	}
	
	 /**
	  * Passes every message to HandleDataEvent on the thread where the handler was created.
	  */
	 private class DataGetEventHandler extends Handler
	    {	
				@Override
	        public void handleMessage(Message msg) {
					HandleDataEvent(msg);
				}	    	
	    }
}
