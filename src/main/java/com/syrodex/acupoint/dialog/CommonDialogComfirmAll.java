/*
 * Extends the confirmation dialog's Builder with setMessage only. setMessage writes the inherited
 * protected message field that create() later displays.
 */
package com.syrodex.acupoint.dialog;

import android.content.Context;

/**
 * 提示文字可自定的确认框，其余同 {@link CommonDialogComfirm}。
 */
public class CommonDialogComfirmAll {

    public static class Builder extends CommonDialogComfirm.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
