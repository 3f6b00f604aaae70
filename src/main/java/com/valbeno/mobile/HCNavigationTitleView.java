/*
 * Title bar widget that inflates a bar layout with left and right buttons, a title text and a
 * progress indicator, and hosts it as its single full-size child. Callers change text and
 * visibility through setters. The side buttons get their width from their background drawable's
 * aspect ratio via the set button params methods. Button taps go to one registered listener, and
 * measuring and layout pass straight through to the inflated root.
 */
package com.valbeno.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.smartqa.SQAObject;

public class HCNavigationTitleView extends ViewGroup {
	/**
	 * Callbacks for taps on the left and right bar buttons; one registered instance receives both.
	 */
	public interface HCNavigationTitleViewListener {
		public void onTitleLeftButtonClick();

		public void OnTitleRightButtonClick();
	}

	private Button left_button;
	private Button right_button;
	private TextView title_text_view = null;
	private ProgressBar progress_indicator = null;
	private LayoutInflater layoutInflater = null;
	private RelativeLayout root_view = null;
	private HCNavigationTitleViewListener listener = null;

	public HCNavigationTitleView(final Context context) {
		super(context);
		init();
	}

	public HCNavigationTitleView(Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void registerNavigationTitleListener(
			HCNavigationTitleViewListener in_listener) {
		// Replaces any earlier listener; passing null stops tap forwarding.
		listener = in_listener;
	}

	public void setTitle(final String title) {
		title_text_view.setText(title);
	}

	public String getTitle() {
		return (String) title_text_view.getText();
	}

	/**
	 * Hidden buttons use INVISIBLE, so they keep their space and the rest of the bar does not
	 * shift.
	 */
	public void showLeftButton(boolean show) {
		if (show) {
			left_button.setVisibility(VISIBLE);
		} else {
			left_button.setVisibility(INVISIBLE);
		}
	}

	public void showRightButton(boolean show) {
		if (show) {
			right_button.setVisibility(VISIBLE);
		} else {
			right_button.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Sets the left button's text and background, then sizes its width so the background keeps its
	 * aspect ratio at the height given by sqa_navigator_button_height. The ratio comes from the
	 * drawable's bitmap, or from the current state's bitmap for a state list. Any other drawable
	 * type keeps rate 1, so the width equals that height. Example: a 120x60 bitmap and a 44 px
	 * height give a width of (int)(2.0*44) = 88.
	 */
	public void setLeftButtonParams(final String txt, final int resourceID,
			int width) {
		left_button.setText(txt);
		left_button.setBackgroundDrawable(null);
		left_button.setBackgroundResource(resourceID);
		// A resourceID of 0 means no background resource, so the width returns to WRAP_CONTENT and
		// follows the text.
		if (resourceID != 0) {
			Drawable da = getResources().getDrawable(resourceID);
			float rate = 1;
			if (da instanceof StateListDrawable) {
				Drawable tw = ((StateListDrawable) da).getCurrent();
				if (tw instanceof BitmapDrawable) {
					Bitmap bm = ((BitmapDrawable) tw).getBitmap();
					// Only the state that is current at call time is measured, so other states
					// with differently shaped bitmaps do not affect the width.
					rate = ((float) (bm.getWidth())) / bm.getHeight();
				}
			} else if (da instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) da).getBitmap();
				rate = ((float) (bm.getWidth())) / bm.getHeight();
			}
			int tmp_width = (int) (rate * getResources().getDimensionPixelSize(
					R.dimen.sqa_navigator_button_height));
			LayoutParams params = left_button.getLayoutParams();

			params.width = tmp_width;
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		} else {
			LayoutParams params = left_button.getLayoutParams();

			params.width = LayoutParams.WRAP_CONTENT;
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		}
	}

	/**
	 * Same sizing rules as setLeftButtonParams, applied to the right button.
	 */
	public void setRightButtonParams(final String txt, final int resourceID,
			int width) {
		right_button.setText(txt);
		right_button.setBackgroundDrawable(null);
		right_button.setBackgroundResource(resourceID);
		if (resourceID != 0) {
			Drawable da = getResources().getDrawable(resourceID);
			float rate = 1;
			if (da instanceof StateListDrawable) {
				Drawable tw = ((StateListDrawable) da).getCurrent();
				if (tw instanceof BitmapDrawable) {
					Bitmap bm = ((BitmapDrawable) tw).getBitmap();
					rate = ((float) (bm.getWidth())) / bm.getHeight();
				}
			} else if (da instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) da).getBitmap();
				rate = ((float) (bm.getWidth())) / bm.getHeight();
			}
			int tmp_width = (int) (rate * getResources().getDimensionPixelSize(
					R.dimen.sqa_navigator_button_height));
			LayoutParams params = right_button.getLayoutParams();

			params.width = tmp_width;
			right_button.setLayoutParams(params);
			right_button.requestLayout();
		} else {
			LayoutParams params = right_button.getLayoutParams();

			params.width = LayoutParams.WRAP_CONTENT;
			right_button.setLayoutParams(params);
			right_button.requestLayout();
		}
	}

	/**
	 * INVISIBLE keeps the indicator's space in the bar when it is hidden.
	 */
	public void showProgress(boolean show) {
		if (show) {
			progress_indicator.setVisibility(VISIBLE);
		} else {
			progress_indicator.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Centers the title text in the bar and sets its width to the given value after passing it
	 * through SQAObject.convertDipOrPx; the progress indicator itself is not touched.
	 */
	public void setProgressLoacation(int width) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_text_view
				.getLayoutParams();
		// The CENTER_IN_PARENT rule is added on top of any rules already set in the layout, and it
		// stays in place for later calls.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.width = SQAObject.convertDipOrPx(getContext(), width);
		title_text_view.setLayoutParams(params);
		title_text_view.requestLayout();
	}

	/**
	 * Overrides View.getRootView so that callers get this bar's inflated RelativeLayout instead of
	 * the top view of the window.
	 */
	@Override
	public RelativeLayout getRootView() {
		return root_view;
	}

	private void init() {
		layoutInflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		root_view = (RelativeLayout) layoutInflater.inflate(
				R.layout.sqa_button_title_bar, null);
		layoutInflater = null;
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		left_button = (Button) root_view
				.findViewById(R.id.sqa_navigation_left_button);
		right_button = (Button) root_view
				.findViewById(R.id.sqa_navigation_right_button);
		title_text_view = (TextView) root_view
				.findViewById(R.id.sqa_navigation_title);
		progress_indicator = (ProgressBar) root_view
				.findViewById(R.id.main_load_progressbar);

		// Both click handlers read the listener field when the tap happens, so a listener
		// registered after init still receives taps.
		left_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTitleLeftButtonClick();
				}
			}
		});

		right_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnTitleRightButtonClick();
				}
			}
		});
		// The inflated bar becomes the single child and is sized to fill this view.
		addView(root_view, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The reported size is the bar layout's measured size resolved against the parent's specs,
		// the same way as in the loading view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = root_view.getMeasuredWidth();
		int maxHeight = root_view.getMeasuredHeight();

		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	/**
	 * The bar layout covers this view's full width (r - l) and height (b - t).
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// child coordinates are relative to this view
		root_view.layout(0, 0, r - l, b - t);
	}

}
