/*
 * Drop-down menu dialog placed just below an anchor view at the top right of the screen. It lists
 * MenuItem names and passes row taps to the given item-click listener. The constructor only stores
 * the anchor, items and listener. onCreateContentView, called from CustomDialog.onCreate, builds
 * the list and adapter from them, and this class's onCreate then restyles and positions the
 * window.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.wallet.bean.MenuItem;

import java.util.ArrayList;

public class MenuDialog extends CustomDialog {
    private ArrayList<MenuItem> mMenuItems;
    private AdapterView.OnItemClickListener mListener;
    private MenuAdapter adapter;

    private View mAnchor;

    public MenuDialog(Context context, View anchor, ArrayList<MenuItem> menuItems,
                      AdapterView.OnItemClickListener listener) {
        super(context);
        mAnchor = anchor;
        mMenuItems = menuItems;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reverses the outside-touch setting from CustomDialog's constructor, so tapping outside
        // closes the menu.
        setCanceledOnTouchOutside(true);
        setBackground(R.drawable.wallet_box_with_arrow);

        int[] location = new int[2];
        mAnchor.getLocationOnScreen(location);
        // The dialog's y counts from the top of the visible frame, below the status bar.
        Rect frame = new Rect();
        mAnchor.getWindowVisibleDisplayFrame(frame);

        WindowManager winManager = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        winManager.getDefaultDisplay().getMetrics(dm);

        int shortEdge = Math.min(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, with the anchor's top at 75 on screen, a frame top of 75 and an anchor
        // height of 96, y is 96, so the menu starts right under the anchor. Because gravity is
        // right, x is an offset from the right edge.
        lp.y = location[1] - frame.top + mAnchor.getHeight();
        lp.x = 5;
        // Half the shorter screen edge. This replaces the 85% width that initSize set during
        // super.onCreate.
        lp.width = (int) (shortEdge * 0.5);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;

        getWindow().setAttributes(lp);
    }

    @Override
    protected View onCreateContentView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView contentView = (ListView) inflater.inflate(R.layout.dialog_menu, null);

        // A row tap goes straight to the caller's listener; the dialog itself does not dismiss on
        // a tap.
        if (mListener != null) {
            contentView.setOnItemClickListener(mListener);
        }
        adapter = new MenuAdapter(getContext());
        adapter.setList(mMenuItems);
        contentView.setAdapter(adapter);

        return contentView;
    }

    /**
     * Returns null until the dialog is created, because the adapter is built in
     * onCreateContentView.
     */
    public MenuAdapter getAdapter() {
        return adapter != null ? adapter : null;
    }

    @Override
    protected boolean showCancelButton(Button negativeButton) {
        return false;
    }

    @Override
    protected boolean showConfirmButton(Button positiveButton) {
        return false;
    }

    public class MenuAdapter extends ArrayListAdapter<MenuItem> {
        private LayoutInflater inflater;

        public MenuAdapter(Context context) {
            super(context);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is the single-line TextView layout, and its label is read by position from
            // mMenuItems.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_single_line, null);
            }
            ((TextView) convertView).setText(mMenuItems.get(position).getName());

            return convertView;
        }
    }
}
