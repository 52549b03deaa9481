package com.melvevan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.main.fragment.usercenter.LoginActivity;
import com.melvevan.main.fragment.usercenter.User;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.sharesdk.framework.ShareSDK;
import standin.StandInServer;

/**
 * Base of the jobs' tests: the app runs under Robolectric against the stand-in web API, which
 * starts once for the JVM and is reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void standIn() {
		StandInServer.start();
		StandInServer.reset();
		ShareSDK.reset();
		controllers.clear();
	}

	/** Runs what is due on the main looper, advancing its clock by ms. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles until the condition holds: network replies arrive on other threads. */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				idle(10);
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
	}

	/** Idles while ms of real time pass, for network answers that show nothing to wait for. */
	protected static void settle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle(20);
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** Screens started by start(), for closing or rebuilding them as the system does. */
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	/** Leaves a screen for good: it pauses, stops and is destroyed. */
	protected static void destroy(Activity a) {
		controllers.remove(a).pause().stop().destroy();
	}

	/** The screen as the system builds it again, e.g. after reclaiming it behind the camera. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T recreate(T a) {
		ActivityController<T> c = (ActivityController<T>) controllers.remove(a);
		T again = c.recreate().get();
		controllers.put(again, c);
		return again;
	}

	/** The network drops: requests go to a port where nothing listens (the next test's start mends it). */
	protected static void networkDown() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** Names of the Timer threads alive now (java.util.Timer names each new one Timer-n). */
	protected static Set<String> timers() {
		Set<String> names = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-")) {
				names.add(t.getName());
			}
		}
		return names;
	}

	/** Logs in through the login screen, as a user does. */
	protected static void login(String account, String password) {
		final LoginActivity login = start(LoginActivity.class, new Intent(LoginActivity.ACTION));
		((EditText) login.findViewById(R.id.login_user_name)).setText(account);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing());
		assertTrue(User.getUserId(login) != null);
	}

	/** The text of a TextView on a screen. */
	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen's list (id listview). */
	protected static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/** The screen `from` asked for answers with the result `done` set. */
	protected static void answer(Activity from, Intent asked, Activity done) {
		assertTrue(done.isFinishing());
		shadowOf(from).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		idle(100);
	}

	/** The body the stand-in server answers for url: every host reaches it through the proxy. */
	protected static String get(String url) throws Exception {
		return get(url, null);
	}

	/** The same, asked with this session's cookie, as a device that holds the session asks. */
	protected static String get(String url, String session) throws Exception {
		URLConnection c = new URL(url).openConnection();
		if (session != null) {
			c.setRequestProperty("Cookie", "ASP.NET_SessionId=" + session);
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	/** Clicks the first view under root that shows the text; false when there is none. */
	protected static boolean click(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (click(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The texts a user sees under a view, one string. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
