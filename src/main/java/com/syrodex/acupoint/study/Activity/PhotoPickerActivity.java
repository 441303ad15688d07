/*
 * Lets the user pick photos from the device's media store in a grid. loadPhotos fills mPhotos with
 * file paths once. mSelected holds the chosen paths and drives the grid's check marks and masks
 * and the count button. In single mode a tap returns at once. In multi mode taps toggle selection
 * up to MAX_COUNT, and the count button ends picking. finishWithResult returns RESULT_OK with
 * mSelected every time, even when it is empty.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.databinding.ActivityPhotoPickerBinding;
import com.syrodex.acupoint.databinding.ItemPhotoLayoutBinding;

import java.util.ArrayList;

/**
 * 从相册选择图片：select_mode 0 选一张即返回，1 多选（最多 9 张，select_images 为已选的图片）；
 * 结果以 picker_result 返回所选图片的路径。
 */
public class PhotoPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_SELECT_IMAGES = "select_images";
    public static final String EXTRA_RESULT = "picker_result";
    public static final int MODE_SINGLE = 0;
    /**
     * The selection cap in multi mode. A tap that would add beyond it is refused with a message
     * and changes nothing.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Request code that tells the preview's result apart in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 1;

    private ActivityPhotoPickerBinding mBinding;
    private final ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Not final, because a preview result replaces it with the list the preview returns.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private int mMode;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPhotoPickerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.select_photo_album_tips_text);

        // A missing select_mode falls back to single selection.
        mMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECT_IMAGES);
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mBinding.floderName.setText(R.string.photo_picker_all_photos);
        // Single mode hides the bottom bar, since a tap already ends the picking.
        mBinding.bottomTabBar.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        mBinding.photoNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        mBinding.photoPriview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected there is nothing to preview, so the tap is ignored.
                if (mSelected.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(PhotoPickerActivity.this, PreviewImageActivity.class);
                intent.putStringArrayListExtra(PreviewImageActivity.LIST, mSelected);
                intent.putExtra(PreviewImageActivity.MODE, PreviewImageActivity.MODE_PHOTO_PICK);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });

        // Photos load before the adapter is created, so the grid's first layout already has every
        // path.
        loadPhotos();
        mAdapter = new PhotoAdapter();
        mBinding.photoGridview.setAdapter(mAdapter);
        mBinding.photoGridview.setOnItemClickListener(this);
        refreshCount();
    }

    /** Every image of the media store, newest first. */
    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        // Column 0 is DATA, the only column requested, and holds each image's file path.
        while (cursor.moveToNext()) {
            mPhotos.add(cursor.getString(0));
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPhotos.get(position);
        // In single mode, any previous selection, including one passed in select_images, is
        // dropped so exactly one path is returned.
        if (mMode == MODE_SINGLE) {
            mSelected.clear();
            mSelected.add(path);
            finishWithResult();
            return;
        }
        // A tap on a selected photo deselects it, even at the cap. Only adding is blocked once 9
        // paths are held.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= MAX_COUNT) {
            mToast(R.string.msg_maxi_capacity);
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        refreshCount();
    }

    private void refreshCount() {
        // Shows the selected count against MAX_COUNT through the commit_num format, for example 3
        // and 9.
        mBinding.photoNum.setText(getString(R.string.commit_num, mSelected.size(), MAX_COUNT));
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted preview replaces the selection; a cancelled one keeps the current list.
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            mSelected = data.getStringArrayListExtra(PreviewImageActivity.RESULT_LIST);
            mAdapter.notifyDataSetChanged();
            refreshCount();
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the list of paths does not change after loading.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rebinds a recycled row instead of inflating a new one.
            ItemPhotoLayoutBinding item = convertView == null
                    ? ItemPhotoLayoutBinding.inflate(getLayoutInflater(), parent, false)
                    : ItemPhotoLayoutBinding.bind(convertView);
            String path = mPhotos.get(position);
            boolean checked = mSelected.contains(path);
            Glide.with(PhotoPickerActivity.this).load("file://" + path).placeholder(R.drawable.default_map)
                    .into(item.imageviewPhoto);
            // Check marks are hidden in single mode, where a tap returns at once. The mask dims
            // selected photos in either mode.
            item.checkmark.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
            item.checkmark.setSelected(checked);
            item.mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            return item.getRoot();
        }
    }
}
