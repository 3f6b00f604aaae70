/*
 * Draws a wheel menu: a circle whose center sits near this view's left edge, with a fixed number
 * of item slots spaced around it and a text label beside each slot. setMenuItems creates the
 * slots. onLayout computes the circle geometry and asks prepareVisualParam to give every menu
 * entry an angle and a slot. On every layout pass it then picks the entries inside the visible
 * arc, binds them to slots and places each slot at its angle plus offset_arg. Drags, whether on
 * this view or forwarded by a slot through onMove, turn the pointer's motion around center_rotate
 * into a change of offset_arg and call requestLayout; clicks reach the listener with the entry
 * bound to the clicked slot.
 */
package com.valbeno.mobile.smartqa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SQAMainMenuView extends ViewGroup 
	implements SQAMenuItemView.SQAMenuItemViewListener{
	
	/**
	 * Number of slots, the grade passed to setMenuItems; it must be nonzero by the first layout,
	 * since angles divide by it and prepareVisualParam takes indices modulo it.
	 */
	private int count = 0;
	/**
	 * Slots live in root_view and labels directly in this view; both lists are indexed by slot
	 * number, which is what SQAMenuItemInfo.viewIndex refers to.
	 */
	private ArrayList<SQAMenuItemView> item_list = new ArrayList<SQAMenuItemView>();
	private ArrayList<TextView> tv_list = new ArrayList<TextView>();	
	/**
	 * Circle center in root_view's coordinates.
	 */
	private PointF  center = new PointF();	
	/**
	 * Last pointer position of the current drag, in this view's coordinates; null between drags,
	 * so the first move of a drag only records a starting point.
	 */
	private PointF  savedPoint = null;
	/**
	 * Current rotation in degrees, kept within rotate_angle_down_bound..rotate_angle_up_bound.
	 */
	private double	offset_arg        ;
	/**
	 * Held by reference and may hold more entries than there are slots.
	 */
	private List<SQAMenuItemInfo> menu_item_info_list;
	/**
	 * Holds the circle, both images and the slots; onLayout places it so the circle center falls
	 * cut_offset pixels from this view's left edge, leaving its left part outside.
	 */
	private FrameLayout root_view = null;
			
	/**
	 * The same circle center in this view's coordinates; drag angles are measured around it.
	 */
	private PointF center_rotate = new PointF();
	private CircleView circle_main_v = null;
	private ImageView  circle_img_v = null;
	private ImageView  center_img_v = null;

	private double main_circle_radius = 0;
	private Point  sub_item_size = null;
	private int cut_offset = 0;
	private double cut_point_angle;
	/**
	 * Limits for offset_arg, set by prepareVisualParam.
	 */
	private double rotate_angle_up_bound = 0;
	private double rotate_angle_down_bound = 0;
	
	/**
	 * Edges of the visible arc, in the entry angle convention of prepareVisualParam.
	 */
	private double visual_up_bound_angle;
	private double visual_down_bound_angle;
	private double item_between_angle;
	private double item_visual_angle = 0;
	/**
	 * Set by setMenuItems so the next layout recomputes geometry even when the bounds are
	 * unchanged.
	 */
	private boolean geometry_dirty = false;
	private SQAMainMenuViewListener listener = null;
	SQARange visual_range = new SQARange();
	
	/**
	 * Scratch points reused by onLayout.
	 */
	PointF pt1 = new PointF();
	PointF pt2 = new PointF();
	
	/**
	 * Gives each entry an angle in degrees, positive above the horizontal through the center,
	 * which is the opposite sense to the on-screen angle in onLayout, plus a slot. The first half
	 * of the entries is placed upward in reverse order, so entry 0 is highest; the rest start at 0
	 * and go downward. With 6 entries and 4 slots (step 90): entries 2, 1, 0 get 90, 180, 270 and
	 * slots 3, 2, 1; entries 3, 4, 5 get 0, -90, -180 and slots 0, 1, 2, so entries 0 and 4 share
	 * slot 1.
	 */
	private void prepareVisualParam()
	{
		// With fewer than 2 entries this is -1 and the first loop is skipped, leaving the up bound
		// at its previous value.
		int tmp_idx = menu_item_info_list.size()/2 - 1;		
		for(int idx = tmp_idx, sub_idx = 0; idx >=0; --idx,sub_idx++)
		{
			SQAMenuItemInfo info = menu_item_info_list.get(idx);
			int remain = sub_idx%(count);
			info.mainAngle = (1+sub_idx) * item_between_angle;
			info.upboundAngle = info.mainAngle + item_visual_angle/2;
			info.downBoundAngle = info.mainAngle - item_visual_angle/2;	
			info.viewIndex = count - 1 - remain;
			// Overwritten on each pass, so it ends at entry 0's upper edge, the highest angle.
			rotate_angle_up_bound = info.upboundAngle;
		}
			
		for(int idx = tmp_idx + 1, sub_idx = 0; idx < menu_item_info_list.size(); ++idx,sub_idx++)
		{
			SQAMenuItemInfo info = menu_item_info_list.get(idx);
			int remain = sub_idx%(count);
			info.mainAngle = -sub_idx * item_between_angle;
			info.downBoundAngle = info.mainAngle - item_visual_angle/2;
			info.upboundAngle = info.mainAngle + item_visual_angle/2;
			info.viewIndex = remain;
			// Ends at the last entry's lower edge, the lowest angle.
			rotate_angle_down_bound = info.downBoundAngle;
		}
			
		// At each limit, the outermost entry's edge stays 10 degrees inside the visible arc.
		// Example: top edge 280 and arc edge 107.46 give 182.54, and 280 - 182.54 = 97.46 = 107.46
		// - 10.
		rotate_angle_up_bound = rotate_angle_up_bound - visual_up_bound_angle + 10;
		rotate_angle_down_bound = rotate_angle_down_bound - visual_down_bound_angle - 10;
			
		// When the upper entries already fit, no rotation in that direction is allowed.
		if(rotate_angle_up_bound < 0)
			rotate_angle_up_bound = 0;
			
		if(rotate_angle_down_bound > 0)
			rotate_angle_down_bound = 0;		
	}
	
	/**
	 * Index run of visible entries; -1 means none was found.
	 */
	private class SQARange
	{
		public int startIndex = 0;
		public int endIndex = 0;
	}
	
	/**
	 * Entries are ordered from highest angle to lowest, so the visible ones form one run. start is
	 * the first entry whose lower edge, minus the rotation, lies in the visible arc, and end is
	 * the last entry after start whose upper edge does.
	 */
	private void getVisualRange(double rotateAngle, SQARange out_range)
	{
		int size = menu_item_info_list.size();
		
		int start = -1;
		int end   = -1;
		
		for(int idx = 0; idx < size; ++idx)
		{
			SQAMenuItemInfo info = menu_item_info_list.get(idx);			
			double tmp_val = info.downBoundAngle - rotateAngle;
			if(tmp_val <= visual_up_bound_angle && tmp_val >= visual_down_bound_angle)
			{
				start = idx;
				break;
			}
		}
		
		for(int idx = start + 1; idx < size; ++idx)
		{
			SQAMenuItemInfo info = menu_item_info_list.get(idx);			
			double tmp_val = info.upboundAngle - rotateAngle;
			if(tmp_val >= visual_down_bound_angle && tmp_val <= visual_up_bound_angle)
			{
				end = idx;
			}
		}	
		
		out_range.startIndex = start;
		out_range.endIndex = end;
	}
	
	/**
	 * Clears the slots of entries outside start..end before binding those inside, so a slot shared
	 * by a hidden and a visible entry ends up showing the visible one.
	 */
	private void setVisualableMenuItem(int start, int end)
	{
		for(int idx = 0; idx < start; ++idx)
		{
			if(idx < menu_item_info_list.size())
			{
				SQAMenuItemInfo info = menu_item_info_list.get(idx);
			
				TextView tv = tv_list.get(info.viewIndex);
				SQAMenuItemView view = item_list.get(info.viewIndex);
				
				// A null tag makes the next bind reload the image and gives onMenuItemClick a null
				// entry for this slot.
				view.setTag(null);
				tv.setText("");
			}
		}
		
		for(int idx = end + 1; idx < count; ++idx)
		{
			if(idx < menu_item_info_list.size())
			{
				SQAMenuItemInfo info = menu_item_info_list.get(idx);
			
				TextView tv = tv_list.get(info.viewIndex);
				SQAMenuItemView view = item_list.get(info.viewIndex);
				
				view.setTag(null);
				tv.setText("");
			}
		}
		
		for(int idx = start; idx <= end; ++idx)
		{
			if(idx < menu_item_info_list.size())
			{
				SQAMenuItemInfo info = menu_item_info_list.get(idx);
				SQAMenuItemView view = item_list.get(info.viewIndex);
				TextView tv = tv_list.get(info.viewIndex);
				
				
				SQAMenuItemInfo tag = (SQAMenuItemInfo) view.getTag();
				tv.setText(info.name);
				
				// reload the image only when the view shows a different item
				if(tag != info)
				{
					// Detaches the old drawable before the new resource is set.
					view.cleanResouce();
					view.setTag(info);					
					view.setItemResource(info.resID);
				}
			}
		}
	
	}
	
	/**
	 * Removes the old slots and labels, then creates grade new ones, each with its index as id and
	 * this view as its listener. The images of the first grade entries are loaded now, but no tags
	 * are set, so the first layout's binding reloads them. Must run before the first layout, which
	 * reads sub_item_size.
	 */
	public void setMenuItems(List<SQAMenuItemInfo> items, int grade, Point item_size)
	{
		if(item_list != null && item_list.size() > 0)
		{
			for(int idx = 0; idx < item_list.size();idx++)
			{
				 SQAMenuItemView tmp_v = item_list.get(idx);				
				 try{
					 root_view.removeView(tmp_v);
				 }catch(Exception e){
					
				 }			
			}
			
			item_list.clear();
			
			for(int idx = 0; idx < tv_list.size(); idx++)
			{
				TextView tv = tv_list.get(idx);
				try {
					removeView(tv);
				}catch(Exception e){
					
				}
			}
			tv_list.clear();
		}
		
		count = grade;
		menu_item_info_list = items;
		geometry_dirty = true;
		
		// item_size is converted through SQAObject.convertDipOrPx before it becomes the slot size.
		int sub_w = SQAObject.convertDipOrPx(getContext(), item_size.x);
		int sub_h = SQAObject.convertDipOrPx(getContext(), item_size.y);
			
		sub_item_size = new Point(sub_w, sub_h);
			
		for(int idx = 0; idx < count; ++idx)
		{
			SQAMenuItemView item = new SQAMenuItemView(getContext());
			
			TextView tv = new TextView(getContext());
			
			tv.setLines(1);
			tv.setGravity(Gravity.LEFT);
			tv.setTextColor(getResources().getColor(android.R.color.black));
			tv.setTextSize(16);
			
			item.setId(idx);
				
			item.registerItemClickListener(this);
			
			if(idx < menu_item_info_list.size())
			{	
				SQAMenuItemInfo info = menu_item_info_list.get(idx);
				item.setItemResource(info.resID);
			}
			
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(sub_item_size.x, sub_item_size.y);
			item_list.add(item);
			root_view.addView(item, param);
			tv_list.add(tv);
			addView(tv);
		}
		
		
	}
	
	
	/**
	 * root_view gets 0x0 params because onLayout positions it by hand. Inside it go the circle
	 * outline, center image and ring image, in that drawing order, and slots added later by
	 * setMenuItems draw above them. A failed bitmap load leaves that image empty.
	 */
	private void init()
	{	
		root_view = new FrameLayout(getContext());
		root_view.setClipChildren(true);
		setBackgroundColor(getResources().getColor(android.R.color.transparent));
		root_view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		ViewGroup.LayoutParams root_param = new ViewGroup.LayoutParams(0, 0);
		addView(root_view, root_param);
		
		circle_main_v = new CircleView(getContext());
		root_view.addView(circle_main_v);
		
		center_img_v = new ImageView(getContext());
		center_img_v.setScaleType(ImageView.ScaleType.FIT_XY);
		center_img_v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		try{
			Bitmap bm = SQAObject.readBitMap(getContext(), R.drawable.main_zixun_bg);
			  center_img_v.setImageBitmap(bm);
			}catch(Exception e){

			}
		ViewGroup.LayoutParams tmp_param = new ViewGroup.LayoutParams(0, 0);	
		root_view.addView(center_img_v);
		
		circle_img_v = new ImageView(getContext());
		circle_img_v.setScaleType(ImageView.ScaleType.FIT_XY);
		circle_img_v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		try{
		Bitmap bm = SQAObject.readBitMap(getContext(), R.drawable.main_zixun_1);
		  circle_img_v.setImageBitmap(bm);
		}catch(Exception e){

		}
		tmp_param = new ViewGroup.LayoutParams(0, 0);	
		root_view.addView(circle_img_v);
	}
	
	// signed angle in degrees between the two points, seen from the rotation center
	private double calculateAngleBetweenPoint(PointF pt1, PointF pt2)
	{
		PointF vector1 = new PointF(pt1.x-center_rotate.x, pt1.y - center_rotate.y);
		PointF vector2 = new PointF(pt2.x-center_rotate.x, pt2.y- center_rotate.y);
		
		// Cross product over the product of lengths is the sine of the angle, so asin yields
		// -90..90; with y pointing down, a clockwise move is positive, e.g. from (1,0) to (0,1)
		// gives 90.
		return (Math.asin((vector1.x*vector2.y - vector1.y*vector2.x)/(vector1.length()*vector2.length()))*180/3.1415926);
	}

	/**
	 * x and y arrive in the slot's coordinates; adding the offsets of root_view and the slot
	 * converts them to this view's frame, that of center_rotate.
	 */
	public void onMove(SQAMenuItemView v, float x, float y)
	{
		PointF convertP = new PointF();
		
		convertP.x = root_view.getLeft() + v.getLeft() + x;
		convertP.y = root_view.getTop() + v.getTop() + y;
		
		if(savedPoint == null)
		{		
			savedPoint = new PointF(convertP.x, convertP.y);
		}
		else
		{
			PointF currentPoint = new PointF(convertP.x, convertP.y);
		
			double angle = calculateAngleBetweenPoint(savedPoint, currentPoint);
			
			savedPoint.x = currentPoint.x;
			savedPoint.y = currentPoint.y;
			
			// A step that would leave the bounds is dropped whole rather than clamped, but
			// savedPoint has already moved, so the next step is measured from the new point.
			if(offset_arg + angle > rotate_angle_up_bound || offset_arg + angle < rotate_angle_down_bound
					)
				return;
			
			
			offset_arg += angle;
			
			if(offset_arg > rotate_angle_up_bound)
				offset_arg = rotate_angle_up_bound;
			else if(offset_arg < rotate_angle_down_bound)
				offset_arg = rotate_angle_down_bound;
			
			requestLayout();
		}
		
	}
	
	public SQAMainMenuView(Context context) {
		super(context);
		init();
	}
	
	public SQAMainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Draws a white 3-pixel circle outline of the set radius, centered in its own bounds.
	 */
	private class CircleView extends View
	{
		private Paint paintQ = null;
		private float radius = 10f;
		public CircleView(Context context) {
			super(context);
			paintQ = new Paint();
		}
		
		
		public void setRadius(float in_raidus)
		{
			radius = in_raidus;
		}
		
		@Override
		protected void onDraw( Canvas canvas )
		{
			super.onDraw(canvas);
			
			paintQ.setAntiAlias( true );
			paintQ.setAlpha(128);
			paintQ.setColor(Color.WHITE);
			paintQ.setStyle(Paint.Style.STROKE);
			paintQ.setStrokeWidth(3);
			canvas.drawCircle(getWidth()/2.0f, getHeight()/2.0f, radius, paintQ);
		
		}
	}
	
	
	/**
	 * Handles drags that start on this view, with coordinates already in its frame. Consuming down
	 * lets the moves follow, and up clears savedPoint to end the drag.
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
				if(savedPoint == null)
				{
					savedPoint = new PointF(event.getX(), event.getY());
				}	
				else
				{
					PointF currentPoint = new PointF(event.getX(), event.getY());
					
					double angle = calculateAngleBetweenPoint(savedPoint, currentPoint);
						
					savedPoint.x = currentPoint.x;
					savedPoint.y = currentPoint.y;
					
					if(offset_arg + angle > rotate_angle_up_bound || offset_arg + angle < rotate_angle_down_bound
						)
					return true;
					
					offset_arg += angle;
					
					if(offset_arg > rotate_angle_up_bound)
						offset_arg = rotate_angle_up_bound;
					else if(offset_arg < rotate_angle_down_bound)
						offset_arg = rotate_angle_down_bound;
					
					requestLayout();
				}		
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				savedPoint = null;
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				break;
			default:
			
				 return super.onTouchEvent(event);				
		}
		 
		return true;
	}	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Geometry is only recomputed when the bounds or the menu items change; the visible range
		// and item positions are updated on every layout, which is what requestLayout during a
		// drag relies on.
		if(changed || geometry_dirty)
		{
			geometry_dirty = false;
			int width;
			int height;
		
            width  = (r - l);
            height = (b - t);  
                        
            int diameter;
			// The radius starts as the smaller of half the height and the width, then loses the
			// smaller half of the item size. Example: 400x1000 with 100x80 items gives 400, then
			// 360, and a center of (410, 400) in root_view.
			if(width > height/2)
				diameter = height/2;			
			else 				
				diameter = width;
			
			main_circle_radius = diameter;
	
			main_circle_radius = (main_circle_radius - sub_item_size.x/2.0) > (main_circle_radius - sub_item_size.y/2.0)? 
	                main_circle_radius - sub_item_size.x/2.0:main_circle_radius - sub_item_size.y/2.0;
				
			center.x = (float)main_circle_radius + sub_item_size.x/2.0f;
			center.y = (float)main_circle_radius + sub_item_size.y/2.0f;
				
			double tmp_x = center.x + main_circle_radius;
			double tmp_y_up = center.y + sub_item_size.y/2.0;
			double tmp_y_down = center.y - sub_item_size.y/2.0;
				
			pt1.x = (float)tmp_x;
			pt1.y   = (float)tmp_y_up;
		
			pt2.x = (float)(tmp_x);
			pt2.y   = (float)tmp_y_down;
				
			// Angular height of one entry, from which prepareVisualParam derives each entry's
			// upper and lower edges.
			item_visual_angle = Math.abs(calculateAngleBetweenPoint(pt1, pt2));
			item_between_angle= 360.0/count;	
			
			// In the example, tmp_left is 108 and tmp_top is (1000 - 800)/2 = 100, so the circle
			// center sits at y 500 in this view.
			int tmp_left = (int)(main_circle_radius * 0.3);	
			int tmp_top  = 	(int)((height - diameter*2)/2.0);		

			cut_offset = tmp_left;
			
			// Circle points left of this view's edge have cos < -cut_offset/R, so the visible arc
			// is ±(90 + asin(cut_offset/R)); with 108/360 = 0.3 that is ±107.46 degrees.
			cut_point_angle = Math.abs(Math.asin(((double)cut_offset/main_circle_radius))) * 180/3.1415926;
			visual_up_bound_angle = cut_point_angle + 90;
			visual_down_bound_angle = (-cut_point_angle) - 90;
				
			prepareVisualParam();
			// The left edge equals tmp_left - center.x, which puts the circle center at x =
			// tmp_left in this view.
			root_view.layout((int)(-main_circle_radius - sub_item_size.x/2.0 +tmp_left), tmp_top, 
					         (int)(main_circle_radius + sub_item_size.x/2.0 + tmp_left), 
					         (int)(tmp_top + main_circle_radius*2 + sub_item_size.y));	
			
			center_rotate.x = tmp_left; 
			center_rotate.y = tmp_top + (float)main_circle_radius + sub_item_size.y/2.0f;
			
			circle_main_v.layout(0, 0, width, height);				
			// Inset by 2.5 so the 3-pixel stroke, centered on the radius, stays inside the 2R
			// square.
			circle_main_v.setRadius((float)main_circle_radius - 2.5f);
			circle_main_v.layout((int)(sub_item_size.x/2.0), (int)(sub_item_size.y/2.0f), 
					             (int)(2*main_circle_radius + sub_item_size.x/2.0), 
					             (int)(sub_item_size.y/2.0f + 2*main_circle_radius));
			
			circle_img_v.layout(sub_item_size.x, sub_item_size.y, 
					(int)(2*main_circle_radius), 
					(int)(2*main_circle_radius));
			
			center_img_v.layout(sub_item_size.x, sub_item_size.y, 
					(int)(2*main_circle_radius), 
					(int)(2*main_circle_radius));
			
		}

		// Recomputed on every layout, since offset_arg may have changed.
		getVisualRange(offset_arg, visual_range);		
		setVisualableMenuItem(visual_range.startIndex, visual_range.endIndex);
	
		for(int idx = 0; idx < count; ++idx)
		{	
			// Slot idx sits at 360/count*idx + offset_arg degrees, positive clockwise on screen;
			// 360/count is integer division, e.g. 51 for 7 slots.
			float ag_v = (float)(((360/count * idx + offset_arg))*3.1415926/180);		
						
			double sub_center_x_value = center.x + main_circle_radius * Math.cos(ag_v);			
			double sub_center_y_value = center.y + main_circle_radius * Math.sin(ag_v);
							
			SQAMenuItemView v = item_list.get(idx);
							
			int v_widh  = v.getMeasuredWidth();
			int v_height = v.getMeasuredHeight();
							
			int v_left   = (int)(sub_center_x_value - (v_widh/2));
			int v_right  = (int)((v_widh/2) + sub_center_x_value);
			int v_top    = (int)(sub_center_y_value - (v_height/2));
			int v_bottom = (int)((v_height/2) + sub_center_y_value);
							
			v.layout(v_left, v_top, v_right, v_bottom);
				
			TextView tv = tv_list.get(idx);
			int tmp_height = SQAObject.convertDipOrPx(getContext(), 40);				
			// Labels are children of this view, so root_view's offset is added; each label is 80dp
			// wide and 40dp tall, starts at its slot's right edge and is vertically centered on
			// the slot.
			int tmp_left = root_view.getLeft() + v_left + v_widh;
			int tmp_top  = (int)(root_view.getTop() + sub_center_y_value - (tmp_height/2));
				
			int tmp_right = tmp_left + SQAObject.convertDipOrPx(getContext(), 80);
			int tmp_bottom = (int)(root_view.getTop() + sub_center_y_value + (tmp_height/2));			
				
			tv.layout(tmp_left, tmp_top, tmp_right, tmp_bottom);			
		}
	}

	/**
	 * Takes the spec size under AT_MOST or EXACTLY, and 300 px when UNSPECIFIED.
	 */
	private int measureWidth(int measureSpec) {
        int result = 300;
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
     * Same rule as measureWidth, for the height.
     */
    private int measureHeight(int measureSpec) {
        int result = 300;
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
     * measureChildren combines these full-size specs with each child's own LayoutParams, so
     * root_view's 0x0 params still decide its size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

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
    
    
    /**
     * Receives the entry bound to the clicked slot, which is null when that slot was cleared.
     */
    public interface SQAMainMenuViewListener
    {
    	public void onMenuItemClick(SQAMenuItemInfo view);
    }
    
	/**
	 * Gives the clicked slot the selected background and every other slot the normal one, then
	 * passes that slot's bound entry on.
	 */
	@Override
	public void onMenuItemClick(SQAMenuItemView view) {
		for(SQAMenuItemView v : item_list)
		{
			v.setBackgroundDrawable(null);			
			if(v == view)
				v.setBackGroundRes(R.drawable.menu_selected_bg);
			else
				v.setBackGroundRes(R.drawable.menu_bg1);
		}
		
		SQAMenuItemInfo info = (SQAMenuItemInfo) view.getTag();
		if(listener != null)
		{
			listener.onMenuItemClick(info);
		}
	}


	@Override
	public void onDown(SQAMenuItemView v, float x, float y)
	{
				
	}

	/**
	 * Ends a drag forwarded by a slot, so the next onMove starts a new one.
	 */
	@Override
	public void onUp(SQAMenuItemView v, float x, float y) {
		savedPoint = null;
	}
	
	/**
	 * Only one listener is kept; a later call replaces it, and null stops callbacks.
	 */
	public void registerMainMenuListener(SQAMainMenuViewListener in_listener)
	{
		
		listener = in_listener;
	}
	
	/**
	 * A non-static inner class, so instances need an enclosing menu view. Callers set name and
	 * resID, while prepareVisualParam fills in the angles and viewIndex.
	 */
	public class SQAMenuItemInfo
	{
		public String name;
		public int resID;
		
		double mainAngle = 0;
		double downBoundAngle = 0;
		double upboundAngle = 0;
		int viewIndex = 0;
		boolean visible = false;
	}
}
