/*
 * Extends ListView with a header that grows as the user drags down from the top, and a footer that
 * asks for more rows. onTouchEvent measures the drag from the press point and resizes the header
 * while the finger moves. On release it either starts a refresh or collapses the header, and a
 * long upward drag with the last row shown starts a load, as does a tap on the footer. mRefreshing
 * and mLoading block repeat requests until the owner calls stopRefresh or stopLoadMore.
 */
package com.valbeno.mobile.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbeno.mobile.R;

/**
 * A ListView with a pull-to-refresh header, always row 0, and a "load more" footer. Pulling the
 * header down past its full height and letting go refreshes; tapping the footer, or pulling up at
 * the end of the list, loads more. The listener hears both until stopRefresh and stopLoadMore.
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** How far a pull must go, in pixels, before letting go starts a refresh or a load. */
	private static final int PULL_DISTANCE = 60;

	private IXListViewListener mListener;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mFooterView;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Set on the first setAdapter, so the footer is added only once and before the adapter,
	 * however many times setAdapter is called.
	 */
	private boolean mFooterAdded;

	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * Raw screen Y of the last press, or -1 until the first ACTION_DOWN.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header row always exists but starts collapsed and hidden; dragging gives it height.
		setHeaderHeight(0);
		addHeaderView(header);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
			// Reapplies the flag so that a footer added while loading is off starts hidden and
			// unclickable.
			setPullLoadEnable(mPullLoadEnable);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable) {
			// Collapses a header the user may be pulling; it does not clear mRefreshing.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
		mFooterView.setClickable(enable);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterProgress.setVisibility(GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterProgress.setVisibility(GONE);
	}

	private void setHeaderHeight(int height) {
		// The height in pixels goes on the content view, not on the header row, and a height of 0
		// also hides it so no blank strip shows.
		mHeaderContent.getLayoutParams().height = height;
		mHeaderContent.setVisibility(height > 0 ? VISIBLE : GONE);
		mHeaderContent.requestLayout();
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderArrow.setVisibility(GONE);
		mHeaderProgress.setVisibility(VISIBLE);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignores taps and pulls while loading is off or a load is running, so onLoadMore is heard
		// once per load.
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		mFooterProgress.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Distance is measured from the press. A drag of 100 px gives a header 50 px tall and
			// the ready hint, since 100 is past 60.
			float pulled = ev.getRawY() - mDownY;
			// The header grows only on a downward drag while row 0, the header, is the first
			// visible row.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				setHeaderHeight((int) pulled / 2);
				mHeaderArrow.setVisibility(VISIBLE);
				mHeaderProgress.setVisibility(GONE);
				mHeaderHint.setText(pulled > PULL_DISTANCE ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		// Release, cancel and any other action end the drag here.
		default:
			float distance = ev.getRawY() - mDownY;
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && distance > PULL_DISTANCE) {
				startRefresh();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			// getCount includes the header and footer, so this needs the very last row (the
			// footer, once added) on screen and an upward drag of over 60 px.
			if (-distance > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		// Every event still goes on to ListView, so scrolling and row clicks keep working.
		return super.onTouchEvent(ev);
	}
}
