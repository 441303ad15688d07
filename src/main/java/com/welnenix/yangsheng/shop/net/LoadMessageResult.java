/*
 * A BaseResult that also holds the list of Message entries, set through setMessages.
 */
package com.welnenix.yangsheng.shop.net;

import com.welnenix.yangsheng.shop.model.Message;

import java.util.ArrayList;

/**
 * 售后申请的留言列表的应答
 */
public class LoadMessageResult extends BaseResult {
	private ArrayList<Message> messages;

	public void setMessages(ArrayList<Message> messages) {
		this.messages = messages;
	}
}
