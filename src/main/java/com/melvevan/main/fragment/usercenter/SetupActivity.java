/*
 * Settings screen for theme color, news font size and push messages. Each radio button's tag is
 * the string form of the value Setup stores. initGroup selects the button whose tag matches the
 * saved value, and onCheckedChanged parses the tag back to save it. A theme change is saved and
 * applied at once; toggling push saves the flag and reruns Push.startPush, which binds or stops.
 */
package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;
import com.melvevan.main.Theme;
import com.melvevan.main.fragment.usercenter.push.Push;

/**
 * 设置：主题颜色、新闻字号、消息推送。每个选项的tag是Setup保存的值
 */
public class SetupActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener {
	public static final String ACTION = SetupActivity.class.getName();
	private RadioGroup rgTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setup);
		rgTheme = (RadioGroup) findViewById(R.id.setup_theme);
		initGroup(rgTheme, Setup.getTheme(this));
		initGroup((RadioGroup) findViewById(R.id.setup_font), Setup.getFontSize(this));
		CheckBox cbPush = (CheckBox) findViewById(R.id.setup_push);
		cbPush.setChecked(Setup.getMessage(this) == Setup.SEND_MESSAGE);
		// The saved state is set before the listener is attached, so opening the screen triggers
		// neither a save nor a push restart.
		cbPush.setOnCheckedChangeListener(this);
	}

	/** 选中当前值 */
	private void initGroup(RadioGroup group, int value) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (String.valueOf(value).equals(child.getTag())) {
				group.check(child.getId());
			}
		}
		// Attached only after check for the same reason: the initial selection must not be written
		// back.
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int value = Integer.parseInt((String) group.findViewById(checkedId).getTag());
		if (group == rgTheme) {
			Setup.saveTheme(this, value);
			Theme.applyTheme(this);
			applyViewTheme();
		} else {
			Setup.saveFontSize(this, value);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Setup.saveMessage(this, isChecked ? Setup.SEND_MESSAGE : Setup.UNSEND_MESSAGE);
		new Push(this).startPush();
	}
}
