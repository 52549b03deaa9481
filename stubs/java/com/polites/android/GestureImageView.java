/*
 * Stand-in for the gesture image view library: an ImageView that fits its picture to the view,
 * zooms with a pinch or a double tap (1x..4x), pans with a finger, and passes single taps to
 * its OnClickListener. Inside a ViewPager it lets the pager swipe once the picture's edge shows.
 */
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
	private static final float MAX_SCALE = 4;
	/** fits the picture to the view */
	private final Matrix fit = new Matrix();
	/** the user's zoom and pan on top of fit */
	private final Matrix user = new Matrix();
	private final ScaleGestureDetector scaler;
	private final GestureDetector gestures;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom(scale() > 1.01f ? 1 / scale() : 2, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				user.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// the super constructor may get here before the fields are set
		if (user != null) {
			user.reset();
			refit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() > 1 && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaler.onTouchEvent(event);
		if (!scaler.isInProgress()) {
			gestures.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF r = bounds();
		return direction < 0 ? r.left < -1 : r.right > getWidth() + 1;
	}

	private void refit() {
		RectF r = picture();
		fit.setRectToRect(r, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		apply();
	}

	/** the picture's own rectangle; empty if there is none */
	private RectF picture() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return new RectF();
		}
		return new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	}

	private float scale() {
		float[] v = new float[9];
		user.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float x, float y) {
		float s = scale();
		factor = Math.max(1, Math.min(MAX_SCALE, s * factor)) / s;
		user.postScale(factor, factor, x, y);
		apply();
	}

	private Matrix current() {
		Matrix m = new Matrix(fit);
		m.postConcat(user);
		return m;
	}

	/** where the picture lies in the view */
	private RectF bounds() {
		RectF r = picture();
		current().mapRect(r);
		return r;
	}

	/** Keeps the picture centred where it is smaller than the view, else covering it. */
	private void apply() {
		RectF r = bounds();
		user.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		setImageMatrix(current());
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
