/*
 * Stand-in of the app's web API (see StandInServer): home buttons, channels, news lists with
 * banners, news details, picture sets, comments, praise and favourites.
 */
package standin;

import static standin.StandInServer.fmt;
import static standin.StandInServer.res;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Predicate;

final class NewsApi {
	private NewsApi() {
	}

	static void add(final StandInServer s) {
		s.on("/getAppServiceButton.ashx", c -> {
			JSONArray results = new JSONArray();
			for (Object o : s.site.getJSONArray("buttons")) {
				JSONObject b = (JSONObject) o;
				results.add(new JSONObject(true).fluentPut("btnTitle", b.getString("btnTitle"))
						.fluentPut("btnImg_Android", StandInServer.img(b.getString("btnImg_Android"))).fluentPut("btnUrl", b.getString("btnUrl")));
			}
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", results.size()).fluentPut("results", results));
		});
		s.on("/GetAllChannel.ashx", c -> {
			JSONArray channels = s.site.getJSONArray("channels");
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", channels.size()).fluentPut("results", channels));
		});
		// channelId 0: the top list of every channel (isScreen=1) or all channel news; the home
		// banner (channelId 0) ends with the lottery banner (channelId "118")
		s.on("/GetActivesBannerListByChannelId.ashx", c -> {
			final long channel = c.l("channelId");
			final boolean screen = c.i("isScreen") == 1;
			JSONObject r = list(c, StandInServer.newest(s.news, n -> channel == 0
					? n.getLongValue("channelId") > 0 && (!screen || n.getIntValue("screen") == 1)
					: n.getLongValue("channelId") == channel));
			if (Math.max(1, c.i("page")) == 1) {
				JSONArray banners = banners(s, n -> channel == 0 ? n.getIntValue("home") == 1
						: n.getLongValue("channelId") == channel && n.getIntValue("banner") == 1);
				if (channel == 0) {
					banners.add(s.site.getJSONObject("lottery"));
				}
				if (!banners.isEmpty()) {
					r.put("bannelData", new JSONObject().fluentPut("results", banners));
				}
			}
			return r;
		});
		s.on("/GetActives.ashx", c -> {
			JSONObject n = s.newsItem(c.l("id"));
			if (n == null) {
				return res(1, "新闻不存在");
			}
			n.put("views", n.getIntValue("views") + 1);
			return res(0, "").fluentPut("data", new JSONObject().fluentPut("results", new JSONObject(true)
					.fluentPut("objectId", n.getLongValue("objectId")).fluentPut("title", n.getString("title"))
					.fluentPut("context", n.getString("context")).fluentPut("channelId", n.getLongValue("channelId"))
					.fluentPut("source", source(n)).fluentPut("updatedAt", fmt("yyyy-MM-dd HH:mm", n.getLongValue("t")))
					.fluentPut("views", n.getIntValue("views"))));
		});
		s.on("/GetPicNews.ashx", c -> {
			JSONArray list = new JSONArray();
			for (JSONObject n : c.page(StandInServer.newest(s.news, n -> n.containsKey("pics")))) {
				JSONArray pics = n.getJSONArray("pics");
				list.add(new JSONObject(true).fluentPut("mid", n.getLongValue("objectId")).fluentPut("title", n.getString("title"))
						.fluentPut("imgCount", pics.size()).fluentPut("views", n.getIntValue("views"))
						.fluentPut("img1", pic(pics, 0)).fluentPut("img2", pic(pics, 1)).fluentPut("img3", pic(pics, 2)));
			}
			return res(0, "").fluentPut("list", list);
		});
		s.on("/GetPicNewsDetail.ashx", c -> {
			JSONObject n = s.newsItem(c.l("id"));
			if (n == null || !n.containsKey("pics")) {
				return res(1, "图集不存在").fluentPut("list", new JSONArray());
			}
			n.put("views", n.getIntValue("views") + 1);
			return res(0, "").fluentPut("title", n.getString("title")).fluentPut("list", n.getJSONArray("pics"));
		});
		// typeid 4 = news, 3 = tip-offs; newest first
		s.on("/CommendList.ashx", c -> {
			final int type = c.i("typeid");
			final long id = c.l("contextid");
			JSONArray list = new JSONArray();
			List<JSONObject> all = s.commentsOn(type, id);
			for (JSONObject m : all.subList(0, Math.min(all.size(), c.i("num") > 0 ? c.i("num") : 100))) {
				list.add(comment(s, m));
			}
			return res(0, "").fluentPut("list", list);
		});
		// userID 0: the session's user, or a guest
		s.on("/Commend.ashx", c -> {
			int type = c.i("typeid");
			long id = c.l("contextid");
			String text = c.p("commendText");
			if (type == 4 ? s.newsItem(id) == null : type != 3 || StandInServer.find(s.tipoffs, "ID", id) == null) {
				return res(1, "评论的内容不存在");
			}
			if (text.isEmpty()) {
				return res(1, "评论内容不能为空");
			}
			JSONObject u = c.caller();
			s.comments.add(new JSONObject(true).fluentPut("ID", StandInServer.nextId(s.comments, "ID")).fluentPut("typeid", type)
					.fluentPut("contextid", id).fluentPut("userid", u == null ? 0 : u.getIntValue("ID"))
					.fluentPut("to", c.p("toUserScreenName")).fluentPut("context", text).fluentPut("praise", 0)
					.fluentPut("t", StandInServer.now()).fluentPut("praisedBy", new JSONArray()));
			return res(0, "评论成功");
		});
		// once per user and comment
		s.on("/praise.ashx", c -> {
			JSONObject m = StandInServer.find(s.comments, "ID", c.l("id"));
			JSONObject u = c.caller();
			if (u == null) {
				return res(1, "请先登录");
			}
			if (m == null) {
				return res(1, "评论不存在");
			}
			JSONArray by = m.getJSONArray("praisedBy");
			if (by.contains(u.getIntValue("ID"))) {
				return res(1, "您已赞过");
			}
			by.add(u.getIntValue("ID"));
			m.put("praise", m.getIntValue("praise") + 1);
			return res(0, "点赞成功").fluentPut("praise", m.getIntValue("praise"));
		});
		// type 1 = news, 4 = picture set; AddFav adds, or removes a favourite already kept
		s.on("/AddFav.ashx", c -> {
			JSONObject u = c.user();
			if (u == null) {
				return res(1, "请先登录");
			}
			int type = c.i("type");
			JSONObject n = s.newsItem(c.l("id"));
			if (n == null || (type == 4) != n.containsKey("pics")) {
				return res(1, "收藏的内容不存在");
			}
			JSONObject f = fav(s, u, type, c.l("id"));
			if (f != null) {
				s.favs.remove(f);
				return res(0, "已取消收藏");
			}
			s.favs.add(new JSONObject().fluentPut("user", u.getIntValue("ID")).fluentPut("type", type).fluentPut("id", c.l("id"))
					.fluentPut("t", StandInServer.now()));
			return res(0, "收藏成功");
		});
		s.on("/checkFav.ashx", c -> {
			JSONObject u = c.user();
			return u != null && fav(s, u, c.i("type"), c.l("id")) != null ? res(0, "已收藏") : res(0, "未收藏");
		});
		s.on("/GetUserFav.ashx", c -> {
			JSONObject u = c.caller();
			if (u == null) {
				return res(1, "请先登录");
			}
			final int uid = u.getIntValue("ID");
			JSONArray list = new JSONArray();
			for (JSONObject f : c.page(StandInServer.newest(s.favs, f -> f.getIntValue("user") == uid))) {
				JSONObject n = s.newsItem(f.getLongValue("id"));
				JSONObject row = new JSONObject(true).fluentPut("type", f.getIntValue("type")).fluentPut("ActivesId", n.getLongValue("objectId"))
						.fluentPut("marks", n.getString("title"));
				if (f.getIntValue("type") == 4) {
					row.put("imgdata", n.getJSONArray("pics"));
				} else {
					final long id = n.getLongValue("objectId");
					row.put("data", new JSONObject().fluentPut("results", new JSONObject(true).fluentPut("objectId", id)
							.fluentPut("title", n.getString("title")).fluentPut("context", n.getString("memo"))
							.fluentPut("createdAt", fmt("yyyy-MM-dd", n.getLongValue("t")))
							.fluentPut("reply", s.commentsOn(4, id).size())));
				}
				list.add(row);
			}
			return res(0, "").fluentPut("list", list);
		});
		// the session user's comments: type 4 on news, 3 on tip-offs
		s.on("/GetUserCommend.ashx", c -> {
			JSONObject u = c.user();
			if (u == null) {
				return res(1, "请先登录");
			}
			final int uid = u.getIntValue("ID");
			JSONArray list = new JSONArray();
			for (JSONObject m : c.page(StandInServer.newest(s.comments, m -> m.getIntValue("userid") == uid))) {
				long id = m.getLongValue("contextid");
				JSONObject data;
				if (m.getIntValue("typeid") == 3) {
					JSONObject t = StandInServer.find(s.tipoffs, "ID", id);
					data = new JSONObject(true).fluentPut("ID", id).fluentPut("Title", t == null ? "（已删除）" : t.getString("Title"));
				} else {
					data = new JSONObject(true).fluentPut("objectId", id).fluentPut("title", s.newsItem(id).getString("title"));
				}
				list.add(new JSONObject(true).fluentPut("type", m.getIntValue("typeid")).fluentPut("context", m.getString("context"))
						.fluentPut("createtime", fmt("yyyy/M/d HH:mm:ss", m.getLongValue("t"))).fluentPut("data", data));
			}
			return res(0, "").fluentPut("list", list);
		});
	}

