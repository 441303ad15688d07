/*
 * Callback interface; beanGone receives the view that was hidden.
 */
package com.welnenix.yangsheng.model;

import android.view.View;

/**
 * 滚动弹出的界面收起后回调
 */
public interface IScrollViewGone {
    void beanGone(View view);
}
