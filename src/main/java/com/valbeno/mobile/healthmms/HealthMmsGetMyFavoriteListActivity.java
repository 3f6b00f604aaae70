/*
 * Shows the user's saved articles. On create it reads every row from the local favourites database
 * into mMmsOutList and binds that list to the XListView through PaginationAdapter, which builds
 * rows by reusing cached child views. Tapping a row opens HealthMmsContentActivity with that
 * article's id, title, URL and good fields. The remote list callbacks append fetched items to the
 * same list and rebind the adapter, clearing the list first when isPullReflesh is set. Pull
 * refresh and pull load are disabled at creation, and the title bar's left button finishes the
 * activity.
 */
package com.valbeno.mobile.healthmms;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.valbeno.mobile.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 * */
public class HealthMmsGetMyFavoriteListActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, HealthMmsRemoteEngineListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	private HCNavigationTitleView title_bar = null;
	private XListView lvMms = null;
	private ProgressBar pbMmsList;
	private TextView tvTitle;
	private HCLoadingView loadingv;

	private String[] mFavoriteListTitle;
	private RelativeLayout view_hotnews_photo;
	private RelativeLayout rlNameAndPage;
	private ImageView ibtnBack;

	private int top_distance = 0;
	private int listview_get_focus_index = 0;
	private Parcelable state;
	
	PaginationAdapter m_mmsItem_adapter = null;

	private boolean isPullReflesh = false;
	private int m_click_index = 0;
	private HealthMmsRemoteEngine remote_engine = null;
	List<HealthMmsItemInfo> mMmsOutList = new ArrayList<HealthMmsItemInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.healthmms_mainlist);
		title_bar = (HCNavigationTitleView) this.findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		title_bar.showLeftButton(true);
		
		title_bar.setTitle("资讯收藏");
		loadingv = (HCLoadingView) this.findViewById(R.id.healthmms_loading_status);
		loadingv.registerReloadListener(this);

		pbMmsList = (ProgressBar) findViewById(R.id.main_load_progressbar);

		lvMms = (XListView) findViewById(R.id.lvMmsList);
		lvMms.setPullLoadEnable(false);
		lvMms.setPullRefreshEnable(false);
		lvMms.setOnItemClickListener(this);
		lvMms.setScrollbarFadingEnabled(true);
		lvMms.setCacheColorHint(Color.TRANSPARENT);

		// 获取标题信息
		mFavoriteListTitle = getResources().getStringArray(R.array.favoritelist_title);

		pbMmsList.setVisibility(View.VISIBLE);

		// the favourites are the articles kept in the local healthmms_favorate DB
		Cursor cursor = new HealthMmsDbService(this).getAll();
		// Column indexes follow the table order returned by select *, so index 1 is newsid, 2 is
		// newstitle and 3 is newsurl.
		while (cursor.moveToNext()) {
			// The length of 0 and the empty info string leave each saved row's summary line blank.
			HealthMmsItemInfo item = new HealthMmsItemInfo(cursor.getString(1), cursor.getString(2), 0, "");
			item.mmsUrl = cursor.getString(3);
			mMmsOutList.add(item);
		}
		cursor.close();
		// The read is local and synchronous, so the loading view and progress bar are hidden
		// straight after it.
		this.loadingv.hide();
		pbMmsList.setVisibility(View.INVISIBLE);
		// With no saved rows this shows the no-data toast and leaves the list without an adapter.
		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position is shifted down by one before indexing mMmsOutList, so a tap at position 1
		// reads element 0. All five extras come from that one element.
		m_click_index = position-1;

		Intent intent = new Intent(this, HealthMmsContentActivity.class);
		Bundle bd = new Bundle();

		bd.putString("mms_id", mMmsOutList.get(m_click_index).getMmsId());
		bd.putString("news_title", mMmsOutList.get(m_click_index).getMmsTitle());
		bd.putString("mms_url", mMmsOutList.get(m_click_index).getMmsUrl());// 资讯链接
		bd.putString("mms_good", mMmsOutList.get(m_click_index).getMmsGood());
		bd.putString("mms_goodnum", mMmsOutList.get(m_click_index).getMmsGoodNum());

		intent.putExtras(bd);
		startActivityForResult(intent, 1);
	}

	/**
	 * Ends any running refresh or load-more animation on the list and stamps it with the fixed
	 * refresh-time string from resources. Both remote list callbacks call it.
	 */
	private void onLoad() {
		lvMms.stopRefresh();
		lvMms.stopLoadMore();

		String strTime = (String) getResources().getText(R.string.healthmms_refresh_time);

		lvMms.setRefreshTime(strTime);
	}

	@Override
	public void onRefresh() {
	}

	public void onLoadMore() {
	}

	/**
	 * Notifies the current adapter first. It then toasts the no-data message when the list is
	 * empty, or builds a fresh PaginationAdapter over mMmsOutList itself and installs it. A null
	 * list does nothing beyond the notify.
	 */
	private void fillMmsListAdapter(PaginationAdapter in_adapter,
			List<HealthMmsItemInfo> in_list, int in_viewnums) {

		if (m_mmsItem_adapter != null) {
			m_mmsItem_adapter.notifyDataSetChanged();
		}

		if (in_list != null) {

			int count = in_list.size();
			if (count == 0) {
		        Toast t_toast = Toast.makeText(this,getString(R.string.err_no_data), Toast.LENGTH_LONG);
		        t_toast.show();
			}
			else {
				m_mmsItem_adapter = new PaginationAdapter(mMmsOutList, lvMms);
				lvMms.setAdapter(m_mmsItem_adapter);
			}
		}
	}

	/**
	 * Serves rows directly from the list it was given, keeping the reference rather than a copy,
	 * so additions to mMmsOutList appear after notifyDataSetChanged.
	 */
	public class PaginationAdapter extends BaseAdapter {

		List<HealthMmsItemInfo> MmsListItems;
		private ListView listView;

		public PaginationAdapter(List<HealthMmsItemInfo> foodListitems, ListView listView) {
			MmsListItems = foodListitems;
			this.listView = listView;
		}

		public int getCount() {
			return MmsListItems.size();
		}

		public Object getItem(int position) {
			return MmsListItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is offered, and stores a ViewCache1 in its tag
		 * so that recycled rows skip the child lookups.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewCache1 cache;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.healthmms_mainlist_item, null);
				cache = new ViewCache1(convertView);
				convertView.setTag(cache);
			} else {
				cache = (ViewCache1) convertView.getTag();
			}

			HealthMmsItemInfo mmsListItem = MmsListItems.get(position);

			// tv_title_info
			TextView tvMmsTitle = cache.getMmsTitleView();
			tvMmsTitle.setText(mmsListItem.getMmsTitle());
			// 显示内容
			TextView tvMmsInfo = cache.getMmsInfoView();
			tvMmsInfo.setText(mmsListItem.getMmsInfo());
			TextView tvMmsGood = cache.getMmsGoodView();
			// Shows the count followed by a space and the localized label, e.g. "12 " plus the
			// label text; nothing for a kept row, which has no count.
			String strZan = mmsListItem.getMmsGoodNum() + " " + (String) getApplicationContext().getText(R.string.healthmms_mms_zan);
			tvMmsGood.setText(mmsListItem.getMmsGoodNum() == null ? "" : strZan);
			
			String imageUrl = mmsListItem.mms_img_url;
			ImageView ivImgUrl = cache.getImgUrlView();
			ivImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Image loading is handed to SimpleImageLoader with the row's image URL. That URL is
			// null for rows built from the database, since the four-argument constructor does not
			// set it.
			SimpleImageLoader.display(ivImgUrl, imageUrl);
			return convertView;
		}
	}

	/**
	 * Hides the loading state, then ignores a null result or a null list. Otherwise it appends
	 * every fetched item to mMmsOutList and rebinds the adapter; on a pull refresh it first clears
	 * the list and resets the flag.
	 */
	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
		this.loadingv.hide();
		onLoad();

		pbMmsList.setVisibility(View.INVISIBLE);
		// 收藏列表
		if ((result == null) || (result.mmsList == null)) {
			return;
		}
		// 下拉刷新
		if (isPullReflesh == true) {
			isPullReflesh = false;
			mMmsOutList.clear();
		}

		int isize = result.mmsList.size();
		for (int i = 0; i < isize; i++) {
			mMmsOutList.add(result.mmsList.get(i));
		}

		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 10);

	}

	/**
	 * Shows the network-error state and a short toast. It also clears isPullReflesh, so the next
	 * success appends to the list instead of replacing it.
	 */
	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {

		this.loadingv.showNetworkInfo();
		
		isPullReflesh = false;
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);

		String strError = getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {
	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {
		
	}

	/**
	 * View holder for one row. Each getter finds its child view on the first call and keeps it, so
	 * later binds of the same row view reuse it.
	 */
	static class ViewCache1 {
		private View baseView;
		private ImageView img_mms;
		private TextView tv_mms_title;
		private TextView tv_mms_info;
		private TextView tv_mms_good;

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

	@Override
    public void onReload() {
		// Reload requests from the loading view are routed to onRefresh.
		this.onRefresh();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels any pending remote request and drops the engine before the activity's resources
		// are released.
		if(remote_engine!=null)
		{
			remote_engine.cancel();
			remote_engine = null;
		}
		
		HCResourceMngr.clearnResource(HealthMmsGetMyFavoriteListActivity.this);

	}

	/**
	 * 监听
	 * */
	View.OnClickListener onclick_handler = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Only the left navigation button id is handled, and it behaves like the back key.
            switch(v.getId()){
            case R.id.main_navigation_left_button:
            	HealthMmsGetMyFavoriteListActivity.this.onBackPressed();
                break;
            }
        }
    };
	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's left button closes the list.
		this.finish();
	}
	@Override
	public void OnTitleRightButtonClick() {
	}
}
