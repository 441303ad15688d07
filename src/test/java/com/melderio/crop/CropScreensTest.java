/*
 * Tests the head icon flow: picking a picture from the album, then keeping the framed square.
 * MediaStoreProvider answers every query with one row per path in its static paths array and is
 * registered under the media authority, so the album screen lists exactly those files. picture
 * writes a solid red PNG of a chosen size into the cache directory. The album test follows
 * OpenAlbumActivity's launch of ShowAlbumImageActivity and passes the album's result back by hand.
 * The crop test checks that the saved image is a square the size of the clip rectangle.
 */
package com.melderio.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.welnenix.yangsheng.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A new head icon: a picture chosen from the album, then the framed square of it kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CropScreensTest {

	/** The device's media store, holding the given pictures. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static, so a test fills it before the provider is built. It keeps its value for later
		 * tests in the same JVM.
		 */
		static String[] paths = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row holds one value, so only single-column projections work, because
			// MatrixCursor rejects rows whose length differs from the column count. Selection,
			// arguments and order are ignored, so rows come back in paths order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String path : paths) {
				cursor.addRow(new Object[] {path});
			}
			return cursor;
		}

		/**
		 * No other operation changes paths: each returns null or zero.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	public static String picture(String name, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// Filled red so the decoded picture has real pixels at the requested width and height.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		// PNG ignores the quality argument, and its lossless output decodes back at exactly width
		// x height.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void albumListsThePicturesAndHandsBackTheChosenOne() throws Exception {
		String newest = picture("newest.png", 300, 200);
		// The newest picture comes first in the array because the provider returns rows in array
		// order, and the grid's first item must be it.
		MediaStoreProvider.paths = new String[] {newest, picture("older.png", 200, 300)};
		// media is the authority MediaStore URIs use, so the album's queries reach this provider.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		Activity open = Robolectric.buildActivity(OpenAlbumActivity.class).setup().get();
		// Opening the album is expected to start the album screen for a result as soon as it
		// launches.
		ShadowActivity.IntentForResult shown = shadowOf(open).getNextStartedActivityForResult();
		assertEquals(ShowAlbumImageActivity.class.getName(), shown.intent.getComponent().getClassName());

		Activity album = Robolectric.buildActivity(ShowAlbumImageActivity.class, shown.intent).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.child_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Two pictures must lay out in more than one column.
		assertTrue(grid.getNumColumns() > 1);
		assertEquals(newest, grid.getAdapter().getItem(0));
		// A tap on the first picture must set the album's result and finish it.
		grid.performItemClick(null, 0, 0);
		assertTrue(album.isFinishing());
		// The result is delivered to the opener by hand, because the two activities were built
		// separately. The opener must then finish with RESULT_OK and pass the path on under
		// filePath.
		shadowOf(open).receiveResult(shown.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
		assertEquals(newest, shadowOf(open).getResultIntent().getStringExtra("filePath"));
	}

	@Test
	public void cropKeepsTheFramedSquare() throws Exception {
		// 400 x 300 is wider than tall, so a square result must come from the framed region rather
		// than the whole picture.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.putExtra("crop", picture("head.png", 400, 300));
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		// Idling runs posted work so the clip frame is placed before the save click.
		shadowOf(Looper.getMainLooper()).idle();
		crop.findViewById(R.id.user_button).performClick();
		String saved = shadowOf(crop).getResultIntent().getStringExtra("cropFilePath");
		Bitmap kept = BitmapFactory.decodeFile(saved);
		// Both sides of the saved bitmap must equal the clip rectangle's width, so the kept image
		// is square at the frame's pixel size.
		int side = ((ClipView) crop.findViewById(R.id.crop_view)).getClipRect().width();
		assertTrue(side > 0);
		assertEquals(side, kept.getWidth());
		assertEquals(side, kept.getHeight());
	}
}
