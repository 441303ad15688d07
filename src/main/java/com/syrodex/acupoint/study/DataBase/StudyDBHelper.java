/*
 * Opens and versions the local study database through one shared SQLiteOpenHelper, and names its
 * seven tables in constants the DAOs use. onCreate creates each table only if it is absent.
 * onUpgrade drops all seven tables and calls onCreate, so any version change wipes stored study
 * data and rebuilds empty tables. deleteStudyDatabase closes the shared connection and removes the
 * database file.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StudyDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "study.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * the contents of every table.
     */
    private static final int DB_VERSION = 8;
    public static final String TABLE_NAME_DECK = "study_decks";
    public static final String TABLE_NAME_CARD = "study_cards";
    public static final String TABLE_NAME_NOTE = "study_notes";
    public static final String TABLE_NAME_REVLOG = "study_revlog";
    public static final String TABLE_NAME_DECK_NOTE = "study_deck_note";
    public static final String TABLE_NAME_VERSION = "study_versions";
    public static final String TABLE_SPECIAL_REVIEW = "study_special_review";
    private static StudyDBHelper sInstance = null;

    /**
     * Synchronized so concurrent first calls create one instance; the application context is kept
     * so the helper does not hold on to an activity.
     */
    public static synchronized StudyDBHelper getInstance(Context context){
        if(sInstance == null)
            sInstance = new StudyDBHelper(context.getApplicationContext());

        return sInstance;
    }

    private StudyDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String table;
        table = "create table if not exists " + TABLE_NAME_DECK +
                " (id integer primary key, guid varchar not null, name varchar not null, level integer not null, type integer not null," +
                " uid integer not null, desc text not null, usn integer not null, crt integer not null, mod integer not null, ls integer not null," +
                " status integer not null, strength integer not null, strengthDay integer not null, maxSize integer not null, modTime integer not null," +
                " configuration text not null)";

        db.execSQL(table);

        // Cards get generated ids, and nid is UNIQUE, so at most one card exists per note id.
        table = "create table if not exists " + TABLE_NAME_CARD +
             " (id integer primary key autoincrement, uid integer not null, guid varchar(32) not null, nid integer not null UNIQUE, mod integer not null," +
                " usn integer not null, status varchar not null, type integer not null, step integer not null, queue integer not null," +
                " due integer not null, ivl integer not null, factor integer not null, reps integer not null, lapses integer not null," +
                " left integer not null)";
        db.execSQL(table);

        table = "create table if not exists " + TABLE_NAME_NOTE +
        		" (id integer primary key, guid varchar not null, name varchar not null, target_type varchar not null, target_id integer not null," +
                " type varchar not null, desc text not null, tip varchar not null, rightAnswer integer not null, answers varchar not null," +
                " mod integer not null, detail varchar not null, show_name integer not null, usn integer not null)";
        db.execSQL(table);

        // Review log rows are keyed by guid, not by the integer id column.
        table = "create table if not exists " + TABLE_NAME_REVLOG +
                " (guid varchar primary key, id integer not null, uid integer not null, cid integer not null, usn integer not null," +
                " status varchar not null, ease integer not null, ivl integer not null, lastIvl int not null, factor integer not null," +
                " time integer not null, type integer not null)";
        db.execSQL(table);
        
        // The composite key lets a note belong to many decks but only once to each deck.
        table = "create table if not exists " + TABLE_NAME_DECK_NOTE +
                " (deck_id integer not null, note_id integer not null, primary key (deck_id,note_id))";
        db.execSQL(table);
        
        // One version row per uid and type pair; VersionsDao looks rows up by exactly that pair.
        table = "create table if not exists " + TABLE_NAME_VERSION +
                " (uid integer not null, type varchar not null, version varchar not null, sync_time timestamp not null," +
                "primary key (uid,type))";
        db.execSQL(table);

        // SpecialReviewDao's replace and INSERT OR REPLACE overwrite rows by matching this deck_id
        // and note_id key.
        table = "create table if not exists " +TABLE_SPECIAL_REVIEW+
                "(deck_id integer not null," +
                "note_id integer not null," +
                "due integer not null," +
                "status integer not null," +
                "primary key(deck_id, note_id))";
        db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        // The drops run whatever oldVersion and newVersion are, so every upgrade starts again from
        // empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DECK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CARD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NOTE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_REVLOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DECK_NOTE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_VERSION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPECIAL_REVIEW);
        onCreate(db);
    }
    
    public boolean deleteStudyDatabase(Context context)
    {
        // Uses sInstance, so getInstance must have run first; the connection is closed before
        // deleteDatabase removes the file.
        sInstance.getWritableDatabase().close();
        // Returns false for a null context or when the platform reports that the file was not
        // deleted; the connection is closed in either case.
        if (context == null || !context.deleteDatabase(DB_NAME))
            return false;
        return true;
    }
}
