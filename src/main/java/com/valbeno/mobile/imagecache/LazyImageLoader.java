package com.valbeno.mobile.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images over HTTP in the background, keeps them in memory and hands each one to the
 * callbacks that asked for it on the main thread.
 */
public class LazyImageLoader {
	public interface ImageLoaderCallback {
		void refresh(String url, Bitmap bitmap);
	}

	private final ImageCache mCache = new ImageCache() {
		// Unbounded: every loaded bitmap stays until this loader is gone.
		private final Map<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();

		public synchronized Bitmap get(String url) {
			return mBitmaps.get(url);
		}

		public synchronized void put(String url, Bitmap bitmap) {
			mBitmaps.put(url, bitmap);
		}
	};
	/**
	 * At most three downloads run at once, and further requests queue.
	 */
	private final ExecutorService mLoaders = Executors.newFixedThreadPool(3);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the cached bitmap, or null while it loads; the callback then gets it (nothing when
	 * the load fails).
	 */
	public Bitmap get(final String url, final ImageLoaderCallback callback) {
		// A null or empty URL gives null and never calls back.
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			return cached;
		}
		// Two requests for one URL before it is cached both download, and each callback is told.
		mLoaders.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				// Failed loads aren't cached, so the next request tries again.
				if (bitmap == null) {
					return;
				}
				mCache.put(url, bitmap);
				// The callback runs on the main thread so it can touch views.
				mMainHandler.post(new Runnable() {
					public void run() {
						callback.refresh(url, bitmap);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 10 s for each read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
