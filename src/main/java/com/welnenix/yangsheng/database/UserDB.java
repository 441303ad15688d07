/*
 * Caches user profiles in the tb_user table, one row per username holding the profile's JSON text
 * passed through UriUtil.encode. update writes or replaces a profile, checking existsId first to
 * choose between an UPDATE and an INSERT. getInfo and getUser read the profile back, decoding the
 * text and rebuilding a UserItem. createTable is run by the version-1 upgrade step in GlobalDB.
 */
package com.welnenix.yangsheng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.util.UriUtil;
import com.welnenix.yangsheng.util.UserItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDB extends GlobalDB {

	protected static final String TABLE_NAME = "tb_user",
			F_ID = "id", F_INFO = "info";
	
	/**
	 * Drops and recreates the table, discarding any stored profiles; returns false only if the
	 * CREATE fails.
	 */
	static boolean createTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		
		execSQL("DROP TABLE IF EXISTS " + TABLE_NAME, db);

		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(TABLE_NAME);
		builder.append("(");
		builder.append(F_ID).append(" VARCHAR UNIQUE").append(", ");
		builder.append(F_INFO).append(" VARCHAR ");
		builder.append(")");
		String sql = builder.toString();
	
		if(!execSQL(sql, db)) return false;
	
		return true;
	}
	
	public UserDB(Context context) {
		super(context);
	}
	
	/**
	 * Returns the decoded info of the matching row, or null when the user is not stored or the
	 * database cannot be opened.
	 */
	public String getInfo(String userId) {
		SQLiteDatabase db = open();
		if(db==null) return null;
		
		String info = null;
		String sql = String.format("SELECT * FROM %s WHERE %s=?", TABLE_NAME, F_ID);
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userId) });
		if(cursor.moveToNext()) {
			int column = cursor.getColumnIndex(F_INFO);
			info = cursor.getString(column);
			
			info = UriUtil.decode(info);
		}
		cursor.close();
		
		close(db);
		
		return info;
	}

	/**
	 * Never returns null. Whenever the info is missing or is not valid JSON, it falls back to a
	 * bare UserItem holding only the username.
	 */
	public UserItem getUser(String userId) {
		String info = getInfo(userId);
		UserItem item = null;
		try {
			JSONObject jInfo = new JSONObject(info);
			item = UserItem.build(jInfo);
		} catch (Exception e) {
			item = new UserItem();
			item.mUsername = userId;
		}
		return item;
	}
	
	private boolean existsId(String userId) {
		SQLiteDatabase db = open();
		if(db==null) return false;
		
		boolean exists = false;
		
		String sql = String.format("SELECT %s FROM %s WHERE %s=?", F_ID, TABLE_NAME, F_ID);
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userId) });
		if(cursor.moveToNext()) {
			exists = true;
		}
		cursor.close();
		close(db);
		
		return exists;
	}
	
	/**
	 * The lock is this instance's, so the existence check and the write form one step only for
	 * callers sharing this object. Returns false if the JSON cannot be built, the database cannot
	 * be opened, or the write fails.
	 */
	public synchronized boolean update(UserItem user) {

		String userId = user.mUsername;
		String info;
		try {
			info = UriUtil.encode(user.getJSONInfo());
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		if(existsId(userId)) {
			String format = "UPDATE %s SET %s=%s WHERE %s=%s";
			String sql = String.format(format, TABLE_NAME, 
					F_INFO, DatabaseUtils.sqlEscapeString(String.valueOf(info)),
					F_ID, DatabaseUtils.sqlEscapeString(String.valueOf(userId)));
			if(!execSQL(sql)) return false;
		
			return true;
		} else {
		
			ContentValues values = new ContentValues();
			values.put(F_ID, userId);
			values.put(F_INFO, info);
			SQLiteDatabase db = open();
			if(db==null) return false;
			long result = db.insert(TABLE_NAME, null, values);
			close(db);
			if(result<0) return false;
		}
		
		return true;
	}
	
	/**
	 * Results of the single-user updates are ignored, so one failed entry does not stop the rest.
	 */
	public void update(ArrayList<UserItem> users) {
		if(users==null) return;
		Iterator<UserItem> iter = users.iterator();
		while(iter.hasNext()) {
			UserItem item = iter.next();
			update(item);
		}
	}
	
	public boolean delete(UserItem item) {
		String id = item.mUsername;
		return delete(id);
	}
	
	/**
	 * Deleting an unknown user still returns true, since a DELETE that matches nothing is not an
	 * error.
	 */
	public synchronized boolean  delete(String userId) {
		String format = "DELETE FROM %s WHERE %s=%s";
		String sql = String.format(format, TABLE_NAME, 
				F_ID, DatabaseUtils.sqlEscapeString(String.valueOf(userId)));
		if (!super.execSQL(sql))
			return false;
		else
			return true;
	}
	
	public synchronized boolean clear() {
		String format = "DELETE FROM %s";
		String sql = String.format(format, TABLE_NAME);
		if (!super.execSQL(sql))
			return false;
		else
			return true;
	}
}
