/*
 * Shows the indicator items of one health-record archive type as a list of editable rows. onCreate
 * parses the "main" and optional "sub" archive types from JSON intent extras and sets the title.
 * It starts a remote "JKDA_ArchivesItems" request through getIndexItemList only when the main type
 * parsed. onHCHCRemoteEngineOK turns the response's "result" array into item_list and tells the
 * adapter, which picks one of three row widgets per item type. The engine field is shared state:
 * each new request cancels the previous one, and replies from any other engine are ignored.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;
import com.valbeno.mobile.healthrecord.widget.HealthRecordArchiveItemMultipleSelectView;
import com.valbeno.mobile.healthrecord.widget.HealthRecordArchiveItemNormalView;
import com.valbeno.mobile.healthrecord.widget.HealthRecordArchiveItemSingleSelectView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the title bar, the loading view's reload action and the remote
 * engine, so all three report back into this activity.
 */
public class HealthRecordComposerActivity extends Activity implements HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener, HCRemoteEngine.HCRemoteEngineListener
{
	/**
	 * The request in flight, or the last one started; compared by identity in onHCHCRemoteEngineOK
	 * so only its reply updates the screen.
	 */
	private HCRemoteEngine 				engine = null;
	private HCLoadingView 				loadingView = null;
	private HCNavigationTitleView 		titleView = null;
	private ListView 					listView = null;
	/**
	 * Main archive type from the "main" extra; null when the extra is missing or fails to parse,
	 * and then no request is made.
	 */
	private HealthRecordArchiveType     m_main = null;
	/**
	 * Optional sub type; when present, its ID narrows the request and its name is used as the
	 * title.
	 */
	private HealthRecordArchiveType     m_sub  = null;
	/**
	 * Null until the first successful reply, then replaced as a whole by each newly parsed list.
	 */
	private List<HealthRecordItemIndex> item_list      = null;
	private ArchiveItemNormalAdapter    adapter        = new ArchiveItemNormalAdapter();
	
	/**
	 * The row classes built in getView must stay in step with getItemViewType so that recycled
	 * views match their items.
	 */
	private class ArchiveItemNormalAdapter extends BaseAdapter
	{	
		@Override
		public int getCount() 
		{
			// Reports 0 rows while item_list is still null, before the first reply arrives.
			return (item_list != null && item_list.size() != 0) ? item_list.size() : 0;
		}

		@Override
		public int getItemViewType(int position) 
		{
            // Number and text items share the normal row (type 0), single select gets 1 and
            // multiple select 2; e.g. an item parsed from ControlType 3 is ITEM_TYPE_SINGLE_SELECT
            // and lands in type 1.
            HealthRecordItemIndex tmp_item = item_list.get(position);
            switch (tmp_item.itemType)
            {
            case ITEM_TYPE_UNKNOW:
            case ITEM_TYPE_NUMBER:
            case ITEM_TYPE_TEXT:
            	return 0;
            case ITEM_TYPE_SINGLE_SELECT:
            	return 1;
            case ITEM_TYPE_MULTIPLE_SELECT:
            	return 2;
            default:
            	return -1;
            }
		}

		@Override
		public int getViewTypeCount() 
		{
			// Must equal the count of distinct values getItemViewType returns (0, 1, 2), or
			// ListView may hand back a row of the wrong kind.
			return 3;
		}

		@Override
		public Object getItem(int arg0) 
		{
			return item_list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) 
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			RelativeLayout  layout = null;
            HealthRecordItemIndex tmp_item = item_list.get(position);
            switch (tmp_item.itemType)
            {
            case ITEM_TYPE_UNKNOW:
            case ITEM_TYPE_NUMBER:
            case ITEM_TYPE_TEXT:
            	{
            		HealthRecordArchiveItemNormalView view = null;
            		// Reuses the recycled row when given; the cast holds because ListView only
            		// passes back a view created for the same view type.
            		if (convertView == null)
            		{
            			view = new HealthRecordArchiveItemNormalView(HealthRecordComposerActivity.this);
            			layout = view;
            		}
            		else
            		{
            			view = (HealthRecordArchiveItemNormalView) convertView;
            			layout = view;
            		}
            		// Rebinds on every call, so a recycled row shows this position's item rather
            		// than the one it last held.
            		view.setArchiveItem(tmp_item);
            	}
            	break;
            case ITEM_TYPE_SINGLE_SELECT:
            	{
            		HealthRecordArchiveItemSingleSelectView view = null;
            		if (convertView == null)
            		{
            			view = new HealthRecordArchiveItemSingleSelectView(HealthRecordComposerActivity.this);
            			layout = view;
            		}
            		else
            		{
            			view = (HealthRecordArchiveItemSingleSelectView) convertView;
            			layout = view;
            		}
            		view.setArchiveItem(tmp_item);
            	}
            	break;
            case ITEM_TYPE_MULTIPLE_SELECT:
            	{
            		HealthRecordArchiveItemMultipleSelectView view = null;
            		if (convertView == null)
            		{
            			view = new HealthRecordArchiveItemMultipleSelectView(HealthRecordComposerActivity.this);
            			layout = view;
            		}
            		else
            		{
            			view = (HealthRecordArchiveItemMultipleSelectView) convertView;
            			layout = view;
            		}
            		view.setArchiveItem(tmp_item);
            	}
            	break;
            default:
            	break;
            }
            
