/*
 * Builds a paged list screen whose rows come from JSON responses. On the first view creation it
 * inflates a swipe layout and a ListView and requests page 1. The subclass hooks obtainOldArray,
 * createBanner and setAdapter then fill the list. Pull-down refresh and pull-up load each install
 * a fresh callback on the one shared HttpRequestWrapper before sending. AbstractResponseHandler
 * parses the reply, asks the subclass for the new rows, merges them into oldArray through
 * JSONManipulation and notifies the wrapped adapter. onAttach must run before onCreateView,
 * because it creates the request wrapper.
 */
package com.melvevan.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.utils.JSONManipulation;
import com.melvevan.widget.refresh.SwipeRefreshLayout;

/**
 * 條目頁，支持下拉刷新、上拉加載更多
 * 
 * 配合{@link JSONManipulation}使用
 */
public abstract class RefreshLoadFragment extends UrlBaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Kept across view recreation, so the list, its adapter and its loaded rows survive when the
	 * fragment's view is rebuilt.
	 */
	private View root;
	/**
	 * Shared by the first, refresh and load requests; each path calls setCallBack just before send
	 * so the reply reaches its own handler.
	 */
	private HttpRequestWrapper httpRequest;
	private ListView listView;
	/**
	 * The rows the adapter shows; refresh and load hand this same array to JSONManipulation and
	 * then call notifyDataSetChanged on the existing adapter instead of setting a new one.
	 */
	private JSONArray oldArray;
	private JSONObject data;
	private String idLabel;
	private BitmapUtils bitmapUtils;
	protected SwipeRefreshLayout mSwipeLayout;
	private static final String TAG = RefreshLoadFragment.class.getSimpleName();
	/**
	 * Last page asked for, starting at 1; onLoad raises it before sending and lowers it again only
	 * on FAILURE.
	 */
	private Integer curPage = 1;
	/**
	 * Passed with curPage into getUrl; setPageSize must be called before onCreateView to affect
	 * the first request.
	 */
	private Integer pageSize = Constants.PAGE_SIZE;
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public JSONArray getOldArray() {
		return oldArray;
	}

	public void setOldArray(JSONArray oldArray) {
		this.oldArray = oldArray;
	}

	public String getIdLabel() {
		return idLabel;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here so it exists before onCreateView sends the first request.
		httpRequest = new HttpRequestWrapper(getActivity());
	}

	/*
	 * oncreateView 会在fragment视图需要显示时,每次都会被调用！这里会
	 * 判断root是否为空,如果是空的话,才进行视图的创建。 即:首次则创建 再次则直接从缓存读取
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_swift_listview, container, false);
			extendView(root);
			initSwiftLayout(root);
			listView = (ListView) root.findViewById(R.id.listview);
			// The fragment itself listens, so header rows can be told apart from data rows.
			listView.setOnItemClickListener(this);
			bitmapUtils = new BitmapUtils(getActivity());
			configBitmapUtils(bitmapUtils);
			// 禁止快速滚动的时候加载图片
			listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,
					false, true));
			// Handles only the first page: on success with code 0 the subclass extracts oldArray
			// and may add a banner header. Whatever the outcome, setAdapter is called, so the list
			// gets an adapter even after a failure.
			OnResponseHandlerListener responseHandler = new OnResponseHandlerListener() {
				@Override
				public void onResponseResult(String result,
						RequestStatus status) {
					if (status == RequestStatus.SUCCESS) { // success
						data = JSON.parseObject(result);
						int code = data.getIntValue("code");
						if (code == 0) {
							obtainOldArray(data);
							// A header is added only when the key "bannelData" is present and
							// createBanner returns non-null; the default createBanner returns
							// null.
							if (data.get("bannelData") != null) {
								View banner = createBanner(data);
								if (banner != null) {
									listView.addHeaderView(banner);
								}
							}
							Log.i(TAG, "Banner's count："
									+ listView.getHeaderViewsCount());
						} else {
							// A non-zero code shows the server's "Msg" text and leaves oldArray
							// unset.
							toast(data.getString("Msg"));
						}
					} else {// Failure=网络不给力 HTML=parse error
						toast(R.string.please_check_newwork);
					}
					// Guarantees a non-null array, e.g. an empty one after a network failure, so
					// later refresh and load replies have something to merge into.
					if (oldArray == null) {
						oldArray = new JSONArray();
					}
					setAdapter(listView, getActivity(), oldArray, bitmapUtils);
				}
			};
			RequestCallBack<String> callBack = new SimpleRequestHandler(
					responseHandler);
			httpRequest.setCallBack(callBack);
			httpRequest.send(getUrl(curPage, pageSize), null);
		}
		// A reused root may still be attached to its old container, and Android throws if a view
		// that already has a parent is added again.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void configBitmapUtils(BitmapUtils bitmapUtils) {
		if (bitmapUtils != null) {
			bitmapUtils.configDefaultShowOriginal(false);
			// Up to ten images load in parallel; the same drawable serves as both loading and
			// failure placeholder.
			bitmapUtils.configThreadPoolSize(10);
			bitmapUtils.configDefaultLoadingImage(R.drawable.izhuzhou);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.izhuzhou);
		}
	}

	@SuppressLint("ResourceAsColor")
	protected void initSwiftLayout(View root) {
		mSwipeLayout = (SwipeRefreshLayout) root
				.findViewById(R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		// 默认：两者都显示
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		// Load-more stays enabled even when the rows do not fill a page.
		mSwipeLayout.setLoadNoFull(false);// 当内容不满一页时，可以禁用Laoding功能
	}

	@Override
	public void onRefresh() {
		// Posted to a Handler on the calling thread's looper, so the request starts after the
		// current gesture callback returns.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// curPage is set to 1 only while the URL is built, then restored. E.g. with
				// curPage 3, refresh asks for page 1, curPage returns to 3, and the next load asks
				// for page 4.
				final Integer tmpPage = curPage;
				curPage = 1; // 重置页面
				OnResponseHandlerListener responseHandler = new AbstractResponseHandler() {
					@Override
					public void handler(JSONArray oldArray, JSONArray newArray) {
						// idLabel is passed so JSONManipulation can match fresh rows against
						// existing ones.
						JSONManipulation.addRefresh(oldArray, newArray,
								getIdLabel());
					}

					@Override
					public void end(RequestStatus status) {
						// Stops the spinner on every status, because end runs after every reply.
						mSwipeLayout.setRefreshing(false);
					}
				};
				RequestCallBack<String> callBack = new SimpleRequestHandler(
						responseHandler);
				httpRequest.setCallBack(callBack);
				httpRequest
						.send(getUrl(curPage, pageSize), null);
				curPage = tmpPage;
			}
		});
	}

	@Override
	public void onLoad() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Incremented before the URL is built: after page 1, load asks for page 2.
				curPage++;
				OnResponseHandlerListener responseHandler = new AbstractResponseHandler() {
					@Override
					public void handler(JSONArray oldArray, JSONArray newArray) {
						JSONManipulation.append(oldArray, newArray);
					}

					@Override
					public void end(RequestStatus status) {
						mSwipeLayout.setLoading(false);
						// Only FAILURE rolls the page back; other non-success statuses keep the
						// raised value.
						if (status == RequestStatus.FAILURE) {
							curPage--;
						}
					}
				};
				RequestCallBack<String> callBack = new SimpleRequestHandler(
						responseHandler);
				httpRequest.setCallBack(callBack);
				httpRequest
						.send(getUrl(curPage, pageSize), null);
			}
		});
	}

	/**
	 * Hook that receives the inflated root before the swipe layout and list are looked up; the
	 * default does nothing.
	 */
	public void extendView(View root) {
	}

	/**
	 * Return null to skip adding a header.
	 */
	public View createBanner(JSONObject data) {
		return null;
	}

	/**
	 * ListView的条目点击监听器，这就是我们经常实现的Activity事件中那个OnItemClick的监听方法
	 * 之所以要在这里代理一下，是因为要区分头部视图的点击，并换算出去掉头部后的条目位置
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseAdapter adapter;
		int pos = position;
		final int headerViewsCount = listView.getHeaderViewsCount();
		if (headerViewsCount > 0) {
			HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) parent
					.getAdapter();
			adapter = (BaseAdapter) listAdapter.getWrappedAdapter();
			// E.g. with one banner header, a click at position 3 becomes data row 2.
			pos = position - headerViewsCount;
		} else {
			adapter = (BaseAdapter) parent.getAdapter();
		}
		// Compared against the raw position, so positions 0 to headerViewsCount-1 are headers.
		if (position < headerViewsCount) {// header view
			onHeaderViewItemClick(position, id);
		} else {
			onItemClick(pos, id, adapter);
		}
	}

	/**
	 * Receives the header-adjusted position and the unwrapped adapter; the default does nothing.
	 */
	public void onItemClick(int position, long id, BaseAdapter adapter) {
	};

	/**
	 * Shared reply path for refresh and load: parse, extract new rows, merge with oldArray,
	 * refresh the adapter. end is called last on every status, so subclasses always get a chance
	 * to stop their spinner.
	 */
	abstract class AbstractResponseHandler implements OnResponseHandlerListener {
		@Override
		public void onResponseResult(String result,
				RequestStatus status) {
			if (status == RequestStatus.SUCCESS) { // success
				// Overwrites the field that also holds the first page's reply.
				data = JSON.parseObject(result);
				// 处理数据就交给子类去完成
				JSONArray newArray = obtainNewArray(data);
				// A null or empty array, e.g. past the last page, shows a not-found toast and
				// merges nothing.
				if (newArray != null && newArray.size() > 0) {
					handler(getOldArray(), newArray);
					BaseAdapter adapter;
					// Once a header exists the ListView wraps the adapter in a
					// HeaderViewListAdapter, so it is unwrapped before notifying.
					if (listView.getHeaderViewsCount() > 0) {
						HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView
								.getAdapter();
						adapter = (BaseAdapter) listAdapter.getWrappedAdapter();
					} else {
						adapter = (BaseAdapter) listView.getAdapter();
					}
					// Null when setAdapter has not yet given the list an adapter.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					toast(R.string.not_found_data);
				}
			} else {// Failure=网络不给力 HTML=parse error
				toast(R.string.please_check_newwork);
			}
			end(status);
		}

		// 子类在这里实现要实现的效果的代码
		public abstract void handler(JSONArray oldArray, JSONArray newArray);

		public abstract void end(RequestStatus status);
	}

	/**
	 * 从新的json数据中获取jsonarray
	 * 
	 * @param data
	 * @return
	 */
	public abstract JSONArray obtainNewArray(JSONObject data);

	/**
	 * 从原始json中分离未处理的jsonarray
	 * 
	 * @param data
	 */
	public abstract void obtainOldArray(JSONObject data);

	/**
	 * 子类为ListView设置适配器
	 */
	public abstract void setAdapter(ListView listView, Context context,
			JSONArray oldArray, BitmapUtils bitmapUtils);

	/**
	 * Receives the raw position within the header rows; the default does nothing.
	 */
	public void onHeaderViewItemClick(int position, long id) {
	};

}
