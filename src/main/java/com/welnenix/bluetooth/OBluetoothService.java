/*
 * Keeps one app-wide Bluetooth client that switches the adapter on, scans for devices whose
 * address starts with a fixed prefix, pairs with a fixed PIN and opens a link to one of them, with
 * every entry point static. Shared state sits partly in static fields here and partly in
 * XBluetoothService (adapter, connect and discovery state, device list, last address), and every
 * outcome reaches one OServiceListen. A broadcast receiver reacts to adapter, discovery and bond
 * events, and a Handler reacts to messages from the connect and read/write threads. getInstance
 * must run first: it sets the context, the listener and the adapter that the other methods use.
 */
package com.welnenix.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class OBluetoothService {
	/**
	 * Codes for the handler below. The connect thread and the read/write thread both receive that
	 * handler.
	 */
	public final static int MESSAGE_CONNECT_SUCCESS=0; 
	public final static int MESSAGE_READ_OBJECT=1; 
	public final static int MESSAGE_CONNECT_ERROR=-1; 
	public final static int MESSAGE_CREATE_WR_ERROR=-2; 
	public final static int MESSAGE_SOCKETCONNECT_SUCCESS=2; 
	
	public static final String TAG = "OBluetoothService";
	private static BluetoothAdapter mBluetoothAdapter;
	private static OServiceListen mListener;
	private static OBluetoothService mBluetoothService;
	/**
	 * PROCESS_STATEON_AUTO marks the automatic open, scan and connect sequence. While it is set,
	 * the end of the sequence is reported through OstateOnBtComplete rather than through the more
	 * specific callbacks.
	 */
	private static int mCurrState=XBluetoothService.PROCESS_NULL;
	/**
	 * Becomes true once data arrives after a connect, and is reset on each new socket connect. The
	 * connect time-out checks it to tell a working link from a silent one.
	 */
	private static boolean mLinkOk=false; 
	
	/**
	 * Each timer is replaced on every new task and set to null when cancelled, so a null value
	 * means no task is pending.
	 */
	private static Timer mConnectTimer;
	private static Timer mSearchTimer; 
	
	protected static BluetoothConnectThread mConnectThread;
	protected static ReadWriteThread mReadWriteThread;
	
	/**
	 * Every callback receives the listener itself as its first argument, because the calls are
	 * made as mListener.X(mListener, ...).
	 */
	public interface OServiceListen
	{
		public void OstateOnBtComplete(OServiceListen obj);
		public void ObtOpenDeviceStateChange(OServiceListen obj, int currState); 
		public void OfindBtDeviceStateChange(OServiceListen obj,BluetoothDevice device, int state);
		public void ObtConnectDeviceStateChange(OServiceListen obj,int currState);
		public void ObtConnectDeviceTimeOut(OServiceListen obj,int currState);
		public void OreceiveBtData(OServiceListen obj,byte[] btData);
		public void OSearchOptimizeTimeOut(OServiceListen obj);
	}
	
	/**
	 * Only the first call builds the instance and registers the receiver. Later calls return the
	 * same object and ignore both arguments, so the listener can't be swapped here. After release
	 * clears the instance, the next call builds a new one and registers the receiver again.
	 */
	public static OBluetoothService getInstance(Activity parent,OServiceListen listener)
	{
		if(mBluetoothService==null)
		{
			mBluetoothService=new OBluetoothService(parent,listener);
			IntentFilter filter = new IntentFilter();
	        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
	        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
	        filter.addAction("android.bluetooth.device.action.FOUND");
	        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
	        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
	        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
	        XBluetoothService.mContext.registerReceiver(discoveryReceiver, filter);
		}
		return mBluetoothService;
	}
	/**
	 * Removes the bond for every paired device with the address prefix. A failure on one device is
	 * printed and the loop moves on to the next.
	 */
	public  static void clearBond()
	{
		 Object[] bondedDevices=mBluetoothAdapter.getBondedDevices().toArray(); 
		 for(int i=0;i<bondedDevices.length;i++)
		 {
			 BluetoothDevice dev = (BluetoothDevice)bondedDevices[i]; 
			if(dev.getAddress().startsWith("44:A6:E6"))
			{
				try {
					ClsUtils.removeBond(dev.getClass(), dev);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		 }
	}
	/**
	 * Writes the static context, listener and adapter, so building a second instance would replace
	 * them for all static methods.
	 */
	public OBluetoothService(Activity parent,OServiceListen listen) 
	{
		XBluetoothService.mContext=parent; 
		mListener=listen;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	/**
	 * Unregisters the receiver, cancels both timers and any running discovery, and stops the
	 * read/write thread. Clearing the instance lets getInstance register the receiver again.
	 */
	public static void release()
	{
		if(discoveryReceiver!=null)
		{
			 XBluetoothService.mContext.unregisterReceiver(discoveryReceiver);
		}
		destroyConnectTimerTask();
		destroySearchTimerTask();
		stopDiscovery();
		if(mReadWriteThread!=null)
		{
			mReadWriteThread.cancel(); 
			mReadWriteThread.interrupt(); 
			mReadWriteThread=null;
		}
		mBluetoothService=null; 
	}
	public static void removeListen()
	{
		mListener=null;
	}
	public static void setStateOnComplete()
	{
		mCurrState=XBluetoothService.PROCESS_NULL;
	}
	public static boolean ifExistSearchTask()
	{
		return (mSearchTimer!=null);
	}
	/**
	 * Starts the automatic sequence. If the adapter is already on, it reports completion at once
	 * and scans, using the paired-device shortcut. Otherwise it asks the adapter to turn on, and
	 * the STATE_ON broadcast calls this method again, which then takes the first branch. It always
	 * returns true.
	 */
	public static boolean firstInStateOn() 
	{
		mCurrState=XBluetoothService.PROCESS_STATEON_AUTO; 
		if(mBluetoothAdapter.isEnabled())
		{
			XBluetoothService.mBlueToothState=XBluetoothService.STATE_ON; 
			mListener.OstateOnBtComplete(mListener);
			startDiscoveryRemote(true);
		}else{
			XBluetoothService.mBlueToothState=XBluetoothService.STATE_ONING;
			mBluetoothAdapter.enable();
		}
		return true;
	}
	
	/**
	 * Returns false only when the adapter isn't marked on. A scan already in progress is left
	 * running, and true is returned.
	 */
	public static boolean startDiscoveryRemote(boolean ifUseNamed)//搜索
	{
		if(XBluetoothService.mBlueToothState!=XBluetoothService.STATE_ON)
		{
			Log.v(TAG,"bluetooth no open");
			return false;
		}
		if(mBluetoothAdapter.isDiscovering())//搜索过程中
			return true;
		XBluetoothService.mDiscoveredDevices.clear(); 
		
		// In auto mode, the paired devices with the prefix are checked for the last address. If it
		// is among them, the device is connected to directly and no scan starts. A failed connect
		// ends the sequence as if connecting were off.
		if(ifUseNamed)
		{
			 Object[] bondedDevices=mBluetoothAdapter.getBondedDevices().toArray(); 
			 for(int i=0;i<bondedDevices.length;i++)
			 {
				 BluetoothDevice dev = (BluetoothDevice)bondedDevices[i]; 
				if(dev.getAddress().startsWith("44:A6:E6"))
				{
					XBluetoothService.mDiscoveredDevices.add(dev);
				}
			 }
			 if(mCurrState==XBluetoothService.PROCESS_STATEON_AUTO)
			 {
				 for (BluetoothDevice device : XBluetoothService.mDiscoveredDevices) {   
					 if(device.getAddress().equals(XBluetoothService.mLastConnectAddr))
					 {
						 boolean isConnectSucc=connectRemote(device);
						 if(!isConnectSucc)
						 {
							mCurrState=XBluetoothService.PROCESS_NULL; 
						 	XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
						 	mListener.OstateOnBtComplete(mListener);
						 }
						 return true; 
					 }
				 }
			 }
		}
		// Clearing the list again drops the paired entries collected above, so a real scan starts
		// from an empty list. The optional 3 s search timer restarts with it.
		XBluetoothService.mDiscoveredDevices.clear();
		destroySearchTimerTask();
		createSearchTimeOutTask();
		mBluetoothAdapter.startDiscovery();
		Log.v("wd","startDiscovery");
		return true;
	}
	
	/**
	 * Returns false while the adapter is off or a socket connect is running. If the device is
	 * already connected it returns true; if another device is connected, that one is dropped
	 * first. The 12 s time-out is restarted before either the pairing branch or the connect
	 * branch.
	 */
	public static boolean connectRemote(BluetoothDevice device){
		if(XBluetoothService.mBlueToothState!=XBluetoothService.STATE_ON)
		{
			return false;
		}
		if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_ONING)
		{
			return false;
		} 
		
		if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_ON)
		{
			if(XBluetoothService.mLastConnectAddr!=null && XBluetoothService.mLastConnectAddr.equals(device.getAddress()))
			{
				return true;
			}
			disConnect(); 
		}
		destroyConnectTimerTask();
		createConnectTimeOutTask(device);
		// An unpaired device triggers pairing. The BOND_BONDED broadcast then sets CONNECT_PAIRED
		// and calls this method again, which takes the bonded branch and restarts the 12 s window.
		// An unpaired device that is already in pairing, or one that is still bonding, gets false.
		if(device.getBondState() == BluetoothDevice.BOND_NONE&&XBluetoothService.mConnectSate!=XBluetoothService.CONNECT_PAIRING) 
		{ 
			Log.v("wd","bond");
			try { 
				XBluetoothService.mConnectSate=XBluetoothService.CONNECT_PAIRING; 
				ClsUtils.pair(device.getAddress(), "0000"); 
			} catch (Exception e) { 
				e.printStackTrace(); 
				// A pairing error is routed through the handler's connect-error case, so on a
				// first link it restarts the scan.
				handler.obtainMessage(MESSAGE_CONNECT_ERROR).sendToTarget();
				return false; 
			} 
		}else if(device.getBondState()==BluetoothDevice.BOND_BONDED){ 
			Log.v("wd","connecting"); 
			XBluetoothService.mConnectSate=XBluetoothService.CONNECT_ONING; 
			// The old read/write thread is stopped before the new connect thread starts. The
			// handler's socket-connect case later fills mReadWriteThread with a fresh thread.
			if(mReadWriteThread!=null)
			{
				mReadWriteThread.cancel(); 
				mReadWriteThread.interrupt(); 
				mReadWriteThread=null;
			}
			mConnectThread=new BluetoothConnectThread(handler,device);
			mConnectThread.start();
			XBluetoothService.mConnectingDevice=device; 
		}else { 
			return false;
		} 
		return true; 
	}  
	
	/**
	 * Acts only when connected and a connect thread was created. It reports the drop and then
	 * stops the read/write thread. mConnectThread itself is left as it is.
	 */
	public static boolean disConnect()
	{
		if(XBluetoothService.mBlueToothState!=XBluetoothService.STATE_ON)
			return false;
		if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_ON&&mConnectThread!=null)
		{
			XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
			if(mCurrState==XBluetoothService.PROCESS_STATEON_AUTO)
			{
				mCurrState=XBluetoothService.PROCESS_NULL;
				mListener.OstateOnBtComplete(mListener);
			}else{
				mListener.ObtConnectDeviceStateChange(mListener,XBluetoothService.CONNECT_OFF);
			}
			if(mReadWriteThread!=null)
			{
				mReadWriteThread.cancel(); 
				mReadWriteThread.interrupt(); 
				mReadWriteThread=null;
			}
			return true;	 
		}
		return false;
	}
	/**
	 * The search timer is cancelled only when a scan is actually running.
	 */
	public static void stopDiscovery()
	{
		if (mBluetoothAdapter.isDiscovering())
	    {
			destroySearchTimerTask();
			mBluetoothAdapter.cancelDiscovery();
	    }
	}
	public static void enableBlueTooth(boolean enable)
	{
		if(enable)
		{
			if(!mBluetoothAdapter.isEnabled())
			{
				 mBluetoothAdapter.enable();
			}
		}else{ 
			if(mBluetoothAdapter.isEnabled())
			{
				 mBluetoothAdapter.disable();
			}
		}
	}
	
	/**
	 * Returns true when connected even if no read/write thread exists yet, in which case the data
	 * is not written.
	 */
	public static boolean sendDataToRemote(byte[] data)
	{
		if(XBluetoothService.mBlueToothState!=XBluetoothService.STATE_ON)
			return false;
		if(XBluetoothService.mConnectSate!=XBluetoothService.CONNECT_ON)
			return false;
		if(mReadWriteThread!=null)
		{
			mReadWriteThread.write(data);
		}
		return true;
	}
	
	public static String getConnectDeviceName()
	{
		return XBluetoothService.mConnectingName;
	}
	
	public static BluetoothDevice getPrevConnectDevice()
	{
		if(XBluetoothService.mBlueToothState!=XBluetoothService.STATE_ON)
			return null;
		if(XBluetoothService.mConnectSate!=XBluetoothService.CONNECT_ON)
			return null;
		return XBluetoothService.mConnectingDevice;
	}
	
	/**
	 * For a device with no name, the address loses its colons and keeps its last 8 characters:
	 * AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and then AJ-CCDDEEFF. Names starting AJ66 or AJ68,
	 * like other names, are cut to 12 characters. For BLE# names of at least 10 characters,
	 * everything after the tenth character is kept, so a name of exactly 10 characters gives
	 * "AJ-".
	 */
	public static String getDeviceDes(BluetoothDevice device)
	{
		String description="";
		if (device == null) 
			return description;
		String name = device.getName();
		if (name == null) {
			name=device.getAddress().replace(":", "");
			int len=name.length();
			if(len>=8){
				name = name.substring(len-8);
			}
			description = "AJ-" + name;
			return description;
		}
		if(name.startsWith("AJ66")||name.startsWith("AJ68"))
		{
			if(name.length()>12)
			{
				name = name.substring(0,12); 
			}
			description = name;
		}else if(name.startsWith("BLE#")&&name.length()>=10)
		{
			description = "AJ-"+name.substring(10);
		}else{
			if(name.length()>12)
			{
				name = name.substring(0,12); 
			}
			description = name;
		}
		return description;
	}
	   
	public static boolean ifExistService()
	{
		return XBluetoothService.mIsExistService;
	}

	public static int getBluetoothState()
	{
		return XBluetoothService.mBlueToothState;
	}
	
	public static int getConnectState()
	{
		return XBluetoothService.mConnectSate;
	}
	public static boolean isScanning()
	{
		return mBluetoothAdapter.isDiscovering();
	}
	
	/**
	 * Sets the service flag to true and returns true without looking at the context or the
	 * adapter.
	 */
	public static boolean deviceSupport(Context context)
	{  
		XBluetoothService.mIsExistService=true; 
		return true; 
	}
	/**
	 * Refreshes the static adapter and asks it to turn on if it is off. With no adapter, the
	 * service flag is cleared and null is returned.
	 */
	public static BluetoothAdapter bluetoothSupport(Context context)
	{
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(mBluetoothAdapter!=null)
		{
			if (!mBluetoothAdapter.isEnabled())
	        {
				mBluetoothAdapter.enable();
	        }
		}else{
			XBluetoothService.mIsExistService=false;
		}
		return mBluetoothAdapter;  
	}
	public static BluetoothAdapter getBluetoothAdapter(Context context)
	{
		return bluetoothSupport(context);
	}
	public static String getAccount(BluetoothDevice dev)
	{
		return getDeviceDes(dev);
	}
	  
	/**
	 * After 12 s the Timer thread posts the check to the handler. A connected link that has
	 * received data is left alone. Otherwise the bond is removed when the device is pairing,
	 * paired or connected but silent, the read/write thread is stopped, and the state becomes
	 * CONNECT_TIMEOUT.
	 */
	private static void createConnectTimeOutTask(final BluetoothDevice device) { 
		final Runnable timeOut = new Runnable( ) { 
			@Override
			public void run() { 
				Log.v("wd","ConnectTimerTask run");  
				if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_ON&&mLinkOk)
				{  
					return ;
				}  
				 
				if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_PAIRING||XBluetoothService.mConnectSate==XBluetoothService.CONNECT_PAIRED)
				{
					 Log.v("wd","cancel paired");
					 try {
						ClsUtils.removeBond(device.getClass(), device);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_ON){
					Log.v("wd","cancel paired");
					try {
						ClsUtils.removeBond(device.getClass(), device);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
				if(mReadWriteThread!=null)
				{
					mReadWriteThread.cancel(); 
					mReadWriteThread.interrupt(); 
					mReadWriteThread=null;
				}
				XBluetoothService.mConnectSate=XBluetoothService.CONNECT_TIMEOUT; 
				mListener.ObtConnectDeviceTimeOut(mListener,XBluetoothService.CONNECT_TIMEOUT);
			} 
	 	}; 
	 	mConnectTimer = new Timer(); 
	 	// The time-out runs on the main thread, as the handler's messages and the sends do, since it drops the link they use.
	 	mConnectTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(timeOut);
			}
		}, 12000);
	 	Log.v("wd","mConnectTimer create"); 
	} 
	/**
	 * Scheduled only when search optimisation is on. If no prefixed device is found within 3 s,
	 * the listener is told; the first match found cancels the timer.
	 */
	private static void createSearchTimeOutTask() 
	{
		if(XBluetoothService.mSearchOptimize)
		{
			TimerTask timerTask = new TimerTask() { 
				@Override
				public void run() { 
					Log.v("wd","SearchTimerTask run");
					mListener.OSearchOptimizeTimeOut(mListener);
				} 
		 	}; 
		 	mSearchTimer = new Timer(); 
		 	mSearchTimer.schedule(timerTask, 3000);
		 	Log.v("wd","mSearchTimer create"); 
		}
	}
	private static void destroyConnectTimerTask()
	{
		if(mConnectTimer!=null)
		{
			mConnectTimer.cancel(); 
			mConnectTimer=null;
			Log.v("wd","destroyConnectTimerTask"); 
		}
	}
	protected static void destroySearchTimerTask()
	{
		if(mSearchTimer!=null)
		{
			mSearchTimer.cancel(); 
			mSearchTimer=null;
		}
	}
	
	/**
	 * Callbacks to the listener happen on whatever thread delivers broadcasts to the registered
	 * context.
	 */
	private static BroadcastReceiver discoveryReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent){ 
			String action = intent.getAction();
	        if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) { 
	        	mListener.OfindBtDeviceStateChange(mListener,null, XBluetoothService.FIND_STATE_START); 
	        }else if ("android.bluetooth.device.action.FOUND".equals(action)) { 
	        	BluetoothDevice foundDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
	        	// Devices without the address prefix are ignored entirely, and duplicates are not
	        	// reported twice.
	        	if(foundDevice.getAddress().startsWith("44:A6:E6"))
	        	{
	        		destroySearchTimerTask();
	        		if(!XBluetoothService.mDiscoveredDevices.contains(foundDevice))
		        	{
	        			// Below MAXSEARCH the device is added to the list. In auto mode with no
	        			// last address, the first device found is connected to at once; with a
	        			// last address set, only a device whose address matches is connected to.
	        			// Either way the return skips the new-device callback. At the cap,
	        			// discovery is cancelled, but the device is still reported though it isn't
	        			// added.
	        			if(XBluetoothService.mDiscoveredDevices.size()<XBluetoothService.MAXSEARCH)
	        			{
	        				XBluetoothService.mDiscoveredDevices.add(foundDevice);
	        				if(mCurrState==XBluetoothService.PROCESS_STATEON_AUTO&&(XBluetoothService.mLastConnectAddr==null||foundDevice.getAddress().equals(XBluetoothService.mLastConnectAddr))) 
	        				{
	        					boolean isConnectSucc=connectRemote(foundDevice);
	        					if(!isConnectSucc)
	        					{
		        					mCurrState=XBluetoothService.PROCESS_NULL;
		        					XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
		        					mListener.OstateOnBtComplete(mListener);
	        					}
	        					return; 
	        				}
	        			}else{
	        				mBluetoothAdapter.cancelDiscovery();
	        			}
	        			mListener.OfindBtDeviceStateChange(mListener,foundDevice, XBluetoothService.FIND_STATE_NEW);
		        	}
	        	}
	        }else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
	        	mListener.OfindBtDeviceStateChange(mListener,null, XBluetoothService.FIND_STATE_END);
	        }else if("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)){   
	        	// A missing extra yields 20, which matches none of the cases, so nothing happens.
	        	int state=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 20);
	        	switch(state)   
	        	{   
		        case BluetoothAdapter.STATE_OFF:   
		        	XBluetoothService.mBlueToothState=XBluetoothService.STATE_OFF;
		        	XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
		        	XBluetoothService.mDiscoveredDevices.clear();
		        	if(mCurrState==XBluetoothService.PROCESS_STATEON_AUTO)
		        	{
		        		mCurrState=XBluetoothService.PROCESS_NULL;
		        		mListener.OstateOnBtComplete(mListener);
		        	}else{
		        		mListener.ObtOpenDeviceStateChange(mListener, XBluetoothService.STATE_OFF);
		        	}
		            break;   
		        // Turning off is treated as off straight away. The auto sequence is ended and any
		        // scan is stopped.
		        case BluetoothAdapter.STATE_TURNING_OFF:   
		        	XBluetoothService.mBlueToothState=XBluetoothService.STATE_OFF;
		        	XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
		        	if(mCurrState==XBluetoothService.PROCESS_STATEON_AUTO)
		        	{
		        		mCurrState=XBluetoothService.PROCESS_NULL;
		        		mListener.OstateOnBtComplete(mListener);
		        	}
		        	XBluetoothService.stopDiscovery();
		        	XBluetoothService.mDiscoveredDevices.clear();
		        	break;
		        case BluetoothAdapter.STATE_ON:   
		        	firstInStateOn(); 
		            break;   
	        	} 
	        }else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {   
                BluetoothDevice device=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);   
                switch (device.getBondState()) {   
                case BluetoothDevice.BOND_BONDING:
                    Log.d("wd", "pairing");   
                    break;   
                case BluetoothDevice.BOND_BONDED:   
                    Log.d("wd", "paired");  
                    // Only a bond that this code started continues on to connect; bonds made
                    // elsewhere are only logged.
                    if(XBluetoothService.mConnectSate==XBluetoothService.CONNECT_PAIRING)
                    {
                    	XBluetoothService.mConnectSate=XBluetoothService.CONNECT_PAIRED;
                    	connectRemote(device);
                    }
                    break;   
                case BluetoothDevice.BOND_NONE:   
                    Log.d("wd", "cancel pair");   
                default:   
                break;   
                }   
	        }else if("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)){   
      		  	BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);  
	        	// Only requests for prefixed devices during a pairing started by connectRemote are
	        	// answered. The fixed PIN is passed through ClsUtils, and errors are printed.
	        	if(btDevice==null||XBluetoothService.mConnectSate!=XBluetoothService.CONNECT_PAIRING||!btDevice.getAddress().startsWith("44:A6:E6"))
	        	{
	        		return;
	        	}
	        	
	        	try {   
        			ClsUtils.setPin(btDevice.getClass(), btDevice, "0000");  
        			ClsUtils.createBond(btDevice.getClass(), btDevice);   
	        		ClsUtils.cancelPairingUserInput(btDevice.getClass(), btDevice);   
	        	} catch (Exception e) {   
	        		e.printStackTrace();   
	        	}   
	        }
		}
		 
	};
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// The first data to arrive cancels the connect time-out, which stays armed after a
			// socket connect until data arrives.
			case MESSAGE_READ_OBJECT:
				mLinkOk=true; 
				Object data = msg.obj; 
				destroyConnectTimerTask();
				mListener.OreceiveBtData(mListener,(byte[])data);
				break; 
			case MESSAGE_CONNECT_ERROR://连接出错
				destroyConnectTimerTask();
				// After a failed first link, the last address is forgotten and auto mode is set. A
				// plain scan then starts, so the first prefixed device found is connected to.
				// Later failures end the auto sequence or report CONNECT_OFF.
				if(XBluetoothService.mIsFirstLink)//first link failed
				{ 
					Log.v("wd","无法连接1");
					XBluetoothService.mLastConnectAddr=null;
					XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
					mCurrState=XBluetoothService.PROCESS_STATEON_AUTO;
					startDiscoveryRemote(false);
				}else{//连接无响应
					Log.v("wd","无法连接2");
					XBluetoothService.mConnectSate=XBluetoothService.CONNECT_OFF;
					if(mCurrState==XBluetoothService.PROCESS_STATEON_AUTO)
	    			{
	    				mCurrState=XBluetoothService.PROCESS_NULL; 
	    				mListener.OstateOnBtComplete(mListener); 
	    			}else  
	    			{
	    				mListener.ObtConnectDeviceStateChange(mListener,XBluetoothService.CONNECT_OFF);
	    			}
				} 
				break;
			// Marks the link as connected and remembers the device's name and address for later
			// auto-connects. mLinkOk is reset so that the time-out waits for fresh data.
			case MESSAGE_CONNECT_SUCCESS:
				mLinkOk=false; 
				XBluetoothService.mIsFirstLink=false; 
				if(!(XBluetoothService.mDiscoveredDevices.contains(XBluetoothService.mConnectingDevice)))
				{
					XBluetoothService.mDiscoveredDevices.add(XBluetoothService.mConnectingDevice); 
				}
				XBluetoothService.mConnectSate=XBluetoothService.CONNECT_ON;
				XBluetoothService.mConnectingName=getDeviceDes(XBluetoothService.mConnectingDevice);
				XBluetoothService.mLastConnectAddr=XBluetoothService.mConnectingDevice.getAddress();
				mListener.ObtConnectDeviceStateChange(mListener,XBluetoothService.CONNECT_ON);
				break; 
			// The socket arrives in msg.obj and is handed to a new read/write thread that reports
			// back to this handler.
			case MESSAGE_SOCKETCONNECT_SUCCESS:
				mReadWriteThread=new ReadWriteThread(handler,(BluetoothSocket) msg.obj); 
				mReadWriteThread.start(); 
				 
				break; 
			}
			super.handleMessage(msg);
		}
		 
	};
}
