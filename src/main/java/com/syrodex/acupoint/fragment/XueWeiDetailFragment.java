/*
 * Shows the detail page of one acupoint. The name and index come from the fragment arguments, and
 * the point's text items are loaded from local JingLuoData. onViewCreated must run initView,
 * getExtra and loadingLocalData in that order, because each step uses what the one before it set.
 * On every onResume, initParams rebuilds the summary rows from the string arrays. Meanwhile
 * getHasVideo asks a REST service for a video. parseData compares etags against the locally stored
 * record, then initXWVideo sets up the NiceVideoPlayer. onPause and onResume share the
 * resumePlayback flag to pause and restart playback, and onDestroy frees the bitmap and the shared
 * player.
 */
package com.syrodex.acupoint.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.PreviewJingLuoActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.util.BitmapUtils;
import com.welnenix.yangsheng.bean.VideoCacheBean;
import com.welnenix.yangsheng.database.AppDataDao;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.AcupointDetailApi;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.view.SurfaceVideoViewCreator;
import com.other.utils.JingLuoData;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XueWeiDetailFragment extends Fragment{

    private TextView paramsText;  //穴位名字
    private Bitmap bitmap;
    private ImageView imageView;

    /**
     * Items of the named acupoint; this stays null when no name was passed, and then initParams
     * renders no rows.
     */
    private ArrayList<JingLuoData.JLDataItem> dataList;
    /**
     * Taken from the "index" argument; it selects names[currentIndex], and the content that
     * matches that entry fills paramsText.
     */
    private int currentIndex;
    private String xueWeiName;
    /**
     * These three arrays are filled from resources in initView; initParams walks indexTitles and
     * reads titles at the same position, so titles must have at least as many entries.
     */
    private String [] names=null;
    private String [] titles=null;
    private String [] indexTitles=null;

    private LinearLayout layoutSummary;
    private View videoContainer;
    private SurfaceVideoViewCreator surfaceVideoViewCreator;
    private String videoThumbPath;
    private String TAG = getClass().getSimpleName();
    private String videoPath;
    private NiceVideoPlayer player;
    /**
     * Set in onPause only when the player was playing or buffering, so a video the user paused is
     * not restarted on resume.
     */
    private boolean resumePlayback;

    public XueWeiDetailFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xuewei_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView fills the arrays and views that initParams needs; getExtra sets xueWeiName,
        // which both loadingLocalData and getHasVideo read.
        initView(view);
        getExtra();
        loadingLocalData();
        getHasVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume; initParams clears layoutSummary first, so repeated resumes do
        // not stack duplicate rows.
        initParams();
        if (surfaceVideoViewCreator != null){
            surfaceVideoViewCreator.onResume();
        }
        if (resumePlayback && player != null) {
            // The flag is cleared before restart so that a single pause yields exactly one
            // automatic restart.
            resumePlayback = false;
            player.restart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (surfaceVideoViewCreator != null){
            if (isVisibleToUser){
                surfaceVideoViewCreator.onResume();
            }else {
                surfaceVideoViewCreator.onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Asks the shared NiceVideoPlayerManager singleton to release the player it currently holds.
     */
    private void releasePlayer() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    public void onBackPressed() {
    }
    /**
     * Returning false leaves the long click unconsumed, so the view's default long-click handling
     * still runs.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (surfaceVideoViewCreator != null){
            surfaceVideoViewCreator.onDestroy();
        }
        // The ImageView is detached from the bitmap before recycling; the player is released last.
        recycleBitmap();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (surfaceVideoViewCreator != null){
            surfaceVideoViewCreator.onPause();
        }
        // Only an active playback is paused and remembered; an idle or completed player leaves
        // resumePlayback unchanged.
        if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
            player.pause();
            resumePlayback = true;
        }
    }

    private void initView(View view) {
        names = getContext().getResources().getStringArray(R.array.xuewei_detail_name_list);
        titles = getContext().getResources().getStringArray(R.array.xuewei_detail_title_list);
        indexTitles = getContext().getResources().getStringArray(R.array.xuewei_index_title_list);

        layoutSummary = view.findViewById(R.id.layout_container_xuewei_detail_fragment);
        paramsText = view.findViewById(R.id.text_params_xuewei_detail_fragment);
        paramsText.setOnLongClickListener(longClickListener);

        player = view.findViewById(R.id.nice_video_player);
    }

    private void loadingLocalData() {
        // When the name is empty, dataList keeps its previous value, which is null on first
        // creation.
        if (!TextUtils.isEmpty(xueWeiName)) {
            dataList = JingLuoData.getJLXueWeiItem(xueWeiName).mDataList;
        }
    }

    public void getExtra() {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when "index" is absent, and getString returns null when
        // "xuewei_name" is absent; getArguments itself must not be null.
        currentIndex = bundle.getInt("index");
        xueWeiName = bundle.getString("xuewei_name");
    }

    public ViewGroup getXueWeiLayout(){
        return layoutSummary;
    }

    private void initParams(){
        layoutSummary.removeAllViews();
        if (dataList != null && !dataList.isEmpty()) {
            // Element 1 of getParamsByName's result is the content of the first item whose title
            // contains names[currentIndex].
            paramsText.setText(getParamsByName(names[currentIndex])[1]);
            for (int i = 0; i < indexTitles.length; ++i) {
                // Inflated with a null parent, so addView later gives the row LinearLayout's
                // default layout params.
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_acupoint_detail, null);
                TextView titleText = item.findViewById(R.id.text_title_item_acupoint_detail);
                TextView contentText = item.findViewById(R.id.text_content_item_acupoint_detail);
                TextView indexTitleText = item.findViewById(R.id.text_index_title_item_acupoint_detail);
                contentText.setOnLongClickListener(longClickListener);

                if (i == 0) {
                    // the first entry combines several titles; pick the line matching titles[0]
                    String [] param = getParamsByName(titles[i]);
                    // The matched item's title may hold several names joined by "、", with one
                    // content line per name. For example, with title "A、B" and content "x\ny", a
                    // titles[0] of "B" shows "y".
                    String [] titleArray = param[0].split("、");
                    String [] contentArray = param[1].split("\\n");
                    for (int j = 0; j < titleArray.length; ++j) {
                        if (titles[0].equals(titleArray[j])) {
                            titleText.setText(getString(R.string.acupoint_detail_title, titles[0]));
                            contentText.setText(contentArray[j]);
                        }
                    }
                    // The first row hides its index label; its text is still set below.
                    indexTitleText.setVisibility(View.GONE);
                } else {
                    titleText.setText(getString(R.string.acupoint_detail_title, titles[i]));
                    contentText.setText(getParamsByName(titles[i])[1]);
                }
                indexTitleText.setText(indexTitles[i]);
                layoutSummary.addView(item);
            }
        }
    }

    /**
     * Returns {title, content} of the first item whose title contains the given text. This is a
     * substring test, so "X" also matches an item titled "XY". When nothing matches, both elements
     * are null. dataList must be non-null.
     */
    private String[] getParamsByName(final String title){
        String [] params = new String[2];
        for (JingLuoData.JLDataItem item : dataList) {
            if (item.mTitle != null && item.mTitle.contains(title)) {
                params[0] = item.mTitle;
                params[1] = item.mContent;
                break;
            }
        }
        return params;
    }

    /**
     * Decodes the picture bytes at path into the bitmap field and adds the image centred with 10
     * dp above and below it; a tap opens PreviewJingLuoActivity with the path as "jingluo_path".
     */
    private void addImage(String path) {
        byte [] bytes = JingLuoData.readJPic(path);
        imageView = new ImageView(getActivity());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PreviewJingLuoActivity.class);
                intent.putExtra("jingluo_path", path);
                startActivity(intent);
            }
        });
        bitmap = BitmapUtils.decodeByteArray(bytes);
        imageView.setImageBitmap(bitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, Utils.dip2px(getContext(), 10), 0, Utils.dip2px(getContext(), 10));
        layoutSummary.addView(imageView, params);
    }
    private void getHasVideo(){
        AcupointDetailApi httpServer = RetrofitManager.getRetrofit().create(AcupointDetailApi.class);
        String name = xueWeiName;
        // A null name is sent as an empty string.
        httpServer.getXWDetailVideoData(name == null ? "" : name).enqueue(new Callback<RestResponse<VideoCacheBean>>() {
            @Override
            public void onResponse(Call<RestResponse<VideoCacheBean>> call, Response<RestResponse<VideoCacheBean>> response) {
                FragmentActivity activity = getActivity();
                // The callback can arrive after the host activity has gone or is finishing, and in
                // that case the response is dropped.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                // Retrofit returns a null body for unsuccessful HTTP responses, so those are
                // ignored.
                RestResponse<VideoCacheBean> dataResult = response.body();
                if (dataResult != null) {
                    parseData(dataResult);
                }
            }

            @Override
            public void onFailure(Call<RestResponse<VideoCacheBean>> call, Throwable t) {
                // On a network failure, only the stack trace is printed, and no video is set up.
                t.printStackTrace();
            }
        });
    }
    private void parseData(RestResponse<VideoCacheBean> dataResult){
        AppDataDao dao = AppDataDao.getInstance(getActivity());
        // Read before this response is stored at the end of the method, so it holds what an
        // earlier response saved for this name.
        VideoCacheBean cacheData = dao.queryCacheByName(xueWeiName);
        // An error code of 0 marks a successful result; anything else leaves the cache and the
        // player untouched.
        if (dataResult != null && dataResult.getError() == 0) {
            VideoCacheBean bean = dataResult.getData();
            videoPath = bean.getVideo_url();
            videoThumbPath = bean.getThumb_url();
            // This is the same folder that initXWVideo gives the player as its download path,
            // under the acupoint's name with ".mp4".
            File vCache = new File(ConfigUtil.VIDEO_CACHE + File.separator + xueWeiName + ".mp4");
            if (!TextUtils.isEmpty(videoPath)) {
                if (cacheData != null && bean != null) {
                    // A changed video etag means the stored mp4 belongs to an older video, so it
                    // is deleted.
                    if (!TextUtils.equals(cacheData.getVideo_etag(), bean.getVideo_etag())) {
                        if (vCache.exists()) {
                            vCache.delete();
                        }
                    }

                    // Only when an earlier record exists. For example, a thumb etag of "e1" turns
                    // ".../t.jpg" into ".../t.jpg?thumbEtag=e1".
                    if (!TextUtils.isEmpty(bean.getThumb_etag())
                            || !TextUtils.equals(cacheData.getThumb_etag(), bean.getThumb_etag())) {
                        // Adding the etag as a query ties the thumbnail URL to the etag, so an
                        // image cached under an older thumbnail's URL is not reused.
                        videoThumbPath = videoThumbPath + "?" + "thumbEtag=" + bean.getThumb_etag();
                    }
                }
                initXWVideo();
            } else {
                // When the server reports no video URL, any stored copy is removed.
                if (vCache.exists()) {
                    vCache.delete();
                }
            }
            // Stored under the acupoint name so the next response can compare its etags against
            // this one.
            bean.setXuewei(xueWeiName);
            dao.insert(bean);
        }

    }
    private void initXWVideo(){
        // The player becomes visible only here, that is, only after a response with a video URL.
        player.setVisibility(View.VISIBLE);
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        player.setController(controller);
        controller.setTitle(xueWeiName == null ? "" : xueWeiName);
        controller.setLenght(0);
        // The thumbnail, possibly carrying the etag query added by parseData, is shown in the
        // controller with a loading placeholder.
        Glide.with(getActivity()).load(videoThumbPath)
                .placeholder(R.drawable.video_loading)
                .crossFade()
                .into(controller.imageView());
        // Playback starts from the beginning rather than from a saved position.
        player.continueFromLastPosition(false);
        player.setUp(videoPath, null);
        player.setDownloadPath(ConfigUtil.VIDEO_CACHE);
    }
    /**
     * Builds a SurfaceVideoViewCreator on videoContainer that takes its path and thumbnail from
     * the fields parseData sets; it does not auto-play and has no second cache path.
     */
    private void initVideo() {
        surfaceVideoViewCreator = new SurfaceVideoViewCreator(videoContainer){
            @Override
            protected int getSurfaceWidth() {
                return  0;
            }

            @Override
            protected int getSurfaceHeight() {
                DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                // The height is 0.28125 of the screen height; a 1920-pixel-tall screen gives 540.
                return (int) (dm.heightPixels * 0.28125f);
            }

            @Override
            protected Activity getActivity() {
                return XueWeiDetailFragment.this.getActivity();
            }

            @Override
            protected void setThumbImage(ImageView mPreview) {
                WeakReference<ImageView> reference = new WeakReference<ImageView>(mPreview);
                ImageView preview = reference.get();
                // The thumbnail loads only when a path is known and both the activity and the
                // preview view exist.
                if (!TextUtils.isEmpty(videoThumbPath) && getActivity() != null && preview != null) {
                    GlideManager.loader(getActivity(), videoThumbPath, -1, -1, preview);
                }
            }

            @Override
            protected String getVideoPath() {
                return videoPath;
            }

            @Override
            protected String getSecondVideoCachePath() {
                return null;
            }

            @Override
            protected boolean setAutoPlay() {
                return false;
            }

        };

    }

    /**
     * The bitmap is removed from the ImageView first, so the view never draws a recycled bitmap;
     * the field is cleared only when this call did the recycling.
     */
    private void recycleBitmap(){
        if(imageView != null){
            imageView.setImageBitmap(null);
        }
        if (bitmap != null){
            if (!bitmap.isRecycled()){
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

}
