/*
 * Takes no arguments, so an implementer must already hold whatever onTimeOut needs.
 */
package com.welnenix.yangsheng.model;

/**
 * 网络请求超时回调（可能在任意线程）
 */
public interface ITimeoutListener {
    void onTimeOut();
}
