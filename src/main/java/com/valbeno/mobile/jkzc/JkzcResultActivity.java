/*
 * Shows the result of a self-test passed in by the launching intent and lets the user favorite or
 * unfavorite it, share it, place a call, or go back to the test list. Favorite state runs through
 * messages on a main-thread handler. IS_SHOUCANG starts a thread that asks the remote engine for
 * the current state, and UPLOAD_DATA_SHOUCANG starts one that sends it. Each thread posts a result
 * message back, and only HandleDataEvent then updates isSoucang, the heart icon and a toast, so
 * network calls stay off the UI thread. Both requests need a user ID; without one, a tap on the
 * favorite button opens a login prompt instead.
 */
package com.valbeno.mobile.jkzc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.jkzc.bean.Result;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;
import com.valbeno.mobile.yygh.LoginActivity;

public class JkzcResultActivity extends Activity {
	
	
	private JkzcDbService dbService;
	
	private TextView main_navigation_title;
	private ProgressBar loadProcessbar;
	
	private Result result;
	public Bundle bundle;
	public Intent intent;
	public String typeID;
	public String title;
	public String defaultTitle;
	public String testID;
	public String userID;
	private ValbeNoApplication app = null;
	
	/**
	 * Holds the last known state: 0 after a remote check or an add succeeded, 1 otherwise; it
	 * picks the icon and is sent unchanged as the third argument of addFavorite.
	 */
	private int isSoucang = 1;// 0收藏，1取消收藏
	
	
	/**
	 * Message codes for HandleDataEvent; they start at 1, so a message left with the default what
	 * of 0 matches no case and falls to default.
	 */
	private final static int UPLOAD_DATA_SHOUCANG = 0x00000001;
	private final static int UPLOAD_DATA_SHOUCANG_OK = 0x00000002;
	private final static int UPLOAD_DATA_SHOUCANG_FAIL = 0x00000003;
	private final static int NETWORK_ERROR = 0x00000004;
	private final static int IS_SHOUCANG = 0x00000005;
	private final static int IS_SHOUCANG_RESULT = 0x00000006;
	private final static int QUXIAO_SHOUCANG_OK = 0x00000007;
	private final static int QUXIAO_SHOUCANG_FAIL = 0x00000008;
	

	
	@Override
	protected void onResume() {
		// Runs on every return to the activity, so a user who logs in through the dialog's
		// LoginActivity gets the favorite-status check when coming back.
		defaultTitle = this.getIntent().getStringExtra("default_title");
		app = (ValbeNoApplication) this.getApplication();
		if(ValbeNoApplication.mAccountInfo != null){
			userID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		// Only a non-empty ID triggers the remote status check; otherwise the icon keeps whatever
		// the layout or the last result set.
		if(userID!=null && !userID.equals("")){
			m_handler.sendEmptyMessage(IS_SHOUCANG);
		}
		
		super.onResume();
	}

	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}

