package com.melvevan.main.fragment.usercenter.ibmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.base.RefreshLoadFragment;
import com.melvevan.main.MainActivity;
import com.melvevan.main.fragment.usercenter.LoginActivity;
import com.melvevan.main.fragment.usercenter.User;

import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** M5: the i贝 mall, from the user centre grid to 我的兑换, and the product state rules. */
public class IbMallTest extends AppTest {

	/** What the server answers the logged-in user (tests ask it directly). */
	private static JSONObject server(String path) throws Exception {
		return JSON.parseObject(get("http://api.portal.example/" + path, User.getSessionId(RuntimeEnvironment.getApplication())));
	}

	/** The details screen as the goods list opens it, once its state is shown. */
	private static CommodityDetailsActivity details(long id) {
		Bundle arg = new Bundle();
		arg.putLong("productId", id);
		final CommodityDetailsActivity d = start(CommodityDetailsActivity.class, new Intent(CommodityDetailsActivity.ACTION).putExtras(arg));
		waitFor(() -> text(d, R.id.productDate).length() > 0);
		return d;
	}

	/** Fills the exchange form and sends it; returns the form screen. */
	private static MyExchangeActivity order(Intent form, String name, String address, String phone) {
		MyExchangeActivity f = start(MyExchangeActivity.class, form);
		((EditText) f.findViewById(R.id.myName)).setText(name);
		((EditText) f.findViewById(R.id.myAddress)).setText(address);
		((EditText) f.findViewById(R.id.myTelPhone)).setText(phone);
		f.findViewById(R.id.myExchange).performClick();
		return f;
	}

	@Test
	public void exchangeFromGoodsListToMyExchanges() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		main.setCurrentItem(3);
		idle(100);
		GridView grid = (GridView) main.findViewById(R.id.function_area);
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		final IbMallActivity mall = start(IbMallActivity.class, shadowOf(main).getNextStartedActivity());
		waitFor(() -> list(mall).getAdapter() != null && list(mall).getChildCount() > 1);
		// goods with a banner of the featured products above them
		ListView goods = list(mall);
		assertEquals(1, goods.getHeaderViewsCount());
		assertEquals("株洲公交卡10元充值券", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(5 + 1, goods.getCount());
		// a product needs a login
		goods.performItemClick(null, 1, goods.getItemIdAtPosition(1));
		assertEquals(LoginActivity.ACTION, shadowOf(mall).getNextStartedActivity().getAction());
		login("13800000001", "123456");
		goods.performItemClick(null, 1, goods.getItemIdAtPosition(1));
		final CommodityDetailsActivity d = start(CommodityDetailsActivity.class, shadowOf(mall).getNextStartedActivity());
		waitFor(() -> text(d, R.id.productDate).length() > 0);
		assertEquals("株洲公交卡10元充值券", text(d, R.id.productNames));
		assertEquals("商品已上架", text(d, R.id.productDate));
		assertEquals("剩余20个", text(d, R.id.balance));
		d.findViewById(R.id.myExchange).performClick();
		Intent form = shadowOf(d).getNextStartedActivity();
		assertEquals(101L, form.getExtras().getLong("product"));
		// a field left empty: the form says so and sends nothing
		MyExchangeActivity empty = order(form, "李明", "", "13800000001");
		idle(300);
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		assertTrue(!empty.isFinishing());
		final MyExchangeActivity f = order(form, "李 明", "建设路 12号&3栋", "13800000001");
		waitFor(() -> f.isFinishing());
		assertEquals("兑换成功，您可以到我的兑换界面查看", ShadowToast.getTextOfLatestToast());
		// the i贝 went down on the server, which keeps the order as typed
		assertEquals(70, server("GetUserInfo.ashx?userID=1001").getJSONObject("data").getIntValue("Money"));
		JSONObject kept = server("GetMyiMoneyPayment.ashx?page=1&num=10").getJSONObject("data").getJSONArray("results").getJSONObject(0);
		assertEquals("李 明", kept.getString("consignee"));
		assertEquals("建设路 12号&3栋", kept.getString("address"));
		// 我的兑换 shows it
		mall.findViewById(R.id.tab_exchange).performClick();
		idle(100);
		waitFor(() -> list(mall).getAdapter() != null && list(mall).getCount() == 1);
		assertTrue(texts(list(mall)).contains("抵用卷码：" + kept.getString("transcode")));
	}

	@Test
	public void refreshShowsTheNewExchange() throws Exception {
		login("13800000001", "123456");
		Intent form = new Intent(MyExchangeActivity.ACTION).putExtra("product", 101L);
		final MyExchangeActivity first = order(form, "李明", "建设路12号", "13800000001");
		waitFor(() -> first.isFinishing());
		final IbMallActivity mall = start(IbMallActivity.class, new Intent(IbMallActivity.ACTION));
		mall.findViewById(R.id.tab_exchange).performClick();
		idle(100);
		waitFor(() -> list(mall).getAdapter() != null && list(mall).getCount() == 1);
		final MyExchangeActivity second = order(form, "李明", "建设路12号", "13800000001");
		waitFor(() -> second.isFinishing());
		// pull down: the new exchange joins the list, the first one stays as it was
		final String[] codes = new String[2];
		for (int i = 0; i < 2; i++) {
			codes[i] = server("GetMyiMoneyPayment.ashx?page=1&num=10").getJSONObject("data").getJSONArray("results")
					.getJSONObject(i).getString("transcode");
		}
		((RefreshLoadFragment) mall.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
		waitFor(() -> list(mall).getCount() == 2);
		String seen = texts(list(mall));
		assertTrue(seen, seen.indexOf(codes[0]) >= 0 && seen.indexOf(codes[0]) < seen.indexOf(codes[1]));
	}

	@Test
	public void productStateByDateAndBalanceAndTheCountdown() throws Exception {
		login("13800000001", "123456");
		// not yet on sale: the button waits and the countdown runs to the server's start time
		final CommodityDetailsActivity soon = details(102);
		assertEquals("即将开始", text(soon, R.id.myExchange));
		soon.findViewById(R.id.myExchange).performClick();
		assertNull(shadowOf(soon).getNextStartedActivity());
		waitFor(() -> text(soon, R.id.productDate).startsWith("上架倒计时："));
		long now = System.currentTimeMillis();
		Matcher m = Pattern.compile("上架倒计时：(\\d+)天(\\d+)时(\\d+)分(\\d+)秒").matcher(text(soon, R.id.productDate));
		assertTrue(text(soon, R.id.productDate), m.matches());
		long shown = ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60
				+ Long.parseLong(m.group(4));
		String start = server("GetiMoneyProductById.ashx?id=102").getJSONObject("data").getJSONArray("results").getJSONObject(0)
				.getString("BuyStartDate");
		long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime() - now) / 1000;
		assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 3);
		// leaving the screen stops the countdown's timer
		Set<String> running = timers();
		destroy(soon);
		waitFor(() -> !timers().containsAll(running));
		// sale ended
		CommodityDetailsActivity ended = details(103);
		assertEquals("商品下架", text(ended, R.id.myExchange));
		assertEquals("商品已下架", text(ended, R.id.productDate));
		// on sale, but 200 i贝 is more than the user's 120
		CommodityDetailsActivity dear = details(104);
		assertEquals("i贝不足", text(dear, R.id.myExchange));
		assertEquals("商品已上架", text(dear, R.id.productDate));
	}
}
