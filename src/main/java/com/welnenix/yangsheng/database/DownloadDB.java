/*
 * Persists download records (id, type, owning user, remote URL, local path, total size) in the
 * tb_download table of the shared database that GlobalDB sets up. createTable is run by the
 * version-1 upgrade step. Each instance method opens its own connection through open(), runs one
 * statement or query, and closes it again. Records are keyed by a text id from nextId(). add also
 * matches on the local path, so adding a file whose path is already stored returns the stored id
 * instead of inserting a second row.
 */
package com.welnenix.yangsheng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.download.DownloadWrap;

import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDB extends GlobalDB {

	protected static final String TABLE_NAME = "tb_download",
			F_ID = "id", F_TYPE = "type", F_URL = "url", F_LOCAL = "local", F_TOTAL_SIZE = "totalSize",
			F_USER_ID = "userId";
	
	/**
	 * Drops any existing table first, so running this wipes all stored downloads. It returns false
	 * only if the CREATE fails, because the result of the DROP is ignored.
	 */
	static boolean createTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		
		execSQL("DROP TABLE IF EXISTS " + TABLE_NAME, db);

		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(TABLE_NAME);
		builder.append("(");
		builder.append(F_ID).append(" VARCHAR UNIQUE").append(", ");
		builder.append(F_TYPE).append(" VARCHAR").append(", ");
		builder.append(F_TOTAL_SIZE).append(" INTEGER").append(", ");
		builder.append(F_USER_ID).append(" VARCHAR").append(", ");
		builder.append(F_URL).append(" VARCHAR").append(", ");
		builder.append(F_LOCAL).append(" VARCHAR");
		builder.append(")");
		String sql = builder.toString();
	
		if(!execSQL(sql, db)) return false;
	
		return true;
	}
	
	public DownloadDB(Context context) {
		super(context);
	}
	
	/**
	 * Returns null, not an empty list, both when the database cannot be opened and when the query
	 * yields no rows, so callers must handle both.
	 */
	private List<DownloadWrap> queryList(String sql) {
		SQLiteDatabase db = open();
		if(db==null) return null;
		
		List<DownloadWrap> items = null;
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			DownloadWrap item = buildItem(cursor);
			if(items==null) items = new CopyOnWriteArrayList<DownloadWrap>();
			items.add(item);
		}
		cursor.close();
		
		close(db);
		
		return items;
	}
	
	/**
	 * The rows are wrapped in a PriorityQueue, whose poll order follows the natural ordering of
	 * DownloadWrap rather than the ORDER BY id of the query. An empty queue comes back when
	 * nothing is stored or the database is unavailable.
	 */
	public Queue<DownloadWrap> getAllList() {
		String format = "SELECT * FROM %s ORDER BY %s";
		String sql = String.format(format, TABLE_NAME, F_ID);
		List<DownloadWrap> list = queryList(sql);
		
		if (list == null)
			list = new CopyOnWriteArrayList<DownloadWrap>();
		return new PriorityQueue<DownloadWrap>(list);
	}
	
	/**
	 * Maps one cursor row onto a new DownloadWrap by column name, and calls endBuild only after
	 * every field is set.
	 */
	private DownloadWrap buildItem(Cursor cursor) {
		DownloadWrap item = new DownloadWrap(getContext());
		int column;
		
		column = cursor.getColumnIndex(F_ID);
		item.mDataId = cursor.getString(column);

		column = cursor.getColumnIndex(F_TYPE);
		item.mType = cursor.getString(column);

		column = cursor.getColumnIndex(F_USER_ID);
		item.mUserId = cursor.getString(column);
		
		column = cursor.getColumnIndex(F_URL);
		item.mRemoteUrl = cursor.getString(column);

		column = cursor.getColumnIndex(F_LOCAL);
		item.mLocalPath = cursor.getString(column);
		
		column = cursor.getColumnIndex(F_TOTAL_SIZE);
		item.mTotalSize = cursor.getInt(column);
	
		item.endBuild();
		
		return item;
	}
	
	/**
	 * Returns the id of the first row whose local path equals the argument, or null on no match,
	 * on open failure or on any exception. String.valueOf turns a null path into the text "null"
	 * before binding.
	 */
	public String queryLocalId(String localPath) {
		try {
			SQLiteDatabase db = open();
			if (db == null)
				return null;
	
			String id = null;
			String sql = String.format("SELECT %s FROM %s WHERE %s=?",
					F_ID, TABLE_NAME, F_LOCAL);
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(localPath) });
			if (cursor.moveToNext()) {
				int column = cursor.getColumnIndex(F_ID);
				id = cursor.getString(column);
			}
			cursor.close();
			close(db);
	
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String add(DownloadWrap item) {
		String type = item.mType;
		String userId = item.mUserId;
		String url = item.mRemoteUrl;
		String local = item.mLocalPath;
		int totalSize = item.mTotalSize;
		// Reusing an existing id keeps one row per local path; in that case none of the item's
		// other fields are written.
		String id = queryLocalId(local);
		
		if(id!=null) return id;
		
		ContentValues values = new ContentValues();
		// The id is the current time in milliseconds as text, e.g. 1234567890123 becomes
		// "1234567890123", raised past the last id handed out so ids within this process never
		// repeat. The id is returned whether or not the insert below succeeds.
		id = String.valueOf(nextId());
		values.put(F_ID, id);
		values.put(F_TYPE, type);
		values.put(F_USER_ID, userId);
		values.put(F_URL, url);
		values.put(F_LOCAL, local);
		values.put(F_TOTAL_SIZE, totalSize);
		
		SQLiteDatabase db = open();
		if(db==null) return id;
		long result = db.insert(TABLE_NAME, null, values);
		if(result<0) {
			close(db);
			return id;
		}
		
		close(db);
		
		return id;
	}
	
	/**
	 * Writes mTotalSize as a quoted literal and matches the row by its escaped id. An unknown id
	 * still returns true, because an UPDATE that touches no rows is not an error.
	 */
	public boolean updateTotalSize(DownloadWrap item) {
		
		String format = "UPDATE %s SET %s='%s' WHERE %s=%s";
		String sql = String.format(format, TABLE_NAME, 
				F_TOTAL_SIZE, item.mTotalSize,
				F_ID, DatabaseUtils.sqlEscapeString(String.valueOf(item.mDataId)));
		if (!execSQL(sql))
			return false;
		else
			return true;
	}
	
	public boolean delete(DownloadWrap item) {
		String id = item.mDataId;
		return delete(id);
	}
	
	/**
	 * Likewise, deleting an id that is not stored counts as success.
	 */
	public boolean delete(String id) {
		String format = "DELETE FROM %s WHERE %s=%s";
		String sql = String.format(format, TABLE_NAME, 
				F_ID, DatabaseUtils.sqlEscapeString(String.valueOf(id)));
		if (!super.execSQL(sql))
			return false;
		else
			return true;
	}
	
	/**
	 * Runs all deletes in one transaction, so either every listed row goes or none does. Once the
	 * database has opened, the list is emptied in finally whether or not the deletes succeeded.
	 */
	public boolean deleteWithTs(List<DownloadWrap> delList) {
		SQLiteDatabase db = open();
		if(db==null) return false;
		db.beginTransaction();
		try{
			String format = "DELETE FROM %s WHERE %s=%s";
			String sql;
			for(DownloadWrap item : delList){
				sql = String.format(format, TABLE_NAME, F_ID,
						DatabaseUtils.sqlEscapeString(String.valueOf(item.mDataId)));
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			db.endTransaction();
			delList.clear();
		}
		return true;
	}
	
	/**
	 * Removes every download row but keeps the table.
	 */
	public boolean clear() {
		String format = "DELETE FROM %s";
		String sql = String.format(format, TABLE_NAME);
		if (!super.execSQL(sql))
			return false;
		else
			return true;
	}
}
