/*
 * Robolectric tests of the main screen's ring menu, an SQAMainMenuView whose first child holds
 * SQAMenuItemView items tagged with SQAMenuItemInfo. The helpers collect the items after idling
 * the main looper, find one by its info name, tap its button, drag vertically along the menu's
 * right side, and read the class of the next started activity. The tests check that a tap opens
 * the item's module, that turning brings a missing item onto the ring, and that an untagged slot
 * opens nothing.
 */
package com.valbeno.mobile.smartqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.valbeno.mobile.MainActivity;
import com.valbeno.mobile.R;
import com.valbeno.mobile.doctoronline.DocOnlineMainActivity;
import com.valbeno.mobile.yypc.YYPCMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's ring menu: turning it and tapping its items. */
@RunWith(RobolectricTestRunner.class)
public class RingMenuTest {
	private static List<SQAMenuItemView> items(SQAMainMenuView menu) {
		// Runs pending main-looper work first, so any layout or posted update has happened before
		// the ring's children are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<SQAMenuItemView> items = new ArrayList<SQAMenuItemView>();
		ViewGroup ring = (ViewGroup) menu.getChildAt(0);
		for (int i = 0; i < ring.getChildCount(); i++) {
			if (ring.getChildAt(i) instanceof SQAMenuItemView) {
				items.add((SQAMenuItemView) ring.getChildAt(i));
			}
		}
		return items;
	}

	/**
	 * Returns null when no item on the ring carries that name, and the tests treat that as the
	 * item being out of reach.
	 */
	private static SQAMenuItemView item(SQAMainMenuView menu, String name) {
		for (SQAMenuItemView item : items(menu)) {
			SQAMainMenuView.SQAMenuItemInfo info = (SQAMainMenuView.SQAMenuItemInfo) item.getTag();
			if (info != null && info.name.equals(name)) {
				return item;
			}
		}
		return null;
	}

	private static void tap(SQAMenuItemView item) {
		item.findViewById(R.id.sqa_menu_button).performClick();
	}

	/** Drags a finger along the menu's right side, down (dy > 0) or up, which turns the ring. */
	private static void turn(SQAMainMenuView menu, int dy) {
		// Sends DOWN at 80% of the width and half the height, then eleven MOVEs at steps of dy/10,
		// then UP at y+dy. With dy 60 the moves run 0, 6, … 60 pixels below the start.
		long now = SystemClock.uptimeMillis();
		float x = menu.getWidth() * 0.8f;
		float y = menu.getHeight() / 2f;
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 0; i <= 10; i++) {
			menu.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x, y + i * dy / 10f, 0));
		}
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 11, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	private static String startedScreen() {
		// getNextStartedActivity consumes what it returns, so each call sees only screens started
		// since the last call, and null when none was started.
		android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void turningTheRingBringsItemsIntoReachAndATapOpensTheirModule() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SQAMainMenuView menu = (SQAMainMenuView) main.findViewById(R.id.sqa_menu_item);
		tap(item(menu, "智能问诊"));
		assertEquals(SQAMainActivity.class.getName(), startedScreen());

		// Whichever of the two names is missing from the ring is the one to bring in. One is
		// turned downward (+60) and the other upward, with at most six drags, stopping as soon as
		// it appears.
		String hidden = item(menu, "名医在线") == null ? "名医在线" : "营养配餐";
		assertNull(item(menu, hidden));
		for (int i = 0; i < 6 && item(menu, hidden) == null; i++) {
			turn(menu, hidden.equals("名医在线") ? 60 : -60);
		}
		assertNotNull(hidden + " comes into reach", item(menu, hidden));
		tap(item(menu, hidden));
		assertEquals(hidden.equals("名医在线") ? DocOnlineMainActivity.class.getName() : YYPCMainActivity.class.getName(),
				startedScreen());
	}

	@Test
	public void anEmptySlotOpensNothing() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SQAMainMenuView menu = (SQAMainMenuView) main.findViewById(R.id.sqa_menu_item);
		SQAMenuItemView empty = null;
		// Keeps the last item without a tag. A tap on it must start no activity.
		for (SQAMenuItemView item : items(menu)) {
			if (item.getTag() == null) {
				empty = item;
			}
		}
		assertNotNull(empty);
		tap(empty);
		assertNull(startedScreen());
	}
}
