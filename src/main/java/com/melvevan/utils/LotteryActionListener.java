/*
 * Share callback that, once a share completes, asks the server to grant the logged-in user one
 * more lottery draw and shows a toast saying so. Errors and cancellations are only logged. The
 * Context given at construction is used for both the user lookup and the toast.
 */
package com.melvevan.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;
import java.util.HashMap;

class LotteryActionListener implements PlatformActionListener {
	
	private Context context;
	
	public LotteryActionListener(Context context){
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
		// With no stored user id, nothing is sent and no toast appears. The pattern "#" formats
		// the id without grouping separators, so 12345 is sent as 12345 and not as 12,345.
		Integer uid = User.getUserId(context);
		if(uid != null){
			HttpRequestWrapper req = new HttpRequestWrapper();
			req.send(MessageFormat.format("http://ca.newsportal.example/addcjcount.ashx?openid={0,number,#}", uid));
			Toast.makeText(context, "增加一次抽奖机会", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.i(RichNewsUtils.TAG, "onCancel");
	}

}
