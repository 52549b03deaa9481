/*
 * Supplies empty refresh and load handlers for the swipe layout and requires subclasses to build a
 * paged request address.
 */
package com.melvevan.base;

import com.melvevan.widget.refresh.SwipeRefreshLayout;

public abstract class UrlBaseFragment extends BaseFragment implements
SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener {
	@Override
	public void onLoad() {
		
	}
	@Override
	public void onRefresh() {
		
	}
	/**
	 * 分页获取数据的地址
	 * @param page 页面
	 * @param pageSize 条目数量
	 * @return
	 */
	public abstract String getUrl(int page,int pageSize);
}
