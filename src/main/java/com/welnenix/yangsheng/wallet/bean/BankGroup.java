/*
 * Holds one group of banks for a list whose rows report their kind through getType, so this group
 * acts as a header row. Groups sort hot ones first, then by group name.
 */
package com.welnenix.yangsheng.wallet.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组银行（热门银行，或名称拼音首字母相同的银行）。热门组排在最前，其余按组名排序。
 */
public class BankGroup implements TypeProtocol, Comparable<BankGroup> {
	private String groupName;
	private boolean hot;
	private final List<Bank> banks = new ArrayList<Bank>();

	@Override
	public int getType() {
		return TYPE_GROUP;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public List<Bank> getBanks() {
		return banks;
	}

	public void addBank(Bank bank) {
		banks.add(bank);
	}

	@Override
	public int compareTo(BankGroup other) {
		// Only a difference in the hot flag decides here, so two hot groups still fall through to
		// ordering by name.
		if (hot != other.hot) {
			return hot ? -1 : 1;
		}
		// A null groupName on either side makes String.compareTo throw NullPointerException, so
		// every group needs a name before a sort.
		return groupName.compareTo(other.groupName);
	}
}
