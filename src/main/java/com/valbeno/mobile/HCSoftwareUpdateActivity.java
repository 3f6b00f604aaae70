/*
 * Starts a background download of the update package as soon as this screen is created, and never
 * waits for user input. If the SD card is usable, it starts UpdateService with the saved download
 * URL in the "url" extra; otherwise it shows a short toast. Either way it finishes at once, and on
 * destroy it drops its application reference and releases its resources.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.service.UpdateService;
import com.valbeno.mobile.util.HCUtil;

public class HCSoftwareUpdateActivity extends Activity
{
	private Button btnUpdate;
	private Button btnCancel;
	private CheckBox cbNoTipAgain;
	private TextView tvUpdateDesc;
	
	private ValbeNoApplication app = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valbeno_version_check_activity);
        app = (ValbeNoApplication)getApplication();
        
        if (HCUtil.IsCanUseSdCard())
        {
        	Intent it = new Intent(HCSoftwareUpdateActivity.this, UpdateService.class);
        	it.putExtra("url", app.getStringValue(ValbeNoApplication.APK_DOWNLOAD_URL));
        	startService(it);
        }
        else
        {
        	Toast.makeText(this, getString(R.string.main_software_update_no_sdcard), Toast.LENGTH_SHORT).show();
        }
        
        // Runs on both branches, so the activity closes right after creation while the service or
        // the toast carries on.
        finish();
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		app = null;
    	HCResourceMngr.clearnResource(this);
	}
}
