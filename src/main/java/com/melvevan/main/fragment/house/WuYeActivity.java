/*
 * Builds the community property-service screen from two phone lists made by PhoneGenerator and a
 * notice list loaded from the server. onCreate sets the layout, creates the request wrapper, and
 * injects the annotated views and click handler through xUtils. It then fills both sections, so
 * the injected fields are ready before fill and fillNotice touch them. Tapping a notice opens the
 * news detail screen by intent action, and the water and phone icons start their own screens.
 */
package com.melvevan.main.fragment.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.adapter.HouseInfoAdapter;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.fragment.service.PhoneRechargeActivity;
import com.melvevan.main.fragment.service.WaterActivity;
import com.melvevan.widget.listview.AdapterViewUtils;

import java.text.MessageFormat;

/**
 * 物业服务
 */
public class WuYeActivity extends PhoneActivity {

    /**
     * Intent action string for this screen, equal to the class's fully qualified name.
     */
    public static final String ACTION = WuYeActivity.class.getName();
    private HttpRequestWrapper httpRequest;

    @ViewInject(R.id.lv_notice_list)
    private ListView lvNoticeList;

    @ViewInject(R.id.ll_phone_list1)
    private LinearLayout llPhoneList1;

    @ViewInject(R.id.ll_phone_list2)
    private LinearLayout llPhoneList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_wuye);
        httpRequest = new HttpRequestWrapper(this);

        // Must follow setContentView, because injection looks up the @ViewInject fields in the
        // layout just set; before it the list fields are null.
        ViewUtils.inject(this);

        fill();
        fillNotice();

        lvNoticeList.setOnItemClickListener(new OnNoticeItemClickListener());
    }

    private class OnNoticeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent("com.melvevan.main.fragment.news.NewsDetailsActivity");
            // The row id from the adapter is passed on as the article's newsId.
            intent.putExtra("newsId", id);
            startActivity(intent);
        }
    }

    /**
     * xUtils binds this handler to all three icons during ViewUtils.inject.
     */
    @OnClick({
            R.id.iv_water,
            R.id.iv_phone,
            R.id.iv_repair
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_water:
                Intent intent = new Intent(WaterActivity.ACTION);
                startActivity(intent);
                break;
            case R.id.iv_phone:
                Intent rechargeIntent = new Intent(PhoneRechargeActivity.ACTION);
                startActivity(rechargeIntent);
                break;
            case R.id.iv_repair:
                break;
        }
    }

    protected void fill() {
        // The last argument becomes PhoneGenerator's type, sent as isWuYe: 1 for the first list
        // and 2 for the second. Each generator has its own wrapper, so neither replaces the
        // other's callback.
        fillPhoneList(llPhoneList1, new PhoneGenerator("物业管理电话", WhereAmI.communityID, 1));
        fillPhoneList(llPhoneList2, new PhoneGenerator("居委会电话", WhereAmI.communityID, 2));
    }

    protected void fillNotice() {
        httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
            @Override
            public void onResponseResult(String result, RequestStatus status) {
                if (status == RequestStatus.SUCCESS) {
                    // A reply without a data object leaves the notice list without an adapter.
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    if (null != data) {
                        JSONArray results = data.getJSONArray("results");
                        lvNoticeList.setAdapter(new HouseInfoAdapter(WuYeActivity.this, results));
                        AdapterViewUtils.setListViewHeightBasedOnChildren(lvNoticeList);
                    }
                }
            }
        }));
        // Requests newsTypeID 2, page 1, up to 100 notices for the current WhereAmI.communityID.
        httpRequest.send(MessageFormat.format("http://api.newsportal.example/GetActivesBannerListByCommunity.ashx?CommunityID={0,number,#}&newsTypeID={1,number,#}&page={2,number,#}&num={3,number,#}",
                WhereAmI.communityID, 2, 1, 100));
    }
}
