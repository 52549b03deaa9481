/*
 * Callback that hands over an array of id strings.
 */
package com.melvevan.widget.image;

public interface UploadCallBackListener {

	void uploadCallback(String[] ids);
}
