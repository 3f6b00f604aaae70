/*
 * Shows a pageable list of health news items under a swiping picture row of top items, fed by two
 * HealthMmsRemoteEngine requests. loadMmsListbyIndex starts a page request and a top-items request
 * together. The page callback appends rows to mMmsOutList and rebuilds the PaginationAdapter, and
 * the top callback fills the picture row from the first top items. Pull-to-refresh sets
 * isPullReflesh so the next successful load clears the list and resets page_index to 1. Load-more
 * raises page_index and saves the list's scroll state, which is restored once the new adapter is
 * set. Opening a row starts HealthMmsContentActivity for a result that can raise that row's like
 * count.
 */
package com.valbeno.mobile.healthmms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listeners for loading-view reload, the remote engine callbacks, XListView pull
 * gestures, row clicks and the title bar, so these callbacks all act on this activity's fields.
 */
public class HealthMmsMainListActivity extends Activity implements HCLoadingView.HCLoadingViewListener, HealthMmsRemoteEngineListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, HCNavigationTitleView.HCNavigationTitleViewListener {
	private ProgressBar pbTopPic = null;
	/**
	 * Set by a pull-to-refresh. The next successful page load clears mMmsOutList and resets
	 * page_index before appending, then clears this flag.
	 */
	private boolean isPullReflesh = false;
	private Button btnLoadMore;
	private View loadMoreView;
	private ProgressBar pbMmsList;
	/**
	 * Index in mMmsOutList of the row last opened, or -1 when none; onActivityResult uses it to
	 * update that row's like count.
	 */
	private int m_click_index = -1;
	private int viewNums = 0;
	
	public String[] array_news_id=null;
	public String[] array_news_title=null;
	private View headerGalleryView;
	private TextView m_tv_hotnews_info = null;
	
	private XListView lvMms = null;
	private int VIEW_COUNT = 10;
	
	private int page_size = 10;
	/**
	 * Page last requested. loadMoreData increments it before requesting, a failed load with
	 * isPageShow set rolls it back by one, and a refresh resets it to 1.
	 */
	private int page_index = 1;
	PaginationAdapter m_mmsItem_adapter = null;
	/**
	 * Running total of items counted by both fill methods; nothing in this class lowers it.
	 */
	private int LOAD_COUNT = 0;
	/**
	 * True while a load-more is outstanding. fillMmsListAdapter uses it to restore the saved
	 * scroll state, and a failed load uses it to undo the page increment.
	 */
	private boolean isPageShow = false;
	private int top_distance = 0;                                        //第一项距离listview的头顶距
	private int listview_get_focus_index = 0;                                        //第一项的索引
	/**
	 * Scroll state saved before a load-more, so the rebuilt adapter can return the list to where
	 * the user was.
	 */
	private Parcelable state;
	
	/**
	 * Accumulated rows across pages, read by the adapter (which holds this same list), the click
	 * handler and the result handler.
	 */
	List<HealthMmsItemInfo> mMmsOutList = new ArrayList<HealthMmsItemInfo>();
	/**
	 * Replaced by the response list when a top-items request succeeds with a non-null list.
	 */
	List<HealthMmsItemInfo> mMmsTopList = new ArrayList<HealthMmsItemInfo>();
	List<HealthMmsItemInfo> mMmsTmpList = new ArrayList<HealthMmsItemInfo>();
	
	private HealthMmsRemoteEngine remote_engine = null;
	/**
	 * Separate engine, so the top-items request runs alongside the page request.
	 */
	private HealthMmsRemoteEngine remote_engine2 = null;
	private ArrayList<HealthMmsItemInfo> m_mms_list = null;
	
	private HCLoadingView loadingv;
	private HCNavigationTitleView title_bar = null;

	/**
	 * Message codes for HandleDataEvent: GET starts MmsGetThread, and OK or FAIL are posted back
	 * by that thread.
	 */
	private final int DATA_EVT_MMS_GET = 1;
	private final int DATA_EVT_MMS_OK = 2;
	private final int DATA_EVT_MMS_FAIL = 3;
	private final int DATA_EVT_MMS_PAGE = 4;
	
