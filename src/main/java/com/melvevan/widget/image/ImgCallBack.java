/*
 * Callback that receives an ImageView together with the Bitmap produced for it.
 */
package com.melvevan.widget.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(ImageView iv,Bitmap bitmap);
}
