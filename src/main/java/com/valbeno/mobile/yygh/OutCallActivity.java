/*
 * Shows one doctor's profile and upcoming appointment slots, then sends a tapped slot to login,
 * membership or booking confirmation depending on the account. onCreate reads the hospital,
 * section and doctor from the launching intent and queues a request into DataGetEventHandler. That
 * request drives a fixed chain of worker threads: doctor info, then photo, then schedule. Each
 * thread reports back by message, so views are only touched on the main thread. The workers write
 * shared fields (m_detail_info, mBitmap) that the handler reads after the matching OK message, and
 * a local database table records favorite doctors.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.personalcenter.OpenMemberActivity;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutCallActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener , HCLoadingView.HCLoadingViewListener
{
	private AsyncImageLoader asyncImageLoader;
	private Bitmap mBitmap;
	
	private ArrayList<HashMap<String, Object>> m_ArrayList;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there; the worker
	 * threads report only through this handler.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	/**
	 * Message codes come in request, success and failure triples: schedule (6–8), doctor info
	 * (9–11) and photo (12–14). HandleDataEvent switches on them.
	 */
	private final int DATA_EVT_TIME_GET = 6;
	private final int DATA_EVT_TIME_OK = 7;
	private final int DATA_EVT_TIM_FAIL = 8;
	private final int DOCTOR_INFO_GET_REQ = 9;
	private final int DOCTOR_INFO_GET_OK = 10;
	private final int DOCTOR_INFO_GET_FAIL = 11;
	private final int DOCTOR_IMG_GET_REQ = 12;
	private final int DOCTOR_IMG_GET_OK = 13;
	private final int DOCTOR_IMG_GET_FAIL = 14;
	
	private ProgressDialog m_dialog = null;
	
	private outCallListAdapter m_ScheduleAdapter = null;
	private OutcallDateGetThread m_outcall_thread = null;
	private DoctorInfoGetThread m_doctor_thread = null;
	private DoctorImageGetThread m_docImg_thread = null;

	/**
	 * Schedule from the last successful load; its order matches the list rows, so onItemClick
	 * indexes it by row position.
	 */
	private List<DoctorOutcallDate> m_orgin_outcall = new ArrayList<DoctorOutcallDate> ();
	private ListView m_lv_expert = null;
	private String m_hospitalID = "";
	private String m_hospitalName = "";
	/**
	 * Filled in place by the info worker and read on the main thread only after DOCTOR_INFO_GET_OK
	 * arrives.
	 */
	private DoctorDetailInfo m_detail_info = new DoctorDetailInfo();
	private String m_selected_sectionID = "";
	private String m_selected_sectionName = "";
	private String m_selected_doctorID = "";
	private String m_selected_outcall = "";
	
	private TextView m_tvDoctorInfo = null;
	String strDoctorID = "";
	String strDoctorName = "";
	String strDoctorTitle = "";
	private TextView m_tvDoctorTime = null;
	private TextView m_tvAppointTime = null;
	private ImageView mdocImgView = null;

	private Button m_btn_reserve = null;
	private ValbeNoDBAdapter db = null;
	
	
	
	private ImageButton imgBtnCollect = null;
	private ImageButton imgBtnCollectUndo = null;
	
	private HCLoadingView  loading_v =null;
	private ImageButton  reload_button =null;
	private Button btn_bac = null;
	private ProgressBar outcallPro = null;
	private int  mAccountIsVip = 0;
	private String m_str_account = "";
	/**
	 * Set in onDestroy; once true, handleMessage drops every message, so a late worker reply never
	 * reaches the views.
	 */
	private boolean m_destroyed = false;
	private class DataGetEventHandler extends Handler
	{
		public DataGetEventHandler()
		{
			
		}
		@Override
		public void handleMessage(Message msg)
		{
			if(!m_destroyed)
			{
				HandleDataEvent(msg);
			}
		}
	}
	private void dismissDialog()
	{
		if(m_dialog.isShowing())
		{
			m_dialog.dismiss();
		}
	}
	/**
	 * Runs one step of the load chain per message: info request, info result, photo request, photo
	 * result, schedule request, schedule result. A failed info lookup skips the photo and goes
	 * straight to the schedule. Photo success and photo failure both continue to the schedule, so
	 * only a schedule failure stops the chain and shows the network notice.
	 */
	void HandleDataEvent(Message in_msg)
	{
		switch(in_msg.what)
		{
			case DATA_EVT_TIME_GET:
				{
					outcallPro.setVisibility(View.VISIBLE);
					
					// Uses the section and doctor read in onCreate; the worker answers with
					// DATA_EVT_TIME_OK or DATA_EVT_TIM_FAIL.
					m_outcall_thread = new OutcallDateGetThread(m_selected_sectionID, m_selected_doctorID);
					m_outcall_thread.start();
				}
				break;
			case DATA_EVT_TIME_OK:
				{
					
					loading_v.hide();
					outcallPro.setVisibility(View.INVISIBLE);
					m_outcall_thread = null;
					// The worker put its freshly filled list in obj; it replaces the previous
					// schedule before the rows are rebuilt from it.
					m_orgin_outcall = (List<DoctorOutcallDate>) in_msg.obj;
					fillSpinnerAdapter(m_ScheduleAdapter, getOutCall(m_orgin_outcall));
					// fillSpinnerAdapter has already set the new adapter, so the height is
					// measured from the new rows.
					setListViewHeightBasedOnChildren(m_lv_expert);
					m_tvAppointTime.setText("温馨提示：预约挂号需提前2-7天预约，并提交订单");
					m_tvDoctorTime.setText("出诊时间："); 
					// With no open slots, a dialog is shown and its button closes the activity.
					if(m_orgin_outcall.isEmpty())
					{
						loading_v.hide();
						outcallPro.setVisibility(View.INVISIBLE);
						new AlertDialog.Builder(this).setMessage("此专家近期预约挂号已满......").setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
								public void onClick(DialogInterface dialog, int which)
								{
									finish();
								}
						}).show();
					}
				}
				break;
			case DATA_EVT_TIM_FAIL:
				{
					// The loading view stays on screen with its network notice; the chain stops
					// here until the reload button restarts it.
					loading_v.show();
					loading_v.showNetworkInfo();
					outcallPro.setVisibility(View.INVISIBLE);
					m_outcall_thread = null;
				}
				break;
			case DOCTOR_INFO_GET_REQ:
				{
					loading_v.show();
					loading_v.showLoadingStatus();
					outcallPro.setVisibility(View.VISIBLE);
					
					m_doctor_thread = new DoctorInfoGetThread(m_selected_doctorID);
					m_doctor_thread.start();
				}
				break;
			case DOCTOR_INFO_GET_OK:
				{
					loading_v.hide();
					outcallPro.setVisibility(View.INVISIBLE);	
					m_doctor_thread = null;
					// An empty introduction is replaced below by a placeholder that names the
					// doctor.
					String strIntro = "专家介绍:" + "\n" + m_detail_info.m_str_doctorIntro;
					if(m_detail_info. m_str_doctorIntro.equalsIgnoreCase(""))
					{
						strIntro = "专家介绍:" + "\n" +"正在完善数据，暂无" + strDoctorName + "专家的介绍";
					}
					
					
					m_tvDoctorInfo.setText(strIntro);
					// The photo URL comes from the same m_detail_info that the info worker just
					// filled.
					m_handler.sendEmptyMessage(DOCTOR_IMG_GET_REQ);
				}
				break;
			case DOCTOR_INFO_GET_FAIL:
				{
					// The introduction is cleared and the photo step is skipped, because its URL
					// would come from the failed lookup.
					m_doctor_thread = null;
					m_tvDoctorInfo.setText("");
					m_handler.sendEmptyMessage(DATA_EVT_TIME_GET);
				}
				break;
			case DOCTOR_IMG_GET_REQ:
				{
					String strImgUrl = m_detail_info.m_str_doctorImgUrl;
					m_docImg_thread = new DoctorImageGetThread(strImgUrl);
					m_docImg_thread.start();
				}
				break;
			case DOCTOR_IMG_GET_OK:
				{
					m_docImg_thread = null;
					
					// mBitmap was set by the photo worker before it posted this message.
					mdocImgView.setImageBitmap(mBitmap);
					
					m_handler.sendEmptyMessage(DATA_EVT_TIME_GET);				
				}
				break;
			case DOCTOR_IMG_GET_FAIL:
				{
					m_docImg_thread = null;
					
					// Fallback image used when the download or the decode gave null.
					mdocImgView.setImageResource(R.drawable.reserve_none_doctor);
					
					m_handler.sendEmptyMessage(DATA_EVT_TIME_GET);
				}
				break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("OutCallActivity[begin]");
		Intent data = getIntent();
		// getExtras() must be non-null here. The doctor_id extra feeds both the load chain and the
		// favorites table.
		m_selected_sectionID = data.getExtras().getString("section_id");
		m_selected_sectionName = data.getExtras().getString("section_name");
		m_hospitalID = data.getExtras().getString("hospital_id");
		m_hospitalName = data.getExtras().getString("hospital_name");
		m_selected_doctorID = data.getExtras().getString("doctor_id");
		strDoctorID = data.getExtras().getString("doctor_id");
		strDoctorName = data.getExtras().getString("doctor_name");
		strDoctorTitle = data.getExtras().getString("doctor_title");
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.reserve_outcall); 
		TextView tvTitle = (TextView)findViewById(R.id.doctor_name);
		tvTitle.setText(strDoctorName);
		
		loading_v = (HCLoadingView) findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		outcallPro = (ProgressBar)findViewById(R.id.main_load_progressbar);
		reload_button = (ImageButton)findViewById(R.id.reload_button);
		reload_button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Restarts the whole chain synchronously from the info step; the worker reads
				// m_selected_doctorID, not this bundle.
				Message msg = m_handler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putString("doctor_id", m_selected_doctorID);
				msg.setData(bd);
				msg.what = DOCTOR_INFO_GET_REQ;
				HandleDataEvent(msg);
			}
		});
		
		btn_bac = (Button)findViewById(R.id.button_bac);
		btn_bac.setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					// Swaps pressed and released backgrounds; returning false lets the button's
					// normal click handling still run.
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.main_navigation_back_p);
					}
					else if(event.getAction() == MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.main_navigation_back_n);
					}
					return false;
				}
		});	
		
		db = new ValbeNoDBAdapter(this);		
		// Opened here and closed in onDestroy; the startup check and both favorite handlers use
		// it.
		db.open();
		
		asyncImageLoader = new AsyncImageLoader();
		
		imgBtnCollect = (ImageButton) findViewById(R.id.button_favorite);
		imgBtnCollectUndo = (ImageButton) findViewById(R.id.button_favoriteundo);
		
		// A kept doctor opens with 取消收藏 shown.
		Cursor cursor = db.queryDoctorId(strDoctorID);
		if(cursor.getCount() > 0)
		{
			imgBtnCollect.setVisibility(View.GONE);
			imgBtnCollectUndo.setVisibility(View.VISIBLE);
		}
		cursor.close();
		
		m_ArrayList = new ArrayList<HashMap<String, Object>>();
		m_lv_expert = (ListView)findViewById(R.id.lvsector);
		m_lv_expert.setOnItemClickListener(this);
		m_lv_expert.setOnScrollListener(this);
		mdocImgView = (ImageView)findViewById(R.id.doctor_img);
		m_tvDoctorInfo = (TextView)findViewById(R.id.doctor_intro);//专家介绍
		m_tvDoctorTime = (TextView)findViewById(R.id.doctor_time);//坐诊时间
		m_tvAppointTime = (TextView)findViewById(R.id.appointtime_reminder);
		// Starts the load chain by queueing the info request, so it runs after onCreate returns.
		Message msg = m_handler.obtainMessage();
		Bundle bd = new Bundle();
		bd.putString("doctor_id", m_selected_doctorID);
		msg.setData(bd);
		msg.what = DOCTOR_INFO_GET_REQ;
		m_handler.sendMessage(msg);
	}
	public void OnBackClick(View target)
	{
		this.finish();
	}
	/**
	 * Toggles the favorite: the visible button swaps first, then the table is updated. Adding
	 * inserts only when no row exists for the doctor, so repeated taps never store a duplicate.
	 * Removing shows the toast only if the delete reports success.
	 */
	public void OnFavoriteClick(View target)
	{
		switch(target.getId())
		{
			case R.id.button_favorite:
				imgBtnCollect.setVisibility(View.GONE);
				imgBtnCollectUndo.setVisibility(View.VISIBLE);
				Cursor cursor = db.queryDoctorId(strDoctorID);	
				if(cursor.getCount() == 0)
				{				
					db.insertTitle(strDoctorID, strDoctorName, strDoctorTitle,  m_hospitalID,  m_hospitalName,  m_selected_sectionID,  m_selected_sectionName);											 
					Toast.makeText(getApplicationContext(),  "成功收藏", Toast.LENGTH_LONG).show();
				}
				cursor.close();			
				break;
			case R.id.button_favoriteundo:
				imgBtnCollect.setVisibility(View.VISIBLE);
				imgBtnCollectUndo.setVisibility(View.GONE);
				if(db.deleteFavoriteTitle(strDoctorID))
				{
					Toast.makeText(getApplicationContext(),  "成功取消收藏", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}	
	}
	/**
	 * Books the tapped slot, using the position to index m_orgin_outcall, which lines up with the
	 * rows built by getOutCall. A user with no stored account goes to LoginActivity with the
	 * booking details and flag "1". A logged-in non-member gets a dialog leading to
	 * OpenMemberActivity, and a member goes to AppointConfirmActivity. The adapter view and row
	 * view are not read, which lets reserve pass null.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{	
		if(m_orgin_outcall.isEmpty())
		{}
		else
		{
			DoctorOutcallDate tmp = m_orgin_outcall.get(arg2);
			String strDate = tmp.getDate();
			String strDatePart = tmp.getDatePart();
			// Schedule text for the next screen; for example date D, part P and weekday W give "D
			// P [W]", spaced differently from the row label.
			String strSchedule = tmp.getDate() + "  ";
			strSchedule += (tmp.getDatePart() + " [");
			strSchedule += (tmp.getWeekday() + "]");
	
			m_str_account = ((ValbeNoApplication) getApplication()).getStringValue("account");
			
			getIntent();
					  // The membership flag is refreshed only when account info is loaded;
					  // otherwise the field keeps its previous value.
					  if(ValbeNoApplication.mAccountInfo != null )
					  {
						  mAccountIsVip = ValbeNoApplication.mAccountInfo.mIsVip;
					  }
			if(m_str_account.length() > 0)
			{
				if(mAccountIsVip == 0)	
				{
					new AlertDialog.Builder(this).setMessage("您目前还不是会员，该功能仅针对会员开放。点击确定进入开通会员页面，取消则返回。").setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
						public void onClick(DialogInterface dialog, int which)
						{
							 Intent intent = new Intent(OutCallActivity.this, OpenMemberActivity.class);
				             startActivity(intent); 
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						}).show();
				
				}
				else
				{
					Intent it = new  Intent(this, AppointConfirmActivity.class);
		              Bundle bd = new Bundle();
		              bd.putString("hospital_id", m_hospitalID);
		              bd.putString("hospital_name", m_hospitalName);
		              bd.putString("section_id", m_selected_sectionID);
		              bd.putString("section_name", m_selected_sectionName);
		              bd.putString("doctor_id", strDoctorID);
		              bd.putString("doctor_name", strDoctorName);
		              bd.putString("doctor_title", strDoctorTitle);
		              bd.putString("date", strDate);
		              bd.putString("part", strDatePart);  
		              bd.putString("schedult", strSchedule);
		              it.putExtras(bd);
		              // Started with request code 0.
		              startActivityForResult(it,0);
					
				}
		
			}
			else
			{
					// 点击"预约"时如果未登录，跳转至登陆页面
					Intent it = new Intent(getApplicationContext(), LoginActivity.class);
					Bundle bd = new Bundle(); 
					bd.putString("hospital_id", m_hospitalID);
					bd.putString("hospital_name", m_hospitalName);
					bd.putString("section_id", m_selected_sectionID);
					bd.putString("section_name", m_selected_sectionName);
					bd.putString("doctor_id", strDoctorID);
					bd.putString("doctor_name", strDoctorName);
					bd.putString("doctor_title", strDoctorTitle);
					bd.putString("date", strDate);
					bd.putString("part", strDatePart);  
					bd.putString("schedult", strSchedule);
					it.putExtra("flag", "1");
					it.putExtras(bd);
					startActivity(it);

			}
			// Press feedback for the first view with this id in the activity layout; returning
			// false keeps its click listener working.
			m_btn_reserve = (Button)findViewById(R.id.btnreserve);
			m_btn_reserve.setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View arg0, MotionEvent arg1)
				{
					if(arg1.getAction() == MotionEvent.ACTION_DOWN)
					{
						arg0.setBackgroundResource(R.drawable.reserve_btn_time2);
					}
					else if(arg1.getAction() == MotionEvent.ACTION_UP)
					{
						arg0.setBackgroundResource(R.drawable.reserve_btn_time1);
					}
					return false;
				}
			});
		}
}
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		
	}
	public void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		
	}
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}
	/**
	 * Rebuilds the rows. m_ArrayList gets one icon/name map per string, while the new adapter is
	 * built from in_list itself and set on the list. A null list only clears m_ArrayList and keeps
	 * the current adapter.
	 */
	private void fillSpinnerAdapter(outCallListAdapter in_adapter, List<String> in_list)
	{
		m_ArrayList.clear();
 		if(m_ScheduleAdapter != null)
		{
 			m_ScheduleAdapter.notifyDataSetChanged();
		}
		if(in_list != null)
		{
			int count = in_list.size();
			for(int index = 0; index< count; index++)
			{
				String tmp = in_list.get(index);
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1.put("icon", R.drawable.reserve_outcall_listarrow);
				map1.put("name", tmp);
				m_ArrayList.add(map1);
			}
			m_ScheduleAdapter = new outCallListAdapter(this, in_list);
			m_lv_expert.setAdapter(m_ScheduleAdapter);
			m_lv_expert.requestFocus();
		}
	}
	private class DoctorInfoGetThread extends Thread
	{
		private String m_doctorCode = "";
		public DoctorInfoGetThread(String in_doctorCode)
		{
			m_doctorCode = in_doctorCode;
		}
		public void run()
		{
			// Blocking remote call that fills m_detail_info; only RESULT_CODE_OK counts as
			// success.
			ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.getDoctorInfo(m_doctorCode, m_detail_info);
			if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				m_handler.sendEmptyMessage(DOCTOR_INFO_GET_OK);
			}
			else
			{
				m_handler.sendEmptyMessage(DOCTOR_INFO_GET_FAIL);
			}
		}
	}
	private class DoctorImageGetThread extends Thread
	{
		private String m_imgurl = "";
		
		public DoctorImageGetThread(String in_imgurl)
		{
			m_imgurl = in_imgurl;
		}
		
		public void run()
		{
			// Written to the shared field before the message is sent, so the handler sees it when
			// it handles DOCTOR_IMG_GET_OK.
			mBitmap = getHttpBitmap(m_imgurl);
			
			Message msg = m_handler.obtainMessage();
			if(mBitmap!=null)
			{
				msg.what = DOCTOR_IMG_GET_OK;
			}
			else
			{
				
				msg.what = DOCTOR_IMG_GET_FAIL;
			}
			m_handler.sendMessage(msg);

		}
	}
	
	private class OutcallDateGetThread extends Thread
	{
		private String m_sectorCode = "";
		private String m_doctorCode = "";
		public OutcallDateGetThread(String in_sectionCode, String in_doctorCode)
		{
			m_sectorCode = in_sectionCode;
			m_doctorCode = in_doctorCode;
		}
		public void run()
		{
			try
			{
				// The schedule is filled into a new list on this worker thread and handed to the
				// main thread, which replaces m_orgin_outcall with it.
				List<DoctorOutcallDate> outcall = new ArrayList<DoctorOutcallDate>();
				// A return of 0 means success and any other value reports failure. If an exception
				// is thrown it is only printed, so no message is sent and the progress bar stays
				// visible.
				int ret = ValbeNoRemoteEngine.getDoctorOutcallDate(m_sectorCode, m_doctorCode, outcall);
				Message msg = m_handler.obtainMessage();
				if(ret == 0)
				{
					msg.what = DATA_EVT_TIME_OK;
					msg.obj = outcall;
				}
			else
			{
				msg.what = DATA_EVT_TIM_FAIL;
			}
			m_handler.sendMessage(msg);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
	/**
	 * Turns each schedule entry into a row label "date part  [weekday]"; for example D, P and W
	 * give "D P  [W]". Null or empty input yields an empty list, and the output keeps the source
	 * order so row positions match m_orgin_outcall.
	 */
	private List<String> getOutCall(List<DoctorOutcallDate> in_orgin_list)
	{
		List<String> tmp_list = new ArrayList<String>();
		if(in_orgin_list != null)
		{	
		int count = in_orgin_list.size();
		if(count == 0)
		{
		}
		else
		{
			for(int idx = 0; idx<count; idx++)
			{
				DoctorOutcallDate tmp = in_orgin_list.get(idx);
				String strTmp = tmp.getDate() + " ";
				strTmp += (tmp.getDatePart() + "  [");
				strTmp += (tmp.getWeekday() + "]");
				tmp_list.add(strTmp);
			}
		}
	}
	return tmp_list;
}
	/**
	 * Row adapter over the label strings. Each row's reserve button carries its position as a tag
	 * and books through reserve, so a tap on the button and a tap on the row reach the same
	 * onItemClick logic.
	 */
	private class outCallListAdapter extends BaseAdapter
	{
		private List<String> mSelfData;
		private LayoutInflater mLayoutInflater;
		public outCallListAdapter(Context context, List<String> in_list)
		{
			mSelfData = in_list;
			mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount()
		{
			return mSelfData.size();
		}
		public Object getItem(int position)
		{
			return mSelfData.get(position);
		}
		public long getItemId(int position)
		{
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				// Recycled rows are reused; the tag and listener are reset on every bind, so a
				// reused row books its current position.
				convertView = mLayoutInflater.inflate(R.layout.reserve_icon_outcall, null);
			}
			String tmp_str = mSelfData.get(position);
			ImageView img_v = (ImageView)convertView.findViewById(R.id.icon);
			TextView txt_v = (TextView)convertView.findViewById(R.id.text1);
			Button button = (Button)convertView.findViewById(R.id.btnreserve);
			//对控件添加数据
			img_v.setImageResource(R.drawable.reserve_outcall_listarrow);
			txt_v.setText(tmp_str);
			button.setTag(Integer.valueOf(position));
			convertView.setTag(Integer.valueOf(position));		
			button.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					reserve(Integer.parseInt(v.getTag().toString()));
				}
			});
			return convertView;
		}
	}
	/**
	 * Returns a decoded bitmap only when the first header field, the status line, contains "200".
	 * The image is then fetched through a second connection from openStream, and an IOException
	 * gives null.
	 */
	public static Bitmap getImage(String Url)throws Exception
	{
		Bitmap bitmap = null;
		try
		{
			URL url = new URL(Url);
			if(url.openConnection().getHeaderField(0).indexOf("200") >= 0)
				bitmap = BitmapFactory.decodeStream(url.openStream());
			}
		catch(IOException e)
		{
			
		}
		return bitmap;
	}
	
	/**
	 * Downloads and decodes an image and returns null on any failure. A malformed URL leaves
	 * myFileUrl null, so openConnection throws and the catch below returns null, which the photo
	 * worker reports as DOCTOR_IMG_GET_FAIL.
	 */
	public static Bitmap getHttpBitmap(String url)
	{
		URL myFileUrl = null;
		Bitmap bitmap=null;
		try
		{
			myFileUrl = new URL(url);
		}
		catch(MalformedURLException e)
		{
                e.printStackTrace();
        }
        try
		{
			HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
			// An image server that does not answer fails the photo step after 10 s.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// The whole body is read into memory before decoding; decodeByteArray returns null for
			// bytes it cannot decode.
			byte[] data=readStream(is);  
	           if(data!=null){  
	            bitmap=BitmapFactory.decodeByteArray(data, 0, data.length);  
	          }  
            is.close();
        }
		catch (Exception e)
		{
            e.printStackTrace();
        }
        return bitmap;
	}
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream gives a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception{  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024];  
         int len = -1;  
        while( (len=inStream.read(buffer)) != -1){  
            outStream.write(buffer, 0, len);  
        }  
       outStream.close();  
       inStream.close();  
        return outStream.toByteArray();  
  }  
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		db.close();
		
		// Messages still queued are removed, and later ones are ignored, so the handler does not
		// touch views after the activity is destroyed.
		m_destroyed = true;
		m_handler.removeCallbacksAndMessages(null);	
		HCResourceMngr.clearnResource(this);	
		SQAObject.debugMemoryInfo("OutCallActivity[end]");
	}
	/**
	 * Entry point from a row's button; the position is passed on as the clicked row.
	 */
	private void reserve(int index)
	{
		onItemClick(null, null, index, 0);
	}
	@Override
	public void onReload() {
		
	}
	
	/**
	 * Sizes the list so every row shows at once. Each row is built from the adapter and measured
	 * with unconstrained specs, and the sum plus the dividers between rows becomes the height; for
	 * example three 60 px rows with a 2 px divider give 180 + 2×2 = 184. The cast requires the
	 * list's layout params to support margins, and a 10 px top margin is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView)  
	{  
	      
	    // 获取ListView对应的Adapter     
	        ListAdapter listAdapter = listView.getAdapter();      
	        if (listAdapter == null)  
	        {     
	          return;    
	      }      
	       int totalHeight = 0;      
	      for (int i = 0, len = listAdapter.getCount(); i < len; i++)   
	      { // listAdapter.getCount()返回数据项的数目      
	          View listItem = listAdapter.getView(i, null, listView);   
	          // 计算子项View 的宽高      
	         listItem.measure(0, 0);  
	          // 统计所有子项的总高度     
	           totalHeight += listItem.getMeasuredHeight();    
	       }     
	        ViewGroup.LayoutParams params = listView.getLayoutParams();  
	          // listView.getDividerHeight()获取子项间分隔符占用的高度     
	          // params.height最后得到整个ListView完整显示需要的高度     
	          params.height = totalHeight  + listView.getDividerHeight() * (listAdapter.getCount() - 1);   
	          ((ViewGroup.MarginLayoutParams) params).setMargins(0, 10, 0, 0);
	           listView.setLayoutParams(params);   
	  }  

}
