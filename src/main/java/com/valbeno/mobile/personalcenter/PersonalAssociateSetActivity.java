/*
 * Associate-settings screen. onCreate sets up the navigation bar and an add button with
 * pressed-state artwork. Both the add handler and list-item clicks launch
 * PersonalAssociateAddActivity; item clicks also pass the chosen entry's id and name in a Bundle.
 * onDestroy releases resources through HCResourceMngr.
 */
package com.valbeno.mobile.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.yygh.CodeStringPair;

import java.util.ArrayList;
import java.util.List;

public class PersonalAssociateSetActivity extends Activity implements 
		AdapterView.OnItemClickListener,
		HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener {

	private HCNavigationTitleView navigation_bar = null;
	private Button btn_add;
	private TextView tvTitle;
	private String m_associateID = "";
	private String m_associateName = "";
	/**
	 * Source for onItemClick, where position indexes this list directly, so its order must match
	 * the list shown.
	 */
	private List<CodeStringPair> m_associate_list = new ArrayList<CodeStringPair>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_associate_set);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.personal_associate_navigator_bar);
		navigation_bar.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);

		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("关联人设置");

		btn_add = (Button) findViewById(R.id.btnadd);
		btn_add.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN and ACTION_UP change the background; other actions leave the
				// current image.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.personal_add_associateperson_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.personal_add_associateperson);
				}
				// Returning false leaves the event unconsumed, so the button's normal click
				// handling still runs.
				return false;
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing happens while the list is empty.
		if (!m_associate_list.isEmpty()) {
			String strAssociateID = m_associate_list.get(position).getID();
			String strAssociateName = m_associate_list.get(position).getString();

			Intent it = new Intent(PersonalAssociateSetActivity.this,
					PersonalAssociateAddActivity.class);

			Bundle bd = new Bundle();
			// Extras use the keys section_id, section_name, hospital_id and hospital_name; the
			// last two carry this activity's m_associateID and m_associateName.
			bd.putString("section_id", strAssociateID);
			bd.putString("section_name", strAssociateName);
			bd.putString("hospital_id", m_associateID);
			bd.putString("hospital_name", m_associateName);

			it.putExtras(bd);
			startActivity(it);
		}
	}

	/**
	 * Opens the add screen with no extras, unlike onItemClick.
	 */
	public void onBtnAddClick(View target) {

		Intent it = new Intent(PersonalAssociateSetActivity.this,
				PersonalAssociateAddActivity.class);
		startActivity(it);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleanup runs after super.onDestroy and before the closing memory log.
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[end]");

	}

	@Override
	public void onReload() {
	}

	@Override
	public void onTitleLeftButtonClick() {
		PersonalAssociateSetActivity.this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}
}