	private MmsGetThread m_mmsGet_thread = null;
	/**
	 * Created during field initialization on the activity's thread, so its messages are handled on
	 * that thread, where views may be touched.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	
	private ImageView ibtnBack;
	
	private ImageView img;

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Set before the request so OnGetMmsListOK replaces the list instead of appending page 1
		// to the existing rows.
		isPullReflesh = true;
		loadMmsListbyIndex(1);
		Log.d("onRefresh=============","");
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		loadMoreData();
		Log.d("onLoadMore=============","");
	}
	
	public void onReload() {
		// A reload from the loading view behaves like a pull-to-refresh.
		onRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(remote_engine != null) {
			// Cancels the page request engine before its reference is released.
			remote_engine.cancel();
			remote_engine = null;
		}
		
		HCResourceMngr.clearnResource(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 is the one onItemClick uses. An mmszan extra of "1" raises the stored
			// like count by one and sets the row's good flag to "1".
			if (resultCode == RESULT_OK) { 
				String mmszan = data.getExtras().getString("mmszan");
				if (mmszan.equalsIgnoreCase("1")) {
					if (m_click_index != -1) {
						// Example: a count of "7" becomes "8". A non-numeric count throws
						// NumberFormatException here.
						int inew = Integer.parseInt(mMmsOutList.get(m_click_index).mmsItemGoodNum)+1;
						mMmsOutList.get(m_click_index).mmsItemGoodNum = Integer.toString(inew);
						mMmsOutList.get(m_click_index).mmsItemGood = "1";
						if (m_mmsItem_adapter !=null) {
							m_mmsItem_adapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes messages posted from MmsGetThread to HandleDataEvent on the handler's thread.
	 */
	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		};
	}
	
	/**
	 * Worker started on DATA_EVT_MMS_GET that refills mMmsOutList and posts a result code to
	 * m_handler.
	 */
	private class MmsGetThread extends Thread {
		private String m_category_name = "";
		private int m_page_index;
		private int m_search_type;
		
		public MmsGetThread(String in_category_name, int in_page_index, int in_search_type) {
			this.m_category_name = in_category_name;
			this.m_page_index = in_page_index;
			this.m_search_type = in_search_type;
		}
		
		@Override
		public void run() {
			if (!mMmsOutList.isEmpty()) {
				mMmsOutList.clear();
			}
			// The same item instance is added five times, so the list holds five references to one
			// object.
			HealthMmsItemInfo mmsInfo = new HealthMmsItemInfo("1", "title",4, "");
			mMmsOutList.add(mmsInfo);
			mMmsOutList.add(mmsInfo);
			mMmsOutList.add(mmsInfo);
			mMmsOutList.add(mmsInfo);
			mMmsOutList.add(mmsInfo);
			
			// With ret set to OK, the message posted is DATA_EVT_MMS_OK.
			ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK;
			
			Message msg = m_handler.obtainMessage();
			if (ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK) {
				msg.what = DATA_EVT_MMS_OK;
			} else {
				msg.what = DATA_EVT_MMS_FAIL;
			}
			
			m_handler.sendMessage(msg);
		}
	}
	
	/**
	 * GET shows the progress bar and starts a worker. OK hides the bar, rebuilds the adapter,
	 * returns the picture row to its first screen on a refresh and ends the list's pull
	 * animations. FAIL hides the bar and clears the refresh flag.
	 */
	void HandleDataEvent(Message in_msg) {
		switch (in_msg.what) {
		case DATA_EVT_MMS_GET:
			pbMmsList.setVisibility(View.VISIBLE);
			m_mmsGet_thread = new MmsGetThread("", page_index, 0);
			m_mmsGet_thread.start();
			break;
		case DATA_EVT_MMS_OK:
			pbMmsList.setVisibility(View.INVISIBLE);
			// Drops the finished worker reference so a later GET starts a new thread.
			m_mmsGet_thread = null;
			fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 3);
			
			if (m_mmsItem_adapter !=null) {
				if (isPullReflesh) {
					// On a refresh the picture carousel and its page dots go back to the first
					// screen.
					viewGroup.setCurrentScreenIndex(0);
					pageControl.generatePageControl(0);
				}
				m_mmsItem_adapter.notifyDataSetChanged();				
			}
			
			if (isPullReflesh) {
				isPullReflesh = false;
			}
			onLoad();
			lvMms.setEnabled(true);
			break;
		case DATA_EVT_MMS_FAIL:
			pbMmsList.setVisibility(View.INVISIBLE);
			m_mmsGet_thread = null;
			if (isPullReflesh) {
				isPullReflesh = false;
			}
			
			break;
		}
	}
	
	private TextView tvTitle;
	
	private RelativeLayout rlNameAndPage;
	//for scroll
	private HealthMmsViewGroup1 viewGroup;
	private HealthMmsPageControlView1  pageControl;
	private RelativeLayout view_hotnews_photo;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.healthmms_mainlist);
        
        title_bar = (HCNavigationTitleView) findViewById(R.id.sqa_navigator_bar);   
        title_bar.registerNavigationTitleListener(this);
        title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        title_bar.showLeftButton(true);
        title_bar.setTitle("健康资讯");
        
        loadingv = (HCLoadingView) findViewById(R.id.healthmms_loading_status);
        loadingv.registerReloadListener(this);
        pbMmsList = (ProgressBar) findViewById(R.id.main_load_progressbar);
        lvMms = (XListView) findViewById(R.id.lvMmsList);
        
        lvMms.setPullLoadEnable(true);
        lvMms.setOnItemClickListener(this);
        lvMms.setScrollbarFadingEnabled(true);
        lvMms.setCacheColorHint(0);

        m_tv_hotnews_info = (TextView) findViewById(R.id.tv_hotnews_info);
        headerGalleryView = getLayoutInflater().inflate(R.layout.healthmmsnews_listview_header, null);
		// Added before setAdapter is first called in fillMmsListAdapter, because older ListView
		// versions reject header views added after an adapter is set.
		lvMms.addHeaderView(headerGalleryView);
		
		pbTopPic = (ProgressBar) findViewById(R.id.pbTopPic);
		viewGroup = (HealthMmsViewGroup1)findViewById(R.id.myViewGroup);
		pageControl = (HealthMmsPageControlView1) findViewById(R.id.pageControl);
		
		m_tv_hotnews_info = (TextView) findViewById(R.id.tv_hotnews_info);
		
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		// Only the screen height is used to size the picture area.
		int dh = display.getHeight();
		
		view_hotnews_photo= (RelativeLayout) findViewById(R.id.view_hotnews_photo);
		rlNameAndPage = (RelativeLayout) findViewById(R.id.rlNameAndPage);
		
		// The picture row takes 31.25% of the screen height and the caption/page strip 6.25%.
		// Example: on an 800-pixel screen these are 250 and 50 pixels, truncated to int.
		double photoHeightExact=dh*0.3125;
		double pagecontrolHeightExact=dh*0.0625;
		int photoHeight=(int) photoHeightExact;
		int pagecontrolHeight=(int) pagecontrolHeightExact;
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, pagecontrolHeight);
	    // 将控件加到父控件底部
	    params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    LinearLayout.LayoutParams 
        headparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
        		photoHeight);
	    view_hotnews_photo.setLayoutParams(headparams);
	    rlNameAndPage.setLayoutParams(params3);
		//  这里就是上下拉刷新和 加载更多的视图
		loadMoreView = getLayoutInflater().inflate(R.layout.food_listview_foot, null);
		
		// Routes the XListView pull gestures to onRefresh and onLoadMore.
		lvMms.setXListViewListener(this);
        
		// Runs after all views are looked up, because the load callbacks use them.
		init();
	
	}
	
	private void init() {
		// The loading status stays up until OnGetMmsListOK hides it or a failure switches it to
		// the network info state.
		loadingv.show();
		loadingv.showLoadingStatus();
		loadMmsListbyIndex(1);
	}
	
	/**
	 * Each call issues two requests of page_size items: list page inPageIndex and top-items page
	 * 1. Each uses a fresh engine with this activity as listener and replaces the previous engine
	 * reference.
	 */
	private void loadMmsListbyIndex(int inPageIndex) {
		pbMmsList.setVisibility(View.VISIBLE);
		HealthMmsRequestMmsListParam param = new HealthMmsRequestMmsListParam();
		param.pageSize = Integer.toString(page_size);
		param.pageIndex = Integer.toString(inPageIndex);
		
		remote_engine = new HealthMmsRemoteEngine();
		remote_engine.listener = this;
		remote_engine.getMmsList(param);
		
		HealthMmsRequestMmsListParam param2 = new HealthMmsRequestMmsListParam();
		param2.pageSize = Integer.toString(page_size);
		// Top items always use page 1, so each load-more requests the same top items again.
		param2.pageIndex = Integer.toString(1);
		
		remote_engine2 = new HealthMmsRemoteEngine();
		remote_engine2.listener = this;
		remote_engine2.getTopMmsList(param2);
	}

	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
		loadingv.hide();
		
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		
		// A null result or list returns early, leaving the rows unchanged and skipping the adapter
		// rebuild.
		if(result != null && result.mmsList != null) {
			if(isPullReflesh) {
				isPullReflesh = false;
				mMmsOutList.clear();
				page_index = 1;
			}
			// New rows are appended, so after a load-more the list holds every page fetched so
			// far. Example: pages of 10 give 20 rows after the second page.
			int isize = result.mmsList.size();
			
			for(int i = 0; i < isize; ++i)
				mMmsOutList.add(result.mmsList.get(i));
			
		}else {			
			return;
		}
		
		// Passes the whole accumulated list, so the adapter is rebuilt over all rows, not only the
		// new page.
		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, VIEW_COUNT);	
	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
		
		loadingv.showNetworkInfo();
		
		isPullReflesh = false;
		// Undoes the increment from loadMoreData so the next load-more asks for the same page
		// again. Example: a failed page 3 leaves page_index at 2.
		if (isPageShow) {
			isPageShow = false;
			page_index = page_index - 1;
		}
		
		onLoad();
		
		pbMmsList.setVisibility(View.INVISIBLE);
		
		String strError= getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
	}	
	
	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
		onLoad();
		mMmsTopList.clear();
		// With a null list, mMmsTopList stays empty and fillTopMmsListAdapter returns after
		// notifying the adapter.
		if (result.mmsList != null) {
			mMmsTopList = result.mmsList;
		}
		fillTopMmsListAdapter(m_mmsItem_adapter, result.mmsList, 3);	
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {
		// Only stops the pull animations; the picture row keeps what it last showed.
		onLoad();
	}
	
	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {
		
	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {
		
	}
	
	public void initArrayNews(List<HealthMmsItemInfo> in_news_list,int in_index){
  		// Replaces both arrays with three-entry arrays of fixed values.
  		array_news_id = new String[3];
		array_news_title = new String[3];
		for (int i = 0; i < 3; i++) {
			array_news_id[i] = "1";
			array_news_title[i] = "title";
		}
  	}
	
	/**
	 * Parallel arrays for the picture row. fillTopMmsListAdapter sizes them all to the same count,
	 * and index i describes top item i.
	 */
	private String[] array_photo_title=null;
	private String[] array_photo_id=null;
	private String[] array_photo_url=null;
	private String[] array_mms_title=null;
	private String[] array_mms_id=null;
	private String[] array_mms_url=null;
	private String[] array_mms_good=null;
	private String[] array_mms_goodnum=null;
	
	/**
	 * Builds the picture row from the first three top items, or fewer if the list holds fewer.
	 */
	private void fillTopMmsListAdapter(PaginationAdapter in_adapter, List<HealthMmsItemInfo> in_list, int in_viewnums) {
		
		if (m_mmsItem_adapter != null) {			
			m_mmsItem_adapter.notifyDataSetChanged();
		}
		
		if (in_list == null) {
			return;
		}
		int count = in_list.size(); 
		// Added before the empty check, so an empty response adds zero.
		LOAD_COUNT = LOAD_COUNT + count;
		
		// An empty list shows a no-data toast and leaves the previous pictures in place.
		if (count == 0) {			
			Toast textToast = Toast.makeText(this, getString(R.string.err_no_data),
					Toast.LENGTH_LONG);
			textToast.show();
			return;
		}
		
		int bigPicCount = Math.min(3, count);	
		
		array_photo_title = new String[bigPicCount];
		array_photo_id = new String[bigPicCount];
		array_photo_url = new String[bigPicCount];
		array_news_id = new String[bigPicCount];
		
		array_mms_title = new String[bigPicCount];
		array_mms_id = new String[bigPicCount];
		array_mms_url = new String[bigPicCount];
		array_mms_good = new String[bigPicCount];
		array_mms_goodnum = new String[bigPicCount];
		
		pbTopPic.setVisibility(View.VISIBLE);
		
		// Old pictures are removed first, so repeated loads don't stack images.
		viewGroup.removeAllViews();
		for (int i=0;i<bigPicCount;i++) {
			HealthMmsItemInfo tmp = in_list.get(i);
			
			array_photo_title[i] = tmp.getMmsTitle();
			array_photo_id[i] = tmp.getMmsId();
			array_photo_url[i] = tmp.mms_img_url;
			array_news_id[i] = tmp.getMmsUrl();
			array_mms_title[i]= tmp.getMmsTitle();
			array_mms_id[i] = tmp.getMmsId();
			array_mms_url[i] = tmp.getMmsUrl();
			array_mms_good[i] = tmp.getMmsGood();
			array_mms_goodnum[i] = tmp.getMmsGoodNum();
			

			String imageUrl;
			
			ImageView img= new ImageView(this);
			imageUrl = array_photo_url[i];
			
			SimpleImageLoader.display(img, imageUrl);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			
			img.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			
			// The view id is the item's id parsed as an integer. A non-numeric id throws
			// NumberFormatException.
			img.setId(Integer.valueOf(array_photo_id[i]));
			viewGroup.addView(img);
			
			// Runs inside the loop, which always runs at least once here, so the spinner is hidden
			// after the first image view is added.
			pbTopPic.setVisibility(View.INVISIBLE);
		}
 
 	  	// The page dot count matches bigPicCount, at most three.
 	  	pageControl.setCount(bigPicCount);
 	  	pageControl.generatePageControl(0);        			
				
		if (isPullReflesh) {
			viewGroup.setCurrentScreenIndex(0);
		}
		
		// Registers pageControl as the carousel's scroll-to-screen callback.
		viewGroup.setScrollToScreenCallback(pageControl);
 	  	// 给上面轮播出来的图片填上标题
 	  	
 	  	viewGroup.initTextView2(m_tv_hotnews_info, array_mms_title,	array_mms_id, array_mms_url, array_mms_good,array_mms_goodnum,in_viewnums);
		for (int i=bigPicCount;i<in_viewnums;i++) {			

		}	
	}
	
	/**
	 * Rebuilds the list adapter over mMmsOutList each time data arrives, then restores the saved
	 * scroll position after a load-more. A null list returns before building, and an empty one
	 * shows a no-data toast first.
	 */
	private void fillMmsListAdapter(PaginationAdapter in_adapter, List<HealthMmsItemInfo> in_list, int in_viewnums) {
		
		if (m_mmsItem_adapter != null) {			
			m_mmsItem_adapter.notifyDataSetChanged();
		}
		
		if (in_list == null) {
			return;
		}
		int count = in_list.size(); 
		LOAD_COUNT = LOAD_COUNT + count;
		
		if (count == 0) {			
			Toast textToast = Toast.makeText(this, getString(R.string.err_no_data),
					Toast.LENGTH_LONG);
			textToast.show();
			return;
		}
		// A new adapter and setAdapter put the list back at the top, which is why the state saved
		// in loadMoreData is restored right after.
		m_mmsItem_adapter = new PaginationAdapter(mMmsOutList,lvMms);
		lvMms.setAdapter(m_mmsItem_adapter);
	
		//之后在返回的时候
		if (isPageShow) {
			lvMms.onRestoreInstanceState(state);
			// Cleared here so a later refresh doesn't restore an old position.
			isPageShow = false;
		}
		in_list.size();
	}
    
    /**
     * Holds a row's views. Each is looked up by id on first use and reused after that, so recycled
     * rows skip findViewById.
     */
    class ViewCache1 {
		private View baseView;
		private TextView tv_mms_title;
		private TextView tv_mms_info;
		private TextView tv_mms_good;
		private ImageView img_mms;
	
		public ViewCache1(View baseView) {
			this.baseView = baseView;
		}
	
		public ImageView getImgUrlView() {
			if (img_mms == null) {
				img_mms = (ImageView) baseView.findViewById(R.id.mms_photo);
			}
			return img_mms;
		}
	
		public TextView getMmsTitleView() {
			if (tv_mms_title == null) {
				tv_mms_title = (TextView) baseView.findViewById(R.id.mms_title);
			}
			return tv_mms_title;
		}
	
		public TextView getMmsInfoView() {
			if (tv_mms_info == null) {
				tv_mms_info = (TextView) baseView.findViewById(R.id.mms_info);
			}
			return tv_mms_info;
		}
		
		public TextView getMmsGoodView() {
			if (tv_mms_good == null) {
				tv_mms_good = (TextView) baseView.findViewById(R.id.mms_good);
			}
			return tv_mms_good;
		}
	}
	
	
	/**
	 * Adapter over the list it is given. fillMmsListAdapter passes mMmsOutList itself, so changes
	 * to that list show after notifyDataSetChanged.
	 */
	public class PaginationAdapter extends BaseAdapter {
	
		List<HealthMmsItemInfo> MmsListItems;
		private ListView listView;
		
		public PaginationAdapter(List<HealthMmsItemInfo> foodListitems,ListView listView) {
			super();
			this.MmsListItems = foodListitems;
			this.listView = listView;
		}
		
		@Override
		public int getCount() {
			return MmsListItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return MmsListItems.get(arg0);				
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			View rowView = convertView;
			ViewCache1 viewCache;
			// A null convertView means a new row, so inflate it and attach a ViewCache1 as its
			// tag; otherwise reuse the recycled row's tag.
			if (rowView == null) {
				LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.healthmms_mainlist_item,
						null);
				viewCache = new ViewCache1(rowView);
				rowView.setTag(viewCache);	
			} else {
				viewCache = (ViewCache1) rowView.getTag();
			}
			
			HealthMmsItemInfo mmsListItem = (HealthMmsItemInfo)MmsListItems.get(position);
			
			TextView tvMmsTitle = viewCache.getMmsTitleView();
			tvMmsTitle.setText(mmsListItem.getMmsTitle());
			
			TextView tvMmsInfo = viewCache.getMmsInfoView();
			tvMmsInfo.setText(mmsListItem.getMmsInfo());
			
			TextView tvMmsGood = viewCache.getMmsGoodView();
			// Example: a like count of "12" shows as "12", a space, then the like string resource.
			String strZan = mmsListItem.getMmsGoodNum() + " " + (String)getApplicationContext().getText(R.string.healthmms_mms_zan);
			tvMmsGood.setText(strZan);
			
			String imageUrl;
			
			imageUrl = mmsListItem.mms_img_url;
			ImageView ivImgUrl = viewCache.getImgUrlView();
			ivImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image is set on every bind, so a recycled row shows this item's picture, not the
			// picture of its earlier item.
			SimpleImageLoader.display(ivImgUrl, imageUrl);
			return rowView;
			
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list has two header views in front of the items
		m_click_index  = arg2 - 2;
		// Positions outside mMmsOutList are ignored and reset m_click_index to -1. Example:
		// position 2 maps to item 0.
		if (m_click_index < 0 || m_click_index >= mMmsOutList.size()) {
			m_click_index = -1;
			return;
		}
		Intent intent = new Intent(HealthMmsMainListActivity.this, HealthMmsContentActivity.class);
		Bundle bd = new Bundle();
		bd.putString("mms_id", mMmsOutList.get(m_click_index).getMmsId());
		bd.putString("news_title", mMmsOutList.get(m_click_index).getMmsTitle());
		bd.putString("mms_url", mMmsOutList.get(m_click_index).getMmsUrl());
		bd.putString("mms_good", mMmsOutList.get(m_click_index).getMmsGood());
		bd.putString("mms_goodnum", mMmsOutList.get(m_click_index).getMmsGoodNum());
		intent.putExtras(bd);
		// Request code 1 matches the case handled in onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * Marks a load-more as in flight, moves to the next page and saves the scroll state before
	 * requesting, because the response rebuilds the adapter.
	 */
	private void loadMoreData() {
		isPageShow = true;
		page_index = page_index + 1;
		listview_get_focus_index = lvMms.getFirstVisiblePosition();
		state=lvMms.onSaveInstanceState();
		loadMmsListbyIndex(page_index);
	}
	
	/**
	 * Ends both pull animations of the list and sets its refresh-time label. The load callbacks
	 * call this so the list leaves its loading state.
	 */
	private void onLoad() {  
		lvMms.stopRefresh();  
		lvMms.stopLoadMore();  
		String strTime = (String)this.getResources().getText(R.string.healthmms_refresh_time);
		lvMms.setRefreshTime(strTime);
	}
	
	/**
	 * Click handler keyed by view id. The load-more button saves the scroll position, shows a
	 * loading label and loads the next page; the navigation left button acts as Back.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnLoadMore:
				listview_get_focus_index = lvMms.getFirstVisiblePosition();
				state=lvMms.onSaveInstanceState();
				btnLoadMore.setText("loading...");
				loadMoreData();
				Log.d("mmslist:",String.valueOf(listview_get_focus_index)+" " + String.valueOf(top_distance));
				break;
			case R.id.main_navigation_left_button:
				HealthMmsMainListActivity.this.onBackPressed();
				break;
			default:
				break;

			}
		}
	};

	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's back button closes this activity.
		this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
}
