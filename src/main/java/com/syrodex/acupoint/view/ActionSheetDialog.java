/*
 * Builds a bottom action sheet in steps. builder() inflates the layout and creates the Dialog,
 * each addSheetItem call appends one text row to the content LinearLayout, and show() displays the
 * dialog. builder() must run before every other method, because dialog and binding are only
 * assigned there. Rows are numbered from 1 in the order they are added. Clicking a row calls its
 * listener with that number and then dismisses the dialog.
 */
package com.syrodex.acupoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.databinding.ViewActionsheetBinding;

/**
 * 从屏幕底部弹出的选项单：一列选项加一个“取消”，点任一选项即关闭并回调该项的序号（从 1 起）。
 * 用法：new ActionSheetDialog(ctx).builder().addSheetItem(...).show()。
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private ViewActionsheetBinding binding;
    /**
     * Count of rows added so far. It is pre-incremented in addSheetItem, so the first row gets 1
     * and the second gets 2.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        binding = ViewActionsheetBinding.inflate(LayoutInflater.from(context));
        // Setting the minimum width to the screen width in pixels keeps the sheet spanning the
        // display even when its content is narrow.
        binding.getRoot().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        binding.txtTitle.setVisibility(View.GONE);
        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row dismisses the dialog without calling any item listener.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is anchored to the bottom and stretched to MATCH_PARENT width, so the
            // sheet lies along the bottom edge. This is skipped if the Dialog has no window.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The click listener below captures which for this row; the third call, for example,
        // yields 3.
        final int which = ++itemCount;
        TextView item = new TextView(context);
        item.setText(name);
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        // A null color falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        // 45dp converted to pixels and truncated; at density 3 this is 135.
        int height = (int) (45 * context.getResources().getDisplayMetrics().density);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, and a null listener still dismisses.
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        binding.lLayoutContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
