/*
 * Runs a daily spaced-repetition session over the deck in use. onCreate reads the review and
 * new-card counts from the launching intent, and initCards loads that many due cards followed by
 * new cards into one list. displayCardInfo renders the card at mCurCardIndex from its note. Each
 * answer from the choice view or the master button goes to the learning, review or master handler,
 * which updates the card's type, step, lapses and schedule and then either advances the index or
 * reinserts the card further down the list; processViewUpdate then shows the next card, possibly
 * after a handler delay. When the index reaches the list size, the counts are returned to the
 * caller and the achievement screen opens; onDestroy writes the list back through CardsDao and
 * schedules a push.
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
import com.syrodex.acupoint.job.CardSyncJob;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.NotesDao;
import com.syrodex.acupoint.study.StudyService.VersionBL;
import com.syrodex.acupoint.study.View.AnswerChooseView;
import com.syrodex.acupoint.study.View.ShadowLayout;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.Note;
import com.syrodex.acupoint.study.beans.Question;
import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.ArrayList;

/**
 * 新的学习页面
 *
 */
public class StartLrnActivity extends StudyBaseActivity implements AnswerChooseView.OnChooseListener, View.OnClickListener {
	/**
	 * Quality values for updateCardDueTime: 1.9 for a correct review answer and 3.5 when a review
	 * card is marked mastered; wrong review answers and cards promoted by addCardToDueType pass
	 * 0.0.
	 */
	private final double Q_VALUE_RIGHT_ANSWER = 1.9;
	private final double Q_VALUE_MASTER_ACTION = 3.5;
	/**
	 * How many positions past mCurCardIndex changeLearningCardIndex reinserts a learning card: 2
	 * at step 1, 10 at any other step.
	 */
	private final int STEP_1_INTERVAL_NUM = 2;
	private final int STEP_2_INTERVAL_NUM = 10;
	/**
	 * Milliseconds before the next card is shown; the longer wrong-answer delay keeps the hint
	 * opened by processViewUpdate on screen.
	 */
	private final int RIGHT_ANSWER_TO_NEXT_DELAY = 500;
	private final int WRONG_ANSWER_TO_NEXT_DELAY = 4000;
	/**
	 * Note show_name value for which the real acupoint name is shown instead of the generic title.
	 */
	private final int SHOW_NAME = 1;

	/**
	 * Seeded from intent extras, decremented as cards leave the session, and handed back by
	 * setResultToMain.
	 */
	private int mNewStudyNum = 0; // 今日新学的数量
	private int mReviewNum = 0; // 今日复习的数量
	/**
	 * Incremented only in addCardToDueType, i.e. per card promoted to review type.
	 */
	private int mLearnedCardNum = 0; // 今日学习的卡片数量

	private TextView mTvReportWrongNote = null;//反馈本题错误
	private TextView mTvNewStudy = null; // 新学的数量显示
	private TextView mTvReview = null; // 复习的数量显示
	private TextView mTvAcupointName = null; // 穴位名
	private ImageView mIvNewStudy = null; // 新字的标志
	private TextView mTvAcupointSummary = null; // 穴位的简介
	private TextView mTvAcupointHint = null; // 穴位提示
	private AnswerChooseView mAnswerView = null; // 类似于选择题
	private Button mBtnRemind = null; // 提醒按钮
	private Button mBtnMaster = null; // 完全掌握按钮
	private ShadowLayout shadowLayout;
	private ImageView mBtnBack;

	/**
	 * Due cards come first, then new cards; learning cards are removed and reinserted later, so
	 * order changes during the session.
	 */
	private ArrayList<Card> mCardList = null; // 所有的卡片集合
	/**
	 * Advanced only when a card leaves the session; equal to the list size means the session is
	 * done.
	 */
	private int mCurCardIndex = 0; // 当前的卡片下标
	/**
	 * Null when the note lookup failed, in which case onChoose ignores answers.
	 */
	private Card mCurStudyCard = null;
	private NotesDao mNoteDao = null;
	private Note mNote = null;

