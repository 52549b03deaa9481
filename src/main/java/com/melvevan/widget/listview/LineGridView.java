/*
 * A GridView that draws grid lines in the app's gray over its children after they are drawn. Every
 * visible cell gets a line under it, and every cell except those in the last column also gets a
 * line on its right.
 */
package com.melvevan.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dorvalio.zhuzhounews.R;

/**
 * 带分隔线的 GridView：每格画下边线，除最后一列外再画右边线。
 */
public class LineGridView extends GridView {
	private final Paint paint = new Paint();

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(context.getResources().getColor(R.color.app_gray2));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Clamped to at least 1 so the modulo below never divides by zero.
		int cols = Math.max(getNumColumns(), 1);
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			// With 3 columns, children 2, 5 and 8 close their rows and get no right line.
			if ((i + 1) % cols != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), paint);
			}
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
		}
	}
}
