/*
 * Application class that, in onCreate, builds a resource directory path under the app's files
 * directory and registers three resource file paths in it with HaResouceComb. It also keeps a mode
 * value that callers set and read. It lazily opens one shared HaDataFactory from
 * HAConfigUtil.AJZBB_DATA_FILEPATH, which getDataFactory returns until releaseDataFactory releases
 * and clears it.
 */
package com.jx;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.welnenix.common.TopApplication;

public class HaApp extends TopApplication {

	HaDataFactory mHaData = null;
	public String resoucePath = null;
	private String resouceName = null;
    final String RESOUCEPATH = "healthAdvisor";
    
    final String JLRESOUCENAME = "JL_DATA.bin";
    final String XWRESOUCENAME = "xw_jldata.bin";
    final String EXRESOUCENAME = "clue_bb.mp3";
    
    public static final int MODE_FROM_LAUNCHER = 0;
    public static final int MODE_FROM_JJIUADVISOR = 1;
    public static final int MODE_FROM_XUEWEI = 2;
    int mCurrMode = MODE_FROM_LAUNCHER;
	@Override
	public void onCreate() {
		super.onCreate();
		// resoucePath stays null until onCreate runs, so getResoucePath returns null before then.
		resoucePath = this.getFilesDir().getPath() +"/" + RESOUCEPATH;
		resouceName = HAConfigUtil.AJZBB_DATA_FILEPATH;
		
		HaResouceComb.setJlPathAndName(resoucePath, resoucePath + "/" + JLRESOUCENAME);
		HaResouceComb.setXwPathAndName(resoucePath, resoucePath + "/" + XWRESOUCENAME);
		HaResouceComb.setExPathAndName(resoucePath, resoucePath + "/" + EXRESOUCENAME);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
	
	public void setMode(int currMode)
	{
		mCurrMode = currMode;
	}
	
	public int getMode()
	{
		return mCurrMode;
	}
	
	public String getResoucePath()
	{
		return resoucePath;
	}
	
	public HaDataFactory getDataFactory(Context context, boolean isError)
	{
		// The factory is opened once and cached; a failed open leaves the field null, so the next
		// call tries again.
		if (mHaData == null) {
			Log.v("haapp", "mHaData is null");
			mHaData = HaDataFactory.openDataFactory(this, resouceName);
		} else {
			Log.v("haapp", "mHaData is not null");
		}
		
		// The toast appears only when opening failed and the caller passed isError; null is still
		// returned either way.
		if(mHaData == null && isError)
		{
			Toast t = Toast.makeText(context, getResources().getString(R.string.resouce_lost), Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
		
		return mHaData;
	}
	
	public void releaseDataFactory()
	{
		if(mHaData != null)
		{
			mHaData.releaseDataFactory();
			// Clearing the field lets the next getDataFactory call reopen the factory.
			mHaData = null;
		}
	}

}
