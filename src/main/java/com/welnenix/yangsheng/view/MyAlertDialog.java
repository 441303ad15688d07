package com.welnenix.yangsheng.view;

import android.content.Context;

/**
 * 竖排菜单式的 MyAlertDialog（复制 / 删除 / 取消），创建后立即显示，菜单项用 setPositive1Button / setLine 添加
 */
public class MyAlertDialog extends com.welnenix.yangsheng.dialog.MyAlertDialog {

    public MyAlertDialog(Context context) {
        super(context);
        builder();
        show();
    }
}
