/*
 * Base for presenters. It holds the attached view and every Retrofit Call a subclass starts, so
 * that onDetach can cancel those calls and drop the view.
 */
package com.welnenix.yangsheng.mvp.base;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter {

    protected List<Call> mCallLst;
    protected T mIView;

    public BasePresenter(T iview) {
        mIView = iview;
        mCallLst = new ArrayList<>();
    }

    @Override
    public void onDetach() {
        // An empty list is left in place; only a non-empty one is cancelled, cleared and set to
        // null.
        if (mCallLst != null && mCallLst.size() > 0) {
            for (Call aMCallLst : mCallLst) {
                aMCallLst.cancel();
            }
            mCallLst.clear();
            mCallLst = null;
        }
        if (mIView != null) {
            mIView = null;
        }
    }


}
