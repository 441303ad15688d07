package com.syrodex.acupoint.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.AcupointShareActivity;
import com.syrodex.acupoint.BodyTestActivity;
import com.syrodex.acupoint.MyPublicActivity;
import com.syrodex.acupoint.NewSearchActivity;
import com.syrodex.acupoint.NewSettingActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.UserDetailActivity;
import com.syrodex.acupoint.VipGetActivity;
import com.syrodex.acupoint.WebSignActivity;
import com.syrodex.acupoint.adapter.MineSettingRecyclerAdapter;
import com.syrodex.acupoint.bean.DiscoverEntity;
import com.syrodex.acupoint.kotlin.BannerClick;
import com.syrodex.acupoint.kotlin.extension.ImageViewKt;
import com.syrodex.acupoint.service.HomePageService;
import com.syrodex.acupoint.util.DisplayUtils;
import com.syrodex.acupoint.util.JPushUtil;
import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.syrodex.acupoint.util.ShareUrls;
import com.syrodex.acupoint.util.WeChatAuthHelper;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.AskDoctorActivity;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.activity.MyBuyVideoActivity;
import com.welnenix.yangsheng.activity.MyCollectionsActivity;
import com.welnenix.yangsheng.activity.MyMessageActivity;
import com.welnenix.yangsheng.activity.SuggestionActivity;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.util.UMengUtils;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.NewItemDecoration;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewMineFragment extends Fragment implements View.OnClickListener, MineSettingRecyclerAdapter.OnRecyclerAdapterItemClickListener {

    private static final String TAG = "NewMineFragment";
    private static final int LOGIN_REQUEST_CODE = 6;
    private static final int MY_MESSAGE_ITEM_INDEX = 5;
    private Context mContext;
    private NestedScrollView mScroll;
    private View mRlHeaderLayout;
    private RemoteImageView2 mIvHeadImg;
    private RecyclerView mRcvSetting;
    private TextView mTvNickName;
    private TextView mTvCodeNumber;
    private TextView mTvSign;
    private TextView mBtNeckCoin;
    private String[] mSettingTitle;
    private UserItem mUserInfo;
    private MineSettingRecyclerAdapter mAdapter;
    private String mMsgNum;
    private boolean mHasUserLogin;
    private MyBroadcastReceiver mMyBroadcastReceiver;
    private ViewGroup vipBox;
    private ImageView vipFlag;
    private ImageView adImageView;
    private TextView getVip;
    private ImageView viewMore;
    private View searchIcon;
    private boolean[] mHasRecyclerDecoration = {true, false, false, false, true, false, false, false, false, false};
    private int[] mIcons = {
            R.drawable.icon_yigoukecheng,
            R.drawable.icon_wodejifen,
            R.drawable.icon_wodefabiao,
            R.drawable.icon_wodeshoucang,
            R.drawable.icon_wodetizhi,
            R.drawable.icon_wodexiaoxi,
            R.drawable.icon_ask_doctor,
            R.drawable.icon_wodefankui,
            R.drawable.icon_tuijian,
            R.drawable.icon_shezhi
    };
    private WeChatAuthHelper helper = new WeChatAuthHelper();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setMessageNumInView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mSettingTitle = getResources().getStringArray(R.array.mine_setting_array);
        registerReceiver();
        initView(view);
        loginDispose();
        initListener();
        loadBannerAd();
    }

    private void loadBannerAd() {
        HomePageService service = RetrofitManager.getRetrofit().create(HomePageService.class);
        service.getMineAd().enqueue(new Callback<RestResponse<List<DiscoverEntity.Banner>>>() {
            @Override
            public void onResponse(Call<RestResponse<List<DiscoverEntity.Banner>>> call, Response<RestResponse<List<DiscoverEntity.Banner>>> response) {
                if (response.body() == null) return;
                int error = response.body().getError();
                List<DiscoverEntity.Banner> data = response.body().getData();
                if (error == 0 && data != null && !data.isEmpty()) {
                    adImageView.setVisibility(View.VISIBLE);
                    DiscoverEntity.Banner banner = data.get(0);
                    String headImgUrl = banner.getHeadImgUrl();
                    ImageViewKt.load(adImageView, headImgUrl);
                    adImageView.setTag(banner);
                } else {
                    adImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RestResponse<List<DiscoverEntity.Banner>>> call, Throwable t) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        setMessageNumInView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(mMyBroadcastReceiver);
    }

    private void loginDispose() {
        mHasUserLogin = MyApp.isLoginOK();
        mUserInfo = MyApp.getUserInfo();
        if (mHasUserLogin) {
            if (mTvSign.getVisibility() == View.INVISIBLE) {
                mTvSign.setVisibility(View.VISIBLE);
            }
            mTvCodeNumber.setVisibility(View.VISIBLE);
            if (mUserInfo != null) {
                mTvNickName.setText(mUserInfo.getNickname());
                mTvCodeNumber.setText(mUserInfo.getJiuDFname());
                String sign = TextUtils.isEmpty(mUserInfo.getSignature()) ? getString(R.string.signature) : mUserInfo.getSignature();
                mTvSign.setText(sign);

                if (mUserInfo.getTodaySign() == 1) {
                    mBtNeckCoin.setEnabled(false);
                    mBtNeckCoin.setText(mContext.getResources().getString(R.string.already_get));
                } else {
                    mBtNeckCoin.setEnabled(true);
                    mBtNeckCoin.setText(mContext.getResources().getString(R.string.neck_moxi_coin));
                }

                mIvHeadImg.setImageUrl(mUserInfo.getHeadIconUrl());
                vipFlag.setVisibility(mUserInfo.isVip() ? View.VISIBLE : View.GONE);
            }
        } else {
            mTvCodeNumber.setVisibility(View.INVISIBLE);
            mTvSign.setVisibility(View.INVISIBLE);
            mTvNickName.setText(mContext.getResources().getString(R.string.not_login));
            mIvHeadImg.setImageDrawable(mUserInfo.getDefautHeadIcon());
            mBtNeckCoin.setEnabled(true);
            mBtNeckCoin.setText(mContext.getResources().getString(R.string.neck_moxi_coin));
            vipFlag.setVisibility(View.INVISIBLE);
        }
        getVip.setText(getString(MyApp.sUserInfo.isVip() ? R.string.vip_renew : R.string.get_vip_now));
    }

    private void initView(View view) {
        mScroll = view.findViewById(R.id.scroll_view);
        mRlHeaderLayout = view.findViewById(R.id.rl_header_layout);
        mRcvSetting = view.findViewById(R.id.rcv_mine_setting);
        mTvNickName = view.findViewById(R.id.tv_mine_nick_name);
        mTvCodeNumber = view.findViewById(R.id.tv_mine_code_number);
        mTvSign = view.findViewById(R.id.tv_mine_sign);
        mBtNeckCoin = view.findViewById(R.id.bt_mine_neck_coin);
        mIvHeadImg = view.findViewById(R.id.iv_mine_header_img);
        mIvHeadImg.setOnClickListener(clickListener);
        searchIcon = view.findViewById(R.id.iv_search_mine_fragment);
        searchIcon.setOnClickListener(clickListener);
        vipFlag = view.findViewById(R.id.iv_vip_icon_mine_fragment);
        vipFlag.setOnClickListener(clickListener);
        adImageView = view.findViewById(R.id.iv_ad_image_mine_fragment);
        adImageView.setOnClickListener(clickListener);
        viewMore = view.findViewById(R.id.iv_entry_note_mine);
        viewMore.setOnClickListener(clickListener);
        getVip = view.findViewById(R.id.tv_open_vip_get);
        getVip.setOnClickListener(clickListener);
        mIvHeadImg.setDefaultImage(R.drawable.icon_login_default_head, true);
        mRcvSetting.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        int space = DisplayUtils.dipToPix(mContext, 15);
        int color = getResources().getColor(R.color.new_line_bg);
        Rect r = new Rect(0, 0, 0, space);
        mRcvSetting.addItemDecoration(new NewItemDecoration(mHasRecyclerDecoration, r, color));
        mRcvSetting.setHasFixedSize(true);
        mRcvSetting.setNestedScrollingEnabled(false);
        mAdapter = new MineSettingRecyclerAdapter(mIcons, mSettingTitle, mHasRecyclerDecoration, null, false, mContext);
        mRcvSetting.setAdapter(mAdapter);
        vipBox = view.findViewById(R.id.ly_open_vip_entry);
        vipBox.setOnClickListener(clickListener);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == searchIcon) {
                startActivity(new Intent(getActivity(), NewSearchActivity.class));
            } else if (v == adImageView) {
                adClickAction(v);
            } else if (v == vipFlag || v == getVip || v == vipBox) {
                UMengUtils.mineVipClick();
                startActivity(new Intent(getActivity(), VipGetActivity.class));
            } else if (v == viewMore || v == mIvHeadImg) {
                entryLogin();
            }
        }
    };

    private void adClickAction(View v) {
        Object tag = v.getTag();
        if (tag instanceof DiscoverEntity.Banner) {
            DiscoverEntity.Banner banner = (DiscoverEntity.Banner) tag;
            BannerClick.INSTANCE.action(getContext(), banner.getLinkUrl(), 3);
        }
    }

    private void setMessageNumInView() {
        if (mAdapter != null) {
            mMsgNum = updateMessageRedDots();
            mAdapter.updateUnreadMsgNum(mMsgNum, MY_MESSAGE_ITEM_INDEX);
        }
    }

    private void initListener() {
        mRlHeaderLayout.setOnClickListener(this);
        mBtNeckCoin.setOnClickListener(this);
        mAdapter.setOnRecyclerAdapterItemClickListener(this);
    }

    public void Login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private void registerReceiver() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("welnenix.acupoint.LoginOK");
        intentFilter.addAction("userinfo_change");
        intentFilter.addAction("welnenix.acupoint.Logout");

        mMyBroadcastReceiver = new MyBroadcastReceiver();
        activity.registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_mine_neck_coin:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (MyApp.isNetworkConnected()) {
                        String signUrl = ConfigUtil.getSignUrl();
                        if (TextUtils.isEmpty(signUrl)) {
                            return;
                        }
                        WebSignActivity.Companion.start(getActivity(), signUrl);
                    } else {
                        Toast.makeText(getActivity(), R.string.has_no_network, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void checkIn() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String rs = WebUserService.getCheckin();
                    WebUserService.getUserInfo(MyApp.sUserInfo.mUsername,
                            MyApp.sUserInfo);
                    subscriber.onNext(rs);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            ToastUtil.showMessage(getActivity(),
                                    getString(R.string.check_in_fail));
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (getActivity() != null) {
                            createCheckDialog(s);
                        }
                    }
                });
    }

    private void createCheckDialog(String s) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_checkin, null);
        MyAlertDialog myAlertDialog =
                new MyAlertDialog(getActivity()).builder(layout,
                        R.id.layout_checkin_bg);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int error = jsonObject.optInt("error");
            int score = jsonObject.optInt("score");
            String msg = jsonObject.optString("msg");

            if (error == 0 && score > 0) {
                myAlertDialog.setCheckinMsg(R.string.checkin_message,
                        String.valueOf(score));
                mBtNeckCoin.setEnabled(false);
                mBtNeckCoin.setText(mContext.getResources().getString(R.string.already_get));
            } else if (error == -100) {
                myAlertDialog.setCheckinTitle(getString(R.string.check_in_today));
                myAlertDialog.setCheckinMsg(msg);
            } else {
                myAlertDialog.setCheckinTitle(getString(R.string.check_in_today));
                myAlertDialog.setCheckinMsg(getString(R.string.check_error));
            }
            myAlertDialog.mShow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String updateMessageRedDots() {
        if (!MyApp.isLoginOK()) {
            return "0";
        }
        DatabaseMessage db = DatabaseMessage.getInstance(getActivity());
        int anInt = db.mQuery("0");
        if (anInt <= 0) {
            return "0";
        }
        if (anInt <= 99) {
            return anInt + "";
        }
        return "99+";
    }

    private void entryLogin() {
        if (mHasUserLogin) {
            Intent intent =
                    new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("data_string", MyApp.getUserInfo().mUsername);
            intent.putExtra("type", "xw");
            intent.putExtra("nickName", MyApp.getUserInfo().mUsername);
            intent.putExtra("userMyselfDetails", true);
            startActivity(intent);
        } else {
            Login();
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("welnenix.acupoint.LoginOK") ||
                    action.equals("userinfo_change")) {
                if (action.equals("welnenix.acupoint.LoginOK")) {
                    scrollLocationToTop();
                }
                loginDispose();
            } else if (action.equals("welnenix.acupoint.Logout")) {
                scrollLocationToTop();
                clearViews();
            }
        }
    }

    private void scrollLocationToTop() {
        mScroll.scrollTo(0, 0);
    }

    private void setJPushAlias() {
        JPushUtil.setJPushAlias(MyApp.sUserInfo.mUsername);
    }

    private void clearJPushAlias() {
        JPushUtil.clearAlias();
    }

    public void clearViews() {
        mTvCodeNumber.setText("");
        mTvSign.setText("");

        loginDispose();
    }

    private void jumpIntent(Class<?> cls, Bundle bundle) {
        if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    private void jumpIntent(Intent intent) {
        if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
            startActivity(intent);
        } else {
            jumpIntent(LoginActivity.class, null);
        }
    }

    public void updateMessageCount(int count) {
        if (count > 0 && mAdapter != null && !TextUtils.isEmpty(mMsgNum) && !"99+".equals(mMsgNum)) {
            int i = Integer.parseInt(mMsgNum) + count;

            if (i > 99) {
                mMsgNum = "99+";
            } else {
                mMsgNum = String.valueOf(i);
            }
            mAdapter.updateUnreadMsgNum(mMsgNum, MY_MESSAGE_ITEM_INDEX);
        }
    }

    @Override
    public void onItemClick(View v, int position, String title) {
        if (TextUtils.equals(title, getString(R.string.my_public))) { // 我的发布
            jumpIntent(MyPublicActivity.class, null);
        } else if (TextUtils.equals(title, getString(R.string.my_collect))) { // 我的收藏
            jumpIntent(MyCollectionsActivity.class, null);
        } else if (TextUtils.equals(title, getString(R.string.my_buy))) { // 已购课程
            jumpIntent(MyBuyVideoActivity.class, null);
        } else if (TextUtils.equals(title, getString(R.string.ask_doctor))) { // 我的咨询
            jumpIntent(AskDoctorActivity.class, null);
        } else if (TextUtils.equals(title, getString(R.string.my_point))) { //我的积分
            String signUrl = ConfigUtil.getSignUrl();
            WebSignActivity.Companion.start(getActivity(), signUrl);
        } else if (TextUtils.equals(title, getString(R.string.my_test))) {  // 体质辨识
            Bundle bundle = new Bundle();
            bundle.putString("link_url", "https://h5.store.example/store/#/pages/record/record");
            jumpIntent(BodyTestActivity.class, bundle);
        } else if (TextUtils.equals(title, getString(R.string.my_messages))) { // 我的消息
            jumpIntent(MyMessageActivity.class, null);
        } else if (TextUtils.equals(title, getString(R.string.my_feedback))) { // 意见反馈
            Intent intent = new Intent(getActivity(), SuggestionActivity.class);
            intent.putExtra("type", "suggestion");
            startActivity(intent);
        } else if (TextUtils.equals(
                title, getString(R.string.recommend_with_friend))) {  // 推荐好友
            Intent intent = new Intent(mContext, AcupointShareActivity.class);
            ShareItem shareItem = new ShareItem();
            shareItem.setContent("");
            shareItem.setLinkUrl("");
            shareItem.setThumbUrl(ShareUrls.iconUrl);
            shareItem.setTitle("");
            intent.putExtra("object_data", shareItem);
            intent.putExtra("shared_app", true);
            mContext.startActivity(intent);
        } else if (TextUtils.equals(title, getString(R.string.my_setting))) {  // 设置
            Intent intent = new Intent(mContext, NewSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemRightSwitchChange(View v, View switchButton, int position, String title, boolean isChecked) {

    }

    @Override
    public void onItemRightSwitchDefaultChange(int position, View v, boolean isChecked) {

    }
}
