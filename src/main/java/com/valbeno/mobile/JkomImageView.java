/*
 * Image view that draws three background bitmaps from drawable resources, scaled to a fixed size
 * and layered under the view's own image. The two-argument constructor reads the size from the
 * layout attributes, then loads and scales the bitmaps. The other constructors do neither, so
 * initSrc and then setParam must be called before the backgrounds appear.
 */
package com.valbeno.mobile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valbeno.mobile.smartqa.SQAObject;

public class JkomImageView extends ImageView
{
	private Bitmap zixun_src_bg = null;
	private Bitmap zixun_bg = null;
	private Bitmap zixun_src_bg_1 = null;
	private Bitmap zixun_bg_1 = null;
	private Bitmap zixun_src_bg_2 = null;
	private Bitmap zixun_bg_2 = null;
	private int layout_width = 0;
	private int layout_height = 0;
	/**
	 * Rescales from sources that are already loaded; it does not reload them.
	 */
	public void setParam(int in_width, int in_height)
	{
		layout_width = in_width;
		layout_height = in_height;
		
		init();
	}
	/**
	 * A load failure is swallowed, leaving that source and the ones after it null.
	 */
	public void initSrc()
	{
		try
		{
			zixun_src_bg = SQAObject.readBitMap(getContext(), R.drawable.main_zixun_bg);
			zixun_src_bg_1 = SQAObject.readBitMap(getContext(), R.drawable.main_zixun_1);
			zixun_src_bg_2 = SQAObject.readBitMap(getContext(), R.drawable.main_zixun_2);
		}
		catch(Exception e)
		{
			
		}
		
	}
	public void init()
	{
		try
		{
		
			// If a source is null or a size is not positive, the exception is swallowed and this
			// and the later scaled bitmaps keep their old values.
			zixun_bg = Bitmap.createScaledBitmap(zixun_src_bg, layout_width, layout_height, true); 
			   
			// The top layer is 3 px larger in each direction, e.g. 355 becomes 358, so it covers
			// the edges of the layers below.
			zixun_bg_1 = Bitmap.createScaledBitmap(zixun_src_bg_1, layout_width + 3, layout_height + 3, true); 
			   
			zixun_bg_2 = Bitmap.createScaledBitmap(zixun_src_bg_2, layout_width, layout_height, true);
		}
		catch(Exception e)
		{
			
		}
		
	}
	public JkomImageView(Context context)
	{
		super(context);
	}
	
	public JkomImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Reads android:layout_width and android:layout_height in pixels, defaulting to 355 when
		// absent or given as match_parent or wrap_content.
		TypedArray size = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.layout_width, android.R.attr.layout_height });
		layout_width = size.getLayoutDimension(0, 355);
		layout_height = size.getLayoutDimension(1, 355);
		size.recycle();
		// Also catches an explicit size of zero.
		if (layout_width <= 0) layout_width = 355;
		if (layout_height <= 0) layout_height = 355;
		
		initSrc();
		init();
	}
	
	public JkomImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The order is bg_2 at the bottom, then bg, then bg_1, with the view's own drawable
		// painted last on top. Any bitmap still null is skipped.
		if (zixun_bg_2 != null) canvas.drawBitmap(zixun_bg_2, 0, 0, null);
		if (zixun_bg != null) canvas.drawBitmap(zixun_bg, 0, 0, null); 
		if (zixun_bg_1 != null) canvas.drawBitmap(zixun_bg_1, 0, 0, null);
		super.onDraw(canvas);
	}
}
