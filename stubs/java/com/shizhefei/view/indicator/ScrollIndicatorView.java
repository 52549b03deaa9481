/*
 * Stand-in for the indicator library's scrolling tab strip: a HorizontalScrollView around a
 * row of tabs; the selected tab is marked selected, coloured by the transition listener,
 * underlined by the ColorBar and scrolled into view.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {
	final LinearLayout tabs;
	private ColorBar bar;
	private OnTransitionTextListener colors;
	private int selected;

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** true: tabs that fit share the whole width; more tabs scroll. */
	public void setSplitAuto(boolean split) {
		setFillViewport(split);
	}

	public void setScrollBar(ColorBar bar) {
		this.bar = bar;
		invalidate();
	}

	public void setOnTransitionListener(OnTransitionTextListener listener) {
		colors = listener;
		select(selected);
	}

	void select(int position) {
		selected = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			tab.setSelected(i == position);
			if (colors != null && tab instanceof TextView) {
				((TextView) tab).setTextColor(colors.getColor(i == position));
			}
		}
		invalidate();
		post(() -> {
			View tab = tabs.getChildAt(selected);
			if (tab != null) {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabs.getChildAt(selected);
		if (bar != null && tab != null) {
			bar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
		}
	}
}
