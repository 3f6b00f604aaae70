/*
 * A custom title bar that inflates one RelativeLayout, adds it as its only child, and gives that
 * child its full bounds. Clicks on the left button, the right button and the title text go to one
 * registered listener, and nothing happens if no listener is registered. The other methods change
 * the text, background, width and visibility of the inflated children, so init must run first,
 * which both constructors do. A hidden button or indicator is made INVISIBLE, so the layout keeps
 * its space.
 */
package com.valbeno.mobile.yypc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

public class YYPCNavigationTitleView extends ViewGroup {

	public YYPCNavigationTitleView(Context context) {
		super(context);
		init();
	}

	public YYPCNavigationTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * There is one callback per clickable area. Only the center callback receives the clicked
	 * view.
	 */
	public interface YYPCNavigationTitleViewListener
	{
		void onTitleLeftButtonClick();
		void OnTitleRightButtonClick();
		void onTitleCenterClick(View view);
	};
	
	private Button left_button;
	private Button right_button;
	/**
	 * Public, so callers can reach the title TextView directly as well as through setTitle and
	 * getTitle.
	 */
	public TextView title_text_view = null;
	private ImageView title_image_trangle = null;
	private ProgressBar progress_indicator = null;
	private LayoutInflater layoutInflater = null;
	private RelativeLayout root_view = null;
	private YYPCNavigationTitleViewListener listener = null;
	
	public void registerNavigationTitleListener(YYPCNavigationTitleViewListener in_listener)
	{
		listener = in_listener;
	}
	
	public void setTitle(String title)
	{
		title_text_view.setText(title);
	}
	
	public String getTitle()
	{
		return (String) title_text_view.getText();
	}
	
	public void showLeftButton(boolean show)
	{
		if (show) {
			left_button.setVisibility(View.VISIBLE);
		}
		else
		{
			left_button.setVisibility(View.INVISIBLE);
		}
	}
	
	public void showRightButton(boolean show)
	{
		if (show) {
			right_button.setVisibility(View.VISIBLE);
		}
		else
		{
			right_button.setVisibility(View.INVISIBLE);
		}
	}
	
	public void showCenterTrangle(boolean show)
	{
		if (show) {
			title_image_trangle.setVisibility(View.VISIBLE);
		}
		else
		{
			title_image_trangle.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Sets text and background together. Only a positive width changes the size, and it is
	 * converted with SQAObject.convertDipOrPx before being stored as the layout width.
	 */
	public void setLeftButtonParams(String txt, int resourceID, int width)
	{
		left_button.setText(txt);
		left_button.setBackgroundDrawable(null);
		left_button.setBackgroundResource(resourceID);
		// A width of 0 or less keeps the width the layout already has.
		if (width > 0) {
			LayoutParams params = left_button.getLayoutParams();
			int pix_width = SQAObject.convertDipOrPx(getContext(),width);
			params.width = pix_width;
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		}
	}
	
	public void setRightButtonParams(String txt, int resourceID, int width)
	{
		right_button.setText(txt);
		right_button.setBackgroundDrawable(null);
		right_button.setBackgroundResource(resourceID);
		if (width > 0) {
			LayoutParams params = right_button.getLayoutParams();
			int pix_width = SQAObject.convertDipOrPx(getContext(),width);
			params.width = pix_width;
			right_button.setLayoutParams(params);
			right_button.requestLayout();
		}
	}
	
	public void showProgress(boolean show)
	{
		if (show) {
			progress_indicator.setVisibility(View.VISIBLE);
		}
		else 
		{
			progress_indicator.setVisibility(View.INVISIBLE);
		}
	}
	
	private void init()
	{
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the view is inflated with no parent, the XML root's layout params are not
		// applied; the MATCH_PARENT params built below are passed to addView instead.
		root_view = (RelativeLayout) layoutInflater.inflate(R.layout.yypc_navigator_top_titlebar, null);
		// The inflater is needed only for this one inflation.
		layoutInflater = null;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		left_button = (Button)root_view.findViewById(R.id.yypc_navigation_left_button);
		right_button = (Button)root_view.findViewById(R.id.yypc_navigation_right_button);
		title_text_view = (TextView)root_view.findViewById(R.id.yypc_navigation_title);
		title_image_trangle = (ImageView)root_view.findViewById(R.id.yypc_imgArrow);
		progress_indicator = (ProgressBar)root_view.findViewById(R.id.yypc_load_progressbar);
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
		title_text_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTitleCenterClick(v);
				}
			}
		});
		addView(root_view,params);
	}
	
    /**
     * Measures the single child with the incoming specs, then takes the child's measured size,
     * limited by resolveSize. For example, a 480-wide child under an AT_MOST 720 width spec gives
     * a width of 480.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = root_view.getMeasuredWidth();
        int maxHeight = root_view.getMeasuredHeight();
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        root_view.layout(l, t, r, b);
    }
}
