/*
 * Lists the phone entries of one category. onCreate reads the category index and the arrays, sets
 * the title, and requests page 1 with up to 50 entries for the one-based typeid. The response
 * reaches the main thread through a Handler, which strips parentheses, parses the text into ng and
 * only then sets the adapter. The adapter and the click listener both read entries from ng by row
 * position. A tap opens NumberDetialsActivity with that entry's fields.
 */
package com.melvevan.main.fragment.service.numbergeneral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;

import java.text.MessageFormat;

public class NumberListActivity extends BaseActivity {

	/**
	 * Null until handleMessage parses a response; the adapter is attached only after that, so
	 * getCount never sees it unset.
	 */
	private NumberGeneral ng;
	private HttpRequestWrapper httpWrapper;
	private ListView lv;
	private int typeIndex;

	private String[] titles;
	private int[] numberIcon;

	/**
	 * Always typeIndex + 1; both the request and the row icon lookup use it.
	 */
	private int typeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numberlist);
		lv = (ListView) findViewById(R.id.numberlist);
		httpWrapper = new HttpRequestWrapper();

		Bundle bundle = getIntent().getExtras();
		typeIndex = bundle.getInt("id");

		titles = bundle.getStringArray("type");
		numberIcon = bundle.getIntArray("numberIcon");
		
		// The request uses a one-based type id, while typeIndex stays the zero-based index into titles
		// and numberIcon; grid position 2 gives typeid 3.
		typeid = typeIndex + 1;
		TextView actionBarTitles = (TextView) findViewById(R.id.ActionBartitles);
		actionBarTitles.setText(titles[typeIndex]);
		getData(typeid);
		lv.setOnItemClickListener(new OnNumberViewListener());
	}

	// 连接服务器拿取数据
	public void getData(int typeid) {
		// The "#" pattern prints numbers without grouping, so typeid 1000 gives "1000" rather than
		// "1,000".
		String url = MessageFormat
				.format("http://api.cityapp.example/GetPhoneList.ashx?typeid={0,number,#}&page={1,number,#}&num={2,number,#}",
						typeid, 1, 50);
		httpWrapper.setCallBack(new RequestHandler(NumberListActivity.this,
				new OnResponseHandlerListener() {
					@Override
					public void onResponseResult(String result,
							RequestStatus status) {
						// Only the HTML_OR_BAD_JSON status hands the text on for parsing; any
						// other status shows the network-check toast.
						if (status == RequestStatus.HTML_OR_BAD_JSON) {
							Message msg = handler.obtainMessage();
							msg.obj = result;
							handler.sendMessage(msg);
						} else {
							toast(R.string.please_check_newwork);
						}
					}
				}));
		httpWrapper.send(url);
	}

	/*
	 * 处理从服务器拿取的数据
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String res = (String) msg.obj;
			// Every "(" and ")" is removed wherever it appears, including inside values; a name
			// "A(B)" becomes "AB".
			res = res.replaceAll("\\(", "");
			res = res.replaceAll("\\)", "");
			ng = JSON.parseObject(res, NumberGeneral.class);
			lv.setAdapter(new NumberListAdapter());

		};
	};

	/*
	 * ListView适配器
	 */
	public class NumberListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ng.getList().size();
		}

		@Override
		public Object getItem(int arg0) {
			// The click listener reads entries from ng by position, so this adapter returns no
			// item and no id.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row; convertView is not reused.
			View v = LayoutInflater.from(NumberListActivity.this).inflate(
					R.layout.numberlist_item, null);
			ImageView numberListIcon = (ImageView) v
					.findViewById(R.id.numberListIcon);
			TextView numberListName = (TextView) v
					.findViewById(R.id.numberListName);
			TextView numberListH = (TextView) v.findViewById(R.id.numberListH);
			// typeid - 1 equals typeIndex, so every row shows the icon of the selected type.
			numberListIcon.setBackgroundResource(numberIcon[typeid - 1]);
			numberListName.setText(ng.getList().get(position)
					.getPhoneList_name());
			// Appending "" turns a null number into the text "null".
			numberListH.setText(ng.getList().get(position).getPhoneList_tel()
					+ "");
			return v;
		}
	}

	/*
	 * ListView子类的点击事件
	 */
	private final class OnNumberViewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent in = new Intent(NumberListActivity.this,
					NumberDetialsActivity.class);
			Bundle arg = new Bundle();
			// Passed under "ids" as the zero-based index; NumberDetialsActivity uses it to index
			// titles and numberIcon.
			arg.putInt("ids", typeIndex);
			arg.putStringArray("types", titles);
			arg.putIntArray("numberIcon", numberIcon);
			arg.putString("numberDetailsName", ng.getList().get(position)
					.getPhoneList_name());
			arg.putString("numbers", ng.getList().get(position).getPhoneList_tel());
			arg.putString("numberDetailsAddress", ng.getList().get(position)
					.getPhoneList_address());
			// The coordinates are forwarded as strings; BaiduMapActivity parses them later.
			arg.putString("phoneList_x", ng.getList().get(position)
					.getPhoneList_x());
			arg.putString("phoneList_y", ng.getList().get(position)
					.getPhoneList_y());
			in.putExtras(arg);
			startActivity(in);
		}
	}
}
