/*
 * Shows a paged, pull-to-refresh list of health consultations, with a toggle between everyone's
 * and the user's own questions, a keyword search with saved history, and a detail screen opened by
 * tapping a row. Network calls run on worker threads that post results to m_handler, and
 * HandleAnsyncMessage processes them on the UI thread as a small state machine: request codes
 * start a thread, and result codes update the views. m_healthconsul_list backs the adapter and
 * m_tmp_list holds the last page received. The flags isResumeReloadFresh and isLoadMore tell the
 * success branch whether to replace the rows or append to them. Each trigger resets m_page_index,
 * and clears the list where needed, before it sends HEALTH_CONSULT_REQ.
 */
package com.valbeno.mobile.consultation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthConsultationActivity extends Activity{
	/**
	 * 系统消息机制<br/>
	 */
    // 状态机常量
	private static final int HEALTH_CONSULT_REQ = 0;
	/**
	 * The list thread sends its result codes with itself as msg.obj, while the detail thread sends
	 * empty messages, so NETWORK_ERROR from the detail thread carries no object.
	 */
	private static final int HEALTH_CONSULT_OK  = 1;
	private static final int HEALTH_CONSULT_FAIL = 2;
	private static final int DETAIL_INFO_REQ = 3;
	private static final int DETAIL_INFO_OK  = 4;
	private static final int DETAIL_INFO_FAIL = 5;
	private static final int NETWORK_ERROR = 6;
	
	/**
	 * UI View 
	 */
	// 系统导航栏
	private HCNavigationTitleView titleView = null;
	
	// 消息反馈View
	private HCLoadingView loadingView = null;
	
	// ListView
	private XListView lv = null;
	/**
	 * Created lazily on the first successful list reply and bound to lv at that point; later
	 * replies only notify it.
	 */
	private MyAdapter adapter;
	private LayoutInflater inflater;
	// 删除按钮
	private ImageView health_consultation_edit_del;
	// 查询按钮
	private Button health_consultation_btn_search;
	// 查询编辑框
	private AutoCompleteTextView health_consultation_edit;
	
	/**
	 * 异步线程相关参数
	 */
	// handle 
	private HealthConsultHandler m_handler = new HealthConsultHandler();
	// 记录某一个健康咨询的详细信息
	private HealthConsultDetailInfo m_detail_info = new HealthConsultDetailInfo("","","");
	// 一个线程实例
	private HealthConsultGetThread m_thread = null;
	private DetailInfoGetThread m_detail_thread = null;

	/**
	 * BEGIN：数据层
	 */	
	// 一列表的健康咨询信息
	private List<HealthConsultBriefInfo> m_healthconsul_list = new ArrayList<HealthConsultBriefInfo>();
	/**
	 * The most recent page returned. It is replaced on the UI thread by the replying thread's own
	 * list, and onLoadMore reads its size to decide whether another page may exist.
	 */
	private List<HealthConsultBriefInfo> m_tmp_list = new ArrayList<HealthConsultBriefInfo>();
	private ValbeNoApplication app = null;
	// 用户登录GUID
	private String m_str_usrGuid = "";
	/**
	 * The search keyword sent with list requests; both tab switches reset it to empty.
	 */
	private String m_str_key = "";
	// 某一个健康咨询的详细信息的ID
	private String m_str_autoID = "";
	/**
	 * The date of the tapped row, forwarded to the detail screen with T replaced by a space.
	 */
	private String m_str_date = "";
	/**
	 * Page size 30; pages are numbered from 1.
	 */
	private int m_page_count = 30;
	private int m_page_index = 1;
    // 当前列表的类型（1，全部咨询；2，我的咨询）
	private int type = 0;
	/**
	 * Set by pull-refresh and load-more. It keeps the overlay and title progress hidden while
	 * requesting, and it lets the success branch clear the old rows unless isLoadMore is also set.
	 */
	private boolean isResumeReloadFresh = false;
	private boolean isLoadMore = false;
	private boolean isMyAsk = false;
	/**
	 * END：数据层
	 */

    private String[]temps = new String[]{"怀孕", "高血压", "腹泻", "糖尿病", "感冒", "前列腺"};
	/**
	 * 消息机制回调函数<br/>
	 * @param msg：消息内容<br/>
	 */
	void HandleAnsyncMessage(Message msg)
	{
		// A list reply carries its own thread; replies from a superseded request are dropped.
		if (msg.obj instanceof HealthConsultGetThread) {
			if (msg.obj != m_thread) {
				return;
			}
			m_tmp_list = ((HealthConsultGetThread) msg.obj).m_list;
		}
		switch (msg.what) 
		{
		// 请求健康咨询列表
        case HEALTH_CONSULT_REQ:
        {
        	// For pull-refresh and load-more, the overlay and title progress are left untouched.
        	if(!isResumeReloadFresh){
        		loadingView.setVisibility(View.VISIBLE);
    			loadingView.showLoadingStatus();
    			titleView.showProgress(true);
        	}
        	// m_thread is replaced before start, so any reply still arriving from an earlier
        	// thread fails the identity check above and is dropped.
        	m_thread = new HealthConsultGetThread(String.valueOf(m_page_count), String.valueOf(m_page_index), m_str_usrGuid, m_str_key);
        	m_thread.start();
            break;
        }
        // 获取健康咨询列表正确的返回结果
        case HEALTH_CONSULT_OK:
        {
        	if(!isResumeReloadFresh){
	        	titleView.showProgress(false);
        	}
        	// an earlier empty answer's notice goes with the rows
        	loadingView.setVisibility(View.GONE);
        	// Only a pull-refresh (flag set, not load-more) clears the rows here. The initial
        	// load, tab switch, search and reload paths clear the list before sending the request,
        	// and load-more keeps the rows so the new page is appended.
        	if(isResumeReloadFresh && m_healthconsul_list.size()>0 && !isLoadMore){
        		m_healthconsul_list.clear();
        	}
        	// The second check runs after the first and sets the final state. With type 1 and a
        	// 12-row page, the first check disables pull-load and the second enables it again;
        	// only type 2 with fewer than 30 rows leaves it off. With the initial type 0, both
        	// checks enable it.
        	if(m_tmp_list.size()<m_page_count && type == 1){
        		lv.setPullLoadEnable(false);
        	}else{
        		lv.setPullLoadEnable(true);
        	}
        	if(m_tmp_list.size()<m_page_count && type == 2){
        		lv.setPullLoadEnable(false);
        	}else{
        		lv.setPullLoadEnable(true);
        	}
        	
        	// The new page is appended after the existing rows.
        	if(m_tmp_list.size() > 0){
        		m_healthconsul_list.addAll(m_tmp_list);
        	}
        	
        	if(adapter == null){
        		adapter = new MyAdapter();
        		lv.setAdapter(adapter);
        	}else{
        		adapter.notifyDataSetChanged();
        	}
        	// Ends the pull indicators; the flags are then reset so the next request counts as an
        	// ordinary load.
        	onLoad();
        	isResumeReloadFresh = false;
        	isLoadMore = false;

           break;
        }
        // 获取健康咨询列表发生了错误
        case HEALTH_CONSULT_FAIL:
        	// Rows already shown are kept; only the indicators and flags are reset.
        	titleView.showProgress(false);
        	loadingView.showMessageInfo("暂无数据");
        	isResumeReloadFresh = false;
        	isLoadMore = false;
        	onLoad();
        	break;
		// 请求某一条健康咨询的详细信息
        case DETAIL_INFO_REQ:
        {
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			titleView.showProgress(true);
        	// The thread writes its result into the shared m_detail_info, which the DETAIL_INFO_OK
        	// branch reads afterwards.
        	m_detail_thread = new DetailInfoGetThread(m_str_autoID);
        	m_detail_thread.start();
        	break;
        }
		// 获取某一条健康咨询的详细内容的时候获取的是正确的返回结果
        case DETAIL_INFO_OK:
        {
        	titleView.showProgress(false);
        	loadingView.setVisibility(View.GONE);
        	Intent it = new Intent(getApplicationContext(), HealthConsultationDetailActivity.class);
        	// The date comes from the tapped list row, not from the detail reply.
        	it.putExtra("date", m_str_date.replace("T", " "));

        	it.putExtra("question", m_detail_info.m_str_Content);
        	it.putExtra("answer", m_detail_info.m_str_replay);
        	startActivity(it);
        	break;
        }
        // 获取某一条健康咨询的详细内容的时候获取的是错误的返回结果
        case DETAIL_INFO_FAIL:
        	titleView.showProgress(false);
        	loadingView.showMessageInfo("暂无数据");
        	break;
        // 出现了从server获取数据的时候网络错误
        case NETWORK_ERROR:
        	// 在内容层显示网络错误
			loadingView.showNetworkInfo();
			// 停止title上的进度条动画
			titleView.showProgress(false);
			// Only list-thread errors reset the pull state, because detail errors are sent without
			// an object.
			if (msg.obj instanceof HealthConsultGetThread) {
				isResumeReloadFresh = false;
				isLoadMore = false;
				onLoad();
			}
			break;
		default:
			break;	
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views and listeners are wired before the first request is queued, because the
		// handler branches use titleView, loadingView and lv. The queued message is handled only
		// after onCreate returns.
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("HealthConsultationActivity[start]");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.health_consultation);
		
		setViewListener();
		// 初始化LayoutInflater实例
		inflater = LayoutInflater.from(HealthConsultationActivity.this);
		
		app = (ValbeNoApplication)getApplication();
		isResumeReloadFresh = false;
		// 请求获取列表
		m_handler.sendEmptyMessage(HEALTH_CONSULT_REQ); 
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Pending messages are removed so queued replies do not reach views whose resources are
	 * released next.
	 */
	protected void onDestroy() {
		super.onDestroy();
		//destory handler
		m_handler.removeCallbacksAndMessages(null);
		
		//destory view,unbinddrawable 
		HCResourceMngr.clearnResource(this);
		
		SQAObject.debugMemoryInfo("HealthConsultationActivity[end]");
	}
	

	/**
	 * Finds every view and attaches its listeners. It must run before any message is handled,
	 * since the handler dereferences these fields.
	 */
	private void setViewListener(){
		titleView = (HCNavigationTitleView)findViewById(R.id.health_consultation_navigator_bar);
		titleView.showLeftButton(true);
		titleView.showRightButton(true);
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setProgressLoacation(100);
		titleView.setRightButtonParams("提问", R.drawable.find_medicine_top_sector_selector, 45);
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			public void onTitleLeftButtonClick() {
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instead of
				// stacking a new one, and this screen then finishes.
				Intent it = new Intent(HealthConsultationActivity.this, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();								
			}
			public void OnTitleRightButtonClick() {
				Intent it = new Intent(HealthConsultationActivity.this, HealthConsultationAskActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
			}
		});
		
		// A tab toggle built in code and centred in the title bar's root. Its label is the only
		// record of the current mode.
		Button btnButton = new Button(this);
		btnButton.setText("全部咨询");
		btnButton.setTextColor(Color.WHITE);
		btnButton.setTextSize(20.0f);
		btnButton.setCompoundDrawablePadding(10);
		btnButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.reserve_btn_city_background), null);
		btnButton.setBackgroundColor(Color.TRANSPARENT);
		btnButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.argb(30, 75, 0, 130));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(android.R.color.transparent);
				} 
				return false;
			}
		});
		btnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String temp = ((Button) v).getText().toString();
				// The label shows the current mode, and a tap switches to the other one. Switching
				// to the user's own questions needs the guid stored in the application; if it is
				// empty, a not-logged-in notice replaces the list and no request is sent.
				if(temp.equals("全部咨询")){
					((Button) v).setText("我的咨询");
					m_str_usrGuid = app.getStringValue("guid");
					if(m_str_usrGuid.equals("")){
						loadingView.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
						loadingView.showMessageInfo("您尚未登录");
						return;
					}else{
						loadingView.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					}
					// Type 2 requests by the user's guid, and the keyword is cleared so an earlier
					// search does not carry over.
					type = 2;
					m_str_key = "";
					
				}else if(temp.equals("我的咨询")){
					lv.setVisibility(View.VISIBLE);
					((Button) v).setText("全部咨询");
					type = 1;
					// Type 1 clears the guid, so the request is not tied to a user.
					m_str_usrGuid = "";
					m_str_key = "";
				}
				// The list is emptied and the page index reset before requesting, so the success
				// branch fills an empty list.
				m_healthconsul_list.clear();
				m_page_index = 1;
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				m_handler.sendEmptyMessage(HEALTH_CONSULT_REQ);
			}
		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.getRootView().addView(btnButton, layoutParams);
		
		
		/**
		 * 消息反馈View
		 */
		loadingView = (HCLoadingView)findViewById(R.id.health_consultation_loading_status);
		// Retry from the feedback view restarts from page one with an empty list.
		loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener() {
			public void onReload() {
				m_healthconsul_list.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				m_page_index = 1;
				m_handler.sendEmptyMessage(HEALTH_CONSULT_REQ);
			}
		});
		
		/**
		 * 列表资料
		 */
		lv = (XListView) findViewById(R.id.health_consultation_lv);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Page 1 is requested with the flag set, so the success branch clears the old rows
				// before adding the new ones.
				isResumeReloadFresh = true;
				m_page_index = 1;
				m_handler.sendEmptyMessage(HEALTH_CONSULT_REQ); 
			}
			@Override
			public void onLoadMore() {
				isResumeReloadFresh = true;
				isLoadMore = true;
				// Another page is requested only when the last page's size is a multiple of 30. A
				// page of 30 rows moves the index to 2 and requests it; a page of 12 disables
				// pull-load. An empty page (0 % 30 == 0) also triggers a request.
				if(m_tmp_list.size()%m_page_count==0){
					m_page_index += 1;
					m_handler.sendEmptyMessage(HEALTH_CONSULT_REQ); 
				}else{
					lv.setPullLoadEnable(false);
					isLoadMore = false;
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ( m_healthconsul_list != null && m_healthconsul_list.size() > 0 ) {

					// 保存当前所选择的列表项目的健康咨询编号（列表头部占一个位置）
					m_str_autoID = m_healthconsul_list.get(position-1).getHealthConsultID();
					m_str_date = m_healthconsul_list.get(position-1).getDate();
					// 保存完发送请求某一条健康咨询详细信息的消息
					m_handler.sendEmptyMessage(DETAIL_INFO_REQ);
				}
			}
		});
	
		
		health_consultation_edit_del = (ImageView)findViewById(R.id.health_consultation_edit_del);
		health_consultation_btn_search  = (Button)findViewById(R.id.health_consultation_btn_search);
		
		health_consultation_edit = (AutoCompleteTextView)findViewById(R.id.health_consultation_edit);
		// The clear icon is shown only while the trimmed text is non-empty.
		health_consultation_edit.addTextChangedListener(new TextWatcher() {	
			String temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				temp = health_consultation_edit.getText().toString().trim();
				if(temp.equals("")){
					health_consultation_edit_del.setVisibility(View.GONE);
				}else{
					health_consultation_edit_del.setVisibility(View.VISIBLE);
				}
				
			}
		});
		// The suggestion drop-down is anchored under the search row's layout rather than the edit
		// box.
		health_consultation_edit.setDropDownAnchor(R.id.health_consultation_rl_edit);
		// History is read only here, so searches saved later appear as suggestions the next time
		// the activity is created.
		initAutoComplete("history",health_consultation_edit);
		health_consultation_edit_del.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				health_consultation_edit.setText("");
				health_consultation_edit_del.setVisibility(View.GONE);
			}
		});
		health_consultation_btn_search.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The raw text is saved to history, while the trimmed text becomes the keyword.
				saveHistory("history",health_consultation_edit);
				m_healthconsul_list.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				m_page_index = 1;
				// 发送请求健康咨询列表的消息
				m_str_key = health_consultation_edit.getText().toString().trim();
				// 0 is HEALTH_CONSULT_REQ; the page index was already reset to 1 above.
				m_handler.sendEmptyMessage(0); 
				
				//forcing software keyboard hide
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(HealthConsultationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}
	
	/**
	 * Joins the six fixed terms and then the history entries with commas, and splits the result
	 * again. String.split drops trailing empty strings, so empty history ([""]) yields just the
	 * six terms, and history "a,b," yields the six terms followed by a and b. Duplicates are kept.
	 */
	private String[] init(String[] datas){
		StringBuilder sBuilder = new StringBuilder();
		int len = temps.length;
		for(int i = 0;i < len;i ++){
			sBuilder.append(temps[i] + ",");//固定词条放在最前面
		}
		for(int i=0;i<datas.length;i++){
			sBuilder.append(datas[i] + ",");
		}
		return sBuilder.toString().split(",");
	}
	
	/**
	 * Prepends the text and a comma when the stored string does not already contain that text plus
	 * a comma, so the newest search comes first. The value is read from field but always written
	 * under "history"; the only caller passes "history".
	 */
	private void saveHistory(String field,AutoCompleteTextView autoCompleteTextView){
		String text = autoCompleteTextView.getText().toString();
		SharedPreferences sp = getSharedPreferences("search_record",0);
		String longhistory = sp.getString(field, "");
		if(!longhistory.contains(text + ",")){
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			sp.edit().putString("history", sb.toString()).commit();
		}
	}
	
	/**
	 * Builds the suggestion list from saved history, capped at its first 50 entries. Because
	 * saveHistory prepends, these are the newest. With 60 entries, the adapter gets the first 50
	 * plus the six fixed terms, 56 suggestions in all. Gaining focus opens the drop-down at once.
	 */
	private void initAutoComplete(String field, 
			AutoCompleteTextView auto){
		SharedPreferences sp = getSharedPreferences("search_record",0);
		String longhistory = sp.getString("history", "");
		String[] hisArrays = longhistory.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,init(hisArrays));
		if(hisArrays.length > 50 ){
			String[] newArrays = new String[50];
			System.arraycopy(hisArrays, 0, newArrays, 0, 50);
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,init(newArrays));
		}
		auto.setAdapter(adapter);
		auto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView view = (AutoCompleteTextView)v;
				if(hasFocus){
					view.showDropDown();
				}
			}
		});
	}
	
	/**
	 * Ends both pull indicators, sets the refresh-time text from a string resource and re-enables
	 * the list. Every list reply path calls it.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
        String strTime = (String)getResources().getText(R.string.healthmms_refresh_time);
		lv.setRefreshTime(strTime);
		lv.setEnabled(true);
	}
	/**
	 * 健康咨询请求获取的线程类
	 */
	private class HealthConsultGetThread extends Thread
	{
		/**
		 * Request parameters, held as strings because they are passed that way to RemoteEngine.
		 */
		private String m_str_pagesize = "";
		private String m_str_pageIndex = "";
		private String m_str_usrguid = "";
		private String m_str_status = "";
		/**
		 * Filled by RemoteEngine during run, then read by the UI thread as m_tmp_list.
		 */
		private List<HealthConsultBriefInfo> m_list = new ArrayList<HealthConsultBriefInfo>();
	    HealthConsultGetThread(String in_pagesize, String in_pageindex, String in_usrguid, String in_status)
	    {
	    	m_str_pagesize = in_pagesize;
	    	m_str_pageIndex = in_pageindex;
	    	m_str_usrguid = in_usrguid;
	    	m_str_status = in_status;
	    }
	    public void run()
	    {
	    	// Each request fills its own list, which the handler takes over as m_tmp_list on the
	    	// UI thread when the reply is from the current request.
	    	// m_str_key is passed in the slot the thread names status, so the search keyword
	    	// travels through m_str_status.
	    	RemoteEngine.RESULT_CODE ret = RemoteEngine.getUserConsultingList(m_str_usrguid, m_str_pagesize, m_str_pageIndex, m_str_status, m_list);
	    	// RESULT_CODE_OK maps to success and RESULT_CODE_GENERIC_ERROR to failure; any other
	    	// code is treated as a network error. Each message carries this thread so the handler
	    	// can discard stale replies.
	    	if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK) 
	    	{
	    		m_handler.obtainMessage(HEALTH_CONSULT_OK, this).sendToTarget();
	    	}
	    	else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
	    	{
	    		m_handler.obtainMessage(HEALTH_CONSULT_FAIL, this).sendToTarget();
	    	}
	    	else
	    	{
	    		m_handler.obtainMessage(NETWORK_ERROR, this).sendToTarget();
	    	}
	    }
	}
	/**
	 * 某一条健康咨询详细内容请求获取的线程类
	 */
	private class DetailInfoGetThread extends Thread
	{
	    private String m_str_autoid = "";
	    
	    public DetailInfoGetThread(String in_autoID)
	    {
	    	m_str_autoid = in_autoID;
	    }
	    public void run()
	    {
	    	// The result is written into the activity's shared m_detail_info rather than into a
	    	// per-thread object.
	    	RemoteEngine.RESULT_CODE ret = RemoteEngine.getUserConsulting(m_str_autoid, m_detail_info);

	    	if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK) 
	    	{
	    		m_handler.sendEmptyMessage(DETAIL_INFO_OK);
	    	}
	    	else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
	    	{
	    		m_handler.sendEmptyMessage(DETAIL_INFO_FAIL);
	    	}
	    	else
	    	{
	    		m_handler.sendEmptyMessage(NETWORK_ERROR);
	    	}
	    }
	}

	/**
	 * 系统消息机制回调函数类
	 */
	private class HealthConsultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// The handler is created with the activity on the main thread, so every reply runs
			// here on the UI thread.
			HandleAnsyncMessage(msg);
		}
	}
	/**
	 * Renders m_healthconsul_list rows. getItem returns the position, not the row object.
	 */
	private class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return m_healthconsul_list != null ? m_healthconsul_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) 
			{
				holder = new ViewHolder();  
				convertView = inflater.inflate(R.layout.health_consultation_lv_item, null);
				holder.title = (TextView)convertView.findViewById(R.id.health_consultation_lv_item_title);
				holder.date = (TextView)convertView.findViewById(R.id.health_consultation_lv_item_date_value);
				holder.status = (TextView)convertView.findViewById(R.id.health_consultation_lv_item_status_value);
				convertView.setTag(holder);
			}else 
			{
				holder = (ViewHolder)convertView.getTag();
			}
			// Backgrounds alternate by position parity: even rows use the _2 selector and odd rows
			// the _1 selector.
			if (position%2==0){
				convertView.setBackgroundResource(R.drawable.health_consultation_lv_item_2_selector);
			}
            else{
            	convertView.setBackgroundResource(R.drawable.health_consultation_lv_item_1_selector);
            }
			if (m_healthconsul_list != null && m_healthconsul_list.size() > 0)
			{
				holder.title.setText(m_healthconsul_list.get(position).getQuestion());
				// The date's T separator is shown as a space, as on the detail screen.
				holder.date.setText(m_healthconsul_list.get(position).getDate().replace("T", " "));
				holder.status.setText(m_healthconsul_list.get(position).getStatus());
	        }
			
			return convertView;
		}
		class ViewHolder {
	        TextView title;
	        TextView date;
	        TextView status;
	    }
	}
	//alert dialog 
	protected void dialog() {    
		// Builds a not-logged-in prompt; confirming opens LoginActivity and cancelling only
		// dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);    
	    builder.setMessage("登录成功后，方可查看我的咨询！");    
	    builder.setTitle("您尚未登录"); 
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {         
	    	public void onClick(DialogInterface dialog, int which) {      
	            dialog.dismiss();  
	            Intent intent = new Intent();
	        	intent.setClass(HealthConsultationActivity.this,LoginActivity.class);
	    		startActivity(intent); 
	    	}  
	    });    
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {    
	    
	    	public void onClick(DialogInterface dialog, int which) {  
	    
	    		dialog.dismiss();    
	    	}    
	   });    
	    builder.create().show();    
	}
	
}
