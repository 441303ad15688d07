/*
 * Groups ConsultItem entries under an id and a name, and defines string constants for consult
 * channel kinds.
 */
package com.welnenix.yangsheng.shop.model;

import java.util.ArrayList;

public class ConsultGroup {
	public static final String OTHER = "OTHER";
	public static final String PHONE = "tel";
	public static final String QQ = "qq";
	
	private String id;
	private String name;
	private ArrayList<ConsultItem> consultItems;

	public ConsultGroup() {
		this(new ArrayList<ConsultItem>());
	}

	public ConsultGroup(ArrayList<ConsultItem> children) {
		this.consultItems = children;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}

	public ArrayList<ConsultItem> getConsultItems() {
		return consultItems;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getChildCount() {
		return consultItems == null ? 0 : consultItems.size();
	}

	/**
	 * Returns false for a null child, or when the group was constructed with a null list.
	 */
	public boolean addChild(ConsultItem child) {
		if (child == null || consultItems == null)
			return false;

		return consultItems.add(child);
	}

	/**
	 * Returns null when there are no children; otherwise pos must be a valid index, or
	 * ArrayList.get throws IndexOutOfBoundsException.
	 */
	public ConsultItem getChild(int pos) {
		if (consultItems == null || consultItems.isEmpty())
			return null;

		return consultItems.get(pos);
	}
}
