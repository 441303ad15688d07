/*
 * Has no screen of its own. onCreate collects image file paths from the media store and starts
 * ShowAlbumImageActivity for a result, or finishes at once with a toast when there are none.
 * onActivityResult passes the chosen path back under a new key and then finishes whatever the
 * outcome.
 */
package com.melderio.crop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welnenix.yangsheng.R;

import java.util.ArrayList;

/**
 * Picks one picture from the device's albums: lists every image the media store knows, newest
 * first, in ShowAlbumImageActivity, and returns the chosen file as "filePath".
 */
public class OpenAlbumActivity extends Activity {
	static final int REQUEST_SHOW_ALBUM = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> paths = new ArrayList<String>();
		// The DATA column holds each image's file path; DATE_MODIFIED DESC puts the most recently
		// changed images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// The query can return null, which is treated the same as an empty result.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			// Closed here because every path has already been copied into the list.
			cursor.close();
		}
		if (paths.isEmpty()) {
			Toast.makeText(this, R.string.album_no_picture, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Intent intent = new Intent(this, ShowAlbumImageActivity.class);
		intent.putStringArrayListExtra("data", paths);
		startActivityForResult(intent, REQUEST_SHOW_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome leaves the result unset, so the caller receives the activity default,
		// RESULT_CANCELED.
		if (requestCode == REQUEST_SHOW_ALBUM && resultCode == RESULT_OK && data != null) {
			Intent result = new Intent();
			result.putExtra("filePath", data.getStringExtra("selFilePath"));
			setResult(RESULT_OK, result);
		}
		// Finishes in every case, since this activity only exists to relay the pick.
		finish();
	}
}
