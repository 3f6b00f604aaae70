/*
 * Shows the details of a hospital, sector, doctor or drug, with the case chosen by the launching
 * intent's "type" extra. onCreate copies that case's extras into fields, builds the display text
 * with one of the formatting helpers (the drug text is used as given), and sets the navigation
 * bar's title and right-button label. The right button's handler reads the same fields to open the
 * sector list, the doctor list or the booking screen, then finishes this screen. onDestroy hands
 * this activity to the shared resource manager.
 */
package com.valbeno.mobile.findmedicine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.yygh.DoctorActivity;
import com.valbeno.mobile.yygh.OutCallActivity;
import com.valbeno.mobile.yygh.SectorActivity;

public class FindMedicineDetailActivity extends Activity {
	private TextView content;	// 显示内容控件
	private HCNavigationTitleView titleView;
	/**
	 * Set only in the hospital and drug cases, so the sector and doctor cases leave it null.
	 */
	private String title;		// 标题
	
	/**
	 * Right-button label; onCreate also uses its value to decide whether the button is shown at
	 * all.
	 */
	private String text;		// 右上按钮文字
	
	/**
	 * Decides what is shown and where the right button leads; onCreate sets it once and the click
	 * handler reads it again.
	 */
	private String type = "";
	
	private String m_str_hospital_code = "";		// 诊所代码
	private String m_str_hospital_name = "";		// 诊所名字
	private String m_str_hospital_intro = "";		// 诊所简介
	private String m_str_hospital_tel = "";       	// 诊所电话
	private String m_str_hospital_address = "";	   	// 诊所地址
	
	private String m_str_sector_code = "";		// 科室代码
	private String m_str_sector_name = "";		// 科室名字
	private String m_str_sector_intro = "";		// 科室简介
	
	private String m_str_doctor_code = "";		// 专家代码
	private String m_str_doctor_name = "";		// 专家名字
	private String m_str_doctor_sex = "";		// 专家性别
	private String m_str_doctor_intro = "";		// 专家简介
	private String m_str_doctor_title = "";	   	// 专家职称
	private String m_str_doctor_excel = "";	   	// 专家专长
	
	private String m_str_content = "";		// 显示的药品内容
	private String m_str_drug_title = "";	// 药品名字
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Memory log at start, paired with the end log in onDestroy.
		SQAObject.debugMemoryInfo("FindMedicineDetailActivity[start]");
		
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置xml
		this.setContentView(R.layout.find_hospital_detail);
		
		// 获取传入的信息
		final Intent it = getIntent();
		
		// Callers must pass a "type" extra: it is dereferenced below with equals, so a missing
		// extra ends onCreate with a NullPointerException.
		type = it.getStringExtra("type");
		
		titleView = (HCNavigationTitleView) findViewById(R.id.find_medicine_navigator_bar);
		content = (TextView) findViewById(R.id.find_medicine_tv_hospital_detail);
		
		// The expected values are hospital, sector, doctor and drug. Each branch reads its own
		// extra keys, so the caller must use the keys of the matching branch.
		if(type.equals("hospital")){
			// 显示诊所详细信息
			m_str_hospital_code = it.getStringExtra("code");
			m_str_hospital_name = it.getStringExtra("name");
			m_str_hospital_intro = it.getStringExtra("intro");
			m_str_hospital_tel = it.getStringExtra("tel");
			m_str_hospital_address = it.getStringExtra("address");
			// Runs after the fields are read, because GetIntroString builds its text from them.
			content.setText(GetIntroString());
			
			text = "科室";
			title = m_str_hospital_name;
		}
		else if(type.equals("sector")){
			// 显示科室详细信息
			m_str_hospital_code = it.getStringExtra("hospital_code");
			m_str_hospital_name = it.getStringExtra("hospital_name");
			m_str_sector_code = it.getStringExtra("sector_code");
			m_str_sector_name = it.getStringExtra("sector_name");
			m_str_sector_intro = it.getStringExtra("sector_intro");
			content.setText(getSectorIntro());
			
			text= "专家";
		}
		else if(type.equals("doctor")){
			// 显示专家详细信息
			m_str_hospital_code = it.getStringExtra("hospital_code");
			m_str_hospital_name = it.getStringExtra("hospital_name");
			m_str_sector_code = it.getStringExtra("sector_code");
			m_str_sector_name = it.getStringExtra("sector_name");
			m_str_doctor_code = it.getStringExtra("doctor_code");
			m_str_doctor_name = it.getStringExtra("doctor_name");
			m_str_doctor_sex = it.getStringExtra("doctor_sex");
			m_str_doctor_intro = it.getStringExtra("doctor_intro");
			m_str_doctor_title = it.getStringExtra("doctor_title");
			m_str_doctor_excel = it.getStringExtra("doctor_excel");
			content.setText(getDoctorIntro());
			
			text = "预约挂号";
		}
		else if(type.equals("drug")){
			// 显示药品详細信息
			m_str_content = it.getStringExtra("detail");
			m_str_drug_title = it.getStringExtra("drug_title");
			
			content.setText(m_str_content);
			text = "";
			title = m_str_drug_title;
		}

