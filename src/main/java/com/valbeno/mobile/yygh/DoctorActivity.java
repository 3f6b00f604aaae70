/*
 * Lists the doctors of one hospital section and opens the booking screen for the chosen doctor.
 * onCreate reads the ids and names from the intent, builds the views and posts
 * DATA_EVT_EXPERT_GET. Handling that message starts an ExpertGetThread, which calls
 * ValbeNoRemoteEngine.getDoctorList off the UI thread and posts back OK with its list or FAIL. On
 * OK the list replaces m_orgin_doctor_list, is turned into "name  title" rows and is bound to a
 * new SimpleAdapter. The reload button drives the same GET path, and onDestroy sets m_destroyed
 * and empties the handler queue so late results are dropped.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener,
		HCNavigationTitleView.HCNavigationTitleViewListener, HCLoadingView.HCLoadingViewListener
{
    private final String TAG = "TimeScheduleSelect";
    private TextView tvTitle;
    
    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * handler runs messages from the worker on the UI thread.
     */
    private DataGetEventHandler m_handler = new DataGetEventHandler();
    /**
     * Set in onDestroy and checked before each message is handled.
     */
    private boolean m_destroyed = false;
	private class DataGetEventHandler extends Handler
    {
    	@Override
    	public void handleMessage(Message in_msg)
    	{
    		// Messages that arrive after onDestroy are dropped, so their view updates never run on
    		// a dead screen.
    		if (!m_destroyed)
    		{
    			HandleDataEvent(in_msg);
    		}
    	}
    }
    /**
     * Message codes for start, success and failure; they only need to be distinct from one
     * another.
     */
    private final int DATA_EVT_EXPERT_GET = 3;
    private final int DATA_EVT_EXPERT_OK = 4;
    private final int DATA_EVT_EXPERT_FAIL = 5;
    
    private ProgressDialog m_dialog = null;
    /**
     * Stays null until the first successful load; fillSpinnerAdapter replaces it on every fill.
     */
    private SimpleAdapter m_ExpertAdapter = null;
    
    /**
     * Holds the latest worker only until it reports OK or FAIL; it is never interrupted.
     */
    private ExpertGetThread m_expert_thread = null;
    
    /**
     * Row i of the list view corresponds to entry i here, because getDoctorList builds the rows in
     * this order; onItemClick relies on that.
     */
    private List<DoctorBriefInfo> m_orgin_doctor_list = new ArrayList<DoctorBriefInfo>();
    private int m_page_index = 0;

    //候选专家列表
    private  ListView m_lv_expert = null;
    
    //科室ID、科室名称
    private String m_sectionID = "";
    private String m_sectionName = "";
    private String m_hospitalID = "";
    private String m_hospitalName = "";

    private HCLoadingView loading_v = null;
    private ImageButton reload_button = null;
    private HCNavigationTitleView navigation_bar = null;
    private ProgressBar docPro = null;
    
    /**
     * Backing rows of m_ExpertAdapter; fillSpinnerAdapter clears and refills it, so it must exist
     * before the first OK arrives.
     */
    private ArrayList<HashMap<String, Object>> m_ArrayList;
 
    private void dismissDialog()
    {
    	if (m_dialog.isShowing())
    	{
    		m_dialog.dismiss();
    	}
    }
    
    /**
     * Runs on the UI thread, both from the handler and from the reload button, which calls it
     * directly.
     */
    void HandleDataEvent(Message in_msg)
    {
    	switch(in_msg.what)
    	{
    	case DATA_EVT_EXPERT_GET:
    		loading_v.show();
    		loading_v.showLoadingStatus();
    		docPro.setVisibility(View.VISIBLE);
    		// Reads the keys "hospital" and "section", which every sender must put in the message
    		// Bundle.
    		String hospitalCode = in_msg.getData().getString("hospital");
    		String sectionCode = in_msg.getData().getString("section");
    		// Each GET starts a new thread; a reload tap while one is running starts a second, and
    		// each fills its own list.
    		m_expert_thread = new ExpertGetThread(hospitalCode, sectionCode);
    		m_expert_thread.start();
    		break;
    	case DATA_EVT_EXPERT_OK:
    		loading_v.hide();
    		docPro.setVisibility(View.INVISIBLE);
    		m_expert_thread = null;
    		// The worker filled its own list; it is copied into m_orgin_doctor_list here on the UI
    		// thread.
    		m_orgin_doctor_list.clear();
    		// obj is the ArrayList that ExpertGetThread filled; only OK messages carry it.
    		m_orgin_doctor_list.addAll((List<DoctorBriefInfo>) in_msg.obj);
    		// fillSpinnerAdapter installs a new adapter, so the notify on the next line reaches
    		// that new instance.
    		fillSpinnerAdapter(m_ExpertAdapter, getDoctorList(m_orgin_doctor_list));
    		m_ExpertAdapter.notifyDataSetChanged();
    		m_lv_expert.setEnabled(true);
    		// Counts successful loads.
    		m_page_index++;
    		// An empty result shows a dialog whose button finishes the activity, returning to the
    		// section list.
    		if(m_orgin_doctor_list.isEmpty())
    		{
    			new AlertDialog.Builder(this).setMessage("此科室尚未提供预约专家......").setPositiveButton("确定", new DialogInterface.OnClickListener() {
    				
    				@Override
    				public void onClick(DialogInterface arg0, int arg1) {
    					finish();
    					
    				}
    			}).show();
    		}
    		break;
    	case DATA_EVT_EXPERT_FAIL:
    		// On failure the loading view switches to its network message, and the list keeps
    		// whatever it showed before.
    		loading_v.show();
    		loading_v.showNetworkInfo();
    		docPro.setVisibility(View.INVISIBLE);
    		m_expert_thread = null;
    		break;
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	SQAObject.debugMemoryInfo("DoctorActivity[begin]");
    	
    	// The intent must carry section_id, section_name, hospital_id and hospital_name; a missing
    	// key gives null.
    	Intent it = getIntent();
    	
    	//获得传递来的科室ID、科室名称、医院ID、医院名称
    	m_sectionID = it.getExtras().getString("section_id");
    	m_sectionName = it.getExtras().getString("section_name");
    	m_hospitalID = it.getExtras().getString("hospital_id");
    	m_hospitalName = it.getExtras().getString("hospital_name");
    	
    	//去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reserve_sector);
        navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_sector_navigator_bar);
        navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
        tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
        tvTitle.setText(m_sectionName);
        
        loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
        loading_v.registerReloadListener(this);
        docPro = (ProgressBar)findViewById(R.id.main_load_progressbar);
        
    	reload_button = (ImageButton)findViewById(R.id.reload_button);
    	// The reload click builds the same GET message but handles it at once instead of queueing
    	// it.
    	reload_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Message msg = m_handler.obtainMessage();
    			Bundle bd = new Bundle();
    			bd.putString("hospital", m_hospitalID);
    			bd.putString("section", m_sectionID);
    			msg.setData(bd);
    			msg.what = DATA_EVT_EXPERT_GET;
    			
    			HandleDataEvent(msg);
			}
		});
        m_ArrayList =  new ArrayList<HashMap<String,Object>>();
        //专家列表
		m_lv_expert = (ListView)findViewById(R.id.lvsector);
		m_lv_expert.setOnItemClickListener(this);
		m_lv_expert.setOnScrollListener(this);
		
		//发送专家获取消息
		Message msg = m_handler.obtainMessage();
		Bundle bd = new Bundle();
		bd.putString("hospital", m_hospitalID);
		bd.putString("section", m_sectionID);
		msg.setData(bd);
		msg.what = DATA_EVT_EXPERT_GET;
		// Queued rather than handled directly, so the load starts only after onCreate returns.
		m_handler.sendMessage(msg);
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	m_destroyed = true;
    	// A null token removes every pending message and callback, including a queued OK or FAIL
    	// from a worker that is still running.
    	m_handler.removeCallbacksAndMessages(null);
    	HCResourceMngr.clearnResource(this);
    	SQAObject.debugMemoryInfo("DoctorActivity[end]");
    }
	/*
	 * 获得该科室医生信息
	 */
    private class ExpertGetThread extends Thread
	{
		private String m_hospitalCode = "";
		private String m_sectionCode = "";
		public ExpertGetThread(String in_hospitalCode, String in_sectionCode)
		{
			m_hospitalCode = in_hospitalCode;
			m_sectionCode = in_sectionCode;
		}
		@Override
		public void run()
		{
			try
			{
				//由科室ID获得所有医生列表
				ArrayList<DoctorBriefInfo> list = new ArrayList<DoctorBriefInfo>();
				// A return of 0 means success and list was filled by the callee; any other value
				// is reported as FAIL with no list.
				int ret = ValbeNoRemoteEngine.getDoctorList(m_hospitalCode, m_sectionCode, list);
				Message msg = m_handler.obtainMessage();
				if (ret == 0)
				{
					msg.what = DATA_EVT_EXPERT_OK;
					msg.obj = list;
				}
				else
				{
					msg.what = DATA_EVT_EXPERT_FAIL;
				}
				m_handler.sendMessage(msg);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				// An exception anywhere in the fetch is reported as an empty FAIL message, like a
				// nonzero return.
				m_handler.sendEmptyMessage(DATA_EVT_EXPERT_FAIL);
			}
		}
	}
	
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        //跳转到门诊订单信息界面，传递必要参数
        if(!m_orgin_doctor_list.isEmpty()) {
            String strDoctorID = m_orgin_doctor_list.get(arg2).getCode();//医生ID
            String strDoctorName = m_orgin_doctor_list.get(arg2).getName();
            String strDoctorTitle = m_orgin_doctor_list.get(arg2).getTitle();
            Intent it = new Intent(DoctorActivity.this, OutCallActivity.class);
            Bundle bd = new Bundle();
            bd.putString("hospital_id", m_hospitalID);
            bd.putString("hospital_name", m_hospitalName);
            bd.putString("section_id", m_sectionID);
            bd.putString("section_name", m_sectionName);
            bd.putString("doctor_id", strDoctorID);
            bd.putString("doctor_name", strDoctorName);
            bd.putString("doctor_title", strDoctorTitle);
            it.putExtras(bd);
            // Started with request code 0, passing the hospital, section and doctor details under
            // the keys above.
            startActivityForResult(it, 0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
	
	/**
	 * Clears the rows, notifies the old adapter, then adds one map per string holding the list
	 * icon and the text, and binds a new adapter. A null list leaves the rows empty and no new
	 * adapter is made. For example, ["A  B"] becomes one row showing icon reserve_list and text "A
	 * B".
	 */
	private void fillSpinnerAdapter(SimpleAdapter in_adapter, List<String> in_list)
	{
		m_ArrayList.clear();
		if (m_ExpertAdapter != null) {
			m_ExpertAdapter.notifyDataSetChanged();
		}
		if(in_list != null) {
			int count = in_list.size();
			for (int index = 0; index < count; index++) {
                String tmp = in_list.get(index);
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1.put("icon", R.drawable.reserve_list);
				map1.put("name", tmp);
				m_ArrayList.add(map1);
			}
			m_ExpertAdapter = new SimpleAdapter(this, m_ArrayList, R.layout.reserve_icon,
					new String[]{"icon", "name"}, new int[]{R.id.icon, R.id.text1});
			m_lv_expert.setAdapter(m_ExpertAdapter);
			m_lv_expert.requestFocus();
		}
	}
	
	/*
	 * 获得医生列表，返回格式为：（姓名  职称）
	 */
	private List<String> getDoctorList(List<DoctorBriefInfo> in_orgin_list) {
	    // Joins each doctor's name and title with two spaces, so name "A" and title "B" give "A
	    // B". A null or empty input gives an empty list.
	    List<String> tmp_list = new ArrayList<String>();
	    if(in_orgin_list != null) {
		   int count = in_orgin_list.size();
	    	if(count != 0) {
	    		for (int idx = 0; idx < count; ++idx) {
	    			tmp_list.add(in_orgin_list.get(idx).getName()+"  "
	    				+in_orgin_list.get(idx).getTitle());
	    		}
	    	}
	    }
	    return tmp_list;
	}

	//标题栏返回按钮
	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {}

	@Override
	public void onReload() {}
}
