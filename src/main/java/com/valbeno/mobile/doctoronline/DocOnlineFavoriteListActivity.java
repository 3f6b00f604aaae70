/*
 * Shows a paged list of favorite doctors with pull-to-refresh and load-more. Data moves in one
 * direction: onCreate, onRefresh, onLoadMore and onReload all call onRequestData. onRequestData
 * asks a new DocOnlineRemoteEngine for one page, and the engine answers through
 * GetFavoriteDoctorListOK or GetFavoriteDoctorListFalied. The success callback appends the page to
 * docList, or replaces docList when the request was a refresh, and rebinds the adapter. pageIndex,
 * isPullReflesh, docList and the saved scroll state are shared across these steps. Each request
 * must set them before the callback reads them. Tapping a row's button or photo opens another
 * screen with that doctor's id, name and photo URL.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.valbeno.mobile.doctoronline.basic.SimpleImageLoader;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.remotengine.NetworkResultMessage;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocOnlineFavoriteListActivity extends Activity implements
		XListView.IXListViewListener, HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener, DocOnlineRemoteEngineListener {

	/**
	 * A fresh engine is created for every request in getFavoriteDocList, and this activity is set
	 * as its listener.
	 */
	private DocOnlineRemoteEngine remoteEngine = null;
	private HCNavigationTitleView navigation_title = null;
	private HCLoadingView loadingv;
	private XListView listView = null;

	NetWorkStatus network_status;
	NetworkResultMessage network_result = null;

	/**
	 * This page number starts at 1. onRefresh and onReload reset it to 1, and onLoadMore raises it
	 * by one before requesting.
	 */
	private int pageIndex = 1;
	/**
	 * When a page returns fewer rows than this, load-more is switched off, because no more pages
	 * are expected.
	 */
	private int pageSize = 10;
	private ValbeNoApplication app = null;
	BroadcastReceiver connectionReceiver = null;

	private String device_uuid = "";

	private String mUserID = "";

	/**
	 * Set only by onRefresh. The success callback reads it and clears it to choose between
	 * replacing docList and appending to it.
	 */
	private boolean isPullReflesh = false; // 是否是下拉刷新

	/**
	 * Holds the rows of every page loaded so far. After the first fill, the adapter holds this
	 * same list, so clearing it and notifying empties the visible list.
	 */
	private List<DoctorInfoBean> docList = new ArrayList<DoctorInfoBean>();
	/**
	 * Holds only the rows of the most recent response. It is replaced on each success.
	 */
	private List<DoctorInfoBean> tempDocList = new ArrayList<DoctorInfoBean>();
	private DocListAdapter listAdapter = null;
	/**
	 * The list's scroll state is saved before each request and restored after a new adapter is
	 * set, so appending a page does not jump the list back to the top.
	 */
	private Parcelable state;

	/**
	 * One listener serves the order button and the photo in every row. Each view's tag holds that
	 * row's DoctorInfoBean, which getView sets on every bind.
	 */
	View.OnClickListener click_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// The order button opens the order screen for the tagged doctor.
			case R.id.button1: {
				DoctorInfoBean temp_data = (DoctorInfoBean) v.getTag();
				Intent intent = new Intent(getApplicationContext(),
						DocOnlineOrderActivity.class);

				intent.putExtra("doctorID", temp_data.FDoctorID);
				intent.putExtra("doctorName", temp_data.DoctorName);
				intent.putExtra("PhotoUrl", temp_data.PhotoUrl);
				startActivity(intent);
			}
				break;
			// The photo opens the doctor detail screen with the same three extras as the order
			// button.
			case R.id.headImg: {
				DoctorInfoBean temp_data = (DoctorInfoBean) v.getTag();
				Intent intent = new Intent(getApplicationContext(),
						DocOnlineDocDetialActivity.class);

				intent.putExtra("doctorID", temp_data.FDoctorID);
				intent.putExtra("doctorName", temp_data.DoctorName);
				intent.putExtra("PhotoUrl", temp_data.PhotoUrl);
				startActivity(intent);
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The progress indicator starts visible here and is hidden only when a list callback arrives.
	 */
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title
				.setTitle(getString(R.string.title_doc_online_favorite));
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_title.setRightButtonParams(null,
				R.drawable.uni_title_search_selector, 57);

		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showProgress(true);
	}

	/**
	 * Both pull directions are enabled at first. Later responses may switch load-more off.
	 */
	private void getView() {
		loadingv = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);

		listView = (XListView) findViewById(R.id.doctor_list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		getTitleView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_favorite_list);

		getView();
		// The first page is requested right away, before any user action.
		onRequestData(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_doc_online_favorite_list,
				menu);
		return true;
	}

	/**
	 * This screen only requests the favorite list, so the other engine callbacks below do nothing
	 * here.
	 */
	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {

	}

	/**
	 * Notifies the current adapter first, which covers a docList that was just cleared. A
	 * non-empty list then gets a new adapter and the saved scroll state back. An empty list only
	 * shows a toast and keeps the current adapter.
	 */
	private void fillDocListAdapter(DocListAdapter in_adapter,
			List<DoctorInfoBean> in_list) {
		int count = 0;
		Toast textToast = null;

		if (in_adapter != null) {
			listAdapter.notifyDataSetChanged();
		}

		if (in_list != null) {

			count = in_list.size();
			if (count == 0) {
				textToast = Toast.makeText(this,
						getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			} else {
				listAdapter = new DocListAdapter(this, in_list);
				listView.setAdapter(listAdapter);
				listView.onRestoreInstanceState(state);
			}

		}
	}

	/**
	 * Ends both pull indicators and stamps the refresh time in the default locale's date format.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date now = new Date();
		DateFormat df = DateFormat.getInstance();
		String strTime = df.format(now);
		listView.setRefreshTime(strTime);
	}

	@Override
	public void onLoadMore() {
		// The page number rises before the request, so the callback receives the next page in
		// sequence.
		pageIndex++;
		onRequestData(pageIndex);
	}

	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {

	}

	/**
	 * Builds the page request from the given size and index. The reply arrives asynchronously
	 * through the listener callbacks.
	 */
	private void getFavoriteDocList(int PageSize, int PageIndex) {
		remoteEngine = new DocOnlineRemoteEngine();
		remoteEngine.listener = this;

		DocOnlineRequestTopListParam param = new DocOnlineRequestTopListParam();
		param.PageSize = PageSize;
		param.PageIndex = PageIndex;

		remoteEngine.getFavoriteDocList(param);
	}

	@Override
	public void onTitleLeftButtonClick() {
		this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

	/**
	 * Reached from the error view's reload action. It shows loading and then restarts from the
	 * first page as a refresh.
	 */
	@Override
	public void onReload() {
		loadingv.showLoadingStatus();
		this.onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SQASymptomListActivity[end]");
	}

	@Override
	public void onRefresh() {
		// Load-more is turned back on, because the reset list may again have more pages.
		listView.setPullLoadEnable(true);// 恢复上拉刷新按钮
		isPullReflesh = true;
		this.pageIndex = 1;
		onRequestData(pageIndex);
	}

	private void onRequestData(int in_page_index) {
		if (ValbeNoApplication.mAccountInfo == null) {
			mUserID = "";
		} else {
			mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		// The scroll position is captured before the data changes, so fillDocListAdapter can
		// restore it.
		state = listView.onSaveInstanceState();
		pageIndex = in_page_index;
		navigation_title.showProgress(true);
		this.getFavoriteDocList(pageSize, pageIndex);
	}

	/**
	 * Caches the subviews of one inflated row, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView docName;
		public TextView sectionName;
		public TextView hospitalName;
		public TextView goodAt;
		public ImageView photoUrl;
		public RatingBar ratingBar;
		public TextView rateTxt;
		public int praiseDegree;
		public Button button1;
	}

	private class DocListAdapter extends BaseAdapter {
		private List<DoctorInfoBean> mSelfData;
		private LayoutInflater mLayoutInflater;
		/**
		 * Reused across getView calls. It is only meaningful within the call that assigns it.
		 */
		private ViewHolder holder = null;

		public DocListAdapter(Context context, List<DoctorInfoBean> in_list) {
			mSelfData = in_list;
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mSelfData == null ? 0 : mSelfData.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row is inflated only when no recycled view is offered. Otherwise its holder comes
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mLayoutInflater.inflate(
						R.layout.doctoronline_top_item, null);
				holder.docName = (TextView) convertView
						.findViewById(R.id.doctorname);
				holder.sectionName = (TextView) convertView
						.findViewById(R.id.sector_name);
				holder.hospitalName = (TextView) convertView
						.findViewById(R.id.hospital_name);
				holder.goodAt = (TextView) convertView.findViewById(R.id.goodat);
				holder.photoUrl = (ImageView) convertView
						.findViewById(R.id.headImg);
				holder.button1 = (Button) convertView.findViewById(R.id.button1);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				holder.rateTxt = (TextView) convertView
						.findViewById(R.id.user_rate_txt);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Tags and listeners are set on every bind, because a recycled row may now stand for a
			// different doctor.
			holder.button1.setTag(mSelfData.get(position));
			holder.button1.setOnClickListener(click_listener);

			holder.docName.setText(mSelfData.get(position).DoctorName);
			holder.sectionName.setText(mSelfData.get(position).SectionName);
			holder.hospitalName.setText(mSelfData.get(position).HospitalName);
			holder.goodAt.setText(mSelfData.get(position).GoodAt);

			String photoUrl = mSelfData.get(position).PhotoUrl;

			String praiseDegree = mSelfData.get(position).PraiseDegree;

			// The rating drops the last character of the praise text and divides by 20. For
			// example, "85%" gives 85, and 85 / 20.0 = 4.25 stars. Text that is not digits
			// followed by one character makes Integer.valueOf throw NumberFormatException.
			holder.rateTxt.setText(praiseDegree);
			// 好评率去掉末尾一个字符后按百分制折算为五星评分
			double praiseDegreeInt = Integer.valueOf((praiseDegree.substring(0,
					praiseDegree.length() - 1))) / 20.0;
			// The double goes through its String form to become the float that RatingBar takes.
			holder.ratingBar.setRating(Float.valueOf(String
					.valueOf(praiseDegreeInt)));

			holder.photoUrl.setTag(mSelfData.get(position));
			holder.photoUrl.setOnClickListener(click_listener);
			// A null or empty URL shows the bundled default picture instead of loading from the
			// network.
			if (photoUrl != null && !"".equals(photoUrl)) {
				SimpleImageLoader.display(holder.photoUrl, photoUrl);
			} else {
				holder.photoUrl.setImageResource(R.drawable.jkzc_main_default_pic);
			}

			return convertView;
		}

	}

	@Override
	public void OnGetDocDetialOK(DocOnlineResponseDocDetialResult result) {

	}

	@Override
	public void OnGetDocDetialFalied(DocOnlineError error) {

	}

	@Override
	public void OnSubmitOrderOK(DocOnlineResponseSubmitOrderResult result) {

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
	public void OnGetHospitalListOK(DocOnlineResponseHospitalListResult result) {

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
	public void GetFavoriteDoctorListOK(DocOnlineResponseTopListResult result) {
		// Both loading indicators are hidden for any success, whether or not the page is empty.
		navigation_title.showProgress(false);
		loadingv.hide();
		tempDocList = result.docList;
		// An empty page turns off load-more and stops the indicators. A refresh that comes back
		// empty clears the rows from before.
		if (tempDocList == null || tempDocList.size() == 0){
			listView.setPullLoadEnable(false);// 设置不能上拉刷新
			onLoad();
			if (isPullReflesh) {
				isPullReflesh = false;
				docList.clear();
				this.fillDocListAdapter(listAdapter, docList);
			}
			return;
		}else{
			onLoad();
		}
		
		// A refresh replaces earlier rows. Any other page is appended after them.
		if (isPullReflesh) {
			isPullReflesh = false;
			docList.clear();
		}
		for (int idx = 0; idx < tempDocList.size(); idx++) {
			docList.add(tempDocList.get(idx));
		}
		this.fillDocListAdapter(listAdapter, docList);

		// For example, a page of 7 rows with pageSize 10 switches load-more off.
		if (tempDocList.size() < pageSize) {
			listView.setPullLoadEnable(false);// 本页条数少于每页条数，说明没有更多数据，不能上拉刷新
		}
	}

	@Override
	public void GetFavoriteDoctorListFalied(DocOnlineError error) {
		// On failure, the network message shows in the loading view, and its reload action leads
		// to onReload. The list and page number are left as they were.
		navigation_title.showProgress(false);
		loadingv.show();
		loadingv.showNetworkInfo();

	}

	@Override
	public void GetOrderListOK(DocOnlineResponseOrderListResult result) {

	}

	@Override
	public void GetOrderListFalied(DocOnlineError error) {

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

	@Override
	public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result) {

	}

	@Override
	public void OnGetDocTimeFalied(DocOnlineError error) {

	}

}
