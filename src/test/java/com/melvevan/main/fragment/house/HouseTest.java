/*
 * Robolectric tests for the community (小区) screens. The home screen picks a community from the
 * device's last GPS fix or from the logged-in user's saved choice, and its buttons open the
 * property, health, details and phone screens. Geo stands in for the platform Geocoder, so every
 * coordinate resolves to one fixed address line. home sets the location permission, the location
 * switch and the last known fix, then starts HouseActivity and keeps it in house. open and several
 * assertions read house, so a test must call home before open; a second home call replaces the
 * screen.
 */
package com.melvevan.main.fragment.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.widget.refresh.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 小区: home from the device location, change community, property, health, details, phones. */
@Config(shadows = HouseTest.Geo.class)
public class HouseTest extends AppTest {

	/** The device's geocoder: every place has this full address. */
	@Implements(Geocoder.class)
	public static class Geo {
		/**
		 * The coordinates and max are ignored and a single Address with one line comes back, so
		 * the address text on the home screen is the same wherever the test puts the device. The
		 * home test expects only the part from the district on to be shown.
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, "中国湖南省株洲市芦淞区湘江南路88号");
			return Collections.singletonList(a);
		}
	}

	/**
	 * Set by home; open and the assertions that follow a home call read it.
	 */
	private HouseActivity house;

	/** Opens the community home at a GPS fix, or with location off when lat is 0. */
	private HouseActivity home(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted on every call, so the tests vary only the location switch and
		// the fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// A latitude of 0 is this helper's sign for location off: home(0, 0) disables location,
		// and any other latitude enables it. The last known fix is set in both cases.
		shadowOf(lm).setLocationEnabled(lat != 0);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		house = start(HouseActivity.class, new Intent(HouseActivity.ACTION));
		// The community name is filled once the screen has settled on a community, from either the
		// fix or the saved choice, so the assertions wait for it.
		waitFor(() -> text(house, R.id.house_name).length() > 0);
		return house;
	}

	/**
	 * The clicked button's intent carries a class name as its action, as the actions asserted
	 * later show; Class.forName resolves it, and throws if the action is not a class name.
	 */
	private Activity open(int id) throws Exception {
		house.findViewById(id).performClick();
		Intent i = shadowOf(house).getNextStartedActivity();
		return start(Class.forName(i.getAction()).asSubclass(Activity.class), i);
	}

	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Rows the list shows on screen (a list sized to its rows shows them all). */
	private static int shown(View list) {
		// Idling first lets the list lay out its rows. getChildCount counts row views on screen,
		// not adapter items.
		idle(100);
		return ((ListView) list).getChildCount();
	}

	@Test
	public void homeShowsBannerAddressAndNearestCommunity() {
		// A fix near 建设新村 should select it as community 2 and show the fixed address with its
		// province and city cut off.
		home(27.834, 113.155);
		waitFor(() -> ((ViewGroup) house.findViewById(R.id.ll_banners)).getChildCount() == 1);
		assertEquals("所在位置：芦淞区湘江南路88号", text(house, R.id.tv_address));
		assertEquals("建设新村", text(house, R.id.house_name));
		assertEquals("已自动定位到离您最近的小区：建设新村", ShadowToast.getTextOfLatestToast());
		assertEquals(2, WhereAmI.communityID);
		// The expected 113.156 differs from the fix's 113.155, so WhereAmI.lng must come from the
		// chosen community and not from the device.
		assertEquals(113.156, WhereAmI.lng, 0); // geoX is the longitude, as ChangeHouseActivity reads it

		// A fix far from every community falls back to the generic home title and communityID 0.
		home(39.9, 116.4);
		assertEquals("社区首页", text(house, R.id.house_name));
		assertEquals(0, WhereAmI.communityID);
	}

