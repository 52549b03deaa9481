/*
 * Shows the home tab: a banner strip, eight service buttons whose icons, titles and some links
 * come from the server, and an avatar button. onAttach creates the HTTP wrapper and image loader
 * and requests the button list; onCreateView inflates the layout once, caches it and requests the
 * banner; onStart redraws the avatar from the stored user. Both requests share one
 * HttpRequestWrapper, each installing its callback just before sending. Clicks go to other
 * activities, to an action sheet for bills, or back into MainActivity to toggle its side menu or
 * switch tabs.
 */
package com.melvevan.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.MainActivity;
import com.melvevan.main.fragment.house.HouseActivity;
import com.melvevan.main.fragment.news.NewsActivity;
import com.melvevan.main.fragment.news.ServiceActivity;
import com.melvevan.main.fragment.service.PhoneRechargeActivity;
import com.melvevan.main.fragment.service.WaterActivity;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.widget.RoundImageViewByXfermode;
import com.melvevan.widget.alertview.AlertView;
import com.melvevan.widget.alertview.OnItemClickListener;
import com.melvevan.widget.banner.BannerViewPager;

import java.text.MessageFormat;

public class NewsIndexFragment extends BaseFragment {

    /**
     * Icon and title pairs for the eight service buttons, filled by remoteIcon from results
     * entries 0 to 7 in field order: news, tipoff, weizhang, gowu, car ticker, fei, community,
     * all.
     */
    @ViewInject(R.id.iv_news)
    private ImageView ivNews;
    @ViewInject(R.id.tv_news_more)
    private TextView tvNewsMore;
    @ViewInject(R.id.tv_news)
    private TextView tvNews;

    @ViewInject(R.id.iv_tipoff)
    private ImageView ivTipoff;
    @ViewInject(R.id.tv_tipoff)
    private TextView tvTipoff;

    @ViewInject(R.id.iv_weizhang)
    private ImageView ivWeiZhang;
    @ViewInject(R.id.tv_weizhang)
    private TextView tvWeiZhang;

    @ViewInject(R.id.iv_gowu)
    private ImageView ivGoWu;
    @ViewInject(R.id.tv_gowu)
    private TextView tvGoWu;

    @ViewInject(R.id.iv_car_ticker)
    private ImageView ivCarTicker;
    @ViewInject(R.id.tv_car_ticker)
    private TextView tvCarTicker;

    @ViewInject(R.id.iv_fei)
    private ImageView ivFei;
    @ViewInject(R.id.tv_fei)
    private TextView tvFei;

    @ViewInject(R.id.iv_community)
    private ImageView ivCommunity;
    @ViewInject(R.id.tv_community)
    private TextView tvCommunity;

    @ViewInject(R.id.iv_all)
    private ImageView ivAll;
    @ViewInject(R.id.tv_all)
    private TextView tvAll;

    /**
     * Receives the banner view built in createBanner.
     */
    @ViewInject(R.id.ll_banners)
    private LinearLayout llBanners;

    /**
     * Shows the logged-in user's photo or a default image; tapping it toggles MainActivity's side
     * menu.
     */
    @ViewInject(R.id.userButton)
    private RoundImageViewByXfermode headerLogo;

    /**
     * One wrapper serves both the button-list and the banner requests; each request sets its
     * callback right before its send.
     */
    private HttpRequestWrapper httpRequest;
    private BitmapUtils bitmapUtils;
    /**
     * Content view cached for the fragment's lifetime and handed back on every later onCreateView.
     */
    private View root;

    @Override
    public void onStart() {
        // Also called directly by MainActivity after a theme switch, so it has to cope with
        // repeats; it only redraws the avatar.
        super.onStart();
        displayHeaderLogo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both helpers are built here because remoteIcon, called next, needs them; the views it
        // fills are injected later, in onCreateView.
        httpRequest = new HttpRequestWrapper(activity);
        bitmapUtils = new BitmapUtils(activity);

        remoteIcon();
    }

