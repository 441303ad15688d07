/*
 * Static helpers that build request URLs for lectures, the treasure box, news items, doctor
 * questions and their comments, complaints, orders and data-file info. They send these through
 * request methods inherited from WebService and turn the replies into item lists, error codes or
 * raw strings. Replies come in two shapes: some endpoints return a bare JSON array, others an
 * object whose "error" field is 0 on success, with the items in "data". Several list loaders hand
 * the raw reply for page 0 to DataCacheManager under a caller-given key before parsing it. Most
 * methods catch JSONException and return null, so null covers an empty reply, a parse failure and
 * a non-zero error code alike. addQuestionComment and getOrders instead let failures reach the
 * caller as exceptions.
 */
package com.welnenix.yangsheng.service;

import android.text.TextUtils;
import android.util.Log;

import com.welnenix.common.annotation.NotConfusion;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Order;
import com.welnenix.yangsheng.shop.net.OrderListResult;
import com.welnenix.yangsheng.util.BoxAppItem;
import com.welnenix.yangsheng.util.HasDelException;
import com.welnenix.yangsheng.util.InfoItem;
import com.welnenix.yangsheng.util.LectureCommentItem;
import com.welnenix.yangsheng.util.LectureFavoriteItem;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.util.NoPermissionException;
import com.welnenix.yangsheng.util.QuestionCommentItem;
import com.welnenix.yangsheng.util.QuestionItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求资源库数据的服务类
 */
public class WebResService extends WebService {
	
