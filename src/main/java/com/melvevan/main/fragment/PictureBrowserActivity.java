/*
 * Shows a swipeable picture gallery with a caption and a page counter, for a news item. In remote
 * mode it fetches a JSON object whose "list" array holds the pictures. Otherwise it parses a JSON
 * array passed in the intent. Each entry's "img" becomes the argument of one
 * PictureBrowserFragment page, and its "text" becomes the caption. onCreate must inject the views
 * before initFields runs, because initFields touches the toolbar and the favourite button. One
 * shared HttpRequestWrapper serves the list fetch, the favourite calls and the downloads.
 */
package com.melvevan.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.OnStreamResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.StreamRequestHandler;
import com.melvevan.main.fragment.news.FavUtils;
import com.melvevan.utils.RichNewsUtils;
import com.melvevan.utils.SystemUtils;

import java.io.File;
import java.text.MessageFormat;

public class PictureBrowserActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Content type code passed to FavUtils for both the favourite status lookup and adding a
	 * favourite.
	 */
	private static final int TYPE = 4;
	public static final String ACTION = PictureBrowserActivity.class
			.getName();
	/**
	 * Intent extra keys read by initFields; other screens must use the same strings when starting
	 * this activity.
	 */
	public static final String STR_PICTURES = "strPictures";
	public static final String FIRST = "first";
	public static final String SHARE_LINK = "shareLink";
	public static final String REMOTE = "isRemote";
	public static final String HIDE_TOOLBAR = "hideToolBar";
	@ViewInject(R.id.text)
	private TextView text;
	@ViewInject(R.id.order)
	private TextView order;
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.cang)
	private ImageButton ibFav;
	@ViewInject(R.id.tool_bar)
	private RelativeLayout rlToolBar;

	private String strPictures;
	/**
	 * One fragment per picture, built together in initViewPager and handed out by index from the
	 * adapter.
	 */
	private BaseFragment[] fragments;
	/**
	 * Index of the page to open on; it defaults to 0 when the caller passes no FIRST extra.
	 */
	private int firstIndex = 0;
	private JSONArray pictures;
	// 当前页面的图片路径,包括远程图片和本地图片
	private String currentPicture;
	private boolean isRemote = true;
	// 第一幅图片,用于分享
	private String firstPicture;
	// 标题
	private String title;
	// 新闻Id
	private long newsId;
	// 分享链接
	private String shareLink;
	/**
	 * Address of the picture list, read from the "URL" extra and used only in remote mode.
	 */
	private String remoteUrl;

	/**
	 * Each request sets its own callback on this wrapper just before sending, so the callback
	 * belongs to whichever request was started last.
	 */
	private HttpRequestWrapper httpRequest;
	private boolean hideToolBar;

	@Override
	public boolean isGesture() {
		return false;
	}

	public void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}

	/**
	 * 顶部工具栏是否显示
	 * 
	 * @param isHiden
	 */
	public void setHideToolBar(boolean isHiden) {
		// Uses GONE rather than INVISIBLE so the toolbar also gives up its layout space; rlToolBar
		// must already be injected.
		if (isHiden)
			rlToolBar.setVisibility(View.GONE);
		else
			rlToolBar.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.initWindow(this, R.color.app_black);
		setContentView(R.layout.picture_browser_layout);
		httpRequest = new HttpRequestWrapper();
		ViewUtils.inject(this);
		initFields();
	}

	/**
	 * 获取Intent中的数据,初始化变量
	 */
	protected void initFields() {
		Intent data = getIntent();
		// A missing "newsId" extra gives 0, and that value still goes to the favourite status
		// lookup and the share link.
		newsId = data.getLongExtra("newsId", 0);
		title = data.getStringExtra("title");
		remoteUrl = data.getStringExtra("URL");
		firstIndex = data.getIntExtra(FIRST, 0);
		setRemote(data.getBooleanExtra(REMOTE, true));
		shareLink = data.getStringExtra(SHARE_LINK);
		hideToolBar = data.getBooleanExtra(HIDE_TOOLBAR, false);
		setHideToolBar(hideToolBar);
		setFavStatus(newsId, TYPE);
		
		// Remote mode builds the pages only after the response arrives, while local mode builds
		// them at once. Until then pictures stays null and currentPicture stays unset.
		if (isRemote) {

			getRemotePictures(remoteUrl, 
					new OnResponseHandlerListener() {
						@Override
						public void onResponseResult(String result,
								RequestStatus status) {
							// If the response has no "list", pictures is null and initViewPager
							// returns without adding pages. firstPicture is set only here, so
							// local mode shares with a null image.
							if (status == RequestStatus.SUCCESS) {
								JSONObject data = JSON.parseObject(result);
								pictures = data.getJSONArray("list");
								if (pictures != null && pictures.size() > 0)
									firstPicture = pictures.getJSONObject(0)
										.getString("img");
								initViewPager();
							} else {
								toast(R.string.please_check_newwork);
							}
						}
					});
		} else {
			// The STR_PICTURES extra must be a JSON array of objects with "img" and optional
			// "text" keys, the same shape as the remote "list".
			strPictures = data.getStringExtra(STR_PICTURES);
			pictures = JSON.parseArray(strPictures);
			initViewPager();
		}
	}

	/**
	 * 获取远程图片
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public void getRemotePictures(String url, OnResponseHandlerListener responseHandler) {
		// Wraps the listener in a RequestHandler bound to this activity, then sends the request on
		// the shared wrapper.
		httpRequest.setCallBack(new RequestHandler(this, responseHandler));
		httpRequest.send(url);
	}

	/**
	 * 初始化ViewPager
	 */
	protected void initViewPager() {
		// An empty or missing list leaves the pager without an adapter; reset would otherwise
		// index into an empty array.
		if (pictures == null || pictures.size() == 0) {
			return;
		}
		int size = pictures.size();
		// Each fragment receives its image URL through arguments under "imageUrl", which
		// PictureBrowserFragment reads in onCreateView.
		fragments = new PictureBrowserFragment[size];
		for (int i = 0; i < size; i++) {
			fragments[i] = new PictureBrowserFragment();
			Bundle bundle = new Bundle();
			bundle.putString("imageUrl", pictures.getJSONObject(i).getString(
					"img"));
			fragments[i].setArguments(bundle);
		}
		viewPager
				.setAdapter(new PictureBrowserAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		// reset runs after the adapter and listener are set so that setCurrentItem can move the
		// pager and notify onPageSelected.
		reset();

	}

	/**
	 * 重置文字,页码
	 */
	private void reset() {
		// Caption and counter start from item 0. When firstIndex is nonzero, setCurrentItem fires
		// onPageSelected, which replaces both with that page's values; with firstIndex 0 no
		// callback fires and these stay.
		setText(0);
		setOrder(1, pictures.size());
		setFirst(firstIndex);
		setCurrentPicture(firstIndex);
	}

	/**
	 * 设置显示文字
	 * 
	 * @param position
	 */
	protected void setText(int position) {
		// A missing or empty "text" hides the caption with INVISIBLE, so it keeps its space;
		// non-empty captions are trimmed.
		String desc = pictures.getJSONObject(position).getString("text");
		if (TextUtils.isEmpty(desc)) {
			text.setVisibility(View.INVISIBLE);
			text.setText("");
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(desc.trim());
		}

	}

	/**
	 * 设置显示页
	 * 
	 * @param position
	 * @param total
	 */
	protected void setOrder(int position, int total) {
		// Callers pass a 1-based position, so the third of ten pictures shows "3/10".
		order.setText(new StringBuilder().append(position).append("/")
				.append(total));
	}

	private void setFirst(int first) {
		viewPager.setCurrentItem(first);
	}

	@Override
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.up_to_down);
	}

	public void share(View v) {
		// shareLink is a MessageFormat pattern whose {0} receives the news id; the title is used
		// as both share title and text.
		String link = MessageFormat.format(shareLink, newsId);
		RichNewsUtils.shareTo(this,link, title, title,firstPicture);
	}

	public void favNews(View v) {
		FavUtils.addFav(this, httpRequest, newsId, TYPE, ibFav);
	}

	private void setFavStatus(long newsId,int type){
		FavUtils.setFavStatus(this,httpRequest,newsId,type,ibFav);
	}

	/**
	 * Does nothing until a page has been selected or reset has run, so a tap before the remote
	 * list loads is ignored.
	 */
	public void download(View v) {
		if (currentPicture != null) {
			httpRequest.setDownloadCallBack(new StreamRequestHandler(PictureBrowserActivity.this, new OnStreamResponseHandlerListener() {

				@Override
				public void onResponseResult(File result, RequestStatus status) {
					if(status==RequestStatus.SUCCESS)
					{
						// The file is first downloaded to the app cache file, then decoded and
						// inserted into the system image store. The DCIM directory is scanned
						// afterwards so galleries pick up the new image.
						Bitmap bitmap=BitmapFactory.decodeFile(result.getPath());
						MediaStore.Images.Media.insertImage(PictureBrowserActivity.this.getContentResolver(), bitmap, "", "");
						MediaScannerConnection.scanFile(PictureBrowserActivity.this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()}, null, null);
					}
					else
					{
						toast(R.string.failure_download);
					}
				}
				
			}));
			// The download callback was set on the line above, before this call, so the result
			// goes to that handler.
			httpRequest.download(currentPicture,null,SystemUtils.getCacheFile(this));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		setText(position);
		// The pager index is 0-based and the counter is 1-based, so page 0 shows "1/N".
		setOrder(position + 1, pictures.size());
		setCurrentPicture(position);
	}

	private void setCurrentPicture(int position) {
		// Keeps the URL or path that download will fetch in step with the visible page.
		currentPicture = pictures.getJSONObject(position).getString("img");
	}

	class PictureBrowserAdapter extends FragmentPagerAdapter {

		public PictureBrowserAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the pre-built fragment, so getCount and the fragments array both follow the
			// size of the same pictures list.
			return fragments[position];
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

	}

	/**
	 * Called by PictureBrowserFragment when its image is tapped. Hiding slides the caption down
	 * and showing slides it up.
	 */
	public void toggleText() {
		if (text.getVisibility() == View.VISIBLE) {
			text.setVisibility(View.INVISIBLE);
			text.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.up_to_down));
		} else {
			text.setVisibility(View.VISIBLE);
			text.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.down_to_up));
		}

	}
}
