/*
 * Shows a booking summary handed over in the launching Intent, collects the patient's name, ID
 * number, gender, insurance type and phone, validates them and submits the appointment on a
 * background thread. onCreate binds the summary views and calls init, which pre-fills the patient
 * fields from values stored through the application object and opens the local database.
 * OnCommitClick validates the input, stores the patient fields and starts a worker that calls the
 * remote engine. The worker reports through m_handler, which on success records the order locally,
 * opens AppointResponseActivity and finishes; on failure it shows a toast and finishes. onDestroy
 * closes the database and drops queued handler messages.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

/**
 * Implements the loading-view listener so that loading_v can call onReload on this activity.
 */
public class AppointConfirmActivity extends Activity implements HCLoadingView.HCLoadingViewListener{
	private final String TAG = "AppointConfirm";
	/**
	 * Values for Message.what, sent by the submit worker and switched on in m_handler.
	 */
	private static final int  SUBMIT_ORDER_SUCCESSFUL = 1;
	private static final int  SUBMIT_ORDER_FAILED     = 2;
	
	/**
	 * Gender labels loaded from resources in init; m_gender_index is an index into this array.
	 */
	private String [] str_array_gender = null; 
	
	private TextView  m_tvHospital        = null;
	private TextView  m_tvSector          = null;
	private TextView  m_tvExpert          = null;
	private TextView  m_tvTitle           = null;
	private TextView  m_tvDate            = null;
	private EditText  m_tvTel             = null;
	private EditText  m_et_patient_name   = null;
	private EditText  m_et_patient_id     = null;
	
	private Button    m_sp_patient_gender = null;
	private String    m_str_sex           = "";
	private int       m_gender_index      = 0;
	
	private Button    m_btn_add_patient    = null;// 选择就诊者
	private Button    m_btn_caretype       = null;// 选择医保类型
	/**
	 * Insurance labels; the chosen index only drives the dialog selection and button text and is
	 * not passed to AppointRegister.
	 */
	private String [] str_array_caretype   = null;
	private int       m_caretype_index     = 0;
	
	/**
	 * Booking fields are filled from Intent extras in onCreate; the patient fields are set in
	 * OnCommitClick and then read by the worker thread and by m_handler.
	 */
	private String    m_str_hospitalID     = "";
	private String    m_str_hospitalName   = "";
	private String    m_str_sectionID      = "";
	private String    m_str_sectionName    = "";
	private String    m_str_doctorID       = "";
	private String    m_str_doctorName     = "";
	private String    m_str_doctorTitle    = "";
	private String    m_str_date           = "";
	private String    m_str_part           = "";
	private String    m_str_schedult       = "";
	private String    m_str_tel            = "";
	private String    m_strPatientName     = "";
	private String    m_strPatientID       = "";
	private String    m_strPatientGender   = "";
	
	private ValbeNoApplication app     = null;
	private ValbeNoDBAdapter db        = null;
	private Cursor cursor = null;
	
	private TextView  tvTitle  = null; 
	private HCLoadingView loading_v=null; 
	private ImageButton reload_button = null;//触摸屏幕后进行重新加载的图标
	private ProgressBar  acPro = null;
	
	/**
	 * Must run after setContentView because every findViewById here depends on the inflated
	 * layout; onCreate calls it in that order.
	 */
	void init(){
		app = (ValbeNoApplication)getApplication();
		// 性别数组初始化
		str_array_gender = getResources().getStringArray(R.array.gender);  
				
		// 获取手机号码，自动填充，如没有或者以后更新了即时修改。
		m_tvTel = (EditText) findViewById(R.id.etTel);
		if(ValbeNoApplication.mAccountInfo != null){
			String strTel = ValbeNoApplication.mAccountInfo.mCellPhone;
			if(strTel.length() > 0)
				m_tvTel.setText(strTel);
			else
				Toast.makeText(this, "未能获取手机号码", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, "未能获取手机号码", Toast.LENGTH_LONG).show();
		}
		// Only for an account equal to this literal is the phone field explicitly enabled; other
		// accounts keep the state set by the layout.
		if(ValbeNoRemoteEngine.getAccount().equalsIgnoreCase("13900000000"))
			m_tvTel.setEnabled(true);
		
		// 获取就诊者姓名和身份证号码
		m_et_patient_name = (EditText) findViewById(R.id.et_patient_name);
		m_et_patient_id   = (EditText) findViewById(R.id.et_patient_id);
		
		// 获取就诊者性别控件
		m_sp_patient_gender = (Button) findViewById(R.id.patient_gender);
		m_sp_patient_gender.setOnClickListener(onclick_handler);
	
		//获取就诊者按钮控件，添加和管理联系人
		m_btn_add_patient = (Button)  findViewById(R.id.btn_add_associate);
		m_btn_add_patient.setOnClickListener(onclick_handler);
		
		// 获取医保修饰控件
		m_btn_caretype = (Button) findViewById(R.id.btncaretype);
		m_btn_caretype.setOnClickListener(onclick_handler);
		// 医保修饰数组初始化
		str_array_caretype = getResources().getStringArray(R.array.caretype);
		
		// The saved patient's gender is shown and chosen; with none, the first gender entry, which
		// matches m_gender_index 0.
		m_str_sex = app.getStringValue("patient_gender");
		if(!m_str_sex.equals("")){
			m_sp_patient_gender.setText(m_str_sex);
			// Selects the stored label in the gender dialog and provides the gender sent on
			// submit.
			m_gender_index = java.util.Arrays.asList(str_array_gender).indexOf(m_str_sex);
		}
		else{
			m_sp_patient_gender.setText(str_array_gender[0]);
		}
		m_et_patient_name.setText(app.getStringValue("patient_name"));
		m_et_patient_id.setText(app.getStringValue("patient_id"));
		
		// Opened here and closed in onDestroy, which also sets db to null; m_handler treats a null
		// db as meaning the activity is already destroyed.
		db = new ValbeNoDBAdapter(this);
		db.open();
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SQAObject.debugMemoryInfo("AppointConfirmActivity[begin]");
        
        Intent data = this.getIntent();
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.reserve_appoint_confirm);
        
