/*
 * Shows the summary and question count of one self-test, then hands the loaded test to the
 * answering screen. onCreate queues GET_DATA_LIST to its own handler. Handling that message shows
 * the loading view and starts a worker thread, which fills the shared resp through the remote
 * engine and posts success or failure back to the main thread. On success the views are filled and
 * the start button is enabled. On failure the loading view shows network info, and onReload queues
 * GET_DATA_LIST again. The button is clickable only after a success, so resp is read once the
 * worker has finished writing it.
 */
package com.valbeno.mobile.jkzc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.jkzc.bean.QuesListResp;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;

public class JkzcBeginTestActivity extends Activity implements HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener
{
	public String typeID;
	public String testID;
	public String title;
	public String defaultTitle;
	private TextView testdescView;
	private TextView quesCount;
	private Button btn;
	private ImageView testImg;
	private HCLoadingView loading_v = null;
	private ScrollView svResult = null;
	private LinearLayout svInner = null;
	/**
	 * Written by GetQuesListThread off the main thread, and read on the main thread only after
	 * GET_DATA_LIST_SUCCESS arrives.
	 */
	private QuesListResp resp = new QuesListResp();
	private GetQuesListThread getQuesListThread = null;
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	private HCNavigationTitleView navigation_title = null;
	private Bundle answerBundle;
	private View testDESC_layout;
	private TextView imgLogo;
	private ImageView backbtn;

	private static final int GET_DATA_LIST = 1;
	private static final int GET_DATA_LIST_SUCCESS = 2;
	private static final int GET_DATA_LIST_FAIL = 3;
	private static final int TO_TEST_DETIAL = 4;
	
	/**
	 * Posted through the handler, so it runs after the current message finishes and the new
	 * summary text is already set.
	 */
	private Runnable mScrollToBottom = new Runnable() {
		public void run()
		{
		  svResult.fullScroll(ScrollView.FOCUS_DOWN);
		}
	};
	
	private class DataGetEventHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			HandleDataEvent(msg);
		}
	}
	
	private class GetQuesListThread extends Thread
	{
		private String testID;
		public GetQuesListThread(String testID)
		{
			this.testID = testID;
		}
		public void run()
		{
			// A return of 0 means success; any other value is treated as failure, and resp is not
			// read.
			int ret = ValbeNoRemoteEngine.jkzc.getQuesList(
					resp,testID);
			
			// The result goes back through m_handler, so every view update happens on the main
			// thread.
			Message msg = m_handler.obtainMessage();
			if (ret == 0)
			{	
				msg.what = GET_DATA_LIST_SUCCESS;
			}
			else
			{
				msg.what = GET_DATA_LIST_FAIL;
			}
			m_handler.sendMessage(msg);
		}
	}
	
	
	private void HandleDataEvent(Message in_msg)
	{
		switch(in_msg.what)
		{
		case GET_DATA_LIST:
			loading_v.show();
			loading_v.showLoadingStatus();
			navigation_title.showProgress(true);
			// A new worker is created for each request, including each reload, using the testID
			// taken from the launching intent.
			getQuesListThread = new GetQuesListThread(testID);
			getQuesListThread.start();			
			break;
			
		case GET_DATA_LIST_SUCCESS:
			loading_v.hide();
		
			// A null summary is replaced in resp itself, so the placeholder text also travels to
			// the answering screen in the bundle.
			if(resp.getTest().getTestSummary() == null)
			{
				resp.getTest().setTestSummary("请测试");
			}
			// The two leading full-width spaces act as a first-line indent for the Chinese text.
			testdescView.setText("　　"+resp.getTest().getTestSummary());	
			quesCount.setText(resp.getTest().getTestOptionsCount());
			// The type name from the server replaces the default_title that came with the intent;
			// it is forwarded when the button is clicked.
			defaultTitle=resp.getTest().getTestTypeName();
			navigation_title.showProgress(false);
			btn.setClickable(true);
			m_handler.post(mScrollToBottom);	
			break;
		case GET_DATA_LIST_FAIL:
			loading_v.showNetworkInfo();
			navigation_title.showProgress(false);
			break;
		}
	}
	
	private void getTitleView()
	{
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(title);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_title.setRightButtonParams(null, R.drawable.hl_icon_to_video_bg, 57);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jkzc_begin_test);
		Intent intent=getIntent();
		typeID=intent.getStringExtra("typeID");
		testID=intent.getStringExtra("testID");
		title=intent.getStringExtra("title");
		defaultTitle=intent.getStringExtra("default_title");
		getTitleView();
		loading_v = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loading_v.registerReloadListener(this);
		svResult = (ScrollView) findViewById(R.id.scrollView);
		svInner = (LinearLayout) findViewById(R.id. scrollViewInner);
		// The message is only handled after onCreate returns, so the view lookups below are
		// complete before the success branch uses them.
		Message msg = m_handler.obtainMessage();
		msg.what = GET_DATA_LIST;
		m_handler.sendMessage(msg);
	
		//设置背景图片
		BitmapDrawable bd = new BitmapDrawable(SQAObject.readBitMap(getApplicationContext(),R.drawable.jkzc_main_bg));
		View view = (View)findViewById(R.id.begin_test_id);
		view.setBackgroundDrawable(bd);

		testdescView=(TextView)findViewById(R.id.testDESC_id);
		testDESC_layout=(View)findViewById(R.id.testDESC_layout);
		quesCount=(TextView)findViewById(R.id.ques_count_id);
		testImg=(ImageView)findViewById(R.id.photo_img);
			
		btn=(Button)findViewById(R.id.qwzc_begin_test);
		btn.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(getApplicationContext(), JkzcAnswerQuestionActivity.class);
				intent.putExtra("typeID", typeID);
				intent.putExtra("testID", testID);
				intent.putExtra("title", title);
				intent.putExtra("default_title", defaultTitle);
				answerBundle=new Bundle();
				answerBundle.putParcelable("Test", resp.getTest());
				// The casts are needed because putParcelableArrayList accepts only ArrayList, not
				// List.
				answerBundle.putParcelableArrayList("optionsList", (ArrayList)resp.getOptionsList());
				answerBundle.putParcelableArrayList("answersList", (ArrayList)resp.getAnswersList());
				answerBundle.putParcelableArrayList("resultList", (ArrayList)resp.getResultList());
				intent.putExtras(answerBundle);
				startActivity(intent);
			}
				
		});
		// Must follow setOnClickListener, which makes the view clickable again; the success branch
		// re-enables the button.
		btn.setClickable(false);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Drops any queued result message and the pending scroll runnable, so none of them touch
		// views after the activity is destroyed.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.jkzc_begin_test, menu);
		return true;
	}

	@Override
	public void onTitleLeftButtonClick() 
	{
		// The left title button behaves exactly like the system back key.
		onBackPressed();
		
	}

	@Override
	public void OnTitleRightButtonClick() 
	{
		
		
	}
	@Override
	public void onReload() 
	{
		// Restarts the same load path that onCreate uses, including a fresh worker thread.
		Message msg = m_handler.obtainMessage();
		msg.what = GET_DATA_LIST;
		m_handler.sendMessage(msg);
		
	}

}
