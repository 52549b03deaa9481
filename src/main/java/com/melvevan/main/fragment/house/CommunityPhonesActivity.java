/*
 * Shows three phone lists for the current community, each filled into its own injected
 * LinearLayout. Each list is built by a PhoneGenerator from WhereAmI.communityID and a type number
 * of 1, 2 or 3. fill runs after view injection because it writes into those layouts.
 */
package com.melvevan.main.fragment.house;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 *	小区电话列表
 */
public class CommunityPhonesActivity extends PhoneActivity {
	
	public final static String ACTION = CommunityPhonesActivity.class.getName();
	
	@ViewInject(R.id.ll_phone_list1)
	private LinearLayout llPhoneList1;
	
	@ViewInject(R.id.ll_phone_list2)
	private LinearLayout llPhoneList2;
	
	@ViewInject(R.id.ll_phone_list3)
	private LinearLayout llPhoneList3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_all_phone);
		ViewUtils.inject(this);
		
		fill();
	}

	/**
	 * Each call passes a heading, the current community id and a type number; fillPhoneList then
	 * appends whatever non-null view the generator produces.
	 */
	protected void fill() {
		
		//物业电话
		fillPhoneList(llPhoneList1, new PhoneGenerator("物业管理电话", WhereAmI.communityID, 1));
		
		//居委会电话
		fillPhoneList(llPhoneList2, new PhoneGenerator("居委会电话", WhereAmI.communityID, 2));
		
		//快递电话
		fillPhoneList(llPhoneList3, new PhoneGenerator("快递电话", WhereAmI.communityID, 3));
	}

}
