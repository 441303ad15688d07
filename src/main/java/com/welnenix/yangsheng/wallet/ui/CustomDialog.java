/*
 * Base dialog with a title bar, a content bar and an action bar of confirm and cancel buttons,
 * filled in by subclass hooks. onCreate sets the layout, then initView asks the subclass which
 * buttons to show and which title and content views to insert. setListeners wires the buttons plus
 * a layout listener that caps the dialog height, and initSize sets the window width. The hooks
 * therefore run inside super.onCreate, before any code a subclass places after that call.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;

import com.welnenix.yangsheng.R;

public class CustomDialog extends Dialog {
    private View mActionContainer;
    private Button mCancelButton;
    private Button mConfirmButton;
    private DialogInterface.OnClickListener mListener;
    private View mContentDivider;
    private ViewGroup mTitleBar;
    private ViewGroup mContentBar;
    private View mBottomDivider;

    private View mDialogContainer;

    public CustomDialog(Context context) {
        // Applies the custom dialog theme and turns off cancel on outside touch. A subclass can
        // turn it back on after super.onCreate, as MenuDialog does.
        super(context, R.style.Theme_Dialog_Custom);
        setCanceledOnTouchOutside(false);
    }

    /**
     * This listener is called only for the confirm button, with which set to BUTTON_POSITIVE. It
     * is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing before onCreate, because mDialogContainer is assigned in initView.
     */
    protected void setBackground(int id) {
        if(mDialogContainer != null) {
            mDialogContainer.setBackgroundResource(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView needs the inflated layout, setListeners uses the views
        // initView found, and initSize changes the window attributes.
        setContentView(R.layout.wallet_dialog_custom);
        initView();
        setListeners();
        initSize();
    }

    /*
     * auto scale dialog height for small screens.
     */
    private void setListeners() {
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Confirm does not dismiss the dialog; closing is left to the listener.
                    mListener.onClick(CustomDialog.this,
                            DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes the dialog and fires any cancel listener; mListener is not
                // called for this button.
                cancel();
            }
        });

        /**
         * Shrinks the content bar when the dialog gets higher than 65% of the
         * screen height.
         */
        mDialogContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                View bgView = mDialogContainer;
                int height = bgView.getHeight();

                WindowManager winManager = getWindow().getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                winManager.getDefaultDisplay().getMetrics(dm);
                // For example, on a 1920-pixel-high display the cap is 1248. If the container
                // measures 1400, the content bar loses 152 pixels from its current height.
                int expectedHeight = (int)(dm.heightPixels * 0.65);
                // too high
                if (height > expectedHeight) {
                    // Only the content bar shrinks, so the title and buttons keep their size. The
                    // listener stays registered and checks the height again after every layout
                    // pass.
                    int contentHeight = mContentBar.getHeight();
                    ViewGroup.LayoutParams params = mContentBar.getLayoutParams();
                    params.height = contentHeight - (height - expectedHeight);
                    mContentBar.setLayoutParams(params);
                    mContentBar.requestLayout();
                }
            }
        });
    }

    /*
     * width of window = min of (width of screen, height of screen) * 85%
     */
    private void initSize() {
        WindowManager winManager = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        winManager.getDefaultDisplay().getMetrics(dm);

        // Basing the width on the shorter edge keeps it the same in portrait and landscape. A
        // 1080x1920 display gives 918 pixels.
        int shortEdge = Math.min(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (shortEdge * 0.85);

        getWindow().setAttributes(lp);
    }

    private void initView() {
        mTitleBar = (ViewGroup) findViewById(R.id.title_bar);
        mContentBar = (ViewGroup) findViewById(R.id.content_bar);
        mContentDivider = findViewById(R.id.content_divider);
        mActionContainer = findViewById(R.id.actions);
        mConfirmButton = (Button) findViewById(R.id.confirm);
        mCancelButton = (Button) findViewById(R.id.cancel);
        mBottomDivider = findViewById(R.id.divider);
        mDialogContainer = findViewById(R.id.dialog_container);

        boolean showCancelButton = showCancelButton(mCancelButton);
        boolean showConfirmButton = showConfirmButton(mConfirmButton);

        // Hiding both buttons removes the whole action bar and its top divider. Hiding just one
        // button removes that button and the bottom divider.
        if (!(showCancelButton || showConfirmButton)) {
            mContentDivider.setVisibility(View.GONE);
            mActionContainer.setVisibility(View.GONE);
        } else if (!showCancelButton) {
            mCancelButton.setVisibility(View.GONE);
            mBottomDivider.setVisibility(View.GONE);
        } else if (!showConfirmButton) {
            mConfirmButton.setVisibility(View.GONE);
            mBottomDivider.setVisibility(View.GONE);
        }

        View title = onCreateTitleView();
        View content = onCreateContentView();
        // A divider goes under the title only when a title view is supplied.
        if (title != null) {
            mTitleBar.addView(title);
            mTitleBar.addView(createDivider());
        }

        if (content != null) {
            mContentBar.addView(content);
        }
    }

    /**
     * Makes a full-width line, one pixel high, in dark gray.
     */
    private View createDivider() {
        View divider = new View(getContext());
        divider.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackground(new ColorDrawable(
                getContext().getResources().getColor(R.color.dark_gray)));
        return divider;
    }

    /**
     * Both view hooks are called once from initView during onCreate. Returning null leaves that
     * bar empty.
     */
    protected View onCreateTitleView() {
        return null;
    }

    protected View onCreateContentView() {
        return null;
    }

    /**
     * Both buttons show by default. Each hook receives its Button, so an override can change it
     * while deciding.
     */
    protected boolean showCancelButton(Button negativeButton) {
        return true;
    }

    protected boolean showConfirmButton(Button positiveButton) {
        return true;
    }
}
