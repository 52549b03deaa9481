/*
 * i贝 mall screen with two tabs, the goods list and my exchanges, each shown by replacing the
 * fragment in the container. show records the current tab and recolors the tabs before the swap.
 * The exchange tab opens only for a logged-in user.
 */
package com.melvevan.main.fragment.usercenter.ibmall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.main.fragment.usercenter.Setup;
import com.melvevan.main.fragment.usercenter.User;

/**
 * i贝商城：商品列表和我的兑换两个标签
 */
public class IbMallActivity extends BaseFragmentActivity {
	public static final String ACTION = IbMallActivity.class.getName();
	private TextView tvGoods, tvExchange, tvCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibmall_main);
		tvGoods = (TextView) findViewById(R.id.tab_goods);
		tvExchange = (TextView) findViewById(R.id.tab_exchange);
		// This sets tvCurrent before onStart calls applyViewTheme, which needs it.
		show(tvGoods, new IbMailGoodListFragment());
	}

	/** 标签点击 */
	public void tab(View v) {
		if (v == tvGoods) {
			show(tvGoods, new IbMailGoodListFragment());
		} else if (User.goToLoginActivity(this)) {
			show(tvExchange, new MyExchangeListFragment());
		}
	}

	/** 当前标签用主题色 */
	@Override
	public void applyViewTheme() {
		tvGoods.setTextColor(getResources().getColor(R.color.app_gray));
		tvExchange.setTextColor(getResources().getColor(R.color.app_gray));
		tvCurrent.setTextColor(Setup.getRealColor(this));
	}

	private void show(TextView tab, Fragment fragment) {
		tvCurrent = tab;
		applyViewTheme();
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
