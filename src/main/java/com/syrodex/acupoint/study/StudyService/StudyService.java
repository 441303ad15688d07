/*
 * Keeps the local study database of decks, notes, cards, deck–note relations and special-review
 * entries in step with the server. initStudyData runs getStudyData on a background thread. That
 * thread either does a full pass (the inherited sync, then initPersonalDeck, then
 * refreshStudyConfig) when the deck table is empty or the last "deck" sync is at least 24 hours
 * old, or otherwise only refreshes the deck configuration. The pull override fetches public and
 * special-review decks and writes them in one batch through saveAllDecksData, then stores the
 * highest note version seen so the next request can pass it. Results reach other components only
 * as broadcast intents, and the shared flag in ConfigUtil records whether study data finished
 * syncing.
 */
package com.syrodex.acupoint.study.StudyService;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.PublicLibs;
import com.syrodex.acupoint.job.VersionTimerSyncEngine;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.NotesDao;
import com.syrodex.acupoint.study.DataBase.RelationDao;
import com.syrodex.acupoint.study.DataBase.SpecialReviewDao;
import com.syrodex.acupoint.study.DataBase.StudyDBHelper;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.Deck;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.syrodex.acupoint.study.beans.Note;
import com.syrodex.acupoint.study.beans.SingleDeckResponse;
import com.syrodex.acupoint.study.beans.SpecialReview;
import com.syrodex.acupoint.study.beans.Version;
import com.syrodex.acupoint.util.Utils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes "deck" to the sync engine; isOverOneDay reads the last sync version under that same name,
 * so the two must stay equal.
 */
public class StudyService extends VersionTimerSyncEngine {

    public StudyService(Context context) {
        super(context, "deck");
    }

