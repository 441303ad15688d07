/*
 * Shows one user's profile and that user's notes. onCreate reads the uid, type, nickname and self
 * flag from the intent, then requests the profile once and starts the first notes refresh.
 * Pull-to-refresh and load-more both end in loadNoteInfo, whose query is built from the shared
 * isRefresh flag and the last fetched page in data, so refresh and loadMore set the flag before
 * each request. Sharing works only after the profile response has stored userBean, and returning
 * from a note detail screen refreshes the list again.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.Activity.NoteDetailActivity;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.adapter.NoteListAdapter;
import com.syrodex.acupoint.study.beans.UserBean;
import com.syrodex.acupoint.util.ShareUrls;
import com.syrodex.acupoint.view.ShareDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.NoteListBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.view.RefreshLayout;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private RefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private String uid, type;
    private NoteListAdapter adapter;
    /**
     * Holds only the most recent page returned by the server, not the whole list in the adapter;
     * getLast and getOffset build the next query from it.
     */
    private List<NoteBean> data;
    private RemoteImageView2 headIcon;
    private TextView mTvSign, mTvStudyNum, mTvStudyFrequencies, mTvNoteTitle;
    private boolean mIsUserNoteHome;
    private UserBean.DataBean userBean;

    /**
     * Request code for the note detail screen; onActivityResult refreshes when it comes back.
     */
    private int NOTIFY_DATA = 101;
    /**
     * Read by getParamsNew to choose "refresh" or "more", so it must be set before loadNoteInfo
     * builds its parameters.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        Intent intent = getIntent();
        // The user id travels under the "data_string" key; an empty id stops getUserInfo from
        // requesting the profile.
        uid = intent.getStringExtra("data_string");
        type = intent.getStringExtra("type");
        String name = intent.getStringExtra("nickName");
        mIsUserNoteHome = intent.getBooleanExtra("userMyselfDetails", false);
        // The nickname extra is only a first title; setUserData replaces it with the server's
        // nickname once the profile arrives.
        if (TextUtils.isEmpty(name)) {
            setTitle(getString(R.string.user_detail));
        } else {
            setTitle(name);
        }
        initTopMore();
        initWidget();
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTopMore() {
        // The base activity's right button is turned into a 24dp square share icon aligned to the
        // right, with 13dp margins on the top, right and bottom.
        Button btn = getRightButton();
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                dp2px(24), dp2px(24));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.setMargins(0, dp2px(13), dp2px(13), dp2px(13));
        btn.setLayoutParams(rlp);
        btn.setBackgroundResource(R.drawable.share_gray);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the profile has loaded, because getShareItem reads the
                // id, nickname and signature from userBean.
                if (userBean == null){
                    return;
                }
                new ShareDialog(getContext(),getShareItem()).showDialog();
            }
        });
    }

    private void initWidget() {
        headIcon = (RemoteImageView2) this.findViewById(R.id.iv_headicon_user_detail);
        emptyView = (LinearLayout) this.findViewById(R.id.layout_no_data_acupoint_detail);
        mTvSign = (TextView) this.findViewById(R.id.tv_user_sign);
        mTvStudyNum = (TextView) this.findViewById(R.id.tv_user_study_num);
        mTvStudyFrequencies = (TextView) this.findViewById(R.id.tv_user_study_frequencies);
        mTvNoteTitle = (TextView) this.findViewById(R.id.tv_user_note_title);
        // The list heading depends only on the userMyselfDetails extra, not on comparing ids.
        if (mIsUserNoteHome) {
            mTvNoteTitle.setText(getString(R.string.my_note_text));
        } else {
            mTvNoteTitle.setText(getString(R.string.other_note_text));
        }

        refreshLayout = (RefreshLayout) this.findViewById(R.id.swipeLayout_note_userdetail);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_light));
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadListener(loadListener);

        mListView = (ListView) this.findViewById(R.id.lv_user_detail);
        mListView.setOnItemClickListener(this);
        adapter = new NoteListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(emptyView);
        // The adapter is told to leave out its header row on this screen.
        adapter.setWithoutHead(true);
        // Posted to the layout's queue, so the spinner and the first refresh start after onCreate
        // has returned.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                refresh();

            }
        });
    }

    private ShareItem getShareItem(){
        ShareItem shareItem = new ShareItem();
        // The link is built from the profile id and the title is formatted with the nickname; the
        // thumbnail is always the shared app icon.
        shareItem.setLinkUrl(ShareUrls.shareUserUrl(userBean.getId()));
        shareItem.setTitle(getString(R.string.share_user_title,userBean.getNickname()));
        shareItem.setContent(userBean.getSig());
        shareItem.setThumbUrl(ShareUrls.iconUrl);
        return shareItem;
    }

    private void getUserInfo() {
        // With no uid there is no profile request, so userBean stays null and sharing stays
        // disabled.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Retrofit retrofit = RetrofitManager.getRetrofit();
        NoteService service = retrofit.create(NoteService.class);
        Call<UserBean> call = service.getUserInfo(uid);
        call.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                UserBean bean = response.body();
                // A nonzero error code, like a missing body, is ignored silently: the header keeps
                // its defaults.
                if (bean != null && bean.getError() == 0) {
                    setUserData(bean.getData());
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    private void refresh() {
        isRefresh = true;
        loadNoteInfo(true);
    }

    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadMore();
        }
    };

    private void loadMore() {
        isRefresh = false;
        loadNoteInfo(false);
    }

    private void setUserData(UserBean.DataBean data) {
        userBean = data;
        setTitle(data.getNickname());
        String sign = data.getSig();
        if (!TextUtils.isEmpty(sign)) {
            mTvSign.setText(sign);
        }

        // Shrinks the last four characters of the formatted count to half size. The text must be
        // at least four characters long, or the span start would be negative.
        SpannableString spanableInfoflater = new SpannableString(getString(R.string.study_number, data.getStudy_num()));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        spanableInfoflater.setSpan(sizeSpan, spanableInfoflater.length() - 4, spanableInfoflater.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStudyNum.setText(spanableInfoflater);

        SpannableString spanableInfoflater2 = new SpannableString(getString(R.string.study_count, data.getStudy_times()));
        // The same RelativeSizeSpan instance is attached to the second string.
        spanableInfoflater2.setSpan(sizeSpan, spanableInfoflater2.length() - 4, spanableInfoflater2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStudyFrequencies.setText(spanableInfoflater2);

        // For the signed-in user the locally stored head icon URL is used instead of the server
        // avatar, chosen by comparing the profile id with MyApp.sUserInfo.mUsername.
        String imgUrl = TextUtils.equals(data.getId(), MyApp.sUserInfo.mUsername)?MyApp.sUserInfo.getHeadIconUrl():data.getAvatar();
        headIcon.setDefaultImage(R.drawable.icon_login_default_head, true);
        headIcon.setImageUrl(imgUrl);
    }

    /**
     * The isRefresh parameter, captured by the callback, decides whether the page replaces the
     * adapter list or is appended. The field of the same name shapes the request through
     * getParamsNew.
     */
    private void loadNoteInfo(boolean isRefresh) {
        Retrofit retrofit = RetrofitManager.getRetrofit();
        NoteService service = retrofit.create(NoteService.class);
        Call<NoteListBean> call = service.getNoteList(getParamsNew());
        call.enqueue(new Callback<NoteListBean>() {
            @Override
            public void onResponse(Call<NoteListBean> call, Response<NoteListBean> response) {
                NoteListBean bean = response.body();
                if (bean != null) {
                    if (bean.getError() == 0) {
                        // data is overwritten with this page in both modes, so the next "last" and
                        // "offset" come from this page alone.
                        data = bean.getData();
                        if (isRefresh) {
                            adapter.setList(data);
                            refreshLayout.setRefreshing(false);
                        } else {
                            adapter.addLists(data);
                            refreshLayout.setLoading(false);
                        }
                    } else {
                        // A server error code stops both spinners without the toast shown for a
                        // missing body or a failed call.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                } else {
                    // A missing body stops the pull and load spinners and shows an error toast.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    mToast(R.string.get_data_error);
                }
            }

            @Override
            public void onFailure(Call<NoteListBean> call, Throwable t) {
                t.printStackTrace();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                mToast(R.string.get_data_error);
            }
        });
    }

    private Map<String, String> getParamsNew() {
        Map<String, String> map = new HashMap<>();
        // A null type is sent as an empty string; "since" is always "-1" and "cate" always
        // "personal".
        map.put("target_type", type == null ? "" : type);
        map.put("cate", "personal");
        map.put("opt", isRefresh ? "refresh" : "more");
        map.put("since", "-1");
        map.put("last", getLast());
        map.put("offset", getOffset());
        map.put("uid", uid);
        return map;
    }

    private String getLast() {
        // With no page fetched yet, the first request sends last "0".
        if (data == null || data.size() == 0) {
            return "0";
        }
        // The id of the last note in the latest page marks where the next page starts.
        return data.get(data.size() - 1).getId();
    }

    private String getOffset() {
        String offset = "0";
        if (data == null || data.size() == 0) {
            return "0";
        }
        int count = 0, size = data.size(), last = size - 1;
        // Counts notes from the end down to index 1 whose id equals the last note's id; index 0 is
        // never checked. For ids [a, b, b] the count is 2; for [a, b, c] it is 1; a one-item page
        // gives 0 because the loop does not run.
        for (int i = last; i > 0; i--) {
            if (data.get(i).getId().equals(data.get(last).getId())) {
                count++;
            }
        }
        offset = count + "";
        return offset;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter the list view holds, so the position maps onto the
        // adapter's full list.
        NoteBean model = (NoteBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, NoteDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("note_data", model);
        // Marks the opened note with NoteCacheDao.SELECTED_NOTE under the same "data_string" key
        // that this activity uses for the uid.
        extras.putString("data_string", NoteCacheDao.SELECTED_NOTE);
        intent.putExtras(extras);
        startActivityForResult(intent, NOTIFY_DATA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads after any return from the detail
        // screen, whatever the result code.
        if (requestCode == NOTIFY_DATA) {
            refresh();
        }
    }

}
