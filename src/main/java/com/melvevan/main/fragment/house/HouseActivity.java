/*
 * Community home screen that loads the banner strip, locates the device, works out the user's
 * community and routes taps to the community sub-screens. onCreate starts HouseLocation and
 * createBanner. The location callback stores coordinates in WhereAmI and then calls init, which
 * either uses the community saved with the user or asks the server for the nearest one via
 * getNearest. A choice made in ChangeHouseActivity returns through onActivityResult, which shows
 * the new name and persists it with saveCommunity. WhereAmI is the shared state the other screens
 * here read.
 */
package com.melvevan.main.fragment.house;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.widget.banner.BannerViewPager;

import java.text.MessageFormat;

/**
 * 小区首页
 */
public class HouseActivity extends BaseFragmentActivity {

	public final static String ACTION = HouseActivity.class.getName();

	// log标识
	private final static String TAG = HouseActivity.class.getSimpleName();

	// 地理定位
	private HouseLocation houseLocation;

	@ViewInject(R.id.tv_address)
	private TextView tvAddress;

	// 宣传ViewPager
	@ViewInject(R.id.vp_banner)
	private ViewPager vpBanner;

	@ViewInject(R.id.dots)
	private TextView tvDots;

	// 宣传图片区域
	@ViewInject(R.id.fl_banners)
	private FrameLayout flBanners;

	// banner
	@ViewInject(R.id.ll_banners)
	private LinearLayout llBanner;

	// 小区名称
	@ViewInject(R.id.house_name)
	private TextView tvHouseName;

	// 切换小区
	@ViewInject(R.id.change_location)
	private TextView tvChangeLocation;

