/*
 * Shows one gallery picture in a zoomable GestureImageView and loads the bitmap on a background
 * thread. A URL starting with "http" is fetched over HTTP, and anything else is decoded as a local
 * file path. The decoded drawable is passed to the main thread through a Handler message. The view
 * is created once per fragment and reused across onCreateView calls. The fragment must be hosted
 * by PictureBrowserActivity, since taps call its toggleText.
 */
package com.melvevan.main.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalio.zhuzhounews.R;
import com.polites.android.GestureImageView;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片浏览器Fragment 显示图片
 *
 */
public class PictureBrowserFragment extends BaseFragment {

	private String imageUrl;
	private GestureImageView image;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "imageUrl" argument is set by PictureBrowserActivity.initViewPager for each page.
		imageUrl = getArguments().getString("imageUrl");

		// When the pager recreates this fragment's view, the cached image is detached from its old
		// parent and returned again without reloading.
		if(image != null){
			ViewGroup parent = (ViewGroup) image.getParent();
			if(parent != null){
				parent.removeView(image);
			}
		}else{
			image = (GestureImageView) inflater.inflate(
					R.layout.picture_browser_page, null);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast assumes the host activity is PictureBrowserActivity, whose caption
					// this toggles.
					PictureBrowserActivity activity = (PictureBrowserActivity) getActivity();
					activity.toggleText();
				}
			});
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Any string not starting with "http" is treated as a file path.
					if (imageUrl.startsWith("http")) {
						handleNetworkImage();
					} else {
						handleNativeImage();
					}

				}

				private void handleNetworkImage() {
					URL url = null;
					InputStream is = null;

					try {
						url = new URL(imageUrl);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// Both connect and read use the same Constants.TIME_OUT limit.
						conn.setConnectTimeout(Constants.TIME_OUT);
						conn.setReadTimeout(Constants.TIME_OUT);
						is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						BitmapDrawable bd = new BitmapDrawable(image.getResources(), bitmap);
						Message msg = handler.obtainMessage();
						msg.obj = bd;
						handler.sendMessage(msg);

						
					} catch (Exception e) {
						// On any failure no message is sent, so the view stays without an image.
						e.printStackTrace();
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}
				
				private void handleNativeImage(){
					// decodeFile returns null for an unreadable path, and a drawable wrapping that
					// null bitmap is still posted.
					Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
					BitmapDrawable bd = new BitmapDrawable(image.getResources(), bitmap);
					Message msg = handler.obtainMessage();
					msg.obj = bd;
					handler.sendMessage(msg);
				}
			}).start();
		}
		return image;
	}

	/**
	 * Created with the fragment on the main thread, so handleMessage sets the drawable there
	 * rather than on the loader thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			image.setImageDrawable((Drawable) msg.obj);
		}

	};

}
