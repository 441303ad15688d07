/*
 * Immutable pair of an integer id and a display name, both fixed at construction.
 */
package com.welnenix.yangsheng.wallet.bean;

/**
 * 菜单项：id和名称
 */
public class MenuItem {
	private final int id;
	private final String name;

	public MenuItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
