/*
 * Shows a pop-up evaluation panel for one dish. onCreate binds the views, stretches the panel to
 * the screen, decodes the star and grade bitmaps, and sends a SKJ_DishAppraise request built from
 * the intent extras. The request is sent through an HCRemoteEngine that has this activity as its
 * listener. When a reply with code "0" comes back for the current engine, it is parsed into a
 * YYPCFoodPingjiaInfo, the progress bar is hidden, and OnSetPingjiaData fills the stars, four
 * grade rows, effect list and tip. Views and bitmaps must already be bound before that callback
 * runs, since it uses them directly. Tapping the outer layout closes the activity.
 */
package com.valbeno.mobile.yypc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbeno.mobile.HCObject;
import com.valbeno.mobile.HCRemoteEngine;
import com.valbeno.mobile.HCRequestParam;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.HCResponseInfo;
import com.valbeno.mobile.HCResponseParser;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class YYPCPingjiaActivity extends Activity implements HCRemoteEngine.HCRemoteEngineListener
{
    /**
     * Bound to R.id.llAlpha, the outer layout; onclick_handler finishes the activity when it is
     * tapped.
     */
    private LinearLayout llMain = null;
    /**
     * Bound to R.id.llMain; onCreate sets its width and height to the display size.
     */
    private LinearLayout llPingjia = null;
    private ProgressBar pb = null;
    
    private ImageView imgRightTop = null;
    private TextView tvTip = null;
    
    private LinearLayout llHealthStar = null;
    /**
     * Decoded once in onCreate and shared by every star ImageView that OnSetPingjiaData creates.
     */
    private Bitmap bmStarAll = null;
    private Bitmap bmStarPart = null;
    private ImageView imgReliang = null;
    private ImageView imgTang = null;
    private ImageView imgDanbaizhi = null;
    private ImageView imgZhifang = null;
    /**
     * Shared by the four nutrient rows; each row's grade string picks one of these three.
     */
    private Bitmap bmHigh = null;
    private Bitmap bmNormal = null;
    private Bitmap bmLow = null;
    
    private TextView tvReliang = null;
    private TextView tvTang = null;
    private TextView tvDanbaizhi = null;
    private TextView tvZhifang = null;
    private LinearLayout llGonglue = null;
    
    /**
     * llSplit02 is shown when there is at least one effect, and llSplit03 and llTip when the tip
     * text is non-empty.
     */
    private LinearLayout llSplit01 = null;
    private LinearLayout llSplit02 = null;
    private LinearLayout llSplit03 = null;
    private LinearLayout llTip = null;

    /**
     * The engine for the latest request; the success callback compares against it, so only that
     * request's reply is applied.
     */
    private HCRemoteEngine food_pingjia_engine = null;
    
    /**
     * Sends the dish id, BMI, illness code and four nutrient values under the server's key names,
     * such as ZhiFan for in_zhifang, to the SKJ_DishAppraise action. The reply reaches this
     * activity through the listener callbacks.
     */
    private void getFoodPingjiaData(int in_dish_id, double in_bmi, int in_illness,
                                    double in_reliang, double in_danbai, double in_tanshui, double in_zhifang)
    {
        // Cancels and drops any earlier request first, so at most one is pending and a late reply
        // from the old engine fails the identity check in onHCHCRemoteEngineOK.
        if(food_pingjia_engine != null)
        {
            food_pingjia_engine.cancel();
            food_pingjia_engine = null;
        }
        
        HCRequestParam req_param = new HCRequestParam();
        req_param.addKeyValue("DishID", in_dish_id);
        req_param.addKeyValue("BMI", in_bmi);
        req_param.addKeyValue("illness", in_illness);
        req_param.addKeyValue("ReLiang", in_reliang);
        req_param.addKeyValue("DanBaiZhi", in_danbai);
        req_param.addKeyValue("TanShui", in_tanshui);
        req_param.addKeyValue("ZhiFan", in_zhifang);
        
        HCResponseParser parser = new HCResponseParser();
        // The application context goes to the engine, while the activity itself is the listener
        // passed in.
        food_pingjia_engine =  new HCRemoteEngine(this.getApplicationContext(), "SKJ_DishAppraise", req_param, this, parser);
        String url = "http://api.service.example/App.ashx";
        food_pingjia_engine.setInterfaceURL(url);
        food_pingjia_engine.excute();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yypc_pingjia_dialog_activity);
        
        llMain = (LinearLayout) findViewById(R.id.llAlpha);
        llMain.setOnClickListener(onclick_handler);
        llPingjia = (LinearLayout) findViewById(R.id.llMain);
        
        // The panel is forced to the full display size in pixels; for example, a 1080 by 1920
        // display gives width 1080 and height 1920.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        
        // The cast requires llPingjia's layout params to be LinearLayout.LayoutParams; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)llPingjia.getLayoutParams();
        param.width = width;
        param.height = height;
        llPingjia.setLayoutParams(param);
        
        imgRightTop = (ImageView) findViewById(R.id.imgRightTop);
        Bitmap bmRightTop = SQAObject.readBitMap(this, R.drawable.yypc_pingjia_pic);
        imgRightTop.setImageBitmap(bmRightTop);
        
        pb = (ProgressBar) findViewById(R.id.progressBar1);
        
        llHealthStar = (LinearLayout) findViewById(R.id.llStar);
        imgReliang = (ImageView) findViewById(R.id.imgReliang);
        imgTang = (ImageView) findViewById(R.id.imgTang);
        imgDanbaizhi = (ImageView) findViewById(R.id.imgDanbaizhi);
        imgZhifang = (ImageView) findViewById(R.id.imgZhifang);
        
        tvReliang = (TextView) findViewById(R.id.tvReliang);
        tvTang = (TextView) findViewById(R.id.tvTang);
        tvDanbaizhi = (TextView) findViewById(R.id.tvDanbaizhi);
        tvZhifang = (TextView) findViewById(R.id.tvZhifang);
        llGonglue = (LinearLayout) findViewById(R.id.llgonglue);
        tvTip = (TextView) findViewById(R.id.tvTip);
        
        llSplit01 = (LinearLayout) findViewById(R.id.llSplit01);
        llSplit02 = (LinearLayout) findViewById(R.id.llSplit02);
        llSplit03 = (LinearLayout) findViewById(R.id.llSplit03);
        llTip = (LinearLayout) findViewById(R.id.llTip);
        
        // Decoded before any request is sent, so the bitmaps exist when OnSetPingjiaData runs.
        bmStarAll = SQAObject.readBitMap(this, R.drawable.yypc_icon_star_all);
        bmStarPart = SQAObject.readBitMap(this, R.drawable.yypc_icon_star_part);
        bmHigh = SQAObject.readBitMap(this, R.drawable.yypc_icon_pingjia_high);
        bmLow = SQAObject.readBitMap(this, R.drawable.yypc_icon_pingjia_low);
        bmNormal = SQAObject.readBitMap(this, R.drawable.yypc_icon_pingjia_normal);
        
        // Without extras no request is sent, and the panel is left unfilled.
        Bundle bd = this.getIntent().getExtras();
        if (bd != null)
        {
            // Bundle getInt and getDouble return 0 or 0.0 for missing keys, and those zeros are
            // sent as they are.
            int dish_id = bd.getInt("m_dish_id");
            double bmi = bd.getDouble("m_bmi");
            int illness = bd.getInt("m_illness");
            
            double reliang = bd.getDouble("m_reliang");
            double danbaizhi = bd.getDouble("m_danbaizhi");
            double tanshui = bd.getDouble("m_tanshui");
            double zhifang = bd.getDouble("m_zhifang");
            
            getFoodPingjiaData(dish_id, bmi, illness, reliang, danbaizhi, tanshui, zhifang);
        }
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HCResourceMngr.clearnResource(this);
    }
    
    /**
     * Does nothing; the panel stays as it was when the request starts.
     */
    @Override
    public void onHCRemoteEngineStart(HCRemoteEngine in_engine)
    {
    }
    /**
     * Does nothing; after a failure the progress bar is not hidden and the panel stays unfilled.
     */
    @Override
    public void onHCRemoteEngineFalied(HCRemoteEngine in_engine, HCRemoteEngine.HCRemoteEngineError in_error)
    {
    }
    /**
     * Parses the resultValue object of a successful reply and hands the parsed values to
     * OnSetPingjiaData.
     */
    @Override
    public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine, HCResponseInfo respone)
    {
        // Replies from any engine other than the current food_pingjia_engine are ignored.
        if (in_engine == food_pingjia_engine)
        {
            // Only response code "0" is handled. Other codes are dropped without changing the
            // view.
            if (respone.code.equalsIgnoreCase("0"))
            {
                try
                {
                    // resultValue must be a JSONObject. A wrong type throws, and the catch below
                    // hides the progress bar.
                    JSONObject j_object = (JSONObject) respone.optKeyValues.get("resultValue");
                    JSONArray j_array = null;
                    JSONObject j_obj_nutrition = null;
                    YYPCFoodPingjiaInfo tmp_info = new YYPCFoodPingjiaInfo();

                    tmp_info.mHealthStar = HCObject.json_getFloatOr999(j_object, "HealthIndex");

                    // NutritionGrade is a nested object holding the four grade strings. The
                    // imgTang and tvTang row takes the TanShui key.
                    j_obj_nutrition = (JSONObject) HCObject.json_getObjectOrNull(j_object, "NutritionGrade");
                    tmp_info.mGradeReliang = (String) HCObject.json_getObjectOrNull(j_obj_nutrition, "ReLiang");
                    tmp_info.mGradeTang = (String) HCObject.json_getObjectOrNull(j_obj_nutrition, "TanShui");
                    tmp_info.mGradeDanbaizhi = (String) HCObject.json_getObjectOrNull(j_obj_nutrition, "DanBaiZhi");
                    tmp_info.mGradeZhifang = (String) HCObject.json_getObjectOrNull(j_obj_nutrition, "ZhiFan");

                    tmp_info.mTip = (String) HCObject.json_getObjectOrNull(j_object, "DishWarmRemaind");

                    // If this lookup yields null, length() throws NullPointerException, and the
                    // outer catch only hides the progress bar.
                    j_array = (JSONArray) HCObject.json_getObjectOrNull(j_object, "FoodSpecialEffect");
                    int count = j_array.length();
                    String[] effect_array = new String[count];
                    for (int i = 0; i < count; i++)
                    {
                        // A failure on one element is only logged and leaves that slot null, so
                        // the other effects still fill the array.
                        try
                        {
                            effect_array[i] = j_array.getString(i);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    tmp_info.mEffect = effect_array;

                    // Hidden before the panel is filled; the catch below also hides it, so the bar
                    // goes away whether parsing succeeds or fails.
                    pb.setVisibility(View.INVISIBLE);
                    OnSetPingjiaData(tmp_info);

                }
                catch (Exception e)
                {
                    pb.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Copies the parsed values into the views. Stars and effect rows are appended to the
     * containers as new views, and the grade and tip texts are set directly.
     */
    private void OnSetPingjiaData(YYPCFoodPingjiaInfo info)
    {
        float healthStar = info.mHealthStar;
        String gradeReliang = info.mGradeReliang;
        String gradeTang = info.mGradeTang;
        String gradeDanbaizhi = info.mGradeDanbaizhi;
        String gradeZhifang = info.mGradeZhifang;
        String[] effect = info.mEffect;
        String tip = info.mTip;

        // The separators are only switched to visible here, never hidden, so their layout defaults
        // apply when there is no content.
        if (effect.length > 0)
            llSplit02.setVisibility(View.VISIBLE);
        if (!tip.equals(""))
        {
            llSplit03.setVisibility(View.VISIBLE);
            llTip.setVisibility(View.VISIBLE);
        }

        // 设置健康星级
        int healthStartIntPart = YYPCApartFloat.returnIntegralPart(healthStar);
        // If returnIntegralPart gives 3 and returnDecimalPart gives "5", the loop adds three
        // full-star views and then one bmStarPart view. Any other decimal string adds no partial
        // star.
        String healthStartDecimalPart = YYPCApartFloat.returnDecimalPart(healthStar);
        ImageView image;
        // Views are appended after whatever llHealthStar already holds.
        for (int j = 0; j < healthStartIntPart; j++)
        {
            image = new ImageView(this);
            image.setPadding(5, 5, 5, 5);
            image.setImageBitmap(bmStarAll);
            llHealthStar.addView(image);
        }
        if (healthStartDecimalPart.equals("5"))
        {
            image = new ImageView(this);
            image.setPadding(5, 5, 5, 5);
            image.setImageBitmap(bmStarPart);
            llHealthStar.addView(image);
        }

        // For each nutrient, the grade text is shown, and the grade string picks the icon: exactly
        // "高" gives bmHigh, exactly "中" gives bmNormal, and any other value gives bmLow.
        tvReliang.setText(gradeReliang);
        tvTang.setText(gradeTang);
        tvDanbaizhi.setText(gradeDanbaizhi);
        tvZhifang.setText(gradeZhifang);
        if (gradeReliang.equals("高"))
            imgReliang.setImageBitmap(bmHigh);
        else if (gradeReliang.equals("中"))
            imgReliang.setImageBitmap(bmNormal);
        else
            imgReliang.setImageBitmap(bmLow);

        if (gradeTang.equals("高"))
            imgTang.setImageBitmap(bmHigh);
        else if (gradeTang.equals("中"))
            imgTang.setImageBitmap(bmNormal);
        else
            imgTang.setImageBitmap(bmLow);
        
        if (gradeDanbaizhi.equals("高"))
            imgDanbaizhi.setImageBitmap(bmHigh);
        else if (gradeDanbaizhi.equals("中"))
            imgDanbaizhi.setImageBitmap(bmNormal);
        else
            imgDanbaizhi.setImageBitmap(bmLow);
        
        if (gradeZhifang.equals("高"))
            imgZhifang.setImageBitmap(bmHigh);
        else if (gradeZhifang.equals("中"))
            imgZhifang.setImageBitmap(bmNormal);
        else
            imgZhifang.setImageBitmap(bmLow);

        // 设置功效
        int count = effect.length;

        // Each effect becomes a horizontal row, with a dot image followed by the effect text,
        // centered vertically and appended to llGonglue in array order.
        for (int i = 0; i < count; i++)
        {
            LinearLayout layout = new LinearLayout(this);
            ImageView img = new ImageView(this);
            img.setBackgroundResource(R.drawable.yypc_icon_dot1);

            layout.addView(img);
            TextView text = new TextView(this);
            text.setPadding(5, 0, 0, 0);
            text.setText(effect[i]);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(text);
            llGonglue.addView(layout);
        }

        // 设置使用提示
        tvTip.setText(tip);

    }
    
    /**
     * Handles taps on the outer layout registered in onCreate.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only R.id.llAlpha closes the activity; any other id is ignored.
            switch (v.getId())
            {
                case R.id.llAlpha:
                    YYPCPingjiaActivity.this.finish();
                    break;
                
                default:
                    break;
            }
        }
        
    };
    
}
