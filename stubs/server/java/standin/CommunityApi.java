/*
 * Stand-in of the app's web API (see StandInServer): communities, the nearest one, the user's
 * community, community news (1 details, 2 notices, 10 health) and community phones.
 */
package standin;

import static standin.StandInServer.res;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CommunityApi {
	/** GetCommunityByGeo answers the communities within this distance, in metres. */
	private static final double RANGE = 50000;

	private CommunityApi() {
	}

	static void add(final StandInServer s) {
		s.on("/getCommunityBanner.ashx", c -> {
			JSONArray results = new JSONArray();
			for (Object o : s.houseBanners) {
				JSONObject b = (JSONObject) o;
				results.add(new JSONObject(true).fluentPut("img", StandInServer.img(b.getString("img"))).fluentPut("title", b.getString("title"))
						.fluentPut("objectId", b.getString("objectId")).fluentPut("channelId", b.getString("channelId")));
			}
			return res(0, "").fluentPut("data", new JSONObject().fluentPut("results", results));
		});
		s.on("/GetCommunityByAll.ashx", c -> {
			JSONArray results = new JSONArray();
			for (Object o : s.communities) {
				results.add(row((JSONObject) o));
			}
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", results.size()).fluentPut("results", results));
		});
		// geoX = longitude, geoY = latitude; nearest first, each with its distance in metres
		s.on("/GetCommunityByGeo.ashx", c -> {
			double lng = Double.parseDouble(c.p("lng").isEmpty() ? "0" : c.p("lng")), lat = Double.parseDouble(c.p("lat").isEmpty() ? "0" : c.p("lat"));
			List<JSONObject> near = new ArrayList<>();
			for (Object o : s.communities) {
				JSONObject h = (JSONObject) o;
				double d = distance(lat, lng, h.getDoubleValue("geoY"), h.getDoubleValue("geoX"));
				if (d <= RANGE) {
					near.add(row(h).fluentPut("distance", Math.round(d)));
				}
			}
			near.sort((x, y) -> Long.compare(x.getLongValue("distance"), y.getLongValue("distance")));
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", near.size()).fluentPut("results", near));
		});
		// no data in the answer: HouseActivity sends it with the callback of its last request
		s.on("/modifyUserCommunity.ashx", c -> {
			JSONObject u = c.caller();
			if (u == null) {
				return res(1, "请先登录");
			}
			long id = c.l("CommunityID");
			if (id != 0 && StandInServer.find(s.communities, "id", id) == null) {
				return res(1, "小区不存在");
			}
			u.put("communityID", String.valueOf(id));
			return res(0, "ok");
		});
		// items of the community (community 0 in the data: every community), newest first
		s.on("/GetActivesBannerListByCommunity.ashx", c -> {
			final long house = c.l("CommunityID");
			final int type = c.i("newsTypeID");
			JSONObject r = NewsApi.list(c, StandInServer.newest(s.news, n -> n.getIntValue("type") == type
					&& n.containsKey("community") && (n.getLongValue("community") == 0 || n.getLongValue("community") == house)));
			JSONArray banners = NewsApi.banners(s, n -> n.getIntValue("type") == type && n.getIntValue("banner") == 1
					&& (n.getLongValue("community") == 0 || n.getLongValue("community") == house));
			if (Math.max(1, c.i("page")) == 1 && !banners.isEmpty()) {
				r.put("bannelData", new JSONObject().fluentPut("results", banners));
			}
			return r;
		});
		// isWuYe 1 = property office, 2 = residents' committee, 3 = couriers; a community without
		// phones answers an error, which PhoneGenerator reads as "no section"
		s.on("/getCommunityPhoneList.ashx", c -> {
			JSONObject h = StandInServer.find(s.communities, "id", c.l("CommunityID"));
			if (h == null || h.getJSONObject("phones") == null) {
				return res(1, "暂无电话");
			}
			JSONArray all = h.getJSONObject("phones").getJSONArray(c.p("isWuYe"));
			JSONArray results = new JSONArray();
			for (int i = 0; all != null && i < all.size(); i++) {
				JSONArray e = all.getJSONArray(i);
				results.add(new JSONObject(true).fluentPut("serviceName", e.getString(0)).fluentPut("phone1", e.getString(1))
						.fluentPut("remark", e.size() > 2 ? e.getString(2) : "").fluentPut("img", ""));
			}
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", results.size()).fluentPut("results", c.page(results)));
		});
	}

	private static JSONObject row(JSONObject h) {
		return new JSONObject(true).fluentPut("id", h.getIntValue("id")).fluentPut("communityName", h.getString("communityName"))
				.fluentPut("area", h.getString("area")).fluentPut("geoX", h.getDoubleValue("geoX")).fluentPut("geoY", h.getDoubleValue("geoY"));
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
