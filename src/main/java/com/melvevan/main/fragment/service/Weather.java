/*
 * Caches one weather JSON reply from a remote endpoint and turns it into a today object and a
 * three-day array keyed by the public constants. getTodayWeather goes through sendWeatherRequest,
 * which fetches only when there is no cache, when a refresh is forced, or when the last successful
 * update is at least an hour old. TodayWeather then parses the reply, stores it in the shared
 * weather field, stamps lastUpdateDate and calls the listener. The protected getters read that
 * cached field, so they need a successful reply first.
 */
package com.melvevan.main.fragment.service;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.DayAndNight;

import java.util.Date;

/**
 * 天气
 * 
 */
public class Weather {
	public static final String DAY = "day";
	public static final String DATE = "date";
	public static final String WEEK = "week";
	public static final String NOW_TEMPERATURE = "now_temperature";
	public static final String TEMPERATURE = "temperature";
	public static final String PM = "pm";
	public static final String WEATHER = "weather";
	public static final String WEATHER_ICON = "weather_icon";
	public static final String WIND_LEVEL = "wind_level";
	public static final String CHINESE_DATE = "chinese_date";
	/**
	 * A count of minutes, compared with getMinutesBetween; 60 means one fetch per hour unless a
	 * refresh is forced.
	 */
	private static final int UPDATE_FREQUENCY = 1 * 60;
	/**
	 * 缓存的天气数据
	 */
	private JSONObject weather;
	private Date lastUpdateDate; // 最近一次更新时间
	private Activity context;
	private HttpRequestWrapper httpRequest;

	public Weather(Activity context) {
		super();
		this.context = context;
		this.httpRequest = new HttpRequestWrapper();
	}

	/**
	 * When none of the three cases holds, no request is sent and the listener is never called, so
	 * callers keep what they showed last. For example, a last update at 10:00 and a check at 10:59
	 * give 59 minutes, and nothing happens.
	 */
	protected void sendWeatherRequest(OnResponseHandlerListener responseHandlerListener, boolean force) {
		/**
		 * 无缓存、强制刷新或超过最短获取时间间隔时才重新获取
		 */
		long minute = getMinutesBetween(new Date(), getLastUpdateDate());
		Log.d(Weather.class.getSimpleName(), "上次刷新已超过" + String.valueOf(minute) + "分钟");
		if (this.weather == null) {
			this.send(responseHandlerListener);
		} else if (force) {
			this.send(responseHandlerListener);
		} else if (minute >= UPDATE_FREQUENCY) {
			this.send(responseHandlerListener);
		}
	}

	private void send(OnResponseHandlerListener responseHandlerListener) {
		// The callback is set again on every send, so the reply reaches the listener of this
		// request.
		this.httpRequest.setCallBack(new RequestHandler(this.context, responseHandlerListener));
		this.httpRequest.send("http://api.citynews.example/GetMoreWeather.ashx");
	}

	protected Date getLastUpdateDate() {
		// Before any fetch this stamps the current time, so the first elapsed time is 0 and only
		// the empty-cache check triggers the request.
		if (this.lastUpdateDate == null)
			this.lastUpdateDate = new Date();
		return this.lastUpdateDate;
	}

	protected void setLastUpdateDate() {
		this.lastUpdateDate = new Date();
	}

	public interface OnWeatherListener {
		void onTodayWeather(JSONObject nowWeather);

		void onDayWeather(JSONArray weatherList);
	}

	/**
	 * 当前天气与周天气
	 */
	public void getTodayWeather(OnWeatherListener weatherListener, boolean force) {
		sendWeatherRequest(new TodayWeather(weatherListener), force);
	}

	private class TodayWeather implements OnResponseHandlerListener {
		private OnWeatherListener weatherListener;

		public TodayWeather(OnWeatherListener weatherListener) {
			super();
			this.weatherListener = weatherListener;
		}

		@Override
		public void onResponseResult(String result, RequestStatus status) {
			// Only a successful reply replaces the cache and the timestamp; a failure leaves the
			// earlier data and time untouched and reports null to both callbacks.
			if (status == RequestStatus.SUCCESS) {
				weather = JSON.parseObject(result);
				setLastUpdateDate();
				JSONObject nowWeather = todayWeather();
				this.weatherListener.onTodayWeather(nowWeather);

				// Indexes 1 to 3 are the next three days; index 0 is today, which todayWeather
				// builds.
				JSONArray array = new JSONArray();
				array.add(futureWeather(1));
				array.add(futureWeather(2));
				array.add(futureWeather(3));
				this.weatherListener.onDayWeather(array);
			} else {
				this.weatherListener.onTodayWeather(null);
				this.weatherListener.onDayWeather(null);
			}
		}

