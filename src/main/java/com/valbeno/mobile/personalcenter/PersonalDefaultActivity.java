/*
 * Drives the personal-center screen: a header that changes with login and membership state, and a
 * two-group expandable list (favourites, orders) filled from a remote engine. onCreate seeds each
 * group with one placeholder row, then either logs in from the stored account (initAccountInfo)
 * or, when the shared account is already known, requests both lists directly
 * (onGetFavoriteNumList). The engine answers through the OnLogin…, OnGetFavoriteList… and
 * OnGetOrderList… callbacks, which update mPCArrayList and call init(). init() rebuilds the header
 * and attaches a new adapter over those lists, so it runs again on every resume, callback and
 * logout. The account object is the application-wide static mAccountInfo, shared with other
 * screens.
 */
package com.valbeno.mobile.personalcenter;

import static com.valbeno.mobile.ValbeNoApplication.mAccountInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCLoadingView.HCLoadingViewListener;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCNavigationTitleView.HCNavigationTitleViewListener;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.MainSetActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.DocOnlineFavoriteListActivity;
import com.valbeno.mobile.doctoronline.DocOnlineOrderListActivity;
import com.valbeno.mobile.healthlisten.HLMyFavoriteListActivity;
import com.valbeno.mobile.healthmms.HealthMmsDbService;
import com.valbeno.mobile.healthmms.HealthMmsGetMyFavoriteListActivity;
import com.valbeno.mobile.jkzc.JkzcShoucangActivity;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.video.VideoHealthSCActivity;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as listener for three sources: the loading view's reload action, the remote engine's
 * request callbacks and the title bar buttons.
 */
public class PersonalDefaultActivity extends Activity implements HCLoadingViewListener, PersonalCenterRemoteEngineListener, HCNavigationTitleViewListener {

	private java.util.ArrayList<java.util.HashMap<String, Object>> m_ArrayList;
	private LayoutInflater inflater;
	private Button btn_set = null;
	private Button btn_state = null;
	private Button btn_home = null;
	private Button btn_exit = null;
	private TextView tv_functionintro = null;
	private TextView tv_state = null;
	private String[] mFavoriteListTitle;
	/**
	 * Filled by init() from the stored "account" value; a non-empty string selects the logged-in
	 * header, whether or not mAccountInfo is set.
	 */
	private String m_str_account = "";
	private View laynologin;
	private View laylogin;
	private View laynonmember; 
	private View laymemberlogin;
	ValbeNoApplication app = null;	
	/**
	 * Index 0 holds favourite modules and index 1 orders; the adapter reads these lists directly.
	 * The response callbacks replace a list only when the server sends a non-empty one, so the
	 * placeholder row stays otherwise.
	 */
	private List<PersonalCenterFavoriteItemInfo> mPCArrayList[];
	private ExpandableListAdapter mAdapter;
	private ListView lv = null;
	/**
	 * 1 for a phone-number account, 2 for an email account, 0 before initAccountInfo decides;
	 * copied into mAccountType when login succeeds.
	 */
	private int mLoginType = 0;
	private boolean isExpandaed = false;
	/**
	 * Group last expanded and group last collapsed, or -1 for none; getGroupViewByLayout uses both
	 * to pick the arrow image.
	 */
	private int thisGroupPosition = -1;
	private int thisGroupCollesp = -1;
	private ViewCache viewCache;
	private ExpandableListView m_exlistview;
	/**
	 * Holds the login request and later the favourites request, since both assign it; order_engine
	 * holds the order request so both lists can load at once.
	 */
	private PersonalCenterRemoteEngine remote_engine = null;
	private PersonalCenterRemoteEngine order_engine = null;
	private HCLoadingView loadingv;
	private HCNavigationTitleView title_bar = null;
	private View root_container = null;
	/**
	 * Copy of mIsVip taken in init(); 0 shows the non-member layout and the membership button.
	 */
	private int mAccountIsVip = 0;
	
	private HealthMmsDbService dbService = null;
	private Cursor cursor = null;
	
