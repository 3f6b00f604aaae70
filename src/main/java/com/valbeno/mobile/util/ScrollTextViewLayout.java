/*
 * Cycles a text array on a main-thread handler. setTextArray shows the first text and calls
 * animationOpen, which posts mNext after mDuration unless paused. mNext moves mIndex on, slides
 * the new text in, tells the listener and posts itself again. mRunning keeps at most one mNext
 * pending, and only arrays of two or more texts are scheduled. After onAnimationPause(false),
 * nothing moves until animationOpen is called.
 */
package com.valbeno.mobile.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbeno.mobile.R;

/**
 * Shows the given texts one after another, each sliding up into place after the last has shown
 * for animationDuration milliseconds; mIndex is the text on show. Pausing holds the current text.
 */
public class ScrollTextViewLayout extends FrameLayout {
	public interface ScrollTextViewLayoutListener {
		public void onScrollText();
	}

	public int mIndex = 0;
	private final TextView mTextView;
	private final int mDuration;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String[] mTexts = new String[0];
	private ScrollTextViewLayoutListener mListener;
	private boolean mPaused;
	private boolean mRunning;

	private final Runnable mNext = new Runnable() {
		public void run() {
			// Cleared first so that the schedule call at the end can post again; a pause or an
			// emptied array ends the cycle here.
			mRunning = false;
			if (mPaused || mTexts.length == 0) {
				return;
			}
			// Wraps round: with three texts, index 2 goes back to 0.
			mIndex = (mIndex + 1) % mTexts.length;
			show();
			if (mListener != null) {
				mListener.onScrollText();
			}
			schedule();
		}
	};

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
		mDuration = a.getInt(R.styleable.scrollText_animationDuration, 3000);
		a.recycle();
		mTextView = new TextView(context);
		mTextView.setSingleLine(true);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setTextArray(String[] texts) {
		mTexts = texts;
		mIndex = 0;
		mTextView.setText(texts.length > 0 ? texts[0] : "");
		animationOpen();
	}

	public void registerScrollTextListener(ScrollTextViewLayoutListener listener) {
		mListener = listener;
	}

	/**
	 * true holds the current text; false lets the texts move on again once animationOpen runs.
	 */
	public void onAnimationPause(boolean pause) {
		mPaused = pause;
		if (pause) {
			mHandler.removeCallbacks(mNext);
			mRunning = false;
		}
	}

	public void animationOpen() {
		if (!mPaused) {
			schedule();
		}
	}

	private void schedule() {
		// Guards against a second post: without it, repeated animationOpen calls would each post
		// mNext and the texts would advance faster.
		if (!mRunning && mTexts.length > 1) {
			mRunning = true;
			mHandler.postDelayed(mNext, mDuration);
		}
	}

	private void show() {
		mTextView.setText(mTexts[mIndex]);
		// Starts one view height below its place and moves to 0, so the text slides up over 300
		// ms.
		TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight(), 0);
		slide.setDuration(300);
		mTextView.startAnimation(slide);
	}
}
