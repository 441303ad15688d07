/*
 * Caches a video URL, a thumbnail URL and their ETags per video_xuewei value in tb_video_cache,
 * the table AppDataHelper creates. getInstance supplies one shared instance. insert writes a bean,
 * and the query methods run SQL through queryCache, which maps each row with buildCache. Every
 * call opens the database and closes it before returning.
 */
package com.welnenix.yangsheng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.bean.VideoCacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Video cache data access
 */
public class AppDataDao {

    private static AppDataDao data;
    private final AppDataHelper helper;
    public static final String TB_VIDEO_CACHE = "tb_video_cache";
    public static String ID = "id";

    public static String VIDEO_XUEWEI = "video_xuewei";
    public static String VIDEO_URL = "video_url";
    public static String VIDEO_ETAG = "video_etag";
    public static String THUMB_URL = "thumb_url";
    public static String THUMB_ETAG = "thumb_etag";

    /**
     * Double-checked locking builds one instance from the application context, so a passed-in
     * Activity is not kept.
     */
    public static AppDataDao getInstance(Context context){
        if(data == null){
            synchronized (AppDataDao.class){
                if(data == null){
                    data = new AppDataDao(context.getApplicationContext());
                }
            }
        }
        return data;
    }
    public AppDataDao(Context context){
        helper = new AppDataHelper(context);
    }

    public void insert(VideoCacheBean bean){
        if(bean == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // replace removes any row with the same video_xuewei primary key before inserting, so a
        // later bean for that key overwrites the earlier one.
        db.replace(TB_VIDEO_CACHE,null,getVideoCacheValues(bean));
        db.close();
    }

    /**
     * query all video caches
     * @return
     */
    public List<VideoCacheBean> queryAllCache(){
        String sql = String.format("SELECT * FROM %s", TB_VIDEO_CACHE);
        return queryCache(sql);
    }

    public VideoCacheBean queryCacheByName(String name){
        // Quotes in name are doubled to stay inside the literal; null becomes the text "null".
        String sql = String.format("SELECT * FROM %s where %s ='%s';",TB_VIDEO_CACHE ,VIDEO_XUEWEI,String.valueOf(name).replace("'", "''"));
        List<VideoCacheBean> videoLists = queryCache(sql);
        // queryCache never returns null, so an empty list here means no cached entry.
        if(videoLists.size() > 0){
            return videoLists.get(0);
        }
        return null;

    }

    public List<VideoCacheBean> queryCache(String sql){
        // An empty list, never null, comes back when nothing matches.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.rawQuery(sql, null);
        List<VideoCacheBean> lists = new ArrayList<>();
        VideoCacheBean bean = null;
        while (c.moveToNext()) {
            bean = buildCache(c);
            lists.add(bean);
        }
        c.close();
        db.close();
        return lists;
    }


    /**
     * Reads the five columns by name, so the SQL must select all of them, as SELECT * does.
     */
    private VideoCacheBean buildCache(Cursor c) {
        VideoCacheBean bean = new VideoCacheBean();
            bean.setXuewei(c.getString(c.getColumnIndex(VIDEO_XUEWEI)));
            bean.setThumb_etag(c.getString(c.getColumnIndex(THUMB_ETAG)));
            bean.setThumb_url(c.getString(c.getColumnIndex(THUMB_URL)));
            bean.setVideo_etag(c.getString(c.getColumnIndex(VIDEO_ETAG)));
            bean.setVideo_url(c.getString(c.getColumnIndex(VIDEO_URL)));
        return bean;
    }


    private ContentValues getVideoCacheValues(VideoCacheBean bean) {
        ContentValues values = new ContentValues();
        values.put(VIDEO_XUEWEI,bean.getXuewei());
        values.put(VIDEO_URL, bean.getVideo_url());
        values.put(VIDEO_ETAG, bean.getVideo_etag());
        values.put(THUMB_URL, bean.getThumb_url());
        values.put(THUMB_ETAG, bean.getThumb_etag());
        return values;
    }

}
