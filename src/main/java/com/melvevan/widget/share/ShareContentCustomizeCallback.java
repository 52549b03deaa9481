/*
 * Single hook given a ShareSDK Platform and its ShareParams to work on.
 */
package com.melvevan.widget.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
