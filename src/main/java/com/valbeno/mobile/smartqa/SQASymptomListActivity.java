/*
 * Shows the symptoms for one body part chosen on the avatar screen and lets the user open a detail
 * panel for any of them. onCreate reads sex, side and part from the intent extras as enum
 * ordinals, sets the title from the part, and asks SQARemoteEngine for the list. The engine
 * reports back through onGetSymptomListOK or onGetSymptomListFalied, which fill the ListView or
 * switch HCLoadingView to its network message. Tapping a row fills the detail texts and slides a
 * second container in from the right, covering 60% of the width. An action button then starts
 * SQASymptomAskActivity with the selected symptom as JSON.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SQASymptomListActivity extends Activity implements SQARemoteEngineListener, Animation.AnimationListener, HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {
	// subclass , enum
	private enum ANIM_TYPE {
		/**
		 * Records which slide was started last, because one AnimationListener (this activity)
		 * serves both the expand and the collapse animation and onAnimationEnd dispatches on this
		 * value.
		 */
		ANIM_TYPE_UNDEFINE,
		ANIM_TYPE_ACTION_EXPENDING,
		ANIM_TYPE_ACTION_COLLPASE
	}
	
	/**
	 * adapter
	 */
	private  class SqaSymptomListAdapter extends BaseAdapter
	{
		/**
		 * Row labels in the same order as symotomList, so a row position indexes both lists; a
		 * null list makes the adapter report zero rows.
		 */
		private List<String> mSelfData;
		private LayoutInflater mLayoutInflater;
		
		public SqaSymptomListAdapter (Context context, List<String> in_list){
			mSelfData = in_list;
			mLayoutInflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return mSelfData == null ? 0 : mSelfData.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mSelfData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = null;
			
			// Reuses the recycled row view when the ListView supplies one and inflates the item
			// layout only for new rows.
			if (convertView == null)
				v = this.mLayoutInflater.inflate(R.layout.sqa_symptom_list_item, null);
			else
				v = convertView;
			
			String tmp_str = this.mSelfData.get(position);
			TextView txt_v = (TextView)v.findViewById(R.id.sqa_sympto_txt_item);
			txt_v.setText(tmp_str);
			
			// Stores the row position as the view's tag; a recycled view gets its tag overwritten
			// with its new position.
			v.setTag(Integer.valueOf(position));
			
			return v;
		}
	}
	// member variable
	private HCLoadingView loadingv;
	/**
	 * These three are filled from the intent extras in onCreate; they keep their UNDEFINE values
	 * if the extras are missing or cannot be read.
	 */
	private SQAAvatarMngr.AVT_BODY_SEX sex = SQAAvatarMngr.AVT_BODY_SEX.AVT_BODY_SEX_UNDEFINE;
	private SQAAvatarMngr.AVT_BODY_STATUS status = SQAAvatarMngr.AVT_BODY_STATUS.AVT_BODY_STATUS_UNDEFINE;
	private SQAAvatarMngr.AVT_BODY_PART part = SQAAvatarMngr.AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE;
	private SQARemoteEngine remoteEngine = null;
	/**
	 * Becomes true only when the expand animation ends and false when the collapse animation ends,
	 * not when either one starts.
	 */
	private Boolean expanding = false;
	private ANIM_TYPE anim_type= ANIM_TYPE.ANIM_TYPE_UNDEFINE;
	/**
	 * Width of main_container in pixels; it stays 0 until the first global layout pass runs
	 * reCalucateLayoutParameter.
	 */
	private int screen_width =0;
	private SqaSymptomListAdapter listAdapter = null;
	/**
	 * Full symptom objects from the last successful response; row positions and current_index
	 * index into this list.
	 */
	private ArrayList<SQASymptom> symotomList = null;
	private ArrayList<String> displayList = null;
	private ListView listView = null;
	private HCNavigationTitleView title_bar = null;
	private AdapterView.OnItemClickListener item_click_listen = null;
	// frame layout
	private FrameLayout main_container =null;
	private RelativeLayout sub_container_01 = null;
	private RelativeLayout sub_container_02 = null;
	private TextView ill_name_text_view = null;
	private TextView ill_desc_text_view = null;
	private View bar_02 = null;
	private Button collpase_button = null;
	private Button action_button = null;
	// old view
	private View oldView = null;
	// current_index
	private int current_index = 0;
	
	/**
	 * Builds the request from the body selection and starts the remote call. The engine's
	 * callbacks come back to this activity because it is set as the listener. title_bar and
	 * loadingv must already be bound, so this must run after setNavigationTitle in onCreate.
	 */
	private void loadSymptomListFromRemote(SQAAvatarMngr.AVT_BODY_SEX in_sex, SQAAvatarMngr.AVT_BODY_STATUS in_status, SQAAvatarMngr.AVT_BODY_PART in_part){
		// With no sex or no part selected, nothing is requested, and the loading view and progress
		// indicator are not shown.
		if ( in_sex == SQAAvatarMngr.AVT_BODY_SEX.AVT_BODY_SEX_UNDEFINE || in_part == SQAAvatarMngr.AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE)
			return;
		
		this.remoteEngine = new SQARemoteEngine();
		remoteEngine.listener = this;
		
		
		SQARequestGetSymptomListParam param = new SQARequestGetSymptomListParam();

		//gendar
		switch(this.sex){
		case AVT_BODY_SEX_MALE:
			param.gendar = "1";
			break;
		case AVT_BODY_SEX_FEMALE:
			param.gendar = "2";
			break;
		default :
			break;
		}
		
		//side
		switch(in_status){
		case AVT_BODY_STATUS_UNDEFINE:
			param.side = "0";
			break;
		case AVT_BODY_STATUS_FRONT:
			param.side = "1";
			break;
		case AVT_BODY_STATUS_BACK:
			param.side = "2";
			break;
		default:
			break;
		}
		
		//parts
		switch(in_part){
		case AVT_BODY_PART_FEMALE_FRONT_ABDOMEN:
		case AVT_BODY_PART_MALE_FRONT_ABDOMEN:
			param.partsId = "5";
			break;
		case AVT_BODY_PART_MALE_BACK_ARMS:
		case AVT_BODY_PART_MALE_FRONT_ARMS:
		case AVT_BODY_PART_FEMALE_BACK_ARMS:
		case AVT_BODY_PART_FEMALE_FRONT_ARMS:
			param.partsId = "7";
			break;
		case AVT_BODY_PART_FEMALE_FRONT_CHEST:
		case AVT_BODY_PART_MALE_FRONT_CHEST:
			param.partsId = "4";
			break;
		case AVT_BODY_PART_MALE_BACK_LEGS:
		case AVT_BODY_PART_MALE_FRONT_LEGS:
		case AVT_BODY_PART_FEMALE_BACK_LEGS:
		case AVT_BODY_PART_FEMALE_FRONT_LEGS:
			param.partsId = "12";
			break;
		case AVT_BODY_PART_MALE_BACK_FEET:
		case AVT_BODY_PART_MALE_FRONT_FEET:
		case AVT_BODY_PART_FEMALE_BACK_FEET:
		case AVT_BODY_PART_FEMALE_FRONT_FEET:
			param.partsId = "13";
			break;
		case AVT_BODY_PART_MALE_BACK_HANDS:
		case AVT_BODY_PART_MALE_FRONT_HANDLES:
		case AVT_BODY_PART_FEMALE_BACK_HANDS:
		case AVT_BODY_PART_FEMALE_FRONT_HANDLES:
			param.partsId = "6";
			break;
		case AVT_BODY_PART_MALE_BACK_HEAD:
		case AVT_BODY_PART_MALE_FRONT_HEAD:
		case AVT_BODY_PART_FEMALE_BACK_HEAD:
		case AVT_BODY_PART_FEMALE_FRONT_HEAD:
			param.partsId = "1";
			break;
		case AVT_BODY_PART_MALE_BACK_BUTTOCKS:
		case AVT_BODY_PART_MALE_BACK_HIPS:
		case AVT_BODY_PART_MALE_FRONT_HIPS:
		case AVT_BODY_PART_FEMALE_BACK_BUTTOCKS:
		case AVT_BODY_PART_FEMALE_BACK_HIPS:
		case AVT_BODY_PART_FEMALE_FRONT_HIPS:
			param.partsId = "11";
			break;
		case AVT_BODY_PART_MALE_BACK_NECK:
		case AVT_BODY_PART_MALE_FRONT_NECK:
		case AVT_BODY_PART_FEMALE_BACK_NECK:
		case AVT_BODY_PART_FEMALE_FRONT_NECK:
			param.partsId = "2";
			break;
		case AVT_BODY_PART_MALE_FRONT_PELVIS:
		case AVT_BODY_PART_FEMALE_FRONT_PELVIS:
			param.partsId = "8";
			break;
		case AVT_BODY_PART_MALE_BACK_SHOULDERS:
		case AVT_BODY_PART_MALE_FRONT_SHOULDERS:
		case AVT_BODY_PART_FEMALE_BACK_SHOULDERS:
		case AVT_BODY_PART_FEMALE_FRONT_SHOULDERS:
			param.partsId = "3";
			break;
		case AVT_BODY_PART_FEMALE_BACK_BACK:
		case AVT_BODY_PART_MALE_BACK_BACK:
			param.partsId = "9";
			break;
		case AVT_BODY_PART_FEMALE_BACK_LOWER_BACK:
		case AVT_BODY_PART_MALE_BACK_LOWER_BACK:
			param.partsId = "10";
			break;
		default:
			break;
		}
		
		// Hides the list and shows both progress indicators until one of the engine callbacks
		// restores them.
		this.listView.setVisibility(View.INVISIBLE);
		this.title_bar.showProgress(true);
		
		this.loadingv.show();
		this.loadingv.showLoadingStatus();

		this.remoteEngine.getSymptomList(param);
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
	 * removes the activities above it. finish() also closes this one.
	 */
	private void homeAction(){
		Intent it = new Intent(this, MainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
	}
	
	/**
	 * Opens the detail panel. With screen_width 1000, container 02 is given leftMargin 400. The
	 * translation starts it drawn 600 px further right, at x=1000, just off-screen, and slides it
	 * to 400 in 200 ms. Container 01 keeps the full width until onAnimationEnd narrows it.
	 */
	private void actionExpendingAnimation(){
		// left container
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)this.sub_container_01.getLayoutParams();
		param.leftMargin = 0;
		param.width = this.screen_width;
		sub_container_01.setLayoutParams(param);
		sub_container_01.requestLayout();
		
		//right container
		FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams)this.sub_container_02.getLayoutParams();
		param1.leftMargin = (int)(0.4 * this.screen_width);
		sub_container_02.setLayoutParams(param1);
		sub_container_02.requestLayout();
		
		TranslateAnimation tr = new TranslateAnimation(0.6f * this.screen_width, 0,0,0);
		tr.setDuration(200);
		AccelerateDecelerateInterpolator ad = new AccelerateDecelerateInterpolator();
		tr.setInterpolator(ad);
		tr.setAnimationListener(this);
		
		// Must be set before startAnimation so that onAnimationEnd takes the expanding branch.
		this.anim_type = ANIM_TYPE.ANIM_TYPE_ACTION_EXPENDING;
		
		this.sub_container_02.startAnimation(tr);
	}
	
	/**
	 * Closes the detail panel. Container 01 returns to the full width at once. With screen_width
	 * 1000, container 02 gets leftMargin 1000 and is drawn from 400 px to its left, at x=600,
	 * sliding back to 1000.
	 */
	private void actionCollpaseAnimation(){
		// left container
				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)this.sub_container_01.getLayoutParams();
				param.leftMargin = 0;
				param.width = this.screen_width;
				sub_container_01.setLayoutParams(param);
				sub_container_01.requestLayout();
				
				//right container
				FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams)this.sub_container_02.getLayoutParams();
				param1.leftMargin = (int)(  this.screen_width);
				sub_container_02.setLayoutParams(param1);
				sub_container_02.requestLayout();
				
				TranslateAnimation tr = new TranslateAnimation(-0.4f * this.screen_width, 0,0,0);
				tr.setDuration(200);
				AccelerateDecelerateInterpolator ad = new AccelerateDecelerateInterpolator();
				tr.setInterpolator(ad);
				tr.setAnimationListener(this);
				
				this.anim_type = ANIM_TYPE.ANIM_TYPE_ACTION_COLLPASE;
				
				this.sub_container_02.startAnimation(tr);
	}
	
	/**
	 * Binds both bars and sets the title from the part field, so the extras must already have been
	 * read. The alternative bar, shown while the panel is open, carries the collapse button.
	 */
	private void setNavigationTitle(){
		this.title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
		this.title_bar.registerNavigationTitleListener(this);
		
		this.bar_02 = findViewById(R.id.sqa_navigateon_alternative);
		this.collpase_button = (Button)findViewById(R.id.sqa_navigation_collpase_button);
		this.collpase_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQASymptomListActivity.this.actionCollpaseAnimation();
			}
		});
		
		this.title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		this.title_bar.setRightButtonParams(null, R.drawable.main_navigation_home_bg, 45);
		
		// The title and the collapse button get the same region label, grouped the same way as the
		// partsId mapping. An undefined part leaves both texts as the layout set them.
		switch(this.part){
		case AVT_BODY_PART_FEMALE_FRONT_ABDOMEN:
		case AVT_BODY_PART_MALE_FRONT_ABDOMEN:
			this.title_bar.setTitle("腹部");
			this.collpase_button.setText("腹部");
			break;
		case AVT_BODY_PART_MALE_BACK_ARMS:
		case AVT_BODY_PART_MALE_FRONT_ARMS:
		case AVT_BODY_PART_FEMALE_BACK_ARMS:
		case AVT_BODY_PART_FEMALE_FRONT_ARMS:
			this.title_bar.setTitle("胳膊");
			this.collpase_button.setText("胳膊");
			break;
		case AVT_BODY_PART_FEMALE_FRONT_CHEST:
		case AVT_BODY_PART_MALE_FRONT_CHEST:
			this.title_bar.setTitle("胸部");
			this.collpase_button.setText("胸部");
			break;
			
		case AVT_BODY_PART_MALE_BACK_FEET:
		case AVT_BODY_PART_MALE_FRONT_FEET:
		case AVT_BODY_PART_FEMALE_BACK_FEET:
		case AVT_BODY_PART_FEMALE_FRONT_FEET:
			this.title_bar.setTitle("足部");
			this.collpase_button.setText("足部");
			break;
		case AVT_BODY_PART_MALE_BACK_HANDS:
		case AVT_BODY_PART_MALE_FRONT_HANDLES:
		case AVT_BODY_PART_FEMALE_BACK_HANDS:
		case AVT_BODY_PART_FEMALE_FRONT_HANDLES:
			this.title_bar.setTitle("手部");
			this.collpase_button.setText("手部");
			break;
		case AVT_BODY_PART_MALE_BACK_HEAD:
		case AVT_BODY_PART_MALE_FRONT_HEAD:
		case AVT_BODY_PART_FEMALE_BACK_HEAD:
		case AVT_BODY_PART_FEMALE_FRONT_HEAD:
			this.title_bar.setTitle("头部");
			this.collpase_button.setText("头部");
			break;
		case AVT_BODY_PART_MALE_BACK_BUTTOCKS:
		case AVT_BODY_PART_MALE_BACK_HIPS:
		case AVT_BODY_PART_MALE_FRONT_HIPS:
		case AVT_BODY_PART_FEMALE_BACK_BUTTOCKS:
		case AVT_BODY_PART_FEMALE_BACK_HIPS:
		case AVT_BODY_PART_FEMALE_FRONT_HIPS:
			this.title_bar.setTitle("臀部");
			this.collpase_button.setText("臀部");
			break;
		case AVT_BODY_PART_MALE_BACK_LEGS:
		case AVT_BODY_PART_MALE_FRONT_LEGS:
		case AVT_BODY_PART_FEMALE_BACK_LEGS:
		case AVT_BODY_PART_FEMALE_FRONT_LEGS:
			this.title_bar.setTitle("腿部");
			this.collpase_button.setText("腿部");
			break;
		case AVT_BODY_PART_MALE_BACK_NECK:
		case AVT_BODY_PART_MALE_FRONT_NECK:
		case AVT_BODY_PART_FEMALE_BACK_NECK:
		case AVT_BODY_PART_FEMALE_FRONT_NECK:
			this.title_bar.setTitle("颈部");
			this.collpase_button.setText("颈部");
			break;
		case AVT_BODY_PART_MALE_FRONT_PELVIS:
		case AVT_BODY_PART_FEMALE_FRONT_PELVIS:
			this.title_bar.setTitle("骨盆");
			this.collpase_button.setText("骨盆");
			break;
		case AVT_BODY_PART_MALE_BACK_SHOULDERS:
		case AVT_BODY_PART_MALE_FRONT_SHOULDERS:
		case AVT_BODY_PART_FEMALE_BACK_SHOULDERS:
		case AVT_BODY_PART_FEMALE_FRONT_SHOULDERS:
			this.title_bar.setTitle("肩部");
			this.collpase_button.setText("肩部");
			break;
		case AVT_BODY_PART_FEMALE_BACK_BACK:
		case AVT_BODY_PART_MALE_BACK_BACK:
			this.title_bar.setTitle("背部");
			this.collpase_button.setText("背部");
			break;
		case AVT_BODY_PART_FEMALE_BACK_LOWER_BACK:
		case AVT_BODY_PART_MALE_BACK_LOWER_BACK:
			this.title_bar.setTitle("腰部");
			this.collpase_button.setText("腰部");
			break;
		default:
			break;
		}
		
		this.title_bar.showLeftButton(true);
	}
	
	/**
	 * Repeats the request with the stored selection; it is reached from the loading view's reload
	 * callback.
	 */
	private void refresh(){
		this.loadSymptomListFromRemote(sex, status, part);
	}
	
	/**
	 * Runs once after the first layout, when the container width is known. With a width of 1000,
	 * container 01 spans 0 to 1000. Container 02 is 600 wide at leftMargin 1000, entirely off the
	 * right edge until it is expanded.
	 */
	private void reCalucateLayoutParameter(){
		// cal width
		int w_size = this.main_container.getWidth();
		
		this.screen_width = w_size;
		// container 01
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.sub_container_01.getLayoutParams();
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)this.sub_container_01.getLayoutParams();
		param.leftMargin = 0;
		param.width = w_size;
		sub_container_01.setLayoutParams(param);
		sub_container_01.requestLayout();
		
		// container 02
		FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams)this.sub_container_02.getLayoutParams();
		param1.leftMargin = w_size;
		param1.width = (int)(w_size * 0.6);
		sub_container_02.setLayoutParams(param1);
		sub_container_02.requestLayout();
	}
	
	// implements anim listener
	@Override
	public void onAnimationEnd(Animation animation) {
		// Finishes the state change after the slide. Narrowing container 01 to 40% only after
		// expanding keeps the list full-width behind the moving panel.
		switch(this.anim_type){
		case ANIM_TYPE_ACTION_EXPENDING:
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)this.sub_container_01.getLayoutParams();
			param.leftMargin = 0;
			param.width = (int)(this.screen_width * 0.4);
			sub_container_01.setLayoutParams(param);
			sub_container_01.requestLayout();
			
			// While the panel is open, the alternative bar with the collapse button replaces the
			// normal title bar.
			this.title_bar.setVisibility(View.INVISIBLE);
			this.bar_02.setVisibility(View.VISIBLE);
			
			this.expanding = true;
			break;
		case ANIM_TYPE_ACTION_COLLPASE:
			this.title_bar.setVisibility(View.VISIBLE);
			this.bar_02.setVisibility(View.INVISIBLE);
			
			this.expanding = false;
			
			break;
	default:
		break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	// Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view lookups, the layout listener and the click listeners are set up before the
		// extras are decoded. The title and the request both depend on the decoded values.
		super.onCreate(savedInstanceState);
		
		SQAObject.debugMemoryInfo("SQASymptomListActivity[begin]");

		setContentView(R.layout.sqa_new_symptomlist_activity);
		this.loadingv = (HCLoadingView)findViewById(R.id.sqa_loading_status);
		this.loadingv.registerReloadListener(this);
		
		this.listView = (ListView)findViewById(R.id.sqa_symptom_list);
		
		this.main_container = (FrameLayout)findViewById(R.id.sqa_symptomlist_main_container);
		this.sub_container_01 = (RelativeLayout)findViewById(R.id.sqa_container_01);
		this.sub_container_02 = (RelativeLayout)findViewById(R.id.sqa_container_02);
		this.ill_name_text_view = (TextView)findViewById(R.id.sqa_ill_name_view);
		this.ill_desc_text_view = (TextView)findViewById(R.id.sqa_ill_desc_view);
		
		// Loads two background bitmaps; any exception is swallowed, leaving the backgrounds from
		// the layout.
		try{
			Bitmap bm = SQAObject.readBitMap(this, R.drawable.sqa_flexible_bg_01);
			this.sub_container_02.setBackgroundDrawable(new BitmapDrawable(bm));
			bm = SQAObject.readBitMap(this, R.drawable.jkzc_main_bg);
			this.main_container.setBackgroundDrawable(new BitmapDrawable(bm));
		}catch(Exception ex){}
		
		this.action_button = (Button)findViewById(R.id.sqa_action_button);
		
		// Starts the ask screen with the symptom at current_index, serialized as JSON under the
		// "symptom" key.
		this.action_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(SQASymptomListActivity.this, SQASymptomAskActivity.class);
				
				Bundle bd = new Bundle();
				bd.putString("symptom", symotomList.get(SQASymptomListActivity.this.current_index).JSONRepresentation());
				
				it.putExtras(bd);
				SQASymptomListActivity.this.startActivity(it);
			}
		});
		
		// The container width is 0 before the first layout, so the split-panel sizes are computed
		// in the first onGlobalLayout call. The isFirst flag stops later layout passes from
		// resetting the margins while the panel is open.
		ViewTreeObserver obs = this.main_container.getViewTreeObserver();
		obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			boolean isFirst = true;

			@Override
			public void onGlobalLayout() {
				if ( isFirst){
					Log.d("KKKKKKK","onGlobalLayout");
					reCalucateLayoutParameter();
					isFirst = false;
				}
			}

		});
		
		// get bundle
		Bundle bd = getIntent().getExtras();
		
		// Moves the pressed highlight from the previously tapped row to this one and remembers the
		// position for the action button. It then shows that symptom's name and description in the
		// detail panel.
		this.item_click_listen = new AdapterView.OnItemClickListener() { 
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	if ( SQASymptomListActivity.this.oldView != null)
		    		SQASymptomListActivity.this.oldView.setPressed(false);
		    	
		    	SQASymptomListActivity.this.current_index = position;	
		    	
		    	view.setPressed(true);
		    	SQASymptomListActivity.this.oldView = view;
		    	
				// Both branches fill the same texts; only a closed panel starts the expand slide.
				// Because expanding turns true only when that slide ends, a tap during the 200 ms
				// slide starts it again.
				if ( SQASymptomListActivity.this.expanding == true){
					
					SQASymptom sympto = symotomList.get(position);
					
					SQASymptomListActivity.this.ill_name_text_view.setText(sympto.name);
					SQASymptomListActivity.this.ill_desc_text_view.setText(sympto.description);

				}else{
					
					SQASymptom sympto = symotomList.get(position);
					
					SQASymptomListActivity.this.ill_name_text_view.setText(sympto.name);
					SQASymptomListActivity.this.ill_desc_text_view.setText(sympto.description);
					
					SQASymptomListActivity.this.actionExpendingAnimation();
				}
		    }
		};
		
		this.listView.setOnItemClickListener(this.item_click_listen);
		
		// The extras carry enum ordinals. A null bundle or an out-of-range index throws and is
		// ignored, so fields assigned before the failure keep their new values and the rest stay
		// UNDEFINE.
		try{
			int i = bd.getInt("sex");
			this.sex = SQAAvatarMngr.AVT_BODY_SEX.values()[i];
			
			i = bd.getInt("status");
			this.status = SQAAvatarMngr.AVT_BODY_STATUS.values()[i];
			
			i = bd.getInt("part");
			this.part = SQAAvatarMngr.AVT_BODY_PART.values()[i];
		}catch(Exception e){}
		
		// The title must be set before loading, because loadSymptomListFromRemote uses title_bar
		// and setNavigationTitle is what binds it.
		this.setNavigationTitle();
		this.loadSymptomListFromRemote(this.sex, this.status, this.part);
	}
	
	@Override
	public void onGetSymptomListOK(SQAResponseGetSymptomListResult result) {
		// Also publishes the list to the SQASymptomDataList singleton, which
		// onTitleLeftButtonClick clears when the user backs out.
		this.symotomList = (ArrayList<SQASymptom>)result.symptomList;
		SQASymptomDataList.getSigleton().setSymptomList(symotomList);
		
		// The adapter is rebuilt only for a non-empty result. On an empty or null result the
		// previous adapter stays attached, while the list is still made visible.
		if ( this.symotomList != null && this.symotomList.size() > 0){
			this.displayList = new ArrayList<String>();
			
			for ( int idx = 0; idx < this.symotomList.size(); idx++){
				SQASymptom symptom = this.symotomList.get(idx);
				this.displayList.add(symptom.name);
			}
			
			this.listAdapter = new SqaSymptomListAdapter(this,this.displayList);
			this.listView.setAdapter(this.listAdapter);
			this.listAdapter.notifyDataSetChanged();
		}
		this.listView.setVisibility(View.VISIBLE);
		
		this.loadingv.hide();
		this.title_bar.showProgress(false);
	}

	@Override
	public void onGetSymptomListFalied(SQAError error) {
		// Leaves the list hidden and lets the loading view show its network message; its reload
		// callback leads back to onReload.
		this.listView.setVisibility(View.INVISIBLE);
		this.loadingv.showNetworkInfo();
		
		this.title_bar.showProgress(false);
	}
	
	// not implements
	@Override
	public void onGetGuideOK(SQAResponseGetSymptomDetailResult result) {
		//not implemented
	}

	@Override
	public void onGetGuideFalied(SQAError error) {
		//not implemented
	}

	@Override
	public void OnGetDoctorListOK(SQAResponseGetDoctorResult result) {
		//not implemented
	}

	@Override
	public void OnGetDoctorListFalied(SQAError error) {
		//not implemented
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases resources held for this activity through HCResourceMngr before the closing
		// memory log.
		HCResourceMngr.clearnResource(this);
		
		SQAObject.debugMemoryInfo("SQASymptomListActivity[end]");
	}
	// HCLoadingViewListener
	@Override
	public void onReload() {
		refresh();
	}
	
	// HCNavigationTitleViewListener
	@Override
	public void onTitleLeftButtonClick() {
		// Clears the shared symptom list before closing, so the next screen does not see stale
		// data from this selection.
		SQASymptomDataList.getSigleton().clean();
		finish();
	}
	
	@Override
	public void OnTitleRightButtonClick() {
		homeAction();
	}
}
