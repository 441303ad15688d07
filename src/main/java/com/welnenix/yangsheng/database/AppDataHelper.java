/*
 * Opens AppData.db at schema version 1 and creates the tb_video_cache table that AppDataDao uses,
 * taking the dao's column names so both agree.
 */
package com.welnenix.yangsheng.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AppDataHelper extends SQLiteOpenHelper{
    /**
     * Raising this number makes onUpgrade drop and rebuild the table, discarding every cached
     * video row.
     */
    private static final int version = 1;

    private static final String name = "AppData.db";

    public AppDataHelper(Context context) {
        super(context, name, null, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(getTableVideoCacheSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + AppDataDao.TB_VIDEO_CACHE;
        db.execSQL(sql);
        onCreate(db);

    }
    private String getTableVideoCacheSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(AppDataDao.TB_VIDEO_CACHE);
        sql.append("(");
        sql.append(AppDataDao.VIDEO_XUEWEI);
        // video_xuewei is the primary key, so it is unique and is what AppDataDao's replace
        // matches on.
        sql.append(" VARCHAR PRIMARY KEY, ");
        sql.append(AppDataDao.VIDEO_URL);
        sql.append(" VARCHAR, ");
        sql.append(AppDataDao.THUMB_URL);
        sql.append(" VARCHAR, ");
        sql.append(AppDataDao.VIDEO_ETAG);
        sql.append(" VARCHAR, ");
        sql.append(AppDataDao.THUMB_ETAG);
        sql.append(" VARCHAR ");
        sql.append(")");
        Log.i("app data",sql.toString());
        return sql.toString();
    }

}
