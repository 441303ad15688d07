package com.other.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.other.acupointEx.R;

import java.util.ArrayList;

/**
 * The About screen's menus, from resources: R.array.about_menus holds the main menus as
 * "name|text", and R.array.about_subs holds, at the same position, the string-array of that
 * menu's sub-items ("title|text"), or 0 for a menu without sub-items.
 */
public class AboutJxData {

	public static class AboutDataItem {
		public String mName;
		public String mText;
		public int mImageRes;
		public ArrayList<AboutDataItem> mMenu = new ArrayList<AboutDataItem>();

		AboutDataItem(String entry) {
			int bar = entry.indexOf('|');
			mName = bar < 0 ? entry : entry.substring(0, bar);
			mText = bar < 0 ? null : entry.substring(bar + 1);
		}
	}

	public static ArrayList<AboutDataItem> getMainMenuList(Context context) {
		ArrayList<AboutDataItem> menus = new ArrayList<AboutDataItem>();
		String[] entries = context.getResources().getStringArray(R.array.about_menus);
		TypedArray subs = context.getResources().obtainTypedArray(R.array.about_subs);
		TypedArray images = context.getResources().obtainTypedArray(R.array.about_images);
		for (int i = 0; i < entries.length; i++) {
			AboutDataItem menu = new AboutDataItem(entries[i]);
			menu.mImageRes = images.getResourceId(i, 0);
			int subId = subs.getResourceId(i, 0);
			if (subId != 0) {
				for (String sub : context.getResources().getStringArray(subId)) {
					menu.mMenu.add(new AboutDataItem(sub));
				}
			}
			menus.add(menu);
		}
		subs.recycle();
		images.recycle();
		return menus;
	}

	public static ArrayList<String> getMenuNameList(ArrayList<AboutDataItem> menus) {
		ArrayList<String> names = new ArrayList<String>();
		for (AboutDataItem item : menus) {
			names.add(item.mName);
		}
		return names;
	}

	public static String loadText(Context context, AboutDataItem item) {
		return item.mText;
	}

	/** The item's picture, or null when it has none. */
	public static Bitmap loadBitmap(Context context, AboutDataItem item) {
		return item.mImageRes == 0 ? null : BitmapFactory.decodeResource(context.getResources(), item.mImageRes);
	}
}
