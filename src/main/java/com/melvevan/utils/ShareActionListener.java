/*
 * Share callback that adds the share task's score through Score once a platform reports
 * completion; errors and cancellations are only logged under RichNewsUtils' tag. It keeps the
 * Context from construction for creating the Score.
 */
package com.melvevan.utils;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melvevan.base.Constants;
import com.melvevan.main.fragment.Score;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	
	private Context context;
	
	public ShareActionListener(Context context){
		this.context = context;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {

		Log.i(RichNewsUtils.TAG, "onError");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Log.i(RichNewsUtils.TAG, "onComplete");
		new Score(context).add(Constants.Task.SHARE, null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.i(RichNewsUtils.TAG, "onCancel");
	}

}
