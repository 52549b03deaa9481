/*
 * Checks the cells of the user-centre grid on the main screen. grid() switches to page 3 and
 * clicks a cell. It then takes the recorded intent and starts the activity named by the intent's
 * action, and for cells 0 to 3 it waits for list rows. find() walks a view tree depth-first for a
 * text or a view class and is used where no id is available. The tests follow favourites,
 * comments, the user's tip-offs and messages to the screens they open. They also check that the
 * colour, text-size and push settings are kept, applied on other screens and obeyed when a push
 * arrives.
 */
package com.melvevan.main.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.MainActivity;
import com.melvevan.main.fragment.news.NewsDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.push.PushService;

/** M1–M4 and M6: the user centre's lists and settings, each reached from its grid. */
public class UserCenterTest extends AppTest {

	/** Taps a cell of the user centre grid in the main screen and starts the screen it opens. */
	private static Activity grid(MainActivity main, int cell) throws Exception {
		main.setCurrentItem(3);
		idle(100);
		GridView g = (GridView) main.findViewById(R.id.function_area);
		g.performItemClick(g.getChildAt(cell), cell, cell);
		Intent in = shadowOf(main).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		final Activity a = start((Class<? extends Activity>) Class.forName(in.getAction()), in);
		// Only cells 0 to 3 open lists, so the wait for rows applies to them alone; cell 5 opens
		// the settings screen.
		if (cell < 4) {
			waitFor(() -> list(a).getAdapter() != null && list(a).getCount() > 0);
		}
		return a;
	}

	private static Activity grid(int cell) throws Exception {
		login("13800000001", "123456");
		return grid(start(MainActivity.class, new Intent(Intent.ACTION_MAIN)), cell);
	}

	/** Taps row i and answers the screen it asked for. */
	private static Intent tap(Activity a, int i) {
		ListView lv = list(a);
		lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
		return shadowOf(a).getNextStartedActivity();
	}

	/** The first view under root showing the text (or of the class, when text is null). */
	private static View find(View root, String text, Class<?> cls) {
		// With a text given, only a TextView whose text equals it matches and cls is ignored; with
		// a null text, any instance of cls matches.
		if (text != null ? root instanceof TextView && text.contentEquals(((TextView) root).getText()) : cls.isInstance(root)) {
			return root;
		}
		// Children are searched in order and the first depth-first match wins; for a view that is
		// not a ViewGroup the loop stops at once.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text, cls);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static void waitForTitle(final Activity a, final String title) {
		waitFor(() -> title.contentEquals(((TextView) a.findViewById(R.id.title)).getText()));
	}

	@Test
	public void favouritesOpenNewsAndPictureSet() throws Exception {
		Activity fav = grid(0);
		assertEquals(2, list(fav).getCount());
		String seen = texts(fav.getWindow().getDecorView());
		assertTrue(seen, seen.contains("株洲新建5座口袋公园") && seen.contains("炎帝陵秋色"));
		Intent news = tap(fav, 0);
		// Row 0 passes its news item's id in the intent.
		assertEquals(10103L, news.getLongExtra("newsId", 0));
		waitForTitle(start(NewsDetailsActivity.class, news), "株洲新建5座口袋公园");
		Intent pics = tap(fav, 1);
		// A picture set opens the browser with its detail URL and title instead of an id.
		assertEquals("com.melvevan.main.fragment.PictureBrowserActivity", pics.getAction());
		assertEquals("http://api.newsportal.example/GetPicNewsDetail.ashx?id=31302", pics.getStringExtra("URL"));
		assertEquals("炎帝陵秋色", pics.getStringExtra("title"));
	}

	@Test
	public void myCommentsOpenNewsAndTipoff() throws Exception {
		Activity comments = grid(1);
		String seen = texts(comments.getWindow().getDecorView());
		assertTrue(seen, seen.contains("新闻：神农湖公园夜景灯光秀开演\n昨晚去看了，很漂亮！")
				&& seen.contains("爆料：小区门口占道经营\n同意，早该管管了"));
		assertEquals(10102L, tap(comments, 0).getLongExtra("newsId", 0));
		Intent tipoff = tap(comments, 1);
		assertEquals("com.melvevan.main.fragment.tipoff.TipoffDetailsActivity", tipoff.getAction());
		// A comment on a tip-off opens the tip-off details with the tip-off's id.
		assertEquals(2L, tipoff.getLongExtra("tipoffId", 0));
	}

