/*
 * Stand-in of the app's web API (see StandInServer): the i贝 mall, its exchanges and the user's
 * exchange list.
 */
package standin;

import static standin.StandInServer.res;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;

final class MallApi {
	private static final String[] LIST = { "ID", "img", "productName", "memo", "iPrice", "totalCount", "balance", "BuyStartDate", "BuyEndDate" };
	private static final String[] DETAIL = { "ID", "img", "productName", "memo", "iPrice", "totalCount", "balance", "BuyStartDate",
			"BuyEndDate", "UseStartDate", "UseEndDate", "context" };

	private MallApi() {
	}

	static void add(final StandInServer s) {
		s.on("/GetiMoneyProductListAndBanner.ashx", c -> {
			JSONArray results = new JSONArray(), banners = new JSONArray();
			List<JSONObject> all = s.products.toJavaList(JSONObject.class);
			for (JSONObject p : c.page(all)) {
				results.add(copy(p, LIST));
			}
			for (JSONObject p : all) {
				if (p.getIntValue("banner") == 1) {
					banners.add(new JSONObject(true).fluentPut("objectId", p.getIntValue("ID")).fluentPut("title", p.getString("productName"))
							.fluentPut("img", p.getString("img")));
				}
			}
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", all.size()).fluentPut("results", results))
					.fluentPut("bannelData", new JSONObject().fluentPut("results", banners));
		});
		s.on("/GetiMoneyProductById.ashx", c -> {
			JSONObject p = StandInServer.find(s.products, "ID", c.l("id"));
			JSONArray results = new JSONArray();
			if (p != null) {
				results.add(copy(p, DETAIL));
			}
			return res(p == null ? 1 : 0, p == null ? "商品不存在" : "").fluentPut("data", new JSONObject().fluentPut("results", results));
		});
		// takes the i贝 of the session's user and one piece of stock, keeps the order
		s.on("/iMoneyPayment.ashx", c -> {
			JSONObject u = c.user(), p = StandInServer.find(s.products, "ID", c.l("productId"));
			if (u == null) {
				return res(1, "请先登录");
			}
			if (p == null) {
				return res(1, "商品不存在");
			}
			if (c.p("consignee").isEmpty() || c.p("address").isEmpty() || c.p("telphone").isEmpty()) {
				return res(1, "请填写完整的收货信息");
			}
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long now = StandInServer.now();
			if (f.parse(p.getString("BuyStartDate")).getTime() > now) {
				return res(1, "兑换还没有开始");
			}
			if (f.parse(p.getString("BuyEndDate")).getTime() < now) {
				return res(1, "兑换已经结束");
			}
			if (p.getIntValue("balance") <= 0) {
				return res(1, "商品已兑完");
			}
			if (u.getIntValue("Money") < p.getIntValue("iPrice")) {
				return res(1, "i贝不足");
			}
			u.put("Money", u.getIntValue("Money") - p.getIntValue("iPrice"));
			p.put("balance", p.getIntValue("balance") - 1);
			String code = String.format("%04d%08d", p.getIntValue("ID") % 10000, s.random.nextInt(100000000));
			s.orders.add(new JSONObject(true).fluentPut("ID", s.orders.size() + 1).fluentPut("user", u.getIntValue("ID")).fluentPut("productId", p.getIntValue("ID"))
					.fluentPut("transcode", code).fluentPut("consignee", c.p("consignee")).fluentPut("address", c.p("address"))
					.fluentPut("telphone", c.p("telphone")).fluentPut("t", now));
			return res(0, "兑换成功").fluentPut("data", new JSONObject(true).fluentPut("transcode", code));
		});
		s.on("/GetMyiMoneyPayment.ashx", c -> {
			JSONObject u = c.user();
			if (u == null) {
				return res(1, "请先登录");
			}
			final int uid = u.getIntValue("ID");
			JSONArray results = new JSONArray();
			for (JSONObject o : c.page(StandInServer.newest(s.orders, o -> o.getIntValue("user") == uid))) {
				JSONObject p = StandInServer.find(s.products, "ID", o.getLongValue("productId"));
				results.add(copy(p, new String[] { "img", "productName", "UseStartDate", "UseEndDate" }).fluentPut("ID", o.getIntValue("ID"))
						.fluentPut("productId", p.getIntValue("ID"))
						.fluentPut("transcode", o.getString("transcode")).fluentPut("consignee", o.getString("consignee"))
						.fluentPut("address", o.getString("address")).fluentPut("telphone", o.getString("telphone"))
						.fluentPut("createdAt", StandInServer.fmt("yyyy-MM-dd HH:mm:ss", o.getLongValue("t"))));
			}
			return res(0, "").fluentPut("data", new JSONObject().fluentPut("results", results));
		});
	}

	private static JSONObject copy(JSONObject p, String[] keys) {
		JSONObject r = new JSONObject(true);
		for (String k : keys) {
			r.put(k, p.get(k));
		}
		return r;
	}
}
