/*
 * Callback a dialog calls when an edit is cancelled or confirmed with entered text.
 */
package com.syrodex.acupoint.study.interfaces;

import android.view.View;

public interface EditDialogClickListener {

    /**
     * 取消编辑
     */
    void onCancelClick(View view);

    /**
     * 确认编辑
     */
    void onConfirmClick(View editView, String editText);
}
