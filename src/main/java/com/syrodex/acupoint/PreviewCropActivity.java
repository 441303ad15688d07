/*
 * Previews a photo whose file path comes in the "path" extra and either discards it or uploads it
 * for tongue analysis. The "type" extra sets the cancel button's label, and that label later
 * decides whether cancelling returns RESULT_OK. Confirming sends the file as a multipart form
 * field named "image" and shows a loading bar while the request runs. A successful reply (error 0)
 * opens TongueReportActivity with the result; a server error or a failure shows a tips dialog.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.service.TongueApiService;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.syrodex.acupoint.view.TongueLoadingBar;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.view.PhotoView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewCropActivity extends TongueStatisticsActivity {

    private PhotoView photoView;
    private TextView cancel, confirm;
    /**
     * Set once in setData from the intent, then used both to delete the file on cancel and to
     * build the upload.
     */
    private String filePath;
    private TongueLoadingBar loadingBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_crop;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadView();
        initView();
        setData();
    }

    private void initLoadView() {
        // The loading bar is created before the views so showLoadingBar can use it as soon as
        // confirm is tapped.
        loadingBar = new TongueLoadingBar(getContext());
        loadingBar.setLoadingMsg(R.string.image_discerning);
    }

    private void setData() {
        filePath = getIntent().getStringExtra("path");
        // BitmapFactory.decodeFile returns null for a missing or unreadable path, so the preview
        // then stays blank.
        photoView.setImageBitmap(BitmapFactory.decodeFile(filePath));

        String type = getIntent().getStringExtra("type");
        // An empty or missing "type" means the photo came from the camera (retry_take); any other
        // value means it came from cropping (retry_crop).
        cancel.setText(getString(TextUtils.isEmpty(type) ? R.string.retry_take : R.string.retry_crop));
    }

    private void initView() {
        photoView = findViewById(R.id.iv_preview_crop);
        cancel = findViewById(R.id.tv_cancel_crop);
        cancel.setOnClickListener(clickListener);

        confirm = findViewById(R.id.tv_confirm_crop);
        confirm.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancel) {
                // The previewed file is deleted on cancel in both modes.
                deleteThumbFile(filePath);
                String string = cancel.getText().toString().trim();
                // The button label doubles as the mode flag: only in crop mode does the caller get
                // RESULT_OK; otherwise the result stays at its default, RESULT_CANCELED.
                if (TextUtils.equals(string, getString(R.string.retry_crop))) {
                    setResult(RESULT_OK);
                }
                finish();
            } else if (v == confirm) {
                uploadImage();
            }
        }
    };

    public void showLoadingBar() {
        // The isShowing checks make repeated show or dismiss calls harmless.
        if (loadingBar != null && !loadingBar.isShowing()) {
            loadingBar.show();
        }
    }

    public void dismissLoadingBar() {
        if (loadingBar != null && loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }

    /**
     * An empty path or a file that no longer exists is skipped, and the result of delete is
     * ignored.
     */
    private void deleteThumbFile(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            File file = new File(thumbPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 上传控制的方法
     */
    private void uploadImage() {
        // Without a path there is nothing to upload, so confirm does nothing and no loading bar
        // appears.
        if (filePath == null) {
            return;
        }
        request();
    }

    /**
     * 上传的准备工作
     */
    public void request() {

        //显示请求的所需的进度框
        showLoadingBar();
        File file = new File(filePath);

        //获取接口数据的初始化
        TongueApiService apiService = RetrofitManager.getRetrofit().create(TongueApiService.class);
        //生成上传的格式类型
        RequestBody imageBody =
                MultipartBody.create(MediaType.parse("image/*"), file);
        //参数上传的内容获取得有规则
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), imageBody)
                .build();

        // The multipart body is the only argument; enqueue runs the call asynchronously and
        // invokes the callbacks below.
        Call<RestResponse<TongueBean>> call = apiService.uploadTongueImage(requestBody);
        //开始请求
        call.enqueue(new Callback<RestResponse<TongueBean>>() {
            @Override
            public void onResponse(Call<RestResponse<TongueBean>> call, Response<RestResponse<TongueBean>> response) {
                // The loading bar is dismissed first on every outcome, including the early return.
                dismissLoadingBar();
                if (response == null) {
                    return;
                }
                RestResponse<TongueBean> tongueBeanRestResponse = response.body();
                if (tongueBeanRestResponse != null) {
                    // An error value of 0 is treated as success and carries the TongueBean in
                    // data.
                    if (tongueBeanRestResponse.getError() == 0) {
                        TongueBean tongueResp = tongueBeanRestResponse.getData();

                        Intent intent = new Intent(getContext(), TongueReportActivity.class);
                        intent.putExtra("data", tongueResp);
                        intent.putExtra("ip", tongueResp.getIp());
                        startActivity(intent);
                        // Finishing keeps Back from the report from returning to this preview.
                        finish();
                    } else {
                        // The server's message is shown as is; an empty message shows no dialog
                        // because showTips skips it.
                        String msg = tongueBeanRestResponse.getMsg();
                        showTips(msg);
                    }
                } else {
                    showTips(getString(R.string.error_network));
                }
            }

            @Override
            public void onFailure(Call<RestResponse<TongueBean>> call, Throwable t) {
                dismissLoadingBar();
                showTips(getString(R.string.error_network));
                t.printStackTrace();
            }
        });
    }

    private void showTips() {
       showTips(getString(R.string.not_easy_to_identify));
    }

    private void showTips(String tips) {
        // Empty text is ignored so no blank dialog appears.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        final MyAlertDialog dialog = new MyAlertDialog(getContext()).builder();
        dialog.setTitle(getString(R.string.dialog_tips));
        dialog.setMsg(tips);
        dialog.setPositiveButton(getString(R.string.i_known), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