    /**
     * 初始化ImageView监听，Banner值
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 切换标签回来时沿用原视图：服务器给的按钮、链接和banner都还在
        if (root != null) {
            // Because of this early return, createBanner runs only on the first inflation, so
            // llBanners never receives a second banner.
            return root;
        }
        root = inflater.inflate(R.layout.main_fragment_news_index, null);
        // Injects the @ViewInject fields and @OnClick handlers from root; those fields stay null
        // until this runs.
        ViewUtils.inject(this, root);

        createBanner();
        return root;
    }

    /**
     * Requests one banner; the {0,number,#} pattern prints the count with no grouping, so 1 gives
     * num=1, and 1000 would give 1000 rather than 1,000.
     */
    private void createBanner() {
        httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {

            @Override
            public void onResponseResult(String result, RequestStatus status) {
                if (status == RequestStatus.SUCCESS) {
                    JSONObject obj = JSON.parseObject(result);
                    // Only code 0 with a bannelData object builds a banner; a failed request or
                    // any other reply leaves llBanners empty.
                    if (obj.getIntValue("code") == 0) {
                        JSONObject data = obj.getJSONObject("bannelData");
                        if (data != null) {

                            // The results array goes to an anonymous BannerViewPager that sets the
                            // image label and enables clicks; its getView may return null, which
                            // is checked below.
                            JSONArray results = data.getJSONArray("results");
                            // 获得banner对象
                            View v = new BannerViewPager(getActivity(), getChildFragmentManager(), results) {

                                @Override
                                protected String getImgLabel() {
                                    return "bannerImg";
                                }

                                @Override
                                protected boolean isClickable() {
                                    return true;
                                }

                            }.getView();
                            if (v != null) {
                                // 添加banner到布局
                                llBanners.addView(v);
                            }
                        }
                    }
                }

            }
        }));

        // 请求接口
        httpRequest.send(MessageFormat
                .format("http://api.newsapp.example/GetActivesBannerListByChannelId.ashx" +
                                "?channelId=0&page=1&num={0,number,#}&isScreen=1",
                        1));
    }

    /**
     * 远程获取图标
     */
    private void remoteIcon() {
        httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
            @Override
            public void onResponseResult(String result, RequestStatus status) {
                if (RequestStatus.SUCCESS == status) {
                    JSONObject obj = JSONObject.parseObject(result);
                    int code = obj.getIntValue("code");
                    if (code == 0) {
                        // Expects at least eight results in a fixed order; with fewer, these index
                        // lookups throw.
                        JSONArray array = obj.getJSONObject("data").getJSONArray("results");
                        bitmapUtils.display(ivNews, array.getJSONObject(0).getString("btnImg_Android"));
                        bitmapUtils.display(ivTipoff, array.getJSONObject(1).getString("btnImg_Android"));
                        // Only entries 1 to 4 go through btnLink, so a non-empty btnUrl turns
                        // tipoff, weizhang, gowu or car ticker into a web link, while news, fei,
                        // community and all keep their @OnClick behaviour.
                        btnLink(ivTipoff, array.getJSONObject(1).getString("btnUrl"),
								array.getJSONObject(1).getString("btnTitle"));
                        bitmapUtils.display(ivWeiZhang, array.getJSONObject(2).getString("btnImg_Android"));
                        btnLink(ivWeiZhang, array.getJSONObject(2).getString("btnUrl"),
								array.getJSONObject(2).getString("btnTitle"));
                        bitmapUtils.display(ivGoWu, array.getJSONObject(3).getString("btnImg_Android"));
                        btnLink(ivGoWu, array.getJSONObject(3).getString("btnUrl"),
								array.getJSONObject(3).getString("btnTitle"));
                        bitmapUtils.display(ivCarTicker, array.getJSONObject(4)
                                .getString("btnImg_Android"));
                        btnLink(ivCarTicker, array.getJSONObject(4).getString("btnUrl"),
								array.getJSONObject(4).getString("btnTitle"));
                        bitmapUtils.display(ivFei, array.getJSONObject(5).getString("btnImg_Android"));
                        bitmapUtils.display(ivCommunity, array.getJSONObject(6).getString("btnImg_Android"));
                        bitmapUtils.display(ivAll, array.getJSONObject(7).getString("btnImg_Android"));
                        tvNews.setText(array.getJSONObject(0).getString("btnTitle"));
                        tvTipoff.setText(array.getJSONObject(1).getString("btnTitle"));
                        tvWeiZhang.setText(array.getJSONObject(2).getString("btnTitle"));
                        tvGoWu.setText(array.getJSONObject(3).getString("btnTitle"));
                        tvCarTicker.setText(array.getJSONObject(4).getString("btnTitle"));
                        tvFei.setText(array.getJSONObject(5).getString("btnTitle"));
                        tvCommunity.setText(array.getJSONObject(6).getString("btnTitle"));
                        tvAll.setText(array.getJSONObject(7).getString("btnTitle"));
                    }
                }
            }
        }));
        httpRequest.send("http://api.newsapp.example/getAppServiceButton.ashx");
    }

    /**
     * An empty or null url leaves the view's existing click handling as it is; otherwise a click
     * opens ServiceActivity with title and url in the extras.
     */
    protected void btnLink(ImageView ivButton, final String url, final String title) {

        if (!TextUtils.isEmpty(url)) {
            // Setting this listener replaces the one attached for @OnClick, so iv_tipoff and
            // iv_gowu stop showing the under-construction toast once they have a URL.
            ivButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ServiceActivity.ACTION);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * 显示用户头像
     */
    private void displayHeaderLogo() {
        // Skips the work when the fragment is not attached, since getActivity would then give no
        // context to read the stored user from.
        if (isAdded()) {
            Activity activity = getActivity();
            JSONObject user = User.getUserFromPref(activity);
            if (user != null) {
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.shouye_icon_user_press);
                String photo = user.getString("Photo");
                bitmapUtils.display(headerLogo, photo);
            } else {
                headerLogo.setImageResource(R.drawable.shouye_icon_user_press);
            }
        }
    }

    @OnClick({R.id.userButton, R.id.iv_news, R.id.tv_news_more, R.id.iv_tipoff, R.id.iv_weizhang, R.id.iv_gowu,
            R.id.iv_car_ticker, R.id.iv_fei, R.id.iv_community, R.id.iv_all})
    public void onClick(View v) {
        // Assumes the host is MainActivity; the cast is needed for the side menu and tab switching
        // below.
        MainActivity parent = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.userButton:// 显示左滑菜单
                parent.toggleSliderMenu();
                break;
            case R.id.tv_news_more:
            case R.id.iv_news:// 新闻
                Intent intent = new Intent(NewsActivity.ACTION);
                startActivity(intent);
                break;
            // Reached only when btnLink set no URL for these views.
            case R.id.iv_tipoff:// 爆料
            case R.id.iv_gowu:// 购物
                toast("正在建设中……");
                break;
            case R.id.iv_fei:// 缴费
                // Positions follow this array: 0 opens the water-bill page and 1 phone recharge,
                // while -1 and any other value do nothing.
                String[] items = {"水费", "手机充值"};
                new AlertView("缴费", null, "取消", null, items, getActivity(), AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    if (position == 0) {
                                        // 水费
                                        Intent intent1 = new Intent(WaterActivity.ACTION);
                                        startActivity(intent1);
                                    } else if (position == 1) {
                                        Intent intent1 = new Intent(PhoneRechargeActivity.ACTION);
                                        startActivity(intent1);
                                    }
                                }
                            }
                        }).setCancelable(true).show();
                break;
            case R.id.iv_community:// 小区
                intent = new Intent(HouseActivity.ACTION);
                startActivity(intent);
                break;
            case R.id.iv_all:
                // Index 2 is the Service tab in MainActivity's tab order.
                parent.setCurrentItem(2);
                break;
            // iv_weizhang and iv_car_ticker are listed in @OnClick but land here, so they respond
            // only to a link set by btnLink.
            default:
                break;
        }
    }
}
