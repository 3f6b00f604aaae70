/*
 * Shows a pull-to-refresh, paged list of entries (title, info text, thumbnail, like count) for the
 * class whose id arrives in the launching intent, loaded page by page through HLRemoteEngine.
 * Pull-to-refresh, load-more, reload and connectivity changes all go through onRefresh or
 * onLoadMore into onRequestData, which saves the list's scroll state and sends a request, or shows
 * the offline tip after a delay when there is no network. The success callback appends each page
 * to hl_info_list_loaded and rebuilds PaginationAdapter over the whole accumulated list.
 * PAGE_INDEX and isPullReflesh are shared between the request side and the callbacks. Tapping a
 * row opens a detail screen whose result is written back into the same list item.
 */
package com.valbeno.mobile.healthlisten;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCLoadingView.HCLoadingViewListener;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCNavigationTitleView.HCNavigationTitleViewListener;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.dto.ValbenoDbAdapter;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.remotengine.NetworkResultMessage;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.util.TimeFomat;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HLLanmuListActivity
		extends Activity 
		implements
		    XListView.IXListViewListener,       	//listView 刷新回调 
		    OnItemClickListener, 					//listView 的listitem回调
		    MediaPlayer.OnCompletionListener , 		//播放完毕回调函数
		    HCNavigationTitleViewListener,          //标题栏点击回调
		    HCLoadingViewListener,                  //重新加载回调
		    HLRemoteEngineListener                  //远程服务回调接口
{
	
	/**
	 * Message code handled by HandleDataEvent through m_handler.
	 */
	private final static int HL_DATA_GET_NO_NETWORK_TIP = 0;
	
	private ValbeNoApplication app = null;
	BroadcastReceiver connectionReceiver = null;
	ValbenoDbAdapter db = null;
	CachePaginationAdapter m_cursor_adapter = null;
	
	private MediaPlayer player;

	private RelativeLayout rlBg;
	
	private HCNavigationTitleView navigation_title = null;
	
	private XListView listview;

	private boolean isPullReflesh = false;
	
	private ImageView imgPlay;
	private ImageView imgPause;
	private SeekBar sbPlayer;
	private TextView tvTimeCur;
	private TextView tvTimeTotal;
	
	private TimeFomat utils ;
	private int listview_click_position = 0;
	private HCLoadingView loadingv;
	
	private Bitmap bitmap = null;
	private BitmapDrawable bdrawable = null;
	
	private HLRemoteEngine remoteEngine = null;
	
	private String device_uuid = "";
	private String mUserID = "";
	private int PAGE_SIZE=10;
	private int PAGE_INDEX = 1;
	private int FILE_TYPE = 1;
	private int FILE_CLASS_ID = 0;
	private int FILE_ORDER_BY = 0;
	
	private boolean isload = false;
	
	/**
	 * Holds only the most recent page returned by the server; the rows on screen come from
	 * hl_info_list_loaded.
	 */
	List<HLSubClass> hl_info_list = new ArrayList<HLSubClass>();
	/**
	 * Every page loaded since the last refresh, in arrival order; row positions, the detail
	 * screen's m_position and onActivityResult all index into it.
	 */
	List<HLSubClass> hl_info_list_loaded = new ArrayList<HLSubClass>();
	
	private String file_url = "";
	
	NetworkResultMessage network_result = null;
	/** 存放音频文件信息的缓存Adapter */
	PaginationAdapter m_HLItem_adapter = null;
	
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	
	/**
	 * List view state saved before each request and restored after the adapter is replaced, so
	 * appending a page keeps the user's scroll position.
	 */
	private Parcelable state;
	
	NetWorkStatus network_status;
	
	/**
	 * Created during activity construction on the main thread, so runnables posted to it from
	 * worker threads run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	
	private int list_index=0;
			
	final Runnable mUpdateResults = new Runnable() {
		@Override
		public void run() {
			updateUI();
		}
	};	
	
	OnClickListener onclick_handler = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				// A tap on the navigation bar scrolls the list back to its first row.
				case R.id.main_navigator_bar:
					listview.setSelection(0);
					break;
				default:
					break;
			}
		}
	};
	
	
	
	/**
	 * 处理所有数据消息。
	 * 
	 * @param in_msg
	 */
	void HandleDataEvent(Message in_msg)
	{
		switch (in_msg.what)
		{
		
		
		// Starts a worker thread that waits up to 3000 ms in 100 ms steps and stops early if
		// interrupted; it touches no UI.
		case HL_DATA_GET_NO_NETWORK_TIP:
		{
			Thread thread = new Thread(){
				@Override
				public void run() {
					int waitingTime=3000;
					while(waitingTime>0)
					{
						try {
							sleep(100);
							waitingTime-=100;
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}
			};
			thread.start();
			break;
		}
		
		default:
			break;
		}
	}
	
	private void loadLanmuListFromRemote(String in_device_id,
			String in_user_id,
			int in_page_size,
			int in_page_index,
			int in_file_type,
			int in_class_id,
			int in_order_by
		)
	{
		// A new engine is created for every request, and this activity becomes its listener, so
		// results arrive in onGetSubClassListOK or onGetSubClassListFalied.
		remoteEngine = new HLRemoteEngine();
		remoteEngine.listener = this;
		//remote arguments
		HLRequestGetSubClassListParam param = new HLRequestGetSubClassListParam();
		param.mDeviceID = in_device_id;
		param.mUserID = in_user_id;
		param.mPageSize = in_page_size;
		param.mPageIndex = in_page_index;
		param.mFileType = in_file_type;
		param.mClassID = in_class_id;
		param.mOrderBy = in_order_by;
		remoteEngine.getSubClassList(param);
	}

	
	private void fillHLListAdapter(PaginationAdapter in_adapter,List<HLSubClass> in_list)
	{
		if(in_adapter!=null)
		{
			// Refreshes the adapter that is already attached before it is replaced below.
			m_HLItem_adapter.notifyDataSetChanged();
		}
		if(in_list!=null)
		{
			int count = in_list.size();
			// An empty list leaves the current adapter in place and only shows a toast;
			// onGetSubClassListOK never passes an empty list here.
			if(count==0)
			{
				Toast textToast = Toast.makeText(this,getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			}
			else 
			{
				// A fresh adapter over the full accumulated list replaces the old one, which also
				// discards that adapter's per-position view cache.
				m_HLItem_adapter = new PaginationAdapter(in_list,listview);
				
				listview.setAdapter(m_HLItem_adapter);
				listview.onRestoreInstanceState(state);
				// Publishes the accumulated list through the HLLanmuDataList singleton.
				HLLanmuDataList.getSigleton().setLanmuList(hl_info_list_loaded);
				
			}
		}
	}

	
	/**
	 * 获取更新数据
	 */
	private void onRequestData(int in_page_index)
	{
		// With no signed-in account the user id is sent as an empty string.
		if(ValbeNoApplication.mAccountInfo==null)
			 mUserID = "";
		else 
			 mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
			// Captured before the request so fillHLListAdapter can restore the position once the
			// new adapter is attached.
			state = listview.onSaveInstanceState();  
		 PAGE_INDEX = in_page_index;
		 navigation_title.showProgress(true);
		
		 // When offline, no request is sent, and the tip thread later resets the spinners and
		 // shows the network message.
		 if(network_status.isNetworkConnected()==true)
		   //获取栏目数据
		   loadLanmuListFromRemote( device_uuid, mUserID,PAGE_SIZE,PAGE_INDEX,FILE_TYPE,FILE_CLASS_ID,FILE_ORDER_BY);
		 else tipNoNetWorkRefresh();
	}
	
	
	/**
	 * 断网提示
	 */
	private void tipNoNetWorkRefresh()
	{
		// Waits 2000 ms off the UI thread in 100 ms sleeps; the finally block posts mUpdateResults
		// even if the sleep is interrupted, so the spinners are always stopped.
		Thread thread = new Thread() {
			@Override
			public void run() {

				int waitingTime = 2000;

				try {
					while (waitingTime > 0) {
						sleep(100);
						waitingTime -= 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					mHandler.post(mUpdateResults);
				}
			}
		};
		thread.start();
	}	
	
	
	/**
	 * 更新UI线程
	 */
	private void updateUI()
	{
		// Runs on the UI thread via mHandler; ends both list animations, hides the title progress
		// and switches the loading view to its network message with a reload option.
		listview.stopRefresh();
		listview.stopLoadMore();
		navigation_title.showProgress(false);
		//加载失败刷新
		loadingv.show();
		loadingv.showNetworkInfo();
		
	}
	
	/**
	 * 当前列表更新
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		Date now = new Date();
		// Default DateFormat instance, a short date plus time in the device locale, used as the
		// "last refreshed" label.
		DateFormat df = DateFormat.getInstance();
		String strTime = df.format(now);
		listview.setRefreshTime(strTime);
		
	
	}
	
	/**
	 * 返回首页
	 */
	private void homeAction()
	{
		Intent it = new Intent(this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes the
		// activities above it instead of stacking a new one; finish() then closes this screen.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		finish();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null drops every pending message and callback queued on m_handler.
		m_handler.removeCallbacksAndMessages(null);
		
		// Pairs with the registerReceiver call in onCreate.
		if(connectionReceiver!=null)
		    unregisterReceiver(connectionReceiver);
		
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HLLanmuListActivity[end]");
	}

	
	@Override
	public void onStop() {
		super.onStop();
		Log.d("onStop==============","");
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d("onPause==============","");
	}
	
	
	@Override
	public void onResume() {
		 super.onResume();
		 
	}
	
	/**
	 * 创建界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		SQAObject.debugMemoryInfo("HLLanmuListActivity[begin]");
 		
 		this.setContentView(R.layout.hl_list_activity);
		 
 		app = (ValbeNoApplication)getApplication();
 		
		rlBg = (RelativeLayout)findViewById(R.id.rlBg);
		// Full-screen background bitmap read once and wrapped in a drawable for the root layout.
		Bitmap bm = SQAObject.readBitMap(this,R.drawable.jkzc_main_bg);
		BitmapDrawable bd = new BitmapDrawable(bm);
		rlBg.setBackgroundDrawable(bd);
		//Load the default image
		bitmap = SQAObject.readBitMap(this,R.drawable.hl_pic_default_small);
		bdrawable = new BitmapDrawable(bitmap);
		
		
		//navigation
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
		navigation_title.setOnClickListener(onclick_handler);
		navigation_title.setLeftButtonParams(null,R.drawable.main_navigation_back_bg,45);
		//HOME Icon
		navigation_title.setRightButtonParams(null, R.drawable.main_navigation_home_bg,45);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		// The progress indicator stays on until a result callback, updateUI or init turns it off.
		navigation_title.showProgress(true); 
		
		
		// Loading status initilize
		loadingv = (HCLoadingView)findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
		
	    // set the ListView adapter
		listview = (XListView) findViewById(R.id.listview);
		// Load-more starts enabled; the success callback turns it off when a page comes back empty
		// or shorter than PAGE_SIZE.
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setScrollbarFadingEnabled(true);
		listview.setCacheColorHint(0);  
		listview.setXListViewListener(this);
		
		//device uuid
		device_uuid = app.getStringValue("device_uuid");
 		
		//Get bundle
		Bundle bundle = getIntent().getExtras(); 
		// Without extras, FILE_CLASS_ID stays 0 and the title is not set.
		if(bundle!=null)
		{
			FILE_CLASS_ID = bundle.getInt("m_class_id");
			navigation_title.setTitle(bundle.getString("m_class_name"));	
		}
		
		//Monitor the network change
		network_status = new NetWorkStatus(this);
		// Within onCreate, this receiver is the only code that starts a load: a connected mobile
		// or wifi network calls onRefresh, otherwise the delayed offline tip runs.
		connectionReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent){
				ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// devices without a mobile or wifi radio report no NetworkInfo for it
				if((mobNetInfo==null||!mobNetInfo.isConnected())&&(wifiNetInfo==null||!wifiNetInfo.isConnected()))
				{
					tipNoNetWorkRefresh();
				}
				else 
				{
					onRefresh();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		// Same action string as ConnectivityManager.CONNECTIVITY_ACTION.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectionReceiver, intentFilter);
		
	}
	
	/**
	 * 检查网络并加载数据
	 */
	private void init()
	{
		
		// A new status object is created before the check, replacing the one created in onCreate.
		network_status = new NetWorkStatus(this);
		if(network_status.isNetworkConnected()==true)
		{
			onRefresh();
		}
		else 
		{
			navigation_title.showProgress(false);
			tipNoNetWorkRefresh();
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("list size============",String.valueOf(hl_info_list_loaded.size()));	
		// Clicks are ignored until at least one page has loaded.
		if(hl_info_list_loaded.size()!=0)
		{
			// The list position is shifted down by one before it is used as an index into
			// hl_info_list_loaded, e.g. position 3 opens item 2.
			listview_click_position = position-1;
		    Intent intent = new Intent(getApplicationContext(), HLDetialActivity.class);
		    Bundle bd = new Bundle();
		    // Request code 1 here is the case handled in onActivityResult.
		    bd.putInt("m_type", 2);
		    bd.putInt("m_position",listview_click_position);
	        intent.putExtras(bd);
		    startActivityForResult(intent, 1);
 		    overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		    
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	
	  
	}
	
	
	
	
	@Override
	public void onRefresh() {
		listview.setPullLoadEnable(true);
		// Tells the success callback to clear the accumulated list before adding the first page,
		// so a refresh replaces the list rather than extending it.
		isPullReflesh = true;
		// Page numbers start at 1.
		PAGE_INDEX = 1;
		onRequestData(PAGE_INDEX);
	}




	@Override
	public void onLoadMore() {
		// The page index is increased before the request. A failed request puts it back, so
		// the next load-more asks for that page again.
		PAGE_INDEX++;
		onRequestData(PAGE_INDEX);
	}
	
	/**
	 * Looks up each child view of a row lazily on first request and keeps the reference for later
	 * calls.
	 */
	class ViewCache1 {
		
		private View baseView;
		private ImageView img_photo;
		private TextView tv_title;
		private TextView tv_info;
		private ImageView img_zan;
		private TextView tv_zan_num;
		private View cell;
		public ViewCache1(View baseView) {
			this.baseView = baseView;
		}

		public ImageView getImgUrlView() {
			if (img_photo == null) {
				img_photo = (ImageView) baseView.findViewById(R.id.imgPhoto);
			}
			return img_photo;
		}

		public TextView getTitleView() {
			if (tv_title == null) {
				tv_title = (TextView) baseView.findViewById(R.id.tvTitle);
			}
			return tv_title;
		}

		public TextView getInfoView() {
			if (tv_info == null) {
				tv_info = (TextView) baseView.findViewById(R.id.tvInfo);
			}
			return tv_info;
		}

		public ImageView getImgZanView() {
			if (img_zan == null) {
				img_zan = (ImageView) baseView.findViewById(R.id.imgZan);
			}
			return img_zan;
		}

		public TextView getZanNumView() {
			if (tv_zan_num == null) {
				tv_zan_num = (TextView) baseView.findViewById(R.id.tvZanNum);
			}
			return tv_zan_num;
		}
	}
	
	/**
	 * Binds rows from a database cursor with columns talks_title, talks_info, pic_url, zan_status
	 * and zan_num.
	 */
	public class CachePaginationAdapter extends CursorAdapter {
		
		private LayoutInflater layoutInflater;
		@SuppressWarnings("deprecation")
		public CachePaginationAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c,autoRequery);
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		private void setView(View view, Cursor cursor){
			ImageView imgPicThumb = (ImageView)view.findViewById(R.id.imgPhoto);
			TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
			TextView tvInfo = (TextView)view.findViewById(R.id.tvInfo);
			ImageView imgZan = (ImageView)view.findViewById(R.id.imgZan);
			TextView tvZanNum = (TextView)view.findViewById(R.id.tvZanNum);
			
			tvTitle.setText(cursor.getString(cursor.getColumnIndex("talks_title")));
			tvInfo.setText(cursor.getString(cursor.getColumnIndex("talks_info")));
			
			String imgUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
			// Rows with an empty pic_url keep whatever image the view already shows.
			if(!imgUrl.equals(""))
			   SimpleImageLoader.display(imgPicThumb, imgUrl);
			 
			// Only a zan_status of exactly 1 shows the liked icon; any other value shows the
			// not-liked icon.
			if(cursor.getInt(cursor.getColumnIndex("zan_status"))==1)
				imgZan.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_y)); 
			else 
				imgZan.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_no));
			
			tvZanNum.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("zan_num"))));
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = layoutInflater.inflate(R.layout.hl_list_item, null);
	
			// newView also binds, so a freshly inflated row is filled even before bindView is
			// called.
			setView(view,cursor);
			
			return view;
		}
	
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view,cursor);
		}
	}
	
	public class PaginationAdapter extends BaseAdapter {
		
		/**第一步 拿到自己封装的数据*/
		List<HLSubClass> HLListItems;
		private ListView listView;
		/**
		 * One view per position, kept for the adapter's lifetime; convertView is never used, so
		 * each position is inflated only once per adapter.
		 */
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		/**
		 * Shared across calls and reassigned on every getView, from the new view or from the
		 * cached view's tag.
		 */
		ViewHolder holder = null;
		/**第二步 写一个构造方法把自己封装的数据传进来*/
		public PaginationAdapter(List<HLSubClass> HLListitems,ListView listView) {
			this.HLListItems = HLListitems;
			this.listView = listView;
		}
		@Override
		public int getCount() {
			return HLListItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return HLListItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if(lmap.get(position)==null)
			{
				view = getLayoutInflater().inflate(R.layout.hl_list_item, null);
				holder = new ViewHolder();
				holder.imgPicThumb = (ImageView)view.findViewById(R.id.imgPhoto);
				holder.tvTitle = (TextView)view.findViewById(R.id.tvTitle);
				holder.tvInfo = (TextView)view.findViewById(R.id.tvInfo);
				holder.imgZan = (ImageView)view.findViewById(R.id.imgZan);
				holder.tvZanNum = (TextView)view.findViewById(R.id.tvZanNum);
				
				lmap.put(position, view);
				view.setTag(holder);
			}
			else 
			{
				view = lmap.get(position);		
			    holder = (ViewHolder)view.getTag();
			}
			
			HLSubClass HLListItem = HLListItems.get(position);
			
		
			holder.tvTitle.setText(HLListItem.title);
			holder.tvInfo.setText(HLListItem.info);
			
			String imageUrl = HLListItem.imgUrl;
			if(imageUrl.equals(""))
			{
			   // Rows without an image URL get the placeholder drawable as their background.
			   holder.imgPicThumb.setBackgroundDrawable(bdrawable);
			}
			else
			{
				SimpleImageLoader.display(holder.imgPicThumb, imageUrl);
			}
			
			// uComment is built as "0" + favourite status + like status, so the text from index 2
			// on is the like flag: "011" gives "1", parsed to 1, so the liked icon is shown.
			if(Integer.valueOf(HLListItem.uComment.substring(2))==1)
				holder.imgZan.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_y)); 
			else 
				holder.imgZan.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_no));
		
			
			// pCount is stored as a string; String.valueOf passes it through as text.
			holder.tvZanNum.setText(String.valueOf(HLListItem.pCount));
			return view;
		}
		/**第四步 定义ViewHolder*/
		class ViewHolder {
			ImageView imgPicThumb ;
			TextView tvTitle;
			TextView tvInfo;
			ImageView imgZan;
			TextView tvZanNum;
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		    switch(requestCode) {
		    
			case 1:	
			{
				// Any result other than RESULT_OK leaves the list unchanged.
				if(resultCode==Activity.RESULT_OK)
				{
				   Bundle bd = data.getExtras();
				   if(bd!=null)
				   {
							   String favorite_status = bd.getString("m_favorite_status");//收藏状态
							   String zan_status = bd.getString("m_zan_status");	
							   int zan_num = bd.getInt("m_zan_num");
							   // Rebuilds uComment in the layout PaginationAdapter reads, e.g.
							   // favourite "1" and like "0" give "010". listview_click_position is
							   // the index saved in onItemClick.
							   hl_info_list_loaded.get(listview_click_position).uComment = "0"+favorite_status+zan_status;	
							   hl_info_list_loaded.get(listview_click_position).pCount = String.valueOf(zan_num);
							   // The adapter is null until the first non-empty page has been
							   // shown.
							   if(m_HLItem_adapter!=null)
							       m_HLItem_adapter.notifyDataSetChanged();
				   }
				}
			}
			break;
		    }
	
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		homeAction();
	}

	@Override
	public void onReload() {
		// Switches the loading view to its loading state before the refresh request is sent.
		loadingv.showLoadingStatus();
		onRefresh();
	}
	

	@Override
	public void onGetRecommendListOK(HLResponseGetRecommendListResult result) { /*未使用*/ }

	@Override
	public void onGetRecommendListFalied(HLError error) {/*未使用*/}

	@Override
	public void onGetClassListOK(HLResponseGetClassListResult result) {/*未使用*/}

	@Override
	public void onGetClassListFalied(HLError error) {/*未使用*/}

	@Override
	public void onGetSubClassListOK(HLResponseGetSubClassListResult result) {
		navigation_title.showProgress(false);
		// Hides the loading view on every successful response, including an empty page.
		loadingv.hide();
		hl_info_list = (ArrayList<HLSubClass>)result.subClassList;
		if(hl_info_list==null||hl_info_list.size()==0)
		{
			// An empty page only disables load-more, so the rows already loaded stay on screen.
			listview.setPullLoadEnable(false);
		}
		else
		{
			onLoad();
			if(isPullReflesh==true)
			{
				isPullReflesh = false;
				// Clearing happens here, after the response arrives, so the old rows stay visible
				// while a refresh is in flight.
				hl_info_list_loaded.clear();
			}
			
			int isize = hl_info_list.size();
			for(int i = 0;i<isize;i++)
				hl_info_list_loaded.add(hl_info_list.get(i));
			fillHLListAdapter(m_HLItem_adapter,hl_info_list_loaded);
			// A short page means no more data: with PAGE_SIZE 10, a refresh that returns 10 rows
			// and a load-more that returns 4 leaves 14 rows, and 4 < 10 turns load-more off.
			if (hl_info_list.size() < PAGE_SIZE) {
				listview.setPullLoadEnable(false);
			} 
		}
	}

	@Override
	public void onGetSubClassListFalied(HLError error) {
		navigation_title.showProgress(false);
		loadingv.show();
		// Rolls back the increment from onLoadMore, but never goes below page 1.
		if(PAGE_INDEX>1)
			PAGE_INDEX--;
		
		// The network message is shown when no result message is held or its code equals the
		// ordinal of RESULT_CODE_NETWORK_ERROR; otherwise the result's error text is shown.
		if(network_result==null||network_result.mResultCode.intValue()==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR.ordinal())
			loadingv.showNetworkInfo();
		else loadingv.showMessageInfo(network_result.mResultErrMessage);
		
	}

	@Override
	public void onGetDetailRecommendListOK(HLResponseGetDetailRecommendListResult result) {/*未使用*/}

	@Override
	public void onGetDetailRecommendListFalied(HLError error) {/*未使用*/}

	@Override
	public void onGetTalksDetailOK(HLResponseGetTalksDetailResult result) {/*未使用*/}

	@Override
	public void onGetTalksDetailFalied(HLError error){/*未使用*/}
	
	
	/**
	 * Sends every message delivered to m_handler to HandleDataEvent on the thread that created the
	 * handler.
	 */
	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}
}
