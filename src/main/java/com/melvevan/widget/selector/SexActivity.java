/*
 * Shows a two-item list of sex labels and returns the tapped label as a string under SEX with
 * RESULT_OK, then finishes. The caller receives the label text itself, not an index.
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

public class SexActivity extends BaseActivity implements OnItemClickListener{
	public static final String SEX = "sex";
	public static final String ACTION = SexActivity.class.getName();
	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.title)
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_listview);
		ViewUtils.inject(this);

		tvTitle.setText(getString(R.string.user_select_sex));
		// Position 0 is 男 and position 1 is 女; these literal strings are the adapter's items and
		// the returned values.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.select_listview_item, R.id.text1,new String[] { "男", "女" });
		listView.setAdapter(adapter);
	}

	@Override
	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent data = new Intent();
		// The cast holds because the adapter contains only Strings; backing out instead returns no
		// data.
		data.putExtra(SEX, (String) parent.getAdapter().getItem(position));
		setResult(RESULT_OK, data);
		finish();
	}

}
