// Stand-in for xUtils 2 written for this app: shows an image from an http(s) URL or a local file path in a view.
// Loading and decoding run on a thread pool (HttpURLConnection, so the JVM proxy properties apply); the bitmap is set
// on the main thread. Decoded bitmaps are kept in a small in-memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapUtils {
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
				Thread t = new Thread(r, "BitmapUtils");
				t.setDaemon(true);
				return t;
			});
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 << 20) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The URI each view waits for (main thread only), so a reused view shows only its latest image. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int loadingImage;
	private int loadFailedImage;
	private boolean showOriginal;

	static {
		EXECUTOR.allowCoreThreadTimeOut(true);
	}

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	/** true: decode at full size; false: subsample to about the view (or screen) size. */
	public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
		this.showOriginal = showOriginal;
		return this;
	}

	public BitmapUtils configThreadPoolSize(int size) {
		EXECUTOR.setCorePoolSize(size);
		return this;
	}

	public void display(final View view, final String uri) {
		if (TextUtils.isEmpty(uri)) {
			PENDING.remove(view);
			showResource(view, loadFailedImage);
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			PENDING.remove(view);
			showBitmap(view, cached);
			return;
		}
		PENDING.put(view, uri);
		showResource(view, loadingImage);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int width = showOriginal ? 0 : size(view.getWidth(), lp == null ? 0 : lp.width, dm.widthPixels);
		final int height = showOriginal ? 0 : size(view.getHeight(), lp == null ? 0 : lp.height, dm.heightPixels);
		EXECUTOR.execute(() -> {
			final Bitmap bitmap = load(uri, width, height);
			mainHandler.post(() -> {
				if (!uri.equals(PENDING.get(view))) {
					return;
				}
				PENDING.remove(view);
				if (bitmap == null) {
					showResource(view, loadFailedImage);
				} else {
					CACHE.put(uri, bitmap);
					showBitmap(view, bitmap);
				}
			});
		});
	}

	private static int size(int measured, int layout, int screen) {
		return measured > 0 ? measured : layout > 0 ? layout : screen;
	}

	/** Reads and decodes the image, subsampled by a power of two to stay at least width x height; null on error. */
	private static Bitmap load(String uri, int width, int height) {
		try {
			byte[] data;
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				try {
					if (conn.getResponseCode() >= 300) {
						return null;
					}
					data = readAll(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			} else {
				data = readAll(new FileInputStream(uri));
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (width > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private void showBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	/** Shows a drawable resource; 0 clears the image. */
	private static void showResource(View view, int resId) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}
}
