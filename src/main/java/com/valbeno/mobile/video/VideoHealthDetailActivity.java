/*
 * Shows the detail screen for one health talk video. It reads the talk's id, title, image and file
 * URLs and its like/favorite flags from the launching intent, then fetches the full detail and a
 * list of related talks on a background thread. All work goes through mHandler: UI events post
 * request codes, handleMessage starts worker threads, and the threads post success or failure
 * codes back, which handleMessage applies to the views on the main thread. The worker threads fill
 * the shared result objects detailInfo, recommndInfo and zanInfo, and the handler reads these only
 * after the matching OK message arrives. Tapping a related talk replaces this screen with a fresh
 * instance of itself.
 */
package com.valbeno.mobile.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.dto.ValbenoDbAdapter;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.weibo.ValbeNoShareActivity;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoHealthDetailActivity extends Activity {
	/**
	 * Message codes for mHandler. REQ_DETAIL_INFO, REQ_ZAN_INFO and REQ_SC_INFO start work, and
	 * the worker threads post the *_OK, REQ_FAILED and NETWORK_ERROR codes back.
	 */
	private final static int REQ_FAILED = -1;
	private final static int REQ_DETAIL_INFO = 1;
	private final static int REQ_DETAIL_INFO_OK = 2;
	private final static int REQ_ZAN_INFO = 3;
	private final static int REQ_ZAN_INFO_OK = 4;
	private final static int NETWORK_ERROR = 5;
	private final static int REQ_SC_INFO = 6;
	private final static int REQ_SC_INFO_OK = 7;
	private String imgUrl;
	private LinearLayout video_detail_ll_bottom;
	private ScrollView  video_scrollview;
	private String fileUrl;
	private String title;
	private String titleInfo;
	private String talksId;
	private String classid;
	private TextView tvTopTitle;
	private TextView video_detail_tvContent;
	private TextView video_detail_tvTitle;
	private TextView video_detail_no_data;
	private ImageView imgShare;
	private ImageView imgFavorite;
	private ImageView btnBack;
	private ImageView imgZan;
	private ImageView video_detail_imgBig;
	private ImageView video_detail_play;
	private ImageView btnHome;
	private RelativeLayout video_detail_rl_imgBig;
	private ListView lv_recommnd;
	/**
	 * 1 means the user has liked this talk and any other value means not liked. It starts from
	 * intent extra "zan", is overwritten from the server's UComment once details load, and is
	 * flipped by REQ_ZAN_INFO_OK.
	 */
	private int zanStatus;
	/**
	 * Favorite flag with the same meaning. It starts from extra "sc", is overwritten from
	 * UComment, and is flipped by REQ_SC_INFO_OK.
	 */
	private int scStatus;
	private LayoutInflater inflater;
	private ProgressDialog mProgressDialog;
	/**
	 * Filled in place by VideoUtils.getHealthDetailInfo on the worker thread. The handler reads it
	 * only after REQ_DETAIL_INFO_OK.
	 */
	private VideoDetailInfo detailInfo = new VideoDetailInfo();
	private  Display display;
	/**
	 * One result holder shared by every like and favorite request. A zanCode of "0" means success.
	 */
	private VideoDetailInfo.ZanInfo zanInfo = detailInfo.createZanInfoInstance();
	private VideoMoreInfo recommndInfo = new  VideoMoreInfo();
	/**
	 * Backing list for MyAdapter. It is cleared at the start of each reload and refilled from
	 * recommndInfo.datas after a successful load.
	 */
	private List<VideoMoreInfo.TalksData> datas = new ArrayList<VideoMoreInfo.TalksData>();
	private MyAdapter myAdapter;
	private ProgressBar main_load_progressbar;
	/**
	 * Request code for the next like call: 1 to like or 11 to cancel, chosen from zanStatus on
	 * click.
	 */
	private int zanStr;
	/**
	 * Request code for the next favorite call: 2 to add or 12 to remove, chosen from scStatus on
	 * click.
	 */
	private int scStr;
	private ValbeNoApplication app = null;
	/**
	 * Copies of intent extras made in getIntentData. file_url is what the play button opens, and
	 * file_title becomes the share text.
	 */
	private String img_url 				  = "";
	private String file_url 			  = "";
	private String file_title 			  = "";
	private String file_info      		  = "";
	private String file_duration 		  = "";
	private String device_uuid			  = "";
	private String user_id 			   	  = "";
	private int talks_id;
	private boolean isCreate              = false;
	ValbenoDbAdapter db = null;
	private HCLoadingView loadingView;
	private HCNavigationTitleView titleView;
	/**
	 * Which toggle is in flight: REQ_ZAN_INFO sets 1 and REQ_SC_INFO sets 2. GetZanInfoThread
	 * reads it when done to choose between REQ_ZAN_INFO_OK and REQ_SC_INFO_OK.
	 */
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("VideoHealthDetailActivity[start]");
		setContentView(R.layout.video_health_detail);
		imgFavorite=(ImageView)findViewById(R.id.imgFavorite);
		imgFavorite.setOnClickListener(onclick_handler);
		imgShare=(ImageView)findViewById(R.id.imgShare);
		imgShare.setOnClickListener(onclick_handler);
		imgZan=(ImageView)findViewById(R.id.imgZan);
		imgZan.setOnClickListener(onclick_handler);
		video_detail_tvTitle=(TextView)findViewById(R.id.video_detail_tvTitle);
		video_detail_imgBig=(ImageView)findViewById(R.id.video_detail_imgBig);
		video_detail_play =(ImageView)findViewById(R.id.video_detail_img_play);
		video_detail_tvContent =(TextView)findViewById(R.id.video_detail_tvContent);
		lv_recommnd=(ListView)findViewById(R.id.video_detail_lv);
		lv_recommnd.setOnItemClickListener( mOnItemClickListener);
		video_detail_ll_bottom=(LinearLayout)findViewById(R.id.video_detail_ll_bottom);
		video_scrollview=(ScrollView)findViewById(R.id.video_scrollview);
		video_detail_no_data=(TextView)findViewById(R.id.video_detail_no_data);
		video_detail_rl_imgBig=(RelativeLayout)findViewById(R.id.video_detail_rl_imgBig);
		display =getWindowManager().getDefaultDisplay(); 
		// The image area is 55% of the screen width tall. For example, a 1080-pixel-wide display
		// gives (int)(1080 * 0.55) = 594 pixels.
		int photoHeight = (int)(display.getWidth() * 0.55);
		FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, photoHeight);
		video_detail_rl_imgBig.setLayoutParams(rlParams);
		titleView=(HCNavigationTitleView)findViewById(R.id.video_navigator_bar);
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setRightButtonParams(null, R.drawable.main_navigation_home_bg, 45);
		titleView.showLeftButton(true);
		// The left button closes this screen. The right button returns to MainActivity with
		// CLEAR_TOP and SINGLE_TOP, so an existing main screen is brought forward with the
		// activities above it cleared; this one is then finished.
		titleView.registerNavigationTitleListener(new  HCNavigationTitleView.HCNavigationTitleViewListener(){
			@Override
			public void onTitleLeftButtonClick() {
				finish();
			}
			@Override
			public void OnTitleRightButtonClick() {
				//返回首页
				Intent it = new Intent(VideoHealthDetailActivity.this, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				VideoHealthDetailActivity.this.startActivity(it);
				VideoHealthDetailActivity.this.finish();
			}
		});
		loadingView = (HCLoadingView)findViewById(R.id.video_loading_status);
		// Retrying from the loading view's error state reposts the same detail request that
		// onCreate sends.
		loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener() {
			@Override
			public void onReload() {
				mHandler.sendEmptyMessage(REQ_DETAIL_INFO);
			}
		});
		video_detail_play.setOnClickListener(onclick_handler);
		inflater = LayoutInflater.from(VideoHealthDetailActivity.this);
		app = (ValbeNoApplication) VideoHealthDetailActivity.this.getApplication();
		device_uuid = app.getStringValue("device_uuid");
		// Must run before setTitle and the first request, because title and talksId come from the
		// intent.
		getIntentData();
		titleView.setTitle(title);
		// Captures the logged-in user's id for the requests. With no account, user_id stays empty.
		if(ValbeNoApplication.mAccountInfo != null && isCreate == false)
		{
			 user_id=String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		isCreate = true;
		// The first load starts through the handler, so the progress UI is shown on the main
		// thread before the worker thread begins.
		mHandler.sendEmptyMessage(REQ_DETAIL_INFO);
	}
	@Override
    protected void onResume()
    {
        super.onResume();
		// Refreshes user_id each time the screen returns, so a login done from dialog() is used by
		// the next request.
		if(ValbeNoApplication.mAccountInfo != null)
		{
			 user_id=String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
    }
	/**
	 * 获取传递过来的值
	 */
	@SuppressWarnings("unused")
	private void getIntentData() {
		// Missing string extras come back null. talksId must hold a decimal integer, because
		// Integer.valueOf below throws NumberFormatException for null or non-numeric text.
		title= getIntent().getStringExtra("title");
		titleInfo=getIntent().getStringExtra("titleInfo");
		imgUrl=getIntent().getStringExtra("imgurl");
		fileUrl=getIntent().getStringExtra("fileurl");
		talksId=getIntent().getStringExtra("talksId");
		zanStatus=getIntent().getIntExtra("zan", 0);
		scStatus=getIntent().getIntExtra("sc", 0);
		classid=getIntent().getStringExtra("classid");
		img_url = imgUrl;
		file_url = fileUrl;
		file_title = title;
		file_info = titleInfo;
		talks_id  = Integer.valueOf(talksId).intValue();
	}
	private void init() {
		// Only switches the icons to their "on" drawables. An off state keeps whatever background
		// the layout already gives.
		if (scStatus == 1) {
			imgFavorite.setBackgroundResource(R.drawable.hl_favorite_y);
		}
		if (zanStatus == 1) {
			imgZan.setBackgroundResource(R.drawable.hl_zan_y);
		}
	}
	/**
	 * 创建线程 获取视频的详情的信息与推荐视频信息
	 * */
	private class GetVideoDetailThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Clears both result lists before refetching, so a reload does not append to old
			// entries.
			recommndInfo.datas.clear();//移除之前的所有的数据
			if(datas != null && datas.size() > 0)
			{
				  datas.clear();
			}
			// Blocking network call that fills detailInfo in place. A Code of "0" means success.
			VideoUtils.getHealthDetailInfo(device_uuid,user_id,talksId, detailInfo);
			if (detailInfo.Code.equals("0")) {
				// Related talks are looked up by the class id the server returns, replacing the
				// one from the intent. The numeric talk id is passed as well.
				classid = detailInfo.TalksClassID;
				VideoUtils.getHealthDetailRecommndInfo(device_uuid,user_id, recommndInfo,classid, 1, 1, Integer.valueOf(talksId).intValue());
				if (recommndInfo.Code.equals("0")) {
					// Success needs both calls to return Code "0". A failed related-list call
					// posts NETWORK_ERROR, and a failed detail call posts REQ_FAILED.
					mHandler.sendEmptyMessage(REQ_DETAIL_INFO_OK);
				} else {
					mHandler.sendEmptyMessage(NETWORK_ERROR);
				}
			} else {
				mHandler.sendEmptyMessage(REQ_FAILED);
			}
		}
	}

	/**
	 * 点赞/收藏 请求线程 info 1为点赞，11为取消点赞，2为收藏，12为取消收藏
	 * */
	private class GetZanInfoThread extends Thread {
		/**
		 * Request code sent to the server: 1, 11, 2 or 12, as listed in the class comment.
		 */
		int info;
		public GetZanInfoThread(int info) {
			this.info = info;
		}
		@Override
		public void run() {
			super.run();
			// Fills the shared zanInfo. Its result is acted on only through the message code
			// posted below.
			VideoUtils.getHealthTalksCommentInfo(device_uuid,user_id,talksId, info, zanInfo);
			if (zanInfo.zanCode.equals("0")) {
				// type was set by the handler just before this thread was started.
				if(type == 1)
				{
					mHandler.sendEmptyMessage(REQ_ZAN_INFO_OK);
				}
				else
				{
					mHandler.sendEmptyMessage(REQ_SC_INFO_OK);
				}
			} else {
				mHandler.sendEmptyMessage(REQ_FAILED);
			}
		}
	}
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the share case uses this bundle.
			Bundle bd = new Bundle();
			switch (v.getId()) {
			case R.id.imgFavorite:
				// Favoriting requires login; without an account, a dialog offers the login screen
				// instead. The like button below sends its request without this check.
				if(ValbeNoApplication.mAccountInfo != null)
				{
					 user_id=String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
					if (scStatus == 1) {
						scStr = 12;
					} else {
						scStr = 2;
					}
					mHandler.sendEmptyMessage(REQ_SC_INFO);
				}
				else
				{
					dialog();
				}
				break;
			case R.id.imgShare:
				// The share text is the talk title, a download prompt line and the download URL
				// string resource, passed to the share screen as extra "m_share_msg".
				// String.valueOf turns a null title into "null".
				StringBuilder message = new StringBuilder(String.valueOf(file_title))
				.append("\n如需了解更多，请下载客户端\n")
				.append(getString(R.string.main_software_download_url));
				Intent intent = new Intent(VideoHealthDetailActivity.this,ValbeNoShareActivity.class);
				bd.putString("m_share_msg", message.toString());
				intent.putExtras(bd);
				startActivity(intent);
				break;
			case R.id.imgZan:
				//点赞请求 如果用户点过 再点一次为取消点赞
				if (zanStatus == 1) {
					zanStr = 11;
				} else {
					zanStr = 1;
				}
				mHandler.sendEmptyMessage(REQ_ZAN_INFO);
				break;
			case R.id.main_navigation_left_button://退出此页面
				onBackPressed();
				break;
			case R.id.main_navigation_right_button://返回到首页
				Intent it = new Intent(VideoHealthDetailActivity.this, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				VideoHealthDetailActivity.this.startActivity(it);
				VideoHealthDetailActivity.this.finish();
				break;
			case R.id.video_detail_img_play:
				// Plays the video from the intent's file URL, not from detailInfo.
				visitSystemIE(file_url);
				break;
			default:
				break;
			}
		}
	};
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String string = "";
			switch (msg.what) {
			// Runs on the main thread: shows the progress indicators, then hands the network work
			// to a new thread.
			case REQ_DETAIL_INFO:
				titleView.showProgress(true);
				loadingView.show();
                loadingView.showLoadingStatus();
				new GetVideoDetailThread().start();
				break;
			case REQ_DETAIL_INFO_OK://请求完数据显示到界面上
				String UComment = detailInfo.UComment;
				if(!UComment.equals("")){
				// UComment holds per-user flags as characters: index 1 is favorite and index 2 is
				// like. For example, "x10" gives scStatus 1 and zanStatus 0. A non-empty value
				// needs digits at both indexes, and an empty one keeps the intent's values.
				scStatus = Integer.valueOf(UComment.substring(1, 2));
    			zanStatus = Integer.valueOf(UComment.substring(2, 3));
				}
				init();
				loadingView.setVisibility(View.GONE);
				titleView.showProgress(false);
				if (titleInfo == null) {
					titleInfo = "";
				}
				// Title and image come from the intent, not from detailInfo. The placeholder
				// drawable shows until SimpleImageLoader delivers the remote image.
				video_detail_tvTitle.setText(title);
				video_detail_imgBig.setImageResource(R.drawable.recommd1);
				if(imgUrl != null && !imgUrl.equals("")){
					SimpleImageLoader.display(video_detail_imgBig,imgUrl);
				}
				if( detailInfo.TalksContent != null)
				video_detail_tvContent.setText( "　"+detailInfo.TalksContent);
				if(recommndInfo.datas != null && recommndInfo.datas.size()>0){
                    // datas was cleared by the worker thread, so the fresh list is added only
                    // once.
                    datas.addAll(recommndInfo.datas);
                    lv_recommnd.setVisibility(View.VISIBLE);
                    video_detail_no_data.setVisibility(View.GONE);
                }else{
                	video_detail_no_data.setVisibility(View.VISIBLE);
                	lv_recommnd.setVisibility(View.GONE);
                }
				// The adapter is created on the first load only; later reloads just notify it.
				if (myAdapter == null) {
					myAdapter = new MyAdapter();
					lv_recommnd.setAdapter(myAdapter);
				} else {
					myAdapter.notifyDataSetChanged();
				}
				// Sizes the list to the full height of its rows, so every row is laid out at once
				// instead of scrolling inside the list.
				setListViewHeightBasedOnChildren(lv_recommnd);
				isCreate = false;
				break;
			case REQ_ZAN_INFO:
				// type must be set before the thread starts, because the thread reads it when the
				// request completes.
				type = 1;
				titleView.showProgress(true);
				new GetZanInfoThread(zanStr).start();
				break;
			case REQ_ZAN_INFO_OK:
				titleView.showProgress(false);
				// Local state flips only after the server confirms. The toast text and icon follow
				// the state before the flip: a liked talk shows the cancel message and becomes
				// unliked.
				if (zanStatus == 1) {
					string = getString(R.string.hl_zan_cancel);
					imgZan.setBackgroundResource(R.drawable.hl_zan_no);
					zanStatus = 0;
				} else {
					string = getString(R.string.hl_zan_ok);
					imgZan.setBackgroundResource(R.drawable.hl_zan_y);
					zanStatus = 1;
				}
				Toast.makeText(VideoHealthDetailActivity.this, string,
						Toast.LENGTH_SHORT).show();
				break;
			case REQ_SC_INFO:
				type = 2;
				titleView.showProgress(true);
				new GetZanInfoThread(scStr).start();
				break;
			case REQ_SC_INFO_OK:
				titleView.showProgress(false);
				if (scStatus == 1) {
					string = getString(R.string.hl_favorite_cancel);
					imgFavorite.setBackgroundResource(R.drawable.hl_favorite_no);
					scStatus = 0;
				} else {
					string = getString(R.string.hl_favorite_ok);
					imgFavorite.setBackgroundResource(R.drawable.hl_favorite_y);
					scStatus = 1;
				}
				Toast.makeText(VideoHealthDetailActivity.this, string,
						Toast.LENGTH_SHORT).show();
				break;
			// Shows the network-error view, then posts NETWORK_ERROR, which applies the same view
			// changes again.
			case REQ_FAILED:
				loadingView.showNetworkInfo();
				titleView.showProgress(false);
				isCreate = false;
				mHandler.sendEmptyMessage(NETWORK_ERROR);
				break;
			case NETWORK_ERROR:
				loadingView.showNetworkInfo();
				titleView.showProgress(false);
				isCreate = false;
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds rows for the related talks straight from datas. getItem returns the position rather
	 * than the talk itself.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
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
			// Inflates only when convertView is null and caches the child views in its tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView=inflater.inflate(R.layout.video_more_lv_item, null);
				holder.icon=(ImageView)convertView.findViewById(R.id.video_more_lv_item_icon);
				holder.paly=(ImageView)convertView.findViewById(R.id.video_more_lv_img_play);
				holder.title=(TextView)convertView.findViewById(R.id.video_more_lv_item_title);
				holder.time=(TextView)convertView.findViewById(R.id.video_more_lv_item_time);
				holder.zanImg=(ImageView)convertView.findViewById(R.id.video_more_lv_item_img_zan);
				holder.zanNum=(TextView)convertView.findViewById(R.id.video_more_lv_item_zan_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// An empty TalksImage shows the placeholder; otherwise the image loader fills the
			// icon.
			if(!datas.get(position).TalksImage.equals("")){
				SimpleImageLoader.display(holder.icon, datas.get(position).TalksImage);
			}else{
				holder.icon.setImageResource(R.drawable.recommd1);
			}
			// A new listener is created per bind to capture the current position, so a recycled
			// row plays the talk it now shows.
			holder.paly.setOnClickListener( new ImageClickListener(position));
			holder.title.setText(datas.get(position).TalksTitle);
			// Drops the first three characters of TalksTime, so "abc123" shows as "123". A value
			// shorter than three characters throws StringIndexOutOfBoundsException.
			holder.time.setText(datas.get(position).TalksTime.substring(3,datas.get(position).TalksTime.length()));
			// Uses the same UComment layout as the detail: a 1 at index 2 marks the row as liked.
			if (!datas.get(position).UComment.equals("") && Integer.valueOf(datas.get(position).UComment.substring(2, 3))==1) {
				holder.zanImg.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_y));
			}else{
				holder.zanImg.setImageDrawable(getResources().getDrawable(R.drawable.hl_zan_no));
			}
			// Shows the like count followed by the label string resource.
			holder.zanNum.setText(datas.get(position).PCount+getResources().getString(R.string.hl_zan));
			return convertView;
		}
		 /**
         * 点击播放按钮时记录所属的 item
         *
         */
        private class ImageClickListener implements View.OnClickListener
        {
            int position = -1;
            public ImageClickListener (int position)
            {
                this.position = position;
            }
            @Override
            public void onClick(View v)
            {
                //播放该条目的视频
            	visitSystemIE(datas.get(position).TalksFile);
            }
        }
		class ViewHolder {
			ImageView icon, paly, zanImg;
			TextView title, time, zanNum;
		}
	}

	/**
	 * 播放视频
	 * */
	private void visitSystemIE(String uri) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(uri);
		intent.setDataAndType(content_url,"video/*");
		startActivity(intent);
	}


	/**
	 * Creates the dialog lazily and reuses it, skipping show when it is already visible.
	 */
	private void showProgressDidalog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(VideoHealthDetailActivity.this);
			mProgressDialog.setMessage("正在努力加载中...");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Must follow showProgressDidalog, because mProgressDialog stays null until that first call.
	 */
	private void dismissProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		if(myAdapter == null){    
           return;   
       }    
       
       // Adds each row's height measured with no size limit, then the dividers between rows. For
       // example, three rows of 100 px with 2 px dividers give 300 + 2 * 2 = 304.
       int totalHeight = 0;
       
       //myAdapter.getCount()返回数据项的数目    
       for (int i = 0, len = myAdapter.getCount(); i < len; i++) {
           //myAdapter.getView用来获取每一个Item的布局    
           View listItem = myAdapter.getView(i, null, listView);   
           // A row inflated with a null parent has no layout params. Adding it to a LinearLayout
           // gives it default ones before it is measured.
           LinearLayout layout = new LinearLayout(VideoHealthDetailActivity.this);
           layout.addView(listItem);
           //测量Item的宽高，UNSPECIFIED为不对View大小进行限制    
           layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
           totalHeight += listItem.getMeasuredHeight(); //统计所有Item的高度  
       }   
       
       ViewGroup.LayoutParams params = listView.getLayoutParams();   
       //设置最终控件的高度，等于所有Item高度与间隔的总和    
       params.height = totalHeight + (listView.getDividerHeight() * (myAdapter.getCount() - 1));  
       // The cast requires the list's layout params to be a MarginLayoutParams subclass, otherwise
       // it throws ClassCastException. Margins of 10 px are then set on every side.
       ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams)params; 
       ((ViewGroup.MarginLayoutParams) params).setMargins(10,10,10,10);
       listView.setLayoutParams(mParams);   
   }
	/**
	 * Shows the bottom bar only while a list is idle and hides it during scrolling.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(scrollState == SCROLL_STATE_IDLE){
				video_detail_ll_bottom.setVisibility(View.VISIBLE);
			}else{
				video_detail_ll_bottom.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			
		}
	};
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Log.e("position", position + "");
			// Opens a fresh detail screen for the tapped talk, with the same extras getIntentData
			// reads. classid is carried over from this screen.
			Intent intent = new Intent(getApplicationContext(), VideoHealthDetailActivity.class);
			intent.putExtra("talksId", datas.get(position).TalksID);
			intent.putExtra("title", datas.get(position).TalksTitle);
			intent.putExtra("titleInfo", datas.get(position).TalksInfo);
			intent.putExtra("imgurl", datas.get(position).TalksImage);
			intent.putExtra("fileurl", datas.get(position).TalksFile);
			intent.putExtra("classid", classid);
			// Flags are parsed from the row's UComment the same way as in handleMessage,
			// defaulting to 0 when it is empty.
			int zanStatus = 0,scState = 0;
			String UComment=datas.get(position).UComment;
			if(!UComment.equals("")){
				scState = Integer.valueOf(UComment.substring(1, 2));
				zanStatus = Integer.valueOf(UComment.substring(2, 3));
			}
			intent.putExtra("zan", zanStatus);
			intent.putExtra("sc", scState);
			VideoHealthDetailActivity.this.startActivity(intent);
            VideoHealthDetailActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			// Finishing this screen makes tapping through related talks replace the detail instead
			// of stacking copies.
			VideoHealthDetailActivity.this.finish();
		}
	};
	/**
	 * 点击收藏时，如果用户未登陆，就提示框，提示登陆
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(VideoHealthDetailActivity.this);
		builder.setMessage("登录成功后，方可进行收藏操作！");
		builder.setTitle("您尚未登录");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// After login, onResume picks up the new user id when this screen returns.
				Intent intent = new Intent(VideoHealthDetailActivity.this,LoginActivity.class);
				VideoHealthDetailActivity.this.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages and callbacks, so no pending request code is handled after the
		// screen is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(VideoHealthDetailActivity.this);
		SQAObject.debugMemoryInfo("VideoHealthDetailActivity[end]");
	}
}
