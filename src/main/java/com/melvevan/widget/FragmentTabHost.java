package com.melvevan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主界面的 Fragment 标签页，由 support 库的 FragmentTabHost 完成切换（Fragment 的 tag 即标签的 tag）。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
