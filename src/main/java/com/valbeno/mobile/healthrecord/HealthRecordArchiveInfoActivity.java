/*
 * Holds the activity for one archive type's records, with a helper that requests that type's
 * archive list from the health-record web service and sets this activity as the listener for the
 * reply.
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

public class HealthRecordArchiveInfoActivity extends Activity  implements HCNavigationTitleView.HCNavigationTitleViewListener,HCLoadingView.HCLoadingViewListener,HCRemoteEngine.HCRemoteEngineListener {
	private HCNavigationTitleView titleV = null;
	private HCLoadingView loadingV = null;
	private HCRemoteEngine remoteEngine = null;
	/**
	 * Cancels any engine still running first, so only one request is live and remoteEngine always
	 * names the latest one.
	 */
	private void getArchiveInfo(String in_archiveID)
	{
		if( remoteEngine != null )
		{
			remoteEngine.cancel();
			remoteEngine = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		// The caller's ID is sent as given, as the ArchivesTypeID parameter of the
		// JKDA_ArchivesList call.
		req_param.addKeyValue("ArchivesTypeID", in_archiveID);
		HCResponseParser parser = new HCResponseParser();
		remoteEngine = new HCRemoteEngine(this.getApplicationContext() , "JKDA_ArchivesList", req_param, this, parser);
		remoteEngine.setInterfaceURL(HealthRecordConstant.WEB_SERVICE_URL);
		remoteEngine.excute();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		
	}
	@Override
	public void onReload() {
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
}
