/*
 * Loads one dish from the server with SKJ_GetDishDetail, keyed by the m_food_id extra, and fills
 * the screen from the reply. The detail load and the favourite toggle are two HCRemoteEngine
 * requests that share one listener, and each reply is routed by the engine object it came from.
 * m_food_info and m_pinggu_info stay null until the detail arrives, and every button checks them,
 * so taps before then do nothing. A successful toggle sets the activity result so the opening
 * screen learns whether the dish was removed.
 */
package com.valbeno.mobile.yypc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.imagecache.SimpleImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One dish, from the extras m_food_id and m_food_name: its picture, ingredients, steps, effect and
 * the people it suits. The dish can be made a favourite or taken out of the favourites (the result
 * then carries m_favorite_cancel), assessed for the user (YYPCPingjiaPopupWindow) and rated
 * against the user's figures (YYPCPingjiaActivity).
 */
public class YYPCFoodDetailActivity extends Activity implements YYPCNavigationTitleView.YYPCNavigationTitleViewListener,
		HCRemoteEngine.HCRemoteEngineListener {
	private static final String URL = "http://api.mealplan.example/App.ashx";

	private YYPCNavigationTitleView navigation_title = null;
	private ImageView imgFood = null;
	private TextView tvFoodname = null;
	private TextView tvShicai = null;
	private TextView tvStepContent = null;
	private TextView tvGongxiao = null;
	private TextView tvRenqun = null;
	private Button btnFavorite = null;

	private HCRemoteEngine detail_engine = null;
	private HCRemoteEngine favorite_engine = null;
	/**
	 * Built from the detail reply; its favourite flag is flipped locally after each successful
	 * toggle.
	 */
	private YYPCFoodDetialInfo m_food_info = null;
	private YYPCPingguInfo m_pinggu_info = null;
	/**
	 * Read from the m_food_id extra; getInt gives 0 when the extra is missing.
	 */
	private int m_food_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yypc_food_detail_activity);

		navigation_title = (YYPCNavigationTitleView) findViewById(R.id.yypc_navigator_bar);
		navigation_title.setLeftButtonParams(null, R.drawable.yypc_icon_navigator_back_bg, 60);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);

		imgFood = (ImageView) findViewById(R.id.img_food_photo);
		tvFoodname = (TextView) findViewById(R.id.tvFoodname);
		tvShicai = (TextView) findViewById(R.id.tvShicai);
		tvStepContent = (TextView) findViewById(R.id.tvStepContent);
		tvGongxiao = (TextView) findViewById(R.id.tvGongxiao);
		tvRenqun = (TextView) findViewById(R.id.tvRenqun);
		btnFavorite = (Button) findViewById(R.id.btn_detail_favorite);
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (m_food_info != null) {
					// A flag of 0 means not a favourite, so the tap adds; any other value removes.
					setFavorite(m_food_info.getFavorite() == 0);
				}
			}
		});
		findViewById(R.id.btn_detail_pinggu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (m_pinggu_info != null) {
					new YYPCPingjiaPopupWindow(YYPCFoodDetailActivity.this).showPopupWindow(v, m_pinggu_info);
				}
			}
		});
		findViewById(R.id.btn_detail_ding).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (m_food_info != null) {
					startPingjia();
				}
			}
		});

		Bundle bd = getIntent().getExtras();
		m_food_id = bd.getInt("m_food_id");
		// The name from the extras shows at once and is replaced by the server's name once the
		// detail loads.
		navigation_title.setTitle(bd.getString("m_food_name"));
		tvFoodname.setText(bd.getString("m_food_name"));

		navigation_title.showProgress(true);
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("DishID", m_food_id);
		detail_engine = new HCRemoteEngine(getApplicationContext(), "SKJ_GetDishDetail", req_param, this, new HCResponseParser());
		detail_engine.setInterfaceURL(URL);
		detail_engine.excute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
	}

	/** Adds the dish to the favourites, or takes it out. */
	private void setFavorite(boolean add) {
		navigation_title.showProgress(true);
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("DishID", m_food_id);
		// Oper 1 adds the dish and 2 removes it.
		req_param.addKeyValue("Oper", add ? 1 : 2);
		// Each toggle replaces the field with a new engine, so a reply from an earlier toggle no
		// longer matches favorite_engine and is ignored.
		favorite_engine = new HCRemoteEngine(getApplicationContext(), "SKJ_SetFavDish", req_param, this, new HCResponseParser());
		favorite_engine.setInterfaceURL(URL);
		favorite_engine.excute();
	}

	/** Rates the dish against the user's BMI and illness. */
	private void startPingjia() {
		ValbeNoApplication app = (ValbeNoApplication) getApplication();
		Bundle bd = new Bundle();
		bd.putInt("m_dish_id", m_food_id);
		bd.putDouble("m_bmi", number(app.getStringValue(ValbeNoApplication.YYPC_BMI)));
		// The stored illness code is parsed as a number and cut to an int, so "3" and "3.0" both
		// give 3.
		bd.putInt("m_illness", (int) number(app.getStringValue(ValbeNoApplication.YYPC_ILLNESS)));
		bd.putDouble("m_reliang", number(m_food_info.getReliang()));
		bd.putDouble("m_danbaizhi", number(m_food_info.getDanbaizhi()));
		bd.putDouble("m_tanshui", number(m_food_info.getTanshui()));
		bd.putDouble("m_zhifang", number(m_food_info.mZhifang()));
		Intent intent = new Intent(this, YYPCPingjiaActivity.class);
		intent.putExtras(bd);
		startActivity(intent);
	}

	/**
	 * Parses a number, or returns 0 for null, empty or non-numeric text: "12.5" gives 12.5 and ""
	 * gives 0.
	 */
	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	private void showFavorite() {
		btnFavorite.setText(m_food_info.getFavorite() == 1 ? "取消收藏" : "收藏");
	}

	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}

	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine, HCRemoteEngine.HCRemoteEngineError in_error) {
		navigation_title.showProgress(false);
		Toast.makeText(this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine, HCResponseInfo respone) {
		navigation_title.showProgress(false);
		// Any code other than "0" is a refusal; its message is shown and nothing else changes.
		if (!respone.code.equalsIgnoreCase("0")) {
			Toast.makeText(this, respone.resultMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		if (in_engine == detail_engine) {
			try {
				// Missing required keys or wrong types throw from the JSON getters and end in the
				// format-error toast.
				showDetail((JSONObject) respone.optKeyValues.get("resultValue"));
			} catch (Exception e) {
				Toast.makeText(this, "数据格式不正确", Toast.LENGTH_SHORT).show();
			}
		} else if (in_engine == favorite_engine) {
			// The reply carries no new state, so the flag is flipped from what it was: 1 becomes 0
			// (cancelled) and 0 becomes 1.
			boolean cancelled = m_food_info.mFavorite == 1;
			m_food_info.mFavorite = cancelled ? 0 : 1;
			showFavorite();
			Toast.makeText(this, cancelled ? "已取消收藏" : "收藏成功", Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra("m_favorite_cancel", cancelled);
			// Each toggle overwrites the result, so only the last one reaches the opening screen.
			setResult(RESULT_OK, data);
		}
	}

	private void showDetail(JSONObject dish) throws Exception {
		List<YYPCShicaiInfo> shicai_list = new ArrayList<YYPCShicaiInfo>();
		// The get... calls need the key and throw if it is absent, while the opt... calls give an
		// empty string instead.
		JSONArray j_array = dish.getJSONArray("ShiCai");
		StringBuilder shicai_text = new StringBuilder();
		for (int i = 0; i < j_array.length(); i++) {
			JSONObject s = j_array.getJSONObject(i);
			YYPCShicaiInfo shicai = new YYPCShicaiInfo(s.getString("Type"), s.getInt("ID"), s.getString("Name"),
					s.optString("ImgUrl"), s.getInt("Weight"), s.optString("BieMing"), s.optString("GongXiao"),
					s.optString("JianJie"), s.optString("RenQun"), s.optString("FenXi"));
			shicai_list.add(shicai);
			// Each ingredient becomes one line such as A：B 200克, and trim later drops the last
			// newline.
			shicai_text.append(shicai.getType()).append("：").append(shicai.getName()).append(' ')
					.append(shicai.getWeight()).append("克\n");
		}
		// IsFav sets the starting favourite flag that showFavorite and the toggle both read.
		m_food_info = new YYPCFoodDetialInfo(shicai_list, dish.getInt("DishID"), dish.getString("DishName"),
				dish.getString("ImgUrl"), dish.getString("Step"), dish.getString("GongXiao"), dish.getString("RenQun"),
				dish.optString("ShareUrl"), dish.getString("ReLiang"), dish.getString("DanBaiZhi"),
				dish.getString("TanShui"), dish.getString("ZhiFan"), dish.getInt("IsFav"));
		JSONObject pinggu = dish.getJSONObject("PingGu");
		m_pinggu_info = new YYPCPingguInfo(pinggu.getString("Personal"), pinggu.getString("Effect"),
				pinggu.getString("Forbidden"));

		tvFoodname.setText(m_food_info.getName());
		SimpleImageLoader.display(imgFood, m_food_info.getImgUrl());
		tvShicai.setText(shicai_text.toString().trim());
		tvStepContent.setText(m_food_info.getStep());
		tvGongxiao.setText(m_food_info.getGongxiao());
		tvRenqun.setText(m_food_info.getRenqun());
		showFavorite();
	}

	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	public void OnTitleRightButtonClick() {
	}

	public void onTitleCenterClick(View view) {
	}
}
