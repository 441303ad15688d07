/*
 * Holds one row of the discovery list. Everything except the unread count is fixed in the
 * constructor, so the badge can change without rebuilding the row.
 */
package com.syrodex.acupoint.bean;

import android.graphics.drawable.Drawable;

/**
 * 发现页列表的一行：图标、名称、未读数、分组字母（相同字母的行归为一组）与跳转标记。
 */
public class DiscoverItem {

    private Drawable icon;
    private String name;
    private int redNum;
    /**
     * DiscoveryAdapter compares this value with equals against the previous row to decide where a
     * group header goes.
     */
    private String catalog;
    private String tag;

    public DiscoverItem(Drawable icon, String name, int redNum, String catalog, String tag) {
        this.icon = icon;
        this.name = name;
        this.redNum = redNum;
        this.catalog = catalog;
        this.tag = tag;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getRedNum() {
        return redNum;
    }

    /**
     * Only the unread count can change after construction; after changing it, the adapter still
     * needs notifyDataSetChanged before the badge updates.
     */
    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getTag() {
        return tag;
    }
}
