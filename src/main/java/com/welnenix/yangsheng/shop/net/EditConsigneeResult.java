/*
 * A BaseResult that also carries the saved consignee's id as a string.
 */
package com.welnenix.yangsheng.shop.net;

/**
 * 保存收货人的应答，带收货人的id
 */
public class EditConsigneeResult extends BaseResult {
	private String consigneeId;

	public String getConsigneeId() {
		return consigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}
}
