/*
 * Single hook receiving a map from ShareSDK Platform to string-keyed values.
 */
package com.melvevan.widget.share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	public void doShare(HashMap<Platform, HashMap<String, Object>> hashmap);
}
