/*
 * Holds in memory which questions, lectures and info articles the current user has favorited, so
 * screens can show favorite state without a network call. loadData replaces these sets from the
 * server lists on a background thread. The lecture and info add/delete methods change the local
 * set first and then send the change on a new thread, so the UI sees the new state at once. A
 * failed request is only logged, and the next loadData replaces the local set with the server's
 * list. All three collections are synchronized wrappers because the UI thread and worker threads
 * use them together.
 */
package com.welnenix.yangsheng.model;

import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.InfoFavoriteItem;
import com.welnenix.yangsheng.util.LectureFavoriteItem;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.QuestionFavoriteItem;
import com.welnenix.yangsheng.util.QuestionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 当前用户的收藏（问题、讲座、资讯）在本地的副本：界面按它显示收藏状态，
 * 改动先改本地，再在后台提交到服务器。
 */
public class FavoriteManager {
    private static FavoriteManager sInstance = null;

    /**
     * Maps question id to its item; the LinkedHashMap keeps the server's order. Single calls are
     * atomic, and compound updates lock the map itself, as loadData does.
     */
    private final Map<Integer, QuestionItem> mQuestions =
            Collections.synchronizedMap(new LinkedHashMap<Integer, QuestionItem>());
    /**
     * Lecture and info favorites are kept as id strings only, so adding an id that is already
     * present changes nothing.
     */
    private final Set<String> mLectureIds = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> mInfoIds = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized FavoriteManager getInstance() {
        if (sInstance == null) {
            sInstance = new FavoriteManager();
        }
        return sInstance;
    }

    /**
     * 在后台从服务器重新读取用户的收藏；未登录或没有网络时不读取
     */
    public void loadData(final String username) {
        // With an empty username or no network, nothing is fetched and the current sets stay as
        // they are.
        if (TextUtils.isEmpty(username) || !MyApp.isNetworkConnected()) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // One try covers all three refreshes. An exception in the lecture request skips
                // the info refresh, while a question map already swapped in stays updated.
                try {
                    ArrayList<QuestionFavoriteItem> questions = WebService.getQuestionFavoriteList(0);
                    if (questions != null) {
                        // The new map is built separately and swapped in under the map's lock, so
                        // a reader never sees it half-filled. A null list from the server leaves
                        // the old entries in place.
                        Map<Integer, QuestionItem> loaded = new LinkedHashMap<Integer, QuestionItem>();
                        for (QuestionFavoriteItem item : questions) {
                            try {
                                // An id such as "12a" fails parseInt; that favorite is logged and
                                // skipped while the rest still load.
                                loaded.put(Integer.parseInt(item.getQuestionId()), item.getQuestion());
                            } catch (NumberFormatException e) {
                                MyLog.loge("bad favorite question id: " + item.getQuestionId());
                            }
                        }
                        synchronized (mQuestions) {
                            mQuestions.clear();
                            mQuestions.putAll(loaded);
                        }
                    }
                    // Lectures and info are refreshed only when their module flags are on;
                    // otherwise their sets keep what was added locally.
                    if (ConfigUtil.ENABLE_LECTURE_MODULE) {
                        ArrayList<LectureFavoriteItem> lectures = WebResService.getLectureFavoriteAllList(username);
                        if (lectures != null) {
                            synchronized (mLectureIds) {
                                mLectureIds.clear();
                                for (LectureFavoriteItem item : lectures) {
                                    mLectureIds.add(item.getmLectureId());
                                }
                            }
                        }
                    }
                    if (ConfigUtil.ENABLE_INFO_MODULE) {
                        ArrayList<InfoFavoriteItem> infos = WebService.getInfoFavoriteList("info_favorite", 0);
                        if (infos != null) {
                            synchronized (mInfoIds) {
                                mInfoIds.clear();
                                for (InfoFavoriteItem item : infos) {
                                    mInfoIds.add(item.getInfoId());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 问题收藏 ////////////////////////

    public boolean checkIsMyCollect(int questionId) {
        return mQuestions.containsKey(questionId);
    }

    /**
     * These question methods change only the local map and send nothing to the server.
     */
    public void addItemToCollectList(int questionId, QuestionItem item) {
        // Putting an existing id replaces its item but keeps its original position in the
        // LinkedHashMap.
        mQuestions.put(questionId, item);
    }

    public void rmItemFromCollectList(int questionId) {
        mQuestions.remove(questionId);
    }

    // 讲座收藏 ////////////////////////

    public boolean checkIsMyFavorite(String lectureId) {
        // A null id returns false before contains is called.
        return lectureId != null && mLectureIds.contains(lectureId);
    }

    public void addFavoriteToSercie(final String lectureId, final String username) {
        // The set changes before the request thread starts, so checkIsMyFavorite returns true
        // immediately, whatever the request's outcome.
        mLectureIds.add(lectureId);
        new Thread() {
            @Override
            public void run() {
                try {
                    WebResService.addLectureFavorite(lectureId, username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void deleteFavoriteFromSercie(final String lectureId, final String username) {
        mLectureIds.remove(lectureId);
        new Thread() {
            @Override
            public void run() {
                try {
                    WebResService.deleteLectureFavorite(lectureId, username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 服务器上已经删除，只删本地的
     */
    public void deleteFavorite(String lectureId, String username) {
        mLectureIds.remove(lectureId);
    }

    // 资讯收藏 ////////////////////////

    public boolean checkIsMyInfoFavorite(String infoId) {
        return infoId != null && mInfoIds.contains(infoId);
    }

    public void addInfoFavoriteToSercie(final String infoId) {
        mInfoIds.add(infoId);
        new Thread() {
            @Override
            public void run() {
                try {
                    WebService.addInfoFavorite(infoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void deleteInfoFavoriteFromSercie(final String infoId) {
        mInfoIds.remove(infoId);
        new Thread() {
            @Override
            public void run() {
                try {
                    WebService.removeInfoFavorite(infoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 服务器上已经删除，只删本地的
     */
    public void deleteInfoFavorite(String infoId) {
        mInfoIds.remove(infoId);
    }
}
