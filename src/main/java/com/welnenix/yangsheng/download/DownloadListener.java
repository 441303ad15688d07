/*
 * Callbacks a download reports through, each given the DownloadWrap involved, plus
 * onAllDownloadFinished, which takes no item.
 */
package com.welnenix.yangsheng.download;

/**
 * 下载进度的观察者
 */
public interface DownloadListener {
    void onDownloadStart(DownloadWrap obj);

    void onDownloadChanged(DownloadWrap obj);

    void onDownloadFinish(DownloadWrap obj);

    void onDownloadCancelled(DownloadWrap obj);

    void onDownloadError(DownloadWrap obj, String error);

    void onTotalSizeChanged(DownloadWrap obj);

    void onAllDownloadFinished();
}
