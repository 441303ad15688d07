/*
 * Runs a special-review quiz over the cards stored for one deck. Cards are loaded once from
 * SpecialReviewDao, shown one at a time through mCurIndex, and answered in AnswerChooseView, whose
 * callback drives processChooseResult. A right answer marks the card finished and, after a short
 * pause, shows the next one. A wrong answer opens the note's detail screen, and the same card is
 * shown again on return. On exit the achievement totals go to ConfigUtil and the remaining count
 * goes back to the caller, while finished statuses are written to the database on a background
 * thread when the activity is destroyed.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.NotesDao;
import com.syrodex.acupoint.study.DataBase.SpecialReviewDao;
import com.syrodex.acupoint.study.View.AnswerChooseView;
import com.syrodex.acupoint.study.View.ShadowLayout;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Note;
import com.syrodex.acupoint.study.beans.Question;
import com.syrodex.acupoint.study.beans.SpecialReview;
import com.syrodex.acupoint.util.Utils;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;

import java.util.List;

public class StartSpecialReviewActivity extends StudyBaseActivity implements View.OnClickListener,
        AnswerChooseView.OnChooseListener {
    private TextView mTvReportWrongNote = null;
    private TextView mTvReview = null;// 需要复习的数量
    private TextView mTvAcupointName = null;// 穴位名称
    private TextView mTvAcupointSummary = null;// 穴位描述
    private TextView mTvAcupointHint = null;// 穴位提示
    private Button mBtnRemind = null;//提示按钮
    private ImageView mBtnBack = null;// 返回
    private AnswerChooseView mChooseView = null;

    /**
     * Deck whose review cards are loaded; it is read from the "deck_id" extra before
     * initReviewData runs and defaults to 0.
     */
    private int mDeckID = 0;
    private List<SpecialReview> mReviewCardList = null;
    /**
     * mReviewNum is the card count at load and is not changed afterwards; mLeftReviewNum drops by
     * one per right answer, so their difference is the number finished this session.
     */
    private int mReviewNum = 0;
    private int mLeftReviewNum = 0;
    /**
     * Counts every card display, including a repeat display after a wrong answer; together with
     * mRightTimes it gives the accuracy that saveReviewAchieveData stores.
     */
    private double mReviewTimes = 0;
    private double mRightTimes = 0;
    private Note mCurNote = null;
    private int mCurIndex = 0;
    /**
     * Starts true so the first onResume shows the first card; showNoteDetail sets it again so the
     * card is redrawn when the detail screen returns.
     */
    private boolean mNeedUpdate = true;// 是否需要更新UI
    private NotesDao mNoteDao = null;
    private Handler mHandler = null;
    /**
     * False only while the next card is pending, so the report screen cannot be opened for a card
     * that is about to be replaced.
     */
    private boolean isEnableStartActivity = true;
    private Runnable mNextQuestionRunnable = new Runnable() {
        @Override
        public void run() {
            updateCardAndView();
            isEnableStartActivity = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newstudy);
        mDeckID = getIntent().getIntExtra("deck_id", 0);
        // Needs mDeckID, so it must come after the extra is read above.
        initReviewData();
        ((TextView) findViewById(R.id.line_vertical)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_study_num)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_new_study)).setVisibility(View.GONE);
        // The layout also carries new-study widgets, so its study counters and the master button
        // are hidden here, and the remind button gets 60dp side padding and 10dp vertical padding
        // instead.
        ShadowLayout layoutMaster = (ShadowLayout) findViewById(R.id.btn_master_layout);
        ShadowLayout layoutRemind = (ShadowLayout) findViewById(R.id.btn_remind_layout);
        layoutMaster.setVisibility(View.GONE);
        layoutRemind.setPadding(Utils.dip2px(this, 60), Utils.dip2px(this, 10),
                Utils.dip2px(this, 60), Utils.dip2px(this, 10));
        mTvReportWrongNote = (TextView) findViewById(R.id.report_wrong_note_tv);
        mTvReview = (TextView) findViewById(R.id.tv_review_num);
        mTvAcupointName = (TextView) findViewById(R.id.tv_acupoint_name);
        mTvAcupointSummary = (TextView) findViewById(R.id.tv_summary);
        mTvAcupointHint = (TextView) findViewById(R.id.tv_acupoint_hint);
        mBtnRemind = (Button) findViewById(R.id.btn_remind);
        mBtnBack = (ImageView) findViewById(R.id.start_study_back);
        mChooseView = (AnswerChooseView) findViewById(R.id.view_choose_answer);
        mTvReportWrongNote.setOnClickListener(this);
        mBtnRemind.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mChooseView.setOnChooseListener(this);
        mHandler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedUpdate) {
            updateCardAndView();
            mNeedUpdate = false;
        }
    }

    @Override
    public void onBackPressed() {
        saveReviewAchieveData();
        setResultToMain();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending next-card callback so it cannot touch the views after destruction.
        mHandler.removeCallbacks(mNextQuestionRunnable);
        updateSpecialReviewData();
    }

    private void initReviewData() {
        mNoteDao = new NotesDao(this);
        mReviewCardList = new SpecialReviewDao(this).getSpecialReviewDataList(mDeckID);
        mReviewNum = mReviewCardList.size();
        mLeftReviewNum = mReviewNum;
    }

    /**
     * Shows the card at mCurIndex. It hides the hint again, counts one more display, loads the
     * card's note by id, and fills in the name, description, hint text and answer choices.
     * mCurNote is kept for the detail and report screens.
     */
    private void updateCardAndView() {
        if (mReviewCardList == null) {
            return;
        }
        hideHint();
        mReviewTimes++;
        SpecialReview sp_card = mReviewCardList.get(mCurIndex);
        Note note = mNoteDao.getNoteById(sp_card.getNote_id());
        Question question = getQuestion(note);
        mTvReview.setText(getString(R.string.study_text_review_num, mLeftReviewNum));
        mTvAcupointName.setText(note.getName());
        mTvAcupointSummary.setText(note.getDesc());
        mTvAcupointHint.setText(note.getTip());
        mChooseView.setQuestion(question);
        mCurNote = note;
    }

    private Question getQuestion(Note note) {
        // Any type other than "text", including null, gives an image question.
        int type = "text".equals(note.getType()) ? Question.TYPE_TEXT : Question.TYPE_IMAGE;
        Question question = new Question();
        question.setType(type);
        question.setRightAnswer(note.getRightAnswer());
        question.setAnswers(note.getAnswers());
        return question;
    }

    private void showHint() {
        // Acts only when the hint is INVISIBLE, the state hideHint leaves it in, and marks the
        // remind button selected to match.
        if (View.INVISIBLE == mTvAcupointHint.getVisibility()) {
            mTvAcupointHint.setVisibility(View.VISIBLE);
            mBtnRemind.setSelected(true);
        }
    }

    private void hideHint() {
        if (mTvAcupointHint.getVisibility() == View.VISIBLE) {
            mTvAcupointHint.setVisibility(View.INVISIBLE);
            mBtnRemind.setSelected(false);
        }
    }

    private void showNoteDetail() {
        Intent intent = new Intent();
        intent.setClass(this, StudyDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("detail_url", mCurNote.getDetail());
        intent.putExtra("target_id", mCurNote.getTarget_id());
        intent.putExtra("target_name", mCurNote.getName());
        intent.putExtra("show_type", StudyDetailActivity.SHOW_TYPE_SPECIAL_REVIEW);
        startActivity(intent);
        mNeedUpdate = true;
    }

    private void finishReview() {
        Intent intent = new Intent();
        intent.setClass(this, StudyAchieveActivity.class);
        intent.putExtra("type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        saveReviewAchieveData();
        setResultToMain();
        finish();
    }

    private void saveReviewAchieveData() {
        int curDateTimestamp = Anki.getInstance().getCurDateTimestamp();
        // Stored in tenths of a percent: 3 right answers over 4 displays gives 0.75 * 1000 = 750,
        // which StudyAchieveActivity shows as 75.0%. With no display yet the division is 0.0 /
        // 0.0, which is NaN, and the cast turns that into 0.
        int percent = (int) (mRightTimes / mReviewTimes * 100 * 10);
        int reviewNum = mReviewNum - mLeftReviewNum;
        // The first save on a new day replaces the stored totals and the date. Later saves on the
        // same day add the finished count and average the percentages: for example, a stored 800
        // and a new 500 give (800 + 500) / 2 = 650.
        if (curDateTimestamp != ConfigUtil.getSpecialReviewDate(this)) {
            ConfigUtil.setReviewNum(this, reviewNum);
            ConfigUtil.setReviewPercent(this, percent);
            ConfigUtil.setSpecialReviewDate(this, curDateTimestamp);
        } else {
            int remindNum = ConfigUtil.getReviewNum(this);
            int remindPercent = ConfigUtil.getReviewPercent(this);
            remindNum += reviewNum;
            remindPercent = (remindPercent + percent) / 2;
            ConfigUtil.setReviewNum(this, remindNum);
            ConfigUtil.setReviewPercent(this, remindPercent);
        }
    }

    /**
     * Hands the remaining count back under "review_num" with RESULT_OK.
     */
    private void setResultToMain() {
        Intent intent = new Intent();
        intent.putExtra("review_num", mLeftReviewNum);
        setResult(RESULT_OK, intent);
    }

    private void processChooseResult(boolean isRight) {
        // A right answer finishes the card and advances the index before the next display; a wrong
        // one leaves the index unchanged, so the same card comes back.
        if (isRight) {
            mReviewCardList.get(mCurIndex).setStatus(SpecialReview.STATUS_FINISHED);
            mCurIndex++;
            mRightTimes++;
            mLeftReviewNum--;
            if (mLeftReviewNum == 0) {
                finishReview();
            } else {
                isEnableStartActivity = false;
                // Pauses 500 ms before the next card; the runnable then re-enables the report
                // screen.
                mHandler.postDelayed(mNextQuestionRunnable, 500);
            }
        } else {
            showNoteDetail();
        }
    }

    private void updateSpecialReviewData() {
        // Writes only when at least one card was finished, and uses the application context
        // because the activity is being destroyed.
        if (mReviewCardList != null && mLeftReviewNum != mReviewNum) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mReviewCardList != null) {
                        new SpecialReviewDao(getApplicationContext()).updateSpecialReviewStatus(mReviewCardList);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Exceptions from any of the buttons are logged and swallowed instead of crashing the
        // screen.
        try {
            int id = v.getId();
            if (id == R.id.report_wrong_note_tv) {
                if (isEnableStartActivity) {
                    Intent intent = new Intent();
                    intent.setClass(this, ReportWrongNoteActivity.class);
                    intent.putExtra("report_wrong_note_id", mCurNote.getId());
                    startActivity(intent);
                }
            } else if (id == R.id.btn_remind) {
                showHint();
            } else if (id == R.id.start_study_back) {
                onBackPressed();
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    @Override
    public void onChoose(boolean isRight) {
        processChooseResult(isRight);
    }
}
