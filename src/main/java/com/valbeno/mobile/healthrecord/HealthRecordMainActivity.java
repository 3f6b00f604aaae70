/*
 * Shows the signed-in user's health-record archive categories. onCreate wires up the title bar,
 * the loading overlay and the category container. If ValbeNoApplication.mAccountInfo holds an
 * account, it starts a remote request for the main archive types through the single HCRemoteEngine
 * kept in engine_for_main_item. On success the "result" JSON array is parsed into
 * HealthRecordArchiveType items for the container; on failure the message is shown in the loading
 * overlay, whose reload callback repeats the request. The container's add button opens an archive
 * list screen for a result, and the returned "selected" name decides which add-record activity
 * starts.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.healthrecord.widget.HealthRecordArchiveTypesContainerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthRecordMainActivity extends Activity 
	implements HCNavigationTitleView.HCNavigationTitleViewListener, HCRemoteEngine.HCRemoteEngineListener
	, HealthRecordArchiveTypesContainerView.HealthRecordArchiveTypesContainerViewListener, HCLoadingView.HCLoadingViewListener{

	private HCNavigationTitleView title_view = null;
	private HCLoadingView loading_view = null;
	/**
	 * The only request in flight. It is replaced by each new request and cancelled in onDestroy,
	 * and the OK callback ignores any engine that is not this one.
	 */
	private HCRemoteEngine engine_for_main_item = null;
	
	private String user_id = null;
	
	/**
	 * Request code that pairs startActivityForResult in onAddButtonClick with the check in
	 * onActivityResult.
	 */
	final  int REQ_MAIN_CLASS_TYPE = 1000;
	
	/**
	 * Cancels any earlier request first, so at most one is outstanding and a late reply from an
	 * old engine fails the identity check in onHCHCRemoteEngineOK. Results come back through this
	 * activity's HCRemoteEngineListener callbacks.
	 */
	private void getMainRecordTypeForUser(final String in_userID)
	{
		if(engine_for_main_item != null)
		{
			engine_for_main_item.cancel();
			engine_for_main_item = null;
		}
		HCRequestParam param = new HCRequestParam();
		param.userId = in_userID;
		HCResponseParser parser = new HCResponseParser();
		// The second argument names the remote operation, and this activity is passed as the
		// listener for the engine's callbacks.
		engine_for_main_item = new HCRemoteEngine(this, "JKDA_ArchivesMain", param, this, parser);
		engine_for_main_item.setInterfaceURL("https://json.records-api.example/services/App.ashx");
		engine_for_main_item.excute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_main_activity_layout);
		title_view = (HCNavigationTitleView) findViewById(R.id.hr_navigator_bar);
		title_view.registerNavigationTitleListener(this);
		title_view.setTitle("健康档案");
		title_view.setLeftButtonParams(null, R.drawable.main_navigation_home_bg
				, 45);
		title_view.showLeftButton(true);
		
		loading_view = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loading_view.hide();
		loading_view.registerReloadListener(this);
		
		home_main_container = (HealthRecordArchiveTypesContainerView) findViewById(R.id.user_home_container);
		home_main_container.setClipChildren(true);
		home_main_container.setLeftButtonTitle("主用户档案");
		home_main_container.registerListener(this);
		
		// Without an account no request is made and the overlay stays up with a login prompt.
		// onReload also does nothing until an account exists.
		if(ValbeNoApplication.mAccountInfo == null)
		{
			loading_view.show();
			loading_view.showMessageInfo("用户还没有登陆，请先进入到个人中心，进行用户登陆");
		}else
		{
			title_view.showProgress(true);
			loading_view.show();
			loading_view.showLoadingStatus();
			
			int tmp_user_id = ValbeNoApplication.mAccountInfo.mUserID;
			// The numeric id is sent as text in param.userId; for example, user 42 becomes "42".
			user_id = String.valueOf(tmp_user_id);
			if(user_id != null && user_id.length() > 0)
			{
				getMainRecordTypeForUser(user_id);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending request so that no callback touches this activity's views after it
		// is destroyed.
		if(engine_for_main_item != null)
		{
			engine_for_main_item.cancel();
			engine_for_main_item = null;
		}
		
		HCResourceMngr.clearnResource(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the list screen is acted on. A name that matches none of the four
		// category strings starts nothing.
		if(requestCode == REQ_MAIN_CLASS_TYPE && resultCode == Activity.RESULT_OK)
		{
			String str_class = data.getStringExtra("selected");
			if(str_class.equalsIgnoreCase("基本档案"))
			{
				Intent it = new Intent(this, HealthRecordAddBasicRecordActivity.class);
				startActivity(it);
			}else if(str_class.equalsIgnoreCase("就医档案"))
			{
				Intent it = new Intent(this, HealthRecordAddJiuYiRecordActivity.class);
				startActivity(it);
			}else if(str_class.equalsIgnoreCase("体检档案"))
			{
				Intent it = new Intent(this,HealthRecordAddTiJieRecordActivity.class);
				startActivity(it);
			}else if(str_class.equalsIgnoreCase("专病档案"))
			{
				Intent it = new Intent(this,HealthRecordAddZhuanBinRecordActivity.class);
				startActivity(it);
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
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {

	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		int err_code = error.error_code;
		String str_msg = error.error_message;
		title_view.showProgress(false);
		// The progress indicator stops in both branches. Error code 0 also shows the network info
		// state; any other code shows only the message.
		if(err_code == 0)
		{
			loading_view.showMessageInfo(str_msg);
			loading_view.showNetworkInfo();
		}else
		{
			loading_view.showMessageInfo(str_msg);
		}
	}
	
	private HealthRecordArchiveTypesContainerView home_main_container = null;
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		title_view.showProgress(false);
		// Identity comparison, so replies from a cancelled, replaced engine are dropped.
		if(in_engine == engine_for_main_item)
		{
			// The code "0" means success. Any other code leaves the overlay visible with the
			// server's resultMessage.
			if(respone.code.equalsIgnoreCase("0"))
			{
				JSONArray j_array = (JSONArray) (respone.optKeyValues.get("result"));
				int count = j_array.length();
				List<HealthRecordArchiveType> tmp_list = new ArrayList<HealthRecordArchiveType>();
				for(int idx = 0;idx < count;++idx)
				{
					// Each element is parsed on its own, so an element that fails to cast or
					// initialise is skipped and the rest are still shown; for example, three
					// entries with one bad entry give two items.
					try{
						JSONObject j_obj = (JSONObject)j_array.get(idx);
						HealthRecordArchiveType archive_type = new HealthRecordArchiveType();
						archive_type.initFromJSONObject(j_obj);
						tmp_list.add(archive_type);
					}catch(Exception e)
					{
						
					}
				}
				// An empty result leaves the container's previous items in place, but the overlay
				// is still hidden.
				if(tmp_list.size() > 0)
				{
					home_main_container.setItems(tmp_list);
				}
				loading_view.hide();
			}else
			{
				loading_view.showMessageInfo(respone.resultMessage);
			}
		}
	}
	@Override
	public void onAddButtonClick(HealthRecordArchiveTypesContainerView in_itemV) {
		if(in_itemV == home_main_container)
		{
			Log.d("PPP","onAddButtonClick");
			Intent it = new Intent(this,HealthRecordArchiveListActivity.class);
			startActivityForResult(it, REQ_MAIN_CLASS_TYPE);
		}
	}
	@Override
	public void OnSubItemClick(HealthRecordArchiveTypesContainerView in_itemV,
			int subIndex) {
		if(in_itemV == home_main_container)
		{
			// subIndex is a position in the container's current item list.
			List<HealthRecordArchiveType> tmp_list = in_itemV.getItems();
			Log.d("PPP",tmp_list.get(subIndex).archiveTypeName);
		}
	}
	@Override
	public void onReload() {
		if(ValbeNoApplication.mAccountInfo != null)
		{
			title_view.showProgress(true);
			loading_view.show();
			loading_view.showLoadingStatus();
			int tmp_user_id = ValbeNoApplication.mAccountInfo.mUserID;
			user_id = String.valueOf(tmp_user_id);
			if(user_id != null && user_id.length() > 0)
			{
				getMainRecordTypeForUser(user_id);
			}
		}
	}
}
