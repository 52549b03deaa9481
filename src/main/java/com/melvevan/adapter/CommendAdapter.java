/*
 * Binds a JSON array of comment objects to list rows, filling each row's avatar, display name,
 * relative time, emotion-rendered text and praise count. getView reuses row views through a
 * ViewHolder, then passes the holder to praise and replyTo, which attach click listeners every
 * time a row is bound. Reply targets are stored as tags on the reply view, so the listener reads
 * whichever comment the row shows at click time. Praising goes through one HttpRequestWrapper
 * shared by all rows, and a successful praise updates the comment's JSON in place before the list
 * is redrawn.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.news.NewsDetailsActivity;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.utils.RelativeDateFormat;
import com.melvevan.widget.textview.EmotionTextView;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null; every read goes through getArray, which substitutes an empty array so getCount
	 * returns 0.
	 */
	private JSONArray array;
	private BitmapUtils bitmapUtils;
	/**
	 * Parses createtime values; the single-letter M and d accept a month or day with or without a
	 * leading zero.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
	private HttpRequestWrapper httpRequest;
	/**
	 * Only used as a non-null marker under the "praised" key; its value is never read.
	 */
	private static final Integer PRAISED = 0x100;
	public CommendAdapter(Context context,JSONArray array) {
		this.context=context;
		this.array=array;
		bitmapUtils=new BitmapUtils(context);
		httpRequest=new HttpRequestWrapper(context);
	}
	public JSONArray getArray() {
		return array==null?new JSONArray():array;
	}
	@Override
	public int getCount() {
		return getArray().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_activity_commend_item, null);
			viewHolder = new ViewHolder();
			viewHolder.headerImg = (ImageView) convertView.findViewById(R.id.header_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.reply = (EmotionTextView) convertView.findViewById(R.id.reply);
			viewHolder.zan = (TextView) convertView.findViewById(R.id.zan);
			viewHolder.hint = (TextView) convertView.findViewById(R.id.no_reply_hint);
			viewHolder.replyTo = (TextView) convertView.findViewById(R.id.replyTo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final JSONObject reply = getArray().getJSONObject(position);
		long uid = reply.getLong("userid");
		// The comparison is exact, so only the string "True" marks a comment official; "true" or a
		// missing field does not. Users with id 0 and official comments get the bundled default
		// image instead of a network fetch.
		if (uid == 0 || "True".equals(reply.getString("isofficial"))) {
			viewHolder.headerImg.setImageResource(R.drawable.default_image);
		} else {
			// The {0,number,#} pattern prints the id without grouping separators, so 12345 stays
			// 12345 rather than becoming 12,345.
			bitmapUtils.display(viewHolder.headerImg, MessageFormat.format("http://api.newsapp.example/GetUserFace.ashx?id={0,number,#}", uid));
		}
		String toUserId = reply.getString("userid");
		String toScreenName = reply.getString("toUserScreenName");
		String screenName = reply.getString("screenname");
		boolean isOfficial = "True".equals(reply.getString("isofficial"));
		// Official rows override the avatar set above with the logo, colour the name red, and
		// replace both the tag id (with "0") and the screen name (with the app string), so a reply
		// to them addresses id "0".
		if (isOfficial) {
			viewHolder.headerImg.setImageResource(R.drawable.izhuzhou_logo_tipoff);
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.app_red));
			String izhuzhou = context.getResources().getString(R.string.izhuzhou);
			viewHolder.name.setText(izhuzhou);
			toUserId = "0";
			screenName = izhuzhou;
		} else {
			// Black is set explicitly because a recycled row may still carry the red of an
			// official comment.
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.app_black));
			if (TextUtils.isEmpty(toScreenName)) {
				// Names are HTML-escaped before Html.fromHtml, so a name such as <b>x</b> displays
				// literally; the coloured marker between the two names is the only markup
				// interpreted. htmlEncode turns a null name into an empty string.
				viewHolder.name.setText(Html.fromHtml(htmlEncode(screenName)));
			} else {
				viewHolder.name.setText(Html.fromHtml(htmlEncode(screenName) + " <font color='#2CBCE4'>回复了</font> " + htmlEncode(toScreenName)));
			}
		}

		// If createtime does not match the pattern, the exception is only logged and the time view
		// keeps the text of whatever was last bound to this row.
		try {
			viewHolder.time.setText(RelativeDateFormat.format(dateFormat.parse(reply.getString("createtime"))));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		viewHolder.reply.setEmotionText(reply.getString("context"));
		// The id and name travel as tags rather than captured locals, so the listener set in
		// replyTo always reads the values from the most recent bind of this recycled row.
		viewHolder.replyTo.setTag(R.string.tag_user_id, toUserId);
		viewHolder.replyTo.setTag(R.string.tag_screen_name, screenName);
		praise(viewHolder, reply);
		replyTo(context, viewHolder);
		return convertView;
	}

	private static String htmlEncode(String text) {
		return text == null ? "" : TextUtils.htmlEncode(text);
	}

	protected void replyTo(final Context context, final ViewHolder viewHolder) {
		viewHolder.replyTo.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires the adapter to have been created with a NewsDetailsActivity as its
				// context; any other context makes this cast throw on click.
				NewsDetailsActivity activity = (NewsDetailsActivity) context;
				activity.wakeReply((String) viewHolder.replyTo.getTag(R.string.tag_user_id), (String) viewHolder.replyTo.getTag(R.string.tag_screen_name));
			}
		});
	}

	protected void praise(ViewHolder viewHolder, final JSONObject reply) {
		// getIntValue yields 0 for a missing field, so a comment without a count shows the zan
		// label; a count of 5 shows "5".
		int zan = reply.getIntValue("praise");
		if (zan == 0) {
			viewHolder.zan.setText(context.getResources().getString(R.string.zan));
		} else {
			viewHolder.zan.setText(String.valueOf(zan));
		}
		viewHolder.zan.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Nothing happens unless User.goToLoginActivity returns true.
				if (User.goToLoginActivity(context)) {
					// the count and the mark are the comment's, not the row view's: views are bound anew
					if (reply.get("praised") != null) {
						toast("您已赞过");
						return;
					}
					// The callback is installed on the shared wrapper before the ID check, so a
					// click on a comment without an ID still replaces it but sends no request.
					httpRequest.setCallBack(new RequestHandler(context, new OnResponseHandlerListener() {
						@Override
						public void onResponseResult(String response, RequestStatus status) {
							if (status == RequestStatus.SUCCESS) {
								JSONObject json = JSON.parseObject(response);
								// A response code of 1 is reported as already praised. Any other
								// code counts as success: with praise 5 the stored count becomes
								// 6, the marker is set, and notifyDataSetChanged rebinds the row
								// to show 6 and to refuse later clicks.
								if (json.getIntValue("code") == 1) {
									toast("您已赞过");
								} else {
									reply.put("praise", reply.getIntValue("praise") + 1);
									reply.put("praised", PRAISED);
									notifyDataSetChanged();
								}
							}
						}
					}));
					Log.d(getClass().getSimpleName(), "" + reply.getLong("ID"));
					// Comments without an ID are refused here, because the request URL below needs
					// that ID.
					if (TextUtils.isEmpty(reply.getString("ID"))) {
						toast("不能马上点赞");
						return;
					}
					// Both ids are formatted without grouping separators, as in the avatar URL.
					String url = MessageFormat.format("http://api.newsapp.example/praise.ashx?id={0,number,#}&userID={1,number,#}", reply.getLong("ID"), User.getUserId(context));
					httpRequest.send(url);
				}
			}

			private void toast(String str) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	class ViewHolder {
		ImageView headerImg;
		TextView name;
		TextView time;
		TextView hint;
		TextView replyTo;
		EmotionTextView reply;
		TextView zan;
	}
}
