// Stand-in for the app's unpublished download module's DownloadInfo, written from the app's
// calls: where a download is saved and how far it got. The app makes none: its lessons are not
// downloaded, so getDownloadInfo answers null.
package com.thirdparty.xutils.download;

import com.lidroid.xutils.http.HttpHandler;

public class DownloadInfo {

    private HttpHandler.State state;
    private String fileSavePath;

    public HttpHandler.State getState() {
        return state;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }
}
