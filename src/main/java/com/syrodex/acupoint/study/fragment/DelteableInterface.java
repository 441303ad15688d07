/*
 * Two callbacks for an edit mode: delete, and choose the item at a given index.
 */
package com.syrodex.acupoint.study.fragment;

/**
 * Description：管理编辑按钮接口
*/

public interface DelteableInterface {
    void delete();

    void choose(int index);
}
