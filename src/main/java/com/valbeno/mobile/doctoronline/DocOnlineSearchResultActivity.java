/*
 * Shows a paged, pull-to-refresh list of doctors that match a sector and, optionally, a hospital,
 * both read from the starting intent's extras. onCreate binds the views and asks for page 1.
 * onRefresh resets to page 1 and sets isPullReflesh, while onLoadMore advances pageIndex, and both
 * reach searchDocList through onRequestData; searchDocList sends the search through
 * DocOnlineRemoteEngine with this activity as listener. The answer comes back through
 * SearchDoctorOK, which merges the page into docList and rebuilds the adapter at the saved scroll
 * position, or through SearchDoctorFalied. Tapping a row's button or photo opens the order or
 * detail screen for that doctor.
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

public class DocOnlineSearchResultActivity extends Activity implements
		XListView.IXListViewListener, HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener, DocOnlineRemoteEngineListener {

	/**
	 * Created on the first search and then reused; its listener is set to this activity again
	 * before each request.
	 */
	private DocOnlineRemoteEngine remoteEngine = null;
	private HCNavigationTitleView navigation_title = null;
	private XListView listView = null;
	NetworkResultMessage network_result = null;
	/**
	 * 1-based number of the page last requested; onRefresh sets it back to 1 and onLoadMore raises
	 * it by one before asking.
	 */
	private int pageIndex = 1;
	/**
	 * Sent as the page size; a returned page shorter than this is taken as the last one and turns
	 * load-more off.
	 */
	private int pageSize = 10;
	private ValbeNoApplication app = null;
	BroadcastReceiver connectionReceiver = null;
	private String device_uuid = "";
	private String mUserID = "";
	/**
	 * Set by onRefresh and cleared by the next SearchDoctorOK, which then replaces docList instead
	 * of appending to it.
	 */
	private boolean isPullReflesh = false;
	/**
	 * Doctors gathered across all pages so far; the adapter built in fillDocListAdapter is given
	 * this same list object.
	 */
	private List<DoctorInfoBean> docList = new ArrayList<DoctorInfoBean>();
	/**
	 * Holds only the latest page from the server and is replaced on each SearchDoctorOK.
	 */
	private List<DoctorInfoBean> tempDocList = new ArrayList<DoctorInfoBean>();
	private DocListAdapter listAdapter = null;

	/**
	 * Taken from the "sectorID" extra and sent as the search value.
	 */
	public String sectorID;
	/**
	 * Taken from the "hospitalID" extra; when it is non-empty the search narrows to that hospital.
	 */
	public String hospitalID;
	private HCLoadingView loadingv;

	/**
	 * The spinner turned on here stays visible until the first search answer or failure hides it.
	 */
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.title_activity_doc_online_main));
		
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		
		navigation_title.setRightButtonParams(null, R.drawable.uni_title_search_selector, 57);
		navigation_title.registerNavigationTitleListener(this);
		
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.showProgress(true);
	}



	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, and the flag makes SearchDoctorOK drop the old rows
		// when the answer arrives.
		isPullReflesh = true;
		pageIndex = 1;
		onRequestData(pageIndex);
	}

	@Override
	public void onLoadMore() {
		pageIndex = pageIndex + 1;
		onRequestData(pageIndex);
	}

	/**
	 * Ends both XListView animations and stamps the header with the current time in the default
	 * locale's short date and time format.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date now = new Date();
		java.text.DateFormat df = DateFormat.getInstance();
		String strTime = df.format(now);
		listView.setRefreshTime(strTime);
	} 
	@Override
	public void onTitleLeftButtonClick() {
		this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		Intent intent = new Intent(getApplicationContext(),
				DocOnlineSearchActivity.class);
		startActivity(intent);
	}


	
	/**
	 * Refreshes mUserID, which is empty when no account is signed in, and saves the list's scroll
	 * state so fillDocListAdapter can restore it after swapping adapters. The search type then
	 * depends on hospitalID: with "12" it sends type 3 and parent value "12"; with null or "" it
	 * sends type 4 and no parent value.
	 */
	private void onRequestData(int in_page_index) {
		if (ValbeNoApplication.mAccountInfo == null) {
			mUserID = "";
		} else {
			mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		state = listView.onSaveInstanceState();
		pageIndex = in_page_index;
		navigation_title.showProgress(true);
		if (hospitalID != null && !"".equals(hospitalID)) {
			searchDocList(pageSize, pageIndex, sectorID, 3, hospitalID);
		} else {
			searchDocList(pageSize, pageIndex, sectorID, 4, null);
		}
	}

	@Override
	public void onReload() {
		// Called from the loading view's retry: shows the loading state and restarts from page 1.
		loadingv.showLoadingStatus();
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SQASymptomListActivity[end]");
	}

	/**
	 * One listener serves every row. getView tags both the button and the photo with that row's
	 * DoctorInfoBean, and both screens receive the same three extras: the button opens ordering
	 * and the photo opens the doctor's details.
	 */
	View.OnClickListener click_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				DoctorInfoBean bean = (DoctorInfoBean) v.getTag();
				Intent intent = new Intent(getApplicationContext(),
						DocOnlineOrderActivity.class);
				intent.putExtra("doctorID", bean.FDoctorID);
				intent.putExtra("doctorName", bean.DoctorName);
				intent.putExtra("PhotoUrl", bean.PhotoUrl);
				startActivity(intent);
				break;
			case R.id.headImg:
				DoctorInfoBean bean2 = (DoctorInfoBean) v.getTag();
				Intent intent2 = new Intent(getApplicationContext(),
						DocOnlineDocDetialActivity.class);
				intent2.putExtra("doctorID", bean2.FDoctorID);
				intent2.putExtra("doctorName", bean2.DoctorName);
				intent2.putExtra("PhotoUrl", bean2.PhotoUrl);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};
