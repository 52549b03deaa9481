/*
 * Lets the user pick a date, optionally preset from the DATE extra, and returns it as text under
 * the same key. ok sends the picked date back as RESULT_OK and finishes.
 */
package com.melvevan.widget.selector;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.BaseActivity;

import java.sql.Date;
import java.util.Calendar;

public class DatePickerActivity extends BaseActivity{
	public static final String DATE = "date";
	public static final String ACTION = DatePickerActivity.class.getName();
	@ViewInject(R.id.date_picker) private DatePicker datePicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_date);
		ViewUtils.inject(this);
		initDate();
	}
	private void initDate(){
		String strDate = getIntent().getStringExtra(DATE);
		// Without an extra the picker keeps its default date. Date.valueOf expects dash-separated
		// year-month-day text and throws IllegalArgumentException otherwise.
		if(!TextUtils.isEmpty(strDate)){
			Date date = Date.valueOf(strDate);
			Calendar c  = Calendar.getInstance();
			c.setTime(date);
			// Calendar.MONTH is zero-based, as DatePicker.init expects. The null listener means no
			// change callbacks.
			datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		}
	}
	public void ok(View v){
		Intent data = new Intent();
		// getMonth is zero-based, hence +1, and parts are not zero-padded: year 2015, month index
		// 2, day 7 gives "2015-3-7".
		data.putExtra(DATE, new StringBuilder().append(datePicker.getYear()).append("-").append(datePicker.getMonth() + 1).append("-").append(datePicker.getDayOfMonth()).toString());
		setResult(RESULT_OK,data);
		finish();
	}
}
