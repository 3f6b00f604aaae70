/*
 * Android screen for finding doctors: a search panel offers keyword search, a top-doctor list,
 * hospitals with their sectors, a standard sector list, or a jump to the symptom Q&A screen. Each
 * request goes through a DocOnlineRemoteEngine, created on first use, whose listener is this
 * activity, so replies come back through the OK/Falied callbacks. Those callbacks append pages to
 * lists and refresh adapters. Doctor and sector pages appear in a pull-to-refresh XListView, and
 * mCurrnetXList decides which request refresh and load-more repeat. Hospitals appear in an
 * ExpandableListView that loads more pages when scrolled to its end, and each hospital fetches its
 * sectors the first time its group is clicked. Back and the title's left button first return from
 * a list to the search panel and only then leave.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.DocOnlineNavigationTitleView;
import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.basic.DocOnlineError;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;
import com.valbeno.mobile.doctoronline.basic.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAMainActivity;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocOnlineSearchActivity extends Activity implements HCLoadingView.HCLoadingViewListener, XListView.IXListViewListener, DocOnlineNavigationTitleView.HCNavigationTitleViewListener, DocOnlineRemoteEngineListener {

	/**
	 * Names which content the XListView is showing. onRefresh and onLoadMore switch on it to
	 * choose which request to repeat. The hospital view has no value here because it lives in the
	 * expandable list and pages through its own scroll listener.
	 */
	private enum CURRENT_XLIST_SHOW {
		TYPE_DOC_TOPLIST,
		TYPE_DOC_SEARCHRESULT,
		TYPE_DOC_SECTORLIST,
		TYPE_DOC_SECTOR_SEARCH_LIST
	}
	
	/**
	 * Created by whichever request helper runs first and reused afterwards; each helper sets its
	 * listener back to this activity before sending.
	 */
	private DocOnlineRemoteEngine remoteEngine = null;
	
	private XListView xlistView = null;

	private DocOnlineNavigationTitleView navigation_title = null;
	private HCLoadingView loadingv = null;

	/**
	 * All doctor rows shown so far, built up page by page. DocListAdapter is built over this same
	 * list object. tempDocList holds only the page from the latest reply.
	 */
	private List<DoctorInfoBean> docList = new ArrayList<DoctorInfoBean>();
	private List<DoctorInfoBean> tempDocList = new ArrayList<DoctorInfoBean>();
	
	/**
	 * Backs the hospital adapter, so a group position is an index into it. Each hospital's
	 * isopen/isclose/isLoad flags and its fetched sectorList are stored on its bean.
	 */
	private List<HospitalInfoBean> hosList = new ArrayList<HospitalInfoBean>();
	private List<HospitalInfoBean> tempHosList = new ArrayList<HospitalInfoBean>();
	
	private TestListAdapter sectorListAdapter = null;
	private ArrayList<List<SectorBean>> sectorLists = new ArrayList<List<SectorBean>>();
	private List<SectorBean> tempSectorList = new ArrayList<SectorBean>();
	/**
	 * Standard sectors built up across pages and shown through TestListAdapter.
	 */
	private List<SectorBean> allSectorList = new ArrayList<SectorBean>();
	private HospitalSectorExpandableAdapter viewAdapter =  null;

	
	/**
	 * Together these allow at most one hospital-sector request at a time, and they tie its reply
	 * to the group that was clicked.
	 */
	private int groupPositionTag = 0;
	private boolean sectorRequestPending = false;

	/**
	 * Stays null until a doctor, search or sector mode has been chosen.
	 */
	private CURRENT_XLIST_SHOW mCurrnetXList;

	/**
	 * Set by onRefresh. Reply handlers then clear the built-up list before appending, and
	 * first-page requests skip the full-screen loading view.
	 */
	private boolean isPullReflesh = false;
	private DocListAdapter listAdapter = null;
	/**
	 * Page size for keyword and sector searches. Reply handlers also compare each page against it
	 * to decide when to turn load-more off.
	 */
	public int pageSize = 10;
	/**
	 * Every onRequest* helper writes this field, but only the keyword and sector searches send it.
	 */
	private int pageIndex = 1;
	
	public int topDocPageSize = 10;
	private int topDocPageIndex = 1;
	
	public int hospitalPageSize = 10;
	private int hospitalPageIndex = 1;
	
	public int sectorPageSize = 10;
	private int sectorPageIndex = 1;
	
	/**
	 * Hospital page number, reset by onRequestHospitalListData and advanced by the scroll
	 * listener.
	 */
	private int hospitalListPageIndex = 1;
	
	private int searchSectorIndex = 1;
	
	private boolean m_bAddToList = false;
	
	private int lastItem = 0;
	
	public String keyword;
	private View searchConditionBlock; 
	public Button searchBtn;
	public TextView searchKeyword;
	private String currentPageSectorID;
	/**
	 * Set by onScroll once the last group comes into view, and consumed by onScrollStateChanged
	 * when scrolling stops, so only one page is requested per fling.
	 */
	private boolean isLastRow = false;
	public ExpandableListView exlistView;
	
	/**
	 * List scroll state saved just before each request and restored after the adapter is refilled,
	 * so that appending a page does not jump back to the top.
	 */
	private Parcelable state;  
	
	/**
	 * Sets up the title bar with only a back-style left button and the progress indicator off, and
	 * routes its clicks to this activity.
	 */
	private void getTitleView() {
		navigation_title = (DocOnlineNavigationTitleView)findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.title_activity_doc_online_search));
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(false);
	}

	/**
	 * Looks up the views and wires every list, scroll and button listener. onCreate calls it after
	 * the layout is set and the title bar is ready.
	 */
	public void GetView()
	{
		exlistView = (ExpandableListView) findViewById(R.id.doctor_list_view);  
		exlistView.setGroupIndicator(null); 
		exlistView.setCacheColorHint(0);  
	     
		// Loads the next page of hospitals once the list is scrolled to its end
		exlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView paramAbsListView,
					int scrollState) {
				if (isLastRow) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// The state is saved before the page request so that
						// fillHospitalExListAdapter can put the list back where it was.
						state = exlistView.onSaveInstanceState();
						hospitalListPageIndex+=1;
						getHospitalList(10, hospitalListPageIndex);	
						isLastRow = false;
					}
				}
			}
			@Override
			public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A single visible item is counted as two. For example, with firstVisibleItem 8,
				// three visible items and 10 groups, lastItem is 11, which is at least 10, so the
				// end is reached.
				int temp = visibleItemCount == 1?2:visibleItemCount;
				lastItem = firstVisibleItem + temp;
				if (viewAdapter != null && lastItem >= viewAdapter.getGroupCount()) {
					m_bAddToList = true;
					isLastRow = true;
				}
			}
		});
	
		exlistView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            	// The expand and collapse flags live on the bean, so the adapter can draw each
            	// group's open or closed look after notifyDataSetChanged.
            	hosList.get(groupPosition).isopen = 1;
            	hosList.get(groupPosition).isclose = 0;
            	viewAdapter.notifyDataSetChanged();
            	// Expanding group 0 collapses group 1, and expanding any other group collapses
            	// group 0.
            	if (groupPosition == 0) {
            		if (exlistView != null) {
            			exlistView.collapseGroup(1);
					}
				}else {
					if (exlistView != null) {
            			exlistView.collapseGroup(0);
					}
				}
            }

	    });
		
		exlistView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				hosList.get(groupPosition).isopen = 0;
				hosList.get(groupPosition).isclose = 1;
				viewAdapter.notifyDataSetChanged();
			}
			
		});

		exlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// isLoad is set once the request is sent, so a hospital's sectors are fetched only
				// on its first click. Clicks that arrive while another reply is pending send
				// nothing.
				if (hosList.get(groupPosition).isLoad == false && !sectorRequestPending) {
					navigation_title.showProgress(true);
					// The reply has no position of its own. groupPositionTag records which
					// hospital it belongs to, and another hospital is fetched only after the
					// reply arrives.
					groupPositionTag = groupPosition;
					sectorRequestPending = true;
					onRequestSectorListData(hosList.get(groupPosition).HospitalID);
					hosList.get(groupPosition).isLoad = true;
				}
				// Returning false lets the list carry on with its normal expand or collapse.
				return false;
			}
			
		});
		
		exlistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The chosen hospital and sector IDs are passed as strings in a Bundle to the
				// search-result screen.
				String hospitalID = hosList.get(groupPosition).HospitalID;
				int sectorID = hosList.get(groupPosition).sectorList.get(childPosition).SectionID;
				Intent intent = new Intent(DocOnlineSearchActivity.this, DocOnlineSearchResultActivity.class);
				Bundle bd = new Bundle();
				bd.putString("hospitalID", hospitalID);
				bd.putString("sectorID", String.valueOf(sectorID));
				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				return false;
			}
		});


		// Starts hidden. Its reload button calls onReload.
		loadingv = (HCLoadingView)findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);
		loadingv.hide();
		
		xlistView = (XListView) findViewById(R.id.search_list_view);
		
		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(true);
		
		searchConditionBlock = (View) findViewById(R.id.search_condition_block);
		searchKeyword = (TextView)findViewById(R.id.search_txt);
		searchBtn = (Button)findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A blank or whitespace-only keyword only shows a short toast, and nothing is
				// requested.
				if (searchKeyword.getText().toString() == null || "".equals(searchKeyword.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_SHORT).show();
				}else {
					mCurrnetXList = CURRENT_XLIST_SHOW.TYPE_DOC_SEARCHRESULT;
					
					// A new keyword search starts from an empty list at page 1.
					docList.clear();
					if (tempDocList != null) {
						tempDocList.clear();
					}
					onRequestData(1);
				}
				
			}
		});
	}
	
	/**
	 * Builds the doctor-search parameters and sends them. Callers pass search type 0 with the
	 * keyword text, or 4 with a sector ID.
	 */
	private void searchDocList(int PageSize,int PageIndex,String key,int type,String parentValue) {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_search);
		getTitleView();
		GetView();
		
	}

	/**
	 * Cached child views of one doctor row, stored as the row's tag so that recycled rows skip the
	 * findViewById calls.
	 */
	class ViewHolder {
		public TextView docName;
		public TextView sectionName;
		public TextView hospitalName;
		public TextView goodAt;
		public ImageView photoUrl;
		public TextView  rateTxt;
		public RatingBar ratingBar;
		public int praiseDegree;
		public Button button1;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_search, menu);
		return true;
	}

	/**
	 * When the search panel is showing, this leaves the screen. Otherwise it hides both lists and
	 * brings the panel back.
	 */
	@Override
	public void onTitleLeftButtonClick() {
		if (searchConditionBlock.getVisibility() == View.VISIBLE) {
			onBackPressed();
		}else {
			searchConditionBlock.setVisibility(View.VISIBLE);
			exlistView.setVisibility(View.INVISIBLE);
			xlistView.setVisibility(View.INVISIBLE);
			navigation_title.showProgress(false);
		}
	}
    
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the title's left button and consumes it. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (searchConditionBlock.getVisibility() == View.VISIBLE) {
    			onBackPressed();
    		}else {
    			searchConditionBlock.setVisibility(View.VISIBLE);
    			exlistView.setVisibility(View.INVISIBLE);
    			xlistView.setVisibility(View.INVISIBLE);
    			navigation_title.showProgress(false);
    		}
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	
	/**
	 * Takes the clicked search button and dispatches on its view ID. Doctor and sector modes reset
	 * their page to 1 and clear old rows. The symptom option opens another screen instead.
	 */
	public void onSearchBySick(View v) {
		switch(v.getId()) {
			case R.id.search_by_doctor:
				mCurrnetXList = CURRENT_XLIST_SHOW.TYPE_DOC_TOPLIST;
				topDocPageIndex = 1;
				docList.clear();
				if (tempDocList != null) {
					tempDocList.clear();
				}
				onRequestTopListData(1);
				break;
			// Hospitals do not set mCurrnetXList, because they page through the expandable list's
			// scroll listener rather than XListView refresh and load-more.
			case R.id.search_by_hospital:
				hosList.clear();
				onRequestHospitalListData(1);
				break;
			case R.id.search_by_sector:
				mCurrnetXList = CURRENT_XLIST_SHOW.TYPE_DOC_SECTORLIST;
				allSectorList.clear();
				sectorPageIndex = 1;
				onRequestStandardSectorListData(1);
				break;
			case R.id.search_by_sick:
    		 	Intent intent = new Intent(getApplicationContext(), SQAMainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			default:
				break;
			
		}
	}
	
	/**
	 * Handles a page of top doctors. On a pull refresh the old rows are cleared only when new rows
	 * arrive, so an empty reply leaves the list as it was.
	 */
	@Override 
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {
		xlistView.setVisibility(View.VISIBLE);
		navigation_title.showProgress(false);
		loadingv.hide();
		tempDocList = result.docList;
		if (tempDocList != null && tempDocList.size() != 0) {
			onLoad();
			if (isPullReflesh) {
				isPullReflesh = false;
				docList.clear();
			}
			for (int idx = 0; idx < tempDocList.size();idx++) {
				docList.add(tempDocList.get(idx));
			}
			fillDocListAdapter(listAdapter,docList);
			// A short page means no more data. For example, 7 doctors with pageSize 10 turns
			// load-more off.
			if (tempDocList.size() < pageSize) {
				xlistView.setPullLoadEnable(false);
			}
		}else {
			onLoad();
			isPullReflesh = false;
			xlistView.setPullLoadEnable(false);
		}
	}
    /**
     * Sends a top-doctor page request with the given size and index.
     */
    private void getTopDocList(int PageSize,int PageIndex) {
		if (remoteEngine == null) {
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		
		DocOnlineRequestTopListParam param = new DocOnlineRequestTopListParam();
		param.PageSize = PageSize;
		param.PageIndex = PageIndex;
		remoteEngine.getTopDocList(param);
	}
    /**
     * Uses the same paging parameter type as the top-doctor list to request a page of standard
     * sectors.
     */
    private void getStandardSectorList(int PageSize,int PageIndex) {
		if (remoteEngine == null) {
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		
		DocOnlineRequestTopListParam param = new DocOnlineRequestTopListParam();
		param.PageSize = PageSize;
		param.PageIndex = PageIndex;
		remoteEngine.getStandardSectorList(param);
	}
    
	/**
	 * Adapter over the list it is given. It keeps that same list object, so rows added to docList
	 * show up after notifyDataSetChanged.
	 */
	private class DocListAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private List<DoctorInfoBean> mSelfData;
		private ViewHolder holder = null;

		public DocListAdapter(Context context, List<DoctorInfoBean> in_list) {
			mSelfData = in_list;
			mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mSelfData == null?0:mSelfData.size();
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
			if (convertView == null) {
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
            }else {  
                holder = (ViewHolder)convertView.getTag();  
            }
			// The button and photo carry the row's bean as their tag, so click_listener can tell
			// which doctor was tapped.
			holder.button1.setTag(mSelfData.get(position));
			holder.button1.setOnClickListener(click_listener);
			holder.docName.setText(mSelfData.get(position).DoctorName);
			holder.sectionName.setText(mSelfData.get(position).SectionName);
			holder.hospitalName.setText(mSelfData.get(position).HospitalName);
			holder.goodAt.setText(mSelfData.get(position).GoodAt);
			String photoUrl = mSelfData.get(position).PhotoUrl;
			String praiseDegree = mSelfData.get(position).PraiseDegree;
			holder.rateTxt.setText(praiseDegree);
			// Drops the last character and divides by 20. For example, "90%" becomes 90, and 90 /
			// 20.0 gives a rating of 4.5.
			double praiseDegreeInt = Integer.valueOf(praiseDegree.substring(0, praiseDegree.length()-1))/20.0;
			holder.ratingBar.setRating(Float.valueOf(String.valueOf(praiseDegreeInt)));

			holder.photoUrl.setTag(mSelfData.get(position));
			holder.photoUrl.setOnClickListener(click_listener);
			// A null or empty photo URL shows the default picture, so a recycled row never keeps
			// the previous doctor's image.
			if (photoUrl != null && !"".equals(photoUrl)) {
                SimpleImageLoader.display(holder.photoUrl, photoUrl);
			}else {
				holder.photoUrl.setImageResource(R.drawable.jkzc_main_default_pic);
			}
			return convertView;
		}
		
	}

	/**
	 * Appends a page of hospitals to hosList. It creates the adapter on the first non-empty page
	 * and only notifies it after that. An empty or null page changes nothing.
	 */
	private void fillHospitalExListAdapter(HospitalSectorExpandableAdapter in_adapter, List<HospitalInfoBean> in_list) {
		if (in_list != null) {
			int count = in_list.size();
			if (count != 0) {
				for (int i = 0; i < in_list.size(); i++) {
					hosList.add(in_list.get(i));
				}
				if (in_adapter != null) {
					viewAdapter.notifyDataSetChanged();
				}else {
					viewAdapter = new HospitalSectorExpandableAdapter(this, hosList);
					exlistView.setAdapter(viewAdapter);
				}
				// Restores the scroll state saved before the request, so the new groups are added
				// below where the user was.
				exlistView.onRestoreInstanceState(state); 
			}
		}
	}
	
	/**
	 * When the list is non-empty, a new adapter is set each time, and the saved scroll state is
	 * restored straight after so the list does not jump back to the top.
	 */
	private void fillDocListAdapter(DocListAdapter in_adapter, List<DoctorInfoBean> in_list) {
		xlistView.setVisibility(View.VISIBLE);
		if (in_adapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size();
			if (count != 0) {
				listAdapter = new DocListAdapter(this, in_list);
				xlistView.setAdapter(listAdapter);
				xlistView.onRestoreInstanceState(state); 
			}
		}
	}
	
	/**
	 * Does the same for sectors, building a fresh TestListAdapter over the built-up list and
	 * restoring the saved scroll state.
	 */
	private void fillSectorListAdapter(TestListAdapter in_adapter, List<SectorBean> in_list) {
		xlistView.setVisibility(View.VISIBLE);
		if (in_adapter != null) {
			sectorListAdapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size();
			if (count != 0) {
				sectorListAdapter = new TestListAdapter(this, in_list);
				xlistView.setAdapter(sectorListAdapter);
				xlistView.onRestoreInstanceState(state); 
			}
		}
	}

	/**
	 * Ends the refresh and load-more indicators and shows the current time as the last refresh, in
	 * the default locale's short date-time format.
	 */
	private void onLoad() {
		xlistView.stopRefresh();
		xlistView.stopLoadMore();
		Date date = new Date();
		DateFormat format = DateFormat.getInstance();
		String strTime = format.format(date);
		xlistView.setRefreshTime(strTime);
		
	}
	
	/**
	 * A failed doctor search brings up the loading view with its network message, and from there
	 * reload can retry.
	 */
	@Override
	public void SearchDoctorFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		loadingv.show();
		loadingv.showNetworkInfo();
	}

	/**
	 * Handles a keyword or sector search page the same way as a top-doctor page. An empty reply
	 * turns load-more off.
	 */
	@Override
	public void SearchDoctorOK(DocOnlineResponseTopListResult result) {
		navigation_title.showProgress(false);
		loadingv.hide();
		tempDocList = result.docList;
		if (tempDocList != null && tempDocList.size() != 0) {
			onLoad();
			if (isPullReflesh) {
				isPullReflesh = false;
				docList.clear();
			}
			for (int idx = 0; idx < tempDocList.size();idx++) {
				docList.add(tempDocList.get(idx));
			}
			fillDocListAdapter(listAdapter,docList);
			if (tempDocList.size() < pageSize) {
				xlistView.setPullLoadEnable(false);
			}
		}else {
			xlistView.setPullLoadEnable(false);
		}
		
	}

	/**
	 * Hands the activity to HCResourceMngr.clearnResource when it is destroyed and logs memory
	 * debug info.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SQASymptomListActivity[end]");
	}

	/**
	 * A pull refresh turns load-more back on, marks the refresh, resets the current mode's page to
	 * 1 and requests it again.
	 */
	@Override
	public void onRefresh() {
		xlistView.setPullLoadEnable(true);
		isPullReflesh = true;
		switch(mCurrnetXList) {
			case TYPE_DOC_TOPLIST:
				topDocPageIndex = 1;
				onRequestTopListData(topDocPageIndex);
				break;
			case TYPE_DOC_SEARCHRESULT:
				pageIndex = 1;
				onRequestData(pageIndex);
				break;
			case TYPE_DOC_SECTORLIST:
				sectorPageIndex = 1;
				onRequestStandardSectorListData(sectorPageIndex);
				break;
			case TYPE_DOC_SECTOR_SEARCH_LIST:
				searchSectorIndex = 1;
				onSearchBySector(searchSectorIndex,currentPageSectorID);
			default:
				break;
		}
	}

	/**
	 * Advances the current mode's own page counter and requests the next page.
	 */
	@Override
	public void onLoadMore() {
		switch(mCurrnetXList) {
			case TYPE_DOC_TOPLIST:
				topDocPageIndex++;
				onRequestTopListData(topDocPageIndex);
				break;
			case TYPE_DOC_SEARCHRESULT:
				pageIndex++;
				onRequestData(pageIndex);
				break;
			case TYPE_DOC_SECTORLIST:
				sectorPageIndex++;
				onRequestStandardSectorListData(sectorPageIndex);
				break;
			case TYPE_DOC_SECTOR_SEARCH_LIST:
				searchSectorIndex++;
				onSearchBySector(searchSectorIndex,currentPageSectorID);
			default:
				break;
		}
	}
	
	/**
	 * The request sends topDocPageIndex, not the argument, so callers update that field first. The
	 * argument only sets pageIndex and decides whether this is a first-page load.
	 */
	private void onRequestTopListData(int in_page_index) {
		searchConditionBlock.setVisibility(View.INVISIBLE);
		state = xlistView.onSaveInstanceState();
		pageIndex = in_page_index;
		// Only a fresh first-page load, not a pull refresh, shows the loading view and clears the
		// doctor rows.
		if (in_page_index == 1 && !isPullReflesh) {
			loadingv.show();
			docList.clear();
			xlistView.setPullLoadEnable(true);
		}
		
		navigation_title.showProgress(true);
		getTopDocList(topDocPageSize,topDocPageIndex);
	}
	
	private void onRequestStandardSectorListData(int in_page_index) {
		searchConditionBlock.setVisibility(View.INVISIBLE);
		state = xlistView.onSaveInstanceState();
		pageIndex = in_page_index;
		if (in_page_index == 1 && !isPullReflesh) {
			loadingv.show();
			docList.clear();
			xlistView.setPullLoadEnable(true);
		}
		
		navigation_title.showProgress(true);
		getStandardSectorList(sectorPageSize, sectorPageIndex);
	}
	
	/**
	 * Also hides the hospital list, then sends the current keyword text as a type 0 search.
	 */
	private void onRequestData(int in_page_index) {
		searchConditionBlock.setVisibility(View.INVISIBLE);
		exlistView.setVisibility(View.INVISIBLE);
		state = xlistView.onSaveInstanceState();
		pageIndex = in_page_index;
		if (in_page_index == 1 && !isPullReflesh) {
			loadingv.show();
			docList.clear();
			xlistView.setPullLoadEnable(true);
		}
		
		navigation_title.showProgress(true);
		searchDocList(pageSize, pageIndex,searchKeyword.getText().toString(), 0, null);
	}
	
	/**
	 * Sends a type 4 doctor search for the given sector ID, paging with pageIndex.
	 */
	private void onSearchBySector(int in_page_index,String sectorID) {
		searchConditionBlock.setVisibility(View.INVISIBLE);
		state = xlistView.onSaveInstanceState();
		pageIndex = in_page_index;
		if (in_page_index == 1 && !isPullReflesh) {
			loadingv.show();
			docList.clear();
			xlistView.setPullLoadEnable(true);
		}
		
		navigation_title.showProgress(true);
		searchDocList(pageSize, pageIndex,sectorID, 4, null);
	}
	
	/**
	 * Hides the hospital list until the reply makes it visible, and saves its scroll state for the
	 * restore after filling.
	 */
	private void onRequestHospitalListData(int in_page_index) {
		searchConditionBlock.setVisibility(View.INVISIBLE);
		exlistView.setVisibility(View.INVISIBLE);
		state = exlistView.onSaveInstanceState();
		hospitalListPageIndex = in_page_index;
		if (in_page_index == 1 && !isPullReflesh) {
			loadingv.show();
			docList.clear();
		}
		navigation_title.showProgress(true);
		getHospitalList(topDocPageSize,hospitalListPageIndex);
	}
	
	private void getHospitalList(int PageSize,int PageIndex) {
		if (remoteEngine == null) {
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		
		DocOnlineRequestTopListParam param = new DocOnlineRequestTopListParam();
		param.PageSize = PageSize;
		param.PageIndex = PageIndex;
		remoteEngine.getHospitalList(param);
	}
	
	/**
	 * Shows progress and requests the sectors of one hospital. The reply is matched to a group
	 * through groupPositionTag.
	 */
	private void onRequestSectorListData(String hospitalID) {
		searchConditionBlock.setVisibility(View.INVISIBLE);
		navigation_title.showProgress(true);
		getSectorListByHospitalID(hospitalID);
	}
	
	private void getSectorListByHospitalID(String hospitalID) {
		if (remoteEngine == null) {
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		
		DocOnlineRequestSectorListByHospitalParam param = new DocOnlineRequestSectorListByHospitalParam();
		param.hospitalID = hospitalID;
		remoteEngine.getSectorListByHospitalID(param);
	}

	/**
	 * Called from the loading view's reload button. It shows the loading status and repeats the
	 * current mode's first page through onRefresh.
	 */
	@Override
	public void onReload() {
		loadingv.showLoadingStatus();
		onRefresh();
	}

	/**
	 * A failed top-doctor request shows the loading view's network message.
	 */
	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		loadingv.show();
		loadingv.showNetworkInfo();
		
	}
	
	/**
	 * Shared by every doctor row. The order button opens booking and the photo opens the detail
	 * screen, and both pass the tagged doctor's ID, name and photo URL.
	 */
	View.OnClickListener click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				DoctorInfoBean bean = (DoctorInfoBean)v.getTag();
				Intent intent = new Intent(getApplicationContext(), DocOnlineOrderActivity.class);
				intent.putExtra("doctorID",bean.FDoctorID);
				intent.putExtra("doctorName",bean.DoctorName);
				intent.putExtra("PhotoUrl",bean.PhotoUrl);
				startActivity(intent);
				break;
			case R.id.headImg:
				DoctorInfoBean head_bean = (DoctorInfoBean)v.getTag();
				Intent head_intent = new Intent(getApplicationContext(), DocOnlineDocDetialActivity.class);
				head_intent.putExtra("doctorID",head_bean.FDoctorID);
				head_intent.putExtra("doctorName",head_bean.DoctorName);
				head_intent.putExtra("PhotoUrl",head_bean.PhotoUrl);
				startActivity(head_intent);
			default:
				break;
			}
		}
	};

	/**
	 * Callbacks from the engine listener that this screen does not use are left empty.
	 */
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

	/**
	 * Shows the hospital list and appends the page that arrived.
	 */
	@Override
	public void OnGetHospitalListOK(DocOnlineResponseHospitalListResult result) {
		navigation_title.showProgress(false);
		exlistView.setVisibility(View.VISIBLE);
		loadingv.hide();
		tempHosList = result.hospitalList;
		fillHospitalExListAdapter(viewAdapter,tempHosList);
	}

	/**
	 * A failed hospital request hides the loading view without showing a network message.
	 */
	@Override
	public void OnGetHospitalListFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		loadingv.hide();
		
	}

	/**
	 * Clearing the pending flag lets another hospital's sectors be requested.
	 */
	@Override
	public void OnGetSecctorListByHospitalOK(DocOnlineResponseSectorListResult result) {
		sectorRequestPending = false;
		searchConditionBlock.setVisibility(View.INVISIBLE);
		navigation_title.showProgress(false);
		tempSectorList = result.sectorList;
		try {
			if (tempSectorList.size() > 0) {
				// The sectors go to the group recorded when the request was sent. If the list is
				// null, the exception is caught and the hospital stays as it was.
				hosList.get(groupPositionTag).sectorList = tempSectorList;
				viewAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Clears the pending flag so that other groups can still request their sectors.
	 */
	@Override
	public void OnGetSecctorListByHospitalFalied(DocOnlineError error) {
		sectorRequestPending = false;
		searchConditionBlock.setVisibility(View.INVISIBLE);
		navigation_title.showProgress(false);
	}

	/**
	 * Handles a page of standard sectors the same way as doctor pages: clear on refresh, append,
	 * refill, and turn load-more off on a short or empty page.
	 */
	@Override
	public void OnGetStandardSecctorListOK(DocOnlineResponseSectorListResult result) {
		xlistView.setVisibility(View.VISIBLE);
		navigation_title.showProgress(false);
		loadingv.hide();
		tempSectorList = result.sectorList;
		if (tempSectorList != null && tempSectorList.size() != 0) {
			onLoad();
			if (isPullReflesh) {
				isPullReflesh = false;
				allSectorList.clear();
			}
			for (int idx = 0; idx < tempSectorList.size();idx++) {
				allSectorList.add(tempSectorList.get(idx));
			}
			fillSectorListAdapter(sectorListAdapter,allSectorList);
			if (tempSectorList.size() < pageSize) {
				xlistView.setPullLoadEnable(false);
			}
		}else {
			xlistView.setPullLoadEnable(false);
		}
	}

	@Override
	public void OnGetStandardSecctorListFalied(DocOnlineError error) {
		
	}
	
	/**
	 * Adapter that copies sector beans into maps holding the name and a string ID. Tapping a row
	 * opens the search-result screen for that sector.
	 */
	public class TestListAdapter extends BaseAdapter {  
	    private LayoutInflater mInflater;  
	    private List<Map<String,Object>> mData;  
		  
	  
		public TestListAdapter(Context context, List<SectorBean> temp_qwzcTest_list) { 
	        mInflater = LayoutInflater.from(context);  
	        mData = initData(temp_qwzcTest_list);  
	    }  
  
	    @Override
		public int getCount() {  
	        return mData.size();  
	    }  
	  
	    @Override
		public Object getItem(int arg0) {  
	        return mData.get(arg0);  
	    }  
	  
	    @Override
		public long getItemId(int arg0) {  
	        return arg0;  
	    }  
	  
	    /**
	     * Builds one map per sector, with SectionName and SectionID as keys. The ID is turned into
	     * a string, so getView casts both values to String.
	     */
	    public List<Map<String,Object>> initData(List<SectorBean> temp_qwzcTest_list) {  
	        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>(); 
	        
	        for (int i = 0; i < temp_qwzcTest_list.size(); i++) {
				Map<String, Object> map = new HashMap<String,Object>(); 
				String sectionName = temp_qwzcTest_list.get(i).SectionName;
				map.put("SectionName", sectionName);
				String sectionID = String.valueOf(temp_qwzcTest_list.get(i).SectionID);
				map.put("SectionID", sectionID);
				list.add(map);
			}
	        
	        return list;  
	    }  
	  
	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {  
	        
	        if (convertView == null) {  
	  
	        	sectorHolder = new SectorViewHolder();  
	            convertView = mInflater.inflate(R.layout.jkzc_qwzc_list_item, null);  
	            sectorHolder.title = (TextView)convertView.findViewById(R.id.test_title_txt);  
	            sectorHolder.detialBtn = (Button)convertView.findViewById(R.id.jkzc_detial_btn);
	            convertView.setTag(sectorHolder);  
	        }else {  
	        	sectorHolder = (SectorViewHolder)convertView.getTag();
	        }  
	        sectorHolder.title.setText((String)mData.get(position).get("SectionName"));  
	        // The holder's ID is refreshed on every bind, so a recycled row's click sends the
	        // sector it currently shows.
	        sectorHolder.testID = (String)mData.get(position).get("SectionID");
	        convertView.setTag(sectorHolder);
	        convertView.setOnClickListener(new View.OnClickListener() {  
	            
	            @Override
				public void onClick(View v) {  
	            	SectorViewHolder tag = (SectorViewHolder) v.getTag();
					Intent intent = new Intent(getApplicationContext(), DocOnlineSearchResultActivity.class);
					intent.putExtra("sectorID",tag.testID);
					startActivity(intent);
	            }  
	        });  
	        return convertView;  
	    } 
	    
	}
	/**
	 * Holder of the most recently bound sector row, shared by the adapter's getView calls.
	 */
	private SectorViewHolder sectorHolder = null;
	private boolean isSectorReflesh = false;
	
    /**
     * Cached views of a sector row, plus the sector ID that its click handler reads.
     */
    public final class SectorViewHolder  {  
        public TextView title;
    	public ImageView photoImg;
        public TextView desc;
        public String testID;
        public Button detialBtn;
    } 

	/**
	 * More unused engine callbacks, left empty.
	 */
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