    /**
     * Creates the personal deck on the server only when none is stored locally, and saves the deck
     * the server returns. The Retrofit call is synchronous, so this must run off the main thread,
     * as getStudyData does.
     */
    public void initPersonalDeck() {
        DeckDao deckDao = new DeckDao(mContext);
        if (deckDao.isPersonalDeckExists()) {
            return;
        }
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        String deckName = mContext.getString(R.string.text_my_deck_name);
        // The body is the JSON built by toJson, e.g. {"type":1,"name":<localized deck name>}.
        Call<String> call = service.initPersonalDeck(RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"),
                toJson(1, deckName)));
        try {
            Response<String> resp = call.execute();
            Log.i("init personal decks:" + resp.body());
            if (resp == null || !resp.isSuccessful()) {
                return;
            }
            String data = resp.body();
            Gson gson = new Gson();
            SingleDeckResponse response = gson.fromJson(data, SingleDeckResponse.class);
            // Only a response whose error field is 0 is saved; any other value and any IOException
            // leave the database unchanged, and the caller cannot tell which happened.
            if (response.getError() == 0) {
                Deck deck = response.getData();
                deckDao.save(deck);
            }
        } catch (IOException e) {
            Log.i("init personal decks failured:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the body is non-empty, parses to a deck list and that list is written
     * with insertOrReplaceDeckInfo. A null body, an empty string, a non-zero server error, a JSON
     * failure or an IOException all give false.
     */
    public boolean refreshStudyConfig() {
        DeckDao deckDao = new DeckDao(mContext);
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<String> call = service.getStudyDeckConfig();
        boolean isOK = false;
        try {
            Response<String> resp = call.execute();
            if (resp == null || resp.body() == null) {
                return isOK;
            }
            String data = resp.body();
            Log.i("refresh study config:" + data);
            if (!TextUtils.isEmpty(data)) {
                List<Deck> decks = parseJsonToDeckList(data);
                if (decks == null) {
                    return isOK;
                }
                Log.i("refresh study config deckList:" + new Gson().toJson(decks));
                deckDao.insertOrReplaceDeckInfo(decks);
                isOK = true;
            }
        } catch (IOException e) {
            Log.i("refresh study config failured:" + e.getMessage());
        }
        return isOK;
    }

    /**
     * Returns null when the server "error" field is not 0. A JSONException also returns null.
     */
    private List<Deck> parseJsonToDeckList(String data) {
        // The list holds the personal deck first, then each parsable common deck in array order;
        // openNum counts how many of them have status 0.
        List<Deck> deckList = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            int error = jsonObject.getInt("error");
            if (error != 0) {
                return deckList;
            }
            deckList = new ArrayList<>();
            // A missing "data", "personal" or "common" key throws JSONException, which makes the
            // whole result null rather than a partial list.
            JSONObject obj = jsonObject.getJSONObject("data");
            Deck perDeck = parsePersonalToDeck(obj.getJSONObject("personal"));
            int openNum = 0;
            if (perDeck != null) {
                if (perDeck.getStatus() == 0) {
                    openNum++;
                }
                deckList.add(perDeck);
            }
            JSONArray commonArray = obj.getJSONArray("common");
            if (commonArray != null && commonArray.length() > 0) {
                for (int i = 0; i < commonArray.length(); i++) {
                    Deck deck = parseCommontToDeck(commonArray.getJSONObject(i));
                    if (deck == null) {
                        continue;
                    }
                    if (deck.getStatus() == 0) {
                        openNum++;
                    }
                    deckList.add(deck);
                }
            }
            if (deckList.size() > 0) {
                // When every deck counted (the personal one plus each common entry) has status 0,
                // the deck with id 108 is set to status 1. For example, a personal deck and two
                // common decks all at 0 give openNum 3, which equals 2 + 1.
                if (openNum > 0 && openNum == commonArray.length() + 1) {
                    for (Deck deck : deckList) {
                        if (deck.getId() == 108) {
                            deck.setStatus(1);
                            break;
                        }
                    }
                }
                // Each parsed deck takes the guid of the stored deck with the same id;
                // parseCommontToDeck never sets a guid, so this is the only place common decks get
                // one.
                DeckDao deckDao = new DeckDao(mContext);
                for (Deck deck : deckList) {
                    Deck tempDeck = deckDao.getDeckByID(deck.getId());
                    deck.setGuid(tempDeck.getGuid());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            deckList = null;
        }
        return deckList;
    }

    /**
     * The server sends numbers as strings, and Integer.valueOf parses them. Because deck is
     * assigned before parsing starts, a missing key returns a partly filled Deck instead of null.
     */
    private Deck parseCommontToDeck(JSONObject jsObj) {
        Deck deck = null;
        if (jsObj == null) {
            return deck;
        }
        try {
            deck = new Deck();
            deck.setDeck_id(Integer.valueOf(jsObj.getString("deck_id")));
            deck.setUid(Integer.valueOf(jsObj.getString("uid")));
            deck.setStatus(Integer.valueOf(jsObj.getString("status")));
            deck.setStrength(Integer.valueOf(jsObj.getString("strength")));
            int days = Integer.valueOf(jsObj.getString("strength_day"));
            // checkDeckStrengthDay replaces the server's day count for the three known strengths
            // and keeps it for any other strength.
            deck.setStrengthDay(checkDeckStrengthDay(deck.getStrength(), days));
            deck.setModTime(Integer.valueOf(jsObj.getString("mod_time")));
            deck.setMaxSize(Integer.valueOf(jsObj.getString("max_size")));
            String configurationStr = jsObj.getString("configuration");
            DeckConfiguration configuration = new Gson().fromJson(configurationStr, DeckConfiguration.class);
            deck.setConfiguration(configuration);
            // Common decks have no separate id field, so deck_id also becomes the id used for
            // lookups and for the guid copy in parseJsonToDeckList.
            deck.setId(deck.getDeck_id());
            deck.setLevel(0);
            deck.setType(0);
            deck.setUsn(0);
            // A day count of 0 can remain only when the strength is not one of the three known
            // ones; the deck is then reset to reinforce strength with its day count.
            if (deck.getStrengthDay() == 0) {
                deck.setStrength(DeckConfiguration.STUDY_STRENGTH_REINFORCE);
                deck.setStrengthDay(DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deck;
    }

    /**
     * Reads the full personal deck, including guid, name, level, type and timestamps, with the
     * same string-to-int parsing as common decks.
     */
    private Deck parsePersonalToDeck(JSONObject jsObj) {
        Deck deck = null;
        if (jsObj == null) {
            return deck;
        }
        try {
            deck = new Deck();
            deck.setId(jsObj.getInt("id"));
            deck.setGuid(jsObj.getString("guid"));
            deck.setName(jsObj.getString("name"));
            deck.setLevel(Integer.valueOf(jsObj.getString("level")));
            deck.setType(Integer.valueOf(jsObj.getString("type")));
            deck.setUid(Integer.valueOf(jsObj.getString("uid")));
            deck.setDesc(jsObj.getString("desc"));
            deck.setUsn(Integer.valueOf(jsObj.getString("usn")));
            deck.setCrt(Integer.valueOf(jsObj.getString("crt")));
            deck.setMod(Integer.valueOf(jsObj.getString("mod")));
            deck.setLs(Integer.valueOf(jsObj.getString("ls")));
            deck.setStatus(Integer.valueOf(jsObj.getString("status")));
            deck.setStrength(Integer.valueOf(jsObj.getString("strength")));
            int days = Integer.valueOf(jsObj.getString("strength_day"));
            deck.setStrengthDay(checkDeckStrengthDay(deck.getStrength(), days));
            deck.setModTime(Integer.valueOf(jsObj.getString("mod_time")));
            deck.setMaxSize(Integer.valueOf(jsObj.getString("max_size")));
            String configurationStr = jsObj.getString("configuration");
            DeckConfiguration configuration = new Gson().fromJson(configurationStr, DeckConfiguration.class);
            deck.setConfiguration(configuration);
            // Unlike the common-deck fallback, this one also forces status to 0, so the personal
            // deck counts toward openNum in parseJsonToDeckList.
            if (deck.getStrengthDay() == 0) {
                deck.setStrength(DeckConfiguration.STUDY_STRENGTH_REINFORCE);
                deck.setStrengthDay(DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES);
                deck.setStatus(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deck;
    }

    /**
     * The personal deck is looked up with a null name and level 0.
     */
    public int getPersonalDeckID() {
        DeckDao deckDao = new DeckDao(mContext);
        return deckDao.getDeckIDByNameAndLevel(null, 0);
    }

    /**
     * Same as addNotesToDeck except for how cards are created: here they get sequential usn values
     * and status "new", and the stored "card" version is advanced.
     */
    public void addNotesToDeckModify(int deckID, List<Note> notes) {
        if (notes == null || notes.size() <= 0) {
            return;
        }
        DeckDao deckDao = new DeckDao(mContext);
        // Only the private deck has its left-card count and remaining days updated here. Other
        // decks' counts come from the server configuration.
        if (deckID == deckDao.getPrivateDeckID()) {
            int oldCardsNum = deckDao.getDeckLeftCardsNum(deckID);
            int curCardsNum = notes.size();
            // The private deck's left count grows by the number of added notes; for example, 5
            // left and 5 added gives 10.
            if (curCardsNum > 0) {
                int num = oldCardsNum + curCardsNum;
                // 20 is passed in the same argument position that getDeckDuration fills with a
                // deck's strengthDay.
                int days = DeckConfiguration.getDeckLeftDay(num, 20);
                deckDao.updateDeckLeftNumAndDays(deckID, num, days);
            }
        }


        // Notes are stored before relations and cards, which refer to notes by their ids.
        NotesDao notesDao = new NotesDao(mContext);
        notesDao.insertOrReplaceBySql(notes);

        saveRelationOfDeckToNote(deckID, notes);
        saveAllCardsFromNotesModify(notes);
    }

    /**
     * Stores the notes, links each one to deckID and creates one card per note; an empty or null
     * list does nothing.
     */
    public void addNotesToDeck(int deckID, List<Note> notes) {
        if (notes == null || notes.size() <= 0) {
            return;
        }
        DeckDao deckDao = new DeckDao(mContext);
        if (deckID == deckDao.getPrivateDeckID()) {
            int oldCardsNum = deckDao.getDeckLeftCardsNum(deckID);
            int curCardsNum = notes.size();
            if (curCardsNum > 0) {
                int num = oldCardsNum + curCardsNum;
                int days = DeckConfiguration.getDeckLeftDay(num, 20);
                deckDao.updateDeckLeftNumAndDays(deckID, num, days);
            }
        }
        NotesDao notesDao = new NotesDao(mContext);
        notesDao.insertOrReplaceBySql(notes);

        saveRelationOfDeckToNote(deckID, notes);
        saveAllCardsFromNotes(notes);
    }

    /**
     * Remaining days come from the deck's stored left-card count and the given day count through
     * DeckConfiguration.getDeckLeftDay.
     */
    public int getDeckDuration(int deckID, int strengthDay) {
        DeckDao deckDao = new DeckDao(mContext);
        int leftNum = deckDao.getDeckLeftCardsNum(deckID);
        return DeckConfiguration.getDeckLeftDay(leftNum, strengthDay);
    }

    /**
     * For each card due today in the deck, finds every note sharing the card note's target id, and
     * adds a review due today for each such note related to a special deck (id > 0). For example,
     * a card for note 7 with target 3, where notes 7 and 9 share target 3 and only note 9 relates
     * to special deck 4, yields one entry (note 9, deck 4).
     */
    public void updateSpecialReviewData(int deckID) {
        CardsDao cardsDao = new CardsDao(mContext);
        NotesDao notesDao = new NotesDao(mContext);
        RelationDao relationDao = new RelationDao(mContext);

        List<Card> cardList = cardsDao.getTodayDueCardList(deckID);
        int curDateDay = Anki.getInstance().getCurDateTimestamp();
        List<SpecialReview> specialReviewList = new ArrayList<>();
        for (Card card : cardList) {
            int targetID = notesDao.getTargetIDByID(card.getNid());
            List<Integer> noteIDList = notesDao.getAllNotesByTargetID(targetID);
            for (Integer noteID : noteIDList) {
                int specialDeckID = relationDao.getSpecialDeckIDByNoteID(noteID);
                if (specialDeckID > 0) {
                    SpecialReview specialReview = new SpecialReview();
                    specialReview.setNote_id(noteID);
                    specialReview.setDeck_id(specialDeckID);
                    specialReview.setDue(curDateDay);
                    specialReview.setStatus(SpecialReview.STATUS_NORMAL);
                    specialReviewList.add(specialReview);
                }
            }
        }
        if (specialReviewList.size() > 0) {
            SpecialReviewDao specialReviewDao = new SpecialReviewDao(mContext);
            specialReviewDao.insertOrReplaceBySql(specialReviewList);
            System.out.println("######## Find Special Review Note num : " + specialReviewList.size() + " ########");
        } else {
            System.out.println("######## No Special Review Note Found! ########");
        }
    }

    /**
     * Same expansion as updateSpecialReviewData, but over today's due cards in all decks. Any
     * exception is printed and swallowed, so a failure leaves special reviews unwritten without
     * affecting the caller.
     */
    private void initAllSpecialReviewData() {
        try {
            CardsDao cardsDao = new CardsDao(mContext);
            NotesDao notesDao = new NotesDao(mContext);
            RelationDao relationDao = new RelationDao(mContext);

            List<Card> cardList = cardsDao.getAllTodayDueCardList();
            int curDateDay = Anki.getInstance().getCurDateTimestamp();
            List<SpecialReview> specialReviewList = new ArrayList<>();
            for (Card card : cardList) {
                int targetID = notesDao.getTargetIDByID(card.getNid());
                List<Integer> noteIDList = notesDao.getAllNotesByTargetID(targetID);
                for (Integer noteID : noteIDList) {
                    int specialDeckID = relationDao.getSpecialDeckIDByNoteID(noteID);
                    if (specialDeckID > 0) {
                        SpecialReview specialReview = new SpecialReview();
                        specialReview.setNote_id(noteID);
                        specialReview.setDeck_id(specialDeckID);
                        specialReview.setDue(curDateDay);
                        specialReview.setStatus(SpecialReview.STATUS_NORMAL);
                        specialReviewList.add(specialReview);
                    }
                }
            }
            if (specialReviewList.size() > 0) {
                SpecialReviewDao specialReviewDao = new SpecialReviewDao(mContext);
                specialReviewDao.insertOrReplaceBySql(specialReviewList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For decks other than the private one, the left count is the stored left count plus the notes
     * not yet backed by cards. For example, 30 server notes, 25 existing cards and 10 stored left
     * gives 10 + 5 = 15.
     */
    private void savePublicDecksData(PublicLibs libs) {
        try {
            DeckDao deckDao = new DeckDao(mContext);
            int outterCount = libs.getData().size();
            for (int i = 0; i < outterCount; i++) {
                Deck deck = libs.getData().get(i);
                if (deck.getId() != deckDao.getPrivateDeckID()) {
                    int noteCount = deck.getNotes().size();
                    int curCardCount = new CardsDao(mContext).getCardsNumByDeckId(deck.getId());
                    int defeat = noteCount - curCardCount;
                    int leftNum = deckDao.getDeckLeftCardsNum(deck.getId());
                    int realLeftNum = leftNum + defeat;
                    DeckConfiguration configuration = deck.getConfiguration();
                    // Remaining days are recomputed only for a configuration whose left and
                    // totalDays are both 0. Any other configuration, including null, is replaced
                    // by an all-zero one; either way its left is then set to realLeftNum.
                    if (configuration != null && configuration.getLeft() == 0 && configuration.getTotalDays() == 0) {
                        int days = DeckConfiguration.getDeckLeftDay(realLeftNum, 20);
                        deck.getConfiguration().setLeftDays(days);
                    } else {
                        DeckConfiguration deckConfiguration = new DeckConfiguration();
                        deckConfiguration.setLeft(0);
                        deckConfiguration.setLeftDays(0);
                        deckConfiguration.setTotalDays(0);
                        deckConfiguration.setStatus(0);
                        deckConfiguration.setStrength(0);
                        deck.setConfiguration(deckConfiguration);
                    }
                    deck.getConfiguration().setLeft(realLeftNum);
                }
                deckDao.save(deck);
                // Each deck goes through addNotesToDeck, so notes, relations and cards are written
                // deck by deck rather than in one batch.
                saveAllNotesInDeck(deck);
            }
        } catch (Exception e) {
            Log.e("studyService-----------save public decks data failured:" + e.getMessage());
        }
    }

    /**
     * Stores decks, their notes and deck–note relations but creates no cards, so these decks add
     * nothing to the card table.
     */
    private void saveSpecialDecksData(PublicLibs libs) {
        try {
            DeckDao deckDao = new DeckDao(mContext);
            int outterCount = libs.getData().size();
            for (int i = 0; i < outterCount; i++) {
                Deck deck = libs.getData().get(i);
                deckDao.save(deck);
                new NotesDao(mContext).insertOrReplaceBySql(deck.getNotes());
                saveRelationOfDeckToNote(deck.getId(), deck.getNotes());
            }
        } catch (Exception e) {
            Log.e("save special decks data failured:" + e.getMessage());
        }
    }

    /**
     * Collects notes, relations and cards from all decks and writes each kind in a single DAO
     * call. Only non-private decks receive a default all-zero configuration when theirs is null.
     */
    private void saveAllDecksData(List<Deck> decks) {
        if (decks != null && decks.size() > 0) {
            List<Note> allNotes = new ArrayList<>();
            List<int[]> allRelationList = new ArrayList<>();
            List<Card> allCardList = new ArrayList<>();

            DeckDao deckDao = new DeckDao(mContext);
            for (Deck deck : decks) {
                if (deck.getId() != deckDao.getPrivateDeckID()) {
                    DeckConfiguration deckConfiguration = deck.getConfiguration();
                    if (deckConfiguration == null) {
                        deckConfiguration = new DeckConfiguration();
                        deckConfiguration.setLeft(0);
                        deckConfiguration.setLeftDays(0);
                        deckConfiguration.setTotalDays(0);
                        deckConfiguration.setStatus(0);
                        deckConfiguration.setStrength(0);
                        deck.setConfiguration(deckConfiguration);
                    }
                }
                allNotes.addAll(deck.getNotes());
                if (deck.getNotes() != null && deck.getNotes().size() > 0) {
                    List<Note> notes = deck.getNotes();
                    for (Note note : notes) {
                        allRelationList.add(new int[]{deck.getId(), note.getId()});
                    }
                }
                // decks 101-105 get no cards
                if (deck.getId() != 101
                        && deck.getId() != 102
                        && deck.getId() != 103
                        && deck.getId() != 104
                        && deck.getId() != 105) {
                    // Each card carries only a fresh guid and its note id.
                    List<Note> notes = deck.getNotes();
                    for (Note note : notes) {
                        Card newCard = new Card();
                        newCard.setGuid(getUUID());
                        newCard.setNid(note.getId());
                        allCardList.add(newCard);
                    }
                }
            }
            // The write order matters: initAllSpecialReviewData reads today's due cards, notes and
            // relations, so it must run after all three are stored.
            deckDao.save(decks);
            // save notes data
            new NotesDao(mContext).insertOrReplaceBySql(allNotes);
            // save Deck-Note relation data
            new RelationDao(mContext).insertOrIgnoreBySql(allRelationList);
            // save new cards data
            new CardsDao(mContext).insertBySql(allCardList, false);
            // save all special review data
            initAllSpecialReviewData();
        }
    }

    /**
     * Routes a single deck through addNotesToDeck, including the private-deck count update.
     */
    private void saveAllNotesInDeck(Deck deck) {
        addNotesToDeck(deck.getId(), deck.getNotes());
    }

    /**
     * Creates one card per note with a random guid and the note id, and inserts them in one call.
     */
    private void saveAllCardsFromNotes(List<Note> noteList) {
        CardsDao cardsDao = new CardsDao(mContext);
        int len = noteList.size();
        List<Card> cardList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            Card card = new Card();
            card.setGuid(getUUID());
            Note note = noteList.get(i);
            int noteID = note.getId();
            card.setNid(noteID);
            cardList.add(card);
        }
        cardsDao.insert(cardList, false);
    }

    /**
     * Numbers new cards after the last stored "card" version. For example, a stored version of 40
     * and three notes give usn 41, 42 and 43. Afterwards, the card table's maximum version is
     * saved as the new "card" version. A non-numeric stored version throws NumberFormatException,
     * which is not caught here.
     */
    private void saveAllCardsFromNotesModify(List<Note> noteList) {
        CardsDao cardsDao = new CardsDao(mContext);

        VersionBL versionBL = new VersionBL(mContext);
        Version version = versionBL.getLastVersion(MyApp.getUserInfo().mUsername, "card");
        int versionValue = 0;
        if (version != null) {
            versionValue = Integer.parseInt(version.getVersion());
        }

        int len = noteList.size();
        List<Card> cardList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            Card card = new Card();
            card.setGuid(getUUID());
            Note note = noteList.get(i);
            int noteID = note.getId();
            card.setNid(noteID);
            card.setUsn(versionValue + i + 1);
            card.setStatus("new");
            cardList.add(card);
        }
        cardsDao.insert(cardList, false);

        versionBL.save(MyApp.getUserInfo().mUsername, "card", String.valueOf(cardsDao.getMaxVersion()));
    }

    /**
     * Each relation is a pair [deckID, noteID], in the same shape saveAllDecksData builds.
     */
    private void saveRelationOfDeckToNote(int deckID, List<Note> notes) {
        List<int[]> relationList = new ArrayList<>();
        int num = notes.size();
        for (int i = 0; i < num; i++) {
            int[] relationIds = new int[2];
            relationIds[0] = deckID;
            Note note = notes.get(i);
            int noteID = note.getId();
            relationIds[1] = noteID;
            relationList.add(relationIds);
        }
        new RelationDao(mContext).addRelations(relationList);
    }

    /**
     * Removes the hyphens from a random UUID, leaving 32 hexadecimal characters.
     */
    private String getUUID() {
        String uID = UUID.randomUUID().toString();
        String[] uIDStr = uID.split("-");
        StringBuilder sb = new StringBuilder();
        for (String str : uIDStr) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Builds a flat JSON object with the type and name fields; put failures are only printed.
     */
    private String toJson(int type, String name) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Marks the study data as unfinished, then fetches public decks (with the caller's eTag and
     * the stored decks version) and special-review decks (with the stored special version) in two
     * independent requests, so one failing does not stop the other. Returns the public response's
     * ETag header, or "" when that request failed.
     */
    @Override
    protected String pull(String eTag) {
        System.currentTimeMillis();
        ConfigUtil.setStudyDataSyncFinished(mContext, false);
        String version = ConfigUtil.getStudyDecksDataVersion(mContext);
        String etag = "";
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<PublicLibs> call = service.getPublicDecks(eTag, version);
        List<Deck> decks = new ArrayList<>();
        List<Deck> publicDecks = null;
        List<Deck> specialDecks = null;
        try {
            Log.i("studyService-----------get public decks begin origin version:" + eTag);
            Response<PublicLibs> resp = call.execute();
            if (resp.body() != null && resp.isSuccessful()) {
                if (resp.body().getData() != null) {
                    // The stored version moves forward only after saveAllDecksData runs.
                    publicDecks = resp.body().getData();
                    decks.addAll(publicDecks);
                }
                // OkHttp's headers().get returns null when the header is absent, so the returned
                // etag can be null.
                etag = resp.headers().get("ETag");
            }
        } catch (IOException e) {
            Log.e("studyService-----------get public decks failed:" + e.getMessage(), e);
        }

        String specialVersion = ConfigUtil.getStudySpecialDataVersion(mContext);
        call = service.getSpecialReviewDecks(specialVersion);
        try {
            Response<PublicLibs> resp = call.execute();
            if (resp.body() != null && resp.isSuccessful() && resp.body().getData() != null) {
                specialDecks = resp.body().getData();
                decks.addAll(specialDecks);
            }
        } catch (IOException e) {
            Log.e("studyService-----------get special review decks failed:" + e.getMessage(), e);
        }
        if (decks.size() > 0) {
            saveAllDecksData(decks);
            // A null list makes saveMaxStudyVersion do nothing, so a request that failed keeps its
            // previously stored version.
            saveMaxStudyVersion(false, publicDecks);
            saveMaxStudyVersion(true, specialDecks);
        }
        // The finished flag is set to true even when both requests failed or nothing was saved.
        ConfigUtil.setStudyDataSyncFinished(mContext, true);
        return etag;
    }

    /**
     * Takes the min_version of the last note in each deck and keeps the highest, compared with
     * Utils.compareVersion and starting from "5.0.0". For example, last notes at "5.1.0" and
     * "5.2.3" store "5.2.3"; if all are below "5.0.0", "5.0.0" is stored. A deck with no notes
     * makes get(-1) throw, and the exception is logged so nothing is stored.
     */
    private void saveMaxStudyVersion(boolean isSpecial, List<Deck> decks) {
        try {
            if (decks != null && decks.size() > 0) {
                String maxVersion = "5.0.0";
                for (Deck deck : decks) {
                    int num = deck.getNotes().size();
                    String ver = deck.getNotes().get(num - 1).getMin_version();
                    if (Utils.compareVersion(ver, maxVersion) > 0) {
                        maxVersion = ver;
                    }
                }
                if (isSpecial) {
                    ConfigUtil.setStudySpecialDataVersion(mContext, maxVersion);
                } else {
                    ConfigUtil.setStudyDecksDataVersion(mContext, maxVersion);
                }
            }
        } catch (Exception e) {
            Log.e("save max study version failure:" + e.getMessage());
        }
    }

    /**
     * Runs on the thread started by initStudyData. When there is no network, it shows a toast and
     * broadcasts a config failure without touching the database.
     */
    private void getStudyData() {
        if (!MyApp.isNetworkConnected()) {
            // A Toast needs a Looper, so it is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage(mContext, R.string.has_no_network, Toast.LENGTH_SHORT);
                }
            });
            // 更新失败,等待用户点击刷新
            updateStudyConfigFailure();
            return;
        }
        try {
            DeckDao deckDao = new DeckDao(mContext);
            // A full sync runs when no decks are stored yet or the last "deck" sync is 24 hours or
            // more old; otherwise only the deck configuration is refreshed.
            if (deckDao.isEmptyDeckTable() || isOverOneDay()) {
                // 1-更新所有的牌库和自定义牌库
                boolean isOK = sync();
                if (isOK) {
                    // 2-初始化私人牌库
                    initPersonalDeck();
                    // 3-初始化牌库配置
                    boolean refreshOk = refreshStudyConfig();
                    if (refreshOk) {
                        ConfigUtil.setStudyDataSyncFinished(mContext, true);
                        updateStudyConfigFinished();
                    } else {
                        ConfigUtil.setStudyDataSyncFinished(mContext, false);
                        updateStudyConfigFailure();
                    }
                }
            } else {
                //更新学习配置
                boolean refreshOk = refreshStudyConfig();
                if (refreshOk) {
                    ConfigUtil.setStudyDataSyncFinished(mContext, true);
                    updateStudyConfigFinished();
                } else {
                    // Decks already exist locally on this path, so a failed refresh keeps the
                    // stored finished flag and still broadcasts that the config update finished.
                    boolean studyDataSyncFinished = ConfigUtil.getStudyDataSyncFinished(mContext);
                    ConfigUtil.setStudyDataSyncFinished(mContext, studyDataSyncFinished);
                    updateStudyConfigFinished();
                }
            }
        } catch (Exception e) {
            // 更新失败,等待用户点击刷新
            updateStudyConfigFailure();
        }
    }

    /**
     * Compares whole seconds and truncates the difference to hours. For example, 90,000 s since
     * the last sync gives 25 h and returns true, while 86,399 s gives 23 h and returns false. With
     * no user info or no stored "deck" version, the result is false.
     */
    private boolean isOverOneDay() {
        boolean isOver = false;
        try {
            VersionBL versionBL = new VersionBL(mContext);
            if (MyApp.getUserInfo() != null) {
                Version lastVersion = versionBL.getLastVersion(MyApp.sUserInfo.mUsername, "deck");
                if (lastVersion != null) {
                    long currMills = System.currentTimeMillis() / 1000;
                    long oldMills = lastVersion.getSync_time() / 1000;
                    long detHours = (currMills - oldMills) / 60 / 60;
                    if (detHours >= 24) {
                        isOver = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("is over one day failured : " + e.getMessage());
        }
        return isOver;
    }

    /**
     * Each call starts a new thread, so the network calls in getStudyData never run on the
     * caller's thread.
     */
    public void initStudyData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getStudyData();
            }
        }).start();
    }

    /**
     * Wipes the study database and clears study settings before initStudyData starts its thread,
     * so that thread sees an empty deck table and takes the full sync path.
     */
    public void reInitStudyData() {
        // 删除数据库
        StudyDBHelper.getInstance(mContext).deleteStudyDatabase(mContext);
        // clean config data
        ConfigUtil.cleanStudyConfigs(mContext);
        // clean card syc config data
        ConfigUtil.setUserCardInit(mContext, false);
        // 更新deck-note-card最新版本数据
        ConfigUtil.setUpdateStudyFragment(mContext, true);
        initStudyData();

        // 获取用户名下认知卡数据
        final boolean cardsInited = ConfigUtil.getUserCardsInit(mContext);
        // The init flag is set before the card pull thread starts, so it reads as initialized
        // while the pull is still running; that pull runs alongside the study data thread.
        if (!cardsInited) {
            ConfigUtil.setUserCardInit(mContext, true);
            new Thread() {
                @Override
                public void run() {
                    CardDualSyncEngine engine = new CardDualSyncEngine(mContext);
                    engine.pull(0);
                }
            }.start();
        }
    }


    /**
     * The message is not forwarded; receivers get only the failure action.
     */
    @Override
    protected void notifyDataSyncFailure(String msg) {
        Intent intent = new Intent("welnenix.action.study_data_sync_failure");
        mContext.sendBroadcast(intent);
    }


    /**
     * Broadcasts that the inherited data sync completed.
     */
    @Override
    protected void notifyDataSyncFinished() {
        Intent intent = new Intent("welnenix.action.study_data_sync_ok");
        mContext.sendBroadcast(intent);
    }


    /**
     * Broadcast from getStudyData when the configuration step ends, including the light path where
     * the refresh failed but local decks exist.
     */
    private void updateStudyConfigFinished() {
        Intent intent = new Intent("welnenix.action.study_update_config_ok");
        mContext.sendBroadcast(intent);
    }

    /**
     * Broadcast when there is no network, when the configuration refresh after a full sync fails,
     * or when getStudyData catches an exception.
     */
    private void updateStudyConfigFailure() {
        Intent intent = new Intent("welnenix.action.study_update_config_failure");
        mContext.sendBroadcast(intent);
    }

    /**
     * The three known strengths override the server's day count with their fixed counts; any other
     * strength returns days unchanged. For example, an unknown strength with days 0 returns 0,
     * which makes both parsers fall back to reinforce settings.
     */
    private int checkDeckStrengthDay(int strength, int days) {
        switch (strength) {
            case DeckConfiguration.STUDY_STRENGTH_FAST:
                days = DeckConfiguration.STUDY_STRENGTH_FAST_TIMES;
                break;
            case DeckConfiguration.STUDY_STRENGTH_REINFORCE:
                days = DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES;
                break;
            case DeckConfiguration.STUDY_STRENGTH_CRAZY:
                days = DeckConfiguration.STUDY_STRENGTH_CRAZY_TIMES;
                break;
        }
        return days;
    }
}
