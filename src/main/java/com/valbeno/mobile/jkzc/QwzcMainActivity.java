/*
 * Shows a paged, pull-to-refresh list of tests for the typeID passed in the launching Intent, and
 * opens the chosen test in JkzcBeginTestActivity. Every UI change goes through DataGetEventHandler
 * on the main thread. A GetTestListThread calls the remote engine, which fills the shared
 * tempResp, and then posts a success or failure message. On success the handler either replaces or
 * appends to all_qwzcTest_list, then rebuilds the adapter's copied rows. page_index and
 * isPullReflesh together decide whether a result replaces the list or adds to it, and how a
 * failure rolls back the page count.
 */
package com.valbeno.mobile.jkzc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.jkzc.bean.QwzcTestBean;
import com.valbeno.mobile.jkzc.bean.QwzcTestResp;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QwzcMainActivity extends Activity implements
		XListView.IXListViewListener, HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {
	/**
	 * Page number, starting at 1. loadMoreData increments it, a refresh resets it, and a failed
	 * load-more decrements it.
	 */
	private int page_index = 1;
	/**
	 * A fetched list shorter than this is treated as the last page, so pull-to-load is switched
	 * off.
	 */
	private int page_size = 10;
	private HCLoadingView loading_v = null;
	private TestListAdapter testListAdapter = null;
	private ViewHolder holder = null;
	/**
	 * The worker thread fills this object and the handler reads it on GET_DATA_LIST_SUCCESS. The
	 * same instance is reused for every fetch.
	 */
	private QwzcTestResp tempResp = new QwzcTestResp();
	public List<QwzcTestBean> all_qwzcTest_list = new ArrayList<QwzcTestBean>();
	/**
	 * Holds only the most recent page; onLoadMore compares its size with page_size.
	 */
	public List<QwzcTestBean> temp_qwzcTest_list = new ArrayList<QwzcTestBean>();
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	private GetTestListThread getTestListThread = null;
	private List<QwzcTestBean> temp_list;
	private String typeID;
	private View headerGalleryView;
	private String title;
	public String defaultTitle;
	private FrameLayout background;
	/**
	 * Set to 1 when the Intent carries any "flag" extra; it selects what the back button does.
	 */
	private int flag = 0;

	private XListView lvQwzc = null;
	private View loadMoreView;
	private int LOAD_COUNT = 0;

	private boolean isPageShow = false;
	private boolean isPullReflesh = false;
	private HCNavigationTitleView navigation_title = null;
	
	private static final int GET_DATA_LIST = 1;
	private static final int GET_DATA_LIST_SUCCESS = 2;
	private static final int GET_DATA_LIST_FAIL = 3;
	
	private static final int TO_TEST_DETIAL = 4;

	/**
	 * Runs on the main thread through DataGetEventHandler, so the views can be touched here even
	 * though the data comes from GetTestListThread.
	 */
	private void HandleDataEvent(Message in_msg){
		switch (in_msg.what) {
		// 获取数据
		case GET_DATA_LIST:
			loading_v.show();
			loading_v.showLoadingStatus();
			navigation_title.showProgress(true);
			// Marking the load as a refresh makes the success branch clear the list and reset
			// page_index instead of appending.
			isPullReflesh = true;
			loadMmsListbyIndex(1);
			break;
		// 获取数据成功
		case GET_DATA_LIST_SUCCESS:
			loading_v.hide();
			temp_qwzcTest_list = tempResp.getQwzcTestBeanList();
			if (isPullReflesh == true) {
				all_qwzcTest_list.clear();
				page_index = 1;
			} 
			// Example: after a load-more, all_qwzcTest_list holds 10 items and the new page has 4,
			// so the list becomes 14 items.
			for (int i = 0; i < temp_qwzcTest_list.size(); i++) {
				all_qwzcTest_list.add(temp_qwzcTest_list.get(i));
			}
			// temp_list points to the same list object. The adapter constructor reads temp_list,
			// so this must be set before the first fillMmsListAdapter call.
			temp_list = all_qwzcTest_list;
			// 填充数据
			fillMmsListAdapter(testListAdapter, all_qwzcTest_list);
			navigation_title.showProgress(false);
			// 判断是否为刷新完成
			if (isPullReflesh == true) {
				isPullReflesh = false;
				lvQwzc.stopRefresh();
				lvQwzc.stopLoadMore();
				Date now = new Date();
				DateFormat df = DateFormat.getInstance();
				String strTime = df.format(now);
				lvQwzc.setRefreshTime(strTime);
			} else {
				onLoad();
			}
			lvQwzc.setEnabled(true);
			break;
		// 获取数据失败
		case GET_DATA_LIST_FAIL:
			loading_v.showNetworkInfo();
			navigation_title.showProgress(false);
			// A failed refresh keeps page_index. A failed load-more rolls it back so the next
			// attempt asks for the same page again: page 3 fails, page_index becomes 2, and the
			// next load-more requests 3 again.
			if (isPullReflesh) {
				isPullReflesh = false;
			} else if (page_index > 1) {
				page_index--;
			}
			onLoad();
			break;
		// 跳转到测试页面
		case TO_TEST_DETIAL:
			Intent intent = new Intent(getApplicationContext(),JkzcBeginTestActivity.class);
			// obj is the clicked row view. getView tagged it with the ViewHolder whose testID was
			// set for that row.
			View button = (View) in_msg.obj;
			ViewHolder holder = (ViewHolder) button.getTag();
			intent.putExtra("typeID", typeID);
			intent.putExtra("testID", holder.testID);
			intent.putExtra("title", holder.title.getText());
			// The title passed on is the Intent title when it is non-empty; otherwise the default
			// title is used.
			if (null==title||"".equals(title)) {
				intent.putExtra("default_title", defaultTitle);
			}else{
				intent.putExtra("default_title", title);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		// Same rule as the detail Intent: prefer a non-empty title, else fall back to
		// defaultTitle.
		if (null != title && !"".equals(title)) {
			navigation_title.setTitle(title);
		} else {
			navigation_title.setTitle(defaultTitle);
		}
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_title.setRightButtonParams(null,
				R.drawable.hl_icon_to_video_bg, 57);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示系统标题栏
		setContentView(R.layout.jkzc_qwzc_main);
		typeID = getIntent().getStringExtra("typeID");
		title = getIntent().getStringExtra("title");
		defaultTitle = getIntent().getStringExtra("default_title");
		if (null != getIntent().getStringExtra("flag")) {
			flag = 1;
		} else {
			flag = 0;
		}
		// Both views must be set up before the first message is handled, because HandleDataEvent
		// uses loading_v and navigation_title. The message is queued, so it runs only after
		// onCreate returns.
		getView();
		getTitleView();
		// 发送消息开始获取数据
		Message msg = m_handler.obtainMessage();
		msg.what = GET_DATA_LIST;
		m_handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除所有handler
		m_handler.removeCallbacksAndMessages(null);
		// 清理相关
		HCResourceMngr.clearnResource(this);
	}

	public void getView() {
		// 背景图片
		BitmapDrawable bd = new BitmapDrawable(SQAObject.readBitMap(
				getApplicationContext(), R.drawable.jkzc_main_bg));
		// 获取frameLayout
		background = (FrameLayout) this.findViewById(R.id.list_background_img);
		background.setBackgroundDrawable(bd);

		loading_v = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loading_v.registerReloadListener(this);
		// list背景
		BitmapDrawable bdList = new BitmapDrawable(SQAObject.readBitMap(
				getApplicationContext(), R.drawable.weather_lv_bg));
		// 列表
		lvQwzc = (XListView) findViewById(R.id.lvQwzcList);
		lvQwzc.setBackgroundDrawable(bdList);
		lvQwzc.setPullLoadEnable(true);
		lvQwzc.setScrollbarFadingEnabled(true);
		// A cache colour of 0 keeps the list background from turning opaque while scrolling.
		lvQwzc.setCacheColorHint(0); // 设置滑动的时候背景为透明
		lvQwzc.setXListViewListener(this);
	}

	@Override
	protected void onResume() {
		// Refreshes defaultTitle from the Intent on every resume, falling back to title when there
		// is no such extra.
		if (null != getIntent().getStringExtra("default_title")) {
			defaultTitle = getIntent().getStringExtra("default_title");
		} else {
			defaultTitle = title;
		}
		super.onResume();

	}

	/**
	 * Ends both the refresh and load-more indicators. It is used after a successful load-more and
	 * after any failure.
	 */
	private void onLoad() {
		lvQwzc.stopRefresh();
		lvQwzc.stopLoadMore();
		String strTime = (String) this.getResources().getText(
				R.string.healthmms_refresh_time);
		lvQwzc.setRefreshTime(strTime);
	}

	// 下拉刷新
	public void onRefresh() {
		isPullReflesh = true;
		lvQwzc.setPullLoadEnable(true);
		page_index = 1;
		// page_index is already 1 here, so this fetches the first page again.
		loadMmsListbyIndex(page_index);
	}

	// 上拉加载更多
	public void onLoadMore() {
		// A last page of 3 items means there are no more pages, so loading is disabled. A full
		// page of 10 triggers a fetch of the next page.
		if (temp_qwzcTest_list.size() < page_size) {
			lvQwzc.setPullLoadEnable(false);
			lvQwzc.setScrollbarFadingEnabled(false);
		}else {
			loadMoreData();
		}
		
	}

	/**
	 * 加载更多
	 */
	private void loadMoreData() {
		isPageShow = true;
		page_index++;
		loadMmsListbyIndex(page_index);
	}

	/**
	 * Each call starts a new thread, and its result comes back only as a handler message.
	 */
	private void loadMmsListbyIndex(int inPageIndex) {
		getTestListThread = new GetTestListThread(typeID, inPageIndex);
		getTestListThread.start();
	}

	private class DataGetEventHandler extends Handler {
        @Override   
        public void handleMessage(Message msg) {
			HandleDataEvent(msg);
        }   
	}

	/**
	 * in_list is the accumulated list, so the size check below compares the total count, not the
	 * last page: a first page of 7 disables pull-to-load.
	 */
	private void fillMmsListAdapter(TestListAdapter in_adapter,
			List<QwzcTestBean> in_list) {
		if (null != in_list) {
			if (null != testListAdapter) {
				// 适配器保存的是数据副本，需重新生成
				testListAdapter.mData = testListAdapter.initData(all_qwzcTest_list);
				testListAdapter.notifyDataSetChanged();
			} else {
				testListAdapter = new TestListAdapter(getApplicationContext(),
						all_qwzcTest_list);
				lvQwzc.setAdapter(testListAdapter);
			}
			if (in_list.size() < page_size) {
				lvQwzc.setPullLoadEnable(false);
				lvQwzc.setScrollbarFadingEnabled(false);
			}
		}
	}

	public class TestListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Map<String, Object>> mData;

		public TestListAdapter(Context context, List<QwzcTestBean> testList) {
			mInflater = LayoutInflater.from(context);
			// Builds rows from temp_list, not from testList; on the success path both refer to
			// all_qwzcTest_list.
			mData = initData(temp_list);
		}
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Produces one map per bean with keys "testName" and "testID", which getView reads back by
		 * the same names.
		 */
		public List<Map<String, Object>> initData(
				List<QwzcTestBean> temp_qwzcTest_list) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < temp_qwzcTest_list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();

				String testName = temp_qwzcTest_list.get(i).getTestName();
				map.put("testName", testName);
				String testID = temp_qwzcTest_list.get(i).getTestID();
				map.put("testID", testID);
				list.add(map);
			}
			return list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// holder is the activity-level field. It is reassigned on each bind and then stored
			// on, or read from, the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.jkzc_qwzc_list_item,
						null);
				holder.title = (TextView) convertView
						.findViewById(R.id.test_title_txt);
				holder.detialBtn = (Button) convertView.findViewById(R.id.jkzc_detial_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText((String) mData.get(position).get("testName"));
			holder.testID=(String) mData.get(position).get("testID");

			// The listener is replaced on each bind. It posts the row view itself, and the detail
			// step reads the testID from that view's tag.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Message msg = m_handler.obtainMessage();
					msg.what = TO_TEST_DETIAL;
					msg.obj  = v;
					m_handler.sendMessage(msg);
				}
			});
			return convertView;
		}

	}

	public final class ViewHolder {
		public TextView title;
		public TextView desc;
		public ImageView photoImg;
		public Button detialBtn;
		public String testID;
	}

	/**
	 * Without a flag this is a plain back. With a flag it returns to JkzcMainActivity and clears
	 * the activities above it.
	 */
	public void onTitleLeftButtonClick() {
		if (flag == 0) {
			onBackPressed();
		} else {
			startActivity(new Intent(this, JkzcMainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	public void OnTitleRightButtonClick() {

	}

	@Override
	public void onReload() {
		Message msg = m_handler.obtainMessage();
		msg.what = GET_DATA_LIST;
		m_handler.sendMessage(msg);
	}
	private class GetTestListThread extends Thread{
		private String typeID;
		private int pageIndex;
		@Override
		public void run(){
			// A return of 0 counts as success; anything else posts the failure message.
			int ret = ValbeNoRemoteEngine.jkzc.getMainQwTestList(
					tempResp, typeID, pageIndex);
			Message msg = m_handler.obtainMessage();
			if (ret == 0) {
				msg.what = GET_DATA_LIST_SUCCESS;
			} else {
				msg.what = GET_DATA_LIST_FAIL;
			}
			m_handler.sendMessage(msg);
		}
		public GetTestListThread(String in_typeID,int in_pageIndex){
			typeID = in_typeID;
			pageIndex = in_pageIndex;
		}
	}

	
	
	
}
