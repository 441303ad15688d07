/*
 * Holds one page of collected courses plus the total. Each CollectBean gives the course id, title,
 * lecturer, view count and cover.
 */
package com.welnenix.yangsheng.bean;

import java.util.List;

/**
 * 收藏的课程（acupoint/user/subject/collect）：一页数据和总数
 */
public class SimpleMedicineCollectBean {
    private int total;
    private List<CollectBean> data;

    public int getTotal() {
        return total;
    }

    public List<CollectBean> getData() {
        return data;
    }

    public static class CollectBean {
        private String id;
        private String title;
        private String lecturer;
        /**
         * The view count is a string, so numeric use needs parsing.
         */
        private String views;
        private String cover;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLecturer() {
            return lecturer;
        }

        public String getViews() {
            return views;
        }

        public String getCover() {
            return cover;
        }
    }
}
