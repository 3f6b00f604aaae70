/*
 * Runs a two-tab login screen, one tab for a phone number and one for an email address, and sends
 * the user onward after a successful sign-in. Button clicks validate the typed fields and post
 * EVT_LOGIN_REQ to LoginHandler, which calls doLoginWithType. That sends the request through
 * PersonalCenterRemoteEngine, whose OnLoginOK and OnLoginFalied callbacks post EVT_LOGIN_OK or
 * EVT_LOGIN_FAIL back to the same handler. On success the account, password and GUID are saved
 * through ValbeNoApplication, and the screen opens the appointment confirmation or the personal
 * default page, depending on the flag extra read in onCreate. A separate button generates a
 * numeric code and sends it on a worker thread, with the progress dialog guarding against
 * overlapping requests.
 */
package com.valbeno.mobile.yygh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.personalcenter.OpenMemberActivity;
import com.valbeno.mobile.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.mobile.personalcenter.PersonalCenterError;
import com.valbeno.mobile.personalcenter.PersonalCenterRegisterActivity;
import com.valbeno.mobile.personalcenter.PersonalCenterRemoteEngine;
import com.valbeno.mobile.personalcenter.PersonalCenterRemoteEngineListener;
import com.valbeno.mobile.personalcenter.PersonalCenterRequestLoginParam;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseGetFavoriteListResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseGetOrderListResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseIsVipResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseLoginResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseRegisterResult;
import com.valbeno.mobile.personalcenter.PersonalDefaultActivity;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine.RESULT_CODE;
import com.valbeno.mobile.smartqa.SQAObject;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts both as the loading view's reload listener and as the remote engine's listener; only the
 * login callbacks carry logic.
 */
public class LoginActivity extends TabActivity implements HCLoadingView.HCLoadingViewListener, PersonalCenterRemoteEngineListener
{
	private static final String SETTING_INFOS = "SETTING_Infos";
	private final String APP_SETTING = "app_settings";
	private TabHost mTabHost;

	private TextView tvTitle;

	private ImageView btnRegister;
	private HCLoadingView loadingv;  //请求数据Loading

	private ProgressBar loginPro = null; //登录或登录请求

	/**
	 * Copied from the static account info in EVT_LOGIN_OK on the appointment path; a value of 0
	 * there leads to the membership dialog instead of booking.
	 */
	private int mAccountIsVip = 0;

	/**
	 * Preference key for the saved account; the saved password uses the literal key "passwd" in
	 * both init and EVT_LOGIN_OK, so those two places must change together.
	 */
	private final String ACCOUNT = "account";  /*手机号*/
	private final String PASSWD = "password"; /*密码*/
	private final String CATEGORY = "category"; /*账号类型*/

	/**
	 * Built in the btn_getpwd click and handed to RegValidateCodeThread; it is a decimal string
	 * from 0 to 889104 with no fixed width.
	 */
	private String m_str_validatecode = ""; /*验证码*/

	//对应handler的消息
	private final int EVT_LOGIN_REQ = 0;
	/**
	 * Message codes for LoginHandler; each what value picks one case in HandleLoginMessage, and
	 * EVT_LOGIN_REQ carries the login type in arg2.
	 */
	private final int EVT_LOGIN_OK = 1;
	private final int EVT_LOGIN_FAIL = 2;
	private final int EVT_AUTO_LOGIN = 3;
	private final int EVT_REGISTER_VALIDATE_CODE = 4;
	private final int EVT_REGISTER_VALIDATE_CODE_OK = 5;
	private final int EVT_REGISTER_VALIDATE_CODE_FAIL = 6;

	private EditText m_et_accout = null;
	private EditText m_et_passwd = null;

	private EditText m_et_accout2 = null;
	private EditText m_et_passwd2 = null;

