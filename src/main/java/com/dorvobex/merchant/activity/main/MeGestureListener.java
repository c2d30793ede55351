package com.dorvobex.merchant.activity.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the "me" panel, fed by MeTouchListener: a mainly horizontal fling to the right
 * closes the panel, the way it slid in. Other gestures are ignored.
 */
class MeGestureListener implements GestureDetector.OnGestureListener {

	private static final int FLING_MIN_DISTANCE = 100;

	final Me_Activity activity;

	MeGestureListener(Me_Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		if (dx > FLING_MIN_DISTANCE && dx > Math.abs(dy)) {
			activity.closeWithAnimation();
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
