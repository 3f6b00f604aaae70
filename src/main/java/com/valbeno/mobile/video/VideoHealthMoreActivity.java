/*
 * Shows a paged list of video talks for the class id and title passed in the launching Intent.
 * Everything runs through one main-thread Handler: a request message starts a background thread
 * that fills the shared moreInfo for the current page, and the thread posts back a success or
 * error message. On success the page's rows are appended to datas, which backs the list adapter.
 * Pull-to-refresh, load-more and every resume after the first load reset or advance the page and
 * send the same request. Two flags, both set on those paths, suppress the full-screen loading
 * view.
 */
package com.valbeno.mobile.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.healthlisten.HLMainActivity;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class VideoHealthMoreActivity extends Activity implements XListView.IXListViewListener {
	
	/**
	 * Message codes handled by mHandler: 0x01 starts a fetch, and the worker thread answers with
	 * 0x02 or 0x03.
	 */
	private static final int SEND_VIDEOLISTINFO_REQ = 0x01;
	private static final int GET_INFO_OK = 0x02;
	private static final int ERROR = 0x03;
	
	private LayoutInflater inflater;
	private XListView video_health_more_lv;
	private VideoMoreListViewAdapter moreListViewAdapter;
	
	private HCLoadingView loadingView;
	private HCNavigationTitleView titleView;
	
	private TextView video_lv_no_data;
	/**
	 * Filled by GetMoreInfoThread off the main thread and read by mHandler once the thread posts
	 * GET_INFO_OK or ERROR.
	 */
	private VideoMoreInfo moreInfo = new VideoMoreInfo();
	/**
	 * Every row loaded so far, across pages, and the only data the adapter reads. It is set to
	 * null in onDestroy when it still holds items.
	 */
	private List<VideoMoreInfo.TalksData> datas = new ArrayList<VideoMoreInfo.TalksData>();
	private List<VideoMoreInfo.TalksData> tempDatas = new ArrayList<VideoMoreInfo.TalksData>();
	
	private String classid = "0";
	private String classtitle = "";
	/**
	 * Page is 1-based. dataCount is the server's total row count, taken from the first successful
	 * response only, while it is still 0. pageCount is derived from dataCount.
	 */
	private int page = 1;
	private int dataCount = 0;
	private int pageCount = 0;
	
	private ValbeNoApplication app = null;
	private String device_uuid = "", user_id = "";
	
	/**
	 * isCreate skips the reload in the onResume that follows onCreate and is cleared after the
	 * first response. isListViewScroll and isOnResume hide the loading view only when both are
	 * true. isOnFresh makes the next result replace the list instead of appending to it.
	 */
	private boolean isCreate = false;
	private boolean isListViewScroll = false;
	private boolean isOnResume = false;
	private boolean isOnFresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("VideoHealthMoreActivity[start]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_health_lv);
		
		findViewById();
		
		app = (ValbeNoApplication)getApplication();
    	device_uuid = app.getStringValue("device_uuid");
    	if(ValbeNoApplication.mAccountInfo != null) {
        	user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		// onResume runs straight after onCreate, so this flag stops that first resume from sending
		// a second request while this one is pending.
		isCreate = true;
		mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(ValbeNoApplication.mAccountInfo != null) {
        	user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		// Later resumes reload from page 1 with the loading view suppressed. isOnFresh is not set
		// here, because datas is emptied directly.
		if(!isCreate)
		{
			isOnResume = true;
			isListViewScroll = true;
			
			if(datas != null && datas.size() > 0)
				datas.clear();
			
			page = 1;
			mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
		}
	}

	private void findViewById() {
		inflater = LayoutInflater.from(this);
		
		video_lv_no_data = (TextView)findViewById(R.id.video_lv_no_data);
		
		titleView = (HCNavigationTitleView)findViewById(R.id.video_navigator_bar);
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setRightButtonParams(null, R.drawable.main_navigation_home_bg, 45);
		titleView.showLeftButton(true);
		titleView.showRightButton(false);
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			@Override
			public void onTitleLeftButtonClick() {
		        finish();
			}
			
			@Override
			public void OnTitleRightButtonClick() {
				Intent it = new Intent(VideoHealthMoreActivity.this, HLMainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				startActivity(it);
				finish();
			}
		});
		
		loadingView = (HCLoadingView)findViewById(R.id.video_loading_status);
		loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener() {
			@Override
			public void onReload() {
				mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
			}
		});
		
		video_health_more_lv = (XListView)findViewById(R.id.video_health_more_lv);
		video_health_more_lv.setOnItemClickListener(mOnItemClickListener);
		video_health_more_lv.setPullLoadEnable(true);   //设置可上拉
		video_health_more_lv.setScrollbarFadingEnabled(true);
		video_health_more_lv.setXListViewListener(this);
		
		// Overwrites the defaults with the Intent extras. getStringExtra returns null when the
		// extra is absent.
		classid = getIntent().getStringExtra("classid");
		classtitle = getIntent().getStringExtra("classtitle");
		titleView.setTitle(classtitle);
	}
	
	class GetMoreInfoThread extends Thread
	{
		@Override
		public void run() {
			super.run();
			
			// Empties the page list left over from the previous request before VideoUtils fills in
			// the next page.
			moreInfo.datas.clear();
			VideoUtils.getHealthMoreInfo(device_uuid, user_id, moreInfo, classid, page);
			
			// A Code of "0" counts as success. Any other value, including one left from an earlier
			// call, posts ERROR.
			if(moreInfo.Code.equals("0"))
			{
				mHandler.sendEmptyMessage(GET_INFO_OK);
			}
			else
			{
				mHandler.sendEmptyMessage(ERROR);
			}
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// After onDestroy nulls datas, messages still posted by a running thread fall through
			// here and change nothing.
			if(datas == null)
				return;
			switch (msg.what) 
			{
			case SEND_VIDEOLISTINFO_REQ:
				// The loading view is shown unless both flags are true. So the first load from
				// onCreate and a reload from the error view show it, while refresh, load-more and
				// later resumes do not.
				if(!isListViewScroll || !isOnResume)
				{
					titleView.showProgress(true);
					loadingView.show();
					loadingView.showLoadingStatus();
				}
				
				new GetMoreInfoThread().start();
				break;
			case GET_INFO_OK:
				// The refresh flag is cleared only when there were rows to drop. If the list was
				// empty, it stays set until a later result arrives with rows present.
				if(isOnFresh)
				{
					if(datas.size() > 0)
					{
						datas.clear();
						isOnFresh = false;
					}
				}
				
				// tempDatas is the same list object as moreInfo.datas. addAll copies its element
				// references into datas, so the next clear in the thread leaves datas intact.
				tempDatas = moreInfo.datas;
				// Worked example: DataCount 25 gives 25 % 10 = 5, so pageCount = 2 + 1 = 3.
				// DataCount 30 gives exactly 3.
				if(dataCount == 0)
				{
					dataCount = moreInfo.DataCount;
					// ten items per page
					pageCount = (dataCount % 10) == 0 ? (dataCount / 10) : (dataCount / 10 + 1);
				}
					
				if(tempDatas.size() > 0)				
					datas.addAll(tempDatas);
				
				if(datas != null && datas.size() > 0)
					video_lv_no_data.setVisibility(View.GONE);
				else
					video_lv_no_data.setVisibility(View.VISIBLE);
				
				if(moreListViewAdapter == null)
				{
					moreListViewAdapter = new VideoMoreListViewAdapter();
					video_health_more_lv.setAdapter(moreListViewAdapter);
				}
				else
				{
					moreListViewAdapter.notifyDataSetChanged();
				}
				
				// Load-more stays available while fewer rows are shown than the server's total.
				// For example, 20 of 25 keeps it on, and 25 of 25 turns it off.
				if (moreListViewAdapter.getCount() < dataCount) {
					video_health_more_lv.setPullLoadEnable(true);
				} else {
					video_health_more_lv.setPullLoadEnable(false);
				}
				
				onLoad();
				
				if(!isListViewScroll || !isOnResume)
				{
					titleView.showProgress(false);
					loadingView.setVisibility(View.GONE);
				}
				
				// Clearing the flags here returns the next request to showing the loading view,
				// unless a refresh, load-more or resume sets them again.
				isListViewScroll = false;
				isOnResume = false;
				isCreate = false;
				break;
			case ERROR:
				if(!isListViewScroll || !isOnResume)
				{
					loadingView.showNetworkInfo();
					titleView.showProgress(false);
				}
				
				isListViewScroll = false;
				isOnResume = false;
				isCreate = false;
				
				onLoad();
				break;
			default:
				break;
			}
		}
	};

	class VideoMoreListViewAdapter extends BaseAdapter
	{
		class ViewHolder{
			ImageView icon = null;
			TextView title = null;
			TextView time = null;
			ImageView paly = null;
			ImageView zanImg = null;
			TextView zanNum = null;
		}
		@Override
		public int getCount() {
			// Row count equals datas.size(), so datas must never be null while the list can still
			// draw.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.video_more_lv_item, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.video_more_lv_item_icon);

				holder.paly = (ImageView)convertView.findViewById(R.id.video_more_lv_img_play);

				holder.title = (TextView)convertView.findViewById(R.id.video_more_lv_item_title);
				holder.time = (TextView)convertView.findViewById(R.id.video_more_lv_item_time);
				holder.zanImg = (ImageView)convertView.findViewById(R.id.video_more_lv_item_img_zan);
				holder.zanNum = (TextView)convertView.findViewById(R.id.video_more_lv_item_zan_num);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();	
			}
			// An empty TalksImage falls back to a bundled drawable. A null value would throw here.
			if(!datas.get(position).TalksImage.equals(""))
			{
				SimpleImageLoader.display(holder.icon, datas.get(position).TalksImage);
			}
			else
			{
				holder.icon.setImageResource(R.drawable.recommd1);
			}

			// A new listener is made on each bind, so a recycled row's play icon always opens the
			// row it currently shows.
			holder.paly.setOnClickListener(new ImageClickListener(position));

			holder.title.setText(datas.get(position).TalksTitle);
			// Drops the first three characters of TalksTime, so a value shorter than three
			// characters throws.
			holder.time.setText(datas.get(position).TalksTime.substring(3,datas.get(position).TalksTime.length()));
			
			// third character of UComment is the like flag
			if (!datas.get(position).UComment.equals("") && Integer.valueOf(datas.get(position).UComment.substring(2, 3)) == 1) {
				holder.zanImg.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_y));
			} else {
				holder.zanImg.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_no));
			}
			holder.zanNum.setText(datas.get(position).PCount + getResources().getString(R.string.hl_zan));
			
			return convertView;
		}

		private class ImageClickListener implements View.OnClickListener {
			int position = -1;

			public ImageClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Opens TalksFile through visitSystemIE rather than the detail screen that a row
				// click opens.
				visitSystemIE(datas.get(position).TalksFile);
			}
		}
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			Log.e("position", position + "");
			int zanStatus = 0;
			int scStatus = 0;
			Intent intent = new Intent(getApplicationContext(), VideoHealthDetailActivity.class);
			// The list reports positions one above datas indexes, so every lookup here subtracts
			// one.
			intent.putExtra("talksId", datas.get(position - 1).TalksID);
			intent.putExtra("title", datas.get(position - 1).TalksTitle);
			intent.putExtra("titleInfo", datas.get(position - 1).TalksInfo);
			intent.putExtra("imgurl", datas.get(position - 1).TalksImage);
			intent.putExtra("fileurl", datas.get(position - 1).TalksFile);
			intent.putExtra("classid", classid);

			// Second character of UComment is the favourite flag and third is the like flag. Both
			// default to 0 when UComment is empty.
			String UComment = datas.get(position - 1).UComment;
			if (!UComment.equals("")) {
				scStatus = Integer.valueOf(UComment.substring(1, 2));
				zanStatus = Integer.valueOf(UComment.substring(2, 3));
			}
			intent.putExtra("zan", zanStatus);
			intent.putExtra("sc", scStatus);
			startActivity(intent);

			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		}
	};

	private void visitSystemIE(String uri)
	{
		Intent intent = new Intent();  
		intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri content_url   = Uri.parse(uri);
		intent.setDataAndType(content_url, "video/*");
		startActivity(intent);
	}
	
	private class mOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
			case R.id.main_navigation_left_button:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Stops both the refresh and the load-more indicators, because one handler path serves both
	 * gestures, then sets the header time text and re-enables the list.
	 */
	private void onLoad() {
		video_health_more_lv.stopRefresh();
		video_health_more_lv.stopLoadMore();
		String strTime = (String) getResources().getText(R.string.healthmms_refresh_time);
		video_health_more_lv.setRefreshTime(strTime);
		video_health_more_lv.setEnabled(true);
	}

	@Override
	public void onRefresh() {
		// Both flags suppress the loading view. Page goes back to 1, and isOnFresh makes the
		// result replace the current rows.
		isListViewScroll = true;
		isOnResume = true;
		page = 1;
		isOnFresh = true;
		mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
	}

	@Override
	public void onLoadMore() {
		isListViewScroll = true;
		isOnResume = true;
		// Requests another page only while page is below pageCount. For example, with pageCount 3,
		// pages 2 and 3 are fetched, and a further pull turns load-more off.
		if (page < pageCount) {
			page++;
			mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
		} else {
			video_health_more_lv.setPullLoadEnable(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(datas != null && datas.size() > 0)
		{
			datas.clear();
			datas = null;
		}
		if(tempDatas != null && tempDatas.size() > 0)
		{
			tempDatas.clear();
			tempDatas = null;
		}
		
		// Drops any queued request or result message so none is handled after teardown.
		mHandler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("VideoHealthMoreActivity[end]");
	}
}
