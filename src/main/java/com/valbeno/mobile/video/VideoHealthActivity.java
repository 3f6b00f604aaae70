/*
 * Shows a health-video home screen with an auto-rotating banner of recommended videos on top and a
 * list of video classes below. onCreate binds the views and asks VideoRemoteEngine for the banner
 * items. MyEngineListener.onGetVideoTopOk builds one banner page per item and then requests the
 * class list; onGetVideoClassOk fills the ListView and hides the loading view. Once a load has
 * finished (isCreate false), onResume reloads both without showing the loading UI. A second path,
 * the mHandler messages driving GetDataThread and loadClassesInfo, builds horizontal grids of
 * videos grouped by class title.
 */
package com.valbeno.mobile.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCLoadingView.HCLoadingViewListener;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCNavigationTitleView.HCNavigationTitleViewListener;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.healthlisten.HLMainActivity;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.video.VideoClassInfo.TalksData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoHealthActivity extends Activity {

	private Button video_health_top_back,video_health_top_change;
	private ListView lv_class;
	private LinearLayout video_health_ll_voidlist;
	private HCLoadingView loadingView = null;
	private HCNavigationTitleView titleView;
	private static final int FIRSTPAGE_INFO_REQ = 1;
	private static final int GET_INFO_OK = 2;
	private static final int LOAD_VIEW_OK = 3;
	private static final int NETWORK_ERROR = 4;

	/**
	 * Class titles copied out of hashSet by loadClassesInfo; index i of this array names the i-th
	 * grid section.
	 */
	private String[] keys;
	private VideoTopInfo topInfo = new VideoTopInfo();
	private VideoClassInfo classInfo = new VideoClassInfo();
	/**
	 * Filled through VideoUtils.getClasses; its size sets how many grid sections loadClassesInfo
	 * inflates.
	 */
	private HashSet<String> hashSet = new HashSet<String>();

	private Display display;
	/**
	 * Maps each class title in keys to its videos; LanmuMoreListener reads the first video's class
	 * id from it.
	 */
	private HashMap<String,List<TalksData>> hashMap;
	
    private ValbeNoApplication app = null;
    private String device_uuid = "";	
    private String user_id = "";
    /**
     * True from onCreate until a load succeeds or fails; while true, onResume skips its reload so
     * the first load is not started twice.
     */
    private boolean isCreate = false;
    /**
     * Set by onResume before a reload; once true, nothing here resets it, so every later load,
     * including a retry from the loading view, leaves the progress and loading views untouched.
     */
    private boolean isOnResume = false;
    private VideoRemoteEngine remoteEngine = null;
    
    // 广告展示
    private ViewPager viewPager;// android-support-v4中的滑动组件
	private List<View> topViews; // 把需要滑动的页卡添加到这个list中
	private LayoutInflater inflater;
	private ImageView image_video_top,image_video_play;
	private TextView text_video_top_title,text_video_top_time;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Written by ScrollTask on the executor thread and by MyPageChangeListener on swipes, so
	 * auto-rotation continues from the page the user last chose.
	 */
	private int currentItem = 0; // 当前页卡编号
	private VideoGirdViewAdapter girdViewAdapter;
	public List<VideoClass> classes;
	private List<VideoRecommnd> recommnds;

	 // 引导用户操作
    private LinearLayout llUserOperation;

    private FrameLayout video_health_fl_top;
    private RelativeLayout video_health_rl_loading; 	
    /**
     * Created during activity construction and so bound to the main looper; ScrollTask posts here
     * because ViewPager may only be changed on the UI thread.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
		}
	};
    /**
     * Drives the GetDataThread path: the request message starts the thread, which posts
     * GET_INFO_OK or NETWORK_ERROR back here.
     */
    private Handler mHandler = new Handler(){
    	@Override
        public void handleMessage(Message msg) {
       	super.handleMessage(msg);
       	switch (msg.what) {
       	case FIRSTPAGE_INFO_REQ: // 请求首页数据
       		if(!isOnResume){
       			titleView.showProgress(true);
       	    	loadingView.show();
       	    	loadingView.showLoadingStatus();
       		}
       		new GetDataThread().start();
       		break; 
       	case GET_INFO_OK: // 已获取首页数据，更新UI
       		// loadClassesInfo runs here on the main thread because it inflates and adds views;
       		// LOAD_VIEW_OK is posted only after it returns.
       		loadClassesInfo();
       		mHandler.sendEmptyMessage(LOAD_VIEW_OK);	
       		break;
       	case LOAD_VIEW_OK: // 更新UI完成,终止LoadingView
       		if(!isOnResume){
       			titleView.showProgress(false); 		  
       			loadingView.setVisibility(View.GONE);
       		}
       		// Clearing the flag lets the next onResume trigger a silent refresh.
       		isCreate = false;
       		
       		break;   
       	case NETWORK_ERROR: // 网络异常 终止LoadingView
       		if(!isOnResume){
       			titleView.showProgress(false);
           		loadingView.showNetworkInfo();
       		}
       		isCreate = false;
       		break;
       	default:
       		break;
       	} 
    }};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("VideoHealthActivity[start]");
        app = (ValbeNoApplication)getApplication();	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_health_async);
		display = getWindowManager().getDefaultDisplay();
        // device_uuid and user_id go into every request this screen sends.
        device_uuid = app.getStringValue("device_uuid");
        if(ValbeNoApplication.mAccountInfo!=null&&!isCreate){
        	user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
        }  
        //View分配在前
        findViewById();
        isCreate = true;       
        //设置网络引擎监听器
        remoteEngine = new VideoRemoteEngine();
        // Its callbacks finish each load: the banner callback starts the class request, and the
        // class callback ends the loading state.
        remoteEngine.listener = new MyEngineListener();     
        //加载最顶部轮播组件
        loadTopRecommndInfoByRemoteEngine();     
      
	}

	@Override
	protected void onStart() {
		// 当Activity显示出来后，三秒后开始，每五秒切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First scroll comes 3 seconds after onStart and then one every 5 seconds. A new executor
		// is created on each start because onStop shuts the previous one down, and a shut-down
		// executor cannot accept new tasks.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}
	
	private class ScrollTask implements Runnable {
		
		// 切换当前显示的图片
		@Override
		public void run() { 
			// Locks on viewPager so the read-modify-write of currentItem happens in one step for
			// each tick.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				List<View> views = topViews;
				// topViews is null until the first banner response arrives and empty if it had no
				// items; skipping avoids a modulo by zero.
				if (views == null || views.isEmpty()) {
					return;
				}
				// Wraps around the pages, for example with 3 pages currentItem goes 0, 1, 2, then
				// back to 0.
				currentItem = (currentItem + 1) % views.size();
				handler.obtainMessage().sendToTarget(); 		
			}
		}
	}

	//远程加载分类信息
    private void loadClassInfoByRemoteEngine(){
    	// Client id and user id are sent as empty strings here, unlike the banner request.
    	VideoClassParam classParam = new VideoClassParam();
    	classParam.ClientGuid = "";
    	classParam.UserId = "";
    	classParam.TalksType = 2;
    	remoteEngine.getVideoClassInfo(classParam);
    }
    
    //远程加载圈子推荐轮播信息
    private void loadTopRecommndInfoByRemoteEngine(){  	
    	// The first load shows a spinner and the loading view; refreshes from onResume run
    	// silently.
    	if(!isOnResume){
    		titleView.showProgress(true);
    		loadingView.show();
    		loadingView.showLoadingStatus();
    	}
    	VideoTopInfoParam topInfoParam = new VideoTopInfoParam();
    	topInfoParam.ClientGuid = device_uuid;
    	topInfoParam.UserId  = user_id;
    	topInfoParam.IsClass = 0;
    	topInfoParam.IsRecommend = 1;
    	topInfoParam.TalksType = 2;
    	// Asks for at most 3 recommended items; onGetVideoTopOk builds one banner page per
    	// DataCount it reports.
    	topInfoParam.TopSize = 3;
    	remoteEngine.getVideoTopInfo(topInfoParam);
    }
    
    //加载更多圈子内容
    private void loadMoreInfoByRemoteEngine(){
    	VideoSubClassParam subClassParam = new VideoSubClassParam();
    	subClassParam.ClientGuid = device_uuid;
    	subClassParam.UserId = user_id;
    	subClassParam.PageSize = 10;
    	subClassParam.Page = 1;
    	subClassParam.TalksType = 2;
    	subClassParam.TalksClassID = 6;
    	remoteEngine.getVideoMoreInfo(subClassParam);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
        // Refreshes user_id on every resume, so a login made on another screen is used by the
        // reload below.
        if(ValbeNoApplication.mAccountInfo!=null){
        	user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
        }  
		// Reloads only when no load is still running from onCreate.
		if(!isCreate){
			isOnResume = true;
			  loadTopRecommndInfoByRemoteEngine();
		}
	}
	
	private void findViewById(){
		// 引导用户操作
    	llUserOperation = (LinearLayout) findViewById(R.id.llUserOperation);
    	llUserOperation.setOnClickListener(new mOnClickListener());
    	// Shows the guide overlay while the stored "user_operation_video" value is empty; clicking
    	// it stores "1", so later launches skip it.
    	if(app.getStringValue("user_operation_video").equals("")){
    		llUserOperation.setVisibility(View.VISIBLE);
    	}
		loadingView = (HCLoadingView)findViewById(R.id.video_loading_status);
		loadingView.registerReloadListener(new HCLoadingViewListener() {
			
			@Override
			public void onReload() {
				// Retry after a network error restarts the full chain, banner first and then
				// classes.
				loadTopRecommndInfoByRemoteEngine();
				
			}
		});
		titleView = (HCNavigationTitleView) findViewById(R.id.video_navigator_bar);
        titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        titleView.setRightButtonParams(null, R.drawable.video_health_change_listen_selector, 58);
        titleView.showLeftButton(true);
        titleView.showRightButton(true);
        titleView.setProgressLoacation(100);
        titleView.setTitle(getResources().getString(R.string.video_top_title));
        titleView.registerNavigationTitleListener(new HCNavigationTitleViewListener() {
				
			@Override
			public void onTitleLeftButtonClick() {
				VideoHealthActivity.this.finish();
			}
			@Override
			public void OnTitleRightButtonClick() {
				Intent it = new Intent(VideoHealthActivity.this,HLMainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				startActivity(it);
				// Finishing here replaces this screen with the listening screen instead of
				// stacking it.
				VideoHealthActivity.this.finish();
			}
		});
        // Banner height is 55% of the screen width, for example 396 px on a 720 px wide display.
        int photoHeight = (int) (0.55*display.getWidth());
		viewPager = (ViewPager) findViewById(R.id.video_viewpager);
		viewPager.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, photoHeight));
		
		lv_class = (ListView) findViewById(R.id.video_listview);
		lv_class.setOnItemClickListener(onItemClickListener);
		
		inflater = LayoutInflater.from(VideoHealthActivity.this);
	}

	/**
	 * Precondition: recommnds holds at least datacount items, since each index up to datacount-1
	 * is read.
	 */
	private void loadTopInfoView(int datacount) {
		for(int i=0;i<datacount;i++){
			View view = inflater.inflate(R.layout.video_health_topinfo, null);
			image_video_top = (ImageView) view.findViewById(R.id.video_health_image_video_top);
			image_video_play = (ImageView) view.findViewById(R.id.video_health_image_video_play);
			text_video_top_title = (TextView) view.findViewById(R.id.video_health_text_video_top_title);
			text_video_top_time = (TextView) view.findViewById(R.id.video_health_text_video_top_time);
			// An empty image URL falls back to the bundled placeholder drawable.
			if(recommnds!=null&&!recommnds.get(i).TalksImage.equals(""))
			SimpleImageLoader.display(image_video_top, recommnds.get(i).TalksImage);
			else image_video_top.setImageResource(R.drawable.recommd1);
			text_video_top_title.setText(recommnds.get(i).TalksTitle);
			// Drops the first three characters of TalksTime, for example "ab 12:30" shows as
			// "12:30"; the string must be at least three characters long.
			text_video_top_time.setText(recommnds.get(i).TalksTime.substring(3,recommnds.get(i).TalksTime.length()));
			image_video_play.setVisibility(View.VISIBLE);			
			// Each play button keeps its own index, so tapping it opens that page's video file.
			image_video_play.setOnClickListener(new TopImageListener(i));
			topViews.add(view);
		}
    }
    
	private void loadClassesInfo() {
		int width = display.getWidth();
		int spaceWidth;
		// Item width is based on at most 480 px of screen width, scaled by 0.6 on screens at least
		// 720 px wide and by 0.48 otherwise.
		if(width>=480)spaceWidth = 480;
		else spaceWidth = display.getWidth();
		float dota;
		if(width>=720)dota = 0.6f;
		else dota = 0.48f;
		hashMap = VideoUtils.getClasses(hashSet,classInfo);
		// HashSet order is unspecified, so the section order can differ between loads.
		keys = new String[hashSet.size()];
		hashSet.toArray(keys);
        // Clears earlier sections so a reload does not append duplicates.
        video_health_ll_voidlist.removeAllViews();
        for(int i=0;i<hashSet.size();i++){
        	View view = inflater.inflate(R.layout.video_health_gv, null);
        	TextView video_text_lanmu_title= (TextView) view.findViewById(R.id.video_text_lanmu_title);
        	TextView video_text_class_more = (TextView) view.findViewById(R.id.video_text_class_more);
        	video_text_lanmu_title.setText(keys[i]);
        	video_text_class_more.setOnClickListener(new LanmuMoreListener(keys[i]));
  
	        GridView grid = (GridView) view.findViewById(R.id.view_grid);       
	        int voidlistCount = hashMap.get(keys[i]).size();
	        // Grid width is the item widths plus 10 px gaps; at 720 px width each item is
	        // (int)(480*0.6)=288, so 4 items give 3*10+4*288=1182 px.
	        int length = (voidlistCount-1)*10+(int)(spaceWidth*dota)*voidlistCount;
	        grid.setLayoutParams(new LayoutParams(length, LayoutParams.WRAP_CONTENT));
	    	girdViewAdapter = new VideoGirdViewAdapter(hashMap.get(keys[i]));  		
        	grid.setAdapter(girdViewAdapter);
        	// One column per video puts a section's videos in a single row.
        	grid.setNumColumns(voidlistCount);
        	video_health_ll_voidlist.addView(view);
        }

	}
	
	private class mOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Listens for the two navigation button ids and the guide overlay id; in the code
			// shown, only the overlay registers this listener.
			switch(v.getId()) {
			case R.id.main_navigation_left_button:
				finish(); 
				break;
			case R.id.main_navigation_right_button:
				Intent it = new Intent(VideoHealthActivity.this,HLMainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				startActivity(it);
				break;	
			// 引导用户操作
			case R.id.llUserOperation:
				llUserOperation.setVisibility(View.GONE);
				// Persists the flag checked when the screen sets up its views.
				app.setStringValue("user_operation_video", "1");
			    break;
			}
		}
	}

	class GetDataThread extends Thread {  
        public GetDataThread() {  
        }  
  
        @Override  
        public void run() {  
        	super.run();        	
         	// Clears the previous class results first, so the size check below reflects only this
         	// fetch.
         	if(classInfo.datas.size()>0){
         		classInfo.datas.clear();
         	}
        	VideoUtils.getHealthVideoInfo(device_uuid, user_id, topInfo);
        	// A Code of "0" with data counts as success; the class fetch runs only after the top
        	// fetch succeeds, and an empty class list is reported as a network error.
        	if(topInfo.Code.equals("0")&&topInfo.datas!=null){
            	VideoUtils.getHealthClassInfo(device_uuid, user_id, classInfo);
            	if(classInfo.Code.equals("0")&&classInfo.datas!=null&&classInfo.datas.size()>0){
            		mHandler.sendEmptyMessage(GET_INFO_OK);  
            	}else{
            		mHandler.sendEmptyMessage(NETWORK_ERROR);
            	}
        	}else{
        		mHandler.sendEmptyMessage(NETWORK_ERROR);
        	}
        }  
    }
	
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(VideoHealthActivity.this,VideoHealthMoreActivity.class);
 			// Positions match the classes list because MyListViewAdapter binds rows by the same
 			// index.
 			intent.putExtra("classid", classes.get(position).TalksClassID);
 			intent.putExtra("classtitle", classes.get(position).TalksClassTitle);
 			startActivity(intent);	
 			VideoHealthActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		
	}; 
	
	private class LanmuMoreListener implements OnClickListener {

		String key;
		
		public LanmuMoreListener(String key){
			this.key = key;
		}
		
		@Override
		public void onClick(View v) {
			// The class id for a section comes from its first video; every list in hashMap is
			// assumed to be non-empty.
			String classid = hashMap.get(key).get(0).TalksClassID;
			Intent intent = new Intent(VideoHealthActivity.this,VideoHealthMoreActivity.class);
 			intent.putExtra("classid", classid);
 			intent.putExtra("classtitle", key);
 			startActivity(intent);
		}
		
	}
	
	class VideoGirdViewAdapter extends BaseAdapter{

		List<TalksData> datas;
		
		public VideoGirdViewAdapter(List<TalksData> datas){
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the data item; nothing here reads it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;

			// Reuses recycled item views through the ViewHolder tag and inflates only when there
			// is none to reuse.
			if (convertView == null) {
				view = inflater.inflate(R.layout.video_health_gv_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) view.findViewById(R.id.video_image_item);
				holder.paly = (ImageView) view.findViewById(R.id.video_image_item_play);
				holder.text = (TextView) view.findViewById(R.id.video_gv_item_tv_text);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			if(!datas.get(position).TalksImage.equals(""))
			SimpleImageLoader.display(holder.img, datas.get(position).TalksImage);
			else holder.img.setImageResource(R.drawable.recommd1);
			holder.text.setText(datas.get(position).TalksTitle);
			// A fresh listener is set on each bind, so a recycled view opens the video for its
			// current position, not its old one.
			holder.paly.setOnClickListener(new ImageListener(position));
			return view;
		}

		class ViewHolder {
			public ImageView img;
			public ImageView paly;
			public TextView text;
		}
     
		private class ImageListener implements OnClickListener {

			int position;
			
			public ImageListener(int position){
				this.position = position;
			}
			
			@Override
			public void onClick(View v) {
				visitSystemIE(datas.get(position).TalksFile);
			}
			
		}		
	}
	
	private class TopImageListener implements OnClickListener{

		int position;
		
		public TopImageListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Hides and re-shows the play icon around the launch of the player intent.
			image_video_play.setVisibility(View.GONE);
			visitSystemIE(recommnds.get(position).TalksFile);
			image_video_play.setVisibility(View.VISIBLE);
		}
		
	}
	
	//显示在系统自带视频播放器上
	private void visitSystemIE(String uri){
		// Opens the URL with any installed app that accepts a video MIME type.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(uri);
		intent.setDataAndType(content_url, "video/*");
		// When no installed app can play video the exception is swallowed and the tap does
		// nothing.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 没有可处理该视频的应用
		}
	}
	
	// ViewPager适配器
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page count follows topViews, which onGetVideoTopOk replaces on each banner response.
			return topViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, because instantiateItem returns the view it adds.
			return view == object;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public Object instantiateItem(View container, int position){
			((ViewPager) container).addView(topViews.get(position));
			return topViews.get(position);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			// Returning null saves no pager state, so pages are rebuilt from the next response.
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		@Override
		public void finishUpdate(View container) {
		}
	}
	
	
	// ViewPager切换监听器
	private class MyPageChangeListener implements OnPageChangeListener {	
		// 当新的页面被选中时调用
		@Override
		public void onPageSelected(int position) {
			// Keeps ScrollTask's next step relative to the page the user swiped to.
			currentItem = position;// 当前为选中页
		}
	
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so no queued step touches views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("VideoHealthActivity[end]");
	}
	
	private class MyListViewAdapter extends BaseAdapter{
		class ViewHolder {
			ImageView icon;
			TextView title;
			TextView intro;
		}
		@Override
		public int getCount() {
			// Returns 0 while classes is null, so an adapter set before data arrives shows an
			// empty list.
			return classes!=null?classes.size():0;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.video_subclass_lv_item,
				null);
				holder.icon = (ImageView) convertView.findViewById(R.id.video_subclass_lv_item_img);
				holder.title = (TextView) convertView.findViewById(R.id.video_subclass_lv_item_title);
				holder.intro = (TextView) convertView.findViewById(R.id.video_subclass_lv_item_intro);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			// Unlike the other adapters, the fallback sets the row background rather than the
			// image.
			if(!classes.get(position).TalksClassImage.equals(""))
			SimpleImageLoader.display(holder.icon, classes.get(position).TalksClassImage);
			else holder.icon.setBackgroundResource(R.drawable.recommd1);
			if (classes != null && classes.size() > 0) {
				holder.title.setText(classes.get(position).TalksClassTitle);
				holder.intro.setText(classes.get(position).TalksClassInfo);
			}
			return convertView;
		}		
	}

	private class MyEngineListener extends VideoSimpleListener{

		@Override
		public void onGetVideoTopOk(VideoTopInfoResponseResult result) {
			// recommnds must be set before loadTopInfoView, which reads it by index.
			recommnds = result.recommendList;
			int dataCount = result.DataCount;
			//加载轮播组件,并执行分类信息的远程加载.
            topViews = new ArrayList<View>();
            loadTopInfoView(dataCount);
		    viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器	          
            viewPager.setOnPageChangeListener(new MyPageChangeListener());// 设置一个监听器，当ViewPager中的页面改变时调用
            // The class request starts only after the banner succeeds, so a banner failure leaves
            // the class list unloaded.
            loadClassInfoByRemoteEngine();
		}

		@Override
		public void onGetVideoTopFailed() {
			// Shows the retry view when the first load fails and clears isCreate so a later resume
			// can try again.
			if(!isOnResume){
       			titleView.showProgress(false);
           		loadingView.showNetworkInfo();
       		}
       		// Clearing the flag lets onResume retry the load when the user comes back.
       		isCreate = false;
		}

		@Override
		public void onGetVideoClassOk(VideoClassResponseResult result) {
			classes = result.classes;
			// A new adapter is set on each response, so the list redraws from the new classes.
			lv_class.setAdapter(new MyListViewAdapter());
			if(!isOnResume){
       			titleView.showProgress(false); 		  
       			loadingView.setVisibility(View.GONE);
       		}
       		isCreate = false;
		}

		@Override
		public void onGetVideoClassFailed() {
			//加载网络错误
	       if(!isOnResume){
       			titleView.showProgress(false);
           		loadingView.showNetworkInfo();
       		}
       		// Even on failure the flag is cleared, so the next resume tries the whole load again.
       		isCreate = false;
		}
		
	
	}
}