	/**
	 * 获取百宝箱应用列表，第一页会写入缓存.
	 */
	public static ArrayList<BoxAppItem> getTreasureBoxAppList(int pageIndex) throws UnknownHostException {
		String url = new StringBuilder(URL_MOBILE_SERVER)
				.append("res/getTreasureBoxAppList.php")
				.append("?page=").append(pageIndex).toString();
		// The lecture and treasure-box endpoints go under URL_MOBILE_SERVER and are fetched with
		// getRemoteRequest; the doctor-question endpoints further down use MAIN_URL and
		// submitGetRequest.
		String result = getRemoteRequest(url);
		// The raw reply is given to the cache before any check, so an empty or malformed first
		// page is passed on as well; later pages are never cached.
		if (pageIndex == 0) {
			DataCacheManager.getInstance(null).setCacheData(
					"mainPageTreasureBox", result);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				// This endpoint replies with a bare JSON array, not the error/data envelope, so
				// there is no error code to test.
				JSONArray dataArray = new JSONArray(result);
				int size = dataArray.length();
				ArrayList<BoxAppItem> items = new ArrayList<BoxAppItem>();
				for (int i = 0; i < size; i++) {
					BoxAppItem data = BoxAppItem.build(dataArray.getJSONObject(i));
					items.add(data);
				}
				return items;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Null here means either an empty reply or a parse failure; callers cannot tell which.
		return null;
	}
	
	/**
	 * 获取名师讲堂列表.
	 */
	public static ArrayList<LectureItem> getLectureList(String cacheKey, int pageIndex, int type) throws UnknownHostException {
		// The caller chooses cacheKey, so pages for different type values can be cached under
		// separate keys.
		String url = new StringBuilder(URL_MOBILE_SERVER)
				.append("lecture/getLectureList.php")
				.append("?page=").append(pageIndex)
				.append("&type=").append(type).toString();
		String result = getRemoteRequest(url);
		if (pageIndex == 0) {
			DataCacheManager.getInstance(null).setCacheData(
					cacheKey, result);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				// Envelope reply: "error" must be present, or getInt throws and the method returns
				// null.
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					// The "data" field is read as a string and parsed again into an array; if it
					// holds something other than an array, JSONException ends in null.
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<LectureItem> items = new ArrayList<LectureItem>();
					for (int i = 0; i < size; i++) {
						LectureItem lectureItem = LectureItem.build(dataArray.getJSONObject(i));
						items.add(lectureItem);
					}
					return items;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A non-zero error code also lands here, so it gives the same null as a network or parse
		// failure.
		return null;
	}
	
	/**
	 * 获取讲堂评论列表.
	 */
	public static ArrayList<LectureCommentItem> getLectureCommentList(String lectureId, int pageIndex) throws UnknownHostException {
		// Comment pages are not cached, unlike the lecture list, so each call goes to the server.
		String url = new StringBuilder(URL_MOBILE_SERVER)
				.append("lecture/getLectureCommentList.php")
				.append("?lecture_id=").append(lectureId)
				.append("&page=").append(pageIndex).toString();
		String result = getRemoteRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<LectureCommentItem> lectureCommentItems = new ArrayList<LectureCommentItem>();
					for (int i = 0; i < size; i++) {
						LectureCommentItem lectureCommentItem = LectureCommentItem.build(dataArray.getJSONObject(i));
						lectureCommentItems.add(lectureCommentItem);
					}
					return lectureCommentItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 发送讲堂评论
	 */
	public static LectureCommentItem addLectureComment(String lectureId, String phoneNo, 
			String comment, int hasPicture, int hasRecord) throws UnknownHostException, UnsupportedEncodingException {
		// Only the comment text is percent-encoded as UTF-8; for example "good tea" is sent as
		// "good+tea". The other values are appended as given.
		String url = new StringBuilder(URL_MOBILE_SERVER)
				.append("lecture/addLectureComment.php")
				.append("?lecture_id=").append(lectureId)
				.append("&username=").append(phoneNo)
				.append("&content=").append(URLEncoder.encode(comment, "UTF-8"))
				.append("&haspicture=").append(hasPicture)
				.append("&hasrecord=").append(hasRecord).toString();
		String result = getRemoteRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					// The new comment is built from the top-level response object, not from a
					// "data" field, so its fields are expected beside "error".
					LectureCommentItem lectureCommentItem = LectureCommentItem.build(data);
					return lectureCommentItem;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 删除讲堂评论
	 */
	public static int deleteLectureComment(String lectureCommentId) throws UnknownHostException {
		String url = new StringBuilder(URL_MOBILE_SERVER)
			       .append("lecture/deleteLectureComment.php")
			       .append("?commentid=").append(lectureCommentId).toString();
		String result = getRemoteRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * 增加讲堂收藏
	 */
	public static int addLectureFavorite(String lectureId, String phoneNo) throws UnknownHostException {
		
		StringBuilder strBuild = new StringBuilder();
		strBuild.append(URL_MOBILE_SERVER).append("lecture/addLectureFavorite.php");
		strBuild.append("?lecture_id=");
		strBuild.append(lectureId);
		strBuild.append("&username=");
		strBuild.append(phoneNo);
		
		// The lecture id and username travel in the query string of a plain request; the int
		// returned is whatever parseErrorCode derives from the reply.
		String result = getRemoteRequest(strBuild.toString());
		
		return parseErrorCode(result);
	}
	
	/**
	 * 删除讲堂收藏
	 */
	public static int deleteLectureFavorite(String lectureId, String phoneNo) throws UnknownHostException {
		
		StringBuilder strBuild = new StringBuilder();
                strBuild.append(URL_MOBILE_SERVER).append("lecture/deleteLectureFavorite.php");
		strBuild.append("?lecture_id=");
		strBuild.append(lectureId);
		strBuild.append("&username=");
		strBuild.append(phoneNo);
		
		String result = getRemoteRequest(strBuild.toString());
		
		return parseErrorCode(result);
	}
	
	/**
	 * 同步讲堂收藏列表
	 */
	public static int syncLectureFavoriteList(String phoneNo, ArrayList<LectureFavoriteItem> favoriteItems) throws UnknownHostException {
		
		// Sends the whole local favorite list in one request; the username stays in the query
		// string while the list goes in the POST body.
		StringBuilder strBuild = new StringBuilder();
                strBuild.append(URL_MOBILE_SERVER).append("lecture/syncLectureFavoriteList.php");
		strBuild.append("?username=");
		strBuild.append(phoneNo);
		
		JSONArray jsonArray = new JSONArray();
		// A null list throws NullPointerException here. An empty list still sends "[]".
		for (LectureFavoriteItem item : favoriteItems) {
			String lectureId = item.getmLectureId();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("lecture_id", lectureId);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// For two items with ids "3" and "7" this gives [{"lecture_id":"3"},{"lecture_id":"7"}].
		String jsonArrayStr = jsonArray.toString();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The JSON text is sent as the single form field "data".
		params.add(new BasicNameValuePair("data", jsonArrayStr));
		
		String result = postRemoteRequest(strBuild.toString(), params);
		return parseErrorCode(result);
	}
	
	/**
	 * 增加提问
	 */
	public static QuestionItem addQuestion(String questioner, String question, int hasPicture, int hasRecord, String doctorid, int vision) throws UnknownHostException, UnsupportedEncodingException {
		
		// The question text is URL-encoded as UTF-8, while username, doctorid and the flags are
		// appended as given.
		String url = new StringBuilder(MAIN_URL).append("doctor/question/add")
				.append("?username=").append(questioner)
				.append("&content=").append(URLEncoder.encode(question, "UTF-8"))
				.append("&haspicture=").append(hasPicture)
				.append("&hasrecord=").append(hasRecord)
				.append("&doctorid=").append(doctorid)
				.append("&vision=").append(vision).toString();
		String result = getRemoteRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					// On success the item is built from the top-level response object, like
					// addLectureComment.
					QuestionItem questionItem = QuestionItem.build(data);
					return questionItem;
				} else {
					QuestionItem questionItem = new QuestionItem();
					questionItem.setErrorMsg(data.getString("msg"));
					return questionItem;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null means only an empty reply or an exception while parsing.
		return null;
	}
	
	/**
	 * 删除提问
	 */
	public static int deleteQuestion(String questionId) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/del")
			       .append("?questionid=").append(questionId).toString();
		String result = submitGetRequest(url);
		return parseErrorCode(result);
	}
	
	public static int cancleQuestionMark(String questionId) throws UnknownHostException {
		// -1000 is the sentinel the two-argument overload treats as "leave cancleDoctor out of the
		// URL".
		return  cancleQuestionMark(questionId, -1000);
	}
	
	/**
	 * 取消提问标记，cancleDoctor 为 -1000 时不传该参数
	 */
	public static int cancleQuestionMark(String questionId, int cancleDoctor) throws UnknownHostException {
		StringBuilder urlBuilder = new StringBuilder(MAIN_URL);
		urlBuilder.append("doctor/question/cancelMark");
		urlBuilder.append("?questionid=");
		urlBuilder.append(questionId);
		// Any other value is sent, including 0 and negatives; for example cancleDoctor 1 appends
		// "&cancleDoctor=1".
		if (cancleDoctor != -1000){
			urlBuilder.append("&cancleDoctor=");
			urlBuilder.append(cancleDoctor); 
		}
		String result = submitGetRequest(urlBuilder.toString());
		return parseErrorCode(result);
	}
	
	/**
	 * 设置提问可见状态
	 */
	public static int setQuestionVision(String questionId, int vision) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/setVisibility")
				     .append("?questionid=").append(questionId)
				     .append("&vision=").append(vision).toString();
		String result = submitGetRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * 查询有新点评的提问id列表
	 */
	public static ArrayList<String> checkHasQuestionNewComment(String username) throws UnknownHostException {
		// Asks which of this user's questions have new comments; only ids are returned, not full
		// items.
		String url = new StringBuilder(MAIN_URL).append("doctor/question/hasNewCmt").append("?username=").append(username).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<String> item = new ArrayList<String>();
					for (int i = 0; i < size; i++) {
						// Each element must be an object with a "questionid" field; a missing
						// field aborts the whole list with null.
						String questionid = dataArray.getJSONObject(i).getString("questionid");
						item.add(questionid);
					}
					return item;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取提问列表.
	 */
	public static ArrayList<QuestionItem> getQuestionList(String cacheKey, int pageIndex, int type, String username) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/list")
				.append("?page=").append(pageIndex)
				.append("&type=").append(type)
				.append("&username=").append(username).toString();
		// Same first-page caching rule as the lecture list, applied to the doctor-question list.
		String result = submitGetRequest(url);
		if (pageIndex == 0) {
			DataCacheManager.getInstance(null).setCacheData(
					cacheKey, result);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<QuestionItem> items = new ArrayList<QuestionItem>();
					for (int i = 0; i < size; i++) {
						QuestionItem questionItem = QuestionItem.build(dataArray.getJSONObject(i));
						items.add(questionItem);
					}
					return items;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 增加提问评论
	 * HasDelException, 提问已经删除 (error -19)
	 * NoPermissionException, 没有评论权限 (error -28)
	 */
	public static QuestionCommentItem addQuestionComment(int questionid, String doctorid, String questioner, String comment, int hasPicture, int hasRecord) throws UnknownHostException, UnsupportedEncodingException, JSONException, HasDelException, NoPermissionException {
		
		// The doctorid argument is sent as the "askerid" parameter, and only the comment text is
		// URL-encoded.
		String url = new StringBuilder(MAIN_URL).append("doctor/question/cmt/add")
				.append("?question_id=").append(questionid)
				.append("&askerid=").append(doctorid)
				.append("&username=").append(questioner)
				.append("&content=").append(URLEncoder.encode(comment, "UTF-8"))
				.append("&haspicture=").append(hasPicture)
				.append("&hasrecord=").append(hasRecord).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			// Unlike the other parsers this is not wrapped in try/catch, so malformed JSON or a
			// missing "error" field reaches the caller as JSONException.
			JSONObject data = new JSONObject(result);
			int errorCode = data.getInt("error");
			if (errorCode == 0) {
				QuestionCommentItem questionCommentItem = QuestionCommentItem.build(data);
				return questionCommentItem;
			} else if(errorCode == ERROR_HAS_DEL) {
				String msg = data.getString("msg");
				throw new HasDelException(msg);
			} else if (errorCode == ERROR_NO_ACCESS) {
				// For ERROR_NO_ACCESS optString is used, so a missing "msg" gives an empty message
				// instead of an exception.
				String msg = data.optString("msg");
				throw new NoPermissionException(msg);
			}
		}
		// Any other non-zero code, or an empty reply, returns null without saying why.
		return null;
	}
	
	/**
	 * 删除提问评论
	 */
	public static int deleteQuestionComment(String commentid) throws UnknownHostException {
		
		String url = new StringBuilder(MAIN_URL).append("doctor/question/cmt/delete")
				.append("?commentid=").append(commentid).toString();
		String result = submitGetRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * 获取提问评论列表
	 */
	public static ArrayList<QuestionCommentItem> getQuestionCommentList(int pageIndex, int questionId) throws UnknownHostException {
		// The argument order is page first, then question id, the reverse of
		// getLectureCommentList.
		String url = new StringBuilder(MAIN_URL).append("doctor/question/cmt/list")
				.append("?page=").append(pageIndex)
				.append("&question_id=").append(questionId).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<QuestionCommentItem> questionCommentItems = new ArrayList<QuestionCommentItem>();
					for (int i = 0; i < size; i++) {
						QuestionCommentItem questionCommentItem = QuestionCommentItem.build(dataArray.getJSONObject(i));
						questionCommentItems.add(questionCommentItem);
					}
					return questionCommentItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 提问点赞
	 */
	public static int pointQuesitonPraise(int questionId) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/praise")
				.append("?questionid=").append(questionId).toString();
		// This takes an int question id, while deleteQuestion takes a String.
		String result = submitGetRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * Loads one page of questions for a doctor and caches page 0 under cacheKey; the doctor id is
	 * sent in the "username" parameter. The result is null on empty reply, parse failure or a
	 * non-zero error.
	 */
	public static ArrayList<QuestionItem> getQuestionForDoctor(String cacheKey, int page, String doctorid) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/forDoctor")
				.append("?page=").append(page)
				.append("&username=").append(doctorid).toString();
		String result = submitGetRequest(url);
		if (page == 0) {
			DataCacheManager.getInstance(null).setCacheData(cacheKey, result);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();
					for (int i = 0; i < size; i++) {
						QuestionItem questionItem = QuestionItem.build(dataArray.getJSONObject(i));
						questionItems.add(questionItem);
					}
					return questionItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same flow as getQuestionForDoctor against the "answer" endpoint: page 0 is cached under
	 * cacheKay, and the doctor id goes in "username".
	 */
	public static ArrayList<QuestionItem> getAnsweredQuestion(String cacheKay,
			int pageIndex, String doctorid) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/answer")
				.append("?page=").append(pageIndex)
				.append("&username=").append(doctorid).toString();
		String result = submitGetRequest(url);
		if (pageIndex == 0) {
			DataCacheManager.getInstance(null).setCacheData(cacheKay, result);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();
					for (int i = 0; i < size; i++) {
						QuestionItem questionItem = QuestionItem.build(dataArray.getJSONObject(i));
						questionItems.add(questionItem);
					}
					return questionItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取资讯列表.
	 */
	public static ArrayList<InfoItem> getInfoList(String cacheKay, int pageIndex) throws UnknownHostException {
		// Like the treasure-box list, this endpoint returns a bare array with no error envelope,
		// and page 0 is cached under the caller's key.
		String url = new StringBuilder(URL_MOBILE_SERVER)
		       .append("res/getInfoList.php")
		       .append("?page=").append(pageIndex).toString();
		String result = getRemoteRequest(url);
		if (pageIndex == 0) {
			DataCacheManager.getInstance(null).setCacheData(cacheKay, result);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONArray dataArray = new JSONArray(result);
				int size = dataArray.length();
				ArrayList<InfoItem> items = new ArrayList<InfoItem>();
				for (int i = 0; i < size; i++) {
					InfoItem data = InfoItem.build(dataArray.getJSONObject(i));
					items.add(data);
				}
				return items;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 增加资讯点击数.
	 */
	public static int addInfoClickNum(String infoid) throws UnknownHostException {
		String url = new StringBuilder(URL_MOBILE_SERVER)
	            .append("res/addInfoClickNum.php")
	            .append("?id=").append(infoid).toString();
		// The int returned is the parseErrorCode reading of the reply.
		String result = getRemoteRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * 增加名师讲堂点赞.
	 */
	public static int addlecturePointNum(String lectureid) throws UnknownHostException {
		String url = new StringBuilder(URL_MOBILE_SERVER)
			       .append("lecture/addLecturePoint.php")
			       .append("?lecture_id=").append(lectureid).toString();
		String result = getRemoteRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * Unlike the other loaders, this declares Exception, so network failures, encoding errors and
	 * JSON errors all reach the caller.
	 */
	public static ArrayList<Order> getOrders(String userId, Order.PayStatus payStatus) throws Exception {
		StringBuilder urlbuilder = new StringBuilder(ShopModule.BASE_URL +
                "mobile/index.php?m=custom&c=order&a=order_list");
		// The user id is URL-encoded as UTF-8 before it joins the shop query string.
		urlbuilder.append("&user_id="+URLEncoder.encode(userId, "UTF-8"));
		// A null payStatus sends no pay_status filter; otherwise its toInt value is appended.
		if (payStatus != null) {
			urlbuilder.append("&pay_status="+payStatus.toInt());
		}
		String result = getRemoteRequest(urlbuilder.toString());
		// There is no empty-reply check here, so an empty or non-JSON reply makes the JSONObject
		// constructor throw.
		JSONObject jsonObject = new JSONObject(result);
		OrderListResult ret = OrderListResult.creatFrom(jsonObject);
		// Returns null when creatFrom yields null or the result is not OK.
		if (ret != null && ret.isResultOk()) {
			return ret.getOrders();
		}else{
			return null;
		}

	}
	
	/**
	 * 增加讲堂浏览记录
	 */
	public static int addlectureBrowseRecord(String lectureid, String phoneNo, String enterTime) throws UnknownHostException, UnsupportedEncodingException {
		// Only enterTime is URL-encoded; the lecture id and username are appended as given.
		String url = new StringBuilder(URL_MOBILE_SERVER)
			  .append("lecture/addLectureBrowseRecord.php")
			  .append("?lecture_id=").append(lectureid)
			  .append("&enter_time=").append(URLEncoder.encode(enterTime, "UTF-8"))
			  .append("&username=").append(phoneNo).toString();
		String result = getRemoteRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * Loads a page of questions for one named doctor. This list is not cached, and it is parsed
	 * with the same error/data envelope as the other question lists.
	 */
	public static ArrayList<QuestionItem> getDesignatedDoctorQuestionList(int pageIndex, 
			int type, String username, String doctorid) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/question/famous")
				.append("?page=").append(pageIndex)
				.append("&type=").append(type)
				.append("&username=").append(username)
				.append("&doctorid=").append(doctorid).toString();
		String result = submitGetRequest(url);
		
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					String dataResult = data.getString("data");
					JSONArray dataArray = new JSONArray(dataResult);
					int size = dataArray.length();
					ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();
					for (int i = 0; i < size; i++) {
						QuestionItem questionItem = QuestionItem.build(dataArray.getJSONObject(i));
						questionItems.add(questionItem);
					}
					return questionItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 记录提问的时间，返回服务端错误码，请求失败时返回 -1
	 */
	public static int recordAskTime(String username, String doctorid) throws UnknownHostException {
		// Returns the server's error code directly, so 0 and every failure code from the server
		// reach the caller unchanged.
		String url = new StringBuilder(MAIN_URL).append("doctor/question/recordAskTime")
				.append("?username=").append(username)
				.append("&doctorid=").append(doctorid).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				return errorCode;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// -1 is returned for an empty reply or unparseable JSON.
		return -1;
	}
	
	/**
	 * 判断能否提问
	 */
	public static ArrayList<Integer> judgeWhetherToAsk(String username,
			String doctorid) throws UnknownHostException {
		// On success it returns a two-element list in fixed order: index 0 holds "limit_num" and
		// index 1 holds "hasAsk"; callers read them by position.
		String url = new StringBuilder(MAIN_URL).append("doctor/question/canAsk")
				.append("?username=").append(username)
				.append("&doctorid=").append(doctorid).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				if (errorCode == 0) {
					ArrayList<Integer> items = new ArrayList<Integer>();
					// If either field is missing, getInt throws and the whole result becomes null.
					items.add(data.getInt("limit_num"));
					items.add(data.getInt("hasAsk"));
					return items;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 投诉医生，返回服务端错误码，请求失败时返回 -1
	 */
	public static int addDoctorComplaint(String description, String username, int questionid) throws UnknownHostException, UnsupportedEncodingException {
		// The complaint text goes in the "reason" parameter, URL-encoded as UTF-8; the return
		// follows the same -1 fallback as recordAskTime.
		String url = new StringBuilder(MAIN_URL).append("doctor/complaints/add")
				.append("?username=").append(username)
				.append("&reason=").append(URLEncoder.encode(description, "UTF-8"))
				.append("&questionid=").append(questionid).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorCode = data.getInt("error");
				return errorCode;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * 查询投诉记录
	 */
	public static String checkComplaint(String username) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/complaints/check")
				.append("?username=").append(username).toString();
		String result = submitGetRequest(url);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				int errorcode = data.getInt("error");
				// The message is returned only when the error equals ERROR_USER_COMPLAINT; every
				// other code, an empty reply or a parse failure falls through to "".
				if (errorcode == ERROR_USER_COMPLAINT) {
					return data.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}
	
	/**
	 * 删除投诉
	 */
	public static int deleteComplaint(String username) throws UnknownHostException {
		String url = new StringBuilder(MAIN_URL).append("doctor/complaints/delete")
				.append("?username=").append(username).toString();
		String result = submitGetRequest(url);
		return parseErrorCode(result);
	}
	
	/**
	 * 获取最新经络数据信息
	 */
	public static String getJingLuoDataUpdateInfo() throws UnknownHostException {
		return getJingLuoDataConfigue(null);
	}
	
	/**
	 * 获取经络数据信息
	 */
	public static String getJingLuoDataConfigue(String url) throws UnknownHostException {
		// A null or empty url selects the default data-info endpoint, fetched with the
		// two-argument getRemoteRequest and false; a supplied URL is fetched with the one-argument
		// form.
		if (TextUtils.isEmpty(url)) {
			url = new StringBuilder(MAIN_URL).append("data/getJlwxFileInfo")
					.toString();
			return getRemoteRequest(url, false);
		}else {
			return getRemoteRequest(url);
		}
	}
	
	/**
	 * 获取学习数据的最新状态
	 */ 
	public static String getJingLuoDataUpdataStatus() throws UnknownHostException {
		// Returns the raw reply without parsing, fetched with the same false flag as the default
		// data-info request.
		String url = new StringBuilder(MAIN_URL).append("study/status")
				.toString();
		return getRemoteRequest(url, false);
	}
	
	/**
	 * Returns the raw reply string; parsing is left to the caller.
	 */
	public static String getAjzbbFileInfo() throws UnknownHostException {
		StringBuilder urlBuilder = new StringBuilder(MAIN_URL);
		urlBuilder.append("data/getAjzbbFileInfo");
		Log.d("", "getAjzbbFileInfo-->url:" + urlBuilder.toString());
		return getRemoteRequest(urlBuilder.toString());
	}
	
	@NotConfusion
	public static String getGbgtFilesInfo() throws UnknownHostException {
		StringBuilder urlBuidler = new StringBuilder(MAIN_URL);
		urlBuidler.append("data/getGbgtFilesInfo");
		return getRemoteRequest(urlBuidler.toString());
	}
	
	/**
	 * Builds the startup-ad query from the app channel, a fixed "v3" version value, the caller's
	 * resolution string and the device id, none of them URL-encoded.
	 */
	public static String getAppStartupAd(String resolution) throws UnknownHostException {
		StringBuilder urBulilder = new StringBuilder(MAIN_URL);
		urBulilder.append("ad/getStartup")
		.append("?channel=").append(MyApp.sAppChannel)
		.append("&v=v3").append("&s=").append(resolution)
		.append("&dev=").append(MyApp.getAndroidDeviceID());
	    return getRemoteRequest(urBulilder.toString(), false);
	}
	
	public static ArrayList<LectureFavoriteItem> getLectureFavoriteAllList(
			String username) throws UnknownHostException {
		return null;
	}
	
	public static ArrayList<LectureFavoriteItem> getLectureFavoriteList(
			String username, int pageIndex, String mFirstTime) throws UnknownHostException {
		return null;
	}

    /**
     * 获取推荐人相关的信息
     * @param editCode 推荐人的邀请码
     */
    public static String getBindRecommender(String editCode) throws UnknownHostException {
        // Returns the raw reply for the given invite code, unparsed; the code is appended without
        // URL encoding.
        StringBuilder builder = new StringBuilder(URL_MOBILE_SERVER);
        builder.append("fenxiao/getReferrer.php").append("?referref=")
                .append(editCode);
        return getRemoteRequest(builder.toString());
    }
    
    public static String getQuestionSearchResult(String keyWord,
			int pageIndex, String firstTime) throws UnknownHostException {
		
		StringBuilder urlBulilder = new StringBuilder(MAIN_URL);
		urlBulilder.append("doctor/question/fav/search");
		// The one-argument URLEncoder.encode uses the platform default charset, unlike the
		// explicit UTF-8 used elsewhere in this class.
		urlBulilder.append("?keyWord=").append(URLEncoder.encode(keyWord));
		urlBulilder.append("&page=").append(pageIndex);
		// firstTime is optional: when it is null or empty the parameter is left out and only the
		// keyword and page are sent.
		if (!TextUtils.isEmpty(firstTime)) {
			urlBulilder.append("&firstTime=");
			urlBulilder.append(URLEncoder.encode(firstTime));
		}
		Log.d("webresservice", "getQuestionSearchResult-->url:" + urlBulilder.toString());
		return getRemoteRequest(urlBulilder.toString(), false);
	}
}
