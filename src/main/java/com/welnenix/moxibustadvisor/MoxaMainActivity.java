/*
 * Runs the controller screen for a Bluetooth treatment device with four or six channels. Each
 * channel has a ChannelState paired by index with a ChannelView. Channel actions are turned into
 * Command objects in a shared static queue, and incoming bytes are cut into 8-byte frames that
 * update channel states and retire matching queued commands. The first onResume turns Bluetooth
 * on, restores the last device address and saved per-device passwords, and creates the receive
 * buffer, queue and handler; onDestroy writes the address, passwords and voice switch back. A
 * connection counts only after the device's password reply matches, at which point the queue is
 * cleared and refilled with device, status and per-channel queries.
 */
package com.welnenix.moxibustadvisor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.R;
import com.welnenix.bluetooth.BluetoothHelper;
import com.welnenix.bluetooth.XBluetoothService;
import com.welnenix.yangsheng.util.ToastUtil;
import com.jx.recipels.RecipelLoader;
import com.other.utils.FlagKeys;
import com.other.utils.Flags;
import com.other.utils.OnBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the view, dialog and Bluetooth listener interfaces so those components call straight
 * back into this activity; the static helpers below take the activity as a parameter and work on
 * its package-private fields.
 */
public class MoxaMainActivity extends Activity implements View.OnClickListener, BluetoothListener, PasswordListener, MenuListener, TimerListener, ChannelListener
{
	/**
	 * Only one of these two panels is visible at a time: resetChannels shows the six-channel one,
	 * and a channel-count reply of 4 shows the four-channel one.
	 */
	View sixChannelPanel = null;
	View fourChannelPanel = null;
	
	private TextView recipelNameView = null;
	
	View connectedView = null;
	View disconnectedView = null;
	private Button startButton = null;
	/**
	 * Filled in by updateState when the link is up and the password check has passed, then
	 * appended to the connected status text.
	 */
	static String connectedName = null;
	private static String username = null;
	static String patientId = null;
	static String recipelName = "";
	
	/**
	 * Besides the dialogs, the code-163 reply sets this to 0 when the password does not match, and
	 * onConnectSuccess and the code-161 reply reset it to 2.
	 */
	public static int connectMode = 2;//0-密碼驗證，1-修改密碼，2-無操作
	
	/**
	 * The six-channel layout ids, indexed by channel number; in four-channel mode entries 4 and 5
	 * are still appended after the four views from channelViewIdsBase, so channelViews keeps six
	 * entries.
	 */
	static int[] channelViewIds = {R.id.fapulse_left_top, R.id.fapulse_middle_top, R.id.fapulse_right_top, 
		R.id.fapulse_left_bottom, R.id.fapulse_middle_bottom, R.id.fapulse_right_bottom};
	static int[] channelViewIdsBase = {R.id.fapulse_left, R.id.fapulse_middle_left, R.id.fapulse_middle_right, R.id.fapulse_right};
	static final int[] voiceResIds = {R.raw.stopall, R.raw.stoptime, R.raw.treat, R.raw.haveseem};

	/**
	 * Read from the launching intent on the first resume; when true, onDestroy returns RESULT_OK
	 * and updateState does not start RecordTask.
	 */
	static boolean isVip;
	
	/**
	 * True when the launching intent carries a username; adds the treatment-record menu item and
	 * allows RecordTask after connecting.
	 */
	static boolean hasUsername;
	
	/**
	 * Either 6 or 4; loops over channels use it as their bound, while channelViews may hold more
	 * entries than this count.
	 */
	int channelCount = 6;
	ArrayList channelViews = new ArrayList();
	/**
	 * Search rounds left before discovery stops; onSearchFinished counts it down and restores it
	 * to 3 once it reaches zero.
	 */
	int discoveryRetries;
	int scanCount = 0;
	/**
	 * Raised each time nextCommand drops a command after repeated failures, and reset to 0
	 * whenever a frame parses into a command.
	 */
	int timeoutCount = 0;
	int attemptCount = 0;
	int pendingCount = 0;
	/**
	 * Static and created on the first resume. The head is the command being sent, and
	 * enqueueCommand keeps at most one command per code and channel.
	 */
	static ArrayList commandQueue = null;
	private MainHandler handler = null;
	ReceiveBuffer receiveBuffer = null;
	/**
	 * Set only once the password check succeeds, not when the Bluetooth link itself comes up;
	 * cleared when the link drops or is closed.
	 */
	static boolean connected = false;
	ProgressDialog progressDialog;
	/**
	 * Parallel to channelViews: index i of both lists is channel i.
	 */
	ArrayList channelStates = new ArrayList();
	private String savedAddress = null;
	/**
	 * Device address to six-digit password string. It is filled by loadPasswords and by successful
	 * connects or password changes, and written back in onDestroy as "address==password" entries.
	 */
	HashMap passwordMap = new HashMap();
	/**
	 * Set only when enabling Bluetooth succeeded on the first resume; onDestroy uses it to decide
	 * whether the handler, timer and Bluetooth helper need releasing.
	 */
	private boolean bluetoothReady = false;
	/**
	 * The password the device last reported, or the one it accepted in a change; compared with
	 * what the user types in onPasswordResult.
	 */
	public static String macPassword = "";
	/**
	 * New password entered by the user, held until the device accepts the change.
	 */
	public static String pendingPassword = "";
	String lastText;
	String lastLabel;
	TopStateView stateView;
	Intent voiceIntent = null;
	long lastTime = -1L;
	
	/**
	 * Makes the Bluetooth and preference setup in onResume run only once per activity instance.
	 */
	private boolean firstResume = true;
	private SharedPreferences preferences = null;
	/**
	 * Static, registered for "BROADCAST_TREATITEM" in the first onResume and unregistered in
	 * onDestroy.
	 */
	private static BroadcastReceiver treatReceiver = new TreatReceiver();

	/**
	 * Prevents RecordTask from being started again while one connection is up; cleared when a
	 * connection succeeds.
	 */
	boolean autoConnecting = false;
	/**
	 * voiceEnabled is the user's saved switch ("voice_en"); voiceAllowed is a one-shot gate that
	 * startVoiceService clears and allowVoice sets again.
	 */
	boolean voiceEnabled = true;
	boolean voiceAllowed = true;
	/**
	 * Holds the one-shot 3-second TimeoutTask; a non-null value means a status round started by
	 * onReconnectCheck is still pending.
	 */
	Timer timer = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Receives search start, device-found and finish events; while it is set, onSearchFinished
	 * hands off to a runnable instead of retrying the search itself.
	 */
	static MoxaCallback callback = null;
	/**
	 * Guards the rebuild of channelViews and channelStates so the rebuild does not run twice at
	 * once.
	 */
	static boolean channelsUpdating = false;
	
	/**
	 * 设置回调对象
	 */
	public static void setCallback(MoxaCallback cb){
		callback = cb;
	}
	
	
	/**
	 * 解析保存的設備地址與密碼
	 */
	private void loadPasswords(Set pwset)
	{
		if(pwset != null)
		{
			String pwpair = null;
			Iterator it = pwset.iterator();
			while (it.hasNext()) {
				pwpair = (String) it.next();
				//addr==password
		        int stid = pwpair.indexOf("==");       
		        if(stid != -1)
		        {
		        	String addr = pwpair.substring(0, stid);
		        	String passwords = pwpair.substring(stid + 2);
		        	if(BluetoothAdapter.checkBluetoothAddress(addr) && passwords.length() == 6)
			        {
			        	try{
			        		// The parsed value is discarded; the call only rejects passwords that
			        		// are not numeric.
			        		Integer.parseInt(passwords);
				        	passwordMap.put(addr, passwords);
			        	}catch (NumberFormatException  e) {
			        		Log.v("jiudafu", "password is error");
			        	}
			        }
		        }
		    }
		}
		
	}

