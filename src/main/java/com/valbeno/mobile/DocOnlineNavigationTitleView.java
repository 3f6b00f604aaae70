/*
 * A title bar view group that inflates the doconline_button_title_bar layout as its single child
 * and exposes setters for the title text, the two buttons and a progress indicator. Button clicks
 * are forwarded to the listener set with registerNavigationTitleListener. Each button's width is
 * derived from its background image's aspect ratio, so the button keeps the bar's button height.
 * onMeasure and onLayout pass the size through to the inflated root.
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

public class DocOnlineNavigationTitleView extends ViewGroup {

	private Button left_button;
	private Button right_button;
	private TextView title_text_view = null;
	private ProgressBar progress_indicator = null;
	private LayoutInflater layoutInflater = null;
	private RelativeLayout root_view = null;
	/**
	 * Null until registerNavigationTitleListener is called; both click handlers check it, so
	 * clicks before registration are ignored.
	 */
	private HCNavigationTitleViewListener listener = null;

	public DocOnlineNavigationTitleView(Context context) {
		super(context);
		init();
	}

	public DocOnlineNavigationTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void registerNavigationTitleListener(
			HCNavigationTitleViewListener in_listener) {
		// Replaces any earlier listener; passing null stops click forwarding.
		listener = in_listener;
	}

	public  void setTitle(String title) {
		title_text_view.setText(title);
	}

	public String getTitle() {
		// The cast assumes the text view holds a plain String; other CharSequence types would make
		// it throw.
		return (String) title_text_view.getText();
	}

	public  void showLeftButton(boolean show) {
		if (show) {
			left_button.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the hidden button keeps its place in the layout.
			left_button.setVisibility(View.INVISIBLE);
		}
	}

	public  void showRightButton(boolean show) {
		if (show) {
			right_button.setVisibility(View.VISIBLE);
		} else {
			right_button.setVisibility(View.INVISIBLE);
		}
	}

	public  void setLeftButtonParams(String txt, int resourceID, int width) {
		left_button.setText(txt);
		// The old background is cleared, then the resource is set; a resourceID of 0 leaves the
		// button with no background.
		left_button.setBackgroundDrawable(null);
		left_button.setBackgroundResource(resourceID);

		if (resourceID != 0) {
			Drawable da = getResources().getDrawable(resourceID);
			float rate = 1;

			if (da instanceof StateListDrawable) {
				Drawable tw = ((StateListDrawable) da).getCurrent();

				if (tw instanceof BitmapDrawable) {
					Bitmap bm = ((BitmapDrawable) tw).getBitmap();
					// This is the aspect ratio of the state list's current image; if that image is
					// not a bitmap, rate stays 1 and the button is square.
					rate = ((float) bm.getWidth()) / ((float) bm.getHeight());
				}
			} else if (da instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) da).getBitmap();
				rate = ((float) bm.getWidth()) / ((float) bm.getHeight());
			}

			// The width is the bar's button height scaled by the ratio: with a 40 px button height
			// and a 90 by 60 bitmap, rate is 1.5 and the width is 60 px.
			int tmp_width = (int) (getResources().getDimensionPixelSize(
					R.dimen.sqa_navigator_button_height) * rate);

			ViewGroup.LayoutParams params = left_button.getLayoutParams();
			params.width = tmp_width;

			left_button.setLayoutParams(params);
			left_button.requestLayout();
		} else {
			ViewGroup.LayoutParams params = left_button.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

			left_button.setLayoutParams(params);
			left_button.requestLayout();
		}
	}

	public  void setRightButtonParams(String txt, int resourceID,
			int width) {
		right_button.setText(txt);
		right_button.setBackgroundDrawable(null);
		// Same sizing as setLeftButtonParams, applied to the right button.
		right_button.setBackgroundResource(resourceID);

		if (resourceID != 0) {
			Drawable da = getResources().getDrawable(resourceID);
			float rate = 1;

			if (da instanceof StateListDrawable) {
				Drawable tw = ((StateListDrawable) da).getCurrent();

				if (tw instanceof BitmapDrawable) {
					Bitmap bm = ((BitmapDrawable) tw).getBitmap();
					rate = ((float) bm.getWidth()) / ((float) bm.getHeight());
				}
			} else if (da instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) da).getBitmap();
				rate = ((float) bm.getWidth()) / ((float) bm.getHeight());
			}

			int tmp_width = (int) (getResources().getDimensionPixelSize(
					R.dimen.sqa_navigator_button_height) * rate);

			ViewGroup.LayoutParams params = right_button.getLayoutParams();
			params.width = tmp_width;

			right_button.setLayoutParams(params);
			right_button.requestLayout();
		} else {
			ViewGroup.LayoutParams params = right_button.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

			right_button.setLayoutParams(params);
			right_button.requestLayout();
		}
	}

	public  void showProgress(boolean show) {
		if (show) {
			progress_indicator.setVisibility(View.VISIBLE);
		} else {
			progress_indicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Centres the title in the bar and fixes its width, converting the given value with
	 * SQAObject.convertDipOrPx. The cast requires the title's parent to be a RelativeLayout.
	 */
	public  void setProgressLoacation(int width) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_text_view
				.getLayoutParams();

		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.width = SQAObject.convertDipOrPx(getContext(), width);

		title_text_view.setLayoutParams(params);
		title_text_view.requestLayout();
	}

	private void init() {
		layoutInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		root_view = (RelativeLayout) layoutInflater.inflate(
				R.layout.doconline_button_title_bar, null);
		// The inflater is needed only for this one inflation, so its reference is dropped.
		layoutInflater = null;

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		// Both button IDs must exist in the inflated layout, or the setOnClickListener calls below
		// throw.
		left_button = (Button) root_view
				.findViewById(R.id.sqa_navigation_left_button);
		right_button = (Button) root_view
				.findViewById(R.id.sqa_navigation_right_button);
		title_text_view = (TextView) root_view
				.findViewById(R.id.sqa_navigation_title);
		progress_indicator = (ProgressBar) root_view
				.findViewById(R.id.main_load_progressbar);

		left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTitleLeftButtonClick();
				}
			}
		});

		right_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnTitleRightButtonClick();
				}
			}
		});

		addView(root_view, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with the same specs, then the bar takes the root's measured size,
		// limited by resolveSize to what the parent allows.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = root_view.getMeasuredWidth();
		int maxHeight = root_view.getMeasuredHeight();
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		root_view.layout(l, t, r, b);
	}

	/**
	 * Callbacks for the two title buttons, each called from the matching button's click handler on
	 * the UI thread.
	 */
	public interface HCNavigationTitleViewListener {
		public void onTitleLeftButtonClick();

		public void OnTitleRightButtonClick();

	}

}
