/*
 * Shows a titled list of strings and returns the one the user taps. The caller passes a JSON array
 * string under "select_values" and a title under "title". A tap puts the chosen string under
 * "select" and finishes with RESULT_OK. The left title button finishes without setting a result.
 * The right button empties the list and returns to MainActivity.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class SQACommonSelectActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener {
	
	private ListView common_list_view = null;
	private ArrayAdapter<String> list_adapter = null;
	/**
	 * Backing list for list_adapter. The adapter is built over this same list object, so a tap
	 * position indexes it directly.
	 */
	private ArrayList<String> list_value = new ArrayList<String>();
	private HCNavigationTitleView navigation_title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bd = null;
        SQAObject.debugMemoryInfo("SQACommonSelectActivity[begin]");
        
        this.setContentView(R.layout.sqa_common_select_activity);
        this.common_list_view = (ListView) this.findViewById(R.id.sqa_common_list);
        this.common_list_view.setOnItemClickListener(this.common_item_click_listener);
        this.navigation_title = (HCNavigationTitleView) this.findViewById(R.id.sqa_navigator_bar);
		// Both title buttons get a background drawable and the value 45. Registering this activity
		// routes their clicks to the two title callbacks below.
		this.navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		this.navigation_title.setRightButtonParams(null, R.drawable.main_navigation_home_bg, 45);
		this.navigation_title.registerNavigationTitleListener(this);
		this.navigation_title.showLeftButton(true);

        View container = this.findViewById(R.id.sqa_container);
		// If the background bitmap cannot be read, the exception is swallowed and the container
		// keeps its layout background.
		try {
			Bitmap bm = SQAObject.readBitMap(this, R.drawable.jkzc_main_bg);
			BitmapDrawable bmpDraw = new BitmapDrawable(bm);
			container.setBackgroundDrawable(bmpDraw);
		} catch (Exception ex) {
			
		}
        
		if (this.getIntent() != null) {
			bd = this.getIntent().getExtras();
		}
        
        if (bd != null) {
        	String json = bd.getString("select_values");
			try {
				JSONArray j_array = new JSONArray(json);
				// A null, malformed or empty JSON string leaves list_value empty, so the screen
				// shows an empty list with no error.
				if (j_array != null && j_array.length() > 0) {
					for (int idx = 0; idx < j_array.length(); idx++) {
						String str_val = j_array.getString(idx);
						this.list_value.add(str_val);
					}
				}
			} catch (Exception e) {
				
			}
        	
        	try {
        		// The title is optional. A failure while reading or setting it is ignored.
        		String title = bd.getString("title");
        		this.navigation_title.setTitle(title);
        	} catch (Exception ex) {}
        }
        
        // Each row is inflated from sqa_symptom_list_item, and the string is shown in its
        // sqa_sympto_txt_item text view.
        this.list_adapter = new ArrayAdapter<String>(this, R.layout.sqa_symptom_list_item, 
        		R.id.sqa_sympto_txt_item, this.list_value);
        this.common_list_view.setAdapter(this.list_adapter);
        this.list_adapter.notifyDataSetChanged();
        
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	HCResourceMngr.clearnResource(this);
    	SQAObject.debugMemoryInfo("SQACommonSelectActivity[end]");
    }
    
	private AdapterView.OnItemClickListener common_item_click_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Read the selected string first, because the list and adapter are cleared and nulled
			// before the activity finishes.
			String str_select = SQACommonSelectActivity.this.list_value.get(position);
			Bundle bundle = new Bundle();
			
			bundle.putString("select", str_select);
			
			Intent it = new Intent();
			it.putExtras(bundle);
			SQACommonSelectActivity.this.list_value.clear();
			SQACommonSelectActivity.this.list_value = null;
			SQACommonSelectActivity.this.list_adapter.clear();
			SQACommonSelectActivity.this.list_adapter = null;
			
			SQACommonSelectActivity.this.setResult(RESULT_OK, it);
			SQACommonSelectActivity.this.finish();
		}
		
	};
	
	private void homeAction() {
		Intent it = new Intent(this, MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP hands
		// the intent to that instance instead of creating a new one.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(it);
		this.finish();
	}

	@Override
	public void onTitleLeftButtonClick() {
		// No setResult is called here, so a caller waiting on startActivityForResult receives
		// RESULT_CANCELED.
		this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		this.list_value.clear();
		this.list_value = null;
		this.list_adapter.clear();
		this.list_adapter = null;
		this.homeAction();
	}
	
}
