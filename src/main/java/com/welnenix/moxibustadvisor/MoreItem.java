package com.welnenix.moxibustadvisor;

import android.content.Context;

/**
 * One entry of the more screen: icon, title and description.
 */
public class MoreItem {
	final int icon;
	final String title;
	final String description;

	public MoreItem(Context context, int icon, int title, int description) {
		this.icon = icon;
		this.title = context.getString(title);
		this.description = context.getString(description);
	}
}
