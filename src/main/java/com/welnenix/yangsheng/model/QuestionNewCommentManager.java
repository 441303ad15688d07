package com.welnenix.yangsheng.model;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.view.MyTabView;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class QuestionNewCommentManager {
	private MyTabView mQuestionTitle = null;
	private ArrayList<String> mNewCommentQuestionlist = null;
	private TextView redPoint;
	private static QuestionNewCommentManager sInstance = null;
	public static QuestionNewCommentManager getInstance() {
		if (sInstance == null) {
			sInstance = new QuestionNewCommentManager();
		}
		return sInstance;
	}
	public void release() {
		if (mNewCommentQuestionlist != null) {
			mNewCommentQuestionlist.clear();
			mNewCommentQuestionlist = null;
		}
		sInstance = null;
	}

	public ArrayList<String> getmNewCommentQuestionlist() {
		return mNewCommentQuestionlist;
	}

	public void setmNewCommentQuestionlist(
			ArrayList<String> mNewCommentQuestionlist) {
		this.mNewCommentQuestionlist = mNewCommentQuestionlist;
	}

	public MyTabView getmQuestionTitle() {
		return mQuestionTitle;
	}

	public void setmQuestionTitle(MyTabView mQuestionTitle) {
		this.mQuestionTitle = mQuestionTitle;
	}

	/***
	 * 设置小红点
	 */
	public void setRedPointView(TextView redPoint) {
		this.redPoint = redPoint;
	}
	public void UpdataRedPoint() {
	}
	public void addQuestion(String mQuestionID) {
		if(mNewCommentQuestionlist==null) {
			return;
		}
		if (!mNewCommentQuestionlist.contains(mQuestionID)) {
			mNewCommentQuestionlist.add(mQuestionID);
		}
	}

	public void deleteQuestion(String mQuestionID) {
		if(mNewCommentQuestionlist==null) {
			return;
		}
		if (mNewCommentQuestionlist.contains(mQuestionID)) {
			mNewCommentQuestionlist.remove(mQuestionID);
		}
	}
	private void setNoReadNumber(int number) {
		if (number == 0) {
			redPoint.setVisibility(View.GONE);
		} else {
			redPoint.setVisibility(View.VISIBLE);
			redPoint.setText(""+number);
		}
	}

	/**
	 * 检查是否有新回复
	 */
	public void checkHasNewComment() {
		new AsyncTask<Void, Void, ArrayList<String>>() {

			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				ArrayList<String> newCommentQuestionlist = null;
				try {
					newCommentQuestionlist = WebResService.checkHasQuestionNewComment(MyApp.sUserInfo.mUsername);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				return newCommentQuestionlist;
			}

			@Override
			protected void onPostExecute(ArrayList<String> newCommentQuestionlist) {
				setmNewCommentQuestionlist(newCommentQuestionlist);
				if (newCommentQuestionlist != null
						&& newCommentQuestionlist.size() != 0) {
					if (redPoint != null) {
					setNoReadNumber(mNewCommentQuestionlist.size());
					}
				}
			}

		}.execute();
	}

	/***
	 * 检查该id是否为新回复的id
	 */
	public boolean checkQuestionId(String questionID) {
		if(mNewCommentQuestionlist==null) {
			return false;
		}
		if (mNewCommentQuestionlist.contains(questionID)) {
			return true;
		}
		return false;
	}
	
	public void hideAllRedPoint() {	
		if(mNewCommentQuestionlist!=null) {
			mNewCommentQuestionlist.clear();
		}
		UpdataRedPoint();
		mNewCommentQuestionlist=null;
	}
}
