/*
 * Draws a row of page-indicator dots. setCount fixes how many dots there are, and each call to
 * generatePageControl, whether direct or through the scroll callback, clears the row and rebuilds
 * it with the dot at the given index shown focused. setCount must come before the first rebuild,
 * because a count of zero yields an empty row.
 */
package com.valbeno.mobile.healthmms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbeno.mobile.R;

public class HealthMmsPageControlView1 extends LinearLayout implements HealthMmsViewGroup1.ScrollToScreenCallback {
	private Context context;
	private int count;
	private boolean isPush = false;

	public HealthMmsPageControlView1(Context context) {
		super(context);
		init(context);
	}

	public HealthMmsPageControlView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setCount(int count) {
		this.count = count;
	}

	private void init(Context context) {
		this.context = context;
	}

	@Override
	public void callback(int cur) {
		generatePageControl(cur);
	}

	/**
	 * With count 3 and index 1 the row becomes plain, focused, plain; an index outside 0..count-1
	 * leaves every dot plain.
	 */
	public void generatePageControl(int currentIndex) {
		removeAllViews();
		if (isPush) {
			currentIndex = 0;
		}
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			if (currentIndex == i) {
				imageView.setImageResource(R.drawable.healthmms_page_indicator_focused);
			} else {
				imageView.setImageResource(R.drawable.healthmms_page_indicator);
			}

			addView(imageView);
		}
	}
}
