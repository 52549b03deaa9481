/*
 * Opens MainActivity, switches to the 便民 tab (index 2) and checks the weather header, the web
 * service screens, the bill pages and the lottery page. open taps a grid item and starts the
 * activity its Intent names; the Intent's action is a full class name, so Class.forName loads that
 * class. weatherByKeywordAndHour replaces the fragment's private Weather with one that answers at
 * once from a shared JSONObject. It also moves the default time zone so the local hour equals each
 * case's hour.
 */
package com.melvevan.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.DayAndNight;
import com.melvevan.main.MainActivity;
import com.melvevan.main.fragment.news.PraiseLiActivity;
import com.melvevan.main.fragment.service.Weather;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** 便民 tab: weather header, web services, bill payments, generic and lottery web pages. */
public class ServiceFragmentTest extends AppTest {
	private MainActivity main;

	/**
	 * Stores the activity in main, clicks tab 2, idles so the fragment is attached, then finds it
	 * by the tag Service.
	 */
	private ServiceFragment serviceTab() {
		main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		idle(100);
		return (ServiceFragment) main.getSupportFragmentManager().findFragmentByTag("Service");
	}

	/**
	 * Names a drawable by the resource it was created from.
	 */
	private static int resId(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Clicks a grid item and starts the screen its Intent names. */
	private Activity open(int id) throws Exception {
		main.findViewById(id).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		// asSubclass throws if the named class is not an Activity.
		return start(Class.forName(i.getAction()).asSubclass(Activity.class), i);
	}

	/**
	 * The first child of the title bar acts as the back control.
	 */
	private static void back(Activity a) {
		((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(0).performClick();
	}

	@Test
	public void weatherHeaderAndRefresh() {
		serviceTab();
		waitFor(() -> text(main, R.id.temperature).length() > 0);
		assertEquals("23°", text(main, R.id.temperature));
		assertEquals("19/27℃", text(main, R.id.temperature_range));
		assertEquals("多云 东南风3级", text(main, R.id.weather));
		// The date reads "星期X yyyy.MM.dd" for today.
		assertTrue(text(main, R.id.date).matches("星期. " + new SimpleDateFormat("yyyy.MM.dd").format(new Date())));
		// The icon follows the real clock through DayAndNight.decide, so the expected resource is
		// chosen the same way.
		boolean day = DayAndNight.decide() == DayAndNight.Which.DAY;
		assertEquals(day ? R.drawable.day_1 : R.drawable.night_1, resId((ImageView) main.findViewById(R.id.weather_icon)));
		assertEquals(R.drawable.bg_fine_day, shadowOf(main.findViewById(R.id.layout_weather).getBackground()).getCreatedFromResId());

		final View refresh = main.findViewById(R.id.refresh_weather);
		refresh.performClick();
		// Refresh runs an animation that is cleared when the answer arrives.
		assertNotNull(refresh.getAnimation());
		waitFor(() -> refresh.getAnimation() == null);

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, refresh starts no animation and only shows the check-network
		// toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		refresh.performClick();
		assertNull(refresh.getAnimation());
		assertEquals(main.getString(R.string.please_check_newwork), ShadowToast.getTextOfLatestToast());
	}

	/** Background by the first keyword of the text (晴, 雨, 霾, 雪, 雾), day from 6:00 to 18:59. */
	@Test
	public void weatherByKeywordAndHour() throws Exception {
		ServiceFragment f = serviceTab();
		final JSONObject w = new JSONObject();
		Field field = ServiceFragment.class.getDeclaredField("weather");
		field.setAccessible(true);
		// The replacement ignores force and calls the listener at once with w, so each setWeather
		// shows that case's fields.
		field.set(f, new Weather(main) {
			@Override
			public void getTodayWeather(OnWeatherListener l, boolean force) {
				l.onTodayWeather(w);
			}
		});
		// Each row holds the weather text, the local hour, the expected background and the icon (0
		// means not checked): "晴" at 6 is a fine day, at 19 a fine night, 18 is still day and 5 is
		// night.
		Object[][] cases = { { "晴", 6, R.drawable.bg_fine_day, R.drawable.day_7 }, { "晴转多云", 19, R.drawable.bg_fine_night, R.drawable.night_7 },
				{ "雨夹雪", 18, R.drawable.bg_rain_day, R.drawable.day_7 }, { "小雨", 5, R.drawable.bg_rain_night, R.drawable.night_7 },
				{ "霾", 22, R.drawable.bg_fog_and_haze, 0 }, { "小雪", 12, R.drawable.bg_snow, 0 },
				{ "雾", 12, R.drawable.bg_fog_day, 0 }, { "大雾", 0, R.drawable.bg_fog_night, 0 }, { "多云", 23, R.drawable.bg_fine_day, 0 } };
		TimeZone zone = TimeZone.getDefault();
		try {
			for (Object[] c : cases) {
				// Hours needed east of UTC: for hour 6 with UTC at 10, (6 - 10 + 24) % 24 = 20,
				// above 12, so 20 - 24 = -4 and GMT-4 puts local time at 6.
				int offset = ((Integer) c[1] - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
				// weather_icon "7" selects day_7 or night_7, and "3℃~9℃" is shown as "3/9℃".
				w.fluentPut("weather", c[0]).fluentPut("weather_icon", "7").fluentPut("now_temperature", "5")
						.fluentPut("temperature", "3℃~9℃").fluentPut("week", "星期一").fluentPut("wind_level", "北风");
				f.setWeather(true);
				assertEquals(c[0] + " 北风", text(main, R.id.weather));
				assertEquals("3/9℃", text(main, R.id.temperature_range));
				assertEquals(c[0].toString(), c[2], shadowOf(main.findViewById(R.id.layout_weather).getBackground()).getCreatedFromResId());
				if ((Integer) c[3] != 0) {
					assertEquals(c[3], resId((ImageView) main.findViewById(R.id.weather_icon)));
				}
			}
		} finally {
			// Restoring the zone in finally keeps the shifted zone from reaching later tests, even
			// after a failed assert.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void webServicesOpenTheirPagesAndBackStepsThroughHistory() throws Exception {
		serviceTab();
		// Each row: grid id, screen title, URL loaded.
		Object[][] services = { { R.id.s_air_index, "空气指数", "http://m.46644.com/aqi/index.php?city=209" },
				{ R.id.s_express, "快递查询", "http://m.46644.com/express/?tpltype=weixin" },
				{ R.id.s_jia_zhen, "家政服务", "file:///android_asset/jiazhen.html" } };
		Activity a = null;
		WebView wv = null;
		for (Object[] s : services) {
			a = open((Integer) s[0]);
			wv = (WebView) a.findViewById(R.id.webview);
			assertEquals(s[1], text(a, R.id.title));
			assertEquals(s[2], shadowOf(wv).getLastLoadedUrl());
		}
		// a phone link opens the dialler; another link loads in place, and back returns to the list
		ShadowWebView web = shadowOf(wv);
		// A tel: link starts ACTION_DIAL with the same URI as data.
		web.getWebViewClient().shouldOverrideUrlLoading(wv, "tel:0731-28800001");
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0731-28800001", dial.getDataString());
		// The shadow keeps no history of its own, so entries are pushed by hand; with two entries
		// the first back calls goBack and keeps the screen, and the second finishes it.
		web.pushEntryToHistory("file:///android_asset/jiazhen.html");
		web.getWebViewClient().shouldOverrideUrlLoading(wv, "http://m.58.com/zhuzhou/");
		web.pushEntryToHistory("http://m.58.com/zhuzhou/");
		assertEquals("http://m.58.com/zhuzhou/", web.getLastLoadedUrl());
		back(a);
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void billsAskForLoginThenShowThePaymentPage() throws Exception {
		serviceTab();
		main.findViewById(R.id.s_water).performClick();
		// Logged out, the water tile starts login, named by its full class name.
		assertEquals("com.melvevan.main.fragment.usercenter.LoginActivity", shadowOf(main).getNextStartedActivity().getAction());
		login("13800000001", "123456");
		// The ids are kept as strings to fit the String array and parsed back when used.
		String[][] bills = { { "" + R.id.s_water, "缴水费", "水费缴纳" }, { "" + R.id.s_phone_recharge, "手机充值", "手机号码" },
				{ "" + R.id.s_credit_card, "信用卡还款", "信用卡卡号" } };
		for (String[] b : bills) {
			Activity a = open(Integer.parseInt(b[0]));
			final ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webview));
			waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
			assertEquals(b[1], text(a, R.id.title));
			assertEquals("https://mpos.quanminfu.com/", web.getLastLoadDataWithBaseURL().baseUrl);
			assertTrue(web.getLastLoadDataWithBaseURL().data.contains(b[2]));
			assertTrue(web.getLastLoadDataWithBaseURL().data.contains("用户：株洲小李"));
		}
	}

	@Test
	public void serverLinksAndLotteryUseTheWebScreen() throws Exception {
		main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		// Waits for the 违章 label the server supplies before tapping that tile.
		waitFor(() -> "违章".equals(text(main, R.id.tv_weizhang)));
		Activity a = open(R.id.iv_weizhang);
		assertEquals("违章", text(a, R.id.title));
		assertEquals("http://m.46644.com/illegal/", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

		// as the home banner of channel 118 opens it
		Intent i = new Intent(PraiseLiActivity.ACTION).putExtra("title", "抽奖").putExtra("url", "http://ca.citynews.example/OA1_Android.aspx?openid=1001");
		// PraiseLiActivity loads the URL given in its intent and registers the Android JavaScript
		// bridge.
		a = start(PraiseLiActivity.class, i);
		ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webview));
		assertEquals("抽奖", text(a, R.id.title));
		assertEquals("http://ca.citynews.example/OA1_Android.aspx?openid=1001", web.getLastLoadedUrl());
		assertNotNull(web.getJavascriptInterface("Android"));
	}
}
