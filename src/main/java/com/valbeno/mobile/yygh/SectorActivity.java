/*
 * Loads and lists the departments of one hospital, whose id and name arrive in the launching
 * intent. onCreate posts a GET message to a handler on the UI thread. Handling GET starts a worker
 * thread that queries the remote engine and posts back OK or FAIL with its result list. On OK the
 * shared list is replaced, turned into display names and bound to the list view through a new
 * adapter, and an empty result shows a dialog that closes the screen. Tapping a row opens the
 * doctor screen for that department, passing on both the department and the hospital.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectorActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		AbsListView.OnScrollListener,
		HCNavigationTitleView.HCNavigationTitleViewListener,
		HCLoadingView.HCLoadingViewListener {

	/**
	 * This handler is created by a field initialiser while the activity is constructed, so it
	 * binds to the UI thread's looper. Every event, including those the worker posts, is therefore
	 * handled on the UI thread.
	 */
	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}

	/**
	 * Fills its own department list off the UI thread, then posts it with success or failure to
	 * the handler.
	 */
	private class SectorGetThread extends Thread {
		private String m_hospitalCode = "";

		public SectorGetThread(String in_hospitalCode) {
			m_hospitalCode = in_hospitalCode;
		}

		@Override
		public void run() {
			try {
				// Fills a list of its own; the shared list is only replaced on the UI thread
				// when the OK message is handled.
				List<CodeStringPair> list = new ArrayList<CodeStringPair>();
				// A return of 0 is reported as OK. Any other value is sent as FAIL, and the
				// message still carries the list.
				int ret = ValbeNoRemoteEngine.getSectionList(m_hospitalCode,
						list);
				// Send message to display

				Message msg = m_handler.obtainMessage();
				msg.obj = list;
				if (ret == 0){
					msg.what = DATA_EVT_SECTOR_OK;

				}else{
					msg.what = DATA_EVT_SECTOR_FAIL;
				}
				m_handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// data get handler

	private DataGetEventHandler m_handler = new DataGetEventHandler();

	/**
	 * These are the handler's message codes: GET starts a load, while OK and FAIL report the
	 * worker's result.
	 */
	private final int DATA_EVT_SECTOR_GET = 0;

	private final int DATA_EVT_SECTOR_OK = 1;

	private final int DATA_EVT_SECTOR_FAIL = 2;

	// reserve_sector_navigator_bar
	private HCNavigationTitleView navigation_bar = null;
	private TextView tvTitle;

	private ProgressDialog m_dialog = null;

	private SimpleAdapter m_SectorAdapter = null;

	private SectorGetThread m_sector_thread = null;

	/**
	 * Holds the last successfully loaded departments. Row positions in the list view index into
	 * this list, so it must stay in step with the adapter data.
	 */
	private List<CodeStringPair> m_orgin_section_list = new ArrayList<CodeStringPair>();

	private String m_hospitalID = "";

	private String m_hospitalName = "";

	private int m_page_index = 0;

	private ListView m_lv_sector = null;
	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;

	private void dismissDialog() {
		if (m_dialog.isShowing())
			m_dialog.dismiss();
	}

	/**
	 * Runs on the UI thread, called either by the handler or directly by the reload button. Every
	 * event first shows the loading status. OK then hides the loading view, and FAIL switches it
	 * to the network message.
	 */
	void HandleDataEvent(Message in_msg) {
		loading_v.show();
		loading_v.showLoadingStatus();

		switch (in_msg.what) {
		case DATA_EVT_SECTOR_GET:
			loading_v.show();
			loading_v.showLoadingStatus();
			secPro.setVisibility(View.VISIBLE);

			// A new thread is started on every GET, even if one is still running; each fills its
			// own list.
			m_sector_thread = new SectorGetThread(m_hospitalID);
			m_sector_thread.start();
			break;
		case DATA_EVT_SECTOR_OK:
			loading_v.hide();
			secPro.setVisibility(View.INVISIBLE);
			m_sector_thread = null;
			// The list is refilled in place. getSectionList keeps its order, so two pairs with
			// strings "X" and "Y" become rows "X" and "Y" at positions 0 and 1, and those
			// positions are the same indices onItemClick reads here.
			m_orgin_section_list.clear();
			m_orgin_section_list.addAll((List<CodeStringPair>) in_msg.obj);
			fillSpinnerAdapter(m_SectorAdapter, getSectionList(m_orgin_section_list));
			m_SectorAdapter.notifyDataSetChanged();
			// 设置ListView可用
			m_lv_sector.setEnabled(true);
			m_page_index++;
			// 科室列表为空
			if (m_orgin_section_list.isEmpty()) {
				// An empty result still counts as OK. The dialog's only button finishes the
				// activity.
				new AlertDialog.Builder(SectorActivity.this)
						.setMessage("此医院尚未提供预约科室和专家......")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).show();
			}
			break;
		case DATA_EVT_SECTOR_FAIL:
			loading_v.show();
			loading_v.showNetworkInfo();
			secPro.setVisibility(View.INVISIBLE);
			m_sector_thread = null;
			break;
		default:
			break;
		}
	}

	// main_load_progressbar
	private ProgressBar secPro;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("SectorActivity[begin]");

		Intent data = getIntent();
		// The launching intent must carry extras with these two keys, because getExtras returns
		// null when there are none.
		m_hospitalID = data.getExtras().getString("hospital_id");
		m_hospitalName = data.getExtras().getString("hospital_name");

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.reserve_sector);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar
				.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,
						45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);

		// set hospital name in the title
		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText(m_hospitalName);

		loading_v = (HCLoadingView) findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);

		secPro = (ProgressBar) findViewById(R.id.main_load_progressbar);
		reload_button = (ImageButton) findViewById(R.id.reload_button);
		// Unlike onCreate, the reload button calls HandleDataEvent directly instead of posting.
		// The loading status appears and the new thread starts within the click itself.
		reload_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = m_handler.obtainMessage();

				Bundle bd = new Bundle();
				bd.putString("hospital", m_hospitalID);
				msg.setData(bd);
				msg.what = DATA_EVT_SECTOR_GET;
				HandleDataEvent(msg);

			}
		});

		m_ArrayList = new ArrayList<HashMap<String, Object>>();

		m_lv_sector = (ListView) findViewById(R.id.lvsector);
		m_lv_sector.setOnItemClickListener(this);
		m_lv_sector.setOnScrollListener(this);

		// Posting instead of calling directly delays the first load until onCreate has returned.
		Message msg = m_handler.obtainMessage();
		Bundle bd = new Bundle();
		bd.putString("hospital", m_hospitalID);
		msg.setData(bd);
		msg.what = DATA_EVT_SECTOR_GET;
		m_handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending events so none is handled after the activity is destroyed.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SectorActivity[end]");
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The empty check ignores taps while no departments are loaded. arg2 is the row position,
		// which indexes m_orgin_section_list because the rows are built from it in the same order.
		if (!m_orgin_section_list.isEmpty()) {
			String strSectionID = m_orgin_section_list.get(arg2).getID();
			String strSectionName = m_orgin_section_list.get(arg2).getString();
			Intent it = new Intent(SectorActivity.this, DoctorActivity.class);
			Bundle bd = new Bundle();
			bd.putString("section_id", strSectionID);
			bd.putString("section_name", strSectionName);
			bd.putString("hospital_id", m_hospitalID);
			bd.putString("hospital_name", m_hospitalName);
			it.putExtras(bd);
			startActivity(it);
		}
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return;
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private ArrayList<HashMap<String, Object>> m_ArrayList;

	/**
	 * Builds one map per name, holding a fixed icon and the name under keys the adapter maps to
	 * the row's icon and text views. It then sets a fresh adapter on the list view and gives it
	 * focus. A null list only clears m_ArrayList and leaves the current adapter in place.
	 */
	private void fillSpinnerAdapter(SimpleAdapter in_adapter,
			List<String> in_list) {

		m_ArrayList.clear();
		if (m_SectorAdapter != null) {
			m_SectorAdapter.notifyDataSetChanged();
		}

		if (in_list != null) {
			int count = in_list.size();
			for (int index = 0; index < count; index++) {
				String tmp = in_list.get(index);
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1.put("icon", R.drawable.reserve_list);
				map1.put("name", tmp);
				m_ArrayList.add(map1);
			}
			m_SectorAdapter = new SimpleAdapter(this, m_ArrayList,
					R.layout.reserve_icon, new String[] { "icon", "name" },
					new int[] { R.id.icon, R.id.text1 });

			m_lv_sector.setAdapter(m_SectorAdapter);

			m_lv_sector.requestFocus();
		}
	}

	/**
	 * Maps each pair to its display string, keeping the order. A null or empty input gives an
	 * empty list, never null.
	 */
	private List<String> getSectionList(
			List<CodeStringPair> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();

		if (in_orgin_list != null) {
			int count = in_orgin_list.size();
			if (count != 0) {
				for (int idx = 0; idx < count; idx++) {
					CodeStringPair hospital = in_orgin_list.get(idx);
					tmp_list.add(hospital.getString());
				}
			}
		}
		return tmp_list;
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The back button closes this screen and returns to the one that launched it.
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}

	@Override
	public void onReload() {

	}

}
