package com.valbeno.mobile.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valbeno.mobile.ValbeNoApplication;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a remote image in an ImageView through the application's LazyImageLoader. A view that
 * lists recycle may be asked for another image before the first arrives; only the image last
 * asked for is shown.
 */
public class SimpleImageLoader {
	/**
	 * Weak keys let views that are gone drop out. The value is the URL last asked for that view.
	 */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static void display(final ImageView imageView, String url) {
		wanted.put(imageView, url);
		Bitmap cached = ValbeNoApplication.mImageLoader.get(url, new LazyImageLoader.ImageLoaderCallback() {
			public void refresh(String path, Bitmap bitmap) {
				// Ignored when the view has been asked for another URL since.
				if (path.equals(wanted.get(imageView))) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		// Until a load ends, the view keeps whatever it showed before.
		if (cached != null) {
			imageView.setImageBitmap(cached);
		}
	}
}
