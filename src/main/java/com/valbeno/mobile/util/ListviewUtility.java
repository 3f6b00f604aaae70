package com.valbeno.mobile.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListviewUtility {
	/**
	 * Gives a list that sits in a ScrollView the height of all its rows and the dividers between
	 * them; with no adapter the height is left as it is.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView builds each row fresh rather than reusing one.
			View item = adapter.getView(i, null, listView);
			// measured inside a throwaway parent, so that rows without layout params measure too
			LinearLayout parent = new LinearLayout(listView.getContext());
			parent.addView(item);
			// UNSPECIFIED lets each row take its full natural height.
			parent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers. For example, 3 rows of 50 px with 2 px dividers give 154 px.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
