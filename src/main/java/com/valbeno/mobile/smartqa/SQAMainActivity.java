/*
 * Shows a body-part picker with two modes: an avatar image the user touches to pick a body region,
 * and a text list of the same regions. Either choice starts SQASymptomListActivity with sex, view
 * side and part passed as enum ordinals in a Bundle. onCreate wires the views, loads bitmaps
 * through SQAObject.readBitMap and initialises the shared SQAAvatarMngr singleton before any touch
 * is mapped. The four avatar buttons set avt_sex and avt_status, which the touch handler reads
 * along with the part saved on press. The title bar's right button switches modes through
 * setViewMode, which keeps view_mode in step with the visible container.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCNavigationTitleView.HCNavigationTitleViewListener;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAAvatarMngr.AVT_BODY_PART;
import com.valbeno.mobile.smartqa.SQAAvatarMngr.AVT_BODY_SEX;
import com.valbeno.mobile.smartqa.SQAAvatarMngr.AVT_BODY_STATUS;

import java.util.ArrayList;
import java.util.List;

public class SQAMainActivity extends Activity implements HCNavigationTitleViewListener {
	private enum VIEW_MODE {
		VIEW_MODE_TEXT,
		VIEW_MODE_BODY
	};
	private VIEW_MODE 		view_mode 		= VIEW_MODE.VIEW_MODE_BODY;
	
	private HCNavigationTitleView title_bar 		= null;
	private RelativeLayout	avator_container		= null;
	private RelativeLayout 	parent_container 		= null;
	private ListView 		body_list_view 			= null;
	private ListAdapter		list_adapter			= null;
	private OnItemClickListener item_click_listen	= null;
	
	private View 			body_mode_container 	= null;
	private View 			text_mode_container 	= null;
	private View 			root_container 			= null;
	
	SQARemoteEngine			mRemoteEngine;
	
	private ImageView 		avatar_img_v  		= null;
	private ImageView 		select_section_v 	= null;
	private Button			male_front_button	= null;
	private Button			male_back_button	= null;
	private Button			female_front_button	= null;
	private Button			female_back_button	= null;
	/**
	 * Region hit by the last ACTION_DOWN that mapped to a real part; ACTION_UP only acts when this
	 * is not AVT_BODY_PAR_UNDEFINE.
	 */
	private AVT_BODY_PART	saved_body_part		= AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE;
	
	/**
	 * Current avatar sex and side; the male/front defaults match the avatar bitmap loaded at the
	 * end of onCreate and the button highlighted there.
	 */
	private AVT_BODY_SEX	avt_sex				= AVT_BODY_SEX.AVT_BODY_SEX_MALE;
	private AVT_BODY_STATUS	avt_status			= AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT;
	/**
	 * Sends each enum as its ordinal, so the receiver must turn ints back into constants;
	 * reordering any of the three enums changes what an already-built extra means.
	 */
	private void jumpToSymptomLisdtActivity(AVT_BODY_SEX a_sex,
			AVT_BODY_STATUS a_status, AVT_BODY_PART part) {
		Intent it = new Intent(this, SQASymptomListActivity.class);
		Bundle bd = new Bundle();
		bd.putInt("sex", a_sex.ordinal());
		bd.putInt("status", a_status.ordinal());
		bd.putInt("part", part.ordinal());
		it.putExtras(bd);
		startActivity(it);
		
	}
	/**
	 * Each case sets the sex/side pair, swaps the avatar bitmap, and gives the chosen button its
	 * pressed (_p) background while resetting the other three; a failed bitmap load is swallowed,
	 * so state changes even if the old image stays.
	 */
	OnClickListener			button_listen	= new OnClickListener()	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.sqa_main_activity_male_front_btn:
				avt_sex = AVT_BODY_SEX.AVT_BODY_SEX_MALE;
				avt_status = AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT;
				try{
					Bitmap bm = SQAObject.readBitMap(getApplicationContext(),R.drawable.avt_male);
					avatar_img_v.setImageBitmap(bm);
				}catch (Exception e) {
				}
				// The highlight overlay was drawn for the previous avatar, so it is cleared rather
				// than left over the new image.
				select_section_v.setImageDrawable(null);
				male_front_button.setBackgroundResource(R.drawable.sqa_button_01_p);
				male_back_button.setBackgroundResource(R.drawable.sqa_button_02);
				female_front_button.setBackgroundResource(R.drawable.sqa_button_02);
				female_back_button.setBackgroundResource(R.drawable.sqa_button_03);				
				break;
			case R.id.sqa_main_activity_male_back_btn:				
				avt_sex = AVT_BODY_SEX.AVT_BODY_SEX_MALE;
				avt_status = AVT_BODY_STATUS.AVT_BODY_STATUS_BACK;
				try{
					Bitmap bm = SQAObject.readBitMap(SQAMainActivity.this,R.drawable.avt_male_back);
					avatar_img_v.setImageBitmap(bm);
				}catch(Exception e) {
					
				}
				select_section_v.setImageDrawable(null);				
				male_front_button.setBackgroundResource(R.drawable.sqa_button_01);
				male_back_button.setBackgroundResource(R.drawable.sqa_button_02_p);
				female_front_button.setBackgroundResource(R.drawable.sqa_button_02);
				female_back_button.setBackgroundResource(R.drawable.sqa_button_03);	
				break;
			case R.id.sqa_main_activity_female_front_btn:				
				avt_sex = AVT_BODY_SEX.AVT_BODY_SEX_FEMALE;
				avt_status = AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT;
				try{
					Bitmap tmp_bm = SQAObject.readBitMap(getApplicationContext(),R.drawable.avt_female);
					avatar_img_v.setImageBitmap(tmp_bm);					
				}catch(Exception e){
				}
				select_section_v.setImageDrawable(null);
				male_front_button.setBackgroundResource(R.drawable.sqa_button_01);
				male_back_button.setBackgroundResource(R.drawable.sqa_button_02);
				female_front_button.setBackgroundResource(R.drawable.sqa_button_02_p);
				female_back_button.setBackgroundResource(R.drawable.sqa_button_03);	
				break;
			case R.id.sqa_main_activity_female_back_btn:
				avt_sex = AVT_BODY_SEX.AVT_BODY_SEX_FEMALE;
				avt_status = AVT_BODY_STATUS.AVT_BODY_STATUS_BACK;
				try{
					Bitmap tmp_bm = SQAObject.readBitMap(SQAMainActivity.this,R.drawable.avt_female_back);
					avatar_img_v.setImageBitmap(tmp_bm);
				}catch (Exception e) {
				}
				select_section_v.setImageDrawable(null);
				male_front_button.setBackgroundResource(R.drawable.sqa_button_01);
				male_back_button.setBackgroundResource(R.drawable.sqa_button_02);
				female_front_button.setBackgroundResource(R.drawable.sqa_button_02);
				female_back_button.setBackgroundResource(R.drawable.sqa_button_03_p);	
				break;
			}
		}
	};
	
	private SQAAvatarMngr avatorMangr = null;
	
	/**
	 * The title bar and both containers must already be looked up, which onCreate does before its
	 * final call; the right button gets the drawable for the other mode.
	 */
	private void setViewMode(VIEW_MODE in_mode) {
		if (in_mode == VIEW_MODE.VIEW_MODE_BODY) {
			title_bar.setRightButtonParams(null, R.drawable.sqa_text_mode_new_button, 45);
			text_mode_container.setVisibility(View.GONE);
			body_mode_container.setVisibility(View.VISIBLE);
		} else {
			title_bar.setRightButtonParams(null, R.drawable.sqa_body_mode_button, 43);
			text_mode_container.setVisibility(View.VISIBLE);
			body_mode_container.setVisibility(View.GONE);
		}
		// Stored last so OnTitleRightButtonClick sees the mode that is now on screen.
		view_mode = in_mode;
	}
	
	/**
	 * List index is the position that setListViewItemClickListener switches on, so these 13 labels
	 * must stay in the same order as its cases 0 to 12.
	 */
	private List<String> getBodyPartList() {
		ArrayList<String> tmp_list = new ArrayList<String>();
		tmp_list.add("头部病痛");
		tmp_list.add("颈部病痛");
		tmp_list.add("肩部病痛");
		tmp_list.add("胸部病痛");
		tmp_list.add("腹部病痛");
		tmp_list.add("手部病痛");
		tmp_list.add("臂部病痛");
		tmp_list.add("骨盆病痛");
		
		tmp_list.add("背部病痛");
		tmp_list.add("腰部病痛");
		tmp_list.add("臀部病痛");
		
		tmp_list.add("腿部病痛");
		tmp_list.add("足部病痛");
		return tmp_list;
	}
	
	/**
	 * Must run after body_list_view is assigned, since the listener is attached at the end.
	 */
	private void setListViewItemClickListener() {
		item_click_listen = new OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Defaults used when no case matches: a position past 12 sends
				// AVT_BODY_PAR_UNDEFINE. Sex is always male from the list, and the side stays
				// UNDEFINE except for positions 8 to 10, which set BACK.
				AVT_BODY_PART part = AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE;
				AVT_BODY_SEX sex = AVT_BODY_SEX.AVT_BODY_SEX_MALE;
				AVT_BODY_STATUS status = AVT_BODY_STATUS.AVT_BODY_STATUS_UNDEFINE;
				switch(position)
				{
				case 0:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_HEAD;
					break;
				case 1:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_NECK;
					break;
				case 2:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_SHOULDERS;
					break;
				case 3:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_CHEST;
					break;
				case 4:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_ABDOMEN;
					break;					
				case 5:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_HANDLES;
					break;
				case 6:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_ARMS;
					break;
				case 7:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_PELVIS;
					break;
				case 8:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_BACK;
					status = AVT_BODY_STATUS.AVT_BODY_STATUS_BACK;
					break;
				case 9:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_LOWER_BACK;
					status = AVT_BODY_STATUS.AVT_BODY_STATUS_BACK;
					break;
				case 10:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_HIPS;
					status = AVT_BODY_STATUS.AVT_BODY_STATUS_BACK;
					break;
				case 11:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_LEGS;
					break;
				case 12:
					part = AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_FEET;
					break;
				}
				
				jumpToSymptomLisdtActivity(sex, status, part);
			}
		};
		body_list_view.setOnItemClickListener(item_click_listen);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("SQAMainActivity[begin]");
		setContentView(R.layout.sqa_main_activity_new_layout);
		
		// The manager is a process-wide singleton, so initialisation runs only on the first
		// activity that finds it uninitialised; the touch handler depends on it being ready.
		avatorMangr = SQAAvatarMngr.getSingleton();
		if(!avatorMangr.isInitilized())
		{
			avatorMangr.initAvatorMngr(getApplicationContext());
		}
		
		title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);		
		title_bar.showLeftButton(true);		
		title_bar.showRightButton(true);
		title_bar.setTitle("智能问诊");
		
		body_mode_container = findViewById(R.id.sqa_body_mode_container);
		text_mode_container = findViewById(R.id.sqa_text_mode_container);
		root_container = findViewById(R.id.sqa_root_container);
		body_list_view = (ListView)findViewById(R.id.sqa_body_part_list);
		
		// If either background bitmap fails to load, the exception is dropped and the layout's own
		// backgrounds remain.
		try{
			Bitmap bm_back = SQAObject.readBitMap(getApplicationContext(),R.drawable.sqa_body_background);
			body_mode_container.setBackgroundDrawable(new BitmapDrawable(bm_back));
			Bitmap tmp = SQAObject.readBitMap(getApplicationContext(),R.drawable.jkzc_main_bg);
			root_container.setBackgroundDrawable(new BitmapDrawable(tmp));
		}catch(Exception e){			
		}
		
		// Each label string is bound into the TextView with id sqa_sympto_txt_item inside the item
		// layout.
		list_adapter = new ArrayAdapter<String>(this,R.layout.sqa_symptom_list_item,R.id.sqa_sympto_txt_item,
						getBodyPartList());
		body_list_view.setAdapter(list_adapter);
		setListViewItemClickListener();
		
		// Any failure in this block nulls both image views, which skips installing the touch
		// listener below.
		try{
			avator_container = (RelativeLayout)findViewById(R.id.sqa_avator_container);
			avatar_img_v = (ImageView)findViewById(R.id.sqa_avatar_layer2);
			select_section_v = (ImageView)findViewById(R.id.sqa_avatar_layer1);
			male_front_button = (Button)findViewById(R.id.sqa_main_activity_male_front_btn);
			male_back_button = (Button)findViewById(R.id.sqa_main_activity_male_back_btn);
			female_front_button = (Button)findViewById(R.id.sqa_main_activity_female_front_btn);
			female_back_button = (Button)findViewById(R.id.sqa_main_activity_female_back_btn);
			
			male_front_button.setOnClickListener(button_listen);
			male_back_button.setOnClickListener(button_listen);
			female_front_button.setOnClickListener(button_listen);
			female_back_button.setOnClickListener(button_listen);
			// Highlights the male-front button to match the default avt_sex and avt_status.
			male_front_button.setBackgroundResource(R.drawable.sqa_button_01_p);
			
			parent_container = (RelativeLayout)findViewById(R.id.sqa_avator_parent_container);
			ViewTreeObserver obs = parent_container.getViewTreeObserver();
			obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				// Global layout fires on every layout pass, and requestLayout below causes
				// another, so the resize runs only once. Example: a parent 988 px high gives a
				// container 988 high and (271/494)*988 = 542 wide.
				boolean	isFirst = true;
				@Override
				public void onGlobalLayout() {					
					if (isFirst) {
						int w_size = parent_container.getWidth();
						int h_size = parent_container.getHeight();
						ViewGroup.LayoutParams param = avator_container.getLayoutParams();
						param.height = h_size;
						// keep the 271x494 aspect ratio of the avatar images
						param.width =(int) ((271.0/494) * h_size);
						avator_container.setLayoutParams(param);
						avator_container.requestLayout();
						isFirst = false;
					}
				}
			});
		}catch(Exception e) {
			avatar_img_v = null;
			select_section_v = null;
		}
		
		if(avatar_img_v != null)
		{
			avatar_img_v.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true for every event keeps this view receiving the ACTION_UP that
					// follows the ACTION_DOWN.
					int action = event.getAction();
					switch (action)
					{
					case MotionEvent.ACTION_DOWN:
						// map the touch point onto the 271x494 avatar image coordinates
						float x_value = event.getX();
						float y_value = event.getY();
						int v_w = v.getWidth();
						int v_h = v.getHeight();
						// Example: a 542x988 view gives scales 0.5 and 0.5, so a touch at (200,
						// 400) is looked up at image point (100, 200).
						float scale_x = 271.0f/v_w;
						float scale_y = 494.0f/v_h;
						
						AVT_BODY_PART part = avatorMangr.getAvatorBodyPart(avt_sex, avt_status,
										(int)(x_value * scale_x), (int)(y_value * scale_y));
						// Only a hit on a real region records it and shows that region's overlay
						// drawable from the manager; a miss leaves the overlay and saved part
						// unchanged.
						if(part != AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE)
						{
							saved_body_part = part;
							int resID = avatorMangr.getDrawableResourceID(part);
							Bitmap bm = SQAObject.readBitMap(getApplicationContext(), resID);
							select_section_v.setImageBitmap(bm);
						}
						break;
					case MotionEvent.ACTION_UP:
						// The release point is mapped again and compared with the pressed part, so
						// sliding off the region before lifting clears the highlight without
						// opening the symptom list.
						if(saved_body_part != AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE)
						{
							select_section_v.setImageDrawable(null);
							x_value = event.getX();
							y_value = event.getY();
							v_w = v.getWidth();
							v_h = v.getHeight();
							scale_x = 271.0f/v_w;
							scale_y = 494.0f/v_h;
							
							part = avatorMangr.getAvatorBodyPart(avt_sex, avt_status,
									(int)(x_value * scale_x), (int)(y_value * scale_y));
							
							if(part == saved_body_part)
							{
								//跳转至病症列表界面
								jumpToSymptomLisdtActivity(avt_sex,avt_status, part);
							}
						}
						break;
					default:
						break;
					}
					return true;
				}
			});
		}

		// If avatar_img_v was nulled above, the resulting exception is caught and no avatar is
		// shown.
		try {
			Bitmap bm = SQAObject.readBitMap(getApplicationContext(), R.drawable.avt_male);
			avatar_img_v.setImageBitmap(bm);
		} catch (Exception e) {
		}
		
		// Forces body mode so container visibility and the right button image match view_mode from
		// the start.
		setViewMode(VIEW_MODE.VIEW_MODE_BODY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops only this activity's reference; the singleton keeps its initialised state for the
		// next launch.
		avatorMangr = null;
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SQAMainActivity[end]");
	}


	@Override
	public void onTitleLeftButtonClick() {
		// Left title button closes the screen and returns to the previous activity.
		finish();
	}


	/**
	 * Toggles between the two modes, reading view_mode that setViewMode last stored.
	 */
	@Override
	public void OnTitleRightButtonClick() {
		if (view_mode == VIEW_MODE.VIEW_MODE_BODY) {
			setViewMode(VIEW_MODE.VIEW_MODE_TEXT);
		} else {
			setViewMode(VIEW_MODE.VIEW_MODE_BODY);
		}
	}
}
