/*
 * Holds a doctor's public profile, built from JSON. The static build method fills one item from a
 * JSON object. getDoctorInfoCacheData reads a cached response through DataCacheManager, checks its
 * error code, and builds one item for each element of the data array. isMaster and
 * isReceiverQuestion derive flags from the rank and from in_service.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDatumItem {
	//是否为在职名医
	private static final int MASTER_RANK = 9;
	//主键id
	private int mId = -1;
	//用户名
	private String mUserName = null;
	//专长
	private String mBegoodat= null;
	//个人简介
	private String mIntroduction = null;
	//代表作品/成绩
	private String mProduction = null;
	//级别
	private int mRank = -1;
	/**
	 * -1 means no value has been set yet; build fills it from limited_number.
	 */
	private int mLimited_number = -1;
    //是否可以接收问题
    private boolean isReceiverQuestion = true;

    public int getmId() {
		return mId;
	}
	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}
	public String getmBegoodat() {
		return mBegoodat;
	}
	public void setmBegoodat(String mBegoodat) {
		this.mBegoodat = mBegoodat;
	}
	public String getmIntroduction() {
		return mIntroduction;
	}
	public void setmIntroduction(String mIntroduction) {
		this.mIntroduction = mIntroduction;
	}
	public String getmProduction() {
		return mProduction;
	}
	public void setmProduction(String mProduction) {
		this.mProduction = mProduction;
	}
	/**
	 * 创建一个DoctorDatumItem
	 * @param dataObj 创建的数据
	 * @return 创建之后的对象
	 * @throws JSONException
	 */
	public static DoctorDatumItem build(JSONObject dataObj) throws JSONException{
		DoctorDatumItem ddi = new DoctorDatumItem();
		// Each getInt or getString throws JSONException if its key is missing, so one missing
		// field stops the whole build.
		ddi.setmId(dataObj.getInt(""));
		ddi.setmUserName(dataObj.getString("username"));
		ddi.setmBegoodat(dataObj.getString("begoodat"));
		ddi.setmRank(dataObj.getInt("rank"));
		ddi.setmIntroduction(dataObj.getString("introduction"));
		ddi.setmProduction(dataObj.getString("production"));
		ddi.setmLimited_number(dataObj.getInt("limited_number"));
        // in_service is optional and defaults to 1. Only the value 1 allows questions, so 0 or 2
        // both turn them off.
        int in_service = dataObj.optInt("in_service",1);
        if(in_service==1){
            ddi.setReceiverQuestion(true);
        } else {
            ddi.setReceiverQuestion(false);
        }
		return ddi;
	}
	/**
	 * 取得缓存文件中的数据
	 * @return 解析出的列表，失败时为null
	 */
	public static ArrayList<DoctorDatumItem> getDoctorInfoCacheData(Context activity, String sDocInfoUrl) {
		// The response body comes from the local cache under the given URL; no network request is
		// made here.
		DataCacheManager cm = DataCacheManager.getInstance(activity);
		String respBody = cm.getCacheData(sDocInfoUrl);

		try {
			// Whatever goes wrong while parsing is caught by one of the two catch blocks below, so
			// the caller gets null instead of an exception.
			JSONObject obj = new JSONObject(respBody);
			int error = obj.getInt("error");
			// If error is not 0, the method also returns null, so callers cannot tell a server
			// error from a parse failure.
			if (error == 0) {
				String data = obj.getString("data");
				JSONArray dataArr = new JSONArray(data);
				int num = dataArr.length();

				ArrayList<DoctorDatumItem> ddis = new ArrayList<DoctorDatumItem>();

				// One bad element throws out of the loop, and the whole list is dropped rather
				// than returned in part.
				for (int i = 0; i < num; i++) {
					JSONObject dataObj = dataArr.getJSONObject(i);

					ddis.add(DoctorDatumItem.build(dataObj));
				}

				return ddis;
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public int getmRank() {
		return mRank;
	}
	public void setmRank(int mRank) {
		this.mRank = mRank;
	}

	public int getmLimited_number() {
		return mLimited_number;
	}

	public void setmLimited_number(int mLimited_number) {
		this.mLimited_number = mLimited_number;
	}

	/**
	 * A doctor counts as a master when rank is 9 or more: rank 8 gives false, 9 or 12 gives true.
	 * The default rank of -1 gives false.
	 */
	public boolean isMaster(){
		if(mRank >= MASTER_RANK){
			return true;
		}else{
			return false;
		}
	}

    public boolean isReceiverQuestion() {
        return isReceiverQuestion;
    }

    public void setReceiverQuestion(boolean receiverQuestion) {
        isReceiverQuestion = receiverQuestion;
    }
}