		titleView.showLeftButton(true);
		titleView.setTitle(title);
		// Only the hospital label turns the right button on; every other case hides it, whatever
		// label it set.
		if(text.equals("科室"))
			titleView.showRightButton(true);
		else
			titleView.showRightButton(false);
		
		// The left button has no label, only the back image.
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setRightButtonParams(text, R.drawable.find_medicine_top_sector_selector, 45);
		// The anonymous listener reads this activity's fields as onCreate left them.
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			@Override
			public void onTitleLeftButtonClick() {
				// Back just closes this screen.
				finish();
			}
			
			@Override
			public void OnTitleRightButtonClick() {
				// Each branch forwards the ids under the keys the target screen reads
				// (hospital_id, section_id, doctor_id), which differ from the keys this screen
				// received.
				if(type.equals("hospital")){
					Intent intent = new Intent(FindMedicineDetailActivity.this, SectorActivity.class);
				    intent.putExtra("hospital_id", m_str_hospital_code); // 诊所id
				    intent.putExtra("hospital_name", m_str_hospital_name); // 诊所名字
				    // If the target screen is already in the task, these flags clear the screens
				    // above it and deliver the intent to it instead of creating a copy; finish()
				    // then removes this screen too.
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				    startActivity(intent);
				    finish();
				}
				else if(type.equals("sector")){
					Intent intent = new Intent(FindMedicineDetailActivity.this, DoctorActivity.class);
				    intent.putExtra("hospital_id", m_str_hospital_code); // 诊所id
				    intent.putExtra("hospital_name", m_str_hospital_name); // 诊所名字
				    intent.putExtra("section_id", m_str_sector_code); // 科室id
				    intent.putExtra("section_name", m_str_sector_name); // 科室名字
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				    startActivity(intent);
				    finish();
				}
				else if(type.equals("doctor")){
					Intent intent = new Intent(FindMedicineDetailActivity.this, OutCallActivity.class);
				    intent.putExtra("hospital_id", m_str_hospital_code); // 诊所id
				    intent.putExtra("hospital_name", m_str_hospital_name); // 诊所名字
				    intent.putExtra("section_id", m_str_sector_code); // 科室id
				    intent.putExtra("section_name", m_str_sector_name); // 科室名字
				    intent.putExtra("doctor_id", m_str_doctor_code); // 专家id
				    intent.putExtra("doctor_name", m_str_doctor_name); // 专家名字
				    intent.putExtra("doctor_title", m_str_doctor_title);   // 专家职称
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				    startActivity(intent);
				    finish();
				}
			}
		});
	}
	
	// 将诊所信息转换成需要的显示字符串
	private String GetIntroString(){
		// Builds three labelled blocks (intro, address and phone), each label on its own line
		// above its value, with a blank line between blocks. For intro X, address Y and phone Z
		// the result is "医院介绍:\nX\n\n地址:\nY\n\n联系电话:\nZ"; a missing extra shows as the text null.
		String strSeper = "\n";
		String strInfo = "";
		
		String strIntro = "医院介绍:"+strSeper + m_str_hospital_intro+ strSeper + strSeper;
		String strAddr = "地址:" + strSeper + m_str_hospital_address+strSeper + strSeper;
		String strTel = "联系电话:" + strSeper + m_str_hospital_tel;
		
		strInfo = strIntro + strAddr + strTel;
		
		return strInfo;
	}

	// 将科室信息转换成需要的显示字符串
	private String getSectorIntro(){
		String strSeper = "\n";
		String strInfo = "";
		
		String strHospital = "医院:" +strSeper+ m_str_hospital_name+ strSeper + strSeper;
		// The sector intro follows the sector name after a blank line and has no label of its own.
		String strSector = "科室:" + strSeper +m_str_sector_name +strSeper + strSeper +m_str_sector_intro;
		
		strInfo = strHospital +strSector;
		
		return strInfo;
	}
	
	// 将专家信息转换成需要显示的字符串
	private String getDoctorIntro(){
		// Five labelled blocks in the order name, sex, intro, title and expertise, separated by
		// blank lines, with nothing after the last one.
		String strSeper = "\n";
		String strInfo="";
		
		String strDoctorName = "名称:" + strSeper + m_str_doctor_name + strSeper + strSeper;
		String strDoctorSex = "性别:" + strSeper + m_str_doctor_sex + strSeper + strSeper;
		String strDoctorIntro = "介绍:" + strSeper + m_str_doctor_intro + strSeper + strSeper;
		String strDoctorTitle = "职称:" + strSeper + m_str_doctor_title + strSeper + strSeper;
		String strDoctorExcel = "专长:" + strSeper + m_str_doctor_excel;
		
		strInfo = strDoctorName + strDoctorSex + strDoctorIntro + strDoctorTitle +strDoctorExcel;
		
		return strInfo;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Runs after the framework's own teardown, releasing this activity's resources through the
		// shared manager.
		HCResourceMngr.clearnResource(this);
		
		SQAObject.debugMemoryInfo("FindMedicineDetailActivity[end]");	
	}
}