	// ExpandableListView在Group折叠的时候调用 
	private OnGroupCollapseListener CollapseListener = new OnGroupCollapseListener() {
		@Override
		public void onGroupCollapse(int groupPosition) {
			// 获取折叠的组索引 
			Log.i("onGroupCollapse", groupPosition + "");
			// Recording the collapsed group lets the next header redraw show the down arrow for
			// it.
			isExpandaed = false;
			thisGroupCollesp = groupPosition;
		
		}
	};

	// ExpandableListView在Group展开的时候调用 
	private OnGroupExpandListener ExpandListener = new OnGroupExpandListener() {
		@Override
		public void onGroupExpand(int groupPosition) {
			Log.i("onGroupExpand", groupPosition + "");
			isExpandaed = true;
			thisGroupPosition = groupPosition;
				// Accordion behaviour for the two groups: opening group 0 closes group 1, and
				// opening any other group closes group 0, so at most one is open.
				if(groupPosition==0){
					if(m_exlistview!=null)
						m_exlistview.collapseGroup(1);
				}else{
					if(m_exlistview!=null)
						m_exlistview.collapseGroup(0);
				}
		}
	};
	
	// ExpandableListView在Child被点击的时候调用
	private OnChildClickListener listener = new OnChildClickListener() {
		
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
		
			Intent it_back = new Intent();
			Bundle bd_city= new Bundle();
			bd_city.putString("city_selected", mPCArrayList[groupPosition].get(childPosition).mModuleName);
			it_back.putExtras(bd_city);
			
			// The module id picks the target screen (204 by group: favourite doctors or orders).
			// Unknown ids open nothing, but the click is still reported as handled by the return
			// true below.
			int imoduleid = mPCArrayList[groupPosition].get(childPosition).mModuleID;
			switch (imoduleid)
			{
			case 203: // 健康自测
			{
				Intent intent3 = new Intent(PersonalDefaultActivity.this, JkzcShoucangActivity.class);
				// Request code 1 makes onActivityResult reset both lists and fetch them again when
				// this screen returns.
				PersonalDefaultActivity.this.startActivityForResult(intent3, 1);
				break;
			}
			case 202:	// 健康快讯
			{
				Intent intentHealthmmsmyfavorite = new Intent(PersonalDefaultActivity.this, HealthMmsGetMyFavoriteListActivity.class);
				PersonalDefaultActivity.this.startActivityForResult(intentHealthmmsmyfavorite, 1);
				
				break;
			}
			case 204:
			{
				Intent intentdoconline = new Intent(PersonalDefaultActivity.this, groupPosition == 1 ? DocOnlineOrderListActivity.class : DocOnlineFavoriteListActivity.class);
				PersonalDefaultActivity.this.startActivityForResult(intentdoconline, 1);
				break;
			}
			case 208:	// 健康语音
			{
				Intent intenthealthlisten = new Intent(PersonalDefaultActivity.this, HLMyFavoriteListActivity.class);
				PersonalDefaultActivity.this.startActivityForResult(intenthealthlisten, 1);
				break;
			}
			case 209:
			{
				Intent intenthealthvideo = new Intent(PersonalDefaultActivity.this, VideoHealthSCActivity.class);
				PersonalDefaultActivity.this.startActivityForResult(intenthealthvideo, 1);
				break;
			}
			default:
				break;
			}	// end of 'switch'
			
			return true;
		}
	};
	
	/**
	 * Rebuilds the screen from current state: background bitmaps, header layout and buttons by
	 * login and VIP state, then a fresh adapter over mPCArrayList. Because it is called from
	 * onResume, each remote callback and logout, every listener is set again on each call. It
	 * reads app, so it must not run before onCreate assigns it.
	 */
	private void init()
	{
		getIntent();

		View container = (View)this.findViewById(R.id.personalcontain);
		// Each call decodes the background bitmaps again and replaces the views' drawables.
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.personal_bg);
		container.setBackgroundDrawable(new BitmapDrawable(bm));
	
		View laybg = (View)this.findViewById(R.id.id2);
		bm = SQAObject.readBitMap(this, R.drawable.personal_title2light);
		laybg.setBackgroundDrawable(new BitmapDrawable(bm));
		
		laybg = (View)this.findViewById(R.id.laynologin);
		bm = SQAObject.readBitMap(this, R.drawable.personal_bg);
		laybg.setBackgroundDrawable(new BitmapDrawable(bm));

		laybg = (View)this.findViewById(R.id.laylogin);
		bm = SQAObject.readBitMap(this, R.drawable.personal_bg);
		laybg.setBackgroundDrawable(new BitmapDrawable(bm));

		laybg = (View)this.findViewById(R.id.idcollection);
			bm = SQAObject.readBitMap(this, R.drawable.personal_bg);
			laybg.setBackgroundDrawable(new BitmapDrawable(bm));

		laybg = (View)this.findViewById(R.id.idmyorder);
		bm = SQAObject.readBitMap(this, R.drawable.personal_bg);
		laybg.setBackgroundDrawable(new BitmapDrawable(bm));

		tv_functionintro = (TextView)this.findViewById(R.id.gongnengintro);
			String strintro = "在线专家：获取在线专家信息并通过10086与专家连线；\n"
									+"预约挂号：“找对专家看对病”，寻找最适合的专家并提交预约挂号订单；\n"
									+"预约体检：获取体检机构信息预约体检；\n"
									+"营养配餐：了解最科学的配餐信息；\n"
									+"寻医问药：查询医院、科室、专家药品信息；\n"
									+"健康咨询：在线向专家提出健康相关问题并得到专家及时的指导\n";
			tv_functionintro.setText(strintro);

		btn_exit = (Button)this.findViewById(R.id.btnexit);

		laynologin = (View)this.findViewById(R.id.laynologin);
		laylogin = (View)this.findViewById(R.id.laylogin);
		laynonmember = (View)this.findViewById(R.id.laynonmember);
		laymemberlogin = (View)this.findViewById(R.id.laymemberlogin);

		btn_state = (Button)this.findViewById(R.id.btnstate);
		btn_state.setBackgroundResource(R.drawable.personal_title2_right1);
		btn_state.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==arg1.ACTION_DOWN) {
					arg0.setBackgroundResource(R.drawable.personal_title2_right2);
				}
				else if(arg1.getAction()==arg1.ACTION_UP) {
					arg0.setBackgroundResource(R.drawable.personal_title2_right1);
				}
				return false;
			}
			
		});
		
		Button btn_regist = (Button)this.findViewById(R.id.btnregist);
		btn_regist.setBackgroundResource(R.drawable.personal_title2_right1);
		btn_regist.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==arg1.ACTION_DOWN) {
					arg0.setBackgroundResource(R.drawable.personal_title2_right2);
				}
				else if(arg1.getAction()==arg1.ACTION_UP) {
					arg0.setBackgroundResource(R.drawable.personal_title2_right1);
				}
				return false;
			}
			
		});

		tv_state = (TextView)this.findViewById(R.id.txtstate);
		
		m_str_account = app.getStringValue("account");
		// With no account object the previous VIP flag is kept; it only matters in the logged-in
		// branch below.
		if(mAccountInfo != null)
			mAccountIsVip = mAccountInfo.mIsVip;
		if(m_str_account.length() > 0)
		{
			Log.d("****", "account name:" + m_str_account);
			
			laynologin.setVisibility(View.GONE);
			laylogin.setVisibility(View.VISIBLE);
			
			btn_regist.setVisibility(View.GONE);
			if(mAccountIsVip == 0) {
				Log.d("****", "no vip!!!");
				laymemberlogin.setVisibility(View.GONE);
				laynonmember.setVisibility(View.VISIBLE);
				btn_state.setText("开通会员");
				btn_state.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getApplicationContext(), OpenMemberActivity.class);
						// Request code 2 makes onActivityResult log in again, so a new membership
						// state reaches the header.
						PersonalDefaultActivity.this.startActivityForResult(intent, 2);
					}
				});
				tv_state.setText(m_str_account +", " +"您尚未开通会员！");
			}
			else {
				Log.d("****", "yes vip!!!");
				laymemberlogin.setVisibility(View.VISIBLE);
				laynonmember.setVisibility(View.GONE);
				btn_state.setVisibility(View.GONE);
				tv_state.setText("尊敬的" +  m_str_account + "会员用户，您好！");		
			}	
			
			btn_exit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new AlertDialog.Builder(PersonalDefaultActivity.this)
					.setMessage("确定要退出登录吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// user exit
							app.setStringValue("account", "");
							app.setStringValue("passwd", "");
							app.setStringValue("guid", "");
							
							// Assigns the statically imported application field, so every screen
							// reading it sees the logout.
							mAccountInfo = null;
							init();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
			});
		}
		else 
		{
			Log.d("****", "account name: no login");
			
			btn_state.setVisibility(View.VISIBLE);
			btn_state.setText("登录");
			btn_state.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					intent.putExtra("flag", "0");
					startActivity(intent);				
					// Closing this screen means a later visit starts at onCreate and repeats the
					// stored-account login.
					finish();
				}
			});
			
			btn_regist.setVisibility(View.GONE);
			btn_regist.setText("注册");
			btn_regist.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							PersonalCenterRegisterActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
				}
			});

			tv_state.setText("您尚未登录，请登录！");
	
			laynologin.setVisibility(View.VISIBLE);
			laylogin.setVisibility(View.GONE);
		}
		
		mFavoriteListTitle = getResources().getStringArray(R.array.favoritelist_title);
		
		// A new holder per rebuild; the adapter overwrites its fields for each row it builds, so
		// it only holds the last row's views.
		viewCache = new ViewCache();
		m_exlistview = (ExpandableListView)findViewById(R.id.collectionlist);
		m_exlistview.setCacheColorHint(0);
		m_exlistview.setDivider(null);
		m_exlistview.setOnChildClickListener(listener);
		m_exlistview.setOnGroupCollapseListener(CollapseListener); // 折叠事件 
		m_exlistview.setOnGroupExpandListener(ExpandListener);// 展开事件 
		m_exlistview.setBackgroundColor(Color.WHITE);
		m_exlistview.setGroupIndicator(null);
		// A new adapter makes the list read the current contents of mPCArrayList.
		mAdapter = new MyExpandableListAdapter();
		m_exlistview.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {			
		super.onResume();
		
		// init() is repeated here on every return to the screen, including right after onCreate.
		init();
	}

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.personal_center);
		    
		    title_bar = (HCNavigationTitleView) this.findViewById(R.id.sqa_navigator_bar);
		    title_bar.registerNavigationTitleListener((HCNavigationTitleViewListener) PersonalDefaultActivity.this);
		    title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		    title_bar.setRightButtonParams(null, R.drawable.personalcenter_set, 43);
		    title_bar.showLeftButton(true);
		    title_bar.showRightButton(true);
		    title_bar.setTitle("个人中心");
	    
		    app = (ValbeNoApplication)this.getApplication();
		    dbService = new HealthMmsDbService(this);
		    
		    root_container = (View)this.findViewById(R.id.personalcontain);
		    // A failed background decode leaves the default background and does not stop setup.
		    try {
		    	Bitmap btm = SQAObject.readBitMap(getApplicationContext(), R.drawable.personal_bg);
		    	root_container.setBackgroundDrawable(new BitmapDrawable(btm));
		    } catch (Exception e) {
		    }
		    
		    loadingv = (HCLoadingView)this.findViewById(R.id.pc_loading_status);
		    loadingv.registerReloadListener(this);	
		    loadingv.hide();
		    
		 // init arrayList
		    mPCArrayList = new ArrayList[2];		// 收藏，预约单
		    mPCArrayList[0] = new ArrayList();
		    mPCArrayList[0].add(new PersonalCenterFavoriteItemInfo());
		    mPCArrayList[0].get(0).mModuleName = "暂无收藏";
		    
		    mPCArrayList[1] = new ArrayList();
		    mPCArrayList[1].add(new PersonalCenterFavoriteItemInfo());
		    mPCArrayList[1].get(0).mModuleName = "暂无订单";
		    
		    // access server if has logon
		    loadingv.show();
		    loadingv.showLoadingStatus();
		    title_bar.showProgress(true);
		    boolean binit;
		    
		    // A missing account or a user id of 0 counts as not logged in, so stored credentials
		    // are sent first; otherwise the lists are requested at once.
		    if(mAccountInfo == null || mAccountInfo.mUserID == 0)
		    	binit = initAccountInfo();
		    else
		    	binit = onGetFavoriteNumList();
		    
		    // false means no request was sent (no stored account, a rejected account format, or no
		    // account info), so the loading state is cleared and the screen drawn now; otherwise
		    // the callbacks redraw it.
		    if(binit == false) {
		    	loadingv.hide();
			    title_bar.showProgress(false);
			    init();
		    }
	  }
	  
	  public boolean isEmail(String strEmail) { 
		  String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
		  Pattern p = Pattern.compile(strPattern); 
		  Matcher m = p.matcher(strEmail); 
		  return m.matches(); 
	  } 
	  
	  /**
	   * True only for exactly 11 characters starting with one of four fixed prefixes:
	   * "18912345678" passes, "13812345678" and the 10-digit "1891234567" do not. A null argument
	   * throws NullPointerException; substring(0,3) is reached only when the length is 11.
	   */
	  public static boolean isPhoneNumberValid(String phoneNumber) {  
          
	    	boolean isValid = false;  
	        if (phoneNumber.length() != 11) // 如果不足11位或者多过11位，略 
	        	;
	        else if(phoneNumber.substring(0,3).equals("153") || phoneNumber.substring(0,3).equals("189") 
	        															   || phoneNumber.substring(0,3).equals("133")
	        															   || phoneNumber.substring(0,3).equals("180"))
	        	isValid = true;
	        return isValid;  
	  }  
	  
	  /**
	   * Returns true only when a login request was sent. The stored account must pass this class's
	   * phone check, LoginActivity's phone check, or isEmail; the result of the request arrives in
	   * OnLoginOK or OnLoginFalied.
	   */
	  public boolean initAccountInfo() {	  
		  boolean ret = false;
		  Log.d("------", "initAccountInfo");
		  String strName = app.getStringValue("account");
		  String strPassword = app.getStringValue("passwd");
		  // An empty or absent stored account returns false and leaves mAccountInfo untouched.
		  if(strName != null && strName.length() > 0) {
			  // initial login type param based on account first time logging
			  if(mAccountInfo == null)
				  mAccountInfo= new PersonalCenterAcountInfo();
			  mAccountInfo.mUserAccount = strName;
			  mAccountInfo.mAccountPwd = strPassword;
			  boolean bisEmail = isEmail(strName);
		      boolean bisPhone = isPhoneNumberValid(strName) || LoginActivity.isPhoneNumberValid(strName);
			  if (bisEmail == true || bisPhone == true) {				// 邮箱、电话
			  }
			  else {
				  Log.d("initAccountInfo", "account default info is error:" + strName);
				  // An account in neither format clears the shared account info and sends nothing.
				  mAccountInfo = null;
				  return ret;
			  }
			  // The phone check is tried first, so an account passing both checks logs in as type
			  // 1.
			  if(bisPhone)
				  mLoginType = 1;
			  else if(bisEmail)
				  mLoginType = 2;
			  
			  PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
			  
			  param.mLoginType = Integer.toString(mLoginType);
			  param.macount = strName;
			  param.mpassword = strPassword;
			  
			  loadingv.show();
			  loadingv.showLoadingStatus();
			  title_bar.showProgress(true);

			  // A new engine per attempt; the field now refers to the login request until
			  // onGetFavoriteNumList replaces it.
			  remote_engine = new PersonalCenterRemoteEngine();
			  remote_engine.listener = this;
			  remote_engine.personalCenterLogin(param);
			  ret = true;
		  }
		  
		  return  ret; 
	  }
	  
	  /**
	   * The capital O means this is not the Activity back-key override; in this class it is
	   * reached through OnMenuClick.
	   */
	  public void OnBackPressed() {
		  finish();
	  }
	 
	  public void OnMenuClick(View target) {
		  OnBackPressed();
	  }
	  
	  /**
	   * Opens the settings screen, the same target as the title bar's right button.
	   */
	  public void OnSetClick(View target) {
		  Intent intent = new Intent(getApplicationContext(), MainSetActivity.class);
		  startActivity(intent);
	  }
	  
	  public class FavoriteArray {
		  List<Object> fList;
		  String fTitle;
	  }
	  
	/**
	 * Reads mPCArrayList in place rather than a copy; changes show after init() attaches a new
	 * adapter.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		public MyExpandableListAdapter() {
			// Sets the activity's inflater field, which both view builders below use.
			inflater = getLayoutInflater();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The row text is the module name, also used for the placeholder rows.
			return mPCArrayList[groupPosition].get(childPosition).mModuleName;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mPCArrayList[groupPosition].size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// convertView is ignored, so each child row is inflated fresh.
			View v = getChildViewByLayout(groupPosition, childPosition);
			return v;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Group 0 is titled as favourites and any other position as orders.
			return (groupPosition == 0) ? "我的收藏" : "我的订单";
		}

		@Override
		public int getGroupCount() {
			// Equals the array length, which onCreate sets to 2.
			return mPCArrayList.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			Log.i("getGroupView", groupPosition + "");
			// Group header height is 50 dp converted to pixels for this display.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					SQAObject.convertDipOrPx(PersonalDefaultActivity.this, 50));
			View v = getGroupViewByLayout(groupPosition);
			v.setLayoutParams(lp);
			
			return v;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are the positions themselves, from getGroupId and getChildId.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Builds a plain TextView row 38 px high, with text vertically centred and indented 38 px.
		 */
		private TextView getGenericView() {
			// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, 38);

			TextView textView = new TextView(PersonalDefaultActivity.this);
			textView.setLayoutParams(lp);
			// Center the text vertically
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Set the text starting position
			textView.setPadding(38, 0, 0, 0);
			return textView;
		}
		
		/**
		 * Arrow choice: up if this group was last expanded, down if it was last collapsed. The
		 * collapse test runs second, so after expanding then collapsing group 0 (both fields 0)
		 * the arrow is down. If neither matches, the layout's own image stays.
		 */
		private View getGroupViewByLayout(int groupPosition) {
		
			View v = inflater.inflate(R.layout.personalcenter_list_group, null);
			
			viewCache.title = (TextView) v.findViewById(R.id.weather_city_group_tv_name);
			viewCache.title.setTextSize(17);
			viewCache.flag_group = (ImageView)v.findViewById(R.id.weather_city_group_tv_flag);
			
			viewCache.title.setText(" " + getGroup(groupPosition).toString());
	
			if(thisGroupPosition == groupPosition)			
				viewCache.flag_group.setBackgroundResource(R.drawable.personal_list_triangleup);
			if(thisGroupCollesp==groupPosition)
				viewCache.flag_group.setBackgroundResource(R.drawable.personal_list_triangledown);
			return v;
		}
	
		/**
		 * Shows the module name and mCount, and styles the row by position: the first row gets the
		 * top background, the last the bottom one, the rest the middle one. A single-row group
		 * gets the top style, since the first test wins.
		 */
		private View getChildViewByLayout(int groupPosition, int childPosition) {
			
			View v = inflater.inflate(R.layout.personal_listitem,
					null);

			viewCache.title = (TextView) v.findViewById(R.id.txtcategory);
			viewCache.count = (TextView) v.findViewById(R.id.txtcount);
			viewCache.title.setText(getChild(groupPosition, childPosition).toString());
			viewCache.count.setText(Integer.toString(mPCArrayList[groupPosition].get(childPosition).mCount));
			
			Log.i("getChildView", groupPosition + " " + childPosition + " " + mPCArrayList[groupPosition].size());

			if(childPosition == 0) {
				v.setBackgroundResource(R.drawable.weather_city_child_top_selector);
			} else if(childPosition == (mPCArrayList[groupPosition].size()-1)) {
				v.setBackgroundResource(R.drawable.weather_city_child_bottom_selector);
			} else {
				v.setBackgroundResource(R.drawable.weather_city_child_mid_selector);
			}	
			
			return v;
		}
	}
	
	/**
	 * Holds view references while one row is being filled; it is not attached to any view.
	 */
	private class ViewCache {
		TextView title;
		ImageView flag_group;
		TextView flag_child;
		TextView count;
	}
	  
		@Override
		public void onDestroy() {
			super.onDestroy();
		      // Releases the local news database and the cursor, then calls cancel on both engines
		      // and drops them.
		      if(dbService != null) {
		    	  dbService.close();
		      }
		      if(cursor != null) {
		    	  cursor.close();
		      }

	          // Cancels the engines started last and drops the references to them.
	          if(remote_engine != null) {
	          	remote_engine.cancel();
	          	remote_engine = null;
	          }
	          if(order_engine != null) {
	          	order_engine.cancel();
	          	order_engine = null;
	          }
	          HCResourceMngr.clearnResource(this);
		}	
	
	  /**
	   * resultCode and data are not read; only the request code chooses the action.
	   */
	  public void onActivityResult (int requestCode, int resultCode, Intent data)
	  {
		   switch(requestCode)
		   {
		   // Back from a list screen: both groups return to a single placeholder,
		   // thisGroupPosition is cleared so no header shows the up arrow, and both lists are
		   // requested again.
		   case 1:
		   {
			   // clear old data
				mPCArrayList[0] = null;
				mPCArrayList[0] = new ArrayList();				 
			    mPCArrayList[0].add(new PersonalCenterFavoriteItemInfo());
			    mPCArrayList[0].get(0).mModuleName = "暂无收藏";	    
				
			    mPCArrayList[1] = null;
				mPCArrayList[1] = new ArrayList();				 
			    mPCArrayList[1].add(new PersonalCenterFavoriteItemInfo());
			    mPCArrayList[1].get(0).mModuleName = "暂无订单";	    
				
				loadingv.show();
			    loadingv.showLoadingStatus();
			    title_bar.showProgress(true);
			    thisGroupPosition = -1;
			    onGetFavoriteNumList();
			    break;
		   }
		   case 2:
		   {
			   // Back from the membership screen: logging in again refreshes the VIP flag that
			   // init() reads.
			   initAccountInfo();
			   break;
		   }
		   }
	  }
	
	  // call server bussiness interface
	
	  public boolean onGetFavoriteNumList()
	  {
		  Log.d("------", "onGetFavoriteNumList");
		  boolean ret = false;
		  
		  if(mAccountInfo == null) 
			  ;
		  else
		  {
			  PersonalCenterRequestGetFavoriteListParam param = new PersonalCenterRequestGetFavoriteListParam();
			  
			  param.mUserId = Integer.toString(mAccountInfo.mUserID);
			  
			  remote_engine = new PersonalCenterRemoteEngine();
			  remote_engine.listener = this;
			  remote_engine.personalCenterGetFavoriteList(param);
			  onGetOrderList();
			  ret = true;
		  }
		  
		  return ret;
	  }

	  public void onGetOrderList()
	  {
		  // Same static field as the imported mAccountInfo, written through the class name.
		  if(ValbeNoApplication.mAccountInfo != null)
		  {
			  PersonalCenterRequestGetOrderListParam param = new PersonalCenterRequestGetOrderListParam();
			  
			  param.mUserId = Integer.toString(mAccountInfo.mUserID);
			  
			  order_engine = new PersonalCenterRemoteEngine();
			  order_engine.listener = this;
			  order_engine.personalCenterGetOrderList(param);
		  }
	  }
	  
	  /**
	   * Registration callbacks need no handling on this screen.
	   */
	  @Override
	  public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {		  
		  
	  }

	  @Override
	  public void OnRegisterFalied(PersonalCenterError error) {
	  }

     // 获取收藏列表
	  @Override
	  public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result) {
           loadingv.hide();
          title_bar.showProgress(false);
          if(result.favoriteList != null && result.favoriteList.size() > 0)
        	  mPCArrayList[0] = result.favoriteList;
          // News favourites are kept on the phone: their row counts the local ones.
          for(PersonalCenterFavoriteItemInfo item : mPCArrayList[0]) {
        	  // For module 202 the count shown is the number of rows in the local database, not
        	  // the server value: with 5 saved rows the row shows 5.
        	  if(item.mModuleID == 202) {
        		  Cursor kept = dbService.getAll();
        		  item.mCount = kept.getCount();
        		  kept.close();
        	  }
          }
   	      
          init();
          
	  }

	  @Override
	  public void OnGetFavoriteListFalied(PersonalCenterError error) {
		  // The network view offers reload, which reaches onReload and retries the login.
		  loadingv.showNetworkInfo();
		  title_bar.showProgress(false);
          
		  init();
	  }

	  @Override
	  public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result) {
		  loadingv.hide();
		  title_bar.showProgress(false);
		  // The order group is replaced only by a non-empty server list, as in the favourites
		  // callback.
		  if(result.favoriteList != null && result.favoriteList.size() > 0)
			  mPCArrayList[1] = result.favoriteList;

	      init();
	  }

	@Override
	public void OnGetOrderListFalied(PersonalCenterError error) {
		 // Unlike the favourites failure, this path does not call init().
		 loadingv.showNetworkInfo();
		 title_bar.showProgress(false);
	}

	/**
	 * Leaves both groups with no rows at all, unlike the placeholder reset in onActivityResult.
	 */
	public void initPCArrayList()
	{
		mPCArrayList[0] = new ArrayList();
		mPCArrayList[1] = new ArrayList();
	}
	
	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result) {
		// A result without account info is handled as a failed login.
		PersonalCenterAcountInfo mUserAcountInfo = result.mPCAcountInfo;

		if(mUserAcountInfo != null) {	// success
			mUserAcountInfo.mAccountType = mLoginType;
			// Storing the account in the shared field lets other screens and later onCreate calls
			// skip the login.
			mAccountInfo = mUserAcountInfo;
			
			// init favoritelist info
			loadingv.show();
		    loadingv.showLoadingStatus();
		    title_bar.showProgress(true);
		    // The list requests start here; init() below then draws the logged-in header while
		    // they load.
		    onGetFavoriteNumList();
		    
			if(mAccountInfo.mIsVip == 1)
			{
			}
			
			init();
		} else {
			OnLoginFalied(null);
		}
	}

	@Override
	public void OnLoginFalied(PersonalCenterError error) {
		// error may be null when called from OnLoginOK. Clearing the shared account makes the next
		// onCreate try the stored credentials again.
		loadingv.showNetworkInfo();
		title_bar.showProgress(false);
		mAccountInfo = null;
		init();
	}

	@Override
	public void OnIsVipOK( PersonalCenterResponseIsVipResult result) {
	}

	@Override
	public void OnIsVipFalied(PersonalCenterError error) {
	}
	
	@Override
	public void onReload() {
		// Retries from the stored credentials; nothing is sent if the stored account is empty or
		// badly formed.
		initAccountInfo();
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The left title button closes the screen.
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		Intent intent = new Intent(getApplicationContext(),
        		MainSetActivity.class);
        // The right title button opens the settings screen.
        startActivity(intent);
	}

}