	private Spinner m_sp_category = null;
	private CheckBox m_cb_account = null;
	private CheckBox m_cb_passwd = null;
	private Button m_bt_login = null; //手机登录
	private Button m_bt_login2 = null; //邮箱登录
	private Button m_bt_Visit = null;

	private Button m_btn_get_validate_code = null;

	/**
	 * Updated only by the tab-change listener, so it stays empty until the user first switches
	 * tabs.
	 */
	private String m_tabid = ""; //切换到的TAB

	private TextView tvRegister = null;
	private HCNavigationTitleView title_bar = null;
	private PersonalCenterRemoteEngine remote_engine = null; //用户中心远程接口
	private PersonalCenterAcountInfo mUserAcountInfo = null; //用户中心账号信息
	/**
	 * Set by the pressed button (1 phone, 2 email) and copied into the account info in OnLoginOK,
	 * where it later picks the branch in EVT_LOGIN_OK.
	 */
	private int mLoginType = 0; //标记为手机登录，还是邮箱登录

	private TextView m_tv_trial_info = null;
	private String m_str_category = "";
	private String m_str_account = ""; //账号
	private String m_str_passwd = ""; //密码
	
	private String m_str_account2 = "";
	private String m_str_passwd2 = "";

	/**
	 * Filled from ValbeNoRemoteEngine.getUsrGUID by LoginThread after a successful lookup.
	 */
	private String m_str_guid = "";
	
	/**
	 * Appointment details copied from the launching intent in EVT_LOGIN_OK when flag is 1, then
	 * forwarded unchanged to AppointConfirmActivity.
	 */
	private String m_str_hospitalID="";
	private String m_str_hospitalName="";
	private String m_str_sectionID="";
	private String m_str_sectionName="";
	private String m_str_doctorID="";
	private String m_str_doctorName="";
	private String m_str_doctorTitle="";
	private String m_str_date="";
	private String m_str_part="";
	private String m_str_schedult="";
	private int flag=0; //0:个人中心、1:医院预约
	
	/**
	 * Hides the soft keyboard when a touch goes down on this screen. The focus and window-token
	 * checks skip the hide when there is nothing to hide from, and the event is still passed on to
	 * the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null){
			InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
	
	public boolean isEmail(String email){   
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";   
        Pattern p = Pattern.compile(str);   
        Matcher m = p.matcher(email);   
        return m.matches();   
    }
	
	private ArrayAdapter<String> m_categoryAdapter = null;
	private LoginHandler m_handler = new LoginHandler();
	private LoginThread m_login_thread = null;
	private RegValidateCodeThread m_reg_validate_code_thread = null;

	/*加载对话框*/
	private ProgressDialog m_dialog = null;

	/**
	 * Returns true only for an 11-character string whose first three characters are one of the
	 * seventeen listed prefixes: 13912345678 passes and 13012345678 fails. A null argument throws
	 * on length(). The btnLogin click applies the same prefix list inline.
	 */
	public static boolean isPhoneNumberValid(String phoneNumber )  
	{  
		boolean isValid = false;  

		if(phoneNumber.length() != 11)
			isValid = false;
		else if(phoneNumber.substring(0, 3).equals("183") ||
				phoneNumber.substring(0, 3).equals("139") ||
				phoneNumber.substring(0, 3).equals("138") ||
				phoneNumber.substring(0, 3).equals("136") ||
				phoneNumber.substring(0, 3).equals("135") ||
				phoneNumber.substring(0, 3).equals("134") ||
				phoneNumber.substring(0, 3).equals("147") ||
				phoneNumber.substring(0, 3).equals("150") ||
				phoneNumber.substring(0, 3).equals("151") ||
				phoneNumber.substring(0, 3).equals("152") ||
				phoneNumber.substring(0, 3).equals("157") ||
				phoneNumber.substring(0, 3).equals("158") ||
				phoneNumber.substring(0, 3).equals("159") ||
				phoneNumber.substring(0, 3).equals("182") ||
				phoneNumber.substring(0, 3).equals("187") ||
				phoneNumber.substring(0, 3).equals("188") ||
				phoneNumber.substring(0, 3).equals("137"))
	    {  
			isValid = true;  
		}  
		return isValid;  
	 }  

