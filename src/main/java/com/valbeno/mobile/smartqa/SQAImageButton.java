/*
 * Passes the down, up and move touch events, with their view-relative coordinates, to one
 * registered listener. After each event the normal ImageButton touch handling runs, so press
 * states and clicks still work.
 */
package com.valbeno.mobile.smartqa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class SQAImageButton extends ImageButton {

	/**
	 * Only one listener is held, and registering again replaces it. With none registered, the
	 * touch events are simply not forwarded.
	 */
	private SQAImageButtonListener listener = null;

	public SQAImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SQAImageButton(Context context) {
		super(context);
	}

	public void registerListener(SQAImageButtonListener in_listener) {
		this.listener = in_listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Other actions, such as ACTION_CANCEL, match no case and are not forwarded.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (this.listener != null) {
				this.listener.onTouchDown(this, event.getX(), event.getY());
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			if (this.listener != null) {
				this.listener.onTouchUp(this, event.getX(), event.getY());
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (this.listener != null) {
				this.listener.onTouchMove(this, event.getX(), event.getY());
			}
		}
			break;
		}
		// The return value comes from the base class, so the forwarding does not change whether
		// the event is consumed.
		return super.onTouchEvent(event);
	}

	public interface SQAImageButtonListener {
		public void onTouchDown(SQAImageButton sender, float x, float y);

		public void onTouchUp(SQAImageButton sender, float x, float y);

		public void onTouchMove(SQAImageButton sender, float x, float y);
	}
}
