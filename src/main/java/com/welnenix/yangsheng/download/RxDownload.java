/*
 * Wraps one DownloadTask built for the given DownloadWrap; startDownload runs it with execute()
 * and stop forwards to its stop().
 */
package com.welnenix.yangsheng.download;

/**
 * 执行 DownloadWrap 的一次下载：在后台下载到临时文件，完成后改名，结果回报给 DownloadWrap
 * （下载本身由 DownloadTask 完成）
 */
public class RxDownload {
    private final DownloadTask mTask;

    public RxDownload(DownloadWrap wrap) {
        mTask = new DownloadTask(null, wrap);
    }

    public void startDownload() {
        mTask.execute();
    }

    public void stop() {
        mTask.stop();
    }
}
