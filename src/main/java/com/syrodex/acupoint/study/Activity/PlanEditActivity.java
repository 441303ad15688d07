/*
 * Lets the user pick a study deck (common or personal), a level for the common deck and a study
 * strength, then stores the choice and sends changed deck settings to the server. onCreate loads
 * the deck in use from DeckDao into four fields that hold the pending selection. The deck rows,
 * the level popup and the three strength buttons only change those fields and which views are
 * highlighted. Whenever the deck or level changes, updateDeckStrength resolves the deck ID again
 * and shows that deck's stored strength. Nothing is written until the confirm button runs
 * saveUserStudyPlan, which may refuse the change or use strength 0 depending on card activity, and
 * then the screen closes.
 */
package com.syrodex.acupoint.study.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanEditActivity extends StudyBaseActivity  {
    /**
     * Pending selection: strength, deck ID, name and level start from the deck in use and are only
     * persisted by saveUserStudyPlan on confirm; mDeckID is recomputed from name and level before
     * it is used.
     */
    private int mStudyStrength = 0;
    private int mDeckID = 0;
    private String mDeckName = null;
    private int mDeckLevel = 0;

    private DeckDao mDeckDao = null;
    /**
     * Built on the first tap on level_more and reused after that.
     */
    private PopupWindow mLevelPopupWindow;
    private ImageView mImg_mine;
    private ImageView mImg_ofen;

    private TextView level_more;
    private LinearLayout often_xuewei;
    private LinearLayout mine_study;
    private View plan_back;
    private TextView tx_study;
    private TextView btn_confirm;
    private TextView tv_short;
    private TextView tv_middle;
    private TextView tv_long;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_edit);

        tx_study = (TextView) findViewById(R.id.tx_study);
        level_more = (TextView) findViewById(R.id.level_more);
        mImg_ofen = (ImageView) findViewById(R.id.img_often_xuewei);
        mImg_mine = (ImageView) findViewById(R.id.img_mine_study);

        mDeckDao = new DeckDao(this);
        // Array layout used here and in saveUserStudyPlan: index 0 is the deck ID, index 1 its
        // level and index 2 its study strength.
        int[] useing = mDeckDao.getUsingDeckConfig();
        mDeckID = useing[0];
        mDeckLevel = useing[1];
        mStudyStrength = useing[2];
        mDeckName = mDeckDao.getDeckNameByID(mDeckID);
        SpannableStringBuilder builder = getStyleHint(mDeckName);
        tx_study.setText(builder);
        // The personal deck has no levels, so the level selector is hidden but keeps its layout
        // space (INVISIBLE rather than GONE).
        if (getString(R.string.text_my_deck_name).equals(mDeckName) ) {
            level_more.setVisibility(View.INVISIBLE);
        }

        // Green icons mark the personal deck as selected; for any other deck the layout's default
        // icons stay.
        if (mDeckID == mDeckDao.getPrivateDeckID()) {
            mImg_ofen.setImageResource(R.drawable.common_acupoint_green);
            mImg_mine.setImageResource(R.drawable.mine_acupoint_green);
        }

        often_xuewei = (LinearLayout) findViewById(R.id.often_xuewei);
        often_xuewei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImg_ofen.setImageResource(R.drawable.common_acupoint_gray);
                mImg_mine.setImageResource(R.drawable.mine_acupoint_gray);
                level_more.setVisibility(View.VISIBLE);

                mDeckName = getString(R.string.text_common_deck_name);
                SpannableStringBuilder builder = getStyleHint(mDeckName);
                tx_study.setText(builder);

                // Switching to the common deck always starts at level 2, then updateDeckStrength
                // looks up that deck's ID and shows its stored strength.
                mDeckLevel = 2;
                updateDeckStrength();
            }
        });

        mine_study = (LinearLayout) findViewById(R.id.mine_study);
        mine_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImg_ofen.setImageResource(R.drawable.common_acupoint_green);
                mImg_mine.setImageResource(R.drawable.mine_acupoint_green);
                level_more.setVisibility(View.INVISIBLE);

                // mDeckLevel is left unchanged here, so getDeckIDByNameAndLevel receives the
                // personal deck name together with whatever level was last set.
                mDeckName = getString(R.string.text_my_deck_name);
                SpannableStringBuilder builder = getStyleHint(mDeckName);
                tx_study.setText(builder);

                updateDeckStrength();
            }
        });

        // A level outside 1..3 leaves deckLevelRes at 0, and the label keeps its layout text
        // instead of receiving an invalid resource ID.
        int deckLevelRes = 0;
        switch (mDeckLevel) {
            case 1:
                deckLevelRes = R.string.study_plan_level_primary;
                break;
            case 2:
                deckLevelRes = R.string.study_plan_level_middle;
                break;
            case 3:
                deckLevelRes = R.string.study_plan_level_advanced;
                break;
        }
        if (deckLevelRes > 0) {
            level_more.setText(deckLevelRes);
        }
        level_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state marks the label while the popup is open; the popup's touch
                // interceptor and the level rows clear it.
                level_more.setSelected(true);
                initPopWindow(v);
            }
        });

        plan_back = findViewById(R.id.plan_back);
        plan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_short = (TextView) findViewById(R.id.short_btn);
        tv_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A strength button only changes the highlight and the pending value; the choice
                // is checked and saved on confirm.
                updateViewOnCrazyStrengthSelected();
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_CRAZY;
            }
        });

        tv_middle = (TextView) findViewById(R.id.middle_btn);
        tv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateViewOnReingorceStrengthSelected();
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_REINFORCE;
            }
        });

        tv_long = (TextView) findViewById(R.id.long_btn);
        tv_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateViewOnFastStrengthSelected();
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_FAST;
            }
        });

        btn_confirm = (TextView) findViewById(R.id.confirms_button);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes even when saveUserStudyPlan returns early or shows a refusal
                // toast.
                saveUserStudyPlan();
                finish();
            }
        });

        TextView tv = null;
        // Highlights the stored strength; an unrecognized value falls back to highlighting the
        // short button, while mStudyStrength keeps the unrecognized value.
        switch (mStudyStrength) {
            case DeckConfiguration.STUDY_STRENGTH_CRAZY:
                tv = tv_short;
                break;
            case DeckConfiguration.STUDY_STRENGTH_REINFORCE:
                tv = tv_middle;
                break;
            case DeckConfiguration.STUDY_STRENGTH_FAST:
                tv = tv_long;
                break;
            default:
                tv = tv_short;
                break;
        }
        // Only the chosen button is restyled here; the other two keep their layout styling.
        tv.setBackgroundResource(R.drawable.white_outline_green);
        tv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Persists the pending plan. It resolves the target deck from name and level. If the deck and
     * strength both match the deck in use, there is nothing to do. If any card in the target deck
     * was modified today, a strength change on the current deck is refused, and a switch to
     * another deck is saved with strength 0. Otherwise, strength 0 is also used when the target
     * deck has no cards left to study. Example: switching decks after 5 cards were modified today
     * saves the new deck with strength 0.
     */
    private void saveUserStudyPlan() {
        // A fresh DAO re-reads the deck in use instead of relying on the values loaded in
        // onCreate.
        DeckDao dao = new DeckDao(this);
        int[] usingConfig = dao.getUsingDeckConfig();
        mDeckID = dao.getDeckIDByNameAndLevel(mDeckName, mDeckLevel);
        if (mDeckID == usingConfig[0] && usingConfig[2] == mStudyStrength) {
            return;
        }


        boolean isCantChangePlan = true;
        CardsDao cardDao = new CardsDao(this);
        int todayModifiedNum = cardDao.getTodayModifiedCardsNum(mDeckID);
        isCantChangePlan = todayModifiedNum > 0;
        if (isCantChangePlan) {
            if (mDeckID == usingConfig[0]) {
                ToastUtil.showMessage(this, R.string.hint_can_not_change_strength, Toast.LENGTH_LONG);
                return;
            } else {
                // The toast only warns when the user picked a strength different from the one the
                // target deck already has; either way the saved strength is 0.
                int studyStrength = dao.getDeckStudyStrength(mDeckID);
                if (studyStrength != mStudyStrength) {
                    ToastUtil.showMessage(this, R.string.hint_can_not_change_strength, Toast.LENGTH_LONG);
                }

                mStudyStrength = 0;
            }
        } else {
            int needLearnCount = cardDao.getNeedStudyCardsNumInDeck(mDeckID);
            if (needLearnCount == 0) {
                mStudyStrength = 0;
            }
        }

        // Caller-supplied extra, false when absent; it is passed to saveDeckInfo along with the
        // new and the previous deck IDs.
        boolean forUsePlan = getIntent().getBooleanExtra("update_using_plan", false);

        dao.saveDeckInfo(mDeckID, usingConfig[0], mStudyStrength, forUsePlan);
        // Set on every save that gets this far, including saves with strength 0.
        ConfigUtil.setUpdateStudyFragment(this, true);

        // Both the old and the new deck's configs are uploaded only when the deck changed; a
        // strength-only change on the same deck is stored locally but not uploaded.
        if (mDeckID != usingConfig[0]) {
            uploadDeckConfig(usingConfig[0]);
            uploadDeckConfig(mDeckID);
        }
    }

    /**
     * Reads the deck's current local config and sends it asynchronously; the outcome is only
     * logged, with no retry and no effect on the UI.
     */
    private void uploadDeckConfig(final int deckID) {
        DeckDao dao = new DeckDao(this);
        DeckConfiguration config = dao.getDeckConfig(deckID);

        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<String> call = service.saveDeckConfiguration(deckID, config);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("deck id : " + deckID + ", config upload success!");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached on network or conversion errors; the local save made before the upload
                // is not rolled back.
                Log.i("deck id : " + deckID + ", config upload failed!");
            }
        });
    }

    /**
     * Formats hint_plan_duration with the deck name and colors the first occurrence of that name
     * red. The formatted text must contain the name: if indexOf returns -1, setSpan receives a
     * negative start and throws. EXCLUSIVE_INCLUSIVE means text inserted right after the name also
     * takes the red color.
     */
    private SpannableStringBuilder getStyleHint(String deckName) {
        String text = String.format(Locale.getDefault(),
                getString(R.string.hint_plan_duration), deckName);

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(deckName);
        int end = start + deckName.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    /**
     * Builds the level popup once, with the three level rows sharing mPopupBtnClickListener, and
     * shows it below the tapped view, shifted 50 px to the right.
     */
    private void initPopWindow(View parent) {
        if (mLevelPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_normal, null, false);

            LinearLayout level1 = (LinearLayout) contentView.findViewById(R.id.one_level);
            LinearLayout level2 = (LinearLayout) contentView.findViewById(R.id.two_level);
            LinearLayout level3 = (LinearLayout) contentView.findViewById(R.id.three_level);

            mLevelPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mLevelPopupWindow.setAnimationStyle(R.anim.anim_pop);
            mLevelPopupWindow.setTouchable(true);
            mLevelPopupWindow.setFocusable(true);
            // Any touch reaching the popup clears the label's selected state; returning false lets
            // the touch continue, so the rows still get clicks and outside taps still dismiss the
            // popup.
            mLevelPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    level_more.setSelected(false);
                    return false;
                }
            });

            // A non-null background, even a fully transparent one, is what lets the popup dismiss
            // on outside touches on older Android versions.
            mLevelPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            level1.setOnClickListener(mPopupBtnClickListener);
            level2.setOnClickListener(mPopupBtnClickListener);
            level3.setOnClickListener(mPopupBtnClickListener);
        }

        int pos[] =new int[2];//声明一个数组用来存储锚点视图的坐标
        parent.getLocationOnScreen(pos);//获取锚点视图在手机屏幕中的位置
        mLevelPopupWindow.showAsDropDown(parent,50, 0);
    }

    /**
     * Maps the tapped row to level 1, 2 or 3, updates the label, closes the popup and loads the
     * strength stored for the deck at that level. Only the three rows use this listener, so the
     * switch always sets a nonzero resource.
     */
    private View.OnClickListener mPopupBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int deckLevelStrRes = 0;

            switch (v.getId()) {
                case R.id.one_level:
                    mDeckLevel = 1;
                    deckLevelStrRes = R.string.study_plan_level_primary;
                    break;
                case R.id.two_level:
                    mDeckLevel = 2;
                    deckLevelStrRes = R.string.study_plan_level_middle;
                    break;
                case R.id.three_level:
                    mDeckLevel = 3;
                    deckLevelStrRes = R.string.study_plan_level_advanced;
                    break;
            }

            level_more.setText(deckLevelStrRes);
            level_more.setSelected(false);
            mLevelPopupWindow.dismiss();
            updateDeckStrength();
        }
    };

    /**
     * Re-resolves mDeckID from the current name and level, then replaces the pending strength with
     * that deck's stored value, discarding any button tapped before. A stored value of 3
     * highlights the short button, 2 the middle and 1 the long; any other value keeps the previous
     * highlight.
     */
    private void updateDeckStrength() {
        DeckDao dao = new DeckDao(this);
        mDeckID = dao.getDeckIDByNameAndLevel(mDeckName, mDeckLevel);

        mStudyStrength = dao.getDeckStudyStrength(mDeckID);
        switch (mStudyStrength) {
            case 3:
                updateViewOnCrazyStrengthSelected();
                break;
            case 2:
                updateViewOnReingorceStrengthSelected();
                break;
            case 1:
                updateViewOnFastStrengthSelected();
                break;
        }
    }

    /**
     * Exactly one button gets the green outline and white text, and the other two get the gray
     * outline and gray text; the two methods below follow the same pattern for the middle and long
     * buttons.
     */
    private void updateViewOnCrazyStrengthSelected() {
        tv_short.setBackgroundResource(R.drawable.white_outline_green);
        tv_short.setTextColor(Color.parseColor("#ffffff"));

        tv_middle.setBackgroundResource(R.drawable.white_outline_gray);
        tv_middle.setTextColor(Color.parseColor("#8a8a8a"));

        tv_long.setBackgroundResource(R.drawable.white_outline_gray);
        tv_long.setTextColor(Color.parseColor("#8a8a8a"));
    }

    private void updateViewOnReingorceStrengthSelected() {
        tv_short.setBackgroundResource(R.drawable.white_outline_gray);
        tv_short.setTextColor(Color.parseColor("#8a8a8a"));

        tv_middle.setBackgroundResource(R.drawable.white_outline_green);
        tv_middle.setTextColor(Color.parseColor("#ffffff"));

        tv_long.setBackgroundResource(R.drawable.white_outline_gray);
        tv_long.setTextColor(Color.parseColor("#8a8a8a"));
    }

    private void updateViewOnFastStrengthSelected() {
        tv_short.setBackgroundResource(R.drawable.white_outline_gray);
        tv_short.setTextColor(Color.parseColor("#8a8a8a"));

        tv_middle.setBackgroundResource(R.drawable.white_outline_gray);
        tv_middle.setTextColor(Color.parseColor("#8a8a8a"));

        tv_long.setBackgroundResource(R.drawable.white_outline_green);
        tv_long.setTextColor(Color.parseColor("#ffffff"));
    }
}
