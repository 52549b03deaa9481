/*
 * A TextView that turns tagged text into HTML through EmotionLibrary.convertTag, then renders each
 * img with its ImageGetter. The getter loads a drawable by the numeric resource id in src and
 * sizes it to one line.
 */
package com.melvevan.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示带表情的文字：[开心] 等标签换成与文字同高的表情图片。
 */
public class EmotionTextView extends TextView {

	public EmotionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmotionText(String text) {
		// imageGetter is a field initialiser, so it already exists before any setEmotionText call.
		setText(Html.fromHtml(EmotionLibrary.convertTag(new StringBuffer(text)), imageGetter, null));
	}

	/**
	 * img 的 src 是表情图片的资源 id
	 */
	private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			try {
				// A non-numeric src throws NumberFormatException and an unknown id throws
				// Resources.NotFoundException; both are RuntimeExceptions caught below.
				Drawable drawable = getResources().getDrawable(Integer.parseInt(source));
				// Square bounds of one line height, e.g. 48×48px for a 48px line, keep each emoji
				// inline with the text.
				int size = getLineHeight();
				drawable.setBounds(0, 0, size, size);
				return drawable;
			} catch (RuntimeException e) {
				// 不是表情（如用户输入的 img 标签）
				return null;
			}
		}
	};
}