	@Test
	public void myTipoffDeleted() throws Exception {
		final Activity mine = grid(2);
		assertEquals(3, list(mine).getCount());
		// The first row's delete control is its ImageButton; confirming 删除 in the dialog removes
		// the row.
		find(list(mine).getChildAt(0), null, ImageButton.class).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除", null).performClick();
		waitFor(() -> "爆料已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list(mine).getCount());
		String seen = texts(mine.getWindow().getDecorView());
		assertTrue(seen, !seen.contains("建设路井盖破损") && seen.contains("公交站牌信息过时"));
		// the server no longer lists it either
		Activity again = grid(start(MainActivity.class, new Intent(Intent.ACTION_MAIN)), 2);
		assertEquals(2, list(again).getCount());
	}

	@Test
	public void messageOpensNews() throws Exception {
		Activity messages = grid(3);
		assertEquals(3, list(messages).getCount());
		String seen = texts(messages.getWindow().getDecorView());
		// The intercity train message must appear before the housing renovation one.
		assertTrue(seen, seen.indexOf("株洲至长沙城际列车加密班次") < seen.indexOf("石峰区老旧小区改造完成过半")
				&& seen.contains("城区部分区域停水通知"));
		Intent news = tap(messages, 2);
		assertEquals(10302L, news.getLongExtra("newsId", 0));
		waitForTitle(start(NewsDetailsActivity.class, news), "城区部分区域停水通知");
	}

	@Test
	public void settingsKeptAndApplied() throws Exception {
		login("13800000001", "123456");
		// The main screen is built through an ActivityController so it can be stopped and
		// restarted later, and the new settings checked there.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		Activity setup = grid(c.get(), 5);
		View root = setup.getWindow().getDecorView();
		find(root, "橙", null).performClick();
		find(root, "特大", null).performClick();
		find(root, "接收推送消息", null).performClick();
		int orange = setup.getResources().getColor(R.color.app_orange);
		// Choosing 橙 recolours the settings screen's own title bar at once.
		assertEquals(orange, ((ColorDrawable) setup.findViewById(R.id.title_bar).getBackground()).getColor());
		// kept: the screen opened again shows the choices
		View again = start(SetupActivity.class, new Intent(SetupActivity.ACTION)).getWindow().getDecorView();
		assertTrue(((Checkable) find(again, "橙", null)).isChecked() && ((Checkable) find(again, "特大", null)).isChecked()
				&& !((Checkable) find(again, "接收推送消息", null)).isChecked());
		// applied: the main screen's tab and the news text
		c.pause().stop().restart().start().resume();
		TabHost tabs = (TabHost) c.get().findViewById(android.R.id.tabhost);
		TextView tab = (TextView) tabs.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_item_text);
		assertEquals(orange, tab.getCurrentTextColor());
		final Activity news = start(NewsDetailsActivity.class, new Intent(NewsDetailsActivity.ACTION).putExtra("newsId", 10101L));
		// 特大 becomes a WebView text zoom of 200 percent.
		waitFor(() -> ((WebView) news.findViewById(R.id.content)).getSettings().getTextZoom() == 200);
		// push follows the switch
		NotificationManager nm = (NotificationManager) setup.getSystemService(Context.NOTIFICATION_SERVICE);
		PushService.deliver(10101, "株洲至长沙城际列车加密班次", "新增8对城际列车");
		idle(100);
		// With push switched off, the delivered message posts no notification.
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		// Clicking the switch on the second settings screen turns push back on.
		find(again, "接收推送消息", null).performClick();
		PushService.deliver(10202, "石峰区老旧小区改造完成过半", "加装电梯");
		idle(100);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		// The notification's PendingIntent opens the news item and carries the fromPushMessage
		// flag.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(10202L, open.getLongExtra("newsId", 0));
		assertTrue(open.getBooleanExtra("fromPushMessage", false));
	}
}
