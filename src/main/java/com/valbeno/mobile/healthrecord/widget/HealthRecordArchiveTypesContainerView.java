/*
 * Shows a list of archive types under a button bar that folds open and shut. The left button flips
 * an expanded flag and asks for a new layout. onMeasure then reports either the bar height alone
 * or the bar plus one fixed-height row per item, and onLayout places the bar and the list from the
 * item count. Clicks on the plus button and on list rows are passed to a listener held through a
 * weak reference. setItems must be called before any rows appear.
 */
package com.valbeno.mobile.healthrecord.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.healthrecord.HealthRecordArchiveType;
import com.valbeno.mobile.smartqa.SQAObject;

import java.lang.ref.WeakReference;
import java.util.List;

public class HealthRecordArchiveTypesContainerView extends ViewGroup {

	
	public interface HealthRecordArchiveTypesContainerViewListener
	{
		/**
		 * in_index is the position of the clicked row in the list given to setItems.
		 */
		public void OnSubItemClick(HealthRecordArchiveTypesContainerView container, int in_index);
		public void onAddButtonClick(HealthRecordArchiveTypesContainerView container);
	}
	
	/**
	 * Both heights are unit values passed through SQAObject.convertDipOrPx each time before they
	 * are used as pixel sizes.
	 */
	private final int BUTTON_CONTAINER_HEIGHT = 40;
	private final int CELL_HEIGHT = 40;
	
	private List<HealthRecordArchiveType> itemList = null;
	private RelativeLayout  root_layout = null;
	private RelativeLayout  button_container= null;
	private Button         leftContainerButton= null;
	private ImageButton    rightButton= null;
	private ListView       listView= null;
	private ItemsAdapter   currAdapter= null;
	private LayoutInflater inflater= null;
	/**
	 * When true, the list rows count toward the measured height. The view starts folded.
	 */
	private Boolean        m_expending= false;
	/**
	 * A weak reference does not keep the listener alive, so every callback first checks get() for
	 * null and drops the click if the listener is gone.
	 */
	private WeakReference<HealthRecordArchiveTypesContainerViewListener> listener = null;
	
	/**
	 * Holds the same list object as itemList, so row text comes from whatever that list holds when
	 * getView runs.
	 */
	private class ItemsAdapter extends BaseAdapter
	{
		private List<HealthRecordArchiveType> inner_list = null;
		private LayoutInflater layout_inflater = null;
		private BitmapDrawable bm_01 = null;
		public ItemsAdapter(Context in_context,
				List<HealthRecordArchiveType> in_list){
			super();
			inner_list = in_list;
			layout_inflater = (LayoutInflater) in_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		@Override
		public int getCount() {
			// A null list gives zero rows instead of failing.
			return inner_list == null ? 0 : inner_list.size();
		}

		@Override
		public Object getItem(int position) {
			return inner_list == null ? null : inner_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A reused row view keeps its background, and only its text is set again below.
			if(convertView == null)
			{
				convertView = layout_inflater.inflate(R.layout.hr_general_item_layout, null);
				if(bm_01 != null)
				{
					convertView.setBackgroundDrawable(bm_01);
				}
			}
			
			TextView tv = (TextView) convertView.findViewById(R.id.text1);
			tv.setText(inner_list.get(position).archiveTypeName);
			
			return convertView;
		}
	}
	
	
	public HealthRecordArchiveTypesContainerView(Context context) {
		super(context);
		init();
	}
	public HealthRecordArchiveTypesContainerView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Only one listener is kept. clear() drops the old weak reference and does not touch the old
	 * listener object.
	 */
	public void registerListener(HealthRecordArchiveTypesContainerViewListener in_listener)
	{
		if(listener != null)
		{
			listener.clear();
			listener = null;
		}
		listener = new WeakReference<HealthRecordArchiveTypesContainerViewListener>(in_listener);
	}
	
	
	public List<HealthRecordArchiveType>  getItems()
	{
		return itemList;
	}
	