	/**
	 * 判斷com.syrodex.acupoint 2.5或以上版本是否已安裝
	 * @param context
	 * @return
	 */
	public static boolean isAcupointAppInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);		
		
		if(packageList != null){
			for(int i=0; i<packageList.size(); i++){
				if(packageList.get(i).packageName.compareTo("com.syrodex.acupoint") == 0){
					if(packageList.get(i).versionName.compareToIgnoreCase("2.5")>=0)
						return true;
					else
						return false;
				}
			}
		}
		
		return false;
	}
	
	// 能否連接設備 。
	public static boolean canConnect()
	{
		return true;
	}
	
	/**
	 * In mode 0 it asks for the device password. In mode 1 it opens the new-password dialog only
	 * while the link is CONNECT_ON and the password check has passed, and otherwise shows a toast.
	 * In mode 2 it does nothing.
	 */
	final void showConnectDialog()
	{
		if(connectMode == 0)
			new ReqPasswordDialog(this, BluetoothHelper.getDeviceName(), this);
		else if(connectMode == 1)
		{
			if(BluetoothHelper.getConnectState() != XBluetoothService.CONNECT_ON || !connected)
			{
				Resources res = getResources();
				
				ToastUtil.showMessage(this, res.getString(R.string.alert_need_connected));
			}
			else
			{
				new NewPasswordDialog(this, BluetoothHelper.getDeviceName(), this);
			}
		}
	}
	
	/**
	 * Each call creates a new Timer and stores it in timer; the code-135 handler calls
	 * cancelTimeout first before restarting it.
	 */
	final void startTimeoutTimer()
	{
		TimerTask task = new TimeoutTask(this);
		
		timer = new Timer();
		timer.schedule(task, 3000L);
	}
	
	final void cancelTimeout()
	{
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Checks only the first channelCount states, and returns false as soon as one of them is in
	 * state 1, the running state that onChannelToggle sets.
	 */
	final boolean allChannelsIdle()
	{
		for(int i = 0; i < channelCount; i++)
		{
			ChannelState state = (ChannelState)channelStates.get(i);
			if(state.state == 1)
				return false;
		}
		return true;
	}
	
	/**
	 * Unbinds before stopping, and clears voiceIntent so that null means no voice service is
	 * running.
	 */
	final void stopVoiceService()
	{
		if(voiceIntent != null)
		{
			unbindService(voiceConnection);
			stopService(voiceIntent);
			voiceIntent = null;
		}
	}
	
	/**
	 * Plays the connected sound only while both flags are set. voiceAllowed is cleared at once, so
	 * later connects stay silent until allowVoice sets it again; any sound already playing is
	 * stopped first.
	 */
	final void startVoiceService()
	{
		if(voiceEnabled && voiceAllowed)
		{
			voiceAllowed = false;
			stopVoiceService();
			voiceIntent = new Intent(this, AudioService.class);
			voiceIntent.putExtra("voiceId", R.raw.connected);
			startService(voiceIntent);
			bindService(voiceIntent, voiceConnection, BIND_AUTO_CREATE);
		}
	}
	
	@Override
	public final void toggleStateHint()
	{
		if(BluetoothHelper.getConnectState() == XBluetoothService.CONNECT_OFF)
		{
			Resources res = getResources();
			String hint = res.getString(R.string.need_bluetooth_enabled);
			ToastUtil.showMessage(this, hint);
		}
		else
		{
			Resources res = getResources();
			String hint = res.getString(R.string.click_button_to_connect);
			ToastUtil.showMessage(this, hint);
		}
	}
	
	/**
	 * Restarts a channel's countdown: startMillis becomes now, and startTime and remainTime both
	 * take the configured time, so a time of 1800 gives remainTime 1800. When sendCmd is true, a
	 * setTime command marked sync is also queued.
	 */
	static void updateChannelState(int channel, ChannelState state, boolean sendCmd)
	{
		long now = System.currentTimeMillis();
		
		state.startMillis = now;
		state.startTime = state.time;
		state.remainTime = state.startTime;
		if(sendCmd)
		{
			Command cmd = Command.setTime(channel, state.time);
			cmd.sync = true;
			enqueueCommand(cmd);
		}
	}
	
	/**
	 * The dialog starts from the values the view currently shows, and ChannelDialogListener is
	 * bound to this channel index.
	 */
	final void openChannelDialog(int channel)
	{
		ChannelView channelView = (ChannelView)channelViews.get(channel);
		
		new ChannelDialog(this, channel, channelView.getDuration(), channelView.getTime(), new ChannelDialogListener(this, channel));
	}
	
	/**
	 * confirmedState 3 or state 2 draws mode 1, state 0 draws mode 2, and state 1 draws mode 3
	 * with the remaining time.
	 */
	private static void refreshChannelView(ChannelView view, ChannelState state)
	{
		int time = state.time;
		int level = state.level;
		            
		// A channel that is unconfirmed (confirmedState 3) or in state 2 always draws mode 1
		// whatever its level and time; a running channel shows remainTime instead of the
		// configured time.
		if((state.confirmedState != 3) && (state.state != 2)) 
		{
			if(state.state == 0)
			{
				view.setDuration(level);
			    view.setTime(time);
			    view.setMode(2);
			}
		    else if(state.state == 1)
		    {
		    	int remaining = state.remainTime;
		    	
		    	view.setDuration(level);
		    	view.setTime(remaining);
		    	view.setMode(3);
		    }
		}
		else {
			view.setMode(1);
		}
	}	
	
	@Override
	public final void onChannelToggle(int ch)
	{
		ChannelState state = (ChannelState)channelStates.get(ch);
	    ChannelView view = (ChannelView)channelViews.get(ch);
	          
	    if(state.state == 0) 
	    {
    		if(state.time != 0)
    		{
    			Command cmd = Command.start(ch, state.level, state.time);
    			enqueueCommand(cmd);
    			updateChannelState(ch, state, false);
    			state.state = 1;
    			refreshChannelView(view, state);	
    		}
    		else
    		{
    			Resources res = getResources();
				String str = res.getString(R.string.time_invalid);
				ToastUtil.showMessage(this, str);
    		}
	    }
	    else if(state.state == 1)
	    {
	    	Command cmd = Command.stop(ch);
	    	enqueueCommand(cmd);
	    	state.state = 0;
	    	refreshChannelView(view, state);
	    }
	}
	
	/**
	 * Matches only the low byte of the code and ignores the channel, removing just the first
	 * match; for example, removeCommand(164) retires the first queued command with code 164.
	 */
	static void removeCommand(int id)
	{
		int i;
		
		for(i = 0; i < commandQueue.size(); i++)
		{
			Command cmd = (Command)commandQueue.get(i);
			int cid = ((int)cmd.code & 0x000000FF);
			if(cid == id)
			{
				commandQueue.remove(i);
				break;
			}
		}
	}
	
	// 同類型同通道的命令只保留最新一條
	private static void enqueueCommand(Command cmdx)
	{
		boolean exist = false;
		
		for(int i = 0; i < commandQueue.size(); i++)
		{
			Command cmd = (Command)commandQueue.get(i);
			int id1 = ((int)cmd.code & 0x000000FF);
			int id2 = ((int)cmdx.code & 0x000000FF);
			if(id1 == id2 && cmd.channel == cmdx.channel)
			{
				exist = true;
				commandQueue.remove(i);
				commandQueue.add(i, cmdx);
				break;
			}
		}
		if(!exist)
		{
			commandQueue.add(cmdx);
		}
	}
	
	public static void clearCallback()
	{
		callback = null;
	}
	
	@Override
	public final void onChannelSettings(int ch)
	{
		openChannelDialog(ch);
	}
	
	/**
	 * Needs the layout from onCreate, since it looks views up by id. It rebuilds six views and six
	 * states with default level and time, device values included, and marks each state unconfirmed
	 * (3).
	 */
	final void resetChannels()
	{
		int i;
		
		if(!channelsUpdating)
    	{
    		channelsUpdating = true;
        	channelCount = 6;
        	sixChannelPanel.setVisibility(View.VISIBLE);
			fourChannelPanel.setVisibility(View.INVISIBLE);
        	
        	channelViews.clear();
        	for(i = 0; i < channelCount; i++)
    		{
        		int vid = channelViewIds[i];
    			ChannelView view = (ChannelView)findViewById(vid);
    			view.setListener(this);
    			view.setPicture(i);
    			channelViews.add(view);
    		}
    		
    		channelStates.clear();
    		for(i = 0; i < channelCount; i++)
    		{
    			ChannelState state = new ChannelState();
    			state.setValues(Command.defaultLevel, Command.defaultTime, 3);
    			state.setDeviceValues(Command.defaultLevel, Command.defaultTime, 3);
    			channelStates.add(state);
    		}
    		channelsUpdating = false;
    	}
	}
	
	/**
	 * Stores the accepted password under the device address, so the next code-163 reply from this
	 * device connects without a dialog. All channels are marked unconfirmed and the queue is
	 * cleared before any query is added, so stale commands are never sent on the new link. The
	 * queries go in this order: device, status, then one query per channel.
	 */
	final void onConnectSuccess()
	{
		int i;
		BluetoothDevice dev = BluetoothHelper.getDevice();
		String addr = null;
		
		if(dev != null)
		{
			addr = dev.getAddress();		
			passwordMap.put(addr, macPassword);
		}
		for(i = 0; i < channelStates.size(); i++)
		{
			ChannelState state = (ChannelState)channelStates.get(i);
			state.confirmedState = 3;			
			ChannelView view = (ChannelView)channelViews.get(i);
			refreshChannelView(view, state);
		}
		commandQueue.clear();

		Command cmd2 = Command.queryDevice();
		enqueueCommand(cmd2);
		
		stateView.setState(true);
	    Command cmd1 = Command.queryStatus(true);
        enqueueCommand(cmd1);   
        
        // 获取每个通道的设置。
        for(i = 0; i < channelCount; i++)
        {
        	Command cmd = Command.queryChannel(i);
        	enqueueCommand(cmd);
        }
        autoConnecting = false;
        connected = true;
		startVoiceService();
        connectMode = 2;
		
        ToastUtil.showMessage(this, getResources().getString(R.string.alert_connect_success));  
	}
	
	@Override
	public final void onPasswordResult(String password, int mode)
	{
		if(mode == 1)
		{
			BluetoothHelper.disconnect();
		}
		else if(mode == 2)
		{
			Command cmd = Command.requestPassword();
			enqueueCommand(cmd);
		}
		else if(mode == 3)
		{
			if(macPassword.equals(password))
			{
				onConnectSuccess();
			}
			else {

				ToastUtil.showMessage(this, getResources().getString(R.string.alert_password_error));
				
				showConnectDialog();
			}
		}
	}	
	
	@Override
	public final void onOpenBluetoothList()
	{
		if(BluetoothHelper.getAdapterState() == XBluetoothService.STATE_ON && (BluetoothHelper.getConnectState() == XBluetoothService.CONNECT_OFF || BluetoothHelper.getConnectState() == XBluetoothService.CONNECT_ON ||
				BluetoothHelper.getConnectState() == XBluetoothService.CONNECT_TIMEOUT))
		{
			scanCount = 0;
			BluetoothHelper.prepareList();
			Intent intent = new Intent();
	        intent.setClass(MoxaMainActivity.this, MoxaBluetoothListActivity.class);
	        startActivity(intent);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);		
		}
	}
	
	@Override
	public final void onNewPassword(String password, int mode)
	{
		if(mode != 1)
		{
			if(BluetoothHelper.getConnectState() != XBluetoothService.CONNECT_ON || !connected)
			{
				Resources res = getResources();
				
				ToastUtil.showMessage(this, res.getString(R.string.alert_need_connected));
			}
			else
			{
				pendingPassword = password;
				Command cmd = Command.requestPassword();
				enqueueCommand(cmd);
			}			
		}
	}
	
	@Override
	public final void onReconnectCheck()
	{
		if(commandQueue != null && commandQueue.size() == 0)
		{
			boolean blocked = stateView.toggleState();			
			if(BluetoothHelper.getConnectState() != XBluetoothService.CONNECT_ON || !connected || blocked)
			{
				if(bluetoothReady && blocked)
				{
					BluetoothHelper.setAutoConnect(true);
					stateView.setState(true);
				}
			}
			else
			{
				if(!allChannelsIdle())
				{
					int ch = 0;
					ArrayList views = channelViews;
					int i = 0;
					
					// At most channelViews.size() passes, but it stops at channelCount; in
					// four-channel mode the list holds six views and only channels 0 to 3 are
					// checked.
					for(i = views.size(); i > 0; )
					{
						ChannelView view = (ChannelView)channelViews.get(ch);
						ChannelState state = (ChannelState)channelStates.get(ch);
						if(state.state == 1)
						{
							Command cmd = Command.stop(ch);
							enqueueCommand(cmd);
							state.state = 0;
							refreshChannelView(view, state);
						}
						ch++;
						if(ch >= channelCount)
							break;
						i--;
					}
					startTimeoutTimer();
				}
				else
				{
					startTimeoutTimer();
					Command cmd = Command.queryStatus(false);
					enqueueCommand(cmd);
				}
			}
		}
	}
	
	@Override
	public final void showModeMenu()
	{ 
		ArrayList texts = new ArrayList();
		ArrayList pictures = new ArrayList();
		int margin = 0;
		int bottom = 0;
		
		if(!hasUsername)
		{
			texts.add(getResources().getString(R.string.condition_upload));
			texts.add(getResources().getString(R.string.voice_notify));

			pictures.add(R.drawable.condition_upload);
			pictures.add(voiceEnabled ? R.drawable.btn_voice : R.drawable.unvoice);
		}
		else {
			texts.add(getResources().getString(R.string.condition_upload));
			texts.add(getResources().getString(R.string.treat_record));
			texts.add(getResources().getString(R.string.voice_notify));

			pictures.add(R.drawable.condition_upload);
			pictures.add(R.drawable.treat_record);
			pictures.add(voiceEnabled ? R.drawable.btn_voice : R.drawable.unvoice);
		}

		bottom = getResources().getDimensionPixelSize(R.dimen.menu_bottom);
		margin = getResources().getDimensionPixelSize(R.dimen.menu_item_height);
		margin += getResources().getDimensionPixelSize(R.dimen.menu_item_margin);

		new MenuDialog(this, texts, pictures, margin, bottom, new ModeMenuListener(this));
	}
	
	/**
	 * Sets the gate again so the next successful connect can play its sound.
	 */
	static void allowVoice(MoxaMainActivity activity)
	{
		activity.voiceAllowed = true;
	}
	
	static void showChannelState(ChannelView view, ChannelState state)
	{
		refreshChannelView(view, state);
	}
	
	/**
	 * Only state 0 is handled: every channel is marked unconfirmed and redrawn.
	 */
	static void onConnectionState(MoxaMainActivity activity, int state)
	{
		if(state == 0)
		{
			for(int i = 0; i < activity.channelStates.size(); i++)
			{
				ChannelState channelState = (ChannelState)activity.channelStates.get(i);
				channelState.confirmedState = 3;
				refreshChannelView((ChannelView)activity.channelViews.get(i), channelState);
			}
		}
	}
	
	/**
	 * Event 0 is search start, 1 is a found device and 2 is finish. On finish it also stops
	 * connecting and hides the progress indicator, whether or not a callback is set.
	 */
	static void notifyCallback(MoxaMainActivity activity, BluetoothDevice device, int event)
	{
		if(event == 0)
		{
			if(callback != null)
				callback.onStart();
		}
		else if(event == 1)
		{
			if(callback != null)
				callback.onDeviceFound(device);
		}
		else if(event == 2)
		{
			if(callback != null)
				callback.onFinish();
			BluetoothHelper.stopConnect();
			activity.stateView.hideProgress();
		}
	}
	
	/**
	 * New bytes are appended only if they fit in the remaining capacity; a chunk that does not fit
	 * is dropped whole. The loop then takes one frame per pass and stops at the first pass that
	 * yields no command.
	 */
	static void onDataReceived(MoxaMainActivity activity, byte[] bytes)
	{
		ReceiveBuffer receive = activity.receiveBuffer;
		int length = bytes.length;
		if(receive.length + length <= receive.capacity)
		{
			for(int i = 0; i < length; i++)
			{
				receive.data[receive.length + i] = bytes[i];
			}
			receive.length += length;
		}
		while(true)
		{
			ReceiveBuffer buffer = activity.receiveBuffer;
			Command cmd;
			if(buffer.length >= 8)
			{
				// 每幀8字節：以0x55開頭，前6字節之和等於末2字節（低位在前）
				int start = -1;
				// The scan skips bytes until a 0x55 header. A header with fewer than 8 bytes after
				// it stops the scan and is kept for the next call. A header that fails the
				// checksum is remembered and the scan goes on. For example, 00 55 01 00 00 00 00
				// 56 00 holds a frame at index 1: 0x55+0x01 = 0x56, and the last two bytes 56 00,
				// low byte first, also give 0x56.
				int pos = 0;
				boolean found;
				while(true)
				{
					if(pos >= buffer.length)
					{
						found = false;
						break;
					}
					if(buffer.data[pos] == 85)
					{
						if(pos + 8 > buffer.length)
						{
							found = false;
							start = pos;
							break;
						}
						if((buffer.data[pos] & 0xff) + (buffer.data[pos + 1] & 0xff) + (buffer.data[pos + 2] & 0xff) + (buffer.data[pos + 3] & 0xff)
								+ (buffer.data[pos + 4] & 0xff) + (buffer.data[pos + 5] & 0xff)
								== ((buffer.data[pos + 7] & 0xff) << 8) + (buffer.data[pos + 6] & 0xff))
						{
							found = true;
							start = pos;
							break;
						}
						start = pos;
					}
					pos++;
				}
				byte[] frame;
				if(found)
				{
					frame = new byte[8];
					for(int i = 0; i < 8; i++)
					{
						frame[i] = buffer.data[i + start];
					}
					start += 8;
				}
				else
				{
					frame = null;
				}
				// After a frame, start points just past it, so the frame and any bytes before it
				// are removed. Without a frame, bytes before the last header seen are discarded,
				// and a buffer with no header at all is emptied.
				if(start > 0)
				{
					for(int i = start; i < buffer.length; i++)
					{
						buffer.data[i - start] = buffer.data[i];
					}
					buffer.length -= start;
				}
				else if(start < 0)
				{
					buffer.length = 0;
				}
				cmd = null;
				if(frame != null)
				{
					// Command.parse may return null, which ends the loop with the bytes already
					// consumed.
					cmd = Command.parse(frame);
				}
			}
			else
			{
				cmd = null;
			}
			if(cmd == null)
			{
				return;
			}
			activity.timeoutCount = 0;
			
			// 隊列中是否還有該通道未確認的設置命令（跳過隊首）
			int channel = cmd.channel & 0xff;
			// These flags check the queue after the head for unacknowledged commands on this
			// channel: level (codes 49 or 16), time (49 or 17) and run state (49 or 48). Device
			// reports then leave those fields alone, so a value the user just changed is not
			// overwritten by the old value the device still holds.
			boolean levelPending = false;
			for(int i = 1; i < commandQueue.size(); i++)
			{
				Command pending = (Command)commandQueue.get(i);
				if((pending.channel & 0xff) == channel && (pending.code == 49 || pending.code == 16))
				{
					levelPending = true;
					break;
				}
			}
			boolean timePending = false;
			for(int i = 1; i < commandQueue.size(); i++)
			{
				Command pending = (Command)commandQueue.get(i);
				if((pending.channel & 0xff) == channel && (pending.code == 49 || pending.code == 17))
				{
					timePending = true;
					break;
				}
			}
			boolean statePending = false;
			for(int i = 1; i < commandQueue.size(); i++)
			{
				Command pending = (Command)commandQueue.get(i);
				if((pending.channel & 0xff) == channel && ((pending.code & 0xff) == 49 || (pending.code & 0xff) == 48))
				{
					statePending = true;
					break;
				}
			}
			
			int code = cmd.code & 0xff;
			// Reply 130 records the confirmed level, which nextCommand rolls back to, and retires
			// the code-16 command whose channel and data bytes match exactly.
			if(code == 130)
			{
				ChannelState state = (ChannelState)activity.channelStates.get(cmd.channel);
				if(state != null)
				{
					state.confirmedLevel = Command.decodeLevel(cmd.data1);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 16 && pending.channel == cmd.channel && pending.data1 == cmd.data1 && pending.data2 == cmd.data2 && pending.data3 == cmd.data3)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 131)
			{
				ChannelState state = (ChannelState)activity.channelStates.get(cmd.channel);
				if(state != null)
				{
					// Minutes times 60 plus seconds, so data1 2 and data2 30 give 150; the code-17
					// command with matching data is then retired.
					state.confirmedTime = cmd.data1 * 60 + cmd.data2;
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 17 && pending.channel == cmd.channel && pending.data1 == cmd.data1 && pending.data2 == cmd.data2 && pending.data3 == cmd.data3)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 132)
			{
				int level = Command.decodeLevel(cmd.data1);
				// The device reports minutes and seconds, so 0x01 and 0x1E give 90.
				int time = (cmd.data2 & 0xff) * 60 + (cmd.data3 & 0xff);
				if(time < 0)
				{
					time = 0;
				}
				ChannelState state = (ChannelState)activity.channelStates.get(channel);
				if(state != null)
				{
					if(!levelPending)
					{
						state.level = level;
					}
					if(!timePending)
					{
						state.time = time;
					}
					// Reply 132 always sets state 2 and stores the device values, then retires the
					// first code-32 command for the channel.
					state.state = 2;
					state.setDeviceValues(level, time, 2);
					refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 32 && pending.channel == cmd.channel)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 134)
			{
				int level = Command.decodeLevel(cmd.data1);
				int time = (cmd.data2 & 0xff) * 60 + cmd.data3;
				if(time < 0)
				{
					time = 0;
				}
				ChannelState state = (ChannelState)activity.channelStates.get(channel);
				if(state != null)
				{
					// An unconfirmed channel (3) takes the reported idle values whole. A running
					// channel takes each value unless a change is pending, and goes idle only if
					// no state change is pending. States 0, 2 and 3 take the values unless pending
					// and always become 0.
					if(state.confirmedState == 3)
					{
						state.setValues(level, time, 0);
					}
					else if(state.state != 0 && state.state != 2 && state.state != 3)
					{
						if(state.state == 1)
						{
							if(!levelPending)
							{
								state.level = level;
							}
							if(!timePending)
							{
								state.time = time;
							}
							if(!statePending)
							{
								state.state = 0;
							}
						}
					}
					else
					{
						if(!levelPending)
						{
							state.level = level;
						}
						if(!timePending)
						{
							state.time = time;
						}
						state.state = 0;
					}
					state.setDeviceValues(level, time, 0);
					refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 32 && pending.channel == cmd.channel)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 140)
			{
				// Writes the raw byte straight to the view; the channel state is not changed.
				byte value = cmd.data1;
				((ChannelView)activity.channelViews.get(channel)).setDuration(value);
			}
			else if(code == 133)
			{
				int level = Command.decodeLevel(cmd.data1);
				int minutes = (cmd.data2 & 0xff) * 60;
				int time = cmd.data3 + minutes;
				ChannelState state = (ChannelState)activity.channelStates.get(channel);
				if(state != null)
				{
					// An unconfirmed channel, or a channel in local state 3, adopts the running
					// values and restarts its countdown; updateChannelState with sendCmd true also
					// queues a sync setTime. A channel already running only takes level and time.
					// States 0 and 2 take the values, become running unless a state change is
					// pending, and restart the countdown.
					if(state.confirmedState == 3)
					{
						state.setValues(level, time, 1);
						updateChannelState(channel, state, true);
					}
					else if(state.state != 2 && state.state != 0)
					{
						if(state.state == 1)
						{
							if(!levelPending)
							{
								state.level = level;
							}
							if(!timePending)
							{
								state.time = time;
							}
						}
						else if(state.state == 3)
						{
							state.setValues(level, time, 1);
							updateChannelState(channel, state, true);
						}
					}
					else
					{
						if(!levelPending)
						{
							state.level = level;
						}
						if(!timePending)
						{
							state.time = time;
						}
						if(!statePending)
						{
							state.state = 1;
						}
						updateChannelState(channel, state, true);
					}
					state.setDeviceValues(level, time, 1);
					refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 32 && pending.channel == cmd.channel)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 137)
			{
				int level = Command.decodeLevel(cmd.data1);
				int time = (cmd.data2 & 0xff) * 60 + cmd.data3;
				if(time < 0)
				{
					time = 0;
				}
				ChannelState state = (ChannelState)activity.channelStates.get(channel);
				if(state != null)
				{
					// Same as reply 132, except that reply 137 retires the code-49 command whose
					// data bytes match.
					if(!levelPending)
					{
						state.level = level;
					}
					if(!timePending)
					{
						state.time = time;
					}
					state.state = 2;
					state.setDeviceValues(level, time, 2);
					refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 49 && pending.channel == cmd.channel && pending.data1 == cmd.data1 && pending.data2 == cmd.data2 && pending.data3 == cmd.data3)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 136)
			{
				int level = Command.decodeLevel(cmd.data1);
				int time = (cmd.data2 & 0xff) * 60 + cmd.data3;
				if(time < 0)
				{
					time = 0;
				}
				ChannelState state = (ChannelState)activity.channelStates.get(channel);
				if(state != null)
				{
					// Works like reply 133, including the rule that a pending state change keeps
					// an idle channel idle, but it never restarts the countdown or queues setTime,
					// and it retires the matching code-49 command.
					if(state.confirmedState == 3)
					{
						state.setValues(level, time, 1);
					}
					else if(state.state != 2 && state.state != 0)
					{
						if(state.state == 1)
						{
							if(!levelPending)
							{
								state.level = level;
							}
							if(!timePending)
							{
								state.time = time;
							}
						}
						else if(state.state == 3)
						{
							state.setValues(level, time, 1);
						}
					}
					else
					{
						if(!levelPending)
						{
							state.level = level;
						}
						if(!timePending)
						{
							state.time = time;
						}
						if(!statePending)
						{
							state.state = 1;
						}
					}
					state.setDeviceValues(level, time, 1);
					refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 49 && pending.channel == cmd.channel && pending.data1 == cmd.data1 && pending.data2 == cmd.data2 && pending.data3 == cmd.data3)
					{
						commandQueue.remove(i);
						break;
					}
				}
			}
			else if(code == 135)
			{
				ChannelState state = (ChannelState)activity.channelStates.get(channel);
				if(state != null)
				{
					// Reply 135 stops the channel unless it is running and a state change is
					// pending, then marks it confirmed (0) so refreshChannelView draws it
					// normally.
					if(state.confirmedState == 3)
					{
						state.state = 0;
					}
					else if(state.state != 0 && state.state != 2 && state.state != 3)
					{
						if(state.state == 1 && !statePending)
						{
							state.state = 0;
						}
					}
					else
					{
						state.state = 0;
					}
					state.confirmedState = 0;
					refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
				}
				for(int i = 0; i < commandQueue.size(); i++)
				{
					Command pending = (Command)commandQueue.get(i);
					if((pending.code & 0xff) == 48 && pending.channel == cmd.channel && pending.data1 == cmd.data1 && pending.data2 == cmd.data2 && pending.data3 == cmd.data3)
					{
						commandQueue.remove(i);
						break;
					}
				}
				// A non-null timer means onReconnectCheck is stopping channels. Once all channels
				// are idle, the 3-second timer restarts and a status query follows, as in the
				// all-idle branch there.
				if(activity.timer != null && activity.allChannelsIdle())
				{
					activity.cancelTimeout();
					activity.startTimeoutTimer();
					enqueueCommand(Command.queryStatus(false));
				}
			}
			else if(code == 50)
			{
				// A change started by the device is applied only after the password check. A zero
				// data1 maps to state 2 and anything else to 0, both as local and confirmed state,
				// and the frame's data is echoed back in an ack.
				if(connected)
				{
					int newState;
					if(cmd.data1 == 0)
					{
						newState = 2;
					}
					else
					{
						newState = 0;
					}
					ChannelState state = (ChannelState)activity.channelStates.get(channel);
					if(state != null)
					{
						state.state = newState;
						state.confirmedState = newState;
						refreshChannelView((ChannelView)activity.channelViews.get(channel), state);
					}
					enqueueCommand(Command.ack(cmd.channel, cmd.data1, cmd.data2, cmd.data3));
				}
			}
			else if(code == 163)
			{
				// Password reply. The device connects without a dialog in the three cases tested
				// below, the last being a match with the password saved for this address. The
				// accepted path repeats onConnectSuccess except that it stores no password and
				// queues the channel queries before the status query. Either way the queued
				// password request (code 162) is then retired.
				macPassword = Command.getPassword(cmd);
				BluetoothDevice device = BluetoothHelper.getDevice();
				String saved = (String)activity.passwordMap.get(device.getAddress());
				if(macPassword == null || macPassword.equals("000000") || saved != null && macPassword.equals(saved))
				{
					for(int i = 0; i < activity.channelStates.size(); i++)
					{
						ChannelState state = (ChannelState)activity.channelStates.get(i);
						state.confirmedState = 3;
						refreshChannelView((ChannelView)activity.channelViews.get(i), state);
					}
					commandQueue.clear();
					enqueueCommand(Command.queryDevice());
					for(int i = 0; i < activity.channelCount; i++)
					{
						enqueueCommand(Command.queryChannel(i));
					}
					activity.stateView.setState(true);
					enqueueCommand(Command.queryStatus(true));
					activity.autoConnecting = false;
					connected = true;
					activity.startVoiceService();
					ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_connect_success));
				}
				else
				{
					connectMode = 0;
					activity.showConnectDialog();
				}
				removeCommand(162);
			}
			else if(code == 165)
			{
				// The result comes in the channel byte. On 0, mode 0 shows the password info
				// dialog and mode 1 sends the stored new password. On 1, the dialog is reopened
				// with the failure toast for the current mode. Other values only retire the
				// request.
				int result = cmd.channel & 0xff;
				if(result == 0)
				{
					if(connectMode == 0)
					{
						new PasswordInfoDialog(activity, macPassword, new PasswordInfoListener(activity));
					}
					else if(connectMode == 1)
					{
						enqueueCommand(Command.changePassword(pendingPassword));
					}
				}
				else if(result == 1)
				{
					if(connectMode == 0)
					{
						ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_password_verify_fail));
						activity.showConnectDialog();
					}
					else if(connectMode == 1)
					{
						ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_password_change_fail));
						activity.showConnectDialog();
					}
				}
				removeCommand(164);
			}
			else if(code == 161)
			{
				// The device accepted the change, so the new password becomes current and is saved
				// under the device address, which lets the next connect succeed without a dialog.
				macPassword = pendingPassword;
				BluetoothDevice device = BluetoothHelper.getDevice();
				if(device != null)
				{
					String address = device.getAddress();
					activity.passwordMap.put(address, macPassword);
				}
				ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_password_change_success));
				connectMode = 2;
				removeCommand(160);
			}
			else if(code == 65)
			{
				// The channel count is in the channel byte, and only 4 or 6 are handled. Growing
				// to 6 calls resetChannels. Shrinking to 4 rebuilds the views from
				// channelViewIdsBase, but channelStates keeps its existing entries.
				int count = cmd.channel & 0xff;
				if(count == 4 || count == 6)
				{
					if(activity.channelCount < count)
					{
						activity.resetChannels();
					}
					else if(activity.channelCount > count && !channelsUpdating)
					{
						channelsUpdating = true;
						activity.channelCount = 4;
						activity.sixChannelPanel.setVisibility(View.INVISIBLE);
						activity.fourChannelPanel.setVisibility(View.VISIBLE);
						activity.channelViews.clear();
						for(int i = 0; i < activity.channelCount; i++)
						{
							ChannelView view = (ChannelView)activity.findViewById(channelViewIdsBase[i]);
							view.setListener(activity);
							view.setPicture(i);
							activity.channelViews.add(view);
						}
						// Appending the last two six-channel views keeps channelViews at six
						// entries, so code that indexes it up to channelStates.size() still finds
						// a view.
						ChannelView view4 = (ChannelView)activity.findViewById(channelViewIds[4]);
						activity.channelViews.add(view4);
						ChannelView view5 = (ChannelView)activity.findViewById(channelViewIds[5]);
						activity.channelViews.add(view5);
						for(int i = 0; i < activity.channelCount; i++)
						{
							ChannelState state = new ChannelState();
							state.setValues(Command.defaultLevel, Command.defaultTime, 3);
							state.setDeviceValues(Command.defaultLevel, Command.defaultTime, 3);
						}
						channelsUpdating = false;
					}
				}
				removeCommand(64);
			}
			else if(code == 171)
			{
				// Ends a status round: the timer is cancelled, the state view's current on/off
				// value is applied again, a value of off drops the link, and auto-connect follows
				// the same value.
				removeCommand(170);
				activity.cancelTimeout();
				activity.stateView.setState(activity.stateView.getState());
				if(!activity.stateView.getState())
				{
					BluetoothHelper.disconnect();
				}
				BluetoothHelper.setAutoConnect(activity.stateView.getState());
			}
		}
	}
	
	/**
	 * Entry point for other classes; it goes through the same per-code, per-channel replacement as
	 * every other enqueue.
	 */
	static void sendCommand(Command cmd)
	{
		enqueueCommand(cmd);
	}
	
	static void onLinkStateChanged(MoxaMainActivity activity, int state)
	{
		// Only 1 and 0 are handled. State 1 marks the password check as not passed and leaves a
		// close command as the only queued item; state 0 clears the queue and marks every channel
		// unconfirmed.
		if(state == 1)
		{
			connected = false;
			commandQueue.clear();
			enqueueCommand(Command.close());
		}
		else if(state != 2 && state == 0)
		{
			commandQueue.clear();
			for(int i = 0; i < activity.channelStates.size(); i++)
			{
				ChannelState channelState = (ChannelState)activity.channelStates.get(i);
				channelState.confirmedState = 3;
				refreshChannelView((ChannelView)activity.channelViews.get(i), channelState);
			}
		}
	}
	
	static void showTaskFailed(MoxaMainActivity activity)
	{
		// Uses activity.context, which is assigned only in startTask.
		Toast.makeText(activity.context, R.string.task_failed, Toast.LENGTH_SHORT).show();
	}
	
	static void closeConnection(MoxaMainActivity activity)
	{
		// Acts only while the adapter is enabled and reports state 1. It stops connecting; then
		// connect state 1 queues a close as the only command, and connect state 2 shows the
		// not-enabled text.
		if(BluetoothHelper.isEnabled() && 1 == BluetoothHelper.getAdapterState())
		{
			BluetoothHelper.stopConnect();
			if(1 == BluetoothHelper.getConnectState())
			{
				connected = false;
				commandQueue.clear();
				enqueueCommand(Command.close());
			}
			else if(2 == BluetoothHelper.getConnectState())
			{
				activity.stateView.setText(activity.getResources().getString(R.string.bluetooth_not_enabled));
			}
		}
	}
	
	static void postStateUpdate(MoxaMainActivity activity)
	{
		// Moves the status refresh onto the UI thread, since updateState touches views.
		activity.runOnUiThread(new StateUpdateRunnable(activity));
	}
	
	static void onSearchFinished(MoxaMainActivity activity)
	{
		// With no callback set, the count cycles. Starting at 3, the first finish decrements to 2
		// and searches again, the second goes to 1 and searches again, and the third reaches 0 and
		// stops. A fourth finish resets to 3 and searches again.
		if(callback != null)
		{
			activity.runOnUiThread(new SearchFinishedRunnable(activity));
		}
		else
		{
			BluetoothHelper.stopSearch();
			activity.scanCount = 0;
			if(activity.discoveryRetries <= 0)
			{
				activity.discoveryRetries = 3;
			}
			if(--activity.discoveryRetries != 0)
			{
				BluetoothHelper.searchAgain();
			}
			else
			{
				Log.v("wd", "stop discovery");
			}
		}
	}
	
	// 返回隊首待發命令；多次超時的命令恢復通道狀態後丟棄
	static Command nextCommand(MoxaMainActivity activity)
	{
		// The head is returned while its sendCount is below 5. After that, each call adds to
		// retryCount and returns null until it reaches 3.
		if(commandQueue.size() > 0)
		{
			Command cmd = (Command)commandQueue.get(0);
			if(cmd.sendCount < 5)
			{
				return cmd;
			}
			cmd.retryCount++;
			if(cmd.retryCount >= 3)
			{
				// Once retries run out, the channel's field is rolled back to its last confirmed
				// value: level for 16, time for 17, run state for 48 and 49; code 32 changes
				// nothing. For other codes the link is dropped, a timeout toast is shown or the
				// state view is flipped back. The head is then removed and the next command, if
				// any, is returned.
				activity.timeoutCount++;
				if(cmd != null)
				{
					int channel = cmd.channel & 0xff;
					ChannelView view = (ChannelView)activity.channelViews.get(channel);
					if(cmd.code == 16)
					{
						ChannelState state = (ChannelState)activity.channelStates.get(channel);
						if(state != null)
						{
							state.level = state.confirmedLevel;
							refreshChannelView(view, state);
						}
					}
					else if(cmd.code == 17)
					{
						ChannelState state = (ChannelState)activity.channelStates.get(channel);
						if(state != null)
						{
							state.time = state.confirmedTime;
							refreshChannelView(view, state);
						}
					}
					else if(cmd.code != 32)
					{
						if(cmd.code == 49)
						{
							ChannelState state = (ChannelState)activity.channelStates.get(channel);
							if(state != null)
							{
								state.state = state.confirmedState;
								refreshChannelView(view, state);
							}
						}
						else if(cmd.code == 48)
						{
							ChannelState state = (ChannelState)activity.channelStates.get(channel);
							if(state != null)
							{
								state.state = state.confirmedState;
								refreshChannelView(view, state);
							}
						}
						else if(cmd.code == 162)
						{
							BluetoothHelper.disconnect();
						}
						else if(cmd.code == 164)
						{
							if(connectMode == 0)
							{
								ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_password_verify_timeout));
							}
							else if(connectMode == 1)
							{
								ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_password_change_timeout));
							}
						}
						else if(cmd.code == 160)
						{
							ToastUtil.showMessage(activity, activity.getResources().getString(R.string.alert_password_change_timeout));
						}
						else if(cmd.code == 170)
						{
							activity.stateView.setState(!activity.stateView.getState());
						}
					}
				}
				if(commandQueue.size() > 0)
				{
					commandQueue.remove(0);
				}
				if(commandQueue.size() > 0)
				{
					return (Command)commandQueue.get(0);
				}
			}
		}
		return null;
	}
	
	static void setVip()
	{
		isVip = true;
	}
	
	static void playPromptVoice(MoxaMainActivity activity)
	{
		// Unlike startVoiceService it ignores voiceAllowed, and it replaces any sound that is
		// already playing.
		if(activity.voiceEnabled)
		{
			activity.stopVoiceService();
			activity.voiceIntent = new Intent(activity, AudioService.class);
			activity.voiceIntent.putExtra("voiceId", R.raw.voice_prompt);
			activity.startService(activity.voiceIntent);
			activity.bindService(activity.voiceIntent, activity.voiceConnection, BIND_AUTO_CREATE);
		}
	}
	
	static void resetTimeoutCount(MoxaMainActivity activity)
	{
		activity.timeoutCount = 0;
	}
	
	static void resetDiscoveryRetries(MoxaMainActivity activity)
	{
		activity.discoveryRetries = 3;
	}
	
	static void updateState(MoxaMainActivity activity)
	{
		// The text follows adapter state 0, 2 or 1. With the adapter in state 1, connect states 3,
		// 4 and 0 each get their own text, and an idle link also shows the disconnected banner and
		// marks every channel unconfirmed.
		int adapterState = BluetoothHelper.getAdapterState();
		if(adapterState == 0)
		{
			activity.stateView.setText(activity.getResources().getString(R.string.state_bluetooth_off));
			activity.stateView.hideProgress();
		}
		else if(adapterState == 2)
		{
			activity.stateView.setText(activity.getResources().getString(R.string.state_bluetooth_opening));
		}
		else if(adapterState == 1)
		{
			boolean searching = BluetoothHelper.isSearching();
			int connectState = BluetoothHelper.getConnectState();
			if(connectState == 3)
			{
				activity.stateView.setText(activity.getResources().getString(R.string.state_searching));
			}
			else if(connectState == 4)
			{
				activity.stateView.setText(activity.getResources().getString(R.string.state_search_done));
			}
			else if(connectState == 0)
			{
				if(searching)
				{
					activity.stateView.setText(activity.getResources().getString(R.string.state_discovering));
					activity.stateView.showProgress();
				}
				else
				{
					activity.stateView.setText(activity.getResources().getString(R.string.state_disconnected));
					activity.stateView.hideProgress();
					activity.connectedView.setVisibility(View.INVISIBLE);
					activity.disconnectedView.setVisibility(View.VISIBLE);
					for(int i = 0; i < activity.channelStates.size(); i++)
					{
						ChannelState state = (ChannelState)activity.channelStates.get(i);
						state.confirmedState = 3;
						refreshChannelView((ChannelView)activity.channelViews.get(i), state);
					}
				}
			}
			else if(connectState != 2 && (connectState != 1 || connected))
			{
				if(connectState == 1 && connected)
				{
					String string = activity.getResources().getString(R.string.state_connected);
					connectedName = BluetoothHelper.getDeviceName();
					activity.stateView.setText(string + connectedName);
					activity.stateView.hideProgress();
					activity.connectedView.setVisibility(View.VISIBLE);
					activity.disconnectedView.setVisibility(View.INVISIBLE);
					// Starts RecordTask at most once per connection, and only for users with a
					// username who are not VIP.
					if(!isVip && hasUsername && !activity.autoConnecting)
					{
						activity.autoConnecting = true;
						new RecordTask(activity, (byte)0).execute(new String[0]);
					}
				}
			}
			else
			{
				activity.stateView.setText(activity.getResources().getString(R.string.state_connecting));
				activity.stateView.showProgress();
			}
		}
	}
	
	static void startTask(MoxaMainActivity activity)
	{
		// The context is stored for later toasts. dialogCancelled is cleared before ProgressTask
		// starts, so a cancel from an earlier run does not carry over; cancelling the 0–100 dialog
		// sets it through cancelTask.
		activity.context = activity;
		int title = R.string.progress_title;
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setTitle(title);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setMax(100);
		activity.progressDialog.setProgress(0);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setOnCancelListener(new ProgressCancelListener(activity));
		activity.progressDialog.show();
		activity.dialogCancelled = false;
		new ProgressTask(activity, (byte)0).execute(new Void[0]);
	}
	
	static void cancelTask(MoxaMainActivity activity)
	{
		activity.dialogCancelled = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 300 with RESULT_OK updates patientId; the relation extra is read and
		// discarded.
		if(requestCode == 300 && resultCode == RESULT_OK) {
			
			patientId = data.getStringExtra("patientid");
			data.getStringExtra("relation");
		}
		
		
	}
    @Override
    public void onClick(View v) {
    	
    	// The start dialog gets channel 0's view and the last top-row view, which is index 2 with
    	// six channels and index 1 with four. Tapping the recipe name either asks the user to log
    	// in or shows the current recipe's tags separated by four spaces.
    	int id = v.getId();
    	
    	if (id == R.id.startButton) {
    		ChannelView lastView = null;
    		ChannelView firstView = null;
    		if(channelCount == 6)
    		{
    			lastView = (ChannelView)channelViews.get(2);
    			firstView = (ChannelView)channelViews.get(0);
    		}
    		else
    		{
    			lastView = (ChannelView)channelViews.get(1);
    			firstView = (ChannelView)channelViews.get(0);
    		}
    		new StartButtonDialog(this, R.style.start_dialog, firstView, lastView, channelCount);	
    	}
    	else if (id == R.id.proposal_list || id == R.id.startButton1)
    	{
			Intent intent = new Intent();
	        intent.setClass(this, RecipelListActivity.class);
	        startActivity(intent);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    	}

		else if(id == R.id.recipel_name)
		{
			if (!Flags.isSet(FlagKeys.RECIPEL_ACCESS)) {
				new ConfirmDialog(this, new RecipelConfirmListener(this), getResources().getString(R.string.title_hint),
						getResources().getString(R.string.alert_need_login), getResources().getString(R.string.cancel));
			}
			else {
				new RecipelLoader(MoxaMainActivity.this);
				ArrayList recipelTags = RecipelLoader.getTags(recipelName);
				String splitStr = "    ";

				recipelTags = RecipelLoader.formatTags(recipelTags, splitStr);
				int tagSize = getResources().getDimensionPixelSize(R.dimen.recipel_tag_size);
				new RecipelDialog(MoxaMainActivity.this, recipelName, recipelTags, tagSize);
			}
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	// Only views are set up here, with six default channels from resetChannels; Bluetooth,
    	// preferences and the command queue wait for the first onResume.
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.main);

    	sixChannelPanel = (View)findViewById(R.id.sixchannelpanel);
		fourChannelPanel = (View)findViewById(R.id.fourchannelpanel);
    	
    	stateView = (TopStateView)findViewById(R.id.mainstateview);
    	stateView.setListener(this);    	
    	
    	connectedView = (View)findViewById(R.id.connected_app_name);
    	disconnectedView = (View)findViewById(R.id.disconnected_app_name);
    	startButton = (Button)findViewById(R.id.startButton);
    	startButton.setOnClickListener(this);
    	((LongClickButton)findViewById(R.id.up_button)).setRepeatListener(this, 100L);
    	((LongClickButton)findViewById(R.id.down_button)).setRepeatListener(this, 100L);
    	((LongClickButton)findViewById(R.id.up_button)).setOnClickListener(new UpButtonListener(this));
    	((LongClickButton)findViewById(R.id.down_button)).setOnClickListener(new DownButtonListener(this));
    	findViewById(R.id.startButton1).setOnClickListener(this);
    	findViewById(R.id.proposal_list).setOnClickListener(this);

		recipelNameView = (TextView)findViewById(R.id.recipel_name);
		recipelNameView.setOnClickListener(this);
		
    	resetChannels();
    	
    	firstResume = true;
    	voiceEnabled = true;
    	voiceAllowed = true;
    }
    
    @Override
    protected void onDestroy() {
    	// Assumes the first onResume has run, since preferences is assigned only there. The
    	// password entries use the "address==password" format that loadPasswords parses.
    	super.onDestroy();
    	
    	if(bluetoothReady)
    	{
	    	handler.removeMessages(101);
	    	cancelTimeout();
	    	BluetoothHelper.release();
    	}
    	if(wakeLock != null)
    	{
    		wakeLock.release();
    		wakeLock = null;
    	}
    	
    	stopVoiceService();
    	
    	if(treatReceiver != null)
    		unregisterReceiver(treatReceiver);
    	
    	//保存最後連接的設備
    	savedAddress = BluetoothHelper.getLastAddress();
		SharedPreferences prefs = getSharedPreferences("executeconfig", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("addr", savedAddress);
		//保存密碼
		Set pwset = null;
		if (passwordMap.size() != 0)
		{
			pwset = new HashSet();
			Iterator i = passwordMap.entrySet().iterator();
			while ( i.hasNext() )
			{
				Map.Entry entry = (Map.Entry)i.next();
				String key     = (String)entry.getKey();
				String pwvalue = (String)entry.getValue();
				pwset.add(new StringBuilder(key).append("==").append(pwvalue).toString());
			}
		}
		
		// Before Honeycomb the set goes through PrefsCompat; onResume reads that form back as one
		// string split on "|".
		if(Integer.parseInt(Build.VERSION.SDK) < android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			 PrefsCompat.putStringSet(editor, "macPw", pwset).commit(); 
		}
		else
		{
			editor.putStringSet("macPw", pwset);
			editor.commit();
		}
		
		//voice switch setting
		SharedPreferences.Editor veditor = preferences.edit();
		veditor.putBoolean("voice_en", voiceEnabled);
		veditor.commit();
		
		if(isVip)
		{
			setResult(RESULT_OK);
		}
    }
    
    @Override
    public final void onRepeat(View v)
	{
    	// Resizes the text of every view in channelViews, including the two extra views kept in
    	// four-channel mode.
    	if(v.getId() == R.id.up_button)
    	{
    		Iterator iter = channelViews.iterator();
	    	while (iter.hasNext()) {
				ChannelView channelView = (ChannelView) iter.next();
				channelView.increaseTextSize();
			}
    	}
    	if(v.getId() == R.id.down_button)
    	{
    		Iterator iter = channelViews.iterator();
	    	while (iter.hasNext()) {
				ChannelView channelView = (ChannelView) iter.next();
				channelView.decreaseTextSize();
			}
    	}
	}
  @Override
  public void onResume() {
  	  Log.v("wd", "onResume");
  	  super.onResume();
  	  
  	  scanCount = 0;
  	  
  	  // One-time setup. Bluetooth counts as ready only if enable returns true and an adapter is
  	  // available. The receive buffer, queue and handler are created before the search starts and
  	  // before message 101 is posted 300 ms later. The recipe name at the end is refreshed on
  	  // every resume.
  	  if(firstResume)
  	  {
	  	  firstResume = false;
	  	  BluetoothHelper.initialize();
	  	  boolean enabled = false;
	  	  boolean result = BluetoothHelper.enable(this);
	  	  if(result)
	  	  {
	  		  BluetoothAdapter adp = BluetoothHelper.getAdapter(this);
	  		  if(adp != null)
	  		  {
	  			  enabled = true;
	  		  }
	  	  }
	  	  
	  	  if(enabled)
	  	  {
		  	bluetoothReady = true;
		  	
			//初始化密碼
			SharedPreferences prefs = getSharedPreferences("executeconfig", Activity.MODE_PRIVATE);
			savedAddress = prefs.getString("addr", null);
		
    		Set pwset;
			 if(Integer.parseInt(Build.VERSION.SDK) < android.os.Build.VERSION_CODES.HONEYCOMB)
			 {  
				String pwstrings = prefs.getString("macPw", "");				
				if(!pwstrings.isEmpty())
				{
					// The pre-Honeycomb form is one string split on "|", with empty pieces
					// skipped; a missing or empty string gives a null set.
					String pwArray[] = pwstrings.split("\\|");
					pwset = new HashSet();
					for (String pwd : pwArray) {
						if(!pwd.isEmpty())
							pwset.add(pwd);
					}
				}
				else
				{
					pwset = null;
				}
			 }
			 else
			 {
				 pwset = prefs.getStringSet("macPw", null);
			 }
											
			loadPasswords(pwset);
			
			connected = false;
			
	        BluetoothCallback cb = new BluetoothCallback(this);
	        new MyHandler(this);
			BluetoothHelper.setCallback(this, cb);
			BluetoothHelper.setLastAddress(savedAddress);
			
			receiveBuffer = new ReceiveBuffer();
			commandQueue = new ArrayList();
			handler = new MainHandler(this);
			
			discoveryRetries = 3;
			BluetoothHelper.startSearch();
			handler.sendMessageDelayed(handler.obtainMessage(101), 300L);	
	  	  }
	  	  else
	  	  {
			  stateView.hideProgress();
			  Toast.makeText(this, getResources().getString(R.string.bluetooth_not_enabled), Toast.LENGTH_LONG).show();

	  	  }

	  	  // The intent extras, receiver, preferences and wake lock are set up even when Bluetooth
	  	  // could not be enabled.
	  	  isVip = this.getIntent().getBooleanExtra("vip", false);
	  	  username = this.getIntent().getStringExtra("username");
		  patientId = this.getIntent().getStringExtra("patientid");
	  	  this.getIntent().getStringExtra("relation");

	  	  if (username != null) {
		  	  hasUsername = true;
		  }
		  else {
			  hasUsername = false;
		  }
		  
		  IntentFilter filter = new IntentFilter();
	      filter.addAction("BROADCAST_TREATITEM");	    
		  registerReceiver(treatReceiver, filter);
		  
		  preferences = PreferenceManager.getDefaultSharedPreferences(this);
		  voiceEnabled = preferences.getBoolean("voice_en", true);
		  
		  // Keeps the screen bright while this activity lives; onDestroy releases it.
		  wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, MoxaMainActivity.class.getName());

		  wakeLock.acquire();
  	  }
  	  
	  //取得目前處方名稱
	  SharedPreferences pref = getSharedPreferences("curr_recipel_name", MODE_PRIVATE);
	  String currRecipelName = pref.getString("name", null);
	  // Without a saved name the view is hidden and recipelName becomes empty, which is the name
	  // onClick then passes to RecipelLoader.getTags.
	  if (currRecipelName != null) {
		  recipelNameView.setVisibility(View.VISIBLE);
		  recipelNameView.setText(currRecipelName);
		  recipelName = currRecipelName;
	  }
	  else {
		  recipelName = "";
		  recipelNameView.setVisibility(View.INVISIBLE);
	  }
  }
  
	/**
	 * Created with the activity; startVoiceService and playPromptVoice bind through it, and
	 * stopVoiceService unbinds it.
	 */
	ServiceConnection voiceConnection = new VoiceServiceConnection(this);
	
	Context context = null;
	/**
	 * Set by cancelTask when the progress dialog is cancelled, and cleared by startTask.
	 */
	boolean dialogCancelled = false;
	
	OnBackListener backListener = new MainBackListener(this);
}
