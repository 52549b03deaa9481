/*
 * Stand-in of the app's web API, for tests and the start command: an HTTP server on 127.0.0.1
 * (port 0) that answers every host name by path, from in-memory state seeded by the files of
 * stubs/server/data (class path /server/...). Start it with StandInServer.start(): it also sets
 * http.proxyHost/http.proxyPort, so every request of the app reaches it; reset() restores the
 * seed state.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
	/** Host named by image and upload URLs (any host reaches this server through the proxy). */
	static final String IMG = "http://img.citynews.example";
	static final long HOUR = 3600000L, DAY = 24 * HOUR;
	private static final String PORT = "standin.port";

	interface Api {
		Object answer(Call c) throws Exception;
	}

	final Map<String, Api> routes = new HashMap<>();
	final Random random = new Random();
	// state, rebuilt from the seed files by load()
	JSONObject site, phones;
	JSONArray users, news, comments, tipoffs, products, orders, favs, communities, houseBanners;
	Map<String, Integer> sessions;
	Map<String, String> codes;
	Map<String, byte[]> uploads;
	Map<Long, Integer> chances;

	private StandInServer() {
		AccountApi.add(this);
		NewsApi.add(this);
		TipoffApi.add(this);
		MallApi.add(this);
		ServiceApi.add(this);
		CommunityApi.add(this);
		load();
	}

	/**
	 * Starts the server once per JVM (a second class loader reuses the running one, found by the
	 * system property standin.port), points the JVM proxy setting at it and returns its port.
	 */
	public static synchronized int start() {
		String port = System.getProperty(PORT);
		if (port == null) {
			try {
				final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				final StandInServer s = new StandInServer();
				server.createContext("/", s::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "standin");
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread, so the dispatcher thread is a daemon too
				Thread t = new Thread(server::start);
				t.setDaemon(true);
				t.start();
				t.join();
				port = String.valueOf(server.getAddress().getPort());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty(PORT, port);
			System.out.println("[standin] web API stand-in on 127.0.0.1:" + port);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.clearProperty("http.nonProxyHosts");
		return Integer.parseInt(port);
	}

	/** Reloads the seed data: sessions, codes, uploads and every change are gone. */
	public static synchronized void reset() {
		control("reset", "");
	}

	/** The last verification code "sent by SMS" to this phone number, or null. */
	public static String lastCode(String phone) {
		return control("code", phone);
	}

	/** Drops a login session, as the server does when it expires. */
	public static void expireSession(String sessionId) {
		control("expire", sessionId);
	}

	/** The running server may belong to another class loader, so it is asked over HTTP. */
	private static String control(String what, String arg) {
		try {
			URL url = new URL("http://127.0.0.1:" + start() + "/standin/" + what + "?a="
					+ URLEncoder.encode(arg, "UTF-8"));
			HttpURLConnection h = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			try (InputStream in = h.getInputStream()) {
				String s = new String(readAll(in), StandardCharsets.UTF_8);
				return s.isEmpty() ? null : s;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	synchronized void load() {
		long now = new Date().getTime();
		site = (JSONObject) seed("site.json");
		phones = (JSONObject) seed("phones.json");
		users = (JSONArray) seed("users.json");
		news = (JSONArray) seed("news.json");
		comments = (JSONArray) seed("comments.json");
		tipoffs = (JSONArray) seed("tipoffs.json");
		products = (JSONArray) seed("products.json");
		JSONObject houses = (JSONObject) seed("communities.json");
		communities = houses.getJSONArray("list");
		houseBanners = houses.getJSONArray("banners");
		JSONObject lottery = site.getJSONObject("lottery");
		lottery.put("bannerImg", img(lottery.getString("bannerImg")));
		orders = new JSONArray();
		favs = new JSONArray();
		sessions = new HashMap<>();
		codes = new HashMap<>();
		uploads = new HashMap<>();
		chances = new HashMap<>();
		// time-relative seeds: h = hours ago, m = minutes ago
		for (Object o : news) {
			JSONObject n = (JSONObject) o;
			n.put("t", now - (long) (n.getDoubleValue("h") * HOUR));
			n.put("img", img(n.getString("img")));
			JSONArray pics = n.getJSONArray("pics");
			if (pics != null) {
				JSONArray list = new JSONArray();
				for (Object p : pics) {
					JSONArray pair = (JSONArray) p;
					list.add(new JSONObject(true).fluentPut("img", img(pair.getString(0))).fluentPut("text", pair.getString(1)));
				}
				n.put("pics", list);
				if (n.getString("img").isEmpty()) {
					n.put("img", list.getJSONObject(0).getString("img"));
				}
			}
			if (n.getString("context") == null) {
				n.put("context", "<p>" + n.getString("memo") + "</p>"
						+ (n.getString("img").isEmpty() ? "" : "<p><img src=\"" + n.getString("img") + "\"/></p>"));
			}
		}
		for (Object o : comments) {
			JSONObject c = (JSONObject) o;
			c.put("t", now - c.getLongValue("m") * 60000L);
			c.put("praisedBy", new JSONArray());
		}
		for (Object o : tipoffs) {
			JSONObject t = (JSONObject) o;
			t.put("t", now - (long) (t.getDoubleValue("h") * HOUR));
			JSONArray imgs = t.getJSONArray("imgs");
			for (int i = 0; i < 6; i++) {
				t.put(i == 0 ? "img" : "img" + (i + 1), imgs != null && i < imgs.size() ? img(imgs.getString(i)) : "");
			}
		}
		for (Object o : users) {
			JSONObject u = (JSONObject) o;
			u.put("Photo", img(u.getString("Photo")));
			JSONArray f = (JSONArray) u.remove("favs");
			for (int i = 0; f != null && i < f.size(); i++) {
				JSONArray pair = f.getJSONArray(i);
				favs.add(new JSONObject().fluentPut("user", u.getIntValue("ID")).fluentPut("type", pair.getIntValue(0))
						.fluentPut("id", pair.getLongValue(1)).fluentPut("t", now - (i + 1) * DAY));
			}
		}
		for (Object o : products) {
			JSONObject p = (JSONObject) o;
			p.put("img", img(p.getString("img")));
			// whole days from now, at 10:00
			p.put("BuyStartDate", fmt("yyyy-MM-dd 10:00:00", now + p.getIntValue("start") * DAY));
			p.put("BuyEndDate", fmt("yyyy-MM-dd 10:00:00", now + p.getIntValue("end") * DAY));
			p.put("UseStartDate", fmt("yyyy-MM-dd", now + p.getIntValue("useStart") * DAY));
			p.put("UseEndDate", fmt("yyyy-MM-dd", now + p.getIntValue("useEnd") * DAY));
		}
	}

	private static Object seed(String name) {
		try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + name)) {
			return JSON.parse(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type;
		int status = 200;
		Call c = new Call(ex);
		try {
			Object r;
			synchronized (this) {
				r = route(c);
			}
			if (r instanceof JSONObject) {
				out = JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			} else if (r instanceof String) {
				out = ((String) r).getBytes(StandardCharsets.UTF_8);
				type = c.type;
			} else if (r instanceof byte[]) {
				out = (byte[]) r;
				type = "image/png";
			} else {
				status = 404;
				out = ("Not Found: " + c.path).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		}
		ex.getResponseHeaders().putAll(c.out);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object route(Call c) throws Exception {
		String path = c.path.toLowerCase();
		// tests' own requests come in origin form (not through the proxy)
		if (path.startsWith("/standin/") && c.uri.getHost() == null) {
			String a = c.p("a");
			switch (path.substring(9)) {
			case "reset":
				load();
				return "";
			case "code":
				return codes.containsKey(a) ? codes.get(a) : "";
			case "expire":
				sessions.remove(a);
				return "";
			}
		}
		if (path.startsWith("/img/") || path.startsWith("/upload/")) {
			return image(c.path);
		}
		Api api = routes.get(path);
		if (api == null) {
			System.out.println("[standin] no answer for " + c.method + " " + c.uri);
			return null;
		}
		return api.answer(c);
	}

	void on(String path, Api api) {
		routes.put(path.toLowerCase(), api);
	}

	/** Bytes of a served image path: a seed PNG under /img/ or an uploaded file; else null. */
	byte[] image(String path) throws IOException {
		if (path.startsWith("/upload/")) {
			return uploads.get(path);
		}
		if (!path.startsWith("/img/") || path.contains("..")) {
			return null;
		}
		try (InputStream in = StandInServer.class.getResourceAsStream("/server" + path)) {
			return in == null ? null : readAll(in);
		}
	}

	// ---------------------------------------------------------------- one request

	final class Call {
		final URI uri;
		final String path, method;
		final Map<String, String> p = new HashMap<>();
		/** uploaded files by part name, in name order (image1, image2, ...) */
		final Map<String, byte[]> files = new TreeMap<>();
		final Map<String, List<String>> out = new HashMap<>();
		String session, type = "text/html; charset=utf-8";

		Call(HttpExchange ex) throws IOException {
			uri = ex.getRequestURI();
			path = uri.getPath() == null ? "/" : uri.getPath();
			method = ex.getRequestMethod();
			form(uri.getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data")) {
				Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
				if (m.find()) {
					multipart(body, m.group(1));
				}
			} else if (body.length > 0) {
				form(new String(body, StandardCharsets.UTF_8));
			}
			List<String> cookies = ex.getRequestHeaders().get("Cookie");
			for (int i = 0; cookies != null && i < cookies.size(); i++) {
				Matcher m = Pattern.compile("ASP\\.NET_SessionId=([^;\\s]+)").matcher(cookies.get(i));
				if (m.find()) {
					session = m.group(1);
				}
			}
		}

		private void form(String s) throws UnsupportedEncodingException {
			if (s == null) {
				return;
			}
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					v = URLDecoder.decode(v, "UTF-8");
				} catch (IllegalArgumentException e) {
					// a stray '%' stays as sent
				}
				p.put(k, v);
			}
		}

		private void multipart(byte[] b, String boundary) {
			byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			byte[] crlf2 = { '\r', '\n', '\r', '\n' };
			int i = indexOf(b, dash, 0);
			while (i >= 0) {
				int start = i + dash.length;
				int next = indexOf(b, dash, start);
				int head = indexOf(b, crlf2, start);
				if (next < 0 || head < 0 || head > next) {
					break;
				}
				String h = new String(b, start, head - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
				String name = attr(h, "name");
				if (name != null) {
					if (attr(h, "filename") != null) {
						files.put(name, content);
					} else {
						p.put(name, new String(content, StandardCharsets.UTF_8));
					}
				}
				i = next;
			}
		}

		/** A parameter, trimmed; "" when absent. */
		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		long l(String k) {
			try {
				return (long) Double.parseDouble(p(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int i(String k) {
			return (int) l(k);
		}

		/** The user of the session cookie, or null. */
		JSONObject user() {
			Integer id = session == null ? null : sessions.get(session);
			return id == null ? null : StandInServer.this.user(id);
		}

		/** The user named by the userID parameter, else the session's user, or null. */
		JSONObject caller() {
			return l("userID") > 0 ? StandInServer.this.user(l("userID")) : user();
		}

		void header(String name, String value) {
			out.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}

		/** One page of a list: page from 1, num items (10 when absent). */
		<T> List<T> page(List<T> all) {
			int num = i("num") > 0 ? i("num") : 10, from = (Math.max(1, i("page")) - 1) * num;
			return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + num));
		}
	}

	// ---------------------------------------------------------------- helpers for the APIs

	static JSONObject res(int code, String msg) {
		return new JSONObject(true).fluentPut("code", code).fluentPut("Msg", msg);
	}

	/** A seed image name (e.g. "blue") becomes its URL; URLs and "" stay as they are. */
	static String img(String v) {
		return v == null || v.isEmpty() || v.contains("://") ? (v == null ? "" : v) : IMG + "/img/" + v + ".png";
	}

	static String fmt(String pattern, long t) {
		return new SimpleDateFormat(pattern).format(new Date(t));
	}

	static long now() {
		return new Date().getTime();
	}

	static String today() {
		return fmt("yyyy-MM-dd", now());
	}

	/** The rows of a that pass, newest ("t") first; of equal times, the one added last. */
	static List<JSONObject> newest(JSONArray a, Predicate<JSONObject> keep) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = a.size() - 1; i >= 0; i--) {
			if (keep.test(a.getJSONObject(i))) {
				list.add(a.getJSONObject(i));
			}
		}
		list.sort((x, y) -> Long.compare(y.getLongValue("t"), x.getLongValue("t")));
		return list;
	}

	static JSONObject find(JSONArray a, String key, long id) {
		for (Object o : a) {
			if (((JSONObject) o).getLongValue(key) == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static int nextId(JSONArray a, String key) {
		int max = 0;
		for (Object o : a) {
			max = Math.max(max, ((JSONObject) o).getIntValue(key));
		}
		return max + 1;
	}

	JSONObject user(long id) {
		return find(users, "ID", id);
	}

	JSONObject newsItem(long id) {
		return find(news, "objectId", id);
	}

	/** The comments on an item (typeid 4 = news, 3 = tip-offs), newest first. */
	List<JSONObject> commentsOn(int type, long id) {
		return newest(comments, m -> m.getIntValue("typeid") == type && m.getLongValue("contextid") == id);
	}

	static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = from; i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
