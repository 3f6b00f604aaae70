/*
 * Screen for adding a basic health record that, on creation, fetches the archive class list for
 * archive type 1 from the remote service and keeps the parsed entries. getItemsList starts the
 * request, and the result comes back through the HCRemoteEngine listener callbacks, which update
 * the title bar progress and the loading view. A failed or empty fetch leaves the loading view
 * showing network or message info. Its reload callback runs onReload, which starts the same
 * request again.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.os.Bundle;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 健康档案录入页面的基本信息界面
 * */
public class HealthRecordAddBasicRecordActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener,
		HCRemoteEngine.HCRemoteEngineListener {
	private HCRemoteEngine engine = null;
	private HCLoadingView loadingView = null;
	private HCNavigationTitleView titleView = null;

	private List<HealthRecordArchiveType> m_item_list = null;

	/**
	 * Cancels any request still in flight, so only the newest engine's reply passes the identity
	 * check in onHCHCRemoteEngineOK.
	 */
	private void getItemsList() {
		if (engine != null) {
			engine.cancel();
			engine = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("ArchivesTypeID", "1");
		HCResponseParser parser = new HCResponseParser();
		engine = new HCRemoteEngine(getApplicationContext(),
				"JKDA_ArchivesClassList", req_param,
				this, parser);
		engine.setInterfaceURL("http://json.service.example/HealthTalks2/services/App.ashx");
		engine.excute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_add_basic_record_activity_layout);
		titleView = (HCNavigationTitleView) findViewById(R.id.hr_navigator_bar);
		titleView.registerNavigationTitleListener(this);
		loadingView = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loadingView.registerReloadListener(this);
		titleView.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 0);
		titleView.setTitle("添加基本档案");
		loadingView.hide();
		loadingView.show();
		loadingView.showLoadingStatus();
		titleView.showProgress(true);
		getItemsList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		titleView.showProgress(false);
		loadingView.showNetworkInfo();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		// Replies from an engine other than the current one are ignored. A code of "0" means
		// success; each "result" array entry is parsed by initFromJSONObject and any entry that
		// throws is dropped, so a three-entry array with one bad entry yields a two-item list.
		if (in_engine == engine) {
			titleView.showProgress(false);
			if (respone.code.equalsIgnoreCase("0")) {
				List<HealthRecordArchiveType> tmp_list = new ArrayList<HealthRecordArchiveType>();
				JSONArray j_array = (JSONArray) respone.optKeyValues
						.get("result");
				int count = j_array.length();
				for (int idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj = (JSONObject) j_array.get(idx);
						HealthRecordArchiveType tmp_type = new HealthRecordArchiveType();
						tmp_type.initFromJSONObject(j_obj);
						tmp_list.add(tmp_type);
					} catch (Exception e) {

					}
				}
				// An empty list, whether the array was empty or every entry failed, keeps the
				// loading view up with a message instead of hiding it.
				if (tmp_list.size() > 0) {
					loadingView.hide();
					m_item_list = tmp_list;
				} else {
					loadingView.showMessageInfo("此项暂时还不能进行操作");
				}
			} else {
				loadingView.showMessageInfo(respone.resultMessage);
			}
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
		// Puts the screen back into its loading state before repeating the same request.
		loadingView.showLoadingStatus();
		titleView.showProgress(true);
		getItemsList();
	}
}
