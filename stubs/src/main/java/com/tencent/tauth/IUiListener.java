// Stand-in for QQ Connect's IUiListener, written from the app's calls: the result callbacks of
// login, share and user-info requests.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    /** Some of the app's listeners leave this out, so it does nothing unless overridden. */
    default void onWarning(int code) {
    }
}
