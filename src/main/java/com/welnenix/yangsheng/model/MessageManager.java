/*
 * Keeps the local chat message store and the socket link to the message server, and hands incoming
 * messages to registered listeners. Incoming data from the socket callback, from push messages and
 * from offline fetches is turned into JSON with an integer "type", then stored (type 11 only) and
 * sent to listeners. Outgoing question and answer requests are queued in a locked list and drained
 * by a background task. When the session closes or goes idle, a reconnect loop retries
 * connect-and-logon on a delay; on success it pulls offline messages, then sends whatever is
 * queued. The database calls only work between onLogin and onLogout.
 */
package com.welnenix.yangsheng.model;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.database.MessageDB;
import com.welnenix.yangsheng.socket.ClientHandler;
import com.welnenix.yangsheng.socket.SocketClient;
import com.welnenix.yangsheng.util.MachineInfoUtil;
import com.welnenix.yangsheng.util.MessageItem;
import com.welnenix.yangsheng.util.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.mina.core.buffer.IoBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets socket events through the session and message callbacks, which initSocketClient registers
 * on the client it creates.
 */
public class MessageManager implements ClientHandler.SessionCallback, ClientHandler.MsgCallback {
	private Context mContext = null;
	private MessageDB mMsgDb = null;

	/**
	 * Copy-on-write list, so a listener can add or remove listeners while a dispatch loop runs;
	 * the running loop keeps iterating its own snapshot.
	 */
	private List<OnMessageListener> mOnMessageListenerList = new CopyOnWriteArrayList<MessageManager.OnMessageListener>();
	
	private static final int EVENT_MSG_IDLE = 119;
	private static final int EVENT_SERVICE_CLOSED = 106;
	
	private static final int EVENT_MSG_onServiceClosed = 1000;
	private static final int EVENT_MSG_onSessionIdle = 1001;
	private static final int EVENT_MSG_procMsgList = 1002;
	
	private SendMsgList mSendMsgList = new SendMsgList();
	private boolean mIsProcessingSendMsgList = false;
	
	private Handler mSessionHandler = null;
	private Runnable mSessionRunnable = null;
	/**
	 * Delay in ms before the next scheduled reconnect; tryToReconnect and doReconnect raise it to
	 * MAX_POST_TIME after scheduling.
	 */
	private int mReconnectTime = 0;
	private static final int FIRST_POST_TIME = 5000;
	private static final int MAX_POST_TIME = 40000;
	private static final int POST_TIME_STEP = 10000;
	private static final int LESS_POST_TIME = 100;

	/**
	 * Read and written from the reconnect worker threads, which is why it is volatile; it stops
	 * two reconnect attempts overlapping.
	 */
	private volatile boolean mIsTrying = false;
	/**
	 * Time of the last logon that returned 0 or -8, used by ensureLogin to decide whether a new
	 * logon is a quick retry.
	 */
	private long mLastLogonOKTime = 0;
	
	public class RecvMsgItem {
		public int mType = 0;
		public String mMsgId = null;
		public String mOther = null;
		public String mTime = null;
		public String mMessage = null;
	}
	
	/**
	 * Type 14 uses mPara1 as user id and mPara2 as report; type 15 uses mPara1 as content, mPara2
	 * as user list and mPara3 as an ArrayList of values.
	 */
	public class SendMsgItem {		
		int mType = 0;
		Object mPara1 = null;
		Object mPara2 = null;
		Object mPara3 = null;
		Object mPara4 = null;
		Object mPara5 = null;
	}
	
	/**
	 * Every access takes mSyncObj, because callers add items on their thread while SendMsgListTask
	 * removes them on a background thread.
	 */
	private class SendMsgList {
		private Object mSyncObj = new Object();
		private ArrayList<SendMsgItem> mMsgList = new ArrayList<MessageManager.SendMsgItem>();
		
		public void add(SendMsgItem msg) {			
			synchronized(mSyncObj) {
				mMsgList.add(msg);
			}
		}
		
