/*
 * A ContentProvider over one SQLite database with a names table (_id, _name, _index) and a details
 * table. Four URI patterns are matched under one authority: the names and details collections, and
 * single rows by numeric id. Collection URIs pass the caller's selection through. Id URIs restrict
 * to _id equal to the last path segment and AND in the caller's selection. Inserts, updates and
 * deletes notify observers on the URI, and query cursors watch that same URI, so open cursors
 * learn of changes. call() supports one method, which returns the details row count.
 */
package com.jx.recipels;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class RecipelsProvider extends ContentProvider{
	
	/**
	 * Raising this version makes onUpgrade drop and recreate both tables, which discards the
	 * stored rows.
	 */
	private static final int DB_VERSION = 2;
	private static final String DB_NAME = "Recipels.db";
	private static final String LOG_TAG = "com.welnenix.providers.RecipelsProvider";
	
	private static final String RECIPEL_NAME_TABLE = "RecipelsNameTable";
	/**
	 * Produces "CREATE TABLE IF NOT EXISTS RecipelsNameTable (_id integer primary key
	 * autoincrement, _name varchar(32), _index integer)".
	 */
	private static final String RECIPEL_NAME_TABLE_CREATE = 
	    String.format("CREATE TABLE IF NOT EXISTS %s (%s integer primary key autoincrement, "
	    		+ "%s varchar(32), %s integer)", 
	    		RECIPEL_NAME_TABLE, "_id", "_name", 
	    		"_index");
	
	private static final String RECIPEL_DATAS_TABLE = "RecipelDatasTable";
	private static final String RECIPEL_DATAS_TABLE_CREATE = 
		    String.format("CREATE TABLE IF NOT EXISTS %s (%s integer primary key autoincrement, "
		    		+ "%s varchar(16), %s integer, %s varchar(32), %s varchar(7), %s varchar(4), %s integer)", 
		    		RECIPEL_DATAS_TABLE, "_id", "_name", 
		    		"_iday", 
		    		"_xuewei", 
		    		"_wendu", 
		    		"_shijian", 
		    		"_qiou");
	
	private static final UriMatcher uriMatcher;
	private static final int NAMES = 1;
	private static final int NAMES_ID = 2;
	private static final int DETAILS = 3;
	private static final int DETAILS_ID = 4;
	/**
	 * Identity maps used as query projection maps. With a map set, SQLiteQueryBuilder rejects any
	 * requested column the map lacks.
	 */
	private static final HashMap<String, String> recipelProjectMap;
	private static final HashMap<String, String> recipelProjectMap2;
	
	/**
	 * Opened writable once in onCreate and shared by every provider method.
	 */
	public SQLiteDatabase mDb;
	private DBHelper dbHelper = null;
	private ContentResolver resolver = null;
	
	static{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// "#" matches only a numeric segment, so names/abc matches nothing and is rejected.
		uriMatcher.addURI("com.welnenix.providers.recipels.ForAcupoint", "names", NAMES);
		uriMatcher.addURI("com.welnenix.providers.recipels.ForAcupoint", "names/#", NAMES_ID);
		uriMatcher.addURI("com.welnenix.providers.recipels.ForAcupoint", "details", DETAILS);
		uriMatcher.addURI("com.welnenix.providers.recipels.ForAcupoint", "details/#", DETAILS_ID);
		
		recipelProjectMap = new HashMap<String, String>();
		recipelProjectMap.put("_id", "_id");
		recipelProjectMap.put("_name", "_name");
		recipelProjectMap.put("_index", "_index");
		
		recipelProjectMap2 = new HashMap<String, String>();
		recipelProjectMap2.put("_id", "_id");
		recipelProjectMap2.put("_name", "_name");
		recipelProjectMap2.put("_iday", "_iday");
		recipelProjectMap2.put("_xuewei", "_xuewei");
		recipelProjectMap2.put("_wendu", "_wendu");
		recipelProjectMap2.put("_shijian", "_shijian");
		recipelProjectMap2.put("_qiou", "_qiou");
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();
		resolver = context.getContentResolver();
		dbHelper = new DBHelper(context, DB_NAME, null, DB_VERSION);
		// Opening here creates or upgrades the tables through DBHelper when the provider starts.
		mDb = dbHelper.getWritableDatabase();
		
		Log.i(LOG_TAG, "Recipels Provider Create");
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch(uriMatcher.match(uri)){
			case NAMES:
				return "vnd.android.cursor.dir/vnd.com.welnenix.recipel";
			case DETAILS:
				return "vnd.android.cursor.dir/vnd.com.welnenix.recipel";
			case NAMES_ID:
			case DETAILS_ID:
				return "vnd.android.cursor.item/vnd.com.welnenix.recipel";
			default:
				throw new IllegalArgumentException("Error Uri: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only collection URIs accept inserts. An id URI such as names/3 throws.
		if( (uriMatcher.match(uri) != NAMES) &&
			(uriMatcher.match(uri) != DETAILS)){
			throw new IllegalArgumentException("Error Uri: " + uri);
		}
		long rowid = -1;
		if(uriMatcher.match(uri) == DETAILS){
			// The "_id" null-column hack lets empty values still insert a row, with _id taken from
			// autoincrement.
			rowid = mDb.insert(RECIPEL_DATAS_TABLE, "_id", values);
		}else if(uriMatcher.match(uri) == NAMES){
			rowid = mDb.insert(RECIPEL_NAME_TABLE, "_id", values);
		}
		
		// insert returns -1 on failure, which leads to the SQLiteException below. With row id 5,
		// the names URI becomes names/5, and that URI is both notified and returned.
		if(rowid >= 0){
			uri = ContentUris.withAppendedId(uri, rowid);
			resolver.notifyChange(uri, null);
			return uri;
		}
		
		throw new SQLiteException("Unable to insert " + values + " for " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch(uriMatcher.match(uri)){
			case NAMES:
				count = mDb.delete(RECIPEL_NAME_TABLE, selection, selectionArgs);
				break;
			case NAMES_ID:
				// For names/7 the segments are ["names", "7"], so with the selection "_name=?" the
				// clause becomes "_id=7 and (_name=?)".
				String segment1 = uri.getPathSegments().get(1);
				count = mDb.delete(RECIPEL_NAME_TABLE, "_id" + 
						"=" + segment1 + (!TextUtils.isEmpty(selection) ? " and (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case DETAILS:
				count = mDb.delete(RECIPEL_DATAS_TABLE, selection, selectionArgs);
				break;
			case DETAILS_ID:
				String segment2 = uri.getPathSegments().get(1);
				count = mDb.delete(RECIPEL_DATAS_TABLE, "_id" + 
						"=" + segment2 + (!TextUtils.isEmpty(selection) ? " and (" + selection + ')' : ""), 
						selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Error Uri: " + uri);
		}
		
		// Observers are notified even when nothing was deleted.
		resolver.notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		
		switch(uriMatcher.match(uri)){
			case NAMES:
				count = mDb.update(RECIPEL_NAME_TABLE, values, selection, selectionArgs);
				break;
			case NAMES_ID:
				String segment1 = uri.getPathSegments().get(1);
				count = mDb.update(RECIPEL_NAME_TABLE, values, "_id" + 
						"=" + segment1 + (!TextUtils.isEmpty(selection) ? " and (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case DETAILS:
				count = mDb.update(RECIPEL_DATAS_TABLE, values, selection, selectionArgs);
				break;
			case DETAILS_ID:
				String segment2 = uri.getPathSegments().get(1);
				count = mDb.update(RECIPEL_DATAS_TABLE, values, "_id" + 
						"=" + segment2 + (!TextUtils.isEmpty(selection) ? " and (" + selection + ')' : ""), 
						selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Error Uri: " + uri);
		}
		
		// As in delete, notification happens even when count is 0.
		resolver.notifyChange(uri, null);
		return count;
	}

	@Override
	public Bundle call(String method, String arg,
			Bundle extras) {
		
		Log.i(LOG_TAG, "ArticlesProvider.call: " + method);
		
		Bundle result = null;
		// The method name must match exactly. Any other name throws.
		if (method.equals("METHOD_GET_ITEM_COUNT")) {
			result = getItemCount();
		} else {
			throw new IllegalArgumentException("Error method call: " + method);
		}
		
		return result;
	}
	
    private Bundle getItemCount() {
    	Log.i(LOG_TAG, "ArticlesProvider.getItemCount");
        // Counts only the details table. The names table is not included.
        String sql = "select count(*) from " + RECIPEL_DATAS_TABLE;
        Cursor cr = mDb.rawQuery(sql, null);
        int count = 0;
        // If the cursor has no row, the count stays 0.
        if (cr.moveToFirst()) {
        	count = cr.getInt(0);
        }
        
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ITEM_COUNT", count);
        cr.close();
        
        return bundle;
    }

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		Log.i(LOG_TAG, "RecipelsProvider.query: " + uri);
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		switch(uriMatcher.match(uri)){
			case NAMES:
				qb.setTables(RECIPEL_NAME_TABLE);
				qb.setProjectionMap(recipelProjectMap);
				break;
			case NAMES_ID:
				String segment1 = uri.getPathSegments().get(1);
				qb.setTables(RECIPEL_NAME_TABLE);
				qb.setProjectionMap(recipelProjectMap);
				qb.appendWhere("_id=" + segment1);
				break;
			case DETAILS:
				qb.setTables(RECIPEL_DATAS_TABLE);
				qb.setProjectionMap(recipelProjectMap2);
				break;
			case DETAILS_ID:
				String segment2 = uri.getPathSegments().get(1);
				qb.setTables(RECIPEL_DATAS_TABLE);
				qb.setProjectionMap(recipelProjectMap2);
				qb.appendWhere("_id=" + segment2);
				break;
			default:
				throw new IllegalArgumentException("Error Uri: " + uri);
		}
		
		String orderBy;
		// With no sort order given, rows come back by _id ascending.
		if(TextUtils.isEmpty(sortOrder)){
			orderBy = "_id asc";
		}else{
			orderBy = sortOrder;
		}
		
		Cursor cursor = qb.query(mDb, projection, selection, selectionArgs, null, null, orderBy, null);
		// Registers the cursor on the request URI, so the notifyChange calls in insert, update and
		// delete reach it.
		cursor.setNotificationUri(resolver, uri);
		return cursor;
	}
	
	private static class DBHelper extends SQLiteOpenHelper{
		
		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(RECIPEL_NAME_TABLE_CREATE);
			db.execSQL(RECIPEL_DATAS_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Ignores oldVersion and newVersion. Every upgrade drops both tables and rebuilds them
			// empty.
			db.execSQL("DROP TABLE IF EXISTS "+RECIPEL_NAME_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+RECIPEL_DATAS_TABLE);

			onCreate(db);
		}
		
	}

}
