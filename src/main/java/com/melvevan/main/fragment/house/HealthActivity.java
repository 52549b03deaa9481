package com.melvevan.main.fragment.house;

import android.os.Bundle;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseFragmentActivity;

/**
 *	小区健康
 */
public class HealthActivity extends BaseFragmentActivity {

	public final static String ACTION = HealthActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_health);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.health_container, new HealthFragment()).commit();
	}
}
