/*
 * A two-column grid that shows a question's answer options in shuffled order and reports one pick.
 * setQuestion builds Answer objects from the question, shuffles them and hands them to
 * AnswerAdapter. onItemClick marks the tapped cell with a correct or mistake icon, disables the
 * grid and calls the OnChooseListener. mAnswerList and the adapter get the same shuffled list, so
 * a click position maps straight to its answer.
 */
package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.adapter.AnswerAdapter;
import com.syrodex.acupoint.study.beans.Answer;
import com.syrodex.acupoint.study.beans.Question;

import java.util.ArrayList;
import java.util.Collections;

public class AnswerChooseView extends GridView implements AdapterView.OnItemClickListener {
	
	private Context mContext;
	private AnswerAdapter mAnswerAdapter;
	private OnChooseListener mChooseListener;
	
	private ArrayList<Answer> mAnswerList = null;
	private final int ANSWERS_PER_LINE = 2;
	
	public AnswerChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public void setOnChooseListener(OnChooseListener listener) {
		mChooseListener = listener;
	}
	
	public void setQuestion(Question q) {
		if (q != null) {
			mAnswerList = makeAnswers(q);
			Collections.shuffle(mAnswerList);
			// The adapter's count before its data is replaced tells whether this is the first
			// question; only then is the adapter attached, and later questions just refresh it.
			int num = mAnswerAdapter.getCount();
			
			mAnswerAdapter.setAnswersAndType(mAnswerList, q.getType());
			if (num == 0) {
				this.setAdapter(mAnswerAdapter);
			} else {
				mAnswerAdapter.notifyDataSetChanged();
			}
			
			// Re-enables the grid that onItemClick disabled after the previous pick.
			this.setEnabled(true);
		}
	}
	
	private void init() {
		this.setNumColumns(ANSWERS_PER_LINE);
		this.setHorizontalSpacing(2);
		this.setVerticalSpacing(2);
		
		mAnswerAdapter = new AnswerAdapter(mContext);
		mAnswerList = new ArrayList<Answer>();
	
		this.setOnItemClickListener(this);
	}
	
	private ArrayList<Answer> makeAnswers(Question q) {
		// getRightAnswer is 1-based: with right answer 2, the option at index 1 is flagged right.
		// A value outside the option range flags none.
		int right = q.getRightAnswer() - 1;
		ArrayList<String> builders = q.getAnswers(); 
		int size = builders.size();
		
		ArrayList<Answer> list = new ArrayList<Answer>();
		for (int i = 0; i < size; i++) {
			Answer a = new Answer();
			a.setSelected(false);
			a.setRight((right == i ));
			a.setContent(builders.get(i));
			
			list.add(a);
		}
		
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Answer ans = mAnswerList.get(position);
		AnswerAdapter.ViewHolder holder = (AnswerAdapter.ViewHolder) view.getTag();

		int img_id = (ans.isRight()) ? 
				R.drawable.answer_correct : R.drawable.answer_mistake;
		holder.resultImage.setImageResource(img_id);
		holder.resultImage.setVisibility(View.VISIBLE);

		// After a pick the grid stays disabled until setQuestion is called again.
		setEnabled(false);
		if (mChooseListener != null) {
			mChooseListener.onChoose(ans.isRight());
		}
	}

	public interface OnChooseListener {
		public void onChoose(boolean isRight);
	}

}
