/*
 * Keeps a local SQLite database holding one region table and fills it once from a JSON asset on a
 * background thread. getInstance hands out a single shared helper. asyncImportData stores the
 * asset path and starts a thread that executes run(). run() opens the database, which triggers
 * onCreate or onUpgrade as needed, and counts existing rows. If the table is empty, it reads the
 * asset, inserts every entry inside one transaction and sets isDataImported. The static close
 * helpers let each path close what it opened, whether or not the opening succeeded.
 */
package com.welnenix.yangsheng.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper implements Runnable {
	
	public static final String TBL_REGION = "tbl_locations";
	
	public static final String F_ID = "loc_id";
	
	public static final String F_PARENT_ID = "parent_id";
	
	public static final String F_NAME = "loc_name";
	
	public static final String F_TYPE = "loc_type";
	
	public static final String F_AGENCY_ID = "agency_id";
	
	private static final String DB_NAME = "ApplicationData.db";
	
	/**
	 * Raising this number makes onUpgrade drop the table, which discards imported rows. The next
	 * run() then finds zero rows and imports again.
	 */
	private static final int VERSION = 5;

	private static final String LOG_TAG = "DBHelper";
	
	private static DBHelper sInstance;

	private Context mContext;
	
	/**
	 * Set only after a successful import or a non-empty row count. It lets later asyncImportData
	 * calls return without starting a thread.
	 */
	private boolean isDataImported = false;
	
	private static final String COUNT_SQL = "SELECT COUNT(*) FROM tbl_locations";
	
	private String dataPath;
	
	public static DBHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBHelper(context);
		}
		return sInstance;
	}
	
	/**
	 * The path names an asset, not a file, because readData opens it through the AssetManager. The
	 * path is stored in a field rather than passed along because run() takes no arguments.
	 */
	public void asyncImportData(String dataPath) {
		if (isDataImported) {
			return;
		}
		this.dataPath = dataPath;
		new Thread(this).start();
	}
	
	/**
	 * Clearing the static reference makes the next getInstance build a fresh helper around
	 * whatever context it is given.
	 */
	public void release() {
		close();
		sInstance = null;
	}
	
	public boolean isDataImported() {
		return isDataImported;
	}
	
	private DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(LOG_TAG, "create db version:" + db.getVersion());
		createTableAddress(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(LOG_TAG, "upgrade db from version " + oldVersion + " to "
				+ newVersion);
		dropTableAddress(db);
		createTableAddress(db);
	}
	
	/**
	 * Any row at all counts as imported, so a partly filled table would also return true. A
	 * SQLiteException is logged and treated as "not imported".
	 */
	private boolean checkDataImported(SQLiteDatabase db) {
		Objects.requireNonNull(db, "Db can't be null");
		Cursor cur = null;
		try {
			cur = db.rawQuery(COUNT_SQL, null);
			if (cur != null && cur.moveToFirst()) {
				int count = cur.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			close(cur);
		}
		return false;
	}
	
	@SuppressWarnings("resource")
	private String readData() throws IOException {
		InputStream inputStream = null;
		ByteArrayOutputStream content = null;
		try {
			inputStream = mContext.getAssets().open(dataPath);
			// The stream starts with 4096 bytes of capacity and grows as needed. A 2500-byte
			// asset, for example, is copied in chunks of 1024, 1024 and 452 bytes before being
			// decoded as UTF-8.
			content = new ByteArrayOutputStream(1024 << 2);
			byte[] buffer = new byte[1024];
			int read = 0;
			while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
				content.write(buffer, 0, read);
			}
			
			String data = new String(content.toByteArray(), Charset.forName("UTF-8"));
			return data;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (content != null) {
				try {
					content.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Compiling the INSERT once and rebinding it for each entry avoids re-parsing the SQL for
	 * every row. Source keys map to columns as follows: region_id to loc_id, region_name to
	 * loc_name, region_type to loc_type, parent_id to parent_id and agency_id to agency_id. The
	 * JSON ids are written explicitly instead of letting AUTOINCREMENT generate them. A missing
	 * key or a non-array document throws JSONException partway through, and the caller's
	 * transaction then discards the rows already inserted.
	 */
	private void internalImport(SQLiteDatabase db, String data) throws IOException, JSONException {
		Objects.requireNonNull(db, "Db can't be null");
		final StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ").append(TBL_REGION).append("(")
			.append(F_ID).append(",").append(F_NAME)
			.append(",").append(F_TYPE).append(",").append(F_PARENT_ID)
			.append(",").append(F_AGENCY_ID).append(")").append(" VALUES(?,?,?,?,?)");
		
		SQLiteStatement insertStatement = null;
		try {
			insertStatement = db.compileStatement(sql.toString());
			
			JSONArray array = new JSONArray(data);
			int len = array.length();
			Log.d(LOG_TAG, "data len:" + len);
			for (int i = 0; i < len; i++) {
				JSONObject entry = array.getJSONObject(i);
				insertStatement.bindLong(1, entry.getInt("region_id"));
				insertStatement.bindString(2, entry.getString("region_name"));
				insertStatement.bindLong(3, entry.getInt("region_type"));
				insertStatement.bindLong(4, entry.getInt("parent_id"));
				insertStatement.bindLong(5, entry.getInt("agency_id"));
				insertStatement.executeInsert();
			}
		} finally {
			close(insertStatement);
		}
	}
	
	@Override
	public synchronized void run() {
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			return;
		}
		try {
			if (!isDataImported) {
				isDataImported = checkDataImported(db);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "check data imported failure.");
			close(db);
		} finally {
			if (isDataImported) {
				Log.i(LOG_TAG, "data is already imported.");
				close(db); return;
			}
		}
		// Committing only happens after setTransactionSuccessful. On any caught exception,
		// endTransaction rolls back, so the table is left empty and a later call can retry.
		db.beginTransaction();
		try {
			long start = System.currentTimeMillis();
			String data = readData();
			long readDataTime = System.currentTimeMillis();
			internalImport(db, data);
			long totalTime = System.currentTimeMillis();
			this.isDataImported = true;
			Log.i(LOG_TAG, "import address data success.");
			db.setTransactionSuccessful();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "file not found for sqlscript path:" + dataPath);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "read data failure from sqlscript path:" + dataPath);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "parse data failure from sqlscript path:" + dataPath);
		} finally {
			db.endTransaction();
			close(db);
		}
	}

	public static void close(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * Tolerates null and already-closed handles, so the same call is safe to use on every exit
	 * path of run().
	 */
	public static void close(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	
	public static void close(SQLiteStatement statement) {
		if (statement != null) {
			statement.close();
		}
	}
	
	private void dropTableAddress(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + TBL_REGION;
		db.execSQL(sql);
	}

	/**
	 * IF NOT EXISTS lets onUpgrade call this right after dropping the table and lets onCreate call
	 * it on a fresh file. The name, type, parent and agency columns are all NOT NULL, matching the
	 * five values internalImport always binds.
	 */
	private void createTableAddress(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TBL_REGION)
			.append("(").append(F_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sql.append(F_PARENT_ID).append(" INTEGER UNSIGNED NOT NULL, ");
		sql.append(F_NAME).append(" VARCHAR  NOT NULL,").append(F_TYPE)
			.append(" SMALLINT UNSIGNED NOT NULL,").append(F_AGENCY_ID)
			.append(" INTEGER UNSIGNED NOT NULL").append(")");
		db.execSQL(sql.toString());
	}
	
}
