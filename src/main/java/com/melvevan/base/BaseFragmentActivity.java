/*
 * Gives FragmentActivity screens the same base behavior as BaseActivity: no title bar, the theme
 * reapplied on every onStart followed by applyViewTheme, swipe-back through SwipeBackDetector, and
 * toast helpers. showFragment also builds the shared layout of a title bar above a container that
 * holds one fragment.
 */
package com.melvevan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.main.Theme;

/**
 * 带 Fragment 界面的基类：无标题栏、主题、手势返回、Toast。
 */
public class BaseFragmentActivity extends FragmentActivity {
	private SwipeBackDetector swipeBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		swipeBack = new SwipeBackDetector(this, new Runnable() {
			@Override
			public void run() {
				// A recognized swipe takes the same path as the title-bar back button, which
				// finishes the activity unless a subclass overrides back.
				back(null);
			}
		});
	}

	/**
	 * 每次回到界面都重新应用主题，主题修改后立即生效
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Theme.applyTheme(this);
		applyViewTheme();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isGesture()) {
			swipeBack.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 是否允许右滑返回，子类返回 false 关闭
	 */
	public boolean isGesture() {
		return true;
	}

	/**
	 * 标题栏返回按钮 android:onClick="back"
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * 主题应用后由子类修改自己的控件颜色
	 */
	public void applyViewTheme() {
	}

	protected void toast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	protected void toast(int resId) {
		toast(getString(resId));
	}

	/**
	 * 标题栏加一个 Fragment 的界面
	 */
	protected void showFragment(String title, Fragment fragment) {
		// setContentView replaces the whole layout, so this call is the screen's content. replace
		// then drops whatever fragment the container held, and commit applies the change
		// asynchronously.
		setContentView(R.layout.fragment_host);
		((TextView) findViewById(R.id.title)).setText(title);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
