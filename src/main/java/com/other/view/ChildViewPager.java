/*
 * Adds nothing to ViewPager beyond its two constructors, so it behaves exactly like the base
 * pager.
 */
package com.other.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager placed inside another scrolling view.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
