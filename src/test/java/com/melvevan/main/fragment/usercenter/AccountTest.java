/*
 * Covers the account jobs through the real screens. Each test starts the screens it needs, fills
 * fields with type() and clicks. It reads the outcome from toasts, from the user stored in
 * preferences (User.getUserFromPref) and from requests to StandInServer. When a screen starts
 * another one, the test takes the recorded intent and starts its target directly, and pickers hand
 * their results back through answer(). The helpers third(), edit(), fields() and status() do the
 * shared steps: logging in through a third-party button, opening the profile editor once its data
 * has loaded, reading the five profile fields in order, and turning the asynchronous login-status
 * callback into a value.
 */
package com.melvevan.main.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.MainActivity;
import com.melvevan.widget.selector.CitiesActivity;
import com.melvevan.widget.selector.DatePickerActivity;
import com.melvevan.widget.selector.ProvinceActivity;
import com.melvevan.widget.selector.SexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import standin.StandInServer;
import standin.push.PushService;

/** Account jobs A1–A7: login, third-party login, register, forgotten password, 我的, profile, logout. */
public class AccountTest extends AppTest {
	@Test
	public void loginKeepsAndSendsTheSession() {
		LoginActivity a = start(LoginActivity.class, new Intent(LoginActivity.ACTION));
		a.findViewById(R.id.btn_login).performClick();
		// An empty account and password are refused on the device with a toast, before any request
		// is sent.
		assertEquals("账号和密码都不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.login_user_name, "13800000001");
		type(a, R.id.login_user_password, "654321");
		a.findViewById(R.id.btn_login).performClick();
		// A wrong password is answered by the server, so the test waits for the toast, and no user
		// is stored afterwards.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(User.getUserFromPref(a));
		type(a, R.id.login_user_password, "123456");
		a.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the screen with RESULT_OK and stores the user.
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("株洲小李", User.getUserFromPref(a).getString("ScreenName"));
		// the kept session is sent: the server knows it until it expires
		assertEquals(Boolean.TRUE, status());
		// Expiring the stored id on the server makes status() return FALSE, although nothing in
		// the app's stored data has changed.
		StandInServer.expireSession(User.getSessionId(a));
		assertEquals(Boolean.FALSE, status());
	}

	@Test
	public void thirdPartyLogin() {
		// The account values contain &, spaces and non-ASCII text, so they must pass through
		// encoding and reach the stored user unchanged.
		ShareSDK.setAccount(QZone.NAME, "qq7", "tok&7 x", "小 & 芳", "http://avatar.example/f.png");
		int qq = third(R.id.login_by_qq);
		assertEquals("小 & 芳", User.getUserFromPref(app()).getString("ScreenName"));
		assertEquals("http://avatar.example/f.png", User.getUserFromPref(app()).getString("Photo"));
		// the platform stays authorised when the app drops its session: it logs in again
		User.removeUser(app());
		// A second login through the same platform gives the same user id, while the other
		// platform gives a different one.
		assertEquals(qq, third(R.id.login_by_qq));
		assertTrue(third(R.id.login_by_weibo) != qq);
	}

	/**
	 * Starts the login screen, presses one third-party button, waits for the screen to finish and
	 * returns the stored user id.
	 */
	private static int third(int button) {
		LoginActivity a = start(LoginActivity.class, new Intent(LoginActivity.ACTION));
		a.findViewById(button).performClick();
		waitFor(a::isFinishing);
		return User.getUserId(a);
	}

	@Test
	public void registerThenLogin() {
		// click(Activity, String) clicks the view that shows 注册 and returns the intent it started,
		// and the test starts that target here.
		Intent next = click(start(LoginActivity.class, new Intent(LoginActivity.ACTION)), "注册");
		RegisterActivity a = start(RegisterActivity.class, next);
		type(a, R.id.login_phone_number, "13900000009");
		a.findViewById(R.id.send_code).performClick();
		waitFor(() -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code is typed first, so that the server's 验证码错误 answer can be checked later.
		type(a, R.id.login_vertify_code, "000000");
		type(a, R.id.login_user_password, "a b&c12");
		a.findViewById(R.id.btn_register).performClick();
		// Without the agreement box ticked, registration is refused on the device, so the toast is
		// read at once without waiting.
		assertEquals("您没有同意《i株洲通行证及服务条款》", ShadowToast.getTextOfLatestToast());
		RegisterDescActivity desc = start(RegisterDescActivity.class, click(a, "《服务条款》"));
		assertTrue(texts(desc.getWindow().getDecorView()).contains("i株洲通行证及服务条款"));
		// The terms screen loads a bundled HTML asset into its WebView.
		assertEquals("file:///android_asset/desc.htm", shadowOf((WebView) desc.findViewById(R.id.webview)).getLastLoadedUrl());
		((CheckBox) a.findViewById(R.id.agree)).setChecked(true);
		a.findViewById(R.id.btn_register).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// StandInServer.lastCode gives the code the server issued for this number, so this time
		// the correct code is typed.
		type(a, R.id.login_vertify_code, StandInServer.lastCode("13900000009"));
		a.findViewById(R.id.btn_register).performClick();
		waitFor(a::isFinishing);
		assertEquals("注册成功，请登陆", ShadowToast.getTextOfLatestToast());
		// Logging in succeeds with a password that contains a space and &, which shows the account
		// was created with the password sent.
		login("13900000009", "a b&c12");
	}

	@Test
	public void forgottenPassword() {
		Intent next = click(start(LoginActivity.class, new Intent(LoginActivity.ACTION)), R.id.btn_forget_password);
		UseForgetPasswordActivity a = start(UseForgetPasswordActivity.class, next);
		type(a, R.id.login_phone_number, "13800000002");
		a.findViewById(R.id.send_code).performClick();
		// No toast is checked here; the wait ends once the server has issued a code for the
		// number.
		waitFor(() -> StandInServer.lastCode("13800000002") != null);
		type(a, R.id.login_vertify_code, "1");
		type(a, R.id.login_user_password, "new&pw 1");
		a.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.login_vertify_code, StandInServer.lastCode("13800000002"));
		a.findViewById(R.id.btn_submit).performClick();
		waitFor(a::isFinishing);
		// Logging in with the new password confirms that the reset took effect.
		login("13800000002", "new&pw 1");
	}

	@Test
	public void userCentreSignsInOnceADay() throws Exception {
		login("13800000002", "654321");
		MainActivity m = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		// Page 3 of the main screen is the user centre.
		m.setCurrentItem(3);
		idle(100);
		View mine = m.getSupportFragmentManager().findFragmentByTag("Mine").getView();
		// Before signing in, the user has 5 i贝.
		assertEquals("石峰阿姨\ni贝：5\n签到赚 i 贝\n收藏\n评论\n爆料\n消息\ni贝\n设置\n", texts(mine));
		TextView sign = (TextView) m.findViewById(R.id.btn_sign);
		sign.performClick();
		// A successful sign-in raises the count on screen to 6.
		waitFor(() -> texts(mine).contains("i贝：6"));
		assertEquals("签到成功，i贝+1", ShadowToast.getTextOfLatestToast());
		assertEquals("已签到", sign.getText());
		// a second sign-in that day is refused; 我的 shows it when it starts again
		sign.performClick();
		m.setCurrentItem(2);
		// Leaving page 3 and coming back reloads the page's state.
		m.setCurrentItem(3);
		waitFor(() -> "已签到".equals(sign.getText().toString()));
		settle(1000); // time for the refused sign-in's answer
		// Only the first sign-in's toast was shown: the refused attempt adds no toast, and the
		// stored Money stays at 6.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(6, User.getUserFromPref(m).getIntValue("Money"));
	}

	@Test
	public void editProfileAndLoadItAgain() throws Exception {
		login("13800000001", "123456");
		EditUserActivity a = edit();
		// fields() joins nickname, sex, birthday, area and signature with no separator.
		assertEquals("株洲小李男1990-05-01湖南省  株洲市爱株洲，爱生活", fields(a));
		type(a, R.id.header_edit_nick, "小李 & 朋友");
		type(a, R.id.header_edit_signer, "天天&开心");
		Intent request = click(a, R.id.header_layout_sex);
		SexActivity sex = start(SexActivity.class, new Intent(request));
		((ListView) sex.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		answer(a, request, sex);
		Intent date = click(a, R.id.header_layout_birthday);
		assertEquals("1990-05-01", date.getStringExtra("date"));
		DatePickerActivity picker = start(DatePickerActivity.class, new Intent(date));
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1991, 2, 7);
		// ok(null) confirms the date as the OK button would.
		picker.ok(null);
		answer(a, date, picker);
		request = click(a, R.id.header_layout_area);
		ProvinceActivity province = start(ProvinceActivity.class, new Intent(request));
		((ListView) province.findViewById(R.id.listview)).performItemClick(null, 18, 18);
		Intent city = shadowOf(province).getNextStartedActivity();
		CitiesActivity cities = start(CitiesActivity.class, new Intent(city));
		((ListView) cities.findViewById(R.id.listview)).performItemClick(null, 2, 2);
		// The city result goes back to the province screen first, which then answers the profile
		// screen; the order follows how the screens were opened.
		answer(province, city, cities);
		answer(a, request, province);
		// avatar: camera or gallery, then crop, then upload
		a.findViewById(R.id.header_edit_image).performClick();
		tap("拍照");
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera result with no data is enough for the screen to move on to cropping.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("com.android.camera.action.CROP", shadowOf(a).getNextStartedActivity().getAction());
		a.findViewById(R.id.header_edit_image).performClick();
		tap("从相册中获取");
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		// The crop request names its output file in EXTRA_OUTPUT, and the test writes an 8x8 PNG
		// there as the cropped image before returning the crop result.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File cropped = new File(out.getPath());
		try (FileOutputStream png = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		// the server has the picture before the app hears back; the local copy goes then, as
		// Robolectric's legacy image decoder cannot show a file image
		Proxy server = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", StandInServer.start()));
		// Polls every 20 ms for up to 15 seconds until the uploaded image answers 200.
		long end = System.currentTimeMillis() + 15000;
		while (((HttpURLConnection) new URL("http://img.citynews.example/upload/1.png").openConnection(server))
				.getResponseCode() != 200 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		cropped.delete();
		waitFor(() -> "恭喜，头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String photo = User.getUserFromPref(a).getString("Photo");
		assertTrue(photo, photo.contains("/upload/"));
		a.findViewById(R.id.header_edit_image).performClick();
		tap("查看大图");
		// 查看大图 opens the picture browser with the uploaded photo's URL among its pictures.
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("strPictures").contains(photo));
		a.save(null);
		waitFor(a::isFinishing);
		assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
		// the side menu shows the new nickname, and the profile loads as saved
		MainActivity m = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		assertEquals("小李 & 朋友", text(m, R.id.nick));
		EditUserActivity again = edit();
		assertEquals("小李 & 朋友女1991-03-07广东省  深圳市天天&开心", fields(again));
		// The avatar view keeps the photo URL as its tag.
		assertEquals(photo, again.findViewById(R.id.header_edit_image).getTag());
		// BACK saves too and closes at once; the answer comes after
		type(again, R.id.header_edit_nick, "老李");
		// Both DOWN and UP are dispatched, as a real key press delivers them.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		waitFor(() -> "老李".equals(User.getUserFromPref(app()).getString("ScreenName")));
		// The first two characters of fields() are the nickname.
		assertEquals("老李", fields(edit()).substring(0, 2));
	}

	@Test
	public void aSaveThatFailsKeepsTheProfileOpen() throws Exception {
		login("13800000001", "123456");
		EditUserActivity a = edit();
		type(a, R.id.header_edit_nick, "老李");
		// networkDown() makes requests fail, so saving must show the network error.
		networkDown();
		a.save(null);
		waitFor(() -> a.getString(R.string.please_check_newwork).equals(ShadowToast.getTextOfLatestToast()));
		// After the failed save the screen stays open and the stored name is unchanged.
		assertFalse(a.isFinishing());
		assertEquals("株洲小李", User.getUserFromPref(a).getString("ScreenName"));
	}

	@Test
	public void cameraPhotoAfterTheSystemRebuiltTheScreen() {
		login("13800000001", "123456");
		EditUserActivity a = edit();
		a.findViewById(R.id.header_edit_image).performClick();
		tap("拍照");
		Intent camera = shadowOf(a).getNextStartedActivity();
		// recreate() replaces the activity, and the camera result goes to the new instance, which
		// must still know where the photo was written.
		a = recreate(a);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The crop request's data must be the camera's output URI, so the screen has to keep that
		// URI when it is rebuilt.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void logoutConfirmedSignsOutEverywhere() {
		// Logs in through a third-party platform, so the test can check that logging out also
		// drops the platform's authorisation.
		third(R.id.login_by_weibo);
		EditUserActivity a = edit();
		a.findViewById(R.id.btn_unlogin).performClick();
		// Cancelling the dialog keeps the user signed in.
		tap("取消");
		assertTrue(User.getUserId(a) != null);
		a.findViewById(R.id.btn_unlogin).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要退出当前用户吗？"));
		tap("退出当前用户");
		assertTrue(a.isFinishing());
		// 512 is the result code the profile screen returns on logout.
		assertEquals(512, shadowOf(a).getResultCode());
		assertNull(User.getUserFromPref(a));
		// Every platform ShareSDK lists must be invalid after logout.
		for (Platform p : ShareSDK.getPlatformList()) {
			assertFalse(p.getName(), p.isValid());
		}
		// no push for a signed-out device
		PushService.deliver(10302, "停水", "通知");
		idle(100);
		assertEquals(0, shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the profile editor and waits until the sex field has text, which the test takes as
	 * the sign that the profile has loaded.
	 */
	private static EditUserActivity edit() {
		EditUserActivity a = start(EditUserActivity.class, new Intent(EditUserActivity.ACTION));
		waitFor(() -> ((TextView) a.findViewById(R.id.header_edit_sex)).length() > 0);
		return a;
	}

	private static String fields(Activity a) {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.header_edit_nick, R.id.header_edit_sex, R.id.header_edit_birthday,
				R.id.header_edit_area, R.id.header_edit_signer }) {
			sb.append(((TextView) a.findViewById(id)).getText());
		}
		return sb.toString();
	}

	/**
	 * Calls User.loginStatus and waits until the callback fills the one-slot array, then returns
	 * TRUE or FALSE; the array is used because a lambda cannot assign a local variable.
	 */
	private static Boolean status() {
		final Boolean[] alive = new Boolean[1];
		User.loginStatus(app(), status -> alive[0] = status);
		waitFor(() -> alive[0] != null);
		return alive[0];
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static Intent click(Activity a, String text) {
		// Fails with the text as the message when no view shows that text.
		assertTrue(text, click(a.getWindow().getDecorView(), text));
		return shadowOf(a).getNextStartedActivity();
	}

	/** Clicks a view and returns the screen it starts. */
	private static Intent click(Activity a, int id) {
		// Returns null when the click started no activity.
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps the item of the open dialog that shows this text. */
	private static void tap(String text) {
		assertTrue(text, click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
	}

}
