/*
 * Shows a paged list of top doctors fetched through DocOnlineRemoteEngine, with pull-to-refresh
 * and load-more. onCreate asks for page 1. onRequestData saves the list's scroll state and calls
 * getTopDocList, which builds a new engine with this activity as its listener; the engine answers
 * through OnGetTopDocListOK or OnGetTopDocListFalied. On success the page is appended to docList,
 * which is cleared first after a refresh, and then the adapter is rebuilt and the scroll position
 * restored. A short or empty page turns load-more off; tapping a row or photo opens the doctor
 * detail screen, and the row button opens the order screen.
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

/**
 * The activity is itself the callback target for the list, the reload view, the title bar and the
 * remote engine; of the engine callbacks, only the top-list pair has a body.
 */
public class DocOnlineMainActivity extends Activity implements XListView.IXListViewListener,HCLoadingView.HCLoadingViewListener,
                HCNavigationTitleView.HCNavigationTitleViewListener ,DocOnlineRemoteEngineListener{
	
	
	/**
	 * Replaced on every request, so only the most recent engine is referenced here.
	 */
	private DocOnlineRemoteEngine remoteEngine = null;
	private HCNavigationTitleView navigation_title = null;
	private HCLoadingView loadingv;
	private XListView listView = null;
	NetworkResultMessage network_result = null;
	NetWorkStatus network_status;
	/**
	 * One-based page number: onLoadMore increments it and onRefresh resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Sent to the server as the page size, and compared with each page's length to detect the last
	 * page.
	 */
	private int pageSize = 10;
	private ValbeNoApplication app = null;
	BroadcastReceiver connectionReceiver = null;
	private String device_uuid = "";
	private String mUserID = "";
	/**
	 * Set by onRefresh so that the next successful response replaces docList instead of appending
	 * to it.
	 */
	private boolean isPullReflesh = false;
	/**
	 * Scroll position captured before each request and restored after the adapter is replaced, so
	 * a load-more does not jump back to the top.
	 */
	private Parcelable state; 
	
	/**
	 * Rows accumulated across pages; tempDocList holds only the most recently received page.
	 */
	private List<DoctorInfoBean> docList = new ArrayList<DoctorInfoBean>();
	private List<DoctorInfoBean> tempDocList = new ArrayList<DoctorInfoBean>();
	
	private DocListAdapter listAdapter = null;
	
	/**
	 * Progress starts visible because onCreate issues a request right after the views are set up.
	 */
	private void getTitleView(){
  		
    	navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
    	navigation_title.setTitle(getString(R.string.title_activity_doc_online_main));
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_title.setRightButtonParams(null, R.drawable.uni_title_search_selector, 57);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(true);
        navigation_title.showProgress(true);
    }
    
    /**
     * Must run before onRequestData, which uses listView and navigation_title.
     */
    private void getView(){
    	loadingv = (HCLoadingView)findViewById(R.id.sqa_loading_status);
    	loadingv.registerReloadListener(this);
    	listView = (XListView) findViewById(R.id.doctor_list_view);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
    	getTitleView();
      
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_main);
		getView();
		
		// The loading view stays up until OnGetTopDocListOK hides it or the failure callback
		// switches it to network info.
		onRequestData(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_main, menu);
		return true;
	}

	/**
	 * A null or empty page only disables load-more and returns, so onLoad is not called and
	 * isPullReflesh stays set on that path, and docList keeps its earlier rows.
	 */
	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {
		navigation_title.showProgress(false);
		loadingv.hide();
		
		tempDocList = result.docList;
		if(tempDocList == null || tempDocList.size() == 0){
			listView.setPullLoadEnable(false);
			return;
		}
		
		onLoad();
		// A refresh clears the old rows first so page 1 replaces them, while a load-more simply
		// appends.
		if(isPullReflesh){
			isPullReflesh = false;
			docList.clear();
		}
		
		for(int idx = 0;idx < tempDocList.size();idx++)
			docList.add(tempDocList.get(idx));
		
		fillDocListAdapter(listAdapter,docList);
		
		// With pageSize 10, a page of 7 rows marks the end and disables load-more; a full page of
		// 10 leaves it on, and if the next page comes back empty, the early return above disables
		// it.
		if(tempDocList.size() < pageSize)
			listView.setPullLoadEnable(false);
	}
	
	/**
	 * Notifies the current adapter, then, for a non-empty list, builds a new adapter over that
	 * same list (docList itself) and restores the saved scroll state; an empty list shows a toast
	 * instead.
	 */
	private void fillDocListAdapter(DocListAdapter adapter,List<DoctorInfoBean> list){
		if(adapter != null)
			listAdapter.notifyDataSetChanged();

		if(list != null){
			int count = list.size();
			if(count == 0){
				Toast textToast = Toast.makeText(this, this.getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			}else{
				listAdapter = new DocListAdapter(this,list);
				listView.setAdapter(listAdapter);
			
				listView.onRestoreInstanceState(state);
			}
		}
	}
	
	/**
	 * Ends both the refresh and load-more indicators and stamps the header with the current time
	 * in the default DateFormat style.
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
		pageIndex++;
		onRequestData(pageIndex);
	}

	/**
	 * Switches the loading view to its network message; its reload action comes back through
	 * onReload.
	 */
	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		loadingv.show();
        loadingv.showNetworkInfo();
	}

	@Override
	public void OnGetSecctorListByHospitalOK(
			DocOnlineResponseSectorListResult result) {
		
	}

	@Override
	public void OnGetSecctorListByHospitalFalied(DocOnlineError error) {
		
	}
	
	/**
	 * Sets the listener before sending the request, so the engine's callbacks reach this activity.
	 */
	private void getTopDocList(int size,int index){
		remoteEngine = new DocOnlineRemoteEngine();
    	remoteEngine.listener = this;
    	
    	DocOnlineRequestTopListParam param = new DocOnlineRequestTopListParam();
    	param.PageSize = size;
    	param.PageIndex = index;
    	remoteEngine.getTopDocList(param);
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		Intent intent = new Intent(this.getApplicationContext(), DocOnlineSearchActivity.class);
		startActivity(intent);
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

	/**
	 * Reload goes through onRefresh, so after a failure the data restarts at page 1 and replaces
	 * the list.
	 */
	@Override
	public void onReload() {
		loadingv.showLoadingStatus();
		onRefresh();
	}
	@Override
	protected void onDestroy() {
        super.onDestroy();
        HCResourceMngr.clearnResource(this);
        SQAObject.debugMemoryInfo("SQASymptomListActivity[end]");
	}

	@Override
	public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result) {
		
	}

	@Override
	public void OnGetDocTimeFalied(DocOnlineError error) {
		
	}
	
	/**
	 * Load-more is turned back on here because an earlier short page may have switched it off.
	 */
	@Override
    public void onRefresh() {
		listView.setPullLoadEnable(true);
		isPullReflesh = true;
    	pageIndex = 1;
    	onRequestData(pageIndex);
    }
	
	/**
	 * The user ID comes from the global account info and is empty when no account is present;
	 * scroll state is saved now, before any response arrives.
	 */
	private void onRequestData(int page){
    	
    	if(ValbeNoApplication.mAccountInfo == null)
    		mUserID = "";
    	else
    		mUserID = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
    	
    	state = listView.onSaveInstanceState();
    	
    	pageIndex = page;
    	navigation_title.showProgress(true);
    	getTopDocList(pageSize,pageIndex);
    }
	
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		public String FDoctorID;
		public TextView docName;
		public TextView sectionName;
		public TextView hospitalName;
		public TextView goodAt;
	    public ImageView photoUrl;
	    public int praiseDegree;
	    public Button button1;
	    public TextView rateTxt;
	    public RatingBar ratingBar;
	}
	
	/**
	 * Reads directly from the list it was given, which is the activity's docList, so getCount
	 * follows that list's size.
	 */
	private class DocListAdapter extends BaseAdapter{
		private ViewHolder holder = null;
		private List<DoctorInfoBean> mSelfData;
		private LayoutInflater mLayoutInflater;
		
		public DocListAdapter(Context context,List<DoctorInfoBean> list){
			mSelfData = list;
			mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return (mSelfData == null) ? 0 : mSelfData.size();
		}

		@Override
		public Object getItem(int position) {
			
			return mSelfData.get((int)position);
		}

		@Override
		public long getItemId(int position) {
			return (long)position;
		}

		/**
		 * The button and the photo both carry the row's bean as their tag, so the shared
		 * click_listener can recover it; a row click reads the holder from the row's tag and the
		 * bean from the button's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.doctoronline_top_item, null);
				
				holder.docName = (TextView)convertView.findViewById(R.id.doctorname);
				holder.sectionName = (TextView)convertView.findViewById(R.id.sector_name);
				holder.hospitalName = (TextView)convertView.findViewById(R.id.hospital_name);
				holder.goodAt = (TextView)convertView.findViewById(R.id.goodat);
				holder.photoUrl = (ImageView)convertView.findViewById(R.id.headImg);
				holder.button1 = (Button)convertView.findViewById(R.id.button1);
				holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
				holder.rateTxt = (TextView)convertView.findViewById(R.id.user_rate_txt);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			holder.button1.setTag(mSelfData.get(position));
			holder.button1.setOnClickListener(click_listener);
			
			holder.docName.setText(mSelfData.get(position).DoctorName);
			holder.sectionName.setText(mSelfData.get(position).SectionName);
			holder.hospitalName.setText(mSelfData.get(position).HospitalName);
			holder.goodAt.setText(mSelfData.get(position).GoodAt);
			
			String photoUrl = mSelfData.get(position).PhotoUrl;
			
			String praiseDegree = mSelfData.get(position).PraiseDegree;
			holder.rateTxt.setText(praiseDegree);
			// drop the trailing character and scale the 0-100 value to 0-5 stars
			double praiseDegreeInt = Integer.valueOf(praiseDegree.substring(0,praiseDegree.length()-1)) / 20.0;
			holder.ratingBar.setRating(Float.valueOf(String.valueOf(praiseDegreeInt)));
			
			holder.photoUrl.setTag(mSelfData.get(position));
			holder.photoUrl.setOnClickListener(click_listener);
			
			// A null or empty URL shows the default picture; otherwise SimpleImageLoader fills the
			// ImageView from the URL.
			if(photoUrl == null || "".equals(photoUrl)){
				holder.photoUrl.setImageResource(R.drawable.jkzc_main_default_pic);
			}else
				SimpleImageLoader.display(holder.photoUrl, photoUrl);
			
			// A new listener is attached on every bind; tapping anywhere on the row opens the
			// detail screen with the row's doctor ID, name and photo URL.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ViewHolder holder = (ViewHolder)v.getTag();
					
					DoctorInfoBean bean = (DoctorInfoBean)holder.button1.getTag();
					
					Intent intent = new Intent(DocOnlineMainActivity.this.getApplicationContext(), DocOnlineDocDetialActivity.class);
					intent.putExtra("doctorID", bean.FDoctorID);
					intent.putExtra("doctorName", bean.DoctorName);
					intent.putExtra("PhotoUrl", bean.PhotoUrl);
					startActivity(intent);
				}
			});
			
			
			return convertView;
		}
		
	}
	
	
	/**
	 * Dispatches on the clicked view's id: the button opens the order screen and the photo opens
	 * the detail screen, both with the same three extras taken from the tagged bean; any other id
	 * is ignored.
	 */
	View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	
        	switch (v.getId()) {
    		case R.id.button1:
    			DoctorInfoBean bean = (DoctorInfoBean)v.getTag();
    			
    			Intent intent = new Intent(DocOnlineMainActivity.this.getApplicationContext(), DocOnlineOrderActivity.class);
    			intent.putExtra("doctorID", bean.FDoctorID);
    			intent.putExtra("doctorName", bean.DoctorName);
    			intent.putExtra("PhotoUrl", bean.PhotoUrl);
    			startActivity(intent);
    			break;
    		case R.id.headImg:
    			bean = (DoctorInfoBean)v.getTag();
    			
    			intent = new Intent(DocOnlineMainActivity.this.getApplicationContext(), DocOnlineDocDetialActivity.class);
				intent.putExtra("doctorID", bean.FDoctorID);
				intent.putExtra("doctorName", bean.DoctorName);
				intent.putExtra("PhotoUrl", bean.PhotoUrl);
				startActivity(intent);
    			break;
    		default:
    			break;
    		}
        	
        }};

}