	/**
	 * Built as a field with the no-arg Handler constructor, so it binds to the looper of the
	 * thread creating the activity, the main thread, and HandleDataEvent always runs there.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	
	
	/**
	 * Request codes start worker threads; result codes, posted back by those threads, update
	 * state, icon and toasts.
	 */
	private void HandleDataEvent(Message in_msg) {
		switch (in_msg.what) {
			//收藏
			case UPLOAD_DATA_SHOUCANG:
				// "".equals(userID) tolerates null, so either a missing or an empty ID shows the
				// login dialog.
				if( "".equals(userID) || userID==null){
					dialog();
				}else{
					ShoucangThread st = new ShoucangThread();
					st.start();
				}
				break;
			case UPLOAD_DATA_SHOUCANG_OK:
				Toast.makeText(JkzcResultActivity.this, R.string.jkzc_shoucang_success,
						Toast.LENGTH_SHORT).show();
				// After a confirmed add the state becomes 0 with the filled icon, so the next tap
				// sends 0.
				isSoucang = 0;
				soucangImg.setImageResource(R.drawable.jkzc_result_like_btn);
				break;
			case UPLOAD_DATA_SHOUCANG_FAIL:
				Toast.makeText(JkzcResultActivity.this, R.string.jkzc_shoucang_fail,
						Toast.LENGTH_SHORT).show();
				break;
			case NETWORK_ERROR:
				Toast.makeText(JkzcResultActivity.this, R.string.healthmms_network_error,
						Toast.LENGTH_SHORT).show();
				break;
			case QUXIAO_SHOUCANG_OK:
				Toast.makeText(JkzcResultActivity.this, R.string.jkzc_quxiao_shoucang_success,
						Toast.LENGTH_SHORT).show();
				// After a confirmed removal the state returns to 1 with the other icon.
				isSoucang = 1;
				soucangImg.setImageResource(R.drawable.jkzc_result_like_btn1);
				break;
			case QUXIAO_SHOUCANG_FAIL:
				Toast.makeText(JkzcResultActivity.this, R.string.jkzc_quxiao_shoucang_fail,
						Toast.LENGTH_SHORT).show();
				break;
			case IS_SHOUCANG:
				HasShoucangThread hst = new HasShoucangThread();
				hst.start();
				break;
			case IS_SHOUCANG_RESULT:
				// HasShoucangThread wrote isSoucang before posting this message, so the value read
				// here is the fresh one.
				if(isSoucang == 0){//已经收藏
					soucangImg.setImageResource(R.drawable.jkzc_result_like_btn);
				}else{
					soucangImg.setImageResource(R.drawable.jkzc_result_like_btn1);
				}
				break;
			default:
				break;
		}
	}
	private class ShoucangThread extends Thread {

		@Override
		public void run() {
			
			// Return codes map as 0 add succeeded, 3 removal succeeded, 1 and 2 failures, 4
			// network error; any other value leaves what at 0, which HandleDataEvent ignores, so
			// no toast appears.
			int ret = ValbeNoRemoteEngine .jkzc.addFavorite(userID, testID, isSoucang);
			
			Message msg = m_handler.obtainMessage();
			if(ret == 0){
				msg.what = UPLOAD_DATA_SHOUCANG_OK;
			}else if(ret == 1){
				msg.what = QUXIAO_SHOUCANG_FAIL;
			}else if(ret == 2){
				msg.what = UPLOAD_DATA_SHOUCANG_FAIL;
			}else if(ret == 3){
				msg.what = QUXIAO_SHOUCANG_OK;
			}else if(ret == 4){
				msg.what = NETWORK_ERROR;
			}
			m_handler.sendMessage(msg);
		}

	}
	private class HasShoucangThread extends Thread {

		@Override
		public void run() {
			
			// Only 0 counts as favorited; every other value, errors included, sets the
			// not-favorited state.
			int ret = ValbeNoRemoteEngine .jkzc.hasAddFavorite(userID, testID);
			
			Message msg = m_handler.obtainMessage();
			if(ret == 0){
				isSoucang = 0;
			}else{
				isSoucang = 1;
			}
			msg.what = IS_SHOUCANG_RESULT;
			m_handler.sendMessage(msg);
		}

	}
	
