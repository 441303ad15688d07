/*
 * Image view built on RemoteImageView2 that adds a cache-directory helper and a list-oriented
 * setImageUrl overload. That overload stores the position as the view tag and hands loading to the
 * single-argument setImageUrl.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.welnenix.yangsheng.util.ConfigUtil;

import java.io.File;

/**
 * 列表中显示网络图片的 ImageView（旧接口）
 */
public class RemoteImageView extends RemoteImageView2 {

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 图片缓存目录
     */
    public static String getCacheDir() {
        // Creates the directory and any missing parents if absent, then returns its absolute path.
        File dir = new File(ConfigUtil.JDF_CACHE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * @param cacheName 缓存文件名（由图片加载器按 URL 管理缓存）
     * @param position  在列表中的位置
     * @param listView  所在的列表
     */
    public void setImageUrl(String url, String cacheName, int position, ListView listView) {
        setTag(position);
        setImageUrl(url);
    }
}
