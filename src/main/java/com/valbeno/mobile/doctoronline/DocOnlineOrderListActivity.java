/*
 * Shows the signed-in user's doctor-consultation orders as a paged list that supports
 * pull-to-refresh and load-more. Every load goes through onRequestData, which saves the scroll
 * position and records the page, then calls getOrderList to send the request through a fresh
 * DocOnlineRemoteEngine that reports back to this activity. GetOrderListOK appends the page to
 * orderList, or replaces the list when a pull refresh is pending, then rebuilds the adapter and
 * restores the saved scroll position. A page shorter than pageSize turns off load-more. On failure
 * the loading view shows network info, and its reload starts a refresh from page 1.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.basic.DocOnlineError;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.remotengine.NetworkResultMessage;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for the list's refresh and load-more gestures, the loading view's
 * reload, both navigation buttons and the remote engine's callbacks; among those callbacks, only
 * the order-list pair and OnGetTopDocListFalied have bodies.
 */
public class DocOnlineOrderListActivity  extends Activity implements XListView.IXListViewListener,HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener,DocOnlineRemoteEngineListener {
	/*界面数据处理功能模块引用*/
	private  DocOnlineRemoteEngine	remoteEngine = null; 
	/* 导航栏*/
	private HCNavigationTitleView navigation_title = null; 	
	/*列表控件*/
	private XListView 				listView = null;
	private HCLoadingView  loadingv;
	/**
	 * Holds a network result message for the activity; it starts as null.
	 */
	NetworkResultMessage network_result = null;
	/*网络状态检测*/
	NetWorkStatus		 network_status;
	/*分页参数*/
	private int         pageIndex = 1;
	/**
	 * Page length requested from the server, and also the threshold for spotting the last page:
	 * any page shorter than this ends load-more.
	 */
	private int         pageSize  = 10;
	/*用户相关*/
	private ValbeNoApplication  app = null;
	BroadcastReceiver  			connectionReceiver= null;
	/**
	 * Scroll position captured in onRequestData before each request, and replayed after the
	 * adapter is replaced so the list does not jump back to the top.
	 */
	private Parcelable 			state;
	/*身份认证相关*/
	private String      		device_uuid = "";
	private String      		mUserID ="";
	/*上下拉刷新*/
	private boolean 			isPullReflesh = false;
	/*订单列表信息*/
	private List<OrderInfoBean>	orderList = new ArrayList<OrderInfoBean>();
	/**
	 * Holds only the most recent page, taken by reference from the response; orderList is the
	 * running total across pages.
	 */
	private List<OrderInfoBean>	tempDocList = new ArrayList<OrderInfoBean>();
	/*列表适配器*/
	private OrderListAdapter    listAdapter = null;
	/**
	 * 初始化导航栏
	 */
	private void getTitleView(){
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
        navigation_title.setTitle(getString(R.string.title_activity_doc_online_order_list));
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_title.setRightButtonParams(null, R.drawable.uni_title_search_selector, 57);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(true);
		// The spinner is switched on here because onCreate requests page 1 straight after building
		// the views.
		navigation_title.showProgress(true);
 }
	
