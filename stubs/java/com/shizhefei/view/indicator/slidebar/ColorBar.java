/*
 * Stand-in for the indicator library's bar under the selected tab: a colour and a height in dp.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar {
	private final Paint paint = new Paint();
	private final float height;

	public ColorBar(Context context, int color, int height) {
		paint.setColor(color);
		this.height = height * context.getResources().getDisplayMetrics().density;
	}

	public void draw(Canvas canvas, int left, int right, int bottom) {
		canvas.drawRect(left, bottom - height, right, bottom, paint);
	}
}
