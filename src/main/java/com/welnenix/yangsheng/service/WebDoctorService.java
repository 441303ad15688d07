/*
 * Package-private static helpers for doctor endpoints under MAIN_URL; each sends one GET through
 * submitGetRequest and turns the reply into an error code or model objects. Read calls return null
 * unless the reply is non-empty, error is 0 and, where needed, an inf or data field is present.
 * JSON errors are printed and also give null. Update calls hand the raw reply to parseErrorCode.
 * The famous-list call also stores its first page in DataCacheManager under a key the caller
 * supplies.
 */
package com.welnenix.yangsheng.service;

import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.util.DoctorDatumItem;
import com.welnenix.yangsheng.util.DoctorInfItem;
import com.welnenix.yangsheng.util.UserItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WebDoctorService extends WebService {

    public static int applyForDoctor() throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(MAIN_URL);
        urlBuilder.append("/doctor/applyFor");
        String url = urlBuilder.toString();
        String result = submitGetRequest(url);
        return parseErrorCode(result);
    }

    /**
     * Reads inf as a nested object. getDoctorDatum instead reads it with getString and parses it
     * again.
     */
    public static DoctorInfItem getDoctorInf(String userid) throws UnknownHostException {
        StringBuffer sbURL = new StringBuffer(MAIN_URL);
        sbURL.append("/doctor/getInf");
        sbURL.append("?uid=").append(userid);
        String url = sbURL.toString();
        String rc = submitGetRequest(url);

        if (!TextUtils.isEmpty(rc)) {
            try {
                JSONObject obj = new JSONObject(rc);
                // getInt throws when error is missing; the catch below turns that into null.
                int errocode = obj.getInt("error");

                if(errocode == 0 && obj.has("inf")){
                    JSONObject inf = obj.getJSONObject("inf");

                    return DoctorInfItem.build(inf);
                }
            }catch(JSONException err){
                err.printStackTrace();
            }
        }

        return null;
    }

    public static DoctorDatumItem getDoctorDatum(String uid) throws UnknownHostException {
        StringBuilder url = new StringBuilder(MAIN_URL);
        url.append("/doctor/getInfById");
        url.append("?uid=").append(uid);

        String rc = submitGetRequest(url.toString());
        if (!TextUtils.isEmpty(rc)) {
            try {
                JSONObject jo = new JSONObject(rc);
                int errocode = jo.getInt("error");

                if (errocode == 0 && jo.has("inf")) {
                    // getString returns a nested object's JSON text, so this works whether inf
                    // arrives as an object or as an encoded string.
                    String jsonStr = jo.getString("inf");
                    jo = new JSONObject(jsonStr);

                    return DoctorDatumItem.build(jo);
                }
            } catch (JSONException err) {
                err.printStackTrace();
            }
        }
        return null;
    }

    public static int updateDoctorDatum(String uid, String beGoodAt)
            throws UnknownHostException {
        StringBuilder url = new StringBuilder(MAIN_URL);
        url.append("/doctor/updateInf");
        url.append("?uid=").append(uid);
        // The begoodat= key is appended before encoding runs. UTF-8 is a standard charset, so the
        // catch is not expected to fire.
        try {
            url.append("&begoodat=").append(
                    URLEncoder.encode(beGoodAt, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = submitGetRequest(url.toString());
        int errorcode = parseErrorCode(result);

        return errorcode;
    }

    public static ArrayList<UserItem> getServiceDoctorList() throws UnknownHostException {
        StringBuilder url = new StringBuilder(MAIN_URL);
        url.append("/doctor/serviceList");
        String rc = submitGetRequest(url.toString());

        if (!TextUtils.isEmpty(rc)) {
            try{
                // Expects a bare JSON array with no error wrapper. Any exception while building an
                // item, not only a JSON one, discards the whole list and returns null.
                JSONArray array = new JSONArray(rc);
                int count = array.length();
                ArrayList<UserItem> list = new ArrayList<UserItem>();

                for(int i = 0; i < count ;i++) {
                    JSONObject obj = array.getJSONObject(i);
                    UserItem doctor = UserItem.buildServiceDoctor(obj);
                    list.add(doctor);
                }
                return list;
            }catch(Exception err){
                err.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 用户刚刚打过电话
     * @param doctorId  打电话的医生id
     * @param len   本次打电话的时长
     * @return
     */
    public static int justCalledDoctor(String doctorId, int len)
            throws UnknownHostException {
        // Reports a finished call with the doctor id, its length and the signed-in username, UTF-8
        // encoded, read from MyApp.sUserInfo, which must already be set. parseErrorCode always
        // replaces the initial -1.
        int errocode = -1;
        StringBuilder url = new StringBuilder(MAIN_URL);
        url.append("/doctor/justCalled");
        url.append("?doctorID=").append(doctorId);
        url.append("&len=").append(len);
        try {
            url.append("&u=").append(
                    URLEncoder.encode(MyApp.sUserInfo.mUsername, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = submitGetRequest(url.toString());
        errocode = parseErrorCode(result);

        return errocode;
    }

    public static ArrayList<DoctorDatumItem> getFamousTeacherInfList(int page, String key)
            throws UnknownHostException {

        StringBuilder url = new StringBuilder(MAIN_URL);
        url.append("/doctor/famousList");
        url.append("?page=").append(page);

        String rc = submitGetRequest(url.toString());

        // The raw reply for page 0 is cached under key before any check, so an empty or error
        // reply also replaces the cached copy. Later pages are never cached.
        if (page == 0) {
            DataCacheManager.getInstance(null).setCacheData(key, rc);
        }

        if (!TextUtils.isEmpty(rc)) {
            try {
                JSONObject obj = new JSONObject(rc);
                int errocode = obj.getInt("error");
                if (errocode == 0) {
                    // getString converts the field to text, so data may be an array or a string
                    // holding one. An error other than 0 falls through and returns null.
                    String jsonStr = obj.getString("data");
                    JSONArray array = new JSONArray(jsonStr);
                    int count = array.length();
                    ArrayList<DoctorDatumItem> list = new ArrayList<DoctorDatumItem>();

                    for (int i = 0; i < count; i++) {
                        obj = array.getJSONObject(i);
                        DoctorDatumItem item = DoctorDatumItem.build(obj);
                        list.add(item);
                    }
                    return list;
                }
            } catch (Exception err) {
                err.printStackTrace();
                return null;
            }
        }

        return null;
    }
}
