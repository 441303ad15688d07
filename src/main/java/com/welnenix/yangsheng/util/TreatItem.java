/*
 * Holds one patient record for a moxibustion user, parsed from JSON by build and read through
 * getters.
 */
package com.welnenix.yangsheng.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 艾灸用户（就诊人）的一条记录
 */
public class TreatItem {
    private String mUserName = null;
    private String mPatientid = null;
    private String mRelation = null;
    private String mCreateTime = null;

    public String getmUserName() {
        return mUserName;
    }

    public String getmPatientid() {
        return mPatientid;
    }

    public String getmRelation() {
        return mRelation;
    }

    public String getmCreateTime() {
        return mCreateTime;
    }

    /**
     * "patientid" 必须有
     */
    public static TreatItem build(JSONObject jObj) throws JSONException {
        TreatItem item = new TreatItem();
        // getString throws when "patientid" is missing, so build fails rather than creating a
        // record without one. The other fields fall back to "".
        item.mPatientid = jObj.getString("patientid");
        item.mUserName = jObj.optString("username");
        item.mRelation = jObj.optString("relation");
        item.mCreateTime = jObj.optString("create_time");
        return item;
    }
}
