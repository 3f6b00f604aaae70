/*
 * Runs a search screen with four modes (hospitals, sectors, doctors and drugs), where the text box
 * and the mode buttons post request messages to one Handler on the main thread. List requests are
 * queued on a single-thread executor. Each task fetches through RemoteEngine into a new list and
 * posts an OK, FAIL or network-error message back, and the OK case moves the rows into that mode's
 * field list and refreshes the adapter. searchType is the shared switch that picks which list the
 * adapter counts and draws, and which detail request a row tap sends. Detail requests run on
 * threads of their own and fill a shared detail object. On OK they start the next activity with
 * intent extras built from that object and from the tapped row.
 */
package com.valbeno.mobile.findmedicine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;
import com.valbeno.mobile.yygh.DoctorActivity;
import com.valbeno.mobile.yygh.OutCallActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Views and result lists are changed only in main-thread code. Worker threads read the keyword and
 * code fields, fill the four detail objects, and otherwise only post messages to m_handler.
 */
public class FindMedicineActivity extends Activity
{
    private Button btn_city ;	
    private Button btn_location ;	
    private Button btn_gaoji ;	
    private Button btn_search_hospatil ;	
    private Button btn_search_sector ;	
    private Button btn_search_expert ;	
    private Button btn_search_medicine ;	
    
    private RelativeLayout rl_location ;
    private CheckBox cb_distance ;
    private CheckBox cb_fristword ;
    private CheckBox cb_hospatil ;
    private CheckBox cb_recommended ;
    private CheckBox cb_history ;
    private LinearLayout ll_gaoji_area;
    private HCLoadingView loadingView ;
    private XListView lv;
  
    private MyAdapter adapter;
    
    private EditText edit_text ;
    private ImageView image_del ;
    private HCNavigationTitleView navigationTitleView ;
    private LayoutInflater inflater ;
	private ValbeNoApplication cloudApplication;
    
    /**
     * Whether the advanced area is shown. The advanced button's click flips it and swaps the
     * button's background to match.
     */
    private boolean isShowGaoJi = false ;
    
    /**
     * Copy of the location flag kept in the application's store. It is refreshed in onResume and
     * read again on each tap of the location row.
     */
    private boolean isLocation  = false ;
    private boolean isDistance  = false ;
    private boolean isFirstWord = false ;
    private boolean isHospatil  = false ;
    private boolean isRecommended = false ;
    private boolean isHistory = false ;
    /**
     * Current mode: 0 hospitals, 1 sectors, 2 doctors, 3 drugs. The adapter, row taps, reload and
     * text edits all branch on it. Any other value gives a count of 0, ignores taps and sends no
     * search.
     */
    private int searchType = 0 ;
    
	/**
	 * Created as a field while the activity is built on the main thread, so it binds to the main
	 * looper. Every REQ, OK and FAIL message is handled there in the order it was posted.
	 */
	private EventHandler m_handler = new EventHandler();
	/**
	 * The latest task of each kind is kept here. The four list tasks are handed to
	 * m_list_searches, which calls their run method on its own thread; the four detail tasks are
	 * started as threads of their own.
	 */
	private HospitalFindThread m_hospital_find_thread = null;
	private SectorListThread   m_sector_list_thread = null;
	private DoctorListThread   m_list_thread = null;
	private DrugListThread     m_list_Drugthread = null;
	private HospitalDetailThread m_hospital_detail_thread = null;
	private SectorDetailThread m_sector_detail_thread = null;
	private DoctorDetailThread m_doctor_detail_thread = null;
	private DrugDetailThread m_drug_detail_thread = null;
	
	/**
	 * Trimmed text of the search box, set by edits and by the mode buttons. The sector, doctor and
	 * drug list tasks read it when they run; the hospital task copies it when it is built.
	 */
	private String mKeyWord = "" ;
	/**
	 * Codes of the tapped row, set in the item click handler before the matching detail request is
	 * sent. The hospital, sector and doctor detail threads read these fields when they run, while
	 * the drug code is copied into DrugDetailThread when it is built.
	 */
	private String m_hospital_detail_code = "";
	private String m_sector_detail_code = "";
	private String m_doctor_detail_code = "";
	private String m_Drug_detail_code = "";
	/**
	 * Hospital, sector and drug codes and names of the tapped row, carried into the extras of the
	 * activity started after a detail fetch succeeds.
	 */
	private String m_str_hospital_code = "";
	private String m_str_hospital_name = "";
	private String m_str_sector_code = "";
	private String m_str_sector_name = "";
	private String m_str_drug_name = "";
	/**
	 * One result object per detail kind, filled in place by its detail thread. The OK case reads
	 * it after the message arrives, so each later fetch overwrites the previous values.
	 */
	private HospitalBriefInfo m_hospital_detail_info = new HospitalBriefInfo();
	private SectorBriefInfo  m_sector_detail = new SectorBriefInfo();
	private DoctorDetailInfo m_doctor_detail_info = new DoctorDetailInfo();
	private DrugDetailInfo m_Drug_detail_info = new DrugDetailInfo();
    /**
     * Rows the adapter shows for each mode. Only showFound changes them, and after it runs only
     * the list last searched holds any rows.
     */
    private List<HospitalBriefInfo> m_hospital_list = new ArrayList<HospitalBriefInfo>();
    private List<SectorBriefInfo> m_sector_list = new ArrayList<SectorBriefInfo>();
    private List<DoctorBriefInfo> m_doctor_list = new ArrayList<DoctorBriefInfo>();
    private List<DrugBriefInfo> m_drug_list = new ArrayList<DrugBriefInfo>();
    /**
     * One worker thread, so list searches run one at a time in submission order. A fast series of
     * edits queues one search per edit, and the last one queued is the last to replace the rows.
     */
    private final ExecutorService m_list_searches = Executors.newSingleThreadExecutor();
    
