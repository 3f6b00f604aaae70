/*
 * Shows the health-listen home screen: a swipeable gallery of recommendations above a list of
 * classes. onCreate builds the views, sizes the gallery from the screen width and requests the
 * recommendation list. Only when that succeeds does onGetRecommendListOK fill the gallery, publish
 * the list through HLMainRecommendList and request the class list, whose result fills the
 * ListView. Both requests go through a new HLRemoteEngine with this activity as listener.
 * mCurrentScreenIndex follows the gallery page and drives the prev/next buttons and the detail
 * screen.
 */
package com.valbeno.mobile.healthlisten;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.adapter.ImageAdapter;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.util.ListviewUtility;
import com.valbeno.mobile.video.VideoHealthActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

/**
 * Only the recommendation and class list callbacks do work here, since this screen issues only
 * those two requests; the sub-class, detail-recommend and talks callbacks are left empty.
 */
public class HLMainActivity extends Activity implements
                                            HCNavigationTitleView.HCNavigationTitleViewListener,
                                            HCLoadingView.HCLoadingViewListener,
                                            HLRemoteEngineListener,
                                            AdapterView.OnItemClickListener {
	private String TAG = "HLMainActivity";
	
	private ValbeNoApplication app  = null;
	
	/*layout*/
	private HCNavigationTitleView navigation_title = null;
	
	/*need http operation*/
	private HLRemoteEngine remoteEngine  = null; 
	
	/**
	 * Read from application storage in onCreate and sent with every request, including reloads.
	 */
	private String device_uuid = "";
	
	/**
	 * Empty when no account info is present, otherwise the account's user ID as text.
	 */
	private String mUserID = "";
	
	//整体rl
	private RelativeLayout rlBg;
	
	//大图相关
	private RelativeLayout rlBigPic;
	private ViewFlow mViewFlow;
	private TextView tvRecommendTitle;
	private ImageButton btnRecommendPre, btnRecommendNext;
	/**
	 * Set from the recommendation result; onSwitched reads page titles from it by gallery
	 * position.
	 */
	private ArrayList<HLRecommend> recommendList = null;
	/**
	 * Tracks the gallery page: set in onSwitched, stepped by the prev/next buttons and sent to the
	 * detail screen.
	 */
	private int mCurrentScreenIndex = 0;
	
	//相关栏目
	private ListView lvClass;
	ListviewUtility utility = new ListviewUtility();
	PaginationAdapter m_HLItem_adapter = null;	
	private ArrayList<HLClass> classList = null;
	
	private HCLoadingView loadingv;
	
	private Bitmap bitmap = null;
	private BitmapDrawable bdrawable = null;
	
	private LinearLayout llUserOperation;
	
	/**
	 * Each call replaces remoteEngine with a fresh engine, puts the loading view into its loading
	 * state and starts the request; the outcome arrives in onGetRecommendListOK or
	 * onGetRecommendListFalied.
	 */
	private void loadRecommendListFromRemote(String in_device_id,
											 String in_user_id,
											 int in_num,
											 int in_type,
											 int in_is_recommend,
											 int in_is_classview){
		remoteEngine = new HLRemoteEngine();
		remoteEngine.listener = this;
		
		HLRequestGetRecommendListParam param = new HLRequestGetRecommendListParam();
		param.mDeviceID = in_device_id;
		param.mUserID = in_user_id;
		param.mNum = in_num;
		param.mType = in_type;
		param.mIsRecommend = in_is_recommend;
		param.mIsClassView = in_is_classview;
		
		loadingv.show();
		loadingv.showLoadingStatus();
		
		remoteEngine.getRecommendList(param);
		return;
	}
	
	/**
	 * Does not touch the loading view; the navigation bar progress started in onCreate or onReload
	 * keeps spinning until a class list callback turns it off.
	 */
	private void loadClassListFromRemote(String in_device_id,
									  	 String in_user_id){
		remoteEngine = new HLRemoteEngine();
		remoteEngine.listener = this;
		
		HLRequestGetClassListParam param = new HLRequestGetClassListParam();
		param.mDeviceID = in_device_id;
		param.mUserID = in_user_id;
		
		remoteEngine.getClassList(param);
		return;
	}
	
	private void videoAction(){
		Intent it = new Intent(HLMainActivity.this, VideoHealthActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, plus finish(), this screen is closed rather than left
		// beneath the video screen.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
	}
	
	ViewFlow.ViewSwitchListener viewSwitchListner = new ViewFlow.ViewSwitchListener() {
		@Override
		public void onSwitched(View view, int position) {
			Log.d(TAG, "onSwitched: position: " + String.valueOf(position));
			
			Log.d(TAG, String.valueOf(mViewFlow.getViewsCount()));
			
			// The three checks set arrow visibility: hide prev on the first page, hide next on the
			// last, show both in between. With a single page both of the first two checks match
			// and the second wins, leaving prev visible and next hidden.
			if(position == 0){
				btnRecommendPre.setVisibility(View.INVISIBLE);
	   		 	btnRecommendNext.setVisibility(View.VISIBLE);
			}
			
			if(position == mViewFlow.getViewsCount() - 1){
				btnRecommendPre.setVisibility(View.VISIBLE);
	   		 	btnRecommendNext.setVisibility(View.INVISIBLE);
			}
			
			if(position > 0 && position < mViewFlow.getViewsCount() - 1){
				btnRecommendPre.setVisibility(View.VISIBLE);
	   		 	btnRecommendNext.setVisibility(View.VISIBLE);
			}
			
			mCurrentScreenIndex = position;
			
			// Assumes the gallery was built from recommendList, so each position has a matching
			// entry.
			tvRecommendTitle.setText(recommendList.get(position).title);
			
			// Re-enables the arrows that a prev/next click disabled, once the switch has finished.
			btnRecommendPre.setEnabled(true);
			btnRecommendNext.setEnabled(true);
			
			
		}
	};
	
	View.OnClickListener onclick_handler = new View.OnClickListener() {
        public void onClick(View v) {
        	switch(v.getId()) {
	        	case R.id.imgPrev:
	        		// Disabling both arrows until onSwitched runs keeps repeated taps from
	        		// stepping mCurrentScreenIndex again mid-animation.
	        		btnRecommendPre.setEnabled(false);
	        		btnRecommendNext.setEnabled(false);
	        		// Pre-decrement updates the index before snapping; the arrow is hidden on the
	        		// first page, so this is not reached from page 0 by a visible button.
	        		mViewFlow.snapToScreen(--mCurrentScreenIndex);
	        		break;
	        	case R.id.imgNext:
	        		btnRecommendPre.setEnabled(false);
	        		btnRecommendNext.setEnabled(false);
	        		mViewFlow.snapToScreen(++mCurrentScreenIndex);
	        		break;
	        	case R.id.llUserOperation:
	        		llUserOperation.setVisibility(View.INVISIBLE);
	        		// Stores "1" under the key onCreate checks for emptiness, so the hint no
	        		// longer shows once dismissed.
	        		app.setStringValue("user_operation_hl", "1");
	        		break;
        	}
        }
    };
	
	public void onImageClicked() {
		Intent intent = new Intent(getApplicationContext(), HLDetialActivity.class);
		Bundle  bd = new Bundle();
		bd.putInt("m_type", 1);
		// Passes the current gallery page; the detail screen is meant to read the list itself from
		// HLMainRecommendList.
		bd.putInt("m_position", mCurrentScreenIndex);
		intent.putExtras(bd);
		
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	/*fill HL Item list*/
	private void fillHLClassListAdapter(PaginationAdapter in_adapter, List<HLClass> in_list) {
		if(in_adapter != null) {
			m_HLItem_adapter.notifyDataSetChanged();
		}
		
		// A null list changes nothing; an empty list only shows a toast and keeps the current
		// adapter; otherwise a new adapter replaces the old one.
		if(in_list != null){
			int count = in_list.size();
			if(count == 0){
				Toast textToast = Toast.makeText(this, getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			}else{
				m_HLItem_adapter = new PaginationAdapter(in_list, lvClass);
				lvClass.setAdapter(m_HLItem_adapter);
				
				//blocking ListView
				utility.setListViewHeightBasedOnChildren(lvClass);
			}
		}
	}
	
	/** ListView数据适配器 */
	public class PaginationAdapter extends BaseAdapter{
		/**
		 * Caches one inflated row per position, so a row's view is built once and reused for that
		 * position instead of recycling convertView.
		 */
		HashMap<Integer,View>   lmap = new HashMap<Integer, View>();
		
		ViewHolder holder = null;
		List<HLClass> HLClassListItems;
		private ListView listView;
		public PaginationAdapter(List<HLClass> HLClassListitems, ListView listView) {
			this.HLClassListItems	  = HLClassListitems;
			this.listView = listView;
		}

		@Override
		public int getCount() {
			return HLClassListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return HLClassListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// First request for a position inflates a row, attaches a fresh holder and caches it;
			// later requests reuse the cached row and its holder.
			if(lmap.get(position) == null) {
				view = getLayoutInflater().inflate(R.layout.hl_main_lanmu_item, null);
				
				holder = new ViewHolder();
				holder.tvClassName = (TextView)view.findViewById(R.id.tvLanmuTitle);
				holder.imgClassPic = (ImageView) view.findViewById(R.id.imgPhoto);
				
				lmap.put(position, view);
				
				view.setTag(holder);
			} else {
				view  = (View)lmap.get(position);
				holder = (ViewHolder)view.getTag();
			}
			
			HLClass HLClassListItem = HLClassListItems.get(position);
			holder.tvClassName.setText(HLClassListItem.mClassName);
			
			String imageUrl = HLClassListItem.mClassPic;
			// An empty picture URL shows the default bitmap prepared in onCreate; any other URL
			// goes to SimpleImageLoader.
			if(imageUrl.equals("")){
				holder.imgClassPic.setBackgroundDrawable(bdrawable);
			}else{
				SimpleImageLoader.display(holder.imgClassPic, imageUrl);
			}

			return view;
		}
		
		class ViewHolder {
			TextView tvClassName;
			ImageView imgClassPic;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		SQAObject.debugMemoryInfo("HLMainActivity[begin]");
		
		setContentView(R.layout.hl_main_activity);
		
		app = (ValbeNoApplication) getApplication();
		
		//整体rl
		rlBg = (RelativeLayout)findViewById(R.id.rlBg);
    	Bitmap bm = SQAObject.readBitMap(this, R.drawable.jkzc_main_bg);
    	BitmapDrawable bd = new BitmapDrawable(bm);
    	rlBg.setBackgroundDrawable(bd);
		
		bitmap = SQAObject.readBitMap(this, R.drawable.hl_pic_default_small);
		bdrawable = new BitmapDrawable(bitmap);
		
		//操作提示
		llUserOperation = (LinearLayout) findViewById(R.id.llUserOperation);
		llUserOperation.setOnClickListener(onclick_handler);
		// The operation hint appears only while no value is stored for "user_operation_hl".
		if(app.getStringValue("user_operation_hl").equals("")) {
			llUserOperation.setVisibility(View.VISIBLE);
		}
		
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		
        navigation_title.setTitle(this.getString(R.string.hl_title));
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_title.setRightButtonParams(null, R.drawable.hl_icon_to_video_bg, 57);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(true);
        navigation_title.showProgress(true);
        
        //loading status
        loadingv  = (HCLoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
        
		//screenWidth
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics ( metric );
		// Removes 67 px from each side. Example: a 720 px wide screen gives 720 - 134 = 586 px.
		int width = metric.widthPixels - 67*2;  // 屏幕宽度（像素） 
		
		//大图相关
		rlBigPic = (RelativeLayout) findViewById(R.id.rlGallery);
		ViewGroup.LayoutParams param = (LinearLayout.LayoutParams)rlBigPic.getLayoutParams();
		// Gallery height is three quarters of that width: 586 * 0.75 = 439.5, truncated to 439 px.
		param.height = (int)(width * 0.75);
		rlBigPic.setLayoutParams(param);
		
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mViewFlow.setOnViewSwitchListener(viewSwitchListner);
		tvRecommendTitle = (TextView) findViewById(R.id.tv_gallery_info);
		btnRecommendPre = (ImageButton) findViewById(R.id.imgPrev);
		btnRecommendNext = (ImageButton) findViewById(R.id.imgNext);
		
		btnRecommendPre.setOnClickListener(onclick_handler);
		btnRecommendNext.setOnClickListener(onclick_handler);
		
		//相关栏目相关
		lvClass = (ListView) findViewById(R.id.lvLanmu);
		lvClass.setOnItemClickListener(this);
		
        //开始请求数据
		device_uuid = app.getStringValue("device_uuid");
		if(ValbeNoApplication.mAccountInfo == null){
			mUserID = "";
		}else{
			mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		
		
        // Requests 3 items (mNum), type 1, recommended 1 and class view 0, the same values
        // onReload uses.
        loadRecommendListFromRemote(device_uuid, mUserID, 3, 1, 1, 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		HCResourceMngr.clearnResource(this);
		
		return;
	}
	
	/**
	 * HCLoadingViewListener start
	 */
	@Override
	public void onReload() {		
		// Called from the loading view after a failure; restarts the whole chain, since the class
		// list is only requested after recommendations succeed.
		loadRecommendListFromRemote(device_uuid, mUserID, 3, 1, 1, 0);
    	navigation_title.showProgress(true);
	}
	/**
	 * HCLoadingViewListener end
	 */
	
	@Override
	public void onTitleLeftButtonClick() {
		this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		videoAction();
	}
	
	/**
	 * HLRemoteEngineListener start
	 */
	@Override
	public void onGetRecommendListOK(HLResponseGetRecommendListResult result) {
		//show on view
		recommendList = (ArrayList<HLRecommend>) result.recommendList;

        loadingv.hide();
        
        // Gallery starts on page 0, matching the initial mCurrentScreenIndex.
        mViewFlow.setAdapter(new ImageAdapter(this, mViewFlow, recommendList), 0);
        
        //for Detail Activity get the data that
        HLMainRecommendList.getSigleton().setMainRecommendList(recommendList);

		// The class list is requested only after recommendations arrive, so the two loads run one
		// after the other.
		loadClassListFromRemote(device_uuid, mUserID);//loading classlist data ...
		return;
	}

	@Override
	public void onGetRecommendListFalied(HLError error) {
		// On failure the class list is never requested; the loading view shows the network message
		// and offers reload.
		loadingv.showNetworkInfo();
		navigation_title.showProgress(false);
		return;
	}

	@Override
	public void onGetClassListOK(HLResponseGetClassListResult result) {
		classList =   (ArrayList<HLClass>) result.classList;
		fillHLClassListAdapter(m_HLItem_adapter, classList);
		
		navigation_title.showProgress(false);
		return;
	}

	@Override
	public void onGetClassListFalied(HLError error) {
		// Class list failure only stops the progress indicator; the list area stays as it was.
		navigation_title.showProgress(false);
		return;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, HLLanmuListActivity.class);
		Bundle  bd = new Bundle();
		// Position indexes classList directly, matching the adapter built from that same list.
		bd.putInt("m_class_id", Integer.valueOf(classList.get(position).mClassID));
		bd.putString("m_class_name", classList.get(position).mClassName);
		intent.putExtras(bd);
		
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		return;
	}
	
	/**
	 * HLRemoteEngineListener end
	 */

	
	@Override
	public void onGetSubClassListOK(HLResponseGetSubClassListResult result) {
		//donot need to implment
	}

	@Override
	public void onGetSubClassListFalied(HLError error) {
		//donot need to implment
	}
	
	@Override
	public void onGetDetailRecommendListOK(
			HLResponseGetDetailRecommendListResult result) {
		//donot need to implment
	}

	@Override
	public void onGetDetailRecommendListFalied(HLError error) {
		//donot need to implment
	}

	@Override
	public void onGetTalksDetailOK(HLResponseGetTalksDetailResult result) {
		//donot need to implment		
	}

	@Override
	public void onGetTalksDetailFalied(HLError error) {
		//donot need to implment
	}
}
