/*
 * Shows one tip-off, identified by the "tipoffId" intent extra, with its title, text, author,
 * time, a horizontal strip of up to six images and a reply list, and lets the user post comments
 * or replies. onCreate wires the reply box and then fires two requests on one shared
 * HttpRequestWrapper: TipoffDetail fills the header and images, and CommendList fills the
 * comments. Image URLs from the img…img6 keys feed both the image strip and imageArray, which the
 * picture browser and sharing reuse. Posting a comment prepends a local entry to commentArray
 * instead of reloading the list.
 */
package com.melvevan.main.fragment.tipoff;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.adapter.TipoffCommentAdapter;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.EditTextLoseFocusListener;
import com.melvevan.main.fragment.usercenter.EditUserActivity;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.utils.HTMLSpirit;
import com.melvevan.utils.RelativeDateFormat;
import com.melvevan.utils.RichNewsUtils;
import com.melvevan.utils.ScreenUtils;
import com.melvevan.utils.SystemUtils;
import com.melvevan.widget.listview.AdapterViewUtils;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TipoffDetailsActivity extends BaseActivity {
	/**
	 * Pixel gap to the right of each image; a single image is also narrowed by twice this value.
	 */
	private static final int IMAGE_SPACE = 20;
	/**
	 * Server keys checked, in this order, for image URLs; empty values are skipped everywhere, so
	 * image positions count only the non-empty ones.
	 */
	private static final String[] imgKeys = { "img", "img2", "img3", "img4",
			"img5", "img6" };

	public static final String ACTION = "com.melvevan.main.fragment.tipoff.TipoffDetailsActivity";
	/**
	 * Sent as typeid both when loading and when posting comments, so the two requests refer to the
	 * same kind of content.
	 */
	private static final int TYPE = 3;
	/**
	 * One intent reused for every image click; its extras are overwritten on each click before it
	 * is started.
	 */
	private Intent pictureBrowserIntent = new Intent(
			"com.melvevan.main.fragment.PictureBrowserActivity");
	@ViewInject(R.id.back)
	private ImageButton btnBack;

	@ViewInject(R.id.title)
	private TextView tvTitle; // 爆料标题
	@ViewInject(R.id.imageCount)
	private TextView tvImageCount; // 相关图集
	@ViewInject(R.id.tipoff_content)
	private TextView tvContent; // 爆料内容

	@ViewInject(R.id.images)
	private LinearLayout llImages; // 图集布局
	@ViewInject(R.id.userNameAndTime)
	private TextView tvUserNameAndTime;// 用户名和时间
	@ViewInject(R.id.images_layout)
	private HorizontalScrollView hsvImageLayout;

	@ViewInject(R.id.reply_list)
	private ListView lvReplyList; // 回复列表
	@ViewInject(R.id.reply)
	private EditText etReply; // 评论

	/**
	 * Backs the reply list adapter; stays null until the list loads or the first local comment is
	 * added.
	 */
	private JSONArray commentArray = null; // 评论项
	private JSONArray imageArray = null;
	private long tipoffId;
	/**
	 * Reply target set by wakeReply; null means the comment goes to the tip-off itself, and both
	 * fields are cleared after a successful post.
	 */
	private String toUserId;
	private String toScreenName;
	private HttpRequestWrapper httpRequest;
	private BitmapUtils bitmapUtils;
	private String strTitle;
	private String strContent;
	/**
	 * Count of non-empty image keys (0 to 6); it must be set before showAllImages, because
	 * createShowImageView sizes views from it.
	 */
	private int imageCount;

	public void setBitmapUtils(BitmapUtils bitmapUtils) {
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public boolean isGesture() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipoff_details);
		// Injection must run before publishComment, which attaches a listener to the injected
		// etReply.
		ViewUtils.inject(this);
		publishComment();
		// 设置图片加载配置
		setBitmapUtils(new BitmapUtils(this));

		etReply.setOnFocusChangeListener(new EditTextLoseFocusListener(this));
		httpRequest = new HttpRequestWrapper();

		// -1 marks a missing extra, so neither request is sent and only a toast is shown.
		tipoffId = getIntent().getLongExtra("tipoffId", -1);
		Log.d(TipoffDetailsActivity.class.getSimpleName(), tipoffId + "");
		if (tipoffId != -1) {
			// Both calls set a new callback on the same wrapper right before their own send.
			showTipoff(tipoffId);
			showCommentList(tipoffId);

		} else {
			toast(R.string.not_found_tipoff);
		}
	}

	/**
	 * 发表评论
	 */
	private void publishComment() {
		etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's send action posts; returning false below leaves the action
				// unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					// 提交评论
					final String content = etReply.getText().toString();

					// The request is built only when User.goToLoginActivity returns true;
					// otherwise nothing is sent.
					if (User.goToLoginActivity(TipoffDetailsActivity.this)) {
						final Integer userId = User
								.getUserId(TipoffDetailsActivity.this);
						httpRequest.setContext(TipoffDetailsActivity.this);
						httpRequest.setCallBack(new RequestHandler(
								TipoffDetailsActivity.this,
								new OnResponseHandlerListener() {

									@Override
									public void onResponseResult(
											String strJSON, RequestStatus status) {
										if (status == RequestStatus.SUCCESS) {
											// Runs before the reply target is cleared, so the
											// local entry still records whom it replied to;
											// content is the text captured when send was pressed.
											appendNewCommend(content,
													userId == null ? 0 : userId);
											JSONObject json = JSON.parseObject(strJSON);
											toast(json.getString("Msg"));
											etReply.setText("");
											toUserId = null;
											toScreenName = null;
										}
									}
								}, "正在发送评论"));
						// The {n,number,#} pattern prints ids without grouping separators, e.g.
						// 12345 becomes "12345" rather than "12,345"; null ids become 0 and a
						// missing reply target becomes empty strings.
						String url = MessageFormat
								.format("http://api.citynews.example/Commend.ashx?userID={0,number,#}&contextid={1,number,#}"
										+ "&commendText={2}&typeid={3,number,#}&toUserid={4}&&toUserScreenName={5}",
										userId == null ? 0 : userId, tipoffId,
										EditUserActivity.encodeParam(content),
										TYPE,
										toUserId == null ? ""
												: toUserId,
										toScreenName == null ? ""
												: EditUserActivity.encodeParam(toScreenName));
						httpRequest.send(url);
					}
				}
				return false;
			}
		});
	}

	/**
	 * 横向滚动图集
	 * 
	 * @param imgurl
	 */
	protected ImageView imagesHLayout(String imgurl) {
		ImageView ivImg = null;

		// Empty or null URLs add no view and return null, which showAllImages uses to skip that
		// key.
		if (!TextUtils.isEmpty(imgurl)) {
			ivImg = createShowImageView(bitmapUtils, imgurl);
			llImages.addView(ivImg);
		}
		return ivImg;
	}

	/**
	 * 获得爆料新闻图集数量
	 * 
	 * @param tipoff
	 * @return
	 */
	private int getImageCount(JSONObject tipoff) {
		int count = 0;
		for (int i = 0; i < imgKeys.length; i++) {
			if (!TextUtils.isEmpty(tipoff.getString(imgKeys[i]))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 创建显示图片控件
	 * @param bitmapUtils
	 * @param img
	 * @return
	 */
	private ImageView createShowImageView(BitmapUtils bitmapUtils, String img) {
		ImageView ivImg = new ImageView(this);

		LinearLayout.LayoutParams layoutParams = null;
		// One image fills the screen width minus both margins, e.g. 1080 − 20×2 = 1040 px, cropped
		// to the 400 px height; several images keep their natural width, centred.
		int w = imageCount == 1 ? ScreenUtils.getScreenWidth(this)
				- IMAGE_SPACE * 2 : LinearLayout.LayoutParams.WRAP_CONTENT;
		int h = 400;
		layoutParams = new LinearLayout.LayoutParams(w, h);
		layoutParams.setMargins(0, 0, IMAGE_SPACE, 0);
		ivImg.setLayoutParams(layoutParams);
		ivImg.setScaleType(imageCount == 1 ? ImageView.ScaleType.CENTER_CROP
				: ImageView.ScaleType.CENTER);
		bitmapUtils.display(ivImg, img);

		return ivImg;
	}

	/**
	 * 显示图集
	 * 
	 * @param tipoff
	 */

	private void showAllImages(JSONObject tipoff) {
		for (int i = 0; i < imgKeys.length; i++) {
			ImageView ivImg = imagesHLayout(tipoff.getString(imgKeys[i]));
			if (ivImg != null) {
				// 空的图片键被跳过，标签取在图集中的序号
				ivImg.setTag(llImages.getChildCount() - 1);
				ivImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setArgs(v);
						startActivity(pictureBrowserIntent);
					}

					private void setArgs(View v) {
						// imageArray is already built, since TipoffDetail calls initImageArray
						// before showAllImages.
						pictureBrowserIntent.putExtra("strPictures",
								imageArray.toJSONString());
						pictureBrowserIntent.putExtra("first", Integer
								.parseInt(v.getTag().toString()));
						pictureBrowserIntent.putExtra("newsId", tipoffId);
						pictureBrowserIntent.putExtra("title", strTitle);
						pictureBrowserIntent.putExtra("isRemote", false);
						pictureBrowserIntent
								.putExtra(
										"shareLink",
										"http://share.citynews.example/shareData/baoliao/index.html?id={0,number,#}");
					}
				});
			}
		}
		Log.d(getClass().getSimpleName(), llImages.getChildCount() + "");
		// The strip is hidden when no key held a URL.
		if (imageCount == 0) {
			hsvImageLayout.setVisibility(View.GONE);
		} else {
			hsvImageLayout.setVisibility(View.VISIBLE);
		}
	}

	class CommendList implements OnResponseHandlerListener {

		@Override
		public void onResponseResult(String strJSON, RequestStatus status) {
			if (status == RequestStatus.SUCCESS) {
				JSONObject commend = JSON.parseObject(strJSON);
				// On code 0 the received list becomes commentArray, so later local comments are
				// added to the same array the adapter shows.
				if (commend.getIntValue("code") == 0) {
					lvReplyList.setAdapter(new TipoffCommentAdapter(
							TipoffDetailsActivity.this, commentArray = commend.getJSONArray("list")));
					// The list's height is set from its rows, so every reply is laid out at once.
					AdapterViewUtils.setListViewHeightBasedOnChildren(lvReplyList);
				} else {
					toast(R.string.not_found_news);
				}
			} else {
				toast(R.string.not_found_news);
			}
		}

	}

	/**
	 * 添加新评论项
	 * 
	 * @param content
	 * @param userId
	 */
	private void appendNewCommend(String content, Integer userId) {
		// Month and day without leading zeros and a 24-hour clock, the time format the reply list
		// gets for createtime.
		DateFormat df = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
		JSONObject obj = new JSONObject();
		obj.put("context", content);
		// Shown as the author name ("you") because the posting user's own screen name is not at
		// hand here.
		obj.put("screenname", "你");
		obj.put("toUserScreenName", toScreenName);
		obj.put("createtime", df.format(new Date()));
		obj.put("userid", userId);
		if (commentArray == null) {
			commentArray = new JSONArray();
		}
		// Inserted at index 0 so the new comment appears at the top of the list.
		commentArray.add(0, obj);

		BaseAdapter adapter = (BaseAdapter) lvReplyList.getAdapter();
		// 回复列表未加载成功时还没有适配器
		if (adapter == null) {
			lvReplyList.setAdapter(new TipoffCommentAdapter(this, commentArray));
		} else {
			adapter.notifyDataSetChanged();
		}
		// 列表在ScrollView中，新增一行后重新计算高度
		AdapterViewUtils.setListViewHeightBasedOnChildren(lvReplyList);
	}

	/**
	 * 显示一条爆了
	 * 
	 * @param tipoffId
	 */
	private void showTipoff(long tipoffId) {
		httpRequest.setCallBack(new RequestHandler(this, new TipoffDetail()));
		httpRequest
				.send(MessageFormat
						.format("http://api.citynews.example/GetDisclose.ashx?id={0,number,#}",
								tipoffId));
	}

	/**
	 * 显示一条爆了的回复列表
	 * 
	 * @param tipoffId
	 */
	private void showCommentList(long tipoffId) {
		httpRequest.setCallBack(new RequestHandler(this, new CommendList()));
		httpRequest
				.send(MessageFormat
						.format("http://api.citynews.example/CommendList.ashx?contextid={0,number,#}&typeid={1,number,#}&num=100",
								tipoffId, TYPE));
	}

	public void share(View v) {
		String shareLink = MessageFormat.format(
				"http://share.citynews.example/shareData/baoliao/index.html?id={0,number,#}",
				tipoffId);
		String firstPicture = null;
		// firstPicture stays null when the tip-off has no images; title and content are null if
		// the details have not loaded yet.
		if (imageArray != null && imageArray.size() > 0) {
			firstPicture = imageArray.getJSONObject(0).getString("img");
		}
		RichNewsUtils.shareTo(this, shareLink, strTitle, strContent,
				firstPicture);
	}

	class TipoffDetail implements OnResponseHandlerListener {

		@Override
		public void onResponseResult(String strJSON, RequestStatus status) {
			if (status == RequestStatus.SUCCESS) {
				JSONObject obj = JSON.parseObject(strJSON);
				if (obj.getIntValue("code") == 0) {
					JSONArray array = obj.getJSONArray("list");
					// An empty list means the id matched nothing, so the screen closes after the
					// toast.
					if (array.size() == 0) {
						toast(R.string.not_found_tipoff);
						finish();
					} else {
						JSONObject tipoff = array.getJSONObject(0);
						initImageArray(tipoff);
						strTitle = tipoff.getString("Title");
						String content = tipoff.getString("content");
						// The HTML-stripped text is kept for sharing, while the view below shows
						// the raw content string.
						strContent = content == null ? "" : HTMLSpirit
								.delHTMLTag(content);
						tvTitle.setText(strTitle);
						tvContent.setText(tipoff.getString("content"));
						imageCount = getImageCount(tipoff);
						// The count label is blanked for zero images instead of reading "共0张图片".
						if (imageCount == 0) {
							tvImageCount.setText("");
						} else {
							tvImageCount.setText("共" + imageCount + "张图片");
						}
						tvUserNameAndTime.setText(tipoff.getString("ScreenName")
								+ "  "
								+ RelativeDateFormat.specialTime(tipoff
										.getString("CreatTime")));
						showAllImages(tipoff);
					}

				} else {
					toast(R.string.not_found_tipoff);
				}
			} else {
				// Any non-success status is reported as a network problem, unlike the not-found
				// cases above.
				toast(R.string.please_check_newwork);
			}
		}
	}

	/**
	 * 唤醒回复
	 * 
	 * @param userId
	 * @param screenName
	 */
	public void wakeReply(String userId, String screenName) {
		// Focus is forced so the reply box becomes active even when it was not focusable before.
		etReply.setFocusable(true);
		etReply.setFocusableInTouchMode(true);
		etReply.requestFocus();// 获取焦点
		this.toUserId = userId;
		this.toScreenName = screenName;
		// The hint names the reply target, falling back to "游客" (guest) when the screen name is
		// empty.
		etReply.setHint("回复 "
				+ (TextUtils.isEmpty(screenName) ? "游客" : screenName));
		SystemUtils.closeInputMethod(this);
	}

	/**
	 * 初始化图集列表
	 * 
	 * @param tipoff
	 */
	private void initImageArray(JSONObject tipoff) {
		// Rebuilt from scratch on each detail load; each entry holds an empty "text" and the URL
		// under "img", in imgKeys order.
		imageArray = new JSONArray();
		for (int i = 0; i < imgKeys.length; i++) {

			JSONObject image = new JSONObject();
			String imgUrl = tipoff.getString(imgKeys[i]);
			if (!TextUtils.isEmpty(imgUrl)) {
				image.put("text", "");
				image.put("img", imgUrl);
				imageArray.add(image);
			}
		}
	}
}
