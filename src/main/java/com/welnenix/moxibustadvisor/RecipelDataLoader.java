package com.welnenix.moxibustadvisor;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Reads which days of a recipe are ticked, as RecipelDetailActivity saves them: preferences named
 * after the recipe, "iday" + index. Every day of the screen's items gets a value.
 */
public class RecipelDataLoader {
	public static ArrayList load(RecipelDetailActivity activity, String recipeId) {
		SharedPreferences prefs = activity.getSharedPreferences(recipeId, 0);
		ArrayList states = new ArrayList();
		int count = activity.items == null ? 0 : activity.items.size();
		for (int i = 0; i < count; i++) {
			states.add(prefs.getBoolean("iday" + i, false));
		}
		return states;
	}
}
