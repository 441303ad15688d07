/*
 * Shows the study lists of the deck in use on a ViewPager whose pages are kept in step with a
 * RadioGroup, plus an edit mode that the visible fragment carries out. onCreate runs initStudyData
 * before initView because the pager adapter is built from dataArray, which holds the studied
 * percentage, the study days and the remaining days. The public methods taking StudyRecord lists
 * turn them into server requests; deletion also rewrites the local cards, deck, notes and
 * relations tables, but only after the server reports error 0. All requests share one blocking
 * wait dialog, shown before the call and dismissed in both callbacks.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.model.CardBean;
import com.syrodex.acupoint.model.CardBody;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.NotesDao;
import com.syrodex.acupoint.study.DataBase.RelationDao;
import com.syrodex.acupoint.study.adapter.StudyListPagerAdapter;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.DataResponseBean;
import com.syrodex.acupoint.study.beans.StudyRecord;
import com.syrodex.acupoint.study.fragment.StudyListFragment;
import com.syrodex.acupoint.study.fragment.StudyNoListFragment;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.view.MyWaitDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyListActivity extends StudyBaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener
        ,View.OnClickListener{

    public static final int  ACTION_EDIT=0;
    public static final int  ACTION_SAVE=1;
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private Button lists_back;
    private TextView mBtnEdit;
    /**
     * Three values handed to the pager adapter: [0] percent of the deck's cards not needing study,
     * [1] study days so far, [2] remaining days from the intent.
     */
    private int[] dataArray;
    private StudyListPagerAdapter adapter;
    private MyWaitDialog mWaitDialog;
    /**
     * While true, the pager swallows touches and the radio buttons are disabled, so the page
     * cannot change during editing.
     */
    private boolean mIsEditStatus =false;
    /**
     * True when the deck in use is the private deck; passed to the fragments' edit methods.
     */
    private boolean mIsPersonalDeck=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studylist);
        // Order matters: initView builds the adapter from dataArray, which initStudyData fills.
        initStudyData();
        initView();
    }

    private void initView(){
        mRadioGroup = (RadioGroup) findViewById(R.id.groups_list);
        mRadioGroup.setOnCheckedChangeListener(this);
        mViewPager = (ViewPager)findViewById(R.id.vp_list);
        adapter = new StudyListPagerAdapter(this,getSupportFragmentManager(),dataArray);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the ViewPager cannot swipe while editing.
                if(mIsEditStatus) {
                    return true;
                }
                return false;
            }
        });
        // Checking the first button fires onCheckedChanged, which moves the pager to page 0.
        mRadioGroup.check(mRadioGroup.getChildAt(0).getId());//默认checked
        lists_back = (Button) findViewById(R.id.lists_back);
        lists_back.setOnClickListener(this);
        mBtnEdit=(TextView) findViewById(R.id.texts_edit_item);
        mBtnEdit.setOnClickListener(this);
        enableEditAction(true);
    }

    private void initStudyData(){
        dataArray = new int[3];
        //已学习和未学习
        DeckDao deckDao = new DeckDao(StudyListActivity.this);
        int deckid = deckDao.getUsingDeckID();
        CardsDao cardsDao = new CardsDao(StudyListActivity.this);
        double cardNum = cardsDao.getCardsNumByDeckId(deckid);
        double needCardNum = cardsDao.getNeedStudyCardsNumInDeck(deckid);
        // Doubles avoid integer division; e.g. 40 cards with 10 still needing study gives
        // (30/40)*100 = 75. With no cards, 0.0/0.0 is NaN and the int cast yields 0.
        dataArray[0] = (int) (((cardNum - needCardNum)/cardNum) * 100);
        //学习天数
        Intent intent = getIntent();
        boolean isStudyFinished = intent.getBooleanExtra("study_finished", false);
        int studyDays = deckDao.getUsingDeckTotalStudyDays();
        int modifiedNum = cardsDao.getTodayModifiedCardsNum(deckid);
        boolean hasStudy = false;
        if (modifiedNum > 0) {
            hasStudy = true;
        }
        // E.g. 5 recorded days, cards modified today and study not finished gives 4; a count of 0
        // is never decremented below zero.
        if (!isStudyFinished && hasStudy && (studyDays > 0)) {
            // today's unfinished study is not counted as a study day
            studyDays--;
        }
        dataArray[1] = studyDays;
        int leftStudyDays = intent.getIntExtra("left_study_days", 0);
        dataArray[2] = leftStudyDays;
        int defaultDeckID=deckDao.getPrivateDeckID();
        int usingDeckID=deckDao.getUsingDeckID();
        // The deck counts as personal only when the private deck is the one currently in use.
        if(defaultDeckID==usingDeckID) {
            mIsPersonalDeck=true;
        } else {
            mIsPersonalDeck=false;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to its index in the group; onPageSelected checks it back, and
        // RadioGroup ignores re-checking the already-checked id, so the two listeners do not loop.
        int position = group.indexOfChild(group.findViewById(checkedId));
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        View view = mRadioGroup.getChildAt(position);
        // Only RadioButton children are checked; any other child at that index is ignored.
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            mRadioGroup.check(rb.getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void enableEditAction(boolean enable){
        if (mBtnEdit !=null) {
            mBtnEdit.setVisibility(enable==true?View.VISIBLE:View.GONE);
        }
    }

    /**
     *  delete items from deck.
     * @param deck_id
     * @param records
     */
    public void deleteAcupointFromDeck(int deck_id, List<StudyRecord> records) {
        // A null or empty list does nothing. Otherwise every card in the deck for each record's
        // acupoint id is gathered, a CardBody with its guid and nid is built per card for the
        // server, and both lists go to deleteStudyRecord, which needs the full Card objects for
        // the local deletion.
        if((records!=null) && (records.size()!=0)) {
            CardsDao cardsDao=new CardsDao(StudyListActivity.this);
            List<Card> tmp=new ArrayList<>();
            for(StudyRecord record:records) {
                List<Card> targetCards=cardsDao.getCardsByTargetIDInDeck(deck_id,record.getAcupointID());
                tmp.addAll(targetCards);
            }
            Iterator<Card> cardIterator =tmp.iterator();
            List<CardBody> cardList=new ArrayList<>();
            while (cardIterator.hasNext()) {
                Card card=cardIterator.next();
                CardBody body=new CardBody();
                body.setGuid(card.getGuid());
                body.setNid(card.getNid());
                cardList.add(body);
            }
            deleteStudyRecord(deck_id,cardList,tmp);
        }
    }

    /**
     * The local database is changed only after the server reports error 0. A failed request leaves
     * the local data as it was and shows a fail message.
     */
    public void deleteStudyRecord(final int deck_id, List<CardBody> list, final List<Card> delCards){
        // The dialog is not cancelable, so the user waits until one of the callbacks dismisses it.
        showSendProgress();
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        retrofit2.Call<DataResponseBean> call = service.deleteCard(deck_id, list);
        call.enqueue(new Callback<DataResponseBean>() {
            @Override
            public void onResponse(Call<DataResponseBean> call, Response<DataResponseBean> response) {
                DataResponseBean bean = response.body();
                dissmisSendProgress();
                // Local data is changed in this order: cards, the deck's left count, notes,
                // relations. E.g. 20 cards left and 3 deleted stores 17, and the days value is
                // passed as 0.
                if (bean != null && bean.getError() == 0) {
                    CardsDao cardsDao = new CardsDao(StudyListActivity.this);
                    //delete relation and update deck info
                    final int deleteCardsNum = delCards.size();
                    cardsDao.deleteCards(delCards);
                    DeckDao deckDao = new DeckDao(StudyListActivity.this);
                    int leftCardNum = deckDao.getDeckLeftCardsNum(deck_id) - deleteCardsNum;
                    deckDao.updateDeckLeftNumAndDays(deck_id, leftCardNum, 0);

                    // One nid per deleted card, so several cards of one note repeat its nid in
                    // this list.
                    List<Integer> nids = new ArrayList<>();
                    for (Card card : delCards) {
                        nids.add(card.getNid());
                    }

                    NotesDao notesDao = new NotesDao(StudyListActivity.this);
                    notesDao.deleteNotes(nids);

                    RelationDao relationDao = new RelationDao(StudyListActivity.this);
                    relationDao.deleteRelations(deck_id, nids);
                    //闪卡，不仅要操作服务器端的数据，还要操作本地的数据库
                    //更新学习记录列表
                    ConfigUtil.setUpdateStudyFragment(StudyListActivity.this,true);
                    ToastUtil.showMessage(StudyListActivity.this, R.string.study_delete_sucess);
                } else {
                    ToastUtil.showMessage(StudyListActivity.this, R.string.study_delete_fail);
                }
            }

            @Override
            public void onFailure(Call<DataResponseBean> call, Throwable t) {
                dissmisSendProgress();
                t.printStackTrace();
                ToastUtil.showMessage(StudyListActivity.this, R.string.study_delete_fail);
            }
        });
    }

    public void masterAcupointFromDeck(int deck_id, List<StudyRecord> records) {

    }

    /**
     *  book collection any study item.
     * @param targetType
     * @param records
     */
    public void collectionAcupointFromDeck(String targetType,List<StudyRecord> records) {
        if(records==null || (records.size()==0)) {
            return;
        }
        // Joins acupoint ids with commas and no trailing comma, e.g. ids 3, 7 and 12 give
        // "3,7,12".
        StringBuilder sb=new StringBuilder();
        Iterator<StudyRecord> iterator=records.iterator();
        while (iterator.hasNext()) {
            StudyRecord record=iterator.next();
            sb.append(record.getAcupointID());
            if(iterator.hasNext()) {
                sb.append(",");
            }
        }
        collectionAcupoint(targetType,sb.toString());
    }

    private void showSendProgress(){
        // Created once on first use and reused for every request; it cannot be dismissed by back
        // or an outside touch.
        if(mWaitDialog==null){
            mWaitDialog = new MyWaitDialog(StudyListActivity.this, 0 ,R.string.sns_send_progress);
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        if(mWaitDialog!=null) {
            mWaitDialog.show();
        }
    }
    private void dissmisSendProgress(){
        // Dismisses only a showing dialog, so both callbacks can call it without checking first.
        if(mWaitDialog!=null && mWaitDialog.isShowing()){
            mWaitDialog.dismiss();
        }
    }

    /**
     *  cacel book collection any study item.
     * @param targetType
     * @param records
     */
    public void cancelCollectionAcupointFromDeck(String targetType,List<StudyRecord> records) {
        if(records==null || (records.size()==0)) {
            return;
        }
        // Same comma joining as collectionAcupointFromDeck, e.g. "3,7,12".
        StringBuilder sb=new StringBuilder();
        Iterator<StudyRecord> iterator=records.iterator();
        while (iterator.hasNext()) {
            StudyRecord record=iterator.next();
            sb.append(record.getAcupointID());
            if(iterator.hasNext()) {
                sb.append(",");
            }
        }
        cancelCollectionAllAcupoint(targetType,sb.toString());
    }

    public void cancelCollectionAllAcupoint(String targetType,String ids) {
        // Server-only change: no local table is touched, the result is reported only by toast.
        showSendProgress();
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        retrofit2.Call<CardBean> call = service.cancelCollectionAllAcupoint(targetType,ids);
        call.enqueue(new Callback<CardBean>() {
            @Override
            public void onResponse(Call<CardBean> call, Response<CardBean> response) {
                CardBean bean = response.body();
                dissmisSendProgress();
                if (bean != null && bean.getError() == 0) {
                    ToastUtil.showMessage(StudyListActivity.this, R.string.study_cancel_collection_sucess);
                } else {
                    ToastUtil.showMessage(StudyListActivity.this, R.string.study_cancel_collection_fail);
                }
            }

            @Override
            public void onFailure(Call<CardBean> call, Throwable t) {
                dissmisSendProgress();
                t.printStackTrace();
                ToastUtil.showMessage(StudyListActivity.this, R.string.study_cancel_collection_fail);
            }
        });
    }

    public void collectionAcupoint(String targetType,String ids) {
        // Like cancelCollectionAllAcupoint, this changes nothing locally and reports the outcome
        // by toast.
        showSendProgress();
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        retrofit2.Call<CardBean> call = service.collectionAllAcupoint(targetType,ids);
        call.enqueue(new Callback<CardBean>() {
            @Override
            public void onResponse(Call<CardBean> call, Response<CardBean> response) {
                CardBean bean = response.body();
                dissmisSendProgress();
                if (bean != null && bean.getError() == 0) {
                   ToastUtil.showMessage(StudyListActivity.this, R.string.study_collection_sucess);
                } else {
                    ToastUtil.showMessage(StudyListActivity.this, R.string.study_collection_fail);
                }
            }

            @Override
            public void onFailure(Call<CardBean> call, Throwable t) {
                dissmisSendProgress();
                t.printStackTrace();
                ToastUtil.showMessage(StudyListActivity.this, R.string.study_collection_fail);
            }
        });
    }

    private void editListItem() {
        // A null tag means view mode: the click enters edit mode and stores ACTION_SAVE in the
        // tag; the next click sees the tag, saves, and clears it. The fragment then receives
        // ACTION_EDIT on entering and ACTION_SAVE on leaving.
        Object tag=mBtnEdit.getTag();
        int action=ACTION_EDIT;
        if(tag==null) {
            //进入编辑状态
            mIsEditStatus=true;
            setRadioGroupEnable(false);
            mBtnEdit.setTag(ACTION_SAVE);
            mBtnEdit.setText(R.string.study_save_list);
            // Removes the icon; restoring it uses the intrinsic-bounds setter because a drawable
            // fresh from getDrawable has no bounds and would not be drawn by setCompoundDrawables.
            mBtnEdit.setCompoundDrawables(null,null,null,null);
        } else {
            //进入保存状态
            action=ACTION_SAVE;
            mIsEditStatus=false;
            setRadioGroupEnable(true);
            mBtnEdit.setTag(null);
            mBtnEdit.setText(R.string.study_edit_list);
            Drawable drawable= getDrawable(R.drawable.edit_btn);
            mBtnEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }
        // Only the two known fragment types are told about the edit; any other page ignores it
        // while the button text still toggles.
        Fragment fragment=adapter.getCurFragment();
        if(fragment instanceof StudyListFragment) {
            ((StudyListFragment)fragment).editStudyList(action,mIsPersonalDeck);
        } else if(fragment instanceof StudyNoListFragment) {
            ((StudyNoListFragment)fragment).editNotStudyList(action,mIsPersonalDeck);
        }
    }

    private void setRadioGroupEnable(boolean enable) {
        int number=mRadioGroup.getChildCount();
        // Disabling each child, not the group, is what stops the buttons from reacting during edit
        // mode.
        for(int i=0;i<number;i++) {
            View child=mRadioGroup.getChildAt(i);
            child.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view references, since this activity is the click listener for both the back
        // and edit views.
        if(v==lists_back) {
            finish();
        } else if(v==mBtnEdit) {
            //编辑
            editListItem();
        }
    }
}