	/** data.count and one page of data.results of news rows. */
	static JSONObject list(StandInServer.Call c, List<JSONObject> all) {
		JSONArray results = new JSONArray();
		for (JSONObject n : c.page(all)) {
			JSONArray pics = n.getJSONArray("pics");
			results.add(new JSONObject(true).fluentPut("objectId", n.getLongValue("objectId")).fluentPut("channelId", n.getLongValue("channelId"))
					.fluentPut("title", n.getString("title")).fluentPut("memo", n.getString("memo")).fluentPut("img", n.getString("img"))
					.fluentPut("views", n.getIntValue("views")).fluentPut("isTop", n.getIntValue("isTop")).fluentPut("isImgNews", pics == null ? 0 : 1)
					.fluentPut("img1", pic(pics, 0)).fluentPut("img2", pic(pics, 1)).fluentPut("img3", pic(pics, 2))
					.fluentPut("createdAt", fmt("yyyy-MM-dd", n.getLongValue("t"))).fluentPut("context", n.getString("context")));
		}
		return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", all.size()).fluentPut("results", results));
	}

	static JSONArray banners(StandInServer s, Predicate<JSONObject> keep) {
		JSONArray banners = new JSONArray();
		for (JSONObject n : StandInServer.newest(s.news, keep)) {
			banners.add(new JSONObject(true).fluentPut("objectId", n.getLongValue("objectId")).fluentPut("title", n.getString("title"))
					.fluentPut("bannerImg", n.getString("img")).fluentPut("imgType", n.getString("imgType") == null ? "新闻" : n.getString("imgType"))
					.fluentPut("channelId", n.getString("channelId") == null ? "0" : n.getString("channelId")));
		}
		return banners;
	}

