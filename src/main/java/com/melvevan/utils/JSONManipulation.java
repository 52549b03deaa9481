/*
 * Helpers for fastjson arrays that back list screens: building an icon/text item, appending a page
 * of items, and merging freshly fetched items at the front. Each helper changes the arrays passed
 * in and returns no new array.
 */
package com.melvevan.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JSONManipulation {
	
	/**
	 * 生成JSONObject
	 */
	public static JSONObject createObject(int icon, String text){
		JSONObject obj = new JSONObject();
		obj.put("icon", icon);
		obj.put("text", text);
		return obj;		
	}

	/**
	 * 追加数据
	 */
	public static void append(JSONArray oldArray,JSONArray moreArray){
		if(moreArray != null){
			oldArray.addAll(moreArray);
		}
	}

	/**
	 * 刷新
	 */
	public static void addRefresh(JSONArray oldArray,JSONArray refreshArray,String idLabel){
		if(refreshArray != null && oldArray != null){
			boolean isRepeat = false;
			int repeatIndex = 0;
			// Refresh items are walked from last to first so that remove(i) cannot shift any index
			// still to be visited. A match copies only "memo" into the existing item and drops the
			// refreshed copy. The remaining new items then go in at index 0 in their original
			// order.
			for(int i = refreshArray.size()-1;i >= 0 ;i--){
				for(int j = 0;j < oldArray.size();j++){
					if(refreshArray.getJSONObject(i).getLongValue(idLabel) == oldArray.getJSONObject(j).getLongValue(idLabel)){
						isRepeat = true;
						repeatIndex = j;
						break;
					}
				}
				if(isRepeat){
					oldArray.getJSONObject(repeatIndex).put("memo",refreshArray.getJSONObject(i).getString("memo"));
					refreshArray.remove(i);
				}
				isRepeat = false;
			}
			oldArray.addAll(0,refreshArray);
		}				
	}
}
