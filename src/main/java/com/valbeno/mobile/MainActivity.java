/*
 * Runs the app's home screen. It shows a menu grid that opens feature screens by label, a weather
 * summary, and a bar of recommended audio talk titles whose play and pause buttons control a
 * background player service through intents. onCreate finds the views and uses one-shot
 * global-layout listeners to position containers once they have measured sizes. It then starts the
 * version check, registers for weather updates, requests weather and talks, and registers a
 * connectivity receiver that refetches after a reconnect. Remote replies all arrive in
 * onHCHCRemoteEngineOK, which tells them apart by comparing the engine with the fields that
 * started them. onStop and onDestroy stop the player service and release listeners.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.consultation.HealthConsultationActivity;
import com.valbeno.mobile.doctoronline.DocOnlineMainActivity;
import com.valbeno.mobile.dto.ValbenoVersionInfo;
import com.valbeno.mobile.findmedicine.FindMedicineActivity;
import com.valbeno.mobile.healthlisten.HLCoverDataList;
import com.valbeno.mobile.healthlisten.HLDetialActivity;
import com.valbeno.mobile.healthlisten.HLInfo;
import com.valbeno.mobile.healthlisten.HLMainActivity;
import com.valbeno.mobile.healthlisten.HLMyMediaPlayerView;
import com.valbeno.mobile.healthmms.HealthMmsMainListActivity;
import com.valbeno.mobile.healthrecord.HealthRecordMainActivity;
import com.valbeno.mobile.jkzc.JkzcMainActivity;
import com.valbeno.mobile.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.mobile.personalcenter.PersonalCenterError;
import com.valbeno.mobile.personalcenter.PersonalCenterRemoteEngine;
import com.valbeno.mobile.personalcenter.PersonalCenterRemoteEngineListener;
import com.valbeno.mobile.personalcenter.PersonalCenterRequestLoginParam;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseGetFavoriteListResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseGetOrderListResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseIsVipResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseLoginResult;
import com.valbeno.mobile.personalcenter.PersonalCenterResponseRegisterResult;
import com.valbeno.mobile.personalcenter.PersonalDefaultActivity;
import com.valbeno.mobile.service.PlayerService;
import com.valbeno.mobile.smartqa.SQAMainActivity;
import com.valbeno.mobile.smartqa.SQAMainMenuView;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.util.HCUtil;
import com.valbeno.mobile.util.ScrollTextViewLayout;
import com.valbeno.mobile.video.VideoHealthActivity;
import com.valbeno.mobile.weather.Utils;
import com.valbeno.mobile.weather.WeatherActivity;
import com.valbeno.mobile.weather.WeatherInfo;
import com.valbeno.mobile.yygh.HospitalActivity;
import com.valbeno.mobile.yypc.YYPCMainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements SQAMainMenuView.SQAMainMenuViewListener, 
	HCWeatherMngr.HCWeatherMngrListener, HCRemoteEngine.HCRemoteEngineListener,PersonalCenterRemoteEngineListener, ScrollTextViewLayout.ScrollTextViewLayoutListener 
{
	private ValbeNoApplication app = null;
	/**
	 * When true, setMenuItem appends one more item, built from menu_center_03, after the ten fixed
	 * ones.
	 */
	private boolean test = false;			//设置是否显示健康档案
	private SQAMainMenuView main_menu = null;
	private FrameLayout root_container = null;
	private LinearLayout weather_container = null;
	private RelativeLayout listen_container = null;
	private FrameLayout main_listen_sub_container = null;
	/**
	 * Index of the talk title the scroll bar is currently showing, copied from the scroll view by
	 * onScrollText; the play button uses it to pick the entry in hl_info_list.
	 */
	private int scroll_text_index=0;
	/**
	 * These controls are public static, so they hold the views of whichever instance ran onCreate
	 * last.
	 */
	public static ImageView main_listen_play_button = null;
	public static ImageView main_listen_pause_button = null;
	public static ProgressBar pbPreparingPlayer;
	/**
	 * Stays false until the first play tap starts a talk. Later taps send action 2 instead of
	 * loading a file again. onStop resets it when leaving without isGotoHealthLDetail.
	 */
	private boolean isPlayed = false;
	/**
	 * When true, onStop leaves playback and the play controls alone; every handler shown here sets
	 * it false before leaving the screen.
	 */
	private boolean isGotoHealthLDetail = false;
	private ImageButton weather_button = null;
	private TextView weather_city_v = null;
	private TextView weather_temp_v = null;
	private ImageButton person_center_button = null;
	private ImageView listen_imgv_bg=null;
	/**
	 * The two engines are kept so onHCHCRemoteEngineOK can tell a talks reply from a version reply
	 * by identity.
	 */
	private HCRemoteEngine hl_remote_engine = null;
	private HCRemoteEngine check_version_engine = null;
	private HLInfo hl_info = null;

	/**
	 * Filled from the talks reply; the scroll titles and scroll_text_index refer to positions in
	 * this list.
	 */
	private List<HLInfo> hl_info_list = new ArrayList<HLInfo>();
	public static HLMyMediaPlayerView myplayerv;
	/** Whether the main screen's own player (myplayerv) is playing. */
	public static boolean play = false;
	private ValbenoVersionInfo m_version_info = null;
	private ValbeNoReceiver m_network_reciever = null;
	/**
	 * Both flags are set by refreshWeatherAndListen and cleared by the matching callbacks;
	 * onNetworkConnect only requests again when both are false, so a reconnect during a fetch does
	 * not start a duplicate.
	 */
	private boolean m_gettingListen = false;
	private boolean m_gettingWeather = false;
	/**
	 * Written from the background thread started in onCreate, so it stays empty until that thread
	 * finishes.
	 */
	private String device_uuid = "";
	/**
	 * 1 when the saved account passed the phone check, 2 when it passed the email check; OnLoginOK
	 * copies it into the returned account info.
	 */
	private int mLoginType = 0;
	
	private LinearLayout llScrollText;
	private ScrollTextViewLayout mutiScrollText;//用于显示多条文本内容
	private LinearLayout llUserOperation=null;
	
	/**
	 * Reused by mReceiver on each connectivity broadcast to read the active network.
	 */
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	
	/**
	 * Time in milliseconds of the last Back press that showed the exit toast; static, so it
	 * survives a recreated activity.
	 */
	static long firstTime = 0;
	
	private PersonalCenterRemoteEngine remote_engine = null;
	/**
	 * Cancels any check still in flight before starting a new one, so only the newest engine
	 * matches check_version_engine when a reply arrives.
	 */
	private void checkVersion()
	{
		if(check_version_engine != null)
		{
			check_version_engine.cancel();
			check_version_engine = null;
		}		
	
		HCRequestParam req_param = new HCRequestParam();			
		HCResponseParser parser = new HCResponseParser();
		
		check_version_engine = new HCRemoteEngine(this, "GRZX_CheckVersion", req_param, this, parser);
		check_version_engine.setInterfaceURL("http://cloud.healthservice.example/App.ashx");
		check_version_engine.excute();		
	}
	
	/**
	 * Compares versions as decimal numbers, for example "2.1" against a client version of "2.05"
	 * gives 2.1 > 2.05, so the method returns true and stores "true". The flag is first reset to
	 * "false", so if either string fails to parse and the exception propagates, the stored flag
	 * stays "false".
	 */
	private boolean needUpdatePackage(String in_lastVersion)
	{
		boolean ret = false;
		
		ValbeNoApplication app = (ValbeNoApplication)(getApplication());
		
		app.setStringValue("software_need_update", "false");
		
		//转成数值版本后做比较
		double lastVersion = Double.parseDouble(in_lastVersion);
		double currentVersion = Double.parseDouble(app.getClientVersion());
		if(lastVersion > currentVersion)
		{
			ret = true;
			app.setStringValue("software_need_update", "true");
		}
		else
		{
			ret = false;
			app.setStringValue("software_need_update", "false");
		}	
		
		return ret;
	}

	/**
	 * Null or empty URLs are ignored; otherwise the request and the idle flag go to the shared
	 * player view.
	 */
	public void playMedia(String in_url,boolean idle)
	{
		if(in_url==null||in_url.length()==0)
			return;
		myplayerv.OnPlayButtonClick(idle,in_url);
	}

	/**
	 * Right-aligns the weather block with leftMargin = root width − block width, for example 720 −
	 * 200 = 520. It needs measured sizes, which is why it only runs from the first global layout.
	 */
	private void setWeatherContainerPosition()
	{
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) weather_container.getLayoutParams();	
		param.leftMargin = root_container.getWidth() - weather_container.getWidth();
		weather_container.setLayoutParams(param);				
		weather_container.requestLayout();
		
	}
	
	/**
	 * Pins the talks bar to the bottom with topMargin = root height − bar height.
	 */
	private void setListenerContainer()
	{
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listen_container.getLayoutParams();	
		param.topMargin = root_container.getHeight() - listen_container.getHeight();
		listen_container.setLayoutParams(param);		
		listen_container.requestLayout();
	}
	
	/**
	 * Makes the menu 80% of the space above the talks bar and centres it on the whole root. For
	 * example, with root 1280 and bar 200, height = (1080 × 0.8) = 864 and top = 640 − 432 = 208.
	 */
	private void setMainMenuViewPosition()
	{		
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) main_menu.getLayoutParams();			
		int height = (int) ((root_container.getHeight() - listen_container.getHeight()) * 0.8f);				
		int top = (int) (0.5f * root_container.getHeight() - height/2);
		
		param.topMargin = top;
		param.height = height;
		main_menu.setLayoutParams(param);	
		main_menu.requestLayout();
	}

	/**
	 * Starts two requests at once: the weather manager reports through onWeatherUpdateOK or
	 * onWeatherUpdateFalied, and the talks engine reports through the HCRemoteEngine callbacks.
	 * Both busy flags are raised only after both requests are started.
	 */
	private void refreshWeatherAndListen()
	{		
		//获取天气
		HCWeatherMngr.getSigleton().updateWeatherInfo();
		
		//获取播客的数据
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("TopSize", 3);
		req_param.addKeyValue("TalksType", 1);
		req_param.addKeyValue("IsRecommend", 1);
		req_param.addKeyValue("IsClass", 0);
		HCResponseParser parser = new HCResponseParser();
		
		hl_remote_engine = new HCRemoteEngine(this, "JKJZGetTalksHome", req_param, this, parser);
		hl_remote_engine.setInterfaceURL("http://json.healthservice.example/HealthTalks2/services/App.ashx");
		hl_remote_engine.excute();		
		
		m_gettingListen = true;
		m_gettingWeather = true;
	}
	
	/**
	 * 正则表达式验证邮箱
	 */
    public boolean isEmail(String email) { 
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
        Pattern p = Pattern.compile(str); 
        Matcher m = p.matcher(email); 
        return m.matches(); 
    } 
    
    /*
     * 验证手机号
     */
    public static  boolean isPhoneNumberValid(String phoneNumber)  
    {  
       // Needs exactly 11 characters beginning with one of the four listed prefixes; the rest is
       // not checked for digits. For example, "18912345678" passes and "13812345678" fails.
       boolean isValid = false; 
       if(phoneNumber.length() != 11)  
    	   return isValid; 
       
       if(phoneNumber.substring(0, 3).equals("153") || 
    	  phoneNumber.substring(0, 3).equals("189")  ||
    	  phoneNumber.substring(0, 3).equals("133")  ||
    	  phoneNumber.substring(0, 3).equals("180") 
    	  )
       {
    	   isValid = true;
       }
       return isValid; 
    }
    
    /**
     * Restores the saved account into the global account info and, only when the name looks like a
     * phone number or an email, sends a login whose result comes back in OnLoginOK or
     * OnLoginFalied.
     */
    public void initAccountInfo()
    {
		ValbeNoApplication app = (ValbeNoApplication)getApplication();
		String strName = app.getStringValue("account");
		String strPassword = app.getStringValue("passwd");
		
		if((strName != null) && (strName.length() > 0))
		{
			ValbeNoApplication.mAccountInfo = new PersonalCenterAcountInfo();
			ValbeNoApplication.mAccountInfo.mUserAccount = strName;
			ValbeNoApplication.mAccountInfo.mAccountPwd = strPassword;
			
			boolean bisEmail = isEmail(strName);
			boolean bisPhone = isPhoneNumberValid(strName);
			
			if(bisEmail || bisPhone)
	        {
				// The phone check is tested first, so a name passing both would log in as type 1.
				if(bisPhone)
					 mLoginType = 1; 
				else if(bisEmail)
					mLoginType = 2;
				 
				PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
		      	param.mLoginType = Integer.toString(mLoginType);
				param.macount = strName;
				param.mpassword = strPassword;
				remote_engine = new PersonalCenterRemoteEngine();
				remote_engine.listener = this;
				remote_engine.personalCenterLogin(param);
	        }
			else
			{
				Log.d("initAccountInfo", "account default info is error:" + strName);
			}
		}	
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqa_test_activity);
		
		
		
		app = (ValbeNoApplication)(getApplication());
		
		// Builds the device id off the main thread. The "" + prefixes turn a null result into the
		// text "null", so hashCode never throws. The ANDROID_ID hash fills the high 64 bits; the
		// device id hash shifted left 32, OR'd with the SIM serial hash, fills the low 64 bits.
		new Thread(new Runnable(){
			public void run()
			{
				final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
				final String tmDevice, tmSerial, androidId;
				tmDevice = "" + tm.getDeviceId();
		        tmSerial = "" + tm.getSimSerialNumber();
		        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		        
		        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		        String uniqueId = deviceUuid.toString(); 
		        
		        device_uuid = uniqueId;
		        ValbeNoApplication app = (ValbeNoApplication)getApplication();
		        app.setStringValue("device_uuid", uniqueId);
			}
		}).start();
		
		
		root_container = (FrameLayout) findViewById(R.id.root_container);
		// If the background bitmap cannot be loaded, the error is swallowed and the layout's own
		// background stays.
		try
		{
			Bitmap bm = SQAObject.readBitMap(getApplicationContext(), R.drawable.bg);
			BitmapDrawable bd =new BitmapDrawable(bm);
			root_container.setBackgroundDrawable(bd);
		}
		catch(Exception e)
		{
			
		}
		
		// Runs the three positioning steps once, on the first layout pass, when the root and its
		// children have real sizes; later passes do nothing because isFirst stays false.
		ViewTreeObserver vb = root_container.getViewTreeObserver();
		vb.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			boolean isFirst = true;
			public void onGlobalLayout() 
			{
				if(isFirst)		
				{					
					isFirst = false;
					setWeatherContainerPosition();
					setListenerContainer();
					setMainMenuViewPosition();	
				}
			}
		});		
		
		//设置天气的数据
		weather_container = (LinearLayout) findViewById(R.id.weather_container);
		weather_container.setVisibility(View.VISIBLE);
		//设置健康播客的数据
		listen_container  = (RelativeLayout) findViewById(R.id.listener_container);
		listen_container.setVisibility(View.VISIBLE);		
		//设置主菜单
		main_menu = (SQAMainMenuView)(findViewById(R.id.sqa_menu_item));
		main_menu.registerMainMenuListener(this);
		
		//设置播客的数据
		main_listen_sub_container = (FrameLayout) findViewById(R.id.main_listener_sub_container);
		// Kept invisible until a talks reply with at least one item makes it visible.
		main_listen_sub_container.setVisibility(View.INVISIBLE);	
		main_listen_play_button = (ImageView) findViewById(R.id.main_listen_play_button);		
		main_listen_pause_button = (ImageView) findViewById(R.id.main_listen_pause_button);
		pbPreparingPlayer = (ProgressBar) findViewById(R.id.main_load_progressbar);

		// The first tap pauses title scrolling, disables this button, shows the progress bar,
		// records the file URL of the talk currently shown and sends action 1. Later taps swap to
		// the pause button and send action 2.
		main_listen_play_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(isPlayed == true)
				{
					main_listen_play_button.setVisibility(View.GONE);
					main_listen_pause_button.setVisibility(View.VISIBLE);
					playMusic(2);
				}
				else
				{
					isPlayed = true;
					mutiScrollText.onAnimationPause(true);
					main_listen_play_button.setEnabled(false);
					pbPreparingPlayer.setVisibility(View.VISIBLE);
					HLDetialActivity.file_url = hl_info_list.get(scroll_text_index).fileUrl;
					playMusic(1);
				}
			}
		});
		// Sends action 2, the same action the play handler sends on later taps.
		main_listen_pause_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				main_listen_pause_button.setVisibility(View.GONE);
				main_listen_play_button.setVisibility(View.VISIBLE);
				playMusic(2);
			}
		});
		llScrollText = (LinearLayout)findViewById(R.id.llScrollText);
		mutiScrollText = (ScrollTextViewLayout)findViewById(R.id.mutil_text_layout);
		mutiScrollText.registerScrollTextListener(this);
		
		//点击天气区域打开天气界面
		weather_button = (ImageButton) findViewById(R.id.weather_icon_v);
		weather_city_v = (TextView) findViewById(R.id.weather_city_text);
		weather_temp_v = (TextView) findViewById(R.id.weather_dgree_text);
		// Tapping the whole weather block also clears isGotoHealthLDetail, so onStop will stop
		// playback; tapping the icon alone does not change the flag.
		weather_container.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				isGotoHealthLDetail = false;
				Intent intentweather=new Intent(MainActivity.this,WeatherActivity.class);
				intentweather.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intentweather);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		weather_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intentweather=new Intent(MainActivity.this,WeatherActivity.class);
				intentweather.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intentweather);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		person_center_button = (ImageButton) findViewById(R.id.main_personal_center_button);		
		person_center_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{			
				isGotoHealthLDetail = false;
				Intent intent = new Intent(getApplicationContext(), PersonalDefaultActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		// Once the talks bar has a size, the play and pause buttons are right-aligned and centred
		// vertically, and the title strip takes the remaining width. For example, with bar 600×100
		// and button 80×60: leftMargin 520, topMargin 20, strip width 520.
		vb = main_listen_sub_container.getViewTreeObserver();
		vb.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			boolean isFirst = true;
			public void onGlobalLayout() 
			{
				if(isFirst)		
				{					
					isFirst = false;					
					int container_width = main_listen_sub_container.getWidth();					
					int container_height = main_listen_sub_container.getHeight();
					
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) main_listen_play_button.getLayoutParams();
					param.leftMargin = container_width - main_listen_play_button.getWidth(); 
					param.topMargin =  (int) ((container_height - main_listen_play_button.getHeight()) / 2.0f);
					main_listen_play_button.setLayoutParams(param);
					
					FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) main_listen_pause_button.getLayoutParams();
					param1.leftMargin = container_width - main_listen_pause_button.getWidth(); 
					param1.topMargin =  (int) ((container_height - main_listen_pause_button.getHeight()) / 2.0f);
					main_listen_pause_button.setLayoutParams(param1);
					
					FrameLayout.LayoutParams param2 = (FrameLayout.LayoutParams) llScrollText.getLayoutParams();
					param2.width = container_width - main_listen_play_button.getWidth();
					param2.topMargin = (int) ((container_height - llScrollText.getHeight()) / 2.0f);
					param2.leftMargin = 0;
					llScrollText.setLayoutParams(param2);
					
				}
			}
		});
		
		// The weather listener is added before refreshWeatherAndListen so that request's result
		// reaches this activity; the version check is skipped while the update service is running.
		setMenuItem();
		if(!HCUtil.isServiceRunning(this,"com.valbeno.mobile.service.UpdateService"))
			checkVersion();
		HCWeatherMngr.getSigleton().addWeatherListener(this);
		refreshWeatherAndListen();
		
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered here and unregistered in onDestroy. Because refreshWeatherAndListen has
		// already raised both busy flags, an early connectivity callback will not start a second
		// fetch.
		registerReceiver(mReceiver,mFilter);
		
		// The help overlay shows until it is tapped once, which stores "1" under
		// user_operation_main; it is shown only while that stored value is empty.
		llUserOperation = (LinearLayout)findViewById(R.id.llUserOperation);
		llUserOperation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ValbeNoApplication app = (ValbeNoApplication)(getApplication());
				app.setStringValue("user_operation_main", "1");
				llUserOperation.setVisibility(View.INVISIBLE);
			}
		});
		if(app.getStringValue("user_operation_main").equals("")){
			llUserOperation.setVisibility(View.VISIBLE);
		}else{
			llUserOperation.setVisibility(View.INVISIBLE);
		}
		listen_imgv_bg = (ImageView)findViewById(R.id.main_listen_sub_bg);
		
		// When the package named below is installed, a dialog offers to open the system uninstall
		// screen for it.
		if(isAppinstalled(getApplicationContext(), "com.jkom.jsjkgw")){
			   new AlertDialog.Builder(this).setMessage("版本有重大升级，会删除旧版“健康顾问”，升级到“健康云”").setPositiveButton("确认", new DialogInterface.OnClickListener() {
				      
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Uri uninstallUri = Uri.fromParts("package", "com.jkom.jsjkgw", null);
					Intent returnIt = new Intent(android.content.Intent.ACTION_DELETE, uninstallUri);
					startActivity(returnIt);
				}
			   }).show();             
		} 
	}
	/**
	 * Scans the installed packages linearly; returns false when the list is null or no package
	 * name matches.
	 */
	public  static boolean isAppinstalled(Context context, String packageName) {
	    List<PackageInfo> mPackageInfo = context.getPackageManager().getInstalledPackages(0);
	    boolean flag = false;
	    if(mPackageInfo !=null){
	    	for(int i = 0;i<mPackageInfo.size();i++){
	    		String tempName = mPackageInfo.get(i).packageName;
	    		if(tempName !=null && tempName.equals(packageName)){
	    			flag = true;
	    			break;
	    		}
	    	}
	    }
	    
	    return flag;
	}
	/**
	 * Undoes the setup from onCreate: removes the weather listener, clears the shared cover list,
	 * stops the player service if it runs, and unregisters the connectivity receiver.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		HCWeatherMngr.getSigleton().removeWeatherListener(this);
		HLCoverDataList.getSigleton().clean();

		// 停止后台播放声音服务
		boolean is_playing = HCUtil.isServiceRunning(this, "com.valbeno.mobile.service.PlayerService");
		if(is_playing)
		{
			Intent intent = new Intent();
	        intent.setClass(this, PlayerService.class);
	        stopService(intent);
		}
		
		try
		{
			finish();
		}
		catch (Throwable e) 
		{
			
			e.printStackTrace();
		}
		
		unregisterReceiver(mReceiver);
		m_network_reciever = null;
	}

	/**
	 * Unless isGotoHealthLDetail is set, leaving this screen resets the play controls and
	 * isPlayed, resumes title scrolling and stops the player service. Opening any feature screen
	 * from here therefore stops playback.
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();
		
		if(isGotoHealthLDetail == false)
		{
			isPlayed = false;
			mutiScrollText.onAnimationPause(false);
			mutiScrollText.animationOpen();
			
			main_listen_pause_button.setVisibility(View.GONE);
			main_listen_play_button.setVisibility(View.VISIBLE);
			
			Intent intent = new Intent();
	        intent.setClass(this, PlayerService.class);
	        stopService(intent);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	/**
	 * Two Back releases within 800 ms close the screen. For example, presses at 1000 and 1500 give
	 * 500 ≤ 800, so finish runs; a first press, or one after a longer gap, shows the toast,
	 * records the time and consumes the event.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){			 
			long secondTime = System.currentTimeMillis();  
			if(secondTime - firstTime > 800) {   
				Toast.makeText(this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;//更新firstTime  
				return true;                                                   
				} else{                                                    
				finish();                    
				}                          
			}        
		return super.onKeyUp(keyCode, event);	
	} 	

	/**
	 * Builds the ten menu entries in display order, plus one more when test is set.
	 * onMenuItemClick routes by these exact label strings, so a label changed here must be changed
	 * there too.
	 */
	private void setMenuItem()
	{		
		List<SQAMainMenuView.SQAMenuItemInfo> infos = new ArrayList<SQAMainMenuView.SQAMenuItemInfo>();
		SQAMainMenuView.SQAMenuItemInfo info = main_menu.new SQAMenuItemInfo();
		
		info.resID = R.drawable.menu_center_05;
		info.name = "健康资讯";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();		
		info.resID = R.drawable.menu_center_08;
		info.name = "健康自测";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();		
		info.resID = R.drawable.menu_center_01;
		info.name = "预约挂号";
		infos.add(info);

		info = main_menu.new SQAMenuItemInfo();		
		info.resID = R.drawable.menu_center_06;
		info.name = "智能问诊";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_11;
		info.name = "听健康";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_10;
		info.name = "看健康";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_02;
		info.name = "名医在线";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_04;
		info.name = "健康咨询";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_07;
		info.name = "寻医问药";
		infos.add(info);
		
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_09;
		info.name = "营养配餐";
		infos.add(info);
		if(test == true){
		info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_03;
		info.name = "健康档案";
		infos.add(info);
		}
		
		main_menu.setMenuItems(infos, 8, new Point(65, 65));		
	}
	
	/**
	 * Compares the item's label with each label set in setMenuItem, ignoring case. A null item
	 * does nothing; an unknown label only clears isGotoHealthLDetail.
	 */
	@Override
	public void onMenuItemClick(SQAMainMenuView.SQAMenuItemInfo info) 
	{
		if(info != null)
		{			
			isGotoHealthLDetail = false;
			if(info.name.equalsIgnoreCase("智能问诊"))
			{
				Intent intent = new Intent(getApplicationContext(), SQAMainActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("健康自测"))
			{
				Intent intent = new Intent(getApplicationContext(), JkzcMainActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("名医在线"))
			{
				Intent intent = new Intent(getApplicationContext(), DocOnlineMainActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("预约挂号"))
			{
				Intent intent = new Intent(getApplicationContext(), HospitalActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("健康资讯"))
			{
				Intent intent = new Intent(getApplicationContext(), HealthMmsMainListActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("听健康"))
			{
				isGotoHealthLDetail = false;
				Intent intent = new Intent(getApplicationContext(),HLMainActivity.class);
				
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("看健康"))
			{
				isGotoHealthLDetail = false;
				Intent intent = new Intent(getApplicationContext(), VideoHealthActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("健康档案"))
			{
				isGotoHealthLDetail = false;
				Intent intent = new Intent(getApplicationContext(), HealthRecordMainActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("健康咨询"))
			{
				Intent intent = new Intent(getApplicationContext(),HealthConsultationActivity.class);
				
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("寻医问药"))
			{
				Intent intent = new Intent(getApplicationContext(),FindMedicineActivity.class);
				
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			else if(info.name.equalsIgnoreCase("营养配餐"))
			{
				Intent intent = new Intent(getApplicationContext(),YYPCMainActivity.class);
				
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
	
	/**
	 * Picks the icon from the first weather description and whether the current time is day or
	 * night, and shows the city and the first temperature. The busy flag is cleared even when the
	 * info is null.
	 */
	public void onWeatherUpdateOK(WeatherInfo in_info)
	{
		if(in_info != null)
		{
			Date curDate = new Date();
			Bitmap bitmap = SQAObject.readBitMap(this, Utils.getWeatherIconResId(in_info.getWeatherDes()[0],Utils.getDayOrNight(this, curDate)));
			weather_button.setImageBitmap(bitmap);
			weather_city_v.setText(in_info.getCity());
			weather_temp_v.setText(in_info.getTemps()[0]);			
			weather_container.setVisibility(View.VISIBLE);
		}
		m_gettingWeather = false;
	}	

	public void onWeatherUpdateFalied(HCRemoteEngine.HCRemoteEngineError errror)
	{
		m_gettingWeather = false;
	}		
	
	//HCRemoteEngineListener
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine)
	{
	}
	
	/**
	 * Clears the talks busy flag on any engine failure, including a failed version check.
	 */
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine, HCRemoteEngine.HCRemoteEngineError error)
	{
		m_gettingListen = false;
	}

	/**
	 * Replies are told apart by engine identity; a code of "0" is the only one treated as success.
	 */
	@SuppressWarnings({ "unchecked" })
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine, HCResponseInfo respone)
	{
		if(in_engine == hl_remote_engine)
		{
			m_gettingListen = false;
			String str_code = respone.code;
			if(str_code.equalsIgnoreCase("0"))
			{			
				try
				{				
					// A missing key or wrong type throws and is caught below. Items added before
					// that point stay in hl_info_list, but the titles and the cover list are not
					// updated.
					JSONArray j_array = (JSONArray) respone.optKeyValues.get("TalksData");			
					// a reconnect fetches the talks again: they replace the ones shown
					hl_info_list.clear();

					for(int i = 0; i < j_array.length(); i++)
					{
						JSONObject j_obj = (JSONObject) j_array.getJSONObject(i);
						HLInfo temp_node = new HLInfo(
								j_obj.getInt("TalksID"), 
								j_obj.getString("TalksTitle"), 
								j_obj.getString("TalksInfo"), 
								j_obj.getString("TalksImage"), 
								j_obj.getString("TalksFile"), 
								j_obj.getInt("TalksType"), 
								j_obj.getInt("PCount"), 
								0,
								0,
								j_obj.getString("TalksTime"));
						hl_info_list.add(temp_node);
					}
					// With at least one talk, the titles go to the scroll strip in list order, the
					// bar becomes visible and the same list is handed to the shared cover list.
					int i,count=hl_info_list.size();
					if(count>0)
					{
						String[]mutiString = new String[count];
						for(i=0;i<count;i++){
							mutiString[i]=hl_info_list.get(i).title;
						}
						mutiScrollText.setTextArray(mutiString);
						main_listen_sub_container.setVisibility(View.VISIBLE);

						HLCoverDataList.getSigleton().setCoverList(hl_info_list);
					}
				}
				catch(Exception e)
				{
				}
			}
		}
		else if(in_engine == check_version_engine)
		{
			String str_code = respone.code;
			if(str_code.equalsIgnoreCase("0"))
			{
				ValbeNoApplication app = (ValbeNoApplication)(getApplication());	
				try
				{			
					// Reads version, download URL and description, turns each "chr(13)" marker
					// into a newline, and stores the URL. The update screen opens only when the
					// server version is higher and update_prompt_show is "true" or unset. A null
					// description throws at contains and skips all of this.
					JSONObject j_obj = (JSONObject)respone.optKeyValues.get("resultValue");
					m_version_info = new ValbenoVersionInfo();	
					m_version_info.client_version = (String) HCObject.json_getObjectOrNull(j_obj, "Version");	
					m_version_info.client_download_url = (String) HCObject.json_getObjectOrNull(j_obj, "UpdateUrl");
					m_version_info.client_update_desc = (String) HCObject.json_getObjectOrNull(j_obj, "UpdateDesc");

					
					if(m_version_info.client_update_desc.contains("chr(13)")){
						m_version_info.client_update_desc = m_version_info.client_update_desc.replace("chr(13)", "\n");
					}
					app.setStringValue("apk_download_url", m_version_info.client_download_url);
					String strUpdatePromptShow = app.getStringValue("update_prompt_show");
					if(strUpdatePromptShow.equals(""))
					{
						strUpdatePromptShow = "true";
					}
					
					if(needUpdatePackage(m_version_info.client_version) && strUpdatePromptShow.equals("true")){
						Intent intent = new Intent(this, HCSoftwareUpdateActivity.class);
						Bundle bd = new Bundle();
						bd.putString("m_update_desc", m_version_info.client_update_desc);
						intent.putExtras(bd);
						startActivity(intent);
					}
				}
				catch(Exception e)
				{
				}
			}
		}
	}
	
	/**
	 * Refetches only when no request is pending and either the talk info or the current weather is
	 * missing.
	 */
	public void onNetworkConnect()
	{
		if(m_gettingListen == false && m_gettingWeather == false)
		{
			if(hl_info == null || HCWeatherMngr.getSigleton().getCurrentWeather() == null)
			{
				refreshWeatherAndListen();
			}
		}		
	}
	
	public void OnNetworkDiscommnet()
	{
		Log.d("TTTTTTT", "OnNetworkDiscommnet");
	}

	/**
	 * Stamps the login type chosen in initAccountInfo onto the returned account and makes it the
	 * global account; a reply without account info leaves the previous one in place.
	 */
	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result)
	{
		PersonalCenterAcountInfo mUserAcountInfo = result.mPCAcountInfo;
		if(mUserAcountInfo != null)
		{
			if(mUserAcountInfo != null)
			{
				mUserAcountInfo.mAccountType = mLoginType;
			}
			
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;
		}
	}


	/**
	 * A failed automatic login clears the global account, so the app treats the user as logged
	 * out.
	 */
	@Override
	public void OnLoginFalied(PersonalCenterError error)
	{
		ValbeNoApplication.mAccountInfo = null;
	}


	/**
	 * The remaining listener callbacks are required by the interface and do nothing on this
	 * screen.
	 */
	@Override
	public void OnRegisterOK(PersonalCenterResponseRegisterResult result)
	{
	}

	@Override
	public void OnRegisterFalied(PersonalCenterError error)
	{
	}

	@Override
	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result)
	{
	}

	@Override
	public void OnGetFavoriteListFalied(PersonalCenterError error)
	{
	}

	@Override
	public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result)
	{
	}

	@Override
	public void OnGetOrderListFalied(PersonalCenterError error)
	{
	}

	@Override
	public void OnIsVipOK(PersonalCenterResponseIsVipResult result)
	{
	}

	@Override
	public void OnIsVipFalied(PersonalCenterError error)
	{
	}
	
	/**
	 * 网络状态改变的广播接收器，监听网络是否开/断
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
		// On each connectivity broadcast, reads the active network: when one is available it calls
		// onNetworkConnect, otherwise OnNetworkDiscommnet, which only logs.
		@Override
		public void onReceive(Context context, Intent intent) {
			//如果相等的话就说明网络状态发生了变化 
			if(intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)){
				Log.d("KKKKK","网络状态已经改变");
	           	connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	           	info = connectivityManager.getActiveNetworkInfo();
	           	if(info != null && info.isAvailable()) {
	           		String name = info.getTypeName();
	           		Log.d("KKKKK","当前网络名称："+name);
	           		//开网了要重新请求，获取天气预报、健康播客
	           		onNetworkConnect();
	           	}
	           	else {
	           		Log.d("KKKKK","没有可用网络");
	           		OnNetworkDiscommnet();
	           	}
			}
        }
    };
    
  //ScrollTextViewLayoutListener  
	@Override
	public void onScrollText() {
		//播放设置当前当前index
        scroll_text_index = mutiScrollText.mIndex;
	}

    /**
     * Sends the action to PlayerService as the integer extra "MSG". Action 1 is sent after
     * HLDetialActivity.file_url is set, and action 2 from both the pause and the later play taps.
     */
    public void playMusic(int action){
		Intent intent = new Intent();
		//传递参数到服务
		intent.putExtra("MSG", action);
		intent.setClass(this, PlayerService.class);
		startService(intent);
	}
}
