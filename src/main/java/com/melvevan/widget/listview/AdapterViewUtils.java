/*
 * Sizes a ListView or GridView to its full content so it can sit inside a scrolling parent. Each
 * item is built fresh from the adapter and measured with an unbounded height. The sum, plus
 * dividers or spacing and padding, is written to the view's layout params. Nothing happens when
 * the adapter is null.
 */
package com.melvevan.widget.listview;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView/GridView：逐条测量后把高度设为全部内容的高度。
 */
public class AdapterViewUtils {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int height = 0;
		for (int i = 0; i < count; i++) {
			height += measureHeight(adapter.getView(i, null, listView), listView.getWidth());
		}
		// Dividers sit only between items. Three rows of 100px with a 2px divider and no padding
		// give 304px.
		setHeight(listView, height + listView.getDividerHeight() * Math.max(count - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom());
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridView, int cols) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Ceiling division: 7 items in 3 columns need 3 rows. cols must be positive.
		int rows = (count + cols - 1) / cols;
		int height = 0;
		// 每行取最高的一格
		for (int row = 0; row < rows; row++) {
			int rowHeight = 0;
			for (int i = row * cols; i < Math.min(count, (row + 1) * cols); i++) {
				rowHeight = Math.max(rowHeight,
						measureHeight(adapter.getView(i, null, gridView), gridView.getWidth() / cols));
			}
			height += rowHeight;
		}
		setHeight(gridView, height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom());
	}

	/**
	 * 宽度未知（尚未布局）时不限宽测量
	 */
	private static int measureHeight(View item, int width) {
		int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// An unspecified height lets each item report its natural height. A width of zero or less,
		// as before the first layout, also leaves the width unbounded.
		item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	private static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		// setLayoutParams requests a new layout, so the new height takes effect.
		view.setLayoutParams(params);
	}
}
