/*
 * Deprecated full-screen activity that, half a second after creation, copies a raw resource into
 * the data file, then finishes with RESULT_OK, or with RESULT_CANCELED after a toast. The run-mode
 * extra only changes the background. The static copy routine creates the target directory,
 * requires at least 15 MB of free space, appends the raw resources in order into one file, and
 * deletes a partial file on failure. Other static helpers report whether the data file exists and
 * replace the stored path fields.
 */
package com.jx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnenix.common.TopApplication;
import com.other.utils.ShareConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public class HaResouceComb extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
  static public final String mRunMode = "com.jx.healthaadvisor.combmode";
  static public final  int MODE_FROM_LAUNCHER = 0;
  static public final  int MODE_FROM_JIUADVISOR = 1;
  static public final  int MODE_FROM_XUEWEI = 2;

  private Handler mHandler = null;
 
  
  /**
   * Falls back to launcher mode when the intent has no run-mode extra.
   */
  int mCurrMode  = MODE_FROM_LAUNCHER;
  

  
  /**
   * Static and mutable, so the setters below change these paths for every user of the class.
   */
  public static String sJldesPath =TopApplication.getAppFilesPath()+"/healthAdvisor";
  public static String sJldesName =sJldesPath+"/JL_DATA.bin";
  public static String sExdesPath =sJldesPath+"/HealthAdvisor";
  public static String sExdesName =sExdesPath+"/clue_bb.mp3";
  
 
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.loadresouce);

    Intent intent = getIntent();
    mCurrMode = intent.getIntExtra(mRunMode, MODE_FROM_LAUNCHER);
    if (mCurrMode == MODE_FROM_JIUADVISOR) {
      RelativeLayout ba = (RelativeLayout) this.findViewById(R.id.loadresouce);
      ba.setBackgroundResource(R.drawable.jiuadvisor_loading);
    }else if(mCurrMode == MODE_FROM_XUEWEI){
      RelativeLayout ba = (RelativeLayout) this.findViewById(R.id.loadresouce);
      
    }
    // The Handler is created on the main thread, so the copy runs there after the 500 ms delay,
    // once the loading layout is on screen.
    mHandler = new Handler(){
      @Override
      public void handleMessage(Message msg){
        // Locking on the activity serialises the copy with any other code synchronised on the same
        // instance.
        synchronized (HaResouceComb.this)
        {
          Log.v("HaResouceComb", "new CountDownTimer onTick");
          if (combFiles(HaResouceComb.this,mCurrMode)) {
            setResult(RESULT_OK);
          }else{
            
            Toast toast = Toast.makeText(HaResouceComb.this,
                getResources().getString(R.string.combresouce_lost), Toast.LENGTH_SHORT);
        
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            setResult(RESULT_CANCELED);
          }  
          finish();
          // Called right after finish to set the exit transition.
          overridePendingTransition(R.anim.a2,R.anim.a1);   
        }
      }
    };
    // handleMessage does not check the what code, so any message on this handler starts the copy.
    mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 500);
    Log.v("HaResouceComb", "new CountDownTimer");
  }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      
    }

    @Override
    public void onClick(View v) {
      
    }
  
  @Override
  public void onResume(){
    super.onResume();
  }
  
  @Override
  public void onDestroy(){
    super.onDestroy();  
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      // Back is consumed so the user cannot leave while the copy is pending.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Both arguments are ignored; the result depends only on whether the data file exists.
   */
  static public boolean existResouce(Activity ac,int mode){
      File file = new File(HAConfigUtil.AJZBB_DATA_FILEPATH);
      if (file.exists()) {
        return true;
      }
    return false;  
  }
 
  // Only the data file is checked, so no activity is needed.
  static public boolean isResourceReady(Context context, int mode){
    return existResouce(null, mode);
  }

  static public boolean combResouceFiles(Activity act,int[] resouces,String sPath,String sFileName){
    byte [] buff = new byte[4096];
    File dirpath = new File(sPath);
    boolean isPathExist = false;
    if(dirpath.exists())
    {
      isPathExist = true;
    }else{
      if(dirpath.mkdirs()){
        isPathExist = true; 
      }else{
        Log.v("mkdir", "fail");
      }
    }
    if (isPathExist) {  //静态数据文件夹存在,判断存储空间是否满足要求

      long nSize = 0;
      StatFs sf = new StatFs(sPath);
      
      // The cast to long before multiplying avoids int overflow: 4096-byte blocks times 1,000,000
      // blocks is about 4.1e9, past the int range.
      nSize = (long) sf.getBlockSize() * sf.getAvailableBlocks();

      // 15*1024*1024 = 15,728,640 bytes are required, otherwise nothing is written.
      if( nSize < 15*1024*1024) //15M
      {
        return false;
      }
    }else{
      return false;
    } 
    boolean bSuccess = false;
    FileOutputStream ouf;
    try {
      ouf = new FileOutputStream(sFileName);
      bSuccess = true;
      // Resources are appended in array order, and the loop stops after the first one that fails
      // to copy.
      for (int i = 0; i < resouces.length && bSuccess; ++i) {
        InputStream is = act.getResources().openRawResource(resouces[i]);
        try {
          int nLen =0;
          while ((nLen = is.read(buff)) != -1) {
            ouf.write(buff, 0, nLen);
          }
          is.close();
        }catch (IOException e) {
          e.printStackTrace();
          try {
            is.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
          bSuccess = false;
        }
      }//for   
      try {
        ouf.close();
      } catch (IOException e) {
        e.printStackTrace();
        bSuccess = false;
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    
    // A partial file is removed so that existResouce does not report incomplete data as present.
    if (!bSuccess) {
      File delfile = new File(sFileName);
      if (delfile.exists()) {
        delfile.delete();
      }
    }
    return bSuccess;
  }
  
  static public boolean combFiles(Activity ac,int mode){
    // Both arguments except the activity are ignored; the single raw resource is copied to the
    // fixed data path.
    return combResouceFiles(ac, new int[]{R.raw.ajzbb_data}, HAConfigUtil.AJZBB_DATA_PATH, HAConfigUtil.AJZBB_DATA_FILEPATH);
  }
  
  public static void setJlPathAndName(String spath,String name){
    sJldesPath = spath;
    sJldesName = name;
  }
  public static void setXwPathAndName(String spath,String name){
    // Writes fields of ShareConstants, so the change reaches every class that reads them.
    ShareConstants.sXwdesPath = spath;
    ShareConstants.sXwdesName = name;
  }
  
  public static void setExPathAndName(String spath,String name){
    sExdesPath = spath;
    sExdesName = name;
  }  
}
