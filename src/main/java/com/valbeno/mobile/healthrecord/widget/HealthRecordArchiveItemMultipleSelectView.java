/*
 * A row that shows one HealthRecordItemIndex as a column of checkboxes, one per id/value pair, and
 * keeps the item's indexValue matched to the checked boxes. The selection is a Set<Integer> of box
 * positions stored in a HealthRecordItemIndexValue, which is created on the first change.
 * setArchiveItem must be called before any box can change, because onCheckedChanged reads
 * itemIndex.
 */
package com.valbeno.mobile.healthrecord.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.healthrecord.HealthRecordItemIndex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HealthRecordArchiveItemMultipleSelectView extends RelativeLayout 
	implements CompoundButton.OnCheckedChangeListener
{
	private RelativeLayout root_layout = null;
	private ImageView headImgae_v = null;
	private TextView itemName_v = null;
	private LinearLayout mutiple_sel_container_v;
	private LayoutInflater layoutInflater = null;
	
	private HealthRecordItemIndex itemIndex = null;
	
	/**
	 * Boxes are kept in idValuePairList order, so a box's position in this list equals its tag.
	 */
	private ArrayList<CheckBox> cb_list = null;

	public HealthRecordArchiveItemMultipleSelectView(Context context) {
		super(context);
		init();
	}
	
	public void setArchiveItem(HealthRecordItemIndex in_index)
	{
		itemIndex = in_index;
		itemName_v.setText(itemIndex.itemName);
		// Rebuilds the boxes from scratch, so a view reused for another item keeps no old boxes.
		mutiple_sel_container_v.removeAllViews();
		if(cb_list != null)
		{
			cb_list.clear();
		}else
		{
			cb_list = new ArrayList<CheckBox>();
		}
		
		int tmp_idx = 0;
		
		for(HealthRecordItemIndex.HealthRecordIDValuePair idPair : in_index.idValuePairList)
		{
			CheckBox cb = new CheckBox(getContext());
			cb.setText(idPair.getValue());
			cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_medicine_checkbox_selector, 0);
			// Hides the standard check mark. The selector drawn to the right of the text shows the
			// checked state instead.
			cb.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
			cb.setTextColor(getResources().getColor(android.R.color.black));
			// The tag holds the pair's position (the third pair gets 2), and onCheckedChanged
			// stores that number in the set.
			cb.setTag(tmp_idx);
			cb.setOnCheckedChangeListener(this);
			cb_list.add(cb);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mutiple_sel_container_v.addView(cb,param);
			tmp_idx++;
		}
		
		// check the boxes stored in the item's value
		if(in_index.indexValue != null)
		{
			// Listeners are already attached, so each setChecked(true) also runs onCheckedChanged,
			// which finds the index already in the set and leaves the set unchanged. Every stored
			// index must be below the number of pairs, or get() throws.
			Set<Integer> sel_set = (Set<Integer>) in_index.indexValue.getValue();
			for(Integer idx : sel_set)
			{
				cb_list.get(idx).setChecked(true);
			}
		}
	}
	
	private void init()
	{
		 layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 root_layout = (RelativeLayout) layoutInflater.inflate(R.layout.hr_archive_mutiple_select_layout,null);
		 headImgae_v = (ImageView) root_layout.findViewById(R.id.hr_head_img_v);
		 itemName_v = (TextView)root_layout.findViewById(R.id.hr_item_name);
		 mutiple_sel_container_v = (LinearLayout) root_layout.findViewById(R.id.hr_multiple_sel_container);
		 // The inflater is only needed while the view is being built.
		 layoutInflater = null;
		 LayoutParams layout_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 addView(root_layout,layout_param);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Integer it = (Integer) buttonView.getTag();
		Set<Integer> sel_set = null;
		// The first change on an item with no value creates an empty set and wraps it together
		// with the pair list.
		if(itemIndex.indexValue == null)
		{
			sel_set = new HashSet<Integer>();
			itemIndex.indexValue = itemIndex.new HealthRecordItemIndexValue(sel_set,itemIndex.idValuePairList);
		}else
		{
			sel_set = (Set<Integer>) itemIndex.indexValue.getValue();
		}
		if(isChecked == true)
		{
			boolean be_find = false;
			// The scan compares int values, so a position is added at most once; checking box 1
			// twice leaves {1}.
			for(Integer tmp_it : sel_set)
			{
				if(tmp_it.intValue() == it.intValue())
				{
					be_find = true;
					break;
				}
			}
			if(be_find == false)
			{
				sel_set.add(it);
			}
		}else
		{
			// Unchecking removes the matching position. The loop breaks right after the removal,
			// so iteration does not continue over the changed set.
			for(Integer tmp_it : sel_set)
			{
				if(tmp_it.intValue() == it.intValue())
				{
					sel_set.remove(tmp_it);
					break;
				}
			}
		}
	}
	
}
