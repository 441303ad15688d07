/*
 * Fragment base that merges three signals into one visibility callback: the user-visible hint, the
 * hidden state and view creation. dispatchVisible treats the page as visible when the hint is set
 * and it is not hidden. It calls onFragmentVisibleChange only when that value differs from the
 * last one reported for the current view. Signals that arrive before onViewCreated are ignored;
 * the dispatch at the end of onViewCreated picks up their state.
 */
package com.syrodex.acupoint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 分页中的子页面基类：按 getLayoutResId 填充布局（为 0 时由子类自己提供视图），
 * 视图建好后依次调用 onInitViewCreated、setInitListener；页面对用户可见与否改变时
 * （切换分页、show/hide）回调 onFragmentVisibleChange，同一状态只回调一次。
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private boolean mViewCreated;
    /**
     * Null means nothing has been reported yet for the current view, so the next dispatch always
     * fires.
     */
    private Boolean mLastVisible;

    protected abstract int getLayoutResId();

    protected abstract void onInitViewCreated(View view, Bundle savedInstanceState);

    protected abstract void onFragmentVisibleChange(boolean isVisible);

    /**
     * 在 onInitViewCreated 之后调用，供子类设置监听。
     */
    protected void setInitListener() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layout = getLayoutResId();
        if (layout != 0) {
            return inflater.inflate(layout, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        // Resetting to null makes a recreated view report its visibility again, even if it equals
        // the value sent for the old view.
        mLastVisible = null;
        onInitViewCreated(view, savedInstanceState);
        setInitListener();
        dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so visibility changes between view destruction and recreation do
        // not reach the subclass.
        mViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    private void dispatchVisible() {
        if (!mViewCreated) {
            return;
        }
        boolean visible = getUserVisibleHint() && !isHidden();
        // For example, with the hint set, hide() then show() reports false then true. A repeated
        // setUserVisibleHint(true) reports nothing.
        if (mLastVisible == null || mLastVisible != visible) {
            mLastVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }
}
