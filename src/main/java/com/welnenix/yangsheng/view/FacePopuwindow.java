/*
 * Shows FaceAdapter's emoticons in a seven-column grid inside a full-width popup a third of the
 * screen tall; tapping a cell looks up its code and image and inserts them into the MyEditText
 * given at construction.
 */
package com.welnenix.yangsheng.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.welnenix.yangsheng.adapter.FaceAdapter;
import com.welnenix.yangsheng.database.FaceData;

/**
 * 表情选择的弹出框：点击表情插入到输入框的光标处
 */
public class FacePopuwindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private static final int COLUMNS = 7;
    private final MyEditText mEditText;
    private final FaceAdapter mAdapter;

    public FacePopuwindow(Activity activity, MyEditText editText) {
        super(activity);
        mEditText = editText;
        mAdapter = new FaceAdapter(activity);
        android.widget.GridView grid = new android.widget.GridView(activity);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        grid.setBackgroundColor(0xFFF5F5F5);
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / 3);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 在 anchor 上方弹出
     */
    public void ShowUp(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The y offset puts the popup's bottom edge on the anchor's top: with height 640 and the
        // anchor at screen y 1500, the popup starts at 860.
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, 0, location[1] - getHeight());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceData data = mAdapter.getmFaceData();
        // The grid position indexes the ordered key list, and the key then selects the drawable id
        // from the map; the popup is not dismissed here.
        String key = data.getmFaceIndexlist().get(position);
        mEditText.insertPhoto(key, data.getmFaceMap().get(key));
    }
}
