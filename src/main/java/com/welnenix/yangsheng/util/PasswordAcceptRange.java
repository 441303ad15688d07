/*
 * Key listener that lets only the characters in ACCEPTED into an input field.
 */
package com.welnenix.yangsheng.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 账号、密码输入框允许输入的字符：字母、数字和常用符号
 */
public class PasswordAcceptRange extends NumberKeyListener {
    /**
     * 67 characters: ASCII letters in both cases, the digits, and _ - . @ +.
     */
    private static final char[] ACCEPTED = ("abcdefghijklmnopqrstuvwxyz"
            + "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-.@+").toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // Reports a text field with the visible-password variation.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }
}
