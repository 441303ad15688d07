/*
 * Shows a swipeable series of acupoint pictures stored as files under ClickReadFragment.CR_PATH,
 * downloading them first when they are missing or out of date. If every picture and position file
 * is already on disk, the pager is built at once, and CrDataCheckUpdateTask then runs in the
 * background. A non-empty update list is downloaded one file at a time by chaining
 * FileDownloadTask runs, with one progress dialog for the whole batch; the last success builds the
 * pager. mbIsLoading and the reload view record whether a load is running or has failed, and
 * tapping the reload view retries. On older platform versions, onDestroy renames local .jpg files
 * to .jpic.
 */
package com.syrodex.acupoint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.fragment.ClickReadFragment;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.other.imageloader.CommonUtil;
import com.other.task.CrDataCheckUpdateTask;
import com.other.task.FileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 *点穴界面
 */
public class ClickReadActivity extends AppCompatActivity implements View.OnClickListener{
    private ViewPager mViewPager = null;
    private MyFragmentPagerAdapter mAdapter = null;
    private List<Fragment> mFragmentsList = null;
    /**
     * True only while the loading text is shown; it is set only when data is missing and cleared
     * on hide or failure, and it blocks retry taps.
     */
    private boolean mbIsLoading = false;
    private View mReloadView = null;
    private TextView mReloadText = null;
    /**
     * Replaced for each file in the download chain, so onDestroy and the dialog's cancel listener
     * always reach the download in progress.
     */
    private FileDownloadTask mFileDownloadTask = null;
    private LinearLayout shade_ll; //展示点穴说明
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features have to be requested before setContentView adds content.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_clickread);

        initView();

        checkDataUpdate();
    }

    private void initView() {
        shade_ll = (LinearLayout) findViewById(R.id.shade_ll);
        shade_ll.setOnClickListener(this);
        //返回
        findViewById(R.id.back_button).setOnClickListener(this);
        //错误信息
        mReloadView = findViewById(R.id.rl_reload);
        mReloadText = (TextView) findViewById(R.id.reload);
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Taps are ignored while a load is underway, so two update checks never run side
                // by side.
                if (!mbIsLoading) {
                    checkDataUpdate();
                }
            }
        });

        // With complete local data the pictures appear at once, before the update check finishes.
        if (hasRightData()) {
            loadData();
        }

        // The guide overlay appears only on the first visit; the flag is saved immediately, so
        // later visits hide it.
        if(!ConfigUtil.getMeridianGuideIsShowed(this)){
            shade_ll.setVisibility(View.VISIBLE);
            ConfigUtil.setMeridianGuideShowed(this,true);
        }else{
            shade_ll.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // A null mViewPager marks the pager as not yet built, so later calls, such as the one at
        // the end of a download chain, do not rebuild it.
        if (mViewPager == null) {
            int file_count = ClickReadFragment.PIC_LIST.length;
            mFragmentsList = new ArrayList<Fragment>();

            // One fragment per PIC_LIST entry, each told its position through the "index"
            // argument.
            for (int i=0; i<file_count; i++) {
                ClickReadFragment fragment = new ClickReadFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                fragment.setArguments(bundle);
                mFragmentsList.add(fragment);
            }

            mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
            mViewPager = (ViewPager) findViewById(R.id.view_pager);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    /**
     * Data counts as complete only when, for every index, the picture exists under its listed name
     * or its jpg-renamed name, and the POS_LIST file at the same index exists. The first missing
     * file returns false. POS_LIST is read with the same index, so it needs at least as many
     * entries as PIC_LIST.
     */
    private boolean hasRightData() {
        int file_count = ClickReadFragment.PIC_LIST.length;
        String path = ClickReadFragment.CR_PATH;
        for (int i=0; i<file_count; i++) {
            String fileName = path + ClickReadFragment.PIC_LIST[i];
            File file = new File(fileName);

            //图片可能已被重命名，原始和重命名之后的文件分别进行判断
            String filenameWithjpic = fileName.replaceAll("jpic$", "jpg");
            File file_rename = new File(filenameWithjpic);
            if(!file.exists() && !file_rename.exists()){
                return false;
            }

            fileName = path + ClickReadFragment.POS_LIST[i];
            file = new File(fileName);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Serves the fragment list prebuilt in loadData rather than creating fragments on demand.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list    = null;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
        @Override
        public int getCount() {
            return (null == list || list.isEmpty()) ? 0 : list.size();
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        @Override
        public void onPageScrollStateChanged(int arg0) {}
    }

    @Override
    protected void onDestroy() {
        if (mFileDownloadTask != null) {
            // cancel(false) does not interrupt a running AsyncTask, so stop is called first to ask
            // the download to end itself.
            mFileDownloadTask.stop();
            mFileDownloadTask.cancel(false);
        }
        super.onDestroy();
        // Renaming runs after super.onDestroy, once the screen is being torn down.
        renameLocalPic();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back_button) {
            finish();
        }else if(v.getId() == R.id.shade_ll){
            shade_ll.setVisibility(View.GONE);
        }
    }

    private void checkDataUpdate() {
        doHideReloadView();

        // When offline, the alert and reload view appear only if local data is incomplete; with
        // complete data the screen quietly uses what is on disk.
        if (!CommonUtil.checkNetState(this)) {
            if (!hasRightData()) {
                showAlertDialog();
                doViewReload();
            }
            return;
        }

        // The loading text appears only when data is missing; otherwise the update check runs
        // without visible feedback.
        doViewLoading();
        CrDataCheckUpdateTask task = new CrDataCheckUpdateTask(new CrDataCheckUpdateTask.DataCheckUpdateListener() {

            @Override
            public void onCheckFinish(ArrayList<CrDataCheckUpdateTask.FileItem> updateFileList) {
                // A null or empty list means nothing needs updating, and no download starts.
                if (updateFileList != null && updateFileList.size() > 0) {
                    doDownloadFiles(updateFileList);
                }
            }

            @Override
            public void onError(String errMsg) {
                doErrorMsg(errMsg);
            }
        });

        // Runs on the thread-pool executor so it does not wait behind other AsyncTasks on the
        // default serial executor; the data directory is passed as the second parameter.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "jxgt", ClickReadFragment.CR_PATH);
    }

    private void doViewLoading() {
        if (!hasRightData()) {
            mReloadText.setText(R.string.loading_data);

            mReloadView.setVisibility(View.VISIBLE);
            mbIsLoading = true;
        }
    }

    private void doViewReload() {
        doViewReload(null);
    }

    /**
     * Changes the view only when data is incomplete; any error detail is appended after a
     * separator string.
     */
    private void doViewReload(String errMsg) {
        if (!hasRightData()) {
            String text = getString(R.string.load_fialer_reload);
            if (!TextUtils.isEmpty(errMsg))
                text = text + getString(R.string.loading_faiture_result_tips_text) + errMsg;

            mReloadText.setText(text);

            mReloadView.setVisibility(View.VISIBLE);
            mbIsLoading = false;
        }
    }

    private void doHideReloadView() {
        mReloadView.setVisibility(View.GONE);
        mbIsLoading = false;
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The positive button opens system
     * settings, and the negative button closes the dialog and finishes the activity.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.no_network_dialog_title);
        builder.setMessage(R.string.no_network_dialog_msg);
        builder.setPositiveButton(R.string.open_network_btn_tips_text,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = null;
                        // Above GINGERBREAD_MR1 the general settings screen is opened; older
                        // versions target the wireless settings component directly.
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        }else{
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton(R.string.cancel_btn_tips_text,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * totalSize is the sum of all file sizes and becomes the denominator of the overall
     * percentage; cancelling the dialog stops the current download.
     */
    private void doDownloadFiles(ArrayList<CrDataCheckUpdateTask.FileItem> updateFileList) {
        long totalSize = 0, downloadSize = 0;

        for (CrDataCheckUpdateTask.FileItem item : updateFileList) {
            totalSize += item.fsize;
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mFileDownloadTask != null)
                    mFileDownloadTask.stop();
            }

        });

        // The chain starts at the first file with 0 bytes already done.
        doDownloadOneFile(updateFileList, 0, dialog, totalSize, downloadSize);
    }

    private void doDownloadOneFile(final ArrayList<CrDataCheckUpdateTask.FileItem> updateFileList, final int index,
                                   final ProgressDialog dialog,
                                   final long totalSize, final long downloadedSize) {
        CrDataCheckUpdateTask.FileItem item = updateFileList.get(index);

        // FileDownloadTask takes all its parameters as strings: size, URL, target path and two
        // "true" flags.
        String size = ""+item.fsize;
        String url = item.url;
        String path = item.path;
        String autoResume = Boolean.toString(true);
        String autoRename = Boolean.toString(true);

        FileDownloadTask.FileDownloadListener task = new FileDownloadTask.FileDownloadListener() {

            @Override
            public void onStart() {
                if (ClickReadActivity.this == null) {
                    return;
                }

                try {
                    // The dialog is configured and shown only when the first file starts; later
                    // files reuse it.
                    if (index == 0) {
                        dialog.setTitle(getString(R.string.down_loading_tips_text));
                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialog.setMax(100);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPregress(int progress) {
                if (dialog != null) {
                    // Progress is added to the bytes already finished. Example: totalSize 1000,
                    // 400 bytes from earlier files and progress 100 give (400+100)/1000*100 = 50.
                    dialog.setProgress((int)((downloadedSize + progress) * 1.0f / totalSize * 100));
                }
            }

            @Override
            public void onFinish(boolean result) {
                if (result) {
                    // After the last file the dialog closes, the reload view is hidden and the
                    // pager is built. Otherwise the next file starts, with this file's size added
                    // to the finished bytes.
                    if (index >= updateFileList.size() - 1) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        doHideReloadView();

                        loadData();
                    } else {
                        CrDataCheckUpdateTask.FileItem item = updateFileList.get(index);
                        doDownloadOneFile(updateFileList, index+1, dialog, totalSize, downloadedSize + item.fsize);
                    }
                } else {
                    // A false result is reported as a generic download failure.
                    doErrorMsg(getString(R.string.down_loading_faiture_tips_text));
                }
            }

            @Override
            public void onDownloadError(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                doErrorMsg(result);
            }
        };

        mFileDownloadTask = new FileDownloadTask(task);

        mFileDownloadTask.execute(size, url, path, autoResume, autoRename);
    }

    /**
     * Maps raw error text to a user message by substring, first match wins: ENOSPC or ENOENT gives
     * the storage message; host-resolution or InvocationTargetException gives the network message;
     * "Cancelled by user" gives the cancel message; any other text gives the log prefix plus the
     * raw text.
     */
    private void doErrorMsg(String errMsg) {
        String errMsgInDisplay = null;
        if (TextUtils.isEmpty(errMsg)) {
            errMsgInDisplay = getString(R.string.load_data_error_log) + errMsg;
        } else if (errMsg.contains("ENOSPC")
                || errMsg.contains("ENOENT")) {
            errMsgInDisplay = getString(R.string.load_pic_sdcard_not_enough);
        } else if (errMsg.contains("Unable to resolve host")
                || errMsg.contains("InvocationTargetException")) {
            errMsgInDisplay = getString(R.string.load_pic_bad_network);
        } else if (errMsg.contains("Cancelled by user")) {
            errMsgInDisplay = getString(R.string.load_pic_cancelled_by_user);
        } else if (!TextUtils.isEmpty(errMsg)) {
            errMsgInDisplay = getString(R.string.load_data_error_log) + errMsg;
        }
        doViewReload(errMsgInDisplay);
    }

    private  void  renameLocalPic() {
        // Only versions below JELLY_BEAN_MR2 rename anything.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        String path = ClickReadFragment.CR_PATH;
        if (!path.endsWith("/")) {
            path += "/";
        }

        File file = new File(path);
        if (!file.exists())
            return;

        String [] files = file.list();
        int len = files.length;
        for (int i = 0; i < len; i++) {
            String filePath = path + files[i];
            // Each name ending in "jpg" has that ending replaced with "jpic", so "a.jpg" becomes
            // "a.jpic"; hasRightData accepts either form.
            if (filePath.endsWith("jpg")) {
                File jpgFile = new File(filePath);
                File jpicFile = new File(filePath.replaceAll("jpg$", "jpic"));
                jpgFile.renameTo(jpicFile);
            }
        }
    }
}
