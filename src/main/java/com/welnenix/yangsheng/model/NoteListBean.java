/*
 * Response bean: RequestBean's error and msg plus a list of NoteBean in data.
 */
package com.welnenix.yangsheng.model;

import java.util.List;

/**
 * 笔记列表
 */
public class NoteListBean extends RequestBean {
    private List<NoteBean> data;

    public List<NoteBean> getData() {
        return data;
    }
}