/**
 * Scroll position saved by onRequestData before each request and applied again once a new adapter
 * is set; it stays null until the first request.
 */
private Parcelable state;
	/**
	 * Fills one search parameter object: key becomes SearchValue and parentValue becomes
	 * ParentValue.
	 */
	private void searchDocList(int PageSize, int PageIndex, String key,int type,String parentValue){

		if (remoteEngine == null) {
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		DocOnlineRequestSearchDoctorParam param = new DocOnlineRequestSearchDoctorParam();
		param.PageSize = PageSize;
		param.PageIndex = PageIndex;
		param.SearchType = type;
		param.SearchValue = key;
		param.ParentValue = parentValue;
		remoteEngine.searchDocList(param);
	
	}
	NetWorkStatus network_status;

	/**
	 * The callbacks from here down, apart from the two search ones, are left empty; this activity
	 * issues only searchDocList requests.
	 */
	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {
		
	}
	
	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {
	}
	/**
	 * An empty or null page stops the spinners, turns off load-more and returns early. After a
	 * refresh it also empties docList and the adapter.
	 */
	@Override
	public void SearchDoctorOK(DocOnlineResponseTopListResult result) {
		navigation_title.showProgress(false);
		loadingv.hide();
		tempDocList = result.docList;
		if (tempDocList == null || tempDocList.size() == 0) {
			onLoad();
			listView.setPullLoadEnable(false);
			if (isPullReflesh) {
				isPullReflesh = false;
				docList.clear();
				fillDocListAdapter(listAdapter, docList);
			}
			return;
		} else {
			onLoad();
		}
		// A non-empty page after a refresh replaces the old rows; otherwise it is added after the
		// pages loaded before it.
		if (isPullReflesh) {
			isPullReflesh = false;
			docList.clear();
		}
		for (int idx = 0; idx < tempDocList.size(); idx++) {
			docList.add(tempDocList.get(idx));
		}
		fillDocListAdapter(listAdapter, docList);
		// With pageSize 10, a page of 7 turns load-more off and a page of 10 leaves it on, so a
		// list of exactly 10 ends only when the next request comes back empty.
		if (tempDocList.size() < pageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Shows the network-error view of the loading panel; docList and the rows already shown are
	 * left as they were.
	 */
	@Override
	public void SearchDoctorFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		loadingv.show();
		loadingv.showNetworkInfo();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_main);
		// Views must be bound before onRequestData runs, because it reads both listView and
		// navigation_title.
		getView();
		// The intent must carry extras. A missing hospitalID gives a type 4 search, and a missing
		// sectorID sends a null search value.
		Bundle b = this.getIntent().getExtras();
		hospitalID = b.getString("hospitalID");
		sectorID =  b.getString("sectorID");
		onRequestData(1);
	}
	
	private void getView() {
		loadingv =  (HCLoadingView)this.findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);
		listView = (XListView) findViewById(R.id.doctor_list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		getTitleView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_main, menu);
		return true;
	}

	/**
	 * Row child views, found once and kept as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		public TextView docName;
		public TextView sectionName;
		public TextView hospitalName;
		public TextView goodAt;
		public ImageView photoUrl;
		public Button button1;
		public int praiseDegree;
		public RatingBar ratingBar;
		public TextView rateTxt;
	}

	/**
	 * Shows the list it is given without copying it, so later changes to docList appear after a
	 * notify; a null list counts as empty.
	 */
	private class DocListAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private List<DoctorInfoBean> mSelfData;
		/**
		 * Shared by all calls and overwritten at the start of every getView, so it only ever
		 * refers to the row being bound.
		 */
		private ViewHolder holder = null;

		public DocListAdapter(Context context, List<DoctorInfoBean> in_list) {

			mSelfData = in_list;
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return (mSelfData == null) ? 0 : mSelfData.size();
		}

		public Object getItem(int position) {
			return mSelfData.get(position);
		}

		public long getItemId(int position) {
			// The position stands in as the id, so ids are not stable across refreshes.
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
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
				holder.goodAt = (TextView) convertView
						.findViewById(R.id.goodat);
				holder.photoUrl = (ImageView) convertView
						.findViewById(R.id.headImg);
				holder.button1 = (Button) convertView
						.findViewById(R.id.button1);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				holder.rateTxt = (TextView) convertView
						.findViewById(R.id.user_rate_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Tags are set on every bind, not only on inflate, so a recycled row points at its new
			// doctor.
			holder.button1.setTag(mSelfData.get(position));
			holder.button1.setOnClickListener(click_listener);
			holder.docName.setText(mSelfData.get(position).DoctorName);
			holder.sectionName.setText(mSelfData.get(position).SectionName);
			holder.hospitalName.setText(mSelfData.get(position).HospitalName);
			holder.goodAt.setText(mSelfData.get(position).GoodAt);
			String photoUrl = mSelfData.get(position).PhotoUrl;
			String praiseDegree = mSelfData.get(position).PraiseDegree;
			holder.rateTxt.setText(praiseDegree);
			// drop the trailing character (percent sign) and map 0-100 to 0-5 stars
			int no = 0;
			if (praiseDegree != null && praiseDegree.length() > 0) {
				String str = praiseDegree.substring(0, praiseDegree.length() - 1);
				try {
					no = Integer.valueOf(str);
				} catch (NumberFormatException e) {
					no = 0;
				}
			}
			// For "85%", the code strips the last character to get "85", parses it as 85 and
			// divides by 20 to get 4.25 stars. An empty or null string, or one like "5" that
			// leaves nothing to parse, gives 0.
			double start = (double) no / 20d;
			// Passes through the printed decimal, so 4.25 becomes "4.25" and then 4.25f.
			holder.ratingBar.setRating(Float.valueOf(String.valueOf(start)));

			holder.photoUrl.setTag(mSelfData.get(position));
			holder.photoUrl.setOnClickListener(click_listener);
			// A null or empty URL shows the bundled default picture; any other URL is loaded by
			// SimpleImageLoader.
			if (photoUrl != null && !"".equals(photoUrl)) {
				SimpleImageLoader.display(holder.photoUrl, photoUrl);
			} else {
				holder.photoUrl
						.setImageResource(R.drawable.jkzc_main_default_pic);
			}

			return convertView;
		}
	}

	/**
	 * First notifies the current adapter, if there is one. An empty list then shows the no-data
	 * toast and keeps that adapter, which after a refresh now shows no rows. A non-empty list gets
	 * a new adapter over it, and the scroll state saved before the request is restored.
	 */
	private void fillDocListAdapter(DocListAdapter in_adapter,
			List<DoctorInfoBean> in_list) {
		if (in_adapter != null) {
			listAdapter.notifyDataSetChanged();
		}

		if (in_list != null) {  
			int count = in_list.size();

			if (count == 0) {
				Toast textToast = Toast.makeText(this, getString(R.string.err_no_data),
						Toast.LENGTH_LONG);
				textToast.show();
			} else {
				listAdapter = new DocListAdapter(this, in_list);
				listView.setAdapter(listAdapter);
				listView.onRestoreInstanceState(state);
			}
		}
	}

	@Override
	public void OnGetStandardSecctorListOK(
			DocOnlineResponseSectorListResult result) {
	}

	@Override
	public void OnGetStandardSecctorListFalied(DocOnlineError error) {
	}

	@Override
	public void OnGetSecctorListByHospitalOK(
			DocOnlineResponseSectorListResult result) {
	}

	@Override
	public void OnGetSecctorListByHospitalFalied(DocOnlineError error) {
	}

	@Override
	public void OnGetHospitalListOK(DocOnlineResponseHospitalListResult result) {
	}

	@Override
	public void OnGetHospitalListFalied(DocOnlineError error) {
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
	public void AddFavoriteDoctorOK(DocOnlineResponseResult result) {

		
	}

	@Override
	public void AddFavoriteDoctorFalied(DocOnlineError error) {
		
	}

	@Override
	public void GetFavoriteDoctorListOK(DocOnlineResponseTopListResult result) {
		
	}

	@Override
	public void GetFavoriteDoctorListFalied(DocOnlineError error) {
		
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
