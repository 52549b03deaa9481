/*
 * Extends the support pull-to-refresh layout with pull-up loading for a ListView child.
 * dispatchTouchEvent watches every gesture. It tracks the finger while the list can still scroll
 * down, and fires onLoad once an upward drag past the touch slop happens at the bottom. It also
 * fires onRefresh itself when the parent switches into refreshing. The loading flag is set here
 * and cleared by the caller through setLoading(false); it blocks repeat loads and draws the bottom
 * bar.
 */
package com.melvevan.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.ListViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多。
 * 下拉由 support 库的 SwipeRefreshLayout 完成，松手进入刷新状态时即通知 onRefresh（不等进度圈动画结束）；
 * 列表已到最后一条后继续上拉（超过 touchSlop）触发 onLoad，加载中在底部显示“正在加载…”。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/** 下拉刷新和上拉加载都有 */
	public enum Mode {
		/**
		 * The only value. setMode ignores it.
		 */
		BOTH
	}

	private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	/**
	 * True by default, so a list shorter than the screen can also trigger loading.
	 */
	private boolean loadNoFull = true;
	private boolean loading;
	/**
	 * The Y of the point from which an upward pull is measured.
	 */
	private float lastY;
	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void setOnRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
		// Not passed to super, so the support class never calls this listener; dispatchTouchEvent
		// calls it instead.
		onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * 下拉进度圈的颜色（颜色资源 id）
	 */
	public void setColor(int color1, int color2, int color3, int color4) {
		setColorSchemeResources(color1, color2, color3, color4);
	}

	public void setMode(Mode mode) {
	}

	/**
	 * @param loadNoFull false：列表不满一屏时不加载更多
	 */
	public void setLoadNoFull(boolean loadNoFull) {
		this.loadNoFull = loadNoFull;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	/**
	 * The first ListView child, or null. With no list, loading never fires.
	 */
	private ListView getListView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				return (ListView) getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ListView listView = getListView();
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || listView == null
				|| ListViewCompat.canScrollList(listView, 1)) {
			// 还没到底：上拉距离从到底的那一刻算起
			lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && lastY - ev.getY() > touchSlop) {
			// Resets the reference point, so one continuous drag can fire again only after another
			// full touch slop, and only once the caller has cleared loading.
			lastY = ev.getY();
			if (onLoadListener != null && !loading && !isRefreshing()
					&& (loadNoFull || ListViewCompat.canScrollList(listView, -1))) {
				// loading is set before onLoad, so a listener that finishes synchronously and
				// calls setLoading(false) ends with loading false.
				setLoading(true);
				onLoadListener.onLoad();
			}
		}
		// The refresh state is compared before and after super handles the event, so onRefresh
		// fires only for the event that switched refreshing on.
		boolean wasRefreshing = isRefreshing();
		boolean handled = super.dispatchTouchEvent(ev);
		if (!wasRefreshing && isRefreshing() && onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
		return handled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (loading) {
			// 底部加载提示条
			float h = paint.getTextSize() * 2.5f;
			// A nearly opaque light gray, drawn over the bottom of the list.
			paint.setColor(0xEEF0F0F0);
			canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), paint);
			paint.setColor(Color.GRAY);
			// Putting the baseline a third of the text size below the bar's middle roughly centres
			// the text. With 42px text the bar is 105px tall and the baseline sits 38.5px above
			// the bottom.
			canvas.drawText("正在加载…", getWidth() / 2f, getHeight() - h / 2 + paint.getTextSize() / 3, paint);
		}
	}
}
