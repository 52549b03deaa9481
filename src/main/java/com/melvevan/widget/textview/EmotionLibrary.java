/*
 * Turns bracketed emotion tags in text into HTML-style image tags whose src is the integer
 * drawable resource id, not a path or URL. Each tag is swapped by its own regex pass over the
 * whole string, in a fixed order. Inserted markup contains no brackets, so later passes never
 * match text produced by earlier ones.
 */
package com.melvevan.widget.textview;

import com.dorvalio.zhuzhounews.R;

public class EmotionLibrary {
	/**
	 * content must be non-null. Its current text is copied out and the buffer is left unchanged.
	 * Matching is exact and case-sensitive, so "[ok]" or an unlisted tag such as "[abc]" stays as
	 * plain text. Example: "看[开心]" becomes "看<img src='N'/>", where N is the integer value of
	 * R.drawable.emotion_11.
	 */
	public static String convertTag(StringBuffer content) {
		// The brackets are escaped because replaceAll treats its pattern as a regex, where an
		// unescaped [...] would match any single listed character. The tag characters themselves
		// are literal. [无奈] and [钱] both map to emotion_31, so they render the same image.
		return content.toString()
		.replaceAll("\\[口哨\\]", "<img src='" + R.drawable.emotion_00 + "'/>")
		.replaceAll("\\[开心\\]", "<img src='" + R.drawable.emotion_11 + "'/>")
		.replaceAll("\\[大笑\\]", "<img src='" + R.drawable.emotion_22 + "'/>")
		.replaceAll("\\[冒心心\\]", "<img src='" + R.drawable.emotion_33 + "'/>")
		.replaceAll("\\[震惊\\]", "<img src='" + R.drawable.emotion_44 + "'/>")
		.replaceAll("\\[酷\\]", "<img src='" + R.drawable.emotion_49 + "'/>")
		.replaceAll("\\[流泪\\]", "<img src='" + R.drawable.emotion_50 + "'/>")
		.replaceAll("\\[害羞\\]", "<img src='" + R.drawable.emotion_51 + "'/>")
		.replaceAll("\\[闭嘴\\]", "<img src='" + R.drawable.emotion_52 + "'/>")
		.replaceAll("\\[困\\]", "<img src='" + R.drawable.emotion_01 + "'/>")
		.replaceAll("\\[呜呜\\]", "<img src='" + R.drawable.emotion_02 + "'/>")
		.replaceAll("\\[汗\\]", "<img src='" + R.drawable.emotion_04 + "'/>")
		.replaceAll("\\[暴躁\\]", "<img src='" + R.drawable.emotion_05 + "'/>")
		.replaceAll("\\[调皮\\]", "<img src='" + R.drawable.emotion_06 + "'/>")
		.replaceAll("\\[疑问\\]", "<img src='" + R.drawable.emotion_07 + "'/>")
		.replaceAll("\\[郁闷\\]", "<img src='" + R.drawable.emotion_08 + "'/>")
		.replaceAll("\\[尴尬\\]", "<img src='" + R.drawable.emotion_09 + "'/>")
		.replaceAll("\\[吐\\]", "<img src='" + R.drawable.emotion_10 + "'/>")
		.replaceAll("\\[偷笑\\]", "<img src='" + R.drawable.emotion_12 + "'/>")
		.replaceAll("\\[得意\\]", "<img src='" + R.drawable.emotion_13 + "'/>")
		.replaceAll("\\[加油\\]", "<img src='" + R.drawable.emotion_14 + "'/>")
		.replaceAll("\\[骂\\]", "<img src='" + R.drawable.emotion_16 + "'/>")
		.replaceAll("\\[晕\\]", "<img src='" + R.drawable.emotion_17 + "'/>")
		.replaceAll("\\[衰\\]", "<img src='" + R.drawable.emotion_18 + "'/>")
		.replaceAll("\\[扔板砖\\]", "<img src='" + R.drawable.emotion_19 + "'/>")
		.replaceAll("\\[抠鼻\\]", "<img src='" + R.drawable.emotion_20 + "'/>")
		.replaceAll("\\[鼓掌\\]", "<img src='" + R.drawable.emotion_21 + "'/>")
		.replaceAll("\\[委屈\\]", "<img src='" + R.drawable.emotion_23 + "'/>")
		.replaceAll("\\[邪恶\\]", "<img src='" + R.drawable.emotion_24 + "'/>")
		.replaceAll("\\[摸头\\]", "<img src='" + R.drawable.emotion_25 + "'/>")
		.replaceAll("\\[囧\\]", "<img src='" + R.drawable.emotion_26 + "'/>")
		.replaceAll("\\[生病\\]", "<img src='" + R.drawable.emotion_27 + "'/>")
		.replaceAll("\\[流口水\\]", "<img src='" + R.drawable.emotion_28 + "'/>")
		.replaceAll("\\[叹气\\]", "<img src='" + R.drawable.emotion_29 + "'/>")
		.replaceAll("\\[尔康\\]", "<img src='" + R.drawable.emotion_30 + "'/>")
		.replaceAll("\\[无奈\\]", "<img src='" + R.drawable.emotion_31 + "'/>")
		.replaceAll("\\[钱\\]", "<img src='" + R.drawable.emotion_31 + "'/>")
		.replaceAll("\\[哼\\]", "<img src='" + R.drawable.emotion_32 + "'/>")
		.replaceAll("\\[爱心\\]", "<img src='" + R.drawable.emotion_15 + "'/>")
		.replaceAll("\\[石化\\]", "<img src='" + R.drawable.emotion_34 + "'/>")
		.replaceAll("\\[爱你\\]", "<img src='" + R.drawable.emotion_35 + "'/>")
		.replaceAll("\\[YES\\]", "<img src='" + R.drawable.emotion_36 + "'/>")
		.replaceAll("\\[赞\\]", "<img src='" + R.drawable.emotion_37 + "'/>")
		.replaceAll("\\[便便\\]", "<img src='" + R.drawable.emotion_38 + "'/>")
		.replaceAll("\\[炸弹\\]", "<img src='" + R.drawable.emotion_39 + "'/>")
		.replaceAll("\\[飞吻\\]", "<img src='" + R.drawable.emotion_40 + "'/>")
		.replaceAll("\\[心碎\\]", "<img src='" + R.drawable.emotion_41 + "'/>")
		.replaceAll("\\[喝茶\\]", "<img src='" + R.drawable.emotion_42 + "'/>")
		.replaceAll("\\[干杯\\]", "<img src='" + R.drawable.emotion_43 + "'/>")
		.replaceAll("\\[喇叭\\]", "<img src='" + R.drawable.emotion_45 + "'/>")
		.replaceAll("\\[气球\\]", "<img src='" + R.drawable.emotion_46 + "'/>")
		.replaceAll("\\[OK\\]", "<img src='" + R.drawable.emotion_47 + "'/>");
	}
}
