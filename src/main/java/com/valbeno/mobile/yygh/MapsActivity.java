/*
 * Shows a map image for one hospital in a WebView and lets the zoom buttons step through levels 1
 * to 10. The hospital name comes from the launching intent, and iSize holds the current level. The
 * image address is built from the name, the scaled screen size and that level, and each zoom click
 * that changes the level rebuilds the address and reloads the view.
 */
package com.valbeno.mobile.yygh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomControls;

import com.valbeno.mobile.R;

public class MapsActivity extends Activity {
	private ZoomControls zoomControls;
	DisplayMetrics dm =null;
	WebView m_webView = null;
	String szUrl = "";
	int iSize = 1;
	int m_screen_width = 320;
	int m_screen_height = 480;
	private String m_hospitalName = "";
	
	static long size = 12;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_maps);
		setTitle("ZoomControls");
		zoomControls = (ZoomControls) findViewById(R.id.zoomcontrols);
		m_webView = (WebView) findViewById(R.id.MapsView);
		
		Intent data = getIntent();
		// The launching intent must carry extras; without them getExtras() returns null and this
		// line throws.
		m_hospitalName = data.getExtras().getString("hospital_name");
		setTitle(m_hospitalName);
		
		android.content.res.Resources resources = getBaseContext().getResources();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel counts are multiplied by density, so a 480 by 800 screen at density 1.5 gives 720
        // and 1200, and at level 1 the file name ends in _720w_1200h_1z.jpg.
        m_screen_width = Math.round(dm.widthPixels * dm.density);
        m_screen_height = Math.round(dm.heightPixels * dm.density);
        
        szUrl = "http://map.hospital-maps.example/HospitalPic/" + m_hospitalName + "_" + m_screen_width + "w_" + m_screen_height + "h_" + iSize + "z.jpg";
        m_webView.loadUrl(szUrl);

		zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (iSize < 10) {
					iSize++;
					szUrl = "http://map.hospital-maps.example/HospitalPic/" + m_hospitalName + "_" + m_screen_width + "w_" + m_screen_height + "h_" + iSize + "z.jpg";
					m_webView.loadUrl(szUrl);
				}
			}
		});

		zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (iSize > 1) {
					iSize--;
					szUrl = "http://map.hospital-maps.example/HospitalPic/" + m_hospitalName + "_" + m_screen_width + "w_" + m_screen_height + "h_" + iSize + "z.jpg";
					m_webView.loadUrl(szUrl);
				}
			}
		});
	}
}
