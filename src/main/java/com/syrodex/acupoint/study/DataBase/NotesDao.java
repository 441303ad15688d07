/*
 * Stores Note records in the study_notes table of the StudyDBHelper database, matching rows by the
 * integer id column. Writes flatten a Note through getValues or through direct statement binds,
 * and the answers list is joined into one "@"-separated string. Reads rebuild the note with
 * getNoteFromCursor and answersString2List. The batch writers differ on an existing id: they
 * replace it, keep it, or replace it through one compiled INSERT OR REPLACE statement, each in a
 * single transaction. The database field is reassigned at the start of each method that uses it,
 * so it holds whatever handle the last call fetched.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.syrodex.acupoint.study.beans.Note;
import com.welnenix.yangsheng.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NotesDao {
	private StudyDBHelper studyDBHelper = null;
	private SQLiteDatabase database = null;
	private final String TABLE_NAME = "study_notes";
	
	 public NotesDao(Context context){ 
		 studyDBHelper = StudyDBHelper.getInstance(context);
	 }

	// 插入一条单词记录
	public void save(Note note) {
		// No conflict handling: if the row breaks a constraint, insert returns -1 and nothing is
		// written, and that result is not checked.
		database = studyDBHelper.getWritableDatabase();
		database.insert(TABLE_NAME, null, getValues(note));
	}

	//插入多条单词记录
	public void savelist(List<Note> notes) {
		// The list must be non-null. Each note replaces any row it clashes with; any failure ends
		// the transaction unmarked, so none of the batch is kept, and the error is rethrown
		// unchecked.
		int count = notes.size();
		database = studyDBHelper.getWritableDatabase();
		try {
			database.beginTransaction();
			for (int i = 0; i < count; i++) {
				ContentValues values = getValues(notes.get(i));
				database.insertWithOnConflict(TABLE_NAME, null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
			throw new RuntimeException(e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * insert or replace the note list
	 * @param notes the note list want to insert
	 */
	public void insertOrReplaceNoteList(List<Note> notes) {
		try {
			database = studyDBHelper.getWritableDatabase();
			database.beginTransaction();
			if (database != null) {
				// A null or empty list never marks the transaction successful, and nothing has
				// been written in that case.
				if (notes!=null && notes.size() > 0) {
					for (Note note : notes) {
						int id = note.getId();
						ContentValues values = getValues(note);
						// Updates by id first, and CONFLICT_REPLACE lets the update remove another
						// row that would clash with the new values. When no row has this id the
						// update changes 0 rows, and the note is inserted instead.
						int rowNum = database.updateWithOnConflict(TABLE_NAME,
								values, "id=?", new String[]{String.valueOf(id)},
								SQLiteDatabase.CONFLICT_REPLACE);
						if (rowNum <= 0) {
							database.insertWithOnConflict(TABLE_NAME, null,values, SQLiteDatabase.CONFLICT_REPLACE);
						}
					}
					database.setTransactionSuccessful();
					Log.i("studyService-----------insertOrReplace note info successful:" );
				}
			}
		} catch (Exception e) {
			Log.e("studyService-----------insert or replace note info failured :" +e.getMessage());
			// After logging, the error is rethrown unchecked; the finally block ends the
			// transaction unmarked, so the whole batch is rolled back.
			throw new RuntimeException(e);
		}finally{
			if (database !=null){
				database.endTransaction();
			}
		}
	}

	/**
	 * insert or pass the note list
	 * @param notes the note list want to insert
	 */
	public void insertOrPassNoteList(List<Note> notes) {
		try {
			database = studyDBHelper.getWritableDatabase();
			database.beginTransaction();
			if (database != null) {
				if (notes!=null && notes.size() > 0) {
					for (Note note : notes) {
						// The int id goes straight into the SQL text. A note whose id already
						// exists is left untouched, so stored rows win over incoming ones.
						String findSql = "select * from " + TABLE_NAME + " where id=" + note.getId();
						Cursor cursor = database.rawQuery(findSql, null);
						if (cursor.getCount() == 0){
							ContentValues values = getValues(note);
							database.insertWithOnConflict(TABLE_NAME, null,values, SQLiteDatabase.CONFLICT_REPLACE);
						}
						cursor.close();
					}
					database.setTransactionSuccessful();
					Log.i("studyService-----------insert or pass note info successful:" );
				}
			}
		} catch (Exception e) {
			Log.e("studyService-----------insert or pass note info failured :" +e.getMessage());
			throw new RuntimeException(e);
		}finally{
			if (database !=null){
				database.endTransaction();
			}
		}
	}

	/**
	 * insert or replace noteList by INSERT OR REPLACE
	 * @param noteList the note list want to insert
	 */
	public boolean insertOrReplaceBySql(List<Note> noteList){
		// Returns false without touching the database for a null or empty list.
		if (studyDBHelper == null || noteList == null || noteList.size() <= 0 ){
			return false;
		}
		SQLiteStatement statement = null;
		try {
			boolean result = true;
			database = studyDBHelper.getWritableDatabase();
			// The column order here must match the bind indexes below, so adding a column means
			// changing both this list and the binds.
			String sql = "INSERT OR REPLACE INTO study_notes (id,guid,name,target_type,target_id,type,desc,detail,tip,rightAnswer,mod,usn,answers,show_name) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			statement = database.compileStatement(sql);

			Log.i("studyService-----------insert or pass note info begin:" );
			database.beginTransaction();
			for (Note note : noteList) {
				statement.bindLong(1,note.getId());
				// bindString throws IllegalArgumentException for null, so a null string field on
				// any note reaches the catch, and the method returns false with the batch rolled
				// back.
				statement.bindString(2,note.getGuid());
				statement.bindString(3,note.getName());
				statement.bindString(4,note.getTarget_type());
				statement.bindLong(5,note.getTarget_id());
				statement.bindString(6,note.getType());
				statement.bindString(7,note.getDesc());
				statement.bindString(8,note.getDetail());
				statement.bindString(9,note.getTip());
				statement.bindLong(10,note.getRightAnswer());
				statement.bindLong(11,note.getMod());
				statement.bindLong(12,note.getUsn());
				statement.bindString(13,getAnswers(note.getAnswers()));
				statement.bindLong(14,note.getShow_name());
				long rowId = statement.executeInsert();
				// A negative row id means this insert failed. Returning inside the try still runs
				// finally, which ends the transaction unmarked and discards every row of this
				// batch.
				if (rowId < 0){
					result =  false;
					return result;
				}
			}
			Log.i("studyService-----------insert or pass note info successful:" );
			database.setTransactionSuccessful();
			return result;
		} catch (Exception e) {
			Log.e("studyService-----------insert or pass note info failured:" +e.getMessage());
			return false;
		}finally{
			if (statement != null){
				statement.close();
			}
			if (database !=null){
				database.endTransaction();
			}
		}
	}

	/**
	 * delete the noteList
	 * @param noteIDList	need to delete note id list
	 */
	public void deleteNotes(List<Integer> noteIDList) {
		// Each id is deleted by its own statement outside a transaction, so an error partway
		// through keeps the deletions already made; ids with no row change nothing.
		if (noteIDList != null) {
			database = studyDBHelper.getWritableDatabase();
			for (Integer noteID : noteIDList) {
				 database.delete(TABLE_NAME, "id=?",	new String[] {
					String.valueOf(noteID)});
			}
			
		}
	}
	
	/**
	 * Returns the first row for id, or null when there is none.
	 */
	public Note getNoteById(int id){
		database = studyDBHelper.getWritableDatabase();
		String sql = "select * from " + TABLE_NAME + " where id=" +id;
		Cursor cursor = database.rawQuery(sql, null);
		Note note = null;
		if(cursor.moveToNext()){
			note = getNoteFromCursor(cursor);
		}
		cursor.close();
		return note;
		
	}
	
	public boolean hasNoteById(int id){
		database = studyDBHelper.getWritableDatabase();
		String sql = "select * from " + TABLE_NAME + " where id=" +id;
		Cursor cursor = database.rawQuery(sql, null);
		boolean ret = cursor.getCount() > 0;
		cursor.close();
		return ret;
		
	}
	
	/**
	 * Returns the note's target_id, or 0 when no row has that id, so a missing note cannot be told
	 * apart from a stored 0; the loop reads only the first row.
	 */
	public int getTargetIDByID(int id){
		database = studyDBHelper.getReadableDatabase();
		String sql = "select target_id from " + TABLE_NAME + " where id=" +id;
		Cursor cursor = database.rawQuery(sql, null);
		int resultId = 0;
		while(cursor.moveToNext()){
			resultId = cursor.getInt(0);
			break;
		}
		cursor.close();
		return resultId;
	}
	
	/**
	 * Ids of all notes whose target_id equals id, in the order SQLite returns them; empty when
	 * none match.
	 */
	public List<Integer> getAllNotesByTargetID(int id){
		List<Integer> resultList = new ArrayList<Integer>();
		database = studyDBHelper.getWritableDatabase();
		String sql = "select id from " + TABLE_NAME + " where target_id=" +id;
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			resultList.add(cursor.getInt(0));
		}
		cursor.close();
		return resultList;
	}
	
	/**
	 * The column names here and in getNoteFromCursor must match those in the insertOrReplaceBySql
	 * statement.
	 */
	private ContentValues getValues(Note note) {
		ContentValues values = new ContentValues();
		values.put("id", note.getId());
		values.put("guid", note.getGuid());
		values.put("name", note.getName());
		values.put("target_type", note.getTarget_type());
		values.put("target_id", note.getTarget_id());
		values.put("type", note.getType());
		values.put("desc", note.getDesc());
		values.put("detail", note.getDetail());
		values.put("tip", note.getTip());
		values.put("rightAnswer", note.getRightAnswer());
		values.put("mod", note.getMod());
		values.put("usn", note.getUsn());
		values.put("answers", getAnswers(note.getAnswers()));
		values.put("show_name", note.getShow_name());
		return values;
	}
	
	private Note getNoteFromCursor(Cursor cursor) {
		Note note = new Note();
		note.setId(cursor.getInt(cursor.getColumnIndex("id")));
		note.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
		note.setName(cursor.getString(cursor.getColumnIndex("name")));
		note.setTarget_type(cursor.getString(cursor.getColumnIndex("target_type")));
		note.setTarget_id(cursor.getInt(cursor.getColumnIndex("target_id")));
		note.setType(cursor.getString(cursor.getColumnIndex("type")));
		note.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
		note.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
		note.setTip(cursor.getString(cursor.getColumnIndex("tip")));
		note.setRightAnswer(cursor.getInt(cursor.getColumnIndex("rightAnswer")));
		note.setMod(cursor.getInt(cursor.getColumnIndex("mod")));
		note.setUsn(cursor.getInt(cursor.getColumnIndex("usn")));
		note.setShow_name(cursor.getInt(cursor.getColumnIndex("show_name")));
		note.setAnswers(answersString2List(cursor.getString(cursor.getColumnIndex("answers"))));
		return note;
	}

	/**
	 * Joins answers with "@" and no trailing separator: ["A","B","C"] gives "A@B@C", and a null or
	 * empty list gives "".
	 */
	private String getAnswers(List<String> answersList){
		StringBuilder answersBuilder = new StringBuilder();
		int optionLength = answersList==null ? 0 : answersList.size();
		for (int i = 0; i < optionLength; i++) {
			if(i < optionLength-1){
				answersBuilder.append(answersList.get(i)).append("@");
			}else{
				answersBuilder.append(answersList.get(i));
			}
		}
		return answersBuilder.toString();
	}
	
	/**
	 * Splits on "@" to undo getAnswers: "A@B@C" gives [A, B, C]. An empty string gives a
	 * one-element list holding "", and an answer that itself held "@" comes back as two entries.
	 */
	private ArrayList<String> answersString2List(String answersString){
		String[] temp = answersString.split("@");
		ArrayList<String> answerList = new ArrayList<String>(temp.length);
		for (int i = 0; i < temp.length; i++) {
			answerList.add(temp[i]);
		}
		return answerList;
	}

}
