package com.welnenix.yangsheng.interfaces;

/**
 * 编辑框对话框的回调（与学习模块的同名接口是同一个）
 */
public interface EditDialogClickListener extends com.syrodex.acupoint.study.interfaces.EditDialogClickListener {
}
