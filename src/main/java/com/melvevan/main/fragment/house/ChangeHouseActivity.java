/*
 * Lists the communities fetched from the server and, when the user picks one, copies it into the
 * shared WhereAmI fields and returns RESULT_OK. onCreate injects the views, starts loadData and
 * sets the item listener. loadData turns the JSON "results" array into row maps through
 * jsonArray2List and binds them with a SimpleAdapter. Each row map also carries communityID, geoX
 * and geoY, which the click handler reads back. The activity finishes only when the confirmation
 * alert's item callback runs.
 */
package com.melvevan.main.fragment.house;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.widget.alertview.AlertView;
import com.melvevan.widget.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeHouseActivity extends BaseActivity {
	
	public final static String ACTION = ChangeHouseActivity.class.getName();
	
	@ViewInject(R.id.title)
	private TextView tvTitle;
	
	@ViewInject(R.id.listview)
	private ListView lvHouseList;
	
	private HttpRequestWrapper httpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_listview);
		ViewUtils.inject(this);
		
		tvTitle.setText("更换小区");
		
		httpRequest = new HttpRequestWrapper(this);
		
		loadData();

		lvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Map<String, String> item = (Map<String, String>) parent
						.getAdapter().getItem(position);

				// The map holds strings, so the values are parsed here; geoX becomes lng and geoY
				// becomes lat.
				WhereAmI.communityID = Integer.parseInt(item.get("communityID"));
				WhereAmI.houseName = item.get("communityName");
				WhereAmI.lng = Double.parseDouble(item.get("geoX"));
				WhereAmI.lat = Double.parseDouble(item.get("geoY"));
				
				// The result is set before the alert appears, so it is already in place when
				// finish runs from the alert callback; the caller reads WhereAmI on RESULT_OK.
				setResult(RESULT_OK);
				
				new AlertView("更换小区",
						"更换小区后，您将收到该小区的物业通知哦~",
						"我知道了", null, null,
						ChangeHouseActivity.this, AlertView.Style.Alert,
						new OnItemClickListener() {

							@Override
							public void onItemClick(Object o, int position) {								
								finish();
							}
						}).setCancelable(true).show();
			}
		});
	}
	
	private void loadData() {
		
		// The callback is installed before send so the response reaches it. The list is filled
		// only when status is SUCCESS, code is 0 and data is present; otherwise the list stays
		// empty.
		httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {

			@Override
			public void onResponseResult(String result, RequestStatus status) {
	
				if (status == RequestStatus.SUCCESS) {
					
					JSONObject json = JSON.parseObject(result);
					
					if (json.getIntValue("code") == 0) {
						
						JSONObject data = json.getJSONObject("data");
						
						if (data != null) {
							
							JSONArray results = data.getJSONArray("results");
							
							// Only communityName and area are displayed, in tv_house_name and
							// tv_house_area; the other keys are carried along for the click
							// handler.
							SimpleAdapter adapter = new SimpleAdapter(ChangeHouseActivity.this,
									jsonArray2List(results),
									R.layout.house_community_item,
									new String[] { "communityName", "area" },
									new int[] { R.id.tv_house_name,
											R.id.tv_house_area });

							ChangeHouseActivity.this.lvHouseList.setAdapter(adapter);
						}
					}
				}
			}
		}));
		
		httpRequest.send("http://api.citynews.example/GetCommunityByAll.ashx");
	}
	
	/**
	 * Copies the five fields each row needs into a string map per element, renaming the server's
	 * "id" to "communityID". A null array yields an empty list.
	 */
	private List<Map<String, String>> jsonArray2List(JSONArray array) {

		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		
		if (array != null) {
		
			for (int i = 0; i < array.size(); i++) {
	
				JSONObject object = array.getJSONObject(i);
	
				Map<String, String> map = new HashMap<String, String>();
	
				map.put("communityName", object.getString("communityName"));
				map.put("area", object.getString("area"));
				map.put("geoX", object.getString("geoX"));
				map.put("geoY", object.getString("geoY"));
				map.put("communityID", object.getString("id"));
	
				data.add(map);
			}
		}
		return data;
	}
}
