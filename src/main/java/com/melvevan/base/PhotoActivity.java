/*
 * Base activity that lets a subclass fill a view with a photo, preview it or delete it. popup
 * records the target view and shows an action sheet. A gallery or camera choice launches a system
 * activity, and onActivityResult sends that result to crop. The cropped image is written to
 * savedUri and handed with the view to getPhoto. cameraUri, savedUri and the view's id are saved
 * and restored, so the chain survives the activity being recreated while another app is in front.
 * A view counts as holding a photo when its tag is non-null. Subclasses do the real work by
 * overriding getPhoto and deletePhoto(View).
 */
package com.melvevan.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.utils.SystemUtils;
import com.melvevan.widget.alertview.AlertView;
import com.melvevan.widget.alertview.OnItemClickListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

/**
 * 图片父类
 */
public class PhotoActivity extends BaseActivity {

	/** 
	 * 从图库中识别照片 
	 */
	public final static int FROM_GALLERY = 663572;
	/**
	 * 通过照相获得照片 
	 */
	public final static int FROM_CAPTURE = 663573;
	/**
	 * 通过图片剪切获得照片 
	 */
	public final static int FROM_CROP = 663574;
	/** 照相图片缓存地址 */
	private String cameraPath;
	/**
	 * 相机图片Uri 
	 */
	private Uri cameraUri;
	/**
	 * 图片Uri
	 */
	private Uri savedUri;
	/**
	 * 当前照片所在view 
	 */
	private View src;
	/**
	 * 跳转查看大图Intent 
	 */
	private Intent pictureBrowserIntent = new Intent(
			"com.melvevan.main.fragment.PictureBrowserActivity");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before fromCamera or cropSetup, which both build file paths from this
		// directory.
		cameraPath = SystemUtils.sdcardCameraCacheDir(this);
	}

	/**
	 * 相机或裁剪界面在前台时本界面可能被系统回收，保存照片地址和当前照片所在view
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
		outState.putParcelable("savedUri", savedUri);
		// Only the id is kept, so after recreation the view can be found again only if it has an
		// id. A view with no id is saved as View.NO_ID.
		outState.putInt("src", src == null ? View.NO_ID : src.getId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraUri = savedInstanceState.getParcelable("cameraUri");
		savedUri = savedInstanceState.getParcelable("savedUri");
		src = findViewById(savedInstanceState.getInt("src"));
	}

	/**
	 * 弹出框选择照片
	 * @param v 图片view
	 */
	protected void popup(View v) {

		// 首先关闭输入窗口
		SystemUtils.forceCloseInputMethod(this);
		// 修改原始view
		src = v;
		// The handler below treats positions 0 to 3 as the four item labels in order: 0 gallery, 1
		// camera, 2 view large picture, 3 delete.
		new AlertView("选取照片",
				"从图库中选取、拍照、查看大图", 
				"取消", 
				new String[] {
						"从相册中获取", 
						"拍照" 
				},
				new String[] { 
						"查看大图",
						"删除照片" 
				}, this, 
				AlertView.Style.ActionSheet,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// -1 表示点击了取消
						if (position != -1) {
							if (position == 0) {
								fromPhoto();
							} else if (position == 1) {
								fromCamera();
							} else if (position == 2) {
								viewPicture();
							} else if (position == 3) {
								deletePhoto();
							}
						}
					}
				}).setCancelable(true).show();
	}

	/**
	 * 跳转采图片页完毕
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 意图对象
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 判断操作成功
		if (resultCode == RESULT_OK) {
			// 操作结果分析
			if (requestCode == FROM_GALLERY) {
				if (data != null) {
					Uri uri = data.getData();
					crop(uri);
				}
			} else if (requestCode == FROM_CAPTURE) {
				// The capture result's data is not used. The photo is read from cameraUri, which
				// was set when the camera was launched and is restored if the activity was
				// recreated meanwhile.
				crop(cameraUri);
			} else if (requestCode == FROM_CROP) {
				File file = null;
				try {
					// savedUri is a file URI built in cropSetup, so java.net.URI turns it into a
					// File. On a syntax error, file stays null and getPhoto receives null.
					file = new File(new URI(savedUri.toString()));
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				getPhoto(file, src);
			}
		}
	}

	/**
	 * 处理图片
	 * @param file 指定文件
	 * @param src 资源view
	 */
	protected void getPhoto(File file, View src) {
	}

	/**
	 * 删除图片
	 * @param src 资源view
	 */
	protected void deletePhoto(View src) {
		
	}
	
	/**
	 * 获取图片JSONArray
	 * @param src 资源view
	 * @return 图片集合，没有图片时为null
	 */
	protected JSONArray getImageJSONArray(View src) {
		
		Object tag = src.getTag();
		if (tag == null) {
			return null;
		} else {
			String imagePath = null;
			// This is an exact class test: a File tag yields its path, and any other tag yields
			// its toString form, so a String tag is used as is.
			if (tag.getClass() == File.class) {
				File file = (File) tag;
				imagePath = file.getPath();
			} else {
				imagePath = String.valueOf(tag);
			}
			JSONArray imageArray = new JSONArray();
			JSONObject img = new JSONObject();
			img.put("text", getString(R.string.view_big_picture));
			img.put("img", imagePath);
			imageArray.add(img);
			return imageArray;
		}
	}

	/**
	 * 给跳转大图Intent注入参数
	 * @param imageArray 图片集合
	 */
	private void setIntent(JSONArray imageArray) {
		Log.d(getClass().getName(), imageArray.toJSONString());
		// The intent is a single reused field, so each call overwrites the previous call's extras.
		// first is 0 because the array holds one image.
		pictureBrowserIntent.putExtra("strPictures", imageArray.toJSONString());
		pictureBrowserIntent.putExtra("first", 0);
		pictureBrowserIntent.putExtra("isRemote", false);
		pictureBrowserIntent.putExtra("hideToolBar", true);
	}
	
	/**
	 * 从相册获取图片
	 */
	private void fromPhoto() {
		
		Intent i = new Intent(Intent.ACTION_PICK);
		String TAG = PhotoActivity.class.getSimpleName();
		Log.d(TAG, "fromPhoto");
		i.setType("image/*");
		startActivityForResult(i, FROM_GALLERY);
	}

	/**
	 * 从照相机获取图片
	 */
	private void fromCamera() {
		
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Timestamp names keep captures apart; for example, a clock reading of 1234 ms gives
		// 1234.png inside cameraPath.
		String cameraName = System.currentTimeMillis() + ".png";
		File file = new File(new File(cameraPath), cameraName);
		cameraUri = Uri.fromFile(file);
		i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(i, FROM_CAPTURE);
	}
	
	private void viewPicture() {
		
		JSONArray imageArray = getImageJSONArray(src);
		if (imageArray != null) {
			setIntent(imageArray);
			startActivity(pictureBrowserIntent);
		} else {
			toast(R.string.no_big_picture);
		}
	}

	/**
	 * 随机生成文件名
	 * @return 随机png文件名
	 */
	public String randomPNG() {
		return UUID.randomUUID().toString() + ".png";
	}

	/**
	 * 裁剪图片
	 * @param uri 待裁剪图片
	 */
	private void crop(Uri uri) {
		String TAG = PhotoActivity.class.getSimpleName();
		Log.d(TAG, "crop");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		cropSetup(intent);
	}

	/**
	 * 跳转裁剪图片
	 * @param intent 裁剪Intent
	 */
	private void cropSetup(Intent intent) {

		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		// Joined by plain string concatenation, unlike fromCamera's File(parent, child), so the
		// file lands inside the directory only when cameraPath ends with a separator. The UUID
		// name keeps separate crops from overwriting each other.
		savedUri = Uri.fromFile(new File(cameraPath + randomPNG()));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, savedUri);
		// No bitmap comes back in the result, so onActivityResult reads the crop from savedUri,
		// which must be set before launching.
		intent.putExtra("return-data", false);
		startActivityForResult(intent, FROM_CROP);
	}
	
	/**
	 * 删除照片
	 */
	private void deletePhoto() {
		
		// A null tag means the view holds no photo, so the subclass hook runs only for a view that
		// has one.
		if(src.getTag() == null) {
			toast(R.string.delete_picture_error);
		} else {
			deletePhoto(src);
		}
	}

}
