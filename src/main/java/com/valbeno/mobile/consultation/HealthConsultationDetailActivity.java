/*
 * Shows one consultation's date, question and expert answer, all passed in the launching intent's
 * extras, under a title bar with a back button. The answer falls back to a fixed placeholder when
 * it is empty, and the views are filled only after the extras are read.
 */
package com.valbeno.mobile.consultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCNavigationTitleView.HCNavigationTitleViewListener;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class HealthConsultationDetailActivity extends Activity {

	private HCNavigationTitleView titleView;
	private TextView health_consultation_detail_tv_date;
	private TextView health_consultation_tv_questation;
	private TextView health_consultation_tv_answer;
	
	private String  m_datetime = "";
	private String m_question = "";
	private String m_answer = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("HealthConsultationDetailActivity[start]");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.health_consultation_detail);
		
		//接收传递参数
		Intent it = getIntent();
		// getStringExtra yields null for an absent key; the answer extra is a precondition,
		// because equals is called on it just below.
		m_datetime = it.getStringExtra("date");
		m_question = it.getStringExtra("question");
		m_answer = it.getStringExtra("answer");
		// An empty answer means no expert reply yet, so placeholder text is shown in its place.
		if(m_answer.equals("")){
			m_answer="暂无专家回复";
		}
		
		setViewListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HealthConsultationDetailActivity[end]");
	}

	/**
	 * Called after the extras are read, so the setText calls at the end use the received values.
	 */
	private void setViewListener() {

		titleView = (HCNavigationTitleView) findViewById(R.id.health_consultation_navigator_bar);
		titleView.showLeftButton(true);

		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setTitle("问答详情");

		titleView.registerNavigationTitleListener(new HCNavigationTitleViewListener() {
			
			@Override
			public void onTitleLeftButtonClick() {
				finish();
			}
			
			// The right button is never shown on this screen, so its click needs no action.
			@Override
			public void OnTitleRightButtonClick() {
			}
		});

		health_consultation_detail_tv_date = (TextView)findViewById(R.id.health_consultation_detail_tv_date);
		health_consultation_detail_tv_date.setText(m_datetime);
        health_consultation_tv_questation = (TextView)findViewById(R.id.health_consultation_tv_questation);
        health_consultation_tv_questation.setText(m_question);
        health_consultation_tv_answer = (TextView)findViewById(R.id.health_consultation_tv_answer);
        health_consultation_tv_answer.setText(m_answer);
        
	}

}