	//收藏失败弹出框
	protected void dialog() {
		// The positive button dismisses and opens LoginActivity; the negative one only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("登录成功后，方可进行收藏操作！");
		builder.setTitle("您尚未登录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent intent = new Intent(JkzcResultActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		});
		builder.create().show();
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jkzc_result);
		// getView must follow setContentView because it looks up views in that layout, and the
		// listeners set below use the fields it fills.
		dbService = new JkzcDbService(getApplication());
		getView();
		intent = getIntent();
		defaultTitle = this.getIntent().getStringExtra("default_title");
		typeID = intent.getStringExtra("typeID");
		title = intent.getStringExtra("title");
		testID = intent.getStringExtra("testID");
		main_navigation_title.setText(title);
		
		bundle = intent.getExtras();
		
		// The launching intent must carry extras with a "result" Parcelable; the name is shown
		// after two full-width spaces as an indent.
		result = (Result) bundle.getParcelable("result");
		testResultDesc.setText("　　"+result.getResultName());
		
		backbtn = (ImageView) findViewById(R.id.main_navigation_left_button);
		backbtn.setBackgroundResource(R.drawable.uni_title_redo_selector);
		backbtn.setVisibility(View.VISIBLE);
		// LayoutParams width is in pixels, so this is 100 px whatever the screen density.
		backbtn.getLayoutParams().width = 100;
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		phonebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away rather than opening the dialer, which needs the
				// CALL_PHONE permission; the number is an int appended to the "tel:" scheme.
				Intent intent = new Intent(
			               Intent.ACTION_CALL,Uri.parse("tel:"+10086));
			            startActivity(intent);
				
			}
		});
		
		
		backToListbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(JkzcResultActivity.this, QwzcMainActivity.class);
				intent.putExtra("typeID", typeID);
				intent.putExtra("default_title", defaultTitle);
				intent.putExtra("flag", "1");
				// With CLEAR_TOP, if a QwzcMainActivity is already in the task, every activity
				// above it, this one included, is finished instead of a copy being stacked; the
				// "1" flag and type travel with it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		
		fenxiangView = findViewById(R.id.fenxiang_id);
		fenxiangView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text is the result name, two spaces, "@" and a string resource, passed
				// as "m_share_msg"; the intent field is reassigned here.
				String szShare = result.getResultName()+" "+" @"+getString(R.string.main_share_end);
                
				intent = new Intent(JkzcResultActivity.this, ValbeNoShareActivity.class);
				Bundle bd = new Bundle();
				bd.putString("m_share_msg", szShare);
				intent.putExtras(bd);
				JkzcResultActivity.this.startActivity(intent);
			}
		});
		
		// The tap only posts UPLOAD_DATA_SHOUCANG; the login check and the thread start happen in
		// the handler.
		shoucangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = m_handler.obtainMessage();
				msg.what = UPLOAD_DATA_SHOUCANG;
				m_handler.sendMessage(msg);
				
			}
		});
		// The same status check as in onResume, here gated on account info rather than on userID.
		if(ValbeNoApplication.mAccountInfo != null){
			Message msg = m_handler.obtainMessage();
			msg.what = IS_SHOUCANG;
			m_handler.sendMessage(msg);
		}

		
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // 清所有资源
    	HCResourceMngr.clearnResource(this);
    }
	private ImageView backbtn;
	private TextView testResultDesc;
	private Button phonebtn;
	private Button backToListbtn;
	private View fenxiangView;
	private View shoucangBtn;
	private LinearLayout jkzc_result_main;
	private ImageView soucangImg;
	/**
	 * Fills the view fields used by onCreate and the handler; the background comes from a bitmap
	 * decoded through SQAObject.readBitMap, and the progress bar is hidden at start.
	 */
	public void getView(){
		
		BitmapDrawable mainBg = new BitmapDrawable(SQAObject
				.readBitMap(getApplicationContext(), R.drawable.jkzc_main_bg));
		jkzc_result_main = (LinearLayout) findViewById(R.id.jkzc_result_main);
		jkzc_result_main.setBackgroundDrawable(mainBg);
		
		testResultDesc = (TextView) findViewById(R.id.test_result_desc_id);
		phonebtn = (Button) findViewById(R.id.phone_btn);
		backToListbtn= (Button) findViewById(R.id.back_to_list_btn);
		main_navigation_title = (TextView) findViewById(R.id.main_navigation_title);
		
		loadProcessbar = (ProgressBar) findViewById(R.id.main_load_progressbar);
		loadProcessbar.setVisibility(View.INVISIBLE);
		
		shoucangBtn = findViewById(R.id.shoucang_id);
		
		soucangImg = (ImageView) findViewById(R.id.jkzc_soucang_img);
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jkzc_result, menu);
		return true;
	}

}
