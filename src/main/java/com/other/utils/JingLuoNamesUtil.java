/*
 * Holds one shared, externally supplied list of names and finds a name's position in it.
 */
package com.other.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class JingLuoNamesUtil {
	public static ArrayList<String> mNamesList;
    
    public static void setNameList(ArrayList<String> list){
    	mNamesList = list;
    }
    
    public static ArrayList<String> getNameList(){
    	return mNamesList;
    }
    
    /**
     * Returns the index of the first equal name, or -1 when the list is unset, the name is empty
     * or nothing matches.
     */
    public static int getNameIndex(String name){
    	if (null == mNamesList || TextUtils.isEmpty(name)) {
	        return -1;
        }
    	
    	int index = -1;
    	for (int loopi = 0; loopi < mNamesList.size(); ++loopi) {
    		String mapName = mNamesList.get(loopi);
    		if (mapName.equals(name)) {
    			index = loopi;
    			break;
            }
        }
    	
    	return index;
    }
}
