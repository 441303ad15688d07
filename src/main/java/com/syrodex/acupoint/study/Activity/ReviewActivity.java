/*
 * Lists five special-review decks, each an item label paired with a count label, and opens
 * StartSpecialReviewActivity for a tapped deck that still has items. Deck ids are found from each
 * label's text at level 0 and counts come from SpecialReviewDao, all kept in parallel arrays
 * indexed 0 to 4. The index of the last tapped item survives recreation through the saved state,
 * so the "review_num" returned with RESULT_OK updates the right row.
 */
package com.syrodex.acupoint.study.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.DataBase.SpecialReviewDao;
import com.syrodex.acupoint.study.View.AutoResizeTextView;
import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.welnenix.yangsheng.util.ToastUtil;

public class ReviewActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognise the result of the review screen started from
     * onClick.
     */
    public static final int REVIEW_REQUEST_CODE = 100;
    private final int REVIEW_TYPE_COUNT = 5;

    private TextView[] mTvItems = new TextView[REVIEW_TYPE_COUNT];
    private TextView[] mTvItemCount = new TextView[REVIEW_TYPE_COUNT];
    private int[] mDeckIDs = new int[REVIEW_TYPE_COUNT];
    private int[] mItemCounts = new int[REVIEW_TYPE_COUNT];
    /**
     * Index into the parallel arrays of the row whose review is running; onActivityResult writes
     * the returned count there.
     */
    private int mChooseItemIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restored so that a result arriving after the activity was recreated still lands on
            // the row that was tapped.
            mChooseItemIndex = savedInstanceState.getInt("choose_item_index", 0);
        }
        setContentView(R.layout.activity_study_rev);

        setTitle(getString(R.string.text_special_review));

        // 条目与数量控件的id交替排列
        for(int i = 0; i < REVIEW_TYPE_COUNT; i++){
            // setOnClickListener(this) sends taps to onClick below, which maps the view id back to
            // the row index.
            mTvItems[i] = (TextView) findViewById(R.id.tv_item_1 + i * 2);
            mTvItems[i].setOnClickListener(this);
        }

        for(int i = 0; i < REVIEW_TYPE_COUNT; i++){
            // Every count starts at 0 until initDataAndUpdateView fills in the stored value.
            mTvItemCount[i] = (AutoResizeTextView) findViewById(R.id.tv_item_1_count + i * 2);
            mTvItemCount[i].setText(String.format(getString(R.string.special_review_num), 0));
        }

        initDataAndUpdateView();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("choose_item_index", mChooseItemIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REVIEW_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            int count = data.getIntExtra("review_num", 0);
            // Only the count changes; the deck id for the row stays as loaded.
            mItemCounts[mChooseItemIndex] = count;
            mTvItemCount[mChooseItemIndex].setText(String.format(getString(R.string.special_review_num), count));
        }
    }

    private void initDataAndUpdateView(){
        DeckDao deckDao = new DeckDao(this);
        SpecialReviewDao reviewDao = new SpecialReviewDao(this);
        for(int i = 0; i < REVIEW_TYPE_COUNT; i++){
            // The trimmed label text is used as the deck name, so editing the label string changes
            // which deck is looked up.
            int deckID = deckDao.getDeckIDByNameAndLevel(mTvItems[i].getText().toString().trim(), 0);
            int specialReviewCount = reviewDao.getReviewCountByDeckID(deckID);
            mTvItemCount[i].setText(String.format(getString(R.string.special_review_num), specialReviewCount));
            mDeckIDs[i] = deckID;
            mItemCounts[i] = specialReviewCount;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // NoDoubleClickUtils filters rapid repeat taps, so one fast double tap cannot open two
        // review screens.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            Intent intent = null;
            int clickIndex = -1;
            switch (v.getId()) {

                case R.id.tv_item_1:
                    clickIndex = 0;
                    break;
                case R.id.tv_item_2:
                    clickIndex = 1;
                    break;
                case R.id.tv_item_3:
                    clickIndex = 2;
                    break;
                case R.id.tv_item_4:
                    clickIndex = 3;
                    break;
                case R.id.tv_item_5:
                    clickIndex = 4;
                    break;
                default:
                    break;
            }

            if(clickIndex >= 0){
                // A row with count 0 only shows its name followed by the finished message.
                if(mItemCounts[clickIndex] > 0){
                    intent = new Intent(this, StartSpecialReviewActivity.class);
                    intent.putExtra("deck_id", mDeckIDs[clickIndex]);
                    startActivityForResult(intent, REVIEW_REQUEST_CODE);
                }
                else{
                    ToastUtil.showMessage(this, mTvItems[clickIndex].getText().toString().trim() + getString(R.string.text_special_review_finished), Toast.LENGTH_SHORT);
                }

                // The index is recorded even when no review is started.
                mChooseItemIndex = clickIndex;
            }

        }
    }
}
