/*
 * Comment adapter for the report details screen that hides the praise control and sends reply taps
 * to the hosting TipoffDetailsActivity.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.main.fragment.tipoff.TipoffDetailsActivity;

public class TipoffCommentAdapter extends CommendAdapter {

	public TipoffCommentAdapter(Context context, JSONArray array) {
		super(context, array);
	}

	@Override
	protected void praise(ViewHolder viewHolder, JSONObject reply) {
		viewHolder.zan.setVisibility(View.GONE);
	}

	@Override
	protected void replyTo(final Context context, final ViewHolder viewHolder) {
		viewHolder.replyTo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context must be a TipoffDetailsActivity or this cast throws. The reply
				// target's user id and screen name are read from tags stored on the reply view.
				TipoffDetailsActivity activity = (TipoffDetailsActivity)context;
				activity.wakeReply((String) viewHolder.replyTo.getTag(R.string.tag_user_id), (String) viewHolder.replyTo.getTag(R.string.tag_screen_name));
			}
		});
	}
}
