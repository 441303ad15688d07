/*
 * Holds one page of the user's course comments plus the total count. Each DataBean carries comment
 * and course ids, title, content, time and like count.
 */
package com.welnenix.yangsheng.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户发表过的课程评论（acupoint/user/subject/comment）：一页数据和总数
 */
public class PublicCommentBean {
    private int total;
    /**
     * The JSON key data is mapped onto itemData.
     */
    @SerializedName("data")
    private List<DataBean> itemData;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getItemData() {
        return itemData;
    }

    public static class DataBean {
        /** 评论 id */
        private String cid;
        /** 课程 id */
        private String id;
        private String title;
        private String content;
        /** 发表时间（秒） */
        private String time;
        private int likes;

        public String getCid() {
            return cid;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public int getLikes() {
            return likes;
        }
    }
}
