/*
 * Shows the details of one phone entry picked on the list screen: its name, number, address, and
 * the category title and icon. The category is found by indexing the passed titles and numberIcon
 * arrays with typeIndex. Tapping the map row opens BaiduMapActivity with the entry's name and
 * coordinates. callPhone dials the number read from the bundle field, which only init assigns.
 */
package com.melvevan.main.fragment.service.numbergeneral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;

public class NumberDetialsActivity extends BaseActivity {
	/**
	 * Stays null until init runs; callPhone depends on it.
	 */
	private Bundle bundle;

	/**
	 * Zero-based category index, the same value NumberGeneralActivity's grid position gave.
	 */
	private int typeIndex;
	private String[] titles;
	private int[] numberIcon;
	private TextView numberDetailsName;
	private TextView numbers;
	private TextView numberDetailsAddress;
	private ImageView numberDetailsIcon;
	private TextView AddressIn;
	private TextView AddressMessage;
	private TextView numberType;
	private TextView Address;
	private ImageView numberIcons;
	private ImageView AddressIcon;
	private String phoneList_x;
	private String phoneList_y;
	private static final String TAG = NumberDetialsActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_numberdetails);
		findViewById();
		// This local shadows the field, so the field is still null after these reads.
		Bundle bundle = getIntent().getExtras();
		phoneList_x = bundle.getString("phoneList_x");
		phoneList_y = bundle.getString("phoneList_y");
		typeIndex = bundle.getInt("ids");
		titles = bundle.getStringArray("types");
		numberIcon = bundle.getIntArray("numberIcon");
		LinearLayout OpenBaiduMap = (LinearLayout) findViewById(R.id.openBaiduMap);
		OpenBaiduMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NumberDetialsActivity.this,
						BaiduMapActivity.class);
				Bundle arg = new Bundle();
				arg.putInt("get", typeIndex);
				// The name is read from the intent again at click time rather than from a field.
				arg.putString("name", getIntent().getExtras().getString(
						"numberDetailsName"));
				// The keys gain a trailing "s" because BaiduMapActivity reads "phoneList_xs" and
				// "phoneList_ys".
				arg.putString("phoneList_xs", phoneList_x);
				arg.putString("phoneList_ys", phoneList_y);
				intent.putExtras(arg);
				startActivity(intent);
			}
		});
		// Must come last: init indexes titles and numberIcon with typeIndex, all read above.
		init();
	}

	/**
	 * This no-argument overload caches every view; it must follow setContentView or each lookup
	 * returns null.
	 */
	private void findViewById() {
		numberDetailsName = (TextView) findViewById(R.id.numberDetailsName);
		numbers = (TextView) findViewById(R.id.numbers);
		numberDetailsAddress = (TextView) findViewById(R.id.numberDetailsAddress);
		AddressIn = (TextView) findViewById(R.id.AddressIn);
		AddressMessage = (TextView) findViewById(R.id.AddressMessage);
		numberType = (TextView) findViewById(R.id.numberType);
		Address = (TextView) findViewById(R.id.Address);
		numberIcons = (ImageView) findViewById(R.id.numberIcons);
		numberDetailsIcon = (ImageView) findViewById(R.id.numberDetailsIcon);
		AddressIcon = (ImageView) findViewById(R.id.AddressIcon);
	}

	public void init() {
		String detailName = null;

		TextView actionBarTitles = (TextView) findViewById(R.id.actionbarTitless);
		bundle = getIntent().getExtras();
		detailName = bundle.getString("numberDetailsName");
		numberDetailsName.setText(detailName);
		actionBarTitles.setText(detailName);
		numbers.setText(bundle.getString("numbers"));
		numberDetailsAddress.setText(bundle.getString("numberDetailsAddress"));
		AddressIn.setText("简介");
		AddressMessage.setText("暂无简介");
		// An index outside titles or numberIcon throws ArrayIndexOutOfBoundsException here.
		numberType.setText(titles[typeIndex]);
		Address.setText("地址");
		numberDetailsIcon.setBackgroundResource(numberIcon[typeIndex]);
		numberIcons.setBackgroundResource(R.drawable.phone);
		AddressIcon.setBackgroundResource(R.drawable.map);
	}

	/*
	 * 
	 * 拨打电话方法
	 */
	public void callPhone(View v) {
		String phone = bundle.getString("numbers");// 获取电话号码
		Log.i(TAG, phone);
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission; a missing
		// number is passed on as "tel:null".
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}
}
