/*
 * Stand-in for the ViewFlow widget (no registry serves it): a small paging view that shows one
 * of its adapter's views at a time; a horizontal swipe or snapToScreen moves between them.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private ViewSwitchListener listener;
	private int current;
	private float downX;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		this.listener = listener;
	}

	/**
	 * Every adapter view is built up front here, where ViewFlow keeps only a few views loaded
	 * around the current one.
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		snapToScreen(initialPosition);
	}

	public int getViewsCount() {
		return getChildCount();
	}

	/**
	 * The switch is immediate, done by visibility with no scroll, unlike ViewFlow, which scrolls
	 * to the view.
	 */
	public void snapToScreen(int position) {
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		current = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
		}
		if (listener != null) {
			listener.onSwitched(getChildAt(position), position);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 10f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > getWidth() / 4f) {
				snapToScreen(current + (dx < 0 ? 1 : -1));
			}
		}
		return true;
	}
}
