/*
 * Holds a postal address as three AddressPart levels (province, city and district) plus free text
 * for the street detail, with plain getters and setters. It is Serializable, so it can travel
 * inside ConsigneeInfo.
 */
package com.welnenix.yangsheng.shop.model;

import java.io.Serializable;

/**
 * 地址：省、市、区县和详细地址
 */
public class Address implements Serializable {
	private AddressPart province;
	private AddressPart city;
	private AddressPart district;
	private String detailAddr;

	public AddressPart getProvince() {
		return province;
	}

	public void setProvince(AddressPart province) {
		this.province = province;
	}

	public AddressPart getCity() {
		return city;
	}

	public void setCity(AddressPart city) {
		this.city = city;
	}

	public AddressPart getDistrict() {
		return district;
	}

	public void setDistrict(AddressPart district) {
		this.district = district;
	}

	public String getDetailAddr() {
		return detailAddr;
	}

	public void setDetailAddr(String detailAddr) {
		this.detailAddr = detailAddr;
	}
}
