/*
 * Shows a two-level menu of dish categories in an ExpandableListView, filled from the remote
 * SKJ_GetSearchCategory call. onCreate requests the top-level categories for the type passed in
 * the intent, and the reply replaces m_category_list and installs a fresh adapter. Clicking a
 * group of type 2 or 3 fetches its sub-categories once and attaches them to that group. Any other
 * group, or any child, opens YYPCDiancaiFoodListActivity with that entry's type, key and name.
 * Only one request runs at a time, and isChildNode and groupPosition tell the shared callback
 * which level the reply belongs to.
 */
package com.valbeno.mobile.yypc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.RelativeLayout;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCObject;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YYPCDiancaiElistviewActivity extends Activity 
implements  YYPCNavigationTitleView.YYPCNavigationTitleViewListener,
HCLoadingView.HCLoadingViewListener ,
HCRemoteEngine.HCRemoteEngineListener 
{
	private YYPCNavigationTitleView navigation_title = null;

	private RelativeLayout main_bg;
	private HCLoadingView loadingv;
	private ExpandableListView eListview;
	private List<YYPCDiancaiCategoryInfo> m_category_list;
	private HCRemoteEngine diancai_category_engine = null;
	private YYPCDiancaiExpandableAdapter viewAdapter = null;
	
	/**
	 * Set by getDiancaiCategory and read in onHCHCRemoteEngineOK: true means the pending reply
	 * holds sub-categories for the group at groupPosition rather than a new top-level list.
	 */
	private boolean isChildNode = false;
	/**
	 * Index in m_category_list of the group whose sub-categories were last requested; left
	 * unchanged when a top-level request passes index -1.
	 */
	private int groupPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yypc_diancai_elistview_activity);
		
		navigation_title = (YYPCNavigationTitleView)findViewById(R.id.yypc_navigator_bar);
		navigation_title.setLeftButtonParams(null, R.drawable.yypc_icon_navigator_back_bg, 45);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showProgress(true);
		
		main_bg = (RelativeLayout) findViewById(R.id.main_bg);
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.yypc_pc_bg);   
		BitmapDrawable bd = new BitmapDrawable(bm);  
		main_bg.setBackgroundDrawable(bd);
		
		eListview = (ExpandableListView)findViewById(R.id.yypc_diancai_elistview);
		//取消显示ExpanndableListView前面的图标
		eListview.setGroupIndicator(null);
		
		// Defaults to 0 when the intent carries no extras, and the title is then not set here.
		int m_type = 0;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			m_type = bundle.getInt("m_type");
			navigation_title.setTitle(bundle.getString("m_name"));
		}
		// First load: the top-level categories for m_type, with an empty parent value and no group
		// index.
		getDiancaiCategory(m_type, "", false, -1);
		
		eListview.setOnGroupClickListener(new OnGroupClickListener() {
			
			// For a group of type 2 or 3 that is not yet loaded, such as group 4 of type 3, this
			// calls getDiancaiCategory(3, its node value, true, 4), and the reply fills group 4's
			// children. Returning false lets the list expand or collapse the group as usual.
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				//类型为2或3时展开二级列表，否则跳转到菜品列表界面
				if (m_category_list.get(groupPosition).mType == 2 || m_category_list.get(groupPosition).mType == 3)
				{
					//加载二级列表
					if (!m_category_list.get(groupPosition).mLoaded)
					{
						navigation_title.showProgress(true);
						getDiancaiCategory(m_category_list.get(groupPosition).mType, m_category_list.get(groupPosition).mPNodeValue, true, groupPosition);
					}
				}
				else
				{
					Intent intent = new Intent(YYPCDiancaiElistviewActivity.this, YYPCDiancaiFoodListActivity.class);
					Bundle bd = new Bundle();
					bd.putInt("m_type", m_category_list.get(groupPosition).mType);
					bd.putString("m_key", m_category_list.get(groupPosition).mPNodeValue);
					bd.putString("m_name", m_category_list.get(groupPosition).mName);
					intent.putExtras(bd);  
					YYPCDiancaiElistviewActivity.this.startActivity(intent);
					YYPCDiancaiElistviewActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
				
				return false;
			}
		});
		
		eListview.setOnChildClickListener(new OnChildClickListener() {
			
			// Children come from the group's mCategorySecondList, filled by the sub-category
			// reply, so both positions index those lists directly.
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(YYPCDiancaiElistviewActivity.this, YYPCDiancaiFoodListActivity.class);
				Bundle bd = new Bundle();
				bd.putInt("m_type", m_category_list.get(groupPosition).getCategoryS().get(childPosition).mType);
				bd.putString("m_key", m_category_list.get(groupPosition).getCategoryS().get(childPosition).mPNodeValue);
				bd.putString("m_name", m_category_list.get(groupPosition).getCategoryS().get(childPosition).mName);
				intent.putExtras(bd);  
				YYPCDiancaiElistviewActivity.this.startActivity(intent);
				YYPCDiancaiElistviewActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				return false;
			}
	     });
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
	}

	public void onReload() {

	}

	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	public void OnTitleRightButtonClick() {

	}

	public void onTitleCenterClick(View v) {
	}

	/**
	 * Starts a category request of type ctype under parent node_value; isSecond and index record,
	 * for the callback, whether it is a sub-category load and for which group.
	 */
	private void getDiancaiCategory(int ctype, String node_value, boolean isSecond, int index) {

		// Cancelling the running engine keeps one request in flight, so the shared isChildNode and
		// groupPosition match the reply that arrives.
		if (diancai_category_engine != null) {
			diancai_category_engine.cancel();
			diancai_category_engine = null;
		}
		
		isChildNode = isSecond;
		if (index != -1)
			groupPosition = index;
		
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("dType", ctype);// 分类节点类型
		req_param.addKeyValue("dParent", node_value);// 存储分类节点的parent值
		
		HCResponseParser parser = new HCResponseParser();
		diancai_category_engine = new HCRemoteEngine(getApplicationContext(),"SKJ_GetSearchCategory", req_param, this, parser);
		diancai_category_engine.setInterfaceURL("http://api.service.example/App.ashx");
		diancai_category_engine.excute();
	}

	// 以下是HCRemoteEngine 的回调函数
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}

	/**
	 * On failure only the spinner is hidden, and the list keeps whatever it showed.
	 */
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		navigation_title.showProgress(false);
	}

	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		navigation_title.showProgress(false);
		if (!(respone.code.equalsIgnoreCase("0"))) {
			//服务器返回异常值
			return;
		}
			
		JSONArray j_array = null;
		// resultValue holds one JSON object per category, with dValue as the node key, dType as
		// the type and dName as the label.
		j_array = (JSONArray) respone.optKeyValues.get("resultValue");
		int count = j_array.length();
		
		if (isChildNode == true)
		{
			List<YYPCCategoryInfo> tmp_list = new ArrayList<YYPCCategoryInfo>();
			for (int idx = 0; idx < count; idx++) 
			{
				// An element that fails to read or cast is skipped by the empty catch, so the list
				// may be shorter than the array.
				try {
					JSONObject j_obj_sub = null;
					j_obj_sub = (JSONObject) j_array.get(idx);
					YYPCCategoryInfo tmp_category = new YYPCCategoryInfo();
					tmp_category.mPNodeValue = (String)HCObject.json_getObjectOrNull(j_obj_sub, "dValue");
					tmp_category.mType = HCObject.json_getIntOr999(j_obj_sub, "dType");
					// String.valueOf yields the text "null" if the lookup returns null.
					tmp_category.mName = (String)String.valueOf(HCObject.json_getObjectOrNull(j_obj_sub, "dName"));
					tmp_category.mLoaded = false;
					tmp_list.add(tmp_category);
				} catch (Exception e) {
					
				}
			}
			
			// An empty reply leaves mLoaded false, so the next click on this group asks again;
			// otherwise the group keeps these children and later clicks fetch nothing.
			if (tmp_list.size() > 0)
			{
				m_category_list.get(groupPosition).mCategorySecondList = tmp_list;
				m_category_list.get(groupPosition).mLoaded = true;
				viewAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			List<YYPCDiancaiCategoryInfo> tmp_list = new ArrayList<YYPCDiancaiCategoryInfo>();
			for (int idx = 0; idx < count; idx++) 
			{
				try {
					JSONObject j_obj_sub = null;
					j_obj_sub = (JSONObject) j_array.get(idx);
					YYPCDiancaiCategoryInfo tmp_category = new YYPCDiancaiCategoryInfo();
					tmp_category.mPNodeValue = (String)HCObject.json_getObjectOrNull(j_obj_sub, "dValue");
					tmp_category.mType = HCObject.json_getIntOr999(j_obj_sub, "dType");
					tmp_category.mName = (String)String.valueOf(HCObject.json_getObjectOrNull(j_obj_sub, "dName"));
					tmp_category.mLoaded = false;
					tmp_list.add(tmp_category);
				} catch (Exception e) {
					
				}
			}
			
			if (tmp_list.size() > 0)
			{
				// The new list replaces the old one whole and gets a new adapter; an empty reply
				// keeps the previous list on screen.
				m_category_list = tmp_list;
				setElistviewDataP(m_category_list);
			}
		}
	}

	/**
	 * 设置elistview记录
	 * @param CategoryList 要显示的记录
	 */
	private void setElistviewDataP(
			List<YYPCDiancaiCategoryInfo> CategoryList) {
		// Each top-level load gets a new adapter, while sub-category loads reuse viewAdapter and
		// call notifyDataSetChanged.
		viewAdapter = new YYPCDiancaiExpandableAdapter(this, CategoryList);
		eListview.setAdapter(viewAdapter);
	}
}
