/*
 * Focus listener for input fields: when the field loses focus it calls
 * SystemUtils.forceCloseInputMethod for the given activity, and gaining focus does nothing.
 */
package com.melvevan.main.fragment;

import android.app.Activity;
import android.view.View;

import com.melvevan.utils.SystemUtils;

/**
 * 输入框失去焦点时关闭输入法
 */
public class EditTextLoseFocusListener implements View.OnFocusChangeListener {
	private final Activity activity;

	public EditTextLoseFocusListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			SystemUtils.forceCloseInputMethod(activity);
		}
	}
}
