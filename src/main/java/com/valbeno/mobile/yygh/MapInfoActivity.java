/*
 * Shows an AMap map centred on the device's location, or on a place name passed in the launching
 * Intent's extras, and lets the user search points of interest by keyword or category within 5000
 * of that centre, page through the results, and plan driving or bus routes to a chosen point or to
 * the named target. Location fixes arrive in onLocationChanged, which reverse-geocodes the city
 * used by the POI query and, in target mode, geocodes the name into targetPoint. POI and route
 * searches run on plain threads and report back through mHandler message codes, which close the
 * progress dialog, show toasts or open the route list. Whether hospitalName is empty switches the
 * code between "around me" and "around the target" behaviour. The map, POI list, category list and
 * route list share one screen and are swapped by toggling view visibility.
 */
package com.valbeno.mobile.yygh;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.busline.BusPagedResult;
import com.amap.mapapi.busline.BusSearch;
import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.geocoder.Geocoder;
import com.amap.mapapi.location.LocationManagerProxy;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.PoiOverlay;
import com.amap.mapapi.map.RouteMessageHandler;
import com.amap.mapapi.map.RouteOverlay;
import com.amap.mapapi.poisearch.PoiPagedResult;
import com.amap.mapapi.poisearch.PoiSearch;
import com.amap.mapapi.poisearch.PoiSearch.Query;
import com.amap.mapapi.poisearch.PoiSearch.SearchBound;
import com.amap.mapapi.route.Route;
import com.amap.mapapi.route.Route.FromAndTo;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约_地图展示
 * */
