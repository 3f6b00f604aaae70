/*
 * Shows one doctor's profile and weekly schedule, and lets a logged-in user add or remove that
 * doctor as a favourite. onCreate inflates the layout, binds the views, reads doctorID from the
 * intent extras, sends a detail request through the remote engine and labels the schedule grid's
 * header cells. The engine reports back through this activity's listener methods. Success stores
 * the detail and fills the text, photo, rating, booking button and the weekday cells, while
 * failure switches the loading view to its network state, whose reload resends the request. The
 * title bar's right button sends favourite requests whose callbacks flip isFav and the icon; the
 * remaining listener callbacks have empty bodies.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.basic.DocOnlineError;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;
import com.valbeno.mobile.doctoronline.basic.SimpleImageLoader;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class DocOnlineDocDetialActivity  extends Activity implements
HCLoadingView.HCLoadingViewListener,HCNavigationTitleView.HCNavigationTitleViewListener,DocOnlineRemoteEngineListener {
	
	/**
	 * Read by OnTitleRightButtonClick: a null mAccountInfo makes the favourite button open the
	 * login prompt instead of sending a request.
	 */
	private ValbeNoApplication app = null;
	/**
	 * Clinic time entries copied from the detail response and walked by showTableInfo; addAll
	 * appends, so entries from each fillData call add to those already here.
	 */
	public List<MenzOnlineTime> mzList=new ArrayList<MenzOnlineTime>();
	/**
	 * Online consultation entries, filled and read the same way as mzList but drawn into the ol_*
	 * cells.
	 */
	public List<MenzOnlineTime> olList=new ArrayList<MenzOnlineTime>();
	/**
	 * Created by whichever request runs first and then reused; each request sets its listener back
	 * to this activity before calling it.
	 */
	private DocOnlineRemoteEngine remoteEngine = null;
	private HCNavigationTitleView navigation_title = null;
	/**
	 * Stays null until OnGetDocDetialOK, which is why the favourite button checks it before
	 * sending anything.
	 */
	private DoctorDetialBean docDetial = null;
	
	public TextView docName;
	public TextView sectionName;
	public TextView hospitalName;
	public TextView goodAt;
	public ImageView photoUrl;
	public Button button1;
	public RatingBar ratingBar;
	public TextView rateTxt;
	/**
	 * Kept as the string taken from the intent: parsed to an int for detail requests and sent
	 * unchanged in favourite requests.
	 */
	public String doctorID;
	public int praiseDegree;
	private HCLoadingView loadingv;

	public void addFavoriteDoctor(String projectKey,String doctorID,int operID)
	{
		// The spinner is cleared by AddFavoriteDoctorOK or AddFavoriteDoctorFalied. operID is 1 to
		// add and 2 to remove, as chosen by OnTitleRightButtonClick.
		navigation_title.showProgress(true);
		if(remoteEngine == null)
		{
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		DocOnlineRequestAddFavoriteParam param = new DocOnlineRequestAddFavoriteParam();
		param.doctorID = doctorID;
		// The request always carries the constant project key 204.
		param.projectKey = 204;
		param.Oper = operID;
		remoteEngine.addFavoriteDoctor(param);
	}
	/*
	 * 提示消息框
	 */
	protected void dialog() {
		// Login prompt: confirm dismisses the dialog and opens LoginActivity, while cancel only
		// dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.hl_dialog_message));
		builder.setTitle(getString(R.string.hl_dialog_title));
		builder.setPositiveButton(getString(R.string.hl_dialog_button_confirm),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						//跳转到登录页面
						Intent intent = new Intent(DocOnlineDocDetialActivity.this, LoginActivity.class);
						startActivity(intent);	
					}
				});

		builder.setNegativeButton(getString(R.string.hl_dialog_button_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}
	/*
	 * 设置表格标题背景
	 */
	public void  showTableTitle(int mz_ol_id,int titleImageID)
	{
		// Each header cell is an included layout holding an image with id mz_type_id. The include
		// is found first so that the right copy of that repeated child id is picked.
		ImageView iv = (ImageView) findViewById(mz_ol_id).findViewById(R.id.mz_type_id);
		// LayoutParams sizes are raw pixel counts, so these weekday headers are 20 by 16 pixels on
		// every screen density. No other size is set.
		iv.getLayoutParams().width=20;
		iv.getLayoutParams().height=16;
		iv.setBackgroundResource(titleImageID);
	}
	/*
	 * 设置表格标题背景  20x6
	 */
	public void  showTableTitle1(int mz_ol_id,int titleImageID)
	{
		ImageView iv = (ImageView) findViewById(mz_ol_id).findViewById(R.id.mz_type_id);
		// Same lookup as showTableTitle but 20 by 6 pixels; onCreate uses it only for the first
		// header cell, mz_ol_1.
		iv.getLayoutParams().width=20;
		iv.getLayoutParams().height=6;
		iv.setBackgroundResource(titleImageID);
	}
	/*
	 * 设置全局 上下午标题背景
	 */
	public void  showTableSW(int mz_ol_id,int titleImageID)
	{
		ImageView iv = (ImageView) findViewById(mz_ol_id).findViewById(R.id.mz_type_id);
		// Wider 35 by 16 pixel size for the row labels (morning, afternoon, night) at the start of
		// each row.
		iv.getLayoutParams().width=35;
		iv.getLayoutParams().height=16;
		iv.setBackgroundResource(titleImageID);
	}
	// 显示门诊信息
	public void    showMenzInfo(MenzOnlineTime mz ,int include_sw_id,int include_xw_id)
	{
		// The AM entry paints the cell at include_sw_id and the PM entry the cell at
		// include_xw_id. A null half leaves its cell as laid out. mzType "1", "2" and "3" choose
		// one of three drawables; any other value leaves the background unchanged.
		if(mz.AM!=null){
			MenzDetial info = mz.AM;
			String mzType=info.mzType;
			View   include=findViewById(include_sw_id);
			ImageView iv = (ImageView) include.findViewById(R.id.mz_type_id);
			if(""!=mzType &&  mzType.equals("1"))
			{
				iv.setBackgroundResource(R.drawable.doconline_mz_pt);
			}
			if(""!=mzType &&  mzType.equals("2"))
			{
				iv.setBackgroundResource(R.drawable.doconline_mz_zj);
			}
			if(""!=mzType &&  mzType.equals("3"))
			{
				iv.setBackgroundResource(R.drawable.doconline_mz_tx);
			}
		}
		if(mz.PM!=null){
			MenzDetial info = mz.PM;
			String mzType=info.mzType;
			View   include=findViewById(include_xw_id);
			ImageView iv = (ImageView) include.findViewById(R.id.mz_type_id);
			if(""!=mzType &&  mzType.equals("1"))
			{
				iv.setBackgroundResource(R.drawable.doconline_mz_pt);
			}
			if(""!=mzType &&  mzType.equals("2"))
			{
				iv.setBackgroundResource(R.drawable.doconline_mz_zj);
			}
			if(""!=mzType &&  mzType.equals("3"))
			{
				iv.setBackgroundResource(R.drawable.doconline_mz_tx);
			}
		}
	}
	// 显示在线咨询信息
	public void    showOlInfo(MenzOnlineTime ol ,int include_sw_id,int include_xw_id,int include_ws_id)
	{
		// Online cells have three rows (AM, PM, Night), and only type "9" sets the phone icon.
		// Other types and null halves leave the cell untouched.
		if(ol.AM!=null){
			MenzDetial info = ol.AM;
			String mzType=info.mzType;
			View   include=findViewById(include_sw_id);
			ImageView iv = (ImageView) include.findViewById(R.id.mz_type_id);
			if(""!=mzType &&  mzType.equals("9"))
			{
				iv.setBackgroundResource(R.drawable.doconline_ol_phone);
			}
		}
		if(ol.PM!=null){
			MenzDetial info = ol.PM;
			String mzType=info.mzType;
			View   include=findViewById(include_xw_id);
			ImageView iv = (ImageView) include.findViewById(R.id.mz_type_id);
			if(""!=mzType &&  mzType.equals("9"))
			{
				iv.setBackgroundResource(R.drawable.doconline_ol_phone);
			}
		}
		if(ol.Night!=null){
			MenzDetial info = ol.Night;
			String mzType=info.mzType;
			View   include=findViewById(include_ws_id);
			ImageView iv = (ImageView) include.findViewById(R.id.mz_type_id);
			if(""!=mzType &&  mzType.equals("9"))
			{
				iv.setBackgroundResource(R.drawable.doconline_ol_phone);
			}
		}
	}
	//表格数据填充
	public void    showTableInfo()
	{
		for(int i=0;i<mzList.size();i++)
		{
			MenzOnlineTime mz = mzList.get(i);
			// Week must parse as an integer, or parseInt throws NumberFormatException. Values 1 to
			// 7 pick that column's cell ids, and other numbers are skipped. Example: Week "3" with
			// AM type "2" paints mz_s_3 with doconline_mz_zj.
			switch(Integer.parseInt(mz.Week))
			{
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
		// Same weekday mapping for online entries, passing the three row ids for that column.
		for(int i=0;i<olList.size();i++)
		{
			MenzOnlineTime ol = olList.get(i);
			switch(Integer.parseInt(ol.Week))
			{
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
	 * Registers this activity so title taps reach onTitleLeftButtonClick and
	 * OnTitleRightButtonClick. The progress shown here is cleared by the detail callbacks.
	 */
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.title_activity_doc_online_main));
		navigation_title.setLeftButtonParams(null,R.drawable.main_navigation_back_bg,45);
		navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector,57);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.showProgress(true);
	}
	//控件初始化
	private void getView() {
		// Must run after setContentView so the views exist, and before onRequestDocDetial, which
		// uses navigation_title and loadingv.
		loadingv=(HCLoadingView)findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);
		docName=(TextView)findViewById(R.id.doctorname);
		sectionName=(TextView)findViewById(R.id.sector_name);
		hospitalName=(TextView)findViewById(R.id.hospital_name);
		goodAt=(TextView)findViewById(R.id.goodat);
		photoUrl=(ImageView)findViewById(R.id.headImg);
		button1=(Button)findViewById(R.id.button1);
		ratingBar=(RatingBar)findViewById(R.id.ratingBar);
		rateTxt=(TextView)findViewById(R.id.user_rate_txt);
		getTitleView();
	}
	//请求数据
	public void onRequestDocDetial(int doctorID)
	{
		navigation_title.showProgress(true);
		// The loading view covers the page until OnGetDocDetialOK hides it or OnGetDocDetialFalied
		// shows its retry state.
		loadingv.show();
		if(remoteEngine == null)
		{
			remoteEngine = new DocOnlineRemoteEngine();
		}
		remoteEngine.listener = this;
		DocOnlineRequestDocDetialParam param = new DocOnlineRequestDocDetialParam();
		param.doctorID = doctorID;
		remoteEngine.getDocDetial(param);
	}
	//数据填充
	public void fillData(DoctorDetialBean docDetial) {
		if(docDetial!=null){
			// isFav "0" shows the plain like icon and any other value the selected one. The same
			// rule decides add or remove on the next tap.
			if ("0".equals(docDetial.isFav)) {
				navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector,57);
			} else {
				navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector1,57);
			}
			docName.setText(docDetial.basicInfo.DoctorName);
			sectionName.setText(docDetial.basicInfo.SectionName);
			hospitalName.setText(docDetial.basicInfo.HospitalName);
			goodAt.setText(docDetial.basicInfo.GoodAt);
			String photoUrls=docDetial.basicInfo.PhotoUrl;	
			// Null and empty URLs both fall back to the bundled default picture; otherwise
			// SimpleImageLoader fills the image view.
			if(photoUrls!=null&&!"".equals(photoUrls))
			{
				SimpleImageLoader.display(photoUrl,photoUrls);
			}
			else
			{
				photoUrl.setImageResource(R.drawable.jkzc_main_default_pic);
			}
			String praiseDegree = 	docDetial.basicInfo.PraiseDegree;
			rateTxt.setText(praiseDegree);
			// PraiseDegree is taken as digits plus one trailing character, which is dropped, and
			// divided by 20 to give a 0 to 5 star rating. Example: "90%" gives "90", then 90 /
			// 20.0 = 4.5 stars. A value that is empty or not numeric before its last character
			// throws here.
			double praiseDegreeInt = Integer.valueOf(praiseDegree.substring(0,praiseDegree.length()-1))/20.0;
			ratingBar.setRating(Float.valueOf(String.valueOf(praiseDegreeInt)));
			//预约挂号按钮事件传递参数
			button1.setTag(docDetial.basicInfo);
			button1.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View paramView) {
					DoctorInfoBean bean=(DoctorInfoBean)paramView.getTag();
					Intent intent=new Intent(getApplicationContext(),DocOnlineOrderActivity. class);	
					intent.putExtra("doctorID", bean.FDoctorID);
					intent.putExtra("doctorName", bean.DoctorName);
					intent.putExtra("PhotoUrl", bean.PhotoUrl);
					startActivity(intent);
				}
			});
			// Lists are filled before showTableInfo runs, since it only reads mzList and olList.
			mzList.addAll(docDetial.mzTimeList);
			olList.addAll(docDetial.olTimeList);
			showTableInfo();
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_doc_detial);
		app = (ValbeNoApplication) this.getApplication();
		getView();
		// The starting intent must carry a "doctorID" string extra that parses as an integer, or
		// this line and the next throw.
		Bundle bundle = this.getIntent().getExtras();
		doctorID=bundle.getString("doctorID");
		onRequestDocDetial(Integer.valueOf(doctorID));
		//初始化状态语表头
		showTableTitle1(R.id.mz_ol_1,R.drawable.doconline_tabletitle_1);
		showTableTitle(R.id.mz_ol_2,R.drawable.doconline_tabletitle_2);
		showTableTitle(R.id.mz_ol_3,R.drawable.doconline_tabletitle_3);
		showTableTitle(R.id.mz_ol_4,R.drawable.doconline_tabletitle_4);
		showTableTitle(R.id.mz_ol_5,R.drawable.doconline_tabletitle_5);
		showTableTitle(R.id.mz_ol_6,R.drawable.doconline_tabletitle_6);
		showTableTitle(R.id.mz_ol_7,R.drawable.doconline_tabletitle_7);
		showTableSW(R.id.mz_s_am,R.drawable.doconline_tabletitle_sw);
		showTableSW(R.id.mz_x_pm,R.drawable.doconline_tabletitle_xw);
		showTableSW(R.id.ol_s_am,R.drawable.doconline_tabletitle_sw);
		showTableSW(R.id.ol_x_pm,R.drawable.doconline_tabletitle_xw);
		showTableSW(R.id.ol_w_ws,R.drawable.doconline_tabletitle_ws);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_doc_detial, menu);
		return true;
	}

	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {

	}

	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {

	}

	@Override
	public void OnGetDocDetialOK(DocOnlineResponseDocDetialResult result) {
		// Progress and the loading cover are cleared before filling, and the detail is kept in the
		// field so favourite actions can use isFav later.
		navigation_title.showProgress(false);
		loadingv.hide();
		docDetial = result.docDetial;
		fillData(docDetial);
	}

	@Override
	public void OnGetDocDetialFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		// showNetworkInfo displays the retry state. Its reload tap arrives in onReload, which
		// repeats the same request.
		loadingv.showNetworkInfo();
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
	public void onTitleLeftButtonClick() {
		// The left title button behaves the same as the system back key.
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		if (app.mAccountInfo == null) {
			dialog(); // 弹出登录提示框
		}else if (docDetial != null) {
			// docDetial is only set once the detail request succeeds. Tapping the right button
			// while logged in before that point does nothing. isFav "0" sends operation 1 to
			// add the favourite; any other value sends operation 2 to remove it.
			if("0".equals(docDetial.isFav))
			{
				addFavoriteDoctor("204",doctorID,1);
			}
			else {
				addFavoriteDoctor("204",doctorID,2);
			}
		}
	}

	@Override
	public void onReload() {
		// Reuses the stored string id, parsed the same way as in onCreate.
		onRequestDocDetial(Integer.valueOf(doctorID));
	}

	@Override
	public void AddFavoriteDoctorOK(DocOnlineResponseResult result) {
		navigation_title.showProgress(false);
		// docDetial is non-null here because favourite requests are only sent once it is set. The
		// current isFav tells which operation succeeded, and it is flipped so the next tap does
		// the reverse.
		if("0".equals(docDetial.isFav)){
			Toast.makeText(this, "添加收藏成功", Toast.LENGTH_SHORT).show();
			docDetial.isFav="1";
			navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector1,57);
		}else{
			Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
			docDetial.isFav="0";
			navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector,57);
		}
	}
	@Override
	public void AddFavoriteDoctorFalied(DocOnlineError error) {
		navigation_title.showProgress(false);
		// isFav is left unchanged on failure, and the icon is reset to match it, so the next tap
		// retries the same operation.
		if("0".equals(docDetial.isFav)){
			Toast.makeText(this, "添加收藏失败", Toast.LENGTH_SHORT).show();
			navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector,57);
		}else{
			Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
			navigation_title.setRightButtonParams(null,R.drawable.uni_like_selector1,57);
		}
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
	protected void onDestroy() {
		super.onDestroy();
		//加入资源回收器
		HCResourceMngr.clearnResource(this);
	}
	@Override
	public void UploadpicOK(String result) {
		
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

	@Override
	public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result) {
		
	}

	@Override
	public void OnGetDocTimeFalied(DocOnlineError error) {
		
	}
}
