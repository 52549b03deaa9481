/*
 * Screen for writing and sending a tipoff with a title, content, phone and up to six photos.
 * Photos come from the image chooser or the camera and are kept as thumbnail ImageViews in
 * llImagesLayout, each tagged with its file path. That layout's child count is used as the photo
 * count throughout. Sending checks the three fields, compresses and uploads the photos, then posts
 * the tipoff with the returned image URLs. Both requests share one HttpRequestWrapper whose
 * callback is replaced before each send, so the tipoff post starts only from inside the upload
 * callback.
 */
package com.melvevan.main.fragment.tipoff;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.PhotoActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.utils.BitmapTools;
import com.melvevan.utils.SystemUtils;
import com.melvevan.widget.alertview.AlertView;
import com.melvevan.widget.alertview.OnItemClickListener;
import com.melvevan.widget.image.ImagesChooseMainActivity;
import com.melvevan.widget.image.ImgFileListActivity;
import com.melvevan.widget.image.UploadCallBackListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTipoffActivity extends BaseActivity {

	// 照片最大宽度和高度
	private static final int IMAGE_MAX_WIDTH = 800;
	private static final int IMAGE_MAX_HEIGHT = 600;

	// 上传照片最大允许数量
	private static final int PHOTO_MAX = 6;

	private HttpRequestWrapper httpRequest; // 网络请求
	private BitmapUtils bitmapUtils; // 缓存图片
	private BitmapTools bitmapTools; // 图片处理
	/**
	 * The file handed to the camera by camera(). onActivityResult reads it back to build the
	 * thumbnail.
	 */
	private File cameraFile; // 拍照文件
	private String cameraPath; // 拍照缓存地址

	@ViewInject(R.id.title)
	private EditText etTitle; // 标题
	@ViewInject(R.id.content)
	private EditText etContent; // 内容
	@ViewInject(R.id.your_phone)
	private EditText etPhone; // 联系电话
	@ViewInject(R.id.count)
	private TextView tvCount; // 照片提示
	@ViewInject(R.id.images)
	private LinearLayout llImagesLayout; // 图片容器

	private static final String TAG = NewTipoffActivity.class.getSimpleName(); // 日志TAG
	public static final String ACTION = NewTipoffActivity.class.getName(); // Action

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipoff_new);
		ViewUtils.inject(this);

		setPostHttpRequest();
		bitmapUtils = new BitmapUtils(this);
		etTitle.clearFocus(); // 清除焦点
		// Camera shots and compressed copies are both written under this directory.
		cameraPath = SystemUtils.sdcardCameraCacheDir(this);
		bitmapTools = new BitmapTools();
		if (savedInstanceState != null) {
			// Restores the pending camera target so that a capture result arriving after the
			// activity was recreated still finds its file. Without this, cameraFile would be null
			// in the capture branch of onActivityResult.
			cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
		}
	}

	/**
	 * 相机在前台时本界面可能被系统回收，保存拍照文件
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("cameraFile", cameraFile);
	}

	@Override
	public boolean isGesture() {
		return false;
	}

	protected void setPostHttpRequest() {
		// Created once and reused for both the photo upload and the tipoff post.
		httpRequest = new HttpRequestWrapper("post");
		httpRequest.setContext(this);
	}

	@OnClick(R.id.upload)
	public void onClick(View v) {
		// Hides the keyboard before the action sheet appears.
		SystemUtils.forceCloseInputMethod(this);

		String[] button = new String[] { "从图库中选择", "拍照" };
		new AlertView("上传图片", null, "取消", null, button, this, AlertView.Style.ActionSheet, new OnItemClickListener() {

			@Override
			public void onItemClick(Object o, int position) {
				// -1 表示取消
				if (position == -1) {
					return;
				}
				switch (position) {
				case 0:
					// The gallery opens only while fewer than six thumbnails are shown.
					if (llImagesLayout.getChildCount() >= PHOTO_MAX) {
						toast("已有" + PHOTO_MAX + "张图片，不能再选取了");
						break;
					}
					Intent intent = new Intent(ImgFileListActivity.ACTION);
					intent.putExtra("activityType", ImgFileListActivity.TYPE_OPEN);
					Bundle bundle = new Bundle();
					bundle.putInt("minNum", 1);
					// Limits the chooser to the free slots. With 4 thumbnails shown, maxNum is 2.
					bundle.putInt("maxNum", PHOTO_MAX - llImagesLayout.getChildCount());
					intent.putExtras(bundle);
					// Request code 1 is handled by the first case in onActivityResult.
					startActivityForResult(intent, 1);
					break;
				case 1:
					camera();
					break;
				}
			}
		}).setCancelable(true).show();
	}

	/**
	 * 拍照
	 */
	protected void camera() {
		if (llImagesLayout.getChildCount() >= PHOTO_MAX) {
			toast("已有" + PHOTO_MAX + "张图片，不能再拍照了");
			return;
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// The file is named by the current time in milliseconds, so each shot gets its own file.
		String cameraName = System.currentTimeMillis() + ".png";
		File cameraDir = new File(cameraPath);
		if (!cameraDir.exists()) {
			cameraDir.mkdirs();
		}
		cameraFile = new File(cameraDir, cameraName);
		// With EXTRA_OUTPUT the camera writes the picture to cameraFile, so the result handler
		// takes that path rather than reading the returned Intent.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(cameraIntent, PhotoActivity.FROM_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// The chooser reports success with its own SUCCESS code, not RESULT_OK, and returns
			// the chosen paths under "listfile".
			if (resultCode == ImagesChooseMainActivity.SUCCESS) {
				Bundle b = data.getExtras();
				List<String> images = b.getStringArrayList("listfile");
				Log.d(NewTipoffActivity.class.getSimpleName(), images.toString());
				for (int i = 0; i < images.size(); i++) {
					ImageView ivPhoto = createImageView(this, bitmapUtils, images.get(i));
					llImagesLayout.addView(ivPhoto);
				}
				showPhotoCount();
			}
			break;
		case PhotoActivity.FROM_CAPTURE:
			if (resultCode == RESULT_OK) {
				ImageView ivPhoto = createImageView(this, bitmapUtils, cameraFile.getPath());
				llImagesLayout.addView(ivPhoto);
				showPhotoCount();
			}
			break;
		default:
			break;
		}
	}

	private void showPhotoCount() {
		int count = llImagesLayout.getChildCount();
		// With 2 thumbnails the text reports 2 photos and 4 still free.
		tvCount.setText("共" + count + "张照片，您还能选取" + (PHOTO_MAX - count) + "张照片");
	}

	protected ImageView createImageView(Context context, BitmapUtils bitmapUtils, String fileName) {
		Log.i(TAG, fileName);
		ImageView ivPhoto = new ImageView(context);
		// Thumbnails are 180 by 150 dp converted to pixels. The margins of 10 are raw pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(this, 180.0F), SystemUtils.dip2px(this, 150.0F));
		layoutParams.setMargins(10, 10, 10, 10);
		ivPhoto.setLayoutParams(layoutParams);
		ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bitmapUtils.display(ivPhoto, fileName);
		// The tag carries the source path. uploadImage reads it back to find the file to compress.
		ivPhoto.setTag(fileName);
		// Tapping a thumbnail asks whether to delete it.
		ivPhoto.setOnClickListener(new DeletePhotoListener());
		return ivPhoto;
	}

	/**
	 * 上传图片
	 * 
	 * @param listener
	 *            上传结果回调接口
	 */
	protected void uploadImage(final UploadCallBackListener listener) {
		int count = llImagesLayout.getChildCount();
		Map<String, Object> params = new HashMap<String, Object>();
		File file;
		// With no photos, no upload request is made and the callback receives null at once.
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				ImageView iv = (ImageView) llImagesLayout.getChildAt(i);
				Log.d(ACTION, iv.getTag().toString());
				// Each photo is compressed to a new file first. A photo whose compression returns
				// null is left out, but its index still counts: if the second of three fails, the
				// keys are image1 and image3.
				file = compressImage(new File(iv.getTag().toString()));
				if (file != null) {
					params.put("image" + (i + 1), file);
				}
			}
			httpRequest.setMethod("post");
			httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {

				@Override
				public void onResponseResult(String result, RequestStatus httpStatus) {
					Log.d(NewTipoffActivity.class.getSimpleName(), result + "");
					if (httpStatus == RequestStatus.SUCCESS) {
						JSONObject obj = JSON.parseObject(result);
						// The callback runs only when the upload answers with code 0; any other
						// outcome stops the send here and says why.
						if (obj.getIntValue("code") == 0) {
							JSONObject data = obj.getJSONObject("data");
							
							// The URL array is sized by the server's count, and the first count
							// entries of results fill it in order.
							int imgCount = data.getIntValue("count");
							String[] images = new String[imgCount];
							
							JSONArray results = data.getJSONArray("results");
							for(int i = 0; i < imgCount; i++) {
								images[i] = results.getJSONObject(i).getString("url");
							}
							listener.uploadCallback(images);
						} else {
							toast(obj.getString("Msg"));
						}
					} else {
						// Any non-success request status ends with the failure toast and no
						// callback.
						toast(R.string.send_tipoff_failure);
					}
				}
			}, "正在上传照片"));
			httpRequest.send("http://api.tipoff-news.example/upload.ashx", params);
		} else {
			listener.uploadCallback(null);
		}
	}

	/**
	 * 按拍摄角度旋转并缩小图片，保存到拍照缓存目录
	 * 
	 * @param srcFile
	 *            原图文件
	 * @return 压缩后的文件，失败返回 null
	 */
	protected File compressImage(File srcFile) {
		Bitmap bitmap = bitmapTools.getBitmapFromFile(srcFile);
		int degree = bitmapTools.readPictureDegree(srcFile.getPath());
		bitmap = bitmapTools.rotate(bitmap, degree);
		// The output name is the current milliseconds plus _r.png, so the source file is not
		// overwritten.
		File descFile = new File(cameraPath + System.currentTimeMillis() + "_r.png");
		if (bitmap != null) {
			// reduce gets the 800 by 600 limits. A null source bitmap or a null reduced bitmap
			// makes the method return null.
			Bitmap newBitmap = bitmapTools.reduce(bitmap, IMAGE_MAX_WIDTH, IMAGE_MAX_HEIGHT, true);
			if (newBitmap != null) {
				bitmapTools.saveBitmap2File(newBitmap, descFile);
				return descFile;
			}
		}
		return null;
	}

	/**
	 * 验证字段完整性
	 */
	protected boolean isValid(String title, String content, String phone) {
		// All three fields must be non-empty. Text of only spaces still passes, because
		// TextUtils.isEmpty checks only for null and zero length.
		boolean flag = true;
		if (TextUtils.isEmpty(title)) {
			flag = false;
		}
		if (TextUtils.isEmpty(content)) {
			flag = false;
		}
		if (TextUtils.isEmpty(phone)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 发布爆料
	 * 
	 * @param v
	 */
	public void sendTipoff(View v) {
		// The user id may be null and is passed on unchanged as the userID parameter.
		final Integer userId = User.getUserId(this);
		final String title = etTitle.getText().toString();
		final String content = etContent.getText().toString();
		final String phone = etPhone.getText().toString();
		if (!isValid(title, content, phone)) {
			toast(R.string.tipoff_not_be_null);
			return;
		}
		// The tipoff is posted only once the photo step calls back, with null when there were no
		// photos. A failed upload shows a toast and never posts.
		uploadImage(new UploadCallBackListener() {

			@Override
			public void uploadCallback(String[] images) {
				Map<String, Object> params = createParams(userId, title, content, phone, images);
				httpRequest.setMethod("post");
				httpRequest.setCallBack(new RequestHandler(NewTipoffActivity.this, new OnResponseHandlerListener() {

					@Override
					public void onResponseResult(String result, RequestStatus httpStatus) {
						if (RequestStatus.SUCCESS == httpStatus) {
							JSONObject obj = JSON.parseObject(result);
							// The server message is shown on every parsed reply. Only code 0
							// closes the screen with RESULT_OK.
							toast(obj.getString("Msg"));
							if (obj.getIntValue("code") == 0) {
								setResult(RESULT_OK);
								finish();
							}
						} else {
							toast(R.string.send_tipoff_failure);
						}
					}
				}, "正在发送爆料"));
				httpRequest.send("http://api.tipoff-news.example/AddDisclose.ashx", params);
			}
		});
	}

	/**
	 * 创建参数对象
	 * 
	 * @param userId
	 *            用户ID
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param phone
	 *            联系方式
	 * @param images
	 *            已上传照片地址
	 * @return Map参数对象 String，Object
	 */
	protected Map<String, Object> createParams(Integer userId, String title, String content, String phone, String[] images) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userID", userId);
		map.put("title", title);
		map.put("content", content);
		// The phone number is sent under the key contract.
		map.put("contract", phone);
		// URLs map by position to img, then img2 through img6, so two URLs fill img and img2.
		final String[] img = { "img", "img2", "img3", "img4", "img5", "img6" };
		if (images != null && images.length > 0) {
			for (int i = 0; i < images.length; i++) {
				map.put(img[i], images[i]);
			}
		}
		return map;
	}

	private final class DeletePhotoListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			new AlertView("删除", "确定要删除该照片吗？", "取消", new String[] { "删除" }, null, NewTipoffActivity.this, AlertView.Style.Alert,
					new OnItemClickListener() {

						@Override
						public void onItemClick(Object o, int position) {
							// -1 表示取消
							if (position == -1) {
								return;
							}
							// v is the tapped thumbnail. Removing it frees a slot, and the count
							// text is refreshed.
							llImagesLayout.removeView(v);
							showPhotoCount();
						}
					}).setCancelable(true).show();
		}
	}

}
