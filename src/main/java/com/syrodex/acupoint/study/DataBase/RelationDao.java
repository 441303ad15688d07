/*
 * Keeps the study_deck_note link table, whose rows each pair a deck_id with a note_id, and answers
 * lookups over it. Callers pass each link as an int array with the deck id at index 0 and the note
 * id at index 1; getValues and the statement binds read it the same way. When an inserted pair
 * clashes with a stored row, the stored row is kept. One lookup also checks study_decks to pick
 * only decks of type 2.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welnenix.yangsheng.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RelationDao {
	private StudyDBHelper studyDBHelper = null;
	private SQLiteDatabase db = null;
	private final String TABLE_NAME = "study_deck_note";//study_deck_note
	private final String TABLE_DECK = "study_decks";//study_decks	
	private final String KEY_DECK_ID = "deck_id";
	private final String KEY_NOTE_ID = "note_id";
	
	 public RelationDao(Context context){
		 studyDBHelper = StudyDBHelper.getInstance(context);
	 }

	//插入多条记录
	public void addRelations(List<int[]> contents) {
		// Errors are logged and swallowed: the transaction ends unmarked, so the whole batch is
		// dropped without the caller being told.
		int size = contents.size();
		db = studyDBHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (int i = 0; i < size; i++) {
				int[] ids = contents.get(i);
				ContentValues values = getValues(ids);
				db.insertWithOnConflict(TABLE_NAME, null, values,
						SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * insert or ignore relationList by INSERT OR IGNORE
	 * @param relationList the relation list want to insert
	 * @return operation result
	 */
	public boolean insertOrIgnoreBySql(List<int[]> relationList){
		if (studyDBHelper == null || relationList == null || relationList.size() <= 0 ){
			return false;
		}
		SQLiteStatement statement = null;
		try {
			int contentSize = relationList.size();
			db = studyDBHelper.getWritableDatabase();
			// String.format fills in the table and column names, giving INSERT OR IGNORE INTO
			// study_deck_note (deck_id,note_id) VALUES (?,?).
			String sql = "INSERT OR IGNORE INTO %s (%s,%s) VALUES (?,?)";
			statement = db.compileStatement(String.format(sql,TABLE_NAME,KEY_DECK_ID,KEY_NOTE_ID));

			Log.i("studyService-----------insert or ignore relation info begin:" );
			db.beginTransaction();
			for (int i = 0; i < contentSize; i++) {
				int[] ids = relationList.get(i);
				statement.bindLong(1,ids[0]);
				statement.bindLong(2,ids[1]);
				// An ignored row is not a failure; only an exception makes the method return
				// false, and the batch is rolled back.
				statement.executeInsert();
			}
			Log.i("studyService-----------insert or ignore relation info successful:" );
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e("studyService-----------insert or ignore relation info failured:" +e.getMessage());
			return false;
		}finally{
			if (statement != null){
				statement.close();
			}
			if (db !=null){
				db.endTransaction();
			}
		}
	}

	/**
	 * delete relation info
	 * @param deckID   the deck id want to delete
	 * @param cardIDs   the note id list want to delete
	 */
	public void deleteRelations(int deckID, List<Integer> cardIDs){
		// Removes the given note ids from one deck, one statement per id, outside a transaction.
		if (cardIDs != null) {
			db = studyDBHelper.getWritableDatabase();
			for (Integer cardID : cardIDs) {
				db.delete(TABLE_NAME, "deck_id=? and note_id=?",
						new String[]{String.valueOf(deckID), String.valueOf(cardID)});
			}

		}
	}
	
	public ArrayList<Integer> getNotesIdByDeckId(int deckID){
		ArrayList<Integer> cardIDs = new  ArrayList<Integer>();
		db = studyDBHelper.getWritableDatabase();
		String sql = "select * from " + TABLE_NAME + " where " +KEY_DECK_ID + "=" +deckID;
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex(KEY_NOTE_ID));
			cardIDs.add(id);
		}
		cursor.close();
		return cardIDs;
	}
	
	/**
	 * Returns the deck id of the first link for this note whose deck has type 2 in study_decks, or
	 * 0 when there is none.
	 */
	public int getSpecialDeckIDByNoteID(int noteID){
		db = studyDBHelper.getWritableDatabase();
		String sql = "select " + KEY_DECK_ID + " from " + TABLE_NAME
				+ " where " + KEY_NOTE_ID + "=" + noteID + " and " + KEY_DECK_ID + " in(select id from " + TABLE_DECK
				+ " where type=2)";
		Cursor cursor = db.rawQuery(sql, null);
		int id = 0;
		if(cursor.moveToNext()){
			id =cursor.getInt(0);
		}
		cursor.close();
		return id;
	}
	
	/**
	 * Index 0 is the deck id and index 1 the note id; an array shorter than 2 throws.
	 */
	private ContentValues getValues(int[] ids) {
		ContentValues values = new ContentValues();
		values.put(KEY_DECK_ID, ids[0]);
		values.put(KEY_NOTE_ID, ids[1]);
		return values;
	}

}
