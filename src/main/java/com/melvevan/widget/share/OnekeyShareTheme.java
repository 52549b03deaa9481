/*
 * Offers exactly two values, CLASSIC and SKYBLUE, carrying no extra data.
 */
package com.melvevan.widget.share;

/**
 * 一键分享视图主题
 */
public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
