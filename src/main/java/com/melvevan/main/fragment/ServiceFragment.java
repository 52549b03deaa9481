/*
 * Builds the services tab: a weather panel at the top and a grid of service buttons. The Weather
 * helper is created in onAttach and gives the current weather through a callback that fills the
 * text, icon and background. Tagged buttons open the activity named by their Schema tag, and three
 * of them require login first. The untagged refresh button spins while it fetches the weather
 * again. The inflated view is cached, so the first fetch happens only when it is first built.
 */
package com.melvevan.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.BaseFragment;
import com.melvevan.main.DayAndNight;
import com.melvevan.main.fragment.service.Schema;
import com.melvevan.main.fragment.service.Weather;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.utils.NetWork;
import com.melvevan.utils.SystemUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主界面---服务(Service View)
 * 
 * 
 */
public class ServiceFragment extends BaseFragment {
	
	/**
	 * Root view kept across onCreateView calls so the injected fields and loaded weather survive
	 * view recreation.
	 */
	private View v;
	private Weather weather;
	@ViewInject(R.id.temperature) private TextView tvTemperature;
	@ViewInject(R.id.temperature_range) private TextView tvTemperatureRange;
	@ViewInject(R.id.date) private TextView tvDate;
	@ViewInject(R.id.weather_icon) private ImageView ivWeatherIcon;
	@ViewInject(R.id.weather) private TextView tvWeather;
	@ViewInject(R.id.layout_weather) private RelativeLayout rlWeatherLayout;
	@ViewInject(R.id.refresh_weather) private ImageView ibRefreshWeather;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created before onCreateView, which calls setWeather and needs this helper.
		weather = new Weather(activity);
		Log.d(ServiceFragment.class.getSimpleName(), "onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, injection and the first forced weather fetch happen once. Later calls return
		// the cached view after detaching it from any previous parent.
		if (v == null) {
			v = inflater
					.inflate(R.layout.main_fragment_service, container, false);
			ViewUtils.inject(this, v);
			setWeather(true);
		}
		ViewParent viewParent = v.getParent();
		if (viewParent != null) {
			ViewGroup viewGroup = (ViewGroup) viewParent;
			viewGroup.removeView(v);
		}
		return v;
	}
	/**
	 * 根据天气类型,获取对应图标
	 * @param weather
	 * @return
	 */
	private int getWeatherIconID(JSONObject weather){
		// The name is "day_" or "night_" plus the server's "weather_icon" value, then looked up as
		// a drawable resource by that name.
		StringBuilder iconName = new StringBuilder();
		
		iconName.append(DayAndNight.decide() == DayAndNight.Which.DAY ? "day_" : "night_");
		iconName.append(weather.getString("weather_icon"));
		int resId = SystemUtils.getDrawableIdentifier(getActivity(), iconName.toString());
		Log.d(ServiceFragment.class.getSimpleName(), "weather_icon:" + weather.getString("weather_icon"));
		Log.d(ServiceFragment.class.getSimpleName(), resId + " resId");
		return resId;
	}
	
