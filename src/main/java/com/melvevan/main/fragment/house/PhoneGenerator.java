/*
 * Fetches one community's phone list and turns it into a titled list view for a caller. The
 * constructor fixes the title, community ID and type. createUI first registers a response handler
 * on this instance's own HttpRequestWrapper and then sends the request. The handler parses the
 * fastjson reply, inflates the list layout, sets the title and a PhoneAdapter over the results
 * array, and passes the view to OnPhoneViewListener.
 */
package com.melvevan.main.fragment.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.adapter.PhoneAdapter;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.widget.listview.AdapterViewUtils;

import java.text.MessageFormat;

public class PhoneGenerator {

    /**
     * Receives the built view, or null when the server answers with a nonzero code.
     */
    public interface OnPhoneViewListener {
        void onPhoneView(View view);
    }

    private String title;

    private HttpRequestWrapper httpRequest;

    private int communityID;

    private int type;

    public PhoneGenerator(String title, int communityID, int type) {
        this.title = title;
        this.communityID = communityID;
        this.type = type;
        httpRequest = new HttpRequestWrapper();
    }

    public void createUI(final Context context, final OnPhoneViewListener listener) {
        // The callback has to be set before the send call below, since it is what the wrapper
        // calls with the reply.
        httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
            @Override
            public void onResponseResult(String result, RequestStatus status) {
                if (status == RequestStatus.SUCCESS) {
                    JSONObject obj = JSON.parseObject(result);
                    if (null != obj) {
                        int code = obj.getIntValue("code");
                        if (code == 0) {
                            JSONObject data = obj.getJSONObject("data");
                            if (null != data) {
                                JSONArray array = data.getJSONArray("results");
                                if (null != array) {
                                    // The layout is inflated only once code, data and results all
                                    // check out; a missing data or results object returns without
                                    // calling the listener.
                                    View v = LayoutInflater.from(context).inflate(R.layout.house_phone_list, null);
                                    TextView tvTitle = (TextView) v.findViewById(R.id.tv_item_title);
                                    ListView lvPhoneList = (ListView) v.findViewById(R.id.lv_phone_list);
                                    tvTitle.setText(title);
                                    lvPhoneList.setAdapter(new PhoneAdapter(context, array));
                                    // Runs after setAdapter so the helper measures the rows the
                                    // adapter now supplies.
                                    AdapterViewUtils.setListViewHeightBasedOnChildren(lvPhoneList);
                                    listener.onPhoneView(v);
                                }
                            }
                        } else {
                            listener.onPhoneView(null);
                        }
                    }
                }
            }
        }));
        // The number,# pattern prints IDs without grouping, so communityID 12345 becomes 12345
        // rather than 12,345; type fills the isWuYe parameter.
        httpRequest.send(MessageFormat.format("http://api.newsportal.example/getCommunityPhoneList.ashx?CommunityID={0,number,#}&isWuYe={1,number,#}&num=100",
                communityID, type));
    }
}
