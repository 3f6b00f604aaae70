/*
 * Sets up the screen that lists registration orders. onCreate inflates its layout, gives the
 * navigation bar a back-style left button, registers this activity for the bar's callbacks and
 * sets a fixed title. No order data is loaded here. onDestroy hands the activity to the resource
 * manager for cleanup and logs memory use.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class ReserveOrderListActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	// reserve_sector_navigator_bar
	private HCNavigationTitleView navigation_bar = null;
	private TextView tvTitle;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This log is paired with the "[end]" log in onDestroy, so memory can be compared at the
		// start and end of the activity's life.
		SQAObject.debugMemoryInfo("ReserveOrderListActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reserve_order_list);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar
				.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,
						45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);

		// set the page title
		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("预约挂号订单");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("ReserveOrderListActivity[end]");
	}

	@Override
	public void onTitleLeftButtonClick() {
		
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}

	@Override
	public void onReload() {
		
	}

}