	private static String pic(JSONArray pics, int i) {
		return pics == null || i >= pics.size() ? "" : pics.getJSONObject(i).getString("img");
	}

	private static String source(JSONObject n) {
		return n.getString("source") == null ? "i株洲" : n.getString("source");
	}

	private static JSONObject fav(StandInServer s, JSONObject u, int type, long id) {
		for (Object o : s.favs) {
			JSONObject f = (JSONObject) o;
			if (f.getIntValue("user") == u.getIntValue("ID") && f.getIntValue("type") == type && f.getLongValue("id") == id) {
				return f;
			}
		}
		return null;
	}

	private static JSONObject comment(StandInServer s, JSONObject m) {
		JSONObject u = s.user(m.getLongValue("userid"));
		return new JSONObject(true).fluentPut("ID", m.getLongValue("ID")).fluentPut("userid", u == null ? 0 : m.getLongValue("userid"))
				.fluentPut("screenname", u == null ? "游客" : u.getString("ScreenName")).fluentPut("toUserScreenName", m.getString("to") == null ? "" : m.getString("to"))
				.fluentPut("isofficial", m.getIntValue("official") == 1 ? "True" : "False")
				.fluentPut("createtime", fmt("yyyy/M/d HH:mm:ss", m.getLongValue("t"))).fluentPut("context", m.getString("context"))
				.fluentPut("praise", m.getIntValue("praise"));
	}
}
