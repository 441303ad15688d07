/*
 * Stores rows of the tb_ajzbb_data table and searches them by name, symptom, acupoint list and
 * keyword, through the inherited open, close and execSQL. createTable builds the table that every
 * other method needs. addItem and updateAjzbbData write rows. Each search builds an SQL string
 * with quotes doubled by escapeSql, runs it through one of the two queryList overloads, and maps
 * each cursor row to a DataItem with buildItem. updateAjzbbData also records the batch's version
 * in shared preferences.
 */
package com.welnenix.yangsheng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.other.utils.SharedPreferenceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按揪指掌宝本地数据库数据
 */
public class AjzbbDataDB extends GlobalDB {

	protected static final String TABLE_NAME = "tb_ajzbb_data";
	public static final int TYPE_OLD = 1;
	public static final int TYPE_NEW = 2;
	
	protected static final String F_ID = "id";
	protected static final String F_TYPE = "type";
	protected static final String F_NAME = "name";
	protected static final String F_GAISHU = "gaishu";
	protected static final String F_ZHENGZHUANG = "zhengzhuang";
	protected static final String F_JIANBIE = "jianbie";
	protected static final String F_XUEWEI = "xuewei";
	protected static final String F_ANYU = "anyu";
	protected static final String F_ANLI = "anli";
	protected static final String F_TIHUI = "tihui";
	protected static final String F_XUEWEI_LIST = "xuewei_list";
	protected static final String F_KEYWORD = "keyword";
	protected static final String F_VERSION = "version";
	
	/**
	 * One table row. Fields start as 0 or "", but buildItem copies column values as read, so text
	 * fields can come back null, and version is never filled from the table.
	 */
	public static class DataItem{
		public int id = 0;
		public String name = "";
		public int type = 0;
		public String gaishu = "";
		public String zhengzhuang = "";
		public String jianbie = "";
		public String xuewei = "";
		public String xueweiList = "";
		public String anyu = "";
		public String anli = "";
		public String tihui = "";
		public String keyword = "";
		public int version = 0;
	}

	/**
	 * Drops any existing table first, so every stored row is lost each time this runs. id is
	 * UNIQUE and the primary key, which is what addItem's replace matches on. Only the CREATE
	 * statement's result is returned.
	 */
	static boolean createTable(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		execSQL(sql, db);
		sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + F_ID + " VARCHAR UNIQUE, " + F_TYPE + " INTEGER, "
				+ F_NAME + " VARCHAR, " + F_GAISHU + " VARCHAR, " + F_ZHENGZHUANG + " VARCHAR, " + F_JIANBIE
				+ " VARCHAR, " + F_XUEWEI + " VARCHAR, " + F_ANYU + " VARCHAR, " + F_ANLI + " VARCHAR, " + F_TIHUI
				+ " VARCHAR, " + F_XUEWEI_LIST + " VARCHAR, " + F_KEYWORD + " VARCHAR, " + F_VERSION + " VARCHAR, "
				+ "PRIMARY KEY (" + F_ID + ")" + ")";
		return execSQL(sql, db);
	}

	public AjzbbDataDB(Context context) {
		super(context);
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value
	 * @return
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text "null", so a null argument searches for that
		// word. Doubling each quote keeps the value inside the single-quoted literal, e.g. a'b
		// becomes a''b.
		return String.valueOf(value).replace("'", "''");
	}

	public boolean clear() {
		String sql = String.format("DELETE FROM %s", TABLE_NAME);
		return execSQL(sql);
	}

