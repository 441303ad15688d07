/*
 * Static client for the user-account endpoints of the app's server. Each method builds a GET or
 * POST URL from MAIN_URL or URL_MOBILE_SERVER plus query parameters and sends it through the
 * inherited getRemoteRequest or postRemoteRequest. The reply is then turned into an error code, a
 * two-slot [error, msg] array, a parsed list, or returned raw. Every login variant goes through
 * the nine-argument login, which fetches the server timestamp, signs its parameter string, and on
 * success lets parseToken store the token and uid in MyApp and ConfigUtil. Passwords are sent only
 * as PubFunc.toMd5 digests, and several methods hand back a uid through the first slot of a
 * caller-supplied array.
 */
package com.welnenix.yangsheng.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.download.UploadFile;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.EncryptionUtils;
import com.welnenix.yangsheng.util.DoctorDatumItem;
import com.welnenix.yangsheng.util.LoginUtil;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UriUtil;
import com.welnenix.yangsheng.util.UserItem;

import java.io.File;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mockito.internal.matchers.Any;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static and rely on MAIN_URL, URL_MOBILE_SERVER, the request helpers,
 * parseErrorCode and the ERROR_* codes taken from the superclass chain, so no instance is ever
 * created here.
 */
public class WebUserService extends WebService {

	/**
	 *
	 * @param account 允许使用手机号或生成的SN号
	 * @param passwd
	 * @param uids
	 * @return
	 * @throws UnknownHostException
	 */
	public static int register(String account, String passwd, String uids[]) throws UnknownHostException {
		// Delegates with a null vcode, so the four-argument form skips the vcode parameter
		// entirely.
		return register(account, passwd, null, uids);
	}

