/*
 * Base for the app's SQLite access. Subclasses supply the database path and a chain of upgrade
 * steps through getUpdater, and ensureInitDb opens and upgrades the file. Every later read or
 * write opens a fresh connection with open() and closes it with close(db). Errors are caught and
 * logged, then reported as false or null rather than thrown.
 */
package com.welnenix.yangsheng.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.MyLog;

import java.io.File;

public abstract class MyDB {

	protected static final boolean DEBUG_DELETE_DB = false;
	protected static final boolean DEBUG_TEMP_UPDATE = false;

	private Context mContext;
	private String mDbPathName = null;

	public MyDB(Context context) {
		mContext = context;
	}
	
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * Returns false if the database cannot be opened; the connection is closed either way.
	 */
	protected boolean execSQL(String sql) {
		SQLiteDatabase db = open();
		boolean result = execSQL(sql, db);
		close(db);
		return result;
	}
	
	protected static boolean execSQL(String sql, SQLiteDatabase db) {
		if (db == null)
			return false;
		
		try {
			db.execSQL(sql);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	protected void setDbPathName(String dbPathName) {
		mDbPathName = dbPathName;
	}
	
	protected abstract DatabaseUpdater getUpdater(SQLiteDatabase db, int newVersion);
	
	/**
	 * Requires external storage and a path containing '/'. The folder is cut at the last slash,
	 * and substring throws otherwise, outside the try.
	 */
	protected synchronized boolean ensureInitDb(String dbPath, int dbVersion) {
		mDbPathName = dbPath;
		
		if(!MyApp.hasSDcard()) return false;
		
		MyLog.logi(
		"jx", 
		"Thread name:" + Thread.currentThread().getName() + "===" +
		"Thread id:" + Thread.currentThread().getId());
		
		SQLiteDatabase db = null;
		String dbFolder = dbPath.substring(0, dbPath.lastIndexOf('/'));
		File dbFolderFile = new File(dbFolder);
		dbFolderFile.mkdirs();

		try {
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			
			// A stored version newer than the code's is set aside as a .bak file and a fresh empty
			// file is opened. Its version 0 then triggers a full upgrade below.
			if (db != null && db.getVersion() > dbVersion) {
				MyLog.log("database's version = " + db.getVersion());
				db.close();
				
				File file = new File(dbPath);
				try {
					String bakPath = dbPath + ".bak";
					file.renameTo(new File(bakPath));
				} catch (Exception e) {
				}
				
				db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			}
			
			
			// Expects getUpdater to return a step for dbVersion; the subclass returns null for
			// versions it does not know.
			if (db != null && db.getVersion() < dbVersion) {
				getUpdater(db, dbVersion).update();
			}
			
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			close(db);
			Log.e("DownloadDatabaseImpl", "创建数据库失败");
			// Only an Activity context can show the toast, which is posted to the UI thread
			// because this may run on a worker thread.
			if (mContext instanceof Activity) {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, R.string.cannot_open_db, Toast.LENGTH_LONG).show();
					}
				});
			}
			return false;
		}

		return true;
	}
	
	/**
	 * Each call opens a separate connection that the caller must close; returns null on failure.
	 */
	protected SQLiteDatabase open() {
		SQLiteDatabase db;
		try {
			db = SQLiteDatabase.openDatabase(mDbPathName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			return db;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Swallows every exception, including the one a null db causes.
	 */
	protected void close(SQLiteDatabase db) {
		try {
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() {
	}
}
