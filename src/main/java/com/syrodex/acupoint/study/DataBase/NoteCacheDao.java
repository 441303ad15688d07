/*
 * Caches NoteBean records in SQLite through a NoteCacheDBHelper created for this DAO. Nearly every
 * method takes the table name from the caller; deleteAllData instead uses the two tables named in
 * MINE_NOTE and SELECTED_NOTE. Writes turn a bean into a row with getValues. Every list and
 * single-note read ends in the five-argument getNoteList, which turns cursor rows back into beans.
 * The public static strings are the column names used in both directions, so changing one changes
 * both the written and the queried column.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welnenix.yangsheng.model.NoteBean;

import java.util.ArrayList;
import java.util.List;

public class NoteCacheDao {
    private final NoteCacheDBHelper dbHelper;
    /**
     * Column names, each used as a ContentValues key in getValues and as a cursor column when
     * reading; the fields are not final, so reassigning one at runtime affects both.
     */
    public static String TARGET_TYPE = "target_type";
    public static String TARGET_ID = "target_id";
    public static String _ID = "_id";
    public static String UID = "uid";
    public static String NOTE_ID = "noteId";
    public static String NICKNAME = "nickname";
    public static String AVATAR = "avatar";
    public static String CREATED_AT = "created_at";
    public static String IS_SELECTED = "is_selected";
    public static String VIEWS = "views";
    public static String LIKES = "likes";
    public static String SHARES = "shares";
    public static String HAS_PRAISED = "has_praised";
    public static String HAS_FAV = "has_fav";
    public static String SORT_WEIGHT = "sort_weight";
    public static String CONTENT = "content";
    public static String IMG_PATH = "imgPath";
    public static String IMG_THUMB_PATH = "imgThumbPath";//内容图片缩略图路径
    public static String IMG_NUM = "img_num";//内容图片数量
    public static String TIMESTAMP = "timestamp";
    /**
     * Table names used by deleteAllData; the other methods take the table name from their caller.
     */
    public static String MINE_NOTE = "mineNote";
    public static String SELECTED_NOTE = "selectedNote";

    public NoteCacheDao(Context context) {
        this.dbHelper = new NoteCacheDBHelper(context);
    }

    /**
     * Writes every note in NoteList into tableName inside one transaction. replace deletes any row
     * that clashes on a unique constraint and then inserts, so which columns count as a match
     * depends on the table schema. A null list writes nothing but still opens and commits an empty
     * transaction.
     */
    public void insertAll(String tableName, List<NoteBean> NoteList, String type) {
        getNoteList(tableName, null, null, null, type);
        int newCount;
        if (NoteList == null) {
            newCount = 0;
        } else {
            newCount = NoteList.size();
        }

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();

            for (int k = 0; k < newCount; ++k) {
                ContentValues value = getValues(NoteList.get(k));
                db.replace(tableName, null, value);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
    }

    /**
     * @param tableName
     * @param oldNoteList 原来数据库的数据的集合
     * @param NoteList 本次请求网络数据的
     */
    public void insertAll(String tableName,List<NoteBean> oldNoteList,List<NoteBean> NoteList) {
        // With no old rows, each new note is inserted as a fresh row. Otherwise each old note
        // whose id equals a new note's id is written over the row with that noteId, using the old
        // note's values and a fresh timestamp, and new notes with no old match are not written.
        // Example: old ids [1,2] and new ids [2,3] update only row 2, and note 3 is not stored.
        int newCount;
        if (NoteList == null) {
            newCount = 0;
        } else {
            newCount = NoteList.size();
        }

        int oldCount;
        if (oldNoteList == null) {
            oldCount = 0;
        } else {
            oldCount = oldNoteList.size();
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        if (oldCount == 0){
            for (int k = 0; k < newCount; ++k){
                ContentValues value = getValues(NoteList.get(k));
                db.insert(tableName, null, value);
            }
        }else {
            for (int i =0;i<oldCount;i++){
                NoteBean oldNote = oldNoteList.get(i);
                for (int k = 0; k < newCount; ++k) {
                    NoteBean newNote = NoteList.get(k);
                    // Nested scan, so the cost grows as old count times new count; a duplicate id
                    // in the new list updates the same row more than once.
                    if (oldNote.getId().equals(newNote.getId())){
                        ContentValues value = getValues(oldNote);
                        db.update(tableName, value,NOTE_ID + "=?", new String[]{newNote.getId()});
                    }
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Plain insert into the table named by type; on a constraint conflict SQLiteDatabase.insert
     * returns -1 instead of throwing, and that result is not checked here.
     */
    public void insert(String type, NoteBean note) {
        this.dbHelper.getWritableDatabase().insert(type, null, getValues(note));
    }

    public void replace(String type, NoteBean note) {
        this.dbHelper.getWritableDatabase().replace(type, null, getValues(note));
    }

    /**
     * desc is a column name placed in the where clause as desc=?, and value is bound to the
     * placeholder; every matching row is removed.
     */
    public void deleteNote(String type, String desc, String value) {
        this.dbHelper.getWritableDatabase().delete(type, desc + "=?", new String[]{value});
    }

    /**
     * Returns the number of rows changed, 0 when no row has selectType equal to value.
     */
    public int updateNote(String type, ContentValues values, String selectType, String value) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        return db.update(type, values, selectType + "=?", new String[]{value});
    }

    /**
     * The bean's values also overwrite the row's timestamp with the current time.
     */
    public int updateNote(String type, NoteBean note, String selectType, String value) {
        return updateNote(type, this.getValues(note), selectType, value);
    }

    /**
     * desc is used here as the whole where clause, so it must hold exactly one ? for value, for
     * example "noteId=?"; otherwise binding fails and the caught error yields an empty list.
     * Results are sorted by sort_weight descending.
     */
    public List<NoteBean> getNoteList(String tableName, String desc, String value) {
        return this.getNoteList(tableName, desc, new String[]{value}, "sort_weight", false);
    }

    /**
     * Picks the filter by type: "jingluo" and "xw" filter on that target_type, and any other type,
     * including null, returns null instead of a list.
     */
    public List<NoteBean> getNoteList(String tableName, String desc, String value, String orderBy, String type) {
        if ("jingluo".equals(type)) {
            return this.getLingLuoNoteList(tableName, desc, value, orderBy
            );
        } else {
            return "xw".equals(type) ? this.getXueWeiNoteList(tableName, desc, value, orderBy
            ) : null;
        }
    }

    public List<NoteBean> getXueWeiNoteList(String tableName, String desc, String value, String orderBy
    ) {
        // With desc "target_id" and value "12" this gives target_id=? and target_type=? with args
        // ["12","xw"]. An empty desc drops the clause, and an empty value drops the arguments,
        // each on its own.
        String selection = TextUtils.isEmpty(desc) ? null : desc + "=? and " + TARGET_TYPE + "=?";
        String[] selectionArgs = !TextUtils.isEmpty(value) ? new String[]{value, "xw"} : null;
        return this.getNoteList(tableName, selection, selectionArgs, orderBy, false
        );
    }

    public List<NoteBean> getLingLuoNoteList(String tableName, String desc, String value, String orderBy
    ) {
        // Same construction as getXueWeiNoteList, with the target_type argument fixed to jingluo.
        String selection = TextUtils.isEmpty(desc) ? null : desc + "=? and " + TARGET_TYPE + "=?";
        String[] selectionArgs = !TextUtils.isEmpty(value) ? new String[]{value, "jingluo"} : null;
        return this.getNoteList(tableName, selection, selectionArgs, orderBy, false
        );
    }

    /**
     * isAsc appends ASC or DESC to orderBy; an empty orderBy leaves the row order to SQLite. Any
     * exception, such as an unknown table or column, is printed, and the rows read so far are
     * returned, so this method never returns null.
     */
    public List<NoteBean> getNoteList(String tableName, String selection, String[] selectionArgs, String orderBy, boolean isAsc) {
        String order = isAsc ? " ASC" : " DESC";
        List<NoteBean> NoteList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            String orderStr = TextUtils.isEmpty(orderBy) ? null : orderBy + order;
            Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderStr, null
            );

            while (cursor.moveToNext()) {
                NoteBean note = new NoteBean();
                note.setUid(cursor.getString(cursor.getColumnIndex(UID)));
                note.setTarget_type(cursor.getString(cursor.getColumnIndex(TARGET_TYPE)));
                note.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
                note.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
                note.setCreated_at(cursor.getString(cursor.getColumnIndex(CREATED_AT)));
                note.setHas_praised(cursor.getString(cursor.getColumnIndex(HAS_PRAISED)));
                note.setHas_fav(cursor.getString(cursor.getColumnIndex(HAS_FAV)));
                note.setIs_selected(cursor.getString(cursor.getColumnIndex(IS_SELECTED)));
                note.setId(cursor.getString(cursor.getColumnIndex(NOTE_ID)));
                note.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
                note.setLikes(cursor.getString(cursor.getColumnIndex(LIKES)));
                note.setShares(cursor.getString(cursor.getColumnIndex(SHARES)));
                note.setSort_weight(cursor.getString(cursor.getColumnIndex(SORT_WEIGHT)));
                note.setTarget_id(cursor.getString(cursor.getColumnIndex(TARGET_ID)));
                note.setViews(cursor.getString(cursor.getColumnIndex(VIEWS)));
                // Only timestamp is read as a long; every other field, including counts such as
                // likes and views, is read as a string.
                note.setTimestamp(cursor.getLong(cursor.getColumnIndex(TIMESTAMP)));
                note.setImgPath(cursor.getString(cursor.getColumnIndex(IMG_PATH)));
                note.setImgThumbPath(cursor.getString(cursor.getColumnIndex(IMG_THUMB_PATH)));
                note.setImg_num(cursor.getString(cursor.getColumnIndex(IMG_NUM)));
                NoteList.add(note);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return NoteList;
    }

    /**
     * Returns the first row of the three-argument getNoteList, which is the one with the highest
     * sort_weight. It returns null when nothing matches or the query fails.
     */
    public NoteBean getNote(String tableName, String desc, String value) {
        List<NoteBean> noteList = this.getNoteList(tableName, desc, value);
        return noteList.size() == 0 ? null : noteList.get(0);
    }

    /**
     * Empties both cached tables; each deleteNote call opens and then closes the database.
     */
    public void deleteAllData() {
        this.deleteNote(MINE_NOTE);
        this.deleteNote(SELECTED_NOTE);
    }


    /**
     * Deletes every row of tableName and then closes the handle; the helper's next
     * getWritableDatabase call opens it again.
     */
    public void deleteNote(String tableName) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.delete(tableName, null, null);
        db.close();
    }

    private ContentValues getValues(NoteBean note) {
        ContentValues values = new ContentValues();
        values.put(NOTE_ID, note.getId());
        values.put(UID, note.getUid());
        values.put(NICKNAME, note.getNickname());
        values.put(AVATAR, note.getAvatar());
        values.put(CREATED_AT, note.getCreated_at());

        // A null flag is stored as "0", so rows written here never hold null for is_selected,
        // has_praised or has_fav.
        values.put(IS_SELECTED, note.getIs_selected() == null ? "0" : note.getIs_selected());
        values.put(VIEWS, note.getViews());
        values.put(LIKES, note.getLikes());
        values.put(SHARES, note.getShares());
        values.put(HAS_PRAISED, note.getHas_praised() == null ? "0" : note.getHas_praised());
        values.put(HAS_FAV, note.getHas_fav() == null ? "0" : note.getHas_fav());
        values.put(SORT_WEIGHT, note.getSort_weight());
        values.put(CONTENT, note.getContent());
        values.put(TARGET_TYPE, note.getTarget_type());
        values.put(TARGET_ID, note.getTarget_id());
        // The timestamp is the write time in whole seconds, not a value from the bean:
        // 1700000000123 ms becomes 1700000000, so every insert, replace and update refreshes it.
        values.put(TIMESTAMP, System.currentTimeMillis() / 1000);
        values.put(IMG_PATH,note.getImgPath());
        values.put(IMG_THUMB_PATH,note.getImgThumbPath());
        values.put(IMG_NUM,note.getImg_num());
        return values;
    }
}