	@Test
	public void savedCommunityStandsWhenLocationFails() {
		// This account's saved community is 湘江花园 (ID 1); with location off, that choice stays and
		// the address line turns red.
		login("13800000001", "123456");
		home(0, 0);
		assertEquals("定位失败", text(house, R.id.tv_address));
		assertEquals(house.getResources().getColor(R.color.app_red), ((TextView) house.findViewById(R.id.tv_address)).getCurrentTextColor());
		assertEquals("湘江花园", text(house, R.id.house_name));
		assertEquals(1, WhereAmI.communityID);
	}

	@Test
	public void changeCommunityIsKeptOnServerAndDevice() throws Exception {
		login("13800000002", "654321");
		home(27.834, 113.155);
		house.findViewById(R.id.change_location).performClick();
		Intent request = shadowOf(house).getNextStartedActivity();
		// The request is copied for the new screen, so the original can be handed back to
		// receiveResult later, as the screen's result.
		ChangeHouseActivity change = start(ChangeHouseActivity.class, new Intent(request));
		final ListView list = (ListView) change.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() > 2);
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(screen(change).contains("更换小区\n湘江花园\n天元区\n建设新村\n芦淞区\n月塘小区\n荷塘区\n"));
		// Child 2 is the third row in the text above, 月塘小区, which the later assertions expect as
		// the new community.
		list.performItemClick(list.getChildAt(2), 2, 2);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(dialog).contains("更换小区后，您将收到该小区的物业通知哦~"));
		// The dialog's first content child holds its buttons; the last one is taken as the confirm
		// button, and the change screen finishing shows that it was.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(buttons.getChildCount() - 1).performClick();
		assertTrue(change.isFinishing());

