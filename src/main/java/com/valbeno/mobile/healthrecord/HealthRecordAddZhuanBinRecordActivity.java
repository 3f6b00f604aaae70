/*
 * Shows the screen for adding a special-disease record and, on creation, fetches the archive
 * classes for type "4" from the health-record web service. onCreate sets up the title bar and
 * loading view, then calls getZhuanBinList, which starts an HCRemoteEngine with this activity as
 * its listener. The reply arrives in onHCHCRemoteEngineOK, which turns the "result" array into
 * HealthRecordArchiveType entries and then either hides the loading view or shows a message in it.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.os.Bundle;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCObject;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthRecordAddZhuanBinRecordActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener,HCLoadingView.HCLoadingViewListener,HCRemoteEngine.HCRemoteEngineListener  {
	private HCNavigationTitleView titleView = null;
	private HCRemoteEngine remoteEngine = null;
	private HCLoadingView loadingV = null;
	/**
	 * Set only from a successful reply with at least one parsed entry, so it stays null until
	 * then.
	 */
	private List<HealthRecordArchiveType> m_item_list = null;
	/**
	 * Cancels and drops any running engine before starting a new one, so a late reply from the old
	 * request fails the identity check in onHCHCRemoteEngineOK.
	 */
	private void getZhuanBinList()
	{
		if( remoteEngine != null )
		{
			remoteEngine.cancel();
			remoteEngine  = null;
		}
		
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("ArchivesTypeID", "4");
		req_param.addKeyValue("Man", 0);
		HCResponseParser parser = new HCResponseParser();
		remoteEngine = new HCRemoteEngine(this.getApplicationContext() , "JKDA_ArchivesClassList", req_param, this, parser);
		remoteEngine.setInterfaceURL(HealthRecordConstant.WEB_SERVICE_URL);
		remoteEngine.excute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_add_zhunbing_record_activity_layout);
		titleView = (HCNavigationTitleView)this.findViewById(R.id.hr_navigator_bar);
		titleView.setTitle("添加专病档案");
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 0);
		titleView.showLeftButton(true);
		titleView.showRightButton(false);
		titleView.registerNavigationTitleListener(this);
		
		loadingV = (HCLoadingView)this.findViewById(R.id.sqa_loading_status);
		loadingV.show();
		titleView.showProgress(true);
		loadingV.showLoadingStatus();
		this.getZhuanBinList();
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
		
	}

	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		// Replies from any engine other than the current one are dropped.
		if( in_engine  == remoteEngine )
		{
			// Only code "0" counts as success; any other code shows the server's resultMessage in
			// the loading view.
			if( respone.code.equalsIgnoreCase("0") )
			{
				JSONArray j_array = (JSONArray)(respone.optKeyValues.get("result")) ;
				int count = j_array.length();
				List<HealthRecordArchiveType> tm_list = new ArrayList<HealthRecordArchiveType>();
				for(int idx = 0; idx <count;idx++)
				{
					try
					{
						JSONObject j_obj = (JSONObject)(j_array.get(idx));
						HealthRecordArchiveType tmp_type = new HealthRecordArchiveType();
						// The ID arrives as an int and is stored as its decimal text, so 4 becomes
						// "4".
						tmp_type.archiveTypeID = String.valueOf(HCObject.json_getIntOr999(j_obj, "ArchivesTypeID"));
						tmp_type.archiveTypeName = (String)HCObject.json_getObjectOrNull(j_obj, "ArchivesTypeName");
						tm_list.add(tmp_type);					
					}
					catch(Exception ex)
					{
						
					}
				}
				// An empty array, or one whose elements were all skipped, is reported as a message
				// instead of being stored.
				if(tm_list.size() > 0 )
				{
					loadingV.hide();
					m_item_list = tm_list;
				}
				else
				{
					titleView.showProgress(false);
					loadingV.showMessageInfo("此项暂时还未能操作");
				}
			}
			else
			{
				String resultMessage = respone.resultMessage;
				titleView.showProgress(false);
				loadingV.showMessageInfo(resultMessage);
			}
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}
	@Override
	public void onReload() {
		
	}
}
