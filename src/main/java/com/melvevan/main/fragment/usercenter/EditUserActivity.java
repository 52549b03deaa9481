/*
 * Edits the user's profile. onCreate injects the views and fetches the profile into the form, the
 * picker activities and the photo popup change single fields, and save sends all fields back as
 * query parameters. A new avatar is uploaded as soon as it is picked, and its returned URL is kept
 * in the image view's tag, which save sends as the photo address. Leaving through the back key or
 * the back view calls save when a network is available. isLoaded blocks save until the profile
 * fetch has filled the form.
 */
package com.melvevan.main.fragment.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.Constants;
import com.melvevan.base.PhotoActivity;
import com.melvevan.base.network.FileUploader;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.tipoff.NewTipoffActivity;
import com.melvevan.utils.NetWork;
import com.melvevan.utils.SystemUtils;
import com.melvevan.widget.selector.DatePickerActivity;
import com.melvevan.widget.selector.ProvinceActivity;
import com.melvevan.widget.selector.SexActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class EditUserActivity extends PhotoActivity implements
		View.OnClickListener {
	public static final String ACTION = EditUserActivity.class.getName();

	@ViewInject(R.id.header_edit_image)
	private ImageView ivHeaderImage;// 头像
	@ViewInject(R.id.header_edit_nick)
	private EditText etNick;// 呢称
	@ViewInject(R.id.header_edit_sex)
	private TextView tvSex;// 性别
	@ViewInject(R.id.header_edit_birthday)
	private TextView tvBirthday;// 日期
	@ViewInject(R.id.header_edit_area)
	private TextView tvArea;// 地区
	@ViewInject(R.id.header_edit_signer)
	private EditText etSigner;// 签名
	private HttpRequestWrapper httpRequest;
	private FileUploader fileUploader;
	/** 注销 */
	@ViewInject(R.id.btn_unlogin)
	private TextView tvLogout;
	private BitmapUtils bitmapUtils;
	@Override
	public void applyViewTheme(){
		tvLogout.setBackgroundColor(Setup.getRealColor(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_info);
		// Views must be injected before initUser, whose response handler writes into the annotated
		// fields.
		ViewUtils.inject(this);
		initBitmapUtils();
		httpRequest = new HttpRequestWrapper(this);
		initUser();
		fileUploader=new FileUploader(this);
		etNick.clearFocus();
	}
	@Override
	public boolean isGesture() {
		return false;
	}
	protected void initBitmapUtils() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image);
	}
	@Override
	protected void getPhoto(final File file,final View v) {
		// A null file means no photo was obtained. Otherwise the file is uploaded, and the view
		// shows the new image only if the response carries data.results[0].url. That URL is stored
		// as the user's "Photo" item and in the view's tag.
		if (file==null) {
			toast(R.string.add_picture_error);
		} else {
			final ImageView ivPhoto=(ImageView) v;
			Log.d(getClass().getSimpleName(), file.getPath());
			fileUploader.upload(file, "正在上传头像……", new FileUploader.OnUploadFinished() {
				@Override
				public void finished(String result) {
					Log.d(NewTipoffActivity.class.getSimpleName(), result);
					boolean uploaded=false;
					// A response without a data object, or with an empty results array, leaves
					// uploaded false and ends in the failure toast.
					JSONObject data=JSON.parseObject(result).getJSONObject("data");
					if (null!=data) {
						JSONArray results=data.getJSONArray("results");
						if (null!=results&&results.size()>0) {
							String fileName=results.getJSONObject(0).getString("url");
							Log.d(NewTipoffActivity.class.getSimpleName(), fileName);
							toast("恭喜，头像上传成功");
							User.updateItem(EditUserActivity.this,"Photo",fileName);
							ivPhoto.setTag(fileName);
							ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
							ivPhoto.setImageURI(Uri.fromFile(file));
							uploaded=true;
						}
					}
					if (!uploaded) {
						toast("对不起，头像上传失败啦，请重新上传！");
					}
				}
			});
		}
	}
	@Override
	protected void deletePhoto(View v) {
		toast("抱歉，头像不能删除!");
	}
	//获取用户资料
	private void initUser() {
		// The user id is formatted without grouping separators, so 12345 stays "12345".
		String url=MessageFormat.format("http://api.newsportal.example/GetUserInfo.ashx?userID={0,number,#}", User.getUserId(this));
		httpRequest.setCallBack(new RequestHandler(this,new OnResponseHandlerListener(){
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status==RequestStatus.SUCCESS) {
					Log.d(EditUserActivity.class.getSimpleName(), result);
					JSONObject obj = JSON.parseObject(result);
					// The profile fetch treats code 0 as success, while the update in save treats
					// code 1 as success.
					if (obj.getIntValue("code") == 0) {
						JSONObject user = obj.getJSONObject("data");
						if (user!=null) {
							String photo=user.getString("Photo");
							bitmapUtils.display(ivHeaderImage,photo);
							// The tag keeps the current photo URL, so save resends it even when no
							// new photo was uploaded.
							ivHeaderImage.setTag(photo);//保存头像地址
							etNick.setText(user.getString("ScreenName"));
							// A Gender of "0" maps to the first label, and anything else,
							// including null, maps to the second. save reverses this mapping by
							// comparing the label text.
							tvSex.setText("0".equals(user.getString("Gender"))?"男":"女");
							tvBirthday.setText(user.getString("birthday"));
							// Province and city are trimmed by getName and joined with two spaces,
							// the separator that save splits on.
							tvArea.setText(getName(user.getString("province"))+"  "+getName(user.getString("city")));
							etSigner.setText(user.getString("marks"));
							// This is set only after the form is filled, so save cannot submit
							// blank fields over the stored profile.
							isLoaded=true;
						}else{
							toast(obj.getString("Msg"));
						}
					} else {
						toast(obj.getString("Msg"));
					}
				}else{
					toast(R.string.please_check_newwork);
				}
			}}));
		httpRequest.send(url);
	}
	/**
	 * Returns the text after the first '|', so "12|abc" gives "abc". A value without '|' is
	 * returned whole, and null becomes "".
	 */
	private String getName(String complexCity){
		if (complexCity == null) {
			return "";
		}
		int pos=complexCity.indexOf('|');
		return pos!=-1?complexCity.substring(pos+1):complexCity;
	}
	/** 加载成功后，从服务器加载下来后才能保存。 */
	private boolean isLoaded;
	@Override
	@OnClick({R.id.header_edit_image,R.id.header_layout_sex,R.id.header_layout_birthday,R.id.header_layout_area,R.id.btn_unlogin})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_unlogin://注销用户
			SystemUtils.logout(this);
			break;
		case R.id.header_edit_image://头像
			super.popup(v);
			break;
		case R.id.header_layout_sex://性别
			Intent intent = new Intent(SexActivity.ACTION);
			startActivityForResult(intent, Constants.RequestCode.EDIT_USER_SEX);
			break;
		case R.id.header_layout_birthday://生日
			Intent intent_ = new Intent(DatePickerActivity.ACTION);
			// The current birthday text is passed to the picker as its starting value.
			intent_.putExtra("date", tvBirthday.getText().toString());
			startActivityForResult(intent_, Constants.RequestCode.EDIT_USER_BIRTHDAY);
			break;
		case R.id.header_layout_area://地区
			Intent intent1 = new Intent(ProvinceActivity.ACTION);
			startActivityForResult(intent1, Constants.RequestCode.EDIT_USER_PROVINCE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the field unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Constants.RequestCode.EDIT_USER_SEX:
				tvSex.setText(data.getStringExtra("sex"));
				break;
			case Constants.RequestCode.EDIT_USER_BIRTHDAY:
				tvBirthday.setText(data.getStringExtra("date"));
				break;
			case Constants.RequestCode.EDIT_USER_PROVINCE:
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				// Uses the same two-space separator that initUser writes and save splits on.
				tvArea.setText(province + "  " + city);
				break;
			default:
				break;
			}
		}
	}

	public void save(View v) {
		if (isLoaded) {
			// Splits the area text back into its parts. One part is taken as the city only, two
			// parts as province and city, and any other count sends both empty. An empty area
			// gives [""], so city becomes "".
			String[] array = tvArea.getText().toString().split("  ");
			String province = "";
			String city = "";
			if (array != null) {
				if (array.length == 1) {
					city = array[0];
				} else if (array.length == 2) {
					province = array[0];
					city = array[1];
				}
			}
			// The callback on the shared request wrapper is set again before this send, so the
			// response is handled by the save logic rather than the profile-load logic.
			httpRequest.setCallBack(new RequestHandler(this,new OnResponseHandlerListener() {
				@Override
				public void onResponseResult(String result, RequestStatus status) {
					if (status != RequestStatus.SUCCESS) {
						toast(R.string.please_check_newwork);
						return;
					}
					JSONObject obj = JSON.parseObject(result);
					// Only on code 1 is the nickname stored locally. The photo URL and nickname
					// are then returned to the caller as the result before the activity finishes.
					if (obj.getIntValue("code") == 1) {
						toast(obj.getString("Msg"));
						User.updateItem(EditUserActivity.this, "ScreenName", etNick.getText().toString());
						setReturnValue();
						finish();
					} else {
						toast(EditUserActivity.this.getString(R.string.connection_error_unusual)+" "+obj.getString("Msg"));
					}
				}
				private void setReturnValue(){
					Intent data=new Intent();
					data.putExtra("Photo", (String)ivHeaderImage.getTag());
					data.putExtra("ScreenName",etNick.getText().toString());
					setResult(RESULT_OK,data);
				}
			}));
			// Free-text values are URL-encoded. Sex is sent as "0" when the label equals the first
			// label and "1" otherwise, mirroring initUser.
			httpRequest.send(MessageFormat.format(
					"http://api.newsportal.example/updateProfile.ashx?userID={0,number,#}&url={1}&userName={2}&sex={3}&birthday={4}&marks={5}&province={6}&city={7}",
							User.getUserId(this),
							encodeParam(ivHeaderImage.getTag()),// 保存上传后的图片地址
							encodeParam(etNick.getText().toString()),
							"男".equals(tvSex.getText())?"0":"1",
							encodeParam(tvBirthday.getText()),
							encodeParam(etSigner.getText().toString()),
							encodeParam(province), encodeParam(city)));
		}
	}
	/**
	 * String.valueOf turns null into the text "null" before encoding, and "a b&c" becomes
	 * "a+b%26c". UTF-8 is required on every Java platform, so the fallback that returns raw text
	 * is not expected to run.
	 */
	public static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	@Override
	public void back(View v) {
		// super.back runs whether or not save was attempted.
		if (NetWork.isNetworkAvailable(this)) {
			save(v);
		}
		super.back(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// save ignores its view argument, so null is passed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (NetWork.isNetworkAvailable(this)) {
				save(null);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
