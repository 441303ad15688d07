/*
 * Reads and writes rows of the study_decks SQLite table, turning each row into a Deck and its JSON
 * configuration column into a DeckConfiguration with Gson. Every method gets the writable database
 * from the shared StudyDBHelper instance and stores it in the static db field before using it.
 * Batch writes run inside one transaction, while single-deck changes are updates keyed by id.
 * Several lookups go through getUsingDeck, which takes the first deck with type below 2 and status
 * 1, or else falls back to the common deck and saves its configuration with status 1.
 */
package com.syrodex.acupoint.study.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.beans.Deck;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DeckDao {
	
	private static final String TABLE_NAME_DECK = "study_decks";//表名
	private StudyDBHelper studyDBHelper = null;
	/**
	 * Static, so every DeckDao instance shares it; each method reassigns it before use instead of
	 * relying on a handle left by another call.
	 */
	private static SQLiteDatabase db ;
	/**
	 * Used to read the deck-name string resources and to build a CardsDao in saveDeckInfo.
	 */
	private Context mContext= null;

	public DeckDao(Context context) {
		this.mContext = context;
		studyDBHelper = StudyDBHelper.getInstance(context);
	}


	/**
	 * Inserts or replaces one deck row. If getValues throws while building the values (for example
	 * when getConfiguration() returns null), it returns null and nothing is written.
	 */
	public void save(Deck deck) {
		db = studyDBHelper.getWritableDatabase();
		ContentValues values = getValues(deck);
		if (values == null) {
			return;
		}
		db.insertWithOnConflict(TABLE_NAME_DECK,null,values,SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Writes every deck with one precompiled INSERT OR REPLACE inside a single transaction and
	 * returns true only if all rows went in. A null string field makes bindString throw, which
	 * lands in the catch and returns false.
	 */
	public boolean save(List<Deck> decks) {
		if (studyDBHelper == null || decks==null || decks.size()<=0) {
			return false;
		}
		SQLiteStatement stmt = null;
		try {
			db = studyDBHelper.getWritableDatabase();
			String sql = "INSERT OR REPLACE INTO "+TABLE_NAME_DECK+" (id,guid,name,desc,type,uid,usn,configuration,level," +
					"crt,mod,ls,status,strength,strengthDay,maxSize,modTime) " + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			stmt = db.compileStatement(sql);
			Log.i("studyService-----------insert or replace deck info begin:");
			int num =0;
			long result = 0;
			db.beginTransaction();
			for(Deck deck : decks){
				stmt.bindLong(1, deck.getId());
				stmt.bindString(2, deck.getGuid());
				stmt.bindString(3, deck.getName());
				stmt.bindString(4, deck.getDesc());
				stmt.bindLong(5, deck.getType());
				stmt.bindLong(6, deck.getUid());
				stmt.bindLong(7, deck.getUsn());
				stmt.bindString(8, deck.getConfiguration().toString());
				stmt.bindLong(9, deck.getLevel());
				stmt.bindLong(10, deck.getCrt());
				stmt.bindLong(11, deck.getMod());
				stmt.bindLong(12, deck.getLs());
				stmt.bindLong(13, deck.getStatus());
				stmt.bindLong(14, deck.getStrength());
				stmt.bindLong(15, deck.getStrengthDay());
				stmt.bindLong(16, deck.getMaxSize());
				stmt.bindLong(17, deck.getModTime());
				// executeInsert returns the new row id, or -1 on failure, so a negative result
				// stops the loop early.
				result = stmt.executeInsert();
				if (result >= 0) {
					num++;
				}else{
					break;
				}
			}
			// The transaction is marked successful only when every deck was inserted; otherwise
			// endTransaction in finally rolls back the rows already written in this batch.
			if (num==decks.size()) {
				db.setTransactionSuccessful();
				Log.i("studyService-----------insert or replace deck info successful:");
				return true;
			}
		} catch (Exception e) {
			Log.e("studyService-----------insert or replace deck info failured:" +e.getMessage());
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return false;
	}
	
	/*
	 * 获取牌库数量
	 */
	public int getDeckNum() {
		// Returns the row count cast to int, or -1 if opening or counting throws, so an error can
		// be told apart from an empty table (0).
		try {
			db = studyDBHelper.getWritableDatabase();
			return (int) DatabaseUtils.queryNumEntries(db,TABLE_NAME_DECK);
		}  catch (Exception e) {
			Log.e("load deck num failed:" +e.getMessage(), e);
		}
		return -1;
	}
	
	/**
	 * 获取所有卡包
	 * 
	 * @return
	 */
	public List<Deck> getAllDeck() {
		// An empty table yields an empty list rather than null.
		List<Deck> lstDeck = new ArrayList<>();
		db = studyDBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_DECK, null);
		while (cursor.moveToNext()) {
			Deck deck = getDeckFromCursor(cursor);
			lstDeck.add(deck);
		}
		cursor.close();
		return lstDeck;
	}

	public boolean isPersonalDeckExists() {
		db = studyDBHelper.getWritableDatabase();
		// Matches rows whose name equals the text_my_deck_name string resource.
		String sql = "select * from " + TABLE_NAME_DECK + " where name='" + mContext.getString(R.string.text_my_deck_name) + "'";
		Cursor cursor = db.rawQuery(sql, null);
		boolean isExists = cursor.getCount() > 0;
		cursor.close();
		return isExists;
	}
	
	/**
	 * 检查数据库中表是否为空
	 * @return
	 */
	public boolean isEmptyDeckTable(){
		// state stays false if the query throws, so an error reads as a non-empty table.
		boolean state = false;
		try {
			db = studyDBHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_DECK, null);
			if(cursor.getCount() == 0){
				state = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  state;
	}
	
	/**
	 * @param deckName 牌库名称，为 null 时取个人牌库
	 * @param level 牌库等级
	 * @return
	 */
	public int getDeckIDByNameAndLevel(String deckName ,int level){
		// A null name selects the personal deck and forces level 2, overriding whatever level was
		// passed.
		if (deckName == null) {
			deckName = mContext.getString(R.string.text_my_deck_name);
			level = 2;
		}
		List<Deck> listData = new ArrayList<>();
		db = studyDBHelper.getWritableDatabase();
		
		String sql = "select * from " +TABLE_NAME_DECK +" where name=?";
		Cursor c = db.rawQuery(sql, new String[] { deckName });
		while(c.moveToNext()){
			Deck deck = getDeckFromCursor(c);
			listData.add(deck);
		}
		c.close();
		// A single match returns its id whatever its level. With several matches, the loop keeps
		// the last one whose level equals the argument. No match, or no level match, gives 0.
		// Example: rows (id 5, level 1) and (id 9, level 2) searched with level 2 return 9.
		int listSize = listData.size();
		int deckID =0;
		if (1 == listSize) {
			deckID = listData.get(0).getId();
		}else if(1 < listSize){
			Deck deckTemp;
			for (int i = 0; i < listSize; i++) {
				deckTemp = listData.get(i);
				if (level == deckTemp.getLevel()) {
					deckID = deckTemp.getId();
				}
			}
		}
		return deckID;
	}
	
	/**
	 * 获取卡包学习有效强度
	 * @param deckId
	 * @return
	 */
	public int getDeckStudyStrength(int deckId) {
		// Gives 0 when no deck has this id.
		Deck deck = this.getDeckByID(deckId);
		int deckStrength = 0;
		if (deck != null) {
			deckStrength = deck.getStrength();//获取卡包学习强度
		}
		return deckStrength;
	}
	
	/**
	 * 获取卡包学习强度天数
	 * @param deckId
	 * @return
	 */
	public int getDeckStudyStrengthDay(int deckId) {
		Deck deck = this.getDeckByID(deckId);
		// -1 marks a missing deck, unlike the 0 default in getDeckStudyStrength.
		int deckStrengthDay = -1;
		if (deck != null) {
			deckStrengthDay = deck.getStrengthDay();//获取卡包学习强度天数
		}
		return deckStrengthDay;
	}
	
	/**
	 * 根据 id 获取牌库名称
	 * @param deckId
	 * @return  deck name, null if not found
	 */
	public String getDeckNameByID(int deckId){
		db = studyDBHelper.getWritableDatabase();
		String sql = "select * from " + TABLE_NAME_DECK + " where id=" + deckId;
		Cursor cursor = db.rawQuery(sql, null);
		// Stays null when no row has the id; only the first row's name is read.
		String deckName = null;
		if(cursor.getCount()> 0){
			cursor.moveToNext();
			deckName = cursor.getString(cursor.getColumnIndex("name"));
		}
		cursor.close();
		return deckName;
	}
	
	/**
	 * 根据 id 获取牌库等级
	 * @param deckId
	 * @return  deck level, 0 if not found
	 */
	public int getDeckLevelByID(int deckId){
		db = studyDBHelper.getWritableDatabase();
		String sql = "select level from " + TABLE_NAME_DECK + " where id=" + deckId;
		Cursor cursor = db.rawQuery(sql, null);
		// Stays 0 when no row has the id.
		int deckLevel = 0;
		if(cursor.moveToNext()){
			deckLevel = cursor.getInt(cursor.getColumnIndex("level"));
		}
		cursor.close();
		return deckLevel;
	}
	
	
	/**
	 * 获取个人卡包的deckID
	 * @return personal deck id
	 */
	public int getPrivateDeckID(){
		// The 0 level is ignored, because a null name makes getDeckIDByNameAndLevel use level 2;
		// the result is 0 if no personal deck row exists.
		return getDeckIDByNameAndLevel(null, 0);
	}
	
	/*
	 * 获取正在使用的卡包 id 
	 */
	public int getUsingDeckID(){
		// getUsingDeck does not return null: it falls back to the common deck or builds a new
		// Deck.
		Deck deck = getUsingDeck();
		return deck.getId();
	}
	
	/**
	 * 获取正在使用的卡包中的配置信息
	 * @return 卡包信息数组
	 */
	public int[] getUsingDeckConfig(){
		Deck deck = getUsingDeck();
		// Position order is id, level, strength, strengthDay, maxSize, modTime; callers must read
		// it by index.
		return new int[]{deck.getId(),deck.getLevel(),deck.getStrength(),deck.getStrengthDay(),
				deck.getMaxSize(),deck.getModTime()};
	}
	
	/**
	 * 更新牌库配置信息
	 * @param deckId
	 * @param newDeckId
	 * @param strength
	 * @param isResetCount
	 */
	public void saveDeckInfo(int deckId, int newDeckId, int strength, boolean isResetCount){
		// Edits the JSON configuration, not the schedule columns. On a deck change, the new deck's
		// config status becomes 0 and the old one's becomes 1, and the new deck is written first.
		// With isResetCount, its left count is recomputed through CardsDao and its left days come
		// from getDeckLeftDay with 20. A positive strength overwrites the old deck's strength and
		// recomputes its left days from its stored left count.
		DeckConfiguration configOld= getDeckConfig(deckId);
		DeckConfiguration configNew = null;
		if (deckId != newDeckId) {//牌库更换
			configNew = getDeckConfig(newDeckId);
			configNew.setStatus(0);
			configOld.setStatus(1);
		}
		db = studyDBHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (configNew != null) {
			if (isResetCount) {
				CardsDao cardsDao = new CardsDao(mContext);
				int leftCard = cardsDao.getNeedStudyCardsNumInDeck(newDeckId);
				configNew.setLeft(leftCard);
				int leftDay = DeckConfiguration.getDeckLeftDay(leftCard, 20);
				configNew.setLeftDays(leftDay);
			}
			values.put("configuration", configNew.toString());
			// mod is stored in seconds, not milliseconds.
			values.put("mod", System.currentTimeMillis() / 1000);
			db.update(TABLE_NAME_DECK, values, "id=?", new String[] { String.valueOf(newDeckId) });
		}
		// Cleared so the old deck's update starts from an empty set rather than carrying values
		// from the new deck's write.
		values.clear();
		if (strength > 0) {
			configOld.setStrength(strength);
			configOld.setLeftDays(DeckConfiguration.getDeckLeftDay(getDeckLeftCardsNum(deckId), 20));
		}
		values.put("configuration", configOld.toString());
		values.put("mod", System.currentTimeMillis() / 1000);
		db.update(TABLE_NAME_DECK, values, "id=?", new String[] { String.valueOf(deckId) });
	}
	
	/**
	 * 更新卡包 学强度和学习强度天数、最大限制新卡数
	 * @param oldDeckID
	 * @param newDeckID
	 * @param deckStrength 学习强度
	 * @param deckStrengthDay 学习强度天数
	 */
	public void saveNewDeckInfo(int oldDeckID ,int newDeckID,int deckStrength,int deckStrengthDay){
		// Works on the status, strength, strengthDay, maxSize and modTime columns rather than the
		// JSON configuration. On a deck change, the old deck gets status 1 and the new deck status
		// 0. The new deck's maxSize is reset to its strengthDay unless its modTime, stored in
		// seconds and scaled by 1000 for DateUtils, falls on today. Any exception is logged and
		// the remaining writes are skipped.
		try {
			Deck deckOld ,deckNew =null;
			deckOld = getDeckByID(oldDeckID);
			if (oldDeckID != newDeckID) {//牌库更换
				deckNew = getDeckByID(newDeckID);
				if (deckOld != null) {
					deckOld.setStatus(1);
				}
				if (deckNew != null) {//对新卡包数据处理
					deckNew.setStatus(0);
					//判断日期是不是今天
					if (!DateUtils.isToday(deckNew.getModTime()*1000L)) {
						deckNew.setMaxSize(deckNew.getStrengthDay());//如果是牌库更换日期缓存
					}
				}
			}
			// The old deck's maxSize becomes deckStrengthDay if it was last modified before today;
			// if it was modified today, that happens only when the day count itself changed.
			if (deckOld != null) {
				//判断日期是不是今天
				if (!DateUtils.isToday(deckOld.getModTime()*1000L)) {
					deckOld.setMaxSize(deckStrengthDay);
				}else{
					if (deckStrengthDay != deckOld.getStrengthDay()) {//学习强度天数改变时更新
						deckOld.setMaxSize(deckStrengthDay);
					}
				}
			}
			// getCorrectDeckStrengthData returns a two-element array unless an exception occurs,
			// so the else branch stores the raw arguments only when it returned null.
			int[] deckData = getCorrectDeckStrengthData(deckStrength,deckStrengthDay);
			if (deckOld != null && deckData != null && deckData.length>0) {
				deckOld.setStrength(deckData[0]);
				deckOld.setStrengthDay(deckData[1]);
			}else if (deckOld != null) {
				deckOld.setStrength(deckStrength);
				deckOld.setStrengthDay(deckStrengthDay);
			}
			db = studyDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The new deck keeps its stored modTime, while the old deck's modTime is stamped with
			// the current time in seconds; the isToday checks compare against these values on the
			// next call.
			if (deckNew != null) {
				values.put("modTime", deckNew.getModTime());
				values.put("status", deckNew.getStatus());
				values.put("strength", deckNew.getStrength());
				values.put("strengthDay", deckNew.getStrengthDay());
				values.put("maxSize", deckNew.getMaxSize());
				db.update(TABLE_NAME_DECK, values, "id=?",
						new String[] { String.valueOf(newDeckID) });
			}
			values.clear();
			if (deckOld != null) {
				values.put("modTime", System.currentTimeMillis() / 1000);
				values.put("status", deckOld.getStatus());
				values.put("strength", deckOld.getStrength());
				values.put("strengthDay", deckOld.getStrengthDay());
				values.put("maxSize", deckOld.getMaxSize());
				db.update(TABLE_NAME_DECK, values, "id=?", new String[] { String.valueOf(oldDeckID) });
			}
		} catch (Exception e) {
			Log.e("save deck config table failured:" + e.getMessage());
		}
	}
	
	/**
	 * 根据传入数据返回正确的 学习强度数据
	 * @param strength
	 * @param strengthDay
	 * @return
	 */
	private int[] getCorrectDeckStrengthData(int strength,int strengthDay){
		// Maps a strength code to {strength, strengthDay}. Each of the three preset codes takes
		// its paired TIMES constant. The custom code keeps the given day count, except that 0
		// becomes 20. Any other code falls back to the reinforce preset. Example: custom with
		// strengthDay 0 yields {STUDY_STRENGTH_CUSTOM, 20}.
		int deckStrengthDay = 0;
		int deckStrength = 0;
		int[] deckData = null;
		try {
			deckData = new int[2];
			switch (strength) {
			case DeckConfiguration.STUDY_STRENGTH_FAST:
				deckStrength = DeckConfiguration.STUDY_STRENGTH_FAST;
				deckStrengthDay = DeckConfiguration.STUDY_STRENGTH_FAST_TIMES;
				break;
			case DeckConfiguration.STUDY_STRENGTH_REINFORCE:
				deckStrength = DeckConfiguration.STUDY_STRENGTH_REINFORCE;
				deckStrengthDay = DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES;
				break;
			case DeckConfiguration.STUDY_STRENGTH_CRAZY:
				deckStrength = DeckConfiguration.STUDY_STRENGTH_CRAZY;
				deckStrengthDay = DeckConfiguration.STUDY_STRENGTH_CRAZY_TIMES;
				break;
			case DeckConfiguration.STUDY_STRENGTH_CUSTOM:
				deckStrength = DeckConfiguration.STUDY_STRENGTH_CUSTOM;
				if (strengthDay == 0)  {
					strengthDay = 20;
				}
				deckStrengthDay = strengthDay;
				break;
			default:
				deckStrength = DeckConfiguration.STUDY_STRENGTH_REINFORCE;
				deckStrengthDay = DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES;
				break;
			}
			deckData[0] = deckStrength;
			deckData[1] = deckStrengthDay;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deckData;
	}
	
	public void updateDeckInfo(Deck deck){
		// Updates only the schedule columns, plus mod set to the current seconds, on the row with
		// the deck's id; the configuration and other columns keep their stored values.
		if (deck == null) {
			return;
		}
		int deckID = deck.getId();
		
		db = studyDBHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("mod", System.currentTimeMillis() / 1000);
		values.put("status", deck.getStatus());
		values.put("strength", deck.getStrength());
		values.put("strengthDay", deck.getStrengthDay());
		values.put("maxSize", deck.getMaxSize());
		values.put("modTime", deck.getModTime());

		db.update(TABLE_NAME_DECK, values, "id=?", new String[] { String.valueOf(deckID) });
	}

	/**
	 * 根据数据库表中是否存在来判断执行更新还是修改
	 * @param decks
	 */
	public void insertOrReplaceDeckInfo(List<Deck> decks){
		// In one transaction, each deck's schedule columns are updated by id, and if no row
		// matched, an insert is made with the same column values. An exception skips
		// setTransactionSuccessful, so endTransaction rolls back everything written in the batch.
		if (decks == null || decks.size()<=0) {
			return;
		}
		try {
			db = studyDBHelper.getWritableDatabase();
			db.beginTransaction();
			for (Deck deck: decks) {
				int deckID = deck.getId();
				ContentValues values = new ContentValues();
				values.put("mod", System.currentTimeMillis() / 1000);
				values.put("status", deck.getStatus());
				values.put("strength", deck.getStrength());
				values.put("strengthDay", deck.getStrengthDay());
				values.put("maxSize", deck.getMaxSize());
				values.put("modTime", deck.getModTime());
				int num = db.updateWithOnConflict(TABLE_NAME_DECK,values,"id=?",new String[] { String.valueOf(deckID) },SQLiteDatabase.CONFLICT_REPLACE);
				if (num <= 0) {
					db.insertWithOnConflict(TABLE_NAME_DECK,null,values,SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
			db.setTransactionSuccessful();
			Log.i("studyService-----------insertOrReplace deck info successful:");
		} catch (Exception e) {
			Log.e("studyService-----------insert or replace deck info failured :" + e.getMessage());
		}finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 获取牌库剩余新卡数量
	 * @param deckId
	 * @return
	 */
	public int getDeckLeftCardsNum(int deckId){
		// Gives 0 when the deck row or its configuration is missing.
		DeckConfiguration config = getDeckConfig(deckId);
		int leftNum = 0;
		if (config != null) {
			leftNum = config.getLeft();
		}
		return leftNum;
	}

	/**
	 * 更新一个牌库的剩余新卡数量和剩余天数
	 * @param deckId
	 * @param leftCardNum 剩余卡数量
	 * @param days >0表示天数，其它不表示
	 */
	public void updateDeckLeftNumAndDays(int deckId, int leftCardNum,int days){

		// Reads the JSON config, sets left, and sets leftDays only when days > 0, then writes the
		// whole configuration back, so other config fields keep the values just read.
		DeckConfiguration config =getDeckConfig(deckId);
		config.setLeft(leftCardNum);
		if (days > 0) {
			config.setLeftDays(days);
		}
		saveDeckConfig(deckId, config);
	}
	
	/**
	 * 获取正在使用牌库的剩余天数
	 * @return
	 */
	public int getUsingDeckLeftDays(){
		int leftDays = 0;
		// getUsingDeck falls back to the common deck, so this reads that deck's leftDays when none
		// is active.
		Deck deck = getUsingDeck();
		if (deck != null) {
			DeckConfiguration config = deck.getConfiguration();
			leftDays = config.getLeftDays();
		}
		return leftDays;
	}
	
	/**
	 * 获取正在使用的牌库总共学过的天数
	 * @return
	 */
	public int getUsingDeckTotalStudyDays(){
		int totalStudyDay = 0;
		Deck deck = getUsingDeck();
		if (deck != null) {
			DeckConfiguration config = deck.getConfiguration();
			totalStudyDay = config.getTotalDays();
		}
		return totalStudyDay;
	}
	
	/**
	 * 保存当前使用牌库总学习天数和剩余天数
	 */
	public void addUsingDeckStudyDays(){
		// Counts one study day on the using deck's configuration: leftDays drops by 1 and
		// totalDays rises by 1, so 10 and 3 become 9 and 4. leftDays is not clamped at zero.
		Deck deck = getUsingDeck();
		
		DeckConfiguration config = deck.getConfiguration();
		
		int leftDays  = config.getLeftDays() -1;
		int totalDays = config.getTotalDays() +1;
		config.setLeftDays(leftDays);
		config.setTotalDays(totalDays);
		saveDeckConfig(deck.getId(),config);

	}
	
	/**
	 * 获取正在使用中的卡包
	 * @return
	 */
	private Deck getUsingDeck(){
		db = studyDBHelper.getWritableDatabase();
		Deck deck = null;
		// Only decks with type below 2 are candidates; the first one whose status column is 1 is
		// returned.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_DECK+" where type<"+2, null);
		while (cursor.moveToNext()) {
			Deck deckTemp = getDeckFromCursor(cursor);
			if (1 ==deckTemp.getStatus()) {
				deck = deckTemp;
				break;
			}
		}
		cursor.close();

		// With no active deck, the common deck (looked up by name at level 2) is used. If it has
		// no row, a fresh Deck is built in memory with the looked-up id (0 when absent) and level
		// 2. Either way, its configuration gets status 1 and is saved with an update by id.
		if (null == deck) {
			int commonDeckID = getDeckIDByNameAndLevel(mContext.getString(R.string.text_common_deck_name)
					, 2);
			deck = getDeckByID(commonDeckID);
			DeckConfiguration config = null;
			if (null != deck) {
				config = deck.getConfiguration();
			}else{
				deck = new Deck();
				config = new DeckConfiguration();
				deck.setId(commonDeckID);
				deck.setLevel(2);
			}
			config.setStatus(1);
			deck.setConfiguration(config);
			saveDeckConfig(commonDeckID, config);
		}
		return deck;
	
	}

	public DeckConfiguration getDeckConfig(int deckId) {
		// Parses the configuration column of the matching row with Gson; stays null when no row
		// has the id.
		DeckConfiguration config = null;
		db = studyDBHelper.getWritableDatabase();
		String sql = "select configuration from " + TABLE_NAME_DECK
				+ " where id=" + deckId;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			Gson gson = new Gson();
			config = gson.fromJson(cursor.getString(0), DeckConfiguration.class);
		}
		cursor.close();
		return config;
	}

	/**
	 * Overwrites only the configuration column; if no row has deckId, the update changes nothing.
	 */
	private void saveDeckConfig(int deckId, DeckConfiguration config){
		db = studyDBHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("configuration", config.toString());
		db.update(TABLE_NAME_DECK, values, "id=?", new String[] { String.valueOf(deckId) });
	}
	
	public Deck getDeckByID(int deckId) {
		db = studyDBHelper.getWritableDatabase();
		String sql = "select * from " + TABLE_NAME_DECK + " where id=" + deckId;
		Cursor cursor = db.rawQuery(sql, null);
		// Stays null when no row has the id; only the first matching row is read.
		Deck deck = null;
		if (cursor.moveToNext()) {
			deck = getDeckFromCursor(cursor);
		}
		cursor.close();
		return deck;
	}
	
	
	/**
	 * 获取 deck 对象
	 * @param cursor
	 * @return
	 */
	private Deck getDeckFromCursor(Cursor cursor) {
		// Fills only id, level, type, name, status, strength, strengthDay, maxSize, modTime and
		// configuration; guid, desc, uid, usn, crt, mod and ls are not set. On malformed
		// configuration JSON the exception is caught and the deck is returned with its
		// configuration unset.
		Deck deck = null;
		try {
			deck = new Deck();
			deck.setId(cursor.getInt(cursor.getColumnIndex("id")));
			deck.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			deck.setType(cursor.getInt(cursor.getColumnIndex("type")));
			deck.setName(cursor.getString(cursor.getColumnIndex("name")));
			deck.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			deck.setStrength(cursor.getInt(cursor.getColumnIndex("strength")));
			deck.setStrengthDay(cursor.getInt(cursor.getColumnIndex("strengthDay")));
			deck.setMaxSize(cursor.getInt(cursor.getColumnIndex("maxSize")));
			deck.setModTime(cursor.getInt(cursor.getColumnIndex("modTime")));
			String configuration = cursor.getString(cursor.getColumnIndex("configuration"));
			Gson gson = new Gson();
			deck.setConfiguration(gson.fromJson(configuration, DeckConfiguration.class));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return deck;
	}
	
	/**
	 * 组装插入数据sql 语句
	 * @param deck
	 * @return
	 */
	private ContentValues getValues(Deck deck){
		// Builds a full row keyed by column name for save(Deck). The configuration is stored as
		// its toString text, which the readers parse with Gson. Any exception yields null, so the
		// caller skips the insert.
		ContentValues values = null;
		try {
			values = new ContentValues();
		
			values.put("id", deck.getId());// id主键
			values.put("guid", deck.getGuid());// guid
			values.put("name", deck.getName());// 名字
			values.put("desc", deck.getDesc());// 描述
			values.put("type", deck.getType());// 类型
			values.put("uid", deck.getUid());// Deck UserId
			values.put("usn", deck.getUsn());
			values.put("configuration",deck.getConfiguration().toString());
			values.put("level", deck.getLevel());// 等级
			values.put("crt", deck.getCrt());// 创建时间
			values.put("mod", deck.getMod());// 修改时间
			values.put("ls", deck.getLs());
			values.put("status", deck.getStatus());// status: 1 激活状态 ， 0 非激活状态
			values.put("strength" , deck.getStrength());	// 学习强度
			values.put("strengthDay" , deck.getStrengthDay());	// 学习强度天数
			values.put("maxSize" , deck.getMaxSize());  //学习最大数
			values.put("modTime", deck.getModTime());// 修改时间
		} catch (Exception e) {
			e.printStackTrace();
			values = null;
		}
		return values;
	}

}
