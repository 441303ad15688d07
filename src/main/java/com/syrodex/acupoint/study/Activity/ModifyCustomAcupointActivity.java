/*
 * Lets the user pick extra acupoints to study and saves the choice to the server and the local
 * study tables. initData builds mMeridianList from JingLuoData and starts an asynchronous fetch
 * that marks acupoints the server already holds as status 2. The adapter in initMyView shows that
 * same list. Saving posts every status 1 acupoint name, then turns the returned deck and note ids
 * into local relations and cards via saveRelationAndCard. Leaving with status 1 acupoints still
 * unsaved asks for confirmation first, and the outcome reaches the caller through setBackResult.
 */
package com.syrodex.acupoint.study.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.NotesDao;
import com.syrodex.acupoint.study.DataBase.RelationDao;
import com.syrodex.acupoint.study.StudyService.VersionBL;
import com.syrodex.acupoint.study.adapter.AcupointGroupRecyclerViewAdapter;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.Meridian;
import com.syrodex.acupoint.study.beans.Note;
import com.syrodex.acupoint.study.beans.PersonalDeckNote;
import com.syrodex.acupoint.study.beans.Version;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.ToastUtil;
import com.other.utils.JingLuoData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acupoint statuses used here: 0 is the initial state, 2 means the server already returned the
 * name, and 1 marks an acupoint to be sent on save.
 */
public class ModifyCustomAcupointActivity extends BaseActivity {

    /**
     * Intent extra key read in initData; when the extra is absent the deck id stays 0.
     */
    public static final String MY_STUDY_DECK_ID = "my_study_deck_id";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AcupointGroupRecyclerViewAdapter mAdapter;
    /**
     * One list is shared by the adapter, the fetch callback that marks status 2 and both save
     * paths, so they all see the same status changes.
     */
    private ArrayList<Meridian> mMeridianList = null;
    private ProgressDialog progressDialog;
    /**
     * Recomputed from scratch by refreshMeridianStatus on each call, so it is only current right
     * after that method runs.
     */
    private int selectedAcupointCount = 0;

