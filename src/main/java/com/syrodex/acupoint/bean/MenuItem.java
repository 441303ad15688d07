/*
 * Holds a menu entry's name and an optional tag.
 */
package com.syrodex.acupoint.bean;

/**
 * 弹出菜单的一项：显示的名称，及可选的标记（点击时据此区分菜单项）。
 */
public class MenuItem {

    private String tag;
    private String name;

    /**
     * The one-argument form leaves the tag null, so the name alone identifies the entry.
     */
    public MenuItem(String name) {
        this(null, name);
    }

    public MenuItem(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }
}
