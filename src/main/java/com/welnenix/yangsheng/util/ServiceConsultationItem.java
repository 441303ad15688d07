/*
 * Holds one service question and its reply, parsed from JSON by build.
 */
package com.welnenix.yangsheng.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条服务咨询及其回复
 */
public class ServiceConsultationItem {
    private String mId = null;
    private String mContent = null;
    private String mReply = null;
    private String mCreateTime = null;

    /**
     * "id" 必须有
     */
    public static ServiceConsultationItem build(JSONObject jObj) throws JSONException {
        ServiceConsultationItem item = new ServiceConsultationItem();
        // getString throws when "id" is missing. The other fields become "" when absent, so a
        // missing reply reads as an empty string.
        item.mId = jObj.getString("id");
        item.mContent = jObj.optString("content");
        item.mReply = jObj.optString("reply");
        item.mCreateTime = jObj.optString("create_time");
        return item;
    }
}
