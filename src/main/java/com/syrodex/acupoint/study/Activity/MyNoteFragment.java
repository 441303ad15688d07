/*
 * Shows the notes fetched with cate personal for the current username, refetched on each resume,
 * and lets the user open, edit or delete one. A tap sends the note to a detail screen. A long
 * press stores the note and its row in dataBean and clickPosition, which the dialog, delete
 * callback and onActivityResult read later. Editing a note with images first downloads each image
 * in turn through the image loader, writes it as a JPEG, collects the local paths in imgs, and
 * only then opens the editor for a result. A confirmed delete removes the row and the note's entry
 * in the local cache.
 */
package com.syrodex.acupoint.study.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.fragment.BaseAcupointFragment;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.adapter.MyNoteAdapter;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.NoteListBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNoteFragment extends BaseAcupointFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private MyNoteAdapter adapter;
    /**
     * Replaced on each successful fetch; deleteNote removes from it by clickPosition.
     */
    private List<NoteBean> dataList;
    private MyWaitDialog mWaitDialog;
    private LinearLayout emptyViewLayout;


    /**
     * Indexes of the items in R.array.alert_item_name, as the long-press dialog passes them in its
     * which argument.
     */
    private final int EDIT = 0;
    private final int DELETE = 1;

    /**
     * Note last long-pressed. It stays set after the dialog closes and is read by the delete
     * callback and by onActivityResult.
     */
    private NoteBean dataBean;
    /**
     * Row index of dataBean in dataList, used to remove the row after a confirmed delete.
     */
    private int clickPosition;

    /**
     * Request code that marks the editor's result in onActivityResult.
     */
    private final int EDIT_NOTE_CODE = 0x03c;
    /**
     * Number of images saved so far for the note being edited. It is also the index of the next
     * image to fetch. loadNoteImage and onResume reset it.
     */
    private int count;

    /**
     * Local file paths of the saved images, in path order, handed to the editor as photolist.
     */
    private ArrayList<String> imgs = new ArrayList<>();

    public MyNoteFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_note, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, including after coming back from the detail or
        // editor screens, and clears the image chain state.
        getNoteList();
        count = 0;
        imgs = new ArrayList<>();
    }

    private void getNoteList() {
        NoteService noteService = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<NoteListBean> call = noteService.getNoteList(getParams());
        // Runs asynchronously. A null body, as Retrofit gives for an unsuccessful reply, keeps the
        // current list, and a failed call is only logged.
        call.enqueue(new Callback<NoteListBean>() {
            @Override
            public void onResponse(Call<NoteListBean> call, Response<NoteListBean> response) {
                NoteListBean bean = response.body();
                if (bean != null) {
                    dataList = bean.getData();
                    adapter.setList(dataList);
                }
            }

            @Override
            public void onFailure(Call<NoteListBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Always asks for the first page: opt refresh, since -1, last 0 and offset 0, filtered by cate
     * personal and the current username.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("opt", "refresh");
        map.put("since", "-1");
        map.put("last", "0");
        map.put("offset", "0");
        map.put("cate", "personal");
        map.put("uid", MyApp.sUserInfo.mUsername);

        return map;
    }

    private void initViews(View view) {
        adapter = new MyNoteAdapter(getActivity());
        mListView = (ListView) view.findViewById(R.id.list_note_my_note);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        emptyViewLayout = (LinearLayout) view.findViewById(R.id.layout_no_data_acupoint_detail);
        // The empty layout shows whenever the adapter has no rows, including before the first
        // fetch returns.
        mListView.setEmptyView(emptyViewLayout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoteBean data = (NoteBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("note_data", data);
        data.getIs_selected();
        // Tells the detail screen that the note belongs to the MINE_NOTE cache.
        bundle.putString("data_string", NoteCacheDao.MINE_NOTE);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Creates the dialog once and reuses it. It cannot be cancelled by the user, so it stays up
     * until dissmisSendProgress runs.
     */
    private void showSendProgress() {
        if (mWaitDialog == null) {
            mWaitDialog = new MyWaitDialog(getActivity(), 0, R.string.edit_note_progress);
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        mWaitDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dissmisSendProgress() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept in fields because the dialog's click and the later network callbacks run after this
        // method has returned.
        dataBean = (NoteBean) parent.getAdapter().getItem(position);
        clickPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.alert_item_name, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case EDIT:
                        try {
                            // Img_num is a string, so a non-number makes parseInt throw; the catch
                            // below logs it and nothing opens. With a count above zero, the images
                            // are saved first and the last save opens the editor.
                            if (Integer.parseInt(dataBean.getImg_num()) > 0) {
                                showSendProgress();
                                loadNoteImage(dataBean);
                            } else {
                                editNote(dataBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case DELETE:
                        // Deletion waits for confirmation; deleteListener then calls deleteNote.
                        showDialog(getString(R.string.delete_note_hint), deleteListener);
                        break;
                }
            }
        }).create();

        builder.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled edit, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_NOTE_CODE:
                    // The edited text is written into the long-pressed note so its row updates at
                    // once; onResume, which runs afterwards, also refetches the list.
                    String str = data.getStringExtra("data_string");
                    dataBean.setContent(str);
                    adapter.notifyDataSetChanged();

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Opens the editor for a result with the note, the local image paths in imgs and the note's
     * remote image and thumbnail path prefixes.
     */
    private void editNote(NoteBean data) {
        Intent intent = new Intent(getActivity(), WriteNoteActivity.class);
        intent.putExtra("note_data", data);
        intent.putStringArrayListExtra("photolist", imgs);
        intent.putExtra("path", data.getImgPath());
        intent.putExtra("thumbPath", data.getImgThumbPath());
        startActivityForResult(intent, EDIT_NOTE_CODE);
    }

    /**
     * Does nothing if no note was long-pressed. A server error shows its message. A null body, a
     * failed call or a reply that comes after the fragment is detached is ignored.
     */
    private void deleteNote() {
        if (dataBean == null) {
            return;
        }

        NoteService noteService = RetrofitManager.getRetrofit().create(NoteService.class);
        Call<RequestBean> call = noteService.deleteNotes(dataBean.getId());
        call.enqueue(new Callback<RequestBean>() {
            @Override
            public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                if (getActivity() == null) return;
                RequestBean bean = response.body();
                if (bean != null) {
                    if (bean.getError() == 0) {
                        // Removes by the position stored at the long press, so the rows must still
                        // be in the order they had then.
                        dataList.remove(clickPosition);
                        adapter.notifyDataSetChanged();
                        // Also drops the note from the local MINE_NOTE cache.
                        deleteLocalData(dataBean.getId());
                        mToast(getString(R.string.note_delete_succeed));
                    } else {
                        mToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestBean> call, Throwable t) {

            }
        });
    }

    /**
     * Skips a null or empty id; otherwise asks the DAO to delete MINE_NOTE entries whose NOTE_ID
     * matches it.
     */
    private void deleteLocalData(String noteId) {
        if (TextUtils.isEmpty(noteId)) {
            return;
        }

        NoteCacheDao dao = new NoteCacheDao(getActivity());
        dao.deleteNote(NoteCacheDao.MINE_NOTE, NoteCacheDao.NOTE_ID, noteId);
    }

    private void loadNoteImage(NoteBean data) {
        // A note with no paths returns here without starting a download.
        if (data.getPath() == null || data.getPath().size() <= 0) {
            return;
        }
        // a chain that failed earlier leaves its count and images behind
        count = 0;
        imgs = new ArrayList<>();
        // Starts with the first path; every save that completes starts the next one.
        saveImgToSD(data.getPath().get(0), data);
    }

    /**
     * Saves the note's images one at a time. Each completed save starts the next, and after the
     * last one the editor opens. A load that ends after the fragment is detached is dropped, which
     * stops the chain; its progress dialog went with the screen.
     */
    public void saveImgToSD(String uri, final NoteBean dataBean) {
        // Caches in memory and on disk, so a later request for the same uri can complete from
        // cache without a download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().loadImage(uri, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                if (getActivity() == null) return;
                dissmisSendProgress();
                mToast(getString(R.string.save_pic_failure_tips_text));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                if (getActivity() == null) return;
                // The name is a hash of the image uri, so saving the same uri again overwrites the
                // same file.
                String fileName = new HashCodeFileNameGenerator().generate(imageUri) + ".jpg";
                String path = null;

                // FROYO is API level 8. Only older devices take the else branch, where images go
                // to the app's own cache folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + getResources().getString(R.string.app_name);
                } else {
                    path = StorageUtils.getOwnCacheDirectory(getActivity(), "welnenix/image/noteImage").getPath();
                }

                File file = saveFile(loadedImage, fileName, path);
                if (file != null) {
                    Log.i("MyNoteActivity", "图片保存到" + path + "/" + fileName);
                    // This frame's own count: when the next image is already in memory, its save
                    // runs inside the call below and advances count before that returns.
                    int saved = ++count;
                    imgs.add(path + "/" + fileName);
                    // save the next image of the note, one at a time
                    if (count < dataBean.getPath().size()) {
                        saveImgToSD(dataBean.getPath().get(count), dataBean);
                    }
                    // Asks the media scanner to index the new file so that gallery apps can list
                    // it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    loadedImage.recycle();
                    // True only once, after the last image. For example, with 3 paths this runs
                    // when saved is 3.
                    if (saved == dataBean.getPath().size()) {

                        dissmisSendProgress();

                        // Evicts cache entries whose keys are a path prefix plus img, the index
                        // and .jpg, for both the image and thumbnail prefixes. For example, with
                        // prefix P and 2 paths it removes Pimg0.jpg and Pimg1.jpg, so later loads
                        // of those keys do not come from cache.
                        for (int i = 0; i < dataBean.getPath().size(); i++) {
                            DiskCacheUtils.removeFromCache(dataBean.getImgPath() + "img" + i + ".jpg", ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(dataBean.getImgPath() + "img" + i + ".jpg", ImageLoader.getInstance().getMemoryCache());

                            DiskCacheUtils.removeFromCache(dataBean.getImgThumbPath() + "img" + i + ".jpg", ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(dataBean.getImgThumbPath() + "img" + i + ".jpg", ImageLoader.getInstance().getMemoryCache());
                        }

                        // Reached once per chain, when imgs holds every saved path.
                        editNote(dataBean);
                    }
                } else {
                    // A failed write stops the chain: count is not advanced and the editor does
                    // not open.
                    dissmisSendProgress();
                    mToast(getString(R.string.save_pic_failure_tips_text));
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * @param bitmap
     * @param fileName
     * @param path
     * @return the saved file, or null if writing it failed
     * @methodName: saveFile
     * @Description: 保存Bitmap至本地SD卡
     */
    public static File saveFile(Bitmap bitmap, String fileName, String path) {
        // Creates the folder and file if missing and writes a JPEG at quality 100.
        File file = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            File filesDir = new File(path);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            file = new File(path, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            outputStream = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, such as one from createNewFile or the write, makes the caller treat
            // the save as failed.
            file = null;
        }
        return file;
    }

    /**
     * Passed to showDialog as the confirm action of the delete prompt.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            deleteNote();
        }
    };
}
