package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseFragmentActivity;

/**
 * 我的收藏
 */
public class FavActivity extends BaseFragmentActivity {
	public static final String ACTION = FavActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fragment_host);
		((TextView) findViewById(R.id.title)).setText("我的收藏");
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new FavFragment()).commit();
	}
}
