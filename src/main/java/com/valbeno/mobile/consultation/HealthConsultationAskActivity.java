/*
 * Lets the user type a health question and send it to the remote consultation service, closing the
 * screen once the server accepts it. Pressing the right title button trims the text and takes a
 * title from its first 20 characters. If a user guid is stored, it posts SUMMIT_REQ to the
 * handler, which shows progress and starts SummitThread. The thread calls
 * RemoteEngine.submitUserConsulting and posts back one of three outcome codes, and the handler
 * updates the views on the main thread. The title, content and guid fields and m_outParam are
 * shared: they are written before the thread starts and read by the handler after its message
 * arrives.
 */
package com.valbeno.mobile.consultation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCNavigationTitleView.HCNavigationTitleViewListener;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.consultation.RemoteEngine.RESULT_CODE;
import com.valbeno.mobile.smartqa.SQAObject;

public class HealthConsultationAskActivity extends Activity {

	HCNavigationTitleView titleView = null;
	HCLoadingView loadingView = null;
	EditText health_consultation_ask_edit;
	// thread handler
	private static final int SUMMIT_REQ = 0;
	private static final int SUMMIT_OK = 1;
	private static final int SUMMIT_FAIL = 2;
	private static final int NETWORK_ERROR = 3;
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity, normally the main thread; that is why the view updates in HandlerSummitMessage
	 * can run there.
	 */
	private SummitHandler m_handler = new SummitHandler();
	private SummitThread m_thread = null; 
	
	private ValbeNoApplication app = null;
	/**
	 * Filled by the worker thread with the server's result message, which SUMMIT_FAIL shows to the
	 * user.
	 */
	private GeneralOutParam m_outParam = new GeneralOutParam();
	
	private String m_str_title = "";
	/**
	 * An empty value here is what the submit button treats as "not logged in", and it blocks the
	 * request.
	 */
	private String m_str_guid = "";
	private String m_str_content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("HealthConsultationAskActivity[start]");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.health_consultation_ask);
		
		app = (ValbeNoApplication) getApplication();
		m_str_guid = app.getStringValue("guid");
		
		setViewListener();
		
		//显示输入法
		InputMethodManager inputMethodManager = 
				(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		 
		// nothing has the focus yet in onCreate: the keyboard is asked for the question box
		inputMethodManager.showSoftInputFromInputMethod(health_consultation_ask_edit.getWindowToken(),  
				InputMethodManager.SHOW_FORCED);  

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops outcome messages that are already queued, so none of them is handled against views
		// of a destroyed activity.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HealthConsultationAskActivity[end]");
	}

	
	/**
	 * Runs the blocking SOAP call off the main thread, using the fields set by the button handler
	 * before SUMMIT_REQ was posted.
	 */
	private class SummitThread extends Thread {
		@Override
		public void run() {
			RESULT_CODE ret = RemoteEngine.submitUserConsulting(m_str_guid, m_str_title, m_str_content, 
					m_outParam);
			// Maps the result: OK finishes the screen, GENERIC_ERROR shows the server message, and
			// any other code (the network error) shows the network notice.
			if(ret == RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage(SUMMIT_OK);
			}
			else if(ret == RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage(SUMMIT_FAIL);
			}
			else{
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	};
	
	private class SummitHandler extends Handler {
		public void handleMessage(Message msg) {
			HandlerSummitMessage(msg);
		}
	};
	
	
	/**
	 * Runs on the handler's thread and is the only place that starts the worker or reacts to its
	 * outcome.
	 */
	private void HandlerSummitMessage(Message msg){
		
		switch (msg.what) {
		// Each request starts a fresh SummitThread; m_thread only keeps the most recent one.
		case SUMMIT_REQ:
			titleView.showProgress(true);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessageInfo("正在提交健康咨询数据,请稍等...");
			m_thread = new SummitThread();
			m_thread.start();
			break;
			
		case SUMMIT_OK:
			titleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			this.finish();
			break;
			
		// The loading view stays visible and shows the server's message instead of closing the
		// screen.
		case SUMMIT_FAIL:
			titleView.showProgress(false);
			loadingView.showMessageInfo(m_outParam.m_param_1);
			break;
			
		case NETWORK_ERROR:
			titleView.showProgress(false);
			loadingView.showNetworkInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Must run in onCreate before any of the three view fields is used, because it is what assigns
	 * them.
	 */
	private void setViewListener() {

		titleView = (HCNavigationTitleView) findViewById(R.id.health_consultation_navigator_bar);
		titleView.showLeftButton(true);
		titleView.showRightButton(true);
		
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setRightButtonParams("提交", R.drawable.find_medicine_top_sector_selector, 45);
		titleView.setTitle("提问");

		titleView.registerNavigationTitleListener(new HCNavigationTitleViewListener() {
			
			@Override
			public void onTitleLeftButtonClick() {
				finish();
			}
			
			@Override
			public void OnTitleRightButtonClick() {
				
				m_str_content = health_consultation_ask_edit.getText().toString().trim();	
				
				if(m_str_content.length() == 0){
					Toast tt = Toast.makeText(HealthConsultationAskActivity.this, "请输入需要咨询的问题!", Toast.LENGTH_SHORT);
					tt.show();
				}else{
					// The title is capped at 20 characters: a 35-character question gives its
					// first 20 characters, and a 12-character one is used whole.
					if(m_str_content.length() <= 20){
						m_str_title = m_str_content;
					}else{
						m_str_title = m_str_content.substring(0,20);
					}
					if(!m_str_guid.equals("")){
						health_consultation_ask_edit.setVisibility(View.VISIBLE);
						m_handler.sendEmptyMessage(SUMMIT_REQ);
					}else{
						loadingView.setVisibility(View.VISIBLE);
						health_consultation_ask_edit.setVisibility(View.GONE);
						loadingView.showMessageInfo("您尚未登录");
						InputMethodManager inputMethodManager = 
								(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
						inputMethodManager.hideSoftInputFromWindow( health_consultation_ask_edit
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}				
				}			
			}
		});
		
        // These lookups come after the listener is registered, which works only because the
        // listener reads them when clicked, not when created.
        loadingView = (HCLoadingView) findViewById(R.id.health_consultation_loading_status);
		
        health_consultation_ask_edit = (EditText)findViewById(R.id.health_consultation_ask_edit);
        health_consultation_ask_edit.requestFocus();
        health_consultation_ask_edit.setFocusable(true);
	}

}
