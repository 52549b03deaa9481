/*
 * Tests three utilities the news screens rely on: JSONManipulation.addRefresh merging a refreshed
 * page into a list by an id key, RelativeDateFormat.format turning an age into relative text, and
 * RichNewsUtils.shareTo building share text capped at 140 characters. The share test puts a
 * one-entry platform map into ShareSDK's static field by reflection, so only QZone exists and its
 * share records the params instead of completing. Each test stands alone; login and the app set-up
 * come from AppTest.
 */
package com.melvevan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melvevan.AppTest;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Rules the news jobs rest on: refresh merge by id, relative dates, share text length. */
public class NewsRulesTest extends AppTest {

	@Test
	public void refreshPutsNewRowsOnTopAndUpdatesKnownOnes() {
		// Old ids 3,2,1 and new ids 5,4,3,2 must give 5,4,3,2,1: unknown rows go on top in the new
		// page's order, and known ids keep their place but take the new data, so index 2 (id 3)
		// ends with memo "b".
		JSONArray old = JSON.parseArray("[{'objectId':3,'memo':'a'},{'objectId':2},{'objectId':1}]");
		JSONManipulation.addRefresh(old, JSON.parseArray("[{'objectId':5},{'objectId':4},{'objectId':3,'memo':'b'},{'objectId':2}]"), "objectId");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < old.size(); i++) {
			ids.append(old.getJSONObject(i).getLongValue("objectId"));
		}
		assertEquals("54321", ids.toString());
		assertEquals("b", old.getJSONObject(2).getString("memo"));
	}

	/**
	 * The date is built from one clock reading and formatted against a later one, so the cases sit
	 * away from exact thresholds to tolerate that drift.
	 */
	private static String ago(long ms) {
		return RelativeDateFormat.format(new Date(System.currentTimeMillis() - ms));
	}

	@Test
	public void relativeDates() {
		long m = 60000, h = 60 * m, d = 24 * h;
		assertEquals("30秒前", ago(30000));
		// Worked: 44 min 30 s is floored to 44 minutes; at 50 minutes the text has already moved
		// to hours.
		assertEquals("44分钟前", ago(44 * m + 30000));
		assertEquals("1小时前", ago(50 * m));
		assertEquals("23小时前", ago(24 * h - m));
		// 47 hours is still the day before, 48 hours starts the day count, and 6 days less an hour
		// is 5 days; from 6 days on a plain yyyy-MM-dd date is shown.
		assertEquals("昨天", ago(47 * h));
		assertEquals("2天前", ago(48 * h));
		assertEquals("5天前", ago(6 * d - h));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 6 * d)), ago(6 * d));
	}

	@Test
	public void shareTextFits140Characters() {
		// A one-slot array, because the anonymous platform's share can only write into an
		// effectively final holder.
		final Platform.ShareParams[] sent = new Platform.ShareParams[1];
		// The field is built lazily only when null, so after this getPlatform("QZone") returns the
		// recorder and any other name returns null.
		ReflectionHelpers.setStaticField(ShareSDK.class, "platforms", Collections.singletonMap("QZone", new Platform("QZone", "", "") {
			@Override
			public void share(ShareParams params) {
				sent[0] = params;
			}
		}));
		login("13800000001", "123456");
		Activity a = Robolectric.setupActivity(Activity.class);
		String url = "http://share.newsportal.example/shareData/1/actives.html?id=10101&channelId=101";
		String body = String.join("", Collections.nCopies(100, "株洲"));
		RichNewsUtils.shareTo(a, url, "城际列车", body);
		// The assertions below rely on the dialog's first item reaching QZone's share.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		String text = (String) sent[0].get("text");
		assertEquals(140, text.length());
		// Worked: the prefix is 7 characters and the url 79, so 140 - 7 - 79 - 3 keeps the first
		// 51 of the 200 body characters before "...".
		assertEquals("【城际列车】 " + body.substring(0, 140 - 7 - url.length() - 3) + "..." + url, text);
		RichNewsUtils.shareTo(a, url, "城际列车", "加密班次");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// A short body is kept whole but still followed by "..." before the url.
		assertEquals("【城际列车】 加密班次..." + url, sent[0].get("text"));
	}
}
