/*
 * Queries the media store for image paths, groups them by parent folder, and decodes downscaled
 * thumbnails on a background pool. LocalImgFileList runs its query on the calling thread.
 * imgExcute returns at once and hands the bitmap to the callback on the main thread.
 */
package com.melvevan.widget.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取本机图片文件夹，异步生成缩略图
 */
public class ImagesMoreChooseUtil {

	// 缩略图边长下限(px)，按2的幂缩小原图
	private static final int THUMB_SIZE = 160;

	private Context context;

	public ImagesMoreChooseUtil(Context context) {
		this.context = context;
	}

	/**
	 * 本机图片按所在文件夹分组，每个文件夹至少一张；新图片在前。没有图片时为空列表
	 */
	public List<FileTraversal> LocalImgFileList() {
		// An insertion-ordered map keyed by the full folder path. Folders come out in the order of
		// their newest image, and two folders with the same name stay separate.
		Map<String, FileTraversal> folders = new LinkedHashMap<String, FileTraversal>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows with no file path are skipped.
				if (path == null) {
					continue;
				}
				File dir = new File(path).getParentFile();
				FileTraversal folder = folders.get(dir.getPath());
				if (folder == null) {
					folder = new FileTraversal();
					folder.filename = dir.getName();
					folders.put(dir.getPath(), folder);
				}
				folder.filecontent.add(path);
			}
			cursor.close();
		}
		return new ArrayList<FileTraversal>(folders.values());
	}

	/**
	 * 后台解码缩略图，完成后在主线程回调
	 */
	public void imgExcute(final ImageView imageView, final ImgCallBack callBack, final String path) {
		// Runs on the shared thread pool, so several thumbnails decode in parallel rather than one
		// at a time on the default serial executor.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int sample = 1;
				// Doubles the sample while both halved dimensions stay at least THUMB_SIZE. For a
				// 4000×3000 photo the sample goes 2, 4, 8, 16 and stops there, because 4000/32 =
				// 125 is below 160. The result is a 250×187 thumbnail. An unreadable file leaves
				// the sample at 1.
				while (options.outWidth / (sample * 2) >= THUMB_SIZE
						&& options.outHeight / (sample * 2) >= THUMB_SIZE) {
					sample *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				// RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				return BitmapFactory.decodeFile(path, options);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Runs on the main thread. The bitmap is null when decoding failed.
				callBack.resultImgCall(imageView, bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
