/*
 * Collects feedback text and a contact from two fields and sends them through a
 * FeedbackRemoteEngine when the title bar's right button is pressed. The engine reports back
 * through onFeedbackOK or onFeedbackFalied, each of which shows a short toast. The left button
 * goes back.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.mobile.smartqa.SQAError;
import com.valbeno.mobile.smartqa.SQAResponseGetSymptomDetailResult;

import java.io.File;

import org.apache.http.ParseException;

public class FeedbackActivity extends Activity implements
		FeedbackRemoteEngineListener,HCNavigationTitleView.HCNavigationTitleViewListener {

	private String userContactStr;
	private String feedbackContentStr;
	private EditText userContact;
	private EditText feedbackContent;
	/**
	 * One engine per activity; its listener is set to this activity just before each request.
	 */
	private FeedbackRemoteEngine engine = new FeedbackRemoteEngine();
	private HCNavigationTitleView navigation_title = null;
	@SuppressWarnings("deprecation")
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);

		navigation_title.setTitle(getString(R.string.title_feed_back));

		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,
				45);

		navigation_title.setRightButtonParams(null, R.drawable.main_navigation_submit_btn, 57);

		navigation_title.registerNavigationTitleListener(this);

		navigation_title.showLeftButton(true);

		navigation_title.showRightButton(true);

		navigation_title.showProgress(false);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbackactivity);
		getTitleView();
		feedbackContent = (EditText) findViewById(R.id.feedBackarea);
		userContact = (EditText) findViewById(R.id.userContact);
		File f = this.getCacheDir();
		f.length();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedbackactivity, menu);
		return true;
	}

	@Override
	public void onFeedbackOK(SQAResponseGetSymptomDetailResult result) {
		Toast t = Toast.makeText(getApplicationContext(),
				R.string.feed_back_success, Toast.LENGTH_SHORT);
		t.show();
	}

	@Override
	public void onFeedbackFalied(SQAError error) {
		Toast t = Toast.makeText(getApplicationContext(),
				R.string.feed_back_fail, Toast.LENGTH_SHORT);
		t.show();
	}

	@Override
	public void OnTitleRightButtonClick() {

		// Empty content stops the submit with a prompt toast. It is checked before the contact, so
		// a user who leaves both fields empty sees only the content prompt.
		if(!"".equals(feedbackContent.getText().toString()) && feedbackContent.getText().toString() != null){
			feedbackContentStr = feedbackContent.getText().toString();
		}else{
			
			Toast t = Toast.makeText(getApplicationContext(),
					R.string.feed_back_edit_suggestion, Toast.LENGTH_SHORT);
			t.show();
			return;
		}
		 
		if(!"".equals(userContact.getText().toString()) && userContact.getText() != null){
			userContactStr = userContact.getText().toString();
		}else{
			Toast t = Toast.makeText(getApplicationContext(),
					R.string.feed_back_edit_contact, Toast.LENGTH_SHORT);
			t.show();
			return;
		}

		
		try {
			// Builds the request from the two texts and a fixed user id; the reply arrives later
			// through the listener callbacks, not here.
			FeedbackRequestParam feedbackParam = new FeedbackRequestParam();
			feedbackParam.contact = userContactStr;
			feedbackParam.content = feedbackContentStr;
			feedbackParam.userId = "10001";
			engine.listener = this;
			engine.feedBack(feedbackParam);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		this.onBackPressed();

	}

}
