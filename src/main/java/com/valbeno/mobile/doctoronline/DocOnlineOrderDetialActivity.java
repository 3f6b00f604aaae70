/*
 * Shows the details of one appointment order, read entirely from the launching Intent's extras,
 * and adapts a pay button and two action buttons to the order's status text. onCreate fills the
 * views and sets labels for each status. The click listeners read the orderStatus field at click
 * time, so when CancelOrderOK switches it to the cancelled label the buttons change behaviour
 * without recreating the screen. The pay button stamps date and sequence fields, then onPayPress
 * builds a signed query URL for the payment gateway and passes it to DocOnlinePayActivity.
 * Cancelling goes through a lazily created DocOnlineRemoteEngine that reports back to this
 * activity, and only the cancel callbacks here do any work.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.basic.CryptTool;
import com.valbeno.mobile.doctoronline.basic.DocOnlineError;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 医在线-预约订单详情
 */
public class DocOnlineOrderDetialActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener,
        DocOnlineRemoteEngineListener {

    /**
     * Tip text under the order, set to a different string resource for each recognised status and
     * again after a successful cancel.
     */
    private TextView must_pay_info;
    private TextView telphone;

    private TextView orderidView;
    private TextView orderCountView;
    private TextView orderStatusView;
    private TextView doctorName;
    private TextView hospitalNameView;
    private TextView sectorNameView;
    private TextView userNameView;
    private TextView illinfoView;
    private Button payButtonView;

    private Button order_detial_left_button;
    private Button order_detial_right_button;

    private RelativeLayout button_container;

    /**
     * Status label from the extras, compared by exact string equality in every branch;
     * CancelOrderOK overwrites it with the cancelled label.
     */
    private String orderStatus;
    private String doctorID;
    private String doctorNameS;
    private String photoUrl;

    /**
     * Phone number from the "telphone" extra, shown in the telphone view when it is non-empty.
     */
    private String telphoneString;

    /**
     * Created on the first cancel request and reused for later ones.
     */
    private DocOnlineRemoteEngine remoteEngine = null;


    /**
     * Full payment URL, rebuilt on each onPayPress call from the fields below.
     */
    private String wapPayUrl = "";
    private String wapPayBaseUrl = "http://wappay.bestpay.com.cn/payWap.do";

    /**
     * MERCHANTID and KEY both feed the signature string; only MERCHANTID also appears in the URL.
     */
    private String MERCHANTID = "YOUR_MERCHANT_ID";

    private String KEY = "YOUR_MERCHANT_KEY";

    private String SUBMERCHANTID = "android_clinet";

    private String CURTYPE = "RMB";

    private String ENCODETYPE = "1";

    private String BUSICODE = "0001";

    private String PRODUCTID = "08";

    private String TMNUM = "02500000000";

    /**
     * ORDERSEQ and ORDERDATE are overwritten by the pay button listener before onPayPress reads
     * them.
     */
    private String ORDERSEQ = "YOUR_MERCHANT_ID";

    private String ORDERDATE = "YOUR_MERCHANT_ID";

    /**
     * Empty until onPayPress copies the formatted order price into it.
     */
    private String ORDERAMOUNT = "";

    private String ORDERREQTRANSEQ = "";

    private String PRODUCTAMOUNT = "";

    private String ATTACHAMOUNT = "0.00";

    private String CUSTOMERID = "";

    private String PRODUCTDESC = "JK_MYZX";

    private String ATTACH = "WapPayDOLOrder";

    /**
     * MAC holds the digest of m_MAC, the plain signature string built just before it.
     */
    private String MAC = "";

    private String m_MAC = "";

    /**
     * onPayPress appends orderID to this base before it is placed in the URL.
     */
    private String MERCHANTURL = "http://pay.example/Pay/YZF_OrderShow.aspx?od=";

    private String BACKMERCHANTURL = "http://pay.example/YZF_PayReturn.ashx";

    /**
     * Order number from the extras; it is passed to CancelOrder, feeds ORDERREQTRANSEQ and is
     * copied into CUSTOMERID.
     */
    private String orderID = "";

    /**
     * Holds the price after reformatting to two decimals, and ORDERAMOUNT is copied from it.
     */
    private String orderCount = "";

    private String payID = "";

    private HCNavigationTitleView navigation_title = null;

    /**
     * Configures the shared navigation bar so that it shows only the back button, with the right
     * button and the progress indicator hidden.
     */
    private void getTitleView() {
        navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_title.setTitle(getString(R.string.title_activity_doc_online_order_detial));
        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(false);
        navigation_title.showProgress(false);
    }

    private void getView() {
        orderidView = (TextView) findViewById(R.id.order_id);
        orderCountView = (TextView) findViewById(R.id.order_price);
        orderStatusView = (TextView) findViewById(R.id.order_status_txt);
        doctorName = (TextView) findViewById(R.id.order_doctor_name);
        hospitalNameView = (TextView) findViewById(R.id.hospital_info);
        sectorNameView = (TextView) findViewById(R.id.section_info);
        userNameView = (TextView) findViewById(R.id.sick_name);
        telphone = (TextView) findViewById(R.id.sick_phone);
        illinfoView = (TextView) findViewById(R.id.sick_status);
        payButtonView = (Button) findViewById(R.id.pay_btn);
        must_pay_info = (TextView)findViewById(R.id.must_pay_info);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        HCResourceMngr.clearnResource(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_online_order_detial);

        Intent intent = getIntent();
        // getExtras() is dereferenced without a check, so the launching Intent must carry extras
        // or onCreate throws a NullPointerException.
        doctorID = intent.getExtras().getString("doctorID");
        doctorNameS = intent.getExtras().getString("doctorname");
        photoUrl = intent.getExtras().getString("photoUrl");

        getTitleView();
        getView();
        order_detial_left_button = (Button) findViewById(R.id.order_detial_left_button);
        order_detial_right_button = (Button) findViewById(R.id.order_detial_right_button);

        button_container = (RelativeLayout) findViewById(R.id.sqa_button_container);

        ViewTreeObserver obs = button_container.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The flag makes the sizing run only once; setLayoutParams starts another layout pass,
            // which would call this listener again and reapply the sizes on every later pass.
            boolean isFirst = true;
            @Override
            public void onGlobalLayout() {
                if (isFirst == true) {
                    int w_size = button_container.getWidth();

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) order_detial_left_button.getLayoutParams();
                    // Each button takes half the container width, with a height of 0.4356 times
                    // that width. For a 720 px container: width 360, height (int)(360*0.4356) =
                    // (int)156.8 = 156.
                    param.width = w_size/2;
                    param.height = (int) (param.width*0.4356);
                    order_detial_left_button.setLayoutParams(param);

                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) order_detial_right_button.getLayoutParams();
                    param1.width = w_size/2;
                    param1.height = (int) (param1.width*0.4356);
                    order_detial_right_button.setLayoutParams(param1);

                    isFirst = false;
                }
            }
        });
        order_detial_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the unpaid, waiting-for-call and called statuses this opens the doctor's
                // detail page with doctorID. For the cancelled status it opens the main screen
                // instead. Any other status leaves the click without effect.
                if ("未支付".equals(orderStatus)) {
                    Intent intent = new Intent(getApplicationContext(), DocOnlineDocDetialActivity.class);
                    // 传递 doctorID
                    intent.putExtra("doctorID", doctorID);
                    startActivity(intent);
                } else if ("等待通话".equals(orderStatus)) {
                    Intent intent = new Intent(getApplicationContext(), DocOnlineDocDetialActivity.class);
                    // 传递 doctorID
                    intent.putExtra("doctorID", doctorID);
                    startActivity(intent);
                } else if ("已通话".equals(orderStatus)) {
                    Intent intent = new Intent(getApplicationContext(), DocOnlineDocDetialActivity.class);
                    // 传递 doctorID
                    intent.putExtra("doctorID", doctorID);
                    startActivity(intent);
                } else if ("订单已取消".equals(orderStatus)) {
                    Intent intent = new Intent(getApplicationContext(), DocOnlineMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        order_detial_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("未支付".equals(orderStatus)) {
                    // Item 0 ("是", yes) sends the cancel request. Its result arrives later in
                    // CancelOrderOK or CancelOrderFalied, which update the screen.
                    final CharSequence[] items = {"是", "否"};

                    AlertDialog dlg = new AlertDialog.Builder(DocOnlineOrderDetialActivity.this)
                            .setTitle("是否确认取消订单")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    if (item == 0) {
                                        CancelOrder(orderID);
                                    } else {
                                        dialog.cancel();
                                    }
                                }
                            })
                            .create();
                    dlg.show();
                } else if ("等待通话".equals(orderStatus)) {
                    // For an order waiting for its call, a MenzhenDialog is built with 0 and
                    // doctorID, and onRequestDocDetial is called on it.
                    MenzhenDialog mz = new MenzhenDialog(DocOnlineOrderDetialActivity.this,0,doctorID);
                    mz.onRequestDocDetial();
                } else if ("已通话".equals(orderStatus)) {
                    // After a finished call or a cancellation, the order screen is opened again
                    // with the doctor's id, name and photo URL so that a new appointment can be
                    // placed.
                    Intent intent = new Intent(getApplicationContext(), DocOnlineOrderActivity.class);
                    // 传递 doctorID
                    intent.putExtra("doctorID", doctorID);
                    intent.putExtra("doctorName", doctorNameS);
                    intent.putExtra("photoUrl", photoUrl);
                    startActivity(intent);
                } else if ("订单已取消".equals(orderStatus)) {
                    Intent intent = new Intent(getApplicationContext(), DocOnlineOrderActivity.class);
                    // 传递 doctorID
                    intent.putExtra("doctorID", doctorID);
                    intent.putExtra("doctorName", doctorNameS);
                    intent.putExtra("photoUrl", photoUrl);
                    startActivity(intent);
                }
            }
        });
        payButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // These fields must be set before onPayPress, because both the signature and the
                // URL read them. ORDERDATE is today's date as yyyyMMdd.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                ORDERDATE = df.format(new Date());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // 获取当前时间
                Date date = new Date();
                // Both sequences share one Date, so each begins with the same 14-digit
                // yyyyMMddHHmmss timestamp, followed by orderID or payID.
                ORDERREQTRANSEQ = dateFormat.format(date) + orderID;
                ORDERSEQ = dateFormat.format(date) + payID;
                onPayPress(v);
            }
        });
        Bundle b = getIntent().getExtras();
        // 获取电话
        telphoneString = b.getString("telphone");
        if (telphoneString != null && !"".equals(telphoneString)) {
            telphone.setText(telphoneString);
        }
        // 获取医生
        String dcotorNameStr = b.getString("doctorname");
        if (dcotorNameStr != null && !"".equals(dcotorNameStr)) {
            doctorName.setText(dcotorNameStr);
        }
        // 获取订单号
        orderID = b.getString("orderID");
        // CUSTOMERID mirrors orderID only when an order number was supplied; otherwise it keeps
        // its initial value.
        if (orderID != null && !"".equals(orderID)) {
            orderidView.setText(orderID);
            CUSTOMERID = orderID;
        }
        // 获取订单价格
        orderCount = b.getString("orderCount");
        if (orderCount != null && !"".equals(orderCount)) {
            // Normalises the price to two decimals, e.g. "50" becomes "50.00" and "9.5" becomes
            // "9.50". A non-numeric extra makes Double.valueOf throw NumberFormatException.
            orderCount = String.valueOf(String.format("%.2f", Double.valueOf(orderCount)));
            orderCountView.setText(orderCount);
        }
        // 获取订单状态
        orderStatus = b.getString("orderStatus");
        // Statuses recognised: 未支付 (unpaid), 等待通话 (waiting for call), 已通话 (call done) and 订单已取消
        // (cancelled). Only unpaid shows the pay button. A status outside these four sets the
        // status text but leaves the buttons and tip at their layout defaults.
        if (orderStatus != null && !"".equals(orderStatus)) {
            orderStatusView.setText(orderStatus);
            // 区分订单状态按钮显示
            if ("未支付".equals(orderStatus)) {
                payButtonView.setVisibility(View.VISIBLE);
                must_pay_info.setText(R.string.doc_online_order_detial_no_pay_tip);
                order_detial_left_button.setText(R.string.doc_online_order_detial_leftbtn_docintroduce);
                order_detial_right_button.setText(R.string.doc_online_order_detial_rightbtn_cancelorder);
            } else if ("等待通话".equals(orderStatus)) {
                payButtonView.setVisibility(View.INVISIBLE);
                must_pay_info.setText(R.string.doc_online_order_detial_wait_phone_tip);
                order_detial_left_button.setText(R.string.doc_online_order_detial_leftbtn_docintroduce);
                order_detial_right_button.setText(R.string.doc_online_order_detial_rightbtn_onlinetime);
            } else if ("已通话".equals(orderStatus)) {
                payButtonView.setVisibility(View.INVISIBLE);
                must_pay_info.setText(R.string.doc_online_order_detial_already_phone_tip);
                order_detial_left_button.setText(R.string.doc_online_order_detial_leftbtn_docintroduce);
                order_detial_right_button.setText(R.string.doc_online_order_detial_rightbtn_orderagain);
            } else if ("订单已取消".equals(orderStatus)) {
                payButtonView.setVisibility(View.INVISIBLE);
                must_pay_info.setText(R.string.doc_online_order_detial_cancel_order_tip);
                order_detial_left_button.setText(R.string.title_activity_doc_online_main);
                order_detial_right_button.setText(R.string.doc_online_order_detial_rightbtn_ordernew);
            }

        }

        // 获取病人姓名
        String username = b.getString("userName");
        if (username != null && !"".equals(username)) {
            userNameView.setText(username);
        }
        // 获取病情
        String illinfo = b.getString("illinfo");
        if (illinfo != null && !"".equals(illinfo)) {
            illinfoView.setText(illinfo);
        }
        // 获取医院
        String hospitalName = b.getString("hospitalName");
        if (hospitalName != null && !"".equals(hospitalName)) {
            hospitalNameView.setText(hospitalName);
        }
        // 获取科室
        String sectorName = b.getString("sectorName");
        if (sectorName != null && !"".equals(sectorName)) {
            sectorNameView.setText(sectorName);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_doc_online_order_pay, menu);
        return true;
    }

    public void onPayPress(View v) {
        Intent intent = new Intent(this, DocOnlinePayActivity.class);
        Bundle b = new Bundle();
        MERCHANTURL = MERCHANTURL + orderID;
        // The order amount is the formatted price, the product amount equals it, and ATTACHAMOUNT
        // stays "0.00".
        ORDERAMOUNT = orderCount;
        PRODUCTAMOUNT = ORDERAMOUNT;
        // 生成签名MAC
        m_MAC = "MERCHANTID=" + MERCHANTID + "&ORDERSEQ=" + ORDERSEQ
                + "&ORDERDATE=" + ORDERDATE + "&ORDERAMOUNT="
                + ORDERAMOUNT + "&KEY=" + KEY;
        // The digest input joins MERCHANTID, ORDERSEQ, ORDERDATE, ORDERAMOUNT and KEY as key=value
        // pairs with &, in that order. The URL carries the resulting MAC but never KEY.
        MAC = getMacStr(m_MAC);
        // The URL repeats ORDERSEQ, ORDERDATE and ORDERAMOUNT with exactly the values the MAC was
        // computed from, so these fields must not change between the two statements.
        wapPayUrl = wapPayBaseUrl + "?MERCHANTID=" + MERCHANTID + "&SUBMERCHANTID="
                + SUBMERCHANTID + "&ORDERSEQ=" + ORDERSEQ + "&ORDERDATE="
                + ORDERDATE + "&ORDERAMOUNT=" + ORDERAMOUNT + "&ORDERREQTRANSEQ="
                + ORDERREQTRANSEQ + "&PRODUCTAMOUNT=" + PRODUCTAMOUNT + "&ATTACHAMOUNT="
                + ATTACHAMOUNT + "&CURTYPE=" + CURTYPE + "&ENCODETYPE="
                + ENCODETYPE + "&BUSICODE=" + BUSICODE + "&PRODUCTID="
                + PRODUCTID + "&TMNUM=" + TMNUM + "&CUSTOMERID=" + CUSTOMERID
                + "&PRODUCTDESC=" + PRODUCTDESC + "&ATTACH=" + ATTACH
                + "&MAC=" + MAC + "&MERCHANTURL=" + MERCHANTURL
                + "&BACKMERCHANTURL=" + BACKMERCHANTURL;

        // The pay activity receives only this URL, under the "wapPayUrl" key.
        b.putString("wapPayUrl", wapPayUrl);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Returns the CryptTool.md5Digest result for the given string. If the call throws, it prints
     * the stack trace and returns an empty string.
     */
    public String getMacStr(String mac) {
        String m = "";
        try {
            m = CryptTool.md5Digest(mac);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    @Override
    public void onTitleLeftButtonClick() {
        // The title bar's back button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    /**
     * The remote engine listener interface requires these callbacks. The only request this screen
     * sends is cancelOrder, so they stay empty.
     */
    @Override
    public void OnGetTopDocListOK(
            DocOnlineResponseTopListResult result) {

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

    @Override
    public void OnSubmitOrderOK(DocOnlineResponseSubmitOrderResult result) {

    }

    @Override
    public void OnSubmitOrderFalied(DocOnlineError error) {

    }

    public void OnRequestCancelOrder() {

    }

    public void CancelOrder(String orderID) {
        // The engine is created lazily and its listener is set again on every call, so the cancel
        // result always comes back to this activity.
        if (remoteEngine == null) {
            // 创建接口
            remoteEngine = new DocOnlineRemoteEngine();
        }
        remoteEngine.listener = this;
        // Only the order number is sent with the request.
        DocOnlineRequestCancelOrderParam param = new DocOnlineRequestCancelOrderParam();
        // 设置参数
        param.orderID = orderID;
        remoteEngine.cancelOrder(param);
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
    public void OnGetStandardSecctorListOK(DocOnlineResponseSectorListResult result) {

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
    public void UploadpicOK(String result) {


    }

    @Override
    public void UploadpicFalied(String error) {

    }

    @Override
    public void CancelOrderOK(DocOnlineResponseResult result) {
        // The server's code "0" counts as success. The screen then switches to the same state
        // onCreate sets up for the cancelled status: pay button hidden, cancelled tip, main-screen
        // and new-order labels. The new orderStatus also changes what the buttons do on their next
        // click.
        if ("0".equals(result.code)) {
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            payButtonView.setVisibility(View.INVISIBLE);
            // 更新订单状态
            orderStatus = "订单已取消";
            orderStatusView.setText(orderStatus);
            must_pay_info.setText(R.string.doc_online_order_detial_cancel_order_tip);
            order_detial_right_button.setText(R.string.doc_online_order_detial_rightbtn_ordernew);
            order_detial_left_button.setText(R.string.title_activity_doc_online_main);
        } else {
            // Any other code leaves the order state untouched and only shows the failure toast.
            Toast.makeText(this, "取消失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CancelOrderFalied(DocOnlineError error) {
        // A transport or engine error also leaves the status and buttons unchanged.
        Toast.makeText(this, "取消失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result) {

    }

    @Override
    public void OnGetDocTimeFalied(DocOnlineError error) {

    }

}
