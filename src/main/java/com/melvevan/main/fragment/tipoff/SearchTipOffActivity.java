/*
 * Search screen for tipoffs. The typed keyword is submitted by search(View) or by any editor
 * action from the keyboard. It is passed to a new SearchTipoffFragment as its "key" argument and
 * shown in the result container. Each search replaces the previous result fragment.
 */
package com.melvevan.main.fragment.tipoff;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.utils.SystemUtils;

/**
 * 搜索爆料
 * 
 */
public class SearchTipOffActivity extends BaseFragmentActivity {

	@ViewInject(R.id.search_key)
	private EditText etSearchKey; // 搜索关键字

	public static final String ACTION = SearchTipOffActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipoff_fragment_search);
		ViewUtils.inject(this);

		etSearchKey.setOnEditorActionListener(new EditActionListener());
	}

	public void search(View v) {
		searchTipoff(etSearchKey);
	}

	private void searchTipoff(TextView v) {
		String key = v.getText().toString();
		// An empty key shows the hint and returns before the input method is closed, so the
		// keyboard stays open.
		if (TextUtils.isEmpty(key)) {
			toast(R.string.tipoff_search_hint);
			return;
		} else {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			SearchTipoffFragment searchTipoffFragment = new SearchTipoffFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key", key);
			searchTipoffFragment.setArguments(bundle);
			ft.replace(R.id.result, searchTipoffFragment);
			ft.commit();
		}
		SystemUtils.closeInputMethod(this);
	}

	class EditActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			searchTipoff(v);
			// Returning true marks every editor action as handled, whatever its actionId.
			return true;
		}
	}

}
