package com.other.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * The texts of the search history, oldest first, as PList stores them.
 */
public class TextListLoader {
	public static ArrayList<String> loadTexts(Context context) {
		return PList.readHistory(context);
	}
}
