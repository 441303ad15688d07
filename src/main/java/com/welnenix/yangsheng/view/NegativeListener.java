/*
 * Callback with one no-argument method, clickNegative, that returns nothing.
 */
package com.welnenix.yangsheng.view;

/**
 * ConfirmDialog 的取消按钮
 */
public interface NegativeListener {
    void clickNegative();
}