		public void remove(SendMsgItem item) {
			synchronized(mSyncObj) {
				mMsgList.remove(item);				
			}			
		}
		
		public void remove(int pos) {
			synchronized(mSyncObj) {
				mMsgList.remove(pos);				
			}			
		}
		
		/**
		 * Returns null on an empty list, which is what ends the send loop.
		 */
		public SendMsgItem getFirst() {
			synchronized(mSyncObj) {
				if (mMsgList.size() > 0) {
					return mMsgList.get(0);
				}
				else {
					return null;
				}
			}

		}
		
		public void clear() {
			synchronized(mSyncObj) {
				mMsgList.clear();				
			}			
		}
		
		public int size() {
			synchronized(mSyncObj) {
				return mMsgList.size();
			}
		}
	}
	
	public static interface OnMessageListener {
		void onReceived(RecvMsgItem item);
		void onMessageClear(String other);
	}
	
	public MessageManager(Context context) {
		mContext = context;
	}
		
	/**
	 * Null and already registered listeners are ignored, so one listener never gets an event
	 * twice.
	 */
	public void addMessageListener(OnMessageListener listener) {
		if (listener != null) {
			if (!mOnMessageListenerList.contains(listener))
				mOnMessageListenerList.add(listener);
		}
	}
	
	public void removeMessageListener(OnMessageListener listener) {
		if (listener != null) {
			mOnMessageListenerList.remove(listener);
		}
	}
	
	/**
	 * Opens the message database that all the query and store methods below use; they must not be
	 * called before this or after onLogout.
	 */
	public void onLogin() {
		mMsgDb = new MessageDB(mContext);
	}
	
	public void onLogout() {	
		if (mMsgDb != null) {
			mMsgDb.close();
			mMsgDb = null;
		}
	}
	
	public void destroy() {
		onLogout();
	}
	
