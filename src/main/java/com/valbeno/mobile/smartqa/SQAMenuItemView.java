/*
 * Wraps one menu slot: it inflates a layout holding an SQAImageButton, stretches it over the whole
 * view and relays input to a single SQAMenuItemViewListener. Button clicks become onMenuItemClick.
 * Touch callbacks from the button are shifted by the button's left and top into this view's
 * coordinates before going out as onDown, onMove and onUp. Moves on this view itself go to onMove
 * unchanged.
 */
package com.valbeno.mobile.smartqa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valbeno.mobile.R;

public class SQAMenuItemView extends ViewGroup
	implements SQAImageButton.SQAImageButtonListener{
	
	private View  root_view = null;
	
	private SQAImageButton  img_button = null;
	private LayoutInflater  layoutInflater = null;	
	private SQAMenuItemViewListener listener = null;
	private String itemDesc = null;
	
	public SQAMenuItemView(Context context) {
		super(context);
		init();
	}
	
	public SQAMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Does nothing when no button was found.
	 */
	public void setItemResource(int resID)
	{
		if(img_button != null)
		{
			img_button.setImageResource(resID);
		}
	}
	
	
	/**
	 * Clears the callback first, so the drawable no longer refers to the button, then removes the
	 * image.
	 */
	public void cleanResouce()
	{
		if(img_button != null &&
				img_button.getDrawable() != null)
		{
			img_button.getDrawable().setCallback(null);
			 img_button.setImageDrawable(null);
		}
	}
	
	public void registerItemClickListener(SQAMenuItemViewListener in_listener)
	{
		listener = in_listener;
	}
	
	/**
	 * Sets the background on the inflated content, which covers this whole view.
	 */
	public void setBackGroundRes(int ResID)
	{
		root_view.setBackgroundResource(ResID);
	}
	
	/**
	 * Inflating without a parent drops the layout root's own params; addView then gives it
	 * FILL_PARENT params. The layout must contain sqa_menu_button as an SQAImageButton for the
	 * cast and the listener setup to work.
	 */
	private void init()
	{	
		layoutInflater  = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root_view = layoutInflater.inflate(R.layout.sqa_menu_item_layut, null);
		layoutInflater = null;
		
		img_button = (SQAImageButton)root_view.findViewById(R.id.sqa_menu_button);		
		img_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if(listener != null)
				{					
					listener.onMenuItemClick(SQAMenuItemView.this);	
				}
			}
		});
		
		img_button.registerListener(this);
		
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT);
		addView(root_view, params);
	}
	
	/**
	 * Down is consumed so later moves arrive here; move coordinates are already in this view's
	 * frame. Up on this view does not call onUp, which only comes from the button's onTouchUp.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			{
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if(listener != null)
				{
					listener.onMove(this, event.getX(), event.getY());
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				break;
			}
			default:
				 return super.onTouchEvent(event);				
		}
		 
		return true;
	}	
	
	/**
	 * The inflated content always fills this view.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		root_view.layout(0, 0, r - l, b - t);		
	}
	
	/**
	 * Takes the spec size under AT_MOST or EXACTLY, and 100 px when UNSPECIFIED.
	 */
	private int measureWidth(int measureSpec) {
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }


    private int measureHeight(int measureSpec) {
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }		


    /**
     * Unlike the menu view, super is not called, so setMeasuredDimension here sets the size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {

        // Get the size of this viewgroup and measure the children
       
        final int measuredHeight = measureHeight(heightMeasureSpec);
        final int measuredWidth = measureWidth(widthMeasureSpec);
        // Set this viewgroup's measured dimensions
        setMeasuredDimension(measuredWidth, measuredHeight);

        int childWidthSpec   = MeasureSpec.makeMeasureSpec(measuredWidth,
                MeasureSpec.EXACTLY);
       
       
        int childHeightSpec   = MeasureSpec.makeMeasureSpec(measuredHeight,
                MeasureSpec.EXACTLY);
       
        measureChildren(childWidthSpec, childHeightSpec);
    }
    
    
    
    public interface SQAMenuItemViewListener
    {
    	public void onMenuItemClick(SQAMenuItemView view);
    	public void onMove(SQAMenuItemView v, float x, float y);
    	public void onDown(SQAMenuItemView v, float x, float y);
    	public void onUp(SQAMenuItemView v, float x, float y);
    	
    }

	/**
	 * Adds the button's offset so the listener gets coordinates in this view's frame.
	 */
	@Override
	public void onTouchDown(SQAImageButton button, float x, float y) {
		float x_value = button.getLeft() + x;
		float y_value = button.getTop() + y;
		
		if(listener != null)
		{
			listener.onDown(this, x_value, y_value);
		}
		
	}

	@Override
	public void onTouchMove(SQAImageButton button, float x, float y) {
		
		float x_value = button.getLeft() + x;
		float y_value = button.getTop() + y;
		
		if(listener != null)
		{
			listener.onMove(this, x_value, y_value);
		}
		
	}

	@Override
	public void onTouchUp(SQAImageButton button, float x, float y) {
		float x_value = button.getLeft() + x;
		float y_value = button.getTop() + y;
		
		if(listener != null)
		{
			listener.onUp(this, x_value, y_value);
		}
		
	}

}
