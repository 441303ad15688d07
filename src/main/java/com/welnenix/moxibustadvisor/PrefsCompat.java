/*
 * Joins a string set into one string under the key in the given editor, or removes the key for
 * null; nothing is committed here.
 */
package com.welnenix.moxibustadvisor;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Set;

/**
 * Stores a string set as one '|'-separated string, for systems without putStringSet.
 */
public class PrefsCompat {
	public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set values) {
		if (values == null) {
			return editor.remove(key);
		}
		StringBuilder joined = new StringBuilder();
		Iterator it = values.iterator();
		while (it.hasNext()) {
			// Separators go only between items: {a, b} gives a|b, in the set's iteration order.
			if (joined.length() > 0) {
				joined.append('|');
			}
			joined.append((String) it.next());
		}
		return editor.putString(key, joined.toString());
	}
}
