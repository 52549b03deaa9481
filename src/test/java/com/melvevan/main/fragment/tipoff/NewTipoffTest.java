/*
 * Tests the new tip-off screen: the empty-form check, photos from the gallery chooser and the
 * camera, sending, the six-photo limit, and a camera photo that arrives after the screen was
 * rebuilt. png writes a solid-colour 40×30 PNG, so each photo can later be told apart by one
 * pixel. upload taps 上传图片 and one item of its sheet, then returns the intent that item started.
 * choose answers the chooser with result code 3 and the paths under "listfile". count reads the
 * photo summary line.
 */
package com.melvevan.main.fragment.tipoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;
import com.melvevan.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T5 a new tip-off with photos from the chooser and the camera; the six-photo limit. */
public class NewTipoffTest extends AppTest {

	private static File png(File f, int color) throws Exception {
		// The parent folder, such as DCIM under the cache directory, may not exist yet.
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Taps 上传图片 and one item of its sheet; returns the screen it started, or null. */
	private static Intent upload(NewTipoffActivity n, String item) {
		n.findViewById(R.id.upload).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
		return shadowOf(n).getNextStartedActivity();
	}

	/** The chooser answers with these paths. */
	private static void choose(NewTipoffActivity n, String... paths) {
		shadowOf(n).receiveResult(upload(n, "从图库中选择"), 3, new Intent().putStringArrayListExtra("listfile", new ArrayList<>(Arrays.asList(paths))));
	}

	private static String count(Activity a) {
		return text(a, R.id.count);
	}

	@Test
	public void sendWithPhotosThenTopOfAll() throws Exception {
		login("13800000001", "123456");
		MainActivity main = start(MainActivity.class, new Intent());
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		idle(100);
		main.findViewById(R.id.new_tipoff).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		final NewTipoffActivity n = start(NewTipoffActivity.class, new Intent(open));
		click(n.getWindow().getDecorView(), "发送");
		assertEquals(n.getString(R.string.tipoff_not_be_null), ShadowToast.getTextOfLatestToast());
		((EditText) n.findViewById(R.id.title)).setText("路面 塌陷");
		((EditText) n.findViewById(R.id.content)).setText("泰山路有个大坑");
		((EditText) n.findViewById(R.id.your_phone)).setText("13800000001");

		File dir = n.getCacheDir();
		// Two chooser photos (red, green) and one camera photo (blue) give 3 of the 6 allowed.
		choose(n, png(new File(dir, "DCIM/a.png"), Color.RED).getPath(), png(new File(dir, "DCIM/b.png"), Color.GREEN).getPath());
		Intent camera = upload(n, "拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes the blue photo to the path the camera intent named, as a camera would,
		// before answering it.
		png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
		shadowOf(n).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("共3张照片，您还能选取3张照片", count(n));

		click(n.getWindow().getDecorView(), "发送");
		waitFor(() -> n.isFinishing());
		assertEquals("爆料成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
		// Passing the tip-off screen's result code back lets the main screen reload; 11 rows means
		// the new tip-off was added.
		shadowOf(main).receiveResult(open, shadowOf(n).getResultCode(), null);
		final ListView all = (ListView) main.findViewById(R.id.listview);
		waitFor(() -> all.getCount() == 11);
		all.setSelection(0);
		idle(100);
		assertEquals("路面 塌陷", ((TextView) all.getChildAt(0).findViewById(R.id.title)).getText().toString());
		// the row shows the three uploaded photos, each its own
		final ViewGroup images = (ViewGroup) all.getChildAt(0).findViewById(R.id.images);
		// Passes only when the first three images are bitmaps whose pixel (1, 1) is red, green and
		// blue in that order. An image not yet loaded counts as 0, so the wait goes on.
		waitFor(() -> {
			StringBuilder colors = new StringBuilder();
			for (int i = 0; i < 3; i++) {
				Drawable d = ((ImageView) images.getChildAt(i)).getDrawable();
				colors.append(d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0).append(',');
			}
			return colors.toString().equals(Color.RED + "," + Color.GREEN + "," + Color.BLUE + ",");
		});
	}

	@Test
	public void anUploadThatFailsSaysSoAndKeepsTheTipoff() throws Exception {
		NewTipoffActivity n = start(NewTipoffActivity.class, new Intent(NewTipoffActivity.ACTION));
		((EditText) n.findViewById(R.id.title)).setText("路灯不亮");
		((EditText) n.findViewById(R.id.content)).setText("建设路路灯坏了");
		((EditText) n.findViewById(R.id.your_phone)).setText("13800000001");
		// The path need not exist: with the network down, sending must fail, say so, and keep the
		// screen open so the tip-off is not lost.
		choose(n, "/p/1.png");
		networkDown();
		click(n.getWindow().getDecorView(), "发送");
		waitFor(() -> n.getString(R.string.send_tipoff_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(n.isFinishing());
	}

	@Test
	public void cameraPhotoAfterTheSystemRebuiltTheScreen() {
		NewTipoffActivity n = start(NewTipoffActivity.class, new Intent(NewTipoffActivity.ACTION));
		Intent camera = upload(n, "拍照");
		// The screen is rebuilt between starting the camera and its answer, so the photo's target
		// path must survive the rebuild.
		n = recreate(n);
		shadowOf(n).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("共1张照片，您还能选取5张照片", count(n));
	}

	@Test
	public void sixPhotosAtMost() {
		NewTipoffActivity n = start(NewTipoffActivity.class, new Intent(NewTipoffActivity.ACTION));
		choose(n, "/p/1.png", "/p/2.png", "/p/3.png", "/p/4.png");
		assertEquals("共4张照片，您还能选取2张照片", count(n));
		Intent gallery = upload(n, "从图库中选择");
		// The chooser is told how many may still be picked: 6 − 4 = 2.
		assertEquals(2, gallery.getIntExtra("maxNum", 0));
		shadowOf(n).receiveResult(gallery, 3, new Intent().putStringArrayListExtra("listfile", new ArrayList<>(Arrays.asList("/p/5.png", "/p/6.png"))));
		assertEquals("共6张照片，您还能选取0张照片", count(n));
		// At six photos, neither sheet item starts anything; each shows its own toast instead.
		assertNull(upload(n, "从图库中选择"));
		assertEquals("已有6张图片，不能再选取了", ShadowToast.getTextOfLatestToast());
		assertNull(upload(n, "拍照"));
		assertEquals("已有6张图片，不能再拍照了", ShadowToast.getTextOfLatestToast());
		// a tapped photo can go, which frees a place
		((ViewGroup) n.findViewById(R.id.images)).getChildAt(0).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		assertEquals("共5张照片，您还能选取1张照片", count(n));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, upload(n, "拍照").getAction());
	}
}
