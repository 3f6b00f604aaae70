/*
 * A custom view whose onDraw paints the menu_bg1 drawable at the x, y fields, with the opacity
 * taken from alpha (0 to 255, default 255, fully opaque).
 */
package com.valbeno.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

/**
 * 此类用于定义自定义的View类
 * 类型可按照用户的需求进行定制
 * */
public class BigStone extends View {

	public BigStone next;// 每个实例都有引同一个类的实例的引用,以及都有指向同一个类的实例的引用
	public BigStone por;
	boolean isVisible = true;
	Paint mPaint = new Paint(); //画笔
	Bitmap bitmap;              //显示图片
	Bitmap selectedbitmap;      //选中图片
	Bitmap menu_selected_txt;   //文字点击背景
	Bitmap menu_txt;            //文字未点击背景
	Bitmap menuTipBitMap;	//提示图片
	Bitmap menuSelectedTipBitMap;
	String title;
	String text;
	int alpha =255;//透明度
	float x, y;                 //单元坐标
	int angle;                  //角度

	public BigStone(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
			// The alpha must be set on the paint before drawBitmap, which draws with the paint's
			// current alpha.
			mPaint.setAlpha(alpha);
			Log.e("alpha", alpha+"");
			Bitmap b = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.menu_bg1);		
			canvas.drawBitmap(b,x,y,mPaint);	
	}

}
