/*
 * Routes Bluetooth work (discovery, connecting, sending data, device queries) through static
 * methods to one of two backends, OBluetoothService or NBluetoothService, picked by mCurrService.
 * init resets the shared static state, selects the O backend and creates its instance with the
 * given listener. switchServie disconnects the active backend and hands later calls to the other
 * one. Some calls (search-task control, clearBond, enableBlueTooth, getConnectDeviceName) act only
 * on the O backend. The protected static fields hold state that classes in this package can write
 * and that callers read through the plain getters here.
 */
package com.welnenix.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

public class XBluetoothService {
    /**
     * Values for mCurrState; init resets it to PROCESS_NULL.
     */
    public static final int PROCESS_NULL = -1;
    public static final int PROCESS_STATEON_AUTO = 0;

    /**
     * Codes for mConnectSate, which getConnectState returns; init resets it to CONNECT_OFF.
     */
    public static final int CONNECT_OFF = 0;
    public static final int CONNECT_ON = 1;
    public static final int CONNECT_ONING = 2;
    public static final int CONNECT_PAIRING = 3;
    public static final int CONNECT_PAIRED = 4;
    public static final int CONNECT_TIMEOUT = 5;

    /**
     * Codes for mBlueToothState, which getBluetoothState returns unchanged.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_ONING = 2;

    public static final int FIND_STATE_START = 0;
    public static final int FIND_STATE_NEW = 1;
    public static final int FIND_STATE_END = 2;

    public static final int MAXSEARCH = 100;
    public static final int TIMEPRIOD = 2000;
    public static final int MAXDISCOVERYCOUNT = 3;
    public static final int SCANPRIOD = 1000;
    public static final int FOUNDSRVCOUNT = 3;
    /**
     * Selector values for mCurrService; neither is 0, the int default it holds before init or
     * setCurrService runs.
     */
    public static final int NBLUE_SERVICE = 1;
    public static final int OBLUE_SERVICE = 2;
    /**
     * Decides which backend each dispatching method calls; while it is still 0, every if/else-if
     * chain falls to its else, so the methods return false or null and the void ones do nothing.
     */
    private static int mCurrService;

    public static final UUID serviceUUID = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicUUID = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    public static final UUID rcharacteristicUUID = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    public static final UUID descripterUUID = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    protected static Activity mContext = null;
    protected static BluetoothDevice mConnectingDevice  = null;
    protected static String mConnectingName = null;
    protected static String mLastConnectAddr = null;
    protected static boolean mIsExistService = false;
    protected static int mBlueToothState = STATE_OFF;
    protected static int mConnectSate = CONNECT_OFF;
    protected static boolean mIsScanning = false;
    protected static int mCurrState = PROCESS_NULL;
    protected static boolean mIsFirstLink = true;
    protected static boolean mSearchOptimize = false;
    /**
     * One static list shared by every caller; entries come from addDiscoveredDevices, and init
     * does not clear it.
     */
    protected static ArrayList<BluetoothDevice> mDiscoveredDevices = new ArrayList<BluetoothDevice>();
    public static final String PAIRCODE_STR = "0000";
    public static final String FILTER_MACSTR = "44:A6:E6";
    /**
     * Set by init and cleared by release, so OBluetoothService.release runs at most once per init.
     */
    private static boolean mInitOk = false;

    /**
     * Resets the connection, scan and process state and selects the O backend; mConnectingName,
     * mIsExistService and mDiscoveredDevices keep their old values. Only the O-side listener is
     * handed on here.
     */
    public static void init(final Activity context, final OBluetoothService.OServiceListen oServiceLister, final NBluetoothService.NServiceListen nServiceListen){
        mCurrService = OBLUE_SERVICE;
        mConnectingDevice = null;
        mLastConnectAddr = null;
        mBlueToothState = STATE_OFF;
        mConnectSate = CONNECT_OFF;
        mIsScanning = false;
        mCurrState = PROCESS_NULL;
        mIsFirstLink = true;
        mSearchOptimize = true;
        // Called for its effect; the returned instance is not kept.
        OBluetoothService.getInstance(context, oServiceLister);
        mInitOk = true;
    }

    public static void setSearchOptimize(boolean bOptimize){
        return;
    }

    /**
     * Always selects the O backend, undoing an earlier switchServie.
     */
    public static void setCurrService(){
        mCurrService = OBLUE_SERVICE;
    }

