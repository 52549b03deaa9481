// Stand-in for the push service: hands this device an id, keeps the one listener the app
// registers and, while started, delivers to it on the main thread each message given to deliver().
package standin.push;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushService {
	public interface OnMessageListener {
		void onMessage(long newsId, String title, String text);
	}

	private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
	private static boolean started;
	private static OnMessageListener listener;

	public static void start() {
		started = true;
	}

	/** Stops delivery and forgets the listener. */
	public static void stop() {
		started = false;
		listener = null;
	}

	public static String getDeviceId() {
		return DEVICE_ID;
	}

	public static void setListener(OnMessageListener onMessageListener) {
		listener = onMessageListener;
	}

	/** A message for this device (a test hands it in); it reaches the app only while started. */
	public static void deliver(final long newsId, final String title, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onMessage(newsId, title, text);
				}
			}
		});
	}
}
