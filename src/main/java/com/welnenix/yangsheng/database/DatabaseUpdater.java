/*
 * Base for one database upgrade step. It keeps the SQLiteDatabase given to the constructor and an
 * optional link to another step set through setUpdater. Subclasses implement update() and reach
 * both through getDB and getUpdater.
 */
package com.welnenix.yangsheng.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级的一步。每一步持有它的前一步（getUpdater），update() 里先执行前一步，
 * 所以从旧版本开始逐版本升级。
 */
public abstract class DatabaseUpdater {
	private final SQLiteDatabase mDb;
	/**
	 * Null until setUpdater is called, so a subclass has to check it before use.
	 */
	private DatabaseUpdater mUpdater = null;

	public DatabaseUpdater(SQLiteDatabase db) {
		mDb = db;
	}

	public SQLiteDatabase getDB() {
		return mDb;
	}

	public DatabaseUpdater getUpdater() {
		return mUpdater;
	}

	public void setUpdater(DatabaseUpdater updater) {
		mUpdater = updater;
	}

	public abstract void update();
}
