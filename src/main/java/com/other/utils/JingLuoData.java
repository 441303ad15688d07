/*
 * Lazily loads three JSON arrays from files under the app's files directory into static caches of
 * JLJingLuoItem, JLXueWeiItem and JLPeiXueItem records, and offers linear lookups over them by
 * name, pinyin or id. Files whose names start with "jm" go through an in-place XOR byte transform
 * before being decoded as UTF-8, while the others are read as plain text. readyJingLuoData clears
 * the caches, retries loading for up to about 30 seconds, then rebuilds the search lists
 * (upper-cased py keys, names, i18n values) that the list getters return, toggling sReadyingData
 * around the work. The caches are plain static fields with no locking, and a failed load leaves a
 * cache null so the next getter call tries again.
 */
package com.other.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.common.TopApplication;
import com.other.acupointEx.R;
import com.other.imageloader.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JingLuoData {
	/**
	 * Each of these caches stays null until its getter loads it, and goes back to null after
	 * release() or after a failed load.
	 */
	private static ArrayList<JLJingLuoItem> sJLJingLuoList = null;	//经络
	private static ArrayList<JLPeiXueItem> sJLPeiXueList = null;	//配穴
	private static ArrayList<JLXueWeiItem> sJLXueWeiList = null;	//穴位
	private static ArrayList<JLPyItem> sJLXueWeiPyList = null; //首字母
	
	//经络名称首字母
	private static List<String> sJLXueWeiPyList2 = new ArrayList<String>();
	//经络-穴位首字母
	private static List<Map<String, String>> sXueWeiSearchKeyMaps = new ArrayList<Map<String, String>>();
	//经络-穴位名称
	private static List<String> sXueWeiNameList = new ArrayList<String>();
	/**
	 * Starts true and is set false only at the end of a readyJingLuoData run that finishes without
	 * an exception; each new run sets it true again first.
	 */
	private static boolean sReadyingData = true;
	
	//Resource 路径
	private static String JL_DATA_PATH = TopApplication.getAppFilesPath() + "/jingluo/";
	/**
	 * Built once at class initialisation from the app files path, so the paths are fixed for the
	 * life of the process; jmjl.json and jmxw.json take the "jm" decoding branch of
	 * getLocalRequest, while jingluo_v2.json is read as plain text.
	 */
	private static String FILE_JINGLUO = JL_DATA_PATH + "jmjl.json";
	private static String FILE_PEIXUE = JL_DATA_PATH + "jingluo_v2.json";
	private static String FILE_XUEWEI = JL_DATA_PATH + "jmxw.json";
	
	/**
	 * Drops only the parsed item caches; the search lists built by readyingMaps keep their last
	 * contents until the next rebuild.
	 */
	public static void release(){
		sJLJingLuoList = null;
		sJLPeiXueList = null;
		sJLXueWeiList = null;
		sJLXueWeiPyList = null;
	}

	/**
	 * Loads on first call; if loading returns null the field stays null and every later call
	 * rereads the file, so the result can be null.
	 */
	public static ArrayList<JLJingLuoItem> getJingLuoData(){
		if (null == sJLJingLuoList) {
			sJLJingLuoList = loadJingLuoData();
		}
		return sJLJingLuoList;
	}
	
	/**
	 * Same lazy pattern as getJingLuoData, backed by the plain-text file.
	 */
	public static ArrayList<JLPeiXueItem> getPeiXueData(){
		if (null == sJLPeiXueList) {
			sJLPeiXueList = loadPeiXueData();
		}
		return sJLPeiXueList;
	}
	
	/**
	 * The returned list is the shared cache itself, so a change a caller makes to it is seen by
	 * every later lookup.
	 */
	public static ArrayList<JLXueWeiItem> getXueWeiData(){
		if (null == sJLXueWeiList) {
			sJLXueWeiList = loadXueWeiData();
		}
		return sJLXueWeiList;
	}
	
	//穴位首字母
	public static List<Map<String, String>> getXueWeiSearchKeyMaps(){
		// Empty until readyJingLuoData has run; readyingMaps replaces this list with a new one
		// rather than filling it, so a reference held by a caller does not see later rebuilds.
		return sXueWeiSearchKeyMaps;
	}
	
	//穴位名称
	public static List<String> getXueWeiNameList(){
		// Parallel to getXueWeiSearchKeyMaps: entry i is the name of the same item as map i.
		return sXueWeiNameList;
	}
	
	//经络名称首字母
	public static List<String> getJLXueWeiPyList(){
		// Holds the upper-cased py value of each item, in the same order as the name list.
		return sJLXueWeiPyList2;
	}
	
	/**
	 * 解析经络实体
	 * @param key
	 * @return
	 */
	public static JLJingLuoItem getJLJingLuoItem(String key){
		// Triggers a load if needed; a null list or empty key gives null. compareTo returning 0 is
		// the same as equals here, and the first item with that mName wins.
		ArrayList<JLJingLuoItem> luoItemList = getJingLuoData();
		if (null == luoItemList || TextUtils.isEmpty(key)) {
			return null;
		}
		
		for (JLJingLuoItem luoItem : luoItemList) {
			if (key.compareTo(luoItem.mName) == 0) {
				return luoItem;
			}
		}
		
		return null;
	}
	
	/**
	 * 解析穴位实体
	 * @param key
	 * @return
	 */
	public static JLXueWeiItem getJLXueWeiItem(String key){
		ArrayList<JLXueWeiItem> xueWeiItemList = getXueWeiData();
		if (null == xueWeiItemList || TextUtils.isEmpty(key)) {
			return null;
		}
		
		// Stops at the first name that sorts after key, so a match is found only if the list is in
		// ascending String.compareTo order of mName, which comes straight from the file. Example:
		// for key "B" over names A, C, B the scan breaks at C and returns null.
		for (JLXueWeiItem xueWeiItem : xueWeiItemList) {
			int cmp = key.compareTo(xueWeiItem.mName);
			if (cmp == 0) {
				return xueWeiItem;
			} else if (cmp < 0) {
				break;
			}
		}
		
		return null;
	}
	
	/**
	 * 解析穴位实体
	 * @param key
	 * @return
	 */
	public static JLXueWeiItem getJLXueWeiItemYw(String key){
		ArrayList<JLXueWeiItem> xueWeiItemList = getXueWeiData();
		if (null == xueWeiItemList || TextUtils.isEmpty(key)) {
			return null;
		}
		
		for (JLXueWeiItem xueWeiItem : xueWeiItemList) {
			// Unlike getJLXueWeiItem this scans the whole list with no early exit, matching on
			// mPinYin; the first equal entry is returned.
			int cmp = key.compareTo(xueWeiItem.mPinYin);
			if (cmp == 0) {
				return xueWeiItem;
			}
		}
		
		return null;
	}
	
	/**
	 * 解析导航点名称
	 * @param id
	 * @return
	 */
	public static String[] getXueWeiNameById(String id){
		// Returns a two-element array {mName, mJingLuoName} for the first item whose id equals the
		// argument, or null when nothing matches or the data is not loaded.
		ArrayList<JLXueWeiItem> xueWeiItemList = getXueWeiData();
		if (null == xueWeiItemList || TextUtils.isEmpty(id)) {
			return null;
		}
		
		for (JLXueWeiItem xueWeiItem : xueWeiItemList) {
			if (xueWeiItem.id.equals(id)) {
				return new String[]{xueWeiItem.mName,xueWeiItem.mJingLuoName};
			}
		}
		return null;
	}
	
	private static ArrayList<JLPeiXueItem> loadPeiXueData(){
		// A missing or unreadable file gives null, which leaves sJLPeiXueList null so the next
		// getPeiXueData call retries.
		String json = getLocalRequest(FILE_PEIXUE);
		if (null == json) {
			return null;
		}
		
		// Drops any text before the first '[' so a leading prefix does not break JSONArray
		// parsing; index 0 needs no cut, and -1 (no bracket) leaves the text as is, which then
		// fails to parse and returns null.
		int index = json.indexOf('[');
		if (index > 0) {
			json = json.substring(index);
		}
		
		try {
			JSONArray jsonArray = new JSONArray(json);
			
			ArrayList<JLPeiXueItem> resultList = new ArrayList<JLPeiXueItem>();
			for (int loopi = 0; loopi < jsonArray.length(); ++loopi) {
				JSONObject jsonObject = jsonArray.getJSONObject(loopi);
				JLPeiXueItem item = new JLPeiXueItem();
				item.parse(jsonObject);
				resultList.add(item);
			}
			
			return resultList;
			
		} catch (Exception e) {
			// Any parse failure, including one inside item.parse, discards the whole list rather
			// than returning a partial one.
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 穴位数据
	 * @return
	 */
	private static ArrayList<JLXueWeiItem> loadXueWeiData(){
		String json = getLocalRequest(FILE_XUEWEI);
		if (null == json) {
			return null;
		}
		
		//解析数据
		int index = json.indexOf('[');
		if (index > 0) {
			json = json.substring(index);
		}
		
		try {
			JSONArray jsonArray = new JSONArray(json);
			
			ArrayList<JLXueWeiItem> resultList = new ArrayList<JLXueWeiItem>();
			// File order is kept as is; getJLXueWeiItem's early exit and the parallel search lists
			// both depend on this order.
			for (int loopi = 0; loopi < jsonArray.length(); ++loopi) {
				JSONObject jsonObject = jsonArray.getJSONObject(loopi);
				JLXueWeiItem item = new JLXueWeiItem();
				item.parse(jsonObject);
				resultList.add(item);
			}
			
			return resultList;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	public static class JLPyItem{
		public String mPy;
		public String mName;
		
		public void parse(JSONObject jsonObject){
			// Missing keys become empty strings rather than null.
			mPy = jsonObject.optString("py", "");
			mName = jsonObject.optString("name", "");
		}
	}
	
	/**
	 * Returns the mName of the first JLJingLuoItem with an equal id, or null when none matches or
	 * the data is not loaded.
	 */
	public static String getJingluoById(String id){
		ArrayList<JLJingLuoItem> luoItemList = getJingLuoData();
		if (null == luoItemList || TextUtils.isEmpty(id)) {
			return null;
		}
		
		for (JLJingLuoItem luoItem : luoItemList) {
			if (luoItem.id.equals(id)) {
				return luoItem.mName;
			}
		}
		
		return null;
	}
	
	private static ArrayList<JLJingLuoItem> loadJingLuoData(){
		String json = getLocalRequest(FILE_JINGLUO);
		if (null == json) {
			return null;
		}
				
		int index = json.indexOf('[');
		if (index > 0) {
			json = json.substring(index);
		}
		
		try {
			JSONArray jsonArray = new JSONArray(json);
			
			ArrayList<JLJingLuoItem> resultList = new ArrayList<JLJingLuoItem>();
			for (int loopi = 0; loopi < jsonArray.length(); ++loopi) {
				JSONObject jsonObject = jsonArray.getJSONObject(loopi);
				JLJingLuoItem item = new JLJingLuoItem();
				item.parse(jsonObject);
				resultList.add(item);
			}
			
			return resultList;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * 判断数据是否存在
	 * @return
	 */
	public static boolean jsonDataIsExist(){
		// True only when all three data files exist; their contents are not checked, so a true
		// result does not mean loading will succeed.
		try{
			File jlFile = new File(FILE_JINGLUO);
			File pxFile = new File(FILE_PEIXUE);
			File xwFile = new File(FILE_XUEWEI);
			
			if (jlFile.exists() && pxFile.exists() && xwFile.exists()) {
				return true;
			}
			return false;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 读取json数据，文件名以jm开头的为加密文件
	 * @param path
	 * @return
	 */
    public static String getLocalRequest(String path){
    	// Returns null for a missing file, a failed or short read, or a decode error.
    	File dataFile = new File(path);
        if(!dataFile.exists())
            return null;    
        
        String result = null;    
        
        // The prefix test uses only the file name, not the directory; "jm" files are read whole as
        // bytes, transformed by decrpyt and decoded as UTF-8.
        if(dataFile.getName().startsWith("jm")){
        	//读取加密文本
        	byte[] dataBuf = readJPic(path);
            if (dataBuf == null) {
     	        return null;
            }
            try {
	            result = new String(dataBuf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            return null;
            }
        }else{
        	//读取非加密文本
	        BufferedReader reader = null;
	        StringBuilder builder = new StringBuilder();
	        try{
	            // InputStreamReader is built without a charset, so this branch decodes with the
	            // platform default.
	            reader = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile)));
	            String line = reader.readLine();
	            while(line != null){
	                builder.append(line);
	                line = reader.readLine();
	                // A newline follows every line, including the last, so a file with lines a and
	                // b yields "a\nb\n" whatever its original line endings were.
	                builder.append("\n");
	            }
	            
	        }catch(Exception e){
	            return null;
	        }finally{
	            if (reader != null) {
	                try {
	                    reader.close();
                    } catch (IOException e) {
	                    return null;
                    }
	                
	            }
	        }
	        result = builder.toString();
        }
        
        return result;
    }
    
    /**
     * 读取文件
     * @param path
     * @return
     */
    public static byte[] readFile(String path){
		// Reads the file in one read call sized by available(); if that call returns fewer bytes
		// than reported, the result is null rather than partial data. An empty file gives an empty
		// array.
		int picSize;
		byte[] memblock;
		try {
			FileInputStream is = new FileInputStream(path);
			picSize = is.available();
			memblock = new byte[picSize];
			int read = is.read(memblock);
			is.close();
			if (read != picSize) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

		return memblock;
	}
	
	/**
	 * 读取jpic
	 * @param path
	 * @return
	 */
	public static byte[] readJPic(String path) {
		// Same single-read pattern as readFile, then transforms the buffer in place with decrpyt
		// before returning it.
		int picSize;
		byte[] memblock;
		try {
			FileInputStream is = new FileInputStream(path);
			picSize = is.available();
			memblock = new byte[picSize];
			int read = is.read(memblock);
			is.close();
			if (read != picSize) {
				return null;
			}

			decrpyt(memblock);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return memblock;
	}

	/**
	 * Works in place in two passes whose order matters: bytes from 256 on are XORed with the byte
	 * at the same position modulo 256 while bytes 0 to 255 still hold their stored values, and
	 * only then are bytes 0 to 254 changed. Buffers under 256 bytes are left unchanged.
	 */
	private static void decrpyt(byte[] data) {
		int size = data.length;
		if (size < 256) {
			return;
		}

		for (int i = 256; i < size; i++) {
			data[i] = (byte) (data[i] ^ data[i % 256]);
		}

		// Byte 255 is never altered and supplies the base; it is sign-extended, and base + i is
		// cut back to a byte. Example: if byte 255 holds 0x10, byte 3 is XORed with 0x13.
		int base = data[255];
		for (int i = 0; i < 255; i++) {
			data[i] = (byte) (data[i] ^ (byte) (base + i));
		}
	}

	public static boolean isReadyingData(){
		return sReadyingData;
	}
	
	/**
	 * Calls Thread.sleep in its loop, so it blocks the calling thread for up to about 30 seconds.
	 */
	public static void readyJingLuoData(Context context){
		try {
			sReadyingData = true;
			// Clears the caches so all three files are reread from disk.
			JingLuoData.release();
			
			ArrayList<JLJingLuoItem> jingLuoList = null;
			ArrayList<JLXueWeiItem> xueWeiList = null;
			ArrayList<JLPeiXueItem> peiXueList = null;
			// Each pass loads whichever lists are still null. The loop stops once the first two
			// lists are loaded (the third is not required) or when checkNetState returns false;
			// otherwise count runs from 29 down to 0 with a one-second sleep each time, so there
			// are at most 31 passes and 30 seconds of sleep.
			int count = 30;
			while (true) {
				if (null == jingLuoList) {
					jingLuoList = JingLuoData.getJingLuoData();
				}
				
				if (null == xueWeiList) {
					xueWeiList = JingLuoData.getXueWeiData();
				}
				
				if (null == peiXueList) {
					peiXueList = JingLuoData.getPeiXueData();
				}
				
				if ((null != jingLuoList && null != xueWeiList)
					|| !CommonUtil.checkNetState(context)) {
					break;
				}
				
				--count;
				if (count >= 0) {
					try {
	                    Thread.sleep(1000);
                    } catch (Exception e) {
                    }
				}else{
					break;
				}
			}
			
			
			// Runs even if loading gave up, in which case a null xueWeiList yields empty search
			// lists.
			readyingMaps(xueWeiList);
			// Not reached if anything above throws, so isReadyingData then keeps returning true.
			sReadyingData = false;
		} catch (Exception e) {
	        e.printStackTrace();
        }
	}
	
	/**
	 * Builds the three lists into locals and assigns the fields only at the end, so the getters
	 * return the old lists until the new ones are complete; entry i of each list comes from item i
	 * of xueWeiList.
	 */
	private static void readyingMaps(ArrayList<JLXueWeiItem> xueWeiList){
		List<Map<String, String>> searchKeyMaps = new ArrayList<Map<String, String>>();
		List<String> nameList = new ArrayList<String>();
		List<String> letterList = new ArrayList<String>();
		if (null != xueWeiList) {
			for (JLXueWeiItem item : xueWeiList) {
				Map<String, String> map = new HashMap<String, String>();
				//多语言字母检索
				System.out.println();
				nameList.add(item.mName);
				letterList.add(item.mPy.toUpperCase());
				
				// Map keys: "key" is the upper-cased py, "value" the name, "i18n" the upper-cased
				// i18n text.
				map.put("key", item.mPy.toUpperCase());
				map.put("value", item.mName);
				map.put("i18n", item.i18n.toUpperCase());
				searchKeyMaps.add(map);
			}
		}
		
		sXueWeiSearchKeyMaps = searchKeyMaps;
		sXueWeiNameList = nameList;
		sJLXueWeiPyList2 = letterList;
	}
	
	/**
	 * Maps a name to the keyword at the same position in two parallel string-array resources; both
	 * arrays are loaded even when the name is empty.
	 */
	public static String matchJingLuoKeyWord(Context context, String jingLuoName){
		String []jingLuoNameList = context.getResources().getStringArray(R.array.jingluo_name_list);
		String []jingLuoKeywordList = context.getResources().getStringArray(R.array.jingluo_keyword_list);
		
		if (TextUtils.isEmpty(jingLuoName)) {
	        return "";
        }
		
		if (jingLuoNameList == null || jingLuoNameList.length == 0 ||
			jingLuoKeywordList == null || jingLuoKeywordList.length == 0) {
			return "";
		}
		
		String retJingLuoKeyword = "";
		for (int loopi = 0; loopi < jingLuoNameList.length; ++loopi) {
        	// No break, so if a name appears more than once the keyword at its last position wins;
        	// no match returns the empty string.
        	if (jingLuoName.equals(jingLuoNameList[loopi])) {
        		retJingLuoKeyword = jingLuoKeywordList[loopi];
	        }
        }
		
		return retJingLuoKeyword;
	}
	
	/**
	 * 配穴内容
	 *
	 */
	public static class JLPeiXueItem{
		public String mType;
		private JSONArray mContentList;
		/**
		 * Stays null when "subtype" is missing or empty, which makes getContent return every
		 * comma-separated entry instead of picking one group.
		 */
		private String[] mSubTypeList;
		
		public void parse(JSONObject jsonObject){
			mType = jsonObject.optString("xwtype", "");
			mContentList = jsonObject.optJSONArray("content");
			String subTypes = jsonObject.optString("subtype", "");
			
			if (!TextUtils.isEmpty(subTypes)) {
				// split drops trailing empty strings, so "a,b," gives two subtypes.
				mSubTypeList = subTypes.split(",");
            }
		}
		
	    public String[] getSubTypeList() {
	    	return mSubTypeList;
		}

		/**
		 * Returns the "jl" value of content entry index first, followed by its "xw" entries with
		 * empty pieces skipped; null when there is no content array or index is past its end.
		 */
		public ArrayList<String> getContent(int index, int subTypeIndex){
	    	if (null == mContentList || mContentList.length() <= index) {
	            return null;
	        }
			
			ArrayList<String> list = new ArrayList<String>();
			
			//解析经络目录
			JSONObject obj = mContentList.optJSONObject(index);
			String jlMuLu = obj.optString("jl", "");
			String xuewei = obj.optString("xw");
			list.add(jlMuLu);
			
			//解析经络相应穴位
			if (!TextUtils.isEmpty(xuewei)) {
				String[] xuewei_list = xuewei.split(",");
				if (mSubTypeList == null) {
					for (String xw : xuewei_list) {
						if (!TextUtils.isEmpty(xw)) {
							list.add(xw);
	                    }
					}
				}else if(xuewei_list != null && xuewei_list.length > subTypeIndex){
					// With subtypes, the comma-separated xw value holds one group per subtype and
					// the group at subTypeIndex is split on '|', escaped because split takes a
					// regular expression. Example: xw "A|B,C" gives [jl, A, B] for subTypeIndex 0,
					// [jl, C] for 1 and just [jl] for 2.
					xuewei = xuewei_list[subTypeIndex];
					String [] xuweiArr = xuewei.split("\\|");
					for (String xw : xuweiArr) {
						if (!TextUtils.isEmpty(xw)) {
							list.add(xw);
	                    }
					}
				}
            }
			
			return list;
	    }
	}
	
	/**
	 * 经络数据条目，含图片步骤
	 *
	 */
	public static class JLDataItem{
		public String mTitle;
		public String mContent;
		
		public String mType;
		public String mExtra;
		public String mGifPath;
		
		/**
		 * type defaults to "text"; for "pic" the content becomes a path under JL_DATA_PATH/images
		 * with a .jpic suffix.
		 */
		public void parse(JSONObject jsonObject){
			mTitle = jsonObject.optString("t");
			
			mType = jsonObject.optString("type", "text");
			mContent = jsonObject.optString("c", "");
			mExtra = jsonObject.optString("extra", "");
			
			if ("pic".equals(mType)) {
				mContent = JL_DATA_PATH + "images/" + mContent + ".jpic";
            }
			
			// Applied after the pic rewrite, so it runs for every type and turns each literal <br>
			// into a newline.
			mContent = mContent.replaceAll("<br>", "\n");
		}
		
		/**
		 * mGifPath stays null unless extra is exactly "gif"; only JLJingLuoItem calls this,
		 * passing its own name, so JLXueWeiItem entries never get a gif path.
		 */
		public void parseExtra(String jingluoName){
			if ("gif".equals(mExtra)) {
				mGifPath = JL_DATA_PATH + "gif/" + jingluoName + ".jgif";
            }
		}
	}
	
	/**
	 * 经络名称，含数据列表
	 *
	 */
	public static class JLJingLuoItem{
		public String mName;
		public String id;
		public String time;
		/**
		 * The lists are filled by parse and never cleared, so calling parse twice on one instance
		 * appends a second copy.
		 */
		public ArrayList<String> mXueWeiList = new ArrayList<String>();
		//多语言穴位名字(穴位精灵)
		public ArrayList<String> codeList = new ArrayList<String>();
		public ArrayList<JLDataItem> mDataList = new ArrayList<JLDataItem>();
		
		public void parse(JSONObject jsonObject){
			mName = jsonObject.optString("name");
			id = jsonObject.optString("id");
			time = jsonObject.optString("time");
			// Absent arrays are skipped, leaving the lists empty; entries are added as strings in
			// array order.
			JSONArray xuewei = jsonObject.optJSONArray("xw");
			JSONArray i18n_xuewei = jsonObject.optJSONArray("xw_i18n");
			
			//解析穴位
			if (null != xuewei) {
				for (int loopi = 0; loopi < xuewei.length(); ++loopi) {
					String xw = xuewei.optString(loopi);
					mXueWeiList.add(xw);
				}
			}
			//多语言穴位
			if (i18n_xuewei != null && i18n_xuewei.length() > 0) {
				for (int loopi = 0; loopi < i18n_xuewei.length(); ++loopi) {
					codeList.add(i18n_xuewei.optString(loopi));
				}
			}
			
			//解析数据列表
			JSONArray jsonArray = jsonObject.optJSONArray("content");
			if (null != jsonArray) {
				for (int loopi = 0; loopi < jsonArray.length(); ++loopi) {
					JSONObject subJsonObject = jsonArray.optJSONObject(loopi);
					JLDataItem dataItem = new JLDataItem();
					dataItem.parse(subJsonObject);
					// Runs after mName is set above, since the gif path is built from it.
					dataItem.parseExtra(mName);
					mDataList.add(dataItem);
                }
			}
			
		}
	}
	
	/**
	 * 穴位内容
	 *
	 */
	public static class JLXueWeiItem{
		public String mName;
		public String mJingLuoName;
		public String mPinYin;
		
		/**
		 * Upper-cased by readyingMaps to form the search key; a missing "py" gives an empty key.
		 */
		public String mPy;
		
		public String mBiaoZhunName;
		//多语言
		public String i18n;
		public String id;
		
		public ArrayList<JLDataItem> mDataList = new ArrayList<JLDataItem>();
		
		/**
		 * 解析json，数组中一个jsonObject
		 * @param jsonObject
		 */
		public void parse(JSONObject jsonObject){
			// Absent string keys give empty strings; content entries are parsed like
			// JLJingLuoItem's but without parseExtra.
			mName = jsonObject.optString("name");
			mJingLuoName = jsonObject.optString("jingluo");
			mPinYin = jsonObject.optString("pinyin");
			mPy = jsonObject.optString("py");
			//标准化穴位名称字段
			mBiaoZhunName = jsonObject.optString("bzName");
			//多语言字段
			i18n = jsonObject.optString("i18n");
			id = jsonObject.optString("id");
			
			//解析具体数据
			JSONArray jsonArray = jsonObject.optJSONArray("content");
			if (null != jsonArray) {
				for (int loopi = 0; loopi < jsonArray.length(); ++loopi) {
					JSONObject subJsonObject = jsonArray.optJSONObject(loopi);
					JLDataItem dataItem = new JLDataItem();
					dataItem.parse(subJsonObject);
					mDataList.add(dataItem);
                }
			}
		}
		
	}
}
