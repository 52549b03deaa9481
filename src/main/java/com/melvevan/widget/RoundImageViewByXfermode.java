/*
 * Draws an ImageView's content clipped to the largest circle centred in the view. The image is
 * painted into an offscreen layer, then everything outside that circle is cleared.
 */
package com.melvevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：在单独的图层里先画图片，再用 CLEAR 模式擦掉内切圆以外的部分。
 */
public class RoundImageViewByXfermode extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path outside = new Path();

	public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// The inverse fill makes drawPath cover the area outside the circle rather than the
		// inside.
		outside.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The separate layer keeps CLEAR from punching through to whatever lies behind the view.
		// restoreToCount then composites the result.
		int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		outside.reset();
		// For example, a 200×100 view gives a circle of radius 50 centred at (100, 50).
		outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		canvas.drawPath(outside, paint);
		canvas.restoreToCount(layer);
	}
}
