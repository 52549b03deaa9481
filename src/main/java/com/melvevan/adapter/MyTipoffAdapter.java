/*
 * Adds a delete button to each row of the tip-off list shown for the user's own tip-offs.
 * extendView builds the button, places it at the top right of the row's RelativeLayout and
 * attaches a DeleteTipoffListener. A click asks for confirmation in an AlertView and then sends a
 * delete request through one HttpRequestWrapper shared by all rows. On success the item is removed
 * from the array and the list is refreshed.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.widget.alertview.AlertView;
import com.melvevan.widget.alertview.OnItemClickListener;

import java.text.MessageFormat;

/**
 * 用户的爆料列表
 */
public class MyTipoffAdapter extends TipoffAdapter {
	private HttpRequestWrapper httpRequest;

	public MyTipoffAdapter(Context context, JSONArray oldArray, BitmapUtils bitmapUtils) {
		super(context, oldArray, bitmapUtils);
		httpRequest = new HttpRequestWrapper(context);
	}

	@Override
	public void extendView(Context context, View root, JSONArray oldArray, int position) {
		// The root must be a RelativeLayout that contains a view with id title, since the button
		// is aligned to that view's top.
		RelativeLayout layout = (RelativeLayout) root;
		// 动态创建一个删除按钮
		ImageButton btnDel = createDeleteButton(context, root);
		btnDel.setOnClickListener(new DeleteTipoffListener(context, oldArray, position));
		layout.addView(btnDel);
	}

	/**
	 * 创建删除按钮
	 */
	private ImageButton createDeleteButton(Context context, View root) {
		ImageButton btnDel = new ImageButton(context);
		// Keeping the button unfocusable lets the list row itself still receive item clicks, which
		// a focusable child in the row would take.
		btnDel.setFocusable(false);
		btnDel.setFocusableInTouchMode(false);
		btnDel.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		btnDel.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnDel.setScaleType(ImageView.ScaleType.FIT_CENTER);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_TOP, R.id.title);
		btnDel.setLayoutParams(lp);
		btnDel.setImageResource(R.drawable.icon_delete);
		return btnDel;
	}

	/**
	 * 删除爆料监听
	 */
	class DeleteTipoffListener implements View.OnClickListener {
		private Context context;
		private JSONArray oldArray;
		/**
		 * Set at construction but overwritten on every click with the row's current position.
		 */
		private int position;

		public DeleteTipoffListener(Context context, JSONArray oldArray, int position) {
			this.context = context;
			this.oldArray = oldArray;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// 行会被复用，点击时按按钮所在的行重新取位置
			position = ((AdapterView<?>) v.getParent().getParent()).getPositionForView(v);
			// The position lookup above assumes the button's parent is the row and the row's
			// parent is the AdapterView.
			AlertView alertView = new AlertView("删除爆料", "确定要删除该爆料吗？", "取消", new String[] { "删除" }, null, context, AlertView.Style.Alert, new OnItemClickListener() {

				@Override
				public void onItemClick(Object o, int position) {
					// A callback position of -1 is ignored; index 0 is the only button, the delete
					// entry.
					if (position == -1) {
						return;
					}
					switch (position) {
					case 0:
						// The callback's own position parameter shadows the field, so the row is
						// read through DeleteTipoffListener.this.position, the value recorded when
						// the button was clicked.
						JSONObject json = oldArray.getJSONObject(DeleteTipoffListener.this.position);
						int id = json.getIntValue("ID");
						int userId = json.getIntValue("UserID");
						httpRequest.setCallBack(new RequestHandler(context, new OnResponseHandlerListener() {
							@Override
							public void onResponseResult(String response, RequestStatus status) {
								if (status == RequestStatus.SUCCESS) {
									Toast.makeText(context, "爆料已删除", Toast.LENGTH_SHORT).show();
									// Removes the item at the position recorded at click time,
									// then notifyDataSetChanged rebinds the remaining rows.
									oldArray.remove(DeleteTipoffListener.this.position);
									notifyDataSetChanged();
								} else {
									Toast.makeText(context, "爆料删除失败", Toast.LENGTH_SHORT).show();
								}
							}
						}));
						// Both ids are formatted with the # pattern, so an id of 12345 is sent as
						// 12345 without grouping separators.
						String url = MessageFormat.format("http://api.newsapp.example/DelMyDisclose.ashx?userID={0,number,#}&id={1,number,#}", userId, id);
						httpRequest.send(url);
						break;
					}
				}
			});
			alertView.setCancelable(true).show();
		}
	}
}
