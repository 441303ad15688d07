/*
 * Reports the outcome of a delete through one of two callbacks.
 */
package com.welnenix.yangsheng.jiuyou.util;

/**
 * 删除帖子的结果
 */
public interface OnDeleteListener {
	void onSuccess();

	void onFail();
}
