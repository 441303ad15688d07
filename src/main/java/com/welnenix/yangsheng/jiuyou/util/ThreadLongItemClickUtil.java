/*
 * Shows a long-press menu for a forum post that copies its title or, for the logged-in author,
 * deletes it. The delete runs through WebJyqService on a background task and reports the outcome
 * to an OnDeleteListener. A static flag stops a second delete from starting while one is still
 * running.
 */
package com.welnenix.yangsheng.jiuyou.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.jiuyou.service.WebJyqService;

import java.net.UnknownHostException;

/**
 * 论坛首页 帖子长按 工具类
 * 
 *
 */
public class ThreadLongItemClickUtil {
	
	public static final String EDIT = "edit";
	/**
	 * Shared by all calls; it is true from onPreExecute until onPostExecute, while a delete
	 * request is in flight.
	 */
	private static boolean isDeleteing = false;
	
	/**
	 * 处理长按显示菜单处理
	 */
	public static boolean hanlderLongClick(final ThreadItem threadItem, final Activity mContext, final OnDeleteListener onDeleteListener){
		
		String[] items;
		// Only the post's author gets the delete entry. The menu is copy, delete, cancel for the
		// author and copy, cancel for everyone else.
		if(MyApp.isLoginOK() && MyApp.sUserInfo.mUsername.equals(threadItem.getUsername())){
			items = new String[]{ mContext.getResources().getString(R.string.copy)
					, mContext.getResources().getString(R.string.delete) 
					, mContext.getResources().getString(R.string.cancel)};
		}else{
			items = new String[]{ mContext.getResources().getString(R.string.copy)
					, mContext.getResources().getString(R.string.cancel)};
		}
		
		new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (0 == which) {
					ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					
					clipboard.setText(threadItem.getTitle());
					
					Toast.makeText(
							mContext,
							mContext.getResources()
									.getString(R.string.copy_success)
									+ threadItem.getTitle(),
							Toast.LENGTH_SHORT).show();
				} else if(1 == which) {
					// Index 1 means delete only in the author's menu; for others it is cancel, so
					// ownership is checked again before deleting.
					if(MyApp.isLoginOK() && MyApp.sUserInfo.mUsername.equals(threadItem.getUsername())){
						deleteItem(threadItem.getId(), threadItem.getFid(), onDeleteListener);
					}else{
						dialog.dismiss();
					}
				}else{
					dialog.dismiss();
				}
			}
		}).create().show();
		
		// Returning true marks the long press as handled.
		return true;
	}
	
	
	public static void deleteItem(final int tid, final int fid, final OnDeleteListener onDeleteListener){

		// A call made while a delete is running is dropped, and the listener gets no callback.
		if(isDeleteing){
			return;
		}
		

		new AsyncTask<Void, Void, Boolean>() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isDeleteing = true;
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				
				boolean delThread = false;
				try {
					// An UnknownHostException leaves delThread false, so a lost connection is
					// reported through onFail in the same way as a refused delete.
					delThread = WebJyqService.delThread(tid, fid, MyApp.sUserInfo.mUsername);
				} catch (UnknownHostException e) {
					
					e.printStackTrace();
				}
				
				return delThread;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				isDeleteing = false;
				
				if(result){
					if(null != onDeleteListener){
						
						onDeleteListener.onSuccess();
					}
				}else{
					
					if(null != onDeleteListener){
						onDeleteListener.onFail();
					}
				}
				
				
			}
		}.execute();
	}

}
