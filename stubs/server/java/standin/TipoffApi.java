/*
 * Stand-in of the app's web API (see StandInServer): tip-off lists (all, handled, search, mine),
 * details, sending and deleting.
 */
package standin;

import static standin.StandInServer.res;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class TipoffApi {
	private static final String[] IMGS = { "img", "img2", "img3", "img4", "img5", "img6" };

	private TipoffApi() {
	}

	static void add(final StandInServer s) {
		// searchByTitle: titles containing the key; complete=1: handled ones; else all, newest first
		s.on("/Disclose.ashx", c -> {
			final String key = c.p("searchByTitle");
			final boolean search = c.p.containsKey("searchByTitle"), handled = c.i("complete") == 1;
			return list(s, c, StandInServer.newest(s.tipoffs, t -> search ? t.getString("Title").contains(key)
					: !handled || t.getIntValue("complete") == 1));
		});
		s.on("/MyDisclose.ashx", c -> {
			final long uid = c.l("userID");
			return list(s, c, StandInServer.newest(s.tipoffs, t -> uid > 0 && t.getLongValue("UserID") == uid));
		});
		s.on("/GetDisclose.ashx", c -> {
			JSONObject t = StandInServer.find(s.tipoffs, "ID", c.l("id"));
			JSONArray list = new JSONArray();
			if (t != null) {
				list.add(row(s, t));
			}
			return res(0, t == null ? "爆料不存在" : "").fluentPut("list", list);
		});
		// POST form: userID (else the session's user), title, content, contract, img..img6
		s.on("/AddDisclose.ashx", c -> {
			JSONObject u = c.caller();
			if (u == null) {
				return res(1, "请先登录");
			}
			if (c.p("title").isEmpty() || c.p("content").isEmpty() || c.p("contract").isEmpty()) {
				return res(1, "标题、内容和联系方式都不能为空");
			}
			JSONObject t = new JSONObject(true).fluentPut("ID", StandInServer.nextId(s.tipoffs, "ID")).fluentPut("UserID", u.getIntValue("ID"))
					.fluentPut("Title", c.p("title")).fluentPut("content", c.p("content")).fluentPut("contract", c.p("contract"))
					.fluentPut("complete", 0).fluentPut("t", StandInServer.now());
			for (String k : IMGS) {
				t.put(k, c.p(k));
			}
			s.tipoffs.add(t);
			return res(0, "爆料成功，感谢您的参与");
		});
		s.on("/DelMyDisclose.ashx", c -> {
			JSONObject t = StandInServer.find(s.tipoffs, "ID", c.l("id"));
			if (t == null || t.getLongValue("UserID") != c.l("userID")) {
				return res(1, "只能删除自己的爆料");
			}
			s.tipoffs.remove(t);
			return res(0, "删除成功");
		});
	}

	private static JSONObject list(StandInServer s, StandInServer.Call c, List<JSONObject> all) {
		JSONArray list = new JSONArray();
		for (JSONObject t : c.page(all)) {
			list.add(row(s, t));
		}
		return res(0, "").fluentPut("count", all.size()).fluentPut("list", list);
	}

	private static JSONObject row(StandInServer s, JSONObject t) {
		final long id = t.getLongValue("ID");
		JSONObject u = s.user(t.getLongValue("UserID"));
		JSONObject r = new JSONObject(true).fluentPut("ID", id).fluentPut("UserID", t.getLongValue("UserID")).fluentPut("Title", t.getString("Title"))
				.fluentPut("content", t.getString("content")).fluentPut("ScreenName", u == null ? "网友" : u.getString("ScreenName"))
				.fluentPut("CreatTime", StandInServer.fmt("yyyy/M/d H:mm:ss", t.getLongValue("t"))).fluentPut("complete", t.getIntValue("complete"))
				.fluentPut("Replay", s.commentsOn(3, id).size());
		for (String k : IMGS) {
			r.put(k, t.getString(k));
		}
		return r;
	}
}
