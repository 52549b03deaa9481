/*
 * Drives MainActivity through Robolectric's ActivityController to check the start page and welcome
 * flow, the sliding side menu, the night-mode toggle, the check of a stored session at launch and
 * push notifications. Stored state such as the theme, the logged-in user and the welcome flow's
 * completion carries from one launch to the next within a test, and several checks rely on that.
 * main builds and sets up a fresh MainActivity. click taps a view and returns the action of the
 * activity it started. color and tabColor compare resource colours with a tab's text colour.
 */
package com.melvevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.fragment.news.NewsDetailsActivity;
import com.melvevan.main.fragment.usercenter.EditUserActivity;
import com.melvevan.main.fragment.usercenter.FavActivity;
import com.melvevan.main.fragment.usercenter.LoginActivity;
import com.melvevan.main.fragment.usercenter.MessageActivity;
import com.melvevan.main.fragment.usercenter.Setup;
import com.melvevan.main.fragment.usercenter.SetupActivity;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.main.fragment.usercenter.ibmall.IbMallActivity;
import com.melvevan.main.fragment.usercenter.setup.StartPageActivity;
import com.melvevan.main.fragment.usercenter.setup.WelcomeFirstActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import standin.push.PushService;

/** The shell S1–S5: launch, side menu, night mode, the stored session at start, push. */
public class ShellTest extends AppTest {