		private JSONObject todayWeather() {
			JSONObject nowWeather = new JSONObject();
			nowWeather.put(DATE, getDate(0));
			nowWeather.put(WEEK, getWeek(0));
			nowWeather.put(NOW_TEMPERATURE, Weather.this.getNowTemperature());
			nowWeather.put(TEMPERATURE, Weather.this.getTemperature(0));
			nowWeather.put(PM, Weather.this.getTodayPm());
			nowWeather.put(WEATHER, Weather.this.getNowWeather());
			nowWeather.put(WEATHER_ICON, Weather.this.getNowWeatherIcon());
			nowWeather.put(WIND_LEVEL, Weather.this.getTodayWindLevel());
			return nowWeather;
		}

		private JSONObject futureWeather(int index) {
			JSONObject dayWeather = new JSONObject();
			dayWeather.put(DATE, Weather.this.getDate(index));
			dayWeather.put(DAY, Weather.this.getDay(index));
			dayWeather.put(WEEK, Weather.this.getWeek(index));
			dayWeather.put(TEMPERATURE, Weather.this.getTemperature(index));
			// DayAndNight.decide chooses whether the day or the night field of each forecast is
			// read.
			dayWeather.put(WEATHER, Weather.this.getWeather(index, DayAndNight.decide()));
			dayWeather.put(WEATHER_ICON, Weather.this.getWeatherIcon(index, DayAndNight.decide()));
			dayWeather.put(WIND_LEVEL, Weather.this.getWindLevel(index));
			dayWeather.put(CHINESE_DATE, Weather.this.getChineseDate(index));
			return dayWeather;
		}

	}

	protected String getChineseDate(int index) {
		return this.weather.getJSONArray("nl").getString(index);
	}

	protected String getDate(int index) {
		return this.weather.getJSONArray("gl").getString(index);
	}

	protected String getWeek(int index) {
		return this.weather.getJSONArray("week").getString(index);
	}

	protected String getTodayPm() {
		return this.weather.getString("pm25");
	}

	protected String getNowWeatherIcon() {
		return weather.getJSONObject("list").getJSONObject("weatherinfo").getString("img_single");
	}

	protected String getNowWeather() {
		return weather.getJSONObject("list").getJSONObject("weatherinfo").getString("img_title_single");
	}

	protected String getNowTemperature() {
		return weather.getJSONObject("list").getJSONObject("weatherinfo").getString("temp");
	}

	protected String getDay(int index) {
		return this.weather.getJSONArray("day").getString(index);
	}

	protected String getWeatherIcon(int index, DayAndNight.Which dan) {
		JSONObject weatherInfo = this.weather.getJSONObject("list").getJSONObject("weatherinfo");
		// Each day has a day field and a night field: index 0 gives img1 or img2 and index 1 gives
		// img3 or img4, so the key is index*2+1 for day and index*2+2 for night.
		return dan == DayAndNight.Which.DAY ? weatherInfo.getString("img" + (index * 2 + 1)) : weatherInfo.getString("img" + (index * 2 + 2));
	}

	protected String getWeather(int index, DayAndNight.Which dan) {
		JSONObject weatherInfo = weather.getJSONObject("list").getJSONObject("weatherinfo");
		// Titles use the same pairing, so index 2 at night reads img_title6.
		return dan == DayAndNight.Which.DAY ? weatherInfo.getString("img_title" + (index * 2 + 1)) : weatherInfo.getString("img_title" + (index * 2 + 2));

	}

	protected String getTemperature(int index) {
		// Keys are one-based: index 0 reads temp1 and index 3 reads temp4.
		return weather.getJSONObject("list").getJSONObject("weatherinfo").getString("temp" + (index + 1));

	}

	protected String getWindLevel(int index) {
		// Wind keys are also one-based, so index 1 reads fl2.
		return this.weather.getJSONObject("list").getJSONObject("weatherinfo").getString("fl" + (index + 1));
	}

	protected String getTodayWindLevel() {
		return this.weather.getJSONObject("list").getJSONObject("weatherinfo").getString("wd");
	}

	/**
	 * 计算两个时间差，返回分钟数
	 */
	protected long getMinutesBetween(Date endDate, Date startDate) {
		long millisPerMinute = 1000 * 60;
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - startDate.getTime();
		// Integer division drops the remainder, so 119999 ms gives 1 minute; an end date before
		// the start date gives a negative value.
		long min = diff / millisPerMinute; // 计算差多少分钟
		return min;
	}

}
