/*
 * Receives parsed server results; type echoes the caller's request tag.
 */
package com.welnenix.yangsheng.mvp.base;

public interface IBaseView {

    void onSuccess(int errorCode, String content, Object type, String responseBody);

    void onFail(int errorCode, String errorMsg, Object type);
}
