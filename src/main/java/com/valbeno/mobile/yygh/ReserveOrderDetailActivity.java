/*
 * Sets up an order detail screen. onCreate inflates the layout, gives the navigation bar a
 * back-style left button, registers this activity as its listener and sets a fixed title. It then
 * relabels the two action buttons from the order state text shown in the layout. onDestroy hands
 * the activity to the resource manager and logs memory use, matching the log at the start of
 * onCreate.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class ReserveOrderDetailActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {
	private Button btn_left, btn_right;
	// reserve_sector_navigator_bar
	private HCNavigationTitleView navigation_bar = null;
	private TextView tvTitle,tv_state;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("ReserveOrderDetailActivity[begin]");
		// requestWindowFeature must run before setContentView. The layout supplies its own
		// navigation bar in place of the system title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reserve_order_detail);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar
				.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,
						45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);

		// set the page title
		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("订单详情");
		
		tv_state = (TextView) findViewById(R.id.tv_order_state2);
		btn_left =(Button) findViewById(R.id.btn_docpro);
		btn_right =(Button) findViewById(R.id.btn_cancel);
		
		//根据订单状态设置按钮文字
		String state = tv_state.getText().toString();
		if(state.equals("预约成功")){
			btn_left.setText("再次预约");
			
		}
		else if(state.equals("预约已取消")){
			btn_left.setText("医生介绍");
			btn_right.setText("重新预约");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("ReserveOrderDetailActivity[end]");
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
