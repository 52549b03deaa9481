/*
 * Stand-in of the app's web API (see StandInServer): weather, the phone directory, the payment
 * pages and the lottery page with its draw chances.
 */
package standin;

import static standin.StandInServer.DAY;
import static standin.StandInServer.fmt;
import static standin.StandInServer.res;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

final class ServiceApi {
	private ServiceApi() {
	}

	static void add(final StandInServer s) {
		// the seed forecast, dated from today; the lunar dates (nl) are not known here
		s.on("/GetMoreWeather.ashx", c -> {
			JSONObject w = (JSONObject) s.site.getJSONObject("weather").clone();
			JSONArray gl = new JSONArray(), week = new JSONArray(), day = new JSONArray(), nl = new JSONArray();
			Calendar cal = Calendar.getInstance();
			for (int i = 0; i < 4; i++) {
				long t = StandInServer.now() + i * DAY;
				cal.setTimeInMillis(t);
				gl.add(fmt("yyyy年M月d日", t));
				week.add("星期" + "日一二三四五六".charAt(cal.get(Calendar.DAY_OF_WEEK) - 1));
				day.add(fmt("d", t));
				nl.add("");
			}
			return w.fluentPut("gl", gl).fluentPut("week", week).fluentPut("day", day).fluentPut("nl", nl);
		});
		// not plain JSON: the body is wrapped in ( ... ), which NumberListActivity strips
		s.on("/GetPhoneList.ashx", c -> {
			JSONArray all = s.phones.getJSONArray(String.valueOf(c.i("typeid"))), list = new JSONArray();
			for (int i = 0; all != null && i < all.size(); i++) {
				JSONArray e = all.getJSONArray(i);
				list.add(new JSONObject(true).fluentPut("phoneList_id", String.valueOf(c.i("typeid") * 100 + i + 1))
						.fluentPut("phoneList_name", e.getString(0)).fluentPut("phoneList_tel", e.getString(1))
						.fluentPut("phoneList_address", e.getString(2)).fluentPut("phoneList_img", "")
						.fluentPut("phoneList_x", e.getString(3)).fluentPut("phoneList_y", e.getString(4)));
			}
			c.type = "text/javascript; charset=utf-8";
			return "(" + JSON.toJSONString(res(0, "").fluentPut("list", c.page(list))) + ")";
		});
		// bizName water, phoneRecharge or creditCard; userID -1 when logged out
		s.on("/getServicesUrl.ashx", c -> {
			String biz = c.p("bizName");
			String title = "water".equals(biz) ? "水费缴纳" : "phoneRecharge".equals(biz) ? "手机充值" : "creditCard".equals(biz) ? "信用卡还款" : null;
			if (title == null) {
				return page("服务", "<p>暂不支持该业务</p>");
			}
			JSONObject u = c.caller();
			String field = "water".equals(biz) ? "水费户号" : "phoneRecharge".equals(biz) ? "手机号码" : "信用卡卡号";
			return page(title, "<p>用户：" + (u == null ? "未登录" : u.getString("ScreenName")) + "</p>"
					+ "<form onsubmit=\"document.getElementById('r').innerHTML='已提交：'+this.no.value+'，'+this.amount.value+'元';return false;\">"
					+ "<p>" + field + " <input name=\"no\"></p><p>金额 <input name=\"amount\" type=\"number\"></p>"
					+ "<p><button type=\"submit\">确认支付</button></p></form><p id=\"r\"></p>");
		});
		// each user starts with one draw; draw=1 spends one, a share (addcjcount) adds one
		s.on("/OA1_Android.aspx", c -> {
			long uid = c.l("openid");
			JSONObject u = s.user(uid);
			if (u == null) {
				return page("幸运大抽奖", "<p>请先登录</p>");
			}
			int left = s.chances.getOrDefault(uid, 1);
			String result = "";
			if (c.i("draw") == 1) {
				if (left <= 0) {
					result = "抽奖机会已用完，分享给好友可再得一次";
				} else {
					s.chances.put(uid, --left);
					boolean win = s.random.nextInt(4) == 0;
					if (win) {
						u.put("Money", u.getIntValue("Money") + 5);
					}
					result = win ? "恭喜，抽中5个i贝！" : "很遗憾，没有抽中，再接再厉";
				}
			}
			return page("幸运大抽奖", "<p>" + u.getString("ScreenName") + "，您还有 <b id=\"n\">" + left + "</b> 次抽奖机会</p>"
					+ "<p id=\"r\">" + result + "</p><p><a href=\"OA1_Android.aspx?openid=" + uid + "&amp;draw=1\">抽奖</a></p>"
					+ "<p><button onclick=\"window.Android.SSShare()\">分享给好友，再得一次机会</button></p>");
		});
		s.on("/addcjcount.ashx", c -> {
			long uid = c.l("openid");
			if (s.user(uid) == null) {
				return res(1, "用户不存在");
			}
			s.chances.put(uid, s.chances.getOrDefault(uid, 1) + 1);
			return res(0, "抽奖机会+1").fluentPut("count", s.chances.get(uid));
		});
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
