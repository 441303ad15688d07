/*
 * Serializable record of one chat message: ID, peer, direction, content, read flag, raw time and
 * send state. Send states count only for outgoing messages (TO_OTHER), so isSending and isSendFail
 * are false for received messages whatever their state. The raw time is shortened on demand by
 * getFormatTime, relative to the current date.
 */
package com.welnenix.yangsheng.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageItem implements Serializable {
	private static final long serialVersionUID = 8391011702827201792L;
	public static final String FROM_OTHER = "from";
	public static final String TO_OTHER = "to";
	public static final String HAS_READ = "Y";
	public static final String NOT_READ = "N";
	public static final int STATE_SEND_UNKOWN = 0;
	public static final int STATE_SENDING = 1;
	public static final int STATE_SEND_OK = 2;
	public static final int STATE_SEND_FAIL = 3;

	public String mId = null; // 消息ID
	public String mOther = null; 		// 消息发送者/接收者ID
	public String mDirection = null; 	// 消息方向, 值为"FROM_OTHER"或"TO_OTHER"

	private String mTime = null; 
	public String mMessage = null; // 消息内容
	public String mIsRead = NOT_READ; // HAS_READ / NOT_READ
	private int mSendState = STATE_SEND_UNKOWN; // STATE_SEND_UNKOWN | STATE_SENDING | STATE_SEND_OK | STATE_SEND_FAIL
	
	public MessageItem()
	{	
	}
	
	/**
	 * This constructor always marks the message as received (FROM_OTHER).
	 */
	public MessageItem( String ipcId, String fromId, String time, String message)
	{
		mId = ipcId;
		mOther = fromId;
		mDirection = FROM_OTHER;
		mTime = time;
		mMessage = message;

		endBuild();
	}
	
	public void endBuild()
	{
	}

	public boolean isMine() {
		return (mDirection != null && mDirection.equals(MessageItem.TO_OTHER));
	}

	/**
	 * Expects at least 16 characters in "yyyy-MM-dd HH:mm" layout. The same day keeps only "HH:mm"
	 * from index 11, another day of the same year keeps "MM-dd HH:mm" from index 5, and other
	 * years keep all 16 characters. Null or empty input is returned unchanged.
	 */
	private static String formatTime(String time) {
		if (TextUtils.isEmpty(time))
			return time;

		String fmt = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		String dateString = sdf.format(new Date(System.currentTimeMillis()));
		// Year and month-day are cut from the current date at the same positions used for the
		// stored time.
		String curYear = dateString.substring(0, 4);
		String curDay = dateString.substring(5, 10);
		String tmpYear = time.substring(0, 4);
		String tmpDay = time.substring(5, 10);
		int start = 0;
		if (tmpYear.equals(curYear)) {
			if (tmpDay.equals(curDay))
				start = 11;
			else
				start = 5;
		}

		return time.substring(start, 16);
	}

	public boolean isSending() {
		return isMine() && mSendState == STATE_SENDING;
	}

	public void setSendState(int state) {
		mSendState = state;
	}

	public boolean isSendFail() {
		return isMine() && mSendState == STATE_SEND_FAIL;
	}
	
	public void setTime(String time)
	{
		mTime = time;
	}

	public String getTime() {
		return mTime;
	}

	public String getFormatTime() {
		return formatTime(mTime);
	}
}
