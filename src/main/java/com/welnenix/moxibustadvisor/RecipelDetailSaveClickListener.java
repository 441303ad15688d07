package com.welnenix.moxibustadvisor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Makes this recipe the current one, which the main screen shows, and closes the recipe screens.
 */
public class RecipelDetailSaveClickListener implements View.OnClickListener {
	private final RecipelDetailActivity activity;

	public RecipelDetailSaveClickListener(RecipelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("curr_recipel_name", Activity.MODE_PRIVATE).edit();
		editor.putString("name", activity.recipeId);
		editor.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
