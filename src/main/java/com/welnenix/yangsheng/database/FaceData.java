/*
 * Builds a fixed table of 52 emoticon codes, "/01" through "/52", each mapped to a drawable id,
 * with the codes also kept in order in a list for lookup by position.
 */
package com.welnenix.yangsheng.database;

import com.welnenix.yangsheng.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FaceData {
	private Map<String, Integer> mFaceMap = null; // 表情和资源对应的id
	private ArrayList<String> mFaceIndexlist = null;// 表情的下标
	
	public FaceData() {
		initFaceData();
	}
	
	private void initFaceData() {

		mFaceMap = new HashMap<String, Integer>();
		mFaceIndexlist = new ArrayList<String>();
	
		Integer drawable_id = R.drawable.f01;
		// Codes below 10 get a leading zero (i = 8 gives "/09", i = 9 gives "/10"). Ids are
		// counted up from R.drawable.f01, so this relies on f01 onward having consecutive resource
		// ids.
		for (int i = 0; i < 52; i++) {
			if (i < 9)
				mFaceIndexlist.add("/0" + (i + 1));
			else
				mFaceIndexlist.add("/" + (i + 1));
			mFaceMap.put(mFaceIndexlist.get(i), (drawable_id++));
		}

	}

	public Map<String, Integer> getmFaceMap() {
		return mFaceMap;
	}

	public void setmFaceMap(Map<String, Integer> mFaceMap) {
		this.mFaceMap = mFaceMap;
	}

	public ArrayList<String> getmFaceIndexlist() {
		return mFaceIndexlist;
	}

	public void setmFaceIndexlist(ArrayList<String> mFaceIndexlist) {
		this.mFaceIndexlist = mFaceIndexlist;
	}

}
