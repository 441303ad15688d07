/*
 * Persists an ordered list of strings in a private SharedPreferences file as a "count" entry plus
 * keys rec0 to rec(count-1), and reads them back in the same order.
 */
package com.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class PList {
	public static ArrayList<String> readHistory(Context context){
		ArrayList<String> alStr= new ArrayList<String>(50);
		SharedPreferences sp= context.getSharedPreferences("acupoint_other_historyrec", Context.MODE_PRIVATE);
		int count= sp.getInt("count", 0);
		alStr.clear();
		// Only the first count keys are read and null values are skipped, so the result can be
		// shorter than count.
		for (int i= 0; i< count; i++){
			String txt= sp.getString("rec" + i, null);
			if (txt!= null)
				alStr.add(txt);
		}
		return alStr;
	}
	public static void writeHistory(Context context, ArrayList<String> alStr){
		SharedPreferences sp= context.getSharedPreferences("acupoint_other_historyrec", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= sp.edit();
		int len= alStr.size();
		// Keys left from an earlier, longer list are not removed, but readHistory ignores them
		// because it stops at the new count; commit writes synchronously.
		editor.putInt("count", len);
		for (int i= 0; i< len; i++){
			editor.putString("rec" + i, alStr.get(i));
		}
		editor.commit();
	}
	
	public static void clearHistory(Context context){
		SharedPreferences sp= context.getSharedPreferences("acupoint_other_historyrec", Context.MODE_PRIVATE);
		// Clears every key in the file, count included, so readHistory then returns an empty list.
		SharedPreferences.Editor ed= sp.edit().clear();
		ed.commit();
	}
}
