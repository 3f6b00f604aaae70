/*
 * Starts a doctor lookup on a remote engine from the request type and value passed in the
 * launching intent, then handles the engine's callbacks. Type 1 looks doctors up by symptom and
 * type 0 by section. When the doctor-list callback brings a non-empty list, the city names held by
 * the shared doctor hierarchy are JSON-encoded and handed to SQACommonSelectActivity for the user
 * to pick from. Otherwise a short toast is shown.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;

public class SQAAppointStartup extends Activity implements SQARemoteEngineListener {
	
	/**
	 * Request codes for startActivityForResult; only REQ_CODE_CITY is used below, when the city
	 * picker is launched.
	 */
	private final int REQ_CODE_CITY = 0;
	private final int REQ_CODE_HOSPITAL = 1;
	private final int REQ_CODE_SECTION = 2;
	private final int REQ_CODE_DOCTOR = 3;
	
	private String select_city = null;
	private String select_hospital = null;
	private String select_section = null;
	private String select_doctor = null;
	
	private int request_type = -1;
	private String request_value = "";
	private SQARemoteEngine remote_engine = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A launch without extras makes bd null, and getInt then throws, so the catch falls back
        // to -1 and no lookup starts. Bundle.getInt returns 0 for a missing key, so a bundle that
        // lacks "reqest_type" runs the section lookup.
        try {
			Intent it = this.getIntent();
			Bundle bd = it.getExtras();
			this.request_type = bd.getInt("reqest_type");
			this.request_value = bd.getString("request_value");
        } catch (Exception ex) {
        	this.request_type = -1;
        }
        
        if (this.request_type != -1) {
        	switch (this.request_type) {
        	case 1: {
				{
					SQARequestDoctorParam param = new SQARequestDoctorParam();
					param.requestValue = this.request_value;
					// Each branch creates its own engine and registers this activity as its
					// listener before the call, so the results come back to the On/on callbacks
					// below.
					this.remote_engine = new SQARemoteEngine();
					this.remote_engine.listener = this;
					this.remote_engine.getDoctorListBySymptom(param);
				}
			}
        		break;
	        case 0: {
				{
					SQARequestDoctorParam param = new SQARequestDoctorParam();
					param.requestValue = this.request_value;
					this.remote_engine = new SQARemoteEngine();
					this.remote_engine.listener = this;
					this.remote_engine.getDoctorListBySection(param);
				}
			}
        		break;
        	}
        }
        
    }

	@Override
	public void onGetSymptomListOK(
			SQAResponseGetSymptomListResult result) {
		
	}

	@Override
	public void onGetSymptomListFalied(SQAError error) {
		
	}

	@Override
	public void onGetGuideOK(SQAResponseGetSymptomDetailResult result) {
		
	}

	@Override
	public void onGetGuideFalied(SQAError error) {

	}

	@Override
	public void OnGetDoctorListOK(SQAResponseGetDoctorResult result) {
		
		// A null or empty doctor list skips the picker and only shows the toast.
		if (result.doctorList != null && result.doctorList.size() > 0) {
			SQADoctorHierarchical tmp_herar = SQADoctorHierarchical.getSingleton();
			List<String> city_list = tmp_herar.getAllCity();
			
			// The city list becomes a JSON array string such as ["A","B"], which the picker parses
			// back into a list.
			JSONArray j_array = new JSONArray(city_list);
			String str_json = j_array.toString();
			
			Intent it = new Intent(this, SQACommonSelectActivity.class);
			Bundle bd = new Bundle();
			bd.putString("select_values", str_json);
			bd.putString("title", "选择城市");
			
			it.putExtras(bd);
			this.startActivityForResult(it, this.REQ_CODE_CITY);
		} else {
			Toast.makeText(this, "没有找到相关医生信息", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnGetDoctorListFalied(SQAError error) {
		
	}
	
}
