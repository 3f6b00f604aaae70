/*
 * One editable row for a HealthRecordItemIndex of text, number or unknown type. The inflated
 * layout holds two stacked variants, with and without a unit; their names, texts, hints and tail
 * arrows are updated together. setArchiveItem shows one variant and fills both from the item's
 * indexValue. When either edit field loses focus, onFocusChange writes the trimmed input back into
 * indexValue as a String or a Float. For numbers it shows a down or up arrow when the value lies
 * below min_value or above max_value. setArchiveItem must run before any focus change, because
 * onFocusChange reads m_archive_item.
 */
package com.valbeno.mobile.healthrecord.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.healthrecord.HealthRecordItemIndex;

public class HealthRecordArchiveItemNormalView extends RelativeLayout 
	implements ViewTreeObserver.OnGlobalLayoutListener,View.OnFocusChangeListener{
	private RelativeLayout root_view = null;
	private TextView itemNameView = null;
	private EditText editText = null;
	private ImageView tailImgV = null;
	
	private TextView itemNameView_unit = null;
	private EditText editText_unit = null;
	private ImageView tailImgV_unit = null;
	
	private LayoutInflater layoutInflater = null;
	
	private FrameLayout frame_container = null;
	private RelativeLayout without_unit_contaienr = null;
	private RelativeLayout with_unit_container = null;
	
	private HealthRecordItemIndex m_archive_item = null;
	public HealthRecordArchiveItemNormalView(Context context) {
		super(context);
		init();
	}
	public void setArchiveItem(HealthRecordItemIndex in_item)
	{
		m_archive_item = in_item;
		itemNameView.setText(m_archive_item.itemName);
		itemNameView_unit.setText(m_archive_item.itemName);
		
		// Both arrows are reset on each bind so a reused view does not keep one from a previous
		// item. Only an out-of-range number shows them again.
		tailImgV.setVisibility(View.INVISIBLE);
		tailImgV_unit.setVisibility(View.INVISIBLE);
		// Only these three types are handled. Any other itemType leaves the containers and texts
		// as they were, with just the arrows hidden.
		switch(in_item.itemType)
		{
		case ITEM_TYPE_UNKNOW:
			without_unit_contaienr.setVisibility(View.VISIBLE);
			with_unit_container.setVisibility(View.INVISIBLE);
			editText.setHint("");
			editText_unit.setHint("");
			if(m_archive_item.indexValue != null)
			{
				String str_val = (String) m_archive_item.indexValue.getValue();
				editText.setText(str_val);
				editText_unit.setText(str_val);
			}else
			{
				editText.setText("");
				editText_unit.setText("");
			}
			break;
		case ITEM_TYPE_NUMBER:
			// The unit variant is used only when the item has a non-empty unit; an empty unit
			// string falls back to the plain variant.
			if(m_archive_item.unit != null && m_archive_item.unit.length() > 0)
			{
				without_unit_contaienr.setVisibility(View.INVISIBLE);
				with_unit_container.setVisibility(View.VISIBLE);
			}else
			{
				without_unit_contaienr.setVisibility(View.VISIBLE);
				with_unit_container.setVisibility(View.INVISIBLE);
			}
			editText.setHint("请输入数字");
			editText_unit.setHint("请输入数字");
			if(m_archive_item.indexValue != null)
			{
				Number str_number = (Number) m_archive_item.indexValue.getValue();
				// The number is shown as float text; a stored 5 appears as "5.0".
				editText.setText(String.valueOf(str_number.floatValue()));
				editText_unit.setText(String.valueOf(str_number.floatValue()));
				// Strict comparisons, so a value equal to a bound shows no arrow. With min_value
				// 3.5, the value 3.5 shows nothing and 3.4 shows the down arrow.
				if(str_number.floatValue() < m_archive_item.min_value)
				{
					tailImgV.setVisibility(View.VISIBLE);
					tailImgV.setImageResource(R.drawable.hr_down_arrow);
					
					tailImgV_unit.setVisibility(View.VISIBLE);
					tailImgV_unit.setImageResource(R.drawable.hr_down_arrow);
				}else if(str_number.floatValue() > m_archive_item.max_value)
				{
					tailImgV.setVisibility(View.VISIBLE);
					tailImgV.setImageResource(R.drawable.hr_up_arrow);
					
					tailImgV_unit.setVisibility(View.VISIBLE);
					tailImgV_unit.setImageResource(R.drawable.hr_up_arrow);
				}
			}else{
				editText.setText("");
				editText_unit.setText("");
			}
			break;
		case ITEM_TYPE_TEXT:
			without_unit_contaienr.setVisibility(View.VISIBLE);
			with_unit_container.setVisibility(View.INVISIBLE);
			editText.setHint("请输入文本");
			editText_unit.setHint("请输入文本");
			if(m_archive_item.indexValue != null)
			{
				String str_val = (String) m_archive_item.indexValue.getValue();
				editText.setText(str_val);
				editText_unit.setText(str_val);
			}else
			{
				editText.setText("");
				editText_unit.setText("");
			}
			break;
		}
	}
	private void init()
	{
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root_view = (RelativeLayout) layoutInflater.inflate(R.layout.hr_archive_normal_item_layout, null);
		itemNameView = (TextView) root_view.findViewById(R.id.hr_item_name);
		editText = (EditText) root_view.findViewById(R.id.hr_edit_txt);
		tailImgV = (ImageView) root_view.findViewById(R.id.hr_tail_img_v);
		
		itemNameView_unit = (TextView) root_view.findViewById(R.id.hr_item_name_unit);
		editText_unit = (EditText) root_view.findViewById(R.id.hr_edit_txt_unit);
		tailImgV_unit = (ImageView) root_view.findViewById(R.id.hr_tail_img_v_unit);
		
		editText.setOnFocusChangeListener(this);
		editText_unit.setOnFocusChangeListener(this);
		
		frame_container = (FrameLayout)root_view.findViewById(R.id.hr_frame_container);
		without_unit_contaienr = (RelativeLayout)root_view.findViewById(R.id.hr_archive_without_unit_container);
		with_unit_container = (RelativeLayout)root_view.findViewById(R.id.hr_archive_with_unit_container);
		// The plain variant stays visible until setArchiveItem chooses.
		with_unit_container.setVisibility(View.INVISIBLE);
		
		without_unit_contaienr.setVisibility(View.VISIBLE);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addView(root_view,param);
	}
	
	@Override
	public void onGlobalLayout() {
		// Runs once, because the listener removes itself before measuring. It centres the plain
		// variant vertically with offset = (frame height − container height) / 2; heights of 120
		// and 80 give a top margin of 20.
		ViewTreeObserver vb = frame_container.getViewTreeObserver();
		vb.removeGlobalOnLayoutListener(this);
		int h_size = frame_container.getHeight();
		int h1_size = without_unit_contaienr.getHeight();
		
		int off_set = (h_size - h1_size)/2;
		FrameLayout.LayoutParams param =  (FrameLayout.LayoutParams) without_unit_contaienr.getLayoutParams();
		param.topMargin = off_set;
		without_unit_contaienr.setLayoutParams(param);
		without_unit_contaienr.requestLayout();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both edit fields share this listener, so v is whichever field gained or lost focus.
		EditText et = (EditText)v;
		if(!hasFocus)
		{			
			String str_val = et.getText().toString().trim();
			// Empty or whitespace-only input clears the stored value and hides both arrows.
			if(str_val == null || str_val.length() == 0)
			{
				m_archive_item.indexValue = null;
				tailImgV.setVisibility(View.INVISIBLE);
				tailImgV_unit.setVisibility(View.INVISIBLE);
			}else
			{
				switch(m_archive_item.itemType)
				{
				case ITEM_TYPE_UNKNOW:
				case ITEM_TYPE_TEXT:
					// Text is stored as a String, and setValue is called only when the text
					// differs from what is stored.
					if(m_archive_item.indexValue == null)
					{
						m_archive_item.indexValue = m_archive_item.new HealthRecordItemIndexValue(str_val);
					}else
					{
						String str_tmp = (String) m_archive_item.indexValue.getValue();
						if(str_tmp.equals(str_val) == false)
						{
							m_archive_item.indexValue.setValue(str_val);
						}
					}
					break;
				case ITEM_TYPE_NUMBER:
					if(m_archive_item.indexValue == null)
					{
						try{
							// If parsing fails (for example "abc"), both fields are cleared and
							// the break leaves the switch. indexValue stays null and the arrows
							// are not updated.
							Number number = Float.valueOf(str_val);
							m_archive_item.indexValue = m_archive_item.new HealthRecordItemIndexValue(number);
						}catch(Exception e)
						{
							editText.setText("");
							editText_unit.setText("");
							break;
						}
					}else
					{
						// update value 
						try{
							// As above, a failed parse clears the fields and keeps the old stored
							// number; a changed number replaces it.
							Number number = Float.valueOf(str_val);
							Number tmp_number = (Number) m_archive_item.indexValue.getValue();
							if(number.floatValue() != tmp_number.floatValue())
							{
								m_archive_item.indexValue.setValue(number);
							}
						}catch(Exception e)
						{
							editText.setText("");
							editText_unit.setText("");
							break;
						}
					}
					// Re-reads the stored value after the update. With min_value 3.5 and max_value
					// 5.5, input 6 shows the up arrows, 2 shows the down arrows and 4 hides both.
					float tmp_value = ((Number)m_archive_item.indexValue.getValue()).floatValue();
					if(tmp_value < m_archive_item.min_value)
					{
						tailImgV.setVisibility(View.VISIBLE);
						tailImgV_unit.setVisibility(View.VISIBLE);
						tailImgV.setImageResource(R.drawable.hr_down_arrow);
						tailImgV_unit.setImageResource(R.drawable.hr_down_arrow);
					}else if(tmp_value > m_archive_item.max_value)
					{
						tailImgV.setVisibility(View.VISIBLE);
						tailImgV_unit.setVisibility(View.VISIBLE);
						tailImgV.setImageResource(R.drawable.hr_up_arrow);
						tailImgV_unit.setImageResource(R.drawable.hr_up_arrow);
					}else
					{
						tailImgV.setVisibility(View.INVISIBLE);
						tailImgV_unit.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		}
	}
}
