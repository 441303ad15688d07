package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.welnenix.yangsheng.R;

/**
 * Hint shown next to an anchor view. It has no buttons and is closed by touching outside.
 */
public class BindCardHintDialog extends CustomDialog {
    private View mAnchor;

    public BindCardHintDialog(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
    }

    @Override
    protected View onCreateContentView() {
        Context ctx = getContext();
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.wallet_hint_dialog, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setBackground(R.drawable.wallet_bind_card_hint);

        int[] anchorLocation = new int[2];
        mAnchor.getLocationOnScreen(anchorLocation);
        // The dialog's y counts from the top of the visible frame, below the status bar.
        Rect frame = new Rect();
        mAnchor.getWindowVisibleDisplayFrame(frame);

        // Place the hint at the top right, just below the anchor
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With RIGHT|TOP gravity, x and y are offsets from the top right edge. For example, a 48
        // px anchor at the top gives y = 53. The anchor's position and height are both used, so
        // the hint lands below the anchor wherever it sits.
        lp.y = anchorLocation[1] - frame.top + mAnchor.getHeight() + 5;
        lp.x = 5;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        getWindow().setAttributes(lp);
    }

    /**
     * Both buttons return false, so touching outside is the only way to close the dialog.
     */
    @Override
    protected boolean showConfirmButton(Button confirm) {
        return false;
    }

    @Override
    protected boolean showCancelButton(Button cancel) {
        return false;
    }
}
