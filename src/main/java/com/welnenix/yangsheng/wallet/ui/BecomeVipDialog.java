/*
 * Shows a non-VIP notice: a single-line padded title above an inflated content layout, with the
 * cancel button hidden. The click listener set in the constructor dismisses the dialog on any
 * button press, so pressing a button just closes it.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

public class BecomeVipDialog extends CustomDialog {
    public BecomeVipDialog(final Context context) {
        super(context);
        setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected View onCreateTitleView() {
        TextView title = new TextView(getContext());
        title.setText(R.string.title_non_vip);
        title.setSingleLine(true);
        // The same medium_margin value pads all four sides of the title.
        int pad = getContext().getResources().getDimensionPixelSize(R.dimen.medium_margin);
        title.setPadding(pad, pad, pad, pad);
        return title;
    }

    @Override
    protected View onCreateContentView() {
        Context ctx = getContext();
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.common_dialog_become_vip, null);
    }

    @Override
    protected boolean showCancelButton(Button cancel) {
        return false;
    }
}
