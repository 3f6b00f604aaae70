/*
 * Lists the hospitals of a chosen city, fetched through ValbeNoRemoteEngine, and opens
 * SectorActivity with a hospital's code and name when a row is tapped. The city name comes from
 * shared preferences and GetCode turns it into a region code. A DATA_EVT_HOSPITAL_GET message
 * carrying that code makes HandleDataEvent start a HospitalGetThread. The worker posts OK or FAIL
 * back to m_handler, tagged with itself, so only the newest request's answer is used. On OK the
 * result is copied into m_orgin_hospital_list and turned into HospitalItem rows in the same order,
 * so a list position indexes that list directly.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself is the list's click and scroll listener and the loading view's reload
 * listener; reloading by hand goes through reload_button's click handler instead.
 */
public class HospitalActivity extends Activity implements OnItemClickListener,OnItemSelectedListener,OnScrollListener,
HCLoadingView.HCLoadingViewListener{
	/**
	 * Preference file and key that keep the chosen city between launches; onCreate reads them and
	 * onActivityResult writes them.
	 */
	private final static String SETTING_INFOS = "SETTING_Infos";
	private final static String CITY_NAME = "CITY_NAME";
	private LinearLayout llUserOperation;

	private ArrayList<HashMap<String, Object>> m_ArrayList;
	String m_city="";
	private ListView m_lv_hospital = null;
	/**
	 * Rows behind the current adapter; fillSpinnerAdapter clears and refills this list in the
	 * order of m_orgin_hospital_list.
	 */
	List<HospitalItem> m_hospitalDataArray = null;
	HospitalItem hospitalItem = null;
	HospitalItemListAdapter m_hospitalItem_adapter = null;
	ValbeNoApplication app = null;

	//draw progress bar when waiting for operation
	private ProgressBar m_progress_bar = null;
	private ImageView m_select_tips = null;

	/**
	 * Result codes for hospital requests; they differ from the district codes 3 to 5, so both
	 * kinds of message can share m_handler.
	 */
	private final int DATA_EVT_HOSPITAL_GET = 6;
	private final int DATA_EVT_HOSPITAL_OK = 7;
	private final int DATA_EVT_HOSPITAL_FAIL = 8;
	
	private ProgressDialog m_dialog = null;
	/**
	 * The request whose answer is awaited; it is null when none is pending and is reset to null
	 * once its OK or FAIL is handled.
	 */
	private HospitalGetThread m_hospital_thread = null;
	/**
	 * Result of the last successful load; positions in m_lv_hospital index into it for clicks and
	 * long clicks.
	 */
	List<HospitalBriefInfo> m_orgin_hospital_list = new ArrayList<HospitalBriefInfo>();
	
	/**
	 * Each instance runs one request for one district code and posts at most one message; if the
	 * remote call throws, the catch only prints the trace and nothing is posted.
	 */
	private class HospitalGetThread extends Thread
	{
		private String m_districtCode ="";
		boolean is_thread_running = true;
		List<HospitalBriefInfo> m_result = new ArrayList<HospitalBriefInfo>();

		public HospitalGetThread(String in_districtCode)
		{
			m_districtCode = in_districtCode;
		}
		@Override
		public void run()
		{
			try{
				{
					// This worker fills its own list; the main thread copies it into the shared
					// list when DATA_EVT_HOSPITAL_OK arrives from the current request.
					m_result.clear();
					// A return value of 0 is taken as success; the list passed in is filled in
					// place.
					int ret = ValbeNoRemoteEngine.getHospitalList(m_districtCode, 
							m_result);
					Message msg = m_handler.obtainMessage();
					// Tags the message with this worker so HandleDataEvent can compare it against
					// m_hospital_thread.
					msg.obj = this;
					if(ret == 0)
					{
						msg.what = DATA_EVT_HOSPITAL_OK;
					}
					else
					{
						msg.what = DATA_EVT_HOSPITAL_FAIL;
					}	
					// m_handler delivers on the main looper, so HandleDataEvent runs on the thread
					// that owns the views.
					HospitalActivity.this.m_handler.sendMessage(msg);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void dismissDialog()
	{
		if(m_dialog.isShowing())
			m_dialog.dismiss();
	}

	/**
	 * Created without a Looper argument during field initialization, so it binds to the looper of
	 * the thread that builds the activity, which is the main thread; every message runs
	 * HandleDataEvent there.
	 */
	private class DataGetEventHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			HandleDataEvent(msg);
		}	
	}

	private DataGetEventHandler m_handler = new DataGetEventHandler();
	private SimpleAdapter m_hospitalAdapter = null;

	private int m_page_index = 0;
	private int m_page_count = 100;
	private TextView m_tv_cityname = null;
	private List<String> m_section_list = new ArrayList<String>();
	private String m_selectedHospiatlID ="";
	int iItem = 0;  //long click pos

	TextView m_tv_information = null;
	int enable_maps = 0;
	
	/**
	 * Every message first shows the loading view in its loading state; the OK branch later hides
	 * it and the FAIL branch switches it to network info. The reload button calls this method
	 * directly, while onCreate and onActivityResult post messages to m_handler.
	 */
	void HandleDataEvent(Message in_msg)
	{

		loading_v.show();
		loading_v.showLoadingStatus();

		switch(in_msg.what)
		{

		case DATA_EVT_HOSPITAL_GET:
		{
			if(m_hospital_thread != null)
			{
				// interrupt() only sets a flag, and run() never checks it. An older request can
				// therefore still finish and post its result, which is ignored because it no
				// longer matches m_hospital_thread.
				m_hospital_thread.interrupt();
				m_hospital_thread = null;
			}
			// 设置ProgressBar可见
			m_progress_bar.setVisibility(View.VISIBLE);
			m_select_tips.setVisibility(View.INVISIBLE);
			// 启动一个线程
			m_hospital_thread = new HospitalGetThread(in_msg.getData().getString("code"));
			
			loading_v.show();
			loading_v.showLoadingStatus();
			m_hospital_thread.start();
		}
		break;

		case DATA_EVT_HOSPITAL_OK:
		{
			if(in_msg.obj != m_hospital_thread)
				break;
			m_orgin_hospital_list.clear();
			m_orgin_hospital_list.addAll(((HospitalGetThread)in_msg.obj).m_result);
			// Clearing the field marks no request as pending, so a second copy of this result
			// would fail the check above.
			m_hospital_thread = null;
			
			// 结束ProgressBar可见
			loading_v.hide();
			m_progress_bar.setVisibility(View.INVISIBLE);
			m_select_tips.setVisibility(View.VISIBLE);
			// 将获得的医院列表填入列表适配器
			fillSpinnerAdapter(m_hospitalItem_adapter,getHospitalList(m_orgin_hospital_list));
			if (m_hospitalItem_adapter != null)
				m_hospitalItem_adapter.notifyDataSetChanged();

			m_lv_hospital.setEnabled(true);

			// Counts successful loads; onScroll is the only reader.
			m_page_index ++;
		}
		break;

		case DATA_EVT_HOSPITAL_FAIL:
		{
			if(in_msg.obj != m_hospital_thread)
				break;
			// 结束ProgressBar可见
			m_hospital_thread = null;
			loading_v.show();
			loading_v.showNetworkInfo();
			
			m_progress_bar.setVisibility(View.INVISIBLE);
			m_select_tips.setVisibility(View.VISIBLE);
		}
		break;

		default:
			break;
		}
	}

	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;
	private Button m_btn_menulist = null;
	private Button m_btn_map = null;
	//获取区县列表请求类
	private class DistrictGetThread extends Thread
	{
		private String m_provinceCode ="";
		public DistrictGetThread(String in_provinceCode)
		{
			m_provinceCode = in_provinceCode;
		}
		public void run()
		{
			m_orgin_district_list.clear();
			int ret = ValbeNoRemoteEngine.getDistrictList(m_provinceCode, "1", 
					m_orgin_district_list);
			Message msg = m_handler.obtainMessage();
			if(ret == 0)
			{
				msg.what = DATA_EVT_DISTRICT_OK;
			}
			else
			{
				msg.what = DATA_EVT_DISTRICT_FAIL;
			}
			m_handler.sendMessage(msg);
		}
	}	
	private DistrictGetThread m_district_thread = null;
	List<CodeStringPair> m_orgin_district_list = new ArrayList<CodeStringPair>();

	private final int DATA_EVT_DISTRICT_GET = 3;
	private final int DATA_EVT_DISTRICT_OK = 4;
	private final int DATA_EVT_DISTRICT_FAIL = 5;
	
	/**
	 * Menu ids run upward from Menu.FIRST; onOptionsItemSelected matches on them.
	 */
	private final int SMS_MENU_ID = Menu.FIRST;
	private final int EMAIL_MENU_ID = Menu.FIRST + 1;
	private final int HELP_MENU_ID = Menu.FIRST + 2;
	
	/**
	 * Used only by the reload button's handler; onCreate and onActivityResult declare local msg
	 * variables that hide this field.
	 */
	private Message msg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("HospitalActivity[begin]");
		// The framework requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reserve_hospital);

		// Mode 0 is MODE_PRIVATE.
		SharedPreferences infos = getSharedPreferences(SETTING_INFOS, 0);     
		m_city = infos.getString(CITY_NAME,"");
		app = (ValbeNoApplication)HospitalActivity.this.getApplication();
		llUserOperation=(LinearLayout)findViewById(R.id.llUserOperation);
		// An empty "user_operation_yygh" value means this screen has not been opened before, so
		// the guide overlay is shown; onAlphaViewClick stores "1" to hide it on later launches.
		if(app.getStringValue("user_operation_yygh").equals(""))//此模块第一次进入
		{			
			llUserOperation.setVisibility(View.VISIBLE);
		}
		// With no saved city the default is used; GetCode maps it to "8".
		if(m_city.equals(""))
			m_city = "南京";
		loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		reload_button = (ImageButton)findViewById(R.id.reload_button);
		
		m_progress_bar = (ProgressBar)findViewById(R.id.main_load_progressbar);
		m_select_tips = (ImageView)findViewById(R.id.btncity);
		// The click builds the same GET message as onCreate but hands it straight to
		// HandleDataEvent, so the new request starts during the click rather than after queued
		// messages.
		reload_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				msg = m_handler.obtainMessage();
				String szCode = GetCode(m_city);
				Bundle bd = new Bundle();
				bd.putString("code",szCode);
				msg.setData(bd);
				msg.what = DATA_EVT_HOSPITAL_GET;
				HandleDataEvent(msg);
			}
		});
		
		m_btn_menulist = (Button)findViewById(R.id.btnmenulist);
		m_btn_menulist.setBackgroundResource(R.drawable.main_navigation_back_bg);

		View layCity = (View)findViewById(R.id.city);
		m_tv_cityname = (TextView)findViewById(R.id.tvcityname);
		m_tv_cityname.setTextColor(Color.WHITE);
		m_tv_cityname.setText("预约挂号-"+m_city);
		// Only swaps the background for press feedback; returning false leaves the touch
		// unconsumed, so normal click handling still runs.
		layCity.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.reserve_cityname_down);
			    }
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(android.R.color.transparent);
			   	}
				return false;
			}
		});
		m_btn_map = (Button)findViewById(R.id.btnmap);
		m_btn_map.setTextColor(Color.WHITE);
		m_btn_map.setBackgroundResource(R.drawable.reserve_btn_map_background1);
		m_btn_map.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.reserve_btn_map_background2);
			    }
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(R.drawable.reserve_btn_map_background1);
			   	}
				return false;
			}
		});
		
		// Computed from the city fixed just above and sent in the first request at the end of
		// onCreate.
		String szCode = GetCode(m_city);

		m_ArrayList = new ArrayList<HashMap<String, Object>>();
		m_hospitalDataArray = new ArrayList<HospitalItem>();        
		m_lv_hospital = (ListView)findViewById(R.id.lvhospital);
		m_lv_hospital.setOnItemClickListener(this);
		m_lv_hospital.setOnScrollListener(this);

		m_lv_hospital.setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				iItem = position;
				// enable_maps starts at 0, and while it stays 0 a long press returns here before
				// any map screen is opened.
				if(enable_maps==0)
					return false;
				
				if(!m_orgin_hospital_list.isEmpty())
				{

					// iItem indexes m_orgin_hospital_list because the rows were built from it in
					// the same order.
					String strHospitalID = m_orgin_hospital_list.get(iItem).getHospitalCode();
					String strHospitalName = m_orgin_hospital_list.get(iItem).getHospitalName();

					Intent it = new Intent(HospitalActivity.this, MapsActivity.class);
					Bundle bd = new Bundle();
					bd.putString("hospital_id", strHospitalID);
					bd.putString("hospital_name", strHospitalName);
					it.putExtras(bd);
					startActivity(it);	
				}
				else
				{
					loading_v.hide();
					
					new AlertDialog.Builder(HospitalActivity.this).setMessage("很抱歉，没有可显示的医院")
					   .setPositiveButton("确定", new DialogInterface.OnClickListener() 
					   {
						public void onClick(DialogInterface dialog, int which)
						{
							return;
						}
						}).show();	
				}
				return false;
			}
		});

		// Posting, rather than calling HandleDataEvent, makes the first request run after onCreate
		// returns and all listeners are set.
		Message msg = m_handler.obtainMessage();
		Bundle bd = new Bundle();
		bd.putString("code",szCode);
		msg.setData(bd);
		msg.what = DATA_EVT_HOSPITAL_GET;
		m_handler.sendMessage(msg);
		
		// This listener, not the activity's own empty onItemSelected, is the one set on the list;
		// it records the selected position in iItem, which long presses also write.
		OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {


			 
            	@Override  
            	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)   
            	{  
            		iItem = position;
            	}  
            
           
            	@Override  
            	public void onNothingSelected(AdapterView<?> parent)   
            	{  
               
            	}  
        	};  
        	m_lv_hospital.setOnItemSelectedListener(itemSelectedListener); 
		
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Drops messages still queued on m_handler so that pending requests or results are not
		// handled after the activity is gone.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HospitalActivity[end]");
	}

	// 返回键响应事件
	public void onBackPressed()
	{
		Intent it = new Intent();
		// Ends the activity without setting a result.
		finish();
	}

	// 预约挂号页面-设置标题图片的监听
	public void OnHospitalClick(View target)
	{
		// Opens the city picker with request code 0; onActivityResult does not check the code and
		// reads "city_selected" from any result intent.
		Intent it = new Intent(getApplicationContext(), ReserveCityActivity.class);
		startActivityForResult(it,0);
	}

	// 返回键响应事件
	public void OnMenuClick(View target)
	{
		Intent it = new Intent();
		// Shares the back key's path, which finishes the activity.
		onBackPressed();
	}

	public void OnMapSearch(View target)
	{
		Intent it = new Intent(getApplicationContext(), MapInfoActivity.class);
		startActivity(it);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on every return from the picker, including returns with no data.
		loading_v.hide();
		
		if(data!=null)
		{

			Bundle bundle = data.getExtras();
			String city_selected = (String)bundle.getString("city_selected");
			// Example: choosing the city already shown returns here, so nothing is saved and no
			// reload starts.
			if(m_city.equals(city_selected))
			{
				return;
			}
			m_city =city_selected;
			m_tv_cityname.setText("预约挂号-"+m_city);
			// 将城市保存到xml文件中
			SharedPreferences infos = getSharedPreferences(SETTING_INFOS, 0);
			SharedPreferences.Editor editor = infos.edit();
			editor.putString(CITY_NAME, m_city);
			// commit writes synchronously and returns once the write is done.
			editor.commit();
			// 重新加载医院列表

			Message msg = m_handler.obtainMessage();
			Bundle bd = new Bundle();
			String szCode = GetCode(m_city);
			bd.putString("code",szCode);
			msg.setData(bd);
			msg.what = DATA_EVT_HOSPITAL_GET;
			// Posted rather than handled in place, so the request runs after this callback
			// returns.
			m_handler.sendMessage(msg);
		}
	}

	/**
	 * Clears the rows and notifies the current adapter so the old list empties first. A null list
	 * then leaves it empty with no message, an empty list shows a toast, and a non-empty list is
	 * copied in under a newly built adapter.
	 */
	private void fillSpinnerAdapter(HospitalItemListAdapter in_adapter,List<HospitalItem> in_list)
	{
		m_hospitalDataArray.clear();
		if(m_hospitalItem_adapter != null)
			m_hospitalItem_adapter.notifyDataSetChanged();
		
		if(in_list != null)
		{
			int count = in_list.size();
			if(count == 0)
			{
				loading_v.hide();
				Toast textToast = Toast.makeText(HospitalActivity.this, "正在整合医疗资源，敬请期待", Toast.LENGTH_LONG);
				textToast.show();
			}
			else
			{
				for(int index = 0;index < count;index++)
				{
					HospitalItem tmp = in_list.get(index);
					m_hospitalDataArray.add(tmp);
				}
				// A new adapter is built on every non-empty load instead of reusing the previous
				// one.
				m_hospitalItem_adapter =new HospitalItemListAdapter(this, m_hospitalDataArray,m_lv_hospital);
				m_lv_hospital.setAdapter(m_hospitalItem_adapter);	
				m_lv_hospital.requestFocus();
				
			}
		}
	}
	
	/**
	 * Builds one HospitalItem per brief info, in order, with m_city and an empty second field. A
	 * null or empty input returns an empty list, never null, which fillSpinnerAdapter treats as no
	 * hospitals.
	 */
	private List<HospitalItem> getHospitalList(List<HospitalBriefInfo> in_orgin_list)
	{
		List<HospitalItem> tmp_list = new ArrayList<HospitalItem>();
	
		if(in_orgin_list!=null)
		{
			int count = in_orgin_list.size();
			if(count != 0)
			{
				for(int idx = 0;idx < count;idx++)
				{
					HospitalItem item = new HospitalItem(m_city,"",
							in_orgin_list.get(idx).getHospitalName(),
							in_orgin_list.get(idx).getGrade(),
							in_orgin_list.get(idx).getHospitalAddress(),
							in_orgin_list.get(idx).getHospitalIntro(),
							in_orgin_list.get(idx).getHospitalCode(),
							in_orgin_list.get(idx).getTel(),
							HospitalActivity.this,
							in_orgin_list.get(idx).getPhotoUri());
					tmp_list.add(item);
				}
			}
		}
		return tmp_list;
	}

	/**
	 * The tapped position indexes m_orgin_hospital_list. Example: with city code "252", hospital
	 * id "951" opens SectorActivity with a "city_code" extra, and any other id only shows a toast.
	 * With code "8" every hospital opens SectorActivity without that extra.
	 */
	public void onItemClick(AdapterView<?> arg0,View v, int position, long id)
	{
		if(m_orgin_hospital_list.isEmpty())
			return;

		String szCode = GetCode(m_city);
		String strHospitalID = m_orgin_hospital_list.get(position).getHospitalCode();
		String strHospitalName = m_orgin_hospital_list.get(position).getHospitalName();
		
		// The five codes GetCode returns as "251" to "255" take this branch.
		if(szCode.equalsIgnoreCase("251") || szCode.equalsIgnoreCase("252") ||
				szCode.equalsIgnoreCase("253") || szCode.equalsIgnoreCase("254") ||
				szCode.equalsIgnoreCase("255"))
		{
			if(strHospitalID.equalsIgnoreCase("951"))
			{
				Intent it = new Intent(this, SectorActivity.class);
				Bundle bd = new Bundle();
				bd.putString("city_code", szCode);
				bd.putString("hospital_id", strHospitalID);
				bd.putString("hospital_name", strHospitalName);
				
				it.putExtras(bd);
				startActivity(it);	
			}
			else
			{
				Toast textToast = Toast.makeText(HospitalActivity.this, "医院正在洽谈调试中，敬请期待", Toast.LENGTH_SHORT);
				textToast.show();
			}
			return;
		}
		// Cities outside that group pass only the hospital id and name.
		Intent it = new Intent(this, SectorActivity.class);
		Bundle bd = new Bundle();
		bd.putString("hospital_id", strHospitalID);
		bd.putString("hospital_name", strHospitalName);
		
		it.putExtras(bd);
		startActivity(it);	
				
	}
	
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{	
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{
	}

	public void onScroll(AbsListView view, int first, int count, int total) 
	{
		if(total>0 && total == m_section_list.size() && total == m_page_index * m_page_count)
		{
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onReload() {
		
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu)  
	{ 
		// All three items use order 0, so they keep the order in which they are added; returning
		// true lets the menu show.
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE,SMS_MENU_ID,0,"短信分享");
		menu.add(Menu.NONE,EMAIL_MENU_ID,0,"邮件分享");
		menu.add(Menu.NONE,HELP_MENU_ID,0,"帮助");
	    return true; 
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = true;
		// The help item is consumed with no action; unknown ids return false, so other handlers
		// can still process them.
		switch (item.getItemId())
		{
		case SMS_MENU_ID:
			OnSmsClick(null);
			break;
		case EMAIL_MENU_ID:
			OnMailClick(null);
			break;
		case HELP_MENU_ID:
			break;
		default:
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Compares the name with each entry in turn using exact equals and returns the code of the
	 * first match. Example: GetCode("南京") returns "8", while a name spelled differently from the
	 * table returns an empty string. A null name throws a NullPointerException at the first
	 * comparison.
	 */
	public String GetCode(String szCity)
	{
		String szCode="";
		if(szCity.equals("安庆"))
		{
			szCode = "69";
		}
		else if(szCity.equals("蚌埠"))
		{
			szCode = "70";
		}
		else if(szCity.equals("亳州"))
		{
			szCode = "71";
		}
		else if(szCity.equals("巢湖"))
		{
			szCode = "72";
		}
		else if(szCity.equals("池州"))
		{
			szCode = "73";
		}
		else if(szCity.equals("滁州"))
		{
			szCode = "74";
		}
		else if(szCity.equals("阜阳"))
		{
			szCode = "75";
		}
		else if(szCity.equals("合肥"))
		{
			szCode = "76";
		}
		else if(szCity.equals("淮北"))
		{
			szCode = "77";
		}
		else if(szCity.equals("淮南"))
		{
			szCode = "78";
		}
		else if(szCity.equals("黄山"))
		{
			szCode = "79";
		}
		else if(szCity.equals("六安"))
		{
			szCode = "80";
		}
		else if(szCity.equals("马鞍山"))
		{
			szCode = "81";
		}
		else if(szCity.equals("宿州"))
		{
			szCode = "82";
		}
		else if(szCity.equals("铜陵"))
		{
			szCode = "83";
		}
		else if(szCity.equals("芜湖"))
		{
			szCode = "84";
		}
		else if(szCity.equals("宣城"))
		{
			szCode = "85";
		}
		else if(szCity.equals("承德"))
		{
			szCode = "111";
		}
		else if(szCity.equals("廊坊"))
		{
			szCode = "112";
		}
		else if(szCity.equals("秦皇岛"))
		{
			szCode = "113";
		}
		else if(szCity.equals("石家庄"))
		{
			szCode = "114";
		}
		else if(szCity.equals("唐山"))
		{
			szCode = "115";
		}
		else if(szCity.equals("长沙"))
		{
			szCode = "138";
		}
		else if(szCity.equals("常德"))
		{
			szCode = "139";
		}
		else if(szCity.equals("常州"))
		{
			szCode = "142";
		}
		else if(szCity.equals("淮安"))
		{
			szCode = "143";
		}
		else if(szCity.equals("连云港"))
		{
			szCode = "147";
		}
		else if(szCity.equals("南京"))
		{
			szCode = "8";
		}
		else if(szCity.equals("南通"))
		{
			szCode = "14";
		}
		else if(szCity.equals("苏州"))
		{
			szCode = "9";
		}
		else if(szCity.equals("宿迁"))
		{
			szCode = "15";
		}
		else if(szCity.equals("泰州"))
		{
			szCode = "16";
		}
		else if(szCity.equals("无锡"))
		{
			szCode = "10";
		}
		else if(szCity.equals("徐州"))
		{
			szCode = "17";
		}
		else if(szCity.equals("盐城"))
		{
			szCode = "18";
		}
		else if(szCity.equals("扬州"))
		{
			szCode = "19";
		}
		else if(szCity.equals("镇江"))
		{
			szCode = "20";
		}
		else if(szCity.equals("滨州"))
		{
			szCode = "37";
		}
		else if(szCity.equals("德州"))
		{
			szCode = "38";
		}
		else if(szCity.equals("济南"))
		{
			szCode = "39";
		}
		else if(szCity.equals("济宁"))
		{
			szCode = "145";
		}
		else if(szCity.equals("聊城"))
		{
			szCode = "40";
		}
		else if(szCity.equals("青岛"))
		{
			szCode = "41";
		}
		else if(szCity.equals("日照"))
		{
			szCode = "42";
		}
		else if(szCity.equals("泰安"))
		{
			szCode = "43";
		}
		else if(szCity.equals("威海"))
		{
			szCode = "44";
		}
		else if(szCity.equals("潍坊"))
		{
			szCode = "45";
		}
		else if(szCity.equals("烟台"))
		{
			szCode = "46";
		}
		else if(szCity.equals("淄博"))
		{
			szCode = "47";
		}
		else if(szCity.equals("东营"))
		{
			szCode = "157";
		}
		else if(szCity.equals("菏泽"))
		{
			szCode = "200";
		}
		else if(szCity.equals("临沂"))
		{
			szCode = "201";
		}
		else if(szCity.equals("杭州"))
		{
			szCode = "54";
		}
		else if(szCity.equals("温州"))
		{
			szCode = "63";
		}
		else if(szCity.equals("阿拉善盟"))
		{
			szCode = "150";
		}
		else if(szCity.equals("巴彦淖尔"))
		{
			szCode = "152";
		}
		else if(szCity.equals("包头"))
		{
			szCode = "28";
		}
		else if(szCity.equals("赤峰"))
		{
			szCode = "149";
		}
		else if(szCity.equals("鄂尔多斯"))
		{
			szCode = "155";
		}
		else if(szCity.equals("呼和浩特"))
		{
			szCode = "30";
		}
		else if(szCity.equals("呼伦贝尔"))
		{
			szCode = "153";
		}
		else if(szCity.equals("通辽"))
		{
			szCode = "32";
		}
		else if(szCity.equals("乌海"))
		{
			szCode = "33";
		}
		else if(szCity.equals("乌兰察布"))
		{
			szCode = "154";
		}
		else if(szCity.equals("锡林郭勒盟"))
		{
			szCode = "151";
		}
		else if(szCity.equals("兴安盟"))
		{
			szCode = "35";
		}
		else if(szCity.equals("上海市"))
		{
			szCode = "11";
		}
		else if(szCity.equals("银川"))
		{
			szCode = "251";
		}
		else if(szCity.equals("石嘴山"))
		{
			szCode = "252";
		}
		else if(szCity.equals("固原"))
		{
			szCode = "253";
		}
		else if(szCity.equals("中卫"))
		{
			szCode = "254";
		}
		else if(szCity.equals("吴忠"))
		{
			szCode = "255";
		}
		return szCode;
	}
	/**
	 * The smsto URI has no recipient, so the SMS app opens with only the body filled in. The View
	 * argument is not read, which is why the menu passes null.
	 */
	public void OnSmsClick(View target) {
		Uri smsToUri = Uri.parse("smsto:");    
		Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);   
		mIntent.putExtra("sms_body", "我发现了一个非常有用的软件：健康云Android手机客户端，通过它可以预约挂号、专家咨询、搜索医疗信息等；推荐您也来看看http://android.apphost.example/Client/sd/sdjk.apk");   
		startActivity(mIntent);  
	}
	/**
	 * The chooser lets the user pick the mail app; the subject and body are prefilled and the
	 * recipient extra is an empty string.
	 */
	public void OnMailClick(View target) {
		Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
		mailIntent.setType("plain/test");
		mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");  
		mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "健康云Android手机客户端");  
		mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "我发现了一个非常有用的软件：健康云Android手机客户端，通过它可以预约挂号、专家咨询、搜索医疗信息等；推荐您也来看看http://android.apphost.example/Client/sd/sdjk.apk");  
		startActivity(Intent.createChooser(mailIntent, "通过邮件分享"));  
	}
	/**
	 * Hides the guide overlay and stores "1", so the check in onCreate finds the flag set on later
	 * launches.
	 */
	public void onAlphaViewClick(View target)
	{
		llUserOperation.setVisibility(View.INVISIBLE);
		app.setStringValue("user_operation_yygh", "1");
	}
}
