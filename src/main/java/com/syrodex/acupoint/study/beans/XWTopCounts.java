package com.syrodex.acupoint.study.beans;

import com.syrodex.acupoint.bean.XueWeiDataBean;
import com.welnenix.yangsheng.model.RequestBean;

/**
 * A response whose payload is the notes block of an acupoint or meridian (study/overview): the
 * same has_fav, stats, fav_users and comments that the acupoint page data carries as notes.
 */
public class XWTopCounts extends RequestBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends XueWeiDataBean.DataBean.NotesBean {
    }
}
