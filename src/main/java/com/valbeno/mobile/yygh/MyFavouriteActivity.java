/*
 * Shows a list of DoctorBriefInfo entries fetched through HealthReserveRemoteEngine and opens
 * OutCallActivity for the tapped entry. onCreate wires up the title bar, the loading view and the
 * list, then asks for the first page with this activity as the engine's listener. A successful
 * reply is appended to docOutList, which PaginationAdapter wraps directly, so the adapter always
 * shows that shared list. A failed reply shows the network state and a toast. Row taps index into
 * the same list, so the adapter and the click handler must keep working on one list.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener, HCLoadingView.HCLoadingViewListener,AdapterView.OnItemClickListener, HealthReserveRemoteEngineListener{
	private HCNavigationTitleView navigation_bar = null;
	private TextView  tvTitle;
	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;
	private ListView lv_favourite = null;
	/**
	 * Holds the index into docOutList of the last tapped row; onItemClick sets it before any
	 * extras are read.
	 */
	private int m_click_index = 0;
	
	PaginationAdapter doc_item_adapter = null; 
	
	private HealthReserveRemoteEngine remote_engine = null;
	
	/**
	 * Grows with each successful reply and is never cleared in this class; the adapter holds this
	 * same list, not a copy.
	 */
	List<DoctorBriefInfo> docOutList = new ArrayList<DoctorBriefInfo>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("MyFavouriteActivity[begin]");
		setContentView(R.layout.reserve_myfavourite);
	
		navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_favourite_navigator_bar);
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		
		tvTitle = (TextView)findViewById(R.id.sqa_navigation_title); 
		tvTitle.setTextSize(18);
		tvTitle.setText("收藏列表");
		
		loading_v = (HCLoadingView) findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		
		reload_button = (ImageButton) findViewById(R.id.reload_button);
		reload_button.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		lv_favourite = (ListView)findViewById(R.id.lvfavourite);
		lv_favourite.setOnItemClickListener(this);
		// A cache colour hint of 0 makes the list draw rows over a transparent background while
		// scrolling instead of a solid one.
		lv_favourite.setCacheColorHint(0); 
		
		HealthReserveRequestDocListParam param = new HealthReserveRequestDocListParam();
        // Paging values travel as strings, here page 1 with five entries per page; the reply
        // arrives later through OnGetDocListOK or OnGetDocListFalied.
        param.pageIndex = Integer.toString(1);
        param.pageSize = Integer.toString(5);
        remote_engine = new HealthReserveRemoteEngine();
        remote_engine.listener = this;
        remote_engine.getDocList(param);
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

	@Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list has no header view, so the row index is the index into docOutList.
		m_click_index = arg2;

		Intent intent = new Intent(this, OutCallActivity.class);
        Bundle bd = new Bundle();
        // Each detail of the tapped entry goes in under its own key, and request code 1 tags the
        // result that OutCallActivity sends back.
        bd.putString("doc_id", docOutList.get(m_click_index).getCode());
        bd.putString("doc_name", docOutList.get(m_click_index).getName());
        bd.putString("doc_title", docOutList.get(m_click_index).getTitle());
        bd.putString("hos_id", docOutList.get(m_click_index).getM_hospital_code());
        bd.putString("hos_name", docOutList.get(m_click_index).getM_hospital_name());
        bd.putString("sec_id", docOutList.get(m_click_index).getM_sector_code());
        bd.putString("sec_name", docOutList.get(m_click_index).getM_sector_name());
        intent.putExtras(bd);
        startActivityForResult(intent, 1);
	}
	
    /**
     * Chooses its path by the size of in_list but always builds the adapter over docOutList. If an
     * adapter already exists, it is refreshed first. A non-empty list then replaces it with a new
     * adapter, while an empty list shows a long no-data toast. Example: a first reply of 5 entries
     * finds no adapter and sets one over 5 rows; a second reply of 5 refreshes that adapter and
     * then sets a new one over 10.
     */
    private void filldocListAdapter(PaginationAdapter in_adapter, List<DoctorBriefInfo> in_list, int in_viewnums) {
        if (doc_item_adapter != null) {
        	loading_v.hide();
            doc_item_adapter.notifyDataSetChanged();
        }

        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
            	loading_v.hide();
            	Toast text_toast = Toast.makeText(MyFavouriteActivity.this, getString(R.string.err_no_data), Toast.LENGTH_LONG);
            	text_toast.show();
            } else {
            	doc_item_adapter = new PaginationAdapter(docOutList, lv_favourite);
            	lv_favourite.setAdapter(doc_item_adapter);
            }
        }
    }

	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
		loading_v.hide();
		// A null reply, or a reply without a list, leaves docOutList and the list view as they
		// were, after the loading view has already been hidden.
		if(result == null || result.docList == null ) {
			return;
		}
		int isize = result.docList.size();
		// Entries are appended in reply order after those already held, so earlier entries keep
		// their row positions.
		for (int i = 0; i < isize; i++)
		{
			docOutList.add(result.docList.get(i));
		}
		filldocListAdapter(doc_item_adapter, docOutList, 10);
	}

	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		// The list keeps whatever it showed before; only the loading view and a short toast report
		// the failure.
		loading_v.showNetworkInfo();
		String strError = getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
	}

	@Override
	public void OnGetTopDocListOK(HealthReserveResponseDocListResult result) {
	}

	@Override
	public void OnGetTopDocListFalied(HealthDocError error) {
	}
	
	
	/*********************************************************************************
	 *							Adapter and View Holder
	 **********************************************************************************/
	public class PaginationAdapter extends BaseAdapter {
		/**
		 * The list given at construction is read on every call, so rows added to it appear after
		 * notifyDataSetChanged.
		 */
		List<DoctorBriefInfo> docListItem;
        private ListView listview;
        public PaginationAdapter(List<DoctorBriefInfo> secondListitem, ListView listview) {
            super();
            this.docListItem = secondListitem;
            this.listview = listview;
        }       
        public int getCount() {
            return docListItem.size();
        }

        public Object getItem(int position) {
            return docListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list offers one and takes its ViewCache1 from the tag;
         * otherwise it inflates a new row and stores a fresh ViewCache1 there. The four text views
         * then get the name, title, hospital name and sector name of the entry at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent){
        	ViewCache1 viewCache = null;
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = MyFavouriteActivity.this.getLayoutInflater();
                rowView = inflater.inflate(R.layout.reserve_favourite_list_item, null);
                viewCache = new ViewCache1(rowView);
                rowView.setTag(viewCache);
            }else {
                viewCache = (ViewCache1) rowView.getTag();
            }
            
            DoctorBriefInfo DocListItems = docListItem.get(position);
            
            TextView tvDocName = viewCache.getdocNameView();
            tvDocName.setText(DocListItems.getName());
            
            TextView tvDocTitle = viewCache.getdocTitleView();
            tvDocTitle.setText(DocListItems.getTitle());
            
            TextView tvHosName = viewCache.gethospitalNameView();
            tvHosName.setText(DocListItems.getM_hospital_name());
            
            TextView tvSecName = viewCache.getsectorNameView();
            tvSecName.setText(DocListItems.getM_sector_name());
            return rowView;
        }
    }
	
	
	    	/**
	    	 * Holds one row view and finds each of its four TextViews on first request, keeping
	    	 * the result so later binds of a recycled row skip the findViewById search.
	    	 */
	    	class ViewCache1 {
	            private View baseView;
	            
	            private TextView tv_docname;
	            private TextView tv_doctitle;
	            private TextView tv_hospitalname;
	            private TextView  tv_sectorname;
	            
	            public ViewCache1(View baseView) { 
	                this.baseView = baseView;
	            }

	            public TextView getdocNameView() { 
	                if (tv_docname == null) {
	                    tv_docname = (TextView) baseView.findViewById(R.id.tvdocname);
	                }
	                return tv_docname;
	            }
	            
	            public TextView getdocTitleView() { 
	                if (tv_doctitle == null) {
	                    tv_doctitle = (TextView) baseView.findViewById(R.id.tvdoctitle);
	                }
	                return tv_doctitle;
	            }
	            
	            public TextView gethospitalNameView() { 
	                if (tv_hospitalname == null) {
	                    tv_hospitalname = (TextView) baseView.findViewById(R.id.tvhospitalname);
	                }
	                return tv_hospitalname;
	            }
	            
	            public TextView getsectorNameView() { 
	                if (tv_sectorname == null) {
	                    tv_sectorname = (TextView) baseView.findViewById(R.id.tvsectorname);
	                }
	                return tv_sectorname;
	            }
	        }
}
