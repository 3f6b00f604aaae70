/*
 * Shows one hospital's details, passed in as Intent extras, and loads its server record and photo
 * in the background. onCreate fills the views and posts HOSPITAL_INFO_GET_REQ to m_handler.
 * HandleDataEvent then starts HospitalInfoGetThread, and that thread's success leads to
 * HospitalImageGetThread downloading the photo named by the fetched record. Worker threads only
 * write m_hospital_info or mBitmap and post a result code, and all view changes happen in
 * HandleDataEvent on the thread that created the handler. Buttons start a phone call, the sector
 * screen or the map screen.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HospitalDetailActivity extends Activity implements HCLoadingView.HCLoadingViewListener,HCNavigationTitleView.HCNavigationTitleViewListener{
	private static final String TAG = "FindHospitalDetailActivity";
	private TextView tvTitle;
	private Bitmap mBitmap;
	/**
	 * Runs each step of the load chain on the handler's thread. A REQ code starts a worker thread,
	 * and the OK or FAIL code that thread posts back updates the views and clears the thread
	 * field.
	 */
	void HandleDataEvent(Message in_msg){
		switch(in_msg.what){
		case HOSPITAL_IMG_GET_REQ:
			{
				String strImgUrl = m_str_hospitalImgUrl;
				m_hospitalImg_thread = new HospitalImageGetThread(strImgUrl);
				m_hospitalImg_thread.start();
			}
			
			break;
		case HOSPITAL_IMG_GET_FAIL:
			{
				m_hospitalImg_thread = null;
				
				// On failure the built-in placeholder drawable is shown instead of a downloaded
				// image.
				mHospitalImgView.setImageResource(R.drawable.reserve_none_hospital);
			}
			
			break;
		case HOSPITAL_IMG_GET_OK:
			{
				m_hospitalImg_thread = null;
				
				// The image thread assigned mBitmap before posting this code, and it posts OK only
				// when mBitmap is non-null.
				mHospitalImgView.setImageBitmap(mBitmap);
			}
			
			break;
		case HOSPITAL_INFO_GET_REQ:
			{
				// The loading view and progress bar stay visible until INFO_GET_OK or
				// INFO_GET_FAIL hides them.
				loading_v.show();
				loading_v.showLoadingStatus();
				hdPro.setVisibility(View.VISIBLE);
				m_hospitalInfo_thread = new HospitalInfoGetThread(m_str_hospital_code);
				m_hospitalInfo_thread.start();
			}
			
			break;
		case HOSPITAL_INFO_GET_OK:
			{
				loading_v.hide();
				hdPro.setVisibility(View.INVISIBLE);
				m_hospitalInfo_thread = null;
				// The photo URI from the fetched record replaces the one from the "photo" extra.
				// HOSPITAL_IMG_GET_REQ is posted only here, so the image is downloaded only after
				// the record loads.
				m_str_hospitalImgUrl = m_hospital_info.m_photoUri;
				m_handler.sendEmptyMessage(HOSPITAL_IMG_GET_REQ);
			}
			
			break;
		case HOSPITAL_INFO_GET_FAIL:
			{	
			loading_v.hide();
			hdPro.setVisibility(View.INVISIBLE);
				m_hospitalInfo_thread = null;
				// Without a record no image request is posted, so the placeholder remains.
				mHospitalImgView.setImageResource(R.drawable.reserve_none_hospital);
			}
			
			break;
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate call");
		Intent it = getIntent();
		// getStringExtra returns null for a missing extra without throwing, so this catch does not
		// cover that case; a null tel or city code is set to empty just after it.
		try{
			m_str_hospital_code = it.getStringExtra("code");
			m_str_hospital_name = it.getStringExtra("name");
			m_str_hospital_intro = it.getStringExtra("intro");
			m_str_hospital_tel = it.getStringExtra("tel");
			m_str_hospital_address = it.getStringExtra("address");
			
			m_str_hospitalImgUrl = it.getStringExtra("photo");
			m_str_city_code = it.getStringExtra("cityCode");
		}
		catch(Exception e){
			m_str_hospital_code = "";
			m_str_hospital_name = "";
			m_str_hospital_intro = "";
			m_str_hospital_tel = "";
			m_str_hospital_address = "";
			m_str_hospitalImgUrl = "";
			m_str_city_code = "";
		}
		if(m_str_hospital_tel == null)
			m_str_hospital_tel = "";
		if(m_str_city_code == null)
			m_str_city_code = "";
		SQAObject.debugMemoryInfo("HospitalDetailActivity[begin]");
		// requestWindowFeature has to run before setContentView or Android throws. The custom
		// navigation bar then takes the place of the system title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reserve_hospital_detail);
		navigation_bar = (HCNavigationTitleView)this.findViewById(R.id.reserve_hospitaldetail_navigator_bar);
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		navigation_bar.setRightButtonParams(null, R.drawable.reserve_btn_map_background1, 45);
		navigation_bar.showRightButton(true);
		tvTitle = (TextView)findViewById(R.id.sqa_navigation_title);
		tvTitle.setText(m_str_hospital_name);
		loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		
		hdPro  = (ProgressBar) findViewById(R.id.main_load_progressbar);
		reload_button = (ImageButton)this.findViewById(R.id.reload_button);
		
		Button m_bt_Phone = (Button)findViewById(R.id.btnPhone);
		Button m_btn_Checksec = (Button)findViewById(R.id.btnChecksec);
		Button m_bt_PhoneHospital = (Button)findViewById(R.id.btnPhoneHospital);

		Button m_img_mapHospital = (Button)findViewById(R.id.sqa_navigation_right_button);
		// Each touch listener swaps between the pressed and normal drawables on down and up. It
		// returns false, leaving the event unconsumed so the button's click handling still runs.
		m_img_mapHospital.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN)
				{
					arg0.setBackgroundResource(R.drawable.reserve_btn_map_background2);
				}
				else if(arg1.getAction() == MotionEvent.ACTION_UP){
					arg0.setBackgroundResource(R.drawable.reserve_btn_map_background1);
				}
				return false;
			}
		});
		
		// The call-hospital button is made visible when a non-empty telephone extra was given.
		if(m_str_hospital_tel.length() > 0)
			m_bt_PhoneHospital.setVisibility(View.VISIBLE);
	

		// m_str_city_code was made non-null above, so these comparisons cannot throw. Outside the
		// five listed cities the visibility set above is kept.
		if((m_str_city_code.equalsIgnoreCase("银川")==true) || (m_str_city_code.equalsIgnoreCase("石嘴山")==true) || (m_str_city_code.equalsIgnoreCase("固原")==true) ||  (m_str_city_code.equalsIgnoreCase("吴忠")==true) ||  (m_str_city_code.equalsIgnoreCase("中卫")==true)){
		// in these cities the booking buttons are only shown for hospital 951
		if(m_str_hospital_code.equalsIgnoreCase("951") == false){
			
			m_bt_Phone.setVisibility(View.INVISIBLE);
			m_btn_Checksec.setVisibility(View.INVISIBLE);
			m_bt_PhoneHospital.setVisibility(View.INVISIBLE);
		}
		}
		m_bt_Phone.setBackgroundResource(R.drawable.reserve_btn_now_normal);
		m_bt_Phone.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN)
				{
					arg0.setBackgroundResource(R.drawable.reserve_btn_now_press);
				}
				else if(arg1.getAction() == MotionEvent.ACTION_UP){
					arg0.setBackgroundResource(R.drawable.reserve_btn_now_normal);
				}
				return false;
			}
		});
		m_btn_Checksec.setBackgroundResource(R.drawable.reserve_btn_sec_normal);
		m_btn_Checksec.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN)
				{
					arg0.setBackgroundResource(R.drawable.reserve_btn_sec_press);
				}
				else if(arg1.getAction() == MotionEvent.ACTION_UP){
					arg0.setBackgroundResource(R.drawable.reserve_btn_sec_normal);
				}
				return false;
			}
		});
		m_bt_PhoneHospital.setBackgroundResource(R.drawable.reserve_diala);
		m_bt_PhoneHospital.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN)
				{
					arg0.setBackgroundResource(R.drawable.reserve_diala_press);
				}
				else if(arg1.getAction() == MotionEvent.ACTION_UP){
					arg0.setBackgroundResource(R.drawable.reserve_diala);
				}
				return false;
			}
		});
		
		
		
		m_tv_hospital = (TextView)findViewById(R.id.tvHospital);
		m_tv_introduction = (TextView)findViewById(R.id.id003);		
		m_tv_address = (TextView)findViewById(R.id.tvAddress);
		m_tv_tel = (TextView)findViewById(R.id.tvTel);
		
		
		 
		mHospitalImgView = (ImageView)findViewById(R.id.hospital_img);
		
		m_tv_hospital.setText(m_str_hospital_name);
		
		m_tv_introduction.setText(m_str_hospital_intro);
		
		// GetIntroString replaces the plain introduction with a version that has a heading line
		// and a trailing newline.
		m_tv_introduction.setText(GetIntroString());
		m_tv_address.setText("地址:\n"+m_str_hospital_address+"\n");
	

		m_tv_tel.setText("联系电话:\n"+ Html.fromHtml("<u>"+m_str_hospital_tel+"</u>")+"\n\n");
		// Starts the load chain. The message is queued on this same thread, so the handler runs it
		// only after onCreate returns.
		m_handler.sendEmptyMessage(HOSPITAL_INFO_GET_REQ);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart call");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart call");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume call");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause call");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HospitalDetailActivity[end]");
	}
	@Override
	public void onReload() {
		
	}
	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, and it needs the
	 * CALL_PHONE permission. The number here is fixed and is not taken from the extras.
	 */
	public void OnPhoneButtonClick(View target) {
		String strPhone =  "tel:"+"10086";
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(strPhone));
		startActivity(intent);
	}

	/**
	 * SectorActivity receives the hospital code and name under "hospital_id" and "hospital_name".
	 */
	public void OnChacksecClick(View target) {
		Intent it = new Intent(this, SectorActivity.class);
		Bundle bd  = new Bundle();
		bd.putString("hospital_id", m_str_hospital_code);
		bd.putString("hospital_name",m_str_hospital_name);
		it.putExtras(bd);
		startActivity(it);

	}

	public void OnBackPress(View target){
		
		finish();
		
	}
	
	
	
	/**
	 * Dials the number from the "tel" extra, the same number shown in m_tv_tel.
	 */
	public void OnPhoneHospitalButtonClick(View target) {
		String strPhone =  "tel:"+m_str_hospital_tel;
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(strPhone));
		startActivity(intent);
	}

	/**
	 * MapInfoActivity receives only the hospital name, under "name". The target parameter is not
	 * read.
	 */
	public void OnMapHospital(View target){
		
		
		Intent intent = new Intent(this, MapInfoActivity.class);
		intent.putExtra("name", m_str_hospital_name);
		startActivity(intent);
	}
	
	/**
	 * Returns the intro heading, a newline, the introduction text and a trailing newline. For an
	 * empty introduction the result is the heading followed by two newlines.
	 */
	private String GetIntroString(){
		String strSep = "\n";
		String strIntro = "医院介绍:"+strSep+m_str_hospital_intro+strSep;
		String strAddress = "地址:"+strSep+m_str_hospital_address+strSep+strSep;
		String strTel = "联系电话:"+strSep+m_str_hospital_tel+strSep+strSep;
		
		
		return strIntro;
	}

	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}
	
	@Override
	public void OnTitleRightButtonClick() {
		// loading_v fills only the View parameter, which OnMapHospital does not read.
		OnMapHospital(loading_v);
	}
	/**
	 * The field is initialised while the activity is constructed on the main thread, so the
	 * handler, and with it HandleDataEvent, runs on that thread's looper.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}
	
	/**
	 * Message codes for m_handler. Each REQ is answered by one OK or FAIL from the matching worker
	 * thread.
	 */
	private final int HOSPITAL_IMG_GET_REQ = 12;
	private final int HOSPITAL_IMG_GET_OK = 13;
	private final int HOSPITAL_IMG_GET_FAIL = 14;
	private final int HOSPITAL_INFO_GET_REQ = 15;
	private final int HOSPITAL_INFO_GET_OK = 16;
	private final int HOSPITAL_INFO_GET_FAIL = 17;
	
	
	private TextView m_tv_hospital = null;
	private TextView m_tv_introduction = null;
	private TextView m_tv_address = null;
	private TextView m_tv_tel = null;
	private Button m_bt_general = null;
	private Button  m_btn_bac = null;
	
	private String m_str_hospital_code = "";
	private String m_str_hospital_name = "";
	private String m_str_hospital_intro = "";
	private String m_str_hospital_tel = "";
	private String m_str_hospital_address = "";
	private String m_str_hospitalImgUrl = "";
	private String m_hospitalCode = "";
	private String m_str_city_code = "";
	private ProgressDialog m_dialog = null;
	
	private HospitalImageGetThread m_hospitalImg_thread = null;
	private HospitalInfoGetThread m_hospitalInfo_thread = null;
	private ImageView mHospitalImgView = null;
	/**
	 * Passed to ValbeNoRemoteEngine.getHospitalInfo on the info thread, and its m_photoUri is read
	 * on the handler thread after INFO_GET_OK.
	 */
	private HospitalBriefInfo m_hospital_info = new HospitalBriefInfo();
	
	private HCLoadingView loading_v = null;
	private ImageButton  reload_button = null;
	private Message msg = null;
	private HCNavigationTitleView navigation_bar = null;
	private ProgressBar hdPro  = null;
	/**
	 * Downloads one image URL and reports HOSPITAL_IMG_GET_OK or HOSPITAL_IMG_GET_FAIL depending
	 * on whether the bitmap came back null.
	 */
	private class HospitalImageGetThread extends Thread{
		private String m_imgurl = "";
		public HospitalImageGetThread(String in_imgurl){
			m_imgurl = in_imgurl;
		}
		@Override
		public void run(){
			// mBitmap is written before the message is sent, so the handler sees the new value
			// when it handles the OK code.
			mBitmap = getHttpBitmap(m_imgurl);
			Message msg = m_handler.obtainMessage();
			if (mBitmap != null){
				msg.what = HOSPITAL_IMG_GET_OK;
				
			}
			else{
				msg.what = HOSPITAL_IMG_GET_FAIL;
			}
			m_handler.sendMessage(msg);
		}
	}
	/**
	 * Asks the remote engine for the record of one hospital code. It posts INFO_GET_OK only for
	 * RESULT_CODE_OK, and any other result posts INFO_GET_FAIL.
	 */
	private class HospitalInfoGetThread extends Thread{
		private String m_hospitalCode = "";
		public HospitalInfoGetThread(String in_hospitalCode){
			m_hospitalCode = in_hospitalCode;
		}
		@Override
		public void run(){
			ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.getHospitalInfo(m_hospitalCode, m_hospital_info);
			if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage(HOSPITAL_INFO_GET_OK);
			}
			else{
				m_handler.sendEmptyMessage(HOSPITAL_INFO_GET_FAIL);
			}
		}
	}
	
	/**
	 * Returns null on any failure. An unparsable URL leaves myFileUrl null, and the exception that
	 * follows from it, like any network or read exception, is caught below. BitmapFactory also
	 * returns null for bytes it cannot decode.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// An image server that does not answer fails the image step after 10 s.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			byte[] data = readStream(is);
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Reads the stream to its end at up to 1024 bytes per read, so a 2500-byte image might arrive
	 * as 1024, 1024 and 452 bytes before read returns -1. It closes the input stream itself.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		int len = -1;
		byte[] buffer = new byte[1024];
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	
}