        View mlayout = this.findViewById(R.id.layconfirmContain);
		mlayout.setBackgroundResource(R.drawable.personal_bg);
        tvTitle = (TextView) findViewById(R.id.main_navigation_title);
		// 设置导航标题相关布局情况
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle.setLayoutParams(params);
		// 设置导航标题具体情况
		tvTitle.setText("您的预约挂号订单信息");
		loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		acPro = (ProgressBar)findViewById(R.id.main_load_progressbar);
		reload_button = (ImageButton)findViewById(R.id.reload_button);
		
		View lay_height = findViewById(R.id.id_height); 
		// Both header backgrounds are decoded through SQAObject.readBitMap and wrapped as
		// drawables.
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.reserve_ddintrobg2);
		lay_height.setBackgroundDrawable(new BitmapDrawable(bm));
		
		View lay_id001 = findViewById(R.id.id001);
		bm = SQAObject.readBitMap(this, R.drawable.reserve_ddintrobg1);
		lay_id001.setBackgroundDrawable(new BitmapDrawable(bm));

		init();
		
		m_tvHospital = (TextView) findViewById(R.id.tvHospital);
		m_tvSector   = (TextView) findViewById(R.id.tvSector);
		m_tvExpert   = (TextView) findViewById(R.id.tvExpert);
		m_tvTitle    = (TextView) findViewById(R.id.tvTitle);
		m_tvDate     = (TextView) findViewById(R.id.tvSchedule);
		
		// getExtras is not null-checked, so the caller must supply every one of these keys in a
		// Bundle.
		m_str_hospitalID   = data.getExtras().getString("hospital_id");
		m_str_hospitalName = data.getExtras().getString("hospital_name");
		m_str_sectionID    = data.getExtras().getString("section_id");
		m_str_sectionName  = data.getExtras().getString("section_name");
		m_str_doctorID     = data.getExtras().getString("doctor_id");
		m_str_doctorName   = data.getExtras().getString("doctor_name");
		m_str_doctorTitle  = data.getExtras().getString("doctor_title");
		m_str_date         = data.getExtras().getString("date");
		m_str_part         = data.getExtras().getString("part");
		m_str_schedult     = data.getExtras().getString("schedult");
		
		m_tvHospital.setText(m_str_hospitalName);
		m_tvSector.setText(m_str_sectionName);
		m_tvExpert.setText(m_str_doctorName);
		m_tvTitle.setText(m_str_doctorTitle);
		m_tvDate.setText(m_str_schedult);
		
		Button m_bt_Commit = (Button)findViewById(R.id.btnCommit);
		m_bt_Commit.setBackgroundResource(R.drawable.reserve_btn_time1);
		// Swaps the pressed image on ACTION_DOWN and restores it on ACTION_UP; returning false
		// leaves the event unconsumed, so the button's normal click still fires.
		m_bt_Commit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setBackgroundResource(R.drawable.reserve_btn_time2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setBackgroundResource(R.drawable.reserve_btn_time1);
				}
				return false;
			}
		});

    }
	/**
	 * 自定义按钮点击事件类
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Shared by the three buttons registered in init; each case opens its own cancelable
			// dialog.
			switch (v.getId()){
			case R.id.btncaretype:
				// Single-choice dialog preselected at m_caretype_index; a pick updates the button
				// text and the index, then closes.
				AlertDialog caretype_ad = new AlertDialog.Builder(
						AppointConfirmActivity.this).setCancelable(true)
						.setTitle("医保类型")
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
										dialog.cancel();
									}
								}).setSingleChoiceItems(str_array_caretype,
								m_caretype_index,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,final int item) {
										// 设置按钮文本
										m_btn_caretype.setText(str_array_caretype[item]);
										m_caretype_index = item;
										dialog.cancel();
									}
								})
						.create();
				caretype_ad.show();
				break;
			case R.id.patient_gender:
				// The preselected item is m_gender_index, so reopening the dialog shows the last
				// choice.
				AlertDialog ad = new AlertDialog.Builder(AppointConfirmActivity.this)
						.setCancelable(true)
						.setTitle("选择性别")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.cancel();
									}
								})
						.setSingleChoiceItems(str_array_gender,
								m_gender_index,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
							                   final int item) {
										m_sp_patient_gender.setText(str_array_gender[item]);
										m_gender_index = item;										
										dialog.cancel();
							      }
							    })
							    .create();
	             ad.show();
				break;
			case R.id.btn_add_associate:
				// Only a title and a cancel button; this dialog offers no list to choose from.
				AlertDialog associate_ad = new AlertDialog.Builder(AppointConfirmActivity.this)
										.setCancelable(true)
				                       .setTitle("选择关联人")
				                       .setNegativeButton("取消",new DialogInterface.OnClickListener() {
									    public void onClick(DialogInterface dialog,int whichButton) {
										dialog.cancel();
									}
								}).create();
				associate_ad.show();
				break;
			default:break;
			}
		}
	};
	@Override
	public void onStart(){
	    super.onStart();
	    Log.d(TAG, "onStart call");
	}
	@Override
	public void onRestart(){
	    super.onRestart();
	    Log.d(TAG, "onRestart call");
	}
	@Override
	public void onResume(){
	    super.onResume();
	    Log.d(TAG, "onResume call");
	}
	@Override
	public void onPause(){
	    super.onPause();
	    Log.d(TAG, "onPause call");
	}
	@Override
	public void onDestroy(){
	    super.onDestroy();
	    Log.d(TAG, "onDestroy");
	   
	    // Closing the database and setting it to null makes any message that is already being
	    // handled return early in handleMessage.
	    if(db!=null){
	    	db.close();
	    	db = null;
	    }
	    
	    // Drops submit results still queued, so they cannot act on a destroyed activity.
	    m_handler.removeCallbacksAndMessages(null);
	    
		HCResourceMngr.clearnResource(this);
	    SQAObject.debugMemoryInfo("AppointConfirmActivity[end]");
	}	
	// 挂号提交按钮事件处理函数
	public void OnCommitClick(View target){
		// 首先保存用户刚才输入的数据
		m_str_tel = m_tvTel.getText().toString();

		//声明检验变量
		IDcardVerifyUtil IDverifier = new IDcardVerifyUtil();
		// Set to 1 only when every check below passes.
		int is_input_complete =0;
		
		String prompt_content="";
		// 如果是名医堂则直接提示不能预约
		if(m_str_hospitalName.equalsIgnoreCase("江苏省中医院")&& m_str_sectionName.equalsIgnoreCase("名医堂")){
			Toast toast = Toast.makeText(this, "很抱歉，江苏省中医院名医堂的专家号只能通过10086健康顾问才能预约！", Toast.LENGTH_LONG);
			toast.show();
		}
		else{
			//获取身份证号码和患者姓名
			m_strPatientName = m_et_patient_name.getText().toString();
			m_strPatientID =  m_et_patient_id.getText().toString();
			m_strPatientGender = str_array_gender[m_gender_index];

			// 将身份证号码全部变成大写... 
			m_strPatientID = m_strPatientID.toUpperCase(); // X大小写造成的问题
			m_et_patient_id.setText(m_strPatientID);
			
			// 去掉电话号码两端的空格
			m_str_tel = m_str_tel.trim();
			
			// Checks run in order (name, then ID via Verify, then an 11-character phone after
			// trimming), and only the first failure's message is shown.
			if(m_strPatientName.length() == 0){
				// 出现提示，刷新界面。
				prompt_content = "请输入就诊者姓名！";
			}else if( !IDverifier.Verify(m_strPatientID)){
				// 出现提示，刷新界面。
				prompt_content = "请输入有效的身份证号码，这是取号时的重要凭证！";
			}else if(m_str_tel.length() != 11){
				// 出现提示，刷新界面。
				prompt_content = "请输入有效的联系电话";
			}
			else{
				is_input_complete = 1;
				
				// 15位身份证号码需要转成18位
				if(m_strPatientID.length() == 15){
					m_strPatientID = IDverifier.uptoeighteen(m_strPatientID);
				}
			}
			if(is_input_complete != 1){
				Toast toast = Toast.makeText(this, prompt_content, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); //提示框相对与屏幕的位置坐标，居中
				toast.show();
			}
			else{
				//插入真实姓名、身份证号码和性别到配置文件
				app.setStringValue("patient_name", m_strPatientName);
				app.setStringValue("patient_id", m_strPatientID);
				app.setStringValue("patient_gender", m_strPatientGender);
				
				// 加载正在提交
				loading_v.show();
				loading_v.showLoadingStatus();
				acPro.setVisibility(View.VISIBLE);
				
				//在后台线程中提交预约
		        new Thread(new Runnable() {
					
					@Override
					public void run() {
						// 发送给handler 用以更新
						Message msg = m_handler.obtainMessage();
						
						// 获取出生日期
						String strPatientBirthday =  
							new StringBuilder(m_strPatientID.substring(6, 10)).append("-")
						      .append(m_strPatientID.substring(10, 12)).append("-")
				              .append(m_strPatientID.substring(12, 14)).toString();
						
						// --- 发起在网络上的正式预约挂号 ---
						m_error_msg = ValbeNoRemoteEngine.AppointRegister(m_str_hospitalID, m_str_sectionID, 
								                                              m_str_doctorID, m_str_date, m_str_part,
								                                              m_str_tel,
								                                              m_strPatientName, m_strPatientID, strPatientBirthday, m_strPatientGender);
						// Only the exact string "ok" counts as success; any other text is kept in
						// m_error_msg for the failure toast.
						if(m_error_msg.equals("ok")){
							msg.what = SUBMIT_ORDER_SUCCESSFUL;
						}else{
							msg.what = SUBMIT_ORDER_FAILED;
						}
						m_handler.sendMessage(msg);
					}
				}).start();
			}
		}
	}

	/**
	 * Written by the worker thread before sendMessage and read by m_handler on the UI thread.
	 */
	String m_error_msg =null;
	ProgressDialog m_dialog = null;
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread.
	 */
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ignores results that arrive after onDestroy has closed the database.
			if(db == null) return;
			switch (msg.what) {
			case SUBMIT_ORDER_SUCCESSFUL:
		    	// 成功后首先隐藏加载状态
				loading_v.hide();
				acPro.setVisibility(View.INVISIBLE);
		    	
				// 保存预约记录到本地数据库
				cursor = db.getAllOrderTitles();
				// The new order's index is the current count of saved orders; with 3 stored orders
				// it becomes "3".
				String strIdx = Integer.toString(cursor.getCount());
			             db.insertTitle(strIdx,
									    m_strPatientID, m_strPatientName, m_strPatientGender, m_str_tel, 
				                        m_str_hospitalName,m_str_sectionName,m_str_doctorName,m_str_doctorTitle,
				                        m_str_schedult);		
				if(cursor != null) cursor.close();			
				
				Intent it = new Intent(getApplicationContext(), AppointResponseActivity.class);
				Bundle bd = new Bundle();
				bd.putString("hospital", m_str_hospitalName);
				bd.putString("sector", m_str_sectionName);
				bd.putString("expert", m_str_doctorName);
				bd.putString("title", m_str_doctorTitle);
				bd.putString("date", m_str_schedult);
				// Passes the phone field's text as it stands now, not the trimmed m_str_tel that
				// was submitted.
				bd.putString("tel", m_tvTel.getText().toString());
				it.putExtras(bd);
				startActivity(it);
				
				// 提交结束后直接退出
				setResult(Activity.RESULT_OK);
				finish();
				break;			
			case SUBMIT_ORDER_FAILED:
				loading_v.hide();
				acPro.setVisibility(View.INVISIBLE);
				
				// The server text is shown unless it is null or "error", in which case a generic
				// message is shown; this path finishes without setting a result.
				if(m_error_msg != null && !m_error_msg.equalsIgnoreCase("error")){
					Toast.makeText(AppointConfirmActivity.this, m_error_msg, Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(AppointConfirmActivity.this, "订单保存失败，未知错误", Toast.LENGTH_LONG).show();
				}
				finish();
				break;
			default:break;			
			}
		}
    };
	
    // 退回到前一个界面
	public void OnBackButtonClick(View v)
	{
		// Lets the layout's back button behave like the system back key.
		onBackPressed();
	}
	/**
	 * Callback from loading_v; this activity does nothing on reload.
	 */
	@Override
	public void onReload() {
	}
}
