/*
 * Builds and sends the classroom requests: lecture lists and details, questions and their replies,
 * lecture comments, and generic counter or action calls. Most methods build a GET URL from
 * getMainUrl(), a path and query pairs ending in MyApp.token, fetch it through the inherited
 * getRemoteRequest, and parse the JSON reply into a Result. addQuestion and addQuestionReply
 * instead post a multipart form through submitForm. The payload of each reply is parsed only when
 * its "error" field is 0. Checked failures become error codes rather than being thrown: unknown
 * host or I/O gives -102, bad JSON -103, a protocol error -1, and an empty reply leaves the Result
 * default.
 */
package com.welnenix.yangsheng.classroom.net;

import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.classroom.model.Media;
import com.welnenix.yangsheng.classroom.model.MediaDetail;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.util.LectureCommentItem;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.QuestionCommentItem;
import com.welnenix.yangsheng.util.QuestionItem;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomWebService extends WebService {
    /**
     * Joins params into a query string of key=value pairs separated by '&'. Only the values are
     * URL-encoded (UTF-8); keys are used as given. Each pair is written with a leading '&' and the
     * first character is cut off at the end, so {a=1, b=x y} gives "a=1&b=x+y", in the map's
     * iteration order. A null or empty map gives an empty string. Values must not be null, because
     * URLEncoder.encode would throw before the catch, which handles only the encoding-name
     * exception.
     */
    public static String createLinkString(Map<String, String> params) {
        if(params == null || params.isEmpty())
            return "";
        StringBuilder result = new StringBuilder("");
        for(Map.Entry<String, String> item : params.entrySet()) {
            try {
                result.append("&");
                result.append(item.getKey());
                result.append("=");
                result.append(URLEncoder.encode(item.getValue(), "utf-8")); //默认用utf-8进行编码
            } catch(UnsupportedEncodingException e) {
                System.err.println("ERR:" + e.getMessage());
            }
        }
        return result.substring(1, result.length());
    }

    /**
     * Posts params and files as one multipart/form-data body. It returns the reply text from its
     * first '{' on, or null when there is no response or the status is not 200. Each string part
     * is encoded as UTF-8, and each file becomes a file part under its map key. At least one map
     * must be non-empty, or IllegalArgumentException is thrown. Protocol and I/O failures
     * propagate to the caller.
     */
    public static String submitForm(String url, Map<String, String> params,
                                    Map<String, File> files) throws ClientProtocolException, IOException {
        if((params == null || params.isEmpty())
                && (files == null || files.isEmpty())) {
            throw new IllegalArgumentException("");
        }

        HttpClient httpClient = null;
        HttpEntity entity = null;

        // The URL goes through WebService.appendUrl first, so both URL_MOBILE_SERVER prefix checks
        // below test the value actually requested.
        url = WebService.appendUrl(url);

        try {
            HttpPost post = new HttpPost(url);
            // The stored session cookie is sent only to the mobile server, and only when one has
            // been saved.
            if(url.startsWith(WebService.URL_MOBILE_SERVER)) {
                String cookie = WebService.getCookie();
                if(cookie != null)
                    post.addHeader("Cookie", cookie);
            }
            // Parameters are set per request: 20-second connect and read timeouts, HTTP/1.1, and
            // Expect: 100-continue, which lets the server answer before the multipart body is
            // streamed.
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000); // 设置连接超时和 Socket 超时
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
            HttpProtocolParams.setUseExpectContinue(httpParams, true);
            post.setParams(httpParams);

            MultipartEntity reqEntity =
                    new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            if(params != null &&!params.isEmpty()) {
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    StringBody strBody =
                            new StringBody(entry.getValue(), Charset.forName("UTF-8"));

                    reqEntity.addPart(entry.getKey(), strBody);
                }
            }

            if(files != null && !files.isEmpty()) {
                for(Map.Entry<String, File> entry : files.entrySet()) {
                    FileBody fileBody = new FileBody(entry.getValue());
                    reqEntity.addPart(entry.getKey(), fileBody);
                }
            }

            post.setEntity(reqEntity);
            // A new client is created for every call, and its connection manager is shut down in
            // the finally block, so no connection is reused between calls.
            httpClient = new DefaultHttpClient();
            HttpResponse resp = httpClient.execute(post);

            if(resp == null)
                return null;

            // Cookies are handed to procCookie before the status check, so even a non-200 reply
            // from the mobile server can update the stored session.
            if(url.startsWith(WebService.URL_MOBILE_SERVER)) {
                WebService.procCookie(resp);
            }

            if(resp.getStatusLine().getStatusCode() != 200)
                return null;

            entity = resp.getEntity();

            String result = EntityUtils.toString(entity);
            // Drops anything before the first "{". If the body has no "{", null is returned.
            int start = result.indexOf("{");
            if(start < 0)
                return null;
            result = result.substring(start);
            MyLog.log("form submit result: " + result);
            return result;
        } finally {
            // The finally block runs on every return path, including the null returns. It consumes
            // the entity if it was read, then shuts the client down.
            if(entity != null) {
                try {
                    entity.consumeContent();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if(httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Requests page `page` of the lecture list of type listType for the logged-in user;
     * MyApp.sUserInfo must be set. On success, extra holds the server's "now" string and data
     * holds the list that Media.createListFrom builds from "data"; optJSONArray passes null if
     * that key is absent. An empty or null reply leaves errno at the default -101. A missing
     * "error" or "now" key throws JSONException and gives -103.
     */
    public static Result<ArrayList<Media>> getMediaList(int listType, int page) {
//        lecture/list?type={type}&page={page}&uid={uid}

        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/list");
        url.append("?type=");
        url.append(listType);
        url.append("&page=");
        url.append(page);
        url.append("&uid=");
        url.append(MyApp.sUserInfo.mUsername);
        url.append("&token=");
        url.append(MyApp.token);

        Result<ArrayList<Media>> result = new Result<ArrayList<Media>>();

        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.getInt("error");
                if(result.isSuccess()) {
                    result.extra = json.getString("now");
                    JSONArray arr = json.optJSONArray("data");
                    result.data = Media.createListFrom(arr);
                }
            }
        } catch(UnknownHostException e) {
            e.printStackTrace();
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Sends a GET to path with params and, on success, returns the integer under fieldName, or 0
     * if that key is missing or not a number (optInt's default). The token is appended only when
     * the built URL text, meaning the path, keys and encoded values, does not already contain
     * "token". A missing "error" key reads as -101 instead of throwing.
     */
    public static Result<Integer> inreaseNumber(String path, Map<String, String> params,
                                                String fieldName) {
        StringBuilder url = new StringBuilder(getMainUrl());

        url.append(path);
        url.append("?");
        url.append(createLinkString(params)).toString();
        if(!url.toString().contains("token")) {
            url.append("&token=");
            url.append(MyApp.token);
        }

        Result<Integer> result = new Result<Integer>();

        try {
            String resp = getRemoteRequest(url.toString(), false);
            // Only null is checked here, not emptiness, so an empty reply reaches the JSONObject
            // constructor and ends as -103.
            if(resp != null) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.optInt("error", -101);
                if(result.isSuccess()) {
                    result.data = json.optInt(fieldName);
                }
            }
        } catch(UnknownHostException e) {
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Fetches one lecture's details for user uid; mediaId and uid are put into the URL without
     * encoding. errno is preset to -101, the same as the constructor default, and a reply without
     * "error" keeps it. When errno is 0, the "data" object is required; if it is missing, the
     * result is -103.
     */
    public static Result<MediaDetail> getMediaDetails(String mediaId, String uid) {
        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/detailInfo");
        url.append("?id=");
        url.append(mediaId);
        url.append("&uid=");
        url.append(uid);
        url.append("&token=");
        url.append(MyApp.token);

        Result<MediaDetail> result = new Result<MediaDetail>();
        result.errno = -101;
        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(resp != null) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.optInt("error", -101);
                if(result.errno == 0) {
                    JSONObject j = json.getJSONObject("data");
                    result.data = MediaDetail.createFrom(j);
                }
            }
        } catch(UnknownHostException e) {
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Loads page `page` of replies to question qid for username. All four values go through
     * createLinkString, so they are URL-encoded. Each element of "commentList" must be a JSON
     * object. One bad element fails the whole page with -103, and data stays null instead of
     * holding a partial list.
     */
    public static Result<ArrayList<QuestionCommentItem>> getQsnReplyList(String qid,
                                                                         String username,
                                                                         int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        params.put("uid", username);
        params.put("page", String.valueOf(page));
        params.put("token", MyApp.token);

        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/questions/replies?");
        url.append(ClassroomWebService.createLinkString(params));

        Result<ArrayList<QuestionCommentItem>> result =
                new Result<ArrayList<QuestionCommentItem>>();

        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.getInt("error");
                if(result.errno == 0) {
                    JSONArray jsonArr = json.getJSONArray("commentList");
                    int size = jsonArr.length();
                    ArrayList<QuestionCommentItem> survey = new ArrayList<QuestionCommentItem>();
                    for(int i = 0; i < size; i++) {
                        QuestionCommentItem item =
                                QuestionCommentItem.buildForLecture(jsonArr.getJSONObject(i));
                        survey.add(item);
                    }
                    result.data = survey;
                }
            }
        } catch(UnknownHostException e) {
            e.printStackTrace();
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Loads page `page` of questions for a lecture. "questionList" is read with getString and
     * parsed again, so it may be either a JSON array or a string holding one; getString turns an
     * array into its JSON text. JSON errors inside give -103. Any other exception, including an
     * unknown host or a runtime error thrown by QuestionItem.build, reaches the outer catch as
     * -102.
     */
    public static Result<ArrayList<QuestionItem>> getQuestionList(String lectureId, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lectureid", lectureId);
        params.put("page", String.valueOf(page));
        params.put("token", MyApp.token);

        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/questions/list?");
        url.append(ClassroomWebService.createLinkString(params));

        Result<ArrayList<QuestionItem>> result = new Result<ArrayList<QuestionItem>>();

        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(!TextUtils.isEmpty(resp)) {
                try {
                    JSONObject json = new JSONObject(resp);
                    result.errno = json.getInt("error");
                    if(result.errno == 0) {
                        String content = json.getString("questionList");
                        JSONArray jsonArr = new JSONArray(content);
                        int size = jsonArr.length();
                        ArrayList<QuestionItem> survey = new ArrayList<QuestionItem>();
                        for(int i = 0; i < size; i++) {
                            QuestionItem item = QuestionItem.build(jsonArr.getJSONObject(i), "uid");
                            survey.add(item);
                        }
                        result.data = survey;
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                    result.errno = -103;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            result.errno = -102;
        }

        return result;
    }

    /**
     * Posts a new question to lecture/questions/add as a multipart form, with an optional picture
     * or recording. Each attachment is sent under the field name "uploadedfile". The params map
     * always holds seven entries, so submitForm never rejects it as empty. On success, extra holds
     * "question_num" as an Integer, and data holds the question rebuilt from the server's
     * "question" object, not the one passed in.
     */
    public static Result<QuestionItem> addQuestion(QuestionItem question) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lectureid", question.getLectureID());
        params.put("username", question.getUsername());
        params.put("content", question.getContent());
        params.put("haspicture", String.valueOf(question.getHasPicture()));
        params.put("hasrecord", String.valueOf(question.getHasRecord()));
        params.put("vision", String.valueOf(question.getVision()));
        params.put("token", MyApp.token);

        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/questions/add");

        Map<String, File> files = new HashMap<String, File>();
        if(question.hasPicture())
            files.put("uploadedfile", new File(question.getLocalPicPath()));
        if(question.hasRecord())
            files.put("uploadedfile", new File(question.getLocalAudioPath()));

        Result<QuestionItem> result = new Result<QuestionItem>();

        try {
            String resp = submitForm(url.toString(), params, files);
            if(!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.getInt("error");
                if(result.errno == 0) {
                    result.extra = json.getInt("question_num");
                    result.data = QuestionItem.build(json.getJSONObject("question"), "uid");
                }
            }
        } catch(ClientProtocolException e) {
            e.printStackTrace();
            result.errno = -1;
        } catch(IOException e) {
            e.printStackTrace();
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Posts a reply to question. The picture is attached only when the reply's picture flag equals
     * 1; the record flag is sent as a field, but no audio file is attached. vision is always "0".
     * On success, extra holds "comment_num" and data holds the reply built from the server's
     * "comment" object.
     */
    public static Result<QuestionCommentItem> addQuestionReply(QuestionItem question,
                                                               QuestionCommentItem reply) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", String.valueOf(question.getId()));
        params.put("lectureid", question.getLectureID());
        params.put("username", reply.getmUsername());
        params.put("content", reply.getmContent());
        params.put("haspicture", String.valueOf(reply.getmHasPicture()));
        params.put("hasrecord", String.valueOf(reply.getmHasRecord()));
        params.put("vision", "0");
        params.put("token", MyApp.token);

        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/questions/reply");

        Map<String, File> files = new HashMap<String, File>();
        if(reply.getmHasPicture() == 1)
            files.put("uploadedfile", new File(reply.getLocalPicPath()));

        Result<QuestionCommentItem> result = new Result<QuestionCommentItem>();

        try {
            String resp = submitForm(url.toString(), params, files);
            if(!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.getInt("error");
                if(result.errno == 0) {
                    result.extra = json.getInt("comment_num");
                    result.data = QuestionCommentItem.buildForLecture(json.getJSONObject("comment"));
                }
            }
        } catch(ClientProtocolException e) {
            e.printStackTrace();
            result.errno = -1;
        } catch(IOException e) {
            e.printStackTrace();
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Same as the three-argument form with no extra key, so extra stays null.
     */
    public static Result<String> sendCommonRequest(String path, Map<String, String> params) {
        return sendCommonRequest(path, params, null);
    }

    /**
     * Sends a GET to path with params plus the token. The reply's "msg" (empty string if absent)
     * is put into data whatever errno is, so callers also get the server's message on failure. If
     * keyExtra is non-empty and present in the reply, its integer value goes into extra; a
     * non-integer value there gives -103.
     */
    public static Result<String> sendCommonRequest(String path, Map<String, String> params,
                                                   String keyExtra) {
        StringBuilder url = new StringBuilder(getMainUrl());

        url.append(path);
        url.append("?");
        url.append(createLinkString(params));
        url.append("&token=");
        url.append(MyApp.token);

        Result<String> result = new Result<String>();

        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.getInt("error");
                result.data = json.optString("msg", "");
                if(!TextUtils.isEmpty(keyExtra) && json.has(keyExtra)) {
                    result.extra = json.getInt(keyExtra);
                }
            }
        } catch(UnknownHostException e) {
            e.printStackTrace();
            result.errno = -102;
        } catch(JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        }

        return result;
    }

    /**
     * Loads page `page` of comments for a lecture and handles errors on two levels, like
     * getQuestionList. JSON errors give -103 and any other exception gives -102. "commentList" may
     * be an array or a string holding one.
     */
    public static Result<ArrayList<LectureCommentItem>> getLectureComments(String lectureId,
                                                                           int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lectureid", lectureId);
        params.put("page", String.valueOf(page));
        params.put("token", MyApp.token);

        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/comments/list?");
        url.append(ClassroomWebService.createLinkString(params));

        Result<ArrayList<LectureCommentItem>> result =
                new Result<ArrayList<LectureCommentItem>>();

        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(!TextUtils.isEmpty(resp)) {
                try {
                    JSONObject json = new JSONObject(resp);
                    result.errno = json.getInt("error");
                    if(result.errno == 0) {
                        String content = json.getString("commentList");
                        JSONArray jsonArr = new JSONArray(content);
                        int size = jsonArr.length();
                        ArrayList<LectureCommentItem> comments = new ArrayList<LectureCommentItem>();
                        for(int i = 0; i < size; i++) {
                            LectureCommentItem item = LectureCommentItem.build(jsonArr.getJSONObject(i));
                            comments.add(item);
                        }
                        result.data = comments;
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                    result.errno = -103;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            result.errno = -102;
        }

        return result;
    }

    /**
     * Posts a lecture comment as a GET query, not a form. Only content is URL-encoded; lectureid
     * and username are appended as they are. On success, the comment passed in is itself updated
     * with the server's "cid" and a creation time from the device clock. It is returned as data,
     * with "comment_num" in extra.
     */
    public static Result<LectureCommentItem> addLectureComment(LectureCommentItem comment) {
        StringBuilder url = new StringBuilder(getMainUrl());
        url.append("lecture/comments/add");
        url.append("?lectureid=");
        url.append(comment.getmLectureid());
        url.append("&username=");
        url.append(comment.getmUserName());
        try {
            url.append("&content=");
            url.append(URLEncoder.encode(comment.getmContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url.append("&haspicture=");
        url.append(comment.getmHasPicture());
        url.append("&hasrecord=");
        url.append(comment.getmHasRecord());
        url.append("&token=");
        url.append(MyApp.token);

        Result<LectureCommentItem> result = new Result<LectureCommentItem>();
        try {
            String resp = getRemoteRequest(url.toString(), false);
            if(!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                result.errno = json.getInt("error");
                if(result.errno == 0) {
                    comment.setmId(json.getInt("cid"));
                    comment.setmCreatTime(DateUtils.date2str(new Date()));
                    result.extra = json.getInt("comment_num");
                    result.data = comment;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.errno = -103;
        } catch (Exception e) {
            e.printStackTrace();
            result.errno = -102;
        }
        return result;
    }
}
