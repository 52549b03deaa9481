/*
 * Shows one text news article with its comment thread, and lets the user post a comment or a
 * reply, share the article and mark it as a favourite. onCreate reads newsId from the intent. When
 * it is present, onCreate requests the article, the comment list and the favourite status through
 * one shared HttpRequestWrapper, setting each callback just before its send. NewsContent fills the
 * title, the source line and the WebView, and keeps the title, plain text, image URLs and channel
 * id for sharing. CommendList loads the comments into the shared array, and appendNewCommend later
 * puts new comments at its front. wakeReply sets a reply target that the next sent comment carries
 * and that a successful send clears.
 */
package com.melvevan.main.fragment.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.adapter.CommendAdapter;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.EditTextLoseFocusListener;
import com.melvevan.main.fragment.usercenter.MessageActivity;
import com.melvevan.main.fragment.usercenter.Setup;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.utils.HTMLSpirit;
import com.melvevan.utils.RichNewsUtils;
import com.melvevan.utils.SystemUtils;
import com.melvevan.widget.listview.AdapterViewUtils;
import com.melvevan.main.fragment.usercenter.EditUserActivity;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsDetailsActivity extends BaseActivity {

	public static final String FROM_PUSH_MESSAGE = "fromPushMessage";

	public static final String ACTION = "com.melvevan.main.fragment.news.NewsDetailsActivity";
	/**
	 * 新闻类型文章
	 */
	private static final int TYPE = 1;

	private long newsId;
	private long channelId;
	
	private String strTitle;
	private String strContent;
	private List<String> contentImageUrls;
	
	private HttpRequestWrapper httpRequest;

	private String toUserId;
	private String toScreenName;

	/**
	 * Set from the intent; when true, leaving through back() or the back key opens MessageActivity
	 * instead of returning normally, and the flag is then cleared.
	 */
	private boolean fromPushMessage = false;

	@ViewInject(R.id.cang)
	private ImageButton ibFav;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.no_reply_hint)
	private TextView tvNoReplyHint;
	@ViewInject(R.id.reply_hint)
	private TextView tvReplyHint;
	@ViewInject(R.id.fromAndTime)
	private TextView fromAndTime;
	@ViewInject(R.id.content)
	private WebView wvContent;

	@ViewInject(R.id.reply)
	private EditText reply;
	@ViewInject(R.id.reply_list)
	private ListView replyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);

		// Injection must come first, because initWebView, publishComment and the focus setup all
		// use the injected views.
		ViewUtils.inject(this);
		initWebView();
		publishComment();
		// The reply box starts without focus; wakeReply requests focus when the user answers
		// someone.
		reply.clearFocus();
		reply.setOnFocusChangeListener(new EditTextLoseFocusListener(this));

		httpRequest = new HttpRequestWrapper();

		Intent intent = getIntent();

		// A value of -1 marks a missing extra; in that case nothing is requested and only a
		// not-found toast is shown.
		newsId = intent.getLongExtra("newsId", -1);
		fromPushMessage = intent.getBooleanExtra("fromPushMessage", false);

		if (newsId != -1) {
			showNews(newsId);
			showCommendList(newsId);
			setFavStatus(newsId, TYPE);
		} else {
			toast(R.string.not_found_news);
		}
	}

	/**
	 * 发布评论
	 */
	private void publishComment() {
		reply.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME send action posts a comment; the method returns false in every
				// case, so the editor event is never reported as consumed.
				if (actionId == EditorInfo.IME_ACTION_SEND) {// 判断是否是IME_ACTION_SEND
					final String content = reply.getText().toString();
					// Empty text shows a toast and sends nothing.
					if (TextUtils.isEmpty(content)) {
						toast(R.string.reply_is_null);
						return false;
					}
					// May be null when no user is stored; the URL and the locally appended comment
					// then both use 0.
					final Integer userId = User.getUserId(NewsDetailsActivity.this);

					httpRequest.setContext(NewsDetailsActivity.this);
					httpRequest.setCallBack(new RequestHandler(NewsDetailsActivity.this, new OnResponseHandlerListener() {

						@Override
						public void onResponseResult(String result, RequestStatus status) {
							if (status == RequestStatus.SUCCESS) {
								// The list is updated locally only on SUCCESS, using the text
								// captured before sending, so the new comment appears without
								// reloading; the server's Msg field becomes the toast.
								appendNewCommend(content, userId == null ? 0 : userId);
								JSONObject json = JSON.parseObject(result);
								String msg = json.getString("Msg");
								toast(msg);
								reply.setText("");

								// Clearing the target makes the next comment a top-level one
								// unless wakeReply runs again.
								toUserId = null;
								toScreenName = null;
							}
						}
					}));
					// The {0,number,#} pattern formats without grouping, so a newsId of 12345
					// becomes 12345 rather than 12,345; the comment text and screen name go
					// through encodeParam, and a missing reply target becomes empty strings.
					String url = MessageFormat.format("http://api.newsportal.example/Commend.ashx?userID={0,number,#}&contextid={1,number,#}&commendText={2}&typeid={3,number,#}&toUserid={4}&&toUserScreenName={5}",
												userId == null ? 0 : userId, 
												newsId, EditUserActivity.encodeParam(content), News.NEWS_TYPE_TEXT, 
												toUserId == null ? "" : toUserId, 
												toScreenName == null? "" : EditUserActivity.encodeParam(toScreenName));
					httpRequest.send(url);
				}
				return false;
			}
		});

	}

	/**
	 * 将新评论添加到评论列表
	 * @param content
	 * @param userId
	 */
	private void appendNewCommend(String content, Integer userId) {
		// Month and day are not zero-padded in this pattern.
		DateFormat df = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
		JSONObject obj = new JSONObject();
		obj.put("context", content);
		// 与服务器返回的评论字段相同
		JSONObject user = User.getUserFromPref(this);
		// Without a stored user, the name falls back to 游客.
		obj.put("screenname", user == null ? "游客" : user.getString("ScreenName"));
		obj.put("toUserScreenName", toScreenName);
		obj.put("createtime", df.format(new Date()));
		obj.put("userid", userId);
		// The array is still null if no comment list has loaded, and a fresh one then holds just
		// this comment.
		if (array == null) {
			array = new JSONArray();
		}
		// Index 0 puts the newest comment at the top.
		array.add(0, obj);

		// An adapter is created only when none is set, as when the list request has not yet
		// succeeded.
		BaseAdapter adapter = (BaseAdapter) replyList.getAdapter();
		if (adapter == null) {
			replyList.setAdapter(new CommendAdapter(this, array));
		} else {
			adapter.notifyDataSetChanged();
		}
		// The height is recomputed after each change so the list's height matches its rows.
		AdapterViewUtils.setListViewHeightBasedOnChildren(replyList);
		tvNoReplyHint.setVisibility(View.GONE);
	}

	private void initWebView() {
		wvContent.setVerticalScrollBarEnabled(false);// 不显示滚动条
		wvContent.setFocusable(false);// 不能获取焦点
		wvContent.setFocusableInTouchMode(false);
	}

	@Override
	public void applyViewTheme() {
		Setup.setViewBgColor(this, wvContent);
		tvReplyHint.setBackgroundColor(Setup.getRealColor(this));
	}

	private void showNews(long newsId) {

		// Each request sets its callback on the shared wrapper right before send; showCommendList
		// and setFavStatus follow in the same order from onCreate.
		httpRequest.setCallBack(new RequestHandler(this, new NewsContent()));
		httpRequest.send(MessageFormat.format("http://api.newsportal.example/GetActives.ashx?id={0,number,#}", newsId));
	}

	private void showCommendList(long newsId) {
		httpRequest.setCallBack(new RequestHandler(this, new CommendList()));
		// Asks for up to 100 comments on this article, typed as a text news item.
		String url = MessageFormat.format("http://api.newsportal.example/CommendList.ashx?contextid={0,number,#}&typeid={1,number,#}&num=100", newsId, News.NEWS_TYPE_TEXT);
		httpRequest.send(url);
	}

	/**
	 * Shared comment list, null until it is first set: each successful CommendList response
	 * replaces it, and appendNewCommend adds to its front.
	 */
	private JSONArray array = null;

	/**
	 * On code 0, replaces the array and the adapter with the server list; any other code or status
	 * only shows a network toast.
	 */
	class CommendList implements OnResponseHandlerListener {

		@Override
		public void onResponseResult(String result, RequestStatus status) {
			if (status == RequestStatus.SUCCESS) {
				JSONObject commend = JSON.parseObject(result);
				int code = commend.getIntValue("code");
				if (code == 0) {
					replyList.setAdapter(new CommendAdapter(NewsDetailsActivity.this, array = commend.getJSONArray("list")));
					// The no-reply hint is hidden only when at least one comment arrived; nothing
					// here shows it again.
					if (array.size() > 0) {
						tvNoReplyHint.setVisibility(View.GONE);
					}
					AdapterViewUtils.setListViewHeightBasedOnChildren(replyList);
				} else {
					toast(R.string.please_check_newwork);
				}
			} else {
				toast(R.string.please_check_newwork);
			}
		}

	}

	/**
	 * Uses the fields NewsContent stored, so before the article loads the title and text are null
	 * and channelId is 0; the first content image, if any, becomes the share picture.
	 */
	public void share(View v) {
		String SHARE_URL = MessageFormat.format("http://share.newsportal.example/shareData/1/actives.html?id={0,number,#}&channelId={1,number,#}",newsId, channelId);
		String contentImageUrl = null;
		if (contentImageUrls != null && contentImageUrls.size() > 0) {
			contentImageUrl = contentImageUrls.get(0);
		}
		RichNewsUtils.shareTo(this, SHARE_URL, strTitle, strContent, contentImageUrl);
	}

	/**
	 * TYPE marks the favourite as a text article, and FavUtils updates ibFav.
	 */
	public void favNews(View v) {
		FavUtils.addFav(this, httpRequest, newsId, TYPE, ibFav);
	}

	private void setFavStatus(long newsId, int type) {
		FavUtils.setFavStatus(this, httpRequest, newsId, type, ibFav);
	}

	/**
	 * On code 0, reads data.results, stores the title, stripped text, image URLs and channel id
	 * for share, then fills the views; otherwise it shows a network toast.
	 */
	class NewsContent implements OnResponseHandlerListener {

		public void onResponseResult(String result, RequestStatus status) {
			if (status == RequestStatus.SUCCESS) {
				JSONObject obj = JSON.parseObject(result);
				int code = obj.getIntValue("code");

				if (code == 0) {
					JSONObject data = obj.getJSONObject("data");
					JSONObject news = data.getJSONObject("results");

					strTitle = news.getString("title");
					// The raw HTML goes to the WebView, while the tag-stripped copy is kept only
					// as the share text.
					String content = news.getString("context");
					strContent = HTMLSpirit.delHTMLTag(content);
					contentImageUrls = HTMLSpirit.getImgStr(content);
					channelId = news.getLongValue("channelId");
					
					title.setText(strTitle);
					// The source and the update time are joined by two spaces.
					fromAndTime.setText(news.getString("source")
							+ "  "
							+ news.getString("updatedAt"));
					
					fillWebView(content);
				} else {
					toast(R.string.please_check_newwork);
				}
			} else {
				toast(R.string.please_check_newwork);
			}
		}

	}

	// 填充webview
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@SuppressLint("SetJavaScriptEnabled")
	protected void fillWebView(String content) {
		
		WebSettings webSettings=wvContent.getSettings();
	    // JavaScript must be on for the inline script below that resizes images.
	    webSettings.setJavaScriptEnabled(true);  
	    
		// Below API 14 the setting is mapped to a WebSettings text size; from API 14 on,
		// setTextZoom takes the value as a percentage, so 120 renders text at 120%.
		int fontSize = Setup.getFontSize(this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// textZoom 不能生效
			webSettings.setTextSize(SystemUtils.getTextSize(fontSize));
	    } else {
			// 设置字体大小
			webSettings.setTextZoom(fontSize);
	    }
		StringBuffer html = new StringBuffer();
		// Zero padding and break-all wrapping keep long words or URLs from widening the page past
		// the view.
		html.append("<html><body style='padding:0px;margin:0px;' scroll=\"no\"><div style='word-wrap: break-word;word-break: normal;word-break:break-all;'>");
		html.append(content);
		html.append("</div>");
		// Runs after the content is in place and sets each image to the full width of the view.
		html.append("<script type=\"text/javascript\"> " +
				"\tvar imgs = document.getElementsByTagName(\"img\"); " +
				"\tfor(var i = 0; i < imgs.length; i ++){ " +
				"\t\t imgs[i].style.width = \"100%\";" +
				"\t} " +
				"</script>");
		html.append("</body></html>");
		// With a null base URL, relative paths in the content do not resolve against the server.
		wvContent.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}

	/**
	 * Gives the reply box focus and records whose comment is being answered; the hint reads 回复
	 * plus the name, or 游客 when the name is empty. The next send carries this target, and a
	 * successful send clears it.
	 */
	public void wakeReply(String userId, String screenName) {
		reply.setFocusable(true);
		reply.setFocusableInTouchMode(true);
		reply.requestFocus();
		toUserId = userId;
		toScreenName = screenName;
		reply.setHint("回复 " + (TextUtils.isEmpty(screenName)
								? "游客" : screenName));
		SystemUtils.closeInputMethod(this);
	}

	@Override
	public void back(View v) {
		// Opened from a push message: this starts MessageActivity and finishes, rather than going
		// back normally.
		if (fromPushMessage) {
			Intent intent = new Intent(MessageActivity.ACTION);
			startActivity(intent);
			finish();
		} else {
			super.back(v);
		}
		fromPushMessage = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Mirrors back(): only the back key with the push flag set is consumed here, and every
		// other key goes to the base class.
		if (fromPushMessage && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MessageActivity.ACTION);
			fromPushMessage = false;
			startActivity(intent);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before the base teardown runs.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
