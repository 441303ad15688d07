/*
 * Opens the NoteCache.db SQLite file and creates two tables with the same note-cache schema, using
 * the two table names taken from NoteCacheDao. Upgrading from any older version drops both tables
 * and recreates them, so cached rows are discarded rather than migrated.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteCacheDBHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "NoteCache.db";// 数据库名称
    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes both tables.
     */
    private static int VERSION = 3;// 版本号

    // 表结构
    private String dbSQL(String table_name) {
        // The note id is the integer primary key, so inserting an existing id fails unless the
        // caller chooses a conflict policy; boolean-typed columns get SQLite's numeric affinity.
        return "create table " + table_name +"("
                + NoteCacheDao.NOTE_ID +" integer primary key,"
                + NoteCacheDao.UID +" integer,"
                + NoteCacheDao.NICKNAME +" text,"
                + NoteCacheDao.AVATAR +" text,"
                + NoteCacheDao.CREATED_AT +" text,"
                + NoteCacheDao.IS_SELECTED +" boolean,"
                + NoteCacheDao.VIEWS +" integer,"
                + NoteCacheDao.LIKES +" integer,"
                + NoteCacheDao.SHARES +" integer,"
                + NoteCacheDao.HAS_PRAISED +" boolean,"
                + NoteCacheDao.HAS_FAV +" boolean,"
                + NoteCacheDao.SORT_WEIGHT +" integer,"
                + NoteCacheDao.CONTENT +" text,"
                + NoteCacheDao.TARGET_TYPE +" text,"
                + NoteCacheDao.TARGET_ID +" text,"
                + NoteCacheDao.IMG_NUM +" integer,"
                + NoteCacheDao.TIMESTAMP +" text,"
                + NoteCacheDao.IMG_PATH +" text,"
                + NoteCacheDao.IMG_THUMB_PATH +" text)";
    }

    /**
     * @param context
     *           应用程序上下文 Context
     */
    public NoteCacheDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQL errors are printed and swallowed, so a failed create does not make the open itself
        // fail.
        try {
            db.execSQL(dbSQL(NoteCacheDao.SELECTED_NOTE));
            db.execSQL(dbSQL(NoteCacheDao.MINE_NOTE));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade proceed even when a table is already missing.
        String delTableSQL1 = "DROP TABLE IF EXISTS " + NoteCacheDao.SELECTED_NOTE;
        String delTableSQL2 = "DROP TABLE IF EXISTS " + NoteCacheDao.MINE_NOTE;
        db.execSQL(delTableSQL1);
        db.execSQL(delTableSQL2);
        onCreate(db);
    }
}
