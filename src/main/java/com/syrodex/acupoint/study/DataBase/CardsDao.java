/*
 * Reads and writes rows of the study_cards table through the shared StudyDBHelper, mapping each
 * row to and from a Card bean. Most queries limit cards to one deck with a subquery on
 * study_deck_note. They then filter on type: the code's own comments treat 0 as new, 1 as learning
 * and 2 as review. Day boundaries come from the Anki singleton: due is compared with
 * getCurDateTimestamp and mod with getCurDateSecondsTimestamp. The db field is shared by every
 * method and is reassigned on most calls. Update methods stamp usn with the current maximum plus
 * one, which getCardsByVersion can then filter on.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.StudyRecord;
import com.welnenix.yangsheng.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Card DAO; each instance holds its own db reference, but all instances get the helper through
 * StudyDBHelper.getInstance.
 */
public class CardsDao {
    private StudyDBHelper studyDBHelper = null;
    /**
     * Cached database handle shared by all methods. Most methods overwrite it with
     * getWritableDatabase on every call. Both insert overloads fetch it only while it is still
     * null.
     */
    private SQLiteDatabase db = null;

    private final String KEY_ID = "id";
    private final String KEY_UID = "uid";
    private final String KEY_GUID = "guid";
    private final String KEY_NID = "nid";
    private final String KEY_MOD = "mod";
    private final String KEY_USN = "usn";
    private final String KEY_STATUS = "status";
    private final String KEY_TYPE = "type";
    private final String KEY_STEP = "step";
    private final String KEY_QUEUE = "queue";
    private final String KEY_DUE = "due";
    private final String KEY_IVL = "ivl";
    private final String KEY_FACTOR = "factor";
    private final String KEY_REPS = "reps";
    private final String KEY_LAPSES = "lapses";
    private final String KEY_LEFT = "left";

    private final String TABLE_NAME = "study_cards";
    private final String TABLE_RELATION = "study_deck_note";
    private final String TABLE_NOTE = "study_notes";

    /**
     * Subquery template: formatting it with a deck id gives the note ids linked to that deck,
     * which the queries then match against nid.
     */
    private final String SQL_SELECT_NID = "select note_id from " + TABLE_RELATION + " where deck_id=%d";

    /**
     * Only the helper is stored here; no database is opened until the first query or insert.
     */
    public CardsDao(Context context) {
        studyDBHelper = StudyDBHelper.getInstance(context);
    }

