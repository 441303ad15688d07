/*
 * Builds a settings screen as one ListView whose combined adapter stacks four titled sections:
 * system, message, user and about. Each section is a SettingsAdapter over SettingEntry rows. A tap
 * goes from onItemClick to the row's SettingsListener; toggle listeners flip the row, store the
 * value through ConfigUtil and refresh both the section adapter and the combined adapter. For a
 * logged-in doctor, the receive-questions toggle is read from and written to the server in
 * AsyncTasks and cached locally. When the server write fails, the cache is reset and fillList
 * rebuilds every row from the stored settings.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvoria.checkupgrade.CheckUpdateAsyncTask;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.CombineListAdapter;
import com.welnenix.yangsheng.adapter.SettingsAdapter;
import com.welnenix.yangsheng.model.IPopupView;
import com.welnenix.yangsheng.service.WebCommonService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.CacheUtils;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.SettingEntry;
import com.welnenix.yangsheng.util.SettingEntry.SettingsListener;
import com.welnenix.yangsheng.util.UserItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows the settings rows and dispatches row taps to per-row listeners; all row state
 * lives in SettingEntry objects owned by the adapters below.
 */
@Deprecated
public class SettingsActivity extends Base2Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private IPopupView mIPopView = null;

    /**
     * Combined adapter set on the ListView; every toggle notifies it as well as its section
     * adapter, so the shared list redraws.
     */
    private CombineListAdapter mCombineAdapter;

    /**
     * One SettingsAdapter per group of rows. Each is replaced with a new instance whenever
     * fillList runs, so listeners must read these fields at call time rather than keep a copy.
     */
    private SettingsAdapter mMsgAdapter;
    private SettingsAdapter mSystemAdapter;
    private SettingsAdapter mMessageAdapter;
    private SettingsAdapter mUserAdapter;
    private SettingsAdapter mAboutAdapter;

    /**
     * Base address and file name handed to CheckUpdateAsyncTask when the user asks for a version
     * check.
     */
    private final String UPDATE_URL = "http://data.appvendor.example/apk/";
    private final String UPDATE_APK_INFO = "jingluoxuewei_version.json";
    private final String TESTVERSION_URL = "http://sandbox.appvendor.example/test/version/";

    private ListView mListView;

    /**
     * Handler message code that asks for a list refresh once the adapters exist.
     */
    public static final int REFRESH_IS_RECEIVER_QUESTION = 1;

    /**
     * Set in fillList from the user's ifHasPwd value; it picks both the password row's label and
     * whether the password screen opens in set mode.
     */
    private boolean hasPwd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView2 and findViewById2 come from Base2Activity; the list view must be found
        // before fillList attaches an adapter to it.
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_settings);

        setCaption(R.string.settings);

        initChildView();

        fillList();

    }

    public void setIPopupView(IPopupView iView) {
        mIPopView = iView;
    }

    private void initChildView() {

        mListView = (ListView) findViewById2(R.id.setting_list);

    }

    private void fillList() {

        // Example: getIfHasPwd() == 1 gives hasPwd true, so the row reads modify_passwd; any other
        // value, such as 0, gives set_password.
        int ifHasPwd = MyApp.sUserInfo.getIfHasPwd();
        hasPwd = (ifHasPwd == 1);

        // All adapters and rows are rebuilt from ConfigUtil on every call, so calling fillList
        // again resets the screen to the stored settings.
        mMsgAdapter = new SettingsAdapter(mContext);
        mSystemAdapter = new SettingsAdapter(mContext);
        mMessageAdapter = new SettingsAdapter(mContext);
        mUserAdapter = new SettingsAdapter(mContext);
        mAboutAdapter = new SettingsAdapter(mContext);

        List<SettingEntry> message = new ArrayList<SettingEntry>();

        List<SettingEntry> system = new ArrayList<SettingEntry>();

        List<SettingEntry> about = new ArrayList<SettingEntry>();

        List<SettingEntry> user = new ArrayList<SettingEntry>();

        List<SettingEntry> msg = new ArrayList<SettingEntry>();

        // 消息提醒设置
        SettingEntry en = new SettingEntry(1, R.string.new_msg_hint, mNewMsgHintSListener);
        // Each toggle row starts from the value stored in ConfigUtil, so the screen always
        // reflects the persisted setting when it opens.
        en.setChecked(ConfigUtil.getNewMsgHint(mContext));
        msg.add(en);

        en = new SettingEntry(1, R.string.msg_sound_hint, mMsgSoundHintSListener);
        en.setChecked(ConfigUtil.getMsgSoundHint(mContext));
        msg.add(en);

        en = new SettingEntry(1, R.string.msg_vibrate_hint, mMsgVibrateHintSListener);
        en.setChecked(ConfigUtil.getMsgVibrate(mContext));
        msg.add(en);

        //  系统设置
        en = new SettingEntry(R.string.clear_cache, clearCacheListener);
        en.setDrawable(mContext, R.drawable.icon_quit_pressed);
        system.add(en);

        en = new SettingEntry(1, R.string.auto_check_version, mAutoCheckSListener);
        en.setChecked(ConfigUtil.getAutoCheckVersion(mContext));
        en.setDrawable(mContext, R.drawable.ic_auto_detection);
        system.add(en);

        en = new SettingEntry(R.string.check_version, mCheckVersionSListener);
        en.setDrawable(mContext, R.drawable.ic_detection);
        system.add(en);

        // Turning this row on or off stores the choice and shows a long toast (set_code_show_hint)
        // after the change.
        en = new SettingEntry(1, R.string.is_show_code_for_xuewei, mShowCodeListener);
        en.setChecked(ConfigUtil.getShowCodeForXueWei(mContext));
        en.setDrawable(mContext, R.drawable.ic_code);
        system.add(en);


        //        消息设置
        en = new SettingEntry(1,
                R.string.message_remind, mNewMsgRemindListener);
        // The message rows read the same stored flags as the three rows above (new message, sound,
        // vibrate), so both sets show the same values.
        en.setChecked(ConfigUtil.getNewMsgHint(mContext));
        en.setDrawable(mContext, R.drawable.ic__remind);
        message.add(en);

        en = new SettingEntry(1,
                R.string.sound_remind, mMsgAudioListener);
        en.setChecked(ConfigUtil.getMsgSoundHint(mContext));
        en.setDrawable(mContext, R.drawable.ic_remind_sound);
        message.add(en);

        en = new SettingEntry(1,
                R.string.vibration_remind, mMsgShakeListener);
        en.setChecked(ConfigUtil.getMsgVibrate(mContext));
        en.setDrawable(mContext, R.drawable.ic_remind_shake);
        message.add(en);

        // The receive-questions row is added only for a logged-in doctor. It uses the cached value
        // when one exists; otherwise it is filled in later from the server.
        if (MyApp.isLoginOK() && MyApp.sUserInfo.isDoctor()) {
            en = new SettingEntry(1,
                    R.string.receiver_ask_question, mReceiverQuestionListener);
            if (ConfigUtil.hasReceiverQuestion(getApplicationContext())) {
                en.setChecked(ConfigUtil.getReceiverQuestion(mContext));
            } else {
                getReceiverQuestionStatus(en);
            }
            en.setDrawable(mContext, R.drawable.ic_receive_questions);
            message.add(en);
        }

        //更换绑定手机
        en = new SettingEntry(R.string.change_bind_phone, mChangePhoneListener);
        en.setDrawable(mContext, R.drawable.icon_change_call);
        user.add(en);//将更换绑定手机放置在设置密码按钮之上

        // The row label depends on hasPwd, and midifyListener uses the same flag to choose the
        // screen mode.
        en = new SettingEntry(hasPwd ? R.string.modify_passwd : R.string.set_password,
                midifyListener);
        en.setDrawable(mContext, R.drawable.icon_change_password_pressed);
        user.add(en);

        // 退出登录
        en = new SettingEntry(R.string.exit_login, logoutListener);
        en.setDrawable(mContext, R.drawable.icon_quit_pressed);
        user.add(en);//将退出登录放置在更换绑定手机按钮之下

        //        关于
        en = new SettingEntry(R.string.about, mAboutSListener);
        en.setDrawable(mContext, R.drawable.ic_about);
        about.add(en);


        // Each section list is handed to its own adapter before the sections are registered.
        mMsgAdapter.setList(msg);
        mSystemAdapter.setList(system);
        mMessageAdapter.setList(message);
        mUserAdapter.setList(user);
        mAboutAdapter.setList(about);

        mCombineAdapter = new CombineListAdapter(mContext);

        // Sections appear in the order they are added: system, message, user, then about.
        mCombineAdapter.addSection(R.string.section2, mSystemAdapter);
        mCombineAdapter.addSection(R.string.section5, mMessageAdapter);
        mCombineAdapter.addSection(R.string.section6, mUserAdapter);
        mCombineAdapter.addSection(R.string.section4, mAboutAdapter);

        mListView.setAdapter(mCombineAdapter);

        // Row taps are routed through onItemClick, which looks up the tapped item in the combined
        // adapter.
        mListView.setOnItemClickListener(this);
    }

    /**
     * Fetches the receive-questions flag off the main thread and applies it to the given row when
     * the result arrives.
     */
    private void getReceiverQuestionStatus(final SettingEntry se) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return getIsReceiverQuestionStatus();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // No status was obtained, so the row keeps its state and nothing is cached.
                if (result == null) {
                    return;
                }
                se.setChecked(result);
                if (mMessageAdapter != null && mCombineAdapter != null) {
                    mMessageAdapter.notifyDataSetChanged();
                    mCombineAdapter.notifyDataSetChanged();
                } else {
                    // When an adapter is not yet set, the refresh is retried through mHandler
                    // every 500 ms until both adapters exist.
                    mHandler.sendEmptyMessageDelayed(REFRESH_IS_RECEIVER_QUESTION, 500);
                }
                // The result is cached, so later screens take the branch at line 155 and skip the
                // server call.
                ConfigUtil.setReceiverQuestion(getApplicationContext(), result);
            };

        }.execute();
    }

    /**
     * Returns a three-state result: true or false from the server profile, or null when the
     * profile could not be obtained.
     */
    protected Boolean getIsReceiverQuestionStatus() {
        try {
            com.welnenix.yangsheng.util.DoctorDatumItem user = WebService.getDoctorDatum(MyApp.sUserInfo.mUsername);
            // The receive-questions flag is taken from the doctor profile looked up by the current
            // username. A failed request gives no profile.
            if (user != null) {
                return user.isReceiverQuestion();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // When the request fails, no status is reported.
        return null;
    }

    /**
     * Sends the new receive-questions value to the server in the background. The caller has
     * already updated the row and the cache.
     */
    private void setReceiverQuestionStatus(final boolean status) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return setIsReceiverQuestionStatus(status);
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                if (!ok) {
                    // The server kept the old value, so the local setting and the list go back.
                    ConfigUtil.setReceiverQuestion(getApplicationContext(), !status);
                    // fillList rebuilds the rows from the reset cache, so the receive-questions
                    // row shows the old value again.
                    fillList();
                    showToast(getString(R.string.net_err_try_later));
                }
            }

        }.execute();
    }

    /**
     * Example: setDoctorIsInService returning 0 gives true; any other result, or an unresolved
     * host, gives false.
     */
    protected boolean setIsReceiverQuestionStatus(boolean status) {
        try {
            // Failures other than an unresolved host are not caught here and propagate out of the
            // background task. A failed request gives a nonzero error.
            return WebCommonService.setDoctorIsInService(status) == 0;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // A position whose item is not a SettingEntry makes the cast throw ClassCastException,
            // and the tap is ignored.
            SettingEntry en = (SettingEntry) parent.getAdapter().getItem(position);
            SettingsListener l = en.getListener();
            // Rows built without a listener do nothing when tapped.
            if (l != null) {
                l.doAction(en);
            }
        } catch (ClassCastException e) {
            return;
        }
    }

    /**
     * Starts the given activity with no extras.
     */
    private void mIntent(Class<?> toclass) {
        Intent intent = new Intent(this, toclass);
        startActivity(intent);
    }

    //修改或设置密码
    SettingsListener midifyListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // A logged-in user goes to the password screen; anyone else is sent to login.
            if (MyApp.isLoginOK()) {
                Intent intent = new Intent(SettingsActivity.this, ModifyLoginPassWordActivity.class);
                if (!hasPwd) {
                    // Without a password, the extra tells the password screen to set a first
                    // password instead of changing one.
                    intent.putExtra("type_set_pwd", "set_pwd");
                }
                startActivity(intent);
            } else {
                Intent loginIntent = new Intent(SettingsActivity.this,
                        LoginActivity.class);
                startActivity(loginIntent);
            }

        }
    };
    SettingsListener logoutListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // The exit broadcast goes out only when the network is connected; otherwise a toast is
            // shown. The cached bound phone is cleared in both cases.
            sendBroadcastByType("exitApp");
                    MyApp.sBindPhone = null;
        }
    };

    SettingsListener clearCacheListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // The cache is cleared through CacheUtils with the application context, so the work is
            // not tied to this activity.
            CacheUtils.clearAppCache(getApplicationContext());
        }
    };

    SettingsListener mNewMsgHintSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // Each simple toggle uses the same steps: invert the row, store the new value, then
            // notify the section adapter and the combined adapter.
            boolean newMsgHint = !entry.getChecked();
            entry.setChecked(newMsgHint);
            ConfigUtil.setNewMsgHint(mContext, newMsgHint);
            mMsgAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
        }
    };

    SettingsListener mMsgSoundHintSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            boolean msgSoundHint = !entry.getChecked();
            entry.setChecked(msgSoundHint);
            ConfigUtil.setMsgSoundHint(mContext, msgSoundHint);
            mMsgAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
        }
    };

    SettingsListener mMsgVibrateHintSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            boolean msgVibrateHint = !entry.getChecked();
            entry.setChecked(msgVibrateHint);
            ConfigUtil.setMsgVibrate(mContext, msgVibrateHint);
            mMsgAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
        }
    };

    SettingsListener mAutoCheckSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            boolean autoCheckHint = !entry.getChecked();
            entry.setChecked(autoCheckHint);
            ConfigUtil.setAutoCheckVersion(mContext, autoCheckHint);
            mSystemAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
        }
    };

    SettingsListener mShowCodeListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            boolean isShowCode = !entry.getChecked();
            entry.setChecked(isShowCode);
            ConfigUtil.setShowCodeForXueWei(mContext, isShowCode);
            mSystemAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
            Toast.makeText(mContext, R.string.set_code_show_hint, Toast.LENGTH_LONG).show();
        }
    };

    SettingsListener mNewMsgRemindListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // The new value is stored first so the check below reads the value just written.
            boolean newMsgRemind = !entry.getChecked();
            ConfigUtil.setNewMsgHint(mContext, newMsgRemind);
            // Turning new-message reminders off also turns off sound and vibrate, and fillList
            // rebuilds every row so those two rows show off. For example, a tap on an on row
            // stores false, clears both sub-settings and redraws the list.
            if (!ConfigUtil.getNewMsgHint(mContext)) {
                ConfigUtil.setMsgSoundHint(mContext, false);
                ConfigUtil.setMsgVibrate(mContext, false);
                fillList();
            }
            entry.setChecked(newMsgRemind);
            mMessageAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
        }
    };

    SettingsListener mMsgAudioListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // Sound can change only while new-message reminders are on; otherwise the tap leaves
            // the row and the stored value as they are.
            if (ConfigUtil.getNewMsgHint(mContext)) {
                boolean msgSoundHint = !entry.getChecked();
                ConfigUtil.setMsgSoundHint(mContext, msgSoundHint);
                entry.setChecked(msgSoundHint);
                mMessageAdapter.notifyDataSetChanged();
                mCombineAdapter.notifyDataSetChanged();
            }
        }
    };

    SettingsListener mMsgShakeListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // Vibrate follows the same rule as sound and changes only while new-message reminders
            // are on.
            if (ConfigUtil.getNewMsgHint(mContext)) {
                boolean msgVibrateHint = !entry.getChecked();
                ConfigUtil.setMsgVibrate(mContext, msgVibrateHint);
                entry.setChecked(msgVibrateHint);
                mMessageAdapter.notifyDataSetChanged();
                mCombineAdapter.notifyDataSetChanged();
            }
        }
    };

    SettingsListener mReceiverQuestionListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // The local setting and the row are updated at once. The server is told afterwards in
            // the background, and if that update fails the local value is set back.
            boolean msgVibrateHint = !entry.getChecked();
            ConfigUtil.setReceiverQuestion(mContext, msgVibrateHint);
            entry.setChecked(msgVibrateHint);
            mMessageAdapter.notifyDataSetChanged();
            mCombineAdapter.notifyDataSetChanged();
            setReceiverQuestionStatus(msgVibrateHint);
        }
    };

    SettingsListener mCheckVersionSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            Intent intent = new Intent();
            intent.setAction("welnenix.acupoint.action.broadcast");

            // The update task gets the base address and version file name defined above; its last
            // argument is false.
            CheckUpdateAsyncTask checkUpdateTask = new CheckUpdateAsyncTask(SettingsActivity.this, UPDATE_URL, UPDATE_APK_INFO, false);
            checkUpdateTask.execute(10);
        }
    };

    SettingsListener mAboutSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            Intent intent = new Intent(SettingsActivity.this, AboutAppActivity.class);
            startActivity(intent);
        }
    };
    
    SettingsListener mChangePhoneListener = new SettingsListener() {
    	
		@Override
		public void doAction(SettingEntry en) {
            //判断用户的手机是否已经绑定手机号码
            String mobile = MyApp.sUserInfo.getMobile();
            // A mobile number on the user profile or a cached bound phone counts as bound. For
            // example, an empty profile number with sBindPhone set still opens the unbind screen.
            if ((mobile != null && mobile.length() > 0) || !TextUtils.isEmpty(MyApp.sBindPhone)) {
                // 解绑手机号
                mIntent(UnbindPhoneActivity.class);
              } else {
                //没有绑定手机号,进入绑定流程
                mIntent(BindMobileVerifyActivity.class);
              }
		}
	};

    SettingsListener mVisitWebSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
        }
    };

    SettingsListener mModifyPasswdSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
        }
    };

    SettingsListener mSuggestionSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
        }
    };

    SettingsListener mBackgroundSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
        }
    };

    SettingsListener mExitSListener = new SettingsListener() {

        @Override
        public void doAction(SettingEntry entry) {
            // Sends the exit broadcast without checking the network first, unlike
            // sendBroadcastByType.
            Intent intent = new Intent();
            intent.setAction("welnenix.acupoint.action.broadcast");
            intent.putExtra("type", "exitApp");
            sendBroadcast(intent);
        }
    };

    /**
     * Broadcasts the given type under the app's action name so that other parts of the app can
     * react, but only while the network is connected.
     */
    private void sendBroadcastByType(String type) {
        if (MyApp.isNetworkConnected()) {
            Intent intent = new Intent();
            intent.setAction("welnenix.acupoint.action.broadcast");
            intent.putExtra("type", type);
            sendBroadcast(intent);
        } else {
            showToast(getString(R.string.net_err_try_later));
        }
    }

    /**
     * Repeats the receive-questions refresh until both adapters exist. Each retry posts itself
     * again after 500 ms, so it stops only once both fields are set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_IS_RECEIVER_QUESTION:
                    // 适配器尚未创建时延迟重试
                    if (mMessageAdapter != null && mCombineAdapter != null) {
                        mMessageAdapter.notifyDataSetChanged();
                        mCombineAdapter.notifyDataSetChanged();
                    } else {
                        mHandler.sendEmptyMessageDelayed(REFRESH_IS_RECEIVER_QUESTION, 500);
                    }
                    break;
            }
        }
    };
}
