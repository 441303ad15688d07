/*
 * Fragment base on top of BaseFragment that supplies a zero layout id and empty hooks, and adds
 * toast and dp-to-px helpers.
 */
package com.syrodex.acupoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syrodex.acupoint.fragment.BaseFragment;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.util.Utils;

public class BaseTongueFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onInitViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {

    }

    /**
     * 简单的弹出提示框（短时间）
     */
    public void mToast(String content) {
        // Toasts go through ToastUtil with the fragment's context, which is null while the
        // fragment is detached.
        ToastUtil.showMessage(getContext(), content);
    }

    /**
     * 简单的弹出提示框（短时间）
     */
    public void mToast(int content) {
        ToastUtil.showMessage(getContext(), content);
    }

    /**
     * dp转px
     */
    public int dp2px(float dp){
        // Converts with the application instance rather than the fragment's context.
        return Utils.dip2px(MyApp.getInstance(), dp);
    }
}
