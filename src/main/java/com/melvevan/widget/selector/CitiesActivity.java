/*
 * Shows the city names passed in the "cities" extra as a list and returns the one tapped.
 * ProvinceActivity starts it for a result. On a tap it sends back RESULT_OK with "province" echoed
 * from its own extras and "city" set to the tapped entry, then finishes.
 */
package com.melvevan.widget.selector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.melvevan.base.BaseActivity;

public class CitiesActivity extends BaseActivity implements OnItemClickListener{
	public static final String ACTION = CitiesActivity.class.getName();
	@ViewInject(R.id.listview)  private ListView listView;
	@ViewInject(R.id.title)     private TextView tvTitle;
	private String[] cities;
	private String province;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_listview);
		ViewUtils.inject(this);
		
		tvTitle.setText(getString(R.string.user_select_city));
		final Intent intent = getIntent();
		cities = intent.getStringArrayExtra("cities");
		province = intent.getStringExtra("province");
		// With no "cities" extra the list gets no adapter and stays empty, so the user can only
		// back out and no city is returned.
		if(cities != null){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.select_listview_item ,R.id.text1, cities);
			listView.setAdapter(adapter);
		}
	}
	@Override
	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The adapter holds the plain strings from cities, so the item at position is the city
		// name itself.
		final String selectedCity = (String) parent.getAdapter().getItem(position);
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", selectedCity);
		setResult(RESULT_OK,data);
		finish();
	}
}
