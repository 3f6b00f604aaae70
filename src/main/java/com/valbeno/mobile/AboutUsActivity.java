/*
 * Shows the about-us screen and sets up its title bar. After onCreate inflates the layout,
 * getTitleView configures the bar and registers this activity as its listener, so the bar's left
 * button leads back through onBackPressed.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class AboutUsActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener{
	private HCNavigationTitleView navigation_title = null;
	@SuppressWarnings("deprecation")
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
		
		
		navigation_title.setTitle(getResources().getString(R.string.title_activity_about_us));
	
		
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,
				45);

		navigation_title.setRightButtonParams(null, R.drawable.hl_icon_to_video_bg, 57);

		navigation_title.registerNavigationTitleListener(this);

		navigation_title.showLeftButton(true);

		navigation_title.showRightButton(false);

		navigation_title.showProgress(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		getTitleView();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_about_us, menu);
		return true;
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The back button behaves like the system back key, which normally finishes this activity.
		this.onBackPressed();
		
	}
}
