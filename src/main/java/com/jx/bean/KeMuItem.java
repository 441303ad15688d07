package com.jx.bean;

/**
 * One subject tile: its display name, its icon and its position in the root directory.
 */
public class KeMuItem {
    private String name;
    private int resId;
    private int index;

    public KeMuItem(String name, int resId, int index) {
        this.name = name;
        this.resId = resId;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getIndex() {
        return index;
    }
}
