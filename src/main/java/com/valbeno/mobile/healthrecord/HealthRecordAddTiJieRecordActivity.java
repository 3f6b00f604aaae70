/*
 * Screen for adding a physical-exam record that, on creation, requests the archive class list for
 * type 3 and keeps the parsed entries. getPhysicExameList starts the request, and
 * onHCHCRemoteEngineOK handles the reply, switching the title bar progress and the loading view to
 * their finished state. The failure and reload callbacks have empty bodies, so once the request
 * starts the screen changes only through onHCHCRemoteEngineOK.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.os.Bundle;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加体检档案的操作界面
 * */

public class HealthRecordAddTiJieRecordActivity extends Activity implements
		HCNavigationTitleView.HCNavigationTitleViewListener,HCLoadingView.HCLoadingViewListener,
		HCRemoteEngine.HCRemoteEngineListener {
	private HCNavigationTitleView titleView = null;
	private HCRemoteEngine remoteEngine = null;
	private HCLoadingView loadingV = null;
	private List<HealthRecordArchiveType> m_item_list = null;

	/**
	 * Cancels any earlier request first, so a reply is handled only if it comes from the engine
	 * stored here.
	 */
	private void getPhysicExameList() {
		if (remoteEngine != null) {
			remoteEngine.cancel();
			remoteEngine = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("ArchivesTypeID", "3");
		HCResponseParser parser = new HCResponseParser();
		remoteEngine = new HCRemoteEngine(getApplicationContext(),
				"JKDA_ArchivesClassList", req_param,
				this, parser);
		remoteEngine.setInterfaceURL(HealthRecordConstant.WEB_SERVICE_URL);
		remoteEngine.excute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_add_physic_examin_record_activity_layout);
		titleView = (HCNavigationTitleView) findViewById(R.id.hr_navigator_bar);
		titleView.registerNavigationTitleListener(this);
		titleView.setTitle("添加体检档案");
		titleView.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 0);
		titleView.showLeftButton(true);
		// Only the back button is shown, and its click finishes the activity.
		titleView.showRightButton(false);
		// The loading view stays in its loading state while the request runs.
		this.loadingV = (HCLoadingView)this.findViewById(R.id.sqa_loading_status);
		titleView.showProgress(true);
		this.loadingV.show();	
		this.loadingV.showLoadingStatus();
		getPhysicExameList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resources for this activity are cleared after the superclass teardown.
		HCResourceMngr.clearnResource(this);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		// Only the current engine's reply is handled; a nonzero code stops the progress and shows
		// a message.
		if (in_engine == remoteEngine) {
			// Each "result" entry becomes an item with its integer ArchivesTypeID stored as a
			// string and ArchivesTypeName as its name; any entry that throws while being read is
			// skipped.
			if (respone.code.equalsIgnoreCase("0")) {
				JSONArray j_array = (JSONArray) respone.optKeyValues
						.get("result");
				int count = j_array.length();
				List<HealthRecordArchiveType> tm_list = new ArrayList<HealthRecordArchiveType>();
				for (int idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj = (JSONObject) j_array.get(idx);
						HealthRecordArchiveType tmp_type = new HealthRecordArchiveType();
						tmp_type.archiveTypeID = String
								.valueOf(HCObject.json_getIntOr999(j_obj,
										"ArchivesTypeID"));
						tmp_type.archiveTypeName = (String) HCObject.json_getObjectOrNull(
								j_obj, "ArchivesTypeName");
						tm_list.add(tmp_type);
					} catch (Exception e) {

					}
				}
				// Items are kept only if at least one entry parsed; an empty result shows the same
				// message as a nonzero code.
				if (tm_list.size() > 0) {
					titleView.showProgress(false);
					loadingV.hide();
					m_item_list = tm_list;
				} else {
					titleView.showProgress(false);
					this.loadingV.showMessageInfo("此项暂时还未能操作");
				}
			} else {
				titleView.showProgress(false);
				this.loadingV.showMessageInfo("此项暂时还未能操作");
			}
		}
	
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
		
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		
	}

	@Override
	public void onReload() {
		
	}
}
