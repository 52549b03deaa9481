/*
 * Builds the channel tab strip for news. onCreateView inflates the layout and requests the channel
 * list. A code-0 response fills the parallel names and channelIds arrays to the returned count,
 * and initIndicate then links a ScrollIndicatorView and a ViewPager through NewsTypeAdapter. The
 * adapter gives one tab per channel and a page fragment chosen by channel id. Underline and tab
 * colours come from Setup, and setViewTheme reapplies them; both setters skip their work until the
 * indicator exists.
 */
package com.melvevan.main.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.fragment.usercenter.Setup;

/**
 * 新闻分类显示
 */
public class NewsFragment extends BaseFragment {
	
	@SuppressWarnings("unused")
	private static final String TAG = NewsFragment.class.getSimpleName();
	
	//tab栏高度
	private static final int TAB_HEIGHT = 2;
	/**
	 * Parallel arrays filled together: names[i] is the tab text for channelIds[i], and size is
	 * their length, which stays 0 until the list arrives.
	 */
	private String[] names;
	private int[] channelIds;
	private int size;
	
	private HttpRequestWrapper httpRequest;
	
	private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    // 设置分类tab栏选中颜色
	private int selectColorId = R.color.app_red;
	// 设置分类tab栏下划线颜色
	private ColorBar colorBar;

    private View root;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	setTheme(root);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.main_fragment_news, container, false);
		ViewUtils.inject(this, root);
		
		// Tabs are built later, in the response handler, so root is returned before any tab
		// exists.
		loadIndicateContent();
        
        return root;
	}
	
	/**
	 * 初始化指示器内容
	 */
	protected void initIndicate(View root) {
        FragmentActivity context = getActivity();
        ViewPager viewPager= (ViewPager) root.findViewById(R.id.moretab_viewPager);
        indicator=(ScrollIndicatorView)root.findViewById(R.id.moretab_indicator);
        
        // The colours are set only after indicator is assigned, because both setters do nothing
        // while it is null.
        setIndicatorColorBar();
        setIndicatorColor();
                
        // A limit of size-1 keeps every channel page alive; with 6 channels the limit is 5.
        viewPager.setOffscreenPageLimit(size-1);
        indicatorViewPager=new IndicatorViewPager(indicator,viewPager);
        // This inflater is the one getViewForTab uses to create tab views.
        inflate= LayoutInflater.from(context.getApplicationContext());
        indicatorViewPager.setAdapter(new NewsTypeAdapter(getChildFragmentManager()));
        indicator.setSplitAuto(true);
    }
	
	/**
	 * 从服务器获取分类标签
	 * tab就是通道的名称
	 */
	protected void loadIndicateContent() {
		// Created on first use and reused for any later load.
		if (httpRequest == null) {
			httpRequest = new HttpRequestWrapper();
		}

		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status == RequestStatus.SUCCESS) {
					JSONObject obj = JSON.parseObject(result);
					if (obj != null) {
						int code = obj.getIntValue("code");
						if (code == 0) {
							JSONObject data = obj.getJSONObject("data");
							// The count sets the array sizes and the loop bound, so results must
							// hold at least count entries.
							size = data.getIntValue("count");
							JSONArray results=data.getJSONArray("results");
							names=new String[size];
							channelIds = new int[size];
							for(int i=0;i<size;i++){
								names[i]=results.getJSONObject(i).getString("name");
								channelIds[i]=results.getJSONObject(i).getIntValue("objectId");
							}
							// the screen may be gone before the answer comes
							if (getActivity() != null) {
								initIndicate(root);
							}
						}
					}
				}
			}
		}));
		httpRequest.send("http://api.newsportal.example/GetAllChannel.ashx");
	}
	
	/**
	 * 设置指示器滚动指示条(下划线)颜色
	 */
	@Override
	public void setViewTheme() {
		setIndicatorColorBar();
		setIndicatorColor();
	}
	
	/**
	 * 动态设置颜色
	 */
	protected void setIndicatorColorBar() {
		int color = Setup.getRealColor(getActivity());
		
		// The indicator is null until the channel list has loaded, so a theme change before then
		// leaves the bar unchanged.
		if(indicator != null){
			colorBar = new ColorBar(getActivity(), color, TAB_HEIGHT);
			indicator.setScrollBar(colorBar);
		}
	}
	
	/**
	 * 设置indicator选中与未选中的颜色
	 */
	protected void setIndicatorColor() {
		// Unselected tabs are always black, while the selected colour follows the theme resource
		// from Setup and overwrites selectColorId.
		int unSelectColorId = R.color.app_black;
		int color = Setup.getRealColorRes(getActivity());
		selectColorId = color; // 设置选中颜色
		if(indicator != null){
			indicator.setOnTransitionListener(new OnTransitionTextListener()
											  .setColorId(getActivity(), 
													  		selectColorId, 
													  		unSelectColorId));
		}
	}

	/**
	 * Tabs and pages both come from the names and channelIds arrays, and getCount returns size.
	 */
	private class NewsTypeAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public NewsTypeAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public int getCount() {
            return size;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // The modulo keeps the index in range; for any position below size it equals the
            // position itself.
            textView.setText(names[position%names.length]);
            textView.setPadding(30,0,30,0);
            return convertView;
        }

		@Override
        public Fragment getFragmentForPage(int position) {
			BaseFragment fragment = null;
			// Channel ids 317 and 313 get dedicated fragments without arguments; every other id
			// gets an IndicateNewsFragment whose channel_id argument holds the id.
			if(channelIds[position] == 317) {
				fragment = new GoNewsFragment();
			} else if (channelIds[position] == 313) {
				fragment = new PictureNewsFragment();
			} else {
				IndicateNewsFragment newsFragment = new IndicateNewsFragment();
				fragment = newsFragment;
				Bundle bundle = new Bundle();
                bundle.putInt("channel_id"
                		,channelIds[position%channelIds.length]);
                newsFragment.setArguments(bundle);
			}
			
            return fragment;
        }

       @Override
        public int getItemPosition(Object object){
            // POSITION_NONE makes the pager treat every page as changed on a data refresh, so
            // pages are rebuilt rather than kept.
            return PagerAdapter.POSITION_NONE;
        }
        
    }
	
}
