/*
 * Shows one note passed in through the launching intent: its author, the acupoint or meridian it
 * belongs to, its text and image grid, plus buttons to praise, collect, edit, delete and share it.
 * onCreate reads the extras into the shared fields data, tableName and noteId, resolves the target
 * label, then calls setData to render everything and recordViewCount to report the view. Button
 * clicks go through onClick, which requires a login for all actions except share, then either call
 * the NoteService endpoints directly or hand off to NoteCollectUtils. The callbacks from those
 * calls update the in-memory NoteBean, write it back to the NoteCacheDao table named by tableName,
 * and refresh the button states.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.ShareNoteActivity;
import com.syrodex.acupoint.UserDetailActivity;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.adapter.ImageGridViewAdapter;
import com.syrodex.acupoint.util.MenuMoreListener;
import com.syrodex.acupoint.util.NoteCollectUtils;
import com.syrodex.acupoint.util.NoteEditUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.interfaces.OnRecyclerViewItemClickListener;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.view.DividerGridItemDecoration;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.other.utils.JingLuoData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 笔记详情页面
 * 布局文件 : activity_note_detail.xml
 */
public class NoteDetailActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    private TextView creatTime; //时间
    private TextView nickName; //昵称
    private TextView acupointName; //穴位名称
    private TextView content; //笔记详细内容
    private RecyclerView recyclerView; //图片列表
    private RemoteImageView2 headIcon; //笔记发布者头像
    /**
     * The note being shown; it is replaced when an edit returns and is mutated in place by praise,
     * view and collect results.
     */
    private NoteBean data;
    private TextView modifyBtn, praiseBtn, collectBtn, deleteBtn, shareBtn;
    /**
     * Local cache of notes; tableName selects which of its tables this note is read from and
     * written back to.
     */
    private boolean selected;
    private NoteCacheDao dao = new NoteCacheDao(this);
    /**
     * Set in onCreate from the "data_string" extra, or chosen from the note's is_selected flag
     * when that extra is empty.
     */
    private String tableName = "";
    private String isSelected = "0";
    private String noteId;

    private PopupWindow popupWindow;
    private MenuMoreListener moreListener;
    /**
     * Label shown above the note, built in onCreate from the note's target; it stays null for
     * target types other than "xw" and "jingluo".
     */
    private String currentType;
    private String topNames;

    /**
     * Action codes understood by doActionByType.
     */
    private int TYPE_DELETE = 0;
    private int TYPE_COLLECT = 1;
    private int TYPE_CANCEL_COLLECT = 2;
    private NoteCollectUtils utils;


    /**
     * Collected state shown on collectBtn; set from has_fav by refreshStatus and from the server
     * by collectListener.
     */
    private boolean noteCollected;
    /**
     * Request code passed to the edit screen and matched in onActivityResult to pick up the edited
     * note.
     */
    public final int REQUEST_CODE = 100;

    /*
     * 与跳转的页面数据传递
     * 跳转详情页面
     *@need  Intent
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        // The result is set to OK up front, so the caller receives OK however this screen is
        // closed.
        setResult(RESULT_OK);
        // collectListener and deleteListener are field initializers, so they are already assigned
        // when this runs.
        utils = new NoteCollectUtils(getContext(), collectListener);
        utils.setNoteDeleteListener(deleteListener);

        setTitle(getString(R.string.note_detail));

        initWidget();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = (NoteBean) bundle.getSerializable("note_data");
            currentType = bundle.getString("type");
            tableName = bundle.getString("data_string");

            if (TextUtils.isEmpty(tableName)) {
                // Only the literal "0" chooses SELECTED_NOTE; any other is_selected value chooses
                // MINE_NOTE.
                if (data.getIs_selected().equals(isSelected)) {
                    tableName = NoteCacheDao.SELECTED_NOTE;
                } else {
                    tableName = NoteCacheDao.MINE_NOTE;
                }
            }
            noteId = data.getId();
        }
        if (data != null) {    //笔记数据不为空
            String type = data.getTarget_type(); //笔记所属目标的类型
            if ("xw".equals(type)) { //判定目标的穴位 为 xw ，被确定
                String[] xueWeiData = JingLuoData.getXueWeiNameById(data.getTarget_id());
                if (xueWeiData != null) {
                    // Combines the first two entries of the lookup, so a result {"A", "B"} is
                    // shown as "A(B)".
                    topNames = xueWeiData[0] + "(" + xueWeiData[1] + ")";
                }
            } else if ("jingluo".equals(type)) {  //判定目标的穴位 为 jingluo ，被确定
                String jingLuo = JingLuoData.getJingluoById(data.getTarget_id());
                if (jingLuo != null) {
                    topNames = jingLuo;
                }
            }
        }
        setData(data);
        recordViewCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus();
    }

    private void refreshStatus() {
        if (data != null) {
            // Any has_fav value other than "0", including null, counts as collected.
            noteCollected = !TextUtils.equals(data.getHas_fav(), "0");   //是否收藏
        }
    }

    private void initTopMore() {
    }

    private void initWidget() {
        /*
         * 初始化
         * */
        headIcon = (RemoteImageView2) findViewById(R.id.image_headicon_note_detail);
        headIcon.setOnClickListener(this);
        acupointName = (TextView) findViewById(R.id.text_acupoint_name_note_detail);
        nickName = (TextView) findViewById(R.id.text_name_note_detail);
        creatTime = (TextView) findViewById(R.id.text_time_note_detail);
        content = (TextView) findViewById(R.id.text_content_note_detail);
        recyclerView = (RecyclerView) findViewById(R.id.gv_showImage_item);
        modifyBtn = (TextView) findViewById(R.id.text_modify_note_detail);
        modifyBtn.setOnClickListener(this);
        praiseBtn = (TextView) findViewById(R.id.text_prise_note_detail);
        praiseBtn.setOnClickListener(this);
        collectBtn = (TextView) findViewById(R.id.text_collect_note_detail);
        collectBtn.setOnClickListener(this);
        shareBtn = (TextView) findViewById(R.id.text_share_note_detail);
        shareBtn.setOnClickListener(this);
        deleteBtn = (TextView) findViewById(R.id.text_delete_note_detail);
        deleteBtn.setOnClickListener(this);
    }

    /**
     * Renders the given note into the views and sets up the buttons; it is called from onCreate
     * and again when an edit returns, so each step must tolerate running twice.
     */
    private void setData(final NoteBean data) {

        dao.getNote(tableName, NoteCacheDao.NOTE_ID, noteId);
        initBottomView();
        refreshStatus();
        notifyCollect();


        /*
         * 设置数据
         * */
        nickName.setText(data.getNickname()); //昵称
        // When no label was resolved the text view keeps whatever it already shows.
        if (topNames!=null){
            acupointName.setText(topNames);
        }
        creatTime.setText(data.getCreated_at());
        content.setText(PubFunc.decode(data.getContent())); //笔记内容

        String count = data.getLikes();
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        // An empty like count is shown as "0" rather than a blank in the praise label.
        praiseBtn.setText(getString(R.string.agree_with, count));
        updatePraiseState(false);

        headIcon.setDefaultImage(R.drawable.icon_login_default_head, true);
        headIcon.setImageUrl(data.getAvatar());

        //加载图集
        recyclerView.setVisibility(View.VISIBLE);
        ImageGridViewAdapter adapter = new ImageGridViewAdapter(this, data.getThumb());
        adapter.setCanShowMax(true);
        // setData can run more than once on the same RecyclerView; this guard stops a second
        // divider decoration from stacking on the first.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerGridItemDecoration(this, 10, R.color.transparent));
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int pos, String string) {
                Intent intent = new Intent(NoteDetailActivity.this, PreviewImageActivity.class);
                // The grid shows thumbnails, while the preview receives the full path list and
                // opens at the tapped index, so both lists are assumed to be in the same order.
                intent.putStringArrayListExtra("list", (ArrayList<String>) data.getPath());
                intent.putExtra("mode", PreviewImageActivity.MODE_PHOTO_VIEW);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
    }

    private void initBottomView() {
        if (data != null) {
            // Only the note's author sees edit and delete; everyone else sees collect instead.
            if (TextUtils.equals(data.getUid(), MyApp.sUserInfo.mUsername)) { //判断是否属于登陆者，是则可以编辑
                modifyBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
                collectBtn.setVisibility(View.GONE);
            } else {
                modifyBtn.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.GONE);
                collectBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the praise button from the note; with hasChange true it also adjusts the count. It
     * runs after setHasPraise has already stored the new state, so hasPraised is the state after
     * the click. Example: likes "5" and a new praise gives "6"; removing a praise from "5" gives
     * "4", and from "0" it stays "0". A non-numeric count is read as 0. Each call writes the note
     * back to the cache.
     */
    private void updatePraiseState(boolean hasChange) {
        boolean hasPraised = !TextUtils.equals(data.getHas_praised(), "0"); //是否点赞
        Integer count = 0;
        try {
            count = Integer.valueOf(data.getLikes()); //点赞数量
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (hasChange) {
            if (hasPraised) {
                data.setLikes("" + (count + 1));
                data.setHas_praised("1");
            } else {
                data.setLikes("" + Math.max(count - 1, 0));//点赞数量
                data.setHas_praised("0");
            }
        }
        praiseBtn.setText(getString(R.string.agree_with, data.getLikes()));//点赞数量
        praiseBtn.setSelected(hasPraised);
        dao.replace(tableName, data);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the login check, so it works when logged out.
        if (v.getId() == R.id.back) {
            finish();
            return;
        }

        // Every action except share needs a login; the user is sent to the login screen instead.
        if (!MyApp.isLoginOK() && v != shareBtn) {
            mToast(R.string.no_login_now);
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (v == praiseBtn) {
            // Any value other than "0" means the note is already praised, so a click removes the
            // praise. Otherwise it adds one.
            int praiseId = TextUtils.equals(data.getHas_praised(), "0") ? 0 : 1; //是否已点赞
            if (praiseId > 0) {
                deletePraise();
            } else {
                addPraise();
            }
        } else if (v == headIcon) {
            jumpUserDetail();
        } else if (v == modifyBtn) {
            jumpNoteModify();
        } else if (v == collectBtn) {
            // Re-reads has_fav before choosing, so the toggle follows the note's latest stored
            // flag.
            refreshStatus();
            if (noteCollected) {
                doActionByType(TYPE_CANCEL_COLLECT);
            } else {
                doActionByType(TYPE_COLLECT);
            }
        } else if (v == deleteBtn) {
            // Deletion waits for the confirmation dialog; only its confirm listener calls
            // doActionByType(TYPE_DELETE).
            showDialog(getString(R.string.delete_note_hint), deleteNoteListener);
        } else if (v == shareBtn) {
            if(data != null) {
                Intent intent = new Intent(this, ShareNoteActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }
    }

    private void jumpNoteModify() {
        if (data != null) {
            NoteEditUtils utils = new NoteEditUtils(this);
            utils.edit(data, REQUEST_CODE);
        }
    }

    /**
     * Routes an action code to NoteCollectUtils; results come back through collectListener or
     * deleteListener, not through a return value. Collect actions use the "cmt" type.
     */
    private void doActionByType(int type) {
        if (utils != null) {
            if (type == TYPE_DELETE) {
                utils.deleteNotes(noteId);
            } else if (type == TYPE_COLLECT) {
                utils.addCollect("cmt", data);
            } else if (type == TYPE_CANCEL_COLLECT) {
                utils.cancelCollect("cmt", data);
            }
        }
    }

    private View.OnClickListener deleteNoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doActionByType(TYPE_DELETE);
        }
    };

    /**
     * Opens the author's profile with their uid and the note's target type; a logged-out user is
     * sent to login with a hint instead.
     */
    private void jumpUserDetail() {

        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        if (!MyApp.isLoginOK()) {
            mToast(R.string.login_can_view_user);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        intent.setClass(this, UserDetailActivity.class);

        intent.putExtra("data_string", data.getUid());//用户id
        intent.putExtra("type", data.getTarget_type());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                NoteBean bean = (NoteBean) data.getSerializableExtra("note_data");
                this.data = bean;
                setData(bean);
            }
        }
    }


    private void notifyCollect() {
        collectBtn.setSelected(noteCollected);
    }

    /**
     * Called by NoteCollectUtils after a collect or cancel; the server result overrides the local
     * flag, is saved to the cache and shown on the button.
     */
    private NoteCollectUtils.CollectListener collectListener = new NoteCollectUtils.CollectListener() {
        @Override
        public void collectStatus(boolean isCollect, String msg) {
            noteCollected = isCollect;
            updateCollectData(isCollect);
            notifyCollect();
        }
    };

    /**
     * Updates the cached copy rather than the note in memory; if the note is not in the table,
     * nothing is written.
     */
    private void updateCollectData(boolean isCollect) {
        if (dao != null) {
            NoteBean data = dao.getNote(tableName, NoteCacheDao.NOTE_ID, noteId);
            if (data != null) {
                data.setHas_fav(String.valueOf(isCollect ? 1 : 0));
                dao.replace(tableName, data);
            }
        }
    }

    /**
     * Status 0 means the delete succeeded: the note is removed from the MINE_NOTE cache table and
     * the screen closes. A failure whose message contains the "already deleted" text is handled
     * the same way; any other failure leaves the screen open.
     */
    private NoteCollectUtils.NoteDeleteListener deleteListener = new NoteCollectUtils.NoteDeleteListener() {
        @Override
        public void noteDeleteStatus(String id, int status, String data) {
            if (status == 0) {//状态为0
                mToast(R.string.note_delete_succeed);
                dao.deleteNote(NoteCacheDao.MINE_NOTE, NoteCacheDao.NOTE_ID, id);

                setResult(RESULT_OK);
                finish();
            } else {
                // 已被删除时同样视为删除成功
                if (data.contains("已被删除")) {
                    mToast(R.string.note_delete_succeed);
                    try {
                        dao.deleteNote(NoteCacheDao.MINE_NOTE, NoteCacheDao.NOTE_ID, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            }
        }
    };


    /**
     * Asks the server to add a praise to this note; only when error is 0 is the note marked
     * praised and the count raised, otherwise the server's message is shown. Network failures are
     * only logged.
     */
    private void addPraise() {
        NoteService api = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<RequestBean> call = api.addPraise("cmt", noteId);//添加点赞
        call.enqueue(new Callback<RequestBean>() {
            @Override
            public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                RequestBean bean = response.body();
                if (bean != null) {
                    int error = bean.getError();
                    if (error == 0) {
                        setHasPraise(true);
                        updatePraiseState(true);
                    } else {
                        mToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Mirror of addPraise that removes the praise and lowers the count on success.
     */
    private void deletePraise() {
        NoteService api = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<RequestBean> call = api.deletePraise("cmt", noteId);
        call.enqueue(new Callback<RequestBean>() {
            @Override
            public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                RequestBean bean = response.body();
                if (bean != null) {
                    int error = bean.getError();
                    if (error == 0) {
                        setHasPraise(false);
                        updatePraiseState(true);
                    } else {
                        mToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Reports a view to the server; on success the view count in memory goes up by one, with an
     * empty count read as 0, so "7" becomes "8". This change is not written to the cache.
     */
    private void recordViewCount() {
        NoteService api = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<RequestBean> call = api.recordNoteView(noteId);
        call.enqueue(new Callback<RequestBean>() {
            @Override
            public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                RequestBean bean = response.body();
                if (bean != null) {
                    int error = bean.getError();
                    if (error == 0) {
                        int views = TextUtils.isEmpty(data.getViews()) ? 0 : Integer.valueOf(data.getViews());
                        views = views + 1;
                        data.setViews("" + views);
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sets only the praised flag; callers follow it with updatePraiseState(true) to adjust the
     * count and save.
     */
    public void setHasPraise(boolean hasPraise) {
        this.data.setHas_praised(hasPraise ? "1" : "0");
    }
}