	/**
	 * Set by showNoteDetail so onResume redraws the card at the current index on return.
	 */
	private boolean mUpdateCard = false;
	private Handler mHandler = null;
	// 延时更新期间禁止跳转到其他页面
	private boolean isEnableStartActivity = true;
	/**
	 * Posted by processViewUpdate; re-enabling isEnableStartActivity lets the report link open
	 * pages again once the next card shows.
	 */
	private Runnable mUpdateViewRunnable = new Runnable() {
		@Override
		public void run() {
			displayCardInfo(mCurCardIndex);
			isEnableStartActivity = true;
		}
	};
	/**
	 * Used instead of mUpdateViewRunnable after a wrong review answer, so the detail page opens
	 * once the delay ends.
	 */
	private Runnable mShowDetailRunnable = new Runnable() {
		@Override
		public void run() {
			showNoteDetail();
			isEnableStartActivity = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0, so the activity closes before any layout is inflated.
		if (isTodayStudyFinish()) {
			ToastUtil.showMessage(this, R.string.study_today_study_finish);
			finish();
		} else {
			setContentView(R.layout.activity_newstudy);
			mTvReportWrongNote = (TextView) findViewById(R.id.report_wrong_note_tv);
			mTvNewStudy = (TextView) findViewById(R.id.tv_study_num);
			mTvReview = (TextView) findViewById(R.id.tv_review_num);
			mTvAcupointName = (TextView) findViewById(R.id.tv_acupoint_name);
			mIvNewStudy = (ImageView) findViewById(R.id.iv_new_study);
			mTvAcupointSummary = (TextView) findViewById(R.id.tv_summary);
			mTvAcupointHint = (TextView) findViewById(R.id.tv_acupoint_hint);
			shadowLayout = (ShadowLayout) findViewById(R.id.btn_remind_layout);
			shadowLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			mAnswerView = (AnswerChooseView) findViewById(R.id.view_choose_answer);
			mAnswerView.setOnChooseListener(this);
			mBtnRemind = (Button) findViewById(R.id.btn_remind);
			mBtnMaster = (Button) findViewById(R.id.btn_master);
			mBtnBack = (ImageView) findViewById(R.id.start_study_back);
			mBtnBack.setOnClickListener(this);
			mBtnRemind.setOnClickListener(this);
			mBtnMaster.setOnClickListener(this);
			mTvReportWrongNote.setOnClickListener(this);
			// The DAO and handler must exist before initCards, because displayCardInfo and
			// processViewUpdate use them.
			mNoteDao = new NotesDao(this);
			mHandler = new Handler();
			initCards();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the detail page, either the last card has been passed or the same index is
		// redrawn; after a reinsert that may be a different card.
		if (isStudyFinished()) {
			finishStudy();
		} else if (mUpdateCard) {
			mUpdateCard = false;
			displayCardInfo(mCurCardIndex);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cards are saved first, then pending delayed updates are removed so they cannot run on
		// the destroyed activity.
		saveCardsInfo();
		if (null != mHandler && null != mUpdateViewRunnable) {
			mHandler.removeCallbacks(mUpdateViewRunnable);
		}
		if (null != mHandler && null != mShowDetailRunnable) {
			mHandler.removeCallbacks(mShowDetailRunnable);
		}
		mCardList = null;
		mNote = null;
		mCurStudyCard = null;
		mUpdateViewRunnable = null;
		mHandler = null;
	}

	/**
	 * 判断是否学习完了今天的卡片
	 */
	private boolean isTodayStudyFinish() {
		Intent intent = getIntent();
		// Besides the check, this stores the counts that size the queries in initCards.
		mReviewNum = intent.getIntExtra("review_num", 0);
		mNewStudyNum = intent.getIntExtra("study_num", 0);
		return mNewStudyNum == 0 && mReviewNum == 0;
	}

	/**
	 * 初始化卡片
	 */
	private void initCards() {
		try {
			DeckDao tempDeckDao = new DeckDao(this);
			int deckId = tempDeckDao.getUsingDeckID();
			CardsDao cardsDao = new CardsDao(this);
			// addAll appends new cards after due cards, so reviews are shown first. Any exception,
			// including DAO failures, ends the activity with the no-data toast.
			mCardList = cardsDao.getTodayDueCardListByNum(deckId, mReviewNum);
			ArrayList<Card> newCardList = cardsDao.getTodayStudyCardList(deckId, mNewStudyNum);
			mCardList.addAll(newCardList);
			Log.i("mCardList size:" + mCardList.size());
			if (mCardList.size() == 0) {
				ToastUtil.showMessage(this, R.string.study_no_data);
				finish();
			} else {
				// Study days are counted only when at least one card was loaded.
				increaseStudyDays();
				displayCardInfo(mCurCardIndex);
			}
		} catch (Exception e) {
			Log.e("init cards failured : " + e.getMessage());
			ToastUtil.showMessage(this, R.string.study_no_data);
			finish();
		}
	}


	/**
	 * 显示当前的卡片信息
	 */
	private void displayCardInfo(int cardIndex) {
		try {
			// An index past the end is a no-op.
			if (cardIndex >= mCardList.size()) {
				return;
			}
			hideHint();
			mBtnMaster.setEnabled(true);
			Card card = mCardList.get(cardIndex);
			Note note = mNoteDao.getNoteById(card.getNid());
			if (null != note) {
				Question question = getQuestion(note);
				mTvNewStudy.setText(getString(R.string.study_text_new_num, mNewStudyNum));
				mTvReview.setText(getString(R.string.study_text_review_num, mReviewNum));
				int visibility = View.VISIBLE;
				// Type 0 marks a never-studied card, which gets the new badge.
				if (card.getType() != 0) {
					visibility = View.INVISIBLE;
				}
				mIvNewStudy.setVisibility(visibility);
				mTvAcupointSummary.setText(note.getDesc());
				mTvAcupointHint.setText(note.getTip());
				mAnswerView.setQuestion(question);
				if (note.getShow_name() == SHOW_NAME) {
					mTvAcupointName.setText(note.getName());
				} else {
					mTvAcupointName.setText(getString(R.string.study_title_ti));
				}
				mCurStudyCard = card;
				mNote = note;
			} else {
				mTvNewStudy.setText(getString(R.string.study_text_new_num, 0));
				mTvReview.setText(getString(R.string.study_text_review_num, 0));
				mCurStudyCard = null;
				mNote = null;
			}
		} catch (Exception e) {
			Log.e("display card failured : " + e.getMessage());
			ToastUtil.showMessage(this, R.string.study_no_data);
			finish();
		}
	}

	//由Note对象获取Question
	private Question getQuestion(Note note) {
		Question question = null;
		if (null != note) {
			// Any type other than "text", including null, yields an image question.
			int type = "text".equals(note.getType()) ? Question.TYPE_TEXT : Question.TYPE_IMAGE;
			question = new Question();
			question.setType(type);
			question.setRightAnswer(note.getRightAnswer());
			question.setAnswers(note.getAnswers());
		}
		return question;
	}

	/**
	 * The remind button's selected state mirrors hint visibility; onClick checks it to skip repeat
	 * presses.
	 */
	private void showHint() {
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

	/**
	 * Needs mNote non-null; mUpdateCard makes onResume refresh the card after the detail page
	 * closes.
	 */
	private void showNoteDetail() {
		Intent intent = new Intent();
		intent.setClass(this, StudyDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("detail_url", mNote.getDetail());
		intent.putExtra("target_id", mNote.getTarget_id());
		intent.putExtra("target_name", mNote.getName());
		startActivity(intent);
		mUpdateCard = true;
	}

	/**
	 * 当学完所有今日卡片时完成学习并跳转
	 */
	private void finishStudy() {
		// The result is set before finish so the caller receives the final counts.
		setResultToMain();
		Intent intent = new Intent();
		intent.setClass(this, StudyAchieveActivity.class);
		intent.putExtra("type", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * 处理学习卡片
	 */
	private void processLearningCard(boolean isRight) {
		try {
			// Step 0 is first sight: the card becomes learning type at step 1, a wrong answer
			// records one lapse, it is reinserted 2 ahead, and the detail page opens at once
			// without a view update.
			int step = mCurStudyCard.getStep();
			updateCardModTime(mCurStudyCard);
			switch (step) {
				//首次学习该卡片时
				case 0:
					addCardToLearningType(mCurStudyCard);
					if (!isRight) {
						mCurStudyCard.setLapses(1);
					}
					changeLearningCardIndex();
					showNoteDetail();
					return;

				// At step 1 a right answer moves to step 2, so the reinsert is 10 ahead. Every
				// fourth lapse (4, 8, …) opens the detail page without reinserting, so the same
				// card is shown again on return.
				case 1:
					if (isRight) {
						mCurStudyCard.setStep(2);
					} else {
						int lapses = mCurStudyCard.getLapses() + 1;
						mCurStudyCard.setLapses(lapses);
						if (0 != lapses && lapses % 4 == 0) {
							showNoteDetail();
							return;
						}
					}
					changeLearningCardIndex();
					break;

				// At step 2 a right answer promotes the card to review and advances the index. A
				// wrong answer drops it to step 1 and reinserts it 2 ahead before counting the
				// lapse, so on a fourth lapse the page opens with the next card already in its
				// slot.
				case 2:
					if (isRight) {
						addCardToDueType(mCurStudyCard);
						if (mCurCardIndex < mCardList.size()) {
							mCurCardIndex++;
						}
						if (mNewStudyNum > 0) {
							mNewStudyNum--;
						}
					} else {
						mCurStudyCard.setStep(1);
						changeLearningCardIndex();
						int lapses = mCurStudyCard.getLapses() + 1;
						mCurStudyCard.setLapses(lapses);
						if (lapses % 4 == 0) {
							showNoteDetail();
							return;
						}
					}
					break;
			}
			processViewUpdate(isRight, true, false);
		} catch (Exception e) {
			Log.e("process learning card failured : " + e.getMessage());
		}
	}

	/**
	 * 处理复习卡片
	 */
	private void processDueCard(boolean isRight) {
		try {
			// Review cards leave the session whether right or wrong; a wrong answer records a
			// lapse, schedules with quality 0, and opens the detail page after the delay.
			if (mReviewNum > 0) {
				mReviewNum--;
			}
			updateCardModTime(mCurStudyCard);
			if (mCurCardIndex < mCardList.size()) {
				mCurCardIndex++;
			}
			double q = Q_VALUE_RIGHT_ANSWER;
			if (!isRight) {
				int lapses = mCurStudyCard.getLapses() + 1;
				mCurStudyCard.setLapses(lapses);
				q = 0.0;
			}
			updateCardDueTime(mCurStudyCard, q);
			processViewUpdate(isRight, true, !isRight);
		} catch (Exception e) {
			Log.e("process due card failured : " + e.getMessage());
		}
	}

	/**
	 * 处理完全掌握的动作
	 */
	private void processMasterAction(Card card) {
		if (null == card) {
			return;
		}
		try {
			updateCardModTime(mCurStudyCard);
			// Review cards are rescheduled with the mastery quality; new or learning cards are
			// promoted through addCardToDueType. Either way the next card is shown without delay.
			if (2 == card.getType()) {
				if (mReviewNum > 0) {
					mReviewNum--;
				}
				updateCardDueTime(mCurStudyCard, Q_VALUE_MASTER_ACTION);
			} else {
				if (mNewStudyNum > 0) {
					mNewStudyNum--;
				}
				addCardToDueType(card);
			}
			if (mCurCardIndex < mCardList.size()) {
				mCurCardIndex++;
			}
			processViewUpdate(false, false, false);
		} catch (Exception e) {
			Log.e("process master aciton failured : " + e.getMessage());
		}
	}

	/**
	 * 处理UI的更新
	 *
	 * @param isRight   当前答案是否正确
	 * @param needDelay 是否需要延时更新
	 */
	private void processViewUpdate(boolean isRight, boolean needDelay, boolean isForgotten) {
		// The finish check comes first, so no runnable is posted after the last card.
		if (isStudyFinished()) {
			finishStudy();
		} else if (needDelay) {
			// Blocks the report link until the posted runnable has displayed the next card.
			isEnableStartActivity = false;
			if (isRight) {
				mHandler.postDelayed(mUpdateViewRunnable, RIGHT_ANSWER_TO_NEXT_DELAY);
			} else {
				showHint();
				Runnable r = isForgotten ? mShowDetailRunnable : mUpdateViewRunnable;
				mHandler.postDelayed(r, WRONG_ANSWER_TO_NEXT_DELAY);
			}
		} else {
			displayCardInfo(mCurCardIndex);
		}
	}

	/**
	 * 更新卡片的修改时间
	 */
	private void updateCardModTime(Card card) {
		// Seconds since the epoch, truncated to int.
		card.setMod((int) (System.currentTimeMillis() / 1000));
	}

	/**
	 * 更新卡片的到期时间等参数
	 */
	private void updateCardDueTime(Card card, double q) {
		// reps is incremented before scheduling and written back last; interval, due time and
		// factor all come from the Anki singleton.
		int reps = card.getReps() + 1;
		int ivl = card.getIvl();
		int factor = card.getFactor();
		int interval = Anki.getInstance().getDueInterval(reps, ivl, factor, q);
		card.setIvl(interval);
		card.setDue(Anki.getInstance().getDueTime());
		card.setFactor(Anki.getInstance().getFactor());
		card.setReps(reps);
	}

	/**
	 * 判断今日卡片是否学习完成
	 */
	private boolean isStudyFinished() {
		Log.i("star-------mCardList size:" + mCardList.size());
		Log.i("star-------mCurCardIndex:" + mCurCardIndex);
		// Equality suffices because every index increment is guarded by "< size".
		return null != mCardList && mCurCardIndex == mCardList.size();
	}

	/**
	 * 将当前学习的卡片插入到集合后面
	 */
	private void changeLearningCardIndex() {
		// Example: size 5, index 0, step 1: after removal size 4, target 0+2 = 2 < 4, so the card
		// goes to position 2 and the one behind it is now at index 0. Targets at or past the end
		// append.
		int step = mCurStudyCard.getStep();
		int interval = step == 1 ? STEP_1_INTERVAL_NUM : STEP_2_INTERVAL_NUM;
		mCardList.remove(mCurStudyCard);
		int index = interval + mCurCardIndex;
		if (index < mCardList.size()) {
			mCardList.add(index, mCurStudyCard);
		} else {
			mCardList.add(mCurStudyCard);
		}
	}

	private void addCardToDueType(Card card) {
		mLearnedCardNum++;
		// The factor is reset to 2500 before the first review interval is computed with quality
		// 0.0.
		card.setType(2);
		card.setFactor(2500);
		updateCardDueTime(card, 0.0);
	}

	private void addCardToLearningType(Card card) {
		// Resets repetition, interval and due so the card restarts learning at step 1.
		card.setType(1);
		card.setReps(0);
		card.setStep(1);
		card.setIvl(0);
		card.setDue(0);
	}

	/**
	 * 保存卡片的学习信息
	 */
	private void saveCardsInfo() {
		if (null != mCardList && mCardList.size() > 0) {
			int cardNum = mCardList.size();
			int modTime = (int) (System.currentTimeMillis() / 1000);
			for (int i = 0; i < cardNum; i++) {
				// Only new and learning cards (type below 2) get the save time as mod; review
				// cards keep the time set when answered.
				if (2 > mCardList.get(i).getType()) {
					mCardList.get(i).setMod(modTime);
				}
			}
			Log.i("Saving " + cardNum + " cards ");
			new CardsDao(this).updateCards(mCardList);
			// Records the first card's usn under "card" for the signed-in user, then queues a
			// background push.
			new VersionBL(StartLrnActivity.this).save(MyApp.sUserInfo.mUsername, "card", String.valueOf(mCardList.get(0).getUsn()));
			CardSyncJob.schedulePush();
		}
	}

	/**
	 * 增加闯关天数
	 */
	private void increaseStudyDays() {
		int studyTimestamp = ConfigUtil.getStudyTimestamp(this);
		int curTimestamp = Anki.getInstance().getCurDateTimestamp();
		// A day is counted only when the stored study date differs from today's.
		if (studyTimestamp != curTimestamp) {
			int studyDays = ConfigUtil.getStudyDays(this);
			ConfigUtil.setStudyDays(this, studyDays + 1);
			ConfigUtil.setStudyTimestamp(this, curTimestamp);
		}
		boolean needTodayRecordDeckStudyDays = getIntent().getBooleanExtra("record_deck_study_days", true);
		boolean isStudied = getIntent().getBooleanExtra("studied", false);
		// Deck study days grow unless the caller says the deck was already studied today or
		// recording is off.
		if (needTodayRecordDeckStudyDays && !isStudied) {
			new DeckDao(this).addUsingDeckStudyDays();
		}
	}

	/**
	 * 累计复习卡片数量
	 */
	private void increaseCardStudyTimes() {
		int cardStudyTimes = ConfigUtil.getCardStudyTimes(this);
		ConfigUtil.setCardStudyTimes(this, cardStudyTimes + 1);
	}

	private void setResultToMain() {
		Intent intent = new Intent();
		intent.putExtra("study_num", mNewStudyNum);
		intent.putExtra("review_num", mReviewNum);
		intent.putExtra("learned_num", mLearnedCardNum);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onChoose(boolean isRight) {
		if (null == mCurStudyCard) {
			return;
		}
		// Disabled until displayCardInfo re-enables it, so mastery can't be pressed mid-answer.
		// Types other than 0, 1 and 2 are not processed but still counted.
		mBtnMaster.setEnabled(false);
		int cardType = mCurStudyCard.getType();
		switch (cardType) {
			case 0:
			case 1:
				processLearningCard(isRight);
				break;

			case 2:
				processDueCard(isRight);
				break;
		}
		increaseCardStudyTimes();
	}

	@Override
	public void onClick(View view) {
		try {
			// Rapid repeat clicks are dropped before any branch runs.
			if (NoDoubleClickUtils.isDoubleClick()) return;
			if (view == mBtnRemind) {
				if (!mBtnRemind.isSelected()) {
					showHint();
				}
			} else if (view == mBtnBack) {
				onBackPressed();
			} else if (view == mBtnMaster) {
				processMasterAction(mCurStudyCard);
				increaseCardStudyTimes();
			} else if (view == mTvReportWrongNote) {
				// Ignored while a delayed card update is pending.
				if (isEnableStartActivity) {
					Intent intent = new Intent();
					intent.setClass(this, ReportWrongNoteActivity.class);
					intent.putExtra("report_wrong_note_id", mNote.getId());
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			Log.e(e.getMessage());
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super so the caller gets the current counts.
		setResultToMain();
		super.onBackPressed();
	}
}
