/*
 * Base for phone-list screens: fillPhoneList asks a PhoneGenerator to build its view for this
 * activity and appends that view to the given layout only when it is non-null.
 */
package com.melvevan.main.fragment.house;

import android.view.View;
import android.widget.LinearLayout;

import com.melvevan.base.BaseActivity;

public class PhoneActivity extends BaseActivity {
	
	protected void fillPhoneList(final LinearLayout layout, PhoneGenerator phoneGenerator) {

		phoneGenerator.createUI(this, new PhoneGenerator.OnPhoneViewListener() {

			@Override
			public void onPhoneView(View view) {
				if (view != null) {
					layout.addView(view);
				}
			}
		});
	}
	

}
