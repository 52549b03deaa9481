/*
 * Binds this device to the logged-in user for push messages and turns incoming messages into
 * notifications. When the push setting is on and a user id exists, startPush starts the push
 * service, registers the device id with the server and sets this object as listener; otherwise it
 * stops the service. onMessage posts one notification per news id, and tapping it opens
 * NewsDetailsActivity.
 */
package com.melvevan.main.fragment.usercenter.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.Constants;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.fragment.news.NewsDetailsActivity;
import com.melvevan.main.fragment.usercenter.Setup;
import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

import standin.push.PushService;

/**
 * 消息推送：设置中开启且已登录时，把本机绑定到用户，收到的消息以通知显示，点击打开新闻
 */
public class Push implements PushService.OnMessageListener {
	private static final String CHANNEL_ID = "push";
	private Context context;

	public Push(Context context) {
		// The application context is kept so this object can outlive the screen that created it.
		this.context = context.getApplicationContext();
	}

	public void startPush() {
		Integer userId = User.getUserId(context);
		if (Setup.getMessage(context) == Setup.SEND_MESSAGE && userId != null) {
			PushService.start();
			String deviceId = PushService.getDeviceId();
			// deviceType 3:Android, loginOrNot 1:绑定
			HttpRequestWrapper httpRequest = new HttpRequestWrapper(context);
			// The callback is given null, so the bind response is not examined.
			httpRequest.setCallBack(new SimpleRequestHandler(null));
			httpRequest.send(MessageFormat.format(Constants.Url.LOGINTOKEN, userId, deviceId, 3, 1, deviceId, deviceId));
			PushService.setListener(this);
		} else {
			PushService.stop();
		}
	}

	@Override
	public void onMessage(long newsId, String title, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel; creating an existing channel id again does
		// not add a second one.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(NewsDetailsActivity.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(Constants.NEWS_ID, newsId);
		intent.putExtra(NewsDetailsActivity.FROM_PUSH_MESSAGE, true);
		// The news id serves as both request code and notification id, giving one pending intent
		// and one notification per article; a new message for the same id replaces the earlier
		// one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) newsId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.izhuzhou).setContentTitle(title).setContentText(text)
				.setContentIntent(pendingIntent).setAutoCancel(true);
		manager.notify((int) newsId, builder.build());
	}
}
