/*
 * A horizontal scroll view used as a side drawer: scroll position 0 shows the menu, and scroll
 * position menuWidth shows the content. Measuring fixes the widths of the two children, and layout
 * restores the open or closed position. A touch release, toggle or closeMenu animates to one end
 * and records the state in open.
 */
package com.melvevan.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单：唯一的子 View 是横向的 LinearLayout，依次放菜单和内容。
 * 菜单宽 = 屏宽 - 80dp，内容与屏同宽；初始为关闭（滚动到菜单宽度处）。
 */
public class SlidingMenu extends HorizontalScrollView {
	/**
	 * 80dp in pixels. It is the part of the content still visible while the menu is open, and
	 * twice the width of the edge zone that starts a drag.
	 */
	private final int rightPadding;
	private int menuWidth;
	private boolean open;
	private boolean dragging;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		rightPadding = (int) (80 * getResources().getDisplayMetrics().density);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		menuWidth = width - rightPadding;
		// Assumes the single child is a ViewGroup with at least two children. The widths are set
		// before super.onMeasure so this pass uses them. On a 1080px screen at density 3, the menu
		// is 1080 − 240 = 840px.
		wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
		wrapper.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Runs only when the bounds changed, so relayouts with unchanged bounds leave the
			// scroll position alone.
			scrollTo(open ? 0 : menuWidth, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 菜单关闭时只能从左边缘拖出，以免抢走内容里 ViewPager 等的横向滑动
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Decided once per gesture, at touch-down, and reused by the later events. With
			// rightPadding at 240px, a closed menu only intercepts drags that start in the left
			// 120px.
			dragging = open || ev.getX() < rightPadding / 2;
		}
		return dragging && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 松手时菜单露出超过一半就打开，否则关闭
			slide(getScrollX() < menuWidth / 2);
			// super is skipped on release, so the scroll view's own fling never starts and the
			// animation alone sets the end position.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void slide(boolean open) {
		this.open = open;
		// Animates through setScrollX. The open field is updated at once, before the animation
		// ends.
		ObjectAnimator.ofInt(this, "scrollX", open ? 0 : menuWidth).setDuration(250).start();
	}

	public void toggle() {
		slide(!open);
	}

	public void closeMenu() {
		slide(false);
	}
}
