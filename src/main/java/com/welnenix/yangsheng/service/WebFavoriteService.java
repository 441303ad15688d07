/*
 * Static helpers for the user's favorites: info articles and questions, URL builders for question
 * and circle-thread lists, and a Retrofit interface declaring further favorite endpoints. Lists
 * are fetched page by page with getRemoteRequest, the first page is cached in DataCacheManager,
 * and each JSON element is built into an item. Add, remove and sync calls return whatever
 * parseErrorCode extracts. Sync calls post the whole local list as one JSON array in a form field
 * named data. Several calls read MyApp.sUserInfo.mUsername or MyApp.token, so user state must be
 * loaded before they run.
 */
package com.welnenix.yangsheng.service;

import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.CollectAcupointBean;
import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.model.NoteListBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.util.InfoFavoriteItem;
import com.welnenix.yangsheng.util.QuestionFavoriteItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class WebFavoriteService extends WebService {

    /**
     * Retrofit resolves these relative paths against the base URL of the Retrofit instance.
     * /v2/adv_dialog starts with a slash, so it resolves from the host root instead.
     */
    public interface RetrofitCollectAPI {
        class Type {
            /**
             * An unassigned static int, so it reads 0 until set.
             */
            public static int GET_ALL_LIST;
        }

        @GET("/v2/adv_dialog")
        Call<String> getAdvNewDialog();

        @GET("study/favorites/countfavs")
        Call<String> getCollectCount();

        @GET("study/favorites/xw")
        Call<CollectAcupointBean> getAcupointCollectList(@Query("page") int page);

        @GET("study/favorites/cmts")
        Call<NoteListBean> getNoteCollectList(@Query("page") int page);

        /**
         * Both identifiers travel as query parameters of the DELETE request.
         */
        @DELETE("study/favorites")
        Call<RequestBean> deleteCollect(@Query("target_type") String mType, @Query("target_id") String id);

    }

    public WebFavoriteService() {
        super();
    }

    public static ArrayList<InfoFavoriteItem> getInfoFavoriteList(String key, int page)
            throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(MAIN_URL);
        urlBuilder.append("/info/favorite/get");
        urlBuilder.append("?page=").append(page);
        urlBuilder.append("&channel=").append(MyApp.sAppChannel);
        String url = urlBuilder.toString();
        // The raw text for page 0 is cached under key before any check, so a null or error reply
        // overwrites the cache too.
        String favorite = getRemoteRequest(url, false);
		if (page == 0) {
			DataCacheManager dcm = DataCacheManager.getInstance(null);
			dcm.setCacheData(key, favorite);
		}

        if (TextUtils.isEmpty(favorite)) {
           return null;
        }

        try {
            JSONObject object = new JSONObject(favorite);
            // A missing error key maps to -10010, which counts as failure like any value other
            // than 0.
            int errorcode = object.optInt("error", -10010);
            if (errorcode != 0) {
               return null;
            }

            JSONArray array = object.optJSONArray("data");
            // A missing data array gives count 0 and so an empty list, not null. Items whose build
            // returns null are dropped.
            int count = array == null ? 0 : array.length();
            ArrayList<InfoFavoriteItem> list = new ArrayList<InfoFavoriteItem>();

            for (int i = 0; i < count; i++) {
                InfoFavoriteItem item = InfoFavoriteItem.build(array.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
            return  list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 同步详情收藏状态
     * @param beanList
     * @return
     * @throws UnknownHostException
     */
    public static int syncInfoFavoriteList(ArrayList<InfoFavoriteItem> beanList)
            throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(URL_MOBILE_SERVER);
        urlBuilder.append("favorite/syncInfoFavoriteList.php");
        String url = urlBuilder.toString();

        // Wraps each id as an object; two items give [{"info_id":"5"},{"info_id":"9"}]. An item
        // whose put fails is skipped, and the rest are still sent.
        JSONArray dataArray = new JSONArray();
        for(InfoFavoriteItem item : beanList) {
            String infoId = item.getInfoId();
            JSONObject innerObj = new JSONObject();

            try {
                innerObj.put("info_id", infoId);
                dataArray.put(innerObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String data = dataArray.toString();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", data));

        String result = postRemoteRequest(url, nvps);
        int code = parseErrorCode(result);

        return code;
    }

    /**
     * 添加资讯收藏
     * @param infoId
     * @return
     * @throws UnknownHostException
     */
    public static int addInfoFavorite(String infoId) throws UnknownHostException {

        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/info/favorite/add");
        stringBuilder.append("?info_id=").append(infoId);

        String url = stringBuilder.toString();
        String result = getRemoteRequest(url, false);
        return parseErrorCode(result);
    }

    /**
     * Mirrors addInfoFavorite, with only the path changed.
     */
    public static int removeInfoFavorite(String infoId) throws UnknownHostException {

        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/info/favorite/remove");
        stringBuilder.append("?info_id=").append(infoId);

        String url = stringBuilder.toString();
        String result = getRemoteRequest(url, false);
        return parseErrorCode(result);
    }

    public static ArrayList<QuestionFavoriteItem> getQuestionFavoriteList(int page)
            throws UnknownHostException {
        String mPage;
        // Pages below zero are clamped; -3 requests page 0. The cache check further down tests the
        // raw page, so only an explicit 0 writes the cache.
        if (page <= 0) {
            mPage = String.valueOf(0);
        } else {
            mPage = String.valueOf(page);
        }

        String url= getQuestionCollectionList(MyApp.sUserInfo.mUsername, mPage, null);
        String result = getRemoteRequest(url, false);

        if (result == null) {
           return null;
        }

        JSONObject respBean = null;
        // If parsing fails, ERROR_JSON stays, the error == 0 branch is skipped and null is
        // returned.
        int errorcode = ERROR_JSON;
        String list = null;

        try {
            respBean = new JSONObject(result);
            errorcode = respBean.getInt("error");
            // optString gives "" when questionList is absent. The isEmpty check below then returns
            // null, though the cache has already been written.
            list = respBean.optString("questionList", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (errorcode == 0) {
            // Unlike info favorites, only a successful reply is cached, and what is stored is the
            // questionList text under the fixed key question_favorite.
            if (page == 0) {
                DataCacheManager dcm = DataCacheManager.getInstance(null);
                dcm.setCacheData("question_favorite", list);
            }

            if (!TextUtils.isEmpty(list)) {
                JSONArray array = null;
                ArrayList<QuestionFavoriteItem> data = null;

                try {
                    array = new JSONArray(list);
                    int count = array.length();
                    data = new ArrayList<QuestionFavoriteItem>();

                    for (int i = 0; i < count; i++) {
                        QuestionFavoriteItem item = QuestionFavoriteItem.build(array.getJSONObject(i));
                        data.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return data;
            }
        }

        return  null;
    }

    /**
     * 同步问题收藏
     * @param questionIDS 要收藏的问题id列表
     * @return
     * @throws UnknownHostException
     */
    public static int syncQuestionFavoriteList(ArrayList<QuestionFavoriteItem> questionIDS)
            throws UnknownHostException {

        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/doctor/question/fav/sync");
        String url = stringBuilder.toString();

        JSONArray dataArray = new JSONArray();
        // Sends bare id strings, e.g. ["12","30"], along with the token and username form fields.
        for(QuestionFavoriteItem item : questionIDS) {
            String id = item.getQuestionId();
            dataArray.put(id);
        }

        String data = dataArray.toString();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", data));
        nvps.add(new BasicNameValuePair("token", MyApp.token));
        nvps.add(new BasicNameValuePair("u", MyApp.sUserInfo.mUsername));

        String result = postRemoteRequest(url, nvps);
        int code = parseErrorCode(result);

        return code;
    }

    /**
     * 添加问题收藏
     * @param questionID 要收藏的问题id
     * @return
     * @throws UnknownHostException
     */
    public static int addQuestionFavorite(String questionID)
            throws UnknownHostException {

        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/doctor/question/fav/add");
        stringBuilder.append("?question_id=").append(questionID);
        stringBuilder.append("&u=").append(MyApp.sUserInfo.mUsername);

        String url = stringBuilder.toString();
        String result = submitGetRequest(url);

        return parseErrorCode(result);
    }

    /**
     * Uses the delete path and a uid given by the caller, while addQuestionFavorite reads the
     * username from MyApp.
     */
    public static int removeQuestionFavorite(String questionId, String uid)
            throws UnknownHostException {

        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/doctor/question/delete");
        stringBuilder.append("?question_id=").append(questionId);
        stringBuilder.append("&uid=").append(uid);
        String url = stringBuilder.toString();
        String result = getRemoteRequest(url, false);

        return parseErrorCode(result);
    }

    /**
     * A null keyWord is sent as an empty value. The result goes through WebService.appendUrl
     * before it is returned.
     */
    public static String getQuestionCollectionList(String username,String page, String keyWord){
        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/doctor/question/get");
        stringBuilder.append("?uid=").append(username);
        stringBuilder.append("&page=").append(page);
        stringBuilder.append("&keyWord=").append(keyWord == null ? "" : keyWord);
        return appendUrl(stringBuilder.toString());
    }

    /**
     * Puts MyApp.token straight into the query and returns the URL without passing it through
     * appendUrl.
     */
    public static String getCircleCollectionList(String username, String page, String keyWord){
        StringBuilder stringBuilder = new StringBuilder(MAIN_URL);
        stringBuilder.append("/story/thread/favorites");
        String url = stringBuilder.append("?token=").append(MyApp.token).append("&page=")
                .append(page).append("&keyWord=").append(keyWord == null ? "" : keyWord).toString();
        return url;

    }
}
