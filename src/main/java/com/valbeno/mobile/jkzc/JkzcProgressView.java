/*
 * Draws a progress bar with start and end labels and a tip that follows the current step. setParam
 * turns the step into a percentage in currStep and requests a layout. onLayout then centres
 * tips_container horizontally over that point on the bar.
 */
package com.valbeno.mobile.jkzc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;

public class JkzcProgressView extends RelativeLayout
{
private LayoutInflater inflater = null;
private RelativeLayout root_v = null;
private ProgressBar progress_bar = null;
private TextView left_txt_v = null;
private TextView right_txt_v = null;
private RelativeLayout tips_container = null;
private TextView step_text_v = null;
/**
 * Percentage from 0 to 100, shared between setParam, which writes it, and onLayout, which
 * positions the tip from it.
 */
private int  currStep = 1;

public JkzcProgressView(Context context, AttributeSet attrs)
{
	super(context,attrs);
	init();
}

/**
 * 
 * @param total 总步骤
 * @param current 当前步骤
 */
public void setParam(int total,int current)
{
	// The left label is always "01", whatever the current step is.
	left_txt_v.setText("01");
	right_txt_v.setText(String.valueOf(total));
	// Float division avoids integer truncation: total 20 and current 5 give 5/20*100 = 25. total
	// must be positive to give a meaningful percentage.
	currStep = (int)(current*1.0f/total*100);
	String str_tmp = String.format("第%d题",current);
	step_text_v.setText(str_tmp);
	progress_bar.setProgress(currStep);
	// Forces onLayout to run again, so the tip moves to the new position.
	requestLayout();
}

private void init()
{
	inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	root_v = (RelativeLayout) inflater.inflate(R.layout.jkzc_progress_layout, null);
	
	progress_bar = (ProgressBar) root_v.findViewById(R.id.progressbar_id);
	left_txt_v = (TextView) root_v.findViewById(R.id.left_text);
	right_txt_v = (TextView) root_v.findViewById(R.id.right_text);
	tips_container = (RelativeLayout) root_v.findViewById(R.id.tips_container);	
	step_text_v = (TextView) root_v.findViewById(R.id.text_v);
	
	LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	addView(root_v,param);
}


@Override
protected void onLayout(boolean changed, int l, int t, int r, int b) 
{
	super.onLayout(changed, l, t, r, b);
	int width = progress_bar.getWidth();
	int left = progress_bar.getLeft();
	// With a bar left edge of 10, a width of 200 and currStep 25, pos = 10 + 0.25*200 = 60.
	int pos = (int) (left + currStep/100.0f*width);
	width = tips_container.getWidth();
	// Continuing the example, a tip 40 wide is laid out from 40 to 80, centred on 60; its top and
	// bottom stay where they were.
	tips_container.layout(pos-width/2,tips_container.getTop(),pos+width/2,tips_container.getBottom());
}
}
