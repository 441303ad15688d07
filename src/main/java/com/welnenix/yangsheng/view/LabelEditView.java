/*
 * Same behaviour as LabelBgEditView; this subclass only forwards both constructors and overrides
 * nothing.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带标签的输入框（无背景）
 */
public class LabelEditView extends LabelBgEditView {

    public LabelEditView(Context context) {
        super(context);
    }

    public LabelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
