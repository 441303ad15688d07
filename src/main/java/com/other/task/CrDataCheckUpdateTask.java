/*
 * Background task that decides which data files of one data type need downloading. doInBackground
 * takes the type and a local data directory, gets the server's file list through a reflective
 * call, and compares it with the list saved in filelist.json by the last successful check. A file
 * is marked for update when it is missing locally, absent from the old list, or carries a
 * different etag. The new list is saved only when parsing succeeds. onPostExecute then hands the
 * update list, or the recorded error message, to the listener.
 */
package com.other.task;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrDataCheckUpdateTask extends AsyncTask<String, Void, Void> {

	public static final String TYPE_JXGT = "jxgt";
	public static final String TYPE_AJZBB = "ajzbb";

	public static interface DataCheckUpdateListener {
		public void onCheckFinish(ArrayList<FileItem> list);
		public void onError(String msg);
	}

	/**
	 * Compared with the error key read through optInt, which gives 0 when the key is missing, so a
	 * reply without an error field counts as success.
	 */
	protected static final int ERROR_SUCCESS = 0;
	protected static final int ERROR_OTHER = -100;

	
	public static class FileItem {
		public String etag;
		public long fsize;//数据文件的大小，单位为byte
		public String url;
		public String time;//此数据文件的最后修改时间
		
		public String path;//本地文件地址
		public String name;// 文件名
		/**
		 * The full reply text the item was parsed from; it is empty for items rebuilt from the
		 * saved list.
		 */
		public String jsonText;


		public static FileItem build(String basePath, JSONObject json) {
			return build(basePath, json, "");
		}
		public static FileItem build(String basePath, JSONObject json, String jsonText) {
			FileItem instance = new FileItem();
			
			instance.etag = json.optString("etag", "");
			instance.fsize = json.optLong("fsize", 0);
			instance.url = json.optString("url", "");
			instance.time = json.optString("time", "");
			
			instance.name = parseName(instance.url);
			instance.path = basePath + instance.name;
			instance.jsonText = jsonText;
			
			return instance;
		}
		
		/**
		 * Keeps the text after the last slash and renames only the exact, case-sensitive
		 * extensions .jpg and .jpeg to .jpic. For example, p.jpeg becomes p.jpic, a.png stays
		 * a.png, text with no slash is returned whole, and a trailing slash gives an empty name.
		 */
		public static String parseName(String path) {
			if (TextUtils.isEmpty(path)) {
				return "";
			}
			
			int pos = path.lastIndexOf("/");
			if (pos < 0) {
				return path;
			}
			
			String name = path.substring(pos + 1);
			
			pos = name.lastIndexOf(".");
			if (pos < 0) {
				return name;
			}
			
			String extern = name.substring(pos);
			if (extern.equals(".jpg") || extern.equals(".jpeg")) {
				name = name.substring(0, pos) + ".jpic";
			}
			
			return name;
		}
		
		public boolean isExists() {
			File file = new File(path);
			
			// Below API 18 a copy ending in jpg also counts; the $ anchor limits the replacement
			// to the end of the path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				return file.exists();
			}else {
				File file2 = new File(path.replaceAll("jpic$", "jpg"));
				return file.exists() || file2.exists();
			}
		}
		
		/**
		 * Compares whole paths, so the same file name under another base directory does not match.
		 * Both sides here are built with mDataPath.
		 */
		public  boolean equalsName(FileItem other) {
			return this.path.equals(other.path);
		}
		
		public  boolean equalsETag(FileItem other) {
			return this.etag.equals(other.etag);
		}
		
		public void delete() {
			File file = new File(path);
			file.delete();
		}
	}
	
	/**
	 * Set to false in the constructor. When it is true, parseJsonText deletes each local file it
	 * marks for update.
	 */
	private Boolean mbDeleteUpdateFile;
	private String mExceptionMsg = null;
	
	private DataCheckUpdateListener mListener = null;
	private ArrayList<FileItem> mOldFileList = new ArrayList<>();
	private ArrayList<FileItem> mUpdateFileList = new ArrayList<>();
	private String mDataPath = null;
	private String mDataType = "";
	
	public CrDataCheckUpdateTask(DataCheckUpdateListener listener) {
		mbDeleteUpdateFile =  false;
		mListener = listener;
	}

	/**
	 * params[0] is the data type and params[1] the data directory, which must end with a separator
	 * because filelist.json is appended directly. Fewer than two params throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected Void doInBackground(String... params) {
		mDataType = params[0];
		mDataPath = params[1];
		
		String localRequestPath = mDataPath + "filelist.json";
		String textReturn = getServiceText();
		// An empty reply saves nothing. For an unknown type no error is recorded, so the listener
		// receives onCheckFinish with an empty list.
		if (!TextUtils.isEmpty(textReturn)) {
			
			// The old list must be loaded before parseJsonText, because isUpdateFile compares each
			// new item against it.
			loadOldFileList(localRequestPath);
			
			// Saving only after a successful parse keeps an error reply from replacing the last
			// good list.
			if (parseJsonText(textReturn)) {
				saveLocalRequest(localRequestPath, textReturn);
			}
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (mExceptionMsg == null) {

			mListener.onCheckFinish(mUpdateFileList);
		}else {
			mListener.onError(mExceptionMsg);
		}
	}
	
	
	/**
	 * Accepts either a list array or a single file object. A missing or unreadable file leaves the
	 * old list empty, so every new item counts as an update. A parse error midway keeps the items
	 * added before it.
	 */
	private void loadOldFileList(String path) {
		
		String oldJsonText = getLocalRequest(path);
		mOldFileList.clear();
		if (TextUtils.isEmpty(oldJsonText)) {
			return;
		}
		
		try {
			JSONObject json = new JSONObject(oldJsonText);
			
			int error = json.optInt("error");
			
			if (error == ERROR_SUCCESS) {
				if (json.has("list")) {
					JSONArray list = json.getJSONArray("list");
					
					int count = list.length();
					for (int i = 0; i < count; i++) {
						JSONObject fileJson = list.getJSONObject(i);
						FileItem file = FileItem.build(mDataPath, fileJson);
						mOldFileList.add(file);
					}
				}else if (json.has("file")) {
					JSONObject fileJson = json.getJSONObject("file");
					FileItem file = FileItem.build(mDataPath, fileJson);
					mOldFileList.add(file);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Returns true whenever error is 0, even if neither list nor file is present, in which case
	 * the update list is simply empty. Otherwise the message comes from msg, or from the fixed
	 * fallback text.
	 */
	private boolean parseJsonText(String jsonText) {
		
		mUpdateFileList.clear();
		
		if (TextUtils.isEmpty(jsonText)) {
			mExceptionMsg = "filelist config text is empty!";
			return false;
		}
		
		try {
			JSONObject json = new JSONObject(jsonText);
			
			int error = json.optInt("error");
			
			if (error == ERROR_SUCCESS) {
				if (json.has("list")) {
					JSONArray list = json.getJSONArray("list");
					
					int count = list.length();
					for (int i = 0; i < count; i++) {
						JSONObject fileJson = list.getJSONObject(i);
						FileItem file = FileItem.build(mDataPath, fileJson, jsonText);
						if (isUpdateFile(file)) {
							mUpdateFileList.add(file);
							//delete old files
							if(mbDeleteUpdateFile){
								file.delete();
							}
						}
					}
				}else if (json.has("file")) {
					JSONObject fileJson = json.getJSONObject("file");
					FileItem file = FileItem.build(mDataPath, fileJson, jsonText);
					if (isUpdateFile(file)) {
						mUpdateFileList.add(file);
						if(mbDeleteUpdateFile){
							file.delete();
						}
					}
				}
				
				return true;
			}else {
				mExceptionMsg = json.optString("msg", "Unkown 1325");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mExceptionMsg = e.getMessage();
		}
		
		
		return false;
	}
	
	
	/**
	 * Example: the local file exists and the old entry with the same path has etag a. A new etag b
	 * returns true and etag a returns false. A path missing from the old list returns true.
	 */
	private boolean isUpdateFile(FileItem fileItem) {
		
		if (!fileItem.isExists()) {
			return true;
		}
		
		for (FileItem old : mOldFileList) {
			if (old.equalsName(fileItem)) {
				return !old.equalsETag(fileItem);
			}
		}
		
		return true;
	}
	
	/**
	 * Maps the type to a method name and invokes that no-argument method on a fresh WebResService
	 * instance. A non-String result returns null without recording an error. A reflection or
	 * invocation failure records e.toString(), which onPostExecute then reports through onError.
	 */
	private String getServiceText() {
		
		String getMethod = null;
		
		if (mDataType.equals(TYPE_JXGT)) {
			getMethod = "getGbgtFilesInfo";
		}else if (mDataType.equals(TYPE_AJZBB)) {
			getMethod = "getAjzbbFileInfo";
		}else {
			return null;
		}
		
		try {
			Class<?> clazz = Class.forName("com.welnenix.yangsheng.service.WebResService");
			
			Object obj = clazz.newInstance();
			
			Method infoMethod = clazz.getDeclaredMethod(getMethod);
			infoMethod.setAccessible(true);
			
			Object result = infoMethod.invoke(obj);
			
			if (result instanceof String) {
				return (String) result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mExceptionMsg = e.toString();
		}
		
		return null;
	}
	
	
	/**
	 * Each line is followed by a newline, so the text always ends with one. The file is decoded
	 * with the platform default charset. An unreadable file, or a failed close, returns null.
	 */
	public static String getLocalRequest(String pathInfo) {
		File file = new File(pathInfo);
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
				
				sb.append("\n");
			}
		} catch (Exception e) {
			return null;
		}finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					return null;
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Creates the parent directories and overwrites the file, encoding with the default charset.
	 * Failures are only printed, so the caller cannot tell whether the save happened.
	 */
	public static void saveLocalRequest(String pathInfo, String message) {
		File file = new File(pathInfo);
		
		File parentFile = file.getParentFile();
		
		try {
			parentFile.mkdirs();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			
			byte[] conversionString = message.getBytes();
			outStream.write(conversionString);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(outStream!=null){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
