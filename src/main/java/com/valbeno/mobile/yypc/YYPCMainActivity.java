/*
 * Drives one screen with four panels the user switches between: a meal plan the server computes
 * with a BMI summary, a three-meal entry area fed by dish-name suggestions, a dish lookup by
 * keyword or category, and a paged favorites list. Network work goes through HCRemoteEngine
 * instances held in three fields. Each new request cancels the previous one of its kind, and
 * onHCHCRemoteEngineOK tells replies apart by comparing the engine reference. Typing in a
 * dish-name field fires a suggestion request, the reply opens a popup, and picking an entry stores
 * its index in m_search_sug_list_position, which each add action checks against the typed name
 * before copying that dish. The plan needs height, weight and intensity from the application
 * store; when height is empty, the user-info screen opens first and its result starts the request.
 */
package com.valbeno.mobile.yypc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCObject;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.dto.NetWorkStatus;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.xlistview.XListView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for the title bar, the remote engines, the plan adapter's add, delete and search
 * callbacks, both popup windows and the pull-to-refresh list, so most UI events end in a method of
 * this class. The four init methods look up the panel views once in onCreate and keep them in
 * fields for the activity's lifetime.
 */
public class YYPCMainActivity extends Activity implements YYPCNavigationTitleView.YYPCNavigationTitleViewListener,
		HCRemoteEngine.HCRemoteEngineListener, YYPCMyExpandableAdapter.YYPCMyExpandableAdapterListener,
		YYPCTitlePopupWindow.YYPCTitlePopupWindowItemClickListener,
		YYPCPopupWindowSearchSug.YYPCPopupWindowSearchSugItemClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	/**
	 * Application object used as a string key/value store: height, weight and intensity are read
	 * for the plan request, and bmi is written after a plan arrives.
	 */
	private ValbeNoApplication app = null;
	private YYPCNavigationTitleView navigation_title = null;
	private YYPCTitlePopupWindow title_popup_window = null;
	private YYPCPopupWindowSearchSug popup_window_search_sug = null;
	/**
	 * Last non-empty suggestion reply. It is replaced only when a new reply holds at least one
	 * dish, so it can outlive the text that produced it.
	 */
	private List<YYPCDishInfo> m_yypc_search_sug_list = null;
	private String mUserHeight = "160";
	private String mUserWeight = "48";
	private String mIntensity = "1";
	private String mIllness = "0";
	private CheckBox btnPinggu;
	private RelativeLayout rlPeican;
	private RelativeLayout rlPinggu;
	private RelativeLayout rlDiancai;
	private RelativeLayout rlFavorite;
	private View cell_view_peican = null;
	private String[] title_menus;
	// Layout views
	private ImageView imgBmiPhoto;
	private TextView tvBmiValue;
	private TextView tvBmiWeight;
	private TextView tvBmiTip;
	private TextView tvReliangCur;
	private TextView tvReliangTar;
	private LinearLayout llReliangValue;
	private View view_bmi;
	private View view_elistview;
	private ExpandableListView peicanElistview;

	private int expandFlag = -1;
	private List<Map<String, String>> groups = null;
	private List<List<YYPCDishInfo>> childs = null;
	private YYPCMyExpandableAdapter viewAdapter = null;

	/**
	 * Index into m_yypc_search_sug_list of the suggestion last picked in the popup. One value is
	 * shared by the three meal fields, the search box and the plan adapter's fields, which is why
	 * each add first confirms through chosenSuggestion that the typed name still matches it.
	 */
	private int m_search_sug_list_position = 0;

	// Photos
	private Bitmap bm_xsmall = null;
	private Bitmap bm_normal = null;
	private Bitmap bm_xweight = null;
	private Bitmap bm_xxweight = null;

	/**
	 * Set once the recommendation words are placed. showRandomTextview only appends views, so
	 * drawing again would stack more words into the same rows.
	 */
	private boolean hasDrawText = false;

	private View cell_view_pinggu = null;
	private View view_zaocan;
	private View view_zhongcan;
	private View view_wancan;
	private TextView tvCanciZaocan;
	private TextView tvCanciZhongcan;
	private TextView tvCanciWancan;
	private ImageView btnZaocanAdd;
	private ImageView btnZhongcanAdd;
	private ImageView btnWancanAdd;

	private LinearLayout ll_zaocan_block_content;
	private LinearLayout ll_zhongcan_block_content;
	private LinearLayout ll_wancan_block_content;

	private CheckBox btnBottomPinggu;
	/**
	 * Open flags for the three title toggles. Each tap flips the flag after acting on its old
	 * value: a false flag makes the content visible, a true one hides it.
	 */
	private boolean isopenzaocan = false;
	private boolean isopenzhongcan = false;
	private boolean isopenwancan = false;

	// 点击早午晚餐内容是否收起或显示
	private LinearLayout lltitlezaocan;
	private LinearLayout lltitlezhongcan;
	private LinearLayout lltitlewancan;

	// 食物名称，数量和添加按钮
	private EditText etfoodzaocan;
	private EditText etfoodzhongcan;
	private EditText etfoodwancan;
	private EditText etfoodnumzaocan;
	private EditText etfoodnumzhongcan;
	private EditText etfoodnumwancan;
	private Button btnfoodaddzaocan;
	private Button btnfoodaddzhongcan;
	private Button btnfoodaddwancan;
	private Button btnfoodaddcompletezaocan;
	private Button btnfoodaddcompletezhongcan;
	private Button btnfoodaddcompletewancan;

	// textview和gridview
	private LinearLayout lltextviewzaocan;
	private LinearLayout lltextviewzhongcan;
	private LinearLayout lltextviewwancan;
	private LinearLayout llgridviewzaocan;
	private LinearLayout llgridviewzhongcan;
	private LinearLayout llgridviewwancan;

	// 勾选*的评估推荐字
	private LinearLayout ll_zaocan_01;
	private LinearLayout ll_zaocan_02;
	private LinearLayout ll_zaocan_03;
	private LinearLayout ll_zaocan_04;
	private LinearLayout ll_zaocan_05;
	private LinearLayout ll_zaocan_06;

	private LinearLayout ll_zhongcan_01;
	private LinearLayout ll_zhongcan_02;
	private LinearLayout ll_zhongcan_03;
	private LinearLayout ll_zhongcan_04;
	private LinearLayout ll_zhongcan_05;
	private LinearLayout ll_zhongcan_06;

	private LinearLayout ll_wancan_01;
	private LinearLayout ll_wancan_02;
	private LinearLayout ll_wancan_03;
	private LinearLayout ll_wancan_04;
	private LinearLayout ll_wancan_05;
	private LinearLayout ll_wancan_06;

	// 点击菜名，赋值给对应的edittext
	private String[] m_food_array;

	// 随机显示字的颜色和样式
	private int[] m_font_size_array;
	private int[] m_font_color_array;
	private int[] m_font_vertical_gravity_array;

	// 点击添加按钮，菜品放入gridview
	private GridView gvzaocan;
	private GridView gvzhongcan;
	private GridView gvwancan;

	// 批量操作
	private LinearLayout llopezaocan;
	private LinearLayout llopezhongcan;
	private LinearLayout llopewancan;
	private LinearLayout llopemutizaocan;
	private LinearLayout llopemutizhongcan;
	private LinearLayout llopemutiwancan;
	private Button btnopemutiaddzaocan;
	private Button btnopemutiaddzhongcan;
	private Button btnopemutiaddwancan;
	private Button btnopemutiselallzaocan;
	private Button btnopemutiselallzhongcan;
	private Button btnopemutiselallwancan;
	private Button btnopemutidelzaocan;
	private Button btnopemutidelzhongcan;
	private Button btnopemutidelwancan;

	// 评估列表的item
	GridviewPaginationAdapter m_gridview_zaocan_item_adapter = null;
	GridviewPaginationAdapter m_gridview_zhongcan_item_adapter = null;
	GridviewPaginationAdapter m_gridview_wancan_item_adapter = null;

	/**
	 * Entries for the three meal grids. Each add appends a copy, and the grid adapters hold these
	 * same list objects, so removals and flag changes made here appear after notifyDataSetChanged.
	 */
	private List<YYPCDishInfo> m_pinggu_zaocan_list = new ArrayList<YYPCDishInfo>();
	private List<YYPCDishInfo> m_pinggu_zhongcan_list = new ArrayList<YYPCDishInfo>();
	private List<YYPCDishInfo> m_pinggu_wancan_list = new ArrayList<YYPCDishInfo>();
	/**
	 * Display width in pixels less 15, set in initPinggu and shared out among the words of one
	 * recommendation row.
	 */
	private int m_screen_width = 0;

	/**
	 * Skip one search request per field. Each flag is set just before the suggestion popup writes
	 * a chosen name into a field and is cleared by that field's own afterTextChanged. A field
	 * whose flag was raised by a pick made in another field therefore skips the search for its own
	 * next change.
	 */
	private boolean mZaocanCloseTextChangeListener = false;
	private boolean mZhongcanCloseTextChangeListener = false;
	private boolean mWancanCloseTextChangeListener = false;
	// Diancai
	private View cell_view_diancai = null;
	private EditText etSearchKey;
	private Button btnSearch;
	private FrameLayout flShicai;
	private FrameLayout flCaixi;
	private FrameLayout flTese;
	private FrameLayout flKouwei;

	/**
	 * Same skip-once flag for the search box, raised together with the three meal flags on every
	 * suggestion pick.
	 */
	private boolean mCloseTextChangeListener = false;

	private View cell_view_favorite = null;
	private XListView xlistview;
	private EditText m_yypc_edittext_foodname;
	List<YYPCDishInfo> yypc_favorite_list = new ArrayList<YYPCDishInfo>();
	/**
	 * Favorites shown so far across all pages. A refresh reply clears it before appending, and
	 * onStop empties it. An empty list is what triggers a reload when the panel is shown or when a
	 * detail screen reports a removed favorite.
	 */
	List<YYPCDishInfo> yypc_favorite_list_loaded = new ArrayList<YYPCDishInfo>();
	/**
	 * True between onRefresh and its reply, which tells getDataByPageSizeAndIndex to replace the
	 * loaded list rather than append to it.
	 */
	private boolean isPullReflesh = false;

	PaginationAdapter m_YYPCItem_adapter = null;

	/**
	 * Page size sent with each favorites request; a reply shorter than this turns off load-more.
	 */
	private int PAGE_SIZE = 10;
	/**
	 * Page to request. onRefresh resets it to 1, and onLoadMore adds 1 before requesting.
	 */
	private int PAGE_INDEX = 1;
	/**
	 * Created with the activity on the main thread, so Runnables posted to it from the wait thread
	 * in tipNoNetWorkRefresh run on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * List scroll state captured before each favorites request and restored after the new adapter
	 * is set.
	 */
	private Parcelable state;

	NetWorkStatus network_status;

	/**
	 * Index into yypc_favorite_list_loaded of the favorite last opened.
	 */
	private int intent_position = 0;

	private RelativeLayout main_bg;
	/**
	 * Requests the meal plan for the given height, weight and intensity strings. A running plan
	 * request is cancelled and dropped first, so only the newest engine equals peican_engine;
	 * should the old one still reply, it matches no branch of onHCHCRemoteEngineOK. The call
	 * returns at once, and the result comes back through onHCHCRemoteEngineOK because this
	 * activity is passed as the listener.
	 */
	private void getPeicanData(String height, String weight, String intensity) {
		if (peican_engine != null) {
			peican_engine.cancel();
			peican_engine = null;
		}

		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("Height", height);
		req_param.addKeyValue("Weight", weight);
		req_param.addKeyValue("Intensity", intensity);

		HCResponseParser parser = new HCResponseParser();

		peican_engine = new HCRemoteEngine(getApplicationContext(),
				"SKJ_GetCateringList", req_param, this, parser);
		peican_engine.setInterfaceURL("http://api.mealplan.example/App.ashx");
		peican_engine.excute();
	}

	private HCRemoteEngine peican_engine = null;
	private YYPCPeicanInfo m_peican_info = null;

	/**
	 * Asks for dish suggestions that match SearchValue; every caller here passes type 0, page size
	 * 5 and page 1. The asking field is stored before the request so that the reply's popup is
	 * built for that field even if focus has moved since.
	 */
	private void getSearchKeyList(int SearchType, String SearchValue,
			int PageSize, int PageIndex, EditText edittext_temp) {
		if (peican_search_engine != null) {
			peican_search_engine.cancel();
			peican_search_engine = null;
		}

		m_yypc_edittext_foodname = edittext_temp;

		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("SearchType", SearchType);
		req_param.addKeyValue("SearchValue", SearchValue);
		req_param.addKeyValue("PageSize", PageSize);
		req_param.addKeyValue("PageIndex", PageIndex);

		HCResponseParser parser = new HCResponseParser();

		peican_search_engine = new HCRemoteEngine(getApplicationContext(),
				"SKJ_GetCategoryDishList", req_param, this,
				parser);
		peican_search_engine.setInterfaceURL("http://api.mealplan.example/App.ashx");
		peican_search_engine.excute();
	}

	private HCRemoteEngine peican_search_engine = null;

	/**
	 * Requests page PAGE_INDEX of PAGE_SIZE favorites; onRequestData sets PAGE_INDEX first. Like
	 * the other two request methods, it cancels any earlier favorites request so that only the
	 * newest reply is handled.
	 */
	private void getFavoriteListData() {
		if (favorite_engine != null) {
			favorite_engine.cancel();
			favorite_engine = null;
		}

		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("PageSize", PAGE_SIZE);
		req_param.addKeyValue("PageIndex", PAGE_INDEX);

		HCResponseParser parser = new HCResponseParser();

		favorite_engine = new HCRemoteEngine(getApplicationContext(),
				"SKJ_GetFavDishList", req_param, this, parser);
		favorite_engine.setInterfaceURL("http://api.mealplan.example/App.ashx");
		favorite_engine.excute();
	}

	private HCRemoteEngine favorite_engine = null;

	// 评估推荐字
	private void setPingguRecommendData(LinearLayout ll_01,
			LinearLayout ll_02, LinearLayout ll_03, LinearLayout ll_04,
			LinearLayout ll_05, LinearLayout ll_06, EditText edittext_temp) {
		// Fills the six rows of one meal area with random dish words; tapping a word writes it
		// into edittext_temp.
		addPingguRecommendDataToLinearLayout(ll_01, ll_02, ll_03, ll_04, ll_05,
				ll_06, edittext_temp);
	}

	private void addPingguRecommendDataToLinearLayout(LinearLayout ll_01,
			LinearLayout ll_02, LinearLayout ll_03, LinearLayout ll_04,
			LinearLayout ll_05, LinearLayout ll_06, EditText edittext_temp) {
		showRandomTextview(ll_01, edittext_temp);
		showRandomTextview(ll_02, edittext_temp);
		showRandomTextview(ll_03, edittext_temp);
		showRandomTextview(ll_04, edittext_temp);
		showRandomTextview(ll_05, edittext_temp);
		showRandomTextview(ll_06, edittext_temp);
	}

	/**
	 * Adds one to four randomly styled dish words to one row. The count is 1 + floor(4 × random),
	 * and getRandom supplies that many distinct indices below ten into m_food_array, so the
	 * resource array needs at least ten entries. With three words on a 1065-pixel width, each word
	 * gets 1065 / 3 − 5 = 350 pixels; a word whose measured width is not below that is skipped, so
	 * a row can end with fewer words or none.
	 */
	private void showRandomTextview(LinearLayout linearLayout,
			final EditText edittext_temp) {
		// 决定写多少个textview
		int col_num = (int) (1 + 4 * Math.random());
		// 取列数不重复的位置
		int[] m_array_index = getRandom(col_num);

		final String[] col_text_array = new String[col_num];
		// 同时给列数索引赋值
		for (int i = 0; i < col_num; i++) {
			col_text_array[i] = m_food_array[m_array_index[i]];
		}
		// 每列的宽度
		int unit_width = m_screen_width / col_num - 5;
		for (int i = 0; i < col_num; i++) {
			// Size and color are independent random picks; each index is floor(length × random),
			// which stays within 0 to length − 1.
			int font_size = (int) (m_font_size_array.length * Math.random());
			int font_color = (int) (m_font_color_array.length * Math.random());
			int font_gravity = (int) (m_font_vertical_gravity_array.length * Math
					.random());

			final TextView textview = new TextView(this);
			textview.setTextSize(m_font_size_array[font_size]);
			textview.setTextColor(m_font_color_array[font_color]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			textview.setLayoutParams(params);
			textview.setSingleLine();
			textview.setGravity(Gravity.CENTER_HORIZONTAL);
			textview.setText(col_text_array[i]);
			final String text = col_text_array[i];
			// Touch handling replaces click here. The press draws a green glow; the release clears
			// it and writes the word into the field. Writing the word fires that field's
			// TextWatcher, and so a suggestion request unless its skip flag is up. Returning true
			// consumes every event of the gesture.
			textview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						textview.setShadowLayer(8f, 0f, 0f, Color.GREEN);// 给字设置阴影
						break;
					case MotionEvent.ACTION_UP:
						textview.setShadowLayer(0f, 0f, 0f, 0x0FFFFFFF);
						edittext_temp.requestFocus();
						edittext_temp.setText(text);
						break;
					
					}
					return true;// 事件处理完成后。事件不再传播
				}
			});
			// The fit test measures with a fresh Paint given the same size number as the TextView;
			// only words narrower than the per-word width are attached.
			Paint paint = new Paint();
			paint.setTextSize(m_font_size_array[font_size]);
			float text_width = paint.measureText(col_text_array[i]);
			if (text_width < unit_width) {
				linearLayout.addView(textview);
			}
		}
	}

	/**
	 * Returns n distinct integers from 0 to 9 in random order, redrawing any value already taken.
	 * It can only finish when n is at most 10; showRandomTextview passes 1 to 4.
	 */
	private int[] getRandom(int n) {
		int[] randoms = new int[n];
		Vector<Integer> vector = new Vector<Integer>();
		for (int i = 0; i < n; i++) {
			int random = (int) (Math.random() * 10);
			while (vector.contains(random)) {
				random = (int) (Math.random() * 10);
			}
			vector.add(random);
			randoms[i] = random;
		}
		return randoms;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if ((yypc_favorite_list_loaded != null)
				&& (!yypc_favorite_list_loaded.isEmpty())) {
			yypc_favorite_list_loaded.clear();
		}

		// Removes any pending updateUI post from tipNoNetWorkRefresh so that it does not run
		// against views of a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);

		HCResourceMngr.clearnResource(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Empties the loaded favorites each time the activity leaves the screen and tells the
		// list's adapter, which holds the same list, to redraw it empty. That emptiness is what
		// makes the favorites panel and the detail-screen result reload page one.
		if ((yypc_favorite_list_loaded != null)
				&& (!yypc_favorite_list_loaded.isEmpty())) {
			yypc_favorite_list_loaded.clear();
			if (m_YYPCItem_adapter != null) {
				m_YYPCItem_adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView; the custom
		// navigation bar takes the place of the title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yypc_main_activity);

		app = (ValbeNoApplication) getApplication();

		// Navigation bar setting
		navigation_title = (YYPCNavigationTitleView) findViewById(R.id.yypc_navigator_bar);
		navigation_title.setTitle(getString(R.string.yypc_peican_title));
		navigation_title.setLeftButtonParams(null,
				R.drawable.yypc_icon_navigator_back_bg, 45);
		navigation_title.setRightButtonParams(null,
				R.drawable.yypc_icon_navigator_user_bg, 45);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.showCenterTrangle(true);

		title_popup_window = new YYPCTitlePopupWindow(this);
		title_popup_window.registerNavigationTitleListener(this);

		// 加背景
		main_bg = (RelativeLayout) findViewById(R.id.main_bg);
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.yypc_pc_bg);
		BitmapDrawable bd = new BitmapDrawable(bm);
		main_bg.setBackgroundDrawable(bd);

		network_status = new NetWorkStatus(this);

		// The menu lists the three panels other than the one showing; OnTopPopupWindowItemClick
		// swaps in a new array on each switch.
		title_menus = new String[] { "评估", "点菜", "我的收藏" };

		// All four panels are wired before any request, because the plan reply writes into views
		// that initPeican finds.
		initPeican();
		initPinggu();
		initDiancai();
		initFavorite();

		// An empty stored height means no user info yet. The info screen then opens with request
		// code 1, and onActivityResult starts the plan request on RESULT_OK or leaves on
		// RESULT_CANCELED.
		if (app.getStringValue("height")
				.equals("")) {
			// pop up upload user information panel
			Intent intent = new Intent(this, YYPCUserinfoActivity.class);
			startActivityForResult(intent, 1);
		} else {
			navigation_title.showProgress(true);
			getPeicanData(
					app.getStringValue("height"),
					app.getStringValue("weight"),
					app.getStringValue("intensity"));
		}
	}

	// 评估成功，就显示该页面
	private void initPeican() {
		// Finds the plan panel's BMI cell and expandable list, preloads the four body-shape
		// bitmaps that setBMIInfo chooses from, and makes a tap on a plan dish open its detail
		// screen.
		rlPeican = (RelativeLayout) findViewById(R.id.rlPeican);
		cell_view_peican = findViewById(R.id.peicanView);
		view_bmi = cell_view_peican.findViewById(R.id.cell01);
		tvBmiValue = (TextView) view_bmi.findViewById(R.id.tvBmi);
		tvBmiWeight = (TextView) view_bmi.findViewById(R.id.tvWeight);
		tvBmiTip = (TextView) view_bmi.findViewById(R.id.tvTipText);
		tvReliangTar = (TextView) view_bmi.findViewById(R.id.tvReliangTar);
		tvReliangCur = (TextView) view_bmi.findViewById(R.id.tvReliangCur);
		llReliangValue = (LinearLayout) view_bmi.findViewById(R.id.llReliang);
		imgBmiPhoto = (ImageView) view_bmi.findViewById(R.id.imgWeight);
		bm_xsmall = SQAObject.readBitMap(this,
				R.drawable.yypc_icon_man_xsmall);
		bm_normal = SQAObject
				.readBitMap(this, R.drawable.yypc_icon_man_normal);
		bm_xweight = SQAObject.readBitMap(this,
				R.drawable.yypc_icon_man_xweight);
		bm_xxweight = SQAObject.readBitMap(this,
				R.drawable.yypc_icon_man_xxweight);

		view_elistview = cell_view_peican.findViewById(R.id.cell02);
		peicanElistview = (ExpandableListView) view_elistview
				.findViewById(R.id.yypc_pc_elistview);
		peicanElistview.setGroupIndicator(null);
		peicanElistview
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The dish id is kept as a string in YYPCDishInfo and parsed here; id and
						// name go to the detail screen as m_food_id and m_food_name.
						int m_food_id = Integer.valueOf(childs
								.get(groupPosition).get(childPosition).mDishID);
						String m_food_name = childs.get(groupPosition)
								.get(childPosition).mDishName;
						Intent intent = new Intent(YYPCMainActivity.this,
								YYPCFoodDetailActivity.class);
						Bundle bd = new Bundle();
						bd.putInt("m_food_id", m_food_id);
						bd.putString("m_food_name", m_food_name);
						intent.putExtras(bd);

						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
						// Returns false after the detail screen has been started, leaving the
						// click unconsumed from the list's point of view.
						return false;
					}
				});
	}

	// 评估初始的界面
	private void initPinggu() {

		// Wires the three meal areas, which share one cell layout and so look up the same view ids
		// inside each cell. Each area has an add flow (pick a suggested name, enter an amount, add
		// to the grid), a complete button that swaps the entry bar for the batch bar, and batch
		// buttons that mark every grid item for selection or deletion. It also loads the word and
		// style arrays and measures the screen for the recommendation rows.
		rlPinggu = (RelativeLayout) findViewById(R.id.rlPinggu);
		cell_view_pinggu = findViewById(R.id.pingguView);

		view_zaocan = cell_view_pinggu.findViewById(R.id.cell_zaocan);
		lltitlezaocan = (LinearLayout) view_zaocan.findViewById(R.id.llTitle);
		tvCanciZaocan = (TextView) view_zaocan.findViewById(R.id.tvCanciname);
		tvCanciZaocan.setText("早餐");
		btnZaocanAdd = (ImageView) view_zaocan.findViewById(R.id.imgAdd);
		ll_zaocan_block_content = (LinearLayout) view_zaocan
				.findViewById(R.id.llBlockContentArea);
		etfoodzaocan = (EditText) view_zaocan.findViewById(R.id.etFoodName);
		etfoodzaocan.setTag("zaocan");
		etfoodnumzaocan = (EditText) view_zaocan.findViewById(R.id.etFoodNum);
		btnfoodaddzaocan = (Button) view_zaocan.findViewById(R.id.btnAdd);
		btnfoodaddcompletezaocan = (Button) view_zaocan
				.findViewById(R.id.btnComplete);
		llopezaocan = (LinearLayout) view_zaocan.findViewById(R.id.llOpe);
		llopemutizaocan = (LinearLayout) view_zaocan
				.findViewById(R.id.llOpeMuti);
		btnopemutiaddzaocan = (Button) view_zaocan.findViewById(R.id.btnMutiAdd);
		btnopemutiselallzaocan = (Button) view_zaocan
				.findViewById(R.id.btnMutiSelAll);
		btnopemutidelzaocan = (Button) view_zaocan.findViewById(R.id.btnMutiDel);
		lltextviewzaocan = (LinearLayout) view_zaocan
				.findViewById(R.id.llTextview);
		llgridviewzaocan = (LinearLayout) view_zaocan
				.findViewById(R.id.llGridview);
		ll_zaocan_01 = (LinearLayout) view_zaocan.findViewById(R.id.ll01);
		ll_zaocan_02 = (LinearLayout) view_zaocan.findViewById(R.id.ll02);
		ll_zaocan_03 = (LinearLayout) view_zaocan.findViewById(R.id.ll03);
		ll_zaocan_04 = (LinearLayout) view_zaocan.findViewById(R.id.ll04);
		ll_zaocan_05 = (LinearLayout) view_zaocan.findViewById(R.id.ll05);
		ll_zaocan_06 = (LinearLayout) view_zaocan.findViewById(R.id.ll06);
		gvzaocan = (GridView) view_zaocan.findViewById(R.id.gridview);

		// Only this area's content is made visible here; the other two keep their layout default.
		ll_zaocan_block_content.setVisibility(View.VISIBLE);
		btnfoodaddzaocan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = etfoodzaocan.getText().toString().trim();
				String num = etfoodnumzaocan.getText().toString().trim();
				// An add needs a name, an amount, and a name equal to the picked suggestion. A
				// name that was typed rather than picked, or edited after picking, gets the toast
				// instead.
				if ((!name.equals("")) && (!num.equals("")) && chosenSuggestion(name)) {
					// The entry added is a copy of the suggestion, so the same dish added twice
					// or to two meals keeps its own mFenliang and showSel/showDel state.
					m_yypc_search_sug_list.get(m_search_sug_list_position).mFenliang = num;
					// 更改属性，用于显示删除和选择图片
					m_yypc_search_sug_list.get(m_search_sug_list_position).showDel = false;
					m_yypc_search_sug_list.get(m_search_sug_list_position).showSel = false;

					m_pinggu_zaocan_list
							.add(copyOf(m_yypc_search_sug_list
									.get(m_search_sug_list_position)));
					fillPingguGridviewZaocanListAdapter(
							m_gridview_zaocan_item_adapter,
							m_pinggu_zaocan_list);
					// The first add swaps the word rows for the grid; later adds leave the grid
					// showing.
					lltextviewzaocan.setVisibility(View.GONE);
					llgridviewzaocan.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getApplicationContext(),
							"请输入菜肴名称和数量",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Finishing needs at least one dish. It then switches the icon to the down arrow and
		// replaces the entry bar with the batch bar. Within this class the batch bar is made
		// visible only here, after an add has created m_gridview_zaocan_item_adapter, which the
		// batch buttons use.
		btnfoodaddcompletezaocan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断早餐gridview中是否有列表
				if (m_pinggu_zaocan_list.size() == 0) {
					Toast.makeText(getApplicationContext(), "请添加菜肴",
							Toast.LENGTH_SHORT).show();
				} else {
					Bitmap bm = SQAObject.readBitMap(YYPCMainActivity.this,
							R.drawable.yypc_icon_arrow_down_bg);
					btnZaocanAdd.setImageBitmap(bm);
					// 点击完成之后，出现批量操作
					llopezaocan.setVisibility(View.GONE);
					llopemutizaocan.setVisibility(View.VISIBLE);
				}
			}
		});

		// Returns from the batch bar to the entry bar so more dishes can be added; select and
		// delete marks already set stay on the items.
		btnopemutiaddzaocan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llopezaocan.setVisibility(View.VISIBLE);
				llopemutizaocan.setVisibility(View.GONE);
			}
		});
		// Marks every item for selection and clears the delete marks. The adapter shows the select
		// icon wherever showSel is true, and tapping that icon clears it for a single item.
		btnopemutiselallzaocan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = m_pinggu_zaocan_list.size();
				for (int i = 0; i < count; i++) {
					m_pinggu_zaocan_list.get(i).showSel = true;
					m_pinggu_zaocan_list.get(i).showDel = false;
				}
				m_gridview_zaocan_item_adapter.notifyDataSetChanged();
			}
		});
		// Shows the delete icon on every item; each icon asks for confirmation before removing its
		// own item.
		btnopemutidelzaocan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int count = m_pinggu_zaocan_list.size();
						for (int i = 0; i < count; i++) {
							m_pinggu_zaocan_list.get(i).showSel = false;
							m_pinggu_zaocan_list.get(i).showDel = true;
						}
						m_gridview_zaocan_item_adapter.notifyDataSetChanged();
					}
				});

		// The zhongcan area repeats the zaocan wiring against its own cell, list, adapter field
		// and grid.
		view_zhongcan = cell_view_pinggu.findViewById(R.id.cell_zhongcan);
		lltitlezhongcan = (LinearLayout) view_zhongcan
				.findViewById(R.id.llTitle);
		tvCanciZhongcan = (TextView) view_zhongcan
				.findViewById(R.id.tvCanciname);
		tvCanciZhongcan.setText("中餐");
		btnZhongcanAdd = (ImageView) view_zhongcan.findViewById(R.id.imgAdd);
		ll_zhongcan_block_content = (LinearLayout) view_zhongcan
				.findViewById(R.id.llBlockContentArea);
		etfoodzhongcan = (EditText) view_zhongcan.findViewById(R.id.etFoodName);
		etfoodzhongcan.setTag("zhongcan");
		etfoodnumzhongcan = (EditText) view_zhongcan
				.findViewById(R.id.etFoodNum);
		btnfoodaddzhongcan = (Button) view_zhongcan.findViewById(R.id.btnAdd);
		btnfoodaddcompletezhongcan = (Button) view_zhongcan
				.findViewById(R.id.btnComplete);
		llopezhongcan = (LinearLayout) view_zhongcan.findViewById(R.id.llOpe);
		llopemutizhongcan = (LinearLayout) view_zhongcan
				.findViewById(R.id.llOpeMuti);
		btnopemutiaddzhongcan = (Button) view_zhongcan
				.findViewById(R.id.btnMutiAdd);
		btnopemutiselallzhongcan = (Button) view_zhongcan
				.findViewById(R.id.btnMutiSelAll);
		btnopemutidelzhongcan = (Button) view_zhongcan
				.findViewById(R.id.btnMutiDel);
		lltextviewzhongcan = (LinearLayout) view_zhongcan
				.findViewById(R.id.llTextview);
		llgridviewzhongcan = (LinearLayout) view_zhongcan
				.findViewById(R.id.llGridview);
		ll_zhongcan_01 = (LinearLayout) view_zhongcan.findViewById(R.id.ll01);
		ll_zhongcan_02 = (LinearLayout) view_zhongcan.findViewById(R.id.ll02);
		ll_zhongcan_03 = (LinearLayout) view_zhongcan.findViewById(R.id.ll03);
		ll_zhongcan_04 = (LinearLayout) view_zhongcan.findViewById(R.id.ll04);
		ll_zhongcan_05 = (LinearLayout) view_zhongcan.findViewById(R.id.ll05);
		ll_zhongcan_06 = (LinearLayout) view_zhongcan.findViewById(R.id.ll06);
		gvzhongcan = (GridView) view_zhongcan.findViewById(R.id.gridview);

		// Same checks and copy as the zaocan add, feeding m_pinggu_zhongcan_list and the zhongcan
		// grid.
		btnfoodaddzhongcan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = etfoodzhongcan.getText().toString().trim();
				String num = etfoodnumzhongcan.getText().toString().trim();
				if ((!name.equals("")) && (!num.equals("")) && chosenSuggestion(name)) {
					m_yypc_search_sug_list.get(m_search_sug_list_position).mFenliang = num;
					// 更改属性，用于显示删除和选择图片
					m_yypc_search_sug_list.get(m_search_sug_list_position).showDel = false;
					m_yypc_search_sug_list.get(m_search_sug_list_position).showSel = false;

					m_pinggu_zhongcan_list
							.add(copyOf(m_yypc_search_sug_list
									.get(m_search_sug_list_position)));

					fillPingguGridviewZhongcanListAdapter(
							m_gridview_zhongcan_item_adapter,
							m_pinggu_zhongcan_list);
					lltextviewzhongcan.setVisibility(View.GONE);
					llgridviewzhongcan.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getApplicationContext(),
							"请输入菜肴名称和数量",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Same rule as for zaocan: at least one dish before the batch bar appears.
		btnfoodaddcompletezhongcan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_pinggu_zhongcan_list.size() == 0) {
					Toast.makeText(getApplicationContext(), "请添加菜肴",
							Toast.LENGTH_SHORT).show();
				} else {
					Bitmap bm = SQAObject.readBitMap(YYPCMainActivity.this,
							R.drawable.yypc_icon_arrow_down_bg);
					btnZhongcanAdd.setImageBitmap(bm);
					// 点击完成之后，出现批量操作
					llopezhongcan.setVisibility(View.GONE);
					llopemutizhongcan.setVisibility(View.VISIBLE);
				}
			}
		});

		btnopemutiaddzhongcan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llopezhongcan.setVisibility(View.VISIBLE);
				llopemutizhongcan.setVisibility(View.GONE);
			}
		});

		// Marks all zhongcan items for selection, as the zaocan select-all does.
		btnopemutiselallzhongcan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = m_pinggu_zhongcan_list.size();
				for (int i = 0; i < count; i++) {
					m_pinggu_zhongcan_list.get(i).showSel = true;
					m_pinggu_zhongcan_list.get(i).showDel = false;
				}
				m_gridview_zhongcan_item_adapter.notifyDataSetChanged();
			}
		});

		btnopemutidelzhongcan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = m_pinggu_zhongcan_list.size();
				for (int i = 0; i < count; i++) {
					m_pinggu_zhongcan_list.get(i).showSel = false;
					m_pinggu_zhongcan_list.get(i).showDel = true;
				}
				m_gridview_zhongcan_item_adapter.notifyDataSetChanged();
			}
		});

		// The wancan area repeats the same wiring a third time.
		view_wancan = cell_view_pinggu.findViewById(R.id.cell_wancan);
		lltitlewancan = (LinearLayout) view_wancan.findViewById(R.id.llTitle);
		tvCanciWancan = (TextView) view_wancan.findViewById(R.id.tvCanciname);
		tvCanciWancan.setText("晚餐");
		btnWancanAdd = (ImageView) view_wancan.findViewById(R.id.imgAdd);
		ll_wancan_block_content = (LinearLayout) view_wancan
				.findViewById(R.id.llBlockContentArea);
		etfoodwancan = (EditText) view_wancan.findViewById(R.id.etFoodName);
		etfoodwancan.setTag("wancan");
		etfoodnumwancan = (EditText) view_wancan.findViewById(R.id.etFoodNum);
		btnfoodaddwancan = (Button) view_wancan.findViewById(R.id.btnAdd);
		btnfoodaddcompletewancan = (Button) view_wancan
				.findViewById(R.id.btnComplete);
		llopewancan = (LinearLayout) view_wancan.findViewById(R.id.llOpe);
		llopemutiwancan = (LinearLayout) view_wancan
				.findViewById(R.id.llOpeMuti);
		btnopemutiaddwancan = (Button) view_wancan
				.findViewById(R.id.btnMutiAdd);
		btnopemutiselallwancan = (Button) view_wancan
				.findViewById(R.id.btnMutiSelAll);
		btnopemutidelwancan = (Button) view_wancan.findViewById(R.id.btnMutiDel);
		lltextviewwancan = (LinearLayout) view_wancan
				.findViewById(R.id.llTextview);
		llgridviewwancan = (LinearLayout) view_wancan
				.findViewById(R.id.llGridview);
		ll_wancan_01 = (LinearLayout) view_wancan.findViewById(R.id.ll01);
		ll_wancan_02 = (LinearLayout) view_wancan.findViewById(R.id.ll02);
		ll_wancan_03 = (LinearLayout) view_wancan.findViewById(R.id.ll03);
		ll_wancan_04 = (LinearLayout) view_wancan.findViewById(R.id.ll04);
		ll_wancan_05 = (LinearLayout) view_wancan.findViewById(R.id.ll05);
		ll_wancan_06 = (LinearLayout) view_wancan.findViewById(R.id.ll06);
		gvwancan = (GridView) view_wancan.findViewById(R.id.gridview);

		// Same checks and copy as the zaocan add, feeding m_pinggu_wancan_list and the wancan
		// grid.
		btnfoodaddwancan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = etfoodwancan.getText().toString().trim();
				String num = etfoodnumwancan.getText().toString().trim();
				if ((!name.equals("")) && (!num.equals("")) && chosenSuggestion(name)) {
					m_yypc_search_sug_list.get(m_search_sug_list_position).mFenliang = num;
					// 更改属性，用于显示删除和选择图片
					m_yypc_search_sug_list.get(m_search_sug_list_position).showDel = false;
					m_yypc_search_sug_list.get(m_search_sug_list_position).showSel = false;

					m_pinggu_wancan_list
							.add(copyOf(m_yypc_search_sug_list
									.get(m_search_sug_list_position)));
					fillPingguGridviewWancanListAdapter(
							m_gridview_wancan_item_adapter,
							m_pinggu_wancan_list);
					lltextviewwancan.setVisibility(View.GONE);
					llgridviewwancan.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getApplicationContext(),
							"请输入菜肴名称和数量",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnfoodaddcompletewancan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_pinggu_wancan_list.size() == 0) {
					Toast.makeText(getApplicationContext(), "请添加菜肴",
							Toast.LENGTH_SHORT).show();
				} else {
					Bitmap bm = SQAObject.readBitMap(YYPCMainActivity.this,
							R.drawable.yypc_icon_arrow_down_bg);
					btnWancanAdd.setImageBitmap(bm);
					// 点击完成之后，出现批量操作
					llopewancan.setVisibility(View.GONE);
					llopemutiwancan.setVisibility(View.VISIBLE);
				}
			}
		});
		btnopemutiaddwancan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llopewancan.setVisibility(View.VISIBLE);
				llopemutiwancan.setVisibility(View.GONE);
			}
		});

		btnopemutiselallwancan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = m_pinggu_wancan_list.size();
				for (int i = 0; i < count; i++) {
					m_pinggu_wancan_list.get(i).showSel = true;
					m_pinggu_wancan_list.get(i).showDel = false;
				}
				m_gridview_wancan_item_adapter.notifyDataSetChanged();
			}
		});

		btnopemutidelwancan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = m_pinggu_wancan_list.size();
				for (int i = 0; i < count; i++) {
					m_pinggu_wancan_list.get(i).showSel = false;
					m_pinggu_wancan_list.get(i).showDel = true;
				}
				m_gridview_wancan_item_adapter.notifyDataSetChanged();
			}
		});

		// Recommendation words and style values come from resources. showRandomTextview reads
		// m_food_array at indices 0 to 9 and the two style arrays at any index.
		m_food_array = getResources()
				.getStringArray(R.array.yypc_pg_recommend_array);
		m_font_size_array = this.getResources().getIntArray(
				R.array.yypc_font_size_array);
		m_font_color_array = this.getResources().getIntArray(
				R.array.yypc_font_color_array);
		m_font_vertical_gravity_array = new int[] { Gravity.TOP, Gravity.CENTER,
				Gravity.BOTTOM };

		// Width is read from the default display in pixels, then reduced by 15 before it is split
		// among a row's words.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		m_screen_width = metric.widthPixels;
		m_screen_width = m_screen_width - 15;

		lltitlezaocan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isopenzaocan) {
					ll_zaocan_block_content.setVisibility(View.GONE);
				} else {
					ll_zaocan_block_content.setVisibility(View.VISIBLE);
				}
				isopenzaocan = !isopenzaocan;
			}
		});

		// For zhongcan and wancan, the first title tap (flag false) shows the content and sets the
		// flag, and the second tap hides it.
		lltitlezhongcan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isopenzhongcan) {
					ll_zhongcan_block_content.setVisibility(View.GONE);
				} else {
					ll_zhongcan_block_content.setVisibility(View.VISIBLE);
				}
				isopenzhongcan = !isopenzhongcan;

			}
		});

		lltitlewancan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isopenwancan) {
					ll_wancan_block_content.setVisibility(View.GONE);
				} else {
					ll_wancan_block_content.setVisibility(View.VISIBLE);
				}
				isopenwancan = !isopenwancan;
			}
		});

		// Each change to the zaocan name field asks for five suggestions, including a change that
		// empties the field, unless the skip flag is up. afterTextChanged then lowers the flag so
		// that only one programmatic change is skipped. Android calls onTextChanged before
		// afterTextChanged for the same edit, which is what makes this pair work.
		etfoodzaocan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!mZaocanCloseTextChangeListener) {
					getSearchKeyList(0, s.toString(),
							5,
							1, etfoodzaocan);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mZaocanCloseTextChangeListener) {
					mZaocanCloseTextChangeListener = false;
				}
			}
		});

		// Same skip-once pattern for the zhongcan field.
		etfoodzhongcan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!mZhongcanCloseTextChangeListener) {
					getSearchKeyList(0, s.toString(),
							5,
							1, etfoodzhongcan);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mZhongcanCloseTextChangeListener) {
					mZhongcanCloseTextChangeListener = false;
				}
			}
		});

		// Same skip-once pattern for the wancan field.
		etfoodwancan.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (!mWancanCloseTextChangeListener) {
					getSearchKeyList(0, s.toString(),
							5,
							1, etfoodwancan);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mWancanCloseTextChangeListener) {
					mWancanCloseTextChangeListener = false;
				}
			}
		});

		// The bottom check box only shows a toast when it becomes checked; unchecking does
		// nothing.
		btnPinggu = (CheckBox) findViewById(R.id.btnPg);
		btnPinggu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Toast.makeText(getApplicationContext(), "开发中:)。。。",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	// 点菜
	private void initDiancai() {
		// Wires the search box and the four category tiles to onclick_handler, and makes typing in
		// the search box request suggestions.
		rlDiancai = (RelativeLayout) findViewById(R.id.rlDiancai);
		cell_view_diancai = findViewById(R.id.diancaiView);
		etSearchKey = (EditText) findViewById(R.id.etSearch);
		etSearchKey.setTag("search");
		btnSearch = (Button) findViewById(R.id.btnSearch);
		flShicai = (FrameLayout) cell_view_diancai.findViewById(R.id.flshicai);
		flCaixi = (FrameLayout) cell_view_diancai.findViewById(R.id.flcaixi);
		flTese = (FrameLayout) cell_view_diancai.findViewById(R.id.fltese);
		flKouwei = (FrameLayout) cell_view_diancai.findViewById(R.id.flkouwei);
		btnSearch.setOnClickListener(onclick_handler);
		flShicai.setOnClickListener(onclick_handler);
		flCaixi.setOnClickListener(onclick_handler);
		flTese.setOnClickListener(onclick_handler);
		flKouwei.setOnClickListener(onclick_handler);

		etSearchKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!mCloseTextChangeListener) {
					// Unlike the meal fields, the search box sends no request when its text is
					// empty, so clearing it after a launch opens no popup.
					if (s.length() > 0) {
						getSearchKeyList(
								0,
								s.toString(),
								5,
								1, etSearchKey);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mCloseTextChangeListener) {
					mCloseTextChangeListener = false;
				}
			}
		});

	}

	/**
	 * Opens the matching screen for the search button or a category tile, passing m_type and
	 * either a key or a label. The search box is cleared after each launch, and its TextWatcher
	 * ignores that change because the text is then empty.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			Bundle bd;
			switch (v.getId()) {
			// A blank or whitespace-only key gets a toast; otherwise the trimmed key goes to the
			// food list screen with type 0.
			case R.id.btnSearch:
				if (etSearchKey.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "输入您要搜索的菜名",
							Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(YYPCMainActivity.this,
							YYPCDiancaiFoodListActivity.class);
					bd = new Bundle();
					bd.putInt("m_type", 0);
					bd.putString("m_key", etSearchKey.getText().toString()
							.trim());

					intent.putExtras(bd);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					etSearchKey.setText("");
				}
				break;
			// The four tiles open the same category screen and differ only in the m_type number
			// (2, 6, 3 or 5) and the label passed as m_name.
			case R.id.flshicai:
				intent = new Intent(YYPCMainActivity.this,
						YYPCDiancaiElistviewActivity.class);
				bd = new Bundle();
				bd.putInt("m_type", 2);
				bd.putString("m_name", "食材");

				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				etSearchKey.setText("");
				break;
			case R.id.flcaixi:
				intent = new Intent(YYPCMainActivity.this,
						YYPCDiancaiElistviewActivity.class);
				bd = new Bundle();
				bd.putInt("m_type", 6);
				bd.putString("m_name", "菜系");
				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				etSearchKey.setText("");
				break;
			case R.id.fltese:
				intent = new Intent(YYPCMainActivity.this,
						YYPCDiancaiElistviewActivity.class);
				bd = new Bundle();
				bd.putInt("m_type", 3);
				bd.putString("m_name", "特色");
				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				etSearchKey.setText("");
				break;
			case R.id.flkouwei:
				intent = new Intent(YYPCMainActivity.this,
						YYPCDiancaiElistviewActivity.class);
				bd = new Bundle();
				bd.putInt("m_type", 5);
				bd.putString("m_name", "口味");
				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				etSearchKey.setText("");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sets up the favorites list with load-more on and this activity as both the item-click and
	 * the refresh/load-more listener. Nothing is requested until the panel is first shown.
	 */
	private void initFavorite() {
		rlFavorite = (RelativeLayout) findViewById(R.id.rlFavorite);
		cell_view_favorite = findViewById(R.id.favoriteView);

		xlistview = (XListView) findViewById(R.id.listview);
		xlistview.setPullLoadEnable(true);
		xlistview.setOnItemClickListener(this);
		xlistview.setScrollbarFadingEnabled(true);
		xlistview.setXListViewListener(this);
	}

	/**
	 * 标题栏左按钮响应函数 参数： 无 返回值： 无
	 * **/
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	/**
	 * 标题栏右按钮响应函数 参数： 无 返回值： 无
	 * **/
	@Override
	public void OnTitleRightButtonClick() {
		// Uses request code 1, the same code as at start, so saving reloads the plan and
		// cancelling leaves this activity too.
		Intent intent = new Intent(YYPCMainActivity.this,
				YYPCUserinfoActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * 标题栏中间部分响应函数 参数： 无 返回值： 无
	 * **/
	@Override
	public void onTitleCenterClick(View v) {
		// title_menus always holds the three panels not on screen, from onCreate and from each
		// branch of OnTopPopupWindowItemClick.
		title_popup_window.showPopupWindow(v, title_menus);
	}

	/**
	 * 网络请求启动通知 参数： in_engine - > 远程请求引擎实例 返回值： 无
	 * **/
	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {

	}

	/**
	 * 网络请求失败响应 参数： in_engine - > 远程请求引擎实例 error - > 远程请求引擎错误码 返回值： 无
	 * **/
	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {

	}

	/**
	 * 网络请求成功响应 参数： in_engine - > 远程请求引擎实例 respone - > 服务器返回的数据集 返回值： 无
	 * **/
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		// Progress is hidden for every reply before the engine is identified, including replies
		// that carry a non-zero code.
		navigation_title.showProgress(false);
		// Replies are matched to requests by engine identity, since each request method keeps its
		// engine in its own field.
		if (in_engine == peican_engine) {

			// Code "0" marks success; any other code ends handling with nothing shown.
			if (!respone.code.equalsIgnoreCase("0")) {
				return;
			} else {
				// The plan reply is one object: calorie target, current total, BMI, shape text and
				// tip, then three dish arrays, ZaoCan, ZhongCan and WanCan, each parsed with the
				// same field mapping.
				JSONObject j_obj = (JSONObject) respone.optKeyValues
						.get("resultValue");
				YYPCPeicanInfo tmp_peican = new YYPCPeicanInfo();

				tmp_peican.mReliangTar = (String) HCObject.json_getObjectOrNull(
						j_obj, "RNI");
				// TotalCalories is read as an int and turned into text. setBMIInfo puts this text
				// in tvReliangCur, and the add and delete arithmetic later parse it back as a
				// float.
				tmp_peican.mReliangCur = String
						.valueOf(HCObject.json_getIntOr999(j_obj,
								"TotalCalories"));
				// BMI passes through String.valueOf so that a JSON number becomes text; setBMIInfo
				// parses that text as a float to choose the image.
				tmp_peican.mBMI = String.valueOf(HCObject.json_getObjectOrNull(
						j_obj, "BMI"));
				tmp_peican.mTixing = (String) HCObject.json_getObjectOrNull(
						j_obj, "tixing");
				tmp_peican.mHealthTip = (String) HCObject.json_getObjectOrNull(
						j_obj, "reminds");

				JSONArray j_array = (JSONArray) HCObject.json_getObjectOrNull(
						j_obj, "ZaoCan");
				int count = j_array.length();
				int idx = 0;
				List<YYPCDishInfo> tmp_list = new ArrayList<YYPCDishInfo>();
				for (idx = 0; idx < count; idx++) {
					// A dish entry that throws while being read is skipped, and the rest of the
					// array is still read.
					try {
						JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
						YYPCDishInfo tmp_breakfast = new YYPCDishInfo();
						tmp_breakfast.mDishID = String.valueOf(HCObject
								.json_getIntOr999(j_obj_sub, "DishID"));
						tmp_breakfast.mDishName = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DishName");
						tmp_breakfast.mFenliang = String
								.valueOf(HCObject.json_getObjectOrNull(
										j_obj_sub, "FenLiang"));
						tmp_breakfast.mDishImgUrl = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ImgUrl");
						tmp_breakfast.mReliang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ReLiang");
						tmp_breakfast.mDanbaizhi = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DanBaiZhi");
						tmp_breakfast.mTanshui = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "TanShui");
						tmp_breakfast.mZhifang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ZhiFan");
						tmp_list.add(tmp_breakfast);
					} catch (Exception e) {
						continue;
					}
				}
				// The list is attached only when at least one dish was read; otherwise
				// mBreakfastList keeps the value it had when the new YYPCPeicanInfo was built.
				if (tmp_list.size() > 0) {
					tmp_peican.mBreakfastList = tmp_list;
				}

				// ZhongCan is parsed the same way into mLunchList.
				j_array = (JSONArray) HCObject.json_getObjectOrNull(j_obj,
						"ZhongCan");
				count = j_array.length();
				idx = 0;
				tmp_list = new ArrayList<YYPCDishInfo>();
				for (idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
						YYPCDishInfo tmp_lunch = new YYPCDishInfo();
						tmp_lunch.mDishID = String.valueOf(HCObject
								.json_getIntOr999(j_obj_sub, "DishID"));
						tmp_lunch.mDishName = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DishName");
						tmp_lunch.mFenliang = String
								.valueOf(HCObject.json_getObjectOrNull(
										j_obj_sub, "FenLiang"));
						tmp_lunch.mDishImgUrl = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ImgUrl");
						tmp_lunch.mReliang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ReLiang");
						tmp_lunch.mDanbaizhi = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DanBaiZhi");
						tmp_lunch.mTanshui = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "TanShui");
						tmp_lunch.mZhifang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ZhiFan");
						tmp_list.add(tmp_lunch);
					} catch (Exception e) {
						continue;
					}
				}
				if (tmp_list.size() > 0) {
					tmp_peican.mLunchList = tmp_list;
				}

				// WanCan is parsed the same way into mDinnerList.
				j_array = (JSONArray) HCObject.json_getObjectOrNull(j_obj,
						"WanCan");
				count = j_array.length();
				idx = 0;
				tmp_list = new ArrayList<YYPCDishInfo>();
				for (idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
						YYPCDishInfo tmp_dinner = new YYPCDishInfo();
						tmp_dinner.mDishID = String.valueOf(HCObject
								.json_getIntOr999(j_obj_sub, "DishID"));
						tmp_dinner.mDishName = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DishName");
						tmp_dinner.mFenliang = String
								.valueOf(HCObject.json_getObjectOrNull(
										j_obj_sub, "FenLiang"));
						tmp_dinner.mDishImgUrl = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ImgUrl");
						tmp_dinner.mReliang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ReLiang");
						tmp_dinner.mDanbaizhi = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DanBaiZhi");
						tmp_dinner.mTanshui = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "TanShui");
						tmp_dinner.mZhifang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ZhiFan");
						tmp_list.add(tmp_dinner);
					} catch (Exception e) {
						continue;
					}
				}
				if (tmp_list.size() > 0) {
					tmp_peican.mDinnerList = tmp_list;
				}

				// Fills the BMI cell and rebuilds the plan list in one step.
				setPeicanData(tmp_peican);
			}
		} else if (in_engine == peican_search_engine) {
			if (!respone.code.equalsIgnoreCase("0")) {

				return;
			} else {
				// A suggestion reply carries an array of dishes. mFenliang starts empty because
				// the amount comes from the user when the dish is added.
				JSONArray j_array = (JSONArray) respone.optKeyValues
						.get("resultValue");

				int count = j_array.length();
				int idx = 0;
				List<YYPCDishInfo> tmp_list = new ArrayList<YYPCDishInfo>();
				for (idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
						YYPCDishInfo tmp_search_sug = new YYPCDishInfo();
						tmp_search_sug.mDishID = String.valueOf(HCObject
								.json_getIntOr999(j_obj_sub, "DishID"));
						tmp_search_sug.mDishName = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DishName");
						tmp_search_sug.mFenliang = "";
						tmp_search_sug.mDishImgUrl = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ImgUrl");
						tmp_search_sug.mReliang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ReLiang");
						tmp_search_sug.mDanbaizhi = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DanBaiZhi");
						tmp_search_sug.mTanshui = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "TanShui");
						tmp_search_sug.mZhifang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ZhiFan");
						tmp_list.add(tmp_search_sug);
					} catch (Exception e) {
						continue;
					}
				}
				// An empty reply leaves the previous suggestions and the saved index in place and
				// shows no popup. Otherwise a new popup is made on every reply, built for the
				// field that sent the request, with this activity as its item listener.
				if (tmp_list.size() > 0) {
					if (m_yypc_search_sug_list != null)
						m_yypc_search_sug_list = null;

					m_yypc_search_sug_list = tmp_list;
					popup_window_search_sug = new YYPCPopupWindowSearchSug(this,
							m_yypc_edittext_foodname, tmp_list);
					popup_window_search_sug
							.registerPopupWindowSearchSugListener(this);
					popup_window_search_sug
							.showPopupWindow(m_yypc_edittext_foodname);
				}
			}
		} else if (in_engine == favorite_engine) {
			if (!respone.code.equalsIgnoreCase("0")) {

				return;
			} else {
				// Favorite entries use the same mapping as suggestions; the raw array is logged
				// under the tag "favorite list".
				JSONArray j_array = (JSONArray) respone.optKeyValues
						.get("resultValue");
				Log.d("favorite list", j_array.toString());
				int count = j_array.length();
				int idx = 0;
				List<YYPCDishInfo> tmp_list = new ArrayList<YYPCDishInfo>();
				for (idx = 0; idx < count; idx++) {
					try {
						JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
						YYPCDishInfo tmp_search_sug = new YYPCDishInfo();
						tmp_search_sug.mDishID = String.valueOf(HCObject
								.json_getIntOr999(j_obj_sub, "DishID"));
						tmp_search_sug.mDishName = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DishName");
						tmp_search_sug.mFenliang = "";
						tmp_search_sug.mDishImgUrl = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ImgUrl");
						tmp_search_sug.mReliang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ReLiang");
						tmp_search_sug.mDanbaizhi = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "DanBaiZhi");
						tmp_search_sug.mTanshui = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "TanShui");
						tmp_search_sug.mZhifang = (String) HCObject
								.json_getObjectOrNull(j_obj_sub, "ZhiFan");
						tmp_list.add(tmp_search_sug);
					} catch (Exception e) {
						continue;
					}
				}
				// An empty page turns off pull-to-load-more and stops the refresh and
				// load-more spinners.
				if (tmp_list.size() > 0) {
					getDataByPageSizeAndIndex(tmp_list);
				} else {
					xlistview.setPullLoadEnable(false);
					isPullReflesh = false;
					onLoad();
				}

			}
		}
	}

	private void setPeicanData(YYPCPeicanInfo peican_data) {
		setBMIInfo(peican_data.mReliangCur, peican_data.mReliangTar,
				peican_data.mBMI, peican_data.mTixing, peican_data.mHealthTip);

		setPeicanList(peican_data.mBreakfastList, peican_data.mLunchList,
				peican_data.mDinnerList);
	}

	/**
	 * Writes the five texts and picks the body image by BMI band: below 18.5, from 18.5 up to 24,
	 * from 24 up to 28, and 28 or more. A BMI of 22.3 selects bm_normal, and 28.0 falls into the
	 * last band. The BMI text is also saved under bmi in the application store.
	 */
	private void setBMIInfo(String in_reliang_cur, String in_reliang_tar,
			String in_bmi_value, String in_tixing, String in_health_tip) {
		tvBmiValue.setText("当前BMI：" + in_bmi_value);
		tvBmiWeight.setText(in_tixing);
		tvReliangTar.setText(in_reliang_tar);
		tvReliangCur.setText(in_reliang_cur);
		tvBmiTip.setText(in_health_tip);
		float fBMI = Float.valueOf(in_bmi_value);
		if (fBMI < 18.5) {
			imgBmiPhoto.setImageBitmap(bm_xsmall);
		} else if (fBMI >= 18.5 && fBMI < 24) {
			imgBmiPhoto.setImageBitmap(bm_normal);
		} else if (fBMI >= 24 && fBMI < 28) {
			imgBmiPhoto.setImageBitmap(bm_xweight);
		} else {
			imgBmiPhoto.setImageBitmap(bm_xxweight);
		}
		app.setStringValue("bmi", in_bmi_value);
	}

	/**
	 * Rebuilds groups and childs on each plan reply: three fixed group labels, with their dish
	 * lists at indexes 0, 1 and 2. OnFoodAddAction and the delete dialog index childs by the
	 * adapter's group position, so this order decides which list an add lands in.
	 */
	private void setPeicanList(List<YYPCDishInfo> in_list_breakfast,
			List<YYPCDishInfo> in_list_lunch, List<YYPCDishInfo> in_list_dinner) {

		groups = new ArrayList<Map<String, String>>();
		Map<String, String> group1 = new HashMap<String, String>();
		group1.put("group", "早餐");
		Map<String, String> group2 = new HashMap<String, String>();
		group2.put("group", "中餐");
		Map<String, String> group3 = new HashMap<String, String>();
		group3.put("group", "晚餐");

		groups.add(group1);
		groups.add(group2);
		groups.add(group3);

		childs = new ArrayList<List<YYPCDishInfo>>();
		childs.add(0, in_list_breakfast);
		childs.add(1, in_list_lunch);
		childs.add(2, in_list_dinner);

		// A new adapter replaces any earlier one; this activity is passed as the last argument,
		// matching the YYPCMyExpandableAdapterListener it implements.
		viewAdapter = new YYPCMyExpandableAdapter(this, groups, childs, this);
		peicanElistview.setAdapter(viewAdapter);

		// All three groups are opened so that every planned dish shows without a tap.
		for (int i = 0; i < 3; i++) {
			peicanElistview.expandGroup(i);
		}
	}

	/**
	 * Listener hook for a name field owned by the plan adapter; it requests five suggestions for
	 * key_word, as the other fields do, and the popup is built for edittext_temp.
	 */
	@Override
	public void OnTextChanged(String key_word, EditText edittext_temp) {
		getSearchKeyList(0, key_word,
				5, 1,
				edittext_temp);
	}

	// Navigation bar menu response functions
	@Override
	public void OnTopPopupWindowItemClick(String in_item_desc) {
		// Switches the visible panel by the exact menu text. Each of the first three labels shows
		// rlPeican, rlPinggu or rlDiancai; any other text shows rlFavorite. Every branch hides the
		// other three panels and rebuilds title_menus from the rest.
		title_popup_window.dismiss();
		navigation_title.setTitle(in_item_desc);
		if (in_item_desc.equals("营养配餐")) {
			rlPeican.setVisibility(View.VISIBLE);
			rlPinggu.setVisibility(View.GONE);
			rlDiancai.setVisibility(View.GONE);
			rlFavorite.setVisibility(View.GONE);
			title_menus = new String[] { "评估", "点菜", "我的收藏" };
		} else if (in_item_desc.equals("评估")) {
			rlPeican.setVisibility(View.GONE);
			rlPinggu.setVisibility(View.VISIBLE);
			rlDiancai.setVisibility(View.GONE);
			rlFavorite.setVisibility(View.GONE);
			title_menus = new String[] { "营养配餐", "点菜", "我的收藏" };
			// Words are drawn only on the first visit; drawing needs m_screen_width and the arrays
			// set in initPinggu, and it only ever appends.
			if (!hasDrawText) {

				setPingguRecommendData(ll_zaocan_01, ll_zaocan_02, ll_zaocan_03,
						ll_zaocan_04, ll_zaocan_05, ll_zaocan_06, etfoodzaocan);
				setPingguRecommendData(ll_zhongcan_01, ll_zhongcan_02,
						ll_zhongcan_03, ll_zhongcan_04, ll_zhongcan_05,
						ll_zhongcan_06, etfoodzhongcan);
				setPingguRecommendData(ll_wancan_01, ll_wancan_02, ll_wancan_03,
						ll_wancan_04, ll_wancan_05, ll_wancan_06, etfoodwancan);
				hasDrawText = true;
			}
		} else if (in_item_desc.equals("点菜")) {
			rlPeican.setVisibility(View.GONE);
			rlPinggu.setVisibility(View.GONE);
			rlDiancai.setVisibility(View.VISIBLE);
			rlFavorite.setVisibility(View.GONE);
			title_menus = new String[] { "营养配餐", "评估", "我的收藏" };
		} else {
			rlPeican.setVisibility(View.GONE);
			rlPinggu.setVisibility(View.GONE);
			rlDiancai.setVisibility(View.GONE);
			rlFavorite.setVisibility(View.VISIBLE);
			title_menus = new String[] { "营养配餐", "评估", "点菜" };

			// Page one is fetched only while the loaded list is empty: on the first visit, or
			// after onStop emptied it.
			if ((yypc_favorite_list_loaded != null)
					&& (yypc_favorite_list_loaded.isEmpty())) {
				navigation_title.showProgress(true);
				onRefresh();
			}
		}
	}

	/**
	 * Writes the picked suggestion into the asking field without starting a new search. All four
	 * skip flags are raised before setText, because setText runs the field's TextWatcher at once
	 * and would otherwise request suggestions for the name just chosen. The index is saved so the
	 * add handlers can find the dish, and the caret moves to the end of the name.
	 */
	@Override
	public void OnPopupWindowSearchSugItemClick(int position,
			EditText edittext_temp) {
		popup_window_search_sug.dismiss();

		if (viewAdapter != null) {
			viewAdapter.closeTextChangeListener();
		}
		mCloseTextChangeListener = true;
		mZaocanCloseTextChangeListener = true;
		mZhongcanCloseTextChangeListener = true;
		mWancanCloseTextChangeListener = true;
		edittext_temp.setText(m_yypc_search_sug_list.get(position).mDishName);
		m_search_sug_list_position = position;
		OnsetCursorPosition(edittext_temp);
	}

	/** Each add keeps its own copy of the chosen suggestion, with its own grams. */
	private static YYPCDishInfo copyOf(YYPCDishInfo dish) {
		// The showDel and showSel flags are copied as well; the meal add handlers clear both on
		// the suggestion first, so new grid items start with no icon.
		return new YYPCDishInfo(dish.mDishID, dish.mDishName, dish.mFenliang, dish.mDishImgUrl, dish.mReliang,
				dish.mDanbaizhi, dish.mTanshui, dish.mZhifang, dish.showDel, dish.showSel);
	}

	/** Whether the name typed is the suggestion the user chose, the dish that gets added. */
	private boolean chosenSuggestion(String name) {
		// Checks, in order, that a reply has arrived, that the saved index lies inside the current
		// list (a newer, shorter reply can leave it past the end), and that the caller's trimmed
		// text equals that entry's name exactly.
		return m_yypc_search_sug_list != null && m_search_sug_list_position < m_yypc_search_sug_list.size()
				&& name.equals(m_yypc_search_sug_list.get(m_search_sug_list_position).mDishName);
	}

	/**
	 * An EditText normally holds an Editable, which is Spannable, so the caret is placed after the
	 * last character; any other text type is left alone.
	 */
	private void OnsetCursorPosition(EditText local_edittext) {
		CharSequence text = local_edittext.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	/**
	 * Adds the picked suggestion, with the typed amount, to one plan group and raises the current
	 * calorie total. The calories added are the dish's mReliang scaled by amount / 100: a dish
	 * with mReliang 120 and amount 250 adds 120 × 2.5 = 300, so a total of 1500.00 becomes
	 * 1800.00.
	 */
	@Override
	public void OnFoodAddAction(int in_groupPosition,
			EditText et_foodname, EditText et_foodfenliang) {

		String m_food_name = et_foodname.getText().toString().trim();
		String m_food_fenliang = et_foodfenliang.getText().toString().trim();

		if (!m_food_name.equals("") && !m_food_fenliang.equals("") && chosenSuggestion(m_food_name)) {
			try {
				// If one of the three numbers fails to parse, the catch prints the error and the
				// total, list and fields stay as they were.
				float reliang_cur = Float.valueOf(
						tvReliangCur.getText().toString()).floatValue();

				float reliang_ope = Float.valueOf(
						m_yypc_search_sug_list
								.get(m_search_sug_list_position).mReliang)
						.floatValue()
						* (Float.valueOf(m_food_fenliang).floatValue() / 100);
				tvReliangCur
						.setText(getReliangCur(true, reliang_cur, reliang_ope));
				llReliangValue.setVisibility(View.VISIBLE);

				// The amount is set on the suggestion before copying so that the copy carries it;
				// the copy lets the same dish sit in several groups with separate amounts.
				m_yypc_search_sug_list.get(m_search_sug_list_position).mFenliang = m_food_fenliang;

				childs.get(in_groupPosition).add(
						copyOf(m_yypc_search_sug_list
								.get(m_search_sug_list_position)));
				viewAdapter.notifyDataSetChanged();

				// Both fields are cleared only after a successful add, so a failed add leaves the
				// input in place for correction.
				et_foodname.setText("");
				et_foodfenliang.setText("");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入菜肴名称和数量",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Adds or subtracts a calorie amount, floors the result at zero, and formats it with the
	 * pattern ##0.00: at least one integer digit and always two decimals. 1500 + 300 gives
	 * 1800.00, and 200 − 350 gives 0.00.
	 */
	private String getReliangCur(boolean isAddReliang, float in_reliang_cur,
			float in_reliang_ope_num) {
		float f = 0;
		if (isAddReliang) {
			f = in_reliang_cur + in_reliang_ope_num;
		} else {
			f = in_reliang_cur - in_reliang_ope_num;
		}

		if (f < 0) {
			f = 0;
		}
		DecimalFormat fnum = new DecimalFormat("##0.00");
		return fnum.format(f);
	}

	/**
	 * Removal from the plan goes through a confirmation dialog; only the confirm button removes
	 * the dish.
	 */
	@Override
	public void OnFoodDelAction(final int in_groupPosition,
			final int in_childPosition) {

		dialogConfirm(in_groupPosition, in_childPosition);
	}

	/**
	 * On confirm, lowers the calorie total by the dish's mReliang × mFenliang / 100 and then
	 * removes the dish. The amount is read before the removal because it comes from the same
	 * child: removing mReliang 120 at amount 250 takes off 300, and a total that would drop below
	 * zero shows 0.00. A parse failure is caught and printed before the removal, so the dish
	 * stays.
	 */
	protected void dialogConfirm(final int group_position,
			final int child_position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要删除吗？");
		builder.setTitle("删除提示");
		builder.setPositiveButton(getString(R.string.hl_dialog_button_confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							float float_fenliang = Float
									.valueOf(childs.get(group_position)
											.get(child_position).mFenliang);

							float reliang_cur = Float.valueOf(
									tvReliangCur.getText().toString())
									.floatValue();

							float reliang_ope = Float.valueOf(
									childs.get(group_position)
											.get(child_position).mReliang)
									.floatValue() * (float_fenliang / 100);
							tvReliangCur.setText(getReliangCur(false,
									reliang_cur, reliang_ope));
							llReliangValue.setVisibility(View.VISIBLE);

							childs.get(group_position).remove(child_position);
							viewAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(getString(R.string.hl_dialog_button_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Removes one grid item after confirmation. The list and adapter are those of the tapped icon,
	 * and position is the item's index when its view was bound.
	 */
	protected void dialogPingguDelConfirm(
			final GridviewPaginationAdapter adapter,
			final List<YYPCDishInfo> list, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要删除吗？");
		builder.setTitle("删除提示");
		builder.setPositiveButton(getString(R.string.hl_dialog_button_confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						list.remove(position);
						adapter.notifyDataSetChanged();
					}
				});
		builder.setNegativeButton(getString(R.string.hl_dialog_button_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Clears the select mark on one grid item, which hides its icon on the next redraw; other
	 * items keep their marks.
	 */
	private void OndissmissPingguSel(GridviewPaginationAdapter adapter,
			final List<YYPCDishInfo> list, final int position) {
		list.get(position).showSel = false;
		adapter.notifyDataSetChanged();
	}

	// 点击我的收藏的item
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks do nothing until favorites have loaded. The list position is shifted down by one
		// to index yypc_favorite_list_loaded, and the detail screen opens with request code 2 so
		// that a removed favorite can trigger a reload.
		if (yypc_favorite_list_loaded.size() != 0) {
			intent_position = position - 1;
			// 查看详情页
			int m_food_id = Integer
					.valueOf(yypc_favorite_list_loaded
							.get(intent_position).mDishID);
			String m_food_name = yypc_favorite_list_loaded
					.get(intent_position).mDishName;
			Intent intent = new Intent(this, YYPCFoodDetailActivity.class);
			Bundle bd = new Bundle();
			bd.putInt("m_food_id", m_food_id);
			bd.putString("m_food_name", m_food_name);
			intent.putExtras(bd);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
	}

	@Override
	public void onRefresh() {
		// Starts again from page one: load-more is turned back on, and isPullReflesh makes the
		// reply replace the loaded list.
		xlistview.setPullLoadEnable(true);
		isPullReflesh = true;
		PAGE_INDEX = 1;
		onRequestData(PAGE_INDEX);
	}

	@Override
	public void onLoadMore() {
		// Requests the next page; the reply is appended because isPullReflesh stays false.
		PAGE_INDEX += 1;
		onRequestData(PAGE_INDEX);
	}

	/**
	 * Saves the list's scroll state, records the page and shows progress, then sends the request
	 * only when the network is up. Without a network, tipNoNetWorkRefresh stops the spinners after
	 * a short wait and nothing is loaded.
	 */
	private void onRequestData(int in_page_index) {
		state = xlistview.onSaveInstanceState();
		PAGE_INDEX = in_page_index;
		navigation_title.showProgress(true);
		if (network_status.isNetworkConnected()) {
			getFavoriteListData();

		} else {
			tipNoNetWorkRefresh();
		}
	}

	/**
	 * Handles a favorites page: it stops the list spinners, clears the loaded list first on a
	 * refresh reply, appends the page and rebuilds the adapter. A page of 7 with PAGE_SIZE 10
	 * turns off load-more. A full page of 10 leaves it on, and if the next page comes back empty
	 * the reply handler turns it off.
	 */
	private void getDataByPageSizeAndIndex(List<YYPCDishInfo> in_list) {
		navigation_title.showProgress(false);
		if ((in_list == null) || (in_list.size() == 0)) {
			xlistview.setPullLoadEnable(false);
		} else {
			onLoad();
			if (isPullReflesh) {
				isPullReflesh = false;
				yypc_favorite_list_loaded.clear();
			}

			int isize = in_list.size();
			for (int i = 0; i < isize; i++) {
				yypc_favorite_list_loaded.add(in_list.get(i));
			}
			fillYYPCFavoriteListAdapter(m_YYPCItem_adapter,
					yypc_favorite_list_loaded);
			if (in_list.size() < PAGE_SIZE) {
				xlistview.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * Stops both list spinners and stamps the refresh time in the default short date and time
	 * format of the device locale.
	 */
	private void onLoad() {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();

		final Date now = new Date();
		final DateFormat df = DateFormat.getInstance();
		final String strTime = df.format(now);
		xlistview.setRefreshTime(strTime);
	}

	/**
	 * Redraws the current adapter, if there is one, then builds a new adapter over in_list and
	 * restores the scroll state saved in onRequestData. An empty list shows the no-data toast and
	 * keeps the old adapter.
	 */
	private void fillYYPCFavoriteListAdapter(final PaginationAdapter in_adapter,
			final List<YYPCDishInfo> in_list) {
		if (in_adapter != null) {
			m_YYPCItem_adapter.notifyDataSetChanged();
		}

		if (in_list != null) {
			final int count = in_list.size();
			if (count == 0) {
				// Show no data
				Toast textToast = Toast.makeText(this,
						getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			} else {
				m_YYPCItem_adapter = new PaginationAdapter(
						in_list, xlistview);
				xlistview.setAdapter(m_YYPCItem_adapter);
				xlistview.onRestoreInstanceState(state);
			}
		}
	}

	/**
	 * For the zaocan grid, the new adapter gets tag 0, which its icon handlers use to find
	 * m_gridview_zaocan_item_adapter again.
	 */
	private void fillPingguGridviewZaocanListAdapter(
			final GridviewPaginationAdapter in_adapter,
			final List<YYPCDishInfo> in_list) {
		if (in_adapter != null) {
			m_gridview_zaocan_item_adapter.notifyDataSetChanged();
		}

		if (in_list != null) {
			final int count = in_list.size();
			if (count == 0) {
				// Show no data
				Toast textToast = Toast.makeText(this,
						getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			} else {
				m_gridview_zaocan_item_adapter = new GridviewPaginationAdapter(
						0, in_list, gvzaocan);
				gvzaocan.setAdapter(m_gridview_zaocan_item_adapter);
			}
		}
	}

	/**
	 * Same as the zaocan fill, with tag 1 and the zhongcan adapter field.
	 */
	private void fillPingguGridviewZhongcanListAdapter(
			final GridviewPaginationAdapter in_adapter,
			final List<YYPCDishInfo> in_list) {
		if (in_adapter != null) {
			m_gridview_zhongcan_item_adapter.notifyDataSetChanged();
		}

		if (in_list != null) {
			final int count = in_list.size();
			if (count == 0) {
				// Show no data
				Toast textToast = Toast.makeText(this,
						getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			} else {
				m_gridview_zhongcan_item_adapter = new GridviewPaginationAdapter(
						1, in_list, gvzhongcan);
				gvzhongcan.setAdapter(m_gridview_zhongcan_item_adapter);
			}
		}
	}

	/**
	 * Same as the zaocan fill, with tag 2 and the wancan adapter field.
	 */
	private void fillPingguGridviewWancanListAdapter(
			final GridviewPaginationAdapter in_adapter,
			final List<YYPCDishInfo> in_list) {
		if (in_adapter != null) {
			m_gridview_wancan_item_adapter.notifyDataSetChanged();
		}

		if (in_list != null) {
			final int count = in_list.size();
			if (count == 0) {
				// Show no data
				Toast textToast = Toast.makeText(this,
						getString(R.string.err_no_data), Toast.LENGTH_LONG);
				textToast.show();
			} else {
				m_gridview_wancan_item_adapter = new GridviewPaginationAdapter(
						2, in_list, gvwancan);
				gvwancan.setAdapter(m_gridview_wancan_item_adapter);
			}
		}
	}

	/**
	 * Without a network, waits on a new thread for about two seconds (20 sleeps of 100 ms), then
	 * posts mUpdateResults to the main thread through mHandler. The post sits in finally, so an
	 * interrupted wait still stops the spinners.
	 */
	private void tipNoNetWorkRefresh() {
		Thread thread = new Thread() {
			public void run() {
				try {
					int waitingTime = 2000;
					while (true) {
						if (waitingTime <= 0) {
							break;
						}
						sleep(100);
						waitingTime -= 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					mHandler.post(mUpdateResults);
				}
			}
		};
		thread.start();
	}

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateUI();
		}
	};

	/**
	 * Runs on the main thread through mHandler; it only stops the spinners and hides progress,
	 * leaving the list as it was.
	 */
	private void updateUI() {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();

		navigation_title.showProgress(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 is the user info screen, opened from onCreate or the title bar. Saving
		// re-reads the stored body values and requests a new plan; cancelling leaves this activity
		// as well.
		case 1:
			if (resultCode == RESULT_OK) {
				navigation_title.showProgress(true);
				getPeicanData(
						app.getStringValue("height"),
						app.getStringValue("weight"),
						app.getStringValue("intensity"));
			} else if (resultCode == RESULT_CANCELED) {
				onBackPressed();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				Bundle bd = data.getExtras();
				// Only a detail screen that reports a cancelled favorite triggers a reload of the
				// list, which onStop emptied while the detail was in front.
				if ((bd != null) && (bd.getBoolean("m_favorite_cancel"))) {
					// Refresh yypc main interface
					if ((yypc_favorite_list_loaded != null)
							&& (yypc_favorite_list_loaded.isEmpty())) {
						navigation_title.showProgress(true);
						onRefresh();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Plan adapter callback that hides the given icon and shows the given input row.
	 */
	@Override
	public void OnShowAddFoodView(View imageview, LinearLayout linearlayout) {
		imageview.setVisibility(View.GONE);
		linearlayout.setVisibility(View.VISIBLE);
	}

	// 加载评估界面的gridviewitem
	public class GridviewPaginationAdapter extends BaseAdapter {
		/**
		 * Grid adapter for one meal's entries. It holds the activity's list object itself, so
		 * changes made by the batch buttons and the delete dialog appear after
		 * notifyDataSetChanged.
		 */
		List<YYPCDishInfo> YYPCListItems;
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		private GridView gridView;
		/**
		 * One Holder field serves all calls; getView overwrites it each time, so it is only valid
		 * within a single call.
		 */
		private Holder holder;
		/**
		 * Set to 0, 1 or 2 by the three fill methods; the icon handlers use it to find the
		 * activity's current adapter for this meal.
		 */
		private int tag = 0;

		public GridviewPaginationAdapter(int tag,
				List<YYPCDishInfo> YYPCListitems, GridView gridView) {
			this.YYPCListItems = YYPCListitems;
			this.gridView = gridView;
			this.tag = tag;
		}

		@Override
		public int getCount() {
			return YYPCListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return YYPCListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new cell is inflated only when no view is offered for reuse; its Holder is stored
			// as the view's tag for later calls.
			if (convertView == null) {
				LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) YYPCMainActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.yypc_gridview_item, null);
				convertView = linearLayout;
				holder = new Holder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.foodimg);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.foodname);
				holder.tvNum = (TextView) convertView
						.findViewById(R.id.foodnum);
				holder.flGridviewitem = (FrameLayout) convertView
						.findViewById(R.id.flGridviewItem);
				holder.imgDel = (ImageView) convertView
						.findViewById(R.id.imgDelete);
				holder.imgSel = (ImageView) convertView.findViewById(R.id.imgSel);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			YYPCDishInfo YYPCListItem = YYPCListItems.get(position);
			// Each cell is a third of the screen width less 33 pixels wide, and its height is 0.75
			// of that: a 1080-pixel display gives (1080 − 33) / 3 = 349, so a height of 261.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;

			width = (width - 33) / 3;

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.flGridviewitem
					.getLayoutParams();
			param.height = (int) ((float) width * 0.75);
			holder.flGridviewitem.setLayoutParams(param);

			String imageUrl = YYPCListItem.mDishImgUrl;
			// An empty image URL skips loading; otherwise the URL goes on the ImageView's tag
			// before SimpleImageLoader.display is called with it.
			if (!imageUrl.equals("")) {
				holder.imageView.setTag(imageUrl);
				SimpleImageLoader.display(holder.imageView, imageUrl);
			}
			holder.tvName.setText(YYPCListItem.mDishName);
			holder.tvNum.setText(YYPCListItem.mFenliang + "克");
			// 点击删除或选择，是否显示图片
			if (YYPCListItem.showSel) {
				holder.imgSel.setVisibility(View.VISIBLE);
			} else {
				holder.imgSel.setVisibility(View.GONE);
			}
			// Listeners are set on every bind so that they capture this call's position; a
			// recycled view would otherwise report the position it was first bound to.
			holder.imgSel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GridviewPaginationAdapter adapter = null;
					switch (tag) {
					case 0:
						adapter = m_gridview_zaocan_item_adapter;
						break;
					case 1:
						adapter = m_gridview_zhongcan_item_adapter;
						break;
					case 2:
						adapter = m_gridview_wancan_item_adapter;
						break;

					default:
						break;
					}

					OndissmissPingguSel(adapter, YYPCListItems, position);
				}
			});

			if (YYPCListItem.showDel) {
				holder.imgDel.setVisibility(View.VISIBLE);
			} else {
				holder.imgDel.setVisibility(View.GONE);
			}

			holder.imgDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GridviewPaginationAdapter adapter = null;
					switch (tag) {
					case 0:
						adapter = m_gridview_zaocan_item_adapter;
						break;
					case 1:
						adapter = m_gridview_zhongcan_item_adapter;
						break;
					case 2:
						adapter = m_gridview_wancan_item_adapter;
						break;

					default:
						break;
					}

					dialogPingguDelConfirm(adapter, YYPCListItems, position);
				}
			});

			return convertView;
		}

		/**
		 * Views of one grid cell, found once for each inflated cell.
		 */
		class Holder {
			public ImageView imageView;
			public TextView tvName;
			public TextView tvNum;
			public FrameLayout flGridviewitem;
			public ImageView imgSel;
			public ImageView imgDel;
		}
	}

	// 加载我的收藏的listviewitem
	public class PaginationAdapter extends BaseAdapter {
		/**
		 * List adapter for the favorites. It binds the loaded list and reuses the plan's cell
		 * layout and its Holder type; the delete icon from that layout is hidden on every bind
		 * because favorites offer no delete here.
		 */
		List<YYPCDishInfo> YYPCListItems;
		HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		private ListView listView;
		private YYPCMyExpandableAdapter.Holder holder;

		public PaginationAdapter(List<YYPCDishInfo> YYPCListitems,
				ListView listView) {
			YYPCListItems = YYPCListitems;
			this.listView = listView;
		}

		@Override
		public int getCount() {
			return YYPCListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return YYPCListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) YYPCMainActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.yypc_cell_pc_elistview_c, null);
				convertView = linearLayout;
				holder = new YYPCMyExpandableAdapter.Holder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img_food_photo);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvFoodName);
				holder.tvInfo = (TextView) convertView
						.findViewById(R.id.tvFoodInfo);
				holder.imgDel = (ImageView) convertView
						.findViewById(R.id.imgDel);
				convertView.setTag(holder);
			} else {
				holder = (YYPCMyExpandableAdapter.Holder) convertView
						.getTag();
			}
			YYPCDishInfo YYPCListItem = YYPCListItems.get(position);
			String imageUrl = YYPCListItem.mDishImgUrl;
			// The info line shows mReliang as received, followed by a per-100 suffix.
			if (!imageUrl.equals("")) {
				holder.imageView.setTag(imageUrl);
				SimpleImageLoader.display(holder.imageView, imageUrl);
			}
			holder.tvName.setText(YYPCListItem.mDishName);
			String strInfo = "热量：" + YYPCListItem.mReliang + "/100克";
			holder.tvInfo.setText(strInfo);

			holder.imgDel.setVisibility(View.GONE);// 初始化

			return convertView;
		}

		class ViewHolder {
			public ImageView imageView;
			public TextView tvName;
			public TextView tvInfo;
			public ImageView imgDel;
		}
	}
}
