/*
 * Callback with one no-argument method, clickPositive, that returns nothing.
 */
package com.welnenix.yangsheng.view;

/**
 * ConfirmDialog 的确定按钮
 */
public interface PositiveListener {
    void clickPositive();
}
