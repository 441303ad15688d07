/*
 * Activity base that sets a shared layout holding a title bar and a content area, and wires the
 * bar's back view to finish(). The binding exists only after super.onCreate. Subclasses call
 * initializeContentView after that to inflate their own layout into the content area.
 */
package com.syrodex.acupoint.study.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syrodex.acupoint.databinding.ActivityBase2Binding;
import com.syrodex.acupoint.study.View.TitleBar;

/**
 * 带通用标题栏的基类Activity：子类的界面放进标题栏下的内容区域。
 */
public class BaseActivity2 extends StudyBaseActivity {
    private ActivityBase2Binding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBase2Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化内容界面
     */
    public void initializeContentView(int layoutResID) {
        // Attaches the inflated layout as a child of contentLayout, so it sits below the title
        // bar.
        getLayoutInflater().inflate(layoutResID, mBinding.contentLayout, true);
    }

    /**
     * 获取通用标题栏引用
     */
    protected TitleBar getTitleBar() {
        return mBinding.titleBar;
    }

    /**
     * 设置通用标题栏title；空标题隐藏标题文字
     */
    protected void setCommonTitle(String title) {
        getTitleBar().showTitle(!TextUtils.isEmpty(title), title);
    }
}
