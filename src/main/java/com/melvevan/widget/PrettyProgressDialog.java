/*
 * A borderless waiting dialog built from a layout. Callers get it through createDialog, set its
 * text and then show it.
 */
package com.melvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;

/**
 * 等待对话框：转圈加一行提示文字。dismiss 可在任意线程调用（Dialog 会转到主线程执行）。
 */
public class PrettyProgressDialog extends Dialog {
	private TextView tvMessage;

	private PrettyProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pretty_progress_dialog);
		// The transparent window background means only the layout's own drawing shows, with no
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside do not close it, but the back key still can, because cancelable is left
		// at the Dialog default.
		setCanceledOnTouchOutside(false);
		tvMessage = (TextView) findViewById(R.id.progress_message);
	}

	public static PrettyProgressDialog createDialog(Context context) {
		return new PrettyProgressDialog(context);
	}

	public void setMessage(String message) {
		// tvMessage is looked up in the constructor after setContentView, so it is already set
		// when this runs.
		tvMessage.setText(message);
	}
}
