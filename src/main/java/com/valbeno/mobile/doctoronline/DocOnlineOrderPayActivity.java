/*
 * Shows the details of one order received through intent extras, and when the pay button is
 * pressed builds a signed payment URL and opens DocOnlinePayActivity with it. The click handler
 * first stamps the order date and the two sequence numbers into fields. onPayPress then reads
 * those fields, concatenates the signing string with KEY, gets an MD5 digest through getMacStr,
 * and appends every parameter to wapPayBaseUrl. Because the fields are shared, onPayPress depends
 * on the click handler having filled them first.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.basic.CryptTool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The payment parameters below live in instance fields so the click handler and onPayPress can
 * share them.
 */
public class DocOnlineOrderPayActivity extends Activity {
	
	//支付相关信息
	private String wapPayUrl = "";//最终拼接支付URL
	private String wapPayBaseUrl = "http://wappay.bestpay.com.cn/payWap.do";//静态支付URL，需要带一些参数
	private String MERCHANTID = "YOUR_MERCHANT_ID";//商户号
	private String KEY = "YOUR_MERCHANT_KEY";//商户关键码
	private String SUBMERCHANTID = "android_clinet";//下属门店号
	private String CURTYPE = "RMB";//交易币种
	private String ENCODETYPE = "1";//编码类型
	private String BUSICODE = "0001";//支付方式
	private String PRODUCTID = "08";//商品类型ID
    private String TMNUM = "02000000000";//客户终端号码
    private String ORDERSEQ = "YOUR_MERCHANT_ID";//交易订单号
    private String ORDERDATE = "YOUR_MERCHANT_ID";//交易日期
    private String ORDERAMOUNT = "";//商户订单总金额
    private String ORDERREQTRANSEQ = "";//请求流水号
    private String PRODUCTAMOUNT = "";//商品总金额
    private String ATTACHAMOUNT = "0.00";//外卡支付金额
    private String CUSTOMERID = "";//交易客户编码
    private String PRODUCTDESC = "JK_MYZX";//商品简易描述
    private String ATTACH = "WapPayDOLOrder";//备注
    /**
     * Set in onPayPress from m_MAC. KEY feeds the digest but is not itself added to the URL.
     */
    private String MAC = "";//签名摘要,Md5(商户号+交易订单号+交易日期+订单金额+关键码)
    private String m_MAC = "";//签名数据相继串联起来
    private String MERCHANTURL = "http://pay.example/Pay/YZF_OrderShow.aspx?od=";
    /**成功或者失败返回URL*/
    private String BACKMERCHANTURL = "http://pay.example/YZF_PayReturn.ashx";
    private String orderID = "";
    private String orderCount = "";
    /**
     * Appended after the timestamp to form ORDERSEQ in the click handler.
     */
    private String payID = "";
	private Button payButtonView;
	private TextView doctorName;
	private TextView telphone;
	private TextView orderidView;
	private TextView orderCountView;
	private TextView orderStatusView;
	private TextView userNameView;
	private TextView illinfoView;
	private TextView shouldCountView;
	private String telphoneString;
	/*导航栏*/
	private HCNavigationTitleView navigation_title = null;  
	/**
	 * 初始化导航栏
	 */
	private void getTitleView(){
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
        navigation_title.setTitle(getString(R.string.title_activity_doc_online_order));
        // Both navigation buttons are hidden, so the title bar has no back or search action on
        // this screen.
        navigation_title.showLeftButton(false);
        navigation_title.showRightButton(false);
        navigation_title.showProgress(false);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		HCResourceMngr.clearnResource(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_online_order_pay);
		
		/*navigation title*/
		getTitleView();
		//支付按钮
		payButtonView = (Button)findViewById(R.id.net_pay_btn);
		payButtonView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ORDERDATE comes from its own Date, while both sequence numbers share curDate and
				// so carry the same yyyyMMddHHmmss stamp.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
				ORDERDATE = df.format(new Date());// new Date()为获取当前系统时间
				df = new SimpleDateFormat("yyyyMMddHHmmss");
				Date curDate = new Date();
				// The request sequence is the 14-digit timestamp followed by orderID, so the same
				// order paid in different seconds gets distinct values.
				ORDERREQTRANSEQ = df.format(curDate)+ orderID;//请求流水号：时间+订单id
				ORDERSEQ = df.format(curDate)+payID;//交易流水号：时间+支付id
				onPayPress(v);
			}
		});
		
		doctorName = (TextView)findViewById(R.id.doctor_name);
		telphone = (TextView)findViewById(R.id.sick_phone);
		orderidView = (TextView)findViewById(R.id.order_id);
		orderCountView = (TextView)findViewById(R.id.order_price);
		orderStatusView = (TextView)findViewById(R.id.order_status);
		userNameView = (TextView)findViewById(R.id.sick_name);
		illinfoView = (TextView)findViewById(R.id.sick_status);
		shouldCountView = (TextView)findViewById(R.id.must_pay_count);
		
		
		/*数据接收*/
		Bundle b = getIntent().getExtras();
		
		// Only non-empty extras replace a field's layout text; the doctor name below is set
		// without that check.
		telphoneString = b.getString("telphone");
		if(telphoneString != null && !"".equals(telphoneString))
			telphone.setText(telphoneString);
		
		doctorName.setText(b.getString("doctorname"));

		orderID = b.getString("orderID");
		if(orderID != null && !"".equals(orderID)){
			orderidView.setText(orderID);
			// The order ID also serves as the customer code when present; otherwise CUSTOMERID
			// keeps its initial empty string.
			CUSTOMERID = orderID;//以订单号作为缺省客户编码
		}

		orderCount = b.getString("orderCount");
		if(orderCount != null && !"".equals(orderCount)){
			orderCountView.setText(orderCount);
			// The amount fills both the order price and the amount-to-pay fields.
			shouldCountView.setText(orderCount);
		}

		String orderStatus = b.getString("orderStatus");
		if(orderStatus != null && !"".equals(orderStatus))
			orderStatusView.setText(orderStatus);
	    String userName = b.getString("userName");
	    if(userName != null && !"".equals(userName))
	    	userNameView.setText(userName);
	    
	    String illinfo = b.getString("illinfo");
	    if(illinfo != null && !"".equals(illinfo))
	    	illinfoView.setText(illinfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_order_pay, menu);
		return true;
	}
	
	 /**
	  * 支付请求
	  * @param v
	  */
	public void onPayPress(View v){

		//计算支付的MAC码		
		//跳转到WAP支付页面
		
		Intent intent = new Intent(this,DocOnlinePayActivity.class);

		Bundle b = new Bundle();
		// The merchant display URL ends with the order ID, so it points at this order.
		String merchantUrl = MERCHANTURL + orderID;
		ORDERAMOUNT = orderCount;
		// The product amount is set equal to the order amount, so both parameters carry the same
		// value.
		PRODUCTAMOUNT = ORDERAMOUNT;
		//计算支付签名MAC
		//交易流水号包括日期
		m_MAC = "MERCHANTID="+MERCHANTID+"&ORDERSEQ="+ORDERSEQ+"&ORDERDATE="+ORDERDATE+"&ORDERAMOUNT="+
                ORDERAMOUNT+"&KEY="+KEY;
		
		// The signing string lists MERCHANTID, ORDERSEQ, ORDERDATE and ORDERAMOUNT in that order,
		// with KEY last; only its digest leaves the device.
		MAC = getMacStr(m_MAC);
		
		// Parameter values are concatenated as they are, and the MAC computed above travels
		// alongside the fields it covers.
		wapPayUrl = wapPayBaseUrl + "?MERCHANTID="+MERCHANTID + "&SUBMERCHANTID=" + SUBMERCHANTID + "&ORDERSEQ="+ORDERSEQ + 
				    "&ORDERDATE="+ORDERDATE + "&ORDERAMOUNT="+ORDERAMOUNT  + "&ORDERREQTRANSEQ="+ORDERREQTRANSEQ + "&PRODUCTAMOUNT="+PRODUCTAMOUNT +
				    "&ATTACHAMOUNT="+ATTACHAMOUNT +"&CURTYPE="+CURTYPE + "&ENCODETYPE="+ENCODETYPE +"&BUSICODE="+BUSICODE +
			        "&PRODUCTID=" + PRODUCTID +"&TMNUM="+TMNUM + "&CUSTOMERID="+CUSTOMERID+
				    "&PRODUCTDESC="+PRODUCTDESC + "&ATTACH="+ATTACH + "&MAC="+MAC + 
				    "&MERCHANTURL="+merchantUrl + "&BACKMERCHANTURL="+BACKMERCHANTURL;
						
		// The finished URL is the only extra DocOnlinePayActivity receives.
		b.putString("wapPayUrl", wapPayUrl);
		
		intent.putExtras(b);
		startActivity(intent);
	}
	/**
	 * 计算MD5摘要信息
	 * @param mac
	 * @return
	 */
	public String getMacStr(String mac){
		String m = "";
		
		try {
			// Any exception from the digest is printed, and the method then returns the initial
			// empty string, so the URL carries an empty MAC.
			m = CryptTool.md5Digest(mac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}
	
	
}
