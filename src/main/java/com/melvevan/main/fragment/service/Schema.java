/*
 * Sorts a tag into one of the int constants by its scheme prefix, and strips that prefix to get
 * the remainder.
 */
package com.melvevan.main.fragment.service;

public class Schema {
	public static final int HTTP = 0x100;
	public static final int API = 0x101;
	public static final int LOCAL = 0x102;
	public static final int UNKNOWN = 0x103;
	public static final int ACTIVITY = 0x104;

	private String tag;

	public Schema(String tag) {
        this.tag = tag;
	}

	public String getActivityClassName() {
		int pos = tag.indexOf("://");
		return tag.substring(pos + 3);
	}

	public int getSchemaType() {
		return tag.startsWith("http://") ? HTTP : tag.startsWith("api://") ? API : tag.startsWith("local://") ? LOCAL : tag
				.startsWith("activity://") ? ACTIVITY : UNKNOWN;
	}
}
