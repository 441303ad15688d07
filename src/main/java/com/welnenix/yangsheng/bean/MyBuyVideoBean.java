/*
 * Holds one page of purchased courses plus the overall total. Each DataBean gives a course id, a
 * video id and a cover.
 */
package com.welnenix.yangsheng.bean;

import java.util.List;

/**
 * 已购买的课程（payment/getPurchased）：一页数据和总数
 */
public class MyBuyVideoBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One purchase, where vid tells a single-video purchase apart from a whole-course one.
     */
    public static class DataBean {
        private int subject_id;
        /** 单个视频的 id，购买整个课程时为 0 */
        private int vid;
        private String cover;

        public int getSubject_id() {
            return subject_id;
        }

        public int getVid() {
            return vid;
        }

        public String getCover() {
            return cover;
        }
    }
}
