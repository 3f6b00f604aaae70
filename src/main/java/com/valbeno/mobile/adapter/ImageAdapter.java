/*
 * Supplies one image page per recommended topic to a ViewFlow pager. getCount returns the topic
 * list size. getView reuses or inflates the item layout and loads that topic's image URL through
 * SimpleImageLoader. A tap on the image is forwarded to the hosting HLMainActivity. The
 * constructor also copies each topic's fields into parallel arrays indexed like the list.
 */
package com.valbeno.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.healthlisten.HLMainActivity;
import com.valbeno.mobile.healthlisten.HLRecommend;
import com.valbeno.mobile.imagecache.SimpleImageLoader;

import java.util.List;

import org.taptwo.android.widget.ViewFlow;

public class ImageAdapter extends BaseAdapter {
	private String TAG = "ImageAdapter";
	/**
	 * Overwritten with the position of the most recent getView call.
	 */
	private int mCurrentScreenIndex;	
	Context mContext;
	private ViewFlow mViewFlow;
	private LayoutInflater mInflater;
	List<HLRecommend> mToppicList;
	
	/**
	 * Parallel arrays filled in the constructor: index i of each holds the matching field of the
	 * i-th topic, so array_recommend_title[2] is the third topic's title.
	 */
	private String[] array_recommend_id;
	private String[] array_recommend_title;
	private String[] array_recommend_info;
	private String[] array_recommend_imgurl;
	private String[] array_recommend_fileurl;
	private String[] array_recommend_pcount;
	private String[] array_recommend_ucomment;
	private String[] array_recommend_time;
	
	public ImageAdapter(Context context, ViewFlow viewFlow, List<HLRecommend> topicList) {
		mContext = context;		
		mViewFlow = viewFlow;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mToppicList = topicList;
		
		// The arrays are sized from the list at construction time and reflect the topics as they
		// were then.
		int count = mToppicList.size();		
		array_recommend_id = new String[count];
		array_recommend_title = new String[count];
		array_recommend_info = new String[count];
		array_recommend_imgurl = new String[count];
		array_recommend_fileurl = new String[count];
		array_recommend_pcount = new String[count];
		array_recommend_ucomment = new String[count];
		array_recommend_time = new String[count];
		
		for(int i = 0; i < mToppicList.size(); i++)
		{
			array_recommend_id[i] = mToppicList.get(i).id;
			array_recommend_title[i] = mToppicList.get(i).title;
			array_recommend_info[i] = mToppicList.get(i).info;
			array_recommend_imgurl[i] = mToppicList.get(i).imgUrl;
			array_recommend_fileurl[i] = mToppicList.get(i).fileUrl;
			array_recommend_pcount[i] = mToppicList.get(i).pCount;
			array_recommend_ucomment[i] = mToppicList.get(i).uComment;
			array_recommend_time[i] = mToppicList.get(i).time;
		}
	}

	public int getCount() {
		int count = mToppicList.size();		
		return count;
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the HLRecommend, so callers must index mToppicList
		// themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {		
		View view = null;		
		mCurrentScreenIndex = position;
		// A recycled page is reused as is; inflation happens only when the pager passes no view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hl_recommend_image_item, null);
		}
		view = convertView;

		ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
		// A fresh listener is attached on every call, replacing the one left on a recycled view.
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// This cast needs the adapter's Context to be an HLMainActivity; any other Context
				// throws ClassCastException on tap.
				HLMainActivity hlMainActivity = (HLMainActivity)mContext;
				hlMainActivity.onImageClicked();	
			}			
		});
		
		// The URL is read from the list by position, so position must be below getCount().
		String imageUrl = mToppicList.get(position).imgUrl;		
		SimpleImageLoader.display(imgView, imageUrl);		
		return view;
	}
}
