/*
 * Fetches news and advert lists with blocking OkHttp GET requests and turns the JSON replies into
 * NewsEntry lists. The base URLs, token, referer, cookie and delegate interface are static, so
 * they are shared by all calls. setMobileServerUrl and setToken must run before the read methods
 * for requests to reach the intended server with the intended token. readInfoPage (page 0 only),
 * readTopNews and readAcupointFirstAd also store the raw reply in WebDatasCache under the caller's
 * cacheId, where NewsEntry.getCacheData can parse it later. Every network method blocks the
 * calling thread until the reply is read.
 */
package com.other.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.other.news.NewsEntry;
import com.other.utils.JacuCheckFileItem;
import com.other.utils.WebDatasCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebInfoService {
	public interface Interface {
		public ArrayList<JacuCheckFileItem> getAijiuDataUrl(String dataDir)throws UnknownHostException;
	}

	private static Interface mInterface = null;
	
	private final static String MAIN_URL_REAL = "http://api.newsservice.example";
	private static String NewsServerUrlPath = "http://www.newsportal.example/php/news/";
	/**
	 * The newer methods append paths that begin with "/" to this base, while the deprecated ones
	 * append paths without a slash to NewsServerUrlPath.
	 */
	private static String NEWS_SERVER_URL = MAIN_URL_REAL;
	/**
	 * Appended as-is (not URL-encoded) to the query string of most requests; it stays empty until
	 * setToken runs.
	 */
	public static String token = "";
	public static String wechatReferer = "";
	/**
	 * Both bases get the same value, although the two groups of methods join paths to them
	 * differently (see the note on NEWS_SERVER_URL).
	 */
	public static void setMobileServerUrl(String mobile_server_url) {
		NewsServerUrlPath = mobile_server_url;
		NEWS_SERVER_URL = mobile_server_url;
	}
	
	public static void setWechatReferer(String wechatReferer){
		WebInfoService.wechatReferer=wechatReferer;
	}

	public static void setToken(String token) {
		WebInfoService.token = token;
	}
	
	/**
	 * Forwards to the installed Interface and returns null when none has been set.
	 */
	public static ArrayList<JacuCheckFileItem> getAijiuDataUrl(String dataDir)throws UnknownHostException{
		if (mInterface!=null){
			return mInterface.getAijiuDataUrl(dataDir);
		}
		return null;
	}
	
	public static void setInterface(Interface yInterface){
		mInterface = yInterface;
	}
	
	/**
	 * Any non-empty reply body counts as true whatever it contains. The catch rethrows the
	 * IOException unchanged.
	 */
	@Deprecated
	public static boolean ifHasNews(int currId) throws IOException {
		
		try {
			StringBuilder addr = new StringBuilder(NewsServerUrlPath).append("info/ifHasNews.php").append("?currId=").append(currId);
			String text = okHttpSyncGet(addr.toString());
			
			if (!TextUtils.isEmpty(text)) {
				return true;
			}else {
				return false;
			}
		
		} catch (IOException e) {
			throw e;
		}
	}
	

	/**
	 * The raw reply for page 0 is cached before the empty check, so an empty or non-JSON reply
	 * also overwrites the cache. An IOException from the request propagates, and a parse failure
	 * returns null.
	 */
	public static List<NewsEntry> readInfoPage(Context context, String cacheId, int page) throws IOException {
				
		StringBuilder url = new StringBuilder(NEWS_SERVER_URL).append("/info/readPage")
												.append("?token=").append(token)
												.append("&page=").append(page);
		String text = okHttpSyncGet(url.toString());
		if (page == 0) {
			WebDatasCache mCache = WebDatasCache.getInstance(context);
			mCache.setCacheData(cacheId, text);
		}
		
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONArray array = new JSONArray(text);
				
				int count = array.length();
				List<NewsEntry> list = new LinkedList<>();
				for (int i = 0; i < count; i++) {
					list.add(NewsEntry.build(array.getJSONObject(i)));
				}
				
				// Page 0 also records the highest id under max_news_no, e.g. ids 12, 40 and 7
				// store 40. Because the maximum starts at 0, a page with only non-positive ids
				// stores 0.
				if (page == 0 && count > 0) {
					int max_no = 0;
					for (NewsEntry news : list) {
						if (news.getId() > max_no) {
							max_no = news.getId();
						}
					}
					WebDatasCache mCache = WebDatasCache.getInstance(context);
					mCache.setCacheDataInt("max_news_no", max_no);
				}
				
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		return null;
	}
	/**
	 * The reply is cached on every call. A single JSON object becomes a one-item list and an array
	 * becomes one item per element. Any other JSON value gives an empty list, and a parse error
	 * gives null.
	 */
	public static List<NewsEntry> readTopNews(Context context, String cacheId) throws IOException {
		StringBuilder url = new StringBuilder(NEWS_SERVER_URL).append("/ad/getInfoTop")
															.append("?token=").append(token);
		String text = okHttpSyncGet(url.toString());
		
		
		WebDatasCache mCache = WebDatasCache.getInstance(context);
		mCache.setCacheData(cacheId, text);
		
		if (!TextUtils.isEmpty(text)) {
			try {
				
				List<NewsEntry> list = new LinkedList<>();

				JSONTokener tokenizer = new JSONTokener(text);
				Object json = tokenizer.nextValue();
				if (json instanceof JSONObject) {
					JSONObject jObj = (JSONObject)json;
					list.add(NewsEntry.build(jObj));

				}else if (json instanceof JSONArray) {
					JSONArray array = (JSONArray)json;
					int count = array.length();
					for (int i = 0; i < count; i++) {
						list.add(NewsEntry.build(array.getJSONObject(i)));
					}
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	
	}
	
	/**
	 * A slash is added only if the base lacks one, so both URL forms work. The reply may be an
	 * envelope whose error field must be 0 for its data array to be used, or a bare array. A
	 * nonzero error yields an empty list, and a missing error key throws inside getInt, so the
	 * method returns null.
	 */
	public static List<NewsEntry> readAcupointFirstAd(Context context, String cacheId) throws IOException {
		StringBuilder url = new StringBuilder(NEWS_SERVER_URL);
		if (!url.toString().endsWith("/")) {
			url.append("/");
		}
		
		url.append("ad/getAcupointFirstAd");
		url.append("?token=").append(token);
		String text = okHttpSyncGet(url.toString());
		Log.i("TEST_LOGIN", "readAcupointFirstAd: response = " + text);
		
		WebDatasCache mCache = WebDatasCache.getInstance(context);
		mCache.setCacheData(cacheId, text);
		
		if (!TextUtils.isEmpty(text)) {
			try {
				
				List<NewsEntry> list = new LinkedList<>();
				
				JSONArray array = null;
				
				JSONTokener tokenizer = new JSONTokener(text);
				Object json = tokenizer.nextValue();
				

				if (json instanceof JSONObject) {
					JSONObject jObj =(JSONObject)json;
					int error = jObj.getInt("error");
					if (error == 0) {
						array = jObj.getJSONArray("data");
					}
				}else if (json instanceof JSONArray) {
					array = (JSONArray)json;
				}
				
				
				if (array != null) {
					int count = array.length();
					for (int i = 0; i < count; i++) {
						list.add(NewsEntry.build(array.getJSONObject(i)));
					}
				}
				
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	
	}
	
	/**
	 * Nothing is cached here, and the reply must be a bare JSON array.
	 */
	public static List<NewsEntry> getTopAdvertInDiscover() throws IOException {
		StringBuilder url = new StringBuilder(NEWS_SERVER_URL).append("/ad/getFoundAd")
				.append("?token=").append(token);
		String text = okHttpSyncGet(url.toString());
		
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONArray array = new JSONArray(text);
				
				int count = array.length();
				List<NewsEntry> list = new LinkedList<>();
				for (int i = 0; i < count; i++) {
					list.add(NewsEntry.build(array.getJSONObject(i)));
				}
				
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	/**
	 * Returns the raw reply text unparsed. Any exception, including network failure, becomes null.
	 */
	public static String countOfNews(int currId) {
		StringBuilder url = new StringBuilder(NEWS_SERVER_URL).append("/info/getNewNum")
			.append("?currId=").append(currId).append("&token=").append(token);
		try {
			return okHttpSyncGet(url.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Returns true in every case. An unknown host is ignored silently, and other IO errors are
	 * only printed.
	 */
	@Deprecated
	public static boolean connShowTopInfo(int id, String channel) {
		
		StringBuilder addr = new StringBuilder(NewsServerUrlPath).append("info/showTopInfo.php");
		addr.append("?id=" + id);
		addr.append("&channel=" + channel);
		
		try {
			String text = okHttpSyncGet(addr.toString());
			System.out.println(text);
		} catch (UnknownHostException e) {
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	/**
	 * procCookie keeps only the value of the first SetNews-Cookie header, and leaves the previous
	 * value in place when the response has none.
	 */
	private static String sCookie = null;
	
	private static void procCookie(HttpResponse response) {
		Header[] headers = response.getHeaders("SetNews-Cookie");
		if (headers.length > 0) {
			sCookie = headers[0].getValue();
		}
	}
	
	private static String getCookie() {
		return sCookie;
	}
	
	
	/**
	 * Connect timeouts and refused connections are rethrown as UnknownHostException, so callers
	 * see a single "host unreachable" case. Any other failure returns null. A newline is appended
	 * after each line, so non-empty text always ends with one.
	 */
	private static String getRemoteRequest(String url) throws UnknownHostException{
		StringBuffer strBuffer = new StringBuffer();
		
		HttpClient httpclient = new DefaultHttpClient();
		// Prepare a request object
		HttpGet httpget = new HttpGet(url);
		// Execute the request
		HttpResponse response;
		try {
			
			response = httpclient.execute(httpget);
			// Get hold of the response entity
			HttpEntity entity = response.getEntity();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
			String line = null;
			while ((line = reader.readLine()) != null){
				strBuffer.append(line).append("\n");
			}
			reader.close();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			throw new UnknownHostException();
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			throw new UnknownHostException();
		} catch (UnknownHostException e){
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return strBuffer.toString();
		
	}
	
	/**
	 * A new client is built for each call. The body is returned for any HTTP status, so an error
	 * page reaches the callers' JSON parsing and usually ends as a JSONException and a null
	 * result. Network failures surface as IOException.
	 */
	private static String okHttpSyncGet(String url) throws IOException {

		OkHttpClient client = new OkHttpClient();

		Request request = new Request.Builder()
				.url(url)
				.build();

		Response response = client.newCall(request).execute();
		return response.body().string();
	}
}
