/*
 * Shows a fixed list of four archive categories and hands the tapped one back to the calling
 * activity. The tap handler puts the chosen label in the result Intent under "selected", sets
 * RESULT_OK and closes the screen, so the caller reads the choice in its activity-result callback.
 */
package com.valbeno.mobile.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordArchiveListActivity extends Activity implements HCRemoteEngine.HCRemoteEngineListener,HCLoadingView.HCLoadingViewListener ,HCNavigationTitleView.HCNavigationTitleViewListener {
	private HCNavigationTitleView titleView = null;
	private ListView listView = null;
	private ListAdapter list_adapter = null;
	
	
	/**
	 * The order here sets each label's list position, which the switch in the click handler must
	 * follow.
	 */
	private List<String> getArchiveMainClassList()
	{
		ArrayList<String> tmp_list = new ArrayList<String>();
		tmp_list.add("基本档案");
		tmp_list.add("就医档案");
		tmp_list.add("体检档案");
		tmp_list.add("专病档案");
		return tmp_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_archive_class_list_activity_layout);
		titleView = (HCNavigationTitleView)this.findViewById(R.id.hr_navigator_bar);
		listView = (ListView) this.findViewById(R.id.hr_class_list);
		titleView.setLeftButtonParams("", R.drawable.main_navigation_back_bg, 0);
		titleView.showLeftButton(true);
		titleView.showRightButton(false);
		titleView.setTitle("添加档案");
		
		
		// Each row uses hr_general_item_layout and shows the label in its text1 view.
		list_adapter = (ListAdapter)(new ArrayAdapter<String>(this, R.layout.hr_general_item_layout, R.id.text1, this.getArchiveMainClassList()));
		listView.setAdapter(list_adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				// Positions 0 to 3 match the four labels in getArchiveMainClassList; a position
				// outside that range would leave "selected" unset while still returning RESULT_OK.
				switch(position)
				{
				case 0:
					it.putExtra("selected", "基本档案");
					break;
				case 1:
					it.putExtra("selected", "就医档案");
					break;
				case 2:
					it.putExtra("selected", "体检档案");
					break;
				case 3:
					it.putExtra("selected", "专病档案");
					break;
				}
				
				// The result is set before finish so the caller receives it when this screen
				// closes.
				HealthRecordArchiveListActivity.this.setResult(Activity.RESULT_OK, it); 
				HealthRecordArchiveListActivity.this.finish();
			}
		
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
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
	
}
