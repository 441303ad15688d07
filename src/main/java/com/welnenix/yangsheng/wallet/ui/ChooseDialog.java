/*
 * Base for dialogs that pick from a list. It inflates one layout holding a list, a search field
 * and a hint label into CustomDialog's content area and exposes them to subclasses as protected
 * fields. The fields stay null until CustomDialog.onCreate calls onCreateContentView, so
 * subclasses may use them only after super.onCreate. Both action buttons are hidden by default,
 * and subclasses override the hooks to show them again.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

public abstract class ChooseDialog extends CustomDialog {
    protected ListView mListView;
    protected EditText mSearchEt;
    protected TextView mHint;

    public ChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateContentView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_choose_bank, null);
        mListView = (ListView) contentView.findViewById(R.id.bank_list);
        mSearchEt = (EditText) contentView.findViewById(R.id.et_search);
        mHint = (TextView) contentView.findViewById(R.id.hint);
        return contentView;
    }

    /**
     * Takes a string resource id. Before onCreate, mHint is still null, so the call is dropped
     * rather than stored for later.
     */
    public void setHint(int id) {
        if (mHint != null) {
            mHint.setText(id);
        }
    }

    /**
     * Returning false from both button hooks makes CustomDialog.initView hide the whole action bar
     * along with its divider.
     */
    @Override
    protected boolean showCancelButton(Button negativeButton) {
        return false;
    }

    @Override
    protected boolean showConfirmButton(Button positiveButton) {
        return false;
    }
}
