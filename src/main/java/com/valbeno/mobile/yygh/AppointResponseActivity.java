/*
 * Shows the result screen of an appointment. onCreate hides the window title, inflates the layout
 * and loads two bitmap backgrounds. It adds a press-image swap to the home button, then copies six
 * string extras from the launching intent into fields and matching text views. The other lifecycle
 * callbacks only log, except onDestroy, which passes the activity to
 * HCResourceMngr.clearnResource. Three View-taking methods leave the screen: one finishes, one
 * goes back, and one returns to MainActivity.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class AppointResponseActivity  extends Activity {
	
	/**
	 * Tag used for every Log.d call in this activity.
	 */
	private final String TAG = "AppointResponse";
	private TextView tvTitle;
    private View id008view;
    
    //显示的列表
	private TextView m_tvHospital = null;
	private TextView m_tvSector = null;
	private TextView m_tvExpert = null;
	private TextView m_tvTitle = null;
	private TextView m_tvDate = null;
	private TextView m_tvTel = null;
	//空字符串、去时预约进来可能为空
	private String m_str_hospital = "";
	private String m_str_sector = "";
	private String m_str_expert = "";
	private String m_str_title = "";
	private String m_str_date = "";
	private String m_str_tel = "";
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Memory snapshot taken before the layout and bitmaps load, so it can be compared with the
		// one logged in onDestroy.
		SQAObject.debugMemoryInfo("AppointResponseActivity[begin]");
		
    	Intent it = getIntent();
		// requestWindowFeature must come before setContentView; once content is set, Android
		// throws when a window feature is requested.
		Log.d(TAG, "onCreate call");
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//与xml连接
		setContentView(R.layout.reserve_appoint_response);
		
		//添加标题栏文字
		tvTitle = (TextView) findViewById(R.id.main_navigation_title);
		tvTitle.setText("预约挂号");
				
		//装载柔和背景
		View m_vContainLayout = (View)findViewById(R.id.laycontain);
		// bm is reused for the second background; the first BitmapDrawable keeps its own bitmap
		// reference, so reassigning bm does not affect it.
		Bitmap bm = SQAObject.readBitMap(AppointResponseActivity.this, R.drawable.reserve_ddintrobg2);
		m_vContainLayout.setBackgroundDrawable(new BitmapDrawable(bm));

		//装载柔和背景
		View m_vSubmitLayout = (View)findViewById(R.id.submit1);
		bm = SQAObject.readBitMap(AppointResponseActivity.this, R.drawable.reserve_ddintrobg1);
		m_vSubmitLayout.setBackgroundDrawable(new BitmapDrawable(bm));
		
		//设置返回主界面按钮
		Button m_bt_Home = (Button)findViewById(R.id.btnbackhome);
		m_bt_Home.setBackgroundResource(R.drawable.reserve_btn_time1);
		// The listener only swaps images: the pressed image on ACTION_DOWN and the normal image on
		// ACTION_UP.
		m_bt_Home.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.reserve_btn_time2);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(R.drawable.reserve_btn_time1);
				}
				// Returning false leaves the event unconsumed, so the button's own touch and click
				// handling still runs after the image swap.
				return false;
			}
			
		});
		
		
		m_tvHospital = (TextView)this.findViewById(R.id.tvHospital);
		m_tvSector = (TextView)this.findViewById(R.id.tvSector);
		m_tvExpert = (TextView)this.findViewById(R.id.tvExpert);
		m_tvTitle = (TextView)this.findViewById(R.id.tvTitle);
		m_tvDate = (TextView)this.findViewById(R.id.tvSchedule);
		m_tvTel = (TextView)this.findViewById(R.id.tvTel);
		
		//传递信息
		m_str_hospital = it.getExtras().getString("hospital");
		m_str_sector = it.getExtras().getString("sector");
		m_str_expert = it.getExtras().getString("expert");
		m_str_title = it.getExtras().getString("title");
		m_str_date = it.getExtras().getString("date");
		m_str_tel = it.getExtras().getString("tel");
		
		// Values are shown exactly as received, with no formatting.
		m_tvHospital.setText(m_str_hospital);
		m_tvSector.setText(m_str_sector);
		m_tvExpert.setText(m_str_expert);
		m_tvTitle.setText(m_str_title);
		m_tvDate.setText(m_str_date);
		m_tvTel.setText(m_str_tel);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Log.d(TAG, "onStart call");
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		Log.d(TAG, "onRestart call");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.d(TAG, "onResume call");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log.d(TAG, "onPause call");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Runs after super.onDestroy, once the activity is already being torn down.
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HospitalActivity[end]");
	}
    
	//标题栏返回按钮
	public void OnBack(View v)
	{
		// Closes this screen and returns to whatever activity launched it.
		finish();
	}

	//返回首页
	public void OnHomeButtonClick(View oView)
	{
		Intent it = new Intent(getApplicationContext(), MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the activities
        // above it are removed and that instance receives the intent in onNewIntent instead of
        // being recreated.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);   
        startActivity(it);
        // Finishing here keeps this screen from staying in the back stack if MainActivity is not
        // already in the task.
        finish();
	}

	public void OnBackButtonClick(View oView)
	{
		// The default onBackPressed finishes the activity, the same result as OnBack.
		onBackPressed();
	}
}
