/*
 * Checks a remote list of downloadable items for a newer app build, asks the user whether to
 * update, and runs the download behind a progress dialog. The run state lives in shared fields:
 * mCheckStep picks what each CheckTask does in the background and afterwards, mCheckName marks
 * that the app entry has been handled in the current run, and mCheckFileList holds the fetched
 * list. A run goes from checkApk or checkUpdateFiles to a CheckTask that fetches the list, then
 * through checkNextFile to tryCheckApk and checkFile. The user's choice in the dialog either
 * starts a download or returns to checkNextFile, which ends the run by resetting the step to none.
 */
package com.syrodex.acupoint.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;

import com.dalvoria.checkupgrade.UpdateManager;
import com.syrodex.acupoint.R;
import com.welnenix.common.utils.JDFToast;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.download.DownloadFile;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.CheckFileItem;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ToastUtil;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class UpdateFileUtils {
    private static final int CHECK_STEP_DOWNLOAD  = 2;
    private static final int CHECK_STEP_GET       = 1;
    private static final int CHECK_STEP_NULL      = 0;
    private static final int CHECK_STEP_UNZIP     = 3;
    /**
     * Every low 16 bits are set, so a bitwise test against CHECK_TYPE_APK passes for this type
     * too: 65535 & 1 == 1.
     */
    private static final int CHECK_TYPE_ALL       = 65535;
    private static final int CHECK_TYPE_APK       = 1;
    /** mCheckSetp: 0-none 1-get info 2-download */
    private Context mCheckContext               = null;
    /**
     * CheckTask reads this both in doInBackground and in onPostExecute to pick its branch, so it
     * must not change between the two.
     */
    private int     mCheckStep                  = CHECK_STEP_NULL;
    private int     mCheckType                  = 0;
    /**
     * Null at the start of each run; tryCheckApk sets it to the fixed name, so the second
     * checkNextFile in a run finds it taken and ends the run.
     */
    private String  mCheckName                  = null;
    private ArrayList<CheckFileItem> mCheckFileList = null;
    private boolean mCancelDownload             = false;
    /**
     * Result code of the last DownloadFile.down call, written in the background and switched on in
     * onPostExecute.
     */
    private int     mDownloadResult             = 0;
    private ProgressDialog mProgressDialog;
    /**
     * The "no update" and "latest version" toasts appear only when this is true, and both entry
     * points set it to false.
     */
    private boolean mbShowUpdateMsg             = false;

    private final String checkName = "acupoint";

    /**
     * The context is used to build dialogs, so it must be one that can show them, such as an
     * activity.
     */
    public UpdateFileUtils(Context context) {
        mCheckContext = context;
    }

    /**
     * Starts an app-only check, but only while no run is in progress.
     */
    public void checkApk() {
        if (mCheckStep == CHECK_STEP_NULL) {
            mCheckName = null;
            mCheckStep = CHECK_STEP_GET;
            mCheckType = CHECK_TYPE_APK;
            mbShowUpdateMsg = false;
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queueing behind other
            // AsyncTasks on the default serial executor.
            new CheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (mCheckStep == CHECK_STEP_GET && mCheckType == CHECK_TYPE_ALL
                    && mCheckName != null && mCheckName.equals("acupoint")) {
            // A full check is still fetching; clearing the name means tryCheckApk will still offer
            // the app entry once the list arrives.
            mCheckName = null;
            mToast(R.string.detecting);
        } else {
            // Any other state, such as an open dialog or a running download, only gets a "please
            // wait" toast.
            mToast(R.string.detect_wait);
        }
    }

    /**
     * Starts a full check; unlike checkApk it overwrites the run state without looking at
     * mCheckStep first.
     */
    public void checkUpdateFiles() {
        mCheckName = null;
        mCheckStep = CHECK_STEP_GET;
        mCheckType = CHECK_TYPE_ALL;
        mbShowUpdateMsg = false;
        new CheckTask().execute();
    }

    /**
     * With no list the run ends at once; otherwise tryCheckApk gets one chance per run, and once
     * it declines the step returns to none so a new check may start.
     */
    private void checkNextFile() {
        if (mCheckFileList == null) {
            mCheckStep = CHECK_STEP_NULL;
            if (mbShowUpdateMsg) {
                JDFToast.normalShow(R.string.no_update_info);
            }
            return;
        }
        // Trace with no newer build: the first call sets mCheckName and reaches checkFile, which
        // calls back here; tryCheckApk now returns false because the name is set, and the step is
        // reset.
        if (tryCheckApk()) {
            return;
        }
        mCheckStep = CHECK_STEP_NULL;
    }

    /** 检查软件更新 */
    private boolean tryCheckApk() {
        if (mCheckName != null) return false;
        mCheckName = checkName;
        if ((mCheckType & CHECK_TYPE_APK) == CHECK_TYPE_APK) {
            String version = MyApp.getVersionName();
            String localFile = ConfigUtil.LOCAL_APK_PATH;
            File file = new File(localFile);
            // Clears the local APK path before a new download can write there.
            if (file.exists()) file.delete();
            checkFile(version, R.string.update_remind_app, R.string.software_refresh,
                        R.string.downloading_apk_file, localFile);
            return true;
        }
        return false;
    }

    /**
     * Requires a non-null mCheckFileList, which checkNextFile ensures before getting here.
     */
    private void checkFile(String version, int remindMessId, int titleID, final int downloadingTitleResID, final String localFile) {
        CheckFileItem found = null;
        // only the first entry with the current name is considered
        for (CheckFileItem checkItem : mCheckFileList) {
            if (checkItem.name.equals(mCheckName)) {
                // A positive compareVersion result is taken to mean the listed version is newer
                // than the installed one.
                if (Utils.compareVersion(checkItem.version, version) > 0) {
                    found = checkItem;
                }
                // The loop stops at the first matching name even when that entry is not newer, so
                // a later duplicate is never looked at.
                break;
            }
        }
        if (found == null) {
            if (mbShowUpdateMsg) {
                ToastUtil.showMessage(mCheckContext, R.string.lastest_version);
            }
            checkNextFile();
            return;
        }
        final CheckFileItem item = found;
        // The remind string is formatted with the new version, and for the app entry the server's
        // intro text is appended.
        String message = mCheckContext.getString(remindMessId, item.version);
        if (mCheckName.equals("acupoint")) {
            message += item.intro;
        }
        AlertDialog dlg = new AlertDialog.Builder(mCheckContext)
                .setTitle(titleID)
                .setMessage(message)
                .setPositiveButton(R.string.do_refresh, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownFile(item, localFile, downloadingTitleResID);

                        UpdateManager mUpmanager = new UpdateManager(mCheckContext,item.down_url,item.version);

                        mProgressDialog.dismiss();
                        mUpmanager.downLoad();

                    }
                })
                .setNegativeButton(R.string.not_refresh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining returns to checkNextFile, which ends the run because the app
                        // entry is already handled.
                        checkNextFile();
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MyApp.dialogIsShowingInHome = false;
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Leaving with the back button behaves like declining.
                        checkNextFile();
                        dialog.dismiss();
                    }
                })
                .create();
        // Touches outside do not close the dialog; the user has to choose a button or press back.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        MyApp.dialogIsShowingInHome = true;
        // getButton only returns the button after show(), so the colour is set last.
        dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /** 弹出下载进度显示框，并启动后台下载 */
    private void startDownFile(CheckFileItem item, String localFile, int titleID) {
        // A horizontal 0–100 dialog; it is passed to DownloadFile.down together with the cancel
        // callback.
        mProgressDialog = new ProgressDialog(mCheckContext);
        mProgressDialog.setTitle(titleID);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // downloadOK sets progress to 100 before calling cancel, so only a cancel before
                // completion asks for a stop.
                if (mProgressDialog.getProgress() < 100) {
                    mCancelDownload = true;
                }
            }
        });
        mProgressDialog.show();
        // doInBackground takes no parameters, so the item and path reach it through these fields,
        // which must be set before execute().
        mCheckItem = item;
        mLocalFile = localFile;
        mCancelDownload = false;
        mCheckStep = CHECK_STEP_DOWNLOAD;
        new CheckTask().execute();
    }

    /**
     * Ends the run after a finished download; the dialog's cancel listener sees progress 100 and
     * raises no cancel flag.
     */
    private void downloadOK() {
        if (mCheckName.equals("acupoint")) {
            mProgressDialog.cancel();
            mCheckStep = CHECK_STEP_NULL;
        }
    }

    private void mToast(int strID) {
        JDFToast.normalShow(strID);
    }

    private class CheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (mCheckStep == CHECK_STEP_GET) {
                try {
                    // On an unknown host mCheckFileList keeps what it held before, and
                    // onPostExecute still goes on to checkNextFile; the returned flag is never
                    // read.
                    mCheckFileList = WebService.getCheckFiles();
                } catch (UnknownHostException e) {
                    // network error
                    e.printStackTrace();
                    return false;
                }
            } else if (mCheckStep == CHECK_STEP_DOWNLOAD) {
                CheckFileItem item = mCheckItem;
                mDownloadResult = DownloadFile.down(item.down_url, mLocalFile, item.fsize,
                        mCancelInterface, mProgressDialog);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mCheckStep == CHECK_STEP_GET) {
                checkNextFile();

            } else if (mCheckStep == CHECK_STEP_DOWNLOAD) {
                // Only ERROR_OK ends the run through downloadOK; every other code closes the
                // progress dialog and returns to checkNextFile.
                switch (mDownloadResult) {
                case DownloadFile.ERROR_OK:
                    mProgressDialog.setProgress(100);
                    downloadOK();
                    break;
                case DownloadFile.ERROR_READ_REMOTE_DATA: // net error
                    ToastUtil.showMessage(mCheckContext,R.string.check_network);
                    mProgressDialog.cancel();
                    checkNextFile();
                    break;
                case DownloadFile.ERROR_CREATE_LOCAL_FILE:
                case DownloadFile.ERROR_CREATE_LOCAL_PATH: // sdcard error
                    ToastUtil.showMessage(mCheckContext,R.string.error_create_local);
                    mProgressDialog.cancel();
                    checkNextFile();
                    break;
                default:
                    mProgressDialog.cancel();
                    checkNextFile();
                    break;
                }
            } else if (mCheckStep == CHECK_STEP_UNZIP) {
                mProgressDialog.setCancelable(true);
                mProgressDialog.cancel();
                checkNextFile();
            }
            super.onPostExecute(result);
        }
    }

    private String mLocalFile;
    private CheckFileItem mCheckItem;
    /**
     * Hands mCancelDownload to DownloadFile through its CancelInterface.
     */
    private DownloadFile.CancelInterface mCancelInterface = new DownloadFile.CancelInterface() {
        @Override
        public boolean isCancel() {
            return mCancelDownload;
        }
    };
}
