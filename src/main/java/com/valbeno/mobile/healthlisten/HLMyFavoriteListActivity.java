/*
 * Shows the signed-in user's favorite items as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped item. A refresh or load-more sets the page and saves the scroll state in
 * onRequestData, then posts a request message to m_handler. The handler starts
 * HLFavoriteListGetThread, which fills hl_info_list and network_result off the main thread and
 * posts back success or failure. On success the page is appended to hl_info_list_loaded and a new
 * PaginationAdapter is built over it; on failure the loading view shows an error. Results from the
 * detail screen are written back into the tapped item.
 */
package com.valbeno.mobile.healthlisten;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.remotengine.NetworkResultMessage;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.util.TimeFomat;
import com.valbeno.mobile.xlistview.XListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.ParseException;
import org.json.JSONException;

public class HLMyFavoriteListActivity extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener,
		HCNavigationTitleView.HCNavigationTitleViewListener,HCLoadingView.HCLoadingViewListener{
	
	/**
	 * Message codes read by HandleDataEvent: onRequestData sends the request code, and the worker
	 * thread replies with the OK or FAIL code.
	 */
	private static final int HL_DATA_GET_REQ = 0;
	private static final int HL_DATA_GET_OK = 1;
	private static final int HL_DATA_GET_FAIL = 2;
	private static final int HL_DATA_GET_NO_NETWORK_TIP  = 3;
	private ValbeNoApplication app=null;
	
	BroadcastReceiver connectionReceiver = null;
	private HCNavigationTitleView  navigation_title = null;
	private XListView listview;
	NetWorkStatus network_status;
	private Bitmap bitmap = null;
	private BitmapDrawable bdrawable = null;
	
	/**
	 * Set by onRefresh and cleared on the next successful load, which then empties
	 * hl_info_list_loaded before appending, so a refresh replaces the list instead of extending
	 * it.
	 */
	private boolean isPullReflesh = false;
	private int listview_click_position = 0;
	
	private String device_uuid = "";
	private String mUserID = "";
	private int PAGE_SIZE = 10;
	/**
	 * One-based page number sent to the server; onRefresh resets it to 1 and onLoadMore adds one.
	 */
	private int PAGE_INDEX = 1;
	private int FILE_TYPE = 1;
	
	/**
	 * Holds only the page from the latest request; the worker thread clears and fills it before
	 * posting its result message.
	 */
	List<HLInfo> hl_info_list = new ArrayList<HLInfo>();
	/**
	 * Every page loaded since the last refresh, in order; the adapter, the detail screen position
	 * and onActivityResult all index into this list.
	 */
	List<HLInfo> hl_info_list_loaded = new ArrayList<HLInfo>();
	/**
	 * Written by the worker thread before it posts its message and read on the main thread when a
	 * failure is handled; null means the remote call threw.
	 */
	NetworkResultMessage network_result = null;
	PaginationAdapter m_HLItem_adapter = null;
	private HLFavoriteListGetThread hl_favorite_list_thread = null;
	/**
	 * Created while the activity is being built on the main thread, so HandleDataEvent and the
	 * adapter changes it makes run on the UI thread even when the message comes from the worker.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	
	private Handler mHandler = new Handler();
	private View includeView;
	private HCLoadingView loadingv = null;
	private MediaPlayer player;
    private List<HLMediaPlayer>  player_list = new ArrayList<HLMediaPlayer>();
	/**
	 * List scroll state saved before each request and restored after the new adapter is installed,
	 * so replacing the adapter keeps the user's position.
	 */
	private Parcelable state; 
	private RelativeLayout rlBg;
	private TimeFomat utils;
	private int list_index = 0;  
    //改变UI
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateUI();
		}
	};
	
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {				
			// Tapping the title bar scrolls the list back to its first row.
			case R.id.main_navigator_bar:
				listview.setSelection(0);
				break;
			default:
				break;
			}

		}
	};
	
	void HandleDataEvent(Message in_msg){
		Message    msg = m_handler.obtainMessage();
		switch(in_msg.what){
			case HL_DATA_GET_REQ:
				// The progress indicator shows even with no network; it is turned off later by
				// updateUI through tipNoNetWorkRefresh.
				navigation_title.showProgress(true);
				if (network_status.isNetworkConnected()) {
					hl_favorite_list_thread = new HLFavoriteListGetThread(device_uuid, mUserID, PAGE_SIZE, PAGE_INDEX, FILE_TYPE);
					hl_favorite_list_thread.start();
				}else {
					tipNoNetWorkRefresh();
				}
				break;
			case HL_DATA_GET_OK:
				navigation_title.showProgress(false);
				loadingv.hide();
				// Stops the pull-to-refresh and load-more indicators before the list is rebuilt.
				onLoad();
				
				hl_favorite_list_thread = null;
				// A refresh drops the pages already shown so page 1 replaces them; a load-more
				// keeps them and appends.
				if(isPullReflesh){
					isPullReflesh = false;
					hl_info_list_loaded.clear();
				}
				int isize = hl_info_list.size();
				for(int i = 0; i < isize; ++i){
					hl_info_list_loaded.add(hl_info_list.get(i));
				}
				fillHLFavoriteListAdapter(m_HLItem_adapter, hl_info_list_loaded);
				// A page shorter than PAGE_SIZE is taken as the last one: with PAGE_SIZE 10, a
				// reply of 7 items turns load-more off and a reply of 10 leaves it on.
				if( hl_info_list == null ||
					hl_info_list.size() == 0 ||
					hl_info_list.size() < PAGE_SIZE){
					listview.setPullLoadEnable(false);
				}
				else{
					listview.setPullLoadEnable(true);
				}
				break;
			case HL_DATA_GET_FAIL:
				navigation_title.showProgress(false);
				hl_favorite_list_thread = null;
				loadingv.show();
				// A null result (the call threw) or a network-error code shows the generic network
				// notice; any other failure shows the server's error text.
				if(network_result == null ||
					network_result.mResultCode == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR.ordinal()){
					loadingv.showNetworkInfo();
				}
				else{
					loadingv.showMessageInfo(network_result.mResultErrMessage);
				}
				break;
			case HL_DATA_GET_NO_NETWORK_TIP:
			    Thread thread = new Thread() {
				    public void run() {
					   int waitingTime = 3000;
					   while (waitingTime > 0) {
					   try {
					      sleep(100);
					      waitingTime -= 100;
					  } catch (InterruptedException e) {
					        e.printStackTrace();
					        break;
					      }
					  }
				  }
			  };
			  thread.start();
			  break;
		default:
			break;
		}
	}
	
	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}
	
	/**
	 * Notifies the current adapter first, then, only when the list has items, swaps in a new
	 * adapter over the same list and restores the saved scroll state. An empty list keeps the
	 * previous adapter, so the screen does not go blank.
	 */
	private void fillHLFavoriteListAdapter( PaginationAdapter in_adapter,
											List<HLInfo >in_list){
		if(in_adapter != null)
			m_HLItem_adapter.notifyDataSetChanged();
		if(in_list != null){
			int count = in_list.size();
	    	if (count != 0) {
	    		m_HLItem_adapter = new PaginationAdapter(in_list,listview);
	    		listview.setAdapter(m_HLItem_adapter);
	    		listview.onRestoreInstanceState(state);
		    	// Shares the full loaded list through the HLFavoriteDataList singleton; the detail
		    	// screen receives only an index, which onItemClick takes from this same list.
		    	HLFavoriteDataList.getSigleton().setFavoriteList(hl_info_list_loaded);
	    	}
		}
	}
	
	private class HLFavoriteListGetThread extends Thread {
		private String deviceUUID = "";
		private String userID = "";
		private int pageSize = 0;
		private int pageIndex = 0;
		private int fileType = 0;
		
		public HLFavoriteListGetThread(	String in_device_id, String in_user_id, 
										int in_page_size, int in_page_index, int in_file_type) {
			deviceUUID = in_device_id;
			userID = in_user_id;
			pageSize = in_page_size;
			pageIndex = in_page_index;
			fileType = in_file_type;
		}

		public void run() {
			try {
				// The page buffer is cleared on this worker thread before each fetch, so it never
				// mixes two pages.
				if(!hl_info_list.isEmpty()) hl_info_list.clear();
				network_result = null;
				network_result = ValbeNoRemoteEngine.getHLMyFavoriteList(deviceUUID, userID, pageSize, pageIndex, fileType, hl_info_list);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message msg = m_handler.obtainMessage();
			// If the remote call threw, network_result is null and a failure is reported.
			if(network_result != null && network_result.mResultCode == ValbeNoRemoteEngine.RESULT_CODE_NO_ERROR){				
				msg.what = HL_DATA_GET_OK;
			}
			else{
				msg.what = HL_DATA_GET_FAIL;
				// Failure reports carry the server error text, or null when the call threw.
				msg.obj = network_result == null ? null : network_result.mResultErrMessage;
			}
			m_handler.sendMessage(msg);
		}
	}

	/**
	 * Adapter over hl_info_list_loaded that builds one row view per position and keeps it in lmap,
	 * instead of recycling convertView.
	 */
	public class PaginationAdapter extends BaseAdapter{
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();

		List<HLInfo> HLListItems;
		private ListView listView;
		
		public PaginationAdapter(List<HLInfo> HLListitems, ListView  listView) {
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
		
		class ViewHolder {
    		ImageView imgPicThumb;                                                                    
    		TextView tvTitle;
    		TextView tvInfo;
    		ImageView imgZan;
    		TextView tvZanNum;
    	}	    
    	ViewHolder holder = null;	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
        	// The first request for a position inflates the row and stores it with its holder as
        	// the tag; later requests for that position reuse the stored view and only rebind the
        	// data.
        	if (lmap.get(position) == null) { 
	    			view = getLayoutInflater().inflate(R.layout.hl_list_item, null);
		    		holder = new ViewHolder();
		    		holder.imgPicThumb = (ImageView)view.findViewById(R.id.imgPhoto);		    		
		    		holder.tvTitle = (TextView)view.findViewById(R.id.tvTitle);
		    		holder.tvInfo = (TextView)view.findViewById(R.id.tvInfo);
		    		holder.imgZan = (ImageView)view.findViewById(R.id.imgZan);
		    		holder.tvZanNum = (TextView)view.findViewById(R.id.tvZanNum);    		
		    		lmap.put(position, view);
		    		view.setTag(holder); 
        	} else {
        		view = lmap.get(position);
        		holder = (ViewHolder)view.getTag();
        	}

    		HLInfo HLListItem = HLListItems.get(position);                     
    		holder.tvTitle.setText(HLListItem.getTitle());
    		holder.tvInfo.setText(HLListItem.getInfo());
    		String imageUrl =HLListItem.getImgUrl();
    		// An item with an empty image URL gets the default thumbnail decoded in onCreate
    		// instead of a download.
    		if(!imageUrl.equals("")){
    			SimpleImageLoader.display(holder.imgPicThumb, imageUrl);
    		} else{
    			holder.imgPicThumb.setBackgroundDrawable(bdrawable);
    		}
    		
			// An isZan value of 1 shows the filled icon; every other value, including 0, shows the
			// empty one.
			if(HLListItem.getIsZan() == 1){
				holder.imgZan.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_y));
			}else{
				holder.imgZan.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_no));
			}
			holder.tvZanNum.setText(String.valueOf(HLListItem.getPCount()));
    		
    		return view;
		}
	}
    
	/**
	 * Holds a row view and looks up each child the first time its getter is called, then returns
	 * the cached reference.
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
	 * Saves the scroll position before the request so fillHLFavoriteListAdapter can restore it,
	 * then hands the page number to the handler, which starts the fetch.
	 */
	private void onRequestData(int in_page_index){

		state = listview.onSaveInstanceState();
		PAGE_INDEX = in_page_index;
		m_handler.sendEmptyMessage(HL_DATA_GET_REQ);
	}
	
	private void tipNoNetWorkRefresh(){
		// Waits about two seconds on a background thread, in 100 ms sleeps, then posts updateUI to
		// the main-thread handler.
		Thread thread = new Thread() {
			public void run() {
				int waitingTime = 2000;
				try {
					while (waitingTime > 0) {
						sleep(100);
						waitingTime -= 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally{
					// Runs in finally, so the error notice is posted even if the wait is
					// interrupted.
					mHandler.post(mUpdateResults);
				}
			}
		};
		thread.start();
	}
	
	 //刷新界面
	  private void updateUI() {
		 
		  // Ends both list indicators and the title progress, then shows the loading view with the
		  // network notice.
		  listview.stopRefresh();
		  listview.stopLoadMore();	
		  navigation_title.showProgress(false);
		  loadingv.show();
		  loadingv.showNetworkInfo();
	  }
	
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// The refresh-time label is filled from a fixed string resource.
		String strTime = (String) getResources().getText(R.string.healthmms_refresh_time);
		listview.setRefreshTime(strTime);
	}
	
    private void homeAction() {
		Intent it = new Intent(this, MainActivity.class);
		// Brings an existing MainActivity to the top and clears the screens above it, instead of
		// stacking a new instance.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(it);
		this.finish();
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		//清除消息队列
		m_handler.removeCallbacksAndMessages(null);
		if (connectionReceiver != null)
			unregisterReceiver(connectionReceiver);	
		// Releases the screen's resources through HCResourceMngr after pending handler messages
		// are dropped, so a late worker result is not handled once the screen is destroyed.
		HCResourceMngr.clearnResource(this);
        SQAObject.debugMemoryInfo("HLMyFavoriteListActivity[end]");
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Each return to the screen reloads page 1 when online; offline, it shows the network
		// notice after the delay.
		if(network_status.isNetworkConnected()){
			onRefresh();	
		}else{
			tipNoNetWorkRefresh();
		}
	}
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        SQAObject.debugMemoryInfo("HLMyFavoriteListActivity[begin]");
		setContentView(R.layout.hl_list_activity);
		
		app = (ValbeNoApplication) getApplication();		 
		device_uuid = this.app.getStringValue("device_uuid");
		// The user ID is sent as a string built from the account info held by the application
		// class.
		mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		rlBg = (RelativeLayout) findViewById(R.id.rlBg);		
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.jkzc_main_bg);   
		BitmapDrawable bd = new BitmapDrawable(bm);	
		 rlBg.setBackgroundDrawable(bd);		
		
		// Decoded once here and reused by every row that has no image URL.
		bitmap = SQAObject.readBitMap(this, R.drawable.hl_pic_default_small);
		bdrawable = new BitmapDrawable(bitmap);		
		
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
		navigation_title.setOnClickListener(onclick_handler);
		navigation_title.setTitle(getString(R.string.hl_title));
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,45);
		navigation_title.setRightButtonParams(null, R.drawable.main_navigation_home_bg,45);
	    navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showProgress(true);
		
		loadingv = (HCLoadingView)findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
		listview = (XListView)findViewById(R.id.listview);
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setScrollbarFadingEnabled(true);
		listview.setCacheColorHint(0);  
		listview.setXListViewListener(this);
		// Created last in onCreate, but onResume, which reads it, always runs after onCreate.
		network_status = new NetWorkStatus(this);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Log.d("list size============",String.valueOf(hl_info_list_loaded.size()));
		if(hl_info_list_loaded .size() != 0){
			// The code treats list position 1 as the first loaded item: a tap at position 1 gives
			// index 0 in hl_info_list_loaded.
			listview_click_position = position - 1;
			Intent intent = new Intent(getApplicationContext(),HLDetialActivity.class);   
		  	Bundle bd = new Bundle();	  	
		  	// The detail screen gets a type code of 3 and the item index; the index refers to the
		  	// list shared through HLFavoriteDataList.
		  	bd.putInt("m_type", 3);
		  	bd.putInt("m_position",listview_click_position);	 	  	
		  	intent.putExtras(bd);
		  	// Request code 1 is the only one handled in onActivityResult.
		  	startActivityForResult(intent, 1);
		  	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		isPullReflesh = true;
		PAGE_INDEX = 1;
		onRequestData(PAGE_INDEX);
	}
	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
			// Page 1 becomes page 2, and so on; the new page is appended because isPullReflesh
			// stays false.
			PAGE_INDEX = PAGE_INDEX + 1;
			onRequestData(PAGE_INDEX);
			Log.d("onLoadMore===========","");
	}

	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch(requestCode) {
			case 1:
				if(resultCode == RESULT_OK) {
					Bundle bd = data.getExtras();
					if(bd != null){
						// Both statuses come back as strings and must be numeric, or
						// Integer.parseInt throws NumberFormatException.
						int favorite_status = Integer.parseInt(bd.getString("m_favorite_status"));
						int zan_status  = Integer.parseInt(bd.getString("m_zan_status"));
						int zan_num  = bd.getInt("m_zan_num");
						int id = hl_info_list_loaded.get(listview_click_position).id;
						// Updates the tapped item in place and refreshes the adapter, so the row
						// shows the detail screen's changes without reloading.
						hl_info_list_loaded.get(listview_click_position).isFavorite = favorite_status;
						hl_info_list_loaded.get(listview_click_position).isZan = zan_status;
						hl_info_list_loaded.get(listview_click_position).pCount = zan_num;
						if(m_HLItem_adapter != null)
							m_HLItem_adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
			
		}
	
	@Override
	public void onTitleLeftButtonClick(){
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick(){
		homeAction();
	}

	@Override
	public void onReload() {
		// The loading view's reload button shows the loading state and then runs a full refresh
		// from page 1.
		loadingv.showLoadingStatus();
		onRefresh();
	}	
	
}