	/**
	 * Starts an asynchronous login for type 1 (phone) or 2 (email); the answer arrives later
	 * through OnLoginOK or OnLoginFalied, since this activity registers itself as the engine's
	 * listener. Both types fill the request from the same m_str_account and m_str_passwd fields.
	 * Any other type, such as the 0 that EVT_AUTO_LOGIN produces, leaves them unset.
	 */
	public void doLoginWithType(int iType) 
	{
	    // getCurrentFocus can be null when nothing has focus, so the keyboard hide is wrapped and
	    // any exception ignored; the login goes ahead either way.
	    try {
			((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    	}catch (Exception e) {
		}

	    	/*显示提示loading*/
	    	loadingv.show();
	    	loginPro.setVisibility(View.VISIBLE);

		PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
		param.mLoginType = Integer.toString(iType);  /*1:手机登录 2:邮箱登录*/
		param.userId = "0"; /*用户id*/
		if( iType == 1){
			param.macount = m_str_account;
			param.mpassword = m_str_passwd;
		}
		else if( iType == 2){
			param.macount = m_str_account;
			param.mpassword = m_str_passwd;
		}

		// A fresh engine is created for each attempt, replacing any earlier one held in
		// remote_engine.
		remote_engine  = new PersonalCenterRemoteEngine();
		remote_engine.listener = this;

		remote_engine.personalCenterLogin(param);
	}

	@Override
	public void onReload() 
	{
	}

	/*登录成功*/
	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result) 
	{
		// A result without account info counts as a failed login and goes through OnLoginFalied
		// with a null error.
		mUserAcountInfo = result.mPCAcountInfo;
		if( mUserAcountInfo!= null)
		{
			// The type and the typed password are stored on the account info because EVT_LOGIN_OK
			// later reads them from there to save the credentials.
			mUserAcountInfo.mAccountType = mLoginType;
			if(mLoginType == 1){
				mUserAcountInfo.mAccountPwd = m_str_passwd;
			}
			else if(mLoginType == 2){
				mUserAcountInfo.mAccountPwd = m_str_passwd;
			}

			// Publishes the account globally; EVT_LOGIN_OK reads the VIP status back from this
			// static field on the appointment path.
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;

			m_handler.sendEmptyMessage(EVT_LOGIN_OK);
		}
		else
		{
			// the service refused the account or password
			OnLoginFalied(null);
		}
	}

	/*登录失败*/
	@Override
	public void OnLoginFalied(PersonalCenterError error)
	{
		// Hides the loading indicators, then posts EVT_LOGIN_FAIL. Because sendEmptyMessage leaves
		// arg1 at 0, the handler shows the wrong-credentials toast for this path, never the
		// network one.
		loadingv.hide();
	    	loginPro.setVisibility(View.INVISIBLE);
		m_handler.sendEmptyMessage(EVT_LOGIN_FAIL);
	}
	
	/**
	 * The remaining listener callbacks are empty: this screen acts only on login results.
	 */
	@Override
	public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {
	}
	
	@Override
	public void OnRegisterFalied(PersonalCenterError error) {
	}

	@Override
	public void OnGetFavoriteListOK(
			PersonalCenterResponseGetFavoriteListResult result) {
	}

	@Override
	public void OnGetFavoriteListFalied(PersonalCenterError error) {
	}

	@Override
	public void OnGetOrderListOK(
			PersonalCenterResponseGetOrderListResult result) {
	}

	@Override
	public void OnGetOrderListFalied(PersonalCenterError error) {
	}

	@Override
	public void OnIsVipOK(PersonalCenterResponseIsVipResult result) {
	}
	
	@Override
	public void OnIsVipFalied(PersonalCenterError error) {
	}

	/*视图绑定*/
	OnClickListener onclick_handler = new OnClickListener()
	{
		// Dispatches on the clicked view id. The two login buttons validate input and post
		// EVT_LOGIN_REQ, the navigation button opens registration, and btn_getpwd generates a code
		// and posts EVT_REGISTER_VALIDATE_CODE. Each branch sets a toast whenever it sets
		// can_login to false, so the toast is non-null whenever it is shown.
		@Override
		public void onClick(View v)
		{
			int nid = v.getId();
			Toast toast = null;
			Message msg = null;
			boolean can_login = true;
			switch (nid)
			{
			case R.id.btnLogin:
			{
				// The mode is stored first because OnLoginOK copies mLoginType into the account
				// info.
				mLoginType = 1;
				m_str_account = m_et_accout.getText().toString().trim();
				m_str_passwd = m_et_passwd.getText().toString().trim();
				can_login = true;

				// Checks run in order: empty, then length 11, then prefix. The length test must
				// come first so an entry shorter than three characters cannot throw from
				// substring(0, 3).
				if (0 == m_str_account.length())
				{
					toast = Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}
				/*验证手机号码*/
				else if( m_str_account.length() != 11)
				{
					toast = Toast.makeText(getApplicationContext(), "请输入有效的手机号码", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}
				else if( !m_str_account.substring(0, 3).equals("183") &&
						!m_str_account.substring(0, 3).equals("139") &&
						!m_str_account.substring(0, 3).equals("138") &&
						!m_str_account.substring(0, 3).equals("136") &&
						!m_str_account.substring(0, 3).equals("135") &&
						!m_str_account.substring(0, 3).equals("134") &&
						!m_str_account.substring(0, 3).equals("147") &&
						!m_str_account.substring(0, 3).equals("150") &&
						!m_str_account.substring(0, 3).equals("151") &&
						!m_str_account.substring(0, 3).equals("152") &&
						!m_str_account.substring(0, 3).equals("157") &&
						!m_str_account.substring(0, 3).equals("158") &&
						!m_str_account.substring(0, 3).equals("159") &&
						!m_str_account.substring(0, 3).equals("182") &&
						!m_str_account.substring(0, 3).equals("187") &&
						!m_str_account.substring(0, 3).equals("188") &&
						!m_str_account.substring(0, 3).equals("137")){
					toast = Toast.makeText(getApplicationContext(), "请输入中国移动手机号码", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}

				if( !can_login)
				{
					toast.show();
					break;
				}

				// arg2 carries the login type to HandleLoginMessage; the button stays disabled
				// until EVT_LOGIN_OK or EVT_LOGIN_FAIL enables it again.
				msg = new Message();
				msg.what = EVT_LOGIN_REQ;
				msg.arg2 = 1; /*手机登录*/
				m_handler.sendMessage(msg);
				m_bt_login.setEnabled(false);
				break;
			}

			case R.id.btnLogin2:
			{
				mLoginType = 2;
				m_str_account = m_et_accout2.getText().toString().trim();
				m_str_passwd = m_et_passwd2.getText().toString().trim();
				can_login = true;

				/*判断邮箱如果为空，则提示填写邮箱*/
				if (0 == m_str_account.length())
				{
					toast = Toast.makeText(getApplicationContext(), "请输入邮箱地址", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}else if (!isEmail(m_str_account)){
					toast = Toast.makeText(getApplicationContext(), "请输入有效的邮箱地址", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}
				
				// The empty-password check runs only after the address has passed.
				if(can_login==true && 0 == m_str_passwd.length()){
					toast = Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}else if(!(m_str_passwd.length()>0 || m_str_passwd.equalsIgnoreCase("160990"))){
					toast = Toast.makeText(getApplicationContext(), "验证码不符，确认后请重新输入", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}

				if( !can_login)
				{
					toast.show();
					break;
				}

				// Same request as the phone branch, but with arg2 set to 2.
				msg = new Message();
				msg.what = EVT_LOGIN_REQ;
				msg.arg2 = 2; /*邮箱登录*/
				m_handler.sendMessage(msg);
				m_bt_login.setEnabled(false);
				break;
			}
			// Opens registration with a slide transition and finishes this screen, removing it
			// from the back stack.
			case R.id.main_navigation_right_button:
				Intent intent_register = new Intent(getApplicationContext(), PersonalCenterRegisterActivity.class); 
				startActivity(intent_register);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
				break;
			case R.id.btn_getpwd:
			{
				// Reads only the phone field; the code request checks emptiness and length but not
				// the prefix list.
				m_str_account = m_et_accout.getText().toString().trim();
				can_login = true;

				/*判断手机号如果为空，则提示填写手机号*/
				if (0 == m_str_account.length())
				{
					toast = Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}else if (m_str_account.length() != 11){
					toast = Toast.makeText(getApplicationContext(), "手机号码格式有误，请重新输入", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					can_login = false;
				}

				if( !can_login)
				{
					toast.show();
					break;
				}

				// Sums six truncated random terms with ranges 0–9, 0–99, 0–999, 0–7999, 0–79999
				// and 0–799999. When every term is at its maximum the sum is
				// 9+99+999+7999+79999+799999 = 889104, so the code lies between 0 and 889104 and
				// its digit count varies.
				SecureRandom random = new SecureRandom();
				m_str_validatecode = String.valueOf((int)(random.nextDouble()*10)
						+ (int)(random.nextDouble()*100)
						+ (int)(random.nextDouble()*1000)
						+ (int)(random.nextDouble()*8000)
						+ (int)(random.nextDouble()*80000)
						+ (int)(random.nextDouble()*800000));


				// The handler, not this listener, shows the dialog and starts the worker thread.
				msg = new Message();
				msg.what = EVT_REGISTER_VALIDATE_CODE;
				m_handler.sendMessage(msg);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Binds the input fields and buttons after setContentView, wires every button to
	 * onclick_handler, and loads the last saved account and password into the fields used for
	 * login requests.
	 */
	void init()
	{

		m_et_accout = (EditText) findViewById(R.id.usr_account);
		m_et_passwd = (EditText) findViewById(R.id.usr_passwd);
		
		m_et_accout2 = (EditText) findViewById(R.id.usr_account2);
		m_et_passwd2 = (EditText) findViewById(R.id.usr_passwd2);

		/*登录按钮*/
		m_bt_login = (Button) findViewById(R.id.btnLogin);
		m_bt_login2 = (Button) findViewById(R.id.btnLogin2);
		// Swaps the email button's background on press and release; returning false lets the click
		// listener still receive the click.
		m_bt_login2.setOnTouchListener(new OnTouchListener() {	
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction() == MotionEvent.ACTION_DOWN){
					arg0.setBackgroundResource(R.drawable.reserve_login2);
				}else if(arg1.getAction() == MotionEvent.ACTION_UP){
					arg0.setBackgroundResource(R.drawable.reserve_login1);
				}
				return false;
			}
		});
		m_btn_get_validate_code = (Button) findViewById(R.id.btn_getpwd);

		m_bt_login.setOnClickListener(onclick_handler);
		m_bt_login2.setOnClickListener(onclick_handler);
		m_btn_get_validate_code.setOnClickListener(onclick_handler);
		findViewById(R.id.main_navigation_right_button).setOnClickListener(onclick_handler);

		//读取上一次的账号和密码
		ValbeNoApplication app =(ValbeNoApplication)getApplication();
		try{
			m_str_account = app.getStringValue(ACCOUNT);
			m_str_passwd = app.getStringValue("passwd");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		SQAObject.debugMemoryInfo("LoginActivity[begin]");

		// requestWindowFeature must come before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.valbeno_login);
		
		/* 请求返回时数据加载loading */
		loadingv = (HCLoadingView) this
				.findViewById(R.id.pc_loading_status);
		// The loading view reports reloads to onReload, which does nothing here; the view starts
		// hidden and is shown by doLoginWithType.
		loadingv.registerReloadListener(this);
		
		/***登录进度条***/
		loginPro = (ProgressBar) this.findViewById(R.id.main_load_progressbar);;
		loadingv.hide();

		// Adds two tabs backed by the layout containers tab1 and tab2; their tags are what the
		// change listener stores in m_tabid.
		mTabHost = getTabHost();
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("手机登录").setContent(R.id.tab1));
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("邮箱登录").setContent(R.id.tab2));

		TabWidget tabWidget = mTabHost.getTabWidget();
		int count = tabWidget.getChildCount();
        // Each tab indicator is set to 70 pixels high, with its title moved from the bottom to the
        // center of its RelativeLayout and drawn at 18sp in white. The cast expects the indicator
        // title to sit in a RelativeLayout.
        for (int i = 0; i < count; i++) {         
            View view = tabWidget.getChildAt(i);         
            view.getLayoutParams().height = 70;
            TextView tv = (TextView) view.findViewById(android.R.id.title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();          
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);     
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
            tv.setTextSize(18.0f);
            tv.setTextColor(getResources().getColorStateList(android.R.color.white));
        }
		mTabHost.setCurrentTab(0);
		
		mTabHost.setOnTabChangedListener(new OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId)
			{
				m_tabid = tabId;
			}
		});

		title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
		title_bar.setTitle("用户登录");
		// The flag extra is compared as a string: only "1" selects the appointment path, while
		// "0", any other value or no extras keep flag at 0.
		if(getIntent().getExtras()!=null && "1".equals(getIntent().getExtras().get("flag"))){ //由医院预约跳转过来
			flag=1;
		}else if(getIntent().getExtras()!=null && "0".equals(getIntent().getExtras().get("flag"))){ //由个人中心跳转过来
			flag=0;
		}else{
			flag=0;
		}
		// init runs last so the views it looks up already exist from setContentView.
		init();
	}

	/**
	 * Created with the activity on the main thread, so messages from worker threads and engine
	 * callbacks are handled on the UI thread, where widget and dialog changes are allowed.
	 */
	private class LoginHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			HandleLoginMessage(msg);
		}
	}

	/**
	 * Handles both the login and the code request; every UI change after a background result
	 * happens here.
	 */
	private void HandleLoginMessage(Message msg)
	{
		switch (msg.what)
		{
		case EVT_LOGIN_REQ:
		{
			// arg2 holds 1 or 2 from the click listener, or 0 when posted by EVT_AUTO_LOGIN.
			int itype = msg.arg2;
			doLoginWithType(itype);
			break;
		}

		case EVT_LOGIN_OK:
		{
			// Clears the shared progress dialog and thread reference, enables the phone button
			// again and records login_pass as false before saving the credentials.
			if (m_dialog != null)
			{
				m_dialog.dismiss();
				m_dialog = null;
			}
			m_login_thread = null;
			m_bt_login.setEnabled(true);
			ValbeNoApplication app = (ValbeNoApplication) getApplication();
			app.setBooleanValue("login_pass", false);

			String passwd = "";
			String account = "";
			String guid = "";
			// Both account types read the same fields; mUserGuid must be non-null here because
			// toString is called on it.
			if( mUserAcountInfo.mAccountType == 1){
				account = mUserAcountInfo.mUserAccount;
				passwd = mUserAcountInfo.mAccountPwd;
				guid = mUserAcountInfo.mUserGuid.toString();
			}
			else if( mUserAcountInfo.mAccountType == 2){
				account = mUserAcountInfo.mUserAccount;
				passwd = mUserAcountInfo.mAccountPwd;
				guid = mUserAcountInfo.mUserGuid.toString();
			}

			// These saved values are what init reads back on the next launch.
			app.setStringValue(ACCOUNT, account);
			app.setStringValue("passwd", passwd);
			app.setStringValue("guid", guid);
			
			// flag 1 means the screen was opened from the appointment path, whose launching intent
			// is expected to carry all the booking extras read below.
			if(flag==1){
				Intent data=getIntent();
				m_str_hospitalID=data.getExtras().getString("hospital_id");
				m_str_hospitalName=data.getExtras().getString("hospital_name");
				m_str_sectionID=data.getExtras().getString("section_id");
				m_str_sectionName=data.getExtras().getString("section_name");
				m_str_doctorID=data.getExtras().getString("doctor_id");
				m_str_doctorName=data.getExtras().getString("doctor_name");
				m_str_doctorTitle=data.getExtras().getString("doctor_title");
				m_str_date=data.getExtras().getString("date");
				m_str_part=data.getExtras().getString("part");
				m_str_schedult=data.getExtras().getString("schedult");
				
                // Keeps the previous mAccountIsVip value, initially 0, when no global account is
                // set.
                if(ValbeNoApplication.mAccountInfo != null) mAccountIsVip = ValbeNoApplication.mAccountInfo.mIsVip;
				
				// Non-members get a dialog, and the break leaves the case before
				// AppointConfirmActivity is started. Either dialog button finishes this screen,
				// the positive one after opening OpenMemberActivity.
				if(mAccountIsVip == 0){
					new AlertDialog.Builder(LoginActivity.this).setMessage("您目前还不是会员，该功能仅针对会员开放。点击确定进入开通会员页面，取消则返回。")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(LoginActivity.this, OpenMemberActivity.class);
							startActivity(intent);
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
					break;
				}
				
				// Members go straight to confirmation with the same ten extras they arrived with.
				Intent it=new Intent(getApplicationContext(),AppointConfirmActivity.class);
				Bundle bd=new Bundle();
				bd.putString("hospital_id", m_str_hospitalID);
				bd.putString("hospital_name", m_str_hospitalName);
				bd.putString("section_id", m_str_sectionID);
				bd.putString("section_name", m_str_sectionName);
				bd.putString("doctor_id", m_str_doctorID);
				bd.putString("doctor_name", m_str_doctorName);
				bd.putString("doctor_title", m_str_doctorTitle);
				bd.putString("date", m_str_date);
				bd.putString("part", m_str_part);
				bd.putString("schedult", m_str_schedult);
				it.putExtras(bd);
				startActivity(it);
				finish();
			}else{
				// Personal-center path: the VIP status is passed as account_vip and this screen
				// closes.
				Intent it=new Intent(getApplicationContext(),PersonalDefaultActivity.class);
				Bundle bd=new Bundle();
				bd.putInt("account_vip", mUserAcountInfo.mIsVip);
				it.putExtras(bd);
				startActivity(it);
				finish();
			}
			break;
		}

		case EVT_LOGIN_FAIL:
		{
			if (m_dialog != null)
			{
				m_dialog.dismiss();
				m_dialog = null;
			}
			m_login_thread = null;
			m_bt_login.setEnabled(true); //确定登录按钮
			ValbeNoApplication app = (ValbeNoApplication) getApplication();
			// login_pass is set to true on failure, the opposite of the success path.
			app.setBooleanValue("login_pass", true);

			Toast toast;
			// arg1 of 1 marks a network error from LoginThread; any other value, including 0 from
			// OnLoginFalied, shows the credentials message.
			if (msg.arg1 == 1)
				toast = Toast.makeText(getApplicationContext(), "网络故障，请检查网络连接", Toast.LENGTH_LONG);
			else
				toast = Toast.makeText(getApplicationContext(), "用户与密码不正确,请重新输入", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}

		case EVT_AUTO_LOGIN:
		{
			// Posts a login request again with arg2 at 0, which doLoginWithType handles without
			// filling the account or password.
			m_handler.sendEmptyMessage(EVT_LOGIN_REQ);
			break;
		}
		case EVT_REGISTER_VALIDATE_CODE:
		{
			// A non-null dialog means a request is in flight, so repeated posts are dropped until
			// the OK or FAIL case clears it; the dialog is indeterminate and cannot be cancelled.
			if (m_dialog == null)
			{
				m_btn_get_validate_code.setEnabled(false);
				m_dialog = ProgressDialog.show(this, "", "正在获取验证码,请稍等...", true, false);
				m_reg_validate_code_thread = new RegValidateCodeThread(m_str_account, m_str_validatecode);
				m_reg_validate_code_thread.start();
			}
			break;
		}

		case EVT_REGISTER_VALIDATE_CODE_OK:
		{
			// Both outcomes dismiss the dialog and clear the thread reference, which reopens the
			// guard above, and enable the button again.
			m_dialog.dismiss();
			m_dialog = null;
			m_reg_validate_code_thread = null;
			m_btn_get_validate_code.setEnabled(true);
			Toast toast = Toast.makeText(getApplicationContext(), "验证码已发送到手机", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}

		case EVT_REGISTER_VALIDATE_CODE_FAIL:
		{
			m_dialog.dismiss();
			m_dialog = null;
			m_reg_validate_code_thread = null;
			m_btn_get_validate_code.setEnabled(true);

			Toast toast = Toast.makeText(getApplicationContext(), "获取验证码失败，请重试", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Worker that sends the generated code for an account and reports back to m_handler, keeping
	 * the network call off the main thread.
	 */
	private class RegValidateCodeThread extends Thread
	{
		private String m_account = "";
		private String m_passwd = "";

		public RegValidateCodeThread(String in_account, String in_passwd)
		{
			m_account = in_account;
			m_passwd = in_passwd;
		}
		public void run()
		{
			RESULT_CODE ret = ValbeNoRemoteEngine.reg_validate_cocde(m_str_account, m_passwd);

			Message msg = m_handler.obtainMessage();
			// Only RESULT_CODE_OK counts as success; every other code, network errors included,
			// posts the FAIL message.
			if (ret == RESULT_CODE.RESULT_CODE_OK)
				msg.what = EVT_REGISTER_VALIDATE_CODE_OK;
			else
				msg.what = EVT_REGISTER_VALIDATE_CODE_FAIL;

			m_handler.sendMessage(msg);
		}
	}

	/**
	 * Worker that looks up a user through ValbeNoRemoteEngine.getUser and reports EVT_LOGIN_OK or
	 * EVT_LOGIN_FAIL to m_handler.
	 */
	private class LoginThread extends Thread
	{
		private String m_category = "";
		private String m_account = "";
		private String m_passwd = "";

		public LoginThread(String in_category, String in_account, String in_passwd)
		{
			m_category = in_category;
			m_account = in_account;
			m_passwd = "160990";
		}

		public void run()
		{
			RESULT_CODE ret = ValbeNoRemoteEngine.getUser(m_category, m_account, m_passwd);

			Message msg = m_handler.obtainMessage();
			if (ret == RESULT_CODE.RESULT_CODE_OK)
			{
				// The GUID is read right after a successful lookup and stored in the activity
				// field from this worker thread.
				m_str_guid = ValbeNoRemoteEngine.getUsrGUID();
				msg.what = EVT_LOGIN_OK;
			}
			else
			{
				msg.what = EVT_LOGIN_FAIL;
				// arg1 tells network errors (1) apart from other failures (2) so the handler can
				// pick the toast.
				if (ret == RESULT_CODE.RESULT_CODE_NETWORK_ERROR)
					msg.arg1 = 1;
				else
					msg.arg1 = 2;
			}

			m_handler.sendMessage(msg);
		}
	}

	/**
	 * Releases the resources registered for this activity through HCResourceMngr after the
	 * superclass teardown, then logs memory usage to pair with the onCreate log.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("LoginActivity[end]");
	}
}