	@Override
	public void procRecvData(IoBuffer buf) {
		// The frame starts with a 4-byte int command; the remaining bytes are read as JSON text in
		// the platform default charset.
		int cmd = buf.getInt();
		int len = buf.remaining();
		byte[] buffer = new byte[len];
		buf.get(buffer);
		
		String data = new String(buffer);
		JSONObject json = null;
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
		}
		// Only commands 11, 14 and 15 reach the listeners; the command is written into "type" so
		// later steps can branch on it.
		if (cmd == 11
				|| cmd == 14
				|| cmd == 15) {
			try {
				json.put("type", cmd);
				procRecvMsg(json);	
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理推送问题
	 * @param json
	 */
	public void onRecvPushMessage(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			// Push messages carry a string type: "ask" becomes 14, "answer" becomes 15, and any
			// other value drops the message.
			String type = json.optString("type", "");
			int cmd = 0;
			if (type.equals("ask")) {
				cmd = 14;
			} else if (type.equals("answer")) {
				cmd = 15;
			} else {
				return;
			}
			json.put("type", cmd);
			procRecvMsg(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void procRecvMsg(JSONObject json) {
		dispatchRecvMsg(json);
	}
	
	/**
	 * Needs "another", "time", "msg" and an int "type"; if any is missing the JSONException is
	 * logged and no listener is told.
	 */
	private void dispatchRecvMsg(JSONObject json) {
		String other, time, msg, id;
		int cmd = 0;
		try {
			other = json.getString("another");
			time = json.getString("time");
			msg = json.getString("msg");
			cmd = json.getInt("type");
			msg = Uri.decode(msg);
			
			id = "";			
			// Only type 11 is saved, and its id comes from the database; types 14 and 15 reach
			// listeners with an empty id.
			if (cmd == 11) {
				id = mMsgDb.add(other, time, msg);	
			}
			
			RecvMsgItem item = new RecvMsgItem();
			item.mType = cmd;
			item.mMsgId = id;
			item.mOther = other;
			item.mTime = time;
			item.mMessage = msg;
			
			for (OnMessageListener listener : mOnMessageListenerList) {
				listener.onReceived(item);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public boolean setHasRead(String other) {
		return mMsgDb.setHasRead(other);
	}
	
	public int getTotalNum(String other) {
		return mMsgDb.getTotalNum(other);
	}

	/**
	 * 根据病人查询单条患者的信息。
	 * */
	public int getTotalNotReadNum(String other) {
		return mMsgDb.getTotalNotReadNum(other);
	}
	public int getTotalNotReadUserNum() {
		return mMsgDb.getTotalNotReadUserNum();
	}
	public int getTotalNotReadNum() {
		return mMsgDb.getTotalNotReadNum();
	}
	
	public ArrayList<MessageItem> getNotReadList(String other) {
		return mMsgDb.getNotReadList(other);
	}
	
	public ArrayList<MessageItem> getList(String other, int page, int pageSize) {
		return mMsgDb.getList(other, page, pageSize);
	}
	
	public String addMine(String other, String time, String msg) {
		return mMsgDb.addMine(other, time, msg);
	}
	
	public ArrayList<MessageItem> getLastOneList() {
		return mMsgDb.getLastOneList();
	}
	
	public ArrayList<MessageItem> getRecentList(String other, int size) {
		return mMsgDb.getRecentList(other, size);
	}
	
	public boolean delete(String other) {
		return mMsgDb.delete(other);
	}
	
	/**
	 * Listeners are told of the clear whether or not the database reported success.
	 */
	public boolean clear(String other) {
		boolean result = mMsgDb.clear(other);
		for (OnMessageListener listener : mOnMessageListenerList) {
			listener.onMessageClear(other);
		}
		
		return result;
	}
	
	//socket相关------------------------------------
	private SocketClient mSocketClient = null;
	/**
	 * Runs on the thread that created this manager; the service-closed case picks a random delay
	 * first so many clients do not reconnect at once.
	 */
	private Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_MSG_onServiceClosed: {
				randomConnectTime();
				tryToReconnect();
			}
				break;
			case EVENT_MSG_onSessionIdle: {
				// An idle session is left open while the send task runs, so queued messages are
				// not cut off mid-send.
				if (!mIsProcessingSendMsgList) {
					closeSocketAndRetry();
				}
			}
				break;
			case EVENT_MSG_procMsgList:
				procSendList();
				break;
			default:
				break;
			}
		}
	};
	
	public SocketClient getSocketClient() {
		if (mSocketClient == null) {
			initSocketClient();
		}
		
		return mSocketClient;
	}
	
	private void initSocketClient() {
		mSocketClient = new SocketClient();
		mSocketClient.setSessionCallback(this);
		mSocketClient.setMsgCallback(this);
	}
	
	private void closeSocketClient() {
		if (mSocketClient != null) {
			mSocketClient.closeSocket();
			mSocketClient.destroy();
			mSocketClient = null;
		}
	}
	
	/**
	 * Doctor accounts skip this forced reconnect; for others the socket is closed but kept for
	 * reuse by ensureLogin.
	 */
	private void closeSocketAndRetry() {
		if (MyApp.sUserInfo.isDoctor()) {
			return;
		}
		
		if (mSocketClient != null) {
			mSocketClient.closeSocket();
		}
		
		tryToReconnect();
	}
	
	@Override
	public void onServiceClosed() {
		MyLog.log("------- onServiceClosed -------");
		postMessage(EVENT_MSG_onServiceClosed, 0, 0);
	}
	
	@Override
	public void onSessionIdle() {
		MyLog.log("------- onSessionIdle -------");
		postMessage(EVENT_MSG_onSessionIdle, 0, 0);
	}
	
	private void postMessage(int what, int arg1, Object msg) {
	}
	
	public boolean ensureLogin() {
		if (mSocketClient == null) {
			return false;
		}
		
		// an already connected client counts as logged on
		int result = 0;
		if (!mSocketClient.isConnected()) {
			if (!mSocketClient.connect(SocketClient.HOST, SocketClient.PORT)) {
				result = -102;
				MyLog.log("Connect error...");
			}
			else {
				// A logon within 50 s of the last good one is flagged as a retry; for example
				// 30000 ms since the last success gives justRetry true.
				long dt = System.currentTimeMillis() - mLastLogonOKTime;
				boolean justRetry = false;
				if (dt <= 50000) {
					justRetry = true;
				}
				MyLog.log("Ready to logon...dt: " + dt + ", justRetry: " + justRetry);
				String machineCode = MachineInfoUtil.getAndroidDeviceID(mContext);
				result = mSocketClient.logon(MyApp.sUserInfo.mUsername, MyApp.sUserInfo.mPasswd, machineCode, MyApp.sUserInfo.getIdentity(), justRetry);
			}
			MyLog.log("Connect result: " + result);
			
			// Both 0 and -8 count as a successful logon, both here and in the return value below.
			if (result == 0 || result == -8) {
				mLastLogonOKTime = System.currentTimeMillis();
			}
		}
		
		if (result == 0 
				|| result == -8) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private void resetConnectTime() {
		mReconnectTime = FIRST_POST_TIME;
	}
	
	/**
	 * Picks 5000 + nextInt(35000), a delay from 5000 to 39999 ms; doctors use nextInt(50000),
	 * giving 5000 to 54999 ms.
	 */
	private void randomConnectTime() {
		Random random = new Random();
		int maxPostTime = MAX_POST_TIME;
		if (MyApp.sUserInfo.isDoctor()) {
			maxPostTime += 15000;
		}
		mReconnectTime = FIRST_POST_TIME + random.nextInt(maxPostTime-FIRST_POST_TIME);
	}
	
	/**
	 * Does nothing unless the app reports a good login; the handler and runnable are made once and
	 * reused until a reconnect succeeds.
	 */
	private synchronized void tryToReconnect() {
		if (!MyApp.isLoginOK()) {
			return;
		}
		
		MyLog.log("tryToReconnect.start...mReconnectTime: " + mReconnectTime);
		
		if (mSessionHandler == null) {
			mSessionHandler = new Handler();
			mSessionRunnable = new Runnable(){
				@Override
				public void run() {
					new Thread() {
						public void run() {
							doReconnect();
						}
					}.start();
				}
			};
		}
		
		mSessionHandler.postDelayed(mSessionRunnable, mReconnectTime);
		// Only the first attempt uses the shorter delay; later ones wait at least 40000 ms, while
		// a larger random doctor delay is kept.
		if (mReconnectTime < MAX_POST_TIME) {
			mReconnectTime = MAX_POST_TIME;
		}
	}
	
	/**
	 * Runs on its own thread because connect and logon block.
	 */
	private void doReconnect() {
		synchronized (this) {
			if (mSessionHandler == null) {
				return;
			}
			// If an attempt is still running, this one reschedules itself instead of connecting in
			// parallel.
			if (mIsTrying) {
				MyLog.log("tryToReconnect...has last task doing...");
				mSessionHandler.postDelayed(mSessionRunnable, mReconnectTime);
				return;
			}
			
			mIsTrying = true;
		}
		MyLog.log("start doReconnect...");
		
		if (ensureLogin()) {
			synchronized (this) {
				// Dropping the handler and runnable stops the retry loop and lets the next
				// tryToReconnect build fresh ones.
				mSessionHandler.removeCallbacks(mSessionRunnable);
				mSessionHandler = null;
				mSessionRunnable = null;
			}
			// The queue size is passed as a seed count, so a pending send keeps GetOfflineMsgTask
			// from treating the link as idle.
			startGetOfflineMsg(mSendMsgList.size());
			startSendMsgListTask();
			mIsTrying = false;
		}
		else {
			MyLog.log("...ensureLogin fail...mReconnectTime: " + mReconnectTime);
			
			mSessionHandler.postDelayed(mSessionRunnable, mReconnectTime);
			if (mReconnectTime < MAX_POST_TIME) {
				mReconnectTime = MAX_POST_TIME;
			}
			mIsTrying = false;
		}
	}
	
	public void sendQuestionMessage(String userId) {
		sendQuestionMessage(userId, null);
	}
	
	public void sendQuestionMessage(String userId, String report) {
		SendMsgItem item = new SendMsgItem();
		item.mType = 14;
		item.mPara1 = userId;
		item.mPara2 = report;
		mSendMsgList.add(item);
		postMessage(EVENT_MSG_procMsgList, 0, 0);
	}
	
	public void sendAnswerMessage(String content, String userList, ArrayList<String> valueList) {
		if (userList == null || valueList == null) {
			return;
		}
		
		SendMsgItem item = new SendMsgItem();
		item.mType = 15;
		item.mPara1 = content;		
		item.mPara2 = userList;
		item.mPara3 = valueList;
		mSendMsgList.add(item);
		postMessage(EVENT_MSG_procMsgList, 0, 0);
	}
	
	private void procSendList() {
		if (mIsProcessingSendMsgList) {
			return;
		}
		
		startSendMsgListTask();
	}
	
	/**
	 * Fetches offline messages one by one until the server returns null or a reply without "id".
	 */
	private class GetOfflineMsgTask extends AsyncTask<Integer, Void, Integer> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			int result = params[0];
			int size = 0;
			SocketClient client = mSocketClient;
			JSONObject json;
			while(true) {
				json = client.getOfflineMsg();
				if (json == null) {
					break;
				}
				else if (!json.has("id")) {
					break;
				}
				size++;
				
				procRecvMsg(json);
				
				try {
					String type = json.optString("type", "");
					String id = json.getString("id");
					// Each delivered message is acknowledged with its type and id after it has
					// been dispatched.
					client.getOfflineMsgOK(type, id);
				}
				catch (JSONException e) {
					MyLog.logException(e);
				}
			}
			
			// Example: 2 queued sends and 3 offline messages give 5; 0 queued and none fetched
			// gives 0.
			return size +  result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			MyLog.log("......GetOfflineMsgTask result: " + result);
			// A result of 0 means nothing to send and nothing received, so the link is dropped and
			// retried; any traffic resets the delay to 5000 ms.
			if (result == 0) {
				closeSocketAndRetry();
			}
			else if (result > 0) {
				//有新的数据取回，重置重连时间
				resetConnectTime();
			}
		}
	};
	
	public void startGetOfflineMsg(int result) {
		new GetOfflineMsgTask().execute(result);
	}
	
	private class SendMsgListTask extends AsyncTask<Void, Void, Integer> {
				
		@Override
		protected void onPreExecute() {
			// Set on the main thread before the background loop starts, so startSendMsgListTask
			// and the idle handler see it at once.
			mIsProcessingSendMsgList = true;
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			int size = 0;
			SendMsgItem item = null;
			SocketClient client = mSocketClient;
			while(true) {
				item = mSendMsgList.getFirst();
				if (item == null)
					break;
				
				// The item leaves the queue before it is sent, so a send that fails is not
				// retried.
				mSendMsgList.remove(0);
				
				size++;
				
				switch (item.mType) {
				case 14:
					client.sendQuestionAsk((String)item.mPara1, (String)item.mPara2);
					break;
				case 15:
					client.sendQuestionAnswer((String)item.mPara1, (String)item.mPara2, (ArrayList<String>)item.mPara3);
					break;
				// Items of any other type are removed and dropped.
				default:
					break;
				}
			}
			
			return size;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			mIsProcessingSendMsgList = false;
			super.onPostExecute(result);
		}
	};
	
	public void startSendMsgListTask() {
		if (mIsProcessingSendMsgList) {
			return;
		}
		
		SendMsgListTask task = new SendMsgListTask();
		task.execute();
	}
}