    private int mDeckID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_custom_acupoint);
        // initData must run before initMyView so the list handed to the adapter is already filled.
        // The fetch it starts calls mAdapter.refreshData() from a Retrofit callback, which
        // Retrofit posts to the main thread, so it runs after initMyView has created mAdapter.
        initData();
        initMyToolBar();
        initMyView();

    }

    /**
     * Same rule as the toolbar back button: pending status 1 acupoints trigger the confirm dialog
     * instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (isAcupointStatusChange())
            showMyAlertDialog();
        else
            super.onBackPressed();
    }

    private void initData() {

        // The dialog shown here is dismissed by either callback of initStudyCustomAcupoint.
        showProgressDialog();
        if (getIntent() != null)
            mDeckID = getIntent().getIntExtra(MY_STUDY_DECK_ID, 0);

        if (mMeridianList == null)
            mMeridianList = new ArrayList<>();
        // Each JingLuoData item becomes one Meridian, and each name in its mXueWeiList becomes one
        // Acupoint, in source order.
        ArrayList<JingLuoData.JLJingLuoItem> items = JingLuoData.getJingLuoData();
        if (items != null && items.size() > 0) {
            Meridian meridian;
            for (JingLuoData.JLJingLuoItem item : items) {
                meridian = new Meridian();
                meridian.setId(item.id);
                meridian.setName(item.mName);
                // Every meridian and acupoint starts at 0, so only the server fetch and later
                // edits move them to 1 or 2.
                meridian.setStatus(0);
                // An item with a null or empty mXueWeiList gets no acupoint list set, which is why
                // every later loop checks getAcupointList() for null and size.
                if (item.mXueWeiList != null && item.mXueWeiList.size() > 0) {
                    ArrayList<Meridian.Acupoint> acupoints = new ArrayList<>();
                    Meridian.Acupoint acupoint;
                    for (String acupointsName : item.mXueWeiList) {
                        acupoint = new Meridian.Acupoint();
                        acupoint.setName(acupointsName);
                        acupoint.setStatus(0);
                        acupoints.add(acupoint);
                    }
                    meridian.setAcupointList(acupoints);
                }
                mMeridianList.add(meridian);
            }
        }

        // Runs only after the full list exists, because the response is matched by name against
        // acupoints already in mMeridianList.
        initStudyCustomAcupoint();
    }

    private void initMyView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.acupoint_recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.acupoint_swipeRefreshLayout);
        // Pull to refresh is turned off; the list is loaded only once in initData.
        mSwipeRefreshLayout.setEnabled(false);
        // The adapter gets the same list instance, so status changes made elsewhere show after
        // refreshData().
        mAdapter = new AcupointGroupRecyclerViewAdapter(this, mMeridianList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initMyToolBar() {

        setTitle(getString(R.string.add_custom_acupoint_title_text));
        // The right toolbar button becomes the save button, with its background cleared.
        getRightButton().setText(R.string.save_btn_text);
        getRightButton().setBackgroundResource(0);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection no request starts and the screen stays open.
                if (!MyApp.isNetworkConnected()) {
                    ToastUtil.showMessage(ModifyCustomAcupointActivity.this, R.string.has_no_network, Toast.LENGTH_SHORT);
                    return;
                }
                // With no status 1 acupoint there is nothing to send, so the screen closes without
                // a request and without setting a result.
                if (isAcupointStatusChange()) {
                    showProgressDialog();
                    // Runs the blocking save in doInBackground on the shared thread pool rather
                    // than on the main thread.
                    new UpdateStudyCustomAcupoint().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mMeridianList);
                } else {
                    finish();
                }

            }
        });

        // Back in the toolbar uses the same confirmation rule as onBackPressed.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAcupointStatusChange())
                    showMyAlertDialog();
                else
                    finish();
            }
        });

    }

    /**
     * Asks the server, with argument "xw", for the acupoint names already saved and marks each
     * match in mMeridianList as status 2.
     */
    private void initStudyCustomAcupoint() {
        selectedAcupointCount = 0;
        NoteService networkService = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<String> call = networkService.getStudyCustomAcupoint("xw");
        try {
            // Both callbacks dismiss the progress dialog; a JSON parse error is only logged before
            // that dismissal.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String content = response.body();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // org.json's getJSONArray throws JSONException when "data" is
                                // missing, which lands in the catch below.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    String name;
                                    // Each name marks only the first acupoint with an equal name
                                    // across all meridians; if two meridians share a name, the
                                    // later one keeps its status. Empty names are skipped.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        name = jsonArray.getString(i);
                                        if (!TextUtils.isEmpty(name)) {
                                            boolean isReserved = false;
                                            for (Meridian meridian : mMeridianList) {
                                                if (meridian.getAcupointList() != null &&
                                                        meridian.getAcupointList().size() > 0) {
                                                    for (Meridian.Acupoint acupoint : meridian.getAcupointList()) {
                                                        if (name.equals(acupoint.getName())) {
                                                            acupoint.setStatus(2);
                                                            isReserved = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (isReserved)
                                                    break;
                                            }
                                        }
                                    }
                                    // After marking, a meridian whose acupoints were all returned
                                    // becomes status 2; the adapter then redraws the whole list.
                                    refreshMeridianStatus();
                                    mAdapter.refreshData();
                                }
                            } catch (JSONException e) {
                                Log.e("parse the data of getting study custom acupoint failed:" + e.getMessage(), e);
                            }
                        }
                    }
                    dimissProgressDialog();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed request leaves every status at 0 and only dismisses the dialog.
                    Log.e("getting study custom acupoint failed:" + t.getMessage(), t);
                    dimissProgressDialog();
                }
            });
        } catch (Exception e) {
            Log.e("call task of getting study custom acupoint failed:" + e.getMessage(), e);
        }
    }

    /**
     * Marks a meridian as status 2 when all of its acupoints are status 2. It also adds every
     * status 1 acupoint to selectedAcupointCount, which isAcupointStatusChange reads.
     */
    private void refreshMeridianStatus() {
        // Starts at zero on each call, so repeated calls never inflate the count.
        selectedAcupointCount = 0;
        if (mMeridianList != null && mMeridianList.size() > 0) {
            int reservedAcupointCount = 0;
            for (Meridian meridian : mMeridianList) {
                // The per-meridian count resets for each meridian, so acupoints are never counted
                // across meridians.
                reservedAcupointCount = 0;
                if (meridian.getAcupointList() != null && meridian.getAcupointList().size() > 0) {
                    for (Meridian.Acupoint acupoint : meridian.getAcupointList()) {
                        if (acupoint.getStatus() == 2) {
                            reservedAcupointCount++;
                        }
                        if (acupoint.getStatus() == 1) {
                            selectedAcupointCount++;
                        }
                    }
                }
                // A meridian with no acupoints has a count of 0, so the size call is never reached
                // with a null list. Example: 3 acupoints all at 2 gives status 2; 2 of 3 leaves
                // the meridian status unchanged, since this method never resets it.
                if (reservedAcupointCount > 0 && reservedAcupointCount == meridian.getAcupointList().size())
                    meridian.setStatus(2);
            }
        }
    }

    /**
     * Returns true only when at least one acupoint is status 1; acupoints at 0 or 2 alone count as
     * no change.
     */
    private boolean isAcupointStatusChange() {
        // The status 1 count is only gathered in refreshMeridianStatus, so this must run before
        // selectedAcupointCount is read.
        refreshMeridianStatus();
        return selectedAcupointCount > 0;
    }

    /**
     * Callback form of the save: the same form and response handling as UpdateStudyCustomAcupoint,
     * but it stores cards inline instead of calling saveRelationAndCard.
     */
    private void updateStudyCustomAcupoint(ArrayList<Meridian> meridians) {
        try {
            // A null or empty list has nothing to send, so the screen just closes.
            if (meridians == null || meridians.size() <= 0) {
                dimissProgressDialog();
                finish();
            } else {
                NoteService networkService = RetrofitManager.getRetrofit().create(NoteService.class);
                // The form repeats the key "xuewei[]" once per status 1 acupoint, so N selected
                // acupoints give N fields under one key.
                FormBody.Builder builder = new FormBody.Builder();
                for (Meridian meridian : meridians) {
                    ArrayList<Meridian.Acupoint> acupoints = meridian.getAcupointList();
                    if (acupoints != null && acupoints.size() > 0) {
                        for (Meridian.Acupoint acupoint : acupoints) {
                            if (acupoint.getStatus() == 1) {
                                builder.add("xuewei[]", acupoint.getName());
                            }
                        }
                    }
                }

                networkService.updateStudyCustomAcupoint(builder.build()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String content = response.body().toString();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // "error" equal to 0 is the only success case; any other value
                                // keeps the screen open with a failure toast.
                                int error = jsonObject.getInt("error");
                                if (error == 0) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject temp;
                                        int deckId;
                                        int noteId;
                                        ArrayList<int[]> relations = new ArrayList<int[]>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            temp = jsonArray.getJSONObject(i);
                                            // deck_id and note_id arrive as strings and are parsed
                                            // with Integer.valueOf; a non-numeric value throws and
                                            // reaches the catch below as a save failure.
                                            deckId = Integer.valueOf(temp.getString("deck_id"));
                                            noteId = Integer.valueOf(temp.getString("note_id"));
                                            NotesDao notesDao = new NotesDao(ModifyCustomAcupointActivity.this);
                                            // Only notes already in the local notes table become
                                            // deck-note relations; the rest are only logged.
                                            if (notesDao.getNoteById(noteId) != null) {
                                                relations.add(new int[]{deckId, noteId});
                                                Log.i("customAcupoint----------has note in local database ：" + noteId);
                                            } else {
                                                Log.i("customAcupoint----------no note in local database ：" + noteId);
                                            }
                                        }
                                        new RelationDao(getApplicationContext()).addRelations(relations);
                                        CardsDao cardsDao = new CardsDao(getApplicationContext());
                                        VersionBL bl = new VersionBL(getApplicationContext());
                                        Version version = bl.getLastVersion(MyApp.getUserInfo().mUsername, "card");
                                        // The last stored card version is the base for new usn
                                        // values, and 0 when none is stored.
                                        int lastUsn = version != null ? Integer.parseInt(version.getVersion()) : 0;
                                        int len = relations.size();
                                        List<Card> cards = new ArrayList<Card>(len);
                                        for (int i = 0; i < len; i++) {
                                            Card card = new Card();
                                            card.setGuid(getUUID());
                                            card.setNid(relations.get(i)[1]);
                                            // Usn values follow the last version in order.
                                            // Example: lastUsn 10 with three relations gives 11,
                                            // 12 and 13.
                                            card.setUsn(lastUsn + i + 1);
                                            cards.add(card);
                                        }
                                        cardsDao.insertBySql(cards, false);
                                        // The saved version is read back from the cards table
                                        // after the insert, not computed from lastUsn.
                                        bl.save(MyApp.getUserInfo().mUsername, "card",
                                                String.valueOf(cardsDao.getMaxVersion()));
                                    }
                                    // Sets the flag through ConfigUtil.setUpdateStudyFragment
                                    // before closing, even when "data" was empty.
                                    ConfigUtil.setUpdateStudyFragment(ModifyCustomAcupointActivity.this, true);
                                    ToastUtil.showMessage(ModifyCustomAcupointActivity.this, getString(R.string.save_success_text));
                                    setBackResult(true);
                                    finish();
                                } else {
                                    // The result is set but the screen stays open so the user can
                                    // retry.
                                    setBackResult(false);
                                    ToastUtil.showMessage(ModifyCustomAcupointActivity.this, getString(R.string.save_failure_text));
                                }
                            } catch (Exception e) {
                                setBackResult(false);
                                ToastUtil.showMessage(ModifyCustomAcupointActivity.this, getString(R.string.save_failure_text));
                                Log.e("parse the result of updating study custom acupoint failed:" + e.getMessage(), e);
                            }
                        }
                        // Reached on every onResponse path, including an empty body where no toast
                        // or result is set.
                        dimissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("updating study custom acupoint failed:" + t.getMessage(), t);
                        dimissProgressDialog();
                    }
                });
            }

        } catch (Exception e) {
            // Reached only when building or enqueuing the request throws; a later callback failure
            // is handled in onFailure.
            setBackResult(false);
            Log.e("call task of updating study custom acupoint failed:" + e.getMessage(), e);
            dimissProgressDialog();
            ToastUtil.showMessage(ModifyCustomAcupointActivity.this, getString(R.string.save_failure_text));
        }
    }

    /**
     * Blocking save used by both save buttons: doInBackground makes synchronous Retrofit calls and
     * writes the database, then onPostExecute on the main thread reports the outcome and closes on
     * success.
     */
    private class UpdateStudyCustomAcupoint extends AsyncTask<Object, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showProgressDialog reuses one dialog instance, so calling it again after the caller
            // already did shows the same dialog.
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            boolean result = false;
            ArrayList<Meridian> meridians = null;
            try {
                // The only argument is mMeridianList, passed in by execute or executeOnExecutor.
                meridians = (ArrayList<Meridian>) objects[0];
                if (meridians != null || meridians.size() > 0) {
                    NoteService networkService = RetrofitManager.getRetrofit().create(NoteService.class);
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Meridian meridian : meridians) {
                        ArrayList<Meridian.Acupoint> acupoints = meridian.getAcupointList();
                        if (acupoints != null && acupoints.size() > 0) {
                            for (Meridian.Acupoint acupoint : acupoints) {
                                if (acupoint.getStatus() == 1) {
                                    builder.add("xuewei[]", acupoint.getName());
                                }
                            }
                        }
                    }

                    // execute() blocks this worker thread until the server answers; a
                    // non-successful HTTP response leaves result false.
                    Response<String> response = networkService.updateStudyCustomAcupoint(builder.build()).execute();
                    if (response != null && response.isSuccessful()) {
                        String content = response.body().toString();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                int error = jsonObject.getInt("error");
                                if (error == 0) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject temp;
                                        int deckId;
                                        // Holds the first nonzero deck_id in the response, used
                                        // below for notes that had to be fetched. Example: data
                                        // [{deck 5, note 7}, {deck 5, note 9}] gives 5.
                                        int defaultDeckId = 0;
                                        int noteId;
                                        ArrayList<int[]> relations = new ArrayList<int[]>();
                                        ArrayList<String> absenceNoteIds = new ArrayList<String>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            temp = jsonArray.getJSONObject(i);
                                            deckId = Integer.valueOf(temp.getString("deck_id"));
                                            noteId = Integer.valueOf(temp.getString("note_id"));
                                            if (defaultDeckId == 0)
                                                defaultDeckId = deckId;

                                            // Notes found locally become relations now; missing
                                            // ones are collected by id and fetched in a second
                                            // request.
                                            if (new NotesDao(ModifyCustomAcupointActivity.this).hasNoteById(noteId)) {
                                                relations.add(new int[]{deckId, noteId});
                                                Log.i("customAcupoint----------has note in local database ：" + noteId);
                                            } else {
                                                absenceNoteIds.add(String.valueOf(noteId));
                                                Log.i("customAcupoint----------no note in local database ：" + noteId);
                                            }
                                        }

                                        //保存已经有关系的卡片
                                        saveRelationAndCard(ModifyCustomAcupointActivity.this, relations);

                                        if (absenceNoteIds.size() > 0) {
                                            // Asks for the missing notes by id in one request.
                                            // Continuing the example, note 9 missing locally sends
                                            // ["9"].
                                            Response<PersonalDeckNote> personalDeckNoteResponse = networkService.getPersonalStudyAcupoint(absenceNoteIds.toArray(new String[absenceNoteIds.size()])).execute();
                                            if (personalDeckNoteResponse != null && personalDeckNoteResponse.isSuccessful()) {
                                                // Any non-zero error or failed response here is
                                                // ignored, and the save still counts as successful
                                                // because result is set below.
                                                if (personalDeckNoteResponse.body().getError() == 0) {
                                                    List<Note> notes = personalDeckNoteResponse.body().getData();
                                                    if (notes != null && notes.size() > 0) {
                                                        NotesDao dao = new NotesDao(ModifyCustomAcupointActivity.this);
                                                        dao.insertOrPassNoteList(notes);
                                                        ArrayList<int[]> ids = new ArrayList<int[]>();
                                                        int nodeId;
                                                        // Only ids that exist locally after
                                                        // insertOrPassNoteList get a relation, all under
                                                        // defaultDeckId. Example: if note 9 was inserted,
                                                        // ids becomes [[5, 9]].
                                                        for (int i = 0; i < absenceNoteIds.size(); i++) {
                                                            nodeId = Integer.valueOf(absenceNoteIds.get(i));
                                                            if (dao.hasNoteById(nodeId)) {
                                                                ids.add(new int[]{defaultDeckId, nodeId});
                                                            }
                                                        }
                                                        //保存在线获取的和卡片的关系
                                                        saveRelationAndCard(ModifyCustomAcupointActivity.this, ids);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Set whenever the server reports error 0, even when "data"
                                    // was empty or the second request added nothing.
                                    result = true;
                                }
                            } catch (Exception e) {
                                Log.e("parse the result of updating study custom acupoint failed:" + e.getMessage(), e);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Log.e("update study custom acupoint failed:" + e.getMessage(), e);
            }
            // Exceptions from parsing, the requests or saveRelationAndCard are logged and leave
            // this false, which onPostExecute shows as a failure.
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            dimissProgressDialog();
            // Runs on the main thread, so toasts and finish() are called here rather than in
            // doInBackground.
            if (success) {
                ConfigUtil.setUpdateStudyFragment(ModifyCustomAcupointActivity.this, true);
                ToastUtil.showMessage(ModifyCustomAcupointActivity.this, getString(R.string.save_success_text));
                setBackResult(true);
                finish();
            } else {
                setBackResult(false);
                ToastUtil.showMessage(ModifyCustomAcupointActivity.this, getString(R.string.save_failure_text));
            }
        }
    }

    /**
     * The result code is always RESULT_OK; the caller has to read the boolean extra
     * "custom_acupoint_save_result" to tell success from failure. It must be set before finish()
     * to reach the caller.
     */
    private void setBackResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("custom_acupoint_save_result", result);
        setResult(RESULT_OK, intent);
    }

    /**
     * Returns a random UUID with its four hyphens removed, giving 32 hex characters.
     */
    private String getUUID() {
        String uuid = UUID.randomUUID().toString();
        String[] temp = uuid.split("\\-");
        StringBuilder sb = new StringBuilder();
        for (String s : temp) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Stores deck-note relations and a card per relation, then records the highest card version.
     * An empty or null list writes nothing.
     */
    private void saveRelationAndCard(Context context, ArrayList<int[]> relations) {
        try {
            if (relations != null && relations.size() > 0) {
                new RelationDao(context).addRelations(relations);
                CardsDao cardsDao = new CardsDao(context);
                VersionBL bl = new VersionBL(context);
                // Version strings are parsed as integers; a non-numeric version throws
                // NumberFormatException, caught at the end of this method.
                Version version = bl.getLastVersion(MyApp.getUserInfo().mUsername, "card");
                int lastUsn = version != null ? Integer.parseInt(version.getVersion()) : 0;
                int len = relations.size();
                List<Card> cards = new ArrayList<Card>(len);
                ArrayList<Card> updateCards = new ArrayList<Card>();
                for (int i = 0; i < len; i++) {
                    Card card = new Card();
                    card.setGuid(getUUID());
                    card.setNid(relations.get(i)[1]);
                    // A note that already has a card goes to updateCards without a usn; otherwise
                    // the card gets lastUsn + 1. Every new card in one call shares that value.
                    // Example: version "10" with two new notes gives usn 11 for both.
                    if (cardsDao.hasCardByNoteId(relations.get(i)[1]))
                        updateCards.add(card);
                    else
                        card.setUsn(lastUsn + 1);
                    cards.add(card);
                }
                // Cards whose note already had one are updated by note id first; all cards,
                // including those, then go to insertBySql.
                if (updateCards.size() > 0)
                    cardsDao.updateCardsByNoteId(updateCards);
                cardsDao.insertBySql(cards, false);
                bl.save(MyApp.getUserInfo().mUsername, "card", String.valueOf(cardsDao.getMaxVersion()));
            }
        } catch (NumberFormatException e) {
            // Only parse errors are caught here; other exceptions reach the caller, where
            // doInBackground treats them as a failed save.
            Log.e("save relation of deck and note failured : " + e.getMessage());
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    private void dimissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Confirmation shown when leaving with unsaved status 1 acupoints: one button discards, the
     * other saves.
     */
    private void showMyAlertDialog() {

        MyAlertDialog myAlertDialog = new MyAlertDialog(this).builder();
        myAlertDialog.setTitle(getString(R.string.change_study_config_dialog_title));
        myAlertDialog.setMsg(getString(R.string.change_study_config_dialog_msg));
        // Discarding reports false to the caller and closes without sending anything.
        myAlertDialog.setNegativeButton(getString(R.string.change_study_config_dialog_negative), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackResult(false);
                finish();
            }
        });
        // Saves straight away, without the network check the toolbar button makes, using execute()
        // and so AsyncTask's serial executor.
        myAlertDialog.setPositiveButton(getString(R.string.change_study_config_dialog_positive), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                new UpdateStudyCustomAcupoint().execute(mMeridianList);
            }
        });
        myAlertDialog.show();
    }
}
