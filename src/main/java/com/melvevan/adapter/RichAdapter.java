package com.melvevan.adapter;

import android.widget.BaseAdapter;

/**
 * @功能描述：可以显示图文标题的适配器(基础适配器)
 */
public abstract class RichAdapter extends BaseAdapter {

	/**
	 * Default for adapters without titles: returns null unless a subclass overrides it.
	 */
	public String getTitle(int position) {
		return null;
	};

}
