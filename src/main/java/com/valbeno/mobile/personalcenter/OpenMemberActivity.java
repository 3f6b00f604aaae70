/*
 * Drives a membership order through the phone's SMS channel. A button click starts
 * SmsContentThread, which fetches SMS text from ValbeNoRemoteEngine into the shared
 * generalOutParam. m_handler then sends that text by SMS. When the send succeeds, the receiver
 * starts either SmsYanZhengCodeThread or SmsResultCodeThread, chosen by the stage field type.
 * Those threads report back through m_handler, which either advances the stage or ends the
 * activity with a toast. The fields type and index are shared between the UI thread and the worker
 * threads.
 */
package com.valbeno.mobile.personalcenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.security.SecureRandom;

public class OpenMemberActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener{
	private PersonalCenterGeneralOutParam generalOutParam=new PersonalCenterGeneralOutParam();
	private static final int SMS_CONTENT_OK=1;
	private static final int SMS_CONTENT_FAIL=2;
	private static final int SMS_YANZHENGCODE_OK=3;
	private static final int SMS_YANZHENGCODE_FAIL=4;
	private static final int SMS_RESULT_OK=5;
	private static final int SMS_RESULT_FAIL=6;
	private static final int SMS_YANZHENGCODE_RESEND_0K=7;
	private static final int SMS_NETWORK_ERROR=8;
	private static final int SMS_OPENED=9;
	private String m_phone = "";
	private int type=0;
	private int index=0;
	private HCNavigationTitleView title_bar = null;
	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	private static final String EXTRA_SMS_TOKEN = "sms_token";
	/**
	 * Random per-instance token put on both SMS PendingIntents, so the receiver skips broadcasts
	 * that do not carry this activity's value.
	 */
	private final String mSmsToken = Long.toHexString(new SecureRandom().nextLong());
	private iSmsReceiverBroadCast sendSMS;
	private iiSmsReceiverBroadCast recevierSms;
	private Button btn_cancel = null;
	private Button btn_order = null;
	private Button btn_afirm;
	private int mLoginType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.personal_openmember);
		title_bar = (HCNavigationTitleView) findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams(null,	R.drawable.main_navigation_back_bg,
				45);
		title_bar.showLeftButton(true);
		title_bar.setTitle("开通会员");
		if(ValbeNoApplication.mAccountInfo!=null) m_phone =  ValbeNoApplication.mAccountInfo.mCellPhone;
		tvContent = (TextView)findViewById(R.id.jkintro);
		View container = findViewById(R.id.vipcontain);
		Bitmap bm = SQAObject.readBitMap(OpenMemberActivity.this, R.drawable.personal_bg);
		container.setBackgroundDrawable(new BitmapDrawable(bm));
		btn_afirm = (Button)findViewById(R.id.btndinggou);
		// Phone-number logins (mLoginType 1) with the exact address "江苏" order by SMS, and other
		// phone-number logins dial 10086. Any other login type just closes the screen.
		btn_afirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mLoginType==1){
				if(strAdd.equalsIgnoreCase("江苏"))
					OnOrderConfirm(null);
				else {
					Intent intent = new Intent(Intent.ACTION_CALL); 
					 Uri data = Uri.parse("tel:" + "10086"); 
					 intent.setData(data); 
					 startActivity(intent); 
				}
				}
				else OpenMemberActivity.this.finish();
			}
		});
		// Must run before init(), which reads mLoginType to choose the button text and intro. With
		// no account info the value defaults to 1, the phone-number path.
		if(ValbeNoApplication.mAccountInfo!=null)mLoginType = ValbeNoApplication.mAccountInfo.mAccountType;
		else mLoginType = 1;
		init();
		sendSMS = new  iSmsReceiverBroadCast();
		recevierSms = new  iiSmsReceiverBroadCast();
	}
	
	private TextView tvContent;
	private String strAdd ="";
	/**
	 * For mLoginType 1, the intro text is chosen with contains("江苏"), while the click handler
	 * compares the whole string with equalsIgnoreCase. An address such as "江苏南京" therefore shows
	 * the SMS-order text but dials 10086 when clicked.
	 */
	public void init() {
		if(mLoginType!=1) {
			Toast.makeText(OpenMemberActivity.this, "请用手机号码登录", Toast.LENGTH_LONG).show();
			btn_afirm.setText("用手机号码登录");
		}else {
		if(ValbeNoApplication.mAccountInfo!=null) strAdd = ValbeNoApplication.mAccountInfo.mUserAddr;
		Log.d("mobliezone", strAdd);
		if (strAdd!=null && strAdd.contains("江苏") ) {
			tvContent.setText("您的家庭医生！“健康云”集健康资讯、专家咨询、就医服务、营养配餐于一体，可以让您足不出户，便得到三甲医院专家的健康指导与帮助！一个电话，就能预约就医和体检，免去排队等侯、来回奔波的辛劳！一机在手，全家老少的健康资讯、保健养生之道统统掌握！全面保障您和家人的健康!\n\n\n资费信息\n普通版资费:10元/月\n取消订购请拨打10086！");
		}else{
			tvContent.setText("您的家庭医生！“健康云”集健康资讯、专家咨询、就医服务、营养配餐于一体，可以让您足不出户，便得到三甲医院专家的健康指导与帮助！一个电话，就能预约就医和体检，免去排队等候、来回奔波的辛劳！一机在手，全家老少的健康资讯、保健养身之道统统掌握！全面保障您和家人的健康！\n\n\n订购请拨打10086");
		}
		}
}

	/**
	 * Shows the progress dialog that every terminal handler case later dismisses, then starts the
	 * first network stage.
	 */
	public void OnOrderConfirm(View view){
		progressDialog = ProgressDialog.show(this, "订购", "正在订购...");
		new SmsContentThread(m_phone).start();
	}
	
	ProgressDialog progressDialog ;

	/**
	 * Runs on the main thread and acts as the state machine. Setting type before sendSMS tells the
	 * sent-SMS receiver which thread to start next: 1 starts code verification and 2 starts result
	 * polling. Terminal cases reset type and index, then dismiss the dialog.
	 */
	Handler m_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SMS_CONTENT_OK:
				type=1;
				sendSMS();
				break;
			// Content failure reuses the SMS_RESULT_FAIL path, so the dismiss, toast and finish
			// steps live in one place.
			case SMS_CONTENT_FAIL:
				type=0;
				index=0;
				m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
				break;
			case SMS_NETWORK_ERROR:
				progressDialog.dismiss();
				type=0;
				index=0;
				Toast.makeText(OpenMemberActivity.this, "网络错误，稍后重试！",Toast.LENGTH_LONG).show();
				break;
			case SMS_YANZHENGCODE_OK:
				type=2;
				// Resets the shared retry counter, so the result-polling stage starts its three
				// attempts from zero.
				index=0;
				sendSMS();
				break;
			case SMS_YANZHENGCODE_FAIL:
				type=0;
				index=0;
				m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
				break;
			case SMS_RESULT_OK:
				progressDialog.dismiss();
				type=0;
				index=0;
				Toast.makeText(OpenMemberActivity.this, "订购成功",Toast.LENGTH_LONG).show();
				OpenMemberActivity.this.finish();
				break;
			case SMS_RESULT_FAIL:
				progressDialog.dismiss();
				type=0;
				index=0;
				Toast.makeText(OpenMemberActivity.this, "订购失败，请拨打10086订购",Toast.LENGTH_LONG).show();
				OpenMemberActivity.this.finish();
				break;
			case SMS_YANZHENGCODE_RESEND_0K:
				type=2;
				sendSMS();
				break;
			case SMS_OPENED:
				progressDialog.dismiss();
				Toast.makeText(OpenMemberActivity.this, "您已开通家庭医生业务", Toast.LENGTH_LONG).show();
				OpenMemberActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests the SMS body with operation "0"; the engine fills generalOutParam.m_param_1, which
	 * sendSMS sends. A generic error becomes a content failure, and any other non-OK code is
	 * treated as a network error.
	 */
	private class SmsContentThread extends Thread{
		String m_tel = "";
		String m_type = "10";
		String m_odo = "0";      //0-表示请求短信内容
		public SmsContentThread(String tel){
			m_tel = tel;
		}
		public void run() {	
			ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.sendSmsContentReq(m_tel, m_type, m_odo, generalOutParam);
			if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage(SMS_CONTENT_OK);
			}else if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage(SMS_CONTENT_FAIL);
			}else{
				m_handler.sendEmptyMessage(SMS_NETWORK_ERROR);
			}
			super.run();
		}
	}
	/**
	 * Polls for the order result with operation "2" while index is below 3. OK means success, and
	 * on a generic error m_param_2 picks the outcome: 9998 fails, 1 means already opened, and 9999
	 * triggers a resend. For 9999 the count goes up and a resend is queued, and the loop keeps
	 * polling. After a 9999 the flag resets index to 0 before the next increment. For example,
	 * 9999 at index 0 gives 1, then another code gives 0 then 1, followed by a one-second sleep.
	 */
	private class SmsResultCodeThread extends Thread{
		String m_tel = "";
		String m_type = "10";
		String m_odo = "2";
		boolean flag=false;
		public SmsResultCodeThread(String tel){
			m_tel = tel;
		}
		public void run() {	
			while(index<3){
				ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.getSmsCode(m_tel, m_type, m_odo, generalOutParam);
				if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK){
					m_handler.sendEmptyMessage(SMS_RESULT_OK);
					return;
				}else if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
					if(generalOutParam.m_param_2!=null){
						
						// Integer.valueOf throws NumberFormatException if m_param_2 is not a
						// decimal integer.
						int code=Integer.valueOf(generalOutParam.m_param_2);
						if(code==9998 ){
							m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
							return;
						}else if(code==1 ){
							m_handler.sendEmptyMessage(SMS_OPENED);
							return;
						}else if(code==9999){
							index++;
							flag=true;
							m_handler.sendEmptyMessage(SMS_YANZHENGCODE_RESEND_0K);
							continue;
						}
						if(flag){
							index=0;
						}
						index++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else{
					m_handler.sendEmptyMessage(SMS_NETWORK_ERROR);
					return;
				}
			}
			// Reached only when three counted attempts pass without a decisive code.
			m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
		}
	}

	/**
	 * Verifies the code with operation "1", retrying generic errors up to three times one second
	 * apart. Example: three generic errors take index from 0 to 3, the loop exits and
	 * YANZHENGCODE_FAIL is sent. An OK or network break leaves index below 3, so no failure is
	 * added.
	 */
	private class SmsYanZhengCodeThread extends Thread{
		String m_tel = "";
		String m_type = "10";
		String m_odo = "1";      //1-表示验证验证码
		public SmsYanZhengCodeThread(String tel){
			m_tel = tel;
		}		
		public void run() {	
			while(index<3){
				ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.sendSmsYZMReq(m_tel, m_type, m_odo, generalOutParam);
				if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK){
					m_handler.sendEmptyMessage(SMS_YANZHENGCODE_OK);
					break;
				}else if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
					index++;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{//无网或远程调用异常
					m_handler.sendEmptyMessage(SMS_NETWORK_ERROR);
					break;
				}
			}
			if(index>=3){
				m_handler.sendEmptyMessage(SMS_YANZHENGCODE_FAIL);
			}
			super.run();
		}
	}

	/**
	 * 发送短信
	 */
	private void sendSMS(){
		// Both PendingIntents use request code 0 and FLAG_UPDATE_CURRENT, but their actions
		// differ, so they stay distinct. Repeated sends reuse each one and replace its extras.
		SmsManager sm = SmsManager.getDefault();
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		sentIntent.setPackage(getPackageName());
		sentIntent.putExtra(EXTRA_SMS_TOKEN, mSmsToken);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		deliverIntent.setPackage(getPackageName());
		deliverIntent.putExtra(EXTRA_SMS_TOKEN, mSmsToken);
		PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0, deliverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Fixed service number that receives the body fetched by SmsContentThread; nothing is sent
		// while m_param_1 is null.
		String phoneNumber = "106592710002";     //号段:02
		
		if(generalOutParam.m_param_1!=null)
			sm.sendTextMessage(phoneNumber, null, generalOutParam.m_param_1, sentPI, deliverPI);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Receivers exist only while the activity is resumed, so a send result arriving after
		// onPause is not handled and the flow does not advance.
		registerReceiver(sendSMS, new IntentFilter(SENT_SMS_ACTION));
		registerReceiver(recevierSms, new IntentFilter(DELIVERED_SMS_ACTION));
	}

	@Override
	protected void onPause() {
		// The exception is swallowed so that a pause without a matching registration cannot crash
		// the activity.
		try {
			unregisterReceiver(sendSMS);
			unregisterReceiver(recevierSms);
		}catch(Exception e){}
		super.onPause();
	}
	
	/**
	 * Handles the sent-status broadcast. On RESULT_OK it starts the next worker according to type,
	 * and any other result code fails the order.
	 */
	public class iSmsReceiverBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!mSmsToken.equals(intent.getStringExtra(EXTRA_SMS_TOKEN))) {
				return;
			}
			String actioin=intent.getAction();
			Log.i("Sms", actioin);
			switch(getResultCode())
			{
			case android.app.Activity.RESULT_OK:
				Log.i("Sms","ok");
				if (type == 1) {
					new SmsYanZhengCodeThread(m_phone).start();
				}else if(type==2){
					new SmsResultCodeThread(m_phone).start();
				}
				break;
			default:
				Log.i("Sms","failer");
				m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
				break;
			}
		}
	}
	
	/**
	 * Delivery reports are registered and received but have no effect on the flow.
	 */
	public class iiSmsReceiverBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		OpenMemberActivity.this.finish();
	}
	@Override
	public void OnTitleRightButtonClick() {
		
	}
}
