/*
 * Shows a form for height, weight, one of four activity intensities and two illness check boxes,
 * with the panel sized to the screen and prefilled from the application object's stored values
 * under the keys "height", "weight", "intensity" and "illness". The four radio buttons are kept
 * mutually exclusive by their own listeners, which also swap each button's left icon between the
 * checked and unchecked drawable and record the choice in mIntensity as "0" to "3". Save encodes
 * the check boxes into mIllness, writes all four values back and finishes with result -1, but only
 * when height and weight are filled in. Tapping the outer layout or pressing back finishes with 0
 * when no height has been stored yet and 1 otherwise.
 */
package com.valbeno.mobile.yypc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class YYPCUserinfoActivity extends Activity{
	
	/**
	 * Assigned in onCreate before any listener is attached, so the click handlers and
	 * onBackPressed can read stored values through it.
	 */
	private ValbeNoApplication app = null;
	
	/**
	 * llMainBg is the outer layout whose tap closes the screen; llbg is the inner panel resized
	 * and given a bitmap background in onCreate.
	 */
	private LinearLayout llMainBg, llbg;
	private EditText etHeight, etWeight;
	private RadioButton rb01, rb02, rb03, rb04;
	private CheckBox cb01, cb02;
	private ImageView btnSave;
	
	/**
	 * mIntensity starts at "0", or at the stored intensity, and mIllness at "-1", which means no
	 * illness box is ticked.
	 */
	private String mHeight, mWeight, mIntensity = "0", mIllness = "-1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, because Android throws once content
		// has been added.
		setContentView(R.layout.yypc_user_info_activity);	
		
		app = (ValbeNoApplication) getApplication();
		
		llMainBg = (LinearLayout) findViewById(R.id.llAlpha);
		// One listener serves both the outer layout and the save button and dispatches on the view
		// id.
		llMainBg.setOnClickListener(this.onclick_handler);
		
		llbg = (LinearLayout) findViewById(R.id.llUserinfoBg);
        
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; 
        int height = metric.heightPixels;
        // The cast assumes llbg sits in a LinearLayout; for example, a 720x1280 screen gives a
        // 690x1060 panel.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) llbg.getLayoutParams();
        param.width = width - 30;
        param.height = height - 220;
        llbg.setLayoutParams(param);
        
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.yypc_userinfo_bg9);
		BitmapDrawable bd = new BitmapDrawable(bm);
		llbg.setBackgroundDrawable(bd);
		
		etHeight = (EditText) findViewById(R.id.etHeight);
		etWeight = (EditText) findViewById(R.id.etWeight);
		
		rb01 = (RadioButton) findViewById(R.id.rb01);
		rb02 = (RadioButton) findViewById(R.id.rb02);
		rb03 = (RadioButton) findViewById(R.id.rb03);
		rb04 = (RadioButton) findViewById(R.id.rb04);
		cb01 = (CheckBox) findViewById(R.id.cb01);
        cb02 = (CheckBox) findViewById(R.id.cb02);
		
		// setCompoundDrawables draws with the bounds already set on the drawable, so without
		// setBounds the icons would have zero size; the same two instances are shared by all four
		// buttons.
		final Drawable drawable_n = getResources().getDrawable(R.drawable.yypc_icon_radiobutton_n);
		drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
		final Drawable drawable_c =getResources().getDrawable(R.drawable.yypc_icon_radiobutton_c);
		drawable_c.setBounds(0, 0, drawable_c.getMinimumWidth(), drawable_c.getMinimumHeight());

		//带入上次更新的内容
		etHeight.setText(app.getStringValue("height"));
		etWeight.setText(app.getStringValue("weight"));

		// An empty stored value means nothing was saved yet, so mIntensity keeps its initial "0"
		// while no button is checked.
		if(!app.getStringValue("intensity").equals("")) {
			mIntensity = app.getStringValue("intensity");
			// The listeners are attached only later, so these setChecked calls trigger none of
			// them, which is why each case sets all four icons itself; a stored value outside 0 to
			// 3 matches no case and checks nothing, though mIntensity still takes that value.
			switch(Integer.valueOf(app.getStringValue("intensity"))) {
			case 0:
				rb01.setChecked(true);	
				rb01.setCompoundDrawables(drawable_c, null, null, null);	
				rb02.setCompoundDrawables(drawable_n, null, null, null);
				rb03.setCompoundDrawables(drawable_n, null, null, null);	
				rb04.setCompoundDrawables(drawable_n, null, null, null);
				break;
			case 1:
				rb02.setChecked(true);							
				rb01.setCompoundDrawables(drawable_n, null, null, null);	
				rb02.setCompoundDrawables(drawable_c, null, null, null);
				rb03.setCompoundDrawables(drawable_n, null, null, null);										
				rb04.setCompoundDrawables(drawable_n, null, null, null);	
				break;			
			case 2:
				rb03.setChecked(true);								
				rb01.setCompoundDrawables(drawable_n, null, null, null);
				rb02.setCompoundDrawables(drawable_n, null, null, null);	
				rb03.setCompoundDrawables(drawable_c, null, null, null);					
				rb04.setCompoundDrawables(drawable_n, null, null, null);					
				break;				
			case 3:
				rb04.setChecked(true);
				rb01.setCompoundDrawables(drawable_n, null, null, null);			
				rb02.setCompoundDrawables(drawable_n, null, null, null);		
				rb03.setCompoundDrawables(drawable_n, null, null, null);						
				rb04.setCompoundDrawables(drawable_c, null, null, null);	
				break;			
			}
		}
        
        if(!app.getStringValue("illness").equals("")) {
            // "9" ticks both boxes, "0" only the first, "1" only the second; "-1" (no illness)
            // ticks none.
            if(app.getStringValue("illness").equals("9")) {
            	cb01.setChecked(true);
                cb02.setChecked(true);
            }else if(app.getStringValue("illness").equals("0")) {
            	cb01.setChecked(true);
            }else if(app.getStringValue("illness").equals("1")) {
            	cb02.setChecked(true);
            }
        }
        
        btnSave = (ImageView) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this.onclick_handler);

        
        // When one button is checked, its listener unchecks the other three, and their listeners
        // then fire with isChecked false and do nothing; the other three listeners follow the same
        // pattern with their own index.
        rb01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mIntensity = "0";
					rb01.setChecked(true);
					rb02.setChecked(false);
					rb03.setChecked(false);
					rb04.setChecked(false);
					rb01.setCompoundDrawables(drawable_c, null, null, null);
					rb02.setCompoundDrawables(drawable_n, null, null, null);
					rb03.setCompoundDrawables(drawable_n, null, null, null);
					rb04.setCompoundDrawables(drawable_n, null, null, null);
				}
			}
		});	
        rb02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mIntensity = "1";
					rb01.setChecked(false);
					rb02.setChecked(true);
					rb03.setChecked(false);
					rb04.setChecked(false);
					rb01.setCompoundDrawables(drawable_n, null, null, null);
					rb02.setCompoundDrawables(drawable_c, null, null, null);
					rb03.setCompoundDrawables(drawable_n, null, null, null);
					rb04.setCompoundDrawables(drawable_n, null, null, null);
				}
			}
		});	
        rb03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mIntensity = "2";
					rb01.setChecked(false);
					rb02.setChecked(false);
					rb03.setChecked(true);
					rb04.setChecked(false);
					rb01.setCompoundDrawables(drawable_n, null, null, null);
					rb02.setCompoundDrawables(drawable_n, null, null, null);
					rb03.setCompoundDrawables(drawable_c, null, null, null);
					rb04.setCompoundDrawables(drawable_n, null, null, null);
				}
			}
		});
        rb04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mIntensity = "3";
					rb01.setChecked(false);
					rb02.setChecked(false);
					rb03.setChecked(false);
					rb04.setChecked(true);
					rb01.setCompoundDrawables(drawable_n, null, null, null);
					rb02.setCompoundDrawables(drawable_n, null, null, null);
					rb03.setCompoundDrawables(drawable_n, null, null, null);
					rb04.setCompoundDrawables(drawable_c, null, null, null);
				}
			}
		});	

	}
	
	/**
	 * The handler is created when the activity object is constructed, but it reads app only on a
	 * click, after onCreate has set it.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener()
	{
		public void onClick(View v)
		{		
			switch (v.getId()){
			case R.id.llAlpha: {
				// The result codes 0 and 1 follow the same rule as in onBackPressed, so both ways
				// of leaving without saving report the same thing to the caller.
				if(app.getStringValue("height").equals("")) {
					//第一次使用， 返回0
					Intent intent = new Intent();
					
					setResult(0, intent);
				}else {
					Intent intent = new Intent();
					
					setResult(1, intent);
				}
				finish();
			} break;
			case R.id.btnSave: {
				// Trimming means input made only of spaces counts as empty and fails the check
				// below.
				mHeight = etHeight.getText().toString().trim();
            	mWeight = etWeight.getText().toString().trim();
            	// This is the reverse of the decoding in onCreate: both boxes give "9", only cb01
            	// gives "0", only cb02 gives "1", and neither gives "-1".
            	if(cb01.isChecked() && cb02.isChecked()) {
            		mIllness = "9";
            	}else if(cb01.isChecked()) {
            		mIllness = "0";
            	}else if(cb02.isChecked()) {
            		mIllness = "1";
            	}else {
            		mIllness = "-1";
            	}
            	// If this check fails, a toast is shown and the screen stays open, with nothing
            	// written to storage.
            	if(mHeight.equals("") || mWeight.equals("") || mIntensity.equals("")) {
            		Toast.makeText(getApplicationContext(), getString(R.string.yypc_userinfo_tip), Toast.LENGTH_SHORT).show();
            	}else {
            		// Height and weight are stored as the trimmed text, with no numeric parsing.
            		app.setStringValue("height", mHeight);
            		app.setStringValue("weight", mWeight);
            		app.setStringValue("intensity", mIntensity);
            		app.setStringValue("illness", mIllness);
                    Intent intent = new Intent();
                    
                    // A result of -1 equals Activity.RESULT_OK; 0 and 1 in the other paths equal
                    // RESULT_CANCELED and RESULT_FIRST_USER.
                    setResult(-1, intent);
                    finish();
            	}
			} break;
			}
					
		}
	};
	
	/**
	 * The method does not call super; it calls finish itself so the result code is set before the
	 * activity closes.
	 */
	public void onBackPressed()
	{
		if(app.getStringValue("height").equals("")) {
			
			Intent intent = new Intent();
			
			setResult(0, intent);
		}else {
			
			Intent intent = new Intent();
			
			setResult(1, intent);
		}
		finish();
	}	
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and hands this activity to HCResourceMngr for its resource
		// cleanup.
		HCResourceMngr.clearnResource(this);
	}
}
