/*
 * Holds the fixed display name of one popup menu entry.
 */
package com.welnenix.yangsheng.jiuyou.util;

/**
 * 弹出菜单的一项
 */
public class MenuItem {
	private final String name;

	public MenuItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
