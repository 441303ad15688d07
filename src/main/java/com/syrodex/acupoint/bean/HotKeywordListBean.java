/*
 * Holds the parsed hot-keyword response: an error code, a message, and a list of single-field
 * entries that each carry one keyword.
 */
package com.syrodex.acupoint.bean;

import java.util.List;

/**
 * 热门搜索词：jlsearch/hotlist 的回应，error 为 0 时 data 为热词列表。
 */
public class HotKeywordListBean {

    private int error;
    private String msg;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry carries only the keyword text.
         */
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
