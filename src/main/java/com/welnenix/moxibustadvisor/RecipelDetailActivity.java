/*
 * Shows the items of one recipe, named by the com.moxa.recipel extra, as a checklist. onCreate
 * loads the recipe and formats it with four-space indentation, loads the per-item check states
 * through RecipelDataLoader, and wires the list, back and save buttons to listener classes that
 * receive this activity. onDestroy writes the check states to SharedPreferences named after the
 * recipe id, as a count plus one boolean per index.
 */
package com.welnenix.moxibustadvisor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.jx.recipels.RecipelManager;

import java.util.ArrayList;

public class RecipelDetailActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recipelcontent);

		findViewById(R.id.btn_back).setOnClickListener(new RecipelDetailBackClickListener(this));

		recipeId = this.getIntent().getStringExtra("com.moxa.recipel");

		recipeManager = new RecipelManager(this);
		ArrayList matches = RecipelManager.loadRecipel(recipeId);
		items = RecipelManager.formatItems(matches, "    ");

		// checkStates holds Boolean elements; onDestroy casts each one to Boolean when saving.
		checkStates = RecipelDataLoader.load(this, recipeId);
		listView = (ListView) findViewById(R.id.recipeslist);
		adapter = new RecipelDetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecipelDetailItemClickListener(this));

		Button saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new RecipelDetailSaveClickListener(this));
		
		titleText = getResources().getString(R.string.recipels); 
	}
	
	private RecipelDetailAdapter adapter;
	Context context;
	String titleText;
	String recipeId;
	private Activity activity;
	ArrayList items;
	ArrayList checkStates;
	private ListView listView;
	private RecipelManager recipeManager;

	@Override
	protected void onDestroy() {
		String title = recipeId;
		ArrayList selected = checkStates;
		// The recipe id is used as the preferences file name, so each recipe keeps its own check
		// states.
		SharedPreferences pref = getSharedPreferences(title, 0);
		SharedPreferences.Editor editor = pref.edit();
		int count = selected.size();
		editor.putInt("count", count);
		for (int i = 0; i < count; i++) {
			// Keys run iday0, iday1 and so on. For example, three states are stored under iday0 to
			// iday2 with count 3.
			editor.putBoolean("iday" + i, (Boolean) selected.get(i));
		}
		// commit writes the values synchronously before super.onDestroy runs.
		editor.commit();
		super.onDestroy();
	}
}
