/*
 * Single-method listener that ObersverManager calls on each registered screen.
 */
package com.welnenix.yangsheng.model;

/**
 * 系统背景图改变时回调
 */
public interface ISysBackground {
    void notifyChanged();
}