			return layout;
		}
	}
	
	/**
	 * Results arrive asynchronously in onHCHCRemoteEngineOK, not from this method.
	 */
	private void getIndexItemList(String in_main_id, String in_sub_id)
	{
		// Cancels and drops any earlier request first, so a late reply from it fails the identity
		// check.
		if (engine != null)
		{
			engine.cancel();
			engine = null;
		}
		
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("ArchivesTypeID", in_main_id);
		// The sub type parameter is sent only for a non-empty ID; otherwise the request covers the
		// whole main type.
		if (in_sub_id != null && in_sub_id.length() > 0)
		{
			req_param.addKeyValue("ArchivesSubTypeID", in_sub_id);
		}
		
		HCResponseParser parser = new HCResponseParser();
		engine = new HCRemoteEngine(getApplicationContext(), "JKDA_ArchivesItems", req_param, this, parser);
		engine.setInterfaceURL("http://json.service.example/HealthTalks2/services/App.ashx");
		engine.excute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_record_composer_activity_layout);
		
		titleView = (HCNavigationTitleView) findViewById(R.id.hr_navigator_bar);
		loadingView = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		listView = (ListView) findViewById(R.id.hr_item_list);
		// Attached before any data exists; getCount keeps the list empty until item_list is
		// filled.
		listView.setAdapter(adapter);
		titleView.registerNavigationTitleListener(this);
		loadingView.registerReloadListener(this);
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 100);
		titleView.showLeftButton(true);
		titleView.showRightButton(true);
		titleView.setRightButtonParams("完成", R.drawable.main_navigation_rect_bg, 0);
		Intent it = getIntent();
		
		// Each extra is parsed in its own try block, so bad JSON in one leaves only that type
		// null.
		try {
			String str_main_json = it.getStringExtra("main");
			if (str_main_json != null && str_main_json.length() > 0)
			{
				JSONObject j_obj = new JSONObject(str_main_json);
				m_main = new HealthRecordArchiveType();
				m_main.initFromJSONObject(j_obj);
			}
		} catch (Exception e) {
			m_main = null;
		}
		
		try {
			String str_sub_json = it.getStringExtra("sub");
			if (str_sub_json != null && str_sub_json.length() > 0)
			{
				JSONObject j_obj = new JSONObject(str_sub_json);
				m_sub = new HealthRecordArchiveType();
				m_sub.initFromJSONObject(j_obj);
			}
		} catch (Exception e) {
			m_sub = null;
		}
		
		// 参数传递成功，开始连接服务器获取数据并建立界面
		if (m_main != null)
		{
			String main_id = m_main.archiveTypeID;
			String sub_id  = (m_sub != null) ? m_sub.archiveTypeID : null;
			// Both indicators stay on until onHCHCRemoteEngineOK hides them.
			titleView.showProgress(true);
			loadingView.show();
			loadingView.showLoadingStatus();
			getIndexItemList(main_id, sub_id);
		}
		
		// The sub type's name takes precedence for the title; if neither type parsed, the title is
		// left unset.
		if (m_sub != null)
		{
			titleView.setTitle(m_sub.archiveTypeName);
		}
		else if (m_main != null)
		{
			titleView.setTitle(m_main.archiveTypeName);
		}
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() 
	{
		
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
		
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
	}

	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) 
	{
		// Drops replies from engines that a later getIndexItemList call has cancelled or replaced.
		if (in_engine == engine)
		{
			// Code "0" means success; any other code shows the server's resultMessage in the
			// loading view instead of the list.
			if (respone.code.equalsIgnoreCase("0"))
			{
				// 成功，更新界面
				JSONArray j_array = (JSONArray) respone.optKeyValues.get("result");
				// listFromJSONArray skips entries it cannot parse, so the list may be shorter than
				// the array.
				List<HealthRecordItemIndex> tmp_list = HealthRecordItemIndex.listFromJSONArray(j_array);
				item_list = tmp_list;
				loadingView.hide();
				titleView.showProgress(false);
				// The list is swapped before notifying, so ListView reads the new data when it
				// re-queries the adapter.
				adapter.notifyDataSetChanged();
			}
			else
			{
				titleView.showProgress(false);
				loadingView.showMessageInfo(respone.resultMessage);
			}
		}
	}
}