	@Test
	public void launchShowsStartPageWelcomeOnceAndFourTabs() {
		// Saving the blue theme first fixes the expected colours: the selected tab sky blue, the
		// others gray.
		Setup.saveTheme(RuntimeEnvironment.getApplication(), Theme.THEME_BLUE);
		MainActivity m = main().get();
		// The first launch queues two activities in this order: start page, then welcome screen.
		Intent startPage = shadowOf(m).getNextStartedActivity();
		Intent welcome = shadowOf(m).getNextStartedActivity();
		assertEquals(StartPageActivity.ACTION, startPage.getAction());
		assertEquals(WelcomeFirstActivity.ACTION, welcome.getAction());
		StartPageActivity page = start(StartPageActivity.class, startPage);
		// The start page is judged only once its image is set; 2.5 s of idle time then lets it
		// finish on its own.
		waitFor(() -> ((ImageView) page.findViewById(R.id.start_img)).getDrawable() != null);
		idle(2500);
		assertTrue(page.isFinishing());
		WelcomeFirstActivity first = start(WelcomeFirstActivity.class, welcome);
		ViewPager pager = (ViewPager) first.findViewById(R.id.welcome_pager);
		// The pager's child order need not match page order, so every child is checked and only a
		// visible start button is clicked.
		pager.setCurrentItem(2);
		idle(500);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View go = pager.getChildAt(i).findViewById(R.id.welcome_start);
			if (go.getVisibility() == View.VISIBLE) {
				go.performClick();
			}
		}
		assertTrue(first.isFinishing());
		TabWidget tabs = (TabWidget) m.findViewById(android.R.id.tabs);
		// Four tabs in order, each with a Chinese and an English label.
		assertEquals("首页\nHome\n爆料\nTipoff\n便民\nService\n我的\nMine\n", texts(tabs));
		// Tab 0 is selected and takes the theme colour; tab 1 stays gray.
		assertEquals(color(R.color.app_sky_blue), tabColor(tabs, 0));
		assertEquals(color(R.color.app_gray), tabColor(tabs, 1));
		// the next launch shows the start page only
		MainActivity again = main().get();
		// The welcome flow was completed above, so a new launch queues only the start page, and
		// the null proves nothing else was started.
		assertEquals(StartPageActivity.ACTION, shadowOf(again).getNextStartedActivity().getAction());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void sideMenu() {
		ActivityController<MainActivity> c = main();
		MainActivity m = c.get();
		View menu = m.findViewById(R.id.sliding_menu);
		// The closed menu sits at a positive scroll offset; userButton opens it to 0 and
		// slider_all closes it back to the same offset.
		int closed = menu.getScrollX();
		assertTrue(closed > 0);
		m.findViewById(R.id.userButton).performClick();
		idle(300);
		assertEquals(0, menu.getScrollX());
		assertEquals("未登录", text(m, R.id.nick));
		// Logged out, the header image and favourites both lead to login; after login they lead to
		// user editing and to favourites.
		assertEquals(LoginActivity.ACTION, click(m, R.id.header_img));
		assertEquals(LoginActivity.ACTION, click(m, R.id.slider_cang));
		assertEquals(IbMallActivity.ACTION, click(m, R.id.slider_i));
		assertEquals(SetupActivity.ACTION, click(m, R.id.slider_setup));
		m.findViewById(R.id.slider_all).performClick();
		idle(300);
		assertEquals(closed, menu.getScrollX());
		login("13800000003", "zhang888");
		// Cycling the same controller back to resumed lets the activity reload the newly logged-in
		// user's nickname and photo.
		c.pause().stop().restart().start().resume();
		assertEquals("荷塘老张", text(m, R.id.nick));
		ImageView photo = (ImageView) m.findViewById(R.id.header_img);
		// The photo is identified by the resource its drawable was created from, here
		// default_image.
		assertEquals(R.drawable.default_image, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals(EditUserActivity.ACTION, click(m, R.id.header_img));
		assertEquals(FavActivity.ACTION, click(m, R.id.slider_cang));
	}

	@Test
	public void nightModeBothWays() {
		Setup.saveTheme(RuntimeEnvironment.getApplication(), Theme.THEME_BLUE);
		MainActivity m = main().get();
		// Showing tab 1 creates the Tipoff fragment, so its title bar can be found by tag.
		m.setCurrentItem(1);
		idle(100);
		View bar = m.getSupportFragmentManager().findFragmentByTag("Tipoff").getView().findViewById(R.id.title_bar);
		TabWidget tabs = (TabWidget) m.findViewById(android.R.id.tabs);
		// Each click of theme_night toggles the look: the first turns the bar, the status bar and
		// tab 1 gray, the second turns them back to sky blue, while the stored theme stays blue.
		for (int theme : new int[] { R.color.app_gray, R.color.app_sky_blue }) {
			m.findViewById(R.id.theme_night).performClick();
			assertEquals(color(theme), ((ColorDrawable) bar.getBackground()).getColor());
			assertEquals(color(theme), m.getWindow().getStatusBarColor());
			assertEquals(color(theme), tabColor(tabs, 1));
		}
		assertEquals(Theme.THEME_BLUE, Setup.getTheme(m));
	}

	@Test
	public void storedSessionIsCheckedAtStart() throws Exception {
		login("13800000002", "654321");
		String session = User.getSessionId(RuntimeEnvironment.getApplication());
		// from another device: a new nickname and the day's sign-in (+1 i贝)
		get("http://api.citynews.example/updateProfile.ashx?userName=" + URLEncoder.encode("芦淞周阿姨", "UTF-8"), session);
		get("http://api.citynews.example/GroupCheck.ashx?type=2&groupId=" + session, session);
		get("http://api.citynews.example/iMoneyMake.ashx?productId=1", session);
		ActivityController<MainActivity> c = main();
		MainActivity m = c.get();
		settle(1000); // time for the session check's answer, before 我的 exists
		m.setCurrentItem(3);
		idle(100);
		View mine = m.getSupportFragmentManager().findFragmentByTag("Mine").getView();
		// Mine is created only after setCurrentItem(3), yet it shows the nickname and i贝 count
		// changed on the server, so the answer to the launch's session check was already stored.
		waitFor(() -> texts(mine).startsWith("芦淞周阿姨\ni贝：6\n"));
		// The header image's tag holds the URL of the photo shown.
		assertEquals("http://img.citynews.example/img/red.png", mine.findViewById(R.id.header_img).getTag());
		// back on the screen (the start page closed): a live session refreshes 我的 again
		get("http://api.citynews.example/updateProfile.ashx?userName=" + URLEncoder.encode("周阿姨", "UTF-8"), session);
		// Restarting the same activity triggers the refresh that picks up the second nickname
		// change.
		c.pause().stop().restart().start().resume();
		waitFor(() -> texts(mine).startsWith("周阿姨\n"));
		// a session the server dropped is dropped at the next launch: logged out
		StandInServer.expireSession(User.getSessionId(m));
		ActivityController<MainActivity> next = main();
		waitFor(() -> User.getUserFromPref(m) == null);
		next.pause().stop().restart().start().resume();
		assertEquals("未登录", ((TextView) next.get().findViewById(R.id.nick)).getText().toString());
	}

	@Test
	public void pushBindsTheDeviceAndOpensTheNews() {
		login("13800000001", "123456");
		SetupActivity setup = start(SetupActivity.class, new Intent(SetupActivity.ACTION));
		CheckBox push = (CheckBox) setup.findViewById(R.id.setup_push);
		// With push unchecked, a delivered push must raise no notification.
		push.setChecked(false);
		PushService.deliver(10302, "停水", "通知");
		idle(100);
		NotificationManager nm = (NotificationManager) setup.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		// Clearing the log first means the bind URL can only come from checking the box; it
		// carries user 1001, the device id, deviceType 3 and loginOrNot 1.
		ShadowLog.clear();
		push.setChecked(true);
		String bind = "LoginToken.ashx?userId=1001&token=" + PushService.getDeviceId() + "&deviceType=3&loginOrNot=1";
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(bind)));
		PushService.deliver(10302, "城区部分区域停水通知", "荷塘区部分区域周六停水");
		idle(100);
		// The notification's content intent carries the news id as a long extra, and starting
		// NewsDetailsActivity with it shows the pushed title.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("城区部分区域停水通知", n.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(10302, open.getLongExtra("newsId", 0));
		NewsDetailsActivity news = start(NewsDetailsActivity.class, open);
		waitFor(() -> texts(news.getWindow().getDecorView()).contains("城区部分区域停水通知"));
		// Going back from news opened by a push starts MessageActivity and finishes the news
		// screen.
		news.back(null);
		assertEquals(MessageActivity.ACTION, shadowOf(news).getNextStartedActivity().getAction());
		assertTrue(news.isFinishing());
	}

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so views
	 * can be found and clicked at once.
	 */
	private static ActivityController<MainActivity> main() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
	}

	/**
	 * getNextStartedActivity returns null when the click started nothing, so reading its action
	 * then throws, which fails the test.
	 */
	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getAction();
	}

	private static int color(int res) {
		return RuntimeEnvironment.getApplication().getResources().getColor(res);
	}

	/**
	 * Reads the current text colour of the tab_item_text view inside tab i, the colour the theme
	 * sets.
	 */
	private static int tabColor(TabWidget tabs, int i) {
		return ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_item_text)).getCurrentTextColor();
	}
}
