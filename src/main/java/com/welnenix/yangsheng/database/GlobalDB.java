/*
 * Locates the shared global.db file and brings its schema up to the current version before any
 * table class uses it. Each table class extends this one, so every construction points the
 * instance at the file. The open-and-upgrade pass, however, runs only until it first succeeds in
 * the process. Upgrades form a chain of step objects, one per version, that run oldest first, and
 * each step records its version once its own tables are made.
 */
package com.welnenix.yangsheng.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.ConfigUtil;

import java.io.File;

public class GlobalDB extends MyDB {

	private static String TAG = "GlobalDB";
	/**
	 * Process-wide flag, set once ensureInitDb succeeds; after that, later instances skip the
	 * upgrade check.
	 */
	private static boolean sInited = false;
	private static String dbName = "global.db";
	protected static final int DB_VERSION = 4;
	private static final int DB_VERSION0 = 4;

	private static long sLastId;

	/**
	 * The current time in milliseconds, raised past the last id handed out so ids within this
	 * process never repeat.
	 */
	protected static synchronized long nextId() {
		long now = System.currentTimeMillis();
		// If two calls fall in the same millisecond, e.g. both read 1000, the second gets 1001.
		if (now <= sLastId) now = sLastId + 1;
		sLastId = now;
		return now;
	}
	
	/**
	 * Prefers the app's external files directory and creates it if missing. If that directory is
	 * unavailable, falls back to ConfigUtil.STORAGE_PATH, adding a separator only when the path
	 * lacks one.
	 */
	private static String getDBPath() {
		File folderFile = MyApp.getInstance().getExternalFilesDir(null);
		if(folderFile!=null && !folderFile.exists()) folderFile.mkdirs();
		
		String filePath = null;
		if(folderFile!=null) {
			File file = new File(folderFile, dbName);
			filePath = file.getAbsolutePath();
		} else {
			if(!ConfigUtil.STORAGE_PATH.endsWith(File.separator)) {
				filePath = ConfigUtil.STORAGE_PATH + File.separator + dbName;
			} else {
				filePath = ConfigUtil.STORAGE_PATH + dbName;
			}
		}
		return filePath;
	}
	
	public GlobalDB(Context context) {
		super(context);
		ensureInitDb();
	}
	
	private void ensureInitDb() {
		// Set on every instance because open() reads this path, while the static flag below may
		// skip the base-class call that would also set it.
		super.setDbPathName(getDBPath());
		
		if (!sInited && super.ensureInitDb(getDBPath(), DB_VERSION))
			sInited = true;
	}
	
	@Override
	protected DatabaseUpdater getUpdater(SQLiteDatabase oldDb, int newVersion) {
		DatabaseUpdater updater = null;
		switch (newVersion) {
		case 1:
			updater = new DatabaseUpdaterV1(oldDb);
			break;
		case 2:
			updater = new DatabaseUpdaterV2(oldDb);
			break;
		case 3:
			updater = new DatabaseUpdaterV3(oldDb);
			break;
		case DB_VERSION0:
			updater = new DatabaseUpdaterV4(oldDb);
			break;
		default:
			return null;
		}
		
		// Chains to the step for newVersion - 1 whenever more than one version is missing, so
		// update() runs the older steps first. Example: stored version 1 with target 4 gives V4 ->
		// V3 -> V2, and V2 stops because 2 is not above 1 + 1. A new file at version 0 chains all
		// the way down to V1.
		if (newVersion > oldDb.getVersion() + 1) {
			DatabaseUpdater preUpdater = getUpdater(oldDb, newVersion - 1);
			updater.setUpdater(preUpdater);
		}
		
		return updater;
	}


	// 版本1的升级
	private class DatabaseUpdaterV1 extends DatabaseUpdater {
		private static final int VERSION = 1;

		public DatabaseUpdaterV1(SQLiteDatabase db) {
			super(db);
		}

		@Override
		public void update() {
			if (getUpdater() != null)
				getUpdater().update();

			// Records version 1 only if the message, download and user tables were all created.
			if (createTables())
				getDB().setVersion(VERSION);
		}

		private boolean createTables() {
			SQLiteDatabase db = getDB();
			if(!MessageDB.createTable(db))
				return false;
			if (!DownloadDB.createTable(db))
				return false;
			if (!UserDB.createTable(db))
				return false;

			return true;
		}
	}

	// 版本2的升级
	private class DatabaseUpdaterV2 extends DatabaseUpdater {
		private static final int VERSION = 2;

		public DatabaseUpdaterV2(SQLiteDatabase db) {
			super(db);
		}

		@Override
		public void update() {
			if (getUpdater() != null)
				getUpdater().update();

			if (updateTables())
				getDB().setVersion(VERSION);
		}

		/**
		 * Adds no tables, so this step always records version 2.
		 */
		private boolean updateTables() {
			return true;
		}
	}
	
	// 版本3的升级
	private class DatabaseUpdaterV3 extends DatabaseUpdater {
		private static final int VERSION = 3;

		public DatabaseUpdaterV3(SQLiteDatabase db) {
			super(db);
		}

		@Override
		public void update() {
			if (getUpdater() != null)
				getUpdater().update();

			if (createTables())
				getDB().setVersion(VERSION);
		}

		/**
		 * Recreates the AjzbbDataDB table, dropping its rows if that table does the same drop as
		 * the others; the version-4 step below makes the same call.
		 */
		private boolean createTables() {
			SQLiteDatabase db = getDB();
			if (!AjzbbDataDB.createTable(db))
				return false;
			
			return true;
		}
	}
	
	
	// 版本4的升级
		private class DatabaseUpdaterV4 extends DatabaseUpdater {
			private static final int VERSION = 4;

			public DatabaseUpdaterV4(SQLiteDatabase db) {
				super(db);
			}

			@Override
			public void update() {
				if (getUpdater() != null)
					getUpdater().update();

				if (createTables())
					getDB().setVersion(VERSION);
			}

			private boolean createTables() {
				SQLiteDatabase db = getDB();
				if (!AjzbbDataDB.createTable(db))
					return false;
				
				return true;
			}
		}
}