	// 网络请求
	private HttpRequestWrapper httpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_index);

		ViewUtils.inject(this);

		// createBanner, getNearest and saveCommunity all send through this one wrapper; the first
		// two set their own callback on it just before sending.
		httpRequest = new HttpRequestWrapper(this);

		// 地理定位
		houseLocation = new HouseLocation(getApplicationContext(),
				new OnZhuZhouLocationListener());

		createBanner();
	}

	private void createBanner() {
		
		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {

			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status == RequestStatus.SUCCESS) {
					
					JSONObject json = JSON.parseObject(result);
					
					if (json.getIntValue("code") == 0) {
						
						JSONObject data = json.getJSONObject("data");
						
						if (data != null) {							
							
							JSONArray array = data.getJSONArray("results");
							
							// 创建Banner
							BannerViewPager bvp = new BannerViewPager(HouseActivity.this, 
									getSupportFragmentManager(), array);
							
							// Titles are hidden and the height is set before getView, and the
							// resulting view is added only when it is non-null.
							bvp.setShowTitle(false);
							bvp.setHeight(200);
							
							View view = bvp.getView();							
							if (view != null) {
								llBanner.addView(view);
							}
						}
					}
				}				
			}
		}));
		
		httpRequest.send("http://api.citynews.example/getCommunityBanner.ashx");
		
	}
	
	/**
	 * 获取给定经纬度最近的小区
	 * 
	 * @param lat
	 * @param lng
	 */
	private void getNearest(double lat, double lng) {
		
		// On a successful reply with code 0, the first result is treated as the nearest community
		// and copied into WhereAmI and the title. An empty result resets WhereAmI to id 0, a null
		// name and zero coordinates, and shows the default title.
		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {

			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status == RequestStatus.SUCCESS) {
					
					JSONObject json = JSON.parseObject(result);
					
					if (json.getIntValue("code") == 0) {
						
						JSONObject data = json.getJSONObject("data");
						
						if (data != null) {
							
							JSONArray results = data.getJSONArray("results");
							
							if (results != null && results.size() > 0) {
							
								JSONObject community = results.getJSONObject(0);
								
								String communityName = community.getString("communityName");								
								tvHouseName.setText(communityName);
								
								WhereAmI.communityID = community.getIntValue("id");
								WhereAmI.houseName = communityName;
								// geoX is stored as longitude and geoY as latitude, the same
								// mapping ChangeHouseActivity uses.
								WhereAmI.lng = community.getDoubleValue("geoX");
								WhereAmI.lat = community.getDoubleValue("geoY");
								
								toast("已自动定位到离您最近的小区：" + communityName);								
							} else {
								
								tvHouseName.setText("社区首页");
								
								WhereAmI.communityID = 0;
								WhereAmI.houseName = null;
								WhereAmI.lat = 0;
								WhereAmI.lng = 0;
							}							
						}
					}					
				}
			}
		}));
		
		// The coordinates are passed as strings so MessageFormat inserts them as-is instead of
		// number-formatting them, which would round and group the digits.
		httpRequest.send(
				MessageFormat.format("http://api.citynews.example/GetCommunityByGeo.ashx?lng={0}&lat={1}", String.valueOf(lng), String.valueOf(lat)));
	}

	/**
	 * 1.判断小区ID是否存在
	 * 
	 * 2.不存在，地理定位最近的小区
	 */
	private void init() {

		// A saved id that is neither empty nor "0" is used directly. Otherwise, or when there is
		// no saved user, the nearest community is looked up from WhereAmI's coordinates, which
		// keep their previous values when location failed.
		JSONObject user = User.getUserFromPref(this);
		
		if (user != null) {

			String communityID = user.getString("communityID");			
			Log.i(TAG, "小区ID：" + communityID);

			if (TextUtils.isEmpty(communityID) || "0".equals(communityID)) {
				
				getNearest(WhereAmI.lat, WhereAmI.lng);
			} else {
				
				WhereAmI.communityID = Integer.parseInt(communityID);
			}

			// The saved name is applied regardless of the id branch, so it can appear while
			// getNearest is still pending and then be overwritten by that reply.
			String communityName = user.getString("communityName");
			Log.i(TAG, String.valueOf(communityName));
			if (!TextUtils.isEmpty(communityName)) {
				WhereAmI.houseName = communityName;
				tvHouseName.setText(communityName);
			}
		} else {
			getNearest(WhereAmI.lat, WhereAmI.lng);
		}		
	}

	// 地理定位监听
	private class OnZhuZhouLocationListener implements
			HouseLocation.OnHouseLocationListener {

		/**
		 * Both branches end in init, so the community is resolved whether or not location
		 * succeeded; only success updates the WhereAmI coordinates.
		 */
		@Override
		public void location(boolean success, String address, double longitude,
				double latitude) {

			if (success) {

				tvAddress.setTextColor(Color.BLACK);

				// Removes every match of the fixed pattern from the address; a null address
				// becomes an empty string.
				address = address == null ? "" : address.replaceAll(
						"\u4e2d\u56fd|\u6e56\u5357\u7701|\u682a\u6d32\u5e02",
						"");

				tvAddress.setText("所在位置：" + address);

				WhereAmI.lat = latitude;
				WhereAmI.lng = longitude;

				Log.i(TAG, "经度：" + longitude);
				Log.i(TAG, "纬度：" + latitude);

				init();

			} else {
				tvAddress.setText("定位失败");
				tvAddress.setTextColor(getResources().getColor(R.color.app_red));
				init();
			}
		}
	}
	
	@OnClick(
			{
				R.id.tv_wuye,
				R.id.tv_health,
				R.id.tv_details,
				R.id.tv_phone,
				R.id.fl_wuye,
				R.id.fl_health,
				R.id.fl_details,
				R.id.fl_phone,
				R.id.change_location
			}
	)
	public void onClick(View v) {

		// Each sub-screen has a text id and a frame id that open the same activity. Changing
		// community uses startActivityForResult with request code 518, which onActivityResult
		// checks.
		switch (v.getId()) {
		case R.id.tv_wuye://物业通知
		case R.id.fl_wuye:
			
			Intent wuyeIntent  = new Intent(WuYeActivity.ACTION);
			startActivity(wuyeIntent);			
			break;
		case R.id.tv_health://小区健康
		case R.id.fl_health:
		    
			Intent healthIntent  = new Intent(HealthActivity.ACTION);
			startActivity(healthIntent);
			break;
		case R.id.tv_details://小区详情
		case R.id.fl_details:
			
			Intent detailIntent = new Intent(HouseDetailActivity.ACTION);
			startActivity(detailIntent);
			break;
		case R.id.tv_phone://小区电话
		case R.id.fl_phone:
			
			Intent phoneIntent = new Intent(CommunityPhonesActivity.ACTION);
			startActivity(phoneIntent);
			break;
		case R.id.change_location://切换小区
			
			Intent intent = new Intent(ChangeHouseActivity.ACTION);
			startActivityForResult(intent, 518);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The request code and RESULT_OK must both match. The chosen community is read from
		// WhereAmI, where ChangeHouseActivity already wrote it, not from data.
		if (resultCode == Activity.RESULT_OK && requestCode == 518) {
			tvHouseName.setText(WhereAmI.houseName);
			
			saveCommunity(WhereAmI.communityID ,WhereAmI.houseName);
		}
	}
	
	/**
	 * The server update is sent only when a user id exists, and it sets no callback of its own.
	 * The preferences are updated in every case, and communityName + "" turns a null name into the
	 * text "null".
	 */
	protected void saveCommunity(int communityId, String communityName) {
		
		Integer userId = User.getUserId(this);
		
		Log.i(TAG, "用户ID:" + userId);
		
		if (userId != null) {
			//保存小区ID至服务器
			String url = MessageFormat.format(
					"http://api.citynews.example/modifyUserCommunity.ashx?userID={0,number,#}&CommunityID={1,number,#}", userId, communityId);	
			
			httpRequest.send(url);
		}
		
		//保存至SharePref
		User.updateItem(HouseActivity.this, "communityID", communityId + "");
		User.updateItem(HouseActivity.this, "communityName", communityName + "");
	}	
}
