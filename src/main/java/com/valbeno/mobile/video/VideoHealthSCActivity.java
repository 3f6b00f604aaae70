/*
 * Fetches pages of video entries for the current device and user on a background thread and shows
 * them in a pull-to-refresh list, where tapping a row opens a detail screen and tapping its play
 * image opens the file in an outside video viewer. Control runs through mHandler:
 * SEND_VIDEOLISTINFO_REQ starts a GetMoreInfoThread, which posts GET_INFO_OK with a filled
 * VideoMoreInfo or posts ERROR, and GET_INFO_OK appends that page to datas and updates the adapter
 * and the load-more state. The lifecycle callbacks, the list callbacks and the handler share the
 * flags isCreate, isListViewScroll, isOnResume and isOnFresh. These decide whether the full-screen
 * loading view appears and whether old rows are cleared first. page and pageCount, the latter
 * derived from the first reply's DataCount, bound how far onLoadMore goes.
 */
package com.valbeno.mobile.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoHealthSCActivity extends Activity implements XListView.IXListViewListener{
	
	/**
	 * Message codes for mHandler: the request code starts a fetch thread, and the other two carry
	 * that thread's result back to the UI thread.
	 */
	private static final int  SEND_VIDEOLISTINFO_REQ = 1;
    private static final int  GET_INFO_OK = 2;
    private static final int  ERROR = 3;
	
	/**
	 * The reply read in GET_INFO_OK; each GetMoreInfoThread fills its own VideoMoreInfo and hands
	 * it over with the message.
	 */
	private VideoMoreInfo scInfo = new VideoMoreInfo(); 
	/**
	 * Stays null until the first successful reply, which creates it and attaches it to the list.
	 */
	private VideoMoreListViewAdapter moreListViewAdapter;
	
	private HCNavigationTitleView titleView;
	private HCLoadingView loadingView ;
	private XListView video_health_more_lv;
	private LayoutInflater inflater;
	
	/**
	 * datas holds every row on screen and grows by one page per reply; tempDatas holds only the
	 * rows of the latest reply.
	 */
	private List<VideoMoreInfo.TalksData> datas=new ArrayList<VideoMoreInfo.TalksData>();
	private List<VideoMoreInfo.TalksData> tempDatas=new ArrayList<VideoMoreInfo.TalksData>();
	
	private String classid = "0";
	private String classtitle = "";
	
	private TextView video_lv_no_data;
	/**
	 * page is the 1-based page the next thread will ask for; dataCount and pageCount are set once,
	 * from the first successful reply.
	 */
	private int  page = 1;
	private int  dataCount = 0;
	private int  pageCount = 0;
	
	private ValbeNoApplication app = null;
	private String device_uuid = "";
	private String user_id = "";
	
	/**
	 * True from onCreate until the first reply or error, so the onResume that follows onCreate
	 * does not send a second request.
	 */
	private boolean isCreate = false;
    /**
     * When isListViewScroll and isOnResume are both true, the handler skips the full-screen
     * loading view; refresh, load more and onResume set both, and every reply clears them.
     */
    private boolean isListViewScroll = false;
    private boolean isOnResume = false;
    /**
     * Set by onRefresh so the next successful reply clears the old rows before it appends page 1.
     */
    private boolean isOnFresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("VideoHealthSCActivity[start]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_health_lv);
		app   = (ValbeNoApplication) getApplication();
        device_uuid = app.getStringValue("device_uuid");
		findViewById();
		isCreate = true;
		// Without an account user_id stays "", and onResume then never reloads.
		if (ValbeNoApplication.mAccountInfo != null) {
			user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		// The first load is sent even when user_id is empty.
		mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        if (ValbeNoApplication.mAccountInfo != null) {
			user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
        }
        // Reloads only on resumes that come after the first reply (isCreate false) and only when a
        // user id is known.
        if (!isCreate && !user_id.equals("")){
        	 isOnResume = true;
             isListViewScroll = true;
            // The old rows are cleared before the request, so page 1 replaces them instead of
            // being appended after them.
            if(datas != null && datas.size() > 0){
            	datas.clear();
            	if(moreListViewAdapter != null){
            		moreListViewAdapter.notifyDataSetChanged();
            	}
            }
        	page = 1;
        	mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
        }
    }

	/**
	 * Asks the user to log in; the positive button opens LoginActivity and the negative one only
	 * closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("登录成功后，方可进行收藏操作！");
		builder.setTitle("您尚未登录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(VideoHealthSCActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	private void findViewById()
	{
		inflater = LayoutInflater.from(this);
		video_lv_no_data = (TextView)findViewById(R.id.video_lv_no_data);
		titleView = (HCNavigationTitleView) findViewById(R.id.video_navigator_bar);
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
				Intent it = new Intent(VideoHealthSCActivity.this, HLMainActivity.class);
				it.setFlags(1048576);
				startActivity(it);
				finish();
			}
		});
           
       loadingView = (HCLoadingView) findViewById(R.id.video_loading_status);
       // The reload button resends the request with whatever page value is current.
       loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener() {
		@Override
		public void onReload() {
			mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
			}});
        video_health_more_lv = (XListView)findViewById(R.id.video_health_more_lv);
        video_health_more_lv.setOnItemClickListener(mOnItemClickListener);
        video_health_more_lv.setPullLoadEnable(true);
        video_health_more_lv.setScrollbarFadingEnabled(true);
        video_health_more_lv.setXListViewListener(this);
        
        Intent intent = this.getIntent();
        // getStringExtra gives null when the extra is missing, so both fields may be null here.
        classid = intent.getStringExtra("classid");
        classtitle = intent.getStringExtra("classtitle");
        titleView.setTitle("视频收藏");
	}
	
	private void visitSystemIE(String uri) {
		Intent intent = new Intent();
	    intent.setAction("android.intent.action.VIEW");    
	    Uri content_url = Uri.parse(uri);   
	    intent.setDataAndType(content_url, "video/*");  
	    startActivity(intent);
	}
	/**
	 * Ends both the refresh and the load-more indicators; it is called after a success and after
	 * an error.
	 */
	private void onLoad() {
		video_health_more_lv.stopRefresh();
		video_health_more_lv.stopLoadMore();
		String strTime = (String)getResources().getText(R.string.healthmms_refresh_time);
		video_health_more_lv.setRefreshTime(strTime);
		video_health_more_lv.setEnabled(true);
	}

	@Override
	public void onRefresh() {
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
        // Example: dataCount 25 gives pageCount 3; on page 3 the next pull turns load-more off and
        // sends no request.
        if(page < pageCount){
        	page ++;
			mHandler.sendEmptyMessage(SEND_VIDEOLISTINFO_REQ);
		}else
		{
			video_health_more_lv.setPullLoadEnable(false);
		}
	}

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	        switch(msg.what){
	            case SEND_VIDEOLISTINFO_REQ:
	            	// The loading view is shown unless both flags are true, which means on the
	            	// first load and on the reload button.
	            	if (!isListViewScroll || !isOnResume){
	                    titleView.showProgress(true);
	                    loadingView.show();
	                    loadingView.showLoadingStatus();
	                }
	                // Each request gets a new thread, which reads page when it runs.
	                new GetMoreInfoThread().start();
	                break;
	            case GET_INFO_OK:
	            	// onDestroy sets datas to null when it held rows, so a reply that arrives
	            	// after that is dropped here.
	            	if(datas == null){
	            		break;
	            	}
	            	scInfo = (VideoMoreInfo) msg.obj;
	            	// isOnFresh is reset only when it clears rows; with an empty list it stays set
	            	// for a later reply.
	            	if(isOnFresh && datas.size()>0){
	            		datas.clear();
	            		isOnFresh = false;
	            	}
	            	tempDatas = scInfo.datas;
	            	// Computed only once, with a ceiling divide by the page size 10: 20 gives 2
	            	// pages, and 21 gives 3.
	            	if(dataCount == 0){
	            		dataCount = scInfo.DataCount;
						pageCount = (dataCount % 10 == 0) ? dataCount / 10 : dataCount / 10 +1;
	            	}
	            	if(tempDatas.size() >0)
	            	{
	            		datas.addAll(tempDatas);
	            	}
	            	
	            	if(datas!=null && datas.size()>0){
	            		video_lv_no_data.setVisibility(View.GONE);
	            	}else {
	            		video_lv_no_data.setVisibility(View.VISIBLE);
	            	}
	            	if(moreListViewAdapter == null){
	            		moreListViewAdapter = new VideoMoreListViewAdapter();
                        video_health_more_lv.setAdapter(moreListViewAdapter);
	            	}else 
	            	{
	            		moreListViewAdapter.notifyDataSetChanged();
	            	}
	            	// Pull-up stays on while fewer rows are shown than the total, for example 20
	            	// of 25; at 25 of 25 it turns off.
	            	if( moreListViewAdapter.getCount() < dataCount){
	            		video_health_more_lv.setPullLoadEnable(true);
	                }else 
	                {
	                	video_health_more_lv.setPullLoadEnable(false);
			        }
	            	onLoad();
	            	if (!isListViewScroll || !isOnResume){
	                    titleView.showProgress(false);
	                    loadingView.setVisibility(View.GONE);
	                }
	            	// Clearing the flags makes the next request show the loading view again unless
	            	// a caller sets them first.
	            	isListViewScroll = false;
	                isOnResume = false;
	                isCreate = false;
	                break;
	            // In the full-screen case the loading view shows its network notice, and its
	            // reload listener can resend the request.
	            case ERROR:
	                if (!isListViewScroll || !isOnResume){
	                    loadingView.showNetworkInfo();
	                    titleView.showProgress(false);
	                }
	                isListViewScroll = false;
	                isOnResume = false;
	                isCreate = false;
	                onLoad();
	            	break;
	        }
		}
	};
	
	/**
	 * Runs off the UI thread and fills its own VideoMoreInfo, using the current page value. Code
	 * "0" means success, and anything else is reported as ERROR.
	 */
	class GetMoreInfoThread extends Thread {
        @Override
        public void run() {
            super.run();
            // A fresh object per thread keeps each reply apart from the next one and from scInfo
            // on the UI thread.
            VideoMoreInfo info = new VideoMoreInfo();
            VideoUtils.getHealthSCInfo(
                    device_uuid, user_id, page, info);
            // Code starts as "", so a reply that never sets it is treated as an error.
            if (info.Code.equals("0")) {
                mHandler.obtainMessage(GET_INFO_OK, info).sendToTarget();
            } else {
                mHandler.sendEmptyMessage(ERROR);
            }
        }
    }
	
	 private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            Log.e("position", position + "");
	            int zan = 0;
	            int sc = 0;
	            Intent intent = new Intent(getApplicationContext(), VideoHealthDetailActivity.class);
	            // Positions are offset by one against datas: the row at position 1 is
	            // datas.get(0).
	            intent.putExtra("talksId", datas.get( position - 1).TalksID);
	            intent.putExtra("title",datas.get( position - 1).TalksTitle);
	            intent.putExtra("titleInfo", datas.get( position - 1).TalksInfo);
	            intent.putExtra("imgurl", datas.get( position - 1).TalksImage);
	            intent.putExtra("fileurl", datas.get( position - 1).TalksFile);
	            String uComment = datas.get( position - 1).UComment;
	            //收藏;点赞状态
                if (!uComment.equals("")) {
			        sc = Integer.valueOf(uComment.substring(1, 2));
			        zan = Integer.valueOf(uComment.substring(2, 3));
			    }
                intent.putExtra("zan", zan);
                intent.putExtra("sc", sc);
	            startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	        }
	    };
	
	class VideoMoreListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for a new row, and reuses the ViewHolder in
			// the tag for a recycled one.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.video_more_lv_item, null);
				holder.icon  = (ImageView) convertView.findViewById(R.id.video_more_lv_item_icon);
				holder.paly  = (ImageView) convertView.findViewById(R.id.video_more_lv_img_play);
				holder.title = (TextView) convertView.findViewById(R.id.video_more_lv_item_title);
				holder.time = (TextView) convertView.findViewById(R.id.video_more_lv_item_time);
				holder.zanImg = (ImageView) convertView.findViewById(R.id.video_more_lv_item_img_zan);
				holder.zanNum = (TextView) convertView.findViewById(R.id.video_more_lv_item_zan_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String iconurl = datas.get(position).TalksImage;
			// An empty image address shows the built-in placeholder and does not start a load.
			if(!iconurl.equals(""))
			{
				SimpleImageLoader.display(holder.icon,iconurl);
			}else {
				holder.icon.setImageResource(R.drawable.recommd1);
			}
			// A new listener is set on every bind, so a recycled row plays its current item and
			// not the one it last held.
			holder.paly.setOnClickListener(new ImageClickListener(position));
			holder.title.setText(datas.get(position).TalksTitle);
			// Drops the first three characters of TalksTime, so "abcdef" is shown as "def".
			holder.time.setText(datas.get(position).TalksTime.substring(3,datas.get(position).TalksTime.length()));
			// 判断是否点赞
			String uComment = datas.get(position).UComment;
			// The third character of UComment picks the icon: 1 shows the filled icon, and any
			// other value or an empty string shows the empty one.
			int status = uComment.equals("") ? 0 : Integer.valueOf(uComment.substring(2, 3));
			if (status == 1) {
				holder.zanImg.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_y));
			} else {
			    holder.zanImg.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_no));
			}
			holder.zanNum.setText( datas.get(position).PCount + getResources().getString(R.string.hl_zan));
			return convertView;
		}
		
		/**
		 * Keeps the row position from bind time and opens that row's TalksFile when clicked.
		 */
		private class ImageClickListener implements View.OnClickListener{
			int position = -1;
			public ImageClickListener(int position)
			{
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				visitSystemIE(datas.get(position).TalksFile);
			}
		}
		
		class ViewHolder {
			ImageView icon; 
			ImageView paly; 
			TextView title;;
			TextView time;;
			ImageView zanImg;
			TextView zanNum;
		}
	}
	
	/**
	 * Releases the row lists and removes pending handler messages, so no queued request or reply
	 * runs after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(datas != null && datas.size() >0)
		{
			datas.clear();
			datas = null;
		}
		if(tempDatas != null && tempDatas.size() >0)
		{
			tempDatas.clear();
			datas = null;
		}

		mHandler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("VideoHealthSCActivity[end]");
	}
	
	/**
	 * Finishes the activity only for the left navigation button id, and ignores every other view.
	 */
	private class mOnClickListener implements View.OnClickListener{
		public void onClick(View v){
			switch(v.getId()){
			case R.id.main_navigation_left_button:
				VideoHealthSCActivity.this.finish();
				break;
            default : break;
           }
		}
	}
}