    /**
     * Message codes come in REQ, OK and FAIL triples, one triple per fetch kind. UI code sends
     * REQ, which starts the work; the worker posts OK or FAIL. The values only need to be distinct
     * within this handler.
     */
    private static final int HOSPITAL_FIND_REQ = 0;
    private static final int HOSPITAL_FIND_OK = 1;
    private static final int HOSPITAL_FIND_FAIL  = 2;

    private static final int SECTOR_LIST_FIND_REQ = 3;
    private static final int SECTOR_LIST_FIND_OK = 4;
    private static final int SECTOR_LIST_FIND_FAIL  = 5;
    
    private static final int DOCTOR_LIST_FIND_REQ = 6;
    private static final int DOCTOR_LIST_FIND_OK = 7;
    private static final int DOCTOR_LIST_FIND_FAIL  = 8;
    
    private static final int MDEICINE_LIST_GET_REQ = 9;
    private static final int MDEICINE_LIST_GET_OK = 10;
    private static final int MDEICINE_LIST_GET_FAIL  = 11;
    
    private static final int HOSPITAL_DETAIL_REQ = 12;
    private static final int HOSPITAL_DETAIL_OK = 13;
    private static final int HOSPITAL_DETAIL_FAIL  = 14;
    
    private static final int SECTOR_DETAIL_REQ = 15;
    private static final int SECTOR_DETAIL_OK = 16;
    private static final int SECTOR_DETAIL_FAIL  = 17;

    private static final int DOCTOR_DETAIL_FIND_REQ = 18;
    private static final int DOCTOR_DETAIL_FIND_OK = 19;
    private static final int DOCTOR_DETAIL_FIND_FAIL  = 20;

    private static final int MEDICINE_DETAIL_GET_REQ = 21;
    private static final int MEDICINE_DETAIL_GET_OK = 22;
    private static final int MEDICINE_DETAIL_GET_FAIL  = 23;
    
