/*
 * Holds a consignee's name, phone and Address. It is built from one flat JSON object by createFrom
 * or filled through setters.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 收货人：姓名、联系电话和地址。id为"0"表示还没有收货地址。
 */
public class ConsigneeInfo implements Serializable {
	/**
	 * Defaults to "0", so a new instance reads as having no saved address until an id is set.
	 */
	private String id = "0";
	private String name;
	private String contactInfo;
	private Address address;

	/**
	 * 省、市、区县各有id和名称（province、province_name等）；没有的一级id为0
	 */
	public static ConsigneeInfo createFrom(JSONObject obj) {
		ConsigneeInfo info = new ConsigneeInfo();
		// A missing id keeps "0".
		info.id = obj.optString("id", "0");
		info.name = obj.optString("consignee", "");
		// The phone number is read from the mobile key.
		info.contactInfo = obj.optString("mobile", "");
		Address address = new Address();
		// Each level gets a fixed type: 1 for province, 2 for city and 3 for district. A missing
		// id becomes 0 and a missing name becomes empty, which matches AddressPart.createDefault
		// for that level.
		address.setProvince(new AddressPart(obj.optInt("province", 0),
				obj.optString("province_name", ""), 1));
		address.setCity(new AddressPart(obj.optInt("city", 0),
				obj.optString("city_name", ""), 2));
		address.setDistrict(new AddressPart(obj.optInt("district", 0),
				obj.optString("district_name", ""), 3));
		address.setDetailAddr(obj.optString("address", ""));
		info.address = address;
		return info;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
}