	/**
	 * 初始化界面
	 */
	private void getView(){
		loadingv =(HCLoadingView)findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);
		listView = (XListView)findViewById(R.id.order_list_view);
		listView.setXListViewListener(this);
		// Both gestures start enabled; load-more is switched off once a short or empty page
		// arrives, and onRefresh switches it back on.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		getTitleView();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_order_list);
		/*初始化界面*/
		getView();
		/*请求初始化数据*/
		onRequestData(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_order_list, menu);
		return true;
	}

	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {
		
	}
	/**
	 * 填充获得的订单列表信息
	 * @param in_adapter
	 * @param in_list
	 */ 
	private void fillDocListAdapter(OrderListAdapter in_adapter,List<OrderInfoBean> in_list)
	{
		int   count = 0;
		// On the first load in_adapter is null. Afterwards the current adapter already wraps
		// orderList, so this notify is what shows a cleared list after a refresh that returns
		// nothing.
		if(in_adapter != null) listAdapter.notifyDataSetChanged();	
		if(in_list != null)
		{
			count = in_list.size();		
			// An empty list leaves the existing adapter in place and only shows a toast.
			if(count == 0)
			{
				Toast textToast = Toast.makeText(this, getString(R.string.err_no_data), Toast.LENGTH_LONG);
		        textToast.show();
			}
			else
			{
				// The adapter keeps a reference to in_list, which here is always orderList, so
				// later clears and appends reach it directly. setAdapter resets the scroll
				// position, which is why the saved state is restored next.
				listAdapter = new OrderListAdapter(this, in_list);
				listView.setAdapter(listAdapter);
				/*把当前列表定位到上次操作的位置*/
				listView.onRestoreInstanceState(state);
			}
		}
	}	
	/**
	 * 点击头像导航到医生详情页
	 * 
	 */
	View.OnClickListener click_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			// Only the head image is wired to this listener; getView sets its tag to the row's
			// OrderInfoBean, so the cast matches.
			switch(v.getId()){
				case R.id.headImg:
					OrderInfoBean doctorBean = (OrderInfoBean)v.getTag();
					Intent intent = new Intent(getApplicationContext(),DocOnlineDocDetialActivity.class);
					intent.putExtra("doctorID", doctorBean.DoctorID);
					intent.putExtra("doctorName", doctorBean.DoctorName);
					intent.putExtra("photoUrl", doctorBean.PhotoUrl);
					startActivity(intent);
					break;		
	        }
		}
	};
	/**
	 * 数据加载完毕
	 */
	private void onLoad() {
		// Stops whichever indicator is running, the refresh header or the load-more footer, and
		// stamps the header with the current time in the default locale format.
		listView.stopRefresh();
		listView.stopLoadMore();
		Date curDate = new Date();
		DateFormat df = DateFormat.getInstance();
		String strTime = df.format(curDate);
		listView.setRefreshTime(strTime);
    }
	
	/*滚动查询*/
	@Override
	public void onLoadMore() {
		// The page number is advanced before the request, so after pages 1 and 2 this asks for
		// page 3.
		pageIndex++;
		onRequestData(pageIndex);
	}
	/**
	 * 获取医生列表失败
	 */
	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {
		// Hides the spinner and shows the loading view's network info so the user can tap reload.
		navigation_title.showProgress(false);
    	loadingv.show();
  	    loadingv.showNetworkInfo();
    	
	}
	/**
	 * 获取订单列表
	 * @param PageSize
	 * @param PageIndex
	 */
	private void getOrderList(int PageSize,int PageIndex){
		// Each request gets its own engine; setting listener before the call routes the callbacks
		// to this activity.
		remoteEngine = new DocOnlineRemoteEngine(); 
		remoteEngine.listener = this;
		DocOnlineRequestTopListParam param =  new DocOnlineRequestTopListParam();
		param.PageSize = PageSize;
		param.PageIndex = PageIndex;
		remoteEngine.getOrderList(param);
	}
	/**
	 * 左边按钮处理
	 */
	@Override
	public void onTitleLeftButtonClick() {
		// The left button acts like the system back key.
		onBackPressed();
	}
	/**
	 * 按右边按钮，进入专家搜索功能
	 */
	@Override
	public void OnTitleRightButtonClick() {
		// The right button opens doctor search.
		Intent intent = new Intent(getApplicationContext(),DocOnlineSearchActivity.class);
		startActivity(intent);

	}
	
	@Override
	public void onReload() {
    	// Reload reuses the pull-refresh path, so it goes back to page 1 and replaces the whole
    	// list when data arrives.
    	loadingv.showLoadingStatus();
		/*重新请求数据*/
		onRefresh();
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Releases the resources this activity registered with the shared resource manager once it
		// is destroyed.
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SQASymptomListActivity[end]");
	}
	/**
	 * 下拉数据刷新
	 */
	@Override
	public void onRefresh() {
		/*设置可以重新加载*/
		listView.setPullLoadEnable(true);
		// The flag makes the next successful response clear orderList before adding rows, instead
		// of appending to them.
		isPullReflesh = true;
		pageIndex=1;
		onRequestData(pageIndex);
	}
	/**
	 * 请求数据
	 * @param in_page_index
	 */
	private void onRequestData(int in_page_index) {
		// mUserID becomes an empty string when no account is signed in; otherwise it holds the
		// account's numeric ID as text.
		if(ValbeNoApplication.mAccountInfo == null)
		{
			mUserID = "";
		}
		else
		{
			mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		/*保存当前列表滚动位置*/
		state = listView.onSaveInstanceState();
		// Every request path passes through here, so pageIndex always matches the page last
		// requested.
		pageIndex = in_page_index;
    	navigation_title .showProgress(true);
    	this.getOrderList(pageSize,pageIndex);
	}
	/**
	 * 获取医生详情成功
	 */
	@Override
	public void OnGetDocDetialOK(DocOnlineResponseDocDetialResult result) {
		
		
	}

	@Override
	public void OnGetDocDetialFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnSubmitOrderOK(
			DocOnlineResponseSubmitOrderResult result) {
		
		
	}

	@Override
	public void OnSubmitOrderFalied(DocOnlineError error) {
		
		
	}

	@Override
	public void SearchDoctorOK(DocOnlineResponseTopListResult result) {
		
		
	}

	@Override
	public void SearchDoctorFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetHospitalListOK(
			DocOnlineResponseHospitalListResult result) {
		
	}

	@Override
	public void OnGetHospitalListFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetSecctorListByHospitalOK(
			DocOnlineResponseSectorListResult result) {
		
	}

	@Override
	public void OnGetSecctorListByHospitalFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetStandardSecctorListOK(
			DocOnlineResponseSectorListResult result) {
		
	}

	@Override
	public void OnGetStandardSecctorListFalied(DocOnlineError error) {
		
	}

	@Override
	public void AddFavoriteDoctorOK(DocOnlineResponseResult result) {
		
		
	}

	@Override
	public void AddFavoriteDoctorFalied(DocOnlineError error) {
		
	}

	@Override
	public void GetFavoriteDoctorListOK(
			DocOnlineResponseTopListResult result) {
		
	}

	@Override
	public void GetFavoriteDoctorListFalied(DocOnlineError error) {
		
	}

	@Override
	public void GetOrderListOK(DocOnlineResponseOrderListResult result) {
		
		navigation_title.showProgress(false);
    	loadingv.hide();
		// The list is taken directly from the response; a null value is handled by the check
		// below.
		tempDocList = result.orderList;
		
		// An empty or missing page means no more data, so load-more is switched off. If this was a
		// refresh, the list is emptied and the view is updated through the existing adapter.
		if(tempDocList == null || tempDocList.size() == 0){
			listView.setPullLoadEnable(false);
			onLoad();
			if(isPullReflesh){
				isPullReflesh = false;
				orderList.clear();
				fillDocListAdapter(listAdapter, orderList);
			}
			return;
		}else{
			//获取数据，进行布局查看
			onLoad();
		}
				
		// The refresh flag is cleared as soon as it has been used, so the next load-more appends
		// rather than wiping the list.
		if(isPullReflesh){
			isPullReflesh = false;
			orderList.clear();			
		}
		// New rows go after those already loaded; after pages 1 and 2 of 10 rows each, orderList
		// holds 20 items.
		for(int idx = 0;idx < tempDocList.size();idx++ ){
			orderList.add(tempDocList.get(idx));
		}
		/*更新适配器内容数据*/
		fillDocListAdapter(listAdapter, orderList);

		// For example, a page of 7 rows with pageSize 10 counts as the last page, so pulling up no
		// longer requests more.
		if (tempDocList.size() < pageSize) {
			listView.setPullLoadEnable(false);
		}		
	}

	@Override
	public void GetOrderListFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		// Clearing the flag on failure stops a later load-more from wiping the rows already shown.
		isPullReflesh = false;
		onLoad();
    	loadingv.show();
		loadingv.showNetworkInfo();	
	}

	@Override
	public void UploadpicOK(String result) {
		
		
	}

	@Override
	public void UploadpicFalied(String error) {
		
		
	}

	@Override
	public void CancelOrderOK(DocOnlineResponseResult result) {
		
	}

	@Override
	public void CancelOrderFalied(DocOnlineError error) {
		
	}
	
	/**
	 * 获取医生排班时间成功
	 * @param result
	 */
	@Override
	public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result){
		
	}

	/**
	 * 获取医生排班时间失败
	 * @param error
	 */
	@Override
	public void OnGetDocTimeFalied(DocOnlineError error){
		
	}
	//订单列表适配器
	private class OrderListAdapter extends BaseAdapter{
		/**
		 * Renders OrderInfoBean rows from the list it was built with; the activity makes a new
		 * instance for each non-empty fill.
		 */
		private LayoutInflater mLayoutInflater;	
		private List<OrderInfoBean> mSelfData;
		/*数据缓冲区*/
		private ViewHolder holder = null;
		public OrderListAdapter(Context context,List<OrderInfoBean> in_list) {
			 this.mSelfData = in_list;
			  mLayoutInflater = (LayoutInflater) context  
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows rather than throwing.
			return mSelfData == null  ?0  :  mSelfData.size();
		}

	

		@Override
		public Object getItem(int arg0) {
			return mSelfData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A new row view is inflated only when there is no recycled view; a recycled view
			// brings its holder back through its tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.doctoronline_orderlist_item, null);
				holder.docName = (TextView)convertView.findViewById(R.id.doctorname);
				holder.sectionName = (TextView)convertView.findViewById(R.id.sector_name);
				holder.hospitalName = (TextView)convertView.findViewById(R.id.hospital_name);
				holder.orderID = (TextView)convertView.findViewById(R.id.order_id);
				holder.photoUrl = (ImageView)convertView.findViewById(R.id.headImg);
				holder.orderPAY = (TextView)convertView.findViewById(R.id.order_pay);
				holder.orderStatus = (TextView)convertView.findViewById(R.id.order_status);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			holder.docName.setText(mSelfData.get(position).DoctorName);
			holder.sectionName.setText(mSelfData.get(position).SectionName);
			holder.hospitalName.setText(mSelfData.get(position).HospitalName);
			holder.orderID.setText(mSelfData.get(position).OrderID);
			holder.orderStatus.setText(mSelfData.get(position).OrderStatus);
			holder.orderPAY.setText(mSelfData.get(position).PayMoney);
			// The holder records the bean so the row click handler can read the current order,
			// even after this view has been recycled for another position.
			holder.orderBean = mSelfData.get(position);
			String photoUrl = mSelfData.get(position).PhotoUrl;
			
			
			/*有头像地址则加载图片，否则显示默认图片*/

			holder.photoUrl.setTag(mSelfData.get(position));
			// The tag carries the row's bean so click_listener can open that doctor's details.
			holder.photoUrl.setOnClickListener(click_listener);
			// A null or empty URL falls back to the default picture, so recycled views never keep
			// an old photo.
			if(photoUrl != null && !"".equals(photoUrl)){
			            SimpleImageLoader.display(holder.photoUrl, photoUrl);
			}else
				holder.photoUrl.setImageResource(R.drawable.jkzc_main_default_pic);
			

		
			
			//处理详情页面跳转
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// v is the row view, whose tag is the holder set up in getView, so orderBean
					// is whatever order this view shows at the moment of the click.
					ViewHolder holder = (ViewHolder)v.getTag();
					Intent intent = new Intent(getApplicationContext(),DocOnlineOrderDetialActivity.class);
					
					// Copies the order's fields into extras for the detail screen; the amount goes
					// under the key "orderCount".
					intent.putExtra("orderID", holder.orderBean.OrderID);
					intent.putExtra("doctorID", holder.orderBean.DoctorID);
					intent.putExtra("orderCount", holder.orderBean.PayMoney);
					intent.putExtra("orderStatus", holder.orderBean.OrderStatus);
					intent.putExtra("userName", holder.orderBean.HZName);
					intent.putExtra("illinfo", holder.orderBean.ASK);
					intent.putExtra("telphone", holder.orderBean.UserTel);
					intent.putExtra("doctorname", holder.orderBean.DoctorName);
					intent.putExtra("hospitalName", holder.orderBean.HospitalName);
					intent.putExtra("sectorName", holder.orderBean.SectionName);
					intent.putExtra("photoUrl", holder.orderBean.PhotoUrl);
					
				    startActivity(intent);
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * Caches a row's child views and the order it is showing, so getView does not look them up
	 * again on recycled rows.
	 */
	class ViewHolder{
		public TextView docName;
		public TextView sectionName;
		public TextView hospitalName;	
		public TextView orderID;
		public TextView orderPAY;
		public TextView orderStatus;
		public ImageView photoUrl;
		public OrderInfoBean orderBean;

	}

     
}
