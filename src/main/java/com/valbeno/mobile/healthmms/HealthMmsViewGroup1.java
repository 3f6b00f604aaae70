package com.valbeno.mobile.healthmms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The top articles' pictures side by side, one screen each. A horizontal swipe moves to the next
 * or previous picture, the title view shows the current article's title, and a tap opens the
 * article.
 */
public class HealthMmsViewGroup1 extends ViewGroup {
	public interface ScrollToScreenCallback {
		public void callback(int currentIndex);
	}

	private ScrollToScreenCallback mCallback;
	private int mCurrentScreen;
	private float mDownX;
	private TextView mTitleView;
	private String[] mTitles, mIds, mUrls, mGoods, mGoodNums;

	public HealthMmsViewGroup1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollToScreenCallback(ScrollToScreenCallback callback) {
		mCallback = callback;
	}

	/**
	 * The title view shows the title of the picture on screen; the arrays give each picture's
	 * article, in the order the pictures were added.
	 */
	public void initTextView2(TextView titleView, String[] titles, String[] ids, String[] urls, String[] goods,
			String[] goodNums, int count) {
		mTitleView = titleView;
		mTitles = titles;
		mIds = ids;
		mUrls = urls;
		mGoods = goods;
		mGoodNums = goodNums;
		// Reapplies the current screen so the title view shows its title at once.
		setCurrentScreenIndex(mCurrentScreen);
	}

	public void setCurrentScreenIndex(int index) {
		// With no pictures yet, the index is kept as it was and nothing is shown.
		if (getChildCount() == 0) {
			return;
		}
		// Clamped, so a swipe past either end stays on the first or last picture. Index 5 with 3
		// pictures gives 2.
		mCurrentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
		// getWidth is 0 before the first layout, and onLayout scrolls again then.
		scrollTo(mCurrentScreen * getWidth(), 0);
		if (mTitleView != null && mTitles != null && mCurrentScreen < mTitles.length) {
			mTitleView.setText(mTitles[mCurrentScreen]);
		}
		if (mCallback != null) {
			mCallback.callback(mCurrentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every picture gets exactly this view's size, one screen each.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Picture i sits at x = i * width. With width 480, the third spans 960 to 1440.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Keeps the current picture in view when the width changes.
		scrollTo(mCurrentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes every touch from the pictures, so swipes and taps are all handled here.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - mDownX;
			// A move over a quarter of the width changes picture, and a leftward one (dx < 0) goes
			// to the next.
			if (Math.abs(dx) > getWidth() / 4f) {
				setCurrentScreenIndex(mCurrentScreen + (dx < 0 ? 1 : -1));
			} else if (Math.abs(dx) < 10) {
				openCurrent();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Opens the article of the picture on screen, as a tap on its row in the list does. */
	private void openCurrent() {
		// Needs an Activity context for startActivityForResult. A tap before the arrays are set
		// does nothing.
		if (mIds == null || mCurrentScreen >= mIds.length || !(getContext() instanceof Activity)) {
			return;
		}
		Intent intent = new Intent(getContext(), HealthMmsContentActivity.class);
		Bundle bd = new Bundle();
		bd.putString("mms_id", mIds[mCurrentScreen]);
		bd.putString("news_title", mTitles[mCurrentScreen]);
		bd.putString("mms_url", mUrls[mCurrentScreen]);
		bd.putString("mms_good", mGoods[mCurrentScreen]);
		bd.putString("mms_goodnum", mGoodNums[mCurrentScreen]);
		intent.putExtras(bd);
		((Activity) getContext()).startActivityForResult(intent, 1);
	}
}
