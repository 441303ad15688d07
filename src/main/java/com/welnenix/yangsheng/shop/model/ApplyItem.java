/*
 * Holds the states an after-sale request passes through.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 售后申请
 */
public class ApplyItem {
	/**
	 * 申请的处理状态：未审核、已审核、已收货
	 */
	public enum ApplyStatus {
		UNCHECKED, CHECKED, RECEIVED
	}
}
