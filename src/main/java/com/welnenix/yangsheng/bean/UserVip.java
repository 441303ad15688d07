/*
 * Plain data holder for a user's membership state, meant to be filled from JSON by Gson. The
 * top-level object carries one detail block under the key "vip" and a list of records under "arr".
 * Both nested types are non-static inner classes, so each instance belongs to an enclosing
 * UserVip. Nothing in this file checks or converts values, and every field starts as null, so a
 * key missing from the JSON simply leaves that field null.
 */
package com.welnenix.yangsheng.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserVip {
	/**
	 * The annotation binds this field to the JSON key "vip" rather than to the field name.
	 */
	@SerializedName("vip")
	private UserVipDetail userVipDetail = null;
	/**
	 * Bound to the JSON key "arr". This is null, not an empty list, when the key is absent.
	 */
	@SerializedName("arr")
	private List<UserVipRecord> userVipRecord = null;
	
	public UserVipDetail getUserVipDetail() {
		return userVipDetail;
	}
	public void setUserVipDetail(UserVipDetail userVipDetail) {
		this.userVipDetail = userVipDetail;
	}
	public List<UserVipRecord> getUserVipRecord() {
		return userVipRecord;
	}
	public void setUserVipRecord(List<UserVipRecord> userVipRecord) {
		this.userVipRecord = userVipRecord;
	}
	
	public class UserVipDetail{
		private Integer vipStatus=null;
		private String vipDate=null;
		private Integer zunStatus=null;
		private String zunDate=null;
		private Integer identity=null;
		private Integer zuanStatus = null;
		private String zuanDate = null;
		/**
		 * Status values are boxed Integers, so callers must check for null before unboxing.
		 */
		public Integer getIdentity() {
			return identity;
		}
		public void setIdentity(Integer identity) {
			this.identity = identity;
		}
		public Integer getVipStatus() {
			return vipStatus;
		}
		public void setVipStatus(Integer vipStatus) {
			this.vipStatus = vipStatus;
		}
		public String getVipDate() {
			return vipDate;
		}
		public void setVipDate(String vipDate) {
			this.vipDate = vipDate;
		}
		public Integer getZunStatus() {
			return zunStatus;
		}
		public void setZunStatus(Integer zunStatus) {
			this.zunStatus = zunStatus;
		}
		public String getZunDate() {
			return zunDate;
		}
		public void setZunDate(String zunDate) {
			this.zunDate = zunDate;
		}
		public Integer getZuanStatus() {
			return zuanStatus;
		}
		public void setZuanStatus(Integer zuanStatus) {
			this.zuanStatus = zuanStatus;
		}
		public String getZuanDate() {
			return zuanDate;
		}
		public void setZuanDate(String zuanDate) {
			this.zuanDate = zuanDate;
		}
	}
	/**
	 * One entry of the "arr" list. The underscore names start_time and end_time match their JSON
	 * keys directly.
	 */
	public class UserVipRecord{
		private Integer id =null;
		private Integer type = null;
		private String start_time= null;
		private String end_time = null;
		private Integer uid = null;
		public Integer getId() {
			return id;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public Integer getType() {
			return type;
		}
		public void setType(Integer type) {
			this.type = type;
		}
		public String getStart_time() {
			return start_time;
		}
		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}
		public String getEnd_time() {
			return end_time;
		}
		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
		public Integer getUid() {
			return uid;
		}
		public void setUid(Integer uid) {
			this.uid = uid;
		}
	}
	

}
