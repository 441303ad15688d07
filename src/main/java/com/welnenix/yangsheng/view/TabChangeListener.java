package com.welnenix.yangsheng.view;

/**
 * SortPanel 的排序改变
 */
public interface TabChangeListener {
    /**
     * @param tabIndex 选中的标签
     * @param sort     排序方式：1 最新，2 销量，3 人气，4 价格
     */
    void onTabChanged(int tabIndex, int sort);
}