    /**
     * Posted by any worker when RemoteEngine returns a code that is neither OK nor the generic
     * error. It is shared by all eight fetch kinds.
     */
    private static final int NETWORK_ERROR  = 24;

    
    /**
     * Shows what one list search found (nothing on a failure): the four lists are emptied and the
     * rows go into the list searched for, on the main thread, where the adapter reads them.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void showFound(List shown, Object found) {
        // All four lists are cleared, not only the target. For that reason, switching searchType
        // shows an empty list until the new mode's result arrives.
        m_sector_list.clear();
        m_doctor_list.clear();
        m_drug_list.clear();
        m_hospital_list.clear();
        // A null result means the search failed, so every list stays empty.
        if (found != null) {
            shown.addAll((List) found);
        }
        // The adapter does not exist until the first OK message, so nothing is notified before
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards each message to HandleInternalEvent on the main thread.
     */
    private class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            HandleInternalEvent(msg);
        }
    }
	/**
	 * Dispatches on msg.what. REQ cases show the loading view and start a fetch, and list OK cases
	 * show the rows and hide the loading view. FAIL cases leave the loading view up with the
	 * no-data text, and detail OK cases start the next activity.
	 */
	private void HandleInternalEvent(Message msg){
	     // Makes sure the list tasks never hand a null keyword to RemoteEngine.
	     if (mKeyWord == null) {
	            mKeyWord = "" ;
	        }
		switch( msg.what ){
		case HOSPITAL_FIND_REQ:
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			navigationTitleView.showProgress(true);
			// The keyword is copied into the task now, so edits made after this message is handled
			// do not change this search.
			m_hospital_find_thread = new HospitalFindThread(mKeyWord);
			m_list_searches.execute(m_hospital_find_thread);
			break;
		// msg.obj is the task's own ArrayList of rows, passed through the message.
		case HOSPITAL_FIND_OK:
			showFound(m_hospital_list, msg.obj);
			navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			// The adapter is built lazily on the first successful list result and reused
			// afterwards. setAdapter is called again on every success.
			if (adapter == null) {
                adapter = new MyAdapter();
            }
			lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
			break;
		case HOSPITAL_FIND_FAIL:
			// A failed search empties every list. NETWORK_ERROR differs: it leaves the previous
			// rows in place.
			showFound(m_hospital_list, null);
			navigationTitleView.showProgress(false);
			// The REQ case made the loading view visible. It stays up, now showing the no-data
			// text instead of the loading status.
			loadingView.showMessageInfo("暂无数据");
			break;
			
       case SECTOR_LIST_FIND_REQ:
    	   loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			navigationTitleView.showProgress(true);
			// This task reads mKeyWord only when the executor runs it, so it searches with
			// whatever the keyword is at that moment.
			m_sector_list_thread = new SectorListThread();
			m_list_searches.execute(m_sector_list_thread);
			break;
        case SECTOR_LIST_FIND_OK:
			showFound(m_sector_list, msg.obj);
        	navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			if (adapter == null) {
                adapter = new MyAdapter();
            }
			lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
			break;
		case SECTOR_LIST_FIND_FAIL:
			showFound(m_sector_list, null);
			navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
			
            
        case DOCTOR_LIST_FIND_REQ:
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			navigationTitleView.showProgress(true);
			m_list_thread = new DoctorListThread();
			m_list_searches.execute(m_list_thread);
			break;
        case DOCTOR_LIST_FIND_OK:
			showFound(m_doctor_list, msg.obj);
        	navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			if (adapter == null) {
                adapter = new MyAdapter();
            }
			lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
			break;
		case DOCTOR_LIST_FIND_FAIL:
			showFound(m_doctor_list, null);
			navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
			
        case MDEICINE_LIST_GET_REQ:
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			navigationTitleView.showProgress(true);
			m_list_Drugthread = new DrugListThread();
			m_list_searches.execute(m_list_Drugthread);
			break;
        case MDEICINE_LIST_GET_OK:
			showFound(m_drug_list, msg.obj);
        	navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			if (adapter == null) {
                adapter = new MyAdapter();
            }
			lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
			break;
		case MDEICINE_LIST_GET_FAIL:
			showFound(m_drug_list, null);
			navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
			
        // Detail fetches skip the executor and each runs on a new thread, so they can overlap a
        // queued list search.
        case HOSPITAL_DETAIL_REQ:
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			m_hospital_detail_thread = new HospitalDetailThread();
			m_hospital_detail_thread.start();
			break;
        case HOSPITAL_DETAIL_OK:
        	// Hospital details travel as extras, with type set to hospital. The values come from
        	// the object HospitalDetailThread has just filled.
        	Intent it = new Intent(getApplicationContext(), FindMedicineDetailActivity.class);
        	it.putExtra("type", "hospital");
        	it.putExtra("code", m_hospital_detail_info.m_hospitalcode);
        	it.putExtra("name", m_hospital_detail_info.m_hospitalname);
        	it.putExtra("intro", m_hospital_detail_info.m_hospitalintro);
        	it.putExtra("tel", m_hospital_detail_info.m_telephone);
        	it.putExtra("address", m_hospital_detail_info.m_address);
    		startActivity(it);
    		navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			break;
        case HOSPITAL_DETAIL_FAIL:
        	navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
			
        case SECTOR_DETAIL_REQ:
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			m_sector_detail_thread = new SectorDetailThread();
			m_sector_detail_thread.start();
			break;
        case SECTOR_DETAIL_OK:
        	// All these extras come from fields set when the sector row was tapped. The hospital
        	// code and name are that row's own.
        	Intent sector = new Intent(this, DoctorActivity.class);
        	sector.putExtra("hospital_id", m_str_hospital_code);
        	sector.putExtra("hospital_name", m_str_hospital_name);
        	sector.putExtra("section_id", m_sector_detail_code);
        	sector.putExtra("section_name",m_str_sector_name );
        	// CLEAR_TOP together with SINGLE_TOP reuses a DoctorActivity already in the task and
        	// closes the activities above it. It then delivers this intent to that activity
        	// through onNewIntent instead of creating a new instance.
        	sector.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	startActivity(sector);
    		navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			break;
        case SECTOR_DETAIL_FAIL:
        	navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
			
        case DOCTOR_DETAIL_FIND_REQ:
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			m_doctor_detail_thread = new DoctorDetailThread();
			m_doctor_detail_thread.start();
			break;
        case DOCTOR_DETAIL_FIND_OK:
        	// The hospital and sector extras come from the tapped doctor row. The doctor id, name
        	// and title come from the fetched detail object.
        	Intent doctor = new Intent(this, OutCallActivity.class);
        	doctor.putExtra("hospital_id", m_str_hospital_code);
        	doctor.putExtra("hospital_name", m_str_hospital_name);
        	doctor.putExtra("section_id", m_str_sector_code);
        	doctor.putExtra("section_name",m_str_sector_name);
        	doctor.putExtra("doctor_id", m_doctor_detail_info.m_str_doctorCode);
        	doctor.putExtra("doctor_name",m_doctor_detail_info.m_str_doctorName );
        	doctor.putExtra("doctor_title",m_doctor_detail_info.m_str_doctorTitle );
        	doctor.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	startActivity(doctor);
    		navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			break;
        case DOCTOR_DETAIL_FIND_FAIL:
        	navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
			
        case MEDICINE_DETAIL_GET_REQ:
        	loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoadingStatus();
			m_drug_detail_thread = new DrugDetailThread(m_Drug_detail_code);
			m_drug_detail_thread.start();
			break;
        case MEDICINE_DETAIL_GET_OK:
        	// The drug details are flattened into one text block by getDrugDescript. That block
        	// goes as a single extra, with the tapped row's drug name as the title.
        	String strDetail = getDrugDescript( m_Drug_detail_info );
        	Intent it_drug = new Intent(this, FindMedicineDetailActivity.class);
        	it_drug.putExtra("type", "drug");
        	it_drug.putExtra("detail", strDetail);
        	it_drug.putExtra("drug_title", m_str_drug_name );
    		startActivity(it_drug);
    		navigationTitleView.showProgress(false);
			loadingView.setVisibility(View.GONE);
			break;
        case MEDICINE_DETAIL_GET_FAIL:
        	navigationTitleView.showProgress(false);
			loadingView.showMessageInfo("暂无数据");
			break;
		// The lists are not touched, so rows from the last successful search remain behind the
		// network message.
		case NETWORK_ERROR:
			loadingView.showNetworkInfo();
			navigationTitleView.showProgress(false);
			break;
		default:
			break;
		}
	}
    

	/**
	 * Order matters here. The layout must be set before the views are looked up, and the views
	 * must be found before listeners are attached to them. The first search is posted rather than
	 * run, so it is handled after onCreate returns, by which time inflater is set for getView.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        
        SQAObject.debugMemoryInfo("FindMedicineActivity[start]");
        
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.find_medicine);
        // Calls this class's no-argument findViewById, which looks up and keeps the views. It is
        // not the framework lookup method.
        findViewById();
        setListener();
        cloudApplication = (ValbeNoApplication) getApplication();
        inflater = LayoutInflater.from(this);
        // Opens with a hospital search for the empty keyword, matching searchType's initial value
        // of 0.
        m_handler.sendEmptyMessage( HOSPITAL_FIND_REQ );
    } 
	
	/**
	 * Reads the stored location flag each time the screen resumes, so the button matches it: the
	 * normal drawable when true, the pressed drawable when false.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isLocation = cloudApplication.getBoolValue("find_medicine_city_location") ;
		if (isLocation) {
			btn_location.setBackgroundResource(R.drawable.find_medicine_location_normal) ;
		} else {
			btn_location.setBackgroundResource(R.drawable.find_medicine_location_pressed) ;
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pending messages are dropped before the executor is shut down. A REQ left in the queue
    	// would otherwise reach execute on a shut-down executor, which throws
    	// RejectedExecutionException. shutdown still lets tasks already queued run to the end.
    	m_handler.removeCallbacksAndMessages(null) ;
    	m_list_searches.shutdown();
    	HCResourceMngr.clearnResource(this);
    	 SQAObject.debugMemoryInfo("FindMedicineActivity[end]");
    }

    /**
     * Overloads Activity.findViewById(int) with a no-argument version. It looks up and stores
     * every view this screen uses and sets up the result list.
     */
    private void findViewById() {
    	btn_city = (Button) findViewById(R.id.find_medicine_btn_cityselect);
    	btn_location = (Button) findViewById(R.id.find_medicine_btn_location);
    	
    	rl_location = (RelativeLayout) findViewById(R.id.find_medicine_rl_location) ;
    	cb_distance = (CheckBox) findViewById(R.id.find_medicine_checkbox_distance);
    	cb_fristword = (CheckBox) findViewById(R.id.find_medicine_checkbox_firstword);
    	cb_hospatil = (CheckBox) findViewById(R.id.find_medicine_checkbox_hospatil);
    	cb_recommended = (CheckBox) findViewById(R.id.find_medicine_checkbox_recommended);
    	cb_history = (CheckBox) findViewById(R.id.find_medicine_checkbox_history);
    	ll_gaoji_area =(LinearLayout) findViewById(R.id.find_medicine_ll_area_gaoji) ;
    	
    	navigationTitleView = (HCNavigationTitleView) findViewById(R.id.find_medicine_navigator_bar);
    	edit_text = (EditText) findViewById(R.id.find_medicine_edit);
    	image_del  = (ImageView) findViewById(R.id.find_medicine_edit_del);
    	btn_gaoji = (Button) findViewById(R.id.find_medicine_btn_gaoji);
    	btn_search_hospatil = (Button) findViewById(R.id.find_medicine_btn_search_hospatil);
    	// The hospital button starts with the selected background, matching the initial mode 0.
    	btn_search_hospatil.setBackgroundResource(R.drawable.find_medicine_btn_search_selector);
    	btn_search_sector = (Button)findViewById(R.id.find_medicine_btn_search_sector);
    	btn_search_expert = (Button) findViewById(R.id.find_medicine_btn_search_expert);
    	btn_search_medicine = (Button) findViewById(R.id.find_medicine_btn_search_medicine);
    	   	
    	loadingView = (HCLoadingView) findViewById(R.id.find_medicine_loading_status);
    	lv = (XListView) findViewById(R.id.find_medicine_lv);
    	lv.setPullLoadEnable(false);
    	lv.setPullRefreshEnable(false);
    }

    /**
     * Attaches all handlers. They run on the main thread and start every search or fetch only by
     * sending a message to m_handler.
     */
    private void setListener() {
    	 navigationTitleView.showLeftButton(true);
         navigationTitleView.setTitle(getResources().getString(R.string.find_medicine_top_title));
         navigationTitleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
         navigationTitleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			
			@Override
			public void onTitleLeftButtonClick() {
				 // The back button closes the screen; onDestroy then drops any pending messages.
				 finish();
			}
			
			@Override
			public void OnTitleRightButtonClick() {
				
			}
		});
         
         // A reload repeats the list search of the current mode with the current keyword. Detail
         // fetches are never repeated from here.
         loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener() {
			
			@Override
			public void onReload() {
				switch (searchType) {
				case 0:
					m_handler.sendEmptyMessage( HOSPITAL_FIND_REQ );
					break;

				case 1:
					m_handler.sendEmptyMessage( SECTOR_LIST_FIND_REQ );
					break;
				case 2:
					m_handler.sendEmptyMessage( DOCTOR_LIST_FIND_REQ );
					break;
				case 3:
					m_handler.sendEmptyMessage( MDEICINE_LIST_GET_REQ );
					break;
				default:
					break;
				}
			}
		});
         
         edit_text.addTextChangedListener(new TextWatcher() {
	         
		        String temp;
		     
		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {}
		     
		        @Override
		        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
		     
		        @Override
		        public void afterTextChanged(Editable s) {
		            // Runs on every edit, so each typed character starts a new search for the
		            // current mode. The searches are answered in the order they were asked.
		            temp = edit_text.getText().toString().trim();
		            // An empty box hides the delete icon, and any text shows it.
		            if (temp.equals("")) {
		            	image_del.setVisibility(View.GONE);
		            } else {
		            	image_del.setVisibility(View.VISIBLE);
		            }
		            // Stored before the request is sent, so the task built or run for that request
		            // sees this keyword.
		            mKeyWord = temp ;
		            switch (searchType) {
					case 0:
						m_handler.sendEmptyMessage( HOSPITAL_FIND_REQ );
						break;

					case 1:
						m_handler.sendEmptyMessage( SECTOR_LIST_FIND_REQ );
						break;
					case 2:
						m_handler.sendEmptyMessage( DOCTOR_LIST_FIND_REQ );
						break;
					case 3:
						m_handler.sendEmptyMessage( MDEICINE_LIST_GET_REQ );
						break;
					default:
						break;
					}
		            
		        }
		      
		    });
         
        // Clearing the box fires afterTextChanged, which stores an empty keyword and sends a new
        // search for the current mode. The icon is also hidden here directly.
        image_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edit_text.setText("");
				image_del.setVisibility(View.GONE);
			}
		});
         // Shows or hides the advanced area and sets the button background that matches the new
         // state.
         btn_gaoji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isShowGaoJi) {
					ll_gaoji_area.setVisibility(View.VISIBLE);
					btn_gaoji.setBackgroundResource(R.drawable.find_medicine_search_btn_pressed_selector);
					isShowGaoJi = true ;
				} else {
					ll_gaoji_area.setVisibility(View.GONE);
					btn_gaoji.setBackgroundResource(R.drawable.find_medicine_search_btn_normal_selector);
					isShowGaoJi = false ;
				}
			}
		});
        btn_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
        // Flips the stored location flag and sets the background for the new value. isLocation
        // keeps the value read before the flip.
        rl_location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isLocation = cloudApplication.getBoolValue("find_medicine_city_location") ;
				if (!isLocation) {
					cloudApplication.setBooleanValue("find_medicine_city_location", true ) ;
					btn_location.setBackgroundResource(R.drawable.find_medicine_location_normal) ;
				} else {
					cloudApplication.setBooleanValue("find_medicine_city_location", false ) ;
					btn_location.setBackgroundResource(R.drawable.find_medicine_location_pressed) ;
				}
				Log.i("glen", ""+isLocation) ;
			}
		});
        // These checkbox listeners only log the new state; nothing in the searches reads the
        // boxes.
        cb_distance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("glen", isChecked+" cb_distance") ;
			}
		});
        cb_fristword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				Log.i("glen", isChecked+" cb_fristword") ;
			}
		});
        cb_hospatil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				Log.i("glen", isChecked+" cb_hospatil") ;
			}
		});
        cb_recommended.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				Log.i("glen", isChecked+" cb_recommended") ;
			}
		});
        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				Log.i("glen", isChecked+" cb_history") ;
			}
		});
        // Each mode button does the same steps: it takes the current text as the keyword, sets
        // searchType, refreshes the list, highlights itself, requests that mode's search and hides
        // the keyboard. Example: after a hospital search has returned 5 rows, pressing the sector
        // button makes getCount read the cleared sector list, so the list shows 0 rows until the
        // sector result arrives.
        btn_search_hospatil.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKeyWord = edit_text.getText().toString().trim() ;
				searchType = 0 ;
				// This refresh runs before any new result arrives, so with the new searchType the
				// adapter reads a list that showFound has already emptied.
				if (adapter != null) adapter.notifyDataSetChanged();
				btn_search_hospatil.setBackgroundResource(R.drawable.find_medicine_btn_search_selector);
				btn_search_sector.setBackgroundResource(R.drawable.find_medicine_search_btn_mid_normal_selector);
				btn_search_expert.setBackgroundResource(R.drawable.find_medicine_search_btn_mid_normal_selector);
				btn_search_medicine.setBackgroundResource(R.drawable.find_medicine_search_btn_right_normal_selector);
				
				m_handler.sendEmptyMessage( HOSPITAL_FIND_REQ );
				// Hides the keyboard using the window token of the currently focused view.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
        // Same steps as the hospital button, with searchType 1 and the sector list request. Each
        // other button gets its own unselected drawable.
        btn_search_sector.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKeyWord = edit_text.getText().toString().trim() ;
				searchType = 1 ;
				if (adapter != null) adapter.notifyDataSetChanged();
				btn_search_hospatil.setBackgroundResource(R.drawable.find_medicine_search_btn_left_normal_selector);
				btn_search_sector.setBackgroundResource(R.drawable.find_medicine_btn_search_selector);
				btn_search_expert.setBackgroundResource(R.drawable.find_medicine_search_btn_mid_normal_selector);
				btn_search_medicine.setBackgroundResource(R.drawable.find_medicine_search_btn_right_normal_selector);
				
				m_handler.sendEmptyMessage( SECTOR_LIST_FIND_REQ );
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
        // Same steps, with searchType 2 and the doctor list request.
        btn_search_expert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKeyWord = edit_text.getText().toString().trim() ;
				searchType = 2 ;
				if (adapter != null) adapter.notifyDataSetChanged();
				btn_search_hospatil.setBackgroundResource(R.drawable.find_medicine_search_btn_left_normal_selector);
				btn_search_sector.setBackgroundResource(R.drawable.find_medicine_search_btn_mid_normal_selector);
				btn_search_expert.setBackgroundResource(R.drawable.find_medicine_btn_search_selector);
				btn_search_medicine.setBackgroundResource(R.drawable.find_medicine_search_btn_right_normal_selector);
				
				m_handler.sendEmptyMessage( DOCTOR_LIST_FIND_REQ );
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
        // Same steps, with searchType 3 and the drug list request.
        btn_search_medicine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKeyWord = edit_text.getText().toString().trim() ;
				searchType = 3 ;
				if (adapter != null) adapter.notifyDataSetChanged();
				btn_search_hospatil.setBackgroundResource(R.drawable.find_medicine_search_btn_left_normal_selector);
				btn_search_sector.setBackgroundResource(R.drawable.find_medicine_search_btn_mid_normal_selector);
				btn_search_expert.setBackgroundResource(R.drawable.find_medicine_search_btn_mid_normal_selector);
				btn_search_medicine.setBackgroundResource(R.drawable.find_medicine_btn_search_selector);
				
				m_handler.sendEmptyMessage( MDEICINE_LIST_GET_REQ );
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
        // Turns a row tap into a detail request for the current mode. The clicked position is read
        // as one more than the list index, so position 1 opens row 0. A tap on an empty list does
        // nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (searchType) {
				case 0:
					if (m_hospital_list == null || m_hospital_list.size() <= 0) {
						return;
					}
					// Only the hospital code is kept, and HospitalDetailThread reads it when it
					// runs.
					m_hospital_detail_code = m_hospital_list.get(position - 1).m_hospitalcode;

					m_handler.sendEmptyMessage(HOSPITAL_DETAIL_REQ);
					break;
				case 1:
					if (m_sector_list == null || m_sector_list.size() <= 0 ) {
						return;
					}
					
					// The sector row's own codes and names are kept for the DoctorActivity extras,
					// which are sent after the sector fetch succeeds.
					SectorBriefInfo info = m_sector_list.get( position-1 );
					m_sector_detail_code = info.m_str_sector_code;
					m_str_sector_name = info.m_str_sector_name;
					m_str_hospital_code = info.m_str_hospital_code;
					m_str_hospital_name = info.m_str_hospital_name;
					m_handler.sendEmptyMessage( SECTOR_DETAIL_REQ);
					break;
				case 2:
					if (m_doctor_list == null || m_doctor_list.size() <= 0 ) {
						return;
					}
					
					// Doctor rows carry their hospital and sector as well, so those fields are
					// refreshed here for the OutCallActivity extras.
					DoctorBriefInfo info1 = m_doctor_list.get( position -1 );
					m_doctor_detail_code = info1.getCode();
					m_str_hospital_code = info1.m_hospital_code;
					m_str_hospital_name = info1.m_hospital_name;
					m_str_sector_code = info1.m_sector_code;
					m_str_sector_name = info1.m_sector_name;
					
					m_handler.sendEmptyMessage( DOCTOR_DETAIL_FIND_REQ);
					break;
				case 3:
					if (m_drug_list == null || m_drug_list.size() <= 0 ) {
						return;
					}
					
					// The drug code is passed to DrugDetailThread when the request is handled. The
					// name becomes the title of the detail screen.
					DrugBriefInfo info2 = m_drug_list.get( position-1);
					m_Drug_detail_code = info2.m_str_drugCode ;
					m_str_drug_name = info2.m_str_drugName;
					m_handler.sendEmptyMessage( MEDICINE_DETAIL_GET_REQ) ;
					break;
				default:
					break;
				}
			}
		});
    }

	/**
	 * Builds the drug text by appending, for each non-empty field in a fixed order, a label with a
	 * colon, then the value on its own line indented by two spaces. Example: a drug with only a
	 * name X and a factory Y gives the name block followed by the factory block, four lines in
	 * all. Fields that are all empty give an empty string. Each field must be non-null, because
	 * length() is called on it.
	 */
	private String getDrugDescript(DrugDetailInfo in_info) {
		String ret = "";
		// Separator between a label and its value. Each value line then ends with its own newline.
		String strSep = "\n";
		if (in_info.m_str_drugname.length() > 0) {
			ret += "产品名称:" + strSep + "  " + in_info.m_str_drugname + "\n";
		}

		if (in_info.m_str_generalname.length() > 0) {
			ret += "通用名:" + strSep + "  " + in_info.m_str_generalname + "\n";
		}

		if (in_info.m_str_salename.length() > 0) {
			ret += "商品名:" + strSep + "  " + in_info.m_str_salename + "\n";
		}

		if (in_info.m_str_englishname.length() > 0) {
			ret += "英文名:" + strSep + "  " + in_info.m_str_englishname + "\n";
		}

		if (in_info.m_str_maincategory.length() > 0) {
			ret += "类别:" + strSep + "  " + in_info.m_str_maincategory + "\n";
		}

		if (in_info.m_str_subcategory.length() > 0) {
			ret += "分类:" + strSep + "  " + in_info.m_str_subcategory + "\n";
		}
		
		if (in_info.m_str_dosetype.length() > 0) {
			ret += "剂型:" + strSep + "  " + in_info.m_str_dosetype + "\n";
		}
	
		if (in_info.m_str_norms.length() > 0) {
			ret += "规格:" + strSep + "  " + in_info.m_str_norms + "\n";
		}
		
		if (in_info.m_str_suitfor.length() > 0) {
			ret += "适用症:" + strSep + "  " + in_info.m_str_suitfor + "\n";
		}
	
		if (in_info.m_str_usemethod.length() > 0) {
			ret += "用法用量:" + strSep + "  " + in_info.m_str_usemethod + "\n";
		}
		
		if (in_info.m_str_untowardeffect.length() > 0) {
			ret += "不良反应:" + strSep + "  " + in_info.m_str_untowardeffect + "\n";
		}

		if (in_info.m_str_taboo.length() > 0) {
			ret += "禁忌:" + strSep + "  " + in_info.m_str_taboo + "\n";
		}

		if (in_info.m_str_attention.length() > 0) {
			ret += "注意事项:" + strSep + "  " + in_info.m_str_attention + "\n";
		}

		if (in_info.m_str_basis.length() > 0) {
			ret += "主要成份:" + strSep + "  " + in_info.m_str_basis + "\n";
		}

		if (in_info.m_str_character.length() > 0) {
			ret += "性状:" + strSep + "  " + in_info.m_str_character + "\n";
		}

		if (in_info.m_str_theory.length() > 0) {
			ret += "药理毒理:" + strSep + "  " + in_info.m_str_theory + "\n";
		}

		if (in_info.m_str_keep.length() > 0) {
			ret += "贮藏:" + strSep + "  " + in_info.m_str_keep + "\n";
		}

		if (in_info.m_str_factory.length() > 0) {
			ret += "生产企业:" + strSep + "  " + in_info.m_str_factory + "\n";
		}

		if (in_info.m_str_function.length() > 0) {
			ret += "性能及特点:" + strSep + "  " + in_info.m_str_function + "\n";
		}

		if (in_info.m_str_majorfunction.length() > 0) {
			ret += "主治与功能:" + strSep + "  " + in_info.m_str_majorfunction + "\n";
		}
	
		if (in_info.m_str_user.length() > 0) {
			ret += "适用对象:" + strSep + "  " + in_info.m_str_user + "\n";
		}

		return ret;
	}
	
	/**
	 * Fills a list of its own on the list searches' thread; the OK message shows it on the main
	 * thread. The list searches run one after another in the order asked.
	 */
	private class HospitalFindThread extends Thread{
		/**
		 * Keyword copied when the task is created, independent of later edits.
		 */
		private String m_str_find = "";
		
		public HospitalFindThread(String in_name){
			m_str_find = in_name;
		}
		
		/**
		 * RemoteEngine's result code picks the message: OK carries the list, the generic error
		 * sends FAIL, and any other code sends NETWORK_ERROR.
		 */
		public void run(){
			
			List<HospitalBriefInfo> found = new ArrayList<HospitalBriefInfo>();
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getHospitalListByName( m_str_find, found );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.obtainMessage( HOSPITAL_FIND_OK, found).sendToTarget();
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( HOSPITAL_FIND_FAIL);
			} else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}
	
	/**
	 * Works like HospitalFindThread, except that it reads mKeyWord when run instead of copying it
	 * at construction.
	 */
	private class SectorListThread extends Thread{

		public void run(){
			
			List<SectorBriefInfo> found = new ArrayList<SectorBriefInfo>();
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getSectionListByName(mKeyWord, found );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.obtainMessage( SECTOR_LIST_FIND_OK, found).sendToTarget();
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( SECTOR_LIST_FIND_FAIL);
			} else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}

	/**
	 * Same pattern for doctors, reading mKeyWord when run.
	 */
	private class DoctorListThread extends Thread{

		public void run(){
			
			List<DoctorBriefInfo> found = new ArrayList<DoctorBriefInfo>();
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getDoctorListByName(mKeyWord, found );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.obtainMessage( DOCTOR_LIST_FIND_OK, found).sendToTarget();
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( DOCTOR_LIST_FIND_FAIL);
			} else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}
	/**
	 * Same pattern for drugs, reading mKeyWord when run.
	 */
	private class DrugListThread extends Thread{

		public void run(){
			
			List<DrugBriefInfo> found = new ArrayList<DrugBriefInfo>();
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getDrugListByName( mKeyWord, "100", "1", found );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.obtainMessage( MDEICINE_LIST_GET_OK, found).sendToTarget();
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( MDEICINE_LIST_GET_FAIL);
			} else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}
	
	/**
	 * Fills the shared m_hospital_detail_info in place on its own thread. The OK message carries
	 * no payload, so the handler reads that object.
	 */
	private class HospitalDetailThread extends Thread{

		public void run(){
			
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getHospitalInfo(m_hospital_detail_code, m_hospital_detail_info);
        	
			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage( HOSPITAL_DETAIL_OK);
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( HOSPITAL_DETAIL_FAIL);
			}else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}
	
	/**
	 * Fills m_sector_detail for the code of the tapped sector row, read when the thread runs.
	 */
	private class SectorDetailThread extends Thread{

		public SectorDetailThread(){

		}
		
		public void run(){
			
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getSectorInfo(m_sector_detail_code, m_sector_detail );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage( SECTOR_DETAIL_OK);
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( SECTOR_DETAIL_FAIL);
			}else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}

	/**
	 * Fills m_doctor_detail_info for the code of the tapped doctor row, read when the thread runs;
	 * the OK case takes the doctor's id, name and title from it.
	 */
	private class DoctorDetailThread extends Thread{

		public DoctorDetailThread(){

		}
		
		public void run(){
			
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getDoctorInfo(m_doctor_detail_code, m_doctor_detail_info );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage( DOCTOR_DETAIL_FIND_OK);
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( DOCTOR_DETAIL_FIND_FAIL);
			}else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}

	/**
	 * The drug code is copied at construction, so a later row tap cannot change the code this
	 * fetch uses.
	 */
	private class DrugDetailThread extends Thread{
		private String m_str_code = "";
		public DrugDetailThread(String in_code){
			m_str_code = in_code;
		}
		
		public void run(){
			
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getDrugDetail(m_str_code, m_Drug_detail_info );

			if( ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				m_handler.sendEmptyMessage( MEDICINE_DETAIL_GET_OK);
			}else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR){
				m_handler.sendEmptyMessage( MEDICINE_DETAIL_GET_FAIL);
			}else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}
	
	//内部的adapter
	private class MyAdapter extends BaseAdapter {
		/**
		 * The count comes from the list chosen by searchType. Because showFound empties the other
		 * three, only the mode last searched has rows.
		 */
		@Override
		public int getCount() {
			int count = 0 ;
			
			switch (searchType) {
			case 0:
				count = m_hospital_list.size();
				break;
			case 1:
				count = m_sector_list.size();
				break;
			case 2:
				count = m_doctor_list.size();
				break;
			case 3:
				count = m_drug_list.size() ;
				break;

			default:
				break;
			}
			
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a row object. Row taps read the lists directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder kept in the view's tag. Each branch
			// therefore sets the visibility of both layouts and of the optional view, since a
			// reused row may come from another mode.
			ViewHolder holder;
			
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_medicine_lv_item, null);
				holder.rl_sh = (RelativeLayout) convertView.findViewById( R.id.find_medicine_lv_item_rl_hospital_sector);
				holder.rl_em = (RelativeLayout) convertView.findViewById(R.id.find_medicine_lv_item_rl_export_medicine);
				holder.sectorName = (TextView)convertView.findViewById(R.id.find_medicine_lv_item_tv_sector);
				holder.hospatilName = (TextView)convertView.findViewById(R.id.find_medicine_lv_item_tv_hospatil);
				holder.intro1 = (TextView)convertView.findViewById(R.id.find_medicine_lv_item_tv_intro1);
				holder.intro2 = (TextView)convertView.findViewById(R.id.find_medicine_lv_item_tv_intro2);
				holder.intro3 = (TextView)convertView.findViewById(R.id.find_medicine_lv_item_tv_intro3);
				holder.intro4 = (TextView)convertView.findViewById(R.id.find_medicine_lv_item_tv_intro4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			switch (searchType) {
				case 0:
					holder.rl_sh.setVisibility(View.VISIBLE) ;
					holder.rl_em.setVisibility(View.GONE) ;
					holder.sectorName.setVisibility(View.GONE);
					// "&nbsp;" in names is replaced with a space for display; setSelected(true)
					// lets the marquee scroll.
					holder.hospatilName.setText(m_hospital_list.get(position).m_hospitalname.replace("&nbsp;", " ") );
					// 跑马灯
					holder.hospatilName.setSelected(true);
					break;
				// Sector rows show the sector name above the hospital name, with the same
				// replacement and selection as hospital rows.
				case 1:
					holder.rl_sh.setVisibility(View.VISIBLE) ;
					holder.rl_em.setVisibility(View.GONE) ;
					holder.sectorName.setVisibility(View.VISIBLE);
					holder.sectorName.setText(m_sector_list.get(position).m_str_sector_name);
					holder.hospatilName.setText(m_sector_list.get(position).m_str_hospital_name.replace("&nbsp;", " ") );
					// 跑马灯
					holder.hospatilName.setSelected(true);
					break;
				// Doctor rows use the second layout: the four intro views show the name, hospital,
				// sector and title. The name and title are selected in the same way as the
				// hospital name.
				case 2:
					holder.rl_sh.setVisibility(View.GONE) ;
					holder.rl_em.setVisibility(View.VISIBLE) ;
					holder.intro4.setVisibility(View.VISIBLE) ;
					holder.intro1.setText(m_doctor_list.get(position).m_doctorname);
					holder.intro2.setText(m_doctor_list.get(position).m_hospital_name);
					holder.intro3.setText(m_doctor_list.get(position).m_sector_name);
					holder.intro4.setText(m_doctor_list.get(position).m_doctorTitle);
					holder.intro1.setSelected(true);
					holder.intro4.setSelected(true);
					break;
				// Drug rows hide the fourth view. The second view shows the main category and the
				// sub category, separated by a tab.
				case 3:
					holder.rl_sh.setVisibility(View.GONE) ;
					holder.rl_em.setVisibility(View.VISIBLE) ;
					holder.intro4.setVisibility(View.GONE) ;
					holder.intro1.setText(m_drug_list.get(position).m_str_drugName );
					holder.intro2.setText( m_drug_list.get(position).m_str_mainCategory+"\t"+m_drug_list.get(position).m_str_subCategory);
					holder.intro3.setText( m_drug_list.get(position).m_str_factory );
					break;
	
				default:
					break;
			}
			return convertView;
		}
		
		/**
		 * Holds a row's views, found once at inflation. rl_sh is the layout shown in modes 0 and
		 * 1, and rl_em is the one shown in modes 2 and 3.
		 */
		class ViewHolder {
			RelativeLayout rl_sh;
			RelativeLayout rl_em;
			TextView sectorName;
			TextView hospatilName;
			TextView intro1;
			TextView intro2;
			TextView intro3;
			TextView intro4;
		}
	}
}