    public static void destroySearchTask(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE){
            OBluetoothService.destroySearchTimerTask();
        }
    }

    public static boolean ifExistSearchTask(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            return OBluetoothService.ifExistSearchTask();
        }
        return false;
    }

    public static void setStateOnComplete(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            OBluetoothService.setStateOnComplete();
        }
    }

    public static void clearBond(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            OBluetoothService.clearBond();
    }

    /**
     * Disconnects the current backend before flipping, so the old link is closed before calls go
     * to the other one; e.g. from OBLUE_SERVICE it calls OBluetoothService.disConnect and then
     * sets NBLUE_SERVICE. With mCurrService at 0 neither branch runs and nothing changes.
     */
    public static void switchServie(){
        if(mCurrService == NBLUE_SERVICE){
            NBluetoothService.disConnect();
            mCurrService = OBLUE_SERVICE;
        }else if(mCurrService == OBLUE_SERVICE){
            OBluetoothService.disConnect();
            mCurrService = NBLUE_SERVICE;
        }
    }


    /**
     * Releases only the O backend, and only after a successful init; a second call does nothing
     * until init runs again.
     */
    public static void release(){
        if(mInitOk) {
            OBluetoothService.release();
            mInitOk = false;
        }
    }

    public static boolean firstInStateOn(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.firstInStateOn();
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.firstInStateOn();
        else
            return false;
    }

    /**
     * bType reaches only the O backend; the N backend's discovery takes no argument.
     */
    public static boolean startDiscoveryRemote(boolean bType){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            return OBluetoothService.startDiscoveryRemote(bType);
        }else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.startDiscoveryRemote();
        else
            return false;
    }

    public static boolean connectRemote(BluetoothDevice device){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            return OBluetoothService.connectRemote(device);
        }else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.connectRemote(device);
        else
            return false;

    }

    public static boolean disConnect(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.disConnect();
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.disConnect();
        else
            return false;
    }

    public static void stopDiscovery(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            OBluetoothService.stopDiscovery();
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            NBluetoothService.stopDiscovery();
    }

    public static void enableBlueTooth(boolean bEnable){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            OBluetoothService.enableBlueTooth(bEnable);
    }

    public static boolean sendDataToRemote(byte[] data){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            return OBluetoothService.sendDataToRemote(data);
        }else if(mCurrService == XBluetoothService.NBLUE_SERVICE) {
            return NBluetoothService.sendDataToRemote(data);
        }else
            return false;
    }

    /**
     * On the N backend this returns null, since only the O backend is asked for a name.
     */
    public static String getConnectDeviceName(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.getConnectDeviceName();
        else
            return null;
    }

    public static BluetoothDevice getPrevConnectDevice(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.getPrevConnectDevice();
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.getPrevConnectDevice();
        else
            return null;
    }

    public static String getDeviceDes(BluetoothDevice device){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            return OBluetoothService.getDeviceDes(device);
        }else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.getDeviceDes(device);
        else
            return null;
    }


    /**
     * Returns the shared flag directly rather than asking a backend, so it shows whatever last
     * wrote the field; init does not reset it.
     */
    public static boolean ifExistService(){
        return mIsExistService;
    }

    public static int getBluetoothState(){
        return mBlueToothState;
    }

    public static int getConnectState(){
        return mConnectSate;
    }

    public static boolean isScanning(){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.isScanning();
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.isScanning();
        else
            return false;
    }

    /**
     * Hands out the live shared list, not a copy, whatever bOrg is, so callers see later additions
     * and any change they make alters the shared list.
     */
    public static ArrayList<BluetoothDevice> getDeviceList(boolean bOrg){
        return mDiscoveredDevices;
    }

    /**
     * Returns null while mIsExistService is false, even after setLastConnAddr has stored an
     * address.
     */
    public static String getLastConnAddr(){
        if(!mIsExistService){
            return null;
        }else{
            return mLastConnectAddr;
        }
    }

    /**
     * Stores any value, null included, and always reports true.
     */
    public static boolean setLastConnAddr(String strAddress){
        mLastConnectAddr = strAddress;
        return true;
    }

    public static boolean deviceSupport(Context context){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.deviceSupport(context);
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.deviceSupport(context);
        else
            return false;
    }

    public static BluetoothAdapter bluetoothSupport(Context context){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.bluetoothSupport(context);
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.bluetoothSupport(context);
        else
            return null;
    }

    /**
     * contains relies on BluetoothDevice.equals, which compares hardware addresses, so a second
     * object for the same address is not added again.
     */
    public static void addDiscoveredDevices(BluetoothDevice bluetoothDevice){
        if(!mDiscoveredDevices.contains(bluetoothDevice)){
            mDiscoveredDevices.add(bluetoothDevice);
        }
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE) {
            return OBluetoothService.getBluetoothAdapter(context);
        }else if(mCurrService == XBluetoothService.NBLUE_SERVICE) {
            return NBluetoothService.getBluetoothAdapter(context);
        }
        else
            return null;
    }

    public static String getAccount(BluetoothDevice device){
        if(mCurrService == XBluetoothService.OBLUE_SERVICE)
            return OBluetoothService.getAccount(device);
        else if(mCurrService == XBluetoothService.NBLUE_SERVICE)
            return NBluetoothService.getAccount(device);
        else
            return null;
    }

}
