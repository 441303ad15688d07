/*
 * One region level with an id, a display name and a level type, none of which change after
 * construction.
 */
package com.welnenix.yangsheng.shop.model;

import java.io.Serializable;

/**
 * 地址的一级：省（类型1）、市（2）或区县（3）
 */
public class AddressPart implements Serializable {
	private int id;
	private String name;
	private int type;

	public AddressPart(int id, String name, int type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * 未选择时用的一级：id为0，名称为空
	 */
	public static AddressPart createDefault(int type) {
		// Id 0 with an empty name marks that nothing is selected at the given level.
		return new AddressPart(0, "", type);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
