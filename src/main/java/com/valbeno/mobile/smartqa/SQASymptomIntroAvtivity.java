/*
 * Shows the description of one symptom and lets the user page through its neighbours in the shared
 * SQASymptomDataList, then start the question walk for the symptom shown. onCreate reads the
 * symptom JSON and its list index from the intent extras. current_index and symptom change
 * together on prev and next. The ask button passes the current symptom as JSON to
 * SQASymptomAskActivity under the "symptom" key that activity reads.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;

import org.json.JSONObject;

public class SQASymptomIntroAvtivity extends Activity
{
	private com.valbeno.mobile.smartqa.SQASymptom symptom = null;
	private TextView text_view = null;
	private ImageButton back_button = null;
	private ImageButton home_button = null;
	private Button ask_button = null;
	private Button next_button = null;
	private Button prev_button = null;
	/**
	 * Position of symptom in the shared list; Bundle.getInt yields 0 when "index" is absent.
	 */
	private int current_index = 0;
	private TextView title_text_view = null;
	
	private void homeAction()
	{
		Intent it = new Intent(this, MainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
		
	}
	
	/**
	 * Besides the title bar, this wires the prev and next buttons, so those respond only when
	 * onCreate found a symptom.
	 */
	private void setNavigationTitle()
	{
		back_button = (ImageButton)findViewById(R.id.sqa_navigation_left_button);
		home_button = (ImageButton)findViewById(R.id.sqa_navigation_right_button);
		title_text_view = (TextView)findViewById(R.id.sqa_navigation_title);
		
		back_button.setImageResource(R.drawable.main_navigation_back_bg);
		home_button.setImageResource(R.drawable.main_navigation_home_bg);
		
		title_text_view.setText(symptom.name);
		back_button.setVisibility(View.VISIBLE);
		title_text_view.setVisibility(View.VISIBLE);
		home_button.setVisibility(View.VISIBLE);
		
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
				
			}
		});
		home_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				homeAction();
				
			}
		});
		
		next_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				int tmp_len = SQASymptomDataList.getSigleton().size();
				// Stops at the last entry: with 5 symptoms, index 3 moves to 4 and index 4 stays
				// put. An empty list gives a bound of -1, so nothing moves.
				if(current_index < tmp_len - 1 ) 
				{
					current_index++;
					symptom = SQASymptomDataList.getSigleton().getSymptom(current_index);	
					text_view.setText(symptom.description);
					title_text_view.setText(symptom.name);
					
				}
				
				
			}
		});
		prev_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				SQASymptomDataList.getSigleton().size();
				// Stops at the first entry, so the index never goes below 0.
				if(0< current_index) 
				{
					current_index--;
					symptom = SQASymptomDataList.getSigleton().getSymptom(current_index);	
					text_view.setText(symptom.description);
					title_text_view.setText(symptom.name);
				}
				
			}
		});
		
	}
	
	/**
	 * Starts the ask screen on top of this one without finishing it, so returning from the ask
	 * screen shows this symptom again.
	 */
	private void askSysmptom(com.valbeno.mobile.smartqa.SQASymptom symp)
	{
		Intent it = new Intent(this, SQASymptomAskActivity.class);
		String str_json = symp.JSONRepresentation();
		Bundle bd = new Bundle();
		bd.putString("symptom", str_json);
		it.putExtras(bd);
		startActivity(it);
	}
	

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqa_symptom_intro_activity);
		text_view = (TextView)findViewById(R.id.sqa_symptom_intro_text);
		ask_button = (Button)findViewById(R.id.sqa_symptom_navi_button);
		next_button = (Button)findViewById(R.id.sqa_right_button);
		prev_button = (Button)findViewById(R.id.sqa_left_button);
		View container = findViewById(R.id.sqa_container);
		
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.sqa_main_background);
		container.setBackgroundDrawable(new BitmapDrawable(bm));
		ask_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{

				// The button does nothing until a symptom has been parsed.
				if(null != symptom)
					askSysmptom(symptom);
				
			}
		});
		
		Bundle bd = null;
		if(null != getIntent() )
			bd = getIntent().getExtras(); 
		
		
		if(null != bd)
		{
			// A missing or malformed JSON string leaves symptom null, because the catch swallows
			// the parse error.
			String json = bd.getString("sympto");
			JSONObject j_obj = null;
			try {
				j_obj = new JSONObject(json);
				symptom = (com.valbeno.mobile.smartqa.SQASymptom) SQASymptom.fromJSONObject(j_obj);
			} catch (Exception e) {
			}
			try {
				current_index = bd.getInt("index");
			} catch (Exception e) {
			}
		}
		// Without a symptom, the text, title and navigation buttons are left unset.
		if(null != symptom)
		{
			text_view.setText(symptom.description);
			setNavigationTitle();
		}
	}

}
