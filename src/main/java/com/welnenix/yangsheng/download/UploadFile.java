/*
 * Sends a local file to the server as a multipart POST and reports whether the server's JSON reply
 * had error 0. Each typed helper builds a query from a type tag and ids, then calls upload. upload
 * first asks getneedLoadDataPath which path to send: a file over PIC_TWO_TRILLION_LEN bytes whose
 * path lacks "mp3" is reloaded through ImageUtil at the 600 by 800 zoom size and saved as a
 * temporary copy. upload then sets device, agent, token and cookie headers, posts the file, parses
 * the reply and deletes any temporary copy. jyq_upload follows the same path to another default
 * endpoint and returns the attachment id instead of a flag.
 */
package com.welnenix.yangsheng.download;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.AppHelper;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.PubFunc;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class UploadFile {
	/**
	 * Default endpoint; each typed helper appends its query to it, and upload falls back to it
	 * when given an empty url.
	 */
	private static final String UPLOAD_URL = WebService.MAIN_URL + "/data/upload";

	/**
	 * Size threshold in bytes, compared with File.length in getneedLoadDataPath; a larger file
	 * that is not an mp3 is re-encoded before sending.
	 */
	private static final int PIC_TWO_TRILLION_LEN = 1774523;
	
	/**
	 * Width and height passed to ImageUtil.loadBitmap when a large picture is reloaded before
	 * upload.
	 */
	public static final int PHOTO_ZOOM_WIDTH = 600;
	public static final int PHOTO_ZOOM_HEIGHT = 800;
	
	/**
	 * Values sent as the type query parameter by the helpers below; each type is paired with its
	 * own set of ids.
	 */
	public static final String TYPE_HEAD = "head";
	public static final String TYPE_ASKDOCTOR_PICTURE = "askdoctor_picture";
	public static final String TYPE_ASKDOCTOR_RECORD = "askdoctor_record";
	public static final String TYPE_ASKDOCTOR_COMMENT_PICTURE = "askdoctor_comment_picture";
    public static final String TYPE_ASKDOCTOR_COMMENT_RECORD = "askdoctor_comment_record";
    public static final String TYPE_DOCTOR = "doctor";

    public static final String TYPE_LECTURE_COMMENT_PICTURE = "lecture_comment_picture";
    public static final String TYPE_LECTURE_COMMENT_RECORD = "lecture_comment_record";

	/**
	 * Sends the file's MD5 as checksum; when the reply has error 0 and a checksum field, upload
	 * stores that checksum in MyApp.sUserInfo.
	 */
	public static boolean uploadHeadIcon(String headPictureLocalPath) {
		String md5 = PubFunc.getMd5ByPath(headPictureLocalPath);
		String url = UPLOAD_URL + "?type=" + TYPE_HEAD + "&checksum=" + md5;
		return upload(headPictureLocalPath, url);
	}
	
	/**
	 * Ids are inserted as given, in lid then cid order: lid 5 and cid 9 give
	 * ...?type=lecture_comment_picture&lid=5&cid=9.
	 */
	public static boolean uploadLectureCommentPicture(String localPath, String lid, String cid) {
	    String url = UPLOAD_URL + "?type=" + TYPE_LECTURE_COMMENT_PICTURE + "&lid=" + lid + "&cid=" + cid;
        return upload(localPath, url);
	}
	
	public static boolean uploadLectureCommentRecord(String localPath, String lid, String cid) {
        String url = UPLOAD_URL + "?type=" + TYPE_LECTURE_COMMENT_RECORD + "&lid=" + lid + "&cid=" + cid;
        return upload(localPath, url);
	}
	
	public static boolean uploadAskQuestionPicture(String localPath, String qid) {
        String url = UPLOAD_URL + "?type=" + TYPE_ASKDOCTOR_PICTURE + "&qid=" + qid;
        return upload(localPath, url);
	}
	
	public static boolean uploadAskQuestionRecord(String localPath, String qid) {
        String url = UPLOAD_URL + "?type=" + TYPE_ASKDOCTOR_RECORD + "&qid=" + qid;
        return upload(localPath, url);
	}
	
	public static boolean uploadAskQuestionCommentPicture(String localPath, String qid, String cid ) {
        String url = UPLOAD_URL + "?type=" + TYPE_ASKDOCTOR_COMMENT_PICTURE + "&qid=" + qid + "&cid=" + cid;
        return upload(localPath, url);
	}
	
	public static boolean uploadAskQuestionCommentRecord(String localPath, String qid, String cid) {
        String url = UPLOAD_URL + "?type=" + TYPE_ASKDOCTOR_COMMENT_RECORD + "&qid=" + qid + "&cid=" + cid;
        return upload(localPath, url);
	}
	
	/**
	 * index is the only id sent for doctor photos: index 2 gives ...?type=doctor&index=2.
	 */
	public static boolean uploadDoctorPhoto(String localPath, int index) {
	    String url = UPLOAD_URL + "?type=" + TYPE_DOCTOR + "&index=" + index;
	    return upload(localPath, url);
	}

	/**
	 * A null url makes upload use UPLOAD_URL.
	 */
	public static boolean upload(String local) {
		return upload(local, null);
	}

	/**
	 * Returns true only for HTTP 200 with a JSON error of 0; any other status, a null response or
	 * any exception gives false. Any temporary scaled copy is deleted on the success path and
	 * again in finally.
	 */
	public static boolean upload(String local, String url) {
		if (TextUtils.isEmpty(url)) {
			url = UPLOAD_URL;
		}
		Log.e("UploadFile", String.format("upload: the image local=%s  the remote=%s ", local == null ? "NULL" : local, url));
		// May return a scaled temporary copy; comparing filePath with local later decides whether
		// that copy is deleted.
		String filePath = getneedLoadDataPath(local);
		// appendUrl runs after the empty check, so the fallback URL is extended too.
		url = WebService.appendUrl(url);
		HttpResponse response = null;
		DefaultHttpClient httpclient = null;
		if (filePath == null) {
			return false;
		}
		File file = new File(filePath);
		boolean success = false;

		try {
			HttpPost post = new HttpPost(url);
			AppHelper appHelper = new AppHelper();
			post.addHeader("dev", appHelper.getAndroidDeviceID());
			post.addHeader("User-Agent", "Acupoint/" + appHelper.getVersionNme() + " (Linux;"
			+ "Android " + appHelper.getSystemVersion() + ";" + appHelper.getBrandAndModel() + ")");
			post.addHeader("Authorization", "Bearer " + appHelper.getToken());
			post.addHeader("Accept", "application/json");
			// Cookies are sent, and later handed to procCookie, only for requests to the mobile
			// server.
			if (url.startsWith(WebService.URL_MOBILE_SERVER)) {
				String cookie = WebService.getCookie();
				if (cookie != null) {
					post.addHeader("Cookie", cookie);
				}
			}

			// Connect and read timeouts are both 20 seconds; expect-continue lets the server
			// answer before the file body is sent.
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			HttpProtocolParams.setUseExpectContinue(params, true);

			post.setParams(params);
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file goes in one part named uploadedfile, the same field name upload2 writes by
			// hand.
			entity.addPart("uploadedfile", new com.lidroid.xutils.http.client.multipart.content.FileBody(file));
			post.setEntity(entity);
			httpclient = new DefaultHttpClient();

			response = httpclient.execute(post);
			if (response != null) {
				if (url.startsWith(WebService.URL_MOBILE_SERVER)) {
					// Runs before the status check, so the reply reaches procCookie even when the
					// status is not 200.
					WebService.procCookie(response);
				}
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStreamReader r = new InputStreamReader(response.getEntity().getContent());
					BufferedReader reader = new BufferedReader(r);
					StringBuffer strBuff = new StringBuffer();
					String s;
					// Lines are joined without separators, so a multi-line JSON reply still parses
					// as one string.
					while ((s = reader.readLine()) != null) {
						strBuff.append(s);
					}
					String result = strBuff.toString();
					r.close();
					MyLog.log("upload result: " + result);

					// Text before the first brace is dropped: a reply of ok{"error":0} becomes
					// {"error":0}.
					int start = result.indexOf("{");
					result = result.substring(start);
					JSONObject json = new JSONObject(result);
					int error = json.getInt("error");
					if (error == 0) {
						// Any reply with error 0 that carries checksum updates the stored head
						// picture checksum, whatever type was uploaded.
						if (json.has("checksum")) {
							String checksum = json.getString("checksum");
							MyApp.sUserInfo.changeHeadPictureChechSum(checksum);
						}
					}

					// msg is logged only when it is non-empty and not the literal text null.
					if (json.has("msg")) {
						String msg = json.getString("msg");
						if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
							MyLog.loge("upload file failed, local file: " + local + ", message: " + msg);
						}
					}

					if (!filePath.equals(local)) {
						new File(filePath).delete();
					}
					if (error == 0) {
						success = true;
					}
				}
				else {
				    // Returning here still runs finally, which shuts down the client and removes
				    // the temporary copy.
				    return false;
				}
			}
			else {
			    return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			// A new client is built per call, so its connection manager is shut down every time.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
			if (!filePath.equals(local)) {
				new File(filePath).delete();
			}
		}
		
		return success;
	}

    @Deprecated
	private static boolean upload2(String local, String url) {
		if (TextUtils.isEmpty(url)) {
			url = UPLOAD_URL;
		}
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";
		DataOutputStream ds;

		int start = local.lastIndexOf('/');
		// The part's filename is the text after the last slash; with no slash lastIndexOf gives -1
		// and the whole path is used.
		String name = local.substring(start + 1);

		boolean success = false;
		HttpURLConnection connection = null;
		try {
			URL urlCon = new URL(url);
			connection = (HttpURLConnection) urlCon.openConnection();
			connection.setChunkedStreamingMode(128 * 1024);
			/* 允许Input、Output，不使用Cache */
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			/* 设置传送的method=POST */
			connection.setRequestMethod("POST");
			/* setRequestProperty */
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			/* 设置DataOutputStream */
			ds = new DataOutputStream(connection.getOutputStream());
			// Part layout: --boundary, the Content-Disposition header, a blank line, the file
			// bytes, then the closing --boundary-- line.
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"uploadedfile\";"+"filename=\"" + name + "\"" + end);
			ds.writeBytes(end);

			/* 将文件读入DataOutputStream里 */
			FileInputStream fStream = new FileInputStream(local);
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			/* close streams */
			ds.flush();
			fStream.close();

			/* 取得Response内容 */
			InputStream is = connection.getInputStream();
			InputStreamReader r = new InputStreamReader(is, "utf-8");
			BufferedReader reader = new BufferedReader(r);
			String s = reader.readLine();
			r.close();
			ds.close();

			int j = s.indexOf("{");
			s = s.substring(j);
			JSONObject json = new JSONObject(s);
			int error = json.getInt("error");
			if (json.has("msg")) {
				String msg = json.getString("msg");
				if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
					MyLog.loge("upload file failed, local file: " + local + ", message: " + msg);
				}
			}

			if (error == 0) {
				success = true;
			}
		}
		catch (ConnectTimeoutException e) {
			e.printStackTrace();
			success = false;
		}
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Returns sourcePath unchanged unless both size and mp3 checks pass; a missing file has length
	 * 0 and is returned unchanged.
	 */
	private static String getneedLoadDataPath(String sourcePath) {
		String resultPath = sourcePath;
		File file = new File(sourcePath);
		int resourceLen = (int) file.length();

		// The mp3 test is a substring match on the whole path, so any path containing mp3 skips
		// re-encoding.
		if (resourceLen > PIC_TWO_TRILLION_LEN && !sourcePath.contains("mp3")) {
			Bitmap bitmap = ImageUtil.loadBitmap(sourcePath, PHOTO_ZOOM_WIDTH, PHOTO_ZOOM_HEIGHT);
			StringBuilder sb = new StringBuilder(ConfigUtil.getMyDataPath());
			// The copy keeps the source file name: /sdcard/a/p.jpg becomes the data path plus
			// /tmpdata/p.jpg.
			sb.append("/").append("tmpdata").append("/").append(file.getName());
			String saveFile = sb.toString();
			ImageUtil.saveToFile(bitmap, saveFile);
			resultPath = saveFile;
		}
		return resultPath;
	}
	
	/*
	 * 景遇圈上传图片 上传结束直接返回 所属的附件id。 如果失败返回0
	 */
	public static int jyq_upload(String local, String url) {
		String filePath = null;
		if (TextUtils.isEmpty(url)) {
			url = WebService.JY_UP_IMG_URL;
		}
		
		filePath = getneedLoadDataPath(local);
		url = WebService.appendUrl(url);
		HttpResponse response = null;
		DefaultHttpClient httpclient = null;
		if (filePath == null) {
			return 0;
		}
		File file = new File(filePath);

		try {
			HttpPost post = new HttpPost(url);
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			HttpProtocolParams.setUseExpectContinue(params, true);

			post.setParams(params);
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("file", new com.lidroid.xutils.http.client.multipart.content.FileBody(file));
			post.setEntity(entity);
			httpclient = new DefaultHttpClient();
			
			response = httpclient.execute(post);
			// A null response or non-200 status skips this block and reaches the final return 0
			// after finally runs.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStreamReader r = new InputStreamReader(response.getEntity().getContent());
				BufferedReader reader = new BufferedReader(r);
				String result = reader.readLine();
				r.close();
				MyLog.log("upload result: " + result);

				int start = result.indexOf("{");
				result = result.substring(start);
				JSONObject json = new JSONObject(result);
				int error = json.getInt("error");
				int retId = 0;
				if (error == 0 && json.has("aid")) {
					retId = json.getInt("aid");
				}

				if (json.has("msg")) {
					String msg = json.getString("msg");
					if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
						MyLog.loge("upload file failed, local file: " + local + ", message: " + msg);
					}
				}

				if (!filePath.equals(local)) {
					new File(filePath).delete();
				}
				
				return retId;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
			// Deleting again in finally covers exceptions thrown after the temporary copy was
			// made.
			if (!filePath.equals(local)) {
				new File(filePath).delete();
			}
		}
		
		return 0;
	}

}
