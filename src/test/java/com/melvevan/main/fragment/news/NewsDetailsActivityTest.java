/*
 * Tests the news details screen: article, comments, replies, praise, favourite, share, and an
 * unknown news item opened from a push message. open starts NewsDetailsActivity for a news ID and
 * stores the screen and its comment list in a and comments. It waits until the adapter is set and
 * the title is filled. send and star act on whatever a holds at that moment. Reopening a news item
 * after an action checks that the server kept the action, not just the screen.
 */
package com.melvevan.main.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.fragment.usercenter.LoginActivity;
import com.melvevan.main.fragment.usercenter.MessageActivity;
import com.melvevan.main.fragment.usercenter.Setup;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** N6 news details, N7 comments, replies and praise, N8 favourite, N10 share of a news item. */
public class NewsDetailsActivityTest extends AppTest {
	private NewsDetailsActivity a;
	private ListView comments;

	private void open(long id) {
		a = start(NewsDetailsActivity.class, new Intent(NewsDetailsActivity.ACTION).putExtra("newsId", id));
		comments = (ListView) a.findViewById(R.id.reply_list);
		waitFor(() -> comments.getAdapter() != null && ((TextView) a.findViewById(R.id.title)).length() > 0);
		// Idling lets the list lay out its rows before tests read them with getChildAt.
		idle(100);
	}

