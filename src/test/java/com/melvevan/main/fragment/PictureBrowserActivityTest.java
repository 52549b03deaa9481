/*
 * Opens PictureBrowserActivity with the extras a picture list or a tip-off gives and waits until
 * the latest dialog is no longer showing. It then checks the "n/total caption" line, caption
 * toggling by tap, saving a picture through the content resolver, the favourite star, the share
 * reward and a set the server does not know. Legacy graphics let a drawable report the resource it
 * came from. The title field is read at each open, so a test can reopen with a different title.
 */
package com.melvevan.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.utils.SystemUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** N9 picture browser, with N8 favourite and N10 share of a picture set. */
// legacy graphics: the star is checked by the resource its drawable came from
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PictureBrowserActivityTest extends AppTest {
	private PictureBrowserActivity a;
	private TextView caption;
	/**
	 * Changing this before calling open again changes the title sent in the next intent.
	 */
	private String title = "航拍株洲";

	/** Opened as the picture list (first 0) or a tip-off's picture (first = the one tapped) does. */
	private void open(long id, int first) {
		// first picks the starting picture: 2 gives "3/4".
		a = start(PictureBrowserActivity.class, new Intent(PictureBrowserActivity.ACTION)
				.putExtra("URL", "http://api.citynews.example/GetPicNewsDetail.ashx?id=" + id).putExtra("newsId", id)
				.putExtra("title", title).putExtra(PictureBrowserActivity.FIRST, first)
				.putExtra("shareLink", "http://share.citynews.example/shareData/picNews/actives.html?id={0,number,#}"));
		caption = (TextView) a.findViewById(R.id.text);
		// The latest dialog is read without a null check, so opening relies on the activity
		// showing a dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private String shown() {
		// Joins the order text and the caption with a space; with nothing loaded both are empty,
		// giving " ".
		return ((TextView) a.findViewById(R.id.order)).getText() + " " + caption.getText();
	}

	/** The toolbar control (download, star, share) at index i. */
	private View tool(int i) {
		// The toolbar controls are siblings of cang: download at 0, star at 1, share at 2.
		return ((ViewGroup) a.findViewById(R.id.cang).getParent()).getChildAt(i);
	}

	@Test
	public void captionTogglesAndDownloadSavesTheShownPicture() {
		open(31301, 2);
		assertEquals("3/4 风光带", shown());
		View page = ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(0);
		// The first tap hides the caption and the second shows it again, each checked after 500
		// ms.
		for (int visibility : new int[] { View.INVISIBLE, View.VISIBLE }) {
			long t = SystemClock.uptimeMillis();
			// A down and an up 50 ms apart at the same point make one tap.
			page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
			idle(500);
			assertEquals(visibility, caption.getVisibility());
		}
		tool(0).performClick();
		waitFor(() -> !shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
		// Download inserts into external images and leaves purple.png in the cache directory, the
		// file of the picture shown.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
		assertTrue(new File(SystemUtils.getCacheFile(a), "purple.png").exists());
		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
		assertEquals("4/4 夜色中的株洲", shown());
	}

	@Test
	public void favouriteAndShareAPictureSet() {
		login("13800000001", "123456");
		open(31302, 0);
		// Waits until the star's drawable comes from done_cang.
		waitFor(() -> shadowOf(((ImageButton) tool(1)).getDrawable()).getCreatedFromResId() == R.drawable.done_cang);
		tool(2).performClick();
		// Share item 2 earns the toast "分享成功，i贝+2".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		waitFor(() -> "分享成功，i贝+2".equals(ShadowToast.getTextOfLatestToast()));
		// a title that leaves the text no room is shared all the same
		title = "航拍株洲：湘江两岸换新颜，神农城、炎帝广场、湘江风光带、石峰公园、神农湖公园、株洲大桥、建宁大桥、枫溪大桥夜景一览，还有更多美图等您来看";
		open(31302, 0);
		tool(2).performClick();
		// With the long title the share dialog still opens and shows.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unknownPictureSetShowsNoPicture() {
		open(777, 0);
		// For set 777 both texts stay empty and the pager gets no adapter.
		assertEquals(" ", shown());
		assertEquals(null, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter());
	}
}
