/*
 * Shows one location on a Baidu map. The name and two coordinate strings come from the launching
 * intent's extras, which NumberDetialsActivity fills. The name becomes the title, a marker is
 * placed at the point and the map is centred on it. The SDK must be initialized before
 * setContentView, because the layout inflates the MapView. The pause, resume and destroy callbacks
 * are passed on to that MapView.
 */
package com.melvevan.main.fragment.service.numbergeneral;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;

public class BaiduMapActivity extends BaseActivity {
	/**
	 * Kept as a field so the lifecycle callbacks below can forward to the same view that onCreate
	 * found.
	 */
	private MapView mapView; // 地图视图
	private BaiduMap baiduMap;// 百度地图
	private String phoneList_x;
	private String phoneList_y;
	private double x;
	private double y;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在到使用SDK各组件之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumap);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		setBaiduMap(mapView);
	}

	@Override
	public boolean isGesture() {
		return false;
	}

	/**
	 * Needs the extras "name", "phoneList_xs" and "phoneList_ys", under the key names that
	 * NumberDetialsActivity writes.
	 */
	private void setBaiduMap(MapView mapView) {
		baiduMap = mapView.getMap();// 获得BaiduMap对象
		baiduMap.setMapType(1);// 设置地图展示模式
		Bundle bundle = getIntent().getExtras();
		String name = bundle.getString("name");// 获取名称
		TextView actionBarTitles = (TextView) findViewById(R.id.ActionBartitlesss);
		actionBarTitles.setText(name);// 设置名称
		phoneList_x = bundle.getString("phoneList_xs");// 获取x、y轴的坐标
		phoneList_y = bundle.getString("phoneList_ys");
		// parseDouble throws on a null or non-numeric string, so a missing coordinate extra ends
		// onCreate with an exception.
		x = Double.parseDouble(phoneList_x);// 将字符串装换为Double类型
		y = Double.parseDouble(phoneList_y);
		// LatLng takes latitude first, so y is the latitude and x the longitude; x "113.5" and y
		// "27.8" give LatLng(27.8, 113.5).
		LatLng point = new LatLng(y, x); // 定义地图中心点位置
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.phone_mark);
		// 构建MarkOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加标记
		baiduMap.addOverlay(option);
		// 定义地图状态
		MapStatus mapStatus = new MapStatus.Builder()
				// 设置地图中心点
				.target(point)
				// 设置地图缩放级别
				.zoom(1000).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		// 改变地图状态
		baiduMap.setMapStatus(mapStatusUpdate);

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