public class MapInfoActivity extends MapActivity implements LocationListener,
		OnClickListener {

	/* UI显示 */
	public static final int FIRST_LOCATION = 7;
	private ImageView imageView, targetImage;
	private MapView.LayoutParams params, params1;
	private LinearLayout ll_listview, ll_route_listview, ll_btn;
	private RelativeLayout rl_map;
	private ImageButton imgbtn_searchType, imgbtn_clear, imgbtn_submit,
			imgbtn_speak, imgbtn_list_mode, imgbtn_map_mode, imgbtn_mylocation,
			imgbtn_targetlocation, imgbtn_gongjiao;
	private EditText edit_search;
	private TextView text_mylocation;
	private Button btn_pre, btn_next, btn_drave, btn_bus;
	private ListView mListView, mRouteListView;
	private ExpandableListView mExpandableListview;
	/*
	 * 用于listview界面
	 */
	private MyAdapter adapter;
	private RouteAdapter routeAdapter;
	private ExpandableListAdapter mAdapter;
	private MapView mMapView;

	/* 关键字搜索 */
	private String keyType, keyWord, editStr, CityName, hospitalName = "";
	private PoiSearch mPoiSearch;
	private PoiPagedResult mPoiPageResult;
	private int pageIndex, pageCount;

	/* 搜索公交 */
	private BusSearch busSearch;
	private BusPagedResult busPagedResult;

	/* 屏幕分辨率 */
	private int screenWidth, screenHeight;

	/* GPS地图定位 */
	private LocationManagerProxy locationManager = null;
	private GeoPoint selectedPoint, targetPoint, geoPoint;
	private MapController controller;
	private TargetOverlay targetOverlay;
	private MyLocationOverlay mylocTest;

	/* Geocoder地址解析类 */
	private Geocoder coder;

	/* 兴趣点覆盖物 */
	private MyPioOverlay mPoiOverlay;
	/**
	 * Holds the POIs of the page last loaded; getDataAtPage replaces this reference with the page
	 * list itself, and clear() empties it before each load or route search.
	 */
	private List<PoiItem> mMapItems = new ArrayList<PoiItem>();
	/**
	 * Separate copy of the last loaded page that clear() does not touch, so the map-mode button
	 * can still redraw those markers after a route search has cleared the other collections.
	 */
	private List<PoiItem> tempMapItems = new ArrayList<PoiItem>();

	/* 路线覆盖物 */
	private RouteOverlay mRouteOverlay;
	private Route currentSelectedRoute;
	/**
	 * Step texts listed in the dialog opened from a route row's detail image; clear() empties it
	 * before every page load and route search.
	 */
	private ArrayList<String> routeDetails = new ArrayList<String>();
	private Dialog mDialog;

	/* 路线搜索 searchType为0，驾车searchType为1，公交 */
	private int currentLat, currentLng;
	private List<Route> routeResult = new ArrayList<Route>();
	/**
	 * Chooses the mode argument that searchRoute passes to Route.calculateRoute: 0 sends 10, 1
	 * sends 0.
	 */
	private int searchRouteType = 0;// 0为驾车，1为公交
	/**
	 * Microdegree coordinates of the last POI the user picked, kept so the drive and bus buttons
	 * can re-run a route search to the same place.
	 */
	private int tempLat, tempLng;
	/**
	 * In kilometres, so GetDistance returns kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;

	/* 语音输入 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	/* 加入一个等待框 */
	private ProgressDialog mProgressDialog;

	/* 网络状态改变的广播接收 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered in onCreate and removed in onDestroy. enableMyLocation is called only
			// from here, so location updates start when this receiver sees an available active
			// network and stop when it sees none.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d("KKKKK", "网络状态已经改变");
				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					String name = info.getTypeName();
					Log.d("KKKKK", "当前网络名称：" + name);
					// The progress dialog opened here is closed by onLocationChanged once a fix
					// arrives.
					showDialog();
					enableMyLocation();
				} else {
					Log.d("KKKKK", "没有可用网络");
					disableMyLocation();
				}
			}
		}
	};
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	/* 是否显示从我的位置到目标位置的路径标记,默认为true */
	private boolean isMyToTarget = true;
	/**
	 * In target mode, true makes searchRoute start at targetPoint and end at the picked POI; false
	 * makes it start at the device and end at targetPoint.
	 */
	private boolean isTarget = false;

	/* 存放数据集map */
	private List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
	/**
	 * Rows the POI list shows and ItemListener reads, copied from datas after each page load; each
	 * row maps title, address, phone, type, lat, lng and distance to strings, with lat and lng in
	 * microdegrees.
	 */
	private List<Map<String, String>> tempdatas = new ArrayList<Map<String, String>>();
	/**
	 * One row per calculated route holding only its overview under "title"; filled on the UI
	 * thread after a route search and read by RouteAdapter.
	 */
	private List<Map<String, String>> routeDatas = new ArrayList<Map<String, String>>();

	/**
	 * Message codes sent to mHandler, mostly from worker threads, so that dialog, toast and list
	 * work runs on the main thread.
	 */
	private static final int SEARCH_DATA = 1;
	private static final int SEARCH_NO_DATA = 2;
	private static final int SEARCH_ERROR = 3;
	private static final int SEARCH_DATA_SUCCESS = 4;
	private static final int SEARCH_ROUTE_DATA = 5;
	private static final int SEARCH_ROUTE_DATA_SUCCESS = 6;
	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SEARCH_DATA:
				// Loads the first page on the main thread, because getDataAtPage rebuilds the list
				// adapter and button states.
				getDataAtPage(pageIndex);
				break;
			case SEARCH_NO_DATA:// 没有数据
				dismissDialog();
				// Refreshes the route list so it reflects routeDatas after clear() emptied it
				// before the failed search.
				if (routeAdapter != null) {
					routeAdapter.notifyDataSetChanged();
				}
				Toast.makeText(MapInfoActivity.this, "没有数据",
						Toast.LENGTH_LONG).show();
				break;

			case SEARCH_ERROR:// 连接出错
				dismissDialog();
				if (routeAdapter != null) {
					routeAdapter.notifyDataSetChanged();
				}
				Toast.makeText(MapInfoActivity.this, "暂时访问不到",
						Toast.LENGTH_LONG).show();
				break;
			case SEARCH_DATA_SUCCESS:// 查询到数据
				dismissDialog();
				break;
			case SEARCH_ROUTE_DATA:
				// Shows the route list and creates its adapter only on first use; later searches
				// reuse it and just notify it of the new routeDatas.
				dismissDialog();
				openRouteListView();
				if (routeAdapter == null) {
					routeAdapter = new RouteAdapter(MapInfoActivity.this);
				}
				mRouteListView.setAdapter(routeAdapter);
				routeAdapter.notifyDataSetChanged();
				// 路线结果的监听
				mRouteListView.setOnItemClickListener(RouteItemListener);
				break;
			case FIRST_LOCATION:
				// Posted from the runOnFirstFix callback in showMyLocation, so by now the overlay
				// has a location to animate to.
				controller.animateTo(mylocTest.getMyLocation());
				break;
			default:
				break;
			}
		}

	};

	/* 监听输入框变化 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Stores the trimmed text for afterTextChanged, which fires after this; text of only
			// spaces trims to "" and counts as empty.
			editStr = s.toString().trim();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {

			// Non-empty text shows the clear and submit buttons and hides the voice button; empty
			// text shows only the voice button.
			if (editStr.length() > 0) {
				imgbtn_clear.setVisibility(View.VISIBLE);
				imgbtn_speak.setVisibility(View.GONE);
				imgbtn_submit.setVisibility(View.VISIBLE);

			} else {
				imgbtn_clear.setVisibility(View.GONE);
				imgbtn_speak.setVisibility(View.VISIBLE);
				imgbtn_submit.setVisibility(View.GONE);
			}
		}
	};

	/* listview子类点击事件监听 */
	private OnItemClickListener ItemListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes tempdatas because MyAdapter draws from that list; the stored
			// microdegree strings are parsed back, e.g. "39915000" becomes 39915000, and kept in
			// tempLat and tempLng for the drive and bus buttons.
			tempLat = Integer.valueOf(tempdatas.get(position).get("lat"));
			tempLng = Integer.valueOf(tempdatas.get(position).get("lng"));
			searchRoute(tempLat, tempLng);
			// 标记第一次从我的位置到当前选中的位置,默认为true
			isMyToTarget = true;
		}
	};

	// routeListView的点击事件监听
	private OnItemClickListener RouteItemListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Removes the previous route overlay so only the chosen route is drawn; routeResult
			// and routeDatas are built from the same list in the same order, so the row position
			// picks the matching Route.
			if (mRouteOverlay != null) {
				mRouteOverlay.removeFromMap(mMapView);
			}
			currentSelectedRoute = routeResult.get(position);
			mRouteOverlay = new RouteOverlay(MapInfoActivity.this,
					currentSelectedRoute);
			mRouteOverlay.registerRouteMessage(new MyRouteMessageHandler());
			mRouteOverlay.addToMap(mMapView);

			// Opens the popup for the route's first step, index 0, as soon as the route is drawn.
			mRouteOverlay.showPopupWindow(0);
			if (mPoiOverlay != null) {
				mPoiOverlay.removeFromMap();
			}
			// In target mode the flag is cleared after a route is shown; outside it stays true.
			if (!hospitalName.equals("")) {// 我的位置到目标位置
				isMyToTarget = false;
			} else {
				isMyToTarget = true;
			}
			
			openMapView();
		}

	};

	/* ExpandableListView子类点击事件的监听 */
	private OnChildClickListener ChildListener = new OnChildClickListener() {

		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// "全部" clears the keyword so the search uses only the type chosen by the group click;
			// any other child text becomes the keyword. For the child names tested below keyType
			// is reset to empty, so those searches go by keyword alone, while every other child
			// keeps the group's type. Returning true marks the click as handled.
			showDialog();
			String str = ((TextView) v).getText().toString().trim();
			if (str.equals("全部")) {
				keyWord = "";
			} else {
				keyWord = str;
			}
			if (str.equals("百货商厦")) {
				keyType = "";
			} else if (str.equals("加油站")) {
				keyType = "";
			} else if (str.equals("地铁站")) {
				keyType = "";
			} else if (str.equals("火车站代售点")) {
				keyType = "";
			} else if (str.equals("药店")) {
				keyType = "";
			} else if (str.equals("医院、诊所")) {
				keyType = "";
			} else if (str.equals("洗浴")) {
				keyType = "";
			} else if (str.equals("公园景点")) {
				keyType = "";
			} else if (str.equals("飞机场")) {
				keyType = "";
			}
			pioKeywordSerach();
			return true;
		}
	};

	/* ExpandableListView父类点击事件 */
	private OnGroupClickListener GroupListener = new OnGroupClickListener() {

		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Maps the tapped group label to a type string for the POI query; an unknown label
			// gives an empty type. Returning false lets the list expand or collapse the group as
			// usual, and the type stays set for the child click that follows.
			String str = ((TextView) v).getText().toString().trim();
			if (str.equals("餐饮")) {
				keyType = "餐饮服务|";
			} else if (str.equals("住宿")) {
				keyType = "住宿服务|";
			} else if (str.equals("购物")) {
				keyType = "购物服务|";
			} else if (str.equals("交通")) {
				keyType = "交通设施服务|";
			} else if (str.equals("银行")) {
				keyType = "金融保险服务|";
			} else if (str.equals("生活")) {
				keyType = "生活服务|公共设施|";
			} else if (str.equals("休闲娱乐")) {
				keyType = "体育休闲服务|";
			} else if (str.equals("汽车服务")) {
				keyType = "汽车服务|";
			} else if (str.equals("公共设施")) {
				keyType = "公共设施|";
			} else {
				keyType = "";
			}

			return false;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("MapInfoActivity[begin]");
		// 自定义title
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.reserve_mapshow);
		// 获取屏幕分辨率
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.reserve_map_title);
		// 实例化布局控件
		{
			ll_listview = (LinearLayout) findViewById(R.id.ll_listview);
			ll_route_listview = (LinearLayout) findViewById(R.id.ll_route_listview);
			ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
			rl_map = (RelativeLayout) findViewById(R.id.rl_map);
			imgbtn_searchType = (ImageButton) findViewById(R.id.imgbtn_searchtype);
			imgbtn_clear = (ImageButton) findViewById(R.id.imgbtn_del);
			imgbtn_speak = (ImageButton) findViewById(R.id.imgbtn_speak);
			imgbtn_submit = (ImageButton) findViewById(R.id.imgbtn_submit);
			imgbtn_map_mode = (ImageButton) findViewById(R.id.imgbtn_map_mode);
			imgbtn_list_mode = (ImageButton) findViewById(R.id.imgbtn_list_mode);
			imgbtn_mylocation = (ImageButton) findViewById(R.id.imgbtn_mylocation);
			imgbtn_targetlocation = (ImageButton) findViewById(R.id.imgbtn_targetlocation);
			imgbtn_gongjiao = (ImageButton) findViewById(R.id.imgbtn_gongjiao);
			// 实例化EditText
			edit_search = (EditText) findViewById(R.id.edit_content);
			edit_search.addTextChangedListener(mTextWatcher);
			// 设置软键盘不弹出
			final int inType = edit_search.getInputType();
			edit_search.setInputType(InputType.TYPE_NULL);
			edit_search.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The touch is passed to the field before its input type is restored, and
					// returning false lets normal touch handling continue.
					edit_search.onTouchEvent(event);
					edit_search.setInputType(inType);
					return false;
				}
			});
			// 为buttonImge添加点击事件
			imgbtn_clear.setOnClickListener(this);
			imgbtn_speak.setOnClickListener(this);
			imgbtn_submit.setOnClickListener(this);
			imgbtn_searchType.setOnClickListener(this);
			imgbtn_map_mode.setOnClickListener(this);
			imgbtn_list_mode.setOnClickListener(this);
			imgbtn_mylocation.setOnClickListener(this);
			imgbtn_targetlocation.setOnClickListener(this);
			imgbtn_gongjiao.setOnClickListener(this);
			// 实例化Button
			btn_pre = (Button) findViewById(R.id.btn_preious);
			btn_next = (Button) findViewById(R.id.btn_next);
			btn_drave = (Button) findViewById(R.id.btn_draving);
			btn_bus = (Button) findViewById(R.id.btn_bus);
			// 添加点击监听
			btn_pre.setOnClickListener(this);
			btn_next.setOnClickListener(this);
			btn_drave.setOnClickListener(this);
			btn_bus.setOnClickListener(this);
			text_mylocation = (TextView) findViewById(R.id.text_mylocation);
		}
		// 高德地图初始化
		{
			mMapView = (MapView) findViewById(R.id.MapView);
			// 注册广播接收：用于监听网络状态变化
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mReceiver, mFilter);
			// 获取ListView
			mListView = (ListView) findViewById(R.id.map_list_info);
			mRouteListView = (ListView) findViewById(R.id.route_list_info);
			mExpandableListview = (ExpandableListView) findViewById(R.id.expandable_list_info);
			// 初始化自己的位置覆盖物
			mylocTest = new MyLocationOverlay(this, mMapView);
			// 设置MapView的显示模式，默认为矢量(false):卫星(true)
			mMapView.setVectorMap(true);
			// MapView的一些设置
			mMapView.setEnabled(true);
			mMapView.setClickable(true);
			// 默认启用内置的缩放控件
			mMapView.setBuiltInZoomControls(true);
			coder = new Geocoder(this);
			// 获取地图控制器
			controller = mMapView.getController();
			// 启动缩放控制
			controller.setZoom(13);
			// 添加定位图层
			mMapView.getOverlays().add(mylocTest);
		}
		// 获取目标位置数据
		{
			// Any extras switch the screen to target mode, taking the place name from "name" and
			// showing the target and bus buttons.
			Bundle bundle = this.getIntent().getExtras();
			if (null != bundle) {
				hospitalName = bundle.getString("name");
				imgbtn_targetlocation.setVisibility(View.VISIBLE);
				imgbtn_gongjiao.setVisibility(View.VISIBLE);
				isTarget = true;
			}
			// An empty name hides those two buttons again, leaving the screen in "around me" mode.
			if (hospitalName.equals("")) {
				imgbtn_targetlocation.setVisibility(View.GONE);
				imgbtn_gongjiao.setVisibility(View.GONE);
			}
			if (null != targetOverlay) {
				mMapView.getOverlays().remove(targetOverlay);
			}
		}

	}

	/* 显示用户当前位置 */
	private void showMyLocation() {
		// Turns on the location and compass overlay, centres on the last fix if one exists, and
		// outside target mode asks the overlay to post FIRST_LOCATION after its first fix so the
		// map animates there on the main thread.
		mMapView.getOverlays().add(mylocTest);
		mylocTest.enableMyLocation();// 启用位置图层
		mylocTest.enableCompass();// 启用指南针
		if (geoPoint != null) {
			controller.setCenter(geoPoint);
		}
		if (hospitalName.equalsIgnoreCase("")) {
			// 当第一次定位后自动将地图移动到起始位置
			mylocTest.runOnFirstFix(new Runnable() {

				public void run() {
					// 自动将地图移动到当前位置
					mHandler.sendMessage(Message.obtain(mHandler,
							FIRST_LOCATION));

				}
			});
		}
	}

	/* 显示目标位置 */
	private void showTargetLocation() {
		// Needs targetPoint from getLatlon, so it does nothing before the target has been
		// geocoded; the marker overlay is created once and redraws whatever targetPoint holds.
		if (targetPoint == null) {
			return;
		}
		if (targetOverlay == null) {
			targetOverlay = new TargetOverlay();
			mMapView.getOverlays().add(targetOverlay);
		}
		controller.setCenter(targetPoint);
	}

	/* AMapLocation */
	public boolean enableMyLocation() {
		// Gets the proxy lazily and subscribes this activity with a 600000 ms (ten minute)
		// interval and a 0 minimum distance; returns false when getBestProvider finds no enabled
		// provider.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}
		boolean result = false;
		String provider = getBestProvider();
		if (provider != null) {
			locationManager.requestLocationUpdates(provider, 600000, 0,
					this);
			result = true;
		}
		return result;
	}

	/**
	 * Stop receiving location updates. Call disableMyLocation in onPause()
	 * method to stop updating the location.
	 * */
	public void disableMyLocation() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}
		// The proxy is fetched even when it was never created, so this can run before any request
		// was made.
		locationManager.removeUpdates(this);
	}

	/**
	 * This method get the best provider according to the given criteria.
	 * */
	public String getBestProvider() {
		// Asks for a coarse, free provider with no altitude or bearing; passing true limits the
		// choice to enabled providers, so the result is null when none match.
		Criteria cri = new Criteria();
		cri.setAccuracy(Criteria.ACCURACY_COARSE);
		cri.setAltitudeRequired(false);
		cri.setBearingRequired(false);
		cri.setCostAllowed(false);
		String bestProvider = locationManager.getBestProvider(cri, true);
		return bestProvider;
	}

	@Override
	protected void onResume() {
		// The overlay's own location tracking is resumed here, apart from the proxy updates that
		// the network receiver controls.
		mylocTest.enableMyLocation();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mylocTest.disableMyLocation();
		super.onPause();
		// Stops the proxy updates too; they restart only when the receiver next sees an available
		// network.
		disableMyLocation();
	}

	@Override
	protected void onDestroy() {
		// Releases the proxy, unregisters the network receiver and drops queued handler messages
		// and runnables so none run after the activity is gone.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		unregisterReceiver(mReceiver);
		locationManager = null;
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
        HCResourceMngr.clearnResource(this);
        SQAObject.debugMemoryInfo("MapInfoActivity[end]");
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			double geoLat = location.getLatitude();
			double geoLng = location.getLongitude();
			// Converts degrees to microdegrees, e.g. 39.915 becomes 39915000; the reverse geocode
			// runs before geoPoint is rebuilt.
			currentLat = (int) (geoLat * 1E6);
			currentLng = (int) (geoLng * 1E6);
			getCityNameByCurrentLocation();
			geoPoint = new GeoPoint(currentLat, currentLng);
			// Outside target mode the map follows the device; in target mode every fix geocodes
			// hospitalName again and recentres on the target.
			if (hospitalName.equals("")) {
				showMyLocation();
			} else {
				getLatlon(hospitalName);
				showTargetLocation();
			}
			dismissDialog();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private static double rad(double d) {
		// Degrees to radians, e.g. 180 gives PI.
		return d * Math.PI / 180.0;
	}

	/*
	 * 根据两点间经纬度坐标（double值），计算两点间实际距离（单位：千米）
	 */
	public static String GetDistance(double lat1, double lng1, double lat2,
			double lng2) {
		// Haversine formula: the central angle is 2 asin(sqrt(sin^2(dLat/2) + cos(lat1) cos(lat2)
		// sin^2(dLng/2))), and multiplying by EARTH_RADIUS gives kilometres.
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals, e.g. 1.234567 becomes 1.2346.
		s = Math.round(s * 10000) / 10000.0;
		Log.d("length", String.valueOf(s).length() + " "
				+ String.valueOf(s).substring(0, 3));
		// Keeps the first three characters of the decimal text plus "km": 1.2346 gives "1.2km",
		// and 12.3456 gives "12.km".
		return String.valueOf(s).substring(0, 3) + "km";
	}

	/* 根据当前位置获取城市名，地址 */
	private void getCityNameByCurrentLocation() {
		// Converts microdegrees back to degrees, asks for up to three addresses and uses the
		// first: its locality becomes CityName for the POI query, and admin area, locality,
		// sub-locality and feature name are joined into the location label.
		double x = currentLat / 1E6;
		double y = currentLng / 1E6;
		try {
			List<Address> address = coder.getFromLocation(x, y, 3);
			if (address.size() > 0) {
				Address adsLocation = address.get(0);
				CityName = adsLocation.getLocality();
				StringBuffer sb = new StringBuffer();
				sb.append(adsLocation.getAdminArea()).append(
						adsLocation.getLocality());
				sb.append(adsLocation.getSubLocality()).append(
						adsLocation.getFeatureName());
				text_mylocation.setText("当前位置:" + sb.toString());
			}
		} catch (AMapException e) {
			// A geocoder failure is reported on the main thread as SEARCH_ERROR.
			mHandler.sendEmptyMessage(SEARCH_ERROR);
		}
	}

	/* 地名定位经纬度坐标 */
	public void getLatlon(String name) {
		try {
			// Takes the first of up to three matches for the name and stores it as targetPoint in
			// microdegrees; no match leaves targetPoint unchanged.
			List<Address> address = coder.getFromLocationName(name, 3);
			if (address != null && address.size() > 0) {
				Address addres = address.get(0);
				double lat = addres.getLatitude();
				double lng = addres.getLongitude();
				targetPoint = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
			}
		} catch (AMapException e) {
			mHandler.sendEmptyMessage(SEARCH_ERROR);
		}
	}

	/* 点击事件监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imgbtn_searchtype:// 选择输入框
			// In target mode, opening the category picker sets isTarget again so a POI picked from
			// it is routed from the target.
			if (!hospitalName.equals("")) {
				isMyToTarget = true;
				isTarget = true;
			}
			// A new category adapter is set on every open, together with both click listeners.
			mAdapter = new MyExpandableListAdapter();
			mExpandableListview.setAdapter(mAdapter);
			mExpandableListview.setOnChildClickListener(ChildListener);
			mExpandableListview.setOnGroupClickListener(GroupListener);
			openExpandableListView();
			break;
		case R.id.imgbtn_del:// 清除输入框
			edit_search.setText("");
			break;
		case R.id.imgbtn_speak:// 语音输入
			yuyinInput();
			break;
		case R.id.imgbtn_submit:// 输入框的提交按钮

			// Free-text search: the keyword is the field's text and the type is empty.
			showDialog();
			keyWord = edit_search.getText().toString();
			keyType = "";
			isMyToTarget = true;
			pioKeywordSerach();
			break;
		case R.id.imgbtn_list_mode:// 列表模式按钮
			// getChildCount counts only the rows laid out on screen, so a POI list showing none
			// opens the route list instead.
			if (mListView != null && mListView.getChildCount() == 0) {
				openRouteListView();
			} else {
				openListView();
			}
			break;
		case R.id.imgbtn_mylocation:
			showMyLocation();
			break;
		case R.id.imgbtn_targetlocation:
			showTargetLocation();
			break;
		case R.id.imgbtn_gongjiao:
			// Bus route from the device to the target: with isTarget false searchRoute uses the
			// current position and targetPoint as endpoints, so the 0, 0 arguments are not used.
			searchRouteType = 1;
			isTarget = false;
			searchRoute(0, 0);
			break;
		case R.id.imgbtn_map_mode:// 地图模式按钮
			// Redraws the last loaded page as markers at zoom 13, moves to its first POI and
			// removes any earlier POI or route overlay; with no saved page nothing happens.
			if (tempMapItems != null && tempMapItems.size() > 0) {
				controller.setZoom(13);
				controller.animateTo(tempMapItems.get(0).getPoint());
				if (mPoiOverlay != null) {
					mPoiOverlay.removeFromMap();
				}
				if (mRouteOverlay != null) {
					mRouteOverlay.removeFromMap(mMapView);
				}
				Drawable drawable = getResources().getDrawable(
						R.drawable.reserve_v3_marker_default);
				mPoiOverlay = new MyPioOverlay(drawable, tempMapItems);
				mPoiOverlay.addToMap(mMapView);
				openMapView();
			}
			break;
		case R.id.btn_preious:// 上一页
			getPreiousPage();
			break;
		case R.id.btn_next:// 下一页
			getNextPage();
			break;
		case R.id.btn_draving:// 开车目的地--searchType为0
			// Drive and bus both reuse the POI last picked from the list or a popup.
			searchRouteType = 0;
			searchRoute(tempLat, tempLng);
			break;
		case R.id.btn_bus:// 乘坐公交--searchType为1
			searchRouteType = 1;
			searchRoute(tempLat, tempLng);
			break;

		default:
			break;
		}
	}

	/* 打开地图界面 */
	private void openMapView() {
		// Shows the map and hides the shared POI/category list container.
		rl_map.setVisibility(View.VISIBLE);
		ll_listview.setVisibility(View.GONE);
		imgbtn_list_mode.setVisibility(View.VISIBLE);
	}

	/* 打开兴趣点列表界面 */
	private void openListView() {
		// Shows the POI result list with its paging bar and map-mode button, and hides the map and
		// the category list.
		rl_map.setVisibility(View.GONE);
		ll_listview.setVisibility(View.VISIBLE);
		// 显示或者隐藏ExpandableListView和listview
		mExpandableListview.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		ll_btn.setVisibility(View.VISIBLE);
		imgbtn_map_mode.setVisibility(View.VISIBLE);
	}

	/* 打开公交驾车搜索列表 */
	private void openRouteListView() {
		// Shows the route list and hides the map and the POI/category container.
		ll_route_listview.setVisibility(View.VISIBLE);
		rl_map.setVisibility(View.GONE);
		ll_listview.setVisibility(View.GONE);
	}

	/* 打开二级目录搜索 */
	private void openExpandableListView() {
		// Shows the category list in the shared container and hides the paging bar and map-mode
		// button, since no result page is on screen.
		rl_map.setVisibility(View.GONE);
		ll_listview.setVisibility(View.VISIBLE);
		mExpandableListview.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		ll_btn.setVisibility(View.GONE);
		imgbtn_map_mode.setVisibility(View.GONE);
	}

	/* 关键字搜索兴趣点 */
	private void pioKeywordSerach() {
		// The blocking search runs on its own thread and reports to mHandler; with no centre point
		// (no fix yet, or no geocoded target) it reports an error and stops before searching.
		new Thread() {
			public void run() {
				super.run();
				// 设置关键字
				mPoiSearch = new PoiSearch(MapInfoActivity.this, new Query(
						keyWord, keyType, CityName));
				// 设置当前位置
				if (hospitalName.equals("")) {
					if (geoPoint == null) {
						mHandler.sendEmptyMessage(SEARCH_ERROR);
						return;
					}
					// The search circle has radius 5000 around the device in "around me" mode and
					// around the target otherwise.
					mPoiSearch.setBound(new SearchBound(geoPoint, 5000));
				} else {
					if (targetPoint == null) {
						mHandler.sendEmptyMessage(SEARCH_ERROR);
						return;
					}
					mPoiSearch.setBound(new SearchBound(targetPoint, 5000));
				}
				// 查询数据
				if (mPoiSearch != null) {
					try {
						mPoiPageResult = mPoiSearch.searchPOI();
						if (mPoiPageResult != null) {
							pageCount = mPoiPageResult.getPageCount();
							// Every new search restarts paging at page 1.
							pageIndex = 1;
							// Data is announced only when there is at least one page and page 1 is
							// non-empty; otherwise the user sees the no-data toast.
							if (pageCount > 0 && !mPoiPageResult.getPage(pageIndex).isEmpty()) {
								mHandler.sendEmptyMessage(SEARCH_DATA);
							} else {
								mHandler.sendEmptyMessage(SEARCH_NO_DATA);
							}
						} else {
							mHandler.sendEmptyMessage(SEARCH_NO_DATA);
						}
					} catch (AMapException e) {
						mHandler.sendEmptyMessage(SEARCH_ERROR);
					}
				} else {
					mHandler.sendEmptyMessage(SEARCH_ERROR);
				}

			}
		}.start();
	}

	/* 调取谷歌语音识别，实现语音输入功能 */
	private void yuyinInput() {
		// Starts a free-form speech recogniser; the result arrives in onActivityResult under
		// VOICE_RECOGNITION_REQUEST_CODE.
		try {
			// 语音识别
			Intent intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// 设置语言模式
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// 设置提示字符串
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "开始语音");
			// 开始获取语音，并把语音返回给当前的Activity,requestCode作为activity的唯一标示，如果有多个Activity，可以根据这个标示进行判断
			startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		} catch (Exception e) {
			// Any failure to start the recogniser ends with a toast asking the user to install
			// speech input.
			e.printStackTrace();
			// 如果没安装谷歌的语音识别软件
			Toast.makeText(this, "请安装Google Voice软件", 1000).show();
		}
	}

	/* 将语音转化成文本 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Takes only the first, best-matching recognition result; putting it in the field triggers
		// the text watcher, which shows the submit button.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// 取得语音的字符
			ArrayList<String> results = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			StringBuffer sb = new StringBuffer();
			sb.append(results.get(0));
			// 最匹配的一条显示在文本框中
			edit_search.setText(sb.toString());
		}
	}

	/* 等待框取消 */
	private void dismissDialog() {
		// Closes the shared progress dialog if it is showing.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/* 数据加载的等待框 */
	private void showDialog() {
		// Builds one progress dialog on first use and reuses it for location waits and searches;
		// the back key closes it, and returning false lets the key's default handling continue.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在定位中。。。");
			// 为dialog设置键盘事件监听
			mProgressDialog.setOnKeyListener(new OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dismissDialog();
					}
					return false;
				}

			});
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/* 上一页 */
	private void getPreiousPage() {
		showDialog();
		// Keeps pageIndex within 1 and pageCount: at page 1 no request is made, otherwise the page
		// before is loaded from the stored paged result.
		if (pageIndex <= 1) {
		} else {
			pageIndex--;
			getDataAtPage(pageIndex);
		}
	}

	/* 下一页 */
	private void getNextPage() {
		showDialog();
		// At the last page no request is made; e.g. with pageCount 3 and pageIndex 2 this loads
		// page 3.
		if (pageIndex >= pageCount) {
		} else {
			pageIndex++;
			getDataAtPage(pageIndex);
		}
	}

	/* 清除当前数据集 */
	private void clear() {
		// 清除原来的数据
		if (datas != null && datas.size() > 0) {
			datas.clear();
		}
		if (mMapItems != null && mMapItems.size() > 0) {
			mMapItems.clear();
		}
		if (routeDatas != null && routeDatas.size() > 0) {
			routeDatas.clear();
		}

		if (routeDetails != null && routeDetails.size() > 0) {
			routeDetails.clear();
		}
	}

	/* 获取兴趣点位置数据 */
	private void getDataAtPage(int index) {
		// 清除原来的数据
		clear();
		try {
			int thisLat, thisLng;
			// Distances are measured from the device in "around me" mode and from the target
			// otherwise.
			if (hospitalName.equals("")) {
				thisLat = currentLat;
				thisLng = currentLng;
			} else {
				thisLat = targetPoint.getLatitudeE6();
				thisLng = targetPoint.getLongitudeE6();
			}

			// The page comes from the result kept by pioKeywordSerach, so paging needs a completed
			// search; a failed page fetch posts SEARCH_ERROR.
			List<PoiItem> poiItems = mPoiPageResult.getPage(index);
			if (poiItems != null && poiItems.size() > 0) {

				// 为mMapItems赋值
				mMapItems = poiItems;
				// tempMapItems不为空则clear并保存mMapItems
				if (tempMapItems != null && tempMapItems.size() > 0) {
					// tempMapItems is refilled from the new page so map mode shows the current
					// page.
					tempMapItems.clear();
				}
				tempMapItems.addAll(mMapItems);
				for (int j = 0; j < poiItems.size(); j++) {
					PoiItem item = poiItems.get(j);
					Map<String, String> mapitem = new HashMap<String, String>();
					mapitem.put("title", item.getTitle());
					mapitem.put("address", item.getSnippet());
					mapitem.put("phone", item.getTel());
					mapitem.put("type", item.getTypeDes());
					mapitem.put("lat", String.valueOf(item.getPoint()
							.getLatitudeE6()));
					mapitem.put("lng", String.valueOf(item.getPoint()
							.getLongitudeE6()));
					// Each row gets its distance label from GetDistance, with microdegrees
					// converted back to degrees.
					mapitem.put(
							"distance",
							GetDistance(thisLat / 1E6, thisLng / 1E6,
									item.getPoint().getLatitudeE6() / 1E6, item
											.getPoint().getLongitudeE6() / 1E6));
					datas.add(mapitem);
				}
				if (datas != null && datas.size() > 0) {
					if (tempdatas != null && tempdatas.size() > 0) {
						tempdatas.clear();
					}
					// The list draws from tempdatas, so the new rows are copied there before a
					// fresh adapter is set.
					tempdatas.addAll(datas);
					adapter = new MyAdapter(this);
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(ItemListener);
					/* 判断上一页，下一页的按钮是否可用 */
					if (pageCount == 1) {
						btn_pre.setEnabled(false);
						btn_next.setEnabled(false);
					}
					if (pageIndex == 1 && pageCount > 1) {
						btn_pre.setEnabled(false);
						btn_next.setEnabled(true);
					}
					if (pageIndex > 1 && pageIndex < pageCount) {
						btn_pre.setEnabled(true);
						btn_next.setEnabled(true);
					}
					if (pageIndex > 1 && pageIndex == pageCount) {
						btn_pre.setEnabled(true);
						btn_next.setEnabled(false);
					}
					openListView();
					// SEARCH_DATA_SUCCESS closes the progress dialog once the list is shown.
					mHandler.sendEmptyMessage(SEARCH_DATA_SUCCESS);
				}
			} else {
				mHandler.sendEmptyMessage(SEARCH_NO_DATA);
			}
		} catch (AMapException e) {
			mHandler.sendEmptyMessage(SEARCH_ERROR);
		}
	}

	/* 搜索目标位置路线 */
	private void searchRoute(final int dstLat, final int dstLng) {
		showDialog();
		// 清除原来的保存的map集合或者是忆兴趣点覆盖物
		clear();
		if (mPoiOverlay != null) {
			mPoiOverlay.removeFromMap();
		}
		GeoPoint startPoint, endPoint;
		// Endpoints by mode: outside target mode the device goes to the given point; in target
		// mode with isTarget the target goes to the given point; otherwise the device goes to the
		// target.
		if (hospitalName.equals("")) {
			startPoint = new GeoPoint(currentLat, currentLng);
			endPoint = new GeoPoint(dstLat, dstLng);
		} else {
			if (!hospitalName.equals("") && isTarget) {
				// 目标位置起始地
				startPoint = targetPoint;
				// 目标位置中兴趣点的目的地
				endPoint = new GeoPoint(dstLat, dstLng);
			} else {
				// 当前位置为起始地
				startPoint = new GeoPoint(currentLat, currentLng);
				// 目标位置为目的地
				endPoint = targetPoint;
			}
		}
		// A missing endpoint, such as a target not yet geocoded, ends the search with an error
		// before any thread starts.
		if (startPoint == null || endPoint == null) {
			mHandler.sendEmptyMessage(SEARCH_ERROR);
			return;
		}
		final FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		new Thread() {
			@Override
			public void run() {
				List<Route> temps = null;
				try {
					// 搜索线路，结果返回给listview，点击过后返回结果给地图
					if (searchRouteType == 0) {
						temps = Route.calculateRoute(MapInfoActivity.this,
								fromAndTo, 10);
					} else if (searchRouteType == 1) {
						temps = Route.calculateRoute(MapInfoActivity.this,
								fromAndTo, 0);
					}
					// Runs on the worker thread. The rows are built here and handed to the UI
					// thread, which fills routeDatas before SEARCH_ROUTE_DATA shows it.
					final List<Route> found = temps;
					final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
					for (int i = 0; i < found.size(); i++) {
						Route route = found.get(i);
						Map<String, String> routeItem = new HashMap<String, String>();
						routeItem.put("title", route.getOverview());
						items.add(routeItem);
					}
					// Posted before the SEARCH_ROUTE_DATA message below; both go to the same
					// main-thread queue in order, so routeResult and routeDatas are filled before
					// the route list is shown.
					mHandler.post(new Runnable() {
						public void run() {
							routeResult = found;
							routeDatas.clear();
							routeDatas.addAll(items);
						}
					});
					// An empty route list ends with the no-data toast instead of the route list.
					if (items.size() > 0) {
						mHandler.sendEmptyMessage(SEARCH_ROUTE_DATA);
					} else {
						mHandler.sendEmptyMessage(SEARCH_NO_DATA);
					}
				} catch (AMapException e) {
					mHandler.sendEmptyMessage(SEARCH_ERROR);
				}

			}
		}.start();
	}

	/* 自定义兴趣点覆盖物类 */
	private class MyPioOverlay extends PoiOverlay {

		List<PoiItem> poitems;
		LayoutInflater inflater = LayoutInflater.from(MapInfoActivity.this);
		/**
		 * One popup view is inflated per overlay and refilled for every tapped item.
		 */
		View view = inflater.inflate(R.layout.reserve_popup, null);

		public MyPioOverlay(Drawable icon, List<PoiItem> items) {
			super(icon, items);
			this.poitems = items;
		}

		@Override
		protected boolean onTap(int pos) {
			// Records the tapped POI in selectedPoint so a click on its popup can route there,
			// then opens the popup for that index.
			PoiItem item = poitems.get(pos);
			selectedPoint = new GeoPoint(item.getPoint().getLatitudeE6(), item
					.getPoint().getLongitudeE6());
			View tempView = mPoiOverlay.getPopupView(item);
			if (mPoiOverlay.getPopupBackground() == null) {
				tempView.setBackgroundResource(R.drawable.reserve_popup_selector);
			}
			showPopupWindow(pos);
			return false;
		}

		@Override
		protected View getPopupView(PoiItem item) {
			// Fills the shared popup with title, address and phone; an empty address is replaced
			// by the POI's type description.
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView address = (TextView) view.findViewById(R.id.address);
			TextView phone = (TextView) view.findViewById(R.id.phone);
			title.setText(item.getTitle());
			address.setText(item.getSnippet());
			if (address.getText().toString().equals("")) {
				address.setText(item.getTypeDes());
			}
			phone.setText(item.getTel());
			// Clicking the popup stores the last tapped POI in tempLat and tempLng and plans a
			// route to it.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != selectedPoint) {
						tempLat = selectedPoint.getLatitudeE6();
						tempLng = selectedPoint.getLongitudeE6();
						searchRoute(tempLat, tempLng);
					}
				}
			});
			return view;
		}

		@Override
		protected Drawable getPopupBackground() {
			Drawable d = getResources().getDrawable(
					R.drawable.reserve_popup_selector);
			return d;
		}

		@Override
		public boolean onSnapToItem(int arg0, int arg1, Point arg2, MapView arg3) {
			return super.onSnapToItem(arg0, arg1, arg2, arg3);
		}

		@Override
		public boolean onTap(GeoPoint arg0, MapView arg1) {
			// A tap on the map closes any open popup before the default tap handling.
			closePopupWindow();
			return super.onTap(arg0, arg1);
		}

	}

	/* listview的适配器 */
	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Counts tempdatas, the list copy written by getDataAtPage.
			return tempdatas.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are inflated once and reused; the holder saves the three text fields so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.reserve_list_type_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.data_title);
				holder.type = (TextView) convertView
						.findViewById(R.id.data_address);
				holder.distance = (TextView) convertView
						.findViewById(R.id.data_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The title, address and distance labels come from the row map; appending "" prints
			// "null" for a missing value.
			holder.title.setText(tempdatas.get(position).get("title") + "");
			holder.type.setText(tempdatas.get(position).get("address") + "");
			holder.distance
					.setText(tempdatas.get(position).get("distance") + "");

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView type;
			TextView distance;
		}
	}

	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		// children[i] contains the children (String[]) for groups[i].
		private String[] groups = { "餐饮", "住宿", "购物", "交通", "银行", "生活", "休闲娱乐",
				"汽车服务", "公共设施" };

		/**
		 * children[i] lists the subcategories of groups[i], so both arrays must stay in the same
		 * order; e.g. group 3, "交通", has five children.
		 */
		private String[][] children = {
				{ "全部", "中餐厅", "外国餐厅", "咖啡厅", "蛋糕房", "肯德基", "麦当劳", "必胜客" },
				{ "快捷酒店", "三星级", "四星级", "五星级" }, { "超市", "书店" },
				{ "加油站", "长途汽车站", "飞机场", "火车站", "火车站代售点" },
				{ "招商银行", "工商银行", "中国银行", "建设银行", "交通银行" },
				{ "学校", "药店", "医院、诊所", "联通营业厅" },
				{ "电影院", "KTV", "洗浴", "台球厅", "酒吧", "茶艺馆", "咖啡厅" },
				{ "加油站", "洗车场", "汽车维修", "汽车租赁" }, { "公园景点" } };

		public Object getChild(int groupPosition, int childPosition) {
			return children[groupPosition][childPosition];
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public int getChildrenCount(int groupPosition) {
			return children[groupPosition].length;
		}

		/**
		 * Group and child rows share this plain TextView: 48 px tall, text centred vertically and
		 * padded 48 px from the left.
		 */
		private TextView getGenericView() {
			// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 48);

			TextView textView = new TextView(MapInfoActivity.this);
			textView.setLayoutParams(lp);
			// Center the text vertically
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Set the text starting position
			textView.setPadding(48, 0, 0, 0);
			return textView;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			TextView textView = getGenericView();
			// Children use ARGB orange at size 18; groups use black at size 20.
			textView.setTextColor(0xFFFF7802);
			textView.setTextSize(18);
			textView.setText(getChild(groupPosition, childPosition).toString());
			return textView;
		}

		public Object getGroup(int groupPosition) {
			return groups[groupPosition];
		}

		public int getGroupCount() {
			return groups.length;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TextView textView = getGenericView();
			textView.setTextColor(0xFF000000);
			textView.setTextSize(20);
			textView.setText(" " + getGroup(groupPosition).toString());
			return textView;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/* 自定义覆盖物类 */
	private class TargetOverlay extends Overlay {
		float tempX;
		float tempY;

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			Point mPoint = new Point();
			mapView.getProjection().toPixels(targetPoint, mPoint);
			tempX = mPoint.x;
			tempY = mPoint.y;
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.reserve_icon_gcoding);
			canvas.drawBitmap(bitmap, mPoint.x, mPoint.y, null);
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			Point point = new Point();
			mapView.getProjection().toPixels(p, point);
			// A tap within 50 px of the marker's saved position in both x and y shows
			// hospitalName; e.g. a marker at (200, 300) and a tap at (240, 260) counts as a hit.
			// Returning true consumes every tap.
			if (point.x - tempX <= 50 && point.x - tempX >= -50
					&& point.y - tempY <= 50 && point.y - tempY >= -50) {
				Toast.makeText(MapInfoActivity.this, hospitalName,
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event, MapView mapview) {
			return super.onTouchEvent(event, mapview);
		}
	}

	/* 路线覆盖物的消息监听 */
	private class MyRouteMessageHandler implements RouteMessageHandler {

		public boolean onRouteEvent(MapView mapView, RouteOverlay arg1,
				int index, int eventType) {
			// Route events are not handled; returning false leaves them to the overlay.
			return false;
		}

		@Override
		public void onDrag(MapView arg0, RouteOverlay routeOverlay, int index,
				GeoPoint arg2) {

		}

		@Override
		public void onDragBegin(MapView arg0, RouteOverlay routeOverlay,
				int index, GeoPoint arg2) {

		}

		@Override
		public void onDragEnd(MapView arg0, RouteOverlay routeOverlay,
				int index, GeoPoint arg2) {

		}

	}

	/* routeListView的适配器 */
	class RouteAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context mContext;
		int mPosition;

		public RouteAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = context;
		}

		public int getCount() {
			// Counts routeDatas, filled on the main thread after each route search.
			return routeDatas.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// mPosition keeps the position of the row last bound.
			mPosition = position;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.reserve_list_route_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.route_title);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(routeDatas.get(position).get("title") + "");
			// Touching a row's detail image opens a dialog listing routeDetails; only ACTION_DOWN
			// opens it, so one touch opens one dialog.
			holder.image.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_DOWN) {
						return false;
					}
					mDialog = new Dialog(mContext);
					ListView view = new ListView(mContext);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							mContext, android.R.layout.simple_list_item_1,
							routeDetails);
					view.setAdapter(adapter);
					mDialog.setContentView(view);
					mDialog.show();
					// The dialog can be closed by touching outside it or by the back key.
					mDialog.setCanceledOnTouchOutside(true);
					mDialog.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								mDialog.dismiss();
							}
							return false;
						}
					});
					return false;
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView title;
			ImageView image;
		}
	}

}
