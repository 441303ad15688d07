/*
 * Stores and reads special-review rows in the study database, each keyed by a deck id and note id
 * pair and holding a due value and a status. Every method gets the writable database from the
 * shared StudyDBHelper singleton and keeps it in the database field. Rows can be written one at a
 * time through replace, in one transaction through a compiled INSERT OR REPLACE statement, or
 * updated by key. Reads return only rows whose status is 0, either as beans or as a count.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.syrodex.acupoint.study.beans.SpecialReview;
import com.welnenix.yangsheng.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpecialReviewDao {
    private final String TABLE_NAME = StudyDBHelper.TABLE_SPECIAL_REVIEW;
    private StudyDBHelper studyDBHelper = null;
    private SQLiteDatabase database = null;
    public SpecialReviewDao(Context context){
        studyDBHelper = StudyDBHelper.getInstance(context);
    }
    /**
     * 批量添加
     * @param infodata
     */
    public void addDatas(List<SpecialReview> infodata){
        // A null list is ignored, and an empty list does nothing because the loop never runs.
        if(infodata == null){
            return;
        }
        database = studyDBHelper.getWritableDatabase();
        int len = infodata.size();
        for(int i = 0; i < len; i++){
            // replace deletes any row with the same deck_id and note_id primary key before
            // inserting, so a later entry for a pair overwrites the earlier one.
            database.replace(TABLE_NAME,null,getValues(infodata.get(i)));
        }
    }

    public boolean insertOrReplaceBySql(List<SpecialReview> specialReviewList){
        // Returns false without opening the database for a null helper or a null or empty list.
        if(studyDBHelper == null || specialReviewList == null ||specialReviewList.size() <= 0){
            return false;
        }
        SQLiteStatement insert = null;
        try{
            database = studyDBHelper.getWritableDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT OR REPLACE INTO ");
            sql.append(StudyDBHelper.TABLE_SPECIAL_REVIEW);
            sql.append(" (deck_id,note_id,due,status)");
            sql.append(" VALUES (?,?,?,?)");
            insert = database.compileStatement(sql.toString());
            Log.i("studyService-----------insert or pass special review info begin:");
            // All rows are bound and executed inside one transaction, so the whole list is
            // committed or, on a failed row or an exception, none of it is.
            database.beginTransaction();
            for(SpecialReview specialReview : specialReviewList){
                insert.bindLong(1, specialReview.getDeck_id());
                insert.bindLong(2, specialReview.getNote_id());
                insert.bindLong(3, specialReview.getDue());
                insert.bindLong(4, specialReview.getStatus());
                long id = insert.executeInsert();
                // Returning here skips setTransactionSuccessful, so the endTransaction in finally
                // rolls back the rows already inserted.
                if(id<0){
                    return false;
                }
            }
            Log.i("studyService-----------insert or pass special review  info successful:");
            database.setTransactionSuccessful();
            return true;
        }catch (Exception e){
            Log.e("studyService-----------insert or pass special review  info failured:"+e.getMessage());
            return false;
        }
        finally {
            if(insert != null){
                insert.close();
            }
            if(database != null){
                database.endTransaction();
            }
        }
    }

    public List<SpecialReview> getSpecialReviewDataList(int deckId){
        List<SpecialReview> datas = new ArrayList<>();
        SpecialReview info = null;
        database = studyDBHelper.getWritableDatabase();
        // Only rows with status 0 are returned, so rows written with any other status stay out of
        // the list.
        String sql = "select * from " + TABLE_NAME + " where deck_id=" + deckId + " and status=0";
        Cursor cur = database.rawQuery(sql, null);
        while (cur.moveToNext()) {
            info = getSpecialReview(cur);
            datas.add(info);
        }
        cur.close();
        return datas;
    }


    public int getReviewCountByDeckID(int deckId) {
        database = studyDBHelper.getWritableDatabase();
        String sql = "select count(*) from " + TABLE_NAME + " where deck_id=" + deckId+" and status=0";
        Cursor cur = database.rawQuery(sql, null);
        int count = 0 ;
        // count(*) yields exactly one row, which holds 0 when no pending row matches the deck.
        if(cur.moveToNext()){
          count = cur.getInt(0);
        }
        cur.close();
        return count;
    }

    public void updateSpecialReviewStatus(List<SpecialReview> infodata){
        database = studyDBHelper.getWritableDatabase();
        int len = infodata.size();
        SpecialReview specialReview = null;
        String deck_id= "";
        String  note_id ="";
        for(int i = 0; i < len; i++){
             specialReview = infodata.get(i);
            deck_id = String.valueOf(specialReview.getDeck_id());
            note_id = String.valueOf(specialReview.getNote_id());
            // Matches on the deck_id and note_id primary key and rewrites all four columns, so a
            // pair with no row is left absent rather than inserted.
            database.update(TABLE_NAME, getValues(specialReview), "deck_id=? and note_id=?", new String[] {deck_id,note_id});

        }
    }

    private ContentValues getValues(SpecialReview specialReview) {
        ContentValues cv = new ContentValues();
        cv.put("deck_id",specialReview.getDeck_id());
        cv.put("note_id",specialReview.getNote_id());
        cv.put("due",specialReview.getDue());
        cv.put("status",specialReview.getStatus());
        return cv;
    }
    /**
     * 赋值
     *
     * @param cur
     * @return
     */
    private SpecialReview getSpecialReview(Cursor cur) {
        SpecialReview info = new SpecialReview();

        // Columns are looked up by name, so the column order of select * does not matter.
        info.setDeck_id(cur.getInt(cur.getColumnIndex("deck_id")));
        info.setNote_id(cur.getInt(cur.getColumnIndex("note_id")));
        info.setDue(cur.getInt(cur.getColumnIndex("due")));
        info.setStatus(cur.getInt(cur.getColumnIndex("status")));

        return info;
    }
}
