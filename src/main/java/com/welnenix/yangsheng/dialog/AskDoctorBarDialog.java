/*
 * Shows a bottom bar with two buttons, one for asking by voice and one for asking by text. The bar
 * is inflated from a layout, and the buttons are handed to the caller to wire up, because the
 * dialog attaches no listeners itself.
 */
package com.welnenix.yangsheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

public class AskDoctorBarDialog extends Dialog{

    private Window mWindows;

    private TextView askWithVoice,askWithText;

    public AskDoctorBarDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public AskDoctorBarDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_ask_doctor_bar);
        mWindows = getWindow();
        mWindows.setGravity(Gravity.BOTTOM);

        // Full width with wrap-content height makes the bar span the screen edge to edge. Its
        // height follows only its content.
        mWindows.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();

    }

    private void initView() {
        // These lookups work only after setContentView has run in the constructor. Before that
        // they return null.
        askWithText = (TextView) mWindows.findViewById(R.id.text_ask_btn);
        askWithVoice = (TextView) mWindows.findViewById(R.id.record_ask_btn);
    }

    public TextView getAskWithText() {
        return askWithText;
    }

    public TextView getAskWithVoice() {
        return askWithVoice;
    }
}
