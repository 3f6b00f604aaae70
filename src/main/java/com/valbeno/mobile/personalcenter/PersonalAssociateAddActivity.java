/*
 * Form screen for entering an associated person. onCreate binds the navigation bar, labels, text
 * fields and two choice buttons, and fills the buttons from the gender and caretype string arrays.
 * onclick_handler opens a single-choice dialog for each button and records the chosen index.
 * onSaveClick reads the fields plus those indices, checks name, ID number and phone in order, and
 * on success writes the values into the application object under patient_* keys. m_gender_index
 * and m_caretype_index are the state shared between the dialogs and the save step, so the button
 * text and the saved value come from the same array position.
 */
package com.valbeno.mobile.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.yygh.IDcardVerifyUtil;

public class PersonalAssociateAddActivity extends Activity implements 
HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener {

	private HCNavigationTitleView navigation_bar = null;
	private EditText et_name,et_idnum,et_carenum,et_phonenum;
	private Button btn_gender,btn_caretype,btn_save;
	private TextView tvTitle,tvName,tvIdnum,tvCaretype,tvCarenum,tvPhonenum,tvSex;
	
	/**
	 * Loaded from R.array.gender in onCreate; entry 0 is shown and saved until the user picks
	 * another.
	 */
	private String[] str_array_gender = null;
	/**
	 * Position in str_array_gender currently selected; it is also passed to the dialog as its
	 * checked row.
	 */
	private int m_gender_index = 0;
	private String m_str_sex = "";
	private String[] str_array_caretype = null;
	private int m_caretype_index = 0;
	private String m_str_caretype = "";

	/**
	 * Filled only by onSaveClick from the current inputs; nothing reads them back into the views.
	 */
	private String str_associateName,str_associateIdNum,str_associateCareNum;
	private String str_associatePhoneNum,str_associateGender;
	
	private ValbeNoApplication app = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_add_associate);
		// Kept for onSaveClick, which stores the validated values on it.
		app = (ValbeNoApplication) getApplication();
		
		navigation_bar = (HCNavigationTitleView)findViewById(R.id.personal_add_associate_navigator_bar);
		// Back button on the left; its clicks arrive at onTitleLeftButtonClick, which closes the
		// screen.
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		
		tvTitle = (TextView)findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("关联人信息");
		
		tvName = (TextView)findViewById(R.id.tvname);
		tvIdnum = (TextView)findViewById(R.id.tvidnum);
		tvCaretype = (TextView)findViewById(R.id.tvcaretype);
		tvCarenum = (TextView)findViewById(R.id.tvcarenum);
		tvPhonenum = (TextView)findViewById(R.id.tvphonenum);
		
        btn_gender = (Button) findViewById(R.id.btnsex);
        btn_gender.setOnClickListener(onclick_handler);
        btn_caretype = (Button) findViewById(R.id.btncaretype);
        btn_caretype.setOnClickListener(onclick_handler);
        
        // The arrays must be loaded before the default-text block below, which indexes element 0
        // of each.
        str_array_gender = getResources().getStringArray(R.array.gender);
        str_array_caretype = getResources().getStringArray(R.array.caretype);
        
        et_name = (EditText)findViewById(R.id.editname);
        et_idnum = (EditText)findViewById(R.id.editidnum);
        et_carenum = (EditText)findViewById(R.id.editcarenum);
        et_phonenum = (EditText)findViewById(R.id.editphonenum);
        	
        // No listener is attached here; saving goes through onSaveClick(View).
        btn_save = (Button)findViewById(R.id.btnsave);
	    
	    // 设置默认值
	     if (!m_str_sex.equals(""))
	     {
	          btn_gender.setText(m_str_sex);
	     }
	     else
	     {
	          // m_str_sex is still empty when onCreate runs, so the first gender entry is shown,
	          // matching m_gender_index 0.
	          btn_gender.setText(str_array_gender[0]);
	     }

	     if (!m_str_caretype.equals(""))
	     {
	          btn_caretype.setText(m_str_caretype);
	     }
	     else
	     {
	          btn_caretype.setText(str_array_caretype[0]);
	     }
	     
	}
	// 性别和医保类型按钮弹出单选对话框
	View.OnClickListener onclick_handler = new View.OnClickListener() {         
		@Override         
		public void onClick(View v) {                 
			// Only the two choice buttons use this listener, so any other id falls through with no
			// action.
			switch (v.getId()) {                 
			case R.id.btnsex: {                        
				AlertDialog ad = new AlertDialog.Builder(PersonalAssociateAddActivity.this)                       
						.setCancelable(true)                       
						.setTitle("选择性别")                       
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								// Cancel leaves the previous label and index untouched.
								dialog.cancel(); 
							} 
								})
						.setSingleChoiceItems(str_array_gender, m_gender_index, new DialogInterface.OnClickListener() { 
							// Picking row 1 sets the label to str_array_gender[1] and stores 1, so
							// the next dialog opens with row 1 checked and onSaveClick saves that
							// entry; the dialog then closes.
							public void onClick(DialogInterface dialog, int item) { 
								btn_gender.setText(str_array_gender[item]);
								m_gender_index = item; 
								dialog.cancel();
							} 
								}).create();
										ad.show();
									break; 
									}
			case R.id.btncaretype: {                        
				AlertDialog ad = new AlertDialog.Builder(PersonalAssociateAddActivity.this)                       
						.setCancelable(true)                       
						.setTitle("医保类型")                       
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel(); 
							} 
								})
						.setSingleChoiceItems(str_array_caretype, m_caretype_index, new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int item) { 
								// Same pattern for insurance type, keeping the label and
								// m_caretype_index in step.
								btn_caretype.setText(str_array_caretype[item]);
								m_caretype_index = item; 
								dialog.cancel();
							} 
								}).create();
										ad.show();
									break; 
									}
									}
								}
	};
	
	/**
	 * The first failing check wins and shows its message as a short centered toast, then returns
	 * without storing anything; values reach the application only when all three checks pass.
	 */
	public void onSaveClick(View target){
        String prompt_content = "";
        int is_input_complete = 0;
    	
    	IDcardVerifyUtil IDverifier = new IDcardVerifyUtil();
    	
    	str_associateName = et_name.getText().toString();
        str_associateIdNum = et_idnum.getText().toString();
        str_associateCareNum = et_carenum.getText().toString();
        str_associatePhoneNum = et_phonenum.getText().toString();
        // Gender and insurance type are taken from the selected array positions, not from the
        // button text.
        str_associateGender = str_array_gender[m_gender_index];
        str_associateCareNum = str_array_caretype[m_caretype_index];
        
        // Upper-casing turns a lowercase check character such as 'x' into 'X' before validation,
        // and the field is rewritten so the user sees the normalized value.
        str_associateIdNum = str_associateIdNum.toUpperCase();
        et_idnum.setText(str_associateIdNum);
        
        // Checks run in this order: empty name, then IDverifier.Verify on the ID, then phone
        // length.
        if (str_associateName.length() == 0){
           prompt_content = "请输入关联人姓名";
        }
        else if (!IDverifier.Verify(str_associateIdNum)){
          prompt_content = "请输入有效的身份证号码，这是取号时的重要凭证";
        }
        else if (str_associatePhoneNum.length() != 11){
           prompt_content = "请输入有效的联系电话";
        }
        else{
           is_input_complete = 1;
        
        // A 15-character ID that passed Verify is replaced by IDverifier.uptoeighteen's result
        // before storing; 18-character IDs are stored as entered after upper-casing.
        if (str_associateIdNum.length() == 15 ) {
            str_associateIdNum = IDverifier.uptoeighteen(str_associateIdNum);
        }
        }

        if (is_input_complete != 1)
        {
        	Toast toast = Toast.makeText(this, prompt_content, Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.CENTER, 0, 0);
        	toast.show();
        	return ;
        }
	  
         // Stored under patient_name, patient_id, patient_gender and patient_caretype; the phone
         // number is checked but not stored here.
         app.setStringValue("patient_name", str_associateName);
         app.setStringValue("patient_id", str_associateIdNum);
         app.setStringValue("patient_gender", str_associateGender);
         app.setStringValue("patient_caretype", str_associateCareNum);

	}
	
	@Override
	public void onReload() {

	}

	@Override
	public void onTitleLeftButtonClick() {
		// Closes this screen and returns to the activity that started it.
		PersonalAssociateAddActivity.this.finish();

	}

	@Override
	public void OnTitleRightButtonClick() {

	}

}