	public int getCount() {
		SQLiteDatabase db = open();
		// -1 means the database could not be opened. An exception leaves count at 0 and skips
		// close(db).
		if (db == null)
			return -1;
		String sql = String.format("SELECT COUNT(*) num FROM %s", TABLE_NAME);
		int count = 0;
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			close(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 向数据库中添加一项数据
	 * @param item
	 * @return
	 */
	public boolean addItem(DataItem item) {
		ContentValues values = new ContentValues();
		values.put(F_ID, item.id);
		values.put(F_TYPE, item.type);
		values.put(F_NAME, item.name);
		values.put(F_GAISHU, item.gaishu);
		values.put(F_ZHENGZHUANG, item.zhengzhuang);
		values.put(F_JIANBIE, item.jianbie);
		values.put(F_XUEWEI, item.xuewei);
		values.put(F_ANYU, item.anyu);
		values.put(F_ANLI, item.anli);
		values.put(F_TIHUI, item.tihui);
		values.put(F_XUEWEI_LIST, item.xueweiList);
		values.put(F_KEYWORD, item.keyword);
		values.put(F_VERSION, item.version);
		SQLiteDatabase db = open();
		if (db == null)
			return false;
		// replace returns the new row id or -1 on error, so any non-negative id counts as success.
		// An existing row with the same id is removed and the new one inserted.
		Boolean result = db.replace(TABLE_NAME, null, values) >= 0 ? true : false;
		close(db);
		return result;
	}
	
	/**
	 * 生成更新数据所需的内容
	 * @param item
	 * @param hasId 是否包含id（插入新数据时）
	 * @return
	 */
	private ContentValues updateAjzbbDataContent(DataItem item, boolean hasId) {
		// With hasId false, neither id nor xuewei_list is set, so an UPDATE keeps both as stored.
		// With hasId true, id is set and xuewei_list is written as NULL, because the item's
		// xueweiList is never copied here.
		ContentValues cv = new ContentValues();
		if (hasId){
			cv.put(F_ID, item.id);
			cv.putNull(F_XUEWEI_LIST);
		}
		cv.put(F_TYPE, item.type);
		cv.put(F_NAME, item.name);
		cv.put(F_GAISHU, item.gaishu);
		cv.put(F_ZHENGZHUANG, item.zhengzhuang);
		cv.put(F_JIANBIE, item.jianbie);
		cv.put(F_XUEWEI, item.xuewei);
		cv.put(F_ANYU, item.anyu);
		cv.put(F_ANLI, item.anli);
		cv.put(F_TIHUI, item.tihui);
		cv.put(F_KEYWORD, item.keyword);
		cv.put(F_VERSION, item.version);
		return cv;
	}
	
	/**
	 * 查询列表，并按关键字、名称、症状、穴位的优先级进行排序
	 * @param keyWord
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	private List<DataItem> queryList(String keyWord, String sql) throws Exception{
		// Sorts rows into buckets by the first field containing keyWord, checked as name, keyword,
		// symptom, acupoint list. Rows matching none of them, such as a hit only in gaishu, are
		// dropped. Buckets are joined keyword first, then name, symptom, acupoint, so a row whose
		// name and keyword both contain the word lands in the name group.
		SQLiteDatabase db = open();
		if (db == null)
			return null;
		
		List<DataItem> resultList = new CopyOnWriteArrayList<AjzbbDataDB.DataItem>(); //结果列表
		
		CopyOnWriteArrayList<DataItem> keyWordList = new CopyOnWriteArrayList<AjzbbDataDB.DataItem>(); //keyword匹配列表
		CopyOnWriteArrayList<DataItem> nameList = new CopyOnWriteArrayList<AjzbbDataDB.DataItem>(); //名称匹配列表
		CopyOnWriteArrayList<DataItem> zhengzhuangList = new CopyOnWriteArrayList<AjzbbDataDB.DataItem>(); //症状匹配列表
		CopyOnWriteArrayList<DataItem> xueweiList = new CopyOnWriteArrayList<AjzbbDataDB.DataItem>(); //穴位匹配列表
		
		Cursor cursor = db.rawQuery(sql, null);
		
		try {
			while (cursor.moveToNext()) {
				DataItem item = buildItem(cursor);
				if (item != null){
					if (item.name.contains(keyWord)) { //名称匹配
						nameList.add(item);
					}else if (item.keyword.contains(keyWord)){ //keyword匹配
						keyWordList.add(item);
					}else if (item.zhengzhuang.contains(keyWord)){ //症状匹配
						zhengzhuangList.add(item);
					}else if (item.xueweiList != null && item.xueweiList.contains(keyWord)){ //穴位匹配
						xueweiList.add(item);
					}
				}
			}
		} catch (Exception e) {
			// The cursor and database are closed before rethrowing; searchDataItem catches the
			// exception and returns null.
			cursor.close();
			db.close();
			throw e;
		}
		
		if (keyWordList.size() > 0)
			resultList.addAll(keyWordList);
		if (nameList.size() > 0)
			resultList.addAll(nameList);
		if (zhengzhuangList.size() > 0)
			resultList.addAll(zhengzhuangList);
		if (xueweiList.size() > 0)
			resultList.addAll(xueweiList);
		
		cursor.close();
		db.close();
		
		return resultList;
	}
	
	/**
	 * 查询列表
	 * @param sql
	 * @return
	 */
	private List<DataItem> queryList(String sql){
		// Returns null, not an empty list, when no row matches or the database cannot be opened.
		SQLiteDatabase db = open();
		if (db == null)
			return null;
		
		List<DataItem> resultList = null;
		
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			DataItem item = buildItem(cursor);
			if (resultList == null)
				resultList = new CopyOnWriteArrayList<AjzbbDataDB.DataItem>();
			resultList.add(item);
		}
		cursor.close();
		close(db);
		
		return resultList;
	}
	
	/**
	 * 根据名称查询对应的数据
	 * @param name
	 * @return
	 */
	public DataItem searchNameBackData(String name){
		String sql = String.format("SELECT * FROM %s WHERE %s = '%s'", TABLE_NAME, F_NAME, escapeSql(name));
		List<DataItem> strList = queryList(sql);
		// When several rows share the name, only the first in cursor order is returned.
		if (strList != null && strList.size() != 0){
			return strList.get(0);
		}else {
			return null;
		}
		
	}
	
	/**
	 * 查询符合名称的列表
	 * @param keyWord
	 * @return
	 */
	public List<DataItem> searchName(String keyWord){
		// The doubled %% in the format produce single % wildcards, giving name LIKE '%word%'.
		String sql = String.format("SELECT * FROM %s WHERE %s LIKE '%%%s%%'", TABLE_NAME, F_NAME, escapeSql(keyWord));
		return queryList(sql);
	}
	
	/**
	 * 查询符合症状的列表
	 * @param keyWord
	 * @return
	 */
	public List<DataItem> searchZhengZhuang(String keyWord){
		String sql = String.format("SELECT * FROM %s WHERE %s LIKE '%%%s%%'", TABLE_NAME, F_ZHENGZHUANG, escapeSql(keyWord));
		return queryList(sql);
	}
	
	/**
	 * 查询符合穴位的列表
	 * @param keyWord
	 * @return
	 */
	public List<DataItem> searchXueWei(String keyWord){
		// A row matches only where the word is directly followed by a comma in xuewei_list; for
		// word X the pattern is '%X,%'.
		String sql = String.format("SELECT * FROM %s WHERE %s LIKE '%%%s,%%'", TABLE_NAME, F_XUEWEI_LIST, escapeSql(keyWord));
		return queryList(sql);
	}
	
	/**
	 * 模糊查询按揪指掌宝穴位列表
	 * @param keyWord
	 * @return
	 */
	public List<DataItem> searchDataItem(String keyWord) {
		try {
			String escaped = escapeSql(keyWord);
			// These clauses are passed as a %s argument, so String.format leaves their %%% as
			// written. LIKE treats %%% like a single %. The keyword clause ends in |, so it
			// matches only values that end with | and contain the word followed by a comma.
			String sql = String.format("SELECT * FROM %s WHERE %s", TABLE_NAME, 
					F_NAME + " LIKE '%%%" + escaped + "%%'" + " OR " + 
							F_ZHENGZHUANG + " LIKE '%%%" + escaped + "%%'" + " OR " + 
							F_GAISHU + " LIKE '%%%" + escaped + "%%'" + " OR " + 
							F_XUEWEI_LIST + " LIKE '%%%" + escaped + ",%%'" + " OR " + 
							F_KEYWORD + " LIKE '%%%" + escaped + ",%%|'");
			return queryList(keyWord, sql);//根据keyword匹配、名称匹配、症状匹配、穴位匹配进行排序
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * 更新数据库
	 * 
	 * @param mList
	 */
	public void updateAjzbbData(List<DataItem> mList) {
		ContentValues cv;
		int size;
		SQLiteDatabase db = open();
		if (db == null)
			return;
		
		try {
			// An exception inside the loop leaves the transaction unmarked, so endTransaction
			// rolls back the whole batch.
			db.beginTransaction();
			
			for (DataItem item : mList) {
				cv = updateAjzbbDataContent(item, false);
				// Rows are matched by name, not id. When no row has this name, the item is
				// inserted with its id, and insert's result is not checked.
				size = db.update(TABLE_NAME, cv, F_NAME + " = ?", new String[]{String.valueOf(item.name)});	
				if (size < 1) {
					cv = updateAjzbbDataContent(item, true);
					db.insert(TABLE_NAME, null, cv);
				}
			}
			
			// Success is marked before the version is saved, so the batch still commits if that
			// call throws, as an empty list does with get(-1). The saved version is the last
			// element's, not the largest.
			db.setTransactionSuccessful();
			//保存按揪指理宝更新版本号
			SharedPreferenceUtil.putUpdateAjzbbVersion(mList.get(mList.size() - 1).version);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db.endTransaction();
			close(db);
		}

	}
	
	/**
	 * Columns are read by name, so any SELECT * works. version is not read and stays 0.
	 */
	private DataItem buildItem(Cursor cursor) {
		DataItem item;
		item = new DataItem();
		
		item.id = cursor.getInt(cursor.getColumnIndex(F_ID));
		item.name = cursor.getString(cursor.getColumnIndex(F_NAME));
		item.type = cursor.getInt(cursor.getColumnIndex(F_TYPE));
		item.gaishu = cursor.getString(cursor.getColumnIndex(F_GAISHU));
		item.zhengzhuang = cursor.getString(cursor.getColumnIndex(F_ZHENGZHUANG));
		item.jianbie = cursor.getString(cursor.getColumnIndex(F_JIANBIE));
		item.xuewei = cursor.getString(cursor.getColumnIndex(F_XUEWEI));
		item.xueweiList = cursor.getString(cursor.getColumnIndex(F_XUEWEI_LIST));
		item.anyu = cursor.getString(cursor.getColumnIndex(F_ANYU));
		item.anli = cursor.getString(cursor.getColumnIndex(F_ANLI));
		item.tihui = cursor.getString(cursor.getColumnIndex(F_TIHUI));
		item.keyword = cursor.getString(cursor.getColumnIndex(F_KEYWORD));
		
		return item;
	}

}
