/*
 * Shows the result of a symptom consultation and can lead the user through a chain of pickers to a
 * doctor's appointment screen. onCreate reads a JSON-encoded SQAGuid from the "guid" extra, shows
 * its text, and decides whether doctors will be looked up by department or by illness. The action
 * button, or a reload, sends an SQARemoteEngine request with this activity as listener. On a
 * non-empty reply, SQACommonSelectActivity is opened for city, then hospital, section and doctor
 * in turn. Each choice is stored in a select_ field and used to query the SQADoctorHierarchical
 * singleton for the next list; a cancelled picker reopens the one before it, and the chosen doctor
 * is handed to OutCallActivity.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.yygh.OutCallActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SQANavigationResultActivity extends Activity implements
		SQARemoteEngineListener, HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	private HCNavigationTitleView title_bar = null;
	private SQAGuid symptom_guid = null;
	private TextView result_text_view = null;
	private SQARemoteEngine remote_engine = null;
	private TextView ill_name_text = null;
	private HCLoadingView loading_v = null;
	/**
	 * Request codes tag each picker launch so onActivityResult knows which level answered; they
	 * must stay distinct from each other.
	 */
	private final int REQ_CODE_CITY = 0;
	private final int REQ_CODE_HOSPITAL = 1;
	private final int REQ_CODE_SECTION = 2;
	private final int REQ_CODE_DOCTOR = 3;
	/**
	 * Choices made so far in the picker chain; later levels query with the earlier ones, so they
	 * fill in city, hospital, section, doctor order.
	 */
	private String select_city = null;
	private String select_hospital = null;
	private String select_section = null;
	private String select_doctor = null;
	private enum ACTION_TYPE {
		ACTION_TYPE_UNKNOW,
		ACTION_TYPE_BY_SECTION,
		ACTION_TYPE_BY_SYMPTOM
	};
	/**
	 * Set only in onCreate; stays UNKNOW when the guid has neither a department nor an illness,
	 * and then no request is ever sent.
	 */
	private ACTION_TYPE action_type = ACTION_TYPE.ACTION_TYPE_UNKNOW;
	private Button action_button = null;
	private Button to_list_button = null;
	
    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and drops the activities
     * above it instead of stacking a new one.
     */
    private void homeAction() {
    	Intent it = new Intent(this, MainActivity.class);
    	it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	startActivity(it);
    	this.finish();
    }
    /**
     * Same request logic as the action button's handler, used for retry from the loading view. The
     * loading view stays up until the empty-result branch or onActivityResult hides it.
     */
    private void refresh() {
    	loading_v.show();
		loading_v.showLoadingStatus();
		title_bar.showProgress(true);
		switch ( action_type ) {
		case ACTION_TYPE_BY_SECTION:
			SQARequestDoctorParam param = new SQARequestDoctorParam();
			param.requestValue = symptom_guid.department;
			remote_engine = new SQARemoteEngine();
			remote_engine.listener = this;
			remote_engine.getDoctorListBySection(param);
			break;
		case ACTION_TYPE_BY_SYMPTOM:
			param = new SQARequestDoctorParam();
			param.requestValue = symptom_guid.illness;
			remote_engine = new SQARemoteEngine();
			remote_engine.listener = this;
			remote_engine.getDoctorListBySymptom(param);
			break;
		default:
			break;
		}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("SQANavigationResultActivity[begin]");
		setContentView(R.layout.sqa_result_activity);
		title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams("重做", R.drawable.main_navigation_arrow_l_bg, 55 );
		title_bar.showLeftButton(true);
		title_bar.setTitle("问诊结果");
		result_text_view = (TextView)findViewById(R.id.sqa_symptom_intro_text);
		action_button = (Button)findViewById(R.id.sqa_symptom_navi_button);
		to_list_button = (Button)findViewById(R.id.sqa_return_button);
		ill_name_text = (TextView)findViewById(R.id.sqa_ill_mame_text);
		View container = findViewById(R.id.sqa_container);
		// Background images are optional: any failure to decode or set them is swallowed and the
		// layout's own background stays.
		try {
			Bitmap bm = SQAObject.readBitMap(SQANavigationResultActivity.this, R.drawable.sqa_bg_08);
			BitmapDrawable bd = new BitmapDrawable(bm);
			container.setBackgroundDrawable(bd);
		} catch(Exception e) {
			
		}
		
		View text_container = findViewById(R.id.sqa_part_02);
		try {
			Bitmap bm = SQAObject.readBitMap(SQANavigationResultActivity.this, R.drawable.sqa_text_bg);
			BitmapDrawable bd = new BitmapDrawable(bm);
			text_container.setBackgroundDrawable(bd);
		} catch(Exception e) {
			
		}
		
		loading_v = (HCLoadingView)findViewById(R.id.sqa_loading_status);
		loading_v.registerReloadListener(this);
		// Returns to the symptom list, clearing this activity and anything above an existing list
		// instance.
		to_list_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(SQANavigationResultActivity.this, SQASymptomListActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				SQANavigationResultActivity.this.finish();
			}
		});
		// Starts the lookup chosen in onCreate; the answer arrives through OnGetDoctorListOK or
		// OnGetDoctorListFalied.
		action_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loading_v.show();
				loading_v.showLoadingStatus();
				title_bar.showProgress(true);
				switch ( action_type ) {
				case ACTION_TYPE_BY_SECTION:
					SQARequestDoctorParam param = new SQARequestDoctorParam();
					param.requestValue = symptom_guid.department;
					remote_engine = new SQARemoteEngine();
					remote_engine.listener = SQANavigationResultActivity.this;
					remote_engine.getDoctorListBySection(param);
					break;
				case ACTION_TYPE_BY_SYMPTOM:
					param = new SQARequestDoctorParam();
					param.requestValue = symptom_guid.illness;
					remote_engine = new SQARemoteEngine();
					remote_engine.listener = SQANavigationResultActivity.this;
					remote_engine.getDoctorListBySymptom(param);
					break;
				default:
					break;
				}
			}
		});
		// The "guid" extra holds the guid as a JSON string; a missing extra or a parse failure
		// leaves symptom_guid null, so the text views stay empty and action_type stays UNKNOW.
		Bundle bd = null;
		if ( this.getIntent() != null )
			 bd = this.getIntent().getExtras();
		if ( bd != null ) {
			String guid = bd.getString("guid");
			try {
				 JSONObject j_obj = new JSONObject(guid);
				 symptom_guid = (SQAGuid)SQAGuid.fromJSONObject(j_obj);
			} catch(Exception e) {
				
			}
			
		}
		if ( symptom_guid != null ) {
			result_text_view.setText(symptom_guid.content);
			// Department wins over illness. For example, a department of " " trims to empty, so
			// illness is tried; if that is empty too, the action button is hidden.
			String tmp_depart = symptom_guid.department != null ? 
								symptom_guid.department.trim() : null;
			if ( tmp_depart != null && tmp_depart.length() > 0 ) {
				ill_name_text.setText(tmp_depart);
				this.action_type = ACTION_TYPE.ACTION_TYPE_BY_SECTION;
			} else {
				String tmp_illness =  symptom_guid.illness != null ? 
						   symptom_guid.illness.trim() : null;
						   if ( tmp_illness != null && tmp_illness.length() > 0 ) {
							   ill_name_text.setText(tmp_illness);	
							   this.action_type = ACTION_TYPE.ACTION_TYPE_BY_SYMPTOM;
						   } else {
							   this.action_button.setVisibility(View.INVISIBLE);
						   }
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("SQANavigationResultActivity[end]");
	}
	/**
	 * The symptom-list and guide callbacks belong to the listener interface but this screen never
	 * asks for them, so they do nothing.
	 */
	@Override
	public void onGetSymptomListOK(SQAResponseGetSymptomListResult result) {
		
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
	/**
	 * The reply only decides whether to go on: the city list itself comes from the
	 * SQADoctorHierarchical singleton. On success the loading view stays under the picker and is
	 * hidden when the picker returns.
	 */
	@Override
	public void OnGetDoctorListOK(SQAResponseGetDoctorResult result) {
		title_bar.showProgress(false);
		if ( result.doctorList != null && result.doctorList.size() > 0 ) {
			SQADoctorHierarchical tmp_herar = SQADoctorHierarchical.getSingleton();
			List<String> city_list = tmp_herar.getAllCity();
			JSONArray j_array = new JSONArray(city_list);
			String str_json = j_array.toString();
			Intent it = new Intent(this, SQACommonSelectActivity.class);
			Bundle bd = new Bundle();
			bd.putString("select_values", str_json);
			bd.putString("title", "选择城市");
			it.putExtras(bd);
			city_list.clear();
			this.startActivityForResult(it, REQ_CODE_CITY);
			
		} else {
			loading_v.hide();
			Toast.makeText(SQANavigationResultActivity.this, "没有找到相关医生信息", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void OnGetDoctorListFalied(SQAError error) {
		// Switches the loading view to its network message; its reload action calls onReload,
		// which repeats the request.
		loading_v.show();
		loading_v.showNetworkInfo();
		title_bar.showProgress(false);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SQADoctorInfo doctor = null;
		loading_v.hide();
		if ( resultCode == RESULT_OK && data != null ) {
			switch ( requestCode ) {
			case REQ_CODE_CITY:
				select_city = data.getExtras().getString("select");
				SQADoctorHierarchical tmp_hiera = SQADoctorHierarchical.getSingleton();
		        List<String> tmp_list = tmp_hiera.getHospitalsByCity(select_city);
		        JSONArray j_array = new JSONArray(tmp_list);
		        String str_json = j_array.toString();
				Intent it = new Intent(this, SQACommonSelectActivity.class);
				Bundle bd = new Bundle();
				bd.putString("select_values", str_json);
				bd.putString("title", "选择医院");
				it.putExtras(bd);
				this.startActivityForResult(it, REQ_CODE_HOSPITAL);
				break;
			case REQ_CODE_HOSPITAL:
				select_hospital = data.getExtras().getString("select");
				tmp_hiera = SQADoctorHierarchical.getSingleton();
		        tmp_list = tmp_hiera.getSections(select_city, select_hospital);
		        j_array = new JSONArray(tmp_list);
		        str_json = j_array.toString();
				it = new Intent(this, SQACommonSelectActivity.class);
				bd = new Bundle();
				bd.putString("select_values", str_json);
				bd.putString("title", "选择科室");
				it.putExtras(bd);
				this.startActivityForResult(it, REQ_CODE_SECTION);
				break;
			case REQ_CODE_SECTION:
				select_section = data.getExtras().getString("select");
				tmp_hiera = SQADoctorHierarchical.getSingleton();
				// The picker gets names only; the full doctor record is looked up again by name
				// once one is chosen.
				List<SQADoctorInfo> doctors = tmp_hiera.getDoctorList(select_city,
				  select_hospital, select_section);
				List<String> value_list = new ArrayList<String>();
				for ( int idx = 0; idx < doctors.size(); idx ++ ) {
					value_list.add(doctors.get(idx).doctorname);
				}
		        j_array = new JSONArray(value_list);
		        str_json = j_array.toString();
				it = new Intent(this, SQACommonSelectActivity.class);
				bd = new Bundle();
				bd.putString("select_values", str_json);
				bd.putString("title", "选择医生");
				it.putExtras(bd);
				this.startActivityForResult(it, REQ_CODE_DOCTOR);
				break;
			case REQ_CODE_DOCTOR:
				select_doctor = data.getExtras().getString("select");
				tmp_hiera = SQADoctorHierarchical.getSingleton();
				doctors = tmp_hiera.getDoctorList(select_city,
				  select_hospital, select_section);
				// The first doctor whose name equals the choice wins, so two same-named doctors in
				// one section both resolve to the first. If none matches, nothing is opened.
				for ( int idx = 0; idx < doctors.size(); idx ++ ) {
					SQADoctorInfo info = doctors.get(idx);
					if ( info.doctorname.equals(select_doctor) ) {
						doctor = info;
						break;
					}
				}
				if ( doctor != null ) {
					it = new Intent(this, OutCallActivity.class);
					bd = new Bundle();
					// Numeric ids are passed as decimal strings alongside the display names.
					bd.putString("section_id", Integer.toString(doctor.sectionid));
					bd.putString("section_name", doctor.sectionname);
					bd.putString("hospital_id", Integer.toString(doctor.hospitalid));
					bd.putString("hospital_name", doctor.hospitalname);
					bd.putString("doctor_id", Integer.toString(doctor.doctorid));
					bd.putString("doctor_name", doctor.doctorname);
					bd.putString("doctor_title", doctor.headship);
					it.putExtras(bd);
					this.startActivity(it);
				}
				break;
			default:
				break;
			}
		} else {
			// For example, leaving the section picker without a choice reopens the hospital picker
			// for select_city, which is still set from the earlier step.
			switch ( requestCode ) {
			case REQ_CODE_HOSPITAL:
				 SQADoctorHierarchical tmp_herar = SQADoctorHierarchical.getSingleton();
					List<String> city_list = tmp_herar.getAllCity();
					JSONArray j_array = new JSONArray(city_list);
					String str_json = j_array.toString();
					Intent it = new Intent(this, SQACommonSelectActivity.class);
					Bundle bd = new Bundle();
					bd.putString("select_values", str_json);
					bd.putString("title", "选择城市");
					it.putExtras(bd);
					this.startActivityForResult(it, REQ_CODE_CITY);
				break;
			case REQ_CODE_SECTION:
				SQADoctorHierarchical tmp_hiera = SQADoctorHierarchical.getSingleton();
		        List<String> tmp_list = tmp_hiera.getHospitalsByCity(select_city);
		        j_array = new JSONArray(tmp_list);
		        str_json = j_array.toString();
		        it = new Intent(this, SQACommonSelectActivity.class);
		        bd = new Bundle();
				bd.putString("select_values", str_json);
				bd.putString("title", "选择医院");
				it.putExtras(bd);
				this.startActivityForResult(it, REQ_CODE_HOSPITAL);
				break;
			case REQ_CODE_DOCTOR:
				tmp_hiera = SQADoctorHierarchical.getSingleton();
		        tmp_list = tmp_hiera.getSections(select_city, select_hospital);
		        j_array = new JSONArray(tmp_list);
		        str_json = j_array.toString();
				it = new Intent(this, SQACommonSelectActivity.class);
				bd = new Bundle();
				bd.putString("select_values", str_json);
				bd.putString("title", "选择科室");
				it.putExtras(bd);
				this.startActivityForResult(it, REQ_CODE_SECTION);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onReload() {
		refresh();
	}
	@Override
	public void onTitleLeftButtonClick() {
		// Hands result code 2 back to the activity that started this one before closing, so it can
		// tell this exit apart from others.
		this.setResult(2);
		this.finish();
	}
	@Override
	public void OnTitleRightButtonClick() {
			homeAction();
	}
}
