/*
 * Lists the self-test categories and opens the chosen one. onCreate queues GET_DATA_LIST. A worker
 * thread then fills m_orgin_SelfTest_list through the remote engine and posts success or failure
 * back to the handler. On success, initData turns the beans into maps in mData, and a new
 * TestListAdapter renders them. Tapping a row sends TO_TEST_DETIAL with the row view; the handler
 * reads the row's ViewHolder tag and starts QwzcMainActivity with its typeID and title.
 */
package com.valbeno.mobile.jkzc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.mobile.HCLoadingView;
import com.valbeno.mobile.HCNavigationTitleView;
import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.imagecache.SimpleImageLoader;
import com.valbeno.mobile.jkzc.bean.SelfTestBean;
import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JkzcMainActivity extends Activity  implements HCLoadingView.HCLoadingViewListener,HCNavigationTitleView.HCNavigationTitleViewListener
{
	private HCLoadingView loading_v = null;
	private TestListAdapter listAdapter = null;
	/**
	 * Read by the adapter through this field, so it must be assigned before an adapter is
	 * attached; getCount fails while it is null.
	 */
	private List<Map<String, Object>> mData = null;
	private ListView listView;
	/**
	 * Shared scratch reference that getView overwrites on every call; the state for each row lives
	 * in that row view's tag.
	 */
	private ViewHolder holder = null;
	/**
	 * Filled by the worker thread and read by initData on the main thread only after the success
	 * message.
	 */
	public List<SelfTestBean> m_orgin_SelfTest_list = new ArrayList<SelfTestBean>();
	private FrameLayout background;

	private DataGetEventHandler m_handler = new DataGetEventHandler();

	private ProgressDialog m_dialog = null;
	private GetTestListThread getTestListThread = null;
	private HCNavigationTitleView navigation_title = null;
	
	private static final int GET_DATA_LIST = 1;
	private static final int GET_DATA_LIST_SUCCESS = 2;
	private static final int GET_DATA_LIST_FAIL = 3;
	
	private static final int TO_TEST_DETIAL = 4;
	
	private class DataGetEventHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			HandleDataEvent(msg);
		}
	}

	private void getTitleView()
	{ 
		navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getString(R.string.jkzc_top_title));
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_title.setRightButtonParams(null, R.drawable.hl_icon_to_video_bg, 57);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(true);
	}
	
	private class GetTestListThread extends Thread
	{
		public void run()
		{
			int ret = ValbeNoRemoteEngine.jkzc.getMainTestList(
					m_orgin_SelfTest_list);
			
			Message msg = m_handler.obtainMessage();
			if (ret == 0)
			{	
				msg.what = GET_DATA_LIST_SUCCESS;
			}
			else
			{
				msg.what = GET_DATA_LIST_FAIL;
			}
			m_handler.sendMessage(msg);
		}
	}
	
	
	private void HandleDataEvent(Message in_msg)
	{
		switch(in_msg.what)
		{
		case GET_DATA_LIST:
			navigation_title.showProgress(true);	
			loading_v.show();
			loading_v.showLoadingStatus();
			m_orgin_SelfTest_list.size();
			getTestListThread = new GetTestListThread();
			getTestListThread.start();		
			break;
			
		case GET_DATA_LIST_SUCCESS:
			loading_v.hide();
            // Order matters: mData has to exist before the adapter is created and set, because the
            // adapter reads it as soon as the list asks for rows.
            mData = initData();
			listAdapter = new TestListAdapter(getApplicationContext());
			listView.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			navigation_title.showProgress(false);
			break;
		case GET_DATA_LIST_FAIL:
			loading_v.showNetworkInfo();
			navigation_title.showProgress(false);
			break;
		// msg.obj is the tapped row view, and its tag is the ViewHolder bound in getView. That
		// holder carries the typeID of the row currently shown in that view.
		case TO_TEST_DETIAL:
			Intent intent= new Intent(getApplicationContext(), QwzcMainActivity.class);
			View v = (View)in_msg.obj;
			ViewHolder h= (ViewHolder)v.getTag();
			intent.putExtra("typeID", h.typeID);
			intent.putExtra("title", h.title.getText());
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) 
	{
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jkzc_main);
		// Builds the background, loading view and list before the title bar; all of these exist
		// before the queued GET_DATA_LIST is handled after onCreate returns.
		getView();
		getTitleView();
		Message msg = m_handler.obtainMessage();
		msg.what = GET_DATA_LIST;
		m_handler.sendMessage(msg);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
	}
	
	public void getView() 
	{
		//设置背景图片
		BitmapDrawable bd = new BitmapDrawable(SQAObject.readBitMap(getApplicationContext(),R.drawable.jkzc_main_bg));
		background = (FrameLayout) findViewById(R.id.list_background_img);
		background.setBackgroundDrawable(bd);
		
		loading_v = (HCLoadingView) findViewById(R.id.sqa_loading_status);
        loading_v.registerReloadListener(this);
        
		listView = (ListView) findViewById(R.id.test_list_view);
		//设置背景图片
		BitmapDrawable listBg = new BitmapDrawable(SQAObject.readBitMap(getApplicationContext(),R.drawable.weather_lv_bg));
		listView.setBackgroundDrawable(listBg);
	}

	/**
	 * Copies each bean's type name, photo URL, description and type ID into a map under fixed keys
	 * that getView reads back. An empty source list gives an empty result, and the list then shows
	 * no rows.
	 */
	public List<Map<String, Object>> initData() 
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		String title = null;
		String photoUrl = null;
		String desc = null;
		String typeID = null;
		for (int i = 0; i < m_orgin_SelfTest_list.size(); i++) 
		{
			map = new HashMap<String, Object>();
			title = m_orgin_SelfTest_list.get(i).getTypeName();
			map.put("title", title);

			photoUrl = m_orgin_SelfTest_list.get(i).getPhotoUrl();
			map.put("photoUrl", photoUrl);

			desc = m_orgin_SelfTest_list.get(i).getTypeDesc();
			map.put("desc",desc );

			typeID = m_orgin_SelfTest_list.get(i).getTypeID();
			map.put("typeID", typeID);
			
			list.add(map);
		}
		return list;
	}


	public class TestListAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private View itemView = null;

		public TestListAdapter(Context context) 
		{
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) 
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows reuse the ViewHolder stored as their tag, so findViewById runs only
			// when a row view is first inflated.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.jkzc_main_list_item,
						null);

				holder.title = (TextView) convertView
						.findViewById(R.id.test_title_txt);
				holder.photoImg = (ImageView) convertView
						.findViewById(R.id.photo_img);
				holder.desc = (TextView) convertView
						.findViewById(R.id.test_desc_txt);
				holder.detialBtn = (Button) convertView
						.findViewById(R.id.jkzc_detial_btn);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText((String) mData.get(position).get("title"));
			holder.desc.setText((String) mData.get(position).get("desc"));
			// The typeID is rewritten on every bind, so a recycled row always reports the item it
			// currently shows when tapped.
			holder.typeID= (String) mData.get(position).get("typeID");
			String pUrl =(String) mData.get(position).get("photoUrl");
			// A null or empty URL falls back to the bundled default picture; otherwise
			// SimpleImageLoader fetches the image into the row.
			if(pUrl!=null && !"".equals(pUrl))
			{
				SimpleImageLoader.display(holder.photoImg,pUrl);
			}
			else
			{
				holder.photoImg.setImageResource(R.drawable.jkzc_main_default_pic);
			}
			
			// The click is routed through the handler rather than acted on here, so navigation
			// happens in the TO_TEST_DETIAL case.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{    
					Message msg = m_handler.obtainMessage();
					msg.what = TO_TEST_DETIAL;
					msg.obj = v;
				    m_handler.sendMessage(msg);
				}
			});
			return convertView;
		}
	
	}

	public final class ViewHolder 
	{
		public TextView title;
		public TextView desc;
		public ImageView photoImg;
		public Button detialBtn;
		public String typeID;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}


	@Override
	public void onReload()
	{
		Message msg = m_handler.obtainMessage();
		msg.what = GET_DATA_LIST;
		m_handler.sendMessage(msg);
	}

	@Override
	public void onTitleLeftButtonClick() 
	{
		// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
		// above it, including this one, are finished.
		startActivity(new Intent(this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Override
	public void OnTitleRightButtonClick() 
	{
		
	}

}
