/*
 * Lists the logged-in user's favorited self-tests in a pull-to-refresh XListView, ten per page.
 * Message 1 on mHandler starts GetMoreInfoThread, which fetches the page named by the page field
 * and posts 2 with the items or 3 on failure. On 2, page 1 replaces datas and later pages append
 * to it, the adapter is created or notified, and pageCount decides whether onLoadMore may advance.
 * Tapping a row posts 4, which opens that test using the IDs kept in the row's ViewHolder. Each
 * resume reloads from page 1, or shows the login prompt when no user ID is known.
 */
package com.valbeno.mobile.jkzc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.xlistview.XListView;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class JkzcShoucangActivity extends Activity implements XListView.IXListViewListener, HCLoadingView.HCLoadingViewListener{
	
	private HCNavigationTitleView titleView;
	private HCLoadingView loadingView;
	private XListView jkzc_health_more_lv;
	private TestMoreListViewAdapter moreListViewAdapter;
	private GetMoreInfoThread getMoreInfoThread;
	private LayoutInflater inflater; 
	/**
	 * The page the next fetch asks for, read by the worker thread; onResume and onRefresh reset it
	 * to 1, and onLoadMore raises it.
	 */
	private int page = 1;
	private int dataCount = 0;
	/**
	 * Set one past the page just received when that page was full, so onLoadMore asks for the
	 * next one.
	 */
	private int pageCount = 0;

	private List<TestData> datas = new ArrayList<TestData>();
	private String user_id;// 用户id
	private ValbeNoApplication app = null;
	
	private boolean isPageShow = false;
	/**
	 * Set by onRefresh and cleared when a page arrives successfully.
	 */
	private boolean isPullReflesh = false;
	@Override
	protected void onResume() {
		super.onResume();
		app = (ValbeNoApplication) this.getApplication();
		if(ValbeNoApplication.mAccountInfo != null){
			user_id = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		// Each resume starts again at page 1, so the arriving result replaces the list rather than
		// appending to it.
		if(user_id != null && !user_id.equals("")){
			page = 1;
			mHandler.sendEmptyMessage(1);
		}else{
			dialog();
		}
	}
	
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("登录成功后，方可进行收藏操作！");
		builder.setTitle("您尚未登录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent intent = new Intent(JkzcShoucangActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		});
		builder.create().show();
		
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkzc_shoucang);
		findViewById();
	}
    private void findViewById(){

	inflater = LayoutInflater.from(this);
	titleView = (HCNavigationTitleView)findViewById(R.id.jkzc_navigator_bar);
	titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
	titleView.setRightButtonParams(null, R.drawable.main_navigation_home_bg, 45);
	titleView.showLeftButton(true);
	titleView.showRightButton(false);
	titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {

	@Override
	public void onTitleLeftButtonClick() {
		JkzcShoucangActivity.this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}
	});
	loadingView = (HCLoadingView)findViewById(R.id.jkzc_loading_status);
	loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener(){

		@Override
		public void onReload() {
			JkzcShoucangActivity.this.onReload();
		}
	});
	jkzc_health_more_lv =  (XListView)findViewById(R.id.jkzc_health_more_lv);
	// Pull-up loading starts enabled; case 2 or onLoadMore can turn it off, and nothing in this
	// class turns it back on.
	jkzc_health_more_lv.setPullLoadEnable(true);
	jkzc_health_more_lv.setScrollbarFadingEnabled(true);
	jkzc_health_more_lv.setXListViewListener(this);
	titleView.setTitle("健康自测收藏");

	

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_jkzc_shoucang, menu);
		return true;
	}

	@Override
	public void onRefresh() {
		isPullReflesh = true;
		page = 1;
		// Starts the thread directly, skipping message 1, so a pull refresh doesn't show the
		// loading view; onReload shows the loading status first.
		this.loadTestsoucangListbyIndex(1);
	}
    private void loadTestsoucangListbyIndex(int inPageIndex)
    {
    	getMoreInfoThread = new GetMoreInfoThread(inPageIndex);
		getMoreInfoThread.start();
    }
	@Override
	public void onLoadMore() {
		// Example: a full first page sets pageCount to 2, so the first pull-up raises page to 2;
		// if that page holds 7 items, pageCount stays 2 and the next pull-up disables loading.
		if(page < pageCount){
			page++;
			mHandler.sendEmptyMessage(1);
		}else{
			jkzc_health_more_lv.setPullLoadEnable(false);
		}
	}
	
	/**
	 * Ends both the refresh and the load-more indicators, whichever was running, and sets the
	 * refresh-time label from a string resource.
	 */
	private void onLoad() {
		jkzc_health_more_lv.stopRefresh();
		jkzc_health_more_lv.stopLoadMore();
		String strTime = (String) getResources().getText(
				R.string.healthmms_refresh_time);
		jkzc_health_more_lv.setRefreshTime(strTime);
		jkzc_health_more_lv.setEnabled(true);
	}

	@Override
	public void onReload() {
		loadingView.showLoadingStatus();
		onRefresh();
	}
    
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 加载收藏测试场景列表
				titleView.showProgress(true);
				loadingView.show();
				loadingView.showLoadingStatus();
				// The argument is always 1, but the thread reads the page field, so the page
				// raised by onLoadMore is the one fetched.
				loadTestsoucangListbyIndex(1);
				break;
				case 2://获取收藏场景列表成功
					titleView.showProgress(false);
					/* 保存当前获取页数据列表 */
					if (page == 1) {
					datas.clear();
					}
					datas.addAll((List<TestData>) msg.obj);
					/* 适配器加载数据 */
					if (moreListViewAdapter == null) {
					moreListViewAdapter = new TestMoreListViewAdapter();
					jkzc_health_more_lv.setAdapter(moreListViewAdapter);
					} else {
					moreListViewAdapter.notifyDataSetChanged();
					}
					if(isPullReflesh)
					{
					isPullReflesh = false;
					}
					/* 如果获取数据小于10，禁止上拉焦点 */
					if (datas.size() < 10) {
					jkzc_health_more_lv.setPullLoadEnable(false);
					jkzc_health_more_lv.setScrollbarFadingEnabled(false);
					} else if (((List<TestData>) msg.obj).size() == 10) {
					pageCount = page + 1;
					}
					onLoad();
					// The loading view is hidden only on success; on failure case 3 leaves it
					// showing the network message, whose reload calls onReload.
					loadingView.setVisibility(View.GONE);
					break;
				case 3://网络数据获取失败
					loadingView.showNetworkInfo();
					titleView.showProgress(false);
					
					break;
			case 4:// 加载具体的测试场景
				
				// The tapped row view arrives as msg.obj, and its ViewHolder tag supplies the IDs
				// and title text set in getView.
				Intent it = new Intent(getApplicationContext(), JkzcBeginTestActivity.class);
				View view = (View)msg.obj;
				ViewHolder holder = (ViewHolder) view.getTag();
				it.putExtra("typeID", holder.typeID);
				it.putExtra("testID", holder.testID);
				it.putExtra("title", holder.title.getText());
				startActivity(it);
			
				break;

			

			default:
				break;
			}
		}

	};
    class GetMoreInfoThread extends Thread
    {
    	private int pageIndex;
		public GetMoreInfoThread(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void run() {
			
			
			// Uses the page field instead of pageIndex, so the index passed to the constructor has
			// no effect on the request.
			// Each request fills a list of its own, which case 2 on the UI thread takes from the
			// message.
			List<TestData> result = new ArrayList<TestData>();
			// The page size of 10 matches the checks for 10 in case 2.
			int ret = ValbeNoRemoteEngine.jkzc.getFavoriteList(user_id,10,page,result);
			
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			// On failure msg.obj still carries the list, but case 3 doesn't read it.
			if(ret == 0){
				msg.what = 2;
			}else{
				msg.what = 3;//网络数据获取失败
			}
			mHandler.sendMessage(msg);
			
		}
    }
    class TestMoreListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the TestData at it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;

			// New rows get a ViewHolder tag, and recycled rows reuse theirs; the text and IDs are
			// rewritten on each bind, so the holder always matches the current position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.soucangtest_more_lv_item, null);
				
				holder.title = (TextView) convertView
						.findViewById(R.id.soucang_more_lv_item_title);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(datas.get(position).getTestName());
			holder.testID = datas.get(position).getTestID();
			holder.typeID = datas.get(position).getTestType();

			// A fresh listener is set on every bind; it posts the row view instead of the
			// position, and case 4 reads the row's data from its holder.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Message msg = mHandler.obtainMessage();
					msg.what = 4;
					msg.obj = v;
					mHandler.sendMessage(msg);
				}
			});
			return convertView;
		}
		private class ImageClickListener implements View.OnClickListener {
			int position = -1;

			public ImageClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
			}
		}
	}
        /**
         * getView sets only title, testID and typeID; case 4 reads these three.
         */
        class ViewHolder {
		
		TextView time;
		TextView title;
		ImageView icon;
		
		String testID;
		String typeID;
		
	}
    
}
