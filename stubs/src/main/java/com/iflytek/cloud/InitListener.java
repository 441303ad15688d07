// Stand-in for iFlytek MSC's InitListener, written from the app's calls.
package com.iflytek.cloud;

public interface InitListener {

    /** code 0 means the engine started. */
    void onInit(int code);
}
