/*
 * Finishes the screen on a fast, mostly horizontal rightward fling. Every touch event reaches the
 * GestureDetector before normal dispatch, so the gesture counts even over child views.
 */
package com.normelor.jidekao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可右滑关闭的页面：向右快速滑动时关闭当前页面
 */
public class SlideBackActivity extends Activity {

	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For example, a touch down at x 40 and up at x 400 moves 360 pixels, past the 100
		// threshold; the e1 null check skips flings whose down event was not seen.
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				//水平向右滑动超过100像素时关闭页面
				if (e1 != null && e2.getX() - e1.getX() > 100
						&& Math.abs(velocityX) > Math.abs(velocityY)) {
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
