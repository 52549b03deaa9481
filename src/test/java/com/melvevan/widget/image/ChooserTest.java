/*
 * Drives the gallery picker end to end under Robolectric. A content provider registered as the
 * media store serves four picture paths; the folder list counts them per parent folder, a folder's
 * grid ticks pictures, and the chosen-set screen adds more, deletes and enforces the min and max
 * counts. No screen is launched by the framework: the test starts each recorded intent itself and
 * passes each finished screen to answer together with the screen that started it.
 */
package com.melvevan.widget.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.AppTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** T6 the gallery chooser: the device's picture folders, a grid with check boxes, the chosen set. */
public class ChooserTest extends AppTest {

	/** The device's picture store: one row (DATA = path) per inserted picture. */
	public static class Media extends ContentProvider {
		/**
		 * Paths in insertion order; query returns them in that order and ignores uri, selection
		 * and sort order.
		 */
		private final List<Object> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Only the DATA column exists, whatever columns the caller asks for.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (Object p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Keeps only the DATA value and returns the given uri, not a row uri.
			paths.add(values.get(MediaStore.Images.Media.DATA));
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Nothing is ever removed or changed here; both report zero rows.
		 */
		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * The helper's boolean result must be true for the text to have been clicked; idle then lets
	 * the work posted by the click run.
	 */
	private static void click(Activity a, String text) {
		assertTrue(click(a.getWindow().getDecorView(), text));
		idle(100);
	}

	/** Opens folder f of the folder list and ticks these cells of its grid. */
	private static ImgsActivity folder(ImgFileListActivity list, int f, int... cells) {
		ListView folders = (ListView) list.findViewById(R.id.images_file_listview);
		folders.performItemClick(folders.getChildAt(f), f, f);
		// peek leaves the intent queued, so the caller can still take it with
		// getNextStartedActivity for the later answer.
		ImgsActivity imgs = start(ImgsActivity.class, new Intent(shadowOf(list).peekNextStartedActivity()));
		idle(100);
		// Cells are grid child indices, so only cells already laid out can be ticked.
		for (int c : cells) {
			((GridView) imgs.findViewById(R.id.images_show_grid)).getChildAt(c).performClick();
		}
		return imgs;
	}

	@Test
	public void foldersGridChosenSetDeleteAndLimits() throws Exception {
		// Registered under the media store authority, so the inserts below and the picker's
		// queries reach Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		List<String> paths = new ArrayList<>();
		// Real empty files under the cache dir: three in one folder, one in another; their paths
		// are kept in order for the final check.
		for (String name : new String[] { "Camera/a.png", "Camera/b.png", "Camera/c.png", "Screenshots/d.png" }) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			f.getParentFile().mkdirs();
			f.createNewFile();
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, f.getPath());
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			paths.add(f.getPath());
		}
		// as NewTipoffActivity asks when four photos are there
		ImgFileListActivity list = start(ImgFileListActivity.class,
				new Intent(ImgFileListActivity.ACTION).putExtra("activityType", 1).putExtra("minNum", 1).putExtra("maxNum", 2));
		assertTrue(texts(list.getWindow().getDecorView()).endsWith("Camera\n3张\nScreenshots\n1张\n"));

		// Ticks all three Camera pictures although maxNum is 2; the grid accepts it and the limit
		// is only checked at the final confirm.
		ImgsActivity imgs = folder(list, 0, 0, 1, 2);
		Intent asked = shadowOf(list).getNextStartedActivity();
		assertEquals("已添加了3张照片", text(imgs, R.id.choise_num));
		// a tapped preview is unticked
		((ViewGroup) imgs.findViewById(R.id.selected_image_layout)).getChildAt(0).performClick();
		GridView grid = (GridView) imgs.findViewById(R.id.images_show_grid);
		assertFalse(((CheckBox) grid.getChildAt(0).findViewById(R.id.images_grid_item_check)).isChecked());
		assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.images_grid_item_check)).isChecked());
		assertEquals("已添加了2张照片", text(imgs, R.id.choise_num));
		click(imgs, "确定");
		answer(list, asked, imgs);

		Intent chosenAsked = shadowOf(list).getNextStartedActivity();
		ImagesChooseMainActivity chosen = start(ImagesChooseMainActivity.class, new Intent(chosenAsked));
		assertEquals("一共挑选了 2 张图片", text(chosen, R.id.images_choose_num));
		click(chosen, "添加图片");
		asked = shadowOf(chosen).getNextStartedActivity();
		ImgFileListActivity more = start(ImgFileListActivity.class, new Intent(asked));
		// Folder 1 holds one picture; adding it makes the chosen set b, c, d.
		ImgsActivity imgs2 = folder(more, 1, 0);
		Intent asked2 = shadowOf(more).getNextStartedActivity();
		click(imgs2, "确定");
		answer(more, asked2, imgs2);
		answer(chosen, asked, more);
		assertEquals("一共挑选了 3 张图片", text(chosen, R.id.images_choose_num));

		// Three pictures against maxNum 2: a toast and the screen stays open.
		click(chosen, "确定");
		assertEquals("最多只能选择2张图片，请重新选取", ShadowToast.getTextOfLatestToast());
		// Delete mode; tapping tile 0 drops b, leaving c and d, which are paths 2 and 3.
		click(chosen, "删除图片");
		assertEquals("取消删除", text(chosen, R.id.button2));
		GridView tiles = (GridView) chosen.findViewById(R.id.images_main_grid);
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		idle(100);
		assertEquals("一共挑选了 2 张图片", text(chosen, R.id.images_choose_num));
		click(chosen, "确定");
		answer(list, chosenAsked, chosen);
		// The chosen paths come back with result code 3 under "listfile".
		assertEquals(3, shadowOf(list).getResultCode());
		assertEquals(paths.subList(2, 4), shadowOf(list).getResultIntent().getStringArrayListExtra("listfile"));

		// An empty set with minNum 1 cannot be confirmed.
		ImagesChooseMainActivity none = start(ImagesChooseMainActivity.class, new Intent(ImagesChooseMainActivity.ACTION)
				.putExtra("minNum", 1).putExtra("maxNum", 2).putStringArrayListExtra("listfile", new ArrayList<String>()));
		click(none, "确定");
		assertEquals("最少必须选择1张图片", ShadowToast.getTextOfLatestToast());
	}
}
