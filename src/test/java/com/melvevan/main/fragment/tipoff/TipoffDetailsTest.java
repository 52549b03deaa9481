/*
 * Drives the tip-off details screen end to end. open() starts the screen with a tip-off id and
 * waits until both the comment list's adapter and the title are filled, so every later read sees
 * loaded data. The first test checks the header text and the picture count, and that tapping a
 * picture in the strip opens the picture browser at the matching index. The second test signs in
 * and sends comments and a reply through send(). It then reopens the tip-off, so the list is
 * loaded from the server rather than from what the screen added itself.
 */
package com.melvevan.main.fragment.tipoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.fragment.PictureBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** T2 details with pictures and comments, T3 comment and reply. */
public class TipoffDetailsTest extends AppTest {

	/** Opens a tip-off as its list row does and waits for the tip-off and its comments. */
	private static TipoffDetailsActivity open(long id) {
		final TipoffDetailsActivity d = start(TipoffDetailsActivity.class, new Intent(TipoffDetailsActivity.ACTION).putExtra("tipoffId", id));
		waitFor(() -> ((ListView) d.findViewById(R.id.reply_list)).getAdapter() != null
				&& ((TextView) d.findViewById(R.id.title)).length() > 0);
		// Gives queued UI work a moment to run after the wait, so rows are laid out before their
		// text is read.
		idle(100);
		return d;
	}

	private static String comments(TipoffDetailsActivity d) {
		return texts(d.findViewById(R.id.reply_list));
	}

	/** The comment field (rows of the list have views with the same id). */
	private static EditText field(TipoffDetailsActivity d) {
		// The field is taken as the last child of the title bar's parent, which holds only while
		// the input stays the final child of that container.
		ViewGroup root = (ViewGroup) d.findViewById(R.id.title_bar).getParent();
		return (EditText) root.getChildAt(root.getChildCount() - 1);
	}

	private static void send(TipoffDetailsActivity d, String text) {
		final EditText reply = field(d);
		reply.setText(text);
		// Sending goes through the keyboard's send action rather than a button.
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// The field is cleared once the comment is accepted, so an empty field marks the round
		// trip as done before the toast is checked.
		waitFor(() -> reply.length() == 0);
		idle(100);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailsPicturesAndComments() {
		TipoffDetailsActivity d = open(5);
		String s = texts(d.getWindow().getDecorView());
		// The pattern accepts any date and time, since the posting time is not fixed; (?s) lets .*
		// span the lines before and after the header block.
		assertTrue(s, s.matches("(?s).*湘江边有人违规垂钓\n网友  \\d+-\\d+ \\d+:\\d\\d\n共3张图片\n禁渔期还有不少人在风光带下游钓鱼。\n.*"));
		// img2 is empty: the second picture of the strip (img3) is the second of the browser
		((ViewGroup) d.findViewById(R.id.images)).getChildAt(1).performClick();
		// The click only records the browser's intent, and the test starts the browser itself from
		// that intent.
		Intent browse = shadowOf(d).getNextStartedActivity();
		PictureBrowserActivity b = start(PictureBrowserActivity.class, browse);
		idle(500);
		// 2/3 means the browser opened on the second of three pictures, the same index as the
		// tapped strip cell.
		assertTrue(texts(b.getWindow().getDecorView()).contains("2/3"));
		assertTrue(JSON.parseArray(browse.getStringExtra("strPictures")).getJSONObject(1).getString("img").endsWith("/blue.png"));

		s = comments(d = open(1));
		// Comments come newest first: the reply from an hour ago comes before the comment from
		// three hours ago.
		assertEquals(d.getString(R.string.izhuzhou) + "\n回复\n1小时前\n已联系市政部门处理，谢谢您的爆料。\n石峰阿姨\n回复\n3小时前\n我也看到了，确实很危险\n", s);
	}

	@Test
	public void commentThenReplyThenComment() {
		login("13800000001", "123456");
		TipoffDetailsActivity d = open(3);
		// Tip-off 3 starts with no comments, so the new one becomes the only row.
		assertEquals("", comments(d));
		send(d, "还是 不亮");
		// Right after sending, the user's own comment is shown under 你 with an age counted in
		// seconds.
		assertTrue(comments(d).matches("你\n回复\n\\d+秒前\n还是 不亮\n"));

		d = open(1);
		ListView list = (ListView) d.findViewById(R.id.reply_list);
		// Row 1 is the older comment, and its reply button points the field's hint at that
		// commenter.
		list.getChildAt(1).findViewById(R.id.replyTo).performClick();
		assertEquals("回复 石峰阿姨", field(d).getHint().toString());
		send(d, "同感");
		// This second send has no reply line in the result below, so the reply target does not
		// carry over to the next comment.
		send(d, "已经 修好了");
		String s = comments(d);
		// Newest first: the plain comment, then the reply with its 回复了 line, then the comments
		// that were already there.
		assertTrue(s, s.matches("你\n回复\n\\d+秒前\n已经 修好了\n你 回复了 石峰阿姨\n回复\n\\d+秒前\n同感\n(?s).*"));
		assertTrue(s, s.endsWith("\n我也看到了，确实很危险\n"));
		// what the server holds
		s = comments(open(1));
		// Once the list is reloaded from the server, the entries show the account's screen name in
		// place of 你.
		assertTrue(s, s.matches("株洲小李\n回复\n\\d+秒前\n已经 修好了\n株洲小李 回复了 石峰阿姨\n(?s).*"));
	}
}
