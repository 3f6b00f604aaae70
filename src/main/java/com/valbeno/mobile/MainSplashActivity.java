/*
 * Shows the splash image, then chooses the next screen, logging in a stored account first when one
 * exists. If initAccountInfo finds a stored email or recognised phone account, it sends a login
 * request, and the OnLoginOK or OnLoginFalied callback then calls chooseActivityStart. Otherwise
 * onCreate waits about a second on a background thread before calling it. chooseActivityStart
 * sends first-time users to MainIntroduceActivity with m_from 0 and everyone else to MainActivity.
 * ValbeNoApplication.mAccountInfo ends up holding the server's account after a successful login
 * and null after a failed one; a second back press within 800 ms ends the process.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.weather.WeatherArea;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainSplashActivity extends Activity implements HCLoadingView.HCLoadingViewListener,PersonalCenterRemoteEngineListener{
	 /**
	  * Static, so it outlives a single activity instance; it starts at 0, so the first back press
	  * always shows the notice.
	  */
	 static long  firstTime=0;
	 private ImageView  imgSplash;
	 private HCLoadingView  loadingv;
	 private ValbeNoApplication app = null;
	 private WeatherArea area;
	 /**
	  * 1 for a phone login and 2 for an email login; it is sent as a string in the login request
	  * and stamped onto the returned account.
	  */
	 private int mLoginType = 0;
	 private PersonalCenterRemoteEngine remote_engine = null;	 
	 
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.main_splash_activity);
		app = (ValbeNoApplication) getApplication();
	 
		
		imgSplash = (ImageView)findViewById(R.id.imgSplash);
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.main_splash);
		imgSplash.setImageBitmap(bm);
		
		loadingv = (HCLoadingView)this.findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
		loadingv.hide();
		
		// A true result means a login request is pending, so navigation is left to the login
		// callbacks instead of the timer.
		boolean binit = initAccountInfo();
		if(!binit){
			activityJumpAction();
		}
	 }
	 
	private void activityJumpAction(){
		Thread thread = new Thread(){
			public void run(){
				try{
					// Ten sleeps of 100 ms each give a delay of roughly one second.
					int waitingTime = 1000;
					while(waitingTime > 0 ){ 
							sleep(100);
							waitingTime -= 100;
					}
					
				}catch(InterruptedException e){
					e.printStackTrace();
				}finally{
					// In finally, so the next screen still starts if the sleep is interrupted.
					chooseActivityStart();
				}
			}	
		};
		thread.start();
	}
	
	
	public void chooseActivityStart(){
		Intent intent = null;
		Bundle bd = new Bundle();
		// app_first_open stays empty until MainIntroduceActivity has been opened once and stored
		// "1".
		if(app.getStringValue("app_first_open").equals("")){
			intent = new Intent(MainSplashActivity.this,MainIntroduceActivity.class);
			bd.putInt("m_from", 0);
			intent.putExtras(bd); 
		}
		else{
			intent=new Intent(MainSplashActivity.this,MainActivity.class);
		}
		startActivity(intent);
		// Finishing removes the splash screen from the back stack.
		finish();
	}
	
	public boolean isEmail(String email){ 
	    String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
	    Pattern p = Pattern.compile(str); 
	    Matcher m = p.matcher(email); 
	    return m.matches(); 
	} 
	
	public static boolean isPhoneNumberValid(String phoneNumber) 
	{ 
	boolean isValid = false; 
	  
	// Example: "18912345678" has 11 characters and one of the four prefixes, so it is valid; any
	// other length fails at once.
	if (phoneNumber.length() != 11) 
	{ 
	       return false; 
	} 
	else 
	{ 
	       if (phoneNumber.substring(0, 3).equals("153") || phoneNumber.substring(0, 3).equals("189") ||phoneNumber.substring(0, 3).equals("133")||phoneNumber.substring(0, 3).equals("180")) 
	       { 
	            isValid = true; 
	       } 
	} 
	return isValid; 
	}
	
	public boolean  initAccountInfo(){
		 boolean bRet = false;
		 ValbeNoApplication app = (ValbeNoApplication)getApplication();
		 String strName = app.getStringValue("account");
		 String strPassword = app.getStringValue("passwd");
		 // With no stored account the method returns false, and onCreate falls back to the timed
		 // jump.
		 if(strName == null  || strName.length() <= 0){
			 return bRet;
		 }
		 
	     // The stored credentials are placed in mAccountInfo before the format check, so either
	     // branch below decides whether they stay.
	     ValbeNoApplication.mAccountInfo = new PersonalCenterAcountInfo();
		 PersonalCenterAcountInfo mAccountTemp = ValbeNoApplication.mAccountInfo;
		 mAccountTemp.mUserAccount = strName;
		 mAccountTemp.mAccountPwd = strPassword;
		 boolean bisEmail = isEmail(strName);
		 boolean bisPhone = isPhoneNumberValid(strName) || LoginActivity.isPhoneNumberValid(strName);
		 // If the account is neither an email nor a recognised phone, bRet stays false. The caller
		 // then navigates without logging in, and mAccountInfo is cleared as after a failed
		 // login.
		 if(!bisEmail && !bisPhone){
				Log.d("initAccountInfo", "account default info is error:"+strName);
				ValbeNoApplication.mAccountInfo = null;
		 }
		 else{
             //判断登录类型
		    if(bisPhone) {
				mLoginType = 1;
			} else if(bisEmail) {
				mLoginType = 2;
			}
		   
		    PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
			param.mLoginType = Integer.toString(mLoginType);
			param.macount = strName;
			param.mpassword = strPassword;
			
			remote_engine = new PersonalCenterRemoteEngine();
			remote_engine.listener = this;
			// The request is asynchronous; its result arrives through the listener callbacks
			// below, which perform the navigation.
			remote_engine.personalCenterLogin(param);
			 
			bRet = true;
	     }
		
		 return bRet;
	}

	@Override
	public void onReload() {
	   // Called from the loading view's reload action; it shows the loading state and sends the
	   // login again, and the boolean result is not used here.
	   loadingv.show();
	   loadingv.showLoadingStatus();
	   initAccountInfo();		
	}

	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result) {
		// The loader is hidden before either branch below navigates away.
		loadingv.hide();
		PersonalCenterAcountInfo mUserAcountInfo = result.mPCAcountInfo;
		if(mUserAcountInfo != null) {
			mUserAcountInfo.mAccountType = mLoginType;
			
			// The server result replaces the placeholder account, tagged with the login type used.
			// A refusal (no account in the result) goes on as a failed login does.
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;
			chooseActivityStart();
		} else {
			OnLoginFalied(null);
		}
	}

	@Override
	public void OnLoginFalied(PersonalCenterError error) {		 
		// The account is cleared, but navigation still goes ahead, so a failed login never blocks
		// the app.
		ValbeNoApplication.mAccountInfo = null;
		
		chooseActivityStart();
	}

	@Override
	public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {		 
		
	}

	@Override
	public void OnRegisterFalied(PersonalCenterError error) {	 
		
	}

	@Override
	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result) {	 
		
	}

	@Override
	public void OnGetFavoriteListFalied(PersonalCenterError error) {	 
		
	}

	@Override
	public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result) {	 
		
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
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {	 
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			{
			  long secondTime=System.currentTimeMillis(); 
		      // Example: starting from firstTime 0, a press at 10000 ms shows the notice and
		      // stores 10000, and a second press at 10500 ms is 500 ms later, which calls
		      // System.exit.
		      if(secondTime-firstTime>800){   
		           Toast.makeText(this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();    
		           firstTime=secondTime;   
		           return true;  
		       }else{                    
		           System.exit(0);   
		       }  
			}
				break;
		}
	
		return super.onKeyUp(keyCode, event);
	}

}
