/*
 * Recognizes a mostly horizontal rightward fling that starts in the left third of the window and
 * travels more than a quarter of its width, then runs the supplied back action.
 */
package com.melvevan.base;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势返回：从屏幕左侧三分之一处向右快速滑动（横向超过屏宽四分之一）时执行 back。
 */
class SwipeBackDetector extends GestureDetector {

	SwipeBackDetector(final Activity activity, final Runnable back) {
		super(activity, new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				int width = activity.getWindow().getDecorView().getWidth();
				if (e1 == null || e1.getX() > width / 3) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				// 以横向为主的右滑
				if (dx > width / 4 && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
					back.run();
					return true;
				}
				return false;
			}
		});
	}
}