	/**
	 *
	 * @param account 允许使用手机号或生成的SN号
	 * @param passwd
	 * @param vcode 手机盒SN号所对应的手机验证码
	 * @param uids
	 * @return
	 * @throws UnknownHostException
	 */
	public static int register(String account, String passwd, String vcode, String uids[]) throws UnknownHostException {
		// The type defaults to "machine"; only an account that PubFunc.isMobileNO accepts is sent
		// as "mobile".
		String account_type = "machine";
		if (PubFunc.isMobileNO(account)) {
			account_type = "mobile";
		}
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/register");
		// The signed parameters are collected in their own buffer: the signature covers account,
		// type, passwd and dev in this order, while vcode and sign are appended to the URL outside
		// it.
		StringBuffer buffer = new StringBuffer();
		buffer.append("account=");
		buffer.append(account);
		buffer.append("&type=");
		buffer.append(UriUtil.encode(account_type));
		buffer.append("&passwd=");
		buffer.append(PubFunc.toMd5(passwd));
		buffer.append("&dev=");
		String deviceId = MyApp.getAndroidDeviceID();
		buffer.append(deviceId);
		url.append("?");
		url.append(buffer.toString());
		if (!TextUtils.isEmpty(vcode)) {
			url.append("&vcode=");
			url.append(vcode);
		}
		// Reordering or adding fields in buffer changes the string LoginUtil.getSign sees, so the
		// server's check must use the same sequence.
		String sign = LoginUtil.getSign(buffer.toString());
		url.append("&sign=");
		url.append(sign);
		String  result = getRemoteRequest(url.toString(),false);
		int ret_code = parseErrorCode(result);
		// The uid is read only when the error code is 0; a JSON failure is printed and leaves
		// uids[0] untouched while 0 is still returned. The array is written without a null check,
		// so callers must pass one with at least one slot.
		if (ret_code == 0) {
			try {
				JSONObject json = new JSONObject(result);
				uids[0] = json.getString("uid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret_code;

	}

	/**
	 * Appends dev, model, sv, av and ac from the device id, Build.MODEL, Build.VERSION.RELEASE,
	 * app version and channel; only the model is URL-encoded. Each begins with '&', so the builder
	 * must already hold a parameter, and the map only stages the values before they are read back.
	 */
	private static void addLoginInfo(StringBuilder url) {
		String deviceId = MyApp.getAndroidDeviceID();
		String szImei = Build.MODEL;
		String szImsi = Build.VERSION.RELEASE;
		String appVer = MyApp.getVersionName();
		Map<String, String> userAgent = new HashMap<String, String>();
		userAgent.put("device", deviceId);
		userAgent.put("model", szImei);
		userAgent.put("sys_version", szImsi);
		userAgent.put("app_version", appVer);
		userAgent.put("app_channel", MyApp.sAppChannel);

		url.append("&dev=");
		url.append(userAgent.get("device"));
		url.append("&model=");
		url.append(UriUtil.encode(userAgent.get("model")));
		url.append("&sv=");
		url.append(userAgent.get("sys_version"));
		url.append("&av=");
		url.append(userAgent.get("app_version"));
		url.append("&ac=");
		url.append(userAgent.get("app_channel"));

	}

	/**
	 * 登录系统。
	 * @param account
	 * @param password
	 * @return
	 * @throws UnknownHostException
	 */
	public static int login(String account, String password) throws UnknownHostException {
		// Account and password only, with auto=0 and retry=0; parseToken has already stored the
		// token by the time the reply is reduced to its error code.
		String result = login(null, account, password, null, null, null, false, 0);
		return parseErrorCode(result);
	}

	public static int loginForToken(String open_type, String account, String password, String openId, String[] phone_code) throws UnknownHostException {
        // phone_code is read as [phone, vcode]; with null both stay empty and the login builder
        // then leaves mobile and vcode out.
        String phone_str = "";
        String vcode_str = "";
        if (phone_code != null) {
            phone_str = phone_code[0];
            vcode_str = phone_code[1];
        }
		// Token logins are sent with auto=1 and retry=1, unlike the plain login.
		String result = login(open_type, account, password, openId, vcode_str, phone_str, true, 1);
		return parseErrorCode(result);
	}

    public static String login(String open_type, String account, String password, String openId, String vcode, String mobile,
    						   boolean auto, int retry) throws UnknownHostException {
        // Supplies an empty invitation code to the full overload.
        return login(open_type, account, password, openId, vcode, mobile, auto, retry, "");
    }

	public static String login(String open_type, String account, String password, String openId, String vcode, String mobile,
							   boolean auto, int retry, String invitationCode) throws UnknownHostException {
		// Asks the server for its timestamp before anything else, so each login costs two requests
		// and the signed time comes from the server rather than the device clock.
		String ntime = getCurrentTime();
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/login");
		// param holds exactly the signed part: auto, retry, device info, then each optional field
		// only when non-empty, with time always last.
		StringBuilder param = new StringBuilder();
		param.append("auto=");
		param.append(auto ? "1" : "0");
		param.append("&retry=");
		param.append(retry);
		addLoginInfo(param);
		if (!TextUtils.isEmpty(open_type)) {
			param.append("&type=");
			param.append(open_type);
		}
		if (!TextUtils.isEmpty(vcode)) {
			param.append("&vcode=");
			param.append(vcode);
		}
		if (!TextUtils.isEmpty(mobile)) {
			param.append("&mobile=");
			param.append(mobile);
		}
		if (!TextUtils.isEmpty(openId)) {
			param.append("&openid=");
			param.append(openId);
		}
		// The password is sent as its MD5 digest and the account URL-encoded as uid; openid, vcode
		// and mobile are appended as given.
		if (!TextUtils.isEmpty(password)) {
			param.append("&p=");
			param.append(PubFunc.toMd5(password));
		}
		if (!TextUtils.isEmpty(account)) {
			param.append("&uid=");
			param.append(UriUtil.encode(account));
		}
	
		param.append("&time=");
		param.append(ntime);
		url.append("?");
		url.append(param.toString());
		// The signature covers param only, so invitationCode, appended after sign, is not part of
		// it.
		String sign = LoginUtil.getSign(param.toString());
		url.append("&sign=");
		url.append(sign);
		// invitationCode is added only when vcode is non-empty, and then even when it is empty,
		// giving "&invitationCode=".
		if (!TextUtils.isEmpty(vcode)) {
			url.append("&invitationCode=");
			url.append(invitationCode);
		}
		String result = getRemoteRequest(url.toString(),false);
		// Running parseToken here means every login variant updates the stored token on success
		// before its caller inspects the reply.
		parseToken(result);
		return result;
	}

	/**
	 * Acts only on a JSON reply whose error is 0; the -10086 default makes a missing error field
	 * count as failure. Any exception, including a null or malformed reply, is caught and printed,
	 * so the previous token stays in place. isNew always updates MyApp, but only true is written
	 * to shared preferences, so an earlier true is never reset here.
	 */
	private static void parseToken(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if(json.optInt("error",-10086) == 0){
				String token = json.optString("token");
				String uid = json.optString("uid");
				Boolean isNew = json.optBoolean("isNew");
				MyApp.setNewAdv(isNew);
				if (isNew) {
					MyApp.getContext().getSharedPreferences("jlxw", Context.MODE_PRIVATE).edit().putBoolean("isNew", true).apply();
				}
				MyApp.setToken(token);
				ConfigUtil.setLocalAccessTokenAndUid(MyApp.getInstance(), uid, token);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null uid is sent as an empty value; the raw reply is returned and nothing is stored, so
	 * callers must parse and save any new token themselves.
	 */
	public static String refreshToken(String uid) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
        url.append(MAIN_URL);
        url.append("accesstoken/refresh");
        url.append("?uid=");
        url.append(uid==null?"":uid);

		String result = getRemoteRequest(url.toString(),false);
		return result;
	}
	/**
	 * 返回服务器当前时间戳
	 * @return
	 * @throws UnknownHostException 
	 */
	private static String getCurrentTime() throws UnknownHostException {
		// The value comes from getSystemCurrentTime with the "timestamp" key, which involves the
		// network and may throw UnknownHostException.
		String sysTime = getSystemCurrentTime("timestamp");
		return sysTime;
	}

	/**
	 * 退出登录。
	 * @return
	 * @throws UnknownHostException
	 */
	public static int logout() throws UnknownHostException {
		// Sends no parameters and does not clear the locally stored token or uid.
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/logout");
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorCode(result);
	}

	/**
	 * 用户标识为openId的登录。
	 * 登录成功后，将返回用户的uid信息。
	 * @param open_type
	 * @param openId
	 * @return
	 * @throws UnknownHostException
	 */
	public static int loginByOpenId(String open_type, String openId, String[] uids, String nickname) throws UnknownHostException {
		// The nickname is passed in the account slot, so it goes out URL-encoded as the uid
		// parameter; uids may be null, in which case the uid is not copied back.
		String result = login(open_type, nickname, null, openId, null, null, false, 0);
		int ret_code = parseErrorCode(result);
		if (ret_code == 0) {
			if (uids != null) {
				try {
					JSONObject json = new JSONObject(result);
					uids[0] = json.getString("uid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return ret_code;
	}

	/**
	 * 游客登录。
	 * @return
	 * @throws UnknownHostException
	 */
	public static int loginByGuest() throws UnknownHostException {
		// An empty open_type and all other fields null, so only auto, retry, device info, time and
		// sign are sent.
		String result = login("", null, null, null, null, null, false, 0);
		int ret_code = parseErrorCode(result);
		return ret_code;
	}

    public static int loginByVerifyCode(String phone, String password, boolean autoVip, String[] uids,
										String invitationCode) throws UnknownHostException {
        // The password argument fills the vcode slot and phone the mobile slot under type "vcode";
        // autoVip becomes the auto flag and a null invitation code becomes "".
        String result = login("vcode", null, null, null, password, phone, autoVip, 0, invitationCode == null ? "" : invitationCode);
        int ret_code = parseErrorCode(result);
        if (ret_code == 0) {
            if (uids != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    uids[0] = json.getString("uid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret_code;
    }

	public static String modifyOneUserInfo(String key, String value) throws UnknownHostException {
		// If put fails, the exception is printed and the empty object "{}" is still sent.
		JSONObject json_obj = new JSONObject();
		try {
			json_obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return modifyUserInfo(json_obj.toString());
	}

	public static String modifyUserInfo(String json) throws UnknownHostException {
		// A null string returns null with no request; modifyUserInfo(UserItem) passes whatever
		// comes back straight to parseErrorCode.
		if (json == null) {
			return null;
		}
		StringBuffer url = new StringBuffer();
		String main_url = MAIN_URL;
		url.append(main_url);
		url.append("user/modifyInfo");
		// The whole JSON text is URL-encoded into a single info parameter.
		url.append("?info="+ UriUtil.encode(json));
		return getRemoteRequest(url.toString(), false);
	}

	public static int modifyUserInfo(UserItem user) throws UnknownHostException {
		String jsonStr = "";
		try {
			// If the user cannot be serialised, ERROR_JSON is returned without contacting the
			// server.
			jsonStr = user.getJSONInfo();
		} catch (JSONException e1) {
			e1.printStackTrace();
			return ERROR_JSON;
		}
		String result = modifyUserInfo(jsonStr);
		return parseErrorCode(result);
	}


	public static int uploadHeadIcon(UserItem user) throws UnknownHostException {
		String aspect = MyApp.sUserInfo.mUsername;
		String srcPath = user.getUserHeadTempPath();
		int ret_val = 0;
		// On a successful upload the temp file becomes the head file: the target is deleted first
		// because File.renameTo need not replace an existing file. Neither result is checked, so 0
		// is returned even if the move fails; -9 is returned only when the upload itself fails.
		if(UploadFile.uploadHeadIcon(srcPath)){
			String destPath = user.getUserHeadPath();
			File src_file = new File(srcPath);
			File dest_file = new File(destPath);
			dest_file.delete();
			src_file.renameTo(dest_file);
		} else {
			ret_val = -9;
		}
		return ret_val;
	}

	/**
	 * Talks to URL_MOBILE_SERVER with the account unencoded and both passwords as MD5, using the
	 * one-argument getRemoteRequest unlike most methods here.
	 */
	public static int modifyPasswd(String account, String oldpwd, String passwd) throws UnknownHostException {
		String old_md5_pwd = PubFunc.toMd5(oldpwd);
		String new_md5_pwd = PubFunc.toMd5(passwd);
		StringBuilder url = new StringBuilder();
		url.append(URL_MOBILE_SERVER);
		url.append("user/ModifyPasswd.php");
		url.append("?u=");
		url.append(account);
		url.append("&oldp=");
		url.append(old_md5_pwd);
		url.append("&p=");
		url.append(new_md5_pwd);
		String result = getRemoteRequest(url.toString());
		return parseErrorCode(result);
	}

	/**
	 * 设置用户的密码
	 * @return
	 * @throws UnknownHostException
	 */
	public static int setPasswd(String passwd) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/setPasswd");
		String md5_pwd = PubFunc.toMd5(passwd);
		url.append("?passwd=");
		url.append(md5_pwd);
		// Uses the one-argument getRemoteRequest, unlike the MAIN_URL calls that pass false.
		String result = getRemoteRequest(url.toString());
		return parseErrorCode(result);
	}

	/**
	 * 通过手机号码、短信验证码和新的密码找回用户密码。
	 * @param mobile
	 * @param code
	 * @param passwd
	 * @return
	 * @throws UnknownHostException
	 */
	public static String[] forgotPasswd(String mobile, String code, String passwd) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/forgotPasswd");
		String md5_pwd = PubFunc.toMd5(passwd);
		url.append("?mobile=");
		url.append(mobile);
		url.append("&code=");
		url.append(code);
		url.append("&newpasswd=");
		// The new password is hashed and then URL-encoded; mobile and code are sent as given.
		url.append(UriUtil.encode(md5_pwd));
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorToArray(result);
	}

	/**
	 * 已经登录的用户修改密码。
	 * @param oldpwd
	 * @param newpwd
	 * @return
	 * @throws UnknownHostException
	 */
	public static String[] modifyPasswd(String oldpwd, String newpwd) throws UnknownHostException {
		String old_md5_pwd = PubFunc.toMd5(oldpwd);
		String new_md5_pwd = PubFunc.toMd5(newpwd);
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/modifyPasswd");
		url.append("?oldpasswd=");
		url.append(old_md5_pwd);
		url.append("&newpasswd=");
		url.append(new_md5_pwd);
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorToArray(result);
	}

	/**
	 * Slot 0 holds the error field as a string and slot 1 the msg, left null when absent. Any
	 * failure, such as a null reply, non-JSON text or a missing error field, yields "-103" in slot
	 * 0. Example: {"error":0} gives ["0", null].
	 */
	private static String[] parseErrorToArray(String result) {
		String[] ret_array = new String[2];
		try {
			JSONObject json = new JSONObject(result);
			ret_array[0] = json.getString("error");
			if(json.has("msg")){
				ret_array[1] = json.getString("msg");
			}
		} catch (Exception e) {
			ret_array[0] = "-103";
		}
		return ret_array;
	}

	/**
	 * The signature is computed by EncryptionUtils over a JSON object of mobile, type and a fresh
	 * random value from PubFunc.makeRandomPasswd, so it differs on every call. If building that
	 * object fails, sign stays empty and the request is still sent.
	 */
	public static String[] makeVerifyCode(String mobile, String type) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/makeJLXWVerifyCode");
		url.append("?mobile=");
		url.append(mobile);
		url.append("&type=");
		url.append(type);
		JSONObject object;
		String sign = "";
		try {
			object = new JSONObject();
			object.put("mobile", mobile);
			object.put("type", type);
			String rand = PubFunc.makeRandomPasswd();
			object.put("rand",rand);
			sign = EncryptionUtils.getSign(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		url.append("&sign=");
		url.append(sign);
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorToArray(result);
	}

	public static String[] bindMobile(String mobile, String code, String invitationCode) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/bindMobile");
		url.append("?mobile=");
		url.append(mobile);
		url.append("&code=");
		url.append(code);
		// The invitation code is optional and URL-encoded; mobile and code go out as given.
		if (!TextUtils.isEmpty(invitationCode)) {
			url.append("&invitationCode=");
			url.append(UriUtil.encode(invitationCode));
		}
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorToArray(result);
	}

	/**
	 * 根据账号查询用户的uid。
	 * @param phone_or_mobile
	 * @return
	 * @throws UnknownHostException
	 */
	public static String getUsernameByAccount(String phone_or_mobile) throws UnknownHostException {
		// Returns the server's uid on success and null only for ERROR_INVALID_NAME. On any other
		// error or a JSON failure it returns the input account unchanged, so callers cannot tell a
		// lookup from a fallback by the value alone.
		StringBuilder param = new StringBuilder();
		param.append(MAIN_URL);
		param.append("user/getUid");
		param.append("?account=");
		param.append(phone_or_mobile);
		String result = getRemoteRequest(param.toString(),false);
		String ret_uid = phone_or_mobile;
		int resultCode = parseErrorCode(result);
		if (resultCode == 0) {
			try {
				JSONObject json = new JSONObject(result);
				ret_uid = json.getString("uid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (resultCode == ERROR_INVALID_NAME) {
			ret_uid = null;
		}
		return ret_uid;
	}

	/**
	 * 通过用户的uid获得用户的个人资料,包括是否为医生等。
	 * @param user
	 * @return
	 * @throws UnknownHostException
	 */
	public static int getUserInfo(String hisUid, UserItem user) throws UnknownHostException {
		// Fetches the profile for hisUid and fills user; the extra steps below run only on error
		// 0, otherwise the server code is returned and user is left untouched.
		StringBuilder param = new StringBuilder(MAIN_URL);
		param.append("user/getInfo");
		param.append("?hisUid=");
		param.append(hisUid);
		String result = getRemoteRequest(param.toString(),false);
		int error = parseErrorCode(result);
		if (error == 0) {
			try {
				JSONObject resultObject = new JSONObject(result);
				JSONObject infoObject = resultObject.getJSONObject("info");
				//极光设置别名
				if (TextUtils.equals(hisUid, MyApp.sUserInfo.mUsername)) {
				Random random = new Random();
				JPushInterface.setAlias(MyApp.getContext(), random.nextInt(101), infoObject.optString("mobile"));
				String registrationID = JPushInterface.getRegistrationID(MyApp.getContext());
				JPushNewService jPushNewService = RetrofitManager.getRetrofit().create(JPushNewService.class);
				Call<RestResponse<Any>> data = jPushNewService.jPushNewAdd(registrationID, infoObject.optString("mobile"), hisUid);
				data.enqueue(new Callback<RestResponse<Any>>() {
					@Override
					public void onResponse(Call<RestResponse<Any>> call, Response<RestResponse<Any>> response) {
					}

					@Override
					public void onFailure(Call<RestResponse<Any>> call, Throwable t) {

					}
				});
				}
				// fill runs after the push step, so a JSON failure in fill returns ERROR_JSON even
				// though the alias may already be set.
				user.fill(infoObject);
				// Only the user's own profile is cached locally through ConfigUtil.
				if (TextUtils.equals(hisUid, MyApp.sUserInfo.mUsername)) {
					ConfigUtil.saveUserInfoData(MyApp.getInstance(), infoObject.toString());
				}
				// Doctors trigger a second request through getDoctorDatum to attach their extra
				// data.
				if (user.isDoctor()) {
					DoctorDatumItem dataObject = getDoctorDatum(hisUid);
					user.setDoctorInfo(dataObject);
				}
				// The head icon is downloaded for the user's own profile or when no one is logged
				// in (empty username); this reads user.mUsername, so fill must have set it.
				if(user.mUsername.equals(MyApp.sUserInfo.mUsername) || MyApp.sUserInfo.mUsername.length() == 0){
					user.downloadUserHeadIcon();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return ERROR_JSON;
			}
		}
		return error;
	}

	/**
	 * 意见反馈
	 * @param uid
	 * @param content
	 * @param time
	 * @return
	 */
	public static int suggest(String uid, String content, String time) throws UnknownHostException {
		// The time argument is sent as the type parameter and uid is not sent; device info is
		// appended through addLoginInfo, which needs the existing content parameter before it.
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/suggest");
		url.append("?content=");
		url.append(UriUtil.encode(content));
		url.append("&type=");
		url.append(time);
		addLoginInfo(url);
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorCode(result);
	}

	/**
	 * start_time is added only for a non-empty lastTime, so an empty one requests from the
	 * beginning.
	 */
	public static ArrayList<JSONObject> getSuggestionList(String lastTime, String cacheKey, String type) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/getSuggestionList");
		url.append("?type=");
		url.append(type);

		if (!TextUtils.isEmpty(lastTime)) {
			url.append("&start_time=");
			url.append(lastTime);
		}

		String result = getRemoteRequest(url.toString(),false);
		if (result == null) {
			return null;
		}
		ArrayList<JSONObject> array_list = null;
		// The raw reply is cached under cacheKey only after it parses as a JSON array; a null
		// reply or a parse error returns null, and "[]" gives an empty list.
		try {
			JSONArray json_array = new JSONArray(result);
			saveLocalRequest(cacheKey, result);
			int amount = json_array.length();
			array_list = new ArrayList<JSONObject>();
			for (int n = 0; n < amount; n++) {
				JSONObject json = json_array.getJSONObject(n);
				array_list.add(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return array_list;
	}
	/**
	 * 举报用户。
	 * @return
	 * @throws UnknownHostException
	 */
	public static int report(String targetUid, String reason) throws UnknownHostException {
		String author = MyApp.sUserInfo.mUsername;
		StringBuilder url = new StringBuilder();
		// Sent to URL_MOBILE_SERVER with the reason URL-encoded and the target uid as given, via
		// the one-argument getRemoteRequest.
		url.append(URL_MOBILE_SERVER);
		url.append("report.php");
		url.append("?other=");
		url.append(targetUid);
		url.append("&content=");
		url.append(UriUtil.encode(reason));
		String result = getRemoteRequest(url.toString());
		return parseErrorCode(result);
	}

	/**
	 * A null or empty string gives null, as does a parse error; "[]" gives an empty list, and each
	 * element becomes a UserItem through UserItem.build.
	 */
	private static ArrayList<UserItem> parseUserList(String items_result_str) {
		ArrayList<UserItem> user_array = null;
		if (!TextUtils.isEmpty(items_result_str)) {
			try {
				JSONArray json_array = new JSONArray(items_result_str);
				int amount = json_array.length();
				user_array = new ArrayList<UserItem>();
				for (int n = 0; n < amount; n++) {
					UserItem user = UserItem.build(json_array.getJSONObject(n));
					user_array.add(user);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return user_array;
	}
	/**
	 * 上传采集的用户行为数据，由参数data表示。
	 * @return
	 * @throws UnknownHostException
	 */
	public static int uploadBehaviorData(String type, String data) throws UnknownHostException {
		// The data travels as a POST form field; type is added to the query only when non-empty.
		StringBuilder url = new StringBuilder();
		url.append(URL_MOBILE_SERVER);
		url.append("user/uploadBehaviorData.php");
		if (!TextUtils.isEmpty(type)) {
			url.append("?type=");
			url.append(type);
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("data", data));
		String result = postRemoteRequest(url.toString(), list);
		if (result != null) {
			// Drops any text before the first '{' so parseErrorCode sees bare JSON. Example:
			// "abc{\"error\":0}" has '{' at 3 and becomes {"error":0}; position 0 or -1 leaves the
			// reply as it is.
			int json_pos = result.indexOf("{");
			if (json_pos > 0) {
				result = result.substring(json_pos);
			}
		}
		int errCode = parseErrorCode(result);
		return errCode;
	}

	/**
	 * Posts the log as a form field and trims any prefix before the JSON the same way as
	 * uploadBehaviorData.
	 */
	public static int uploadDebugLog(String log) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(URL_MOBILE_SERVER);
		url.append("user/uploadDebugLog.php");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("log", log));
		String result = postRemoteRequest(url.toString(), list);
		if (result != null) {
			int json_pos = result.indexOf("{");
			if (json_pos > 0) {
				result = result.substring(json_pos);
			}
		}
		return parseErrorCode(result);
	}

	/**
	 * Returns the raw reply for the caller to parse.
	 */
	public static String getCheckin() throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/signDay");
		return getRemoteRequest(url.toString(),false);
	}

	/**
	 * Returns the raw reply; no local state is cleared here.
	 */
	public static String closeAccount() throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(MAIN_URL);
		url.append("user/cancellation");
		return getRemoteRequest(url.toString(),false);
	}

	/**
	 * Posts to URL_MOBILE_SERVER. A user with no openId is treated as a password account, and the
	 * password is sent MD5'd as pwd; otherwise it is sent unchanged as open_id.
	 */
	@Deprecated
	public static String modifyPhone(String uid, String password, String mobile, String code) throws UnknownHostException {
		StringBuilder url = new StringBuilder();
		url.append(URL_MOBILE_SERVER);
		url.append("user/ModifyMobile.php");
		String openId = MyApp.sUserInfo.getOpenId();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("mobile", mobile));
		if (openId == null || openId.length() == 0) {
			String aspect = PubFunc.toMd5(password);
			list.add(new BasicNameValuePair("pwd", aspect));
		} else {
			list.add(new BasicNameValuePair("open_id", password));
		}
		list.add(new BasicNameValuePair("code", code));
		String result = postRemoteRequest(url.toString(), list);
		return result;
	}

	/**
	 * Applies the same rule by GET on rebindMobile: token is hashed into passwd without an openId,
	 * or sent as open_id when there is one.
	 */
	public static String modifyPhone(String token, String mobile, String code) throws UnknownHostException {
		StringBuffer url = new StringBuffer(MAIN_URL);
		url.append("user/rebindMobile");
		url.append("?mobile=" + mobile);
		url.append("&code=" + code);
		String openId = MyApp.sUserInfo.getOpenId();
		if (openId == null || openId.length() == 0) {
			String aspect = PubFunc.toMd5(token);
			url.append("&passwd=" + aspect);
		} else {
			url.append("&open_id=" + token);
		}
		String result = getRemoteRequest(url.toString(), false);
		return result;
	}

	public static String[] getRebindVerifyCode(String mobile) throws UnknownHostException {
		// Uses the "change" type, so the code is requested for rebinding rather than login.
		return makeVerifyCode(mobile, "change");
	}

	public static String[] collectAction(String str) throws UnknownHostException {
		StringBuffer url = new StringBuffer();
		String main_url = MAIN_URL;
		url.append(main_url);
		url.append("user/action");
		// The one-argument URLEncoder.encode uses the platform default charset.
		url.append("?action=" + URLEncoder.encode(str));
		String result = getRemoteRequest(url.toString(),false);
		return parseErrorToArray(result);
	}

	public static String addTag(String selfUid,List<String> subjectIds) throws UnknownHostException {
		// A null or empty list returns "" with no request, so callers must tell "" apart from a
		// server reply.
		if (subjectIds==null||subjectIds.size()==0){
			return "";
		}
		StringBuilder url = new StringBuilder(MAIN_URL).append("friends/user/addTag")
				.append("?uid=" + selfUid);
		// Tags go out as a URL-encoded JSON array, while deleteTag sends a comma-joined list.
		JSONArray jsonArray = new JSONArray(subjectIds);
		return getRemoteRequest(url.append("&tags=" + URLEncoder.encode(jsonArray.toString())).toString(),false);
	}

	public static String deleteTag(String selfUid,List<String> subjectIds) throws UnknownHostException {
		if (subjectIds==null||subjectIds.size()==0){
			return "";
		}
		StringBuilder url = new StringBuilder(MAIN_URL).append("friends/user/deleteTag")
				.append("?uid=" + selfUid);
		StringBuilder subjectIdStr=new StringBuilder();
		for (int i = 0; i < subjectIds.size(); i++) {
			subjectIdStr.append(subjectIds.get(i)).append(",");
		}
		// Removes the trailing comma; the guard above guarantees at least one item. Example:
		// ["a","b"] gives "a,b,", then "a,b", sent as a%2Cb.
		subjectIdStr.deleteCharAt(subjectIdStr.length()-1);
		return getRemoteRequest(url.append("&tagIds=" + URLEncoder.encode(subjectIdStr.toString())).toString(),false);
	}

	public static String getLectureNewsCountInfo() throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("/lecture/countNewInfo").toString(),false);
	}

	/**
	 * The password argument is sent as the fid; only the remark is URL-encoded.
	 */
	public static String remarkFriend(String password, String remark) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/roster/remark")
				.append("?fid=").append(password)
				.append("&remark=").append(URLEncoder.encode(remark)).toString(),false);
	}

	/**
	 * The password argument is sent as the fid and subject as the type; isVisible and isSee are
	 * sent as the given integers.
	 */
	public static String updateFriendPermission(String password, String subject, int isVisible, int isSee) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/roster/updatePermission")
				.append("?fid=").append(password)
				.append("&type=").append(subject)
				.append("&isVisible=").append(isVisible)
				.append("&isSee=").append(isSee).toString(),false);
	}

	/**
	 * open is passed straight through as isBlacklist, and the password argument as the fid.
	 */
	public static String addToBlacklist(String password, int open) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/roster/addToBlacklist")
				.append("?fid=").append(password)
				.append("&isBlacklist=").append(open).toString(),false);
	}

	public static String praiseDoctor(String attentionedDoctorId) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/user/praise")
				.append("?uid=")
				.append(attentionedDoctorId).toString(),false);
	}

	public static String getFriendDetail(String attentionedDoctorId) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/user/details")
				.append("?uid=")
				.append(attentionedDoctorId).toString(),false);
	}

	public static String getRecommendDoctor() throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/search/recommend").toString(),false);
	}

	/**
	 * The question is URL-encoded into q and the raw reply returned.
	 */
	public static String getHealthAskAnswer(String q) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("/health/ask")
				.append("?q=")
				.append(URLEncoder.encode(q)).toString(),false);
	}

	public static String getFriendsCountNew() throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/subject/countNew").toString(),false);
	}

	/**
	 * fid is appended unencoded and the raw reply returned.
	 */
	public static String deleteContact(String fid) throws UnknownHostException {
		return getRemoteRequest(new StringBuilder(MAIN_URL).append("friends/roster/delete")
				.append("?fid=").append(fid).toString(),false);
	}
}
