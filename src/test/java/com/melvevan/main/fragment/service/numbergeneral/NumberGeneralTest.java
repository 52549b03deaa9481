/*
 * Walks the number directory: a grid of 13 categories, a category's number list, one number's
 * details, the call intent and the map screen with a marker. next starts the activity that from
 * last asked for, since Robolectric records started intents instead of running them. tap builds
 * the item's view through the adapter and clicks that position with ID 0. The number list and
 * details screens load their data, so the test waits for the list adapter before reading it.
 */
package com.melvevan.main.fragment.service.numbergeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;

import org.junit.Test;

/** 号码通: categories → the server's list (unwrapped from its parentheses) → details → call, map. */
public class NumberGeneralTest extends AppTest {

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		return start(cls, shadowOf(from).getNextStartedActivity());
	}

	private static void tap(AdapterView<?> v, int position) {
		// Getting the view from the adapter lets a row be clicked even if it is not laid out on
		// screen.
		v.performItemClick(v.getAdapter().getView(position, null, v), position, 0);
	}

	@Test
	public void categoriesListDetailsCallAndMap() {
		NumberGeneralActivity types = start(NumberGeneralActivity.class, new Intent(NumberGeneralActivity.ACTION));
		AdapterView<?> grid = (AdapterView<?>) types.findViewById(R.id.numbergv);
		assertEquals(13, grid.getAdapter().getCount());
		assertTrue(texts(types.getWindow().getDecorView()).contains("政府机关\n社会服务\n医疗部门"));

		// Position 12 is the last category, 呼叫外卖.
		tap(grid, 12);
		NumberListActivity list = next(types, NumberListActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.numberlist);
		waitFor(() -> lv.getAdapter() != null);
		assertTrue(texts(list.getWindow().getDecorView()).contains("呼叫外卖\n肯德基宅急送\n4008823823\n麦当劳麦乐送\n4008517517\n"));

		// The same grid is tapped again; the next started intent gives a new list screen for 医疗部门.
		tap(grid, 2);
		list = next(types, NumberListActivity.class);
		final ListView lv2 = (ListView) list.findViewById(R.id.numberlist);
		waitFor(() -> lv2.getAdapter() != null);
		assertTrue(texts(list.getWindow().getDecorView()).contains("医疗部门\n株洲市中心医院\n0731-28560000\n株洲市二医院\n0731-28820000\n"));

		tap(lv2, 0);
		NumberDetialsActivity details = next(list, NumberDetialsActivity.class);
		String shown = texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("株洲市中心医院") && shown.contains("医疗部门") && shown.contains("0731-28560000")
				&& shown.contains("荷塘区长江南路"));
		((View) details.findViewById(R.id.numbers).getParent()).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-28560000", call.getDataString());

		details.findViewById(R.id.openBaiduMap).performClick();
		BaiduMapActivity map = next(details, BaiduMapActivity.class);
		assertTrue(texts(map.getWindow().getDecorView()).contains("株洲市中心医院"));
		MapView mv = (MapView) map.findViewById(R.id.bmapView);
		// The first overlay must be a marker at the number's place.
		MarkerOptions marker = (MarkerOptions) mv.getMap().getOverlays().get(0);
		assertEquals(27.8410, marker.getPosition().latitude, 1e-9);
		assertEquals(113.1580, marker.getPosition().longitude, 1e-9);
		MapStatus status = mv.getMap().getMapStatus();
		// The map must be centred on that marker.
		assertEquals(marker.getPosition(), status.target);
	}
}
