/*
 * Shows a settings list built from a string-array resource, a fixed per-row type table and a
 * per-row divider flag table, and routes taps on rows and on the logout and close-account buttons
 * to other screens or to stored preferences. onCreate wires the RecyclerView, the divider
 * decoration and the adapter, and the adapter calls back into onItemClick, onItemRightSwitchChange
 * and onItemRightSwitchDefaultChange with row positions. Those callbacks hard-code row numbers, so
 * the title, type and divider arrays and every position switch must stay aligned row for row.
 * onResume relabels row 3 and sets hasPwd, which the row-3 click handler later reads.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvoria.checkupgrade.InstallUtil;
import com.dalvoria.checkupgrade.UpdateManager;
import com.other.acupointEx.AboutActivity;
import com.syrodex.acupoint.adapter.MineSettingRecyclerAdapter;
import com.syrodex.acupoint.util.DisplayUtils;
import com.syrodex.acupoint.util.UpdateFileUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LicenceActivity;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.activity.ModifyLoginPassWordActivity;
import com.welnenix.yangsheng.activity.PersonalInformationActivity;
import com.welnenix.yangsheng.util.CacheUtils;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.view.NewItemDecoration;

/**
 * 新的设置页面
 */
public class NewSettingActivity extends BaseActivity implements MineSettingRecyclerAdapter.OnRecyclerAdapterItemClickListener, View.OnClickListener {
    private Button mBtOutLogin, mBtCloseAccount; //退出登录,注销账号
    private RecyclerView mRcvSetting;
    private MineSettingRecyclerAdapter mAdapter;
    /**
     * Title array handed to the adapter; onResume overwrites index 3 in place and then asks the
     * adapter to rebind that row.
     */
    private String[] mSettingTitles;
    /**
     * One flag per row; the same array object is given to both the item decoration and the
     * adapter, so a reassignment must happen before either is built.
     */
    private boolean[] mHasRecyclerDecoration;
    /**
     * Set on every onResume from the user info; onItemClick reads it for row 3 to decide whether
     * the password screen gets the set-password extra.
     */
    private boolean hasPwd;
    private final String UPDATE_URL = "http://updates.example/apk/";
    private final String UPDATE_APK_INFO = "jingluoxuewei_version.json";
    //每一项的类型
    private int[] mRecyclerType = new int[]{1, 1, 1, 1, 2, 2, 2, 2, 2, 0, 0, 0, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);
        // The title comes only from the optional "bundle" extra; without it the activity keeps its
        // default title.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String title = bundle.getString("title");
            setTitle(title);
        }
        mRcvSetting = findViewById(R.id.recyclerView);
        mBtOutLogin = findViewById(R.id.bt_out_login);
        mBtCloseAccount = findViewById(R.id.bt_close_account);

        mSettingTitles = getResources().getStringArray(R.array.mine_setting_interior_array);//标题
        // Fourteen flags, one for each of the fourteen entries in mRecyclerType, with true at rows
        // 3, 6, 8 and 10.
        mHasRecyclerDecoration = new boolean[]{false, false, false, true, false, false, true, false, true, false, true, false, false, false};


        //判断有无登录,无登录无退出操作
        if(!MyApp.isLoginOK()){
            mBtOutLogin.setVisibility(View.GONE);
            mBtCloseAccount.setVisibility(View.GONE);
        } else if(MyApp.getUserInfo().isDoctor()){
            mHasRecyclerDecoration = new boolean[]{false, false, false, true, false, false, true, true, true, false, true, false, false, false};
        }
        mRcvSetting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcvSetting.setHasFixedSize(true);
        // Only the bottom inset is set, 15 dp converted to pixels for this screen's density, and
        // it is passed to the divider decoration.
        Rect rect = new Rect(0, 0, 0, DisplayUtils.dipToPix(this, 15));

        mRcvSetting.addItemDecoration(new NewItemDecoration(mHasRecyclerDecoration, rect, getResources().getColor(R.color.new_line_bg)));//自定义分割线

        // The adapter gets the titles, divider flags, row types, the doctor flag and this activity
        // as its click and switch listener.
        mAdapter = new MineSettingRecyclerAdapter(null, mSettingTitles, mHasRecyclerDecoration, mRecyclerType, MyApp.getUserInfo().isDoctor(), this);
        mRcvSetting.setAdapter(mAdapter);

        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断 设置和修改登录密码的文字
        hasPwd = MyApp.sUserInfo.getIfHasPwd() == 1;
        mSettingTitles[3] = new String(hasPwd ? getString(R.string.modify_login_password) : getString(R.string.set_login_password));
        mAdapter.notifyItemChanged(3, "update");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the install-permission request, whatever its result code, retries
        // installing the APK at UpdateManager.saveFileName.
        if (requestCode == InstallUtil.REQUEST_INSTALL_PERMISSION) {
            //请求安装
            InstallUtil.installApk(NewSettingActivity.this, UpdateManager.saveFileName);
        }
    }

    private void initListener() {
        mBtOutLogin.setOnClickListener(this);
        mBtCloseAccount.setOnClickListener(this);

        mAdapter.setOnRecyclerAdapterItemClickListener(this);
    }

    /**
     * 需要根据类型做广播发送提醒
     */
    private void sendBroadcastByType(String type) {
        // Without a network connection no broadcast is sent and the user only sees a toast.
        if (MyApp.isNetworkConnected()) {
            Intent intent = new Intent();
            intent.setAction("welnenix.acupoint.action.broadcast");
            intent.putExtra("type", type);
            sendBroadcast(intent);
        } else {
            Toast.makeText(this, getString(R.string.net_err_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束当前页面
     */
    private void finishTheActivity() {
        finish();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Clearing the bound phone and finishing happen even when sendBroadcastByType shows
            // the offline toast instead of broadcasting "exitApp".
            case R.id.bt_out_login: //退出登录
                sendBroadcastByType("exitApp");
                MyApp.sBindPhone = null;//清除绑定手机号
                finish();
                break;
            case R.id.bt_close_account:
                startActivity(new Intent(NewSettingActivity.this, CloseAccountActivity.class));

                break;
        }

    }

    @Override
    public void onItemClick(View view, int position, String msg) {
        System.out.println("我点击了第" + position + "个->" + msg);
        // Positions 4 to 8 have no case here because their switches are handled in
        // onItemRightSwitchChange and onItemRightSwitchDefaultChange.
        switch (position) {
            case 0: //个人信息
                // Rows 0, 1 and 3 need a login; a logged-out tap opens the login screen and closes
                // this one.
                if (MyApp.isLoginOK()) {
                    jumpIntent(PersonalInformationActivity.class, null);
                } else {
                    jumpIntent(LoginActivity.class, null);
                    finishTheActivity();
                }
                break;
            case 1: //我的收藏
                if (MyApp.isLoginOK()) {
                    jumpIntent(MineCollectListActivity.class, null);
                } else {
                    jumpIntent(LoginActivity.class, null);
                    finishTheActivity();
                }
                break;
            case 2:
                //第三方信息清单
                Intent intentThird = new Intent(NewSettingActivity.this, LicenceActivity.class);
                intentThird.putExtra("title", "经络穴位图解-第三方信息清单");
                intentThird.putExtra("type", "third");
                startActivity(intentThird);
                break;
            case 3:
                if (MyApp.isLoginOK()) {
                    Intent intent = new Intent(NewSettingActivity.this, ModifyLoginPassWordActivity.class);
                    // The extra is added only when onResume found no password, which matches the
                    // "set" label shown on row 3.
                    if (!hasPwd) {
                        intent.putExtra("type_set_pwd", "set_pwd");
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewSettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finishTheActivity();
                }
                break;
            case 9:
                //清理缓存
                CacheUtils.clearAppCache(getApplicationContext());
                break;
            case 10:
                //检查更新
                Intent intentUpdate = new Intent();
                intentUpdate.setAction("welnenix.acupoint.action.broadcast");
                new UpdateFileUtils(this).checkApk();
                break;
            case 11:
                //关于页面
                jumpIntent(AboutActivity.class, null);
                break;
            //重新进入隐私协议与权限说明
            case 12:
            // Both privacy rows share one action.
            case 13:
                getFLages();
                break;
        }
    }

    private void getFLages() {
        // The privacy agreement flag is cleared first, then the explanation screen starts in a new
        // task that clears the current one, so this and every other activity of the task are
        // removed.
        ConfigUtil.setPrivacyAgreement(false);
        Intent intentPermission = new Intent(this, PermissionExplainActivity.class);
        intentPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentPermission);

    }

    @Override
    public void onItemRightSwitchChange(View recyclerItem, View btSwitchView, int position, String msg, boolean checked) {
        System.out.println("onItemRightSwitchChange");
        // Routing uses the row view's adapter position from the RecyclerView, not the position
        // argument.
        int childAdapterPosition = mRcvSetting.getChildAdapterPosition(recyclerItem);
        if (childAdapterPosition == 4) {//消息通知
            // The switch views of rows 5 and 6 are fetched through the layout manager so they can
            // be changed directly without rebinding the adapter.
            View viewSound = mRcvSetting.getLayoutManager().findViewByPosition(5).findViewById(R.id.iv_switch_right_btn);//5是铃声
            View viewShake = mRcvSetting.getLayoutManager().findViewByPosition(6).findViewById(R.id.iv_switch_right_btn);//6是震动
            ConfigUtil.setNewMsgHint(this, checked);
            // Turning the master switch off also stores sound and vibration as off, unticks both
            // switches and disables them; turning it back on only re-enables them, so they stay
            // off until the user turns each one on.
            if (!checked) {
                ConfigUtil.setMsgSoundHint(this, false);//总开关关闭时一并关闭铃声和震动
                ConfigUtil.setMsgVibrate(this, false);
                if (viewSound.isSelected()) {
                    viewSound.setSelected(false);
                }
                if (viewShake.isSelected()) {
                    viewShake.setSelected(false);
                }
                viewSound.setEnabled(false);//铃声点击无效
                viewShake.setEnabled(false);
            } else {
                viewSound.setEnabled(true);
                viewShake.setEnabled(true);
            }
        } else {
            if (childAdapterPosition == 5) {//是否有声音
                ConfigUtil.setMsgSoundHint(this, checked);
            } else if (childAdapterPosition == 6) {//是否有震动
                ConfigUtil.setMsgVibrate(this, checked);
            }
            // A separate chain from rows 5 and 6, covering the doctor-only question row and the
            // detailed-location row.
            if (childAdapterPosition == 7) {//是接收患者问题
                ConfigUtil.setReceiverQuestion(this, checked);
                System.out.println("是否接受患者问题: " + checked);
            } else if (childAdapterPosition == 8) {//展示详细穴位定位
                ConfigUtil.setShowCodeForXueWei(this, checked);
                Toast.makeText(this, R.string.set_code_show_hint, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onItemRightSwitchDefaultChange(int position, View btSwitchView, boolean isChecked) {
        // For a logged-out user rows 4 to 7 are forced off instead of reading the stored values.
        if (!MyApp.isLoginOK()) {//判断有无登录
            //不是登录用户,恢复滑动按钮
            btSwitchView.setSelected(false);
        } else if (position == 4) {//4是消息铃声和震动有无的总开关
            btSwitchView.setSelected(ConfigUtil.getNewMsgHint(this));//获取是否开启新消息提示
        } else if (position == 5) {//有无声音提示
            btSwitchView.setSelected(ConfigUtil.getMsgSoundHint(this));
        } else if (position == 6) {//有无震动提示
            btSwitchView.setSelected(ConfigUtil.getMsgVibrate(this));
        } else if (position == 7) {//是否接受患者问题
            btSwitchView.setSelected(ConfigUtil.getReceiverQuestion(this));
        }

        // Outside the chain above, so row 8 shows its stored value even for a logged-out user,
        // replacing the false set at the top.
        if (position == 8) {//是否显示详细穴位定位
            btSwitchView.setSelected(ConfigUtil.getShowCodeForXueWei(this));
        }
    }
}
