/*
 * Holds one doctor-verification record, built from JSON: the username, when it was created and
 * verified, its status, the reason if it was rejected, and the rank. The static build method reads
 * every field with a required getter, and the rest of the class is plain accessors.
 */
package com.welnenix.yangsheng.util;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInfItem {
	//主键id
	private int id = -1;
	//当前用户的用户名，允许是电话
	private String mUsername = null;
	//创建时间
	private String mCreateTime = null;
	//审核时间
	private String mVerifyTime = null;
	//未通过时的原因
	private String reason = null;
	//当前用户的级别
	private int rank = -1;
	//当前状态
	private int mStatus = -1;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getmUsername() {
		return mUsername;
	}

	public void setmUsername(String mUsername) {
		this.mUsername = mUsername;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getmStatus() {
		return mStatus;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getmCreateTime() {
		return mCreateTime;
	}

	public void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public String getmVerifyTime() {
		return mVerifyTime;
	}

	public void setmVerifyTime(String mVerifyTime) {
		this.mVerifyTime = mVerifyTime;
	}

	/**
	 * 创建一个DoctorInfItem
	 * @param dataObj 创建的数据
	 * @return 创建之后的对象
	 * @throws JSONException
	 */
	public static DoctorInfItem build(JSONObject dataObj) throws JSONException{
		// Every key is read with a required getter, so any missing key throws JSONException and no
		// object is returned. Fields keep their -1 or null defaults only when an item is made
		// without build.
		DoctorInfItem dii = new DoctorInfItem();
		dii.setId(dataObj.getInt(""));
		dii.setmUsername(dataObj.getString("username"));
		dii.setmCreateTime(dataObj.getString("create_time"));
		dii.setmVerifyTime(dataObj.getString("verify_time"));
		dii.setmStatus(dataObj.getInt("status"));
		dii.setReason(dataObj.getString("reason"));
		dii.setRank(dataObj.getInt("rank"));
		
		return dii;
	}

}
