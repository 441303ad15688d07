/*
 * Lists the available recipes from RecipelManager and wires the back and download buttons to
 * listener classes. onCreate loads the list, attaches a RecipelListAdapter, and gets the
 * downloadinfo preferences and the system DownloadManager; apkPath names the target file in the
 * public Downloads directory. onResume reloads the list and notifies the adapter. A RESULT_OK for
 * request code 100 closes this screen.
 */
package com.welnenix.moxibustadvisor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.jx.recipels.RecipelManager;

import java.util.ArrayList;

public class RecipelListActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with RESULT_OK finishes the screen; any other result keeps the list
		// open.
		if(requestCode == 100) {
			if(resultCode == Activity.RESULT_OK) {
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recipelist);
		findViewById(R.id.btn_back).setOnClickListener(new RecipelListBackClickListener(this));
		findViewById(R.id.btn_download).setOnClickListener(new RecipelDownloadClickListener(this));
		MoxaMainActivity.canConnect();
		
		recipeManager = new RecipelManager(this);
		recipes = recipeManager.getRecipelList();
		
		listView = (ListView) findViewById(R.id.recipes);
		adapter = new RecipelListAdapter(this);
		listView.setAdapter(adapter);

		downloadPrefs = getSharedPreferences("downloadinfo", 0);
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
	}
	
	RecipelManager recipeManager = null;
	Button downloadButton;
	float touchX;
	float touchY;
	ArrayList recipes = null;

	private SharedPreferences downloadPrefs = null;
	private DownloadManager downloadManager = null;
    private Context context = null;
    private boolean downloading = false;
    /**
     * The path is computed when the activity object is constructed, before onCreate runs.
     */
    String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/aijiuzhibaibing.apk";
    String apkUrl = "https://data.moxa-downloads.example/apk/aijiuzhibaibing.apk";

	private DownloadListener downloadListener = new DownloadCallback(this);

    private RecipelListAdapter adapter;
	private ListView listView;
	
	@Override
	public void onResume() {
		super.onResume();
		// After onCreate, recipes is null only if getRecipelList returned null, and in that case
		// no reload happens. Otherwise the adapter is notified after recipes is replaced with a
		// fresh list.
		if(recipes != null) {
			recipes = recipeManager.getRecipelList();
			adapter.notifyDataSetChanged();
		}
	}
}
