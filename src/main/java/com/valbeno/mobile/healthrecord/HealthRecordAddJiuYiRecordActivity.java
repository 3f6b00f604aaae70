/*
 * Screen for adding a medical-visit record, with a main list of archive classes for type 2 and a
 * sub list whose contents depend on the selected main item. onCreate wires both lists and starts
 * the main request. Tapping a main item either shows its cached sub-items from m_sub_maps or
 * fetches them with getSubItemsList, and tapping a sub-item opens HealthRecordComposerActivity
 * with both items as JSON. The two requests use separate engines, and onHCHCRemoteEngineOK tells
 * their replies apart by engine identity. m_try_type records which request was started last, so
 * onReload repeats that one after a failure.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCObject;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 就医档案记录
 * */
public class HealthRecordAddJiuYiRecordActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener,
		HCRemoteEngine.HCRemoteEngineListener {
	private HCRemoteEngine main_engine = null;
	private HCRemoteEngine sub_engine = null;
	private HCLoadingView loadingView = null;
	private HCNavigationTitleView titleView = null;
	private List<HealthRecordArchiveType> m_main_item_list = null;
	private ListView m_main_list_view = null;
	private ListView m_sub_list_view = null;
	private HealthRecordArchiveType m_current_main = null;
	private HealthRecordArchiveType m_sub_request_main = null;
	private ArrayAdapter<String> m_sub_adapter = null;
	private ArrayAdapter<String> m_main_adapter = null;
	/**
	 * Sub-item lists already fetched, keyed by the main item's archiveTypeID; a main item found
	 * here is shown again without a new request.
	 */
	private Map<String, List<HealthRecordArchiveType>> m_sub_maps = new HashMap<String, List<HealthRecordArchiveType>>();
	/**
	 * The list currently backing the sub adapter, so a click position in the sub list maps to the
	 * item whose name is shown there.
	 */
	private List<HealthRecordArchiveType> m_sub_item_list = null;
	/**
	 * 0 when the main list was requested last, 1 when a sub list was; onReload switches on it.
	 */
	private int m_try_type = 0;
	/**
	 * Row view in the main list that was last highlighted, reset to the normal selector when
	 * another row is tapped.
	 */
	private View oldView = null;
	private int current_index = 0;

	/**
	 * Copies each item's name into the adapter in list order, so adapter position N matches
	 * in_items.get(N). The adapter is built on the first call; later calls clear and refill it, so
	 * the one attached to the ListView is kept.
	 */
	private void setMainListViewItems(List<HealthRecordArchiveType> in_items) {
		List<String> tmp_list = new ArrayList<String>();
		int count = in_items.size();
		for (int idx = 0; idx < count; idx++) {
			HealthRecordArchiveType tmp_type = in_items.get(idx);
			tmp_list.add(tmp_type.archiveTypeName);
		}
		if (m_main_adapter == null) {
			m_main_adapter = new ArrayAdapter<String>(this,
					R.layout.hr_text_item_layout, R.id.text1, tmp_list);
			m_main_list_view.setAdapter(m_main_adapter);
		}
		else {
			m_main_adapter.clear();
			for (String str_tmp : tmp_list) {
				m_main_adapter.add(str_tmp);
			}
		}
		m_main_adapter.notifyDataSetChanged();
	}

	private void getItemsList() {
		m_try_type = 0;
		if (main_engine != null) {
			main_engine.cancel();
			main_engine = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("ArchivesTypeID", "2");
		HCResponseParser parser = new HCResponseParser();
		main_engine = new HCRemoteEngine(getApplicationContext(),
				"JKDA_ArchivesClassList", req_param,
				this, parser);
		main_engine.setInterfaceURL(HealthRecordConstant.WEB_SERVICE_URL);
		main_engine.excute();
	}

	/**
	 * Remembers in_type in m_sub_request_main before sending, because the reply handler caches the
	 * parsed list under that item's ID rather than under whatever is selected when the reply
	 * arrives.
	 */
	private void getSubItemsList(HealthRecordArchiveType in_type) {
		m_try_type = 1;
		m_sub_request_main = in_type;
		if (sub_engine != null) {
			sub_engine.cancel();
			sub_engine = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("ArchivesTypeID", in_type.archiveTypeID);
		HCResponseParser parser = new HCResponseParser();
		sub_engine = new HCRemoteEngine(getApplicationContext(),
				"JKDA_ArchivesSubClassList", req_param,
				this, parser);
		sub_engine.setInterfaceURL(HealthRecordConstant.WEB_SERVICE_URL);
		sub_engine.excute();
	}

	private void setSubListViewItems(List<HealthRecordArchiveType> in_items) {
		List<String> tmp_list = new ArrayList<String>();
		int count = in_items.size();
		for (int idx = 0; idx < count; idx++) {
			HealthRecordArchiveType tmp_type = in_items.get(idx);
			tmp_list.add(tmp_type.archiveTypeName);
		}
		if (m_sub_adapter == null) {
			m_sub_adapter = new ArrayAdapter<String>(this,
					R.layout.hr_general_item_layout, R.id.text1, tmp_list);
			m_sub_list_view.setAdapter(m_sub_adapter);
		} else {
			m_sub_adapter.clear();
			for (String str_tmp : tmp_list) {
				m_sub_adapter.add(str_tmp);
			}
		}
		m_sub_item_list = in_items;
		m_sub_adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_add_jiuyi_record_activity_layout);
		titleView = (HCNavigationTitleView) findViewById(R.id.hr_navigator_bar);
		titleView.registerNavigationTitleListener(this);
		titleView.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 0);
		titleView.showLeftButton(true);
		loadingView = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loadingView.registerReloadListener(this);
		m_main_list_view = (ListView) findViewById(R.id.hr_class_list_main);
		m_sub_list_view = (ListView) findViewById(R.id.hr_class_list_sub);
		// Highlights the tapped row and restores the previous one, then shows the cached sub-items
		// for the tapped main item or fetches them if none are cached.
		m_main_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (null != oldView) {
					oldView.setBackgroundResource(R.drawable.hr_main_item_selector);
				}
				oldView = arg1;
				oldView.setBackgroundResource(R.drawable.hr_item_bg_01);
				current_index = arg2;
				// The position indexes m_main_item_list directly, which holds because
				// setMainListViewItems added the names in the same order.
				HealthRecordArchiveType tmp_type = m_main_item_list.get(arg2);
				m_current_main = tmp_type;
				List<HealthRecordArchiveType> tmp_list = m_sub_maps
						.get(m_current_main.archiveTypeID);
				if (tmp_list != null) {
					setSubListViewItems(tmp_list);
				} else {
					titleView.showProgress(true);
					loadingView.show();
					loadingView.showLoadingStatus();
					// On a cache miss the loading view stays shown until the sub reply arrives.
					getSubItemsList(tmp_type);
				}
			}
		});
		m_sub_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Both the current main item and the tapped sub-item are serialised with
				// JSONRepresentation and passed as the "main" and "sub" extras.
				HealthRecordArchiveType tmp_type = m_sub_item_list.get(arg2);
				String str_json_main = m_current_main.JSONRepresentation();
				String str_json_sub = tmp_type.JSONRepresentation();
				Intent it = new Intent(
						HealthRecordAddJiuYiRecordActivity.this,
						HealthRecordComposerActivity.class);
				it.putExtra("main", str_json_main);
				it.putExtra("sub", str_json_sub);
				startActivity(it);
			}
		});
		titleView.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 0);
		titleView.setTitle("添加就医档案");
		loadingView.hide();
		loadingView.show();
		loadingView.showLoadingStatus();
		titleView.showProgress(true);
		getItemsList();
	}

	@Override
	protected void onDestroy() {
		// Cancels both outstanding requests and clears resources for this activity before the
		// superclass teardown.
		if (main_engine != null) {
			main_engine.cancel();
			main_engine = null;
		}
		if (sub_engine != null) {
			sub_engine.cancel();
			sub_engine = null;
		}
		HCResourceMngr.clearnResource(this);
		super.onDestroy();
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		// Shared by both engines: whichever one failed, the loading view switches to network info,
		// and onReload picks the request to repeat from m_try_type.
		titleView.showProgress(false);
		loadingView.showNetworkInfo();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		if (in_engine == main_engine) {
			titleView.showProgress(false);
			if (respone.code.equalsIgnoreCase("0")) {
				JSONArray j_array = (JSONArray) respone.optKeyValues
						.get("result");
				int count = j_array.length();
				List<HealthRecordArchiveType> tm_list = new ArrayList<HealthRecordArchiveType>();
				for (int idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj = (JSONObject) j_array.get(idx);
						HealthRecordArchiveType tmp_type = new HealthRecordArchiveType();
						// Main entries read ArchivesTypeID as an integer and store it as a string,
						// the form used as the m_sub_maps key and sent back as the sub request's
						// ArchivesTypeID.
						tmp_type.archiveTypeID = String
								.valueOf(HCObject.json_getIntOr999(j_obj,
										"ArchivesTypeID"));
						tmp_type.archiveTypeName = (String) HCObject.json_getObjectOrNull(
								j_obj, "ArchivesTypeName");
						tm_list.add(tmp_type);
					} catch (Exception e) {

					}
				}
				// The main list is replaced only when at least one entry parsed; otherwise the
				// previous list and adapter stay as they were and a message is shown.
				if (tm_list.size() > 0) {
					loadingView.hide();
					m_main_item_list = tm_list;
					setMainListViewItems(m_main_item_list);
				} else {
					loadingView.showMessageInfo("此项暂时还未能操作");
				}
			} else {
				loadingView.showMessageInfo(respone.resultMessage);
			}
		} else if (in_engine == sub_engine) {
			titleView.showProgress(false);
			if (respone.code.equalsIgnoreCase("0")) {
				JSONArray j_array = (JSONArray) respone.optKeyValues
						.get("result");
				int count = j_array.length();
				List<HealthRecordArchiveType> tm_list = new ArrayList<HealthRecordArchiveType>();
				for (int idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj = (JSONObject) j_array.get(idx);
						HealthRecordArchiveType tmp_type = new HealthRecordArchiveType();
						// Sub entries use the ArchivesSubTypeID and ArchivesSubTypeName keys
						// instead of the main ones.
						tmp_type.archiveTypeID = String
								.valueOf(HCObject.json_getIntOr999(j_obj,
										"ArchivesSubTypeID"));
						tmp_type.archiveTypeName = (String) HCObject.json_getObjectOrNull(
								j_obj, "ArchivesSubTypeName");
						tm_list.add(tmp_type);
					} catch (Exception e) {

					}
				}
				// Cached under the main item the request was made for; it is shown only if that
				// item is still the current one.
				try {
					m_sub_maps.put(m_sub_request_main.archiveTypeID, tm_list);
				} catch (Exception e) {

				}
				// The loading view is hidden even when the reply belongs to a main item that is no
				// longer selected.
				loadingView.hide();
				if (m_sub_request_main == m_current_main) {
					setSubListViewItems(tm_list);
				}
			} else {
				loadingView.showMessageInfo(respone.resultMessage);
			}
		} else {
			// A reply from an engine that is neither the current main engine nor the current sub
			// engine still shows its result message.
			loadingView.showMessageInfo(respone.resultMessage);
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

	@Override
	public void onReload() {
		// Case 1 re-requests sub-items for m_current_main, the main item selected at the time of
		// the reload.
		switch (m_try_type) {
		case 0:
			getItemsList();
			break;
		case 1:
			getSubItemsList(m_current_main);
			break;
		default:
			break;
		}
	}
}
