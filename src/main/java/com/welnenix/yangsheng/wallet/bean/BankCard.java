/*
 * Serializable bank card record, filled either from server JSON by create or field by field
 * through setters. create reads optional fields with empty or zero defaults. It always builds the
 * bank from its id and name, adds a branch only when present, and builds an address with province,
 * city and, when given, a district.
 */
package com.welnenix.yangsheng.wallet.bean;

import android.text.TextUtils;

import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 绑定的银行卡：持卡人、身份证号、卡号、开户行、支行、开户地区和预留手机号
 */
public class BankCard implements Serializable {
	private String cardHolder;
	private String idCard;
	private String cardNo;
	private Bank bank;
	private Bank branchBank;
	private Address address;
	private String phone;

	/**
	 * 读服务器的卡信息（realname、CardID、bankID、bank_id、bankName、bankBranch、
	 * province(_id)、city(_id)、region(_id)、mobile），与绑卡时提交的字段相同
	 */
	public static BankCard create(JSONObject json) throws JSONException {
		BankCard card = new BankCard();
		card.cardHolder = json.optString("realname", "");
		card.idCard = json.optString("CardID", "");
		card.cardNo = json.optString("bankID", "");
		card.bank = new Bank(json.optInt("bank_id", 0), json.optString("bankName", ""));
		// A branch name becomes a Bank with id -1 that is flagged as a branch.
		if (json.has("bankBranch")) {
			card.branchBank = new Bank(-1, json.getString("bankBranch"));
			card.branchBank.setBranch(true);
		}
		Address address = new Address();
		// Province and city are always set, defaulting to id 0 and an empty name when missing.
		address.setProvince(new AddressPart(json.optInt("province_id", 0), json.optString("province", ""), 1));
		address.setCity(new AddressPart(json.optInt("city_id", 0), json.optString("city", ""), 2));
		if (json.has("region_id")) {
			address.setDistrict(new AddressPart(json.getInt("region_id"), json.optString("region", ""), 3));
		}
		card.address = address;
		card.phone = json.optString("mobile", "");
		return card;
	}

	/**
	 * 有持卡人、卡号和开户行才算绑定了卡
	 */
	public boolean isValid() {
		// create always sets bank, so a parsed card is valid only when the holder name and card
		// number are non-empty.
		return !TextUtils.isEmpty(cardHolder) && !TextUtils.isEmpty(cardNo) && bank != null;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	public void setBranchBank(Bank branchBank) {
		this.branchBank = branchBank;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
