/*
 * Central HTTP layer for the app's backend. A static initializer picks the base addresses once and
 * hands them to WebInfoService. The class offers GET, form POST and multipart POST helpers built
 * on OkHttp, Apache HttpClient and HttpURLConnection, and the request helpers report most failures
 * by returning an empty string or null rather than throwing. OkHttp requests pass through
 * RequestInterceptor, which adds device, user-agent, JSON-accept and bearer headers.
 * parseErrorCode reads the "error" field of a JSON reply, and getErrorString maps that code to a
 * localized message through the ERROR_LIST array. Most public methods are thin pass-throughs to
 * WebUserService, WebCommonService, WebFavoriteService, WebResService, WebDoctorService and
 * WebTreatService, so callers can use one entry point.
 */
package com.welnenix.yangsheng.service;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.AppHelper;
import com.welnenix.yangsheng.util.BoxAppItem;
import com.welnenix.yangsheng.util.CheckFileItem;
import com.welnenix.yangsheng.util.DoctorDatumItem;
import com.welnenix.yangsheng.util.DoctorInfItem;
import com.welnenix.yangsheng.util.InfoFavoriteItem;
import com.welnenix.yangsheng.util.InfoItem;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.QuestionFavoriteItem;
import com.welnenix.yangsheng.util.UserItem;
import com.other.service.WebInfoService;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebService {

	public static final String UNKNOWN_USER = "";

	/**
	 * Result codes: ERROR_SUCCESS is 0 and failures are negative. parseErrorCode takes them from
	 * the server's "error" field, or produces ERROR_UNKNOW and ERROR_JSON itself when no code can
	 * be read.
	 */
	public static final int ERROR_SUCCESS = 0;
	public static final int ERROR_INVALID_PARAM = -1;
	public static final int ERROR_INVALID_NAME = -2;
	public static final int ERROR_INVALID_PASSWD = -3;
	public static final int ERROR_NAME_EXISTED = -4;
	public static final int ERROR_DATABASE_QUERY = -5;
	public static final int ERROR_CANNOT_DOWNLOAD = -6;
	public static final int ERROR_MOBILE_EXISTED = -7;
	public static final int ERROR_MUL_LOGON = -8;
	public static final int ERROR_FILE_UPLOAD = -9;
	public static final int ERROR_MOBILE_MSG = -10;
	/** 账号已绑定其他机器 */
	public static final int ERROR_MACHINE_EXISTED = -11;
	public static final int ERROR_NOT_LOGON = -12;
	public static final int ERROR_USER_COMPLAINT = -13;
	/** 重复提问 */
	public static final int ERROR_SAME_QUESTION = -14;
	public static final int ERROR_NO_ACCESS = -28;
	/** 账户没有权限 */
	public static final int ERROR_NOT_VIP = -15;
	public static final int ERROR_LACK_SCORE = -26;
	public static final int ERROR_OVERSEAS_NUM = -24;
	public static final int ERROR_FREQUENT_OPERATION = -31;
	/** 账号已经被删除 */
	public static final int ERROR_HAS_DEL =-19;
	/** 分享次数已用完 */
	public static final int ERROR_SHARE_MAX = -20;
	/**无该渠道的额外账号**/
	public static final int ERROR_NO_EXTRA_ACCOUNT = -93;
	public static final int ERROR_UNDEFINED = -17;
	public static final int ERROR_SECURITY_CODE = -18;
	public static final int ERROR_HAS_CHECKIN = -100;

	public static final int ERROR_OTHER = -100;
	public static final int ERROR_UNKNOW = -101;
	public static final int ERROR_UNKNOW_HOST = -102;
	public static final int ERROR_JSON = -103;
	
	/**
	 * The position of each code here is the index into the R.array.web_service_errors string
	 * array, so this order and the resource order must change together. Index 0, ERROR_UNKNOW, is
	 * the fallback message for any code not listed.
	 */
	private static final int[] ERROR_LIST = {ERROR_UNKNOW, ERROR_SUCCESS,
		ERROR_INVALID_PARAM, ERROR_INVALID_NAME, ERROR_INVALID_PASSWD,
		ERROR_NAME_EXISTED, ERROR_DATABASE_QUERY, ERROR_CANNOT_DOWNLOAD,
		ERROR_UNKNOW_HOST, ERROR_MOBILE_EXISTED, ERROR_MACHINE_EXISTED,
		ERROR_MUL_LOGON, ERROR_FILE_UPLOAD, ERROR_MOBILE_MSG, ERROR_JSON,ERROR_NOT_LOGON,
		ERROR_USER_COMPLAINT, ERROR_SAME_QUESTION, ERROR_NOT_VIP, ERROR_OTHER,
		ERROR_UNDEFINED, ERROR_SECURITY_CODE, ERROR_HAS_DEL};
	
	/**
	 * Used in seconds for the connect, write and read timeouts of every OkHttp client built below,
	 * so each phase can take up to 20 seconds.
	 */
	private static long DEFAULT_REQUEST_TIME_OUT = 20;
	
	/**
	 * Shared source of the device id, app version, system version, brand/model and bearer token
	 * used in request headers.
	 */
	private static AppHelper helper = new AppHelper();

	/**
	 * 網尤Url
	 */
	private static final String JIUYOU_URL_REAL = "http://you.vendor-main.example";
	private static final String JIUYOU_URL_TEST = "http://www.vendor-sandbox.example/community-sandbox";

	/**
	 * Assigned only in the static block, as are the other final addresses below.
	 */
	public static final String JIUYOU_URL;

	
	/**
	 * 九問圖片上傳Api
	 */
	
	public static final String JY_UP_IMG_URL;
	
	private static final String MAIN_URL_REAL = "http://api.vendor-main.example/v2/";
	private static final String MAIN_URL_TEST = "http://api-sandbox.vendor-sandbox.example";
	private static final String MAIN_URL_REAL_HTTPS = "https://api.vendor-main.example/v2/";
	private static final String MAIN_URL_TEST_HTTPS = "https://api-sandbox.vendor-sandbox.example";
	public static final String URL_MOBILE_SERVER;
	/**
	 * Not final: the static block rewrites it through getMainUrl, and the same value is passed to
	 * WebInfoService.
	 */
	public static String MAIN_URL = "";
	
	/**
	 * Separate base address used only through getLocalTestUrl; it does not affect MAIN_URL.
	 */
	private static final String MAIN_LOCAL_TEST_URL = "https://api.vendor-main.example/v3/";
	
	public static String getLocalTestUrl() {
		return MAIN_LOCAL_TEST_URL;
	}
	private static final String NEWS_URL_REAL = "http://info.vendor-main.example";
	private static final String NEWS_URL_TEST = "http://info-sandbox.vendor-sandbox.example";
	public static String NEWS_URL;
	/**
	 * 商城url
	 */
	public static final String SHOP_URL_REAL = "http://shop.vendor-main.example/";
	public static final String SHOP_URL_TEST = "http://shop-sandbox.vendor-sandbox.example/";

	public static final String MAIN_WEB_URL;
	public static String WECHAT_PAY_REFERER = "";
	public static String WECHAT_PAY_REFERER_REAL = "https://mall.vendor-sandbox.example";
	public static String WECHAT_PAY_REFERER_TEST = "https://fx2-sandbox.vendor-sandbox.example";
	
	private static final String MAIN_WEB_URL_REAL = MAIN_URL_REAL;
	private static final String MAIN_WEB_URL_TEST = MAIN_URL_TEST;

	private static boolean retryLoginSucceed = false;
	static {
		// Runs once when the class loads and selects the non-sandbox member of each address pair.
		// The derived addresses further down must be assigned after the bases they concatenate.
		JIUYOU_URL = JIUYOU_URL_REAL;
		MAIN_URL = MAIN_URL_REAL_HTTPS;
		MAIN_WEB_URL = MAIN_WEB_URL_REAL;
		NEWS_URL = NEWS_URL_REAL;
		WECHAT_PAY_REFERER = WECHAT_PAY_REFERER_REAL;
		JY_UP_IMG_URL = JIUYOU_URL + "/uploadImg.php";
		// MAIN_WEB_URL ends with "v2/", so this produces an address containing "v2//mobile/".
		// fixUrl collapses that to "v2/mobile/" for requests that pass through it.
		URL_MOBILE_SERVER = MAIN_WEB_URL + "/mobile/";
		// getMainUrl only appends a trailing slash when one is missing. The HTTPS base already
		// ends with "/", so MAIN_URL keeps its value and WebInfoService receives that same string.
		WebInfoService.setMobileServerUrl(MAIN_URL = getMainUrl());
		WebInfoService.setWechatReferer(WECHAT_PAY_REFERER);
	}

	/**
	 * Extracts the server result code from a JSON reply. Empty input, a JSON array, or any other
	 * top-level value such as a bare number gives ERROR_UNKNOW, and text the tokenizer rejects
	 * gives ERROR_JSON. For example, {"error":-3} yields -3.
	 */
	protected static int parseErrorCode(String response) {

		int result = ERROR_UNKNOW;
		if (TextUtils.isEmpty(response)) {
			return result;
		}

		Object json = null;

		try {
			json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				JSONObject jsData = (JSONObject) json;

				if (jsData == null) {
					return result;
				}

				// An object without an "error" field, or with a non-numeric one, also falls back
				// to ERROR_UNKNOW.
				result = jsData.optInt("error", WebService.ERROR_UNKNOW);


			} else if (json instanceof JSONArray) {
				return result;
			}
		} catch (JSONException e) {
			e.printStackTrace();

			return ERROR_JSON;
		}

		return result;
	}

	/**
	 * Reads a cached reply file with the platform default charset. It returns null when the file
	 * is missing, when reading fails, or when closing fails.
	 */
	public static String getLocalRequest(String path) {

		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
				// A newline follows every line, including the last, so a two-line file "a","b"
				// comes back as "a\nb\n" whatever its original line endings were.
				sb.append("\n");
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				// Returning from finally replaces the normal result, so a close failure discards
				// text that was already read.
				return null;
			}
		}

		return sb.toString();
	}

	/**
	 * Writes a reply to a cache file, creating parent directories first and replacing any existing
	 * content. Every failure is only printed, so callers cannot tell whether the write happened.
	 */
	public static void saveLocalRequest(String path, String jsonStr) {
		File file = new File(path);
		try {
			// A bare file name has no parent; the resulting exception is caught here and the write
			// is still attempted.
			file.getParentFile().mkdirs();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			// Uses the platform default charset, matching the reader in getLocalRequest.
			stream.write(jsonStr.getBytes());
			stream.flush();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Guarantees a trailing slash so relative API paths can be appended directly, for example
	 * "host/v2" becomes "host/v2/".
	 */
	public static String getMainUrl(){
		if(!WebService.MAIN_URL.endsWith("/")){
			return WebService.MAIN_URL + "/";
		}
		return WebService.MAIN_URL;
	}
	/**
	 * Adds the current user's credentials and device id to a URL unless the URL already carries
	 * them. MyApp.sUserInfo must be set before calling. Values are appended as they are, and the
	 * password is sent as its MD5 digest. Example: "x/api" with an empty open id becomes
	 * "x/api?u=NAME&passwd=HASH&dev=ID".
	 */
	public static String appendUrl(String url) {
		String account = MyApp.sUserInfo.mUsername;
		String passwd = PubFunc.toMd5(MyApp.getUserInfo().mPasswd);
		String devID = MyApp.getAndroidDeviceID();

		StringBuilder buffer = new StringBuilder(url);

		// The user parameter starts the query with "?" only when the URL has none yet; otherwise
		// it is joined with "&".
		if (!url.contains("?u=") && !url.contains("&u=") && !url.contains("account=")) {
			if (url.contains("?")) {
				buffer.append("&u=");
				buffer.append(account);
			} else {
				buffer.append("?u=");
				buffer.append(account);
			}
		}

		if (!url.contains("passwd=") && !url.contains("p=")) {
			buffer.append("&passwd=");
			buffer.append(passwd);
		}

		// The open id is added only when the user has a non-empty one.
		if (!url.contains("open_id=")) {
			String openId = MyApp.sUserInfo.getOpenId();
			if (!TextUtils.isEmpty(openId)) {

				buffer.append("&open_id=");
				buffer.append(openId);	
			}

		}

		// Both "dev=" and "device_id" count as an existing device parameter.
		if (!url.contains("dev=") && !url.contains("device_id")) {
			buffer.append("&dev=");
			buffer.append(devID);			
		}

		return buffer.toString();
	}


	/**
	 * Keeps only the first Set-Cookie header. A reply without one leaves the previously stored
	 * cookie in place.
	 */
	public static void procCookie(HttpResponse response) {
		Header[] headers = response.getHeaders("Set-Cookie");
		if (headers.length > 0) {
			sCookie = headers[0].getValue();
		}
	}

	/**
	 * Process-wide cookie shared by every caller of procCookie and getCookie; null until a reply
	 * has set it.
	 */
	private static String sCookie;

	public static String getCookie() {
		return sCookie;
	}


	/**
	 * Routes to the GET or POST helper and returns the raw reply text unchanged to the caller.
	 */
	private static String submitRequest(boolean isGet, String url,
			List<NameValuePair> nameValuePairs) throws UnknownHostException {
		
		String response = null;
		response = doRequest(isGet, url, nameValuePairs);

		parseErrorCode(response);

		return response;
	}

	public static String submitGetRequest(String url)
			throws UnknownHostException {
		return submitRequest(true, url, null);
	}
	
	/**
	 * Returns an empty string when the host cannot be resolved, the same value postRemoteRequest
	 * gives for other network failures.
	 */
	public static String submitPostRequest(String url,
			List<NameValuePair> nameValuePairs) {
		try {
			return submitRequest(false, url, nameValuePairs);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	private static String doRequest(boolean isGet, String url,
			List<NameValuePair> nameValuePairs) throws UnknownHostException {
		String response = null;
		if (isGet) {
			response = WebService.getRemoteRequest(url);
		} else {
			response = WebService.postRemoteRequest(url, nameValuePairs);
		}

		return response;
	}




	/**
	 * Sends the authorization and device headers by default.
	 */
	public static String getRemoteRequest(String getRequest)
			throws UnknownHostException {

		return getRemoteRequest(getRequest, true);
	}
	
	/**
	 * The flag lands in the second parameter of the three-argument overload, which is not the one
	 * that controls headers, so headers are always added here.
	 */
	public static String getRemoteRequest(String getRequest,boolean handleHeader)
			throws UnknownHostException {

		return getRemoteRequest(getRequest, handleHeader, true);
	}

	/**
	 * Only flag 1 adds the device and authorization headers; any other value sends the request
	 * without them.
	 */
	public static String getRemoteRequest(String getRequest, int flag) throws UnknownHostException {
		boolean reHeaders = false;
		if (flag == 1) {
			reHeaders = true;
		}

		return getRemoteRequest(getRequest, true, reHeaders);
	}

	/**
	 *@param getRequest    请求API2.0的地址
	 *@param addHeader    是否添加设备及授权请求头
	 *@return 响应内容，失败时为空字符串
	 *@throws UnknownHostException
	 */
	public static String getRemoteRequest(String getRequest, boolean mRepalceUrl, boolean addHeader)
			throws UnknownHostException {

		// The URL is normalized first so doubled "v2//" paths reach the server as "v2/".
		String url = fixUrl(getRequest);

		String resultString = "";
		// A fresh client is built on each call, so no connection pool or interceptor state is
		// shared between requests.
		OkHttpClient client = new OkHttpClient().newBuilder().build();
		try {
			OkHttpClient.Builder builder = client.newBuilder();
			// Interceptors run in the order added: headers first (when requested), then cache
			// control, then logging, which is set to NONE and records nothing.
			if (addHeader) {
				builder.addInterceptor(new RequestInterceptor());
			}
			builder.addInterceptor(new CacheControlInterceptor());
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			builder.addInterceptor(loggingInterceptor);
			//创建sslcontext对象
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// OkHttp needs the socket factory and the trust manager that backs it as a pair.
			// JDF_X509TrustManager decides which server certificates are accepted for these
			// requests.
			JDF_X509TrustManager xtm = new JDF_X509TrustManager();
			sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
			builder.sslSocketFactory(sslContext.getSocketFactory(), xtm);
			builder.connectTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS);
			builder.writeTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS);
			builder.readTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS);
			client = builder.build();

			Request req = new Request.Builder().url(url).build();
			Call call = client.newCall(req);
			Response response = call.execute();
			// Any non-2xx reply is closed and reported as an empty string. A successful body is
			// read completely by string(), which also closes it.
			if (response != null && response.isSuccessful()) {
				resultString = response.body().string();
			} else {
				if (response != null) {
					response.close();
				}
				return "";
			}
		} catch (Exception e1) {
			// Every exception is caught here, including UnknownHostException, so the method
			// returns "" instead of throwing.
			Log.e(e1);
		}

		return resultString;
	}

	public static void nop() {
		return;
	}
	
	public static String postRemoteRequest(String postRequestUrl,List<NameValuePair> formParams) {
		return postRemoteRequest(postRequestUrl, formParams, true);
	}
	
	/**
	 * Sends the pairs as a URL-encoded form body and returns the reply text, or "" on a TLS setup
	 * error, a non-2xx status or an IOException.
	 */
	public static String postRemoteRequest(String postRequestUrl,List<NameValuePair> formParams, boolean isNeedHead) { 
		String url = fixUrl(postRequestUrl);
		String responseMessage = "";
		 
			FormBody.Builder builder = new FormBody.Builder();
			// A null parameter list sends an empty form.
			if (formParams != null) {
				for (NameValuePair p : formParams) {
					builder.add(p.getName(), p.getValue());
				} 
			}
			FormBody body = builder.build();

			OkHttpClient.Builder builde = new OkHttpClient.Builder();
			// The header interceptor is always installed here, and logging runs before cache
			// control, the reverse of the GET path.
			builde.addInterceptor(new RequestInterceptor());
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			builde.addInterceptor(loggingInterceptor);
			builde.addInterceptor(new CacheControlInterceptor());
			//创建sslcontext对象
			SSLContext sslContext = null;
			// If the TLS context cannot be created or initialized, the method returns "" before
			// any network call.
			try {
				sslContext = SSLContext.getInstance("TLS");

			JDF_X509TrustManager xtm = new JDF_X509TrustManager();
			sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
			builde.sslSocketFactory(sslContext.getSocketFactory(), xtm);
			}catch (NoSuchAlgorithmException e2){
				e2.printStackTrace();
				return responseMessage;
			}catch (KeyManagementException keye){
				keye.printStackTrace();
				return responseMessage;
			}
			builde.connectTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS);//设置连接超时时间
			builde.writeTimeout(DEFAULT_REQUEST_TIME_OUT,TimeUnit.SECONDS);//设置写入超时时间
			builde.readTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS);//设置读取超时时间

			OkHttpClient client = builde.build();
			Request request = new Request.Builder()
					.url(url)
					.post(body).build();
			Call call = client.newCall(request);
		// A non-success reply is closed and leaves the result as "". Only IOException is caught
		// around the call itself.
		try {
			Response response = call.execute();
			if (response!=null&&response.isSuccessful()) {
				responseMessage = response.body().string();
			} else if (response != null) {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseMessage;
	}

	/**
	 * Replaces every "v2//" with "v2/", for example "host/v2//user" becomes "host/v2/user". Other
	 * doubled slashes are left alone.
	 */
	private static String fixUrl(String url) {
		if (url.contains("v2//")) {
			url = url.replace("v2//", "v2/");
		}
		return url;
	}
	
	/**
	 * Maps a result code to its message by position: the code's index in ERROR_LIST selects the
	 * entry in the string array. For example, ERROR_INVALID_NAME (-2) is at index 3, so it returns
	 * errlist[3]. When a code appears more than once, the first match wins.
	 */
	public static String getErrorString(Context context, int error) {
		int index = 0;
		String[] errlist = context.getResources().getStringArray(R.array.web_service_errors);
		for (index = 0; index < ERROR_LIST.length; index++) {
			if (error == ERROR_LIST[index]) {
				break;
			}
		}
		// Codes not in ERROR_LIST, such as ERROR_LACK_SCORE (-26), fall back to index 0, the
		// unknown-error message.
		if (index >= ERROR_LIST.length) {
			index = 0;
		}

		// Also falls back to index 0 when the resource array has fewer entries than ERROR_LIST,
		// which avoids an index overflow.
		if (index >= errlist.length) {
			android.util.Log.e("TAG", "ERROR_LIST.lenth 大于本地数组大小，@WebService.getErrorString  line 362");
			index = 0;
		}

		return errlist[index];
	}

	public static ArrayList<CheckFileItem> getCheckFiles() throws UnknownHostException {
		return WebCommonService.getCheckFiles();
	}

	public static String getShopHomeUrl() throws UnknownHostException {
		return WebCommonService.getShopHomeUrl();
	}

	public static String getSystemCurrentTime() throws UnknownHostException {
		return WebCommonService.getSystemCurrentTime();
	}

	public static String getSystemCurrentTime(String account) throws UnknownHostException {
		return WebCommonService.getSystemCurrentTime(account);
	}

	public static int register(String name, String passwd, String[] openIdInfo) throws UnknownHostException {
		return WebUserService.register(name, passwd, openIdInfo);
	}

	public static int register(String name, String passwd, String code, String[] openIdInfo) throws UnknownHostException {
		return WebUserService.register(name, passwd, code, openIdInfo);
	}

	public static int modifyUserInfo(UserItem userInfo) throws UnknownHostException {
		return WebUserService.modifyUserInfo(userInfo);
	}

	public static int uploadHeadIcon(UserItem userInfo) throws UnknownHostException {
		return WebUserService.uploadHeadIcon(userInfo);
	}

	public static String getUsernameByAccount(String account) throws UnknownHostException {
		return WebUserService.getUsernameByAccount(account);
	}

	public static int getUserInfo(String name, UserItem userInfo) throws UnknownHostException {
		return WebUserService.getUserInfo(name, userInfo);
	}

	@Deprecated
	public static int modifyPasswd(String name, String oldPasswd, String newPasswd) throws UnknownHostException {
		return WebUserService.modifyPasswd(name, oldPasswd, newPasswd);
	}

	public static String[] modifyPasswd(String name, String passwd) throws UnknownHostException {
		return WebUserService.modifyPasswd(name, passwd);
	}

	public static int setPasswd(String passwd) throws UnknownHostException {
		return WebUserService.setPasswd(passwd);
	}

	/**
	 * Same server call as forgotPasswd; both reset a password from a mobile verification code.
	 */
	public static String[] modifyPasswdByMobile(String mobile, String code, String passwd) throws UnknownHostException {
		return WebUserService.forgotPasswd(mobile, code, passwd);
	}

	/**
	 * The verify-code helpers differ only in the purpose string sent: "regist", "login", "forgot"
	 * or "bind".
	 */
	public static String[] makeRegisterCode(String mobile) throws UnknownHostException {
		return WebUserService.makeVerifyCode(mobile, "regist");
	}

	public static String[] makeLoginVerifyCode(String mobile) throws UnknownHostException {
		return WebUserService.makeVerifyCode(mobile, "login");
	}

	public static String[] forgotPasswd(String mobile, String code, String passwd) throws UnknownHostException {
		return WebUserService.forgotPasswd(mobile, code, passwd);
	}

	public static String[] makeForgotVerifyCode(String mobile) throws UnknownHostException {
		return WebUserService.makeVerifyCode(mobile, "forgot");
	}

	public static String[] makeBindVerifyCode(String mobile) throws UnknownHostException {
		return WebUserService.makeVerifyCode(mobile, "bind");
	}

	public static String getMobileRegex() {
		return WebCommonService.getMobileRegex();
	}

	public static String getSplashAdStatus() {
		return WebCommonService.getSplashAdStatus();
	}

	public static String[] bindMobile(String name, String mobile, String code) throws UnknownHostException {
		return WebUserService.bindMobile(name, mobile, code);
	}

	public static int login(String name, String passwd) throws UnknownHostException {
		return WebUserService.login(name, passwd);
	}

	public static int loginByVerifyCode(String mobile, String code, boolean save, String[] info) throws UnknownHostException {
		// The four-argument form passes a null client id.
		return WebUserService.loginByVerifyCode(mobile, code, save, info, null);
	}

	public static int loginByVerifyCode(String mobile, String code, boolean save, String[] info, String clientId) throws UnknownHostException {
		return WebUserService.loginByVerifyCode(mobile, code, save, info, clientId);
	}

	public static int loginByGuest() throws UnknownHostException {
		return WebUserService.loginByGuest();
	}

	public static int logout() throws UnknownHostException {
		return WebUserService.logout();
	}

	public static int loginByQQ(String openID, String[] info) throws UnknownHostException {
		// QQ and WeChat logins pass their channel name as the open-id type, with a null fourth
		// argument.
		return WebUserService.loginByOpenId("qq", openID, info,null);
	}

	public static int loginByWeiXin(String openID, String[] info) throws UnknownHostException {
		return WebUserService.loginByOpenId("weixin", openID, info,null);
	}

	public static int loginByOpenId(String type, String openID, String openIdType) throws UnknownHostException {
		// The arguments are reordered here: openIdType goes to the type slot, and type goes last.
		return WebUserService.loginByOpenId(openIdType, openID, null,type);
	}
	
	public static int loginForToken(String account, String passwd, String openID, String openType, String[] info) throws UnknownHostException {
		return WebUserService.loginForToken(account, passwd, openID, openType, info);
	}

	public static String[] getRebindVerifyCode(String mobile) throws UnknownHostException {
		return WebUserService.getRebindVerifyCode(mobile);
	}

	public static String modifyPhone(String name, String mobile, String code) throws UnknownHostException {
		return WebUserService.modifyPhone(name, mobile, code);
	}

	public static String getCheckin() throws UnknownHostException {
		return WebUserService.getCheckin();
	}

	public static int suggest(String name, String msg, String contact) throws UnknownHostException {
		return WebUserService.suggest(name, msg, contact);
	}

	public static ArrayList<JSONObject> getSuggestionList(String userName, String lastId, String num) throws UnknownHostException {
		return WebUserService.getSuggestionList(userName, lastId, num);
	}

	public static int report(String user, String deviceId) throws UnknownHostException {
		return WebUserService.report(user, deviceId);
	}

	public static int setUseMachine(String deviceId) throws UnknownHostException {
		return WebTreatService.setUseMachine(deviceId);
	}

	public static int uploadBehaviorData(String name, String data) throws UnknownHostException {
		return WebUserService.uploadBehaviorData(name, data);
	}

	public static int uploadDebugLog(String log) throws UnknownHostException {
		return WebUserService.uploadDebugLog(log);
	}

	public static ArrayList<InfoFavoriteItem> getInfoFavoriteList(String timeStamps, int size) throws UnknownHostException {
		return WebFavoriteService.getInfoFavoriteList(timeStamps, size);
	}

	public static int syncInfoFavoriteList(ArrayList<InfoFavoriteItem> favoriteList) throws UnknownHostException{
		return WebFavoriteService.syncInfoFavoriteList(favoriteList);
	}
	
	public static int addInfoFavorite(String infoId) throws UnknownHostException {
		return WebFavoriteService.addInfoFavorite(infoId);
	}

	public static int removeInfoFavorite(String infoId) throws UnknownHostException {
		return WebFavoriteService.removeInfoFavorite(infoId);
	}
	
	public static ArrayList<QuestionFavoriteItem> getQuestionFavoriteList(int size) throws UnknownHostException {
		return WebFavoriteService.getQuestionFavoriteList(size);
	}

	public static int syncQuestionFavoriteList(ArrayList<QuestionFavoriteItem> favoriteList) throws UnknownHostException{
		return WebFavoriteService.syncQuestionFavoriteList(favoriteList);
	}
	
	public static int addQuestionFavorite(String questionId) throws UnknownHostException {
		return WebFavoriteService.addQuestionFavorite(questionId);
	}
	public static String getCircleCollectionList(String type,String account,String start)  {
		return WebFavoriteService.getCircleCollectionList(type,account,start);
	}
	public static String getQuestionCollectionList(String type,String account,String start)  {
		return WebFavoriteService.getQuestionCollectionList(type,account,start);
	}
	public static int removeQuestionFavorite(String questionId,String account) throws UnknownHostException {
		return WebFavoriteService.removeQuestionFavorite(questionId,account);
	}

	public static int removeQuestionFavorite(String questionId) throws UnknownHostException {
		// Uses the logged-in user's name, so MyApp.sUserInfo must be set.
		return WebFavoriteService.removeQuestionFavorite(questionId,MyApp.sUserInfo.mUsername);
	}

	public static ArrayList<BoxAppItem> getTreasureBoxAppList(int pageNum) throws UnknownHostException {
		return WebResService.getTreasureBoxAppList(pageNum);
	}

	public static ArrayList<InfoItem> getInfoList(String type, int page) throws UnknownHostException {
		return WebResService.getInfoList(type, page);
	}

	public static int addInfoClickNum(String id) throws UnknownHostException {
		return WebResService.addInfoClickNum(id);
	}

	public static String getJingLuoDataUpdateInfo() throws UnknownHostException {
		return WebResService.getJingLuoDataUpdateInfo();
	}

	public static String getJingLuoDataConfigue(String version) throws UnknownHostException {
		return WebResService.getJingLuoDataConfigue(version);
	}

	public static String getAjzbbFileInfo() throws UnknownHostException {
		return WebResService.getAjzbbFileInfo();
	}

	public static String getAppStartupAd(String version) throws UnknownHostException {
		return WebResService.getAppStartupAd(version);
	}

	public static int applyForDoctor(String name) throws UnknownHostException {
		return WebDoctorService.applyForDoctor();
	}

	public static DoctorInfItem getDoctorInf(String name) throws UnknownHostException {
		return WebDoctorService.getDoctorInf(name);
	}

	public static DoctorDatumItem getDoctorDatum(String name) throws UnknownHostException {
		return WebDoctorService.getDoctorDatum(name);
	}

	public static int updateDoctorDatum(String name, String base64) throws UnknownHostException {
		return WebDoctorService.updateDoctorDatum(name, base64);
	}

	public static ArrayList<UserItem> getServiceDoctorList() throws UnknownHostException {
		return WebDoctorService.getServiceDoctorList();
	}

	public static int justCalledDoctor(String userName, int id) throws UnknownHostException {
		return WebDoctorService.justCalledDoctor(userName, id);
	}

	public static ArrayList<DoctorDatumItem> getFamousTeacherInfList(int page, String userName) throws UnknownHostException {
		return WebDoctorService.getFamousTeacherInfList(page, userName);
	}

	public static int shareAiJiuTaste() throws UnknownHostException {
		return WebTreatService.shareAiJiuTaste();
	}
	/**
	 * 上传图片
	 * @param imgUrls 图片集合
	 */
	public static String submitPost(String url,  Map<String, String> postParam,List<String> imgUrls) {
		// Sends images and text fields as one multipart POST with Apache HttpClient, which
		// bypasses the OkHttp interceptors. For that reason the headers are set by hand below.
		url = fixUrl(url);
		int imgLength =  imgUrls==null?0:imgUrls.size();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// 实例化HttpPost
			HttpPost post = new HttpPost(url);
			// 设置头部数据
			post.addHeader("dev",helper.getAndroidDeviceID());
			post.addHeader("User-Agent","Acupoint/"+helper.getVersionNme()+" (Linux;Android "+helper.getSystemVersion()+";"+helper.getBrandAndModel()+")");
			// Unlike RequestInterceptor, this always sends the Authorization header, even when the
			// token is empty.
			post.addHeader("Authorization","Bearer "+helper.getToken());
			post.addHeader("Accept","application/json");
			// 实例化MultipartEntity对象
			MultipartEntity entity = new MultipartEntity();
			// Each path becomes a part named by its position: two paths produce parts "img0" and
			// "img1", with file names "img0.jpg" and "img1.jpg" and type image/jpeg.
			for (int i=0;i<imgLength;i++){
				File img = new File(imgUrls.get(i));
				// 向requestBody中添加文件
					entity.addPart("img"+i, new FileBody(img,"img"+i+".jpg", "image/jpeg","UTF-8"));
			}
			// 添加post参数
			for (Map.Entry<String, String> entry : postParam.entrySet()) {
				// postParam must not be null. A null map throws inside the try and the method
				// returns null.
				StringBody body = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
				entity.addPart(entry.getKey(),body);
			}
			// 绑定到请求 Entry
			post.setEntity(entity);
			// 发送请求
			HttpResponse response = httpClient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode(); //获取服务器响应码
			// 验证响应码
			if (statusCode == 200) {
				System.out.println("服务器正常响应.....");
				HttpEntity resEntity = response.getEntity();
				String respponse = EntityUtils.toString(resEntity);
				System.out.println(respponse);
				return respponse;
			} else {
				return "response error the statusCode is:" + statusCode + " and the response entity was " + EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions give null, which callers can tell apart from the error text above.
			return null;
		} finally {
			// 关闭连接,释放资源
			try {
				// Shuts down this call's connection manager on every path, since a new client is
				// created per upload.
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {

			}
		}
	}


	/**
	 * Plain GET through HttpURLConnection with no custom headers. It returns "" on an IOException
	 * and closes the reader and connection in all cases.
	 */
	public static String getRequest(String url){
		String response = "";
		HttpURLConnection uc = null;
		BufferedReader br = null;
		try {
			URL connectUrl = new URL(url);
			uc = (HttpURLConnection)connectUrl.openConnection();
			InputStream is = uc.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();
			String line;
			// Lines are joined with no separator, so a body "a\nb" comes back as "ab".
			while ((line=br.readLine())!=null){
				builder.append(line);
			}
			response = builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (uc != null) {
				uc.disconnect();
			}
		}
		return response;
	}

	/**
	 * Adds the shared headers to each OkHttp request it is installed on, then passes the rebuilt
	 * request down the chain.
	 */
	private static class RequestInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request original = chain.request();

			Request.Builder requestBuilder = original.newBuilder();
			// A failure while collecting the device or version values is printed and the request
			// continues without those two headers.
			try {
                requestBuilder.addHeader("dev", helper.getAndroidDeviceID());
				requestBuilder.addHeader("User-Agent","Acupoint/"+ helper.getVersionNme() + " (Linux;Android "+helper.getSystemVersion()+";"+ helper.getBrandAndModel() +")");
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestBuilder.addHeader("Accept","application/json");
			// The header is added only when MyApp.token is non-empty, but its value comes from
			// helper.getToken().
			if(!TextUtils.isEmpty(MyApp.token)){
				requestBuilder.addHeader("Authorization","Bearer "+helper.getToken());
			}
			Request request = requestBuilder.build();
			return chain.proceed(request);
		}
	}
}
