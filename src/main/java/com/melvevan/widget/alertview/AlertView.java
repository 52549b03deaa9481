/*
 * Builds a dialog of stacked text rows: an optional title and message, then the destructive and
 * other buttons, then an optional cancel button. The constructor builds both the views and the
 * Dialog. show displays the dialog and plays an enter animation chosen by gravity. Each button
 * dismisses the dialog and then reports its position to the listener. The dialog starts out
 * non-cancelable.
 */
package com.melvevan.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;

/**
 * 提示框：Alert 居中显示，ActionSheet 从底部弹出。
 * 点击位置：destructive 从 0 开始编号，others 接着编号，取消为 -1；点击框外关闭时不回调。
 */
public class AlertView {
	public enum Style {
		ActionSheet, Alert
	}

	/**
	 * The position reported for the cancel button, kept apart from the 0-based item positions.
	 */
	private static final int CANCEL = -1;
	private final Context context;
	private final int gravity;
	private final OnItemClickListener onItemClickListener;
	private final LinearLayout content;
	private final Dialog dialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		gravity = style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(context.getResources().getColor(R.color.app_gray2));
		if (title != null) {
			addText(title, Color.BLACK, 0).getPaint().setFakeBoldText(true);
		}
		if (msg != null) {
			addText(msg, Color.GRAY, 0);
		}
		// Numbering runs across both arrays. With two destructive items and three other items, the
		// positions are 0 and 1, then 2, 3 and 4.
		int position = 0;
		if (destructive != null) {
			for (String item : destructive) {
				// The 1px top margin lets the gray container background show as a thin divider
				// between rows.
				addItem(item, context.getResources().getColor(R.color.app_red), position++, 1);
			}
		}
		if (others != null) {
			for (String item : others) {
				addItem(item, Color.DKGRAY, position++, 1);
			}
		}
		if (cancel != null) {
			// ActionSheet 的取消按钮与其它按钮隔开
			addItem(cancel, Color.DKGRAY, CANCEL, gravity == Gravity.BOTTOM ? dp(8) : 1);
		}

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(gravity);
		// A sheet fills the width. A centred alert takes four fifths of the screen width, e.g.
		// 864px on a 1080px screen.
		window.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
				: context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Must run after dialog is assigned, because setCancelable writes to it. Callers can
		// switch it back on through the returned instance.
		setCancelable(false);
	}

	private int dp(int dp) {
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Every row is a centred 16sp white TextView appended to content in call order. The order of
	 * the calls in the constructor is therefore the order on screen.
	 */
	private TextView addText(String text, int color, int topMargin) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(dp(14), dp(12), dp(14), dp(12));
		tv.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = topMargin;
		content.addView(tv, lp);
		return tv;
	}

	private void addItem(String text, int color, final int position, int topMargin) {
		addText(text, color, topMargin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes first, then reports the position. With a null listener the click only
				// closes the dialog.
				dialog.dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(AlertView.this, position);
				}
			}
		});
	}

	/**
	 * 是否允许点击框外或返回键关闭（关闭时不回调）
	 */
	public AlertView setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public void show() {
		dialog.show();
		// Animates the content view rather than the window, once per show. The animation resource
		// is looked up by gravity, so sheets and alerts can enter differently.
		content.startAnimation(AnimationUtils.loadAnimation(context,
				AlertAnimateUtil.getAnimationResource(gravity, true)));
	}
}
