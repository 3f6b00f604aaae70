/*
 * Shows a doctor's weekly timetable as two grids of icon cells over seven weekday columns: an mz
 * grid with AM and PM rows and an ol grid with AM, PM and Night rows. The constructor inflates the
 * layout, lets the window wrap its content and draws the header cells. onRequestDocDetial asks
 * DocOnlineRemoteEngine for the time data with this dialog as listener. OnGetDocTimeOK appends the
 * returned lists to mzList and olList and calls showTableInfo, which sets one background image per
 * filled cell. Every other listener callback is left empty.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.basic.DocOnlineError;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.util.ArrayList;
import java.util.List;

public class MenzhenDialog extends Dialog implements DocOnlineRemoteEngineListener{
	
	private Context mContext;
	private TextView mzSiteText;
	private TextView mzCostText;
	private TextView mzTypeText;
	private Button okButton;
	/**
	 * Each entry is one weekday; both lists are filled only by OnGetDocTimeOK and read only by
	 * showTableInfo.
	 */
	public List<MenzOnlineTime> mzList = new ArrayList<MenzOnlineTime>();
	public List<MenzOnlineTime> olList = new ArrayList<MenzOnlineTime>();
	
	/**
	 * Created on the first request and then reused for later ones.
	 */
	private DocOnlineRemoteEngine remoteEngine = null;
	
	private String site = null;
	private String cost = null;
	private String mType = null;
	private String mTypeStr = null;
	
	public String doctorID;
	
	public MenzhenDialog(Context context,int mzTable_theme_id, String doctorID) {
		super(context,mzTable_theme_id);
		this.mContext = context;
		this.doctorID = doctorID;
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.drawable.doconline_menzhen_time);
		
		// A dialog window's attributes are WindowManager.LayoutParams, which makes the cast back
		// valid; WRAP_CONTENT sizes the dialog to the table instead of the theme's default.
		final ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(
			(WindowManager.LayoutParams) params);
		

		// Column headers for days one to seven, then the row labels of both grids; the first
		// header goes through showTableTitle1 for its shorter 6-pixel height.
		showTableTitle1(R.id.mz_ol_1, R.drawable.doconline_tabletitle_1);
		showTableTitle(R.id.mz_ol_2, R.drawable.doconline_tabletitle_2);
		showTableTitle(R.id.mz_ol_3, R.drawable.doconline_tabletitle_3);
		showTableTitle(R.id.mz_ol_4, R.drawable.doconline_tabletitle_4);
		showTableTitle(R.id.mz_ol_5, R.drawable.doconline_tabletitle_5);
		showTableTitle(R.id.mz_ol_6, R.drawable.doconline_tabletitle_6);
		showTableTitle(R.id.mz_ol_7, R.drawable.doconline_tabletitle_7);
		showTableSW(R.id.mz_s_am, R.drawable.doconline_tabletitle_sw);
		showTableSW(R.id.mz_x_pm, R.drawable.doconline_tabletitle_xw);
		showTableSW(R.id.ol_s_am, R.drawable.doconline_tabletitle_sw);
		showTableSW(R.id.ol_x_pm, R.drawable.doconline_tabletitle_xw);
		showTableSW(R.id.ol_w_ws, R.drawable.doconline_tabletitle_ws);
		
	}
	
	
	/**
	 * Sends the time request for doctorID; the answer arrives later through OnGetDocTimeOK or
	 * OnGetDocTimeFalied. Integer.valueOf throws NumberFormatException if doctorID is null or not
	 * a decimal number.
	 */
	public void onRequestDocDetial(){
		if (null == this.remoteEngine) {
			this.remoteEngine = new DocOnlineRemoteEngine();
		}
		
		// The listener is set again on each call, so the response goes to this dialog even if the
		// engine had another listener before.
		this.remoteEngine.listener = (DocOnlineRemoteEngineListener) this;

		DocOnlineRequestDocDetialParam param = new DocOnlineRequestDocDetialParam();
		param.doctorID = Integer.valueOf(doctorID);
		this.remoteEngine.OnGetDocTime(param);
	}
	
	/**
	 * Every cell is an included layout whose ImageView has the id mz_type_id; this looks it up
	 * inside the include and sets its size in pixels, 20 by 16 here.
	 */
	public void showTableTitle(int mz_ol_id,int titleImageID){
		View iv = findViewById(mz_ol_id);
		ImageView imgV = (ImageView)iv.findViewById(R.id.mz_type_id);
		imgV.getLayoutParams().width = 20;
		imgV.getLayoutParams().height = 16;
		imgV.setBackgroundResource(titleImageID);
	}
	
	public void showTableTitle1(int mz_ol_id,int titleImageID){
		View iv = findViewById(mz_ol_id);
		ImageView imgV = (ImageView)iv.findViewById(R.id.mz_type_id);
		imgV.getLayoutParams().width = 20;
		imgV.getLayoutParams().height = 6;
		imgV.setBackgroundResource(titleImageID);
	}
	
	/**
	 * Row label cells are wider, 35 by 16 pixels, to fit the AM, PM and Night labels.
	 */
	public void showTableSW(int mz_ol_id,int titleImageID){
		View iv = findViewById(mz_ol_id);
		ImageView imgV = (ImageView)iv.findViewById(R.id.mz_type_id);
		imgV.getLayoutParams().width = 35;
		imgV.getLayoutParams().height = 16;
		imgV.setBackgroundResource(titleImageID);
	}

	/**
	 * Fills the two mz cells of one weekday: mzType "1", "2" and "3" each select their own
	 * drawable, and any other value leaves the cell's background as it was. A null AM or PM slot
	 * skips that cell.
	 */
	public void showMenzInfo(MenzOnlineTime mz,int include_sw_id,int include_xw_id){

		MenzDetial info;
		if(mz.AM!=null){
			info = mz.AM;
			String mzType = info.mzType;
			View include = findViewById(include_sw_id);
			ImageView iv = (ImageView)include.findViewById(R.id.mz_type_id);
			if(""!=mzType&&mzType.equals("1")){
				iv.setBackgroundResource(R.drawable.doconline_mz_pt);
			}
			if(""!=mzType&&mzType.equals("2")){
				iv.setBackgroundResource(R.drawable.doconline_mz_zj);
			}
			if(""!=mzType&&mzType.equals("3")){
				iv.setBackgroundResource(R.drawable.doconline_mz_tx);
			}
		}
		if(mz.PM!=null){
			info = mz.PM;
			String mzType = info.mzType;
			View include = findViewById(include_xw_id);
			ImageView iv = (ImageView)include.findViewById(R.id.mz_type_id);
			if(""!=mzType&&mzType.equals("1")){
				iv.setBackgroundResource(R.drawable.doconline_mz_pt);
			}
			if(""!=mzType&&mzType.equals("2")){
				iv.setBackgroundResource(R.drawable.doconline_mz_zj);
			}
			if(""!=mzType&&mzType.equals("3")){
				iv.setBackgroundResource(R.drawable.doconline_mz_tx);
			}
		}
	}
	
	/**
	 * Fills the three ol cells of one weekday; only mzType "9" sets the phone icon, and any other
	 * value leaves the cell unchanged.
	 */
	public void showOlInfo(MenzOnlineTime ol,int include_sw_id,int include_xw_id,int include_ws_id){
		
		MenzDetial info;
		if(ol.AM!=null){
			info = ol.AM;
			String mzType = info.mzType;
			View include = findViewById(include_sw_id);
			ImageView iv = (ImageView)include.findViewById(R.id.mz_type_id);
			if(""!=mzType&&mzType.equals("9")){
				iv.setBackgroundResource(R.drawable.doconline_ol_phone);
			}
		}
		if(ol.PM!=null){
			info = ol.PM;
			String mzType = info.mzType;
			View include = findViewById(include_xw_id);
			ImageView iv = (ImageView)include.findViewById(R.id.mz_type_id);
			if(""!=mzType&&mzType.equals("9")){
				iv.setBackgroundResource(R.drawable.doconline_ol_phone);
			}
		}
		if(ol.Night!=null){
			info = ol.Night;
			String mzType = info.mzType;
			View include = findViewById(include_ws_id);
			ImageView iv = (ImageView)include.findViewById(R.id.mz_type_id);
			if(""!=mzType&&mzType.equals("9")){
				iv.setBackgroundResource(R.drawable.doconline_ol_phone);
			}
		}
	}
	
	/**
	 * Maps each entry's Week to the cell ids of that column, e.g. Week "3" goes to mz_s_3 and
	 * mz_x_3, or ol_s_3, ol_x_3 and ol_w_3. Values outside 1 to 7 are ignored; a Week that is not
	 * a number throws NumberFormatException.
	 */
	public void showTableInfo(){
        for(int i=0;i<mzList.size();i++){
        	MenzOnlineTime mz = mzList.get(i);
        	switch(Integer.parseInt(mz.Week)){
        
        		case 1:
        			showMenzInfo(mz,R.id.mz_s_1,R.id.mz_x_1);
        			break;
        		case 2:
        			showMenzInfo(mz,R.id.mz_s_2,R.id.mz_x_2);
        			break;
        		case 3:
        			showMenzInfo(mz,R.id.mz_s_3,R.id.mz_x_3);
        			break;
        		case 4:
        			showMenzInfo(mz,R.id.mz_s_4,R.id.mz_x_4);
        			break;
        		case 5:
        			showMenzInfo(mz,R.id.mz_s_5,R.id.mz_x_5);
        			break;
        		case 6:
        			showMenzInfo(mz,R.id.mz_s_6,R.id.mz_x_6);
        			break;    
        		case 7:
        			showMenzInfo(mz,R.id.mz_s_7,R.id.mz_x_7);
        			break;
        	}
        }
        
        // Runs after the mz loop; the two grids use separate ids, so the order does not change the
        // result.
        for(int k=0;k<olList.size();k++){
        	MenzOnlineTime ol = olList.get(k);
        	switch(Integer.parseInt(ol.Week)){
        
        		case 1:
        			showOlInfo(ol,R.id.ol_s_1,R.id.ol_x_1,R.id.ol_w_1);
        			break;
        		case 2:
        			showOlInfo(ol,R.id.ol_s_2,R.id.ol_x_2,R.id.ol_w_2);
        			break;
        		case 3:
        			showOlInfo(ol,R.id.ol_s_3,R.id.ol_x_3,R.id.ol_w_3);
        			break;
        		case 4:
        			showOlInfo(ol,R.id.ol_s_4,R.id.ol_x_4,R.id.ol_w_4);
        			break;
        		case 5:
        			showOlInfo(ol,R.id.ol_s_5,R.id.ol_x_5,R.id.ol_w_5);
        			break;
        		case 6:
        			showOlInfo(ol,R.id.ol_s_6,R.id.ol_x_6,R.id.ol_w_6);
        			break;    
        		case 7:
        			showOlInfo(ol,R.id.ol_s_7,R.id.ol_x_7,R.id.ol_w_7);
        			break;
        	}        	
        }
	}
	
	/**
	 * Only writes a log line when the dialog stops.
	 */
	@Override
	protected void onStop(){
		
		Log.e("dialog onStop","dialog onStop+++++++++++++++++++++++++++");
		
	}

	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {
		
	}

	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetDocDetialOK(DocOnlineResponseDocDetialResult result) {
		
	}

	@Override
	public void OnGetDocDetialFalied(DocOnlineError error) {
		
	}

	/**
	 * The lists are appended, not replaced, so a second response adds entries; cells already set
	 * keep their icon unless a new entry draws over them.
	 */
	@Override
	public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result) {
		this.mzList.addAll(result.docDetial.mzTimeList);
		this.olList.addAll(result.docDetial.olTimeList);
		showTableInfo();
	}

	/**
	 * No handling on failure, so the table keeps only its headers.
	 */
	@Override
	public void OnGetDocTimeFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnSubmitOrderOK(DocOnlineResponseSubmitOrderResult result) {
		
	}

	@Override
	public void OnSubmitOrderFalied(DocOnlineError error) {
		
	}

	@Override
	public void SearchDoctorOK(DocOnlineResponseTopListResult result) {
		
	}

	@Override
	public void SearchDoctorFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetHospitalListOK(DocOnlineResponseHospitalListResult result) {
		
	}

	@Override
	public void OnGetHospitalListFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetSecctorListByHospitalOK(
			DocOnlineResponseSectorListResult result) {
		
	}

	@Override
	public void OnGetSecctorListByHospitalFalied(DocOnlineError error) {
		
	}

	@Override
	public void OnGetStandardSecctorListOK(
			DocOnlineResponseSectorListResult result) {
		
	}

	@Override
	public void OnGetStandardSecctorListFalied(DocOnlineError error) {
		
	}

	@Override
	public void AddFavoriteDoctorOK(DocOnlineResponseResult result) {
		
	}

	@Override
	public void AddFavoriteDoctorFalied(DocOnlineError error) {
		
	}

	@Override
	public void GetFavoriteDoctorListOK(DocOnlineResponseTopListResult result) {
		
	}

	@Override
	public void GetFavoriteDoctorListFalied(DocOnlineError error) {
		
	}

	@Override
	public void GetOrderListOK(DocOnlineResponseOrderListResult result) {
		
	}

	@Override
	public void GetOrderListFalied(DocOnlineError error) {
		
	}

	@Override
	public void UploadpicOK(String fileName) {
		
	}

	@Override
	public void UploadpicFalied(String error) {
		
	}

	@Override
	public void CancelOrderOK(DocOnlineResponseResult result) {
		
	}

	@Override
	public void CancelOrderFalied(DocOnlineError error) {
		
	}


}
