package com.valbeno.mobile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.util.List;

public class HCUtil {
	/**
	 * Whether a service of the given class name (package and class) is running.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE sets no cap on the list. From Android 8 this lists only the caller's
		// own services.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : services) {
			// This is an exact match on the full name, so a simple class name never matches.
			if (service.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether external storage is mounted and writable.
	 */
	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
