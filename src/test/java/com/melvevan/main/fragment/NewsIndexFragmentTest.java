/*
 * Starts MainActivity on the home tab, waits until the banner pager and the grid's iv_all image
 * are present, and discards the start page and welcome intents. The tests then tap grid items,
 * banner pages and the lottery page's JavaScript bridge. The field a holds the activity that home
 * starts, and every test calls home first. click taps a view, idles briefly and returns the next
 * started intent, or null when none was started.
 */
package com.melvevan.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.MainActivity;
import com.melvevan.main.fragment.house.HouseActivity;
import com.melvevan.main.fragment.news.NewsActivity;
import com.melvevan.main.fragment.news.NewsDetailsActivity;
import com.melvevan.main.fragment.news.PraiseLiActivity;
import com.melvevan.main.fragment.news.ServiceActivity;
import com.melvevan.main.fragment.service.WaterActivity;
import com.melvevan.main.fragment.usercenter.LoginActivity;

import java.lang.reflect.Method;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** N1 home grid, N2 home banner, N11 lottery page. */
public class NewsIndexFragmentTest extends AppTest {
	private MainActivity a;

	private void home() {
		a = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		// Waiting for both the banner pager and the iv_all image keeps any tap from running before
		// the home fragment's views are filled.
		waitFor(() -> a.findViewById(R.id.vp_banner) != null && ((ImageView) a.findViewById(R.id.iv_all)).getDrawable() != null);
		// The empty loop drains every queued intent so later reads see only what a tap started.
		while (shadowOf(a).getNextStartedActivity() != null) {
			// start page and welcome screens
		}
	}

	private Intent click(int id) {
		a.findViewById(id).performClick();
		idle(100);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void gridOpensWhatTheServerGives() {
		home();
		Intent i = click(R.id.iv_weizhang);
		assertEquals(ServiceActivity.ACTION, i.getAction());
		// The title and URL extras come from the server's grid data, not from fixed values in the
		// app.
		assertEquals("违章 http://m.46644.com/illegal/", i.getStringExtra("title") + " " + i.getStringExtra("url"));
		assertEquals(NewsActivity.ACTION, click(R.id.iv_news).getAction());
		assertEquals(HouseActivity.ACTION, click(R.id.iv_community).getAction());
		// The tip-off tile starts nothing; it only shows a toast.
		click(R.id.iv_tipoff);
		assertEquals("正在建设中……", ShadowToast.getTextOfLatestToast());
		click(R.id.iv_fei);
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(sheet).contains("缴费\n水费\n手机充值\n取消"));
		// Choosing 水费 in the payment sheet starts the water-bill screen.
		click(sheet, "水费");
		assertEquals(WaterActivity.ACTION, shadowOf(a).getNextStartedActivity().getAction());
		// 全部 opens the 便民 tab; back on the home tab the server's links still work
		TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
		// Timers running before leaving 首页: after 全部 switches to tab 2 some of them must stop, and
		// after returning to tab 0 a timer absent from the away set must appear.
		Set<String> running = timers();
		click(R.id.iv_all);
		assertEquals(2, tabs.getCurrentTab());
		// the banner's timer stops while 首页 is away and a new one runs on return
		waitFor(() -> !timers().containsAll(running));
		Set<String> away = timers();
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		idle(1000);
		assertTrue(!away.containsAll(timers()));
		assertEquals("http://m.smzdm.com/", click(R.id.iv_gowu).getStringExtra("url"));
		// The ● marks the current page in the banner's dot row.
		assertTrue(texts(a.findViewById(R.id.ll_banners)).contains("●"));
	}

	/** The banner page of position p, swiped to (the 3 s timer may have moved on). */
	private View banner(int p) {
		((ViewPager) a.findViewById(R.id.vp_banner)).setCurrentItem(p);
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>" in the Home
		// fragment's child manager, so the page is looked up by that tag.
		return a.getSupportFragmentManager().findFragmentByTag("Home").getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_banner + ":" + p).getView();
	}

	@Test
	public void bannerAdvancesAndOpensTheNews() {
		home();
		final View banners = a.findViewById(R.id.ll_banners);
		// every 3 s; the first tick stays on page 0
		waitFor(() -> texts(banners).contains("芦淞服装市场秋季订货会开幕\n  ○  ●  ○  ○  "));
		// Page 1 opens news details with news id 10201.
		banner(1).performClick();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.ACTION, news.getAction());
		assertEquals(10201L, news.getLongExtra("newsId", 0));
	}

	@Test
	public void lotteryBannerSharesForAnotherDraw() throws Exception {
		home();
		// Logged out, banner 3 leads to login; after login it opens PraiseLiActivity, whose URL
		// carries the user id 1001 as openid.
		banner(3).performClick();
		assertEquals(LoginActivity.ACTION, shadowOf(a).getNextStartedActivity().getAction());
		login("13800000001", "123456");
		banner(3).performClick();
		PraiseLiActivity p = start(PraiseLiActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("抽奖", text(p, R.id.title));
		WebView web = p.getFragment().getWebView();
		assertEquals("http://ca.citynews.example/OA1_Android.aspx?openid=1001", shadowOf(web).getLastLoadedUrl());
		final String draws = "http://ca.citynews.example/OA1_Android.aspx?openid=1001";
		// The page's text shows one draw left before sharing, and two once the share has been
		// chosen.
		assertTrue(get(draws).contains("还有 <b id=\"n\">1</b> 次"));
		// the page's button runs window.Android.SSShare()
		Object bridge = shadowOf(web).getJavascriptInterface("Android");
		// The bridge method is found by reflection, and setAccessible lets the call through
		// whatever access its class grants.
		Method share = bridge.getClass().getMethod("SSShare");
		share.setAccessible(true);
		share.invoke(bridge);
		idle(100);
		// Picks item 0 of the share dialog that SSShare opened.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		waitFor(() -> get(draws).contains("还有 <b id=\"n\">2</b> 次"));
	}
}
