/*
 * Tests the news channel screen: the tabs, a channel list with its banner header, pull-to-refresh,
 * load-more, row clicks, and the picture channel. channels starts NewsActivity and waits for the
 * first page's list. page finds a ViewPager page by the tag a FragmentPagerAdapter gives it
 * ("android:switcher:" plus pager ID plus position), inside the container fragment's child
 * manager. list and row build on page. drag sends finger-like touches to drive refresh and
 * load-more. The refresh tests remove the newest items from getOldArray, so the pull must bring
 * them back.
 */
package com.melvevan.main.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.base.RefreshLoadFragment;
import com.melvevan.main.fragment.PictureBrowserActivity;

import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N3 channel screen, N4 channel list, N5 picture list. */
public class NewsListTest extends AppTest {
	private NewsActivity a;

	private void channels() {
		a = start(NewsActivity.class, new Intent(NewsActivity.ACTION));
		waitFor(() -> page(0) != null && list(0).getCount() > 0);
	}

	@SuppressWarnings("unchecked")
	private <T extends Fragment> T page(int i) {
		// Returns null until the pager has created that position's fragment, which is why channels
		// waits on it. The cast is to whatever type the caller asks for.
		return (T) a.getSupportFragmentManager().findFragmentById(R.id.container)
				.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.moretab_viewPager + ":" + i);
	}

	private ListView list(int i) {
		return (ListView) this.<Fragment>page(i).getView().findViewById(R.id.listview);
	}

	/** A finger drag on the list from y0 to y1. */
	private void drag(int i, float y0, float y1) {
		View v = this.<Fragment>page(i).getView();
		long t = SystemClock.uptimeMillis();
		// Sends 12 events 10 ms apart: a down at y0, moves at s = 1 to 10 stepping a tenth of the
		// way each (drag(0, 50, 450) goes 90, 130 … 450), then an up. min(s, 10) puts the up at
		// y1.
		for (int s = 0; s <= 11; s++) {
			int action = s == 0 ? MotionEvent.ACTION_DOWN : s == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, action, 100, y0 + (y1 - y0) * Math.min(s, 10) / 10, 0));
		}
	}

	private String row(int i, int position) {
		ListView lv = list(i);
		// Adapter positions count the headers, so a row's position is shifted by the header count.
		// A null convertView builds a fresh row that need not be on screen.
		return texts(lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv));
	}

	@Test
	public void tabsShowEachChannel() {
		channels();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.moretab_indicator)).getChildAt(0);
		assertEquals("要闻\n株洲\n图片\n公告\n购物\n", texts(tabs));
		tabs.getChildAt(1).performClick();
		waitFor(() -> list(1).getCount() > 0);
		assertTrue(row(1, 0).startsWith("芦淞服装市场秋季订货会开幕\n全国各地采购商齐聚芦淞。"));
		tabs.getChildAt(3).performClick();
		waitFor(() -> list(3).getCount() > 0);
		// The fourth channel, 公告, has no banner header.
		assertEquals(0, list(3).getHeaderViewsCount());
		tabs.getChildAt(4).performClick();
		idle(100);
		WebView shop = (WebView) this.<Fragment>page(4).getView().findViewById(R.id.webview);
		assertEquals("http://m.smzdm.com/", shadowOf(shop).getLastLoadedUrl());
		// leaving the screen stops the banners' timers
		Set<String> running = timers();
		destroy(a);
		waitFor(() -> !timers().containsAll(running));
	}

	@Test
	public void listRefreshesLoadsMoreAndOpensRows() {
		channels();
		ListView lv = list(0);
		// banner header: newest of 3 channel banners, type icon 新闻
		View header = lv.getAdapter().getView(0, null, lv);
		// The three dots show three banners with the first one selected.
		assertTrue(texts(header).contains("株洲至长沙城际列车加密班次\n  ●  ○  ○  "));
		assertEquals(R.drawable.banner_icon_news,
				shadowOf(((ImageView) header.findViewById(R.id.banner_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("株洲至长沙城际列车加密班次\n本周起每天新增8对城际列车，早晚高峰发车间隔缩短至15分钟。\n浏览 356\n", row(0, 0));
		// two news published since: the list was loaded without them
		RefreshLoadFragment news = page(0);
		// The two newest items are removed, leaving 8. A pull must restore the list to 10, with
		// those two on top.
		news.getOldArray().remove(0);
		news.getOldArray().remove(0);
		drag(0, 50, 450);
		waitFor(() -> news.getOldArray().size() == 10);
		assertTrue(row(0, 0).startsWith("株洲至长沙城际列车加密班次"));
		assertTrue(row(0, 1).startsWith("神农湖公园夜景灯光秀开演"));
		assertTrue(row(0, 2).startsWith("株洲新建5座口袋公园"));
		// Scrolling to the end and dragging upward triggers load-more: 1 header plus 12 rows gives
		// 13.
		lv.setSelection(lv.getCount() - 1);
		idle(300);
		drag(0, 300, 100);
		waitFor(() -> lv.getCount() == 13);
		assertTrue(row(0, 11).startsWith("株洲消费券第三轮今天开抢"));
		lv.setSelection(lv.getCount() - 1);
		idle(300);
		// A second load-more finds nothing, shows a toast and keeps 13.
		drag(0, 300, 100);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, lv.getCount());
		// a text row opens the details, a picture set the picture browser
		lv.performItemClick(null, 4, lv.getAdapter().getItemId(4));
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.ACTION, details.getAction());
		assertEquals(10104L, details.getLongExtra("newsId", 0));
		lv.performItemClick(null, 5, lv.getAdapter().getItemId(5));
		Intent pictures = shadowOf(a).getNextStartedActivity();
		assertEquals(PictureBrowserActivity.ACTION, pictures.getAction());
		assertEquals("http://api.newsportal.example/GetPicNewsDetail.ashx?id=10105", pictures.getStringExtra("URL"));
		assertEquals("组图：株洲航空城开放日", pictures.getStringExtra("title"));
	}

	@Test
	public void pictureListMergesNewSetsById() {
		channels();
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.moretab_indicator)).getChildAt(0)).getChildAt(2).performClick();
		final ListView lv = list(2);
		waitFor(() -> lv.getCount() == 10);
		ListAdapter rows = lv.getAdapter();
		// one, two or three pictures per row, as the set has
		assertNotNull(rows.getView(0, null, lv).findViewById(R.id.img3));
		assertNotNull(rows.getView(1, null, lv).findViewById(R.id.img2));
		assertEquals(null, rows.getView(3, null, lv).findViewById(R.id.img2));
		assertEquals("航拍株洲：湘江两岸换新颜\n4\n310\n", row(2, 0));
		// a set published since the list was loaded comes on top, the others stay as they were
		RefreshLoadFragment pictures = page(2);
		// Removing the newest set leaves 9; the pull must bring the count back to 10.
		pictures.getOldArray().remove(0);
		drag(2, 50, 450);
		waitFor(() -> pictures.getOldArray().size() == 10);
		assertEquals("航拍株洲：湘江两岸换新颜\n4\n310\n", row(2, 0));
		assertEquals("炎帝陵秋色\n2\n120\n", row(2, 1));
		// The picture list has no header, so position 0 is the first set, and its intent carries
		// both the detail URL and the ID.
		lv.performItemClick(null, 0, rows.getItemId(0));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("http://api.citynews.example/GetPicNewsDetail.ashx?id=31301", i.getStringExtra("URL"));
		assertEquals(31301L, i.getLongExtra("newsId", 0));
	}
}