	/**
	 * 设置天气
	 */
	protected void setWeather(boolean force) {
		// force is passed straight to Weather.getTodayWeather; the first load and manual refreshes
		// both pass true.
		weather.getTodayWeather(new Weather.OnWeatherListener() {
			@Override
			public void onTodayWeather(JSONObject weather) {
				DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
				if (weather != null) {
					ivWeatherIcon.setImageResource(getWeatherIconID(weather));
					
					String txtTemperature = weather.getString("now_temperature");
					tvTemperature.setText(new StringBuilder().append(txtTemperature).append("°"));
					
					int tempWidth = (int)SystemUtils.getTextViewLength(tvTemperature, txtTemperature);
					SystemUtils.px2dip(getActivity(), tempWidth);
					
					// Turns a range such as "10℃~18℃" into "10/18℃" by swapping "~" for "/",
					// stripping every "℃", then adding a single one at the end.
					tvTemperatureRange.setText(new StringBuilder().append(weather.getString("temperature").replaceAll("~", "/").replaceAll("℃", "")).append("℃"));
					// The weekday comes from the server, but the date is the device's current date
					// in yyyy.MM.dd form.
					tvDate.setText(new StringBuilder().append(weather.getString("week")).append(" ").append(df.format(new Date())));
					String strWeather = weather.getString("weather");
					tvWeather.setText(new StringBuilder().append(strWeather).append(" ").append(weather.getString("wind_level")));
					setWeatherBackground(strWeather);
				}
				// Stops the spinner started by refreshWeather once the answer is in, with or without data.
				ibRefreshWeather.clearAnimation();
			}
			
			// Checks the weather text for keyword characters in a fixed order, and the first match
			// wins. A mix of rain and snow gets the rain background because rain is tested before
			// snow. Unmatched or null text falls back to the fine-day image.
			private void setWeatherBackground(String weather) {
				if (weather != null) {
					if (weather.indexOf("晴") != -1) {
						rlWeatherLayout.setBackgroundResource(DayAndNight.decide() == DayAndNight.Which.DAY ? R.drawable.bg_fine_day
									: R.drawable.bg_fine_night);
					} else if (weather.indexOf("雨") != -1) {
						rlWeatherLayout
								.setBackgroundResource(DayAndNight.decide() == DayAndNight.Which.DAY ? R.drawable.bg_rain_day
										: R.drawable.bg_rain_night);
					} else if (weather.indexOf("霾") != -1) {
						rlWeatherLayout.setBackgroundResource(R.drawable.bg_fog_and_haze);
					} else if (weather.indexOf("雪") != -1) {
						rlWeatherLayout.setBackgroundResource(R.drawable.bg_snow);
					} else if (weather.indexOf("雾") != -1) {
						rlWeatherLayout.setBackgroundResource(DayAndNight.decide() == DayAndNight.Which.DAY ? R.drawable.bg_fog_day
								: R.drawable.bg_fog_night);
					} else {
						rlWeatherLayout.setBackgroundResource(R.drawable.bg_fine_day);
					}
				} else {
					rlWeatherLayout.setBackgroundResource(R.drawable.bg_fine_day);
				}
				
			}
			
			@Override
			public void onDayWeather(JSONArray threeDaysWeather) {
				
			}
		}, force);
	}
	
	/**
	 * Handles every service button plus the weather refresh button; service buttons carry their
	 * target in the view tag.
	 */
	@OnClick({R.id.s_credit_card, R.id.s_dream, R.id.s_exchange_rate, R.id.s_express, R.id.s_far_bus_search,
		R.id.s_car, R.id.s_air_index, R.id.s_airplare_search, R.id.s_area_code, R.id.s_baiyin, R.id.s_boy_girl,
		R.id.s_bus_search, R.id.s_car_money, R.id.s_children, R.id.s_china_medicine, R.id.s_company_name,
		R.id.s_folk_prescription, R.id.s_food_ke, R.id.s_food_re, R.id.s_gasoline, R.id.s_goldson, R.id.s_holiday,
		R.id.s_i_phone, R.id.s_jia_zhen, R.id.s_identifity, R.id.s_income_tax, R.id.refresh_weather,
		R.id.s_hotel_search, R.id.s_house_money, R.id.s_house_rate, R.id.s_lottery, R.id.s_measurements,
		R.id.s_mobile_where, R.id.s_move_house, R.id.s_movie, R.id.s_number_general, R.id.s_online_name,
		R.id.s_open_lock, R.id.s_peccancy, R.id.s_phone_recharge, R.id.s_safe, R.id.s_second_hand, R.id.s_stock,
		R.id.s_train_search, R.id.s_translate, R.id.s_unit, R.id.s_water, R.id.s_weight, R.id.s_whois,
		R.id.s_zu_fang})
	public void onClick(View v) {
		int id = v.getId();
		String tag=(String) v.getTag();
		if(tag!=null){
			// The activity name from the tag's Schema is used as the intent action, not as an
			// explicit class.
			Schema schema=new Schema(tag);
			String actionName=schema.getActivityClassName();
			// Water, credit card and phone recharge start only when User.goToLoginActivity returns
			// true; otherwise that method handles the not-logged-in case.
			if(id==R.id.s_water || id==R.id.s_credit_card ||id==R.id.s_phone_recharge)
			{
				if(User.goToLoginActivity(getActivity()))
				{
					Intent intent = new Intent(actionName);
					startActivity(intent);
				}
			}else
			{
				Intent intent = new Intent(actionName);
				startActivity(intent);
			}
			
			
		}else
		{
			// Among untagged views only the refresh button does anything.
			if (id == R.id.refresh_weather) {
				refreshWeather();
			} 
		}
	}
	/**
	 * 刷新天气
	 */
	protected void refreshWeather() {
		Log.d(ServiceFragment.class.getSimpleName(), "刷新天气");
		// The spin continues until the weather callback clears it; without a network it is stopped
		// at once and a toast is shown instead.
		Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rotate);
		ibRefreshWeather.startAnimation(rotateAnimation);
		if(NetWork.isNetworkAvailable(getActivity())){
			setWeather(true);
		}else{
			ibRefreshWeather.clearAnimation();
			toast(R.string.please_check_newwork);
		}
	}
}
