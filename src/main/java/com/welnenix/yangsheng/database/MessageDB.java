package com.welnenix.yangsheng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.util.MessageItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores chat messages in tb_message. Each public method opens the database, runs its statement
 * and closes it again.
 */
public class MessageDB extends GlobalDB {
	
	protected static final String TABLE_NAME = "tb_message";
	
	protected static final String F_ID = "id";
	
	protected static final String F_OTHER = "other";
	
	protected static final String F_MESSAGE = "message";
	
	protected static final String F_DIRECTION = "direction";
	
	protected static final String F_TIME = "time";
	
	protected static final String F_READ = "read";
	
	/**
	 * The table is dropped first, so every stored message is lost. The return value reflects only
	 * the CREATE statement.
	 */
	static boolean createTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
		execSQL(sql.toString(), db);

		sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
			.append("(").append(F_ID).append(" VARCHAR UNIQUE, ");
		sql.append(F_OTHER).append(" VARCHAR, ").append(F_DIRECTION).append(" VARCHAR, ");
		sql.append(F_TIME).append(" VARCHAR, ").append(F_MESSAGE).append(" VARCHAR, ")
			.append(F_READ).append(" VARCHAR").append(")");
		String createSQL = sql.toString();
		return execSQL(createSQL, db);
	}
	
	public MessageDB(Context context) {
		super(context);
	}
	
	/**
	 * Returns null, not an empty list, when the database cannot be opened or no row matches.
	 */
	private ArrayList<MessageItem> queryList(String sql) {
		SQLiteDatabase db = open();
		if (db == null) {
			return null;
		}

		ArrayList<MessageItem> itemList = null;
		MessageItem item;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			item = buildItem(cursor);
			if (itemList == null) {
				itemList = new ArrayList<MessageItem>();
			}
			itemList.add(item);
		}
		cursor.close();
		close(db);

		return itemList;
	}
	
	public int getTotalNum(String other) {
		SQLiteDatabase db = open();
		if (db == null) {
			return 0;
		}
		// Single quotes are doubled so the value stays inside the SQL string literal.
		String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s='%s'", F_ID, TABLE_NAME, F_OTHER,
				String.valueOf(other).replace("'", "''"));
		Cursor cursor = db.rawQuery(sql, null);
		int totalCount = 0;
		if (cursor.moveToNext()) {
			totalCount = cursor.getInt(0);
		}
		cursor.close();
		close(db);
		return totalCount;
	}
	
	public int getTotalNotReadNum() {
		SQLiteDatabase db = open();
		if (db == null) {
			return 0;
		}
		String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s='%s'", F_ID, TABLE_NAME, F_READ, "N");
		Cursor cursor = db.rawQuery(sql, null);
		int totalCount = 0;
		if (cursor.moveToNext()) {
			totalCount = cursor.getInt(0);
		}
		cursor.close();
		close(db);
		return totalCount;
	}
	
	public int getTotalNotReadNum(String other) {
		SQLiteDatabase db = open();
		if (db == null) {
			return 0;
		}
		String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s='%s' AND %s='%s'", 
				F_ID, TABLE_NAME, F_OTHER, String.valueOf(other).replace("'", "''"), F_READ, "N");
		Cursor cursor = db.rawQuery(sql, null);
		int totalCount = 0;
		if (cursor.moveToNext()) {
			totalCount = cursor.getInt(0);
		}
		cursor.close();
		close(db);
		return totalCount;
	}
	
	/**
	 * GROUP BY other returns one row per sender with unread messages, so the row count is the
	 * number of senders. Example: 3 unread from A and 1 from B gives 2.
	 */
	public int getTotalNotReadUserNum() {
		SQLiteDatabase db = open();
		if (db == null) {
			return 0;
		}

		String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s='%s' GROUP BY %s",
				F_ID, TABLE_NAME, F_READ, "N", F_OTHER);
		Cursor cursor = db.rawQuery(sql, null);
		int totalCount = cursor.getCount();
		cursor.close();
		close(db);

		return totalCount;
	}
	
	public ArrayList<MessageItem> getList(String other) {

		String sql = String.format("SELECT * FROM %s WHERE %s='%s' ORDER BY %s ",					
				TABLE_NAME, F_OTHER, String.valueOf(other).replace("'", "''"), F_TIME);

		return queryList(sql);
	}
	
	/**
	 * SQLite LIMIT offset,num skips offset rows and returns up to num. Example: offset 20 and num
	 * 10 give rows 21 to 30 in time order.
	 */
	public ArrayList<MessageItem> getList(String other, int offset, int num) {
		String sql = String.format("SELECT * FROM %s WHERE %s='%s' ORDER BY %s LIMIT %s,%s",
				TABLE_NAME, F_OTHER, String.valueOf(other).replace("'", "''"), F_TIME, offset, num);

		return queryList(sql);
	}
	
	/**
	 * Returns one row per distinct other, ordered by that row's time, newest first.
	 */
	public ArrayList<MessageItem> getLastOneList() {

		String sql = String
				.format("SELECT * FROM %s GROUP BY %s ORDER BY %s DESC",
						TABLE_NAME, F_OTHER, F_TIME);

		return queryList(sql);
	}
	
	public ArrayList<MessageItem> getNotReadList(String other) {

		String sql = String.format("SELECT * FROM %s WHERE %s='%s' AND %s='%s' ORDER BY %s ",
				TABLE_NAME, F_OTHER, String.valueOf(other).replace("'", "''"), F_READ, "N", F_TIME);

		return queryList(sql);
	}
	
	/**
	 * Fetches the newest num rows in descending order, then reverses them so the caller gets
	 * oldest first. Example: times 1 to 5 with num 3 fetch 5,4,3 and return 3,4,5.
	 */
	public ArrayList<MessageItem> getRecentList(String other, int num) {
		String sql = String.format("SELECT * FROM %s WHERE %s='%s' ORDER BY %s DESC LIMIT %s", 
				TABLE_NAME, F_OTHER, String.valueOf(other).replace("'", "''"), F_TIME, num);
		
		ArrayList<MessageItem> list = queryList(sql);
		if (list != null && list.size() > 1) {
			Collections.reverse(list);
		}
		
		return list;
	}
	
	private MessageItem buildItem(Cursor cursor) {
		MessageItem item = new MessageItem();
		item.mId = cursor.getString(cursor.getColumnIndex(F_ID));
		item.mOther = cursor.getString(cursor.getColumnIndex(F_OTHER));
		item.setTime(cursor.getString(cursor.getColumnIndex(F_TIME)));
		item.mMessage = cursor.getString(cursor.getColumnIndex(F_MESSAGE));
		item.mDirection = cursor.getString(cursor.getColumnIndex(F_DIRECTION));
		item.mIsRead = cursor.getString(cursor.getColumnIndex(F_READ));
		item.endBuild();
		return item;
	}
	
	/**
	 * The id is the current time in milliseconds, raised past the last id handed out. It returns
	 * null for a null item, when the database cannot be opened or when the insert fails.
	 */
	public String  add(MessageItem item) {
		if (item == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		String id = String.valueOf(nextId());
		values.put(F_ID, id);
		values.put(F_OTHER, item.mOther);
		values.put(F_TIME, item.getTime());
		values.put(F_MESSAGE, item.mMessage);
		values.put(F_DIRECTION, item.mDirection);
		values.put(F_READ, item.mIsRead);

		SQLiteDatabase db = open();

		boolean noResponse = db == null;
		if (noResponse) {
			return null;
		}
		noResponse = db.insert(TABLE_NAME, null, values) < 0;
		close(db);

		return noResponse ? null : id;
	}
	

	/**
	 * Records an incoming message: direction "from", marked unread with "N".
	 */
	public String add(String other, String time, String message) {
		
		ContentValues values = new ContentValues();
		String id = String.valueOf(nextId());
		values.put(F_ID, id);
		values.put(F_OTHER, other);
		values.put(F_TIME, time);
		values.put(F_MESSAGE, message);
		values.put(F_DIRECTION, "from");
		values.put(F_READ, "N");

		SQLiteDatabase db = open();

		boolean noResponse = db == null;
		if(noResponse){
			return null;
		}
		noResponse = db.insert(TABLE_NAME, null, values) < 0;
		close(db);

		return noResponse ? null : id;
	}
	
	/**
	 * Records a message sent by this user: direction "to", already read with "Y".
	 */
	public String addMine(String other, String time, String message) {
		
		ContentValues values = new ContentValues();
		String id = String.valueOf(nextId());
		values.put(F_ID, id);
		values.put(F_OTHER, other);
		values.put(F_TIME, time);
		values.put(F_MESSAGE, message);
		values.put(F_DIRECTION, "to");
		values.put(F_READ, "Y");

		SQLiteDatabase db = open();
		if(db == null){
			return null;
		}
		boolean noResponse = db.insert(TABLE_NAME, null, values) < 0;
		close(db);

		return noResponse ? null : id;
	}
	
	public boolean setHasRead(String id) {
		String sql = String.format("UPDATE %s SET %s='%s' WHERE %s='%s'",
				TABLE_NAME, F_READ, "Y", F_ID, String.valueOf(id).replace("'", "''"));
		return execSQL(sql);
	}

	/**
	 * item must not be null. Only its mId is used to find the row.
	 */
	public boolean delete(MessageItem item) {
		return delete(item.mId);
	}

	public boolean delete(String id) {
		String sql = String.format("DELETE FROM %s WHERE %s='%s'",
				TABLE_NAME, F_ID, String.valueOf(id).replace("'", "''"));
		return execSQL(sql);
	}
	
	public boolean clear() {
		String sql = String.format("DELETE FROM %s", TABLE_NAME);
		return execSQL(sql);
	}
	
	public boolean clear(String other) {
		String sql = String.format("DELETE FROM %s WHERE %s='%s'",
				TABLE_NAME, F_OTHER, String.valueOf(other).replace("'", "''"));
		return execSQL(sql);
	}
}
