/*
 * Order form for one product. onCreate reads the product id from the "product" extra.
 * productCommit checks that name, address and phone are filled, then sends them with the id as
 * encoded query parameters. A reply with code 0 shows success and closes the form; code 1 shows
 * the server's failure message. applyViewTheme colors the submit bar with the colour from Setup.
 */
package com.melvevan.main.fragment.usercenter.ibmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.main.fragment.usercenter.EditUserActivity;
import com.melvevan.main.fragment.usercenter.Setup;

public class MyExchangeActivity extends BaseActivity {
	public static final String ACTION = MyExchangeActivity.class.getName();
	private EditText myName, myAddress, myTelPhone;
	private TextView tvMyExchange;
	/**
	 * Cast down from the long extra in onCreate; this int value goes into the URL.
	 */
	private int id;//商品id
	private HttpRequestWrapper httpWrapper;
	private JSONObject obj;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibmall_myexchange);
		myName = (EditText) findViewById(R.id.myName);
		myAddress = (EditText) findViewById(R.id.myAddress);
		myTelPhone = (EditText) findViewById(R.id.myTelPhone);
		tvMyExchange = (TextView) findViewById(R.id.myExchange);

		httpWrapper = new HttpRequestWrapper();

		// getExtras() must be non-null, or this line throws.
		id = (int) getIntent().getExtras().getLong("product");

	}

	@Override
	public void applyViewTheme() {
		tvMyExchange.setBackgroundColor(Setup
				.getRealColor(MyExchangeActivity.this));

	}

	// 提交数据
	public void productCommit(View v) {
			// TextUtils.isEmpty rejects only null or zero-length text, so a field of spaces
			// passes.
			if (TextUtils.isEmpty(myName.getText()) || TextUtils.isEmpty(myAddress.getText())
					|| TextUtils.isEmpty(myTelPhone.getText())) {
				Toast.makeText(MyExchangeActivity.this, "请将信息填写完整", Toast.LENGTH_LONG).show();
				return;
			}
			httpWrapper.setContext(MyExchangeActivity.this);
			// The user's three entries go through EditUserActivity.encodeParam; the numeric id is
			// appended as it is.
			String url = "http://api.portal.example/iMoneyPayment.ashx?productId="
					+ id
					+ "&consignee="
					+ EditUserActivity.encodeParam(myName.getText().toString())
					+ "&address="
					+ EditUserActivity.encodeParam(myAddress.getText().toString())
					+ "&telphone="
					+ EditUserActivity.encodeParam(myTelPhone.getText().toString());
			httpWrapper.setCallBack(new RequestHandler(
					MyExchangeActivity.this, new OnResponseHandlerListener() {

						@Override
						public void onResponseResult(String result,
								RequestStatus status) {
							if (status == RequestStatus.SUCCESS) {
								Log.i("MyExchangeActivity", result);
								obj = JSON.parseObject(result);
								if (myTelPhone.getText().toString() != null) {
									// Codes other than 0 and 1 show nothing and leave the form
									// open.
									if (obj.getIntValue("code") == 1) {
										toast("兑换失败,"+obj.getString("Msg"));
									} else if (obj.getIntValue("code") == 0) {
										toast("兑换成功，您可以到我的兑换界面查看");
										// Closes the form only on success, so after a failure the
										// typed data stays for another try.
										finish();
									}
								}else{
									Toast.makeText(MyExchangeActivity.this, "请将信息填写完整", Toast.LENGTH_LONG).show();
								}
							}
						}
					}));
			httpWrapper.send(url);
	}

	public void getDate(int id) {

	}

}