    /**
     * Batch insert in a single transaction. With force true a conflicting row is replaced;
     * otherwise it is skipped. A null list does nothing.
     */
    public void insert(List<Card> cards,boolean force) {
        if (cards != null) {
            int num = cards.size();
            if (db == null) {
                db = studyDBHelper.getWritableDatabase();
            }
            try {
                // Any exception jumps past setTransactionSuccessful, so endTransaction in finally
                // rolls back every row of the batch, not just the failing one.
                db.beginTransaction();
                for (int i = 0; i < num; i++) {
                    Card item = cards.get(i);
                    if(force){
                        db.insertWithOnConflict(TABLE_NAME, null, getValues(item), SQLiteDatabase.CONFLICT_REPLACE);
                    }else{
                        db.insertWithOnConflict(TABLE_NAME, null, getValues(item), SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Batch insert through one precompiled statement reused for every card. It returns true only
     * when the whole transaction is marked successful. A null helper, a null list or an empty list
     * returns false without touching the database.
     */
    public boolean insertBySql(List<Card> cards, boolean replace) {
        if (studyDBHelper != null && cards != null && cards.size() > 0) {
            SQLiteStatement statement = null;
            try {
                db = studyDBHelper.getWritableDatabase();
                // The two statements differ only in their conflict clause; the column order here
                // must match the bind indexes 1 to 15 below.
                if (replace) {
                    statement = db
                            .compileStatement(
                                    "INSERT OR REPLACE INTO " + TABLE_NAME
                                            + " (uid,guid,nid,mod,usn,status,type,step,queue,due,ivl,factor,reps,lapses,left)"
                                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                } else {
                    statement = db
                            .compileStatement(
                                    "INSERT OR IGNORE INTO " + TABLE_NAME
                                            + " (uid,guid,nid,mod,usn,status,type,step,queue,due,ivl,factor,reps,lapses,left)"
                                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                }
                Log.i("studyService-----------insert card info begin:");
                // The transaction starts after compileStatement, so a compile failure reaches
                // finally with no transaction open.
                db.beginTransaction();
                for (Card item : cards) {
                    statement.bindLong(1, item.getUid());
                    statement.bindString(2, item.getGuid());
                    statement.bindLong(3, item.getNid());
                    statement.bindLong(4, item.getMod());
                    statement.bindLong(5, item.getUsn());
                    statement.bindString(6, item.getStatus());
                    statement.bindLong(7, item.getType());
                    statement.bindLong(8, item.getStep());
                    statement.bindLong(9, item.getQueue());
                    statement.bindLong(10, item.getDue());
                    statement.bindLong(11, item.getIvl());
                    statement.bindLong(12, item.getFactor());
                    statement.bindLong(13, item.getReps());
                    statement.bindLong(14, item.getLapses());
                    statement.bindLong(15, item.getLeft());
                    // executeInsert gives -1 when no row is written. In replace mode that aborts
                    // the whole batch; in ignore mode a skipped duplicate is tolerated.
                    if (statement.executeInsert() < 0 && replace) {
                        // Returning here skips setTransactionSuccessful, so the endTransaction in
                        // finally rolls back the rows already inserted in this batch.
                        return false;
                    }
                }
                Log.i("studyService-----------insert card info successful:");
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                Log.e("studyService-----------insert card info failured:"
                        + e.getMessage());
            } finally {
                if (statement != null) {
                    statement.close();
                }
                // Runs for success, early return and exception alike; the outcome of the
                // transaction depends only on whether setTransactionSuccessful was reached.
                if (db != null) {
                    db.endTransaction();
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Counts every card whose note is linked to the deck, whatever its type. The deck id is
     * concatenated directly into the SQL.
     */
    public int getCardsNumByDeckId(int deckId) {
        db = studyDBHelper.getWritableDatabase();
        String sql_cardsByDeckId = "select count(*) from " + TABLE_NAME
                + " where " + KEY_NID + " in (select note_id"
                + " from " + TABLE_RELATION + " where deck_id="
                + deckId + ")";

        Cursor cursor = db.rawQuery(sql_cardsByDeckId, null);

        int num = 0;
        // count(*) yields one row, so the loop leaves num at that value; num stays 0 only if no
        // row comes back.
        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
        }
        System.out.println("getCardsNumByDeckId  num = " + num);
        cursor.close();

        return num;
    }
    /**
     * 获取卡组中需要学习的卡片数目（新卡+学习卡）
     * @param deckId 卡组ID
     * @return 数目
     * */
    public int getNeedStudyCardsNumInDeck(int deckId) {
        db = studyDBHelper.getWritableDatabase();
        // Counts cards with type below 2, i.e. type 0 or 1, in the deck.
        String sql_cardsByDeckId = "select count(*) from " + TABLE_NAME + " where "+KEY_NID+" in (" +String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "+KEY_TYPE+"<2";
        Cursor cursor = db.rawQuery(sql_cardsByDeckId, null);
        int num = 0;
        if(cursor.moveToNext()){
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }

    /**
     * 获取卡组中未学习卡片数目
     * @param deckId 卡组ID
     * @return 数目
     * */
    public int getNotStudyCardsNumInDeck(int deckId){
        db = studyDBHelper.getWritableDatabase();
        String sql_cardsByDeckId = "select count(*) from " + TABLE_NAME +" where "+KEY_NID+" in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "+KEY_TYPE+"=0";
        Cursor cursor = db.rawQuery(sql_cardsByDeckId,null);
        int num=0;
        while (cursor.moveToNext()){
            num = cursor.getInt(0);
        }
        System.out.println("getNotStudyCardsNumInDeck  num = " + num);
        cursor.close();
        return num;
    }

    /**
     * Counts review cards (type 2) of the deck whose due is at or before the current day value
     * from Anki.
     */
    public int getTodayReviewCardsNum(int deckId) {
        int dateTimestamp = Anki.getInstance().getCurDateTimestamp();
        db = studyDBHelper.getWritableDatabase();
        String sql_cardsByDeckId = "select count(*) from " + TABLE_NAME
                + " where " + KEY_NID + " in (select note_id"
                + " from " + TABLE_RELATION + " where deck_id="
                + deckId + ") and " + KEY_TYPE + "=2 and " + KEY_DUE
                + "<=" + dateTimestamp;

        Cursor cursor = db.rawQuery(sql_cardsByDeckId, null);

        int num = 0;
        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
        }
        System.out.println("getTodayReviewCardsNum  num = " + num);
        cursor.close();

        return num;
    }

    /**
     * 今天共计学习的卡片数目(新卡/学习卡)
     * @param deckId 卡组ID
     * */
    public int getTodayStudyCardsNum(int deckId){
        // This count uses the seconds-based day start because it is compared with mod, not due.
        int dateTimestamp = Anki.getInstance().getCurDateSecondsTimestamp();
        int num = 0;
        // Counts type 0 or 1 cards in the deck whose mod is at or after the start of the current
        // day.
        String querySql = "select count(*) from "+ TABLE_NAME +" where "+KEY_NID+" in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "+KEY_MOD+">="+dateTimestamp+" and "+KEY_TYPE+" < 2";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querySql,null);
        while (cursor.moveToNext()){
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }

    /**
     * @param num row size
     * */
    public ArrayList<Card> getTodayStudyCardList(int deckId,int num){
        // Builds the session list: learning cards (type 1) first, then new cards (type 0) to fill
        // up to num.
        ArrayList<Card> list = new ArrayList<>();
        //重新学习和学习中的
        ArrayList<Card> reNewCardList = getLearningCardList(deckId);
        list.addAll(reNewCardList);
        int rowNum  = reNewCardList.size();
        // Example: num 20 with 25 learning cards gives the first 20 learning cards; with 5
        // learning cards it adds up to 15 new cards.
        if(rowNum >= num){
            // Math.max clamps a negative num to 0, giving an empty list instead of a subList
            // exception. The copy detaches the result from the larger list.
            return new ArrayList<>(list.subList(0,Math.max(num,0)));
        }else{
            // When this branch runs, rowNum is below num, so num - list.size() is at least 1.
            // getNewCardList then takes its limited branch instead of the modified-today branch.
            list.addAll(getNewCardList(deckId,getTodayLearningCardsNum(deckId)>=0?(num - list.size()):0));
            return list;
        }
    }

    /**
     * 返回指定数量的按照计划学习的卡片
     * @param deckId 卡组ID
     * @param size 期望返回的卡片数量
     * */
    public ArrayList<Card> getTodayDueCardListByNum(int deckId,int size){
        // A negative size falls back to 20. Zero is kept and yields "limit 0,0", which returns no
        // rows.
        size = size < 0 ? 20 : size;
        ArrayList<Card> list = new ArrayList<Card>();
        int dateTimestamp = Anki.getInstance().getCurDateTimestamp();
        // Due review cards sorted by due ascending, so when the limit cuts the list the most
        // overdue cards are kept.
        String querysql = "select * from " + TABLE_NAME + " where "
                + KEY_NID + " in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                + KEY_TYPE + "=2 and " + KEY_DUE + "<=" + dateTimestamp + " order by " + KEY_DUE + " ASC limit 0,"+size;
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querysql, null);

        while (cursor.moveToNext()) {
            list.add(getCardFromCursor(cursor));
        }

        if (list.size() > 0) {
            System.out.println("getTodayDueCardList() due card size : " + list.size());
        }
        cursor.close();
        return list;
    }

    // review cards of the deck that are due today
    public ArrayList<Card> getTodayDueCardList(int deckId) {
        ArrayList<Card> list = new ArrayList<Card>();
        int dateTimestamp = Anki.getInstance().getCurDateTimestamp();
        // Same filter and order as the limited variant above, but with no row limit.
        String querysql = "select * from " + TABLE_NAME + " where "
                + KEY_NID + " in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                + KEY_TYPE + "=2 and " + KEY_DUE + "<=" + dateTimestamp + " order by " + KEY_DUE + " ASC";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querysql, null);
        while (cursor.moveToNext()) {
            list.add(getCardFromCursor(cursor));
        }
        if (list.size() > 0) {
            System.out.println("getTodayDueCardList() due card size : " + list.size());
        }
        cursor.close();
        return list;
    }

    /**
     * 获取需要复习的卡片，而不用在意是否在卡组中
     * */
    public ArrayList<Card> getAllTodayDueCardList(){
        ArrayList<Card> list = new ArrayList<Card>();
        int dateTimestamp = Anki.getInstance().getCurDateTimestamp();
        // Drops the deck subquery, so due review cards from every deck, and cards with no deck
        // link, are returned.
        String querysql = "select * from " + TABLE_NAME + " where "
                + KEY_TYPE + "=2 and " + KEY_DUE + "<=" + dateTimestamp + " order by " +  KEY_DUE + " ASC";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querysql, null);
        while (cursor.moveToNext()) {
            list.add(getCardFromCursor(cursor));
        }
        if (list.size() > 0) {
            System.out.println("getTodayDueCardList() due card size : " + list.size());
        }
        cursor.close();
        return list;
    }

    // 修改的卡片数量
    public int getTodayModifiedCardsNum(int deckId){
        int timeOffset = Anki.getInstance().getCurDateSecondsTimestamp();
        db = studyDBHelper.getWritableDatabase();
        int num = 0;

        // Counts cards of any type in the deck whose mod is at or after today's start in seconds.
        String sql_cardsByDeckId = "select count(*) from "
                + TABLE_NAME + " where " + KEY_NID + " in (" +String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                + KEY_MOD + ">=" + timeOffset;

        Cursor cursor = db.rawQuery(sql_cardsByDeckId, null);
        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }

    /**
     * 今日学习中的卡片数量(重新学习和初次学习)
     * @param deckId 卡组ID
     * */
    public int getTodayLearningCardsNum(int deckId) {
        int timeOffset = Anki.getInstance().getCurDateSecondsTimestamp();
        db = studyDBHelper.getWritableDatabase();
        int num = 0;

        // Learning cards (type 1) of the deck modified today.
        String sql_cardsByDeckId = "select count(*) from "
                + TABLE_NAME + " where " + KEY_NID + " in ("+ String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                + KEY_MOD + ">=" + timeOffset + " and " + KEY_TYPE + "=1";

        Cursor cursor = db.rawQuery(sql_cardsByDeckId, null);

        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
        }
        cursor.close();

        return num;
    }

    /**
     * 今日已经学习过的卡片的数目
     * */
    public int getTodayStudiedCardsNum(int deckId){
        int dateTimeStamp = Anki.getInstance().getCurDateSecondsTimestamp();
        db = studyDBHelper.getWritableDatabase();
        int num = 0;
        // Review cards (type 2) modified today whose reps is exactly 1.
        String sql = "select count(*) from " + TABLE_NAME + " where "
                +KEY_NID+" in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId) + ")" + " and "
                + KEY_TYPE+ "=2"+" and " + KEY_MOD + ">=" + dateTimeStamp + " and " +KEY_REPS+" = 1";
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }

    /**
     * 今天需要学习中的卡片数量
     * @param deckId 卡组ID
     * */
    public int getTodyStudyingCardsNum(int deckId){
        int dateTimestamp = Anki.getInstance().getCurDateSecondsTimestamp();
        int num = 0;
        ArrayList<Integer> list = new ArrayList<>();

        // Its filter is the same as getTodayLearningCardsNum: type 1 and mod at or after today's
        // start.
        String sql_cardsByDeckId = "select count(*) from " + TABLE_NAME
                + " where " + KEY_NID + " in (" +String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                + KEY_TYPE + "=1 and " + KEY_MOD + ">="+ dateTimestamp;

        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql_cardsByDeckId, null);

        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }
    /**
     * 返回卡组中需要学习的卡片(学习+新卡)
     * @param id 卡组ID
     * */
    public List<Card> getNeedStudyCardsInDeck(int id){
        List<Card> list = new ArrayList<>();
        // Returns full Card rows for type 0 or 1 in the deck; the list is empty when nothing
        // matches.
        String sql = "select * from "+TABLE_NAME + " where " + KEY_NID + " in ("+ String.format(Locale.getDefault(),SQL_SELECT_NID,id) + ")" + " and "+KEY_TYPE+"<2";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            list.add(getCardFromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    public List<Card> getAllLearnedCardsInDeck(int id){
        List<Card> list = new ArrayList<>();

        // Cards with type above 0 in the deck, i.e. every card except type 0.
        String sql = "select * from "+TABLE_NAME+" where "
                +KEY_NID+" in (" +String.format(Locale.getDefault(),SQL_SELECT_NID,id)+ ") and "+KEY_TYPE+">0";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            list.add(getCardFromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 获得已学习过的卡片记录
     * */
    public List<StudyRecord> getAllLearnedRecord(int id){
        List<StudyRecord> list = new ArrayList<>();
        db = studyDBHelper.getWritableDatabase();
        // Joins cards to notes by nid = notes.id and keeps type above 0. It groups by note name,
        // so lapses are summed over all matching cards that share a name. Example: two cards of
        // one name with lapses 2 and 3 give 5.
        String sql = "select SUM("+KEY_LAPSES+") as "+KEY_LAPSES+",detail,name,study_notes.target_id from "+TABLE_NAME+" join " + TABLE_NOTE +" on "+TABLE_NAME+"."+KEY_NID+"="+TABLE_NOTE+"."+KEY_ID+" where "
                +KEY_NID+" in (" +String.format(Locale.getDefault(),SQL_SELECT_NID,id)+ ") and "+TABLE_NAME+"."+KEY_TYPE+">0 group by name";
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            StudyRecord record = new StudyRecord();
            record.setName(cursor.getString(cursor.getColumnIndex("name")));
            // The summed lapses are stored as the record's wrong count.
            record.setWrongTimes(cursor.getInt(cursor.getColumnIndex(KEY_LAPSES)));
            record.setAcupointID(cursor.getInt(cursor.getColumnIndex("target_id")));
            record.setDetailUrl(cursor.getString(cursor.getColumnIndex("detail")));
            list.add(record);
        }
        cursor.close();
        return list;
    }
    /**
     * 获取未学习过的记录
     * */
    public List<StudyRecord> getNotLearnedRecord(int id){
        List<StudyRecord> list = new ArrayList<>();
        db = studyDBHelper.getWritableDatabase();
        // Sums type over all cards of each name in the deck, with no type filter, so the Java loop
        // can decide which names are still unstudied.
        String sql = "select SUM("+TABLE_NAME+"."+KEY_TYPE+") as types,detail,name,study_notes.target_id from "+TABLE_NAME+" join " + TABLE_NOTE +" on "+TABLE_NAME+"."+KEY_NID+"="+TABLE_NOTE+"."+KEY_ID+" where "
                +KEY_NID+" in (" +String.format(Locale.getDefault(),SQL_SELECT_NID,id)+ ") group by name";
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            int type = cursor.getInt(cursor.getColumnIndex("types"));
            // A name is kept only when the summed type is 0. Example: cards of types 0,0 sum to 0
            // and are kept; types 0,1 sum to 1 and are dropped.
            if(type == 0) {
                StudyRecord record = new StudyRecord();
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                record.setAcupointID(cursor.getInt(cursor.getColumnIndex("target_id")));
                record.setDetailUrl(cursor.getString(cursor.getColumnIndex("detail")));
                record.setMaster(false);
                list.add(record);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 返回卡片记录
     * @deckId 卡组ID
     * @targetID 卡片ID，即穴位的ID
     * */
    public List<Card> getCardsByTargetIDInDeck(int deckId,int targetID){
        List<Card> list = new ArrayList<>();
        // Cards must belong to the deck and to a note whose target_id matches; both conditions are
        // subqueries on nid.
        String sql = "select * from "+TABLE_NAME+" where "+KEY_NID+" in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId) + ")"+" and "+KEY_NID+" in" + "(select id from "+TABLE_NOTE+" where target_id="+targetID+")";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            list.add(getCardFromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 获取版本号
     * */
    public int getMaxVersion(){
        db = studyDBHelper.getWritableDatabase();
        // The highest usn in the table is used as the data version. If no row comes back, the
        // method returns 0.
        String sql = "select max("+KEY_USN+") from "+TABLE_NAME;
        Cursor cursor = db.rawQuery(sql,null);
        int version = 0;
        while (cursor.moveToNext()){
            version = cursor.getInt(0);
        }
        cursor.close();
        return version;
    }

    /**
     * Updates each card's row by id with all bean fields. It returns false only for a null or
     * empty list.
     */
    public boolean updateCards(ArrayList<Card> list){
        if(list !=null && list.size()>0) {
            int size = list.size();
            // All cards in one call share a single new usn. Example: max usn 7 stamps every card
            // with 8, so getCardsByVersion(8) returns this batch.
            int version = getMaxVersion()+1;
            db = studyDBHelper.getWritableDatabase();
            for (int i = 0; i < size; i++) {
                Card card = list.get(i);
                card.setUsn(version);
                // No transaction wraps the loop, so each update commits on its own. getValues has
                // no id column, so the row id itself is not changed.
                db.update(TABLE_NAME, getValues(card), KEY_ID + "=?", new String[]{String.valueOf(card.getId())});
            }
            return  true;
        }
        return false;
    }

    /**
     * Like updateCards, but it matches rows by nid and forces status to "new". Exceptions are
     * logged and reported as false.
     */
    public boolean updateCardsByNoteId(ArrayList<Card> list){
        try {
            if (list != null && list.size() > 0) {
                int size = list.size();
                int version = getMaxVersion() + 1;
                db = studyDBHelper.getWritableDatabase();
                for (int i = 0; i < size; i++) {
                    Card card = list.get(i);
                    card.setUsn(version);
                    card.setStatus("new");
                    // Every row with the card's nid gets the same values, so all cards of one note
                    // end up identical except for id.
                    db.update(TABLE_NAME, getValues(card), KEY_NID + "=?", new String[]{String.valueOf(card.getNid())});
                }
                return true;
            }
        }catch (Exception e){
            Log.e("update card:"+e.getMessage());
        }
        return false;
    }

    /**
     * Reports whether any card references the given note id; a query failure is logged and
     * reported as false.
     */
    public boolean hasCardByNoteId(int id){
        Boolean isHas = false;
        try{
            db = studyDBHelper.getWritableDatabase();
            String sql = "select * from "+TABLE_NAME+" where "+KEY_NID+"="+id;
            Cursor cursor = db.rawQuery(sql,null);
            int num = cursor.getCount();
            // getCount forces the cursor to count all matching rows; any count above 0 means the
            // note has cards.
            isHas = num > 0;
            cursor.close();
        }catch (Exception e){
            Log.e("has card by id:"+e.getMessage());
        }
        return  isHas;
    }
    /**
     * Deletes each card by id, one statement per card outside any transaction; a null list does
     * nothing.
     */
    public void deleteCards(List<Card> list){
        if(list!=null){
            db = studyDBHelper.getWritableDatabase();
            for(Card card: list){
                db.delete(TABLE_NAME, KEY_ID + "=?", new String[]{String.valueOf(card.getId())});
            }
        }
    }
    /**
     * 获取重新学习中和学习中的卡片
     * @param deckId 卡组ID
     * */
    private ArrayList<Card> getLearningCardList(int deckId){
        // All type 1 cards of the deck, with no date filter and no limit.
        ArrayList<Card> list = new ArrayList<>();
        String querysql = "select * from " + TABLE_NAME + " where "
                + KEY_NID + " in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                + KEY_TYPE + "=1";
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querysql,null);
        while (cursor.moveToNext()){
            list.add(getCardFromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 获取新卡片；rowSize 为 0 时返回今日修改过的新卡片
     * @param rowSize 最多返回的卡片数量
     * */
    private ArrayList<Card> getNewCardList(int deckId, int rowSize){
        // rowSize is used as the initial capacity, so it must not be negative.
        ArrayList<Card> list = new ArrayList<>(rowSize);
        String querysql;
        // With rowSize 0 the query has no limit and returns only type 0 cards modified since
        // today's start in seconds.
        if(rowSize == 0){
            int dateTimestamp = Anki.getInstance().getCurDateSecondsTimestamp();
            querysql = "select * from " + TABLE_NAME + " where "
                    + KEY_NID + " in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                    + KEY_MOD + " >="+ dateTimestamp+ " and "+ KEY_TYPE + "=0";
        }else{
            // Otherwise it returns at most rowSize type 0 cards, in whatever order SQLite returns
            // them, since there is no order by.
            querysql = "select * from " + TABLE_NAME + " where "
                    + KEY_NID + " in ("+String.format(Locale.getDefault(),SQL_SELECT_NID,deckId)+") and "
                    + KEY_TYPE + "=0 limit 0," + rowSize;
        }
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querysql,null);
        while (cursor.moveToNext()){
            list.add(getCardFromCursor(cursor));
        }
        if(list.size() > 0){
            System.out.println("getNewCardList  size = "+list.size());
        }
        cursor.close();
        return list;
    }

    /**
     * 按照版本拉取数据
     */

    public ArrayList<Card> getCardsByVersion(int usn){
        ArrayList<Card> list = new ArrayList<>();
        // Returns every card whose usn is greater than or equal to the given version. Passing the
        // value stamped by updateCards yields that batch and anything newer.
        String sql = "select * from "+TABLE_NAME+" where "+KEY_USN+" >= "+usn;
        db = studyDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            list.add(getCardFromCursor(cursor));
        }
        cursor.close();
        return list;
    }


    /**
     * Single-card insert with no transaction of its own. is_sdcard true replaces a conflicting
     * row; false skips it.
     */
    private void insert(Card item, int index, int num, boolean is_sdcard) {
        if (db == null) {
            db = studyDBHelper.getWritableDatabase();
        }

        if (is_sdcard) {
            db.insertWithOnConflict(TABLE_NAME, null, getValues(item),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.insertWithOnConflict(TABLE_NAME, null, getValues(item),
                    SQLiteDatabase.CONFLICT_IGNORE);
        }

    }

    /**
     * Builds the column map for inserts and updates. id is never put, so inserts leave it to the
     * table and updates keep the existing id.
     */
    private ContentValues getValues(Card card) {
        ContentValues values = new ContentValues();

        values.put(KEY_UID, card.getUid());
        values.put(KEY_GUID, card.getGuid());
        values.put(KEY_NID, card.getNid());
        values.put(KEY_MOD, card.getMod());
        values.put(KEY_USN, card.getUsn());
        values.put(KEY_STATUS, card.getStatus());
        values.put(KEY_TYPE, card.getType());
        values.put(KEY_STEP, card.getStep());
        values.put(KEY_QUEUE, card.getQueue());
        values.put(KEY_DUE, card.getDue());
        values.put(KEY_IVL, card.getIvl());
        values.put(KEY_FACTOR, card.getFactor());
        values.put(KEY_REPS, card.getReps());
        values.put(KEY_LAPSES, card.getLapses());
        values.put(KEY_LEFT, card.getLeft());

        return values;
    }

    /**
     * Reads columns by name, so the cursor must contain every column listed here; all callers use
     * "select *" on study_cards.
     */
    private Card getCardFromCursor(Cursor cursor) {
        Card card = new Card();
        // getColumnIndex returns -1 for a missing column, and getInt would then fail, so a query
        // without the id column cannot be mapped.
        card.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
        card.setUid(cursor.getInt(cursor.getColumnIndex(KEY_UID)));
        card.setGuid(cursor.getString(cursor.getColumnIndex(KEY_GUID)));
        card.setNid(cursor.getInt(cursor.getColumnIndex(KEY_NID)));
        card.setMod(cursor.getInt(cursor.getColumnIndex(KEY_MOD)));
        card.setUsn(cursor.getInt(cursor.getColumnIndex(KEY_USN)));
        card.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
        card.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE)));
        card.setStep(cursor.getInt(cursor.getColumnIndex(KEY_STEP)));
        card.setQueue(cursor.getInt(cursor.getColumnIndex(KEY_QUEUE)));
        card.setDue(cursor.getInt(cursor.getColumnIndex(KEY_DUE)));
        card.setIvl(cursor.getInt(cursor.getColumnIndex(KEY_IVL)));
        card.setFactor(cursor.getInt(cursor.getColumnIndex(KEY_FACTOR)));
        card.setReps(cursor.getInt(cursor.getColumnIndex(KEY_REPS)));
        card.setLapses(cursor.getInt(cursor.getColumnIndex(KEY_LAPSES)));
        card.setLeft(cursor.getInt(cursor.getColumnIndex(KEY_LEFT)));
        return card;
    }
}
