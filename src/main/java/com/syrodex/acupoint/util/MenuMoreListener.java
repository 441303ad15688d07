/*
 * Handles taps on a note's popup menu. It closes the popup, rebuilds the menu from the note's
 * current state to find the tapped item, and runs collect, uncollect, share or delete. Collect and
 * uncollect go through a NoteCollectUtils built with this object's collect listener. That listener
 * writes the result back into the note's has_fav, so the next menu offers the opposite action.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.MenuItem;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.model.NoteBean;

import java.util.ArrayList;
import java.util.List;

public class MenuMoreListener implements AdapterView.OnItemClickListener {

	private PopupWindow popupWindow;
	private Context context;

	private NoteBean mNote;
	private NoteCollectUtils.NoteDeleteListener noteDeleteListener;
	private final NoteCollectUtils utils;
	private boolean noteCollected, xueWeiCollected; //笔记和穴位收藏状态

	/**
	 * Only the "cmt" type changes the note. "xw" results are kept in xueWeiCollected and "jingluo"
	 * results are dropped.
	 */
	private NoteCollectUtils.CollectListener listener = new NoteCollectUtils.CollectListener() {
		@Override
		public void collectStatus(boolean collected, String type) {
			if("jingluo".equals(type)){ // 经络类型不做处理

			}else if("xw".equals(type)){
				xueWeiCollected = collected;
			}else if("cmt".equals(type)){
				mNote.setHas_fav(collected ? "1" : "0");
			}

		}
	};

	public MenuMoreListener(NoteBean note, Context context) {
		this.context = context;
		mNote = note;
		utils = new NoteCollectUtils(context, listener);
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mNote == null) return;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// The position indexes a list rebuilt at tap time, which always holds two items. It
		// matches the shown menu only while the note's state is unchanged.
		List<MenuItem> items = getPopList();
		final MenuItem item = items.get(position);
		String name = item.getName();

		// Without a login only share goes ahead. Every other item opens the login screen instead.
		if (!MyApp.isLoginOK() && !context.getString(R.string.news_share).equals(name)) {
			Toast.makeText(context, R.string.no_login_now, Toast.LENGTH_SHORT).show();
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}

		if (context.getString(R.string.news_collect).equals(name)) {
			utils.addCollect("cmt", mNote.getId()+"");
		} else if (context.getString(R.string.cancel_collect).equals(name)) {
			utils.cancelCollect("cmt", mNote.getId()+"");
		} else if (context.getString(R.string.news_share).equals(name)) {
			ShareNoteUtils.shareNote(mNote, context);
		}else if(context.getString(R.string.note_delete).equals(name)) {
			utils.deleteNotes(mNote.getId());
			// The delete listener is handed on after the request is enqueued. The response
			// callback reads it only when the reply arrives.
			if(noteDeleteListener != null) {
				utils.setNoteDeleteListener(noteDeleteListener);
			}
		}
	}

	public void setNoteDeleteListener(NoteCollectUtils.NoteDeleteListener listener){
		this.noteDeleteListener = listener;
	}

	public List<MenuItem> getPopList() {
		List<MenuItem> popList = new ArrayList<MenuItem>();
		// The owner, matched by username, gets delete. Other users get collect when has_fav is "0"
		// and cancel for any other value, so another user's note with has_fav "1" gives cancel,
		// then share.
		if(mNote.getUid().equals(MyApp.sUserInfo.mUsername)){
			popList.add(new MenuItem(context.getString(R.string.note_delete)));
		}else{
			if(!mNote.getHas_fav().equals("0")){
				popList.add(new MenuItem(context.getString(R.string.cancel_collect)));
			}else{
				popList.add(new MenuItem(context.getString(R.string.news_collect)));
			}
		}
		popList.add(new MenuItem(context.getString(R.string.news_share)));
		return popList;
	}
}
