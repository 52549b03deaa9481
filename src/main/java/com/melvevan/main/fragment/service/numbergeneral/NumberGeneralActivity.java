/*
 * Shows the phone-number categories as a grid. Each category's label and icon become a map row for
 * a SimpleAdapter. A tap opens NumberListActivity with both arrays and the tapped position. Later
 * screens look up the title and icon by that index, so the two arrays must stay in step.
 */
package com.melvevan.main.fragment.service.numbergeneral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;
import com.melvevan.widget.listview.LineGridView;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 电话号码类型展示
 */
public class NumberGeneralActivity extends BaseActivity {
	public static final String ACTION = NumberGeneralActivity.class.getName();

	// 声明数组并为其赋值
	private String[] numberText = { "政府机关", "社会服务", "医疗部门", "快递客服", "银行保险",
			"媒体热线", "通讯客服", "投诉举报", "救援热线", "售后服务", "公路铁路", "图书馆", "呼叫外卖", };

	/**
	 * Parallel to numberText: 13 entries in the same order. getAdapterData indexes this array up
	 * to numberText.length, so a shorter icon array would throw.
	 */
	private int[] numberIcon = { R.drawable.government, R.drawable.society,
			R.drawable.medical, R.drawable.fast, R.drawable.bank,
			R.drawable.media, R.drawable.reportpass, R.drawable.complain,
			R.drawable.rescue, R.drawable.afterservice, R.drawable.highway,
			R.drawable.library, R.drawable.takeout };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbergeneraltype_layout);
		LineGridView gv = (LineGridView) findViewById(R.id.numbergv);
		ArrayList<HashMap<String, Object>> list = getAdapterData();
		// The key "numberText" is bound to the TextView R.id.numberText and "numberIcon" to the
		// ImageView R.id.numberIcon; the Integer value is shown as a drawable resource id.
		SimpleAdapter sa = new SimpleAdapter(this, list,
				R.layout.numbergeneraltype_item, new String[] { "numberText",
						"numberIcon" }, new int[] { R.id.numberText,
						R.id.numberIcon });
		gv.setAdapter(sa);
		gv.setOnItemClickListener(new OnNumberGeneralClickListener());
	}

	/**
	 * 构建类型列表的适配器数据
	 * 
	 * @return ArrayList<HashMap<String, Object>> 集合
	 */
	private ArrayList<HashMap<String, Object>> getAdapterData() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < numberText.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("numberText", numberText[i]);
			map.put("numberIcon", numberIcon[i]);
			list.add(map);
		}
		return list;

	}

	/**
	 * 点击类型进入号码列表
	 * 
	 */
	private final class OnNumberGeneralClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent in = new Intent(NumberGeneralActivity.this,
					NumberListActivity.class);
			Bundle arg = new Bundle();
			// The whole arrays are passed on, not just the chosen label, so NumberListActivity and
			// NumberDetialsActivity can index them with the same position.
			arg.putStringArray("type", numberText);
			arg.putIntArray("numberIcon", numberIcon);
			// The grid position is zero-based; NumberListActivity adds 1 to it for the type
			// id, so position 0 requests typeid 1.
			arg.putInt("id", position);
			in.putExtras(arg);
			startActivity(in);
		}

	}
}
