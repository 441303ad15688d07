/*
 * Serializable bank or branch record with a fixed id and name, flagged as hot from server data or
 * as a user-entered branch. parseListFrom builds the list from a JSON array, and getType reports
 * TYPE_BANK through TypeProtocol.
 */
package com.welnenix.yangsheng.wallet.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行或支行
 */
public class Bank implements TypeProtocol, Serializable {
	private final int id;
	private final String name;
	private boolean hot;
	private boolean branch;

	public Bank(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * 每项有id、name，热门银行的hot为1
	 */
	public static List<Bank> parseListFrom(JSONArray array) throws JSONException {
		List<Bank> banks = new ArrayList<Bank>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Bank bank = new Bank(obj.getInt("id"), obj.getString("name"));
			// A missing hot field defaults to 0, so only an explicit 1 marks a bank as hot;
			// missing id or name throws JSONException.
			bank.hot = obj.optInt("hot", 0) == 1;
			banks.add(bank);
		}
		return banks;
	}

	@Override
	public int getType() {
		return TYPE_BANK;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isHot() {
		return hot;
	}

	/**
	 * 标为支行（用户自己填写的支行）
	 */
	public void setBranch(boolean branch) {
		this.branch = branch;
	}
}
