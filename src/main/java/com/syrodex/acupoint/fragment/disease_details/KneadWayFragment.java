/*
 * Shows a massage instruction text and an optional video in a fragment whose title starts as the
 * knead-way string. setKneadWayData chooses between the content layout and a no-content hint,
 * stores the trimmed text and the video addresses, then calls setDataInView to fill the text and
 * set up the player with a thumbnail loaded by Glide. The shared player is suspended and resumed
 * on pause, resume and visibility changes, and released when the view is destroyed.
 */
package com.syrodex.acupoint.fragment.disease_details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.fragment.BaseFragment;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 功    能：  推拿按摩
 */
public class KneadWayFragment extends BaseFragment {

    /**
     * Video address and thumbnail address from the last setKneadWayData call that had text or a
     * video; setDataInView reads them.
     */
    private String mVideoUrl, mVideoThumbUrl;
    private String mContent;

    /**
     * Set to false on create and to true the first time the fragment becomes visible; nothing else
     * in this class reads it.
     */
    private boolean hasLoadData;

    private NiceVideoPlayer mVideoIntro;

    private TextView mTvTitle, mTvContent, mTvNoContent;
    private LinearLayout mLlHaveContentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasLoadData = false;
    }

    @Override
    protected void onInitViewCreated(View parent, Bundle savedInstanceState) {
        mTvTitle = (TextView) parent.findViewById(R.id.tv_title);
        mTvContent = (TextView) parent.findViewById(R.id.tv_intro);
        mVideoIntro = (NiceVideoPlayer) parent.findViewById(R.id.video_intro);
        mLlHaveContentLayout = (LinearLayout) parent.findViewById(R.id.ll_have_content);
        mTvNoContent = (TextView) parent.findViewById(R.id.tv_no_content);
        mTvTitle.setText(R.string.knead_way);
    }

    /**
     * Pauses the shared player when the fragment is hidden and resumes it when shown, alongside
     * onResume and onPause, which cover the activity lifecycle.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isStart) {
        if (isStart) {
            if (!hasLoadData) {
                hasLoadData = true;
            }
        }
        if (isStart) {
            NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        }
    }

    /**
     * Arguments are attached only when a bundle is given; a null bundle yields a fragment with no
     * arguments.
     */
    public static final synchronized KneadWayFragment newInstances(Bundle bundle) {
        KneadWayFragment instances = new KneadWayFragment();
        if (bundle != null)
            instances.setArguments(bundle);
        return instances;
    }

    @Override
    public void onResume() {
        super.onResume();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and clearing the player when the view is destroyed stops playback tied to the
        // discarded view; the next onInitViewCreated looks the player up again in the new layout.
        if (mVideoIntro != null) {
            mVideoIntro.releasePlayer();
            mVideoIntro = null;
        }
    }

    /**
     * 当数据为空时，设置到页面上提示
     */
    public void setKneadWayData() {
        // Passing three empty strings sends the other overload into its no-content branch.
        setKneadWayData("", "", "");
    }

    /**
     * 设置推拿按摩数据
     *
     * @param content
     * @param videoUrl
     */
    public void setKneadWayData(String content, String videoThumbUrl, String videoUrl) {
        // When both the text and the video address are empty, the no-content hint is shown and the
        // stored fields keep their old values; the null checks let this branch run before the
        // views exist.
        if(TextUtils.isEmpty(content) && TextUtils.isEmpty(videoUrl)){
            if(mLlHaveContentLayout != null && mTvNoContent != null){
                mLlHaveContentLayout.setVisibility(View.GONE);
                mTvNoContent.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (content == null) {
            content = "";
        }
        if (content.startsWith("\r\n")) {
            content = content.replaceFirst("\r\n", "");
        }
        // Example: "\r\n 按揉穴位 " becomes "按揉穴位" once the leading line break is removed and the rest
        // is trimmed.
        mContent = content.trim();
        mVideoUrl = videoUrl;
        mVideoThumbUrl = videoThumbUrl;
        if(mLlHaveContentLayout != null && mTvNoContent != null){
            mLlHaveContentLayout.setVisibility(View.VISIBLE);
            mTvNoContent.setVisibility(View.GONE);
        }

        // setDataInView uses the views without null checks, so a call with non-empty input must
        // come after onInitViewCreated.
        setDataInView();
    }

    /**
     * 将数据显示在界面
     */
    private void setDataInView() {
        // Reached when the text is only whitespace and there is no video: trimming left mContent
        // empty, so the title switches to the no-knead-way text and both the text and the video
        // are hidden.
        if (TextUtils.isEmpty(mContent) && TextUtils.isEmpty(mVideoUrl)) {
            mTvTitle.setText(R.string.not_have_knead_way);
            mTvContent.setVisibility(View.GONE);
            mVideoIntro.setVisibility(View.GONE);
        } else {
            if(mTvContent.getVisibility() == View.GONE){
                mTvContent.setVisibility(View.VISIBLE);
            }
            String introStr =  mContent;
            mTvContent.setText(introStr);
            if (TextUtils.isEmpty(mVideoUrl)) {
                mVideoIntro.setVisibility(View.GONE);
            } else {
                mVideoIntro.setVisibility(View.VISIBLE);
                // 初始化介绍视频
                TxVideoPlayerController mIntroPlayerControlle = new TxVideoPlayerController(getContext());
                mVideoIntro.setController(mIntroPlayerControlle);
                mIntroPlayerControlle.setTitle("");
                mIntroPlayerControlle.setLenght(0);
                Glide.with(getContext())
                        .load(mVideoThumbUrl)
                        .placeholder(R.drawable.video_loading)
                        .crossFade()
                        .into(mIntroPlayerControlle.imageView());
                // Passing false here, then setting the address and a download path under
                // ConfigUtil.VIDEO_CACHE, prepares the player for the new video.
                mVideoIntro.continueFromLastPosition(false);
                mVideoIntro.setUp(mVideoUrl, null);
                mVideoIntro.setDownloadPath(ConfigUtil.VIDEO_CACHE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_knead_way;
    }
}
