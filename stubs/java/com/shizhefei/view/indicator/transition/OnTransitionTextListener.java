/*
 * Stand-in for the indicator library's tab text colours: one for the selected tab, one for
 * the others.
 */
package com.shizhefei.view.indicator.transition;

import android.content.Context;

public class OnTransitionTextListener {
	private int selectColor;
	private int unSelectColor;

	@SuppressWarnings("deprecation")
	public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
		selectColor = context.getResources().getColor(selectColorId);
		unSelectColor = context.getResources().getColor(unSelectColorId);
		return this;
	}

	public int getColor(boolean selected) {
		return selected ? selectColor : unSelectColor;
	}
}
