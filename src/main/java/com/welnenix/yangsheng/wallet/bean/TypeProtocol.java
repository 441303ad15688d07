/*
 * Lets mixed list rows report their kind by returning one of these constants.
 */
package com.welnenix.yangsheng.wallet.bean;

/**
 * 列表项的类型：0为分组标题，1为银行
 */
public interface TypeProtocol {
	int TYPE_GROUP = 0;
	int TYPE_BANK = 1;

	int getType();
}
