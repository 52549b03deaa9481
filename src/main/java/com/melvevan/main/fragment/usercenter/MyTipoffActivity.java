package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.main.fragment.tipoff.MyTipoffFragment;

/**
 * 我的爆料
 */
public class MyTipoffActivity extends BaseFragmentActivity {
	public static final String ACTION = MyTipoffActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fragment_host);
		((TextView) findViewById(R.id.title)).setText("我的爆料");
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyTipoffFragment()).commit();
	}
}
