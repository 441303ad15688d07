/*
 * Exposes one integer type per item; the meaning of the values is left to implementers.
 */
package com.welnenix.yangsheng.classroom.model;

/**
 * 列表里可以按类型分节（节头固定在顶部）的一项
 */
public interface PinnedSectionItem {
	int getType();
}
