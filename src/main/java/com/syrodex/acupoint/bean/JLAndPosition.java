/*
 * Stores a name, integer left/top coordinates, an icon resource id and a type flag as a mutable
 * bean.
 */
package com.syrodex.acupoint.bean;

/**
 * 经络名+相对坐标点
 */
public class JLAndPosition {

	/**
	 * setType accepts any int, so these two constants are conventions only and nothing enforces
	 * them.
	 */
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_PEIXUE = 2;

	private String jLName;
	private int left;
	private int top;

	private int mIconId = 0;
	private int mType = TYPE_NORMAL;

	public JLAndPosition() {
	}

	/**
	 * Leaves the icon id at 0 and the type at TYPE_NORMAL.
	 */
	public JLAndPosition(String jLName, int left, int top) {
		this.jLName = jLName;
		this.left = left;
		this.top = top;
	}

	public String getjLName() {
		return jLName;
	}

	public void setjLName(String jLName) {
		this.jLName = jLName;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setIconId(int iconId) {
		mIconId = iconId;
	}

	public int getIconId() {
		return mIconId;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}

	@Override
	public String toString() {
		// Prints only the name and the coordinates. The icon id and the type are left out.
		return "JLName=" + jLName + ",left=" + left + ",top=" + top;
	}

}
