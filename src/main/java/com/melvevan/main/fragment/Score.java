/*
 * Asks the server to add points for a product and shows the server's "Msg" text as a toast. The
 * listener runs only when that message is non-empty. Each call sets a new callback on the same
 * wrapper and then sends.
 */
package com.melvevan.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;

import java.text.MessageFormat;

public class Score {
	private Context context;
	private HttpRequestWrapper httpRequest;
	/**
	 * Log tag; add logs every raw response under it.
	 */
	private final static String TAG=Score.class.getSimpleName();
	public interface OnScoreListener{
		public void onScore();
	}
	public Score(Context context) {
		this.context = context;
		httpRequest = new HttpRequestWrapper(context);
	}
	/**
	 * 添加积分
	 * @param productId
	 * @param listener
	 */
	public void add(int productId,final OnScoreListener listener){
		// The "#" number format writes the id without grouping, so 12345 becomes "12345" rather
		// than "12,345".
		String url=MessageFormat.format("http://api.newsapp.example/iMoneyMake.ashx?productId={0,number,#}", productId);
		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				Log.i(TAG, result);
				// A null result or HTML_OR_BAD_JSON status ends the call silently. A parsed object
				// without "Msg" also shows nothing and skips the listener.
				if(result!=null && status != RequestStatus.HTML_OR_BAD_JSON){
					JSONObject obj=JSON.parseObject(result);
					if(obj!=null){
						String msg=obj.getString("Msg");
						if(!TextUtils.isEmpty(msg)){
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							if(listener!=null)
							{
								listener.onScore();
							}
						}
						
					}
				}
				
			}
		}));
		httpRequest.send(url);
	}
}
