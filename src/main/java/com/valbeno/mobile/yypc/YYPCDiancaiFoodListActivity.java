/*
 * Shows a paged, pull-to-refresh list of dishes from a remote service and opens a detail screen
 * for a tapped row. onCreate reads the search settings from the intent and calls onRefresh;
 * onRefresh and onLoadMore set the page and go through onRequestData, which sends a request via
 * HCRemoteEngine or, with no network, shows the offline state after a delay. The success callback
 * parses the JSON reply into YYPCDishInfo objects, and getDataByPageSizeAndIndex appends them to
 * one list that backs both the adapter and the click handler. PAGE_INDEX and isPullReflesh are
 * shared by the request, success and failure paths.
 */
package com.valbeno.mobile.yypc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCObject;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YYPCDiancaiFoodListActivity extends Activity implements YYPCNavigationTitleView.YYPCNavigationTitleViewListener,HCLoadingView.HCLoadingViewListener,
		XListView.IXListViewListener,AdapterView.OnItemClickListener,HCRemoteEngine.HCRemoteEngineListener{

	private YYPCNavigationTitleView navigation_title = null;
	PaginationAdapter m_YYPCItem_adapter = null;
	private HCLoadingView loadingv;
	private RelativeLayout main_bg;
	/**
	 * Rows per page; a shorter reply ends load-more.
	 */
	private int PAGE_SIZE = 10;
	/**
	 * 1-based page sent as PageIndex; onRefresh resets it to 1 and onLoadMore raises it before
	 * requesting.
	 */
	private int PAGE_INDEX = 1;
	/**
	 * Sent as SearchType, while m_search_key is sent as SearchValue; both come from the m_type and
	 * m_key extras and stay 0 and empty when there are no extras.
	 */
	private int LIST_TYPE = 0;
	private String m_search_key = "";
	/**
	 * Engine for the latest request; getSearchKeyList cancels any earlier one first.
	 */
	private HCRemoteEngine diancai_search_engine = null;
	private XListView listview;
	List<YYPCDishInfo> yypc_diancai_info_list = new ArrayList<YYPCDishInfo>(); 
	/**
	 * Every page loaded so far, in order; the adapter wraps this list and onItemClick indexes into
	 * it.
	 */
	List<YYPCDishInfo> yypc_diancai_info_list_loaded = new ArrayList<YYPCDishInfo>(); 
	NetWorkStatus network_status;
	/**
	 * Created with the activity on the UI thread, so runnables posted from the timer thread run
	 * there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Scroll state saved before each request and restored after the adapter is replaced.
	 */
	private Parcelable state;

	/**
	 * Set by onRefresh and cleared when a code "0" reply is handled, which then replaces the list
	 * instead of appending; while it is set a failure leaves PAGE_INDEX alone.
	 */
	private boolean isPullReflesh = false;
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateUI();
		}
	};
	/**
	 * Offline state: stops both list indicators and the title progress, then shows the loading
	 * view's network message.
	 */
	private void updateUI(){

		listview.stopRefresh();
		listview.stopLoadMore();
		navigation_title.showProgress(false);
			loadingv.show();
			loadingv.showNetworkInfo();
	
	}
	/**   
	 * Waits two seconds, then shows the no-network state.
	 */  
	private void tipNoNetWorkRefresh() {
		Thread thread = new Thread() {
			public void run() {
				// Counts 2000 ms down in 100 ms sleeps, 20 passes in all.
				int waitingTime = 2 * 1000;
				try {
					while (true) {
						if (waitingTime <= 0)
							break;
						sleep(100);
						waitingTime -= 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Posted in finally so the offline state shows even after an interrupt;
					// onDestroy removes it if the activity goes first.
					mHandler.post(mUpdateResults);
				}

            }
        };
        thread.start();
	}

	/**
	 * Builds the paged SKJ_GetCategoryDishList request and starts it; replies arrive through this
	 * activity's engine callbacks. A first load-more, for example, sends PageSize 10 and PageIndex
	 * 2.
	 */
	private void getSearchKeyList(int in_type, String in_key,int pagesize,int pageindex) {
		if (diancai_search_engine != null) {
			diancai_search_engine.cancel();
			diancai_search_engine = null;
		}	
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("SearchType", in_type);
		req_param.addKeyValue("SearchValue", in_key);
		req_param.addKeyValue("PageSize", pagesize);
		req_param.addKeyValue("PageIndex", pageindex);	
		HCResponseParser parser = new HCResponseParser();	
		diancai_search_engine = new HCRemoteEngine(getApplicationContext(),
				"SKJ_GetCategoryDishList", req_param, this, parser);
		diancai_search_engine.setInterfaceURL("http://service.example/App.ashx");

		diancai_search_engine.excute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yypc_diancai_food_list_activity);
		navigation_title = (YYPCNavigationTitleView) findViewById(R.id.yypc_navigator_bar);
		navigation_title.setLeftButtonParams(null,
				R.drawable.yypc_icon_navigator_back_bg, 45);	
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showProgress(true);
		
		main_bg = (RelativeLayout) findViewById(R.id.main_bg);
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.yypc_pc_bg);
		BitmapDrawable bd = new BitmapDrawable(bm);
		main_bg.setBackgroundDrawable(bd);
		
		loadingv = (HCLoadingView) findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);

		listview = (XListView) findViewById(R.id.listview);
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setScrollbarFadingEnabled(true);
		listview.setCacheColorHint(0);
		listview.setXListViewListener(this);
	
		network_status = new NetWorkStatus(this);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
			LIST_TYPE = bundle.getInt("m_type");
			m_search_key =  bundle.getString("m_key");
			// The title falls back to the search key when m_name is absent.
			if(bundle.getString("m_name") == null)
			{
				navigation_title.setTitle(m_search_key);
			}
			else
			navigation_title.setTitle(bundle.getString("m_name"));
		}		
		onRefresh();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending offline-state update so it cannot touch views after destroy.
		mHandler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
	}
	/**
	 * Shared by refresh and load-more: records the page, shows progress, then requests it or falls
	 * back to the offline state.
	 */
	private void onRequestData(int in_page_index) {
		
		// Saved first because the fill step calls setAdapter, which resets the scroll position.
		state = listview.onSaveInstanceState(); 
		PAGE_INDEX = in_page_index;
		navigation_title.showProgress(true);
		if (network_status.isNetworkConnected()) {
			getSearchKeyList(LIST_TYPE,m_search_key,PAGE_SIZE,PAGE_INDEX);
		} else {
			tipNoNetWorkRefresh();
		}
	}

	/**
	 * When an adapter exists it is notified first; then an empty list only shows the err_no_data
	 * toast, while a non-empty one gets a new PaginationAdapter over that same list and the saved
	 * scroll state.
	 */
	private void fillYYPCListAdapter(PaginationAdapter in_adapter,List<YYPCDishInfo> in_list) {
		if (in_adapter != null) {
			m_YYPCItem_adapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size();
			if (count == 0) {
				Context mContext = this;
				Toast textToast = Toast.makeText(mContext,
						mContext.getString(R.string.err_no_data),
						Toast.LENGTH_LONG);
				textToast.show();
			} else {	
				m_YYPCItem_adapter = new PaginationAdapter(in_list,listview);
				listview.setAdapter(m_YYPCItem_adapter);
				listview.onRestoreInstanceState(state); 
			}
		}
	}
	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}
	/**
	 * Only clears the progress and list indicators; the loading view is left as it was.
	 */
	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		navigation_title.showProgress(false);
		listview.stopRefresh();
		listview.stopLoadMore();
		// A failed load-more steps the page back so a retry asks for the same page.
		if (!isPullReflesh && PAGE_INDEX > 1)
			PAGE_INDEX--;
	}
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		navigation_title.showProgress(false);
		// Only code "0" is handled; other codes leave the progress and pull states as they are.
		if (respone.code.equalsIgnoreCase("0")) {
		
			JSONArray j_array = (JSONArray) respone.optKeyValues.get("resultValue");
			int count = j_array.length();
			List<YYPCDishInfo> tmp_list = new ArrayList<YYPCDishInfo>();
			for (int idx = 0; idx < count; idx++) {
				try {
					// An entry that throws while being read is skipped, so a page can hold fewer
					// dishes than the reply.
					JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
					YYPCDishInfo tmp_search_sug = new YYPCDishInfo();
					// DishID is read as an int and kept as text; onItemClick parses it back with
					// Integer.valueOf.
					tmp_search_sug.mDishID = String.valueOf(HCObject.json_getIntOr999(j_obj_sub, "DishID"));
					tmp_search_sug.mDishName = (String) HCObject.json_getObjectOrNull(j_obj_sub, "DishName");
					tmp_search_sug.mFenliang = "";
					tmp_search_sug.mDishImgUrl = (String) HCObject.json_getObjectOrNull(j_obj_sub, "ImgUrl");
					tmp_search_sug.mReliang = (String) HCObject.json_getObjectOrNull(j_obj_sub, "ReLiang");
					tmp_search_sug.mDanbaizhi = (String) HCObject.json_getObjectOrNull(j_obj_sub, "DanBaiZhi");	
					tmp_search_sug.mTanshui = (String) HCObject.json_getObjectOrNull(j_obj_sub, "TanShui");
					tmp_search_sug.mZhifang = (String) HCObject.json_getObjectOrNull(j_obj_sub, "ZhiFan");
					tmp_list.add(tmp_search_sug);
				} catch (Exception ex) {
					continue;
				}
			}
			if(tmp_list.size() > 0)
			{
				getDataByPageSizeAndIndex(tmp_list);
			}
			else
			{
				// Empty page: a pull refresh clears the list and the fill call shows the no-data
				// toast; after a load-more the loaded rows stay and only load-more is turned off.
				onLoad();
				loadingv.hide();
				if (isPullReflesh) {
					isPullReflesh = false;
					yypc_diancai_info_list_loaded.clear();
					fillYYPCListAdapter(m_YYPCItem_adapter, yypc_diancai_info_list_loaded);
				}
				listview.setPullLoadEnable(false);
			}
		}
			
	}
	
	/**   
	 * 将一页结果追加到列表中；不足一页时停止加载更多
	 */
	private void getDataByPageSizeAndIndex(List<YYPCDishInfo> in_list){

		navigation_title.showProgress(false);
		loadingv.hide();

		if(in_list == null||in_list.size() == 0){
			listview.setPullLoadEnable(false);
			return;		
		}

		onLoad();
		// A pull refresh replaces earlier pages instead of appending to them.
		if(isPullReflesh){
			isPullReflesh = false;
			yypc_diancai_info_list_loaded.clear();
		}
		
		int isize = in_list.size();
		for(int i = 0; i< isize;i++){
			yypc_diancai_info_list_loaded.add(in_list.get(i));
		}

		fillYYPCListAdapter(
				m_YYPCItem_adapter,
				yypc_diancai_info_list_loaded);
		// With PAGE_SIZE 10, a page of 7 ends load-more; a full page of 10 leaves it on, and the
		// next request may come back empty.
		if (in_list.size() < PAGE_SIZE)
			listview.setPullLoadEnable(false);
	}
	
	/**
	 * Ends both list indicators and stamps the header with the current time in the default
	 * DateFormat style.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		Date now = new Date();
		DateFormat df = DateFormat.getInstance();
		String strTime = df.format(now);
		listview.setRefreshTime(strTime);
	}
	
	@Override
	public void onReload() {
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	@Override
	public void onTitleCenterClick(View v) {
		
	}
	@Override
	public void onRefresh() {
		// Turns load-more back on after a short page turned it off.
		listview.setPullLoadEnable(true);
		isPullReflesh = true;
		PAGE_INDEX = 1;
		onRequestData(PAGE_INDEX);
	}
	@Override
	public void onLoadMore() {
		// The page number moves forward before the reply arrives; a failed request steps it back.
		PAGE_INDEX++;
		onRequestData(PAGE_INDEX);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		if(yypc_diancai_info_list_loaded.size() == 0){
			return;
		}

		// Positions run one ahead of the list: position 1 opens the dish at index 0.
		int m_food_id = Integer.valueOf(yypc_diancai_info_list_loaded.get(position-1).mDishID);
		String m_food_name =  yypc_diancai_info_list_loaded.get(position-1).mDishName;
		Intent intent = new Intent(this, YYPCFoodDetailActivity.class);
	
		Bundle bd = new Bundle();
		bd.putInt("m_food_id", m_food_id);
		bd.putString("m_food_name", m_food_name);

		intent.putExtras(bd);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	/**
	 * Reads rows straight from the list it is given, without copying it.
	 */
	public class PaginationAdapter extends BaseAdapter{
	
		private YYPCMyExpandableAdapter.Holder holder;	
		HashMap<Integer,View> lmap = new HashMap<Integer,View>();
		List<YYPCDishInfo> YYPCListItems;
		
		private ListView listView;
		public PaginationAdapter(
				List<YYPCDishInfo> YYPCListitems,ListView listView) {
			this.YYPCListItems = YYPCListitems;
            this.listView = listView;
		}
		public int getCount() {
			return YYPCListItems.size();
		}

		public Object getItem(int position) {
			return YYPCListItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		class ViewHolder {
			TextView tvName,tvInfo; 
			ImageView imageView,imgDel;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated and their views cached in a holder kept as the tag; recycled
			// rows reuse it.
			if (convertView == null) {
        		convertView = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yypc_cell_pc_elistview_c,null);		
				holder = new YYPCMyExpandableAdapter.Holder(); 
				holder.imageView = (ImageView) convertView.findViewById(R.id.img_food_photo);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvFoodName);
				holder.tvInfo = (TextView) convertView.findViewById(R.id.tvFoodInfo);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.imgDel);
				convertView.setTag(holder);		
			} else {
				holder = (YYPCMyExpandableAdapter.Holder) convertView.getTag();
			}
			YYPCDishInfo YYPCListItem = YYPCListItems.get(position);

			String imageUrl = YYPCListItem.mDishImgUrl;
			// Rows without an image URL skip the loader and clear any image left from a recycled row.
			if (imageUrl != null && !imageUrl.equals(""))
			{
				holder.imageView.setTag(imageUrl);
				SimpleImageLoader.display(holder.imageView, imageUrl);			
		    }
			else
			{
				holder.imageView.setTag(null);
				holder.imageView.setImageDrawable(null);
			}
				
			holder.tvName.setText(YYPCListItem.mDishName);
			String strInfo = new String();
			
			// The info line uses mReliang alone: a value of 120 gives 热量：120/100克.
			strInfo = "热量：" + YYPCListItem.mReliang +"/100克";
			holder.tvInfo.setText(strInfo);
			holder.imgDel.setVisibility(View.GONE);
			return convertView;
		}
	}	
}
