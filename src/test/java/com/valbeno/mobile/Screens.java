package com.valbeno.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives screens the way the app joins them: the next started activity is built from its intent. */
public class Screens {
	/**
	 * The app as the tests run it (robolectric.properties names it): Robolectric's activity check is on,
	 * so starting a screen that the manifest does not declare throws, as on a device. The phone's own
	 * apps that the app hands work to are there, as on a phone.
	 */
	public static class CheckedApplication extends ValbeNoApplication {
		/** What a phone app takes: an action, a data type (or none) and data schemes. */
		private static IntentFilter phoneApp(String action, String type, String... schemes) throws Exception {
			IntentFilter filter = new IntentFilter(action);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			if (type != null) {
				filter.addDataType(type);
			}
			for (String scheme : schemes) {
				filter.addDataScheme(scheme);
			}
			return filter;
		}

		@Override
		public void onCreate() {
			shadowOf(this).checkActivities(true);
			try {
				IntentFilter gallery = phoneApp(Intent.ACTION_GET_CONTENT, "image/*");
				gallery.addCategory(Intent.CATEGORY_OPENABLE);
				IntentFilter[] apps = { phoneApp(Intent.ACTION_SENDTO, null, "smsto", "mailto"), phoneApp(Intent.ACTION_CALL, null, "tel"),
						phoneApp(Intent.ACTION_VIEW, null, "http", "https"), phoneApp(Intent.ACTION_VIEW, "video/*", "http", "https", "file"),
						phoneApp(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), gallery, phoneApp(Intent.ACTION_CHOOSER, null),
						phoneApp(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null) };
				for (int i = 0; i < apps.length; i++) {
					ComponentName app = new ComponentName("phone.apps", "App" + i);
					shadowOf(getPackageManager()).addActivityIfNotPresent(app);
					shadowOf(getPackageManager()).addIntentFilterForActivity(app, apps[i]);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			super.onCreate();
		}
	}

	/** Waits for the next activity the app starts and brings it up. */
	public static Activity next() throws Exception {
		return start(nextIntent());
	}

	/** Waits for the next activity the app starts and returns its intent without starting it. */
	public static Intent nextIntent() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] started = new Intent[1];
		if (!Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(app).getNextStartedActivity();
				return started[0] != null;
			}
		})) {
			throw new AssertionError("no activity was started");
		}
		return started[0];
	}

	/** Brings up the activity for an intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result that a finished screen set back to the screen that started it. */
	public static void returnResult(Activity from, Activity to, Intent startedWith) {
		shadowOf(to).receiveResult(startedWith, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** A finger drawn down the list from its top, which asks for a refresh. */
	public static void pullDown(View list) {
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_UP, 50, 200, 0));
	}

	/** A finger put down and lifted at a point of the view. */
	public static void touch(View view, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Clicks the list row at that position (header rows count). */
	public static void clickRow(android.widget.AbsListView list, int position) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The text of a TextView that the view holds. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts that the screen's visible views show, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