		// Robolectric does not deliver results between activities, so the test passes RESULT_OK
		// back to the home screen itself.
		shadowOf(house).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("月塘小区", text(house, R.id.house_name));
		JSONObject user = User.getUserFromPref(house);
		// The saved user keeps the community ID as a string.
		assertEquals("3", user.getString("communityID"));
		assertEquals("月塘小区", user.getString("communityName"));
		// A fresh login for the same account must report the new community, which shows the server
		// kept it. The test waits because that update can land after the home screen has already
		// changed.
		waitFor(() -> get("http://api.citynews.example/Login.ashx?account=13800000002&password=654321").contains("\"communityName\":\"月塘小区\""));
	}

	@Test
	public void propertyNoticesPhonesAndPayments() throws Exception {
		// This fix lies near 湘江花园, whose notices and phones the assertions expect.
		home(27.828, 113.134);
		final Activity wuye = open(R.id.tv_wuye);
		final ListView notices = (ListView) wuye.findViewById(R.id.lv_notice_list);
		final ViewGroup office = (ViewGroup) wuye.findViewById(R.id.ll_phone_list1);
		// The test waits until the notice adapter is set and both phone sections hold one block
		// each, as the page loads these separately.
		waitFor(() -> notices.getAdapter() != null && office.getChildCount() == 1
				&& ((ViewGroup) wuye.findViewById(R.id.ll_phone_list2)).getChildCount() == 1);
		// Each list should show all its rows: 2 notices and 2 property office numbers.
		assertEquals(2, shown(notices));
		assertEquals(2, shown(office.findViewById(R.id.lv_phone_list)));
		String s = screen(wuye);
		assertTrue(s, s.contains("湘江花园周六停电检修通知") && s.contains("湘江花园物业费缴纳提醒")
				&& s.contains("物业管理电话\n湘江花园物业服务中心") && s.contains("湘江花园维修热线")
				&& s.contains("居委会电话\n滨江社区居委会"));

		// Tapping the first notice starts the news details screen with that notice's ID. The
		// intent is only checked, not started.
		notices.performItemClick(notices.getChildAt(0), 0, notices.getAdapter().getItemId(0));
		Intent news = shadowOf(wuye).getNextStartedActivity();
		assertEquals("com.melvevan.main.fragment.news.NewsDetailsActivity", news.getAction());
		assertEquals(40101L, news.getLongExtra("newsId", 0));
		// The water and phone-recharge icons only need to start the right service screens.
		wuye.findViewById(R.id.iv_water).performClick();
		assertEquals("com.melvevan.main.fragment.service.WaterActivity", shadowOf(wuye).getNextStartedActivity().getAction());
		wuye.findViewById(R.id.iv_phone).performClick();
		assertEquals("com.melvevan.main.fragment.service.PhoneRechargeActivity", shadowOf(wuye).getNextStartedActivity().getAction());
	}

	@Test
	public void healthListRefreshAndLoadMore() throws Exception {
		home(27.828, 113.134);
		Activity health = open(R.id.tv_health);
		HealthFragment f = (HealthFragment) ((HealthActivity) health).getSupportFragmentManager().findFragmentById(R.id.container);
		final ListView list = (ListView) health.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// One header plus 10 rows gives the 11 adapter items.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(11, list.getAdapter().getCount());
		assertTrue(screen(health).contains("秋季养生：多喝水少熬夜"));
		// onLoad is called directly instead of through a scroll; it adds one more item, making 12.
		f.onLoad();
		waitFor(() -> list.getAdapter().getCount() == 12);
		// pull down as the gesture does: nothing new, the rows stay
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) health.findViewById(R.id.swipe_container);
		// The refreshing flag is set first, as the gesture would set it, so the wait for it to
		// clear proves the refresh finished.
		swipe.setRefreshing(true);
		f.onRefresh();
		waitFor(() -> !swipe.isRefreshing());
		assertEquals(12, list.getAdapter().getCount());
		// A second load finds nothing more: it shows not_found_data and leaves the count at 12.
		f.onLoad();
		waitFor(() -> health.getString(R.string.not_found_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void communityDetails() throws Exception {
		home(27.828, 113.134);
		final Activity details = open(R.id.tv_details);
		waitFor(() -> text(details, R.id.tv_name).length() > 0);
		assertEquals("湘江花园", text(details, R.id.tv_name));
		// The details body reaches the WebView through loadDataWithBaseURL, so the test reads the
		// HTML passed there.
		String html = shadowOf((WebView) details.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<p>湘江花园位于天元区滨江南路，占地约12万平方米，共32栋住宅，绿化率40%。</p>"));
	}

	@Test
	public void phonesInThreeSectionsAndDialler() throws Exception {
		home(27.828, 113.134);
		final Activity phones = open(R.id.tv_phone);
		final int[] sections = { R.id.ll_phone_list1, R.id.ll_phone_list2, R.id.ll_phone_list3 };
		// Each of the three sections gets one block when its phones arrive, so a sum of 3 means
		// all have loaded.
		waitFor(() -> ((ViewGroup) phones.findViewById(sections[0])).getChildCount()
				+ ((ViewGroup) phones.findViewById(sections[1])).getChildCount() + ((ViewGroup) phones.findViewById(sections[2])).getChildCount() == 3);
		// Expected rows per section: 2 property, 1 neighbourhood committee, 2 courier.
		int[] rows = { 2, 1, 2 };
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[i], shown(phones.findViewById(sections[i]).findViewById(R.id.lv_phone_list)));
		}
		String s = screen(phones);
		assertTrue(s, s.contains("物业管理电话\n湘江花园物业服务中心\n24小时值班\n0731-22810001\n湘江花园维修热线")
				&& s.contains("居委会电话\n滨江社区居委会") && s.contains("快递电话\n顺丰快递滨江站\n小区东门\n0731-22810020\n中通快递湘江花园点\n13807330021"));
		// findViewById returns the first matching icon, the one beside the first property number,
		// so the call intent dials that number.
		phones.findViewById(R.id.img_phone_icon).performClick();
		Intent call = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-22810001", call.getDataString());

		// 田心社区 has no phones: no section
		home(27.895, 113.118);
		assertEquals("田心社区", text(house, R.id.house_name));
		final Activity none = open(R.id.tv_phone);
		// There is nothing to appear here, so the test waits two seconds of wall time and then
		// checks that only the title bar's texts are on screen.
		final long until = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals("返回\n小区电话\n", screen(none));
	}
}