	/**
	 * The given list is kept by reference, a new adapter is built on it, and the list view is set
	 * to use that adapter.
	 */
	public void setItems(List<HealthRecordArchiveType> in_list)
	{
		 
		itemList = in_list;
		if(currAdapter != null)
		{
			currAdapter = null;
		}
		currAdapter =  new ItemsAdapter(this.getContext(), itemList);
		listView.setAdapter(currAdapter);
		currAdapter.notifyDataSetChanged();
		
	}
	
	public void setLeftButtonTitle(String in_str)
	{
		leftContainerButton.setText(in_str);
	}
	
	private   void init()
	{
		inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root_layout = (RelativeLayout) inflater.inflate(R.layout.hr_main_archiveclass_view_layout, null);
		inflater = null;
		
		button_container = (RelativeLayout) root_layout.findViewById(R.id.hr_button_container);
		leftContainerButton  = (Button) root_layout.findViewById(R.id.hr_class_button);
		listView = (ListView) root_layout.findViewById(R.id.hr_main_archive_class_list);
		
		// toggles between showing only the button bar and the full list
		leftContainerButton.setOnClickListener(new  View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The flag alone changes nothing on screen. requestLayout makes onMeasure run
				// again with the new height.
				m_expending = !m_expending;
				HealthRecordArchiveTypesContainerView.this.requestLayout();
			}
		});
		
		rightButton = (ImageButton) root_layout.findViewById(R.id.hr_plus_button);
		rightButton.setOnClickListener(new  View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if(listener != null && listener.get()!= null){
					listener.get().onAddButtonClick(HealthRecordArchiveTypesContainerView.this);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(listener != null && listener.get()!= null){
					listener.get().OnSubItemClick(HealthRecordArchiveTypesContainerView.this, position);
				}
			}
		});
		 
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(root_layout, param);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The list height counts every item whether the view is folded or not. For example, if a
		// cell converts to 80 px with a 2 px divider, 3 items give (80+2)*3 = 246 px below the
		// bar.
		int div_height = listView.getDividerHeight();
		int cell_height = SQAObject.convertDipOrPx(this.getContext(), CELL_HEIGHT);
		int button_height = SQAObject.convertDipOrPx(this.getContext(), BUTTON_CONTAINER_HEIGHT);
		 
		int list_height = (cell_height + div_height)*(itemList == null ? 0 : itemList.size()); 
		
		// Only onMeasure reads m_expending. The child positions here are the same in both states.
		root_layout.layout(0, 0, (r-l), button_height+list_height);
		button_container.layout(0, 0, (r-l), button_height);
		listView.layout(0, button_height, (r-l), button_height+list_height);
		
	}
	
	/**
	 * AT_MOST and EXACTLY both use the size the parent offers, and UNSPECIFIED falls back to 300
	 * px.
	 */
	private int measureWidth(int measureSpec) {
        int preferred = 300;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = preferred;
        }
        return result;
    }
	private int measureHeight(int measureSpec) {
        int preferred = 300;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = preferred;
        }
        return result;
    }
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size that super sets here is overwritten by setMeasuredDimension below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		measureHeight(heightMeasureSpec);
		int measuredWidth = 0;
		int measuredHeight = 0;
		
		// expanded: button bar plus all list rows; collapsed: button bar only
		if(m_expending && itemList != null && itemList.size() > 0){
			int div_height = listView.getDividerHeight();
			int cell_height = SQAObject.convertDipOrPx(this.getContext(), CELL_HEIGHT);
			int button_height = SQAObject.convertDipOrPx(this.getContext(), BUTTON_CONTAINER_HEIGHT);
			measuredHeight =  button_height+(cell_height + div_height)*itemList.size();
		}else{
			// This branch is also taken when the view is expanded but the list is null or empty,
			// so only the bar height is reported.
			measuredHeight = SQAObject.convertDipOrPx(this.getContext(), BUTTON_CONTAINER_HEIGHT);
		}
		measuredWidth = measureWidth(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
		// The children are measured to exactly this view's size, so the inflated root matches what
		// this view reports.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		measureChildren(childWidthSpec, childHeightSpec);
	}
	

}
