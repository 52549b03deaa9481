/*
 * Holds two bitmaps, a label and a click listener for one entry.
 */
package com.melvevan.widget.share;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public Bitmap disableLogo;
	public Bitmap enableLogo;
	public String label;
	public View.OnClickListener listener;
}
