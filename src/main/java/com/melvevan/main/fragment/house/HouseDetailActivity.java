/*
 * Shows the detail entry for the current community: a single request for the first item of news
 * type 1 fills an image, a title and an HTML body. fill takes the wrapper from
 * HttpRequestActivity, sets its callback and sends. The callback writes into the injected views,
 * so fill runs after ViewUtils.inject.
 */
package com.melvevan.main.fragment.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.HttpRequestActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;

import java.text.MessageFormat;

public class HouseDetailActivity extends HttpRequestActivity {

	public final static String ACTION = HouseDetailActivity.class.getName();

	@ViewInject(R.id.img_pic)
	private ImageView imgPic;

	@ViewInject(R.id.tv_name)
	private TextView tvName;

	@ViewInject(R.id.wv_detail)
	private WebView wvDetail;

	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_detail);
		ViewUtils.inject(this);

		bitmapUtils = new BitmapUtils(this);

		fill();

	}
	protected void fill() {

		HttpRequestWrapper httpRequest = getHttpRequest();

		httpRequest
				.setCallBack(new SimpleRequestHandler(
						new OnResponseHandlerListener() {

							@Override
							public void onResponseResult(String result,RequestStatus status) {
								if (status == RequestStatus.SUCCESS) {

									JSONObject json = JSON.parseObject(result);

									JSONObject data = json.getJSONObject("data");

									if (data != null) {

										// The views are filled only when status is SUCCESS, data
										// is present and count is above zero, and then only from
										// the first entry.
										int count = data.getIntValue("count");

										if (count > 0) {
											JSONObject info = data.getJSONArray("results").getJSONObject(0);

											String imgUrl = info.getString("img");

											// A null or empty image URL hides the image instead of
											// loading it.
											if (TextUtils.isEmpty(imgUrl)) {
												imgPic.setVisibility(View.GONE);
											} else {
												bitmapUtils.display(imgPic, imgUrl);
											}

											tvName.setText(info.getString("title"));

											// The server's "context" field is wrapped in a minimal
											// page whose styles break long words, so text wraps
											// within the WebView width.
											StringBuffer html = new StringBuffer();

											//样式让长文本自动换行
											html.append("<html><body style='padding:0px;margin:0px;' scroll=\"no\"><div style='word-wrap: break-word;word-break: normal;word-break:break-all;'>");
											html.append(info.getString("context"));
											
											html.append("</div>");
											html.append("</body></html>");

											String text = html.toString();

											// The page is loaded as text/html in utf-8 with a null
											// base URL.
											wvDetail.loadDataWithBaseURL(null, text,"text/html", "utf-8", null);
										}
									}
								}
							}
						}));

		// The arguments are the community id, news type 1, page 1 and one item per page, matching
		// the single result the callback reads.
		httpRequest
				.send(MessageFormat
						.format("http://api.citynews.example/GetActivesBannerListByCommunity.ashx?CommunityID={0,number,#}&newsTypeID={1,number,#}&page={2,number,#}&num={3,number,#}",
								WhereAmI.communityID, 1, 1, 1));
	}

}
