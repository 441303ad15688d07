package com.jx;

import android.content.Context;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Grid adapter of the subject browser: one button a directory entry, the same cells as the
 * body-part browser's.
 */
class HaDirAdapter extends HaBwAdapter {

	public HaDirAdapter(Context context, ArrayList<String> data, int resource, AdapterView<?> parent) {
		super(context, data, resource, parent);
	}
}
