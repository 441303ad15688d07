/*
 * Fetches the startup-ad description for the screen size and caches its image locally. It is a
 * Runnable for use off the main thread. run asks WebService.getAppStartupAd for a JSON array,
 * stores the raw reply through ConfigUtil, and lets parserJson fill the fields from the first
 * element. An empty array deletes the cached image. Otherwise the image is downloaded only when
 * its etag differs from the lastImgTag given to the constructor, written to a temp file and
 * renamed to imageName under mPath. I/O errors are printed and end the run.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Context;

import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadImage implements Runnable{

	private String img_url;
	private String link_url;
	private String img_etag;
	private String lastImgTag;
	/**
	 * Default size string, kept when the context is not an Activity and otherwise replaced by the
	 * measured width "x" height.
	 */
	private String info = "720x1280";
	public static final String SDPath = ConfigUtil.CACHE_DIR + "/";
	public static final String mPath = SDPath + "acupoint/ad/";
	private String summary;
	private String title;
	/**
	 * Set by parserJson when the array has no elements, which leads run to delete the cached
	 * image.
	 */
	private boolean isEmpty = false;
	private String imageName;
	private Context context;


	public DownLoadImage() {

	}

	public DownLoadImage(String lastImgTag,String imageName,Context context) {
		this.imageName = imageName;
		this.context = context;
		this.lastImgTag = lastImgTag;
	}

	@Override
	public void run() {
		HttpURLConnection conn;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			if(context != null && context instanceof Activity){
				Activity activity = (Activity) context;
				ScreenUtils screenUtils = new ScreenUtils(activity);
				info = screenUtils.getwidth() + "x" + screenUtils.getHight();
			}
			// 获取json
			String jsonString = WebService.getAppStartupAd(info);
			MyLog.logi("TAG","ad:"+jsonString);
			ConfigUtil.setAcupointAdvert(context, jsonString);
			if(jsonString == null){
				// A null reply becomes "". JSONArray rejects that, so parserJson leaves the etag
				// null and isEmpty false, and nothing is downloaded or deleted.
				jsonString = "";
			}
			parserJson(jsonString); 	
			if(isEmpty){
				deleteFile(mPath+imageName);
			}else {
				// An etag equal to lastImgTag means the cached image is current. Since optString
				// yields "" for a missing key, a missing etag still differs from a non-empty tag
				// and triggers a download.
				if(getImg_etag()!=null && !getImg_etag().equals(lastImgTag)){
					URL url = new URL(getImg_url());
					conn = (HttpURLConnection)url.openConnection();
					conn.connect();
					File file = new File(mPath);
					if (!file.exists()) {
						file.mkdirs();
					}

					// Bytes go to ad.temp first, with any leftover temp deleted, and only after
					// the copy loop ends is the file renamed to imageName.
					File one = deleteFile(mPath + "ad.temp");

					is = conn.getInputStream();
					fos = new FileOutputStream(one);

					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf,0,len);
					}
					one.renameTo(new File(mPath + imageName));
					MyLog.logi("TAG","Image down ok");
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 功能：删除旧文件
	 */
	private File deleteFile(String url) {
		// Returns the File for the path whether or not it existed, so run can reuse it as the
		// target for writing.
		File oldFile = new File(url);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		return oldFile;
	}

	/**
	 * 解析json
	 */
	public void parserJson(String jsonString) {
		try {
			// Only the first element of the array is read; later elements are ignored.
			JSONArray array = new JSONArray(jsonString);
			if(array.length() == 0){
				isEmpty = true;
			}else{
				JSONObject obj =array.getJSONObject(0);
				setImg_url(obj.optString("img_url"));
				setImg_etag(obj.optString("img_etag"));
				setLink_url(obj.optString("link_url"));
				// summary and title change only when present, and otherwise keep their earlier
				// values.
				if(obj.has("summary"))
					setSummary(obj.getString("summary"));
				if(obj.has("title"))
					setTitle(obj.getString("title"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public String getImg_etag() {
		return img_etag;
	}
	public void setImg_etag(String img_etag) {
		this.img_etag = img_etag;
	}




}
