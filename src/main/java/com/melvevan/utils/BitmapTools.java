/*
 * Bitmap helpers for photos: sampled decoding, EXIF orientation, rotation, shrinking and PNG
 * saving. readPictureDegree returns degrees in the form rotate takes.
 */
package com.melvevan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：读取（按比例采样）、EXIF 角度、旋转、缩小、保存
 */
public class BitmapTools {
	private static final String TAG = BitmapTools.class.getSimpleName();
	/** 读取时长边不超过该值 */
	private static final int MAX_SIDE = 1600;

	/**
	 * 读取图片文件，按 2 的幂采样使长边不超过 1600；失败返回 null
	 */
	public Bitmap getBitmapFromFile(File file) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			// Example: for a 4000x3000 photo the long side is 4000 > 1600 at sample 1 and 2000 >
			// 1600 at sample 2, then 1000 at sample 4, so it decodes as 1000x750. If the bounds
			// pass fails, the sizes are -1, the loop is skipped and the decode returns null.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "decode " + file, e);
			return null;
		}
	}

	/**
	 * 读取照片的拍摄角度（0、90、180、270）
	 */
	public int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Mirrored and transposed orientations end up here and report 0.
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 顺时针旋转；bitmap 为 null 或角度为 0 时原样返回
	 */
	public Bitmap rotate(Bitmap bitmap, int degree) {
		// Because of the modulo, 360 and -360 also return the same bitmap.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 缩小到 maxWidth x maxHeight 以内（不放大）；keepRatio 为 false 时直接缩放到该尺寸
	 */
	public Bitmap reduce(Bitmap bitmap, int maxWidth, int maxHeight, boolean keepRatio) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w <= maxWidth && h <= maxHeight) {
			return bitmap;
		}
		if (!keepRatio) {
			return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
		}
		float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
		// Example: 3200x2400 into 800x800 gives a scale of min(0.25, 0.333) = 0.25, so 800x600.
		// The max with 1 keeps a thin side, as in 10000x1, from rounding to 0.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}

	/**
	 * 保存为 PNG
	 */
	public void saveBitmap2File(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality 100 has no effect. Failures are only logged and the
			// caller gets no signal.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "save " + file, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