	/** Types into the field under the list (the rows' texts share its id) and presses send. */
	private void send(String text) {
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// The field must stay the last child of the layout root; if it moves, send types into some
		// other view.
		EditText reply = (EditText) root.getChildAt(root.getChildCount() - 1);
		reply.setText(text);
		// Sending through the editor action is the same path as the keyboard's send key.
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	private int star() {
		// Returns the resource the favourite button's image was created from, so tests can compare
		// it with done_cang and do_cang.
		return shadowOf(((ImageButton) a.findViewById(R.id.cang)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheNewsAndItsComments() {
		// The saved font size must reach the WebView as its text zoom, 150.
		Setup.saveFontSize(RuntimeEnvironment.getApplication(), 150);
		open(10101);
		assertEquals("株洲至长沙城际列车加密班次", text(a, R.id.title));
		assertTrue(text(a, R.id.fromAndTime).matches("株洲日报  \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		WebView content = (WebView) a.findViewById(R.id.content);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("本周起每天新增8对城际列车"));
		assertEquals(150, content.getSettings().getTextZoom());
		assertEquals("官方\n赞\n回复\n10分钟前\n您的建议已转交铁路部门，感谢关注。\n游客\n1\n回复\n25分钟前\n希望晚上末班车再晚一点\n"
				+ "石峰阿姨\n3\n回复\n40分钟前\n早上坐城际去长沙上班方便多了\uFFFC\n", texts(comments));
		Spanned emotion = (Spanned) ((TextView) comments.getChildAt(2).findViewById(R.id.reply)).getText();
		assertEquals(1, emotion.getSpans(0, emotion.length(), ImageSpan.class).length);
		// Sending empty text is refused with reply_is_null.
		send("");
		assertEquals(a.getString(R.string.reply_is_null), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstCommentShowsOnTop() {
		login("13800000001", "123456");
		open(10103);
		// The no-comment hint must show before the first comment and hide after it.
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_reply_hint).getVisibility());
		send("好 消息+1");
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		idle(100);
		assertEquals(View.GONE, a.findViewById(R.id.no_reply_hint).getVisibility());
		assertEquals(1, comments.getChildCount());
		// A fresh comment is stamped in seconds, so the time is matched by pattern.
		assertTrue(texts(comments).matches("株洲小李\n赞\n回复\n\\d+秒前\n好 消息\\+1\n"));
		open(10103);
		assertTrue(texts(comments).matches("株洲小李\n赞\n回复\n\\d+秒前\n好 消息\\+1\n"));
	}

	@Test
	public void replyAndPraiseAComment() {
		login("13800000001", "123456");
		open(10101);
		// Tapping reply on the third row, 石峰阿姨's comment, makes the next send a reply to it; the
		// reply is added on top, giving 4 rows.
		comments.getChildAt(2).findViewById(R.id.replyTo).performClick();
		send("同意");
		waitFor(() -> comments.getCount() == 4);
		idle(100);
		assertEquals(4, comments.getChildCount());
		assertEquals("株洲小李 回复了 石峰阿姨", ((TextView) comments.getChildAt(0).findViewById(R.id.name)).getText().toString());
		open(10101);
		assertTrue(texts(comments.getChildAt(0)).matches("株洲小李 回复了 石峰阿姨\n赞\n回复\n\\d+秒前\n同意\n"));
		// After the reply is added, 石峰阿姨's comment is the fourth row. One praise takes it from 3
		// to 4, and a second tap is refused.
		final TextView zan = (TextView) comments.getChildAt(3).findViewById(R.id.zan);
		zan.performClick();
		waitFor(() -> "4".equals(zan.getText().toString()));
		zan.performClick();
		assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
		open(10101);
		assertEquals("4", ((TextView) comments.getChildAt(3).findViewById(R.id.zan)).getText().toString());
	}

	@Test
	public void praiseStaysWithTheCommentWhenRowsMove() {
		login("13800000002", "654321");
		open(10102);
		// The first row's comment goes from 5 to 6 praises. The comment sent next pushes it down
		// to the second row, where 6 must follow it.
		TextView zan = (TextView) comments.getChildAt(0).findViewById(R.id.zan);
		zan.performClick();
		waitFor(() -> "6".equals(zan.getText().toString()));
		send("真好看");
		waitFor(() -> comments.getCount() == 2);
		idle(100);
		assertEquals("6", ((TextView) comments.getChildAt(1).findViewById(R.id.zan)).getText().toString());
		// The view taken before the send is tapped again, and it now gives 不能马上点赞 rather than
		// 您已赞过, so it no longer stands for the praised comment.
		zan.performClick();
		assertEquals("不能马上点赞", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteStarKeepsTheSavedState() {
		open(10104);
		a.findViewById(R.id.cang).performClick();
		// Favouriting while logged out sends the user to the login screen.
		assertEquals(LoginActivity.ACTION, shadowOf(a).getNextStartedActivity().getAction());
		login("13800000001", "123456");
		open(10104);
		a.findViewById(R.id.cang).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && star() == R.drawable.done_cang);
		open(10104);
		// A reopened screen must show the saved favourite without a tap.
		waitFor(() -> star() == R.drawable.done_cang);
		a.findViewById(R.id.cang).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()) && star() == R.drawable.do_cang);
	}

	@Test
	public void shareEarnsIBei() {
		open(10101);
		// The share button is the second child of the favourite button's parent.
		View share = ((ViewGroup) a.findViewById(R.id.cang).getParent()).getChildAt(1);
		share.performClick();
		assertEquals(LoginActivity.ACTION, shadowOf(a).getNextStartedActivity().getAction());
		login("13800000001", "123456");
		share.performClick();
		AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("[QZone, SinaWeibo, Wechat]", Arrays.toString(shadowOf(platforms).getItems()));
		// Picking the second platform completes the share and awards 2 i贝.
		shadowOf(platforms).clickOnItem(1);
		waitFor(() -> "分享成功，i贝+2".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unknownNewsFromAPushMessageGoesBackToMessages() {
		// 99999 is not a known news item; FROM_PUSH_MESSAGE marks the screen as opened from a
		// message.
		a = start(NewsDetailsActivity.class, new Intent(NewsDetailsActivity.ACTION).putExtra("newsId", 99999L)
				.putExtra(NewsDetailsActivity.FROM_PUSH_MESSAGE, true));
		waitFor(() -> a.getString(R.string.please_check_newwork).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(a, R.id.title));
		// Back must go to the message list and close this screen.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MessageActivity.ACTION, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());
	}
}
