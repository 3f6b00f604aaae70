/*
 * Builds the settings screen: a navigation bar, the logged-in account's phone number, the current
 * client version and a group of rows that share one click handler. That handler opens the
 * feedback, about, associate-settings and share screens, replays the introduction with m_from 1,
 * and empties the cache directory through the recursive deleteFile. It can also start
 * UpdateService, but only when the stored software_need_update flag is "true". The navigation
 * bar's left button returns to an existing MainActivity and the right button goes back.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.personalcenter.PersonalAssociateSetActivity;
import com.valbeno.mobile.service.UpdateService;
import com.valbeno.mobile.util.HCUtil;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;

import java.io.File;

public class MainSetActivity extends Activity  implements HCNavigationTitleView.HCNavigationTitleViewListener{
	private HCNavigationTitleView navigation_title = null;
	private ValbeNoApplication app = null;
	
	private EditText  etPhone,etEmail;
	private RelativeLayout  rlPwdMod,rlFeedbak,rlUpdate,rlIndroduce,rlCacheDel,rlAboutus,rlSoftwareShare;
	private RelativeLayout rlAssociateSet,rlexit;
	  
	private ImageView imgVersionNew;
	private TextView tvVersion,tvVersionNew;   
	private String              strPhone  = "";
	private String              strEmail  = "";
	
	// 实现点击事件监听
		View.OnClickListener onclick_handler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				
				case R.id.rlFeedback:
					Intent intent1 = new Intent(getApplicationContext(),FeedbackActivity.class);
					startActivity(intent1);
					 
					break;
				case R.id.rlVersion:
				case R.id.imgVersionNew:
				{  
					// Three outcomes when an update is flagged: an already running UpdateService
					// only gets a notice, a usable SD card starts the download, and otherwise a
					// no-SD-card notice is shown; without the flag the user is told the version is
					// current.
					if (app.getStringValue("software_need_update").equals("true")) {
						// Checked by service class name so that a second tap does not start
						// another download while one is running.
						if(HCUtil.isServiceRunning(MainSetActivity.this,
								"com.valbeno.mobile.service.UpdateService")){
							Toast.makeText(MainSetActivity.this,
									getString(R.string.main_software_updated_tip), Toast.LENGTH_SHORT)
									.show();
						}else if (HCUtil.IsCanUseSdCard()){  
							Intent it = new Intent(MainSetActivity.this,	UpdateService.class);
							// The download address comes from the stored apk_download_url value
							// and reaches the service as the url extra.
							it.putExtra("url", app.getStringValue("apk_download_url"));
							MainSetActivity.this.startService(it);
						}else{
							Toast.makeText(
									MainSetActivity.this,
									getString(R.string.main_software_update_no_sdcard),
									Toast.LENGTH_SHORT).show();
						}

					}else{
						Toast.makeText(MainSetActivity.this,
								getString(R.string.main_set_software_new), Toast.LENGTH_SHORT)
								.show();
					}
				}
					break;
				case R.id.rlIntroduce:
					Intent intent3 = new Intent(
							getApplicationContext(),MainIntroduceActivity.class);
					Bundle bd = new Bundle();
					// m_from 1 makes the introduction's button return here with a back navigation
					// instead of launching MainActivity.
					bd.putInt("m_from", 1);
					intent3.putExtras(bd); 
					startActivity(intent3); 
					break;
				case R.id.rlCacheDel:
					File fDelCache = getCacheDir();
					// Only a return of 0 from the recursive deleteFile counts as success.
					if(deleteFile(fDelCache) == 0){
						Toast toast = Toast.makeText(getApplicationContext(),"清理缓存成功", Toast.LENGTH_SHORT);
						toast.show();
					}else{
						Toast toast = Toast.makeText(getApplicationContext(),"清理缓存失败", Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				case R.id.rlAboutus:
					Intent intent5 =new Intent(getApplicationContext(),AboutUsActivity.class);
					startActivity(intent5);
					break;
				    
				case R.id.rlShare:
				{
					String m_share_msg = "欢迎使用健康云客户端,下载地址:http://apps.example/client/app.apk";
					// The share text reaches ValbeNoShareActivity as the m_share_msg extra.
					Intent intent_share = new Intent(MainSetActivity.this, ValbeNoShareActivity.class);
					Bundle bd_share = new Bundle();
					bd_share.putString("m_share_msg", m_share_msg);
					intent_share.putExtras(bd_share);
					MainSetActivity.this.startActivity(intent_share);
				}
				    break;
				case R.id.rlAssociate:
					Intent intent7 = new Intent(getApplicationContext(),PersonalAssociateSetActivity.class);
					startActivity(intent7);
					break;
				
				default:
					break;
				}
			}
		};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.main_set_activity);
		app = (ValbeNoApplication)getApplication();
		
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.main_set_title));
		navigation_title.setLeftButtonParams(null, R.drawable.healthmms_home_updown, 66);
		
 	 
		navigation_title.setRightButtonParams(getString(R.string.main_navigator_complete), R.drawable.main_navigation_rect_bg, 57);
		
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
			
		etPhone = (EditText)findViewById(R.id.etPhone);
		etEmail = (EditText)findViewById(R.id.etEmail);
		// Not focusable, so the phone number is shown but cannot be edited.
		etPhone.setFocusable(false);
	 
		
		// mAccountInfo is filled by the splash screen's login and is null when no login succeeded,
		// which leaves both strings empty.
		if(ValbeNoApplication.mAccountInfo != null){
			strPhone = ValbeNoApplication.mAccountInfo.mCellPhone;
			strEmail = ValbeNoApplication.mAccountInfo.mUserAccount;
		}
		if (strPhone != null){
			etPhone.setText(strPhone);
		}  

		rlPwdMod       = (RelativeLayout)findViewById(R.id.rlPwdMod);
		rlFeedbak      = (RelativeLayout)findViewById(R.id.rlFeedback);
		rlUpdate       = (RelativeLayout)findViewById(R.id.rlVersion);
		rlIndroduce    = (RelativeLayout)findViewById(R.id.rlIntroduce);
		rlCacheDel     = (RelativeLayout)findViewById(R.id.rlCacheDel);
		rlAboutus      = (RelativeLayout)findViewById(R.id.rlAboutus);
		rlSoftwareShare =(RelativeLayout)findViewById(R.id.rlShare);
		rlAssociateSet = (RelativeLayout)findViewById(R.id.rlAssociate);
		
		
		rlPwdMod.setOnClickListener(onclick_handler);
		rlFeedbak.setOnClickListener(onclick_handler);
		rlUpdate.setOnClickListener(onclick_handler);
		rlIndroduce.setOnClickListener(onclick_handler);
		rlCacheDel.setOnClickListener(onclick_handler);
		rlAboutus.setOnClickListener(onclick_handler);
		rlSoftwareShare.setOnClickListener(onclick_handler);
		rlAssociateSet.setOnClickListener(onclick_handler);
		
		tvVersion  = (TextView)findViewById(R.id.tvVersion);
        tvVersionNew = (TextView)findViewById(R.id.tvVersionNew);
		imgVersionNew = (ImageView)findViewById(R.id.imgVersionNew);
	 
		
		 // The current version shown is whatever app.getClientVersion returns, appended after the
		 // label text.
		 tvVersion.setText(getString(R.string.main_set_software_version_cur)+" "+app.getClientVersion());
		
		 
		
		 
		// Same flag as the click handler; the visible update icon is wired to the same handler and
		// runs the update branch.
		if (app.getStringValue("software_need_update").equals("true")) {
			tvVersionNew.setVisibility(View.GONE);
			imgVersionNew.setVisibility(View.VISIBLE);		 
			imgVersionNew.setOnClickListener(onclick_handler);
		}
	    
	}

	protected void onDestroy() {
		super.onDestroy();	
		app = null;
		HCResourceMngr.clearnResource(this);
	}
	
	private void homeAction(){
		Intent it = new Intent(MainSetActivity.this,MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes every activity
		// above it, and finishing here drops this screen as well.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainSetActivity.this.startActivity(it);
		MainSetActivity.this.finish();
	}
	
	 //递归删除
	public int deleteFile(File file){
		// Walks the tree depth-first and deletes plain files only; directories, including the root
		// passed in, are kept. A missing or null file returns 0. Only an exception caught at this
		// level gives -1, because the results of the recursive calls are not checked.
		int ret = 0;
		if(file != null && file.exists() ){
			try
			{
				if(file.isDirectory()){
					// If listFiles returns null, the for-each throws, the catch below handles it,
					// and -1 is returned.
					File files[] = file.listFiles();
					for(File f : files){
						deleteFile(f);
					}
		 		}
				else
			 	{
					file.delete();
			  	}
			}
			catch(Exception e){
			 e.printStackTrace();
			 ret = -1;
			}
		}
		return ret;
	}
	
	
	
	
	//HCNavigationTitleView
	@Override
	public void onTitleLeftButtonClick() {
		// The left title button goes home through homeAction rather than back.
		homeAction();
	}
	
	@Override
	public void OnTitleRightButtonClick() { 
		// The right button, labelled as a completion button, behaves as a plain back press.
		onBackPressed();
	}
}
