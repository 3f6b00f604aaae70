/*
 * Presents a share menu over the current screen and sends one message through one of four
 * channels. onCreate reads the optional m_share_msg extra into mMessage. Every channel builds the
 * same text by placing mMessage between two string resources, with " @" before the closing one.
 * The two Weibo rows pass that text to WeiboConfirmActivity with m_type 1 or 2, the message row
 * opens an SMS composer, and the email row opens a chooser for a send intent. Touching the
 * backdrop or choosing any channel finishes this activity.
 */
package com.valbeno.mobile.weibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;

public class ValbeNoShareActivity extends Activity {
	private ValbeNoApplication app = null;
	private LinearLayout llalpha;
	private RelativeLayout rlsina;
	private RelativeLayout rltencent;
	private RelativeLayout rlmessage;
	private RelativeLayout rlemail;
	/**
	 * Stays empty when the intent has no extras. A bundle without the key sets it to null, which
	 * string concatenation then renders as the text "null".
	 */
	private String mMessage = "";
	private String content = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.valbeno_share_activity);
		app = (ValbeNoApplication)this.getApplication();
		
		llalpha = (LinearLayout)this.findViewById(R.id.llAlpha);
		// Any touch on the backdrop closes the menu; returning false leaves the event unconsumed.
		llalpha.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ValbeNoShareActivity.this.finish();
				return false;
			}
		});
		
		rlsina = (RelativeLayout)this.findViewById(R.id.rlSina);
		rltencent = (RelativeLayout)this.findViewById(R.id.rlTencent);
		rlmessage = (RelativeLayout)this.findViewById(R.id.rlMessage);
		rlemail = (RelativeLayout)this.findViewById(R.id.rlEmail);
		rlsina.setOnClickListener(onclick_handler);
		rltencent.setOnClickListener(onclick_handler);
		rlmessage.setOnClickListener(onclick_handler);
		rlemail.setOnClickListener(onclick_handler);
		
		this.init();
	}
	
	private void init()
	{
		getMessage();
	}
	
	private void getMessage()
	{
		Bundle bd = this.getIntent().getExtras();
		if(bd != null)
		{
			this.mMessage = bd.getString("m_share_msg");
		}
	}
	
	/**
	 * One listener serves all four rows and switches on the id of the clicked view.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = null;
			Bundle bd = new Bundle();
			switch(v.getId())
			{
			case R.id.rlSina:
			{
				content = ValbeNoShareActivity.this.getString(R.string.main_share_fxjk) + mMessage + " @" + ValbeNoShareActivity.this.getString(R.string.main_share_end);
				intent = new Intent(ValbeNoShareActivity.this, WeiboConfirmActivity.class);
				bd.putString("m_msg", content);
				// m_type tells WeiboConfirmActivity which service to use: 1 here and 2 for the
				// Tencent row.
				bd.putInt("m_type", 1);
				intent.putExtras(bd);
				ValbeNoShareActivity.this.startActivity(intent);
				ValbeNoShareActivity.this.finish();
				break;
			}
			case R.id.rlTencent:
			{
				content = ValbeNoShareActivity.this.getString(R.string.main_share_fxjk) + mMessage + " @" + ValbeNoShareActivity.this.getString(R.string.main_share_end);
				intent = new Intent(ValbeNoShareActivity.this, WeiboConfirmActivity.class);
				bd.putString("m_msg", content);
				bd.putInt("m_type", 2);
				intent.putExtras(bd);
				ValbeNoShareActivity.this.startActivity(intent);
				ValbeNoShareActivity.this.finish();
				break;
			}
			case R.id.rlMessage:
			{
				// An smsto: URI with no number lets the user choose recipients; the text travels
				// in the sms_body extra.
				Uri smsToUri = Uri.parse("smsto:");
				intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", ValbeNoShareActivity.this.getString(R.string.main_share_fxjk) + mMessage + " @" + ValbeNoShareActivity.this.getString(R.string.main_share_end));
				ValbeNoShareActivity.this.startActivity(intent);
				ValbeNoShareActivity.this.finish();
				break;
			}
			case R.id.rlEmail:
			{
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				String[] strEmailReciver = new String[] {""} ;
				String strEmailBody = ValbeNoShareActivity.this.getString(R.string.main_share_fxjk) + mMessage + " @" + ValbeNoShareActivity.this.getString(R.string.main_share_end);
				intent.putExtra(Intent.EXTRA_EMAIL, strEmailReciver);
				intent.putExtra(Intent.EXTRA_SUBJECT, ValbeNoShareActivity.this.getString(R.string.main_share_email_subject));
				intent.putExtra(Intent.EXTRA_TEXT, strEmailBody);
				// Wrapped in a chooser so the user picks the mail app. The subject comes from a
				// string resource, and the body is the shared text built above.
				ValbeNoShareActivity.this.startActivity(Intent.createChooser(intent, ValbeNoShareActivity.this.getString(R.string.main_share_email)));
				ValbeNoShareActivity.this.finish();
				break;
			}
			default:
				break;
			}
		}
	};
}
