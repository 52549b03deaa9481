/*
 * Gets one location fix and turns it into an address for a single callback. The constructor starts
 * at once. start takes the cached fix of the first enabled provider in PROVIDERS order that has
 * one; if none has a fix, it requests live updates from the first enabled provider with a
 * 15-second timeout. Every path ends in finish, which runs its body once, stops updates and the
 * timeout, and geocodes on a background thread. callBack delivers the result on the main looper.
 */
package com.melvevan.main.fragment.house;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地理定位：用系统定位取一次位置，再用Geocoder转成地址。
 * 创建后立即开始，只在UI线程回调一次，随后停止监听。
 */
public class HouseLocation implements LocationListener {

	private final static String TAG = HouseLocation.class.getSimpleName();

	// 等待定位的最长时间
	private final static long TIMEOUT = 15 * 1000;

	// 依次尝试的定位方式
	private final static String[] PROVIDERS = { LocationManager.NETWORK_PROVIDER,
			LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	/**
	 * On failure success is false, the address is null and both coordinates are 0. On success the
	 * address can still be null if geocoding fails.
	 */
	public interface OnHouseLocationListener {
		void location(boolean success, String address, double longitude, double latitude);
	}

	private Context context;
	private OnHouseLocationListener listener;
	private LocationManager locationManager;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Makes sure a late update, the timeout and the initial lookup together produce only one
	 * callback.
	 */
	private boolean finished;

	private Runnable timeout = new Runnable() {
		@Override
		public void run() {
			finish(null);
		}
	};

	public HouseLocation(Context context, OnHouseLocationListener listener) {
		this.context = context;
		this.listener = listener;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		start();
	}

	private void start() {
		try {
			List<String> enabled = locationManager.getProviders(true);
			String provider = null;
			// 先用最近一次的位置
			for (String p : PROVIDERS) {
				if (enabled.contains(p)) {
					Location last = locationManager.getLastKnownLocation(p);
					if (last != null) {
						finish(last);
						return;
					}
					if (provider == null) {
						provider = p;
					}
				}
			}
			// 没有则请求一次新位置
			if (provider != null) {
				// Updates arrive on the main looper, the same thread that runs the timeout, so
				// onLocationChanged and the timeout never overlap.
				locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
				handler.postDelayed(timeout, TIMEOUT);
				return;
			}
		} catch (SecurityException e) {
			Log.w(TAG, e);
		}
		// Reached when no provider in PROVIDERS is enabled or the location permission is missing;
		// it reports failure right away.
		finish(null);
	}

	/**
	 * 停止监听；location为null表示定位失败
	 */
	private void finish(final Location location) {
		if (finished) {
			return;
		}
		finished = true;
		handler.removeCallbacks(timeout);
		locationManager.removeUpdates(this);

		if (location == null) {
			callBack(false, null, 0, 0);
			return;
		}
		// Geocoder会访问网络，放到后台线程
		new Thread() {
			@Override
			public void run() {
				callBack(true, getAddress(location), location.getLongitude(), location.getLatitude());
			}
		}.start();
	}

	private void callBack(final boolean success, final String address, final double longitude,
			final double latitude) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.location(success, address, longitude, latitude);
			}
		});
	}

	/**
	 * 完整地址，如“中国湖南省株洲市…”；取不到时为null
	 */
	private String getAddress(Location location) {
		try {
			List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (list == null || list.isEmpty()) {
				return null;
			}
			Address a = list.get(0);
			String line = a.getAddressLine(0);
			if (line != null) {
				return line;
			}
			// Without a formatted first line, the non-null parts from country down to street
			// number are joined with no separator. If every part is null, the result is an empty
			// string, not null.
			StringBuilder sb = new StringBuilder();
			for (String part : new String[] { a.getCountryName(), a.getAdminArea(), a.getLocality(),
					a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare() }) {
				if (part != null) {
					sb.append(part);
				}
			}
			return sb.toString();
		} catch (IOException e) {
			Log.w(TAG, e);
			return null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		finish(location);
	}

	// 旧版系统要求实现以下方法
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
