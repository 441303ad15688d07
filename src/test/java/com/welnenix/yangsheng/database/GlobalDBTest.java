/*
 * Creates an empty SQLite file stamped as version 2, runs UserDB's updater up to
 * GlobalDB.DB_VERSION, then checks the stored version and that table tb_ajzbb_data exists.
 */
package com.welnenix.yangsheng.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.MyApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * global.db is brought up to the current version one step at a time, oldest step first.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalDBTest {

    @Test
    public void oldDatabaseIsUpgradedStepByStep() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "old_global.db");
        // Removes a file left by an earlier run, so the database really starts empty at version 2.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.setVersion(2);

        // Steps start at the stored version 2 and run until DB_VERSION.
        new UserDB(app).getUpdater(db, GlobalDB.DB_VERSION).update();

        assertEquals(GlobalDB.DB_VERSION, db.getVersion());
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{"tb_ajzbb_data"});
        // moveToFirst is true only if sqlite_master holds a table of that name.
        assertTrue(c.moveToFirst());
        c.close();
        db.close();
    }
}
