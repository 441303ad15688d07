/*
 * Reads and writes the per-user, per-type version records held in the study database's versions
 * table. update looks a record up by uid and type through get. It then either inserts a new one
 * through save or rewrites the stored version in place. Both paths stamp the current time.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrodex.acupoint.study.beans.Version;
import com.welnenix.yangsheng.util.Log;

public class VersionsDao {

	private final String TABLE_NAME = StudyDBHelper.TABLE_NAME_VERSION;
	private StudyDBHelper studyDBHelper = null;
	private SQLiteDatabase database = null;

	public VersionsDao(Context context) {
		this.studyDBHelper = StudyDBHelper.getInstance(context);
	}

	private ContentValues getValues(Version version) {
		ContentValues values = new ContentValues();
		values.put("uid", version.getUid());
		values.put("type", version.getType());
		values.put("version", version.getVersion());
		// When written by update, sync_time holds a value from System.currentTimeMillis.
		values.put("sync_time", version.getSync_time());
		return values;
	}

	// 通过cursor得到Version
	private Version fill(Cursor cur) {
		Version version = new Version();
		version.setUid(cur.getString(cur.getColumnIndex("uid")));
		version.setType(cur.getString(cur.getColumnIndex("type")));
		version.setSync_time(cur.getLong(cur.getColumnIndex("sync_time")));
		version.setVersion(cur.getString(cur.getColumnIndex("version")));
		return version;
	}

	public void save(Version version) {
		database = studyDBHelper.getWritableDatabase();
		// insert does not replace, so save for an existing uid and type pair hits the primary key
		// and stores nothing; update avoids this by checking with get first.
		database.insert(TABLE_NAME, null, getValues(version));
	}

	public Version get(String uid, String type) {
		database = studyDBHelper.getWritableDatabase();
		Version version = null;
		String sql = "select * from " + TABLE_NAME + " where uid=?"
				+ " and type=?";
		Cursor cur = null;
		try {
			cur = database.rawQuery(sql, new String[] { String.valueOf(uid), String.valueOf(type) });
			// Returns null when no row matches or the query throws.
			if (cur.getCount() != 0) {
				if (cur.moveToNext()) {
					version = fill(cur);
				}
			}
		} catch (Exception e) {
			Log.e("get local version failed:" + e.getMessage(), e);
		} finally {
			cur.close();
		}
		return version;
	}

	public void update(String uid, String type, String version) {
		if (uid == null || uid.isEmpty()) {
			// A null or empty uid is stored and looked up as "0".
			uid = "0";
		}
		Version v = get(uid, type);
		if (v == null) {
			v = new Version();
			v.setVersion(version);
			v.setType(type);
			v.setUid(uid);
			v.setSync_time(System.currentTimeMillis());
			save(v);
		} else {
			database = studyDBHelper.getWritableDatabase();
			String sql = "update " + TABLE_NAME + " set version = ?"
					+ ", sync_time=?"
					+ " where uid=? and type=?";
			database.execSQL(sql, new Object[] { String.valueOf(version), System.currentTimeMillis(),
					uid, String.valueOf(type) });
		}
	}

}
