/*
 * Stand-in of the app's web API (see StandInServer): accounts, sessions, verification codes,
 * profile, uploads, daily sign-in, i贝 tasks, push binding, push messages and the start page.
 */
package standin;

import static standin.StandInServer.res;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
	private AccountApi() {
	}

	static void add(final StandInServer s) {
		s.on("/Register.ashx", c -> sendCode(s, c.p("phonenumber"), false));
		s.on("/ForgetPassword.ashx", c -> sendCode(s, c.p("phonenumber"), true));
		s.on("/RegisterCheck.ashx", c -> {
			String phone = c.p("phonenumber");
			if (byAccount(s, phone) != null) {
				return res(1, "该手机号已注册");
			}
			JSONObject bad = checkCode(s, phone, c.p("code"), c.p("password"));
			if (bad != null) {
				return bad;
			}
			int id = StandInServer.nextId(s.users, "ID");
			s.users.add(newUser(id, "用户" + phone.substring(phone.length() - 4), "")
					.fluentPut("account", phone).fluentPut("password", c.p("password")));
			return res(0, "注册成功");
		});
		s.on("/ForgetPasswordCheck.ashx", c -> {
			JSONObject u = byAccount(s, c.p("phonenumber"));
			if (u == null) {
				return res(1, "该手机号未注册");
			}
			JSONObject bad = checkCode(s, c.p("phonenumber"), c.p("code"), c.p("password"));
			if (bad != null) {
				return bad;
			}
			u.put("password", c.p("password"));
			return res(0, "密码已重置，请用新密码登录");
		});
		s.on("/Login.ashx", c -> {
			JSONObject u = byAccount(s, c.p("account"));
			if (u == null || u.getString("password").isEmpty() || !u.getString("password").equals(c.p("password"))) {
				return res(1, "用户名或密码错误");
			}
			return login(s, c, u);
		});
		s.on("/thirdLogin.ashx", c -> {
			String name = c.p("screenname"), token = c.p("token");
			if (name.isEmpty() && token.isEmpty()) {
				return res(1, "授权信息不完整");
			}
			// the platform account: its type and token (the name when there is no token)
			String key = c.p("type") + ":" + (token.isEmpty() ? name : token);
			JSONObject u = null;
			for (Object o : s.users) {
				if (key.equals(((JSONObject) o).getString("third"))) {
					u = (JSONObject) o;
				}
			}
			if (u == null) {
				int id = StandInServer.nextId(s.users, "ID");
				u = newUser(id, name.isEmpty() ? "用户" + id : name, c.p("photo"))
						.fluentPut("account", "").fluentPut("password", "").fluentPut("third", key);
				s.users.add(u);
			}
			return login(s, c, u);
		});
		s.on("/GetUserInfo.ashx", c -> {
			JSONObject u = c.user();
			return u == null ? res(1, "登录已过期") : res(0, "").fluentPut("data", userData(s, u));
		});
		// EditUserActivity reads code 1 as saved, so that is the success answer here
		s.on("/updateProfile.ashx", c -> {
			JSONObject u = c.user();
			if (u == null) {
				return res(2, "登录已过期，请重新登录");
			}
			String photo = c.p("url"), name = c.p("userName"), birthday = c.p("birthday");
			if (!photo.isEmpty() && !"null".equals(photo)) {
				u.put("Photo", photo);
			}
			if (!name.isEmpty()) {
				u.put("ScreenName", name);
			}
			if (birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
				String[] ymd = birthday.split("-");
				u.put("birthday", String.format("%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
			}
			u.put("Gender", "1".equals(c.p("sex")) ? "1" : "0");
			u.put("marks", c.p("marks"));
			u.put("province", c.p("province"));
			u.put("city", c.p("city"));
			return res(1, "资料保存成功");
		});
		s.on("/upload.ashx", c -> {
			JSONArray results = new JSONArray();
			for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
				if (results.size() < 6 && f.getValue().length > 0) {
					String path = "/upload/" + (s.uploads.size() + 1) + ".png";
					s.uploads.put(path, f.getValue());
					results.add(new JSONObject().fluentPut("url", StandInServer.IMG + path));
				}
			}
			if (results.isEmpty()) {
				return res(1, "没有收到图片");
			}
			return res(0, "上传成功").fluentPut("data",
					new JSONObject(true).fluentPut("count", results.size()).fluentPut("results", results));
		});
		s.on("/GetUserFace.ashx", c -> {
			JSONObject u = s.user(c.l("id"));
			byte[] face = null;
			if (u != null && !u.getString("Photo").isEmpty()) {
				String path = new URI(u.getString("Photo")).getPath();
				face = path == null ? null : s.image(path);
			}
			return face != null ? face : s.image("/img/gray.png");
		});
		// daily sign-in; groupId is the session id
		s.on("/GroupCheck.ashx", c -> {
			Integer id = s.sessions.get(c.p("groupId"));
			JSONObject u = id != null ? s.user(id) : c.user();
			if (u == null) {
				return res(1, "请先登录");
			}
			boolean signed = StandInServer.today().equals(u.getString("signDate"));
			if (c.i("type") == 2 && !signed) {
				u.put("signDate", StandInServer.today());
				return res(0, "签到成功").fluentPut("type", 0);
			}
			return res(0, signed ? "今天已经签到过了" : "今天还没有签到").fluentPut("type", signed ? 1 : 0);
		});
		// i贝 for a task: 1 = the day's sign-in (once, after GroupCheck), 8 = a share
		s.on("/iMoneyMake.ashx", c -> {
			JSONObject u = c.user();
			if (u == null) {
				return res(1, "请先登录");
			}
			int task = c.i("productId"), gain;
			if (task == 1) {
				if (!StandInServer.today().equals(u.getString("signDate"))) {
					return res(1, "请先签到");
				}
				if (StandInServer.today().equals(u.getString("signPaid"))) {
					return res(1, "今天的签到i贝已经领过了");
				}
				u.put("signPaid", StandInServer.today());
				gain = 1;
			} else if (task == 8) {
				gain = 2;
			} else {
				return res(1, "没有这个任务");
			}
			u.put("Money", u.getIntValue("Money") + gain);
			return res(0, (task == 1 ? "签到成功" : "分享成功") + "，i贝+" + gain);
		});
		// binds (loginOrNot 1) or unbinds the device's push channel to the user
		s.on("/LoginToken.ashx", c -> {
			JSONObject u = s.user(c.l("userId"));
			if (u == null) {
				return res(1, "用户不存在");
			}
			boolean bind = c.i("loginOrNot") == 1;
			u.put("push", bind ? new JSONObject(true).fluentPut("token", c.p("token")).fluentPut("deviceType", c.i("deviceType"))
					.fluentPut("Android_userid", c.p("Android_userid")).fluentPut("Android_channel_id", c.p("Android_channel_id")) : null);
			return res(0, bind ? "绑定成功" : "已解除绑定");
		});
		// the news sent as push messages, newest first
		s.on("/getPushMessage.ashx", c -> {
			JSONArray results = new JSONArray();
			List<JSONObject> all = StandInServer.newest(s.news, n -> n.getIntValue("push") == 1);
			for (JSONObject n : c.page(all)) {
				results.add(new JSONObject(true).fluentPut("sourceid", n.getLongValue("objectId")).fluentPut("title", n.getString("title"))
						.fluentPut("memo", n.getString("memo")).fluentPut("createdAt", StandInServer.fmt("yyyy-MM-dd HH:mm:ss", n.getLongValue("t"))));
			}
			return res(0, "").fluentPut("data", new JSONObject(true).fluentPut("count", all.size()).fluentPut("results", results));
		});
		s.on("/StartPage.ashx", c -> res(0, "").fluentPut("data",
				new JSONObject().fluentPut("img", StandInServer.img(s.site.getString("startPage")))));
	}

	private static JSONObject sendCode(StandInServer s, String phone, boolean registered) {
		if (!phone.matches("1\\d{10}")) {
			return res(1, "请输入正确的手机号码");
		}
		if ((byAccount(s, phone) != null) != registered) {
			return res(1, registered ? "该手机号未注册" : "该手机号已注册");
		}
		String code = String.format("%06d", s.random.nextInt(1000000));
		s.codes.put(phone, code);
		// No text message goes out here: the code is only printed to standard output, although the
		// answer says it was sent.
		System.out.println("[standin] SMS to " + phone + ": 验证码 " + code);
		return res(0, "验证码已发送，请注意查收短信");
	}

	/** null when the code is the one sent to the phone and the password will do (the code is then used up). */
	private static JSONObject checkCode(StandInServer s, String phone, String code, String password) {
		if (code.isEmpty() || !code.equals(s.codes.get(phone))) {
			return res(1, "验证码错误");
		}
		if (password.length() < 6) {
			return res(1, "密码至少6位");
		}
		s.codes.remove(phone);
		return null;
	}

	private static JSONObject byAccount(StandInServer s, String account) {
		for (Object o : s.users) {
			JSONObject u = (JSONObject) o;
			if (!account.isEmpty() && (account.equals(u.getString("account")) || account.equals(u.getString("ScreenName")))) {
				return u;
			}
		}
		return null;
	}

	private static JSONObject newUser(int id, String name, String photo) {
		return new JSONObject(true).fluentPut("ID", id).fluentPut("ScreenName", name)
				.fluentPut("Photo", photo.isEmpty() ? StandInServer.img("gray") : photo).fluentPut("Money", 0).fluentPut("Gender", "0")
				.fluentPut("birthday", "2000-01-01").fluentPut("province", "").fluentPut("city", "").fluentPut("marks", "")
				.fluentPut("communityID", "0");
	}

	private static JSONObject login(StandInServer s, StandInServer.Call c, JSONObject u) {
		String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
		s.sessions.put(sid, u.getIntValue("ID"));
		c.header("Set-Cookie", "ASP.NET_SessionId=" + sid + "; path=/; HttpOnly");
		return res(0, "登录成功").fluentPut("data", userData(s, u));
	}

	/** The user as Login, thirdLogin and GetUserInfo answer it. */
	static JSONObject userData(StandInServer s, JSONObject u) {
		JSONObject d = new JSONObject(true);
		for (String k : new String[] { "ID", "ScreenName", "Photo", "Money", "Gender", "birthday", "province", "city", "marks" }) {
			d.put(k, u.get(k));
		}
		String cid = u.getString("communityID");
		JSONObject house = StandInServer.find(s.communities, "id", cid == null || cid.isEmpty() ? 0 : Long.parseLong(cid));
		d.put("communityID", house == null ? "0" : cid);
		d.put("communityName", house == null ? "" : house.getString("communityName"));
		return d;
	}
}
