/*
 * Tears down an activity's view tree. Starting from the window's top view, it recursively clears
 * backgrounds, listeners and image content, empties every ViewGroup, and then requests a garbage
 * collection.
 */
package com.valbeno.mobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class HCResourceMngr {
	public static void clearnResource(Activity activity) {
		View v = activity.findViewById(android.R.id.content).getRootView();
		cleanViewResouce(v);
		 System.gc();
	}

	/**
	 * Children are cleaned before removeAllViews, because after that call they can no longer be
	 * reached from here. An exception is swallowed and stops work only on that view's subtree.
	 */
	private static void cleanViewResouce(View v) {
		try {
			if (v.getBackground() != null) {
				// Clearing the drawable's callback unlinks it from the view before the background
				// is dropped.
				v.getBackground().setCallback(null);
				v.setBackgroundDrawable(null);
			}

			
			v.setOnClickListener(null);
			v.setOnFocusChangeListener(null);
			v.setOnKeyListener(null);
			v.setOnLongClickListener(null);
			v.setOnTouchListener(null);
			if (v instanceof ImageView) {
				ImageView imgv = (ImageView) v;
				imgv.setImageBitmap(null);
			}
			
			if(v instanceof ImageButton)
			{
				ImageButton imgB = (ImageButton) v;
				imgB.setImageDrawable(null);
			}

			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					cleanViewResouce(((ViewGroup) v).getChildAt(i));
				}
				((ViewGroup) v).removeAllViews();
			}
		} catch (Exception e) {

		}
	}

}
