/*
 * Shows one health-record item as a row with its name and a radio group that holds one button per
 * id/value pair of the item. The constructor inflates the row layout into this RelativeLayout and
 * keeps the child views, and setArchiveItem later fills the label and rebuilds the buttons from
 * the item it is given.
 */
package com.valbeno.mobile.healthrecord.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.healthrecord.HealthRecordItemIndex;

public class HealthRecordArchiveItemSingleSelectView extends RelativeLayout {

	private RelativeLayout root_layout = null;
	private ImageView headImgae_v = null;
	private TextView itemName_v = null;
	private RadioGroup radioContainer_v = null;
	
	private LayoutInflater layoutInflater = null;
	
	/**
	 * The item last passed to setArchiveItem, or null until the first call.
	 */
	private HealthRecordItemIndex itemIndex = null;
	
	
	public HealthRecordArchiveItemSingleSelectView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Old buttons are removed before new ones are added, so repeated calls do not pile them up;
	 * pairs A, B and C give three buttons in list order. The index and its idValuePairList must be
	 * non-null.
	 */
	public void setArchiveItem(HealthRecordItemIndex in_index)
	{
		itemIndex = in_index;
		itemName_v.setText(itemIndex.itemName);
		radioContainer_v.removeAllViews();
		for (HealthRecordItemIndex.HealthRecordIDValuePair idPair : in_index.idValuePairList) {
			RadioButton rb = new RadioButton(getContext());
			rb.setText(idPair.getValue());
			rb.setTextColor(getResources().getColor(android.R.color.black));
			radioContainer_v.addView(rb);
		}
	}

	private void init()
	{
		layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so the params of its XML root are dropped, and
		// the MATCH_PARENT params below take their place when it is added.
		root_layout = (RelativeLayout) layoutInflater.inflate(R.layout.hr_archive_single_select_layout, null);
		headImgae_v = (ImageView) root_layout.findViewById(R.id.hr_head_img_v);
		itemName_v = (TextView) root_layout.findViewById(R.id.hr_item_name);
		radioContainer_v = (RadioGroup) root_layout.findViewById(R.id.hr_radio_group_container);
		// The inflater is only needed during init, so the reference is dropped here.
		layoutInflater = null;
		RelativeLayout.LayoutParams layout_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(root_layout, layout_param);
	}
	
	
}
