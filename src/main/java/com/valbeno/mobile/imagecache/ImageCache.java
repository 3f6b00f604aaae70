/*
 * Sets out a bitmap cache keyed by URL and gives one shared fallback bitmap.
 */
package com.valbeno.mobile.imagecache;

import android.graphics.Bitmap;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;

public interface ImageCache {
	public Bitmap get(String url);

	public void put(String url, Bitmap bitmap);
	
	/**
	 * This is built once, when the interface is first initialized, so ValbeNoApplication.mContext
	 * must already be set by then.
	 */
	public static Bitmap mDefaultBitmap = com.valbeno.mobile.imagecache.ImageManager.drawableToBitmap(ValbeNoApplication.mContext.getResources()
			.getDrawable(R.drawable.pic_default_bg));
}
