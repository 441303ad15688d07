package com.welnenix.yangsheng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnenix.yangsheng.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores push messages with an auto-increment _id, the content and a tag. A tag of "0" marks the
 * message unread.
 */
public class DatabaseMessage extends SQLiteOpenHelper {

	private static final String CREATE_TBL =
	        "create table message( _id integer primary key autoincrement,content varchar, tag varchar)";	  
	private static final int VERSION 	 = 1;	
	private static final String DB_NAME   = "PushMessage.db";
	//数据库字段
	public static final String JSCONTENT = "content";
	public static final String TAG       = "tag";
	public static final String TABLE_NAME = "message";
	public static final String TYPE = "type";


	private SQLiteDatabase db;
	public static DatabaseMessage mInstance;

	public DatabaseMessage(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The application context is passed so the helper outlives any Activity.
		super(context.getApplicationContext(), name, factory, version);
	}

	public DatabaseMessage(Context context) {
		this(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TBL);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public static synchronized DatabaseMessage getInstance(Context context) {
		if (null == mInstance){
			mInstance = new DatabaseMessage(context);
		}
		return mInstance;
	}

	public void insert(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_NAME, null, values);
		dbClose(db);
	}
	
	public void insert(String name) {

		SQLiteDatabase db = getWritableDatabase();
		String sql = "INSERT INTO " + TABLE_NAME + " (name) VALUES(?) ";
		db.execSQL(sql, new Object[] { name });
		dbClose(db);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor queryCursor() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = String.format("select * from %s order by _id desc", TABLE_NAME);
		return db.rawQuery(sql, null);
	}
	
	/**
	 * Counts matching rows by stepping through the cursor. tag is stored as text, so callers pass
	 * strings such as "0".
	 */
	public  int mQuery (String tag) {
		SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = db.rawQuery("select * from message where tag=?",new String[]{tag});

		int count = 0;
		 while (cursor.moveToNext()) {
			 count += 1;
		 }
		 cursor.close();

		return count;
	}

	// 得到未读消息的条数
	public int unreadMessageCount() {
		return mQuery("0");
	}

	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, "_id=?", new String[] { String.valueOf(id) });
		dbClose(db);
	}
	/**
	 * Only "mycare" deletes anything; other values do nothing. The type column is not in
	 * CREATE_TBL and must first be added with addColumn.
	 */
	public void delete(String type) {
		if(type.equals("mycare")){
			SQLiteDatabase db = getWritableDatabase();
			db.delete(TABLE_NAME, TYPE+"=?", new String[] { type });
			dbClose(db);
		}
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		dbClose(db);
	}

	public void update(ContentValues values, String whereClause,
			String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.update(TABLE_NAME,  values, whereClause, whereArgs);
		dbClose(db);
	}

	public void update(ContentValues values, int id) {
		SQLiteDatabase db = getWritableDatabase();
		db.update(TABLE_NAME,  values, "_id=?", new String[] { String.valueOf(id) });
		dbClose(db);
	}

	public List<MsgBean>getList(){
		SQLiteDatabase db = getReadableDatabase();
		String sql = String.format("select * from %s order by _id desc", TABLE_NAME);
		Cursor cursor = db.rawQuery(sql, null);
		List<MsgBean> list = new ArrayList<MsgBean>();
		if (null == cursor){
			return list;
		}
		while (cursor.moveToNext()) {
			MsgBean mMsgBean = new MsgBean();
			mMsgBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			mMsgBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			// tag is read as an int even though the column is declared varchar.
			mMsgBean.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
			list.add(mMsgBean);
		}
		cursor.close();
		return list;
	}

	public void addColumn(String columnString){
		SQLiteDatabase db = getWritableDatabase();
		String s = "ALTER TABLE message ADD COLUMN "+ columnString +" varchar";
		Cursor cursor = queryCursor();
		// ALTER TABLE ADD COLUMN fails if the column already exists, so the cursor's column list
		// is checked first. This makes repeated calls harmless.
		if (cursor.getColumnIndex(columnString)==-1){
			db.execSQL(s);
		}
		cursor.close();
	}

	// 数据库连接由SQLiteOpenHelper统一管理，此处不关闭
    public void dbClose(SQLiteDatabase db) {
    }
    
}
