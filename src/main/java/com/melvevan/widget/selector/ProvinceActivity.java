/*
 * Reads a province and city tree from the cities.json asset, lists the province names, and on a
 * tap starts CitiesActivity for a result with that province's city names. The array parsed in
 * onCreate is kept in the provinces field, which getCitiesByProvince searches. When CitiesActivity
 * returns RESULT_OK under EDIT_USER_CITY, its "province" and "city" extras are copied into this
 * screen's own result and it finishes, so its caller gets both values in one reply.
 */
package com.melvevan.widget.selector;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProvinceActivity extends BaseActivity implements OnItemClickListener{
	public static final String ACTION = ProvinceActivity.class.getName();
	@ViewInject(R.id.listview) 	private ListView listView;
	@ViewInject(R.id.title)     private TextView tvTitle;
	private JSONArray provinces;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_listview);
		ViewUtils.inject(this);
		
		tvTitle.setText(getString(R.string.user_select_province));
		provinces = getProvinces();
		// A null array, from a read failure, leaves the list without an adapter, so nothing can be
		// tapped.
		if(provinces != null){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.select_listview_item ,R.id.text1, getProvinceArray(provinces));
			listView.setAdapter(adapter);
		}
	}
	
	protected String[] getProvinceArray(JSONArray provinces){
		if(provinces == null){
			return null;
		}
		// Index i of the result matches index i of provinces, taking each object's "name".
		String[] provinceArray = new String[provinces.size()];
		for(int i = 0 ;i < provinceArray.length ; i++){
			JSONObject obj = provinces.getJSONObject(i);
			provinceArray[i] = obj.getString("name");
		}
		return provinceArray;
	}
	/**
	 * 根据省名返回属于该省的城市
	 */
	protected String[] getCitiesByProvince(String province){
		// The match is by exact name, and province must be non-null because equals is called on
		// it. If no name matches or provinces is null, null is returned and CitiesActivity then
		// shows an empty list.
		if(provinces != null){
			final int size = provinces.size();
			for(int i = 0 ; i < size; i++){
				JSONObject obj = provinces.getJSONObject(i);
				final String name = obj.getString("name");//省名
				if(province.equals(name)){
					JSONArray array = obj.getJSONArray("City");
					if(array != null){
						String[] cities = null;
						// A name ending in 市 gets a one-entry list holding itself instead of its
						// City entries, e.g. "X市" yields {"X市"}.
						if(province.endsWith("市")){//直辖市
							cities = new String[]{province};
						}else{
							cities = jsonArray2StringArray(array);
						}
						return cities;
					}else{
						// A province with no City array also yields just its own name, so a tap
						// still leads to one choice.
						return new String[]{province};
					}
				}
			}
		}
		return null;
	}
	/**
	 * jsonArray 转 字符串数组 
	 */
	private String[] jsonArray2StringArray(JSONArray array){
		String[] cities = new String[array.size()];
		for(int j = 0; j <cities.length ; j ++){
			JSONObject cityObj = array.getJSONObject(j);
			cities[j] = cityObj.getString("name");
		}
		return cities;
	}
	protected JSONArray getProvinces(){
		AssetManager assets = getAssets();
		BufferedReader reader = null;
		InputStream stream = null;
		try {
			stream = assets.open("cities.json");
			reader = new BufferedReader(new InputStreamReader(stream,"utf-8"));
			String content = "";
			// Lines are joined without the breaks readLine strips; the JSON parser does not need
			// them between tokens.
			for(String line = reader.readLine() ; line != null ; line = reader.readLine()){
				content = new StringBuilder(content).append(line).toString();
			}
			JSONObject root = JSON.parseObject(content);
			// Expected shape: {"China":{"Province":[{"name":…,"City":[{"name":…}]}]}}.
			return root.getJSONObject("China").getJSONArray("Province");
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				// Closing the reader also closes the wrapped stream; the separate close covers a
				// failure before the reader was built.
				if(reader != null)reader.close();
				if(stream != null){
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	@Override
	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		final String selectedProvince = (String) parent.getAdapter().getItem(position);
		Intent intent = new Intent(CitiesActivity.ACTION);
		final String[] cities = getCitiesByProvince(selectedProvince);
		intent.putExtra("cities", cities);
		intent.putExtra("province", selectedProvince);
		// The request code lets onActivityResult recognise the reply from CitiesActivity.
		startActivityForResult(intent, Constants.RequestCode.EDIT_USER_CITY);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including a cancelled city screen, leaves this screen open for another
		// pick.
		if(resultCode == RESULT_OK && requestCode == Constants.RequestCode.EDIT_USER_CITY){
					final String province = data.getStringExtra("province");
					final String city = data.getStringExtra("city");
					Intent intent = new Intent();
					intent.putExtra("province", province);
					intent.putExtra("city", city);
					setResult(RESULT_OK,intent);
					finish();
		}
	}
}
