/*
 * Adapter that lists service phone contacts from a fastjson array. Each row shows a header image,
 * a name, an optional remark and a number, plus a call button. A null array acts as empty through
 * getArray. A new row is inflated on every getView call, and tapping the phone icon starts a call
 * to the row's phone1 number.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;

public class PhoneAdapter extends BaseAdapter {

	private Context context;
	private JSONArray array;
	private BitmapUtils bitmapUtils;

	public PhoneAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
		// Builds its own image loader from the same context, instead of taking one from the
		// caller.
		bitmapUtils = new BitmapUtils(context);
	}

	public JSONArray getArray() {
		return array == null ? new JSONArray() : array;
	}

	@Override
	public int getCount() {
		return getArray().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's phone1 string rather than the row object.
		return getArray().getJSONObject(position).getString("phone1");
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = LayoutInflater.from(context).inflate(
				R.layout.house_phone_item, null);
		ImageView imgHeader = (ImageView) root.findViewById(R.id.img_header);
		TextView tvPhoneName = (TextView) root.findViewById(R.id.phone_name);
		TextView tvPhoneDesc = (TextView) root.findViewById(R.id.phone_desc);
		TextView tvPhoneNumber = (TextView) root.findViewById(R.id.phone_number);
		ImageView imgPhone = (ImageView) root.findViewById(R.id.img_phone_icon);
		
		JSONObject obj = getArray().getJSONObject(position);
		String strImage = obj.getString("img");
		// A missing or empty img shows the bundled default header. So does any exception thrown
		// while the image load is being started.
		if (TextUtils.isEmpty(strImage)) {
			imgHeader.setImageResource(R.drawable.wuye_default_header);
		} else {
			try {
				bitmapUtils.display(imgHeader, strImage);
			} catch (Exception e) {
				e.printStackTrace();
				imgHeader.setImageResource(R.drawable.wuye_default_header);
			}
			
		}
		tvPhoneName.setText(obj.getString("serviceName"));
		String remark = obj.getString("remark");
		// Hidden when the remark is empty or missing, so the row leaves no blank line.
		if (TextUtils.isEmpty(remark)) {
			tvPhoneDesc.setVisibility(View.GONE);
		} else {
			tvPhoneDesc.setText(remark);
			tvPhoneDesc.setVisibility(View.VISIBLE);
		}
		// Declared final so the click listener below can capture it.
		final String phone = obj.getString("phone1");
		tvPhoneNumber.setText(phone);
		
		imgPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, and it
				// needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				context.startActivity(intent);
			}
		});
		
		return root;
	}
}
