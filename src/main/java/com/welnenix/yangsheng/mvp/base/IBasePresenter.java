/*
 * Lifecycle contract: onDetach releases a presenter's requests and its view.
 */
package com.welnenix.yangsheng.mvp.base;

public interface IBasePresenter {

    void onDetach();

}
