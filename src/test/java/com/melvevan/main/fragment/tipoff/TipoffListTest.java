/*
 * Exercises the tip-off tab of the home screen against the server the tests talk to. page() starts
 * MainActivity only once per test, switches to the tip-off tab and picks one of three pages. It
 * then finds the page's list inside the fragment that the ViewPager adapter tagged for that
 * position. post() adds tip-offs on the server first, so the tests have known titles to count.
 * drag() feeds synthetic touch events to the list's parent to trigger loading more rows and
 * pull-to-refresh. The tests cover paging and refresh, opening a handled item, deleting one of the
 * user's own tip-offs, and search.
 */
package com.melvevan.main.fragment.tipoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.MainActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T1 lists, T4 search, T7 delete: from the 爆料 tab of the home screen. */
public class TipoffListTest extends AppTest {
	/**
	 * Created by the first page() call and reused by later calls in the same test, so switching
	 * pages keeps one activity and one tab state.
	 */
	private MainActivity main;

	/** The 爆料 tab; returns the list of page i (全部, 已处理, 我的) once it has loaded. */
	private ListView page(int i) {
		if (main == null) {
			main = start(MainActivity.class, new Intent());
			((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
			idle(100);
		}
		// An index outside 0..2 throws ArrayIndexOutOfBoundsException.
		main.findViewById(new int[] { R.id.baoliao_all, R.id.baoliao_handled, R.id.baoliao_mine }[i]).performClick();
		idle(500);
		// FragmentPagerAdapter tags the fragment at each position "android:switcher:<pager
		// id>:<position>", so this finds page i's fragment without holding a reference to it.
		final ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("Tipoff").getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.share_viewpager + ":" + i).getView().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The titles of the list's rows, as its adapter draws them. */
	private static String titles(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh by the adapter with no recycled view, so rows scrolled off
			// screen are read too, not only the attached children.
			sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText()).append(',');
		}
		return sb.toString();
	}

	/** A finger drag on the list's pull layout, from y0 to y1. */
	private static void drag(ListView list, float y0, float y1) {
		View v = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// The x coordinate stays at 100; only y changes.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves split the drag evenly, 10 ms apart; from 300 to 100 each step moves up 20
			// pixels, and the release comes at 200 ms.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y1, 0));
	}

	/** A request of the test itself to the stand-in server; returns the reply. */
	/** A user posts a tip-off straight to the server. */
	private static void post(int user, String title) throws Exception {
		// The post counts as accepted only if the reply contains code 0.
		assertTrue(get("http://api.tipoff-news.example/AddDisclose.ashx?content=c&contract=1&userID=" + user + "&title=" + title).contains("\"code\":0"));
	}

	/** Clicks the view under root that shows this text. */
	@Test
	public void listsRefreshLoadAndOpen() throws Exception {
		// Eleven new tip-offs on top of the server's existing ones fill the first page of 20 rows,
		// newest first.
		for (int i = 1; i <= 11; i++) {
			post(1003, "T" + i);
		}
		final ListView all = page(0);
		assertEquals(20, all.getCount());
		assertTrue(titles(all).startsWith("T11,T10,"));
		// The list is scrolled to its last row before dragging up, to ask for the next page.
		all.setSelection(19);
		idle(100);
		drag(all, 300, 100);
		// 21 rows means the next page held one row, and its title must now be the last one.
		waitFor(() -> all.getCount() == 21);
		assertTrue(titles(all).endsWith(",垃圾站清运不及时,"));
		post(1003, "T12");
		all.setSelection(0);
		idle(100);
		// Dragging down from the top refreshes the list; the tip-off posted in the meantime brings
		// the count to 22 and comes first.
		drag(all, 50, 400);
		waitFor(() -> all.getCount() == 22);
		assertTrue(titles(all).startsWith("T12,T11,"));
		ListView handled = page(1);
		assertEquals("建设路井盖破损,荷塘公园路灯不亮,石峰区某路段积水严重,共享单车乱停放,", titles(handled));
		// Clicking the first handled row only records an intent, which must target the details
		// screen with tip-off id 1.
		handled.performItemClick(handled.getChildAt(0), 0, handled.getItemIdAtPosition(0));
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(TipoffDetailsActivity.ACTION, details.getAction());
		assertEquals(1, details.getLongExtra("tipoffId", 0));
	}

	@Test
	public void deleteOneOfMine() throws Exception {
		post(1001, "M1");
		post(1001, "M2");
		login("13800000001", "123456");
		final ListView mine = page(2);
		// User 1001's two new posts come first, ahead of that user's three older ones.
		assertEquals("M2,M1,建设路井盖破损,公交站牌信息过时,学校门口缺少斑马线,", titles(mine));
		// the screen holds two rows: scrolled to the end, rows scrolled away are reused
		for (int i = 0; i < 10; i++) {
			mine.scrollListBy(100);
			idle(20);
		}
		// Position 4 is the last row; subtracting the first visible position turns it into an
		// index among the attached children, which getChildAt counts.
		ViewGroup row = (ViewGroup) mine.getChildAt(4 - mine.getFirstVisiblePosition());
		// The row's last child is its delete control, which opens a confirmation dialog.
		row.getChildAt(row.getChildCount() - 1).performClick();
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
		waitFor(() -> mine.getCount() == 4);
		assertEquals("爆料已删除", ShadowToast.getTextOfLatestToast());
		assertEquals("M2,M1,建设路井盖破损,公交站牌信息过时,", titles(mine));
		// The server now returns an empty list for id 9, the removed tip-off.
		assertTrue(get("http://api.tipoff-news.example/GetDisclose.ashx?id=9").contains("\"list\":[]"));
	}

	@Test
	public void search() {
		page(0);
		main.findViewById(R.id.search).performClick();
		SearchTipOffActivity search = start(SearchTipOffActivity.class, shadowOf(main).getNextStartedActivity());
		EditText key = (EditText) search.findViewById(R.id.search_key);
		// Searching with an empty key shows the hint as a toast and does not search.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(search.getString(R.string.tipoff_search_hint), ShadowToast.getTextOfLatestToast());
		// Each pair is a key and the expected titles in order; the second key contains a space and
		// must still match the title that contains it.
		for (String[] k : new String[][] { { "路", "建设路井盖破损,荷塘公园路灯不亮,石峰区某路段积水严重," }, { "施工 噪音", "夜间施工 噪音扰民," } }) {
			key.setText(k[0]);
			click(search.getWindow().getDecorView(), "搜索");
			idle(100);
			// The results live in the fragment inside the result container, and its list is read
			// again after each search.
			final ListView list = (ListView) search.getSupportFragmentManager().findFragmentById(R.id.result).getView().findViewById(R.id.listview);
			waitFor(() -> list.getAdapter() != null);
			assertEquals(k[1], titles(list));
		}
	}
}
