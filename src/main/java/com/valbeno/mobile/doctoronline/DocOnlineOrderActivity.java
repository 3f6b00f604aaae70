/*
 * Lets the user book paid services from one doctor and attach a picture of a medical record.
 * onCreate reads the doctor's id, name and photo address from the launching intent and asks
 * DocOnlineRemoteEngine for the doctor's details; OnGetDocDetialOK turns the returned service
 * items into a checkbox list. Each tick or untick updates the running total in servicePrice and
 * the list in selectedServiceItemData. Once OnTitleRightButtonClick has checked the form,
 * submitOrder turns these into the order parameters. A gallery or camera picture is posted to an
 * upload endpoint on a background thread, and the reply is stored in picURL on the main thread so
 * the next submit can include it. A successful submit hands the order details to
 * DocOnlineOrderPayActivity.
 */
package com.valbeno.mobile.doctoronline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.R;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.doctoronline.basic.DocOnlineError;
import com.valbeno.mobile.doctoronline.basic.DocOnlineRemoteEngineListener;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;
import com.valbeno.mobile.imagecache.SimpleImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for the remote engine, for the loading view's reload button and for the
 * navigation bar. Many of the engine callbacks belong to other screens and are left empty here.
 */
public class DocOnlineOrderActivity extends Activity implements
		DocOnlineRemoteEngineListener, HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	private ArrayAdapter adapter;
	private HCNavigationTitleView navigation_title = null;
	private DocOnlineRemoteEngine remoteEngine = null;

	private TextView doctorName;
	private TextView phoneTxt;
	private TextView nameTxt;
	private Spinner relationSpinner;
	private TextView sickinfo;
	private ImageView headImg;
	private Button uploadBtn;
	private HCLoadingView loadingv;

	private ListView serviceListView;
	/**
	 * Holds the raw items from the last detail reply; serviceItemData holds the same items as
	 * maps, and the list adapter reads them from that field.
	 */
	List<DoctorServiceItem> serviceItemList = null;
	public List<Map<String, Object>> serviceItemData;
	public DocOnlineRequestSubmitOrderParam param = null;
	/**
	 * Set by showUploadAnswer or UploadpicOK; null means no picture goes with the order.
	 */
	private String picURL = null;

	/**
	 * Sum of the ticked services' prices, kept in step by the checkbox listener;
	 * OnTitleRightButtonClick treats zero as nothing chosen.
	 */
	private double servicePrice = 0.00;

	/**
	 * Holds the very map objects that serve as checkbox tags, in the order they were ticked;
	 * submitOrder joins their names.
	 */
	private List<Map<String, Object>> selectedServiceItemData = new ArrayList<Map<String, Object>>(
			10);

	private String doctorname;

	/**
	 * Shows only the right-hand submit button, and turns the progress indicator on until the
	 * detail request answers.
	 */
	private void getTitleView() {
		navigation_title = (HCNavigationTitleView) this
				.findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.title_activity_doc_online_order));
		navigation_title.setRightButtonParams(null,R.drawable.main_navigation_submit_btn, 57);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(false);
		navigation_title.showRightButton(true);
		navigation_title.showProgress(true);
	}

	/**
	 * Must run before anything else touches the views, because onCreate sets the header and
	 * onRequestData uses navigation_title straight after it.
	 */
	private void getView() {
		this.headImg = (ImageView) this.findViewById(R.id.headImg);
		this.doctorName = (TextView) this.findViewById(R.id.doctorname);
		this.phoneTxt = (TextView) this.findViewById(R.id.phone_txt);
		this.nameTxt = (TextView) this.findViewById(R.id.name_txt);
		this.uploadBtn = (Button) this.findViewById(R.id.uploadBtn);
		this.sickinfo = (TextView) this.findViewById(R.id.sickinfo_txt);

		this.loadingv = (HCLoadingView) this.findViewById(R.id.sqa_loading_status);
		this.loadingv.registerReloadListener(this);

		this.serviceListView = (ListView) this.findViewById(R.id.serviceList);
		this.serviceListView.setDivider(null);

		this.relationSpinner = (Spinner) this.findViewById(R.id.relation_txt);
		// 建立Adapter并且绑定数据源
		this.adapter = ArrayAdapter.createFromResource(this,
				R.array.order_relation, android.R.layout.simple_spinner_item);
		// 设置下拉列表的风格
		this.adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		this.relationSpinner.setAdapter(adapter);
		// Called last, so navigation_title exists before onCreate calls onRequestData.
		getTitleView();
	}

	/**
	 * Sets the height from a fixed share of the screen rather than measuring rows, so the list can
	 * sit fully expanded inside the page. Each row counts as 7.5% of the display height, and the
	 * running total is truncated at each step. For example, a 1281-pixel screen with 3 items gives
	 * 96, then 192, then 288, plus the divider height times (count - 1).
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		Display display = getWindowManager().getDefaultDisplay();
		// 获取屏幕高度
		int height = display.getHeight();

		// A list with no adapter keeps its current layout; the display is read before this check
		// but is not used.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// 每一项按屏幕高度的7.5%计算
			totalHeight = (int) (totalHeight + height * 0.075);
		}

		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 给高度赋值
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		// 重新为布局参数赋值
		listView.setLayoutParams(params);

	}

	/**
	 * Intent extras supply "doctorID" as a string, plus "doctorName" and "PhotoUrl". A missing or
	 * non-numeric id makes Integer.valueOf throw a NumberFormatException here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_doc_online_order);

		String doctorStr = this.getIntent().getStringExtra("doctorID");
		this.doctorname = this.getIntent().getStringExtra("doctorName");
		String photoUrl = this.getIntent().getStringExtra("PhotoUrl");
		this.doctorID = (int) (Integer.valueOf(doctorStr));
		this.getView();
		// An empty or missing photo address falls back to the bundled default picture instead of
		// going to the image loader.
		if (photoUrl != null && !"".equals(photoUrl)) {
			SimpleImageLoader.display(headImg, photoUrl);
		} else {
			headImg.setImageResource(R.drawable.jkzc_main_default_pic);
		}
		this.doctorName.setText(this.doctorname);

		// The detail request is sent only after the views are bound, because both its callbacks
		// update navigation_title, loadingv and serviceListView.
		this.onRequestData();
	}

	/**
	 * Kept as a field because the camera writes into it and onActivityResult reads it later, under
	 * request code 1.
	 */
	private File sdcardTempFile;
	/**
	 * Click handler taking the clicked View. Dialog item 1 starts the camera with request code 1,
	 * and item 0 starts a JPEG content picker with request code 0.
	 */
	public void getP(View v){
		final CharSequence[] items = {"相册", "拍照"};
		AlertDialog dlg = new AlertDialog.Builder(this)	
		.setTitle("选择图片")//设置主标题
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if(item==1){
					// The camera path needs mounted external storage, because the picture file is
					// created there.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {					
						//应用目录路径
						String path = Environment.getExternalStorageDirectory()+"/temple";						
						// mkdir creates only the last folder, under the external storage root.
						File destDir = new File(path);
						if (!destDir.exists()) {
							destDir.mkdir();
						}						
						// The name is built from the calling thread's CPU time in milliseconds.
						// Deleting and then creating the file leaves an empty file at that path
						// for the camera to fill.
						sdcardTempFile = new File(path,"tmp_pic_"+SystemClock.currentThreadTimeMillis()+".jpg");
						sdcardTempFile.delete();
						if (!sdcardTempFile.exists()) {
							try { 
								//创建文件
								sdcardTempFile.createNewFile();
							} catch (IOException e) {				
								e.printStackTrace();
								Toast.makeText(DocOnlineOrderActivity.this, "图片文件创建失败", Toast.LENGTH_LONG).show();
								// If the file cannot be created, the camera is not launched.
								return;
							}
						}
						//创建图片文件后
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera write the full image into sdcardTempFile,
						// so the request-1 branch reads the file rather than the result intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
						startActivityForResult(intent, 1);
					}else{
						Toast.makeText(DocOnlineOrderActivity.this, "", Toast.LENGTH_LONG).show();
					}
				}else{
					Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);  
					getImage.addCategory(Intent.CATEGORY_OPENABLE);  
					getImage.setType("image/jpeg");  
					startActivityForResult(getImage, 0);
				}
				
				
			}
		})
		.create();
		dlg.show();

	}
	/**
	 * Request 0 reads the picked content into memory and uploads the bytes. Request 1 uploads the
	 * camera file only when resultCode is RESULT_OK. Both uploads run on new threads, because they
	 * make blocking network calls.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = this.getContentResolver();
		Uri originalUri = null;
		// This branch does not check resultCode. A cancelled pick leaves data null, and the
		// exception that follows on originalUri is caught and printed below.
		if(requestCode ==0){
		try {  
			if (data != null) {          
				originalUri = data.getData();         
			}
			mContent = readStream(resolver.openInputStream(Uri.parse(originalUri  
					.toString())));  
			// Also decodes the bytes into myBitmap; getPicFromBytes returns null if they are not
			// an image.
			myBitmap = getPicFromBytes(mContent, null);  
			
			// Content with zero bytes is not uploaded.
			if(mContent.length !=0){
				new Thread() {
					public void run() {
						upload(mContent);
					}
				}.start();
			}
			} catch (Exception e) {  
				System.out.println(e.getMessage());  
			}
		} 
		else if(requestCode == 1 && resultCode == RESULT_OK){
			try {
	            super.onActivityResult(requestCode, resultCode, data);
	            // The camera may report success without the file existing; in that case only a
	            // toast is shown.
	            if (sdcardTempFile != null && sdcardTempFile.exists()) {
	            	new Thread() {
	            		public void run() {
	            			uploadFile(sdcardTempFile.getPath(),sdcardTempFile.getName());
	            		}
	            	}.start();
	                
	            } else {
	                Toast.makeText(this, "shibai", Toast.LENGTH_LONG).show();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
	}
	/**
	 * A field so the upload thread can read it; each gallery pick replaces it.
	 */
	private byte[] mContent;
	private Bitmap myBitmap;
	private Bitmap photo;
	/**
	 * Null bytes give null; null opts use the default decoding. BitmapFactory also returns null
	 * for data it cannot decode.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,  BitmapFactory.Options opts) {  
        if (bytes != null)  
            if (opts != null) {  
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts);  
            } else {  
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
            }  
        return null;  
    }  
	/**
	 * Copies the stream in 1 KB chunks until read returns -1, then closes both streams. Read
	 * errors propagate to the caller, and the input stream is left open in that case.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {  
        byte[] buffer = new byte[1024];  
        int len = -1;  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        while ((len = inStream.read(buffer)) != -1) {  
            outStream.write(buffer, 0, len);  
        }  
        byte[] data = outStream.toByteArray();  
        outStream.close();  
        inStream.close();  
        return data;  
  
    }  

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_doc_online_order, menu);
		return true;
	}

	@Override
	public void onTitleLeftButtonClick() {

	}

	/**
	 * Checks phone, name and illness text, then the price, in that order. The first failing check
	 * shows its own toast and stops. A service list whose ticked prices add up to 0 is treated
	 * like no selection.
	 */
	@Override
	public void OnTitleRightButtonClick() {
		if (this.phoneTxt.getText().toString() == null
				|| "".equals(this.phoneTxt.getText().toString())) {
			Toast.makeText(this.getApplicationContext(),
					R.string.error_doconline_edit_phone, Toast.LENGTH_SHORT)
					.show();
		} else if (this.nameTxt.getText().toString() == null
				|| "".equals(this.nameTxt.getText().toString())) {
			Toast.makeText(this.getApplicationContext(),
					R.string.error_doconline_edit_name, Toast.LENGTH_SHORT)
					.show();
		} else if (this.sickinfo.getText().toString() == null
				|| "".equals(this.sickinfo.getText().toString())) {
			Toast.makeText(this.getApplicationContext(),
					R.string.error_doconline_edit_sickinfo, Toast.LENGTH_SHORT)
					.show();
		} else if (this.servicePrice == 0) {
			Toast.makeText(this.getApplicationContext(),
					R.string.error_doconline_select_serviceItem,
					Toast.LENGTH_SHORT).show();
		} else {
			this.submitOrder();
		}
	}

	/**
	 * The loading view's reload button repeats the detail request after a failure.
	 */
	@Override
	public void onReload() {
		this.onRequestData();
	}

	private int doctorID;

	/**
	 * Shared by onCreate and onReload.
	 */
	private void onRequestData() {
		this.navigation_title.showProgress(true);
		getDocDetialInfo(this.doctorID);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the framework teardown and hands this activity to HCResourceMngr.
		HCResourceMngr.clearnResource(this);
	}

	/**
	 * The engine is created lazily and shared with submitOrder. The listener is set on every call
	 * so the replies come back to this activity, through OnGetDocDetialOK or OnGetDocDetialFalied.
	 */
	private void getDocDetialInfo(int FDoctorID) {
		if (this.remoteEngine == null) {
			this.remoteEngine = new DocOnlineRemoteEngine();
		}
		this.remoteEngine.listener = this;
		DocOnlineRequestDocDetialParam param = new DocOnlineRequestDocDetialParam();
		param.doctorID = FDoctorID;
		this.remoteEngine.getDocDetial(param);
	}

	/**
	 * Stores the request in the param field because OnSubmitOrderOK later reads PayMoney, HZName,
	 * Ask and UserTel back from it.
	 */
	private void submitOrder() {
		this.navigation_title.showProgress(true);
		this.loadingv.show();
		if (this.remoteEngine == null) {
			this.remoteEngine = new DocOnlineRemoteEngine();
		}
		this.remoteEngine.listener = this;
		param = new DocOnlineRequestSubmitOrderParam();
		param.doctorID = this.doctorID;
		// Sends user id 0 when no account is signed in.
		param.UserId = ValbeNoApplication.mAccountInfo == null ? 0 : ValbeNoApplication.mAccountInfo.mUserID;
		param.UserTel = String.valueOf(this.phoneTxt.getText());
		// Joins full service names in tick order, each followed by a comma; for example, ticking A
		// then B gives "A,B,".
		StringBuffer serviceItemstemp = new StringBuffer();
		for (int i = 0; i < selectedServiceItemData.size(); i++) {
			serviceItemstemp.append((String) selectedServiceItemData.get(i)
					.get("serviceItemName"));
			serviceItemstemp.append(",");
		}
		param.SerItems = serviceItemstemp.toString();
		// Two decimals from String.format in the default locale; for example, 45.5 becomes
		// "45.50".
		param.PayMoney = String.valueOf(String.format("%.2f", servicePrice));
		param.HZName = String.valueOf(this.nameTxt.getText());
		param.Ask = String.valueOf(this.sickinfo.getText());
		param.HZRelation = this.relationSpinner.getSelectedItem().toString();
		// Without an uploaded picture, BLImgUrl keeps whatever value the new param starts with.
		if (picURL != null)
			param.BLImgUrl = this.picURL;
		this.remoteEngine.submitOrder(param);
	}
	@Override
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result) {

	}

	@Override
	public void OnGetTopDocListFalied(DocOnlineError error) {

	}

	/**
	 * Each reply builds a new adapter over a new serviceItemData. The height is fixed only after
	 * setAdapter, because setListViewHeightBasedOnChildren reads the adapter's count.
	 */
	@Override
	public void OnGetDocDetialOK(DocOnlineResponseDocDetialResult result) {
		this.navigation_title.showProgress(false);
		this.loadingv.hide();
		this.serviceItemList = result.docDetial.serviceItemList;
		this.serviceItemData = getServiceItemData(this.serviceItemList);
		ServiceListAdapter serviceItemAdapter = new ServiceListAdapter(
				this.serviceItemData, this.getApplicationContext());
		this.serviceListView.setAdapter(serviceItemAdapter);
		this.setListViewHeightBasedOnChildren(this.serviceListView);
	}

	/**
	 * Shows the loading view with its network message, whose reload button leads to onReload.
	 */
	@Override
	public void OnGetDocDetialFalied(DocOnlineError error) {
		this.navigation_title.showProgress(false);
		this.loadingv.show();
		this.loadingv.showNetworkInfo();
	}

	/**
	 * Copies each item's name, id and price into a map under fixed keys. The price stays the
	 * server's string; the checkbox listener parses it with Double.valueOf.
	 */
	private List<Map<String, Object>> getServiceItemData(
			List<DoctorServiceItem> serviceItemList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < serviceItemList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			String serviceItemName = serviceItemList.get(i).SerItemName;
			int serviceItemID = serviceItemList.get(i).ItemID;
			String serviceItemPrice = serviceItemList.get(i).Cost;

			map.put("serviceItemName", serviceItemName);
			map.put("serviceItemID", serviceItemID);
			map.put("serviceItemPrice", serviceItemPrice);
			list.add(map);
		}

		return list;
	}

	/**
	 * Caches a row's checkbox and price view; it is stored as the row view's tag so recycled rows
	 * skip findViewById.
	 */
	public final class ServiceHolder {
		public CheckBox checkBox;
		public TextView price;
		public List<DoctorServiceItem> serviceList = null;
	}

	/**
	 * Reads rows from the activity's serviceItemData field, so getCount and getItem always reflect
	 * that field's current list.
	 */
	public class ServiceListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ServiceListAdapter(List<Map<String, Object>> obj, Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return serviceItemData.size();
		}

		@Override
		public Object getItem(int position) {
			return serviceItemData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared across getView calls; each call fills it in or reloads it from the row's tag
		 * before using it.
		 */
		private ServiceHolder serviceholder;

		@Override
		public View getView(int serviceItemPosition, View serviceItemView,
				ViewGroup parent) {
			if (serviceItemView == null) {
				serviceholder = new ServiceHolder();
				serviceItemView = this.mInflater.inflate(
						R.layout.service_item, null);
				serviceholder.checkBox = (CheckBox) serviceItemView
						.findViewById(R.id.service_name);
				serviceholder.price = (TextView) serviceItemView
						.findViewById(R.id.service_price);
				serviceItemView.setTag(serviceholder);

			} else {
				serviceholder = (ServiceHolder) serviceItemView.getTag();
			}
			// The label keeps only the text before the first space; for example, "Video consult"
			// shows as "Video". SerItems still sends the full name.
			String serviceItemName = ((String) serviceItemData.get(
					serviceItemPosition).get("serviceItemName"))
					.split(" ")[0];
			serviceholder.checkBox.setText(serviceItemName);
			serviceholder.checkBox.setOnClickListener(cl_listener);
			// The row's map becomes the checkbox tag, so the shared listener knows which service
			// was clicked.
			serviceholder.checkBox.setTag(serviceItemData
					.get(serviceItemPosition));
			serviceholder.price.setText(((String) serviceItemData.get(
					serviceItemPosition).get("serviceItemPrice")));
			return serviceItemView;
		}

		/**
		 * One listener for all rows. It runs after the checkbox has toggled, so isChecked gives
		 * the new state. For example, ticking prices "20" and "35.5" gives 55.5, and unticking the
		 * first leaves 35.5. A price that is not numeric throws a NumberFormatException here.
		 */
		View.OnClickListener cl_listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				@SuppressWarnings("unchecked")
				Map<String, Object> cbtag = (Map<String, Object>) cb.getTag();

				if (cb.isChecked()) {
					servicePrice = servicePrice
							+ (Double.valueOf((String) cbtag
									.get("serviceItemPrice")));

					selectedServiceItemData.add(cbtag);

				} else {
					servicePrice = servicePrice
							- (Double.valueOf((String) cbtag
									.get("serviceItemPrice")));
					// Removal goes by map equality, so it takes out the first selected map with
					// the same name, id and price.
					selectedServiceItemData.remove(cbtag);
				}
			}

		};

	}
	/** The upload's answer, the picture's address or nothing, taken on the main thread. */
	private void showUploadAnswer(final String result) {
		// Called from the upload threads. Posting to the UI thread keeps the toast and the picURL
		// write on the main thread. A duration of 0 is Toast.LENGTH_SHORT.
		runOnUiThread(new Runnable() {
			public void run() {
				// Any non-empty response body counts as success and is stored as picURL exactly as
				// received.
				if(result !=null && !"".equals(result)){
					picURL = result;
					Toast.makeText(DocOnlineOrderActivity.this, R.string.doc_online_order_upload_sick_pic_OK, 0).show();
				}else{
					picURL = null;
					Toast.makeText(DocOnlineOrderActivity.this, R.string.doc_online_order_upload_sick_pic_fail, 0).show();
				}
			}
		});
	}
	/**
	 * Runs on a background thread. The POST body is the file's bytes as they are, and the file
	 * name and module tag go in request headers. It returns true only after an HTTP 200 reply has
	 * been read; other statuses, a null path and IOExceptions give false.
	 */
	public boolean uploadFile(String filepath,String fileName) {  
        try {  
            String boundary = "*****";  
            URL url = new URL("http://files.clinic-host.example/FileUpload.ashx");  
            HttpURLConnection conn = (HttpURLConnection) url  
                    .openConnection();  
            conn.setDoInput(true);  
            conn.setDoOutput(true);  
            conn.setUseCaches(false);  
             
            conn.setRequestMethod("POST");  
            conn.setRequestProperty("Charset", "UTF-8");  
            conn.setRequestProperty("Connection", "Keep-Alive");  
            conn.setRequestProperty("Content-Type","image/png;"+ "boundary="+ boundary);  
            conn.setRequestProperty("ModuleType", "BL");
            conn.setRequestProperty("FileName", fileName);
            if (filepath != null) {  
                DataOutputStream   ds = new DataOutputStream(conn.getOutputStream());
                InputStream is = new FileInputStream(filepath);
                byte[] bytes = new byte[1024];    
                int len = 0;
                while((len=is.read(bytes))!=-1)  
                {  
                    //将内容使用字节数组写入到OutputStream对象中  
                    ds.write(bytes,0,len);  
                }
                //关闭InputStream对象  
                is.close();  
                //刷新  
                ds.flush();  
                Message message = Message.obtain();
                message.what = 1111;
                message.arg1 = len;
                // getResponseCode sends the request and blocks until the server replies.
                if(conn.getResponseCode() ==200){
					//传回图片编号
					InputStream Resinput = conn.getInputStream();
					int ss;
					StringBuffer sb1 = new StringBuffer();
					// Reads the body one byte at a time and turns each byte into one char.
					while ((ss=Resinput.read())!=-1 ) {
						sb1.append((char)ss);
					}
					showUploadAnswer(sb1.toString());
					return true;
                }
            }  
              
              
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return false;  

    }  
	
	/**
	 * Same request as uploadFile, but it sends the in-memory bytes from a gallery pick and adds no
	 * FileName header. The picture address reaches the screen only through showUploadAnswer.
	 */
	public boolean upload( byte[] fileByte){
        
		try {  
            String boundary = "*****";  
            URL url = new URL("http://files.clinic-host.example/FileUpload.ashx");  
            HttpURLConnection conn = (HttpURLConnection) url  
                    .openConnection();  
            conn.setDoInput(true);  
            conn.setDoOutput(true);  
            conn.setUseCaches(false);   
            conn.setRequestMethod("POST");  
            conn.setRequestProperty("Charset", "UTF-8");  
            conn.setRequestProperty("Connection", "Keep-Alive");  
            conn.setRequestProperty("ModuleType", "BL");
            conn.setRequestProperty("Content-Type",  
                        "image/png;"+ "boundary="+ boundary);  
            DataOutputStream   ds = new DataOutputStream(conn.getOutputStream()); 
            ds.write(fileByte, 0, fileByte.length);
            ds.flush();
            Message message = Message.obtain();
            message.what = 1111;
            message.arg1 = fileByte.length;
            // A status other than 200 skips showUploadAnswer, so neither toast appears and picURL
            // stays as it was.
            if(conn.getResponseCode() ==200){
			 	//传回图片编号
			 	InputStream Resinput = conn.getInputStream();
			 	int ss;
			 	StringBuffer sb1 = new StringBuffer();
			 	while ((ss=Resinput.read())!=-1 ) {
			 		sb1.append((char)ss);
			 		
				}
				showUploadAnswer(sb1.toString());
				return false;
			}
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return false; 
		
	}

	/**
	 * Builds the payment screen's extras from the server's order id and from the param that was
	 * just submitted, with a fixed status text. It also passes the doctor name taken from the
	 * launching intent.
	 */
	@Override
	public void OnSubmitOrderOK(DocOnlineResponseSubmitOrderResult result) {
		this.navigation_title.showProgress(false);
		this.loadingv.hide();
		Intent intent = new Intent(getApplicationContext(),DocOnlineOrderPayActivity.class);
		intent.putExtra("orderID", result.orderID);
		intent.putExtra("orderCount",param.PayMoney);
		intent.putExtra("orderStatus", "待支付");
		intent.putExtra("userName", param.HZName);
		intent.putExtra("illinfo", param.Ask);
		intent.putExtra("telphone", param.UserTel);
		intent.putExtra("doctorname", doctorname);
		startActivity(intent);
	}

	/**
	 * The form keeps its contents, so the user can correct them and submit again.
	 */
	@Override
	public void OnSubmitOrderFalied(DocOnlineError error) {
		this.navigation_title.showProgress(false);
		this.loadingv.hide();
		Toast.makeText(this, "订单提交失败", 0).show();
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

	/**
	 * Result path for uploads reported through the engine listener; it sets picURL the same way
	 * showUploadAnswer does.
	 */
	@Override
	public void UploadpicOK(String url1) {
		picURL = url1;
		Toast.makeText(this, "上传病历成功", 0).show();
	}

	@Override
	public void UploadpicFalied(String error) {
		picURL = null;
		Toast.makeText(this, "上传病历失败", 0).show();
	}
}
